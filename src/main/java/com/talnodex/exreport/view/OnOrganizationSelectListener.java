/*
 * Receives OrganizationPopupWindow's results: a chosen organization, and on confirm the chosen
 * group's staff list.
 */
package com.talnodex.exreport.view;

import com.talnodex.exreport.dao.Organization;

import java.util.ArrayList;

public interface OnOrganizationSelectListener {
    void onOrganizationSelected (Organization result);
    void onGroupSelected (ArrayList<Organization> staffResult);
}
