/*
 * Shows a list of comments as recycled rows, each with an avatar, a name, a time, emoji-rendered
 * text and an optional horizontal strip of pictures. getView binds one row at a time. It looks up
 * the commenter in EmployeeManager by user code to get the avatar image and the employee code,
 * which serves as the placeholder source and the contact id. Rows reuse a ViewHolder kept in the
 * view tag. Each picture strip gets its own PicAdapter, and a tap there opens ImagePagerActivity
 * at the tapped index. setComments must supply a list before prependComments or appendComments,
 * which change that same list in place.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.config.ApiUrls;
import com.talnodex.db.entity.CommentEntity;
import com.talnodex.db.entity.Employee;
import com.talnodex.employee.cache.EmployeeField;
import com.talnodex.employee.cache.EmployeeManager;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.lib.authority.annotation.AuthorityPage;
import com.talnodex.lib.authority.binder.AuthorityBinder;
import com.talnodex.lib.authority.context.AuthorityContext;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.mgm.AppResources;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;
import com.talnodex.widget.recyclerView.SpaceItemDecoration;

import java.util.Arrays;
import java.util.List;

public class CommentAdapter extends BaseAdapter{

    @Override
    public Object getItem(int position) {
        // Delegates to getComment, so it returns null instead of throwing when no list has been
        // set.
        return getComment(position);
    }

    /**
     * Backing list, held by reference as passed to setComments. It is null until then, and
     * getCount reports zero rows while it is null.
     */
    private List<CommentEntity> comments;
    private Context context;
    /**
     * When true, tapping a row's avatar opens the contact screen. When false, no avatar click
     * listener is attached during binding.
     */
    @AuthorityPage("com.talnodex.im.view.ChatActivity")
    boolean hasIm;
    public CommentAdapter(Context context){
        this.context = context;
        // fills the @AuthorityPage fields of this adapter
        AuthorityBinder.bind(this, AuthorityContext.from(context));
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    public CommentEntity getComment(int position) {
        // Returns null when no list is set. With a list, an index outside 0..size-1 throws from
        // List.get.
        return comments != null ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift on prepend: after prependComments adds two items,
        // the comment that had id 0 gets id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its views and configures its picture strip. A
        // recycled row reuses the holder from its tag, so this setup runs once per row view.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.schedule_comment_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(AppResources.ViewIds.iv_head);
            holder.nameView = (TextView) convertView.findViewById(AppResources.ViewIds.tv_name);
            holder.timeView = (TextView) convertView.findViewById(AppResources.ViewIds.tv_time);
            holder.contentView = (TextView) convertView.findViewById(AppResources.ViewIds.tv_comment);
            holder.picList = (RecyclerView) convertView.findViewById(AppResources.ViewIds.pic_list);
            holder.divider = convertView.findViewById(AppResources.ViewIds.line);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.picList.setLayoutManager(linearLayoutManager);
            holder.picList.setHorizontalScrollBarEnabled(true);
            // Adds a 5dp gap between pictures, converted to pixels for the screen density. It is
            // added only at creation, so recycled rows do not pile up extra decorations.
            holder.picList.addItemDecoration(new SpaceItemDecoration(DensityUtil2.dip2px(context, 5f)));
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentEntity comment = comments.get(position);
        // Holds the employee's image value, which is loaded as the circular avatar. An unknown
        // user code yields an empty string, and the placeholder comes from the employee code.
        String imUserId = this.getUserName(comment);
        ImageLoader.with(context).load(imUserId).circle().placeholder(AvatarUrlUtil.getDefaultAvatar(getUserAvatarUrl(comment)))
                .into(holder.avatarView);
        holder.nameView.setText(comment.getUserName());
        holder.timeView.setText(formatTime(comment));

        // The reply prefix and content are built first, then EmojiUtils turns them into a
        // Spannable. The SPANNABLE buffer type keeps those spans on the TextView.
        Spannable span = EmojiUtils.getSmiledText(context, buildContent(comment));
        holder.contentView.setText(span, TextView.BufferType.SPANNABLE);
        if (hasIm) {
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Passes the employee code returned by getUserAvatarUrl as the contact id, not
                    // the image value.
                    openContact(getUserAvatarUrl(comment));
                }
            });
        }
        String urlsStr;
        // A non-empty pictureUrls wins and imageUrls is the fallback. The chosen string is split
        // on ';', so "a.jpg;b.jpg" gives two thumbnails. String.split drops trailing empty pieces,
        // so "a.jpg;" gives one.
        if(!TextUtils.isEmpty(comment.getPictureUrls())){
            urlsStr = comment.getPictureUrls();
        }else{
            urlsStr = comment.getImageUrls();
        }
        if(!TextUtils.isEmpty(urlsStr)){
            List<String> urls = Arrays.asList(urlsStr.split(";"));
            // A new PicAdapter is made on every bind, so a recycled row shows only this comment's
            // pictures. With no URLs the strip is hidden instead.
            holder.picList.setAdapter(new PicAdapter(urls));
            holder.picList.setVisibility(View.VISIBLE);
        }else{
            holder.picList.setVisibility(View.GONE);
        }

        // Hides the separator under the last row only, so the list does not end with a divider
        // line.
        if(position == comments.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Looks up the employee by user code and returns its image value, or an empty string when the
     * lookup finds nothing.
     */
    private String getUserName(CommentEntity entity) {
        String userCode = entity.getUserCode();
        Employee employee = EmployeeManager.getInstance().getEmployee(EmployeeField.USER_CODE, userCode);
        return employee != null ? employee.getImage() : "";
    }

    /**
     * Runs the same lookup as getUserName but returns the employee code, or an empty string when
     * the employee is absent. getView uses it for the default-avatar placeholder and as the
     * contact id.
     */
    private String getUserAvatarUrl(CommentEntity entity) {
        String userCode = entity.getUserCode();
        Employee employee = EmployeeManager.getInstance().getEmployee(EmployeeField.USER_CODE, userCode);
        return employee != null ? employee.getCode() : "";
    }

    /**
     * Formats createTime with the month and day unpadded, followed by 24-hour time with a
     * two-digit hour and minute.
     */
    private String formatTime(CommentEntity comment){
        return DateUtil2.format(comment.getCreateTime(), "M月d日 HH:mm");
    }

    private String buildContent(CommentEntity comment){
        // Without a reply name, the raw content is shown. Otherwise the localized huifu string,
        // the reply name and a colon come first: reply name "X" and content "ok" give the prefix
        // plus "X:ok".
        return TextUtils.isEmpty(comment.getReplyName()) ? comment.getContent() :
                ResourceUtils.getString(AppResources.StringIds.huifu) + comment.getReplyName() + ":" + comment.getContent();
    }

    /**
     * Stores the list reference without copying and redraws. Passing null makes the adapter report
     * zero rows.
     */
    public void setComments(List<CommentEntity> comments){
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Inserts at the front of the current list, so setComments must first have supplied a list
     * that supports addAll. Existing rows move down by list.size().
     */
    public void prependComments(List<CommentEntity> list){
        comments.addAll(0, list);
        notifyDataSetChanged();
    }

    public void appendComments(List<CommentEntity> list){
        // Adds to the end of the current list, with the same requirement on setComments.
        comments.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adapter for one comment's picture strip. urls is the same list given to the base class, so
     * click indices match the bound items.
     */
    class PicAdapter extends BaseRecyclerAdapter<String>{

        private List<String> urls;
        public PicAdapter(List<String> data) {
            super(data);
            this.urls = data;
        }

        @Override
        public int getLayoutId(int i) {
            return AppResources.LayoutRes2.comment_detail_pic_item;
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View itemView, int viewType, ViewGroup parent) {
            // Every holder shares the single clickListener below, which reads this adapter's urls.
            return new PicViewHolder(itemView, clickListener);
        }

        @Override
        public void bindHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
            PicViewHolder picHolder = (PicViewHolder) holder;
            // Loads the stored URL unchanged for the thumbnail, while the pager receives each URL
            // converted by ApiUrls.toImageUrl.
            ImageLoader.with(context).load(getItems().get(position))
                    .placeholder(AppResources.DrawableIds.defaultimg).into(picHolder.picView);
        }

        /**
         * Holds one thumbnail and forwards its taps, with the tapped URL, to the adapter's
         * listener.
         */
        public class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            private final ImageView picView;
            private RecyclerItemListener clickHandler;

            public PicViewHolder(View view, RecyclerItemListener clickHandler) {
                super(view);
                picView = (ImageView) view.findViewById(AppResources.ViewIds.pic);
                this.clickHandler = clickHandler;
                picView.setOnClickListener(this);
            }

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Forwards only taps on the pic view, and only when a listener is present.
                if(v.getId() == AppResources.ViewIds.pic && clickHandler != null){
                    // getAdapterPosition() is used as the tapped position, both as the index into urls and as the
                    // start index in the pager.
                    clickHandler.onItemClick(v, getAdapterPosition(), urls.get(getAdapterPosition()));
                }
            }
        }

        /**
         * Opens the full-screen pager with every picture of this comment, not just the tapped one.
         */
        private RecyclerItemListener clickListener =
                new RecyclerItemListener() {

                    @Override
                    public void onItemClick(View view, int position, Object item) {
                        // An empty URL list starts nothing.
                        if(!urls.isEmpty()){
                            Intent intent = new Intent();
                            intent.setClass(context, ImagePagerActivity.class);
                            String[] imgs = new String[urls.size()];
                            for(int i = 0; i < urls.size(); i++){
                                imgs[i] = ApiUrls.toImageUrl(urls.get(i));
                            }
                            intent.putExtra("image_urls", imgs);
                            // The pager starts at the tapped index. For a three-picture comment,
                            // tapping the second passes index 1 with all three converted URLs.
                            intent.putExtra("image_index", position);
                            context.startActivity(intent);
                        }
                    }
                };
    }

    /**
     * Caches a row's views in its tag, so getView skips findViewById on recycled rows.
     */
    static class ViewHolder{
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        RecyclerView picList;
        View divider;
    }

    private void openContact(String empCode) {
        // An empty code, as returned for an employee that was not found, opens nothing. Otherwise
        // the code goes to ContactInfoActivity under im_contact_id.
        if (!TextUtils.isEmpty(empCode)) {
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("im_contact_id", empCode);
            context.startActivity(intent);
        }
    }
}
