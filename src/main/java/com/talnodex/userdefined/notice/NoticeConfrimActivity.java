package com.talnodex.userdefined.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.userdefined.notice.model.NoticeRecord;
import com.talnodex.userdefined.notice.model.ReceiverStatus;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has read a notice and who has not: two tabs over a pager (unread first, then read), opened
 * from the notice detail's status with the notice in the extra "noticeLogic". A receiver with
 * msgStatus "20" has read it.
 */
public class NoticeConfrimActivity extends UserTrackActivity {

    final List<IMFriend> unreadReceivers = new ArrayList<IMFriend>();
    final List<IMFriend> readReceivers = new ArrayList<IMFriend>();

    private final TextView[] tabs = new TextView[2];
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoticeRecord notice = (NoticeRecord) getIntent().getSerializableExtra("noticeLogic");
        if (notice != null && notice.receiverInfo != null) {
            for (ReceiverStatus rs : notice.receiverInfo) {
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, rs.employeeCode);
                if ("20".equals(rs.msgStatus)) {
                    readReceivers.add(friend);
                } else {
                    unreadReceivers.add(friend);
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabBar = new LinearLayout(this);
        String[] titles = {StringResources.getString(R.string.weidu_) + "(" + unreadReceivers.size() + ")",
                StringResources.getString(R.string.yidu_) + "(" + readReceivers.size() + ")"};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(this);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, 24, 0, 24);
            tabs[i].setText(titles[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabBar);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new NoticePagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new NoticePageChangeListener(this));
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        switchTab(0);
    }

    /**
     * Marks the tab of the page shown.
     */
    final void switchTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(i == position ? Color.rgb(0x2c, 0x8c, 0xf0) : Color.GRAY);
        }
    }
}
