/*
 * Callbacks from OrgFragment to its host: go up, open a child, or confirm.
 */
package com.talnodex.filterorg;

import com.talnodex.dao.Organization;

public interface OrgSelectListener {
    void onOrgClick(Organization org);

    void onOrgExpand(Organization org);

    void onConfirm(boolean isSelf);
}
