/*
 * Lists the modules of one group, with an on/off switch icon on each row. newInstance puts the
 * group's modules in the arguments bundle. onCreate builds the presenter and an adapter over the
 * shared modules list, onCreateView binds the RecyclerView, and onActivityCreated hands the
 * arguments to the presenter. The presenter reports back through onModulesLoaded and
 * onLoadComplete, and row clicks are passed to it by position.
 */
package com.talnodex.authority.enterprisefunctionmanager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.ui.recyclerview.ItemClickHelper;
import com.talnodex.base.ui.recyclerview.ItemClickListener;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.fragment.ListDividerDecoration;
import com.talnodex.lib.authority.data.entity.Module;
import com.talnodex.lib.authority.data.entity.ModuleGroup;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.ListUtil;
import com.talnodex.util.ListUtils;
import com.talnodex.util.NumberUtils;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModuleListFragment extends BaseFragment implements ModuleListContract.View,ItemClickListener {
    private View rootView;
    private Context context;
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled, never replaced.
     */
    private ArrayList<Module> modules;

    @BindView(R.id.rv_module_list)
    RecyclerView rvModuleList;

    private ModuleListPresenter presenter;
    private ModuleListAdapter adapter;

    public static ModuleListFragment newInstance(ModuleGroup moduleGroup)
    {
        ListUtil.checkNotNull(moduleGroup);
        // The group's module list must actually be an ArrayList, or this cast throws; it is stored
        // under the "modules" key.
        ArrayList<Module> modules = (ArrayList<Module>) moduleGroup.getModules();
        ListUtil.checkNotNull(modules);
        ModuleListFragment fragment = new ModuleListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("modules", modules);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the adapter exists by the time initViews attaches it.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.fragment_module_list, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the views exist, so presenter callbacks refresh an adapter that is
        // already attached.
        loadModules();
    }

    private void initData()
    {
        context = SOSApplication.getAppContext();
        modules = new ArrayList<>();
        presenter = new ModuleListPresenter(this);
        adapter = new ModuleListAdapter(context, modules);
    }

    private void initViews()
    {
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvModuleList.setLayoutManager(layoutManager);
        rvModuleList.setAdapter(adapter);
        // Item clicks arrive through ItemClickHelper, which calls onItemClick and onItemLongClick
        // below.
        rvModuleList.addOnItemTouchListener(new ItemClickHelper(rvModuleList, this));
        rvModuleList.addItemDecoration(new ListDividerDecoration(context));
    }

    private void loadModules()
    {
        presenter.loadModules(getArguments());
    }

    @Override
    public void onItemClick(View itemView, View childView, int itemViewType, int position) {
        // Only the position goes to the presenter, which decides what a click changes.
        presenter.onItemClick(position);
    }

    @Override
    public void onItemLongClick(View itemView, View childView, int itemViewType, int position) {

    }

    @Override
    public void onModulesLoaded(List<Module> modules)
    {
        this.modules.clear();
        this.modules.addAll(modules);
        // In this app flavor the first module whose code is "M_VISIT_ROUTE" is removed from the
        // list.
        if (AppFlavor.isActive())
        {
            Iterator<Module> moduleIterator = this.modules.iterator();
            while (moduleIterator.hasNext())
            {
                Module module = moduleIterator.next();
                if ("M_VISIT_ROUTE".equals(module.getCode()))
                {
                    moduleIterator.remove();
                    return;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadComplete() {
        // Redraws every row from the shared list, so changes the presenter made to Module objects
        // show up.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the fragment's modules list directly, so the item count and the rows follow whatever
     * the fragment puts in it.
     */
    public static class ModuleListAdapter extends RecyclerView.Adapter<ModuleListViewHolder> {
        private final LayoutInflater inflater;
        private final List<Module> modules;

        public ModuleListAdapter(Context context, List<Module> modules) {
            this.modules = modules;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public ModuleListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ModuleListViewHolder(inflater.inflate(AppResources.LayoutRes.adapter_module_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ModuleListViewHolder holder, int position) {
            // A row for which ListUtils.get gives null is left as it is.
            Module module = ListUtils.get(modules, position);
            if(module!=null) {
                holder.setModuleName(module.getName());
                holder.setSwitchState(module.isEnabled());
            }
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(modules);
        }
    }

    public static class ModuleListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_module_name)
        TextView tvModuleName;
        @BindView(R.id.iv_switch)
        ImageView ivSwitch;

        /**
         * Binding in the constructor fills both views before either setter can be called.
         */
        public ModuleListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setModuleName(String moduleName) {
            tvModuleName.setText(NumberUtils.toDisplayText(moduleName));
        }

        public void setSwitchState(boolean state) {
            // true shows the open switch icon, and false shows the closed one.
            if (state) {
                ivSwitch.setImageResource(AppResources.DrawableIds.icon_switch_open);
            } else {
                ivSwitch.setImageResource(AppResources.DrawableIds.icon_switch_close);
            }
        }
    }

}
