/*
 * Renders one row of the attendance detail list as a vertical stack of child views that is rebuilt
 * on every bind. bindItems takes the item at the given position and, by its type code, either adds
 * a single coloured description line (types 1 to 4) or adds sign-in and sign-out rows for each
 * punch record followed by clickable leave and travel rows (type 5). Leave and travel clicks are
 * forwarded by item id to the listener set through setAttendDetailClickListener. That listener is
 * read at click time, so it can be set or changed after binding.
 */
package com.talnodex.report.module.sign.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResUtil;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.module.sign.listener.AttendDetailClickListener;
import com.talnodex.report.module.sign.entity.AttendDetail.AttendDetailItem;
import com.talnodex.report.module.sign.entity.AttendDetail.AttendDetailItem.AttendActionItem;
import com.talnodex.report.module.sign.entity.AttendDetail.AttendDetailItem.AttendPunchRecord;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ListUtil;
import com.talnodex.util.ListUtils;

import java.util.List;

/***
 *  考勤明细列表中的item
 */
public class AttendDetailListItemView extends LinearLayout {

    /**
     * Kept for inflating the child row layouts in the create methods.
     */
    private final Context context;
    private AttendDetailClickListener detailClickListener = null;

    public AttendDetailListItemView(Context context) {
        this(context, null);
    }

    public AttendDetailListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AttendDetailListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil2.dip2px(context, 10F);
        // Ten dip converted to pixels is applied on top, right and bottom only; the left edge gets
        // no padding.
        setPadding(0, padding, padding, padding);
    }

    public void setAttendDetailClickListener(AttendDetailClickListener clickListener) {
        detailClickListener = clickListener;
    }

    public void bindItems(List<AttendDetailItem> itemList, int position) {
        ListUtil.normalize(itemList);
        // Clears the previous children first, since the same view is rebound for different
        // positions and would otherwise pile up rows.
        removeAllViews();

        // An invalid position leaves the row empty, as does any type code outside 1 to 5.
        if (ListUtils.isValidIndex(itemList, position)) {
            // 类型1-4只显示一行描述，类型5显示签到签退及请假、出差明细
            final AttendDetailItem item = itemList.get(position);
            String type = item.getType();
            String desc = item.getDesc();
            // Types 1 to 4 stop after the one description line, so their punch, leave and travel
            // lists are never shown.
            if (isAbnormalType(type)) {
                addView(createAbnormalView(type, desc));
                return;
            }
            if ("5".equals(type)) {
                addDetailItems(item);
            }
        }
    }

    private boolean isAbnormalType(String type) {
        return "1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type);
    }

    /**
     * Each of the four abnormal types gets its own text colour; any other type would keep the
     * layout's default colour, though bindItems only calls this for types 1 to 4.
     */
    @NonNull private View createAbnormalView(String type, String desc) {
        View abnormalView = View.inflate(context, AppResources.LayoutIds.list_item_attend_detail_item_abnormal, null);
        TextView descView = (TextView) abnormalView.findViewById(AppResources.ViewIds.tv_desc);
        if ("1".equals(type)) {
            descView.setTextColor(Color.parseColor("#808080"));
        } else if ("2".equals(type)) {
            descView.setTextColor(Color.parseColor("#6fa6f4"));
        } else if ("3".equals(type)) {
            descView.setTextColor(Color.parseColor("#e15151"));
        } else if ("4".equals(type)) {
            descView.setTextColor(Color.parseColor("#333333"));
        }
        descView.setText(desc);
        return abnormalView;
    }

    private void addDetailItems(final AttendDetailItem item) {
        List<AttendPunchRecord> attendPunchRecords = item.getPunchRecords();
        if (!ListUtils.isEmpty(attendPunchRecords)) {
            // Each non-null punch record adds exactly two rows, sign-in then sign-out, both
            // labelled with the record's name; null entries are skipped with no placeholder.
            for (AttendPunchRecord punchRecord : attendPunchRecords) {
                if (punchRecord == null) {
                    continue;
                }
                String punchName = punchRecord.getName();
                //签到
                addView(createAttendView(punchName, punchRecord.getSignInTime(), punchRecord.getSignInDesc(), ResUtil.getString(AppResources.StringIds.qiandao)));
                //签退
                addView(createAttendView(punchName, punchRecord.getSignOutTime(), punchRecord.getSignOutDesc(), ResUtil.getString(AppResources.StringIds.qiantui)));
            }
        }
        List<AttendActionItem> leaveItems = item.getLeaveItems();
        if (!ListUtils.isEmpty(leaveItems)) {
            for (int i = 0; i < leaveItems.size(); i++) {
                final AttendActionItem actionItem = leaveItems.get(i);
                if (actionItem == null) {
                    continue;
                }
                View leaveView = createLeaveView(actionItem);
                // The listener is checked when the row is clicked rather than when it is bound, so
                // clicks do nothing while none is set; the captured actionItem supplies the id.
                leaveView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (detailClickListener != null) {
                            detailClickListener.onLeaveItemClick(actionItem.getId());
                        }
                    }
                });
                addView(leaveView);
            }
        }
        List<AttendActionItem> travelItems = item.getTravelItems();
        if (!ListUtils.isEmpty(travelItems)) {
            for (int i = 0; i < travelItems.size(); i++) {
                final AttendActionItem actionItem = travelItems.get(i);
                if (actionItem == null) {
                    continue;
                }
                View travelView = createTravelView(actionItem);
                travelView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (detailClickListener != null) {
                            detailClickListener.onTravelItemClick(actionItem.getId());
                        }
                    }
                });
                addView(travelView);
            }
        }
    }

    /**
     * Travel and leave rows share one layout and differ only in the callback that addDetailItems
     * attaches.
     */
    private View createTravelView(AttendActionItem actionItem) {
        View travelView = View.inflate(context, AppResources.LayoutIds.list_item_attend_detail_item_leave_or_travel, null);
        TextView tvActionInfo = (TextView) travelView.findViewById(AppResources.ViewIds.tv_action_info);
        tvActionInfo.setText(actionItem.getInfo());
        return travelView;
    }

    private View createLeaveView(AttendActionItem actionItem) {
        View leaveView = View.inflate(context, AppResources.LayoutIds.list_item_attend_detail_item_leave_or_travel, null);
        TextView tvActionInfo = (TextView) leaveView.findViewById(AppResources.ViewIds.tv_action_info);
        tvActionInfo.setText(actionItem.getInfo());
        return leaveView;
    }

    /**
     * Called with the punch time, its description and the sign-in or sign-out label, in that
     * order, and the label row shows the punch name with the label appended. Without a time, the
     * description moves into the time slot and the description view becomes INVISIBLE, which still
     * keeps its space in the layout.
     */
    @NonNull
    private View createAttendView(String punchName, String normalTime, String time, String descTime) {
        View view = View.inflate(context, AppResources.LayoutIds.list_item_attend_detail_item_attend, null);
        TextView tvTimeName = (TextView) view.findViewById(AppResources.ViewIds.tv_time_name);
        TextView tvTime = (TextView) view.findViewById(AppResources.ViewIds.tv_time);
        TextView tvDesc = (TextView) view.findViewById(AppResources.ViewIds.tv_desc);
        tvTimeName.setText(punchName + descTime);
        if (TextUtils.isEmpty(normalTime)) {
            tvTime.setText(time);
            tvDesc.setVisibility(INVISIBLE);
        } else {
            tvTime.setText(normalTime);
            tvDesc.setText(time);
        }
        return view;
    }
}
