/*
 * Lists a department's sub-departments and employees below one extra select-all header row.
 * Adapter position 0 is the header and position n shows data item n-1, so every data lookup
 * subtracts getHeaderCount. Items with children render as department rows, the rest as employee
 * rows with avatar and job position. Check boxes report toggles through the held listeners, or set
 * the item's checked flag themselves when none is set.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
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

import java.util.List;

public class SiftDeptEmplAdapter extends BaseRecyclerAdapter<PopMenuItem> {

    /**
     * View type for the header and for items with children; getLayoutId and createHolder both
     * branch on it.
     */
    private final int deptViewType = 0;

    private final int emplViewType = 1;

    /**
     * Receives toggles from both sub-department and employee rows; while null those rows set the
     * item flag themselves.
     */
    OnEmplCheckedListener emplCheckListener;

    /**
     * Receives only the select-all header's toggle.
     */
    OnDeptCheckedListener deptCheckListener;

    /**
     * Fixed at one: the select-all row at adapter position 0.
     */
    public int getHeaderCount() {
        return 1;
    }

    public SiftDeptEmplAdapter(Context context, List<PopMenuItem> data) {
        super(context, data);
    }

    /**
     * Position 0 is always the header; otherwise the data item one earlier decides, e.g. position
     * 3 reads item 2 and becomes an employee row if that item has no children.
     */
    @Override
    public int getItemViewType(int position) {
        //表头之后没有孩子的是人员
        return (position != 0 && !getItems().get(position - getHeaderCount()).isHasChild()) ? emplViewType : deptViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == deptViewType ? R.layout.sift_dept_item : R.layout.sift_empl_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType, ViewGroup parent) {
        return viewType == deptViewType ? new DeptViewHolder(v) : new EmplViewHolder(v);
    }

    @Override
    public void bindHolder(final RecyclerView.ViewHolder holder, int position, int viewType) {
        // Header and sub-department rows both arrive as DeptViewHolder, so the position picks
        // which branch binds them.
        if (holder instanceof DeptViewHolder) {
            final DeptViewHolder deptViewHolder = (DeptViewHolder) holder;
            if (position < getHeaderCount()) {
                deptViewHolder.nameText.setText(StringResources.getString(R.string.quanxuan));
                List<PopMenuItem> datas = getItems();
                // Starts true and turns false at the first unchecked item; e.g. three items with
                // one unchecked leave the header box unchecked.
                boolean hasCheckedAll = true;
                if (datas != null && datas.size() > 0) {
                    for (PopMenuItem item : datas) {
                        hasCheckedAll = item.isHasChecked() ? hasCheckedAll : false;
                    }
                    deptViewHolder.checkBox.setActivated(false);
                    deptViewHolder.checkBox.setChecked(hasCheckedAll);
                    deptViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty list leaves the header unchecked with no divider below it.
                    deptViewHolder.checkBox.setActivated(false);
                    deptViewHolder.checkBox.setChecked(false);
                    deptViewHolder.bottomDivider.setVisibility(View.GONE);
                }
                deptViewHolder.arrowIcon.setVisibility(View.GONE);
                // Attached after the state is restored, so the setChecked calls above do not reach
                // this new listener.
                deptViewHolder.checkBox.setOnCheckedChangeListener(new DeptCheckChangeListener(this, this, deptViewHolder, holder));
            } else {
                // Maps the adapter position to the data index, e.g. position 1 shows item 0.
                int pos = position - getHeaderCount();
                PopMenuItem item = getItems().get(pos);
                deptViewHolder.nameText.setText(item.getName());
                // A partly checked item shows the activated look with the box unchecked; otherwise
                // the item's own checked flag is shown.
                if (item.isHasCheckedPart()){
                    deptViewHolder.checkBox.setChecked(false);
                    deptViewHolder.checkBox.setActivated(true);
                }else {
                    deptViewHolder.checkBox.setActivated(false);
                    deptViewHolder.checkBox.setChecked(item.isHasChecked());
                }
                //1.如果是最后一个子部门, 不需要显示分割线
                //2.如果下一个item是人员, 不需要显示分割线
                if (pos == getDataCount() - 1 || ((pos < getDataCount() - 1) && item.isHasChild() && !getItems().get(pos + 1).isHasChild())) {
                    // E.g. for items dept, dept, employee, the second department (pos 1) hides its
                    // line because item 2 has no children, and the employee row's top divider
                    // shows instead.
                    deptViewHolder.bottomDivider.setVisibility(View.GONE);
                } else {
                    deptViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                }
                //子部门点击事件
                holder.itemView.setOnClickListener(new EmplItemClickListener(this, holder, pos, item));
                // A fresh click and check listener pair is set on each bind of a sub-department
                // row, carrying this bind's pos and item.
                deptViewHolder.checkBox.setOnCheckedChangeListener(new DeptItemCheckListener(this, this, deptViewHolder, holder, pos, item));
            }
        } else if (holder instanceof EmplViewHolder) {
            EmplViewHolder emplViewHolder = (EmplViewHolder) holder;
            // Employee rows never sit at position 0, so pos is at least 0 here.
            int pos = position - getHeaderCount();
            PopMenuItem item = getItems().get(pos);
            emplViewHolder.nameText.setText(item.getName());
            // When a member matches the item code, its head URL and login id drive the avatar and
            // placeholder; otherwise the item code is used for both.
            IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getCode());
            SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(imFriend == null ? item.getCode() : imFriend.getHeadUrl()), emplViewHolder.headIcon, ImageOptions.create(DensityUtil2.dpToPx(getContext(), 40.0F), ImTools.getChatHeadIcon(imFriend == null ? item.getCode() : imFriend.getLoginId())));
            if (imFriend == null) {
                emplViewHolder.descText.setVisibility(View.GONE);
            } else {
                String emplPosition = imFriend.getPosition();
                // descText is hidden when the position is empty and made visible again otherwise,
                // so a recycled holder shows the current state.
                if (TextUtils.isEmpty(emplPosition)) {
                    emplViewHolder.descText.setVisibility(View.GONE);
                } else {
                    emplViewHolder.descText.setText(emplPosition);
                    emplViewHolder.descText.setVisibility(View.VISIBLE);
                }
            }
            if (item.isHasCheckedPart()){
                emplViewHolder.checkBox.setChecked(false);
                emplViewHolder.checkBox.setActivated(true);
            }else {
                emplViewHolder.checkBox.setActivated(false);
                emplViewHolder.checkBox.setChecked(item.isHasChecked());
            }
            //第一个或者上一个没有孩子
            if (pos <= 0 || !getItems().get(pos - 1).isHasChild()) {
                emplViewHolder.divider.setVisibility(View.GONE);
            } else {
                emplViewHolder.divider.setVisibility(View.VISIBLE);
            }
            //如果是最后一人, 不需要显示分割线
            if (pos == getDataCount() - 1) {
                emplViewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                emplViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }
            // Set last so the check state restored above does not pass through this new listener.
            emplViewHolder.checkBox.setOnCheckedChangeListener(new EmplItemCheckListener(this, this, emplViewHolder, holder, pos, item));
        }
    }
}
