/*
 * ListView adapter for comments. Each row shows the author's avatar and name, a formatted time,
 * emoji text with an optional reply prefix, and a horizontal picture strip. The avatar URL and
 * login id are looked up in the enterprise member directory by the comment's emp code. Data
 * arrives through setComments and can grow at either end, and each change calls
 * notifyDataSetChanged. Avatar taps call back into openContact, and picture taps are handled by a
 * PicListAdapter per row.
 */
package com.talnodex.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.db.entity.Comment;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.SpaceItemDecoration;

import java.util.Arrays;
import java.util.List;

/**
 * 评论List adapter
 */
public class CommentListAdapter extends BaseAdapter {
    /**
     * Holds the list passed to setComments itself, not a copy. It is null until then, and getCount
     * and getComment treat null as empty. getView, prependComments and appendComments use it
     * directly, so prepend and append need a list that supports addAll.
     */
    private List<Comment> items;
    Context context;

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Comment getComment(int i) {
        Comment b = null;
        if (items != null) {
            b = items.get(i);
        }
        return b;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentItemHolder holder = null;
        // The holder and the picture list's horizontal layout manager and 5dp spacing decoration
        // are set up only for a freshly inflated row. A recycled row reuses them from the tag, so
        // decorations are not added again on each bind.
        if (view == null) {
            holder = new CommentItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.schedule_comment_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_head);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.content = (TextView) view.findViewById(R.id.tv_comment);
            holder.picList = (RecyclerView) view.findViewById(R.id.pic_list);
            holder.divider = view.findViewById(R.id.line);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.picList.setLayoutManager(linearLayoutManager);
            holder.picList.setHorizontalScrollBarEnabled(true);
            holder.picList.addItemDecoration(new SpaceItemDecoration(DensityUtil2.dip2px(context, 5.0F)));
            view.setTag(holder);
        } else {
            holder = (CommentItemHolder) view.getTag();
        }

        Comment comment = items.get(i);
        String avatarUrl = getAvatarUrl(comment);
        // The avatar is loaded at 40dp. A fallback head icon is chosen from the login id, which is
        // empty when the emp code matches no member.
        SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(avatarUrl), holder.avatar, ImageOptions.create(DensityUtil2.dip2px(context, 40.0F), ImTools.getChatHeadIcon(getLoginId(comment))));
        holder.name.setText(comment.getName());
        holder.time.setText(formatTime(comment));
        Spannable span = EmojiUtils.getSmiledText(context, formatContent(comment));
        holder.content.setText(span, TextView.BufferType.SPANNABLE);
        // A new listener is set on each bind so that a recycled row opens the contact of the
        // comment now shown.
        holder.avatar.setOnClickListener(new AvatarClickListener(this, comment));

        // A local path takes precedence over the photo URL. The value may hold several pictures
        // joined by ';', so "a.jpg;b.jpg" gives two thumbnails.
        String pic = "";
        if(!TextUtils.isEmpty(comment.getLocalUrl())){
            pic = comment.getLocalUrl();
        }else {
            pic = comment.getPhotoUrl();
        }

        if (!TextUtils.isEmpty(pic)) {
            List<String> pics = Arrays.asList(pic.split(";"));
            // Each bind builds a fresh PicListAdapter for this row's pictures.
            PicListAdapter picListAdapter = new PicListAdapter(this, pics);
            holder.picList.setAdapter(picListAdapter);
            holder.picList.setVisibility(View.VISIBLE);
        } else {
            holder.picList.setVisibility(View.GONE);
        }
        // The last row hides its divider.
        if (i == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Returns an empty string when no member matches the emp code.
     */
    private String getAvatarUrl(Comment comment) {
        String empCode = comment.getEmpCode();
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, empCode);
        String url = "";
        if (friend != null) {
            url = friend.getHeadUrl();
        }
        return url;
    }

    String getLoginId(Comment comment) {
        String empCode = comment.getEmpCode();
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, empCode);
        String loginId = "";
        if (friend != null) {
            loginId = friend.getLoginId();
        }
        return loginId;
    }

    private String formatTime(Comment c) {
        // The time is shown as month and day followed by hour and minute. getTime() must not be
        // null because longValue() is called on it.
        return DateFormatHelper.formatMillis(c.getTime().longValue(), "M月d日 HH:mm");
    }

    private String formatContent(Comment c) {
        // With a reply name, the text is the huifu string, the name, a colon and then the
        // description. Emoji conversion in getView runs on this combined text.
        if (TextUtils.isEmpty(c.getReplyName())) {
            return c.getDescribe();
        } else {
            return StringResources.getString(R.string.huifu) + c.getReplyName() + ":" + c.getDescribe();
        }
    }

    public void setComments(List<Comment> comments) {
        this.items = comments;
        notifyDataSetChanged();
    }

    public void prependComments(List<Comment> comments) {
        this.items.addAll(0, comments);
        notifyDataSetChanged();
    }

    public void appendComments(List<Comment> comments) {
        this.items.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Does nothing for an empty login id, which is what getLoginId returns for an unknown member.
     */
    void openContact(String loginId) {
        if (!TextUtils.isEmpty(loginId)) {
            Intent it = new Intent(context, ContactInfoActivity.class);
            it.putExtra("im_contact_id", loginId);
            context.startActivity(it);
        }
    }
}
