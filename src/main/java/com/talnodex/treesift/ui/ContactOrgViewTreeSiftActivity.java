/*
 * Contact organization tree screen: it uses its own layout and puts the enterprise name in the
 * title. The search bar opens IMSearchActivity for organizations, and tapping an item opens that
 * member's contact page.
 */
package com.talnodex.treesift.ui;

import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.im.view.impl.IMSearchActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

public class ContactOrgViewTreeSiftActivity extends OrgViewTreeSiftActivity {

    @BindView(R.id.im_search)
    LinearLayout mImSearch;

    @Override
    protected int getLayout() {
        return R.layout.activity_tree_sift_contact_org;
    }

    @Override
    protected String getTitleText() {
        // 获得企业名称
        return UserInfo.getUserInfo().getEntName();
    }

    @OnClick(R.id.im_search)
    public void onClick() {
        Intent intent = new Intent(ContactOrgViewTreeSiftActivity.this, IMSearchActivity.class);
        // IMSearchActivity receives the value search_organization under the search_what key.
        intent.putExtra("search_what", "search_organization");
        startActivity(intent);
    }

    @Override
    protected void onItemClicked(PopMenuItem item, int position) {
        // Looks up the item's code as a user code and passes that member's login id as
        // im_contact_id. Any exception thrown by the lookup is printed and no screen is started.
        try {
            Intent userInfoItent = new Intent(ContactOrgViewTreeSiftActivity.this, ContactInfoActivity.class);
            Intent intent = userInfoItent.putExtra("im_contact_id",
                    EntMemberManager
                            .getInstance()
                            .getFriend(EntMemberSelectType.USER_CODE, item.getCode())
                            .getLoginId());
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
