/*
 * Shows a grid of role entries with a placeholder view for when the grid has no items.
 * Construction inflates the layout, binds the grid field, wraps the `roles` list in a RoleAdapter
 * and attaches the placeholder. setData then refills that same list and notifies the adapter, so
 * the adapter never needs to be rebuilt.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.im.model.entity.ContactRoleInfo;
import com.talnodex.im.view.adapter.RoleAdapter;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class RoleDetailView extends FrameLayout {

    /**
     * The adapter is built over this exact list object, so its contents are cleared and refilled
     * but the field is never reassigned.
     */
    private List<ContactRoleInfo> roles = new ArrayList<>();

    private RoleAdapter adapter;


    @BindView(R.id.added_gridview)
    ExpandGridView mAddedRoleGridView;


    public RoleDetailView(@NonNull Context context) {
        this(context, null);
    }

    public RoleDetailView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoleDetailView(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), AppResources.LayoutRes2.view_role_detail, this);
        ButterKnife.bind(this);
        adapter = new RoleAdapter(getContext(), roles, true);
        mAddedRoleGridView.setAdapter(adapter);
        addEmptyView();
    }

    /**
     * The grid only switches the visibility of its empty view and does not place it in the layout,
     * so the placeholder is first added to the grid's parent.
     */
    private void addEmptyView() {
        View emptyView = View.inflate(getContext(), AppResources.LayoutRes2.view_role_empty, null);
        ((ViewGroup) mAddedRoleGridView.getParent()).addView(emptyView);
        mAddedRoleGridView.setEmptyView(emptyView);
    }

    /**
     * A null or empty list leaves the grid empty, which shows the placeholder.
     */
    public void setData(List<ContactRoleInfo> addedList) {
        roles.clear();
        if (CollectionUtil.isNotEmpty(addedList)) {
            roles.addAll(addedList);
        }
        adapter.notifyDataSetChanged();
    }
}
