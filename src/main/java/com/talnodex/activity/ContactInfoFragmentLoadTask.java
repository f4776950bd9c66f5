/*
 * Looks up the friend's organization path and the company name, then sends both to fragment.loader
 * as two messages, company first. The path comes from the enabled organization entries in the
 * local repository. The company name is the user's enterprise name unless an entry whose id equals
 * the enterprise code supplies its own name.
 */
package com.talnodex.activity;

import android.os.Message;

import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.util.PopMenuUtils;

import java.util.List;

class ContactInfoFragmentLoadTask implements Runnable {
    final ContactInfoFragment fragment;
    final IMFriend friend;

    ContactInfoFragmentLoadTask(ContactInfoFragment fragment, IMFriend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void run() {
        AllOrganizationRepository repo = new AllOrganizationRepository();
        List<EmployeeInfo> enableEmployees = repo.findEnabledOrganizations();
        String path = PopMenuUtils.getFullPath(friend.getOrgCode(),enableEmployees);

        String companyStr = UserInfo.getUserInfo().getEntName();

        String ent_code = UserInfo.getUserInfo().getEntCode();
        EmployeeInfo emp = PopMenuUtils.findEntityById(ent_code,enableEmployees);
        if (emp != null) {
            companyStr = emp.getName();
        }
        // The path is split on "->", so "A->B->C" becomes three parts. Nothing is sent when
        // fragment.loader is null.
        String[] subpaths = path.split("->");
        if (subpaths.length < 1 || fragment.loader == null) {
            return;
        }
        Message msg = new Message();
        msg.what = 123;
        msg.obj = companyStr;
        fragment.loader.sendMessage(msg);

        Message msg1 = new Message();
        msg1.what = 124;
        msg1.obj = subpaths;
        fragment.loader.sendMessage(msg1);
    }
}
