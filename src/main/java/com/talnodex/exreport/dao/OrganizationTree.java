/*
 * Pairs two lists filled by OrganizationTreeBuilder: the departments in display order, and groups
 * of organizations shown under them. The getters return the stored lists themselves.
 */
package com.talnodex.exreport.dao;

import java.util.ArrayList;

public class OrganizationTree {
	
	private ArrayList<Organization> organizations;
	/**
	 * In the owner case, group i holds the employees under organizations.get(i). In every other
	 * case there is one group for the single root.
	 */
	private ArrayList<ArrayList<Organization>> organizationGroups;
	
	public OrganizationTree(){
		this.organizations = new ArrayList<Organization>();
		this.organizationGroups = new ArrayList<ArrayList<Organization>>();
	}
	
	
	public ArrayList<Organization> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(ArrayList<Organization> organizations) {
		this.organizations = organizations;
	}

	public ArrayList<ArrayList<Organization>> getOrganizationGroups() {
		return organizationGroups;
	}

	public void setOrganizationGroups(
			ArrayList<ArrayList<Organization>> organizationGroups) {
		this.organizationGroups = organizationGroups;
	}

}
