/*
 * Runs on the presenter's thread pool and deletes the stored group with the filter's code; the
 * view has already removed that filter.
 */
package com.talnodex.visit.schedule3;

import com.talnodex.visit.activity.AgendaFilter;

class DeleteFilterRunnable implements Runnable {
    final AgendaFilterPresenter presenter;
    final AgendaFilter f;

    DeleteFilterRunnable(AgendaFilterPresenter presenter, AgendaFilter f) {
        this.presenter = presenter;
        this.f = f;
    }
    
    @Override
    public void run() {
        // 删除筛选器
        presenter.repository.deleteGroup(f.getCode());
    }
}
