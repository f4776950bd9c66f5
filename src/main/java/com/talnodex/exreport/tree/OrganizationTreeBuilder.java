/*
 * Builds an OrganizationTree for a given or the current user's organization and posts it to a
 * Handler. build either starts a sync, whose TreeBuildCallback then calls sendResult, or calls
 * sendResult at once. buildTree resolves the selected organization and its parent through
 * OrganizationDao. Owners get the parent's whole department hierarchy with one employee group per
 * department; other users get the parent as root with only their own entry. Missing records fall
 * back to OrganizationNone.
 */
package com.talnodex.exreport.tree;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnodex.data.UserInfo;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.dao.OrganizationNone;
import com.talnodex.exreport.dao.OrganizationTree;
import com.talnodex.exreport.sync.OrganizationDao;
import com.talnodex.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrganizationTreeBuilder {
	/**
	 * Package-private so TreeBuildCallback can post its finish message through it.
	 */
	Handler handler;
	private Context context;
	private String organizationCode;
    private boolean syncFirst = false;
    private OrganizationDao organizationDao;
    
	public OrganizationTreeBuilder(Context context, Handler handler, String organizationCode, boolean syncFirst){
		this.context = context;
		this.handler = handler;
		this.organizationCode = organizationCode;
		this.syncFirst = syncFirst;
	}
	
	public void build(){
		// With syncFirst set, the tree is built from TreeBuildCallback.onSyncStart with withSync
		// true, not here.
		if(syncFirst){
			organizationDao = new OrganizationDao(context);
			organizationDao.syncOrganizations(new TreeBuildCallback(this));
		}else{
			sendResult(false);
		}
	}
	
	/**
	 * Builds a tree with one root and one group holding only selected. It is used when the
	 * selected or parent record is missing, or when the selected one has no parent.
	 */
	private OrganizationTree buildRootTree(Organization rootOrg, Organization selected)
	{
		ArrayList<Organization> organizationPaths = new ArrayList<Organization>();
		organizationPaths.add(rootOrg);
		
		ArrayList<ArrayList<Organization>> orgGroups = new ArrayList<ArrayList<Organization>>();
		ArrayList<Organization> orgs = new ArrayList<Organization>();
		orgs.add(selected);
		orgGroups.add(orgs);
		
		OrganizationTree result = new OrganizationTree();
		result.setOrganizations(organizationPaths);
		result.setOrganizationGroups(orgGroups);
		
		return result;
	}
	
	public OrganizationTree buildTree() {
		OrganizationDao organizationDao = new OrganizationDao(context);
		Logger.info("org", organizationDao.findAll().toString());
		// A null or empty code falls back to the row whose uid is the logged-in user's. If none
		// matches, "" comes back and findByCode below yields null.
		if(this.organizationCode == null || "".equals(this.organizationCode)){
			this.organizationCode = organizationDao.findCodeByUid(UserInfo
					.getUserInfo().getUid());
		}
				
		Organization selectedOrg = organizationDao.findByCode(this.organizationCode);
		
		if(selectedOrg == null){
			return buildRootTree(new OrganizationNone(), new OrganizationNone());
		}
				
		// no parent: the selected organization is shown under an empty root
		if(TextUtils.isEmpty(selectedOrg.getParentCode())){
			return buildRootTree(new OrganizationNone(), selectedOrg);
		}
		
		// A parent code that matches no row is handled the same as having no parent.
		Organization parentOrg = organizationDao.findByCode(selectedOrg.getParentCode());
		if(parentOrg == null){
			return buildRootTree(new OrganizationNone(), selectedOrg);
		}
		
		// the parent becomes the root of the tree
		String parentOrgCode=parentOrg.getCode();
		parentOrg.setLevel(0);
		ArrayList<Organization> organizationPaths = new ArrayList<Organization>();
		organizationPaths.add(parentOrg);
		
		ArrayList<ArrayList<Organization>> orgGroups = new ArrayList<ArrayList<Organization>>();
		
		// owners see every department below the root
		if("1".equals(selectedOrg.getIsOwner())){
			ArrayList<Organization> allOrgs = organizationDao.findAll();
			ArrayList<Organization> parent=new ArrayList<Organization>();
			ArrayList<Organization> dept=new ArrayList<Organization>();
			// If anything in this block throws, the entries already added to organizationPaths are
			// kept and the grouping below still runs over them.
			try {
				int i,j;
				if (allOrgs.size() > 0) {
					// split departments into direct children of the root and the rest
					for (j = 0; j < allOrgs.size(); j++) {
						Organization org=allOrgs.get(j);
						// Any row whose isEmployee is not "1", null included, counts as a
						// department here. Direct children of the root get level 1; the rest wait
						// in dept for the recursive descent.
						if (!"1".equals(org.getIsEmployee())) {
							if(parentOrgCode.equals(org.getParentCode())){
								org.setLevel(1);
								parent.add(org);
							}else{
								dept.add(org);
							}
						}
					}
					
					// Each direct child is followed at once by all its descendants, giving
					// depth-first order: root P, child A, A's child B, then P's next child C.
					for(i=0;i<parent.size();i++){
						Organization chorg=parent.get(i);
						organizationPaths.add(chorg);
						incOrganizationLevel(chorg,dept,organizationPaths);
					}
				}
			} catch (Exception ex) {

			}
			// one group of employees per department in the path list
			int i;
			// Groups line up index for index with organizationPaths, so group 0 belongs to the
			// root.
			for(i=0;i<organizationPaths.size();i++){
				ArrayList<Organization> orgs = new ArrayList<Organization>();
				collectSameParentOrgsFiltered(orgs, organizationPaths.get(i), allOrgs);
				orgGroups.add(orgs);
			}
		}else{
			ArrayList<Organization> orgs = new ArrayList<Organization>();
			orgs.add(selectedOrg);
			orgGroups.add(orgs);
		}
		
		OrganizationTree result = new OrganizationTree();
		result.setOrganizations(organizationPaths);
		result.setOrganizationGroups(orgGroups);
		
		return result;
	}
	
	/**
	 * Called from build or from TreeBuildCallback. buildTree runs on the calling thread, and only
	 * the result is posted through the Handler.
	 */
	final void sendResult(boolean withSync) {
		OrganizationTree organizationTree = buildTree();
		if(organizationTree == null){
			Message message = handler.obtainMessage();
			message.what = 3;
			handler.sendMessage(message);
		}else{
			Message message = handler.obtainMessage();
			if(withSync){
				message.what = 2;
			}else{
				message.what = 1;
			}
			message.obj = organizationTree;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Recursively appends the descendants of org found in allOrgs to orgs,
	 * each one level deeper than its parent.
	 */
	private void incOrganizationLevel(Organization org, ArrayList<Organization>  allOrgs, ArrayList<Organization> orgs){
		// Levels come from the parent's already set level. With P at 0 and A at 1, A's child B
		// gets 2 and B's child C gets 3. Each match is appended right after its parent's subtree
		// start, which keeps the list depth-first.
		for (int i = 0; i < allOrgs.size(); i++) {
			Organization temp = allOrgs.get(i);
			if (org.getCode().equals(temp.getParentCode())) {
				temp.setLevel(org.getLevel() + 1);
				orgs.add(temp);
				incOrganizationLevel(temp, allOrgs, orgs);
			}
		}
	}
	
	/**
	 * Collects the employees below org, descending through sub-departments.
	 * 
	 * @param orgs
	 * @param org
	 * @param allOrgs
	 */
	private void collectSameParentOrgsFiltered(ArrayList<Organization> orgs,
			Organization org, List<Organization> allOrgs) {
		// Employees marked "1" directly under org are added, and sub-departments marked "0" are
		// descended into. An employee two levels down therefore also lands in every ancestor's
		// group. Rows with any other isEmployee value are neither added nor descended.
		for (int i = 0; i < allOrgs.size(); i++) {
			Organization temp = allOrgs.get(i);
			if ("1".equals(temp.getIsEmployee()) && org.getCode().equals(temp.getParentCode())) {
				orgs.add(temp);
			}else if("0".equals(temp.getIsEmployee()) && org.getCode().equals(temp.getParentCode())) {
				collectSameParentOrgsFiltered(orgs, temp, allOrgs);
			}
		}
	}

}
