/*
 * Lets the user move roles between two grids: roles already added and roles that can still be
 * added. Construction inflates the layout, binds both grids, gives each its own adapter over a
 * private list, installs click handlers and adds a placeholder for each grid. Clicks do not change
 * the lists. They only report the tapped role through RoleEditListener. The caller is expected to
 * update its own data and push both lists back through setRoles.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.ResourceUtils;
import com.talnodex.im.model.entity.ContactRoleInfo;
import com.talnodex.util.ToastUtil;
import com.talnodex.im.view.adapter.RoleAdapter;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class RoleEditView extends FrameLayout {

    /**
     * Each list is shared with its adapter, so it is only cleared and refilled in place.
     */
    private List<ContactRoleInfo> addedRoles = new ArrayList<>();
    private List<ContactRoleInfo> toAddRoles = new ArrayList<>();

    private RoleAdapter addedAdapter;
    private RoleAdapter toAddAdapter;
    private RoleEditListener listener;


    @BindView(R.id.added_gridview)
    GridView mAddedRoleGridView;
    @BindView(R.id.to_add_gridview)
    GridView mToAddRoleGridView;

    public RoleEditView(@NonNull Context context) {
        this(context, null);
    }

    public RoleEditView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoleEditView(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), AppResources.LayoutRes2.view_role_edit, this);
        ButterKnife.bind(this);
        addedAdapter = new RoleAdapter(getContext(), addedRoles, true);
        toAddAdapter = new RoleAdapter(getContext(), toAddRoles, false);
        mAddedRoleGridView.setAdapter(addedAdapter);
        mToAddRoleGridView.setAdapter(toAddAdapter);
        // The clicked view's tag carries the role. Views with any other tag are ignored.
        addedAdapter.setOnItemClickListener(new RoleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof ContactRoleInfo) {
                    ContactRoleInfo role = (ContactRoleInfo) view.getTag();
                    // Only roles marked editable are reported for removal. The others show a short
                    // toast instead, and no callback is made.
                    if (role.isEdit()) {
                        if (listener != null) {
                            listener.onRoleRemove(role);
                        }
                    } else {
                        ToastUtil.showShortToast(RoleEditView.this.getContext(), ResourceUtils.getString(AppResources.StringIds.contact_role_edit_unable_message));
                    }
                }
            }
        });
        // Any role in the second grid can be reported for adding, with no editable check. Clicks
        // are dropped while no listener is set.
        toAddAdapter.setOnItemClickListener(new RoleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof ContactRoleInfo) {
                    ContactRoleInfo role = (ContactRoleInfo) view.getTag();
                    if (listener != null) {
                        listener.onRoleAdd(role);
                    }
                }
            }
        });
        // Each grid gets its own placeholder instance, because a view can have only one parent.
        addToAddEmptyView();
        addAddedEmptyView();
    }

    private void addToAddEmptyView() {
        View emptyView = View.inflate(getContext(), AppResources.LayoutRes2.view_role_empty, null);
        ((ViewGroup) mToAddRoleGridView.getParent()).addView(emptyView);
        mToAddRoleGridView.setEmptyView(emptyView);
    }

    private void addAddedEmptyView() {
        View emptyView = View.inflate(getContext(), AppResources.LayoutRes2.view_role_empty, null);
        ((ViewGroup) mAddedRoleGridView.getParent()).addView(emptyView);
        mAddedRoleGridView.setEmptyView(emptyView);
    }

    /**
     * Both grids are reset on every call, so the first list must hold all added roles and the
     * second all addable ones. A null list empties that grid.
     */
    public void setRoles(List<ContactRoleInfo> addedList, List<ContactRoleInfo> toAddList) {
        addedRoles.clear();
        if (CollectionUtil.isNotEmpty(addedList)) {
            addedRoles.addAll(addedList);
        }
        addedAdapter.notifyDataSetChanged();
        toAddRoles.clear();
        if (CollectionUtil.isNotEmpty(toAddList)) {
            toAddRoles.addAll(toAddList);
        }
        toAddAdapter.notifyDataSetChanged();
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null stops the
     * callbacks.
     */
    public void setRoleEditListener(RoleEditListener listener) {
        this.listener = listener;
    }

    public interface RoleEditListener {
        void onRoleRemove(ContactRoleInfo role);

        void onRoleAdd(ContactRoleInfo role);
    }
}
