package com.talnodex.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for a JSON array of strings, used by VisitDetailPresenter for the card codes of a
 * CardChangeEvent.
 */
class StringListTypeToken extends TypeToken<List<String>>
{
  final VisitDetailPresenter presenter;

  StringListTypeToken(VisitDetailPresenter visitDetailPresenter)
  {
    this.presenter = visitDetailPresenter;
  }
}
