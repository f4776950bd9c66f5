/*
 * Presenter for one employee's monthly trajectory: it shows the employee header from the local
 * member directory and fetches the report on a pool thread.
 */
package com.talnodex.report.module.location.presenter;

import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.base.ThreadPools;
import com.talnodex.report.module.location.data.MonthlyLocationRepository;

public class EmployeeLocationPresenter {
    MonthlyLocationView view;
    MonthlyLocationDataSource dataSource;

    public EmployeeLocationPresenter(MonthlyLocationView view) {
        this.view = view;
        dataSource = new MonthlyLocationRepository();
    }

    public void loadMonthlyReport(String code, long date) {
        view.showLoading();
        // This lookup runs on the caller's thread; an unknown code only skips the header, and the
        // report is still fetched.
        IMFriend f = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, code);
        if (f != null) {
            view.showEmployee(f.getName(), f.getDepartment());
        }
        ThreadPools.getCachedPool().execute(new MonthlyLocationLoader(this, code, date));
    }

}
