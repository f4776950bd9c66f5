/*
 * Hosts the organization filter in one fragment slot, showing each level of the tree in a fresh
 * OrgFragment that replaces the last one. The host acts as OrgSelectListener, so the fragment can
 * ask to go up, open a child or confirm. The static rootOrg holds the whole tree and must be set
 * before onCreate, because addOrgFragment dereferences it. Confirming returns the codes of all
 * checked leaves, or only the enterprise code when the self option is on.
 */
package com.talnodex.filterorg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.dao.Organization;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

@NickName(value = "ry")
public class FilterOrgFragmentList extends UserTrackActivity implements OrgSelectListener {
    private static Organization rootOrg = null;

    public static boolean getSelfControl() {
        return selfControl;
    }

    public static void setSelfControl(boolean selfControl) {
        FilterOrgFragmentList.selfControl = selfControl;
    }

    /**
     * Written by SelfCheckListener and read in OrgFragment.initData, so the self checkbox keeps
     * its value when a top-level fragment is rebuilt.
     */
    public static boolean selfControl = false;

    private OrgFragment orgFragment;
    /**
     * Only makes the view with id view visible; onCreate posts to it 300 ms after the layout is
     * set.
     */
    Handler handler = new ShowViewHandler(this);

    private void setupWindow() {
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWindow();
        setContentView(R.layout.filter_org_list_layout);
        findViewById(R.id.view).setOnClickListener(new FinishClickListener(this));
        addOrgFragment();
        handler.sendEmptyMessageDelayed(1, 300);
    }

    private void addOrgFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("allOrg", rootOrg);
        bundle.putParcelable("orgItem", rootOrg);
        // The first fragment shows rootOrg itself, so whether the self row appears depends only on
        // the intent extra.
        boolean selfController = getIntent().getBooleanExtra("selfController", false);
        bundle.putBoolean("selfController", selfController);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        orgFragment = new OrgFragment();
        orgFragment.setArguments(bundle);
        orgFragment.setCallback(this);
        transaction.add(R.id.fragment, orgFragment, rootOrg.getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes up one level through onOrgClick, which finishes the activity once the current
        // level is the root.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onOrgClick(orgFragment.currentOrg);
        }
        return false;
    }

    @Override
    public void onOrgClick(Organization org) {
        UserTrack.trackClick("fh");
        if (org.getCode().equals(rootOrg.getCode())) {
            handler.sendEmptyMessageDelayed(1, 100);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("allOrg", rootOrg);
            // A parent can't stay fully checked when the child being left is not, so the parent's
            // flag is cleared before its level is shown.
            if (!org.isHasChecked()) {
                org.getParentOrg().setHasChecked(false);
            }
            bundle.putParcelable("orgItem", org.getParentOrg());
            // The self row is offered again only when going back to the top level, where the
            // parent is the root.
            if (org.getParentOrg() != null && org.getParentOrg().getCode().equals(rootOrg.getCode())) {
                bundle.putBoolean("selfController", true);
            } else {
                bundle.putBoolean("selfController", false);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            orgFragment = new OrgFragment();
            orgFragment.setArguments(bundle);
            orgFragment.setCallback(this);
            transaction.replace(R.id.fragment, orgFragment, org.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm(boolean selfControlChecked) {
        UserTrack.trackClick("qd");
        List<String> result = new ArrayList<>();
        if (selfControlChecked) {
            result.add(UserInfo.getUserInfo().getEntCode());
        } else {
            result = collectCheckedCodes(rootOrg);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("result", (ArrayList<String>) result);
        // The caller gets result code 18, with the chosen codes under the key result.
        setResult(18, intent);
        finish();
    }

    /**
     * Only leaves add codes, and a branch's own flag is ignored. For example, if leaf A is checked
     * and branch B holds B1 checked and B2 unchecked, the result is [A, B1].
     */
    private List<String> collectCheckedCodes(final Organization org) {
        List<String> result = new ArrayList<>();

        if (org.isHasChild()) {
            for (Organization child : org.getChildOrgItems()) {
                result.addAll(collectCheckedCodes(child));
            }
        } else {
            if (org.isHasChecked()) {
                result.add(org.getCode());
            }
        }

        return result;
    }

    @Override
    public void onOrgExpand(Organization org) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("allOrg", rootOrg);
        bundle.putParcelable("orgItem", org);
        // No selfController key is set, so OrgFragment.initData reads false and hides the self row
        // for any expanded child.
        bundle.putBoolean("self", false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        orgFragment = new OrgFragment();
        orgFragment.setArguments(bundle);
        orgFragment.setCallback(this);
        transaction.replace(R.id.fragment, orgFragment, org.getName());
        transaction.commitAllowingStateLoss();
    }

}
