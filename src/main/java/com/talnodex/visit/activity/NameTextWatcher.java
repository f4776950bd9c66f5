package com.talnodex.visit.activity;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

/**
 * Only afterTextChanged is used; it passes the edited text to the row holder.
 */
class NameTextWatcher implements TextWatcher {
    final SubAgendaFiltersEditActivity$ViewHolder$$ViewBinder binder;
    final SubAgendaFiltersEditActivity$ViewHolder holder;
    final ButterKnife.Finder finder;

    NameTextWatcher(SubAgendaFiltersEditActivity$ViewHolder$$ViewBinder binder, SubAgendaFiltersEditActivity$ViewHolder viewholder, ButterKnife.Finder finder1) {
        this.binder = binder;
        holder = viewholder;
        finder = finder1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable p0) {
        // castParam casts the Editable to a CharSequence and fails clearly if the types do not
        // match.
        holder.onTextChange(
            finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTextChange", 0));
    }
}
