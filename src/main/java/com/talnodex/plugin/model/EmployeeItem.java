/*
 * Serializable holder for an employee's code, name and isEmployee string. The fixed
 * serialVersionUID means serialized instances stay readable as long as this value is unchanged.
 */
package com.talnodex.plugin.model;

import java.io.Serializable;

public class EmployeeItem implements Serializable {
    private static final long serialVersionUID = -707754333392335643L;
    private String code;

	private String name;
	
	private String isEmployee;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    public void setIsEmployee(String isEmployee) {
        this.isEmployee = isEmployee;
    }
}
