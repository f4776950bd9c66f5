/*
 * Watches a row's name field and passes each finished edit to the holder's onTextChange. The
 * before and during callbacks do nothing.
 */
package com.talnodex.visit.activity;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.internal.Utils;

class NameTextWatcher implements TextWatcher {
    final SubAgendaFiltersEditActivity$ViewHolder_ViewBinding binder;
    final SubAgendaFiltersEditActivity$ViewHolder holder;

    NameTextWatcher(SubAgendaFiltersEditActivity$ViewHolder_ViewBinding binder, SubAgendaFiltersEditActivity$ViewHolder viewholder) {
        this.binder = binder;
        holder = viewholder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable p0) {
        // ButterKnife's castParam casts the Editable to CharSequence. The method names and
        // parameter indices are only used to describe a failed cast.
        holder.onTextChange(
            Utils.castParam(p0, "afterTextChanged", 0, "onTextChange", 0, CharSequence.class));
    }
}
