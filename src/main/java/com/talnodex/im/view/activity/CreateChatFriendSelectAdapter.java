/*
 * Adapter for the alphabetised friend picker: it binds each IMFriend to a row with a section
 * letter header, avatar, name and checkbox, and keeps the chosen login IDs in selectedLogins. Row
 * checkboxes and row clicks feed updateSelection through the listener classes it creates in
 * getView. The activity reads the count, the first login or a comma-joined list back out. Row
 * state is derived from selectedLogins at bind time, so that list, not the checkbox views, is the
 * source of truth. The section methods map rows to letter codes for the pinned header and the side
 * index.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CreateChatFriendSelectAdapter extends BaseAdapter implements SectionIndexer {
    final CreateChatActivity activity;

    List<IMFriend> friends = null;
    /**
     * Login IDs of chosen friends, in the order they were chosen; it starts empty and may hold IDs
     * that are not in friends.
     */
    List<String> selectedLogins;
    /**
     * When false, selecting a new login first clears the others, so at most one remains.
     */
    private boolean multiChoice = true;
    private Context context;

    public CreateChatFriendSelectAdapter(CreateChatActivity activity, Context context2, List list) {
        super();
        this.activity = activity;
        this.context = context2;
        this.friends = list;
        this.selectedLogins = new ArrayList(0);
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    /**
     * Seeds the selection from a comma-separated string, e.g. "a,b" adds "a" and "b". Empty or
     * null input adds nothing, and entries already present are added again rather than skipped.
     */
    public void addSelectedFromCsv(String loginIdsCsv) {
        if (!TextUtils.isEmpty(loginIdsCsv)) {
            String[] split = loginIdsCsv.split(",");
            Collections.addAll(this.selectedLogins, split);
        }
    }

    public void updateSelection(String loginId, boolean selected) {
        if (this.selectedLogins != null) {
            // A login is added only if it is being selected and is not already present, so
            // repeated calls with the same value leave the list unchanged.
            if (!this.selectedLogins.contains(loginId) && selected) {
                // Single-choice mode keeps one login: selecting "b" while "a" is held leaves only
                // "b".
                if (!this.multiChoice) {
                    this.selectedLogins.clear();
                }
                this.selectedLogins.add(loginId);
            }
            // Deselecting a login that is not in the list does nothing.
            if (!selected && this.selectedLogins.contains(loginId)) {
                this.selectedLogins.remove(loginId);
            }
        }
        // In these two modes the rows are redrawn at once so their checkboxes match the new
        // selection.
        if (this.activity.jsApiMode) {
            notifyDataSetChanged();
        }
        if (this.activity.selectProjectManager) {
            notifyDataSetChanged();
        }
    }

    public void setFriends(List<IMFriend> list) {
        this.friends = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int i) {
        return this.friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CreateChatFriendViewHolder friendViewHolder;
        // The friend for row i is read once; the header text and the avatar use it below.
        final IMFriend iMFriend = this.friends.get(i);
        if (view == null) {
            friendViewHolder = new CreateChatFriendViewHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.group_contact_selector, viewGroup, false);
            friendViewHolder.name = (TextView) view.findViewById(R.id.name_of_friend);
            friendViewHolder.header = (TextView) view.findViewById(R.id.header_of_group_pick);
            friendViewHolder.avatar = (ImageView) view.findViewById(R.id.avatar_of_friend);
            friendViewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox_of_group_pick);
            friendViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.friend_item);
            view.setTag(friendViewHolder);
        } else {
            friendViewHolder = (CreateChatFriendViewHolder) view.getTag();
        }
        // A header shows only on the first row of its section: the row's own index must equal the
        // first index found for its letter code.
        if (i == getPositionForSection(getSectionForPosition(i))) {
            friendViewHolder.header.setVisibility(View.VISIBLE);
            friendViewHolder.header.setText(iMFriend.getSortLetter());
        } else {
            friendViewHolder.header.setVisibility(View.GONE);
        }
        // In approval mode the checkbox is hidden, and below the row click listener is not
        // attached; the list's item click listener handles the tap instead.
        if (this.activity.approveMode) {
            friendViewHolder.checkBox.setVisibility(View.GONE);
        }
        friendViewHolder.checkBox.setButtonDrawable(R.drawable.checkbox);
        if (friendViewHolder.checkBox != null) {
            // The fresh listener is attached before the stored state is applied. If setChecked
            // then changes a recycled box's state, it fires this row's listener with a value that
            // already matches selectedLogins.
            friendViewHolder.checkBox.setOnCheckedChangeListener(new CreateChatFriendCheckChangeListener(this, i));
            if (!this.activity.approveMode) {
                friendViewHolder.itemLayout.setOnClickListener(new FriendItemClickListener(this, i));
            }
            //设置条目状态
            friendViewHolder.checkBox.setChecked(this.selectedLogins.contains(this.friends.get(i).getLoginId()));
        }
        friendViewHolder.name.setText(this.friends.get(i).getName());
        // Loads the avatar at 48dp converted to pixels, with a fallback icon chosen from the
        // friend's login ID.
        SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(iMFriend.getHeadUrl()), friendViewHolder.avatar, ImageOptions.create(DensityUtil2.dip2px(this.context, 48.0f), ImTools.getChatHeadIcon(iMFriend.getLoginId())));
        return view;
    }

    //隐藏键盘
    final void hideKeyboard() {
        // The keyboard is hidden only when the input method is active and a view has focus; focus
        // is cleared as well. Any exception is swallowed, so a row click never fails here.
        try {
            if (this.activity.inputMethodManager.isActive()) {
                View currentFocus = this.activity.getCurrentFocus();
                if (currentFocus != null) {
                    this.activity.inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    currentFocus.clearFocus();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getSectionForPosition(int i) {
        // The section is the char code of the first character of the sort letter; for example, "B"
        // gives 66.
        return this.friends.get(i).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan returns the first row whose getFirstChar equals the section, or -1 if none
        // does.
        for (int i = 0; i < getCount(); i++) {
            if (this.friends.get(i).getFirstChar() == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section array is provided; callers use the two position methods directly.
        return null;
    }

    public int getSelectedCount() {
        return this.selectedLogins.size();
    }

    /**
     * The caller must ensure at least one login is selected, because get(0) throws on an empty
     * list.
     */
    public String getFirstSelected() {
        return this.selectedLogins.get(0);
    }

    //多个登录号用","隔起来
    final String joinSelected() {
        // Joins the logins with commas: [a, b, c] becomes "a,b,c", and an empty selection gives
        // "".
        boolean isFirst = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.selectedLogins.size(); i++) {
            if (isFirst) {
                stringBuilder.append(this.selectedLogins.get(i));
                isFirst = false;
            } else {
                stringBuilder.append(",").append(this.selectedLogins.get(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * True when the number of selected logins equals the row count of the activity's
     * friendAdapter; only the counts are compared.
     */
    public boolean isAllSelected() {
        //选中的等于总数,全选
        return this.selectedLogins.size() == this.activity.friendAdapter.getCount();
    }

    /**
     * Returns the live list, so changes made by a caller alter the selection itself.
     */
    public List<String> getSelectedLogins() {
        return this.selectedLogins;
    }
}
