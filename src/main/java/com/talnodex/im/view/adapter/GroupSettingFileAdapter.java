/*
 * Grid adapter that lists a group's shared images, files and link messages under sticky date
 * headers. Each MessageSection supplies a message, a section id and a time label. getHeaderId
 * groups cells by section id, and getHeaderView shows the time label. getView sizes every cell as
 * a square, a quarter of the grid width after padding and spacing. It then shows a picture, a file
 * name with an icon, or a link label, depending on the message type.
 */
package com.talnodex.im.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.message.MessageSection;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.log.Logger;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GroupSettingFileAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MessageSection> items;
    private DisplayImageOptions imageOptions;
    /**
     * Full grid width in pixels; getView derives the cell size from it on every call.
     */
    private int gridWidth;

    public GroupSettingFileAdapter(Context _context, List<MessageSection> _items, int _gridWidth) {
        context = _context;
        items = _items;
        gridWidth = _gridWidth;
        inflater = LayoutInflater.from(context);
        // Built once and shared by every image cell.
        imageOptions = ImageOptions.create(0);
    }


    @Override
    public int getCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getSectionItem(position);
    }

    public MessageSection getSectionItem(int position) {
        // Returns null when there is no list; an out-of-range position still throws from
        // items.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // Cells that return the same id sit under one sticky header.
        return items.get(position).getSection();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupFileItemHolder holder;
        if (convertView == null) {
            holder = new GroupFileItemHolder();
            convertView = inflater.inflate(R.layout.group_setting_file_item, parent, false);
            holder.linkIcon = (ImageView) convertView.findViewById(R.id.img_link);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.fileIcon = (ImageView) convertView.findViewById(R.id.img_file);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.img_picture);
            convertView.setTag(holder);
        } else {
            // Recycled cells already carry their holder, so the lookups above run once per
            // inflated cell.
            holder = (GroupFileItemHolder) convertView.getTag();
        }
        // Looked up on each call rather than cached in the holder. The resize below runs every
        // time, so recycled cells also take the current gridWidth.
        RelativeLayout fileLayout = (RelativeLayout) convertView.findViewById(R.id.file_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fileLayout.getLayoutParams();
        int gridViewPaddingLeftOrRight = DateFormatHelper.dpToPx(context, 4);
        int horizontalSpacing = DateFormatHelper.dpToPx(context, 3);
        // Four columns with three gaps between them. If dpToPx gives padding 12 and spacing 9 with
        // gridWidth 1080, the cell is (1080 - 24 - 27) / 4 = 257 px, and integer division drops
        // the remainder.
        int contentWidthOrHeight = (gridWidth - gridViewPaddingLeftOrRight * 2 - horizontalSpacing * 3) / 4;
        Logger.verbose("GroupSettingFileAdapter", "gridViewPaddingLeftOrRight = " + gridViewPaddingLeftOrRight
                + "; horizontalSpacing = " + horizontalSpacing + "; contentWidthOrHeight = " + contentWidthOrHeight);
        params.width = contentWidthOrHeight;
        // Height equals width, so every cell is square.
        params.height = contentWidthOrHeight;
        fileLayout.setLayoutParams(params);
        EMMessage message = items.get(position).getMessage();
        // Each branch sets all four views because a recycled cell may have shown another type.
        if (message.getType() == EMMessage.Type.IMAGE) {
            holder.linkIcon.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.fileIcon.setVisibility(View.GONE);
            holder.pictureView.setVisibility(View.VISIBLE);
            // Local file if present, else the remote URL; see getImageUrl.
            String imgUrl = getImageUrl(message);
            SOSApplication.getInstance().getImageLoader().displayImage(imgUrl, holder.pictureView, imageOptions);
        } else if (message.getType() == EMMessage.Type.FILE) {
            Logger.verbose("GroupSettingFileAdapter", "is file message");
            // The cast relies on FILE messages carrying an EMFileMessageBody.
            EMFileMessageBody fileBody = (EMFileMessageBody) message.getBody();
            holder.linkIcon.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.fileIcon.setVisibility(View.VISIBLE);
            holder.pictureView.setVisibility(View.GONE);
            holder.nameView.setText(fileBody.getFileName());
        } else {
            // A message that is neither image nor file nor link changes no view here.
            if (MessageUtils.hasLinkAttribute(message)) {
                Logger.verbose("GroupSettingFileAdapter", "is link message");
                holder.linkIcon.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.fileIcon.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.GONE);
                // The label is a fixed string resource, not the link's own text.
                holder.nameView.setText(StringResources.getString(R.string.hongquanyingxiaoxiazailianjie));
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupFileHeaderHolder holder;
        if (convertView == null) {
            holder = new GroupFileHeaderHolder();
            convertView = inflater.inflate(R.layout.group_setting_file_item_header, parent, false);
            holder.headerView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (GroupFileHeaderHolder) convertView.getTag();
        }
        // The header shows the time label of the item at the position the grid passes in.
        holder.headerView.setText(items.get(position).getTime());
        return convertView;
    }

    private String getImageUrl(EMMessage message) {
        String imgUrl = "";
        if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
            String localUrl = imgBody.getLocalUrl();
            if (TextUtils.isEmpty(localUrl)) {
                imgUrl = imgBody.getRemoteUrl();
            } else {
                imgUrl = "file://" + localUrl;
            }
        }
        return imgUrl;
    }
}
