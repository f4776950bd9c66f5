/*
 * Runnable for a thread pool that posts an employee's customer count as message 108, then that
 * employee's customer page as message 106.
 */
package com.talnodex.customernew.customer;

class EmployeeCustomerTask implements Runnable {

    final String employeeCode;
    final CustomerListLoader presenter;

    EmployeeCustomerTask(CustomerListLoader presenter, String employeeCode) {
        this.presenter = presenter;
        this.employeeCode = employeeCode;
    }

    @Override
    public void run() {
        presenter.sendCustomerCount(employeeCode);
        presenter.postEmployeeCustomers(employeeCode, 106);
    }
}
