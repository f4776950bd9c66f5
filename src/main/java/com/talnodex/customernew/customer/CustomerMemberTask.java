/*
 * Builds the displayable member list of one customer. It reads the linked employee codes from
 * CustomerEmployeeRefManager and turns each into a CustomerEmployee using the member data in
 * EntMemberManager. CustomerEmployeeRefManager.loadCustomerMembers schedules it, and call()
 * returns the list.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.CustomerEmployee;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class CustomerMemberTask implements Callable {

    CustomerMemberTask(CustomerEmployeeRefManager sup, String customerCode) {
        this.manager = sup;
        this.customerCode = customerCode;
    }

    @Override
    public Object call() {

        return buildMemberList();
    }

    public List<CustomerEmployee> buildMemberList() {
        List<String> users = manager.getEmployeeCodesByCustomer(customerCode);// 根据客户编号获得所有的负责人id
        List<CustomerEmployee> allEmployees = new ArrayList<CustomerEmployee>();
        // 查询数据库缓存  去员工信息
        for (String user : users) {
            IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, user);
            // Codes unknown to EntMemberManager are skipped, so the result can have fewer entries
            // than the customer has links. A customer with no links gives an empty list.
            if (imFriend != null) {
                CustomerEmployee employeeInfo = new CustomerEmployee();
                employeeInfo.setEmpCode(user);
                employeeInfo.setName(imFriend.getName());
                employeeInfo.setLoginId(imFriend.getLoginId());
                employeeInfo.setHeadUrl(imFriend.getHeadUrl());
                // Every entry built here gets type 2.
                employeeInfo.setType(2);
                allEmployees.add(employeeInfo);
            }
        }
        return allEmployees;
    }

    private CustomerEmployeeRefManager manager;
    private String customerCode;
}
