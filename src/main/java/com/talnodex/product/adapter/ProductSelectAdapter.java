package com.talnodex.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.product.entity.ProductEntity;
import com.talnodex.product.entity.ProductStandard;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs an expandable list in which each group is a product and each child is one of its
 * ProductStandard specifications. Counts and items are read straight from the list given to
 * setGroups, which starts empty. Ids are plain positions, and hasStableIds reports false. Group
 * and child views are reused through holders kept in each view's tag.
 */
public class ProductSelectAdapter extends BaseExpandableListAdapter {


    private List<ProductEntity> groups;


    private LayoutInflater inflater;
    public ProductSelectAdapter(){
        inflater = LayoutInflater.from(SOSApplication.getAppContext());
        // Starting with an empty list makes getGroupCount return 0 before setGroups is called.
        groups = new ArrayList<ProductEntity>();
    }

    public void setGroups(List<ProductEntity> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each product needs a non-null specification list here; a product with 3 specifications
        // has 3 children.
        return groups.get(groupPosition).getProductStandardList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {


        return getProduct(groupPosition);
    }

    public ProductEntity getProduct(int groupPosition){
        return groups.get(groupPosition);
    }

    public ProductStandard getSpec(int groupPosition, int childPosition){
        return groups.get(groupPosition).getProductStandardList().get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSpec(groupPosition,childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // On first use a holder is created and stored in the tag; a reused view gives its holder
        // back from the tag.
        if(convertView == null){
            holder = new GroupViewHolder(this);
            convertView = inflater.inflate(R.layout.adapter_product_select_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }


        holder.nameView.setText(getProduct(groupPosition).getName());
        // The icon appears only for products with one or more specifications, that is, groups that
        // have children.
        if(getProduct(groupPosition).getProductStandardList().size()>0){
            holder.iconView.setVisibility(View.VISIBLE);
        }else{
            holder.iconView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder ;
        if(convertView == null){
            holder = new ChildViewHolder(this);
            convertView = inflater.inflate(R.layout.adapter_product_select_child_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.nameView.setText(getSpec(groupPosition,childPosition).getName());
        // Specification rows never show the icon, including reused views.
        holder.iconView.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every specification row be selected.
        return true;
    }


}
