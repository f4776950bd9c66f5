/*
 * Builds a flat, sectioned RecyclerView list for picking receivers: a group section followed by
 * letter sections of friends, each headed by a title row. items and itemTypes are parallel lists,
 * where type 0 is a title, 1 a group and 2 a friend. checkedStates and letterIndex are keyed by
 * position in those lists. Callers call clear, then addGroups and addFriends in display order,
 * then notify the adapter; rows whose id is in selectedIds start checked. Clicks reach
 * toggleFriend or toggleGroup through the click listener classes, which update checkedStates and
 * report to the SelectionListener.
 */
package com.talnodex.im.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.AppConstants;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收去选择的适配器
 */
public class ReceiverChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /** 当前项 **/
    private List<Object> items = new ArrayList<Object>();
    /** 当前项类型 **/
    private List<Integer> itemTypes = new ArrayList<Integer>();
    /** 字母 **/
    private android.support.v4.util.ArrayMap<String, Integer> letterIndex = new android.support.v4.util.ArrayMap<String, Integer>();
    /** 当前状态 **/
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    private LayoutInflater inflater;
    /** 当前选择 **/
    private List<String> selectedIds = new ArrayList<String>();
    /**
     * While this is null, toggleFriend and toggleGroup leave checkedStates unchanged and report
     * nothing.
     */
    private SelectionListener listener;

    /**
     * The given selectedIds replaces the empty default. It is only read, in addGroups and
     * addFriends, to pre-check matching rows; toggles never add to it or remove from it.
     */
    public ReceiverChooseAdapter(Context context, List<String> selectedIds) {
        this.context = context;
        this.selectedIds = selectedIds;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 添加选择监听
     *
     * @param listener 选择监听
     */
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list rather than a copy, so any change to it must be matched in itemTypes
     * or positions and types fall out of step.
     */
    public List<Object> getItems() {
        return this.items;
    }

    /**
     * 清空所有项
     */
    public void clear() {
        // Empties all four position-keyed structures together so they stay aligned; selectedIds
        // and the listener are kept, and the caller still has to notify the adapter.
        letterIndex.clear();
        checkedStates.clear();
        itemTypes.clear();
        items.clear();
    }

    /**
     * 获取字母指数
     *
     * @param letter 字母
     * @return 索引
     */
    public Integer getLetterIndex(String letter) {
        // Returns the position of that letter's title row, or null if addFriends never added a
        // non-empty section for it. A later section with the same letter overwrites the earlier
        // position.
        return letterIndex.get(letter);
    }


    /**
     * 分组列表，（字母，群，好友）
     *
     * @param data Data
     */
    public void addGroups(List<IMGroup> data) {

        // The title row, whose text is the "qun" string resource, is added only when there is at
        // least one group.
        if (!data.isEmpty()) {
            itemTypes.add(Integer.valueOf(0));
            items.add(StringResources.getString(R.string.qun));
        }
        int i;
        for (IMGroup group: data) {
            items.add(group);
            itemTypes.add(1);
            // Each group is compared with every selected id, and a match checks the position the
            // group was just added at. Example: on an empty adapter the title lands at 0 and two
            // groups at 1 and 2; if the second group's id is selected, position 2 is checked.
            for (String id:selectedIds) {
                if(id.equals(group.getImGroupId())) {
                    i = items.size() - 1;
                    checkedStates.put(i, true);
                }
            }

        }

    }



    /**
     * 分组列表
     *
     * @param data   Data
     * @param letter letter
     */
    public void addFriends(List<IMFriend> data, String letter) {
        List<IMFriend> subItems = data;

        subItems.size();

        // itemTypes.size() - 1 is the title's position because both lists have just grown by one.
        // Example: after a group title and two groups at positions 0 to 2, the title for "A" is
        // recorded at 3.
        if (!subItems.isEmpty()) {
            itemTypes.add(Integer.valueOf(0));
            items.add(letter);
            letterIndex.put(letter, itemTypes.size() - 1);
        }

        int i;
        for (IMFriend friend : data) {
            items.add(friend);
            itemTypes.add(2);
            for (String id : selectedIds) {
                // Friends match on their login id, while groups match on their IM group id.
                if (id.equals(friend.getLoginId())) {
                    i = items.size() - 1;
                    checkedStates.put(i, true);
                }
            }
        }


    }

    /**
     * 通过位置获取字母
     *
     * @param position 位置
     * @return 字母
     */
    public String getLetter(int position) {
        // Title rows return their own text, and group rows return the "qun" string. Friend rows
        // return the upper-cased first character of their trimmed pinyin name; for example, if
        // toPinyin returns " li si ", trimming gives "li si" and the letter is "L". If the trimmed
        // pinyin is empty, substring throws.
        int itemType = getItemViewType(position);
        String letter = null;
        if (itemType == 0) {
            letter = (String) items.get(position);
        } else if (itemType == 2) {
            IMFriend contact = (IMFriend) items.get(position);
            letter = PinyinHelper.getInstance().toPinyin(contact.getName()).trim()
                    .substring(0, 1).toUpperCase();
        } else    if (itemType == 1) {
            letter = StringResources.getString(R.string.qun);
        }

        return letter;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Read from the parallel itemTypes list, which is why it must stay the same length as
        // items.
        return itemTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        // Any type other than 0, 1 or 2 would leave holder null; addGroups and addFriends add only
        // those three.
        if (viewType == 2) {
            v = this.inflater.inflate(R.layout.item_receiver_choose_friend, parent, false);
            holder = new FriendViewHolder(v);
        } else if (viewType == 1) {
            v = this.inflater.inflate(R.layout.item_receiver_choose_group, parent, false);
            holder = new GroupViewHolder(v);
        } else if (viewType == 0) {
            v = this.inflater.inflate(R.layout.item_receiver_choose_title, parent, false);
            holder = new TitleViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            final IMFriend friend = (IMFriend) items.get(position);

            // SparseBooleanArray.get returns false for missing keys, so unchecked positions need
            // no entry. The listeners are rebuilt on each bind so a recycled holder never keeps an
            // old row's position.
            boolean isChecked = checkedStates.get(position);
            friendViewHolder.checkBox.setChecked(isChecked);
            friendViewHolder.checkBox.setOnClickListener(new FriendCheckClickListener(this, friendViewHolder, position, friend));
            friendViewHolder.itemLayout.setOnClickListener(new FriendItemClickListener(this, friendViewHolder, position, friend));
            friendViewHolder.nameText.setText(friend.getName());

            // The head URL is resolved through ApiConfig and loaded at 48dp, with options whose
            // icon ImTools picks from the friend's login id.
            String headUrl = ApiConfig.resolveUrl(friend.getHeadUrl());
            int size = DensityUtil2.dip2px(context, 48.0F);
            SOSApplication.getGlobalImageLoader().displayImage(headUrl,
                    friendViewHolder.avatarImage,
                    ImageOptions.create(size, ImTools.getChatHeadIcon(friend.getLoginId())));

        } else if (viewType == 1) {
            final GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // Forces the row visible on each bind, whatever state a recycled holder was left in.
            groupViewHolder.itemLayout.setVisibility(View.VISIBLE);
            final IMGroup group = (IMGroup) items.get(position);
            String groupIcon = group.getImGroupId();

            groupViewHolder.groupHeadView.setGroupImage(groupIcon);

            // A group whose name equals AppConstants.qunliaoTitle shows getDefaultName, and any
            // other group shows its name trimmed; getGroupName must not be null here.
            groupViewHolder.nameText.setText(!group.getGroupName().equals(AppConstants.qunliaoTitle)?group.getGroupName().trim():group.getDefaultName());
            // The member count is followed by the "ren" string resource; for example, 5 members
            // give "5" followed by that text.
            groupViewHolder.numberText.setText(group.getMemberList().size() + StringResources.getString(R.string.ren));

            // The ImTools type-one and type-two checks take precedence over type 4: those groups
            // get the business label, type 4 gets the project label, and all others hide the icon,
            // which also resets recycled rows.
            if (ImTools.isTypeOneGroup(group.getImGroupId()) || ImTools.isTypeTwoGroup(group.getImGroupId())) {
                groupViewHolder.businessIcon.setVisibility(View.VISIBLE);
                groupViewHolder.businessIcon.setImageResource(R.drawable.im_label_business);
            } else if(group.getType() == 4){
                groupViewHolder.businessIcon.setVisibility(View.VISIBLE);
                groupViewHolder.businessIcon.setImageResource(R.drawable.communicate_label_project);
            }else {
                groupViewHolder.businessIcon.setVisibility(View.GONE);
            }

            boolean isChecked = checkedStates.get(position);
            groupViewHolder.checkBox.setChecked(isChecked);
            groupViewHolder.checkBox.setOnClickListener(new GroupCheckClickListener(this, groupViewHolder, position, group));
            groupViewHolder.itemLayout.setOnClickListener(new GroupItemClickListener(this, groupViewHolder, position, group));

        } else if (viewType == 0) {
            ((TitleViewHolder) holder).titleText.setText((String) items.get(position));
        }
    }

    /**
     * 改变IM朋友的状态
     *
     * @param holder holder
     */
    void toggleFriend(FriendViewHolder holder, int position, IMFriend friend) {
        // Flips the checked state at position. A checked row is unchecked and removed from
        // checkedStates, and an unchecked row is checked and stored. Each case makes the matching
        // SelectionListener call with the friend's login id and name. The checkbox is set
        // explicitly so the row matches checkedStates.
        boolean selected = this.checkedStates.get(position);
        if (this.listener != null) {
            if (selected) {
                holder.checkBox.setChecked(false);
                // Deleting rather than storing false keeps only checked positions in the array.
                this.checkedStates.delete(position);
                this.listener.onFriendUnselected(friend.getLoginId(), friend.getName());
            } else {
                holder.checkBox.setChecked(true);
                this.checkedStates.put(position, true);
                listener.onFriendSelected(friend.getLoginId(), friend.getName());
            }
        }
    }

    /**
     * 更改IM组的状态
     *
     * @param holder holder
     */
    void toggleGroup(GroupViewHolder holder, int position, IMGroup item) {
        // Same flow as toggleFriend, reporting the group's IM group id and its getName value.
        boolean selected = this.checkedStates.get(position);
        if (this.listener != null) {
            if (selected) {
                holder.checkBox.setChecked(false);
                this.checkedStates.delete(position);
                this.listener.onGroupUnselected(item.getImGroupId(), item.getName());
            } else {
                holder.checkBox.setChecked(true);

                this.checkedStates.put(position, true);

                this.listener.onGroupSelected(item.getImGroupId(), item.getName());
            }
        }
    }
}
