/*
 * Shows one level of an org tree in a RecyclerView: items with children become department rows and
 * the rest become employee rows, each with its own layout and holder. Display flags are copied
 * from SiftAdapterBuilder into final fields. bindHolder fills each row from its PopMenuItem and
 * from member data in EntMemberManager. It wires the checkbox to DeptCheckListener or
 * EmplCheckListener and the row to ItemClickListener, and these report to siftListener and
 * itemListener.
 */
package com.talnodex.treesift.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门/员工筛选列表适配器
 */
public class SiftAdapter extends BaseRecyclerAdapter<PopMenuItem> {

    /**
     * View type codes returned by getViewType; getLayoutId and createHolder treat any code other
     * than deptViewType as an employee row.
     */
    protected final int deptViewType = 1;
    protected final int emplViewType = 2;

    /**
     * Copied once, so later builder changes do not reach this adapter. showFullPath turns on
     * checkboxes and the selected/total count, selectable only affects department rows, and
     * enforceMsgStatus drives both the blocked checkbox and adminIconView.
     */
    final boolean showFullPath;
    final boolean showCount;
    final boolean showAvatar;
    final boolean showPosition;
    final boolean showTag;
    final boolean selectable;
    final boolean enforceMsgStatus;

    /**
     * Receives toggles from both check listeners; when null, those listeners write the checked
     * state into the item themselves.
     */
    com.talnodex.treesift.listener.ItemClickListener siftListener;

    public SiftAdapter(SiftAdapterBuilder siftAdapterBuilder) {
        super(siftAdapterBuilder.context, siftAdapterBuilder.items);
        this.showFullPath = siftAdapterBuilder.showFullPath;
        this.showCount = siftAdapterBuilder.showCount;
        this.showAvatar = siftAdapterBuilder.showAvatar;
        this.showPosition = siftAdapterBuilder.showPosition;
        this.showTag = siftAdapterBuilder.showTag;
        this.selectable = siftAdapterBuilder.selectable;
        this.enforceMsgStatus = siftAdapterBuilder.enforceMsgStatus;
    }

    public void setSiftListener(com.talnodex.treesift.listener.ItemClickListener listener) {
        this.siftListener = listener;
    }

    /**
     * Shows the given items and redraws. The adapter keeps a copy: the list given is a node's
     * children in the org tree, which a later setItems (going into a department) must not change.
     */
    public void updateData(List<PopMenuItem> items) {
        this.datas = new ArrayList<PopMenuItem>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == deptViewType ? R.layout.sift_dept_item_base : R.layout.sift_empl_item_base;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType, ViewGroup parent) {
        return viewType == deptViewType ? new DeptViewHolder(view) : new EmplViewHolder(view);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder viewHolder, final int position, int i) {
        // Everything is read from the item at bind time, and the listeners made below capture this
        // position and item.
        final PopMenuItem item = getItems().get(position);

        if (viewHolder instanceof DeptViewHolder) {
            DeptViewHolder deptViewHolder = (DeptViewHolder) viewHolder;
            deptViewHolder.nameView.setText(item.getName());

            // Department checkboxes appear only when showFullPath and selectable both hold;
            // otherwise the checkbox is gone and the divide line shows.
            if(showFullPath && selectable) {
                deptViewHolder.divideView.setVisibility(View.GONE);
                // The listener of the holder's previous bind must not hear the state set here.
                deptViewHolder.selectCheckBox.setOnCheckedChangeListener(null);
                // Partly checked takes priority over hasChecked: the box is unchecked and
                // activated. Otherwise activated is cleared, so a recycled holder drops a partial
                // look, and the box follows isHasChecked.
                if (item.isHasCheckedPart()) {
                    deptViewHolder.selectCheckBox.setChecked(false);
                    deptViewHolder.selectCheckBox.setActivated(true);
                } else {
                    deptViewHolder.selectCheckBox.setActivated(false);
                    deptViewHolder.selectCheckBox.setChecked(item.isHasChecked());
                }
                deptViewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                // Attached only after the state above is set, so setting it does not count as a
                // user toggle.
                deptViewHolder.selectCheckBox.setOnCheckedChangeListener(new DeptCheckListener(this, this, deptViewHolder, viewHolder, position, item));
            } else {
                deptViewHolder.divideView.setVisibility(View.VISIBLE);
                deptViewHolder.selectCheckBox.setVisibility(View.GONE);
            }

            // show count
            if (showCount) {
                // With 3 of 10 children selected, showFullPath gives "3/10"; without it the text
                // is just "10".
                String countText = showFullPath ? item.getSelectedChildCount() + "/" + item.getChildCount()
                        : String.valueOf(item.getChildCount());
                deptViewHolder.countView.setText(countText);
                deptViewHolder.countView.setVisibility(View.VISIBLE);
            } else {
                deptViewHolder.countView.setVisibility(View.GONE);
            }

            // The fill divider ends a block: it goes under the last row and under a department
            // whose next row has no children. For [deptA, deptB, emp1], deptA gets the short
            // divider, while deptB and emp1 get the fill divider. Position is tested first so
            // get(position + 1) stays in range.
            if (position == getDataCount() - 1 || (position < getDataCount() - 1 && item.isHasChild() && !getItems().get(position + 1).isHasChild())) {
                deptViewHolder.dividerView.setVisibility(View.GONE);
                deptViewHolder.fillDividerView.setVisibility(View.VISIBLE);
            } else {
                deptViewHolder.dividerView.setVisibility(View.VISIBLE);
                deptViewHolder.fillDividerView.setVisibility(View.GONE);
            }
        }

        else if (viewHolder instanceof EmplViewHolder) {
            EmplViewHolder employeeHolder = (EmplViewHolder) viewHolder;
            employeeHolder.nameView.setText(item.getName());

            // The item's code is looked up as a user code. friend may be null, and each use below
            // then falls back to the item's code or hides the view.
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getCode());

            if (showAvatar) {
                // The URL comes from the friend's head URL or else the item code, and the
                // placeholder is keyed by login id or code, at 40dp converted to pixels.
                SOSApplication.getGlobalImageLoader().displayImage(
                        AvatarUrlUtil.getAvatarUrl(friend == null ? item.getCode() : friend.getHeadUrl()),
                        employeeHolder.headIconView,
                        ImageOptions.create(DensityUtil2.dip2px(getContext(), 40.0f), ImTools.getChatHeadIcon(friend == null ? item.getCode() : friend.getLoginId())));
                employeeHolder.headIconView.setVisibility(View.VISIBLE);
            } else {
                employeeHolder.headIconView.setVisibility(View.GONE);
            }

            // Shown only with the flag on, a friend found and non-empty position text; every other
            // case hides it, so a recycled row drops an old position.
            if (showPosition) {
                if (friend == null) {
                    employeeHolder.descView.setVisibility(View.GONE);
                } else {
                    String friendPosition = friend.getPosition();

                    if (TextUtils.isEmpty(friendPosition)) {
                        employeeHolder.descView.setVisibility(View.GONE);
                    } else {
                        employeeHolder.descView.setVisibility(View.VISIBLE);
                        employeeHolder.descView.setText(friendPosition);
                    }
                }

            } else {
                employeeHolder.descView.setVisibility(View.GONE);
            }

            // Employee checkboxes depend only on showFullPath; selectable is not consulted here.
            if(showFullPath) {
                employeeHolder.divideView.setVisibility(View.GONE);
                // The listener of the holder's previous bind must not hear the state set here.
                employeeHolder.selectCheckBox.setOnCheckedChangeListener(null);
                boolean selfMsgStatus = false;
                // The current user is looked up by UserInfo's employee code; an unknown self
                // counts as status not "1".
                IMFriend selfFriendEntity = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, UserInfo.getUserInfo().getEmpCode());
                if (selfFriendEntity != null) {
                    selfMsgStatus = "1".equals(selfFriendEntity.getMsgStatus());
                }

                // Blocked when enforceMsgStatus is on, the current user's status is not "1" and
                // this member's is. The box is unchecked with no listener attached, because the
                // old one was removed above. INVISIBLE keeps its layout space while
                // disabledCheckBox shows.
                if (enforceMsgStatus && !selfMsgStatus && friend != null && "1".equals(friend.getMsgStatus())) {
                    employeeHolder.selectCheckBox.setVisibility(View.INVISIBLE);
                    employeeHolder.selectCheckBox.setChecked(false);
                    employeeHolder.selectCheckBox.setActivated(false);

                    employeeHolder.disabledCheckBox.setVisibility(View.VISIBLE);
                } else {
                    employeeHolder.disabledCheckBox.setVisibility(View.INVISIBLE);

                    if (item.isHasCheckedPart()) {
                        employeeHolder.selectCheckBox.setChecked(false);
                        employeeHolder.selectCheckBox.setActivated(true);
                    } else {
                        employeeHolder.selectCheckBox.setActivated(false);
                        employeeHolder.selectCheckBox.setChecked(item.isHasChecked());
                    }
                    employeeHolder.selectCheckBox.setVisibility(View.VISIBLE);
                    employeeHolder.selectCheckBox.setOnCheckedChangeListener(new EmplCheckListener(this, this, employeeHolder, viewHolder, position, item));
                }
            } else {
                employeeHolder.divideView.setVisibility(View.VISIBLE);
                employeeHolder.selectCheckBox.setVisibility(View.GONE);
                if (employeeHolder.disabledCheckBox != null) {
                    employeeHolder.disabledCheckBox.setVisibility(View.GONE);
                }
            }

            // The tag needs showTag and a non-empty value; three EmployeeInfo values each get
            // their own text color and background.
            if (showTag && !TextUtils.isEmpty(item.getValueRightOfName())) {
                employeeHolder.itemValueView.setText(item.getValueRightOfName());
                if (EmployeeInfo.ISSYSADMIN_ALL_NAME.equals(item.getValueRightOfName())) {
                    employeeHolder.itemValueView.setTextColor(getContext().getResources().getColor(R.color.name_right_value_warden));
                    employeeHolder.itemValueView.setBackgroundResource(R.drawable.bg_ver_item_value_warden);
                } else if (EmployeeInfo.ISSYSADMIN_SUB_NAME.equals(item.getValueRightOfName())) {
                    employeeHolder.itemValueView.setTextColor(getContext().getResources().getColor(R.color.name_right_value_sub));
                    employeeHolder.itemValueView.setBackgroundResource(R.drawable.bg_ver_item_value_sub);
                } else if (EmployeeInfo.ISOWNER_YES_NAME.equals(item.getValueRightOfName())) {
                    employeeHolder.itemValueView.setTextColor(getContext().getResources().getColor(R.color.name_right_value_owner));
                    employeeHolder.itemValueView.setBackgroundResource(R.drawable.bg_ver_item_value_owner);
                }

                employeeHolder.itemValueView.setVisibility(View.VISIBLE);
            } else {
                employeeHolder.itemValueView.setVisibility(View.GONE);
            }

            // Shows on the first employee after departments, as emp1 in the example above, because
            // its previous row has children.
            if (position > 0 && getItems().get(position - 1).isHasChild()) {
                employeeHolder.siftDividerLayout.setVisibility(View.VISIBLE);
            } else {
                employeeHolder.siftDividerLayout.setVisibility(View.GONE);
            }

            // Unlike department rows, an employee row takes the fill divider only when it is last.
            if (position == getDataCount() - 1) {
                employeeHolder.dividerView.setVisibility(View.GONE);
                employeeHolder.fillDividerView.setVisibility(View.VISIBLE);
            } else {
                employeeHolder.dividerView.setVisibility(View.VISIBLE);
                employeeHolder.fillDividerView.setVisibility(View.GONE);
            }

            if(employeeHolder.adminIconView != null){
                // Depends only on enforceMsgStatus and this member's status, not on showFullPath
                // or the current user's status.
                if (enforceMsgStatus && friend != null && "1".equals(friend.getMsgStatus())) {
                    employeeHolder.adminIconView.setVisibility(View.VISIBLE);
                } else {
                    employeeHolder.adminIconView.setVisibility(View.GONE);
                }
            }
        }

        // Replaced on every bind, so the captured position and item match the current bind.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, viewHolder, position, item));
    }

    @Override
    public int getViewType(int position) {
        // Any item without children gets the employee layout and holder.
        return getItems().get(position).isHasChild() ? deptViewType : emplViewType;
    }


}
