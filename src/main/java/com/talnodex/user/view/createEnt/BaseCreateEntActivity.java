/*
 * Activity base whose initData and initView hooks are both empty, so subclasses supply any setup.
 */
package com.talnodex.user.view.createEnt;

import com.talnodex.user.view.UserBaseActivity;

public class BaseCreateEntActivity extends UserBaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

}
