/*
 * Lists a notice's file attachments, one row per EMNormalFileMessageBody, each with a file-type
 * icon and the local file's name. Each row is inflated once and then reused through a
 * DetailAttachmentViewHolder kept in the row's tag. All rows share one AttachmentDeleteListener,
 * which removes entries from this adapter's attachments list directly, so that list is the only
 * source of rows.
 */
package com.talnodex.userdefined.notice;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMNormalFileMessageBody;

import java.io.File;
import java.util.List;

class DetailAttachmentAdapter extends BaseAdapter {
    final NoticeDetailActivity activity;
    /**
     * Stored as passed in, so removals made by AttachmentDeleteListener also change the caller's
     * list.
     */
    List<EMNormalFileMessageBody> attachments;
    /**
     * One listener serves every row; it tells rows apart by the position stored in each delete
     * button's tag.
     */
    private View.OnClickListener deleteListener = new AttachmentDeleteListener(this);

    public DetailAttachmentAdapter(NoticeDetailActivity activity, List attachments) {
        this.activity = activity;
        this.attachments = attachments;
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DetailAttachmentViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row already carries its
        // holder in its tag.
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.item_notice_attachment, null);
            holder = new DetailAttachmentViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_label);
            holder.label = (TextView) convertView.findViewById(R.id.text_label);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.del);
            holder.deleteButton.setOnClickListener(deleteListener);
            // The delete button starts hidden on every new row, and nothing in this adapter makes
            // it visible.
            holder.deleteButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (DetailAttachmentViewHolder) convertView.getTag();
        }
        // This is set on every bind, not only at creation, because a recycled button would
        // otherwise keep the position of the row it showed before.
        holder.deleteButton.setTag(i);
        holder.icon.setImageResource(getFileIconRes(attachments.get(i)));
        // The label is the last path segment of getLocalUrl, while the icon is chosen from
        // getFileName, so the two names can differ.
        File file = new File(attachments.get(i).getLocalUrl());
        holder.label.setText(file.getName());

        return convertView;
    }

    /**
     * Chooses a drawable from the ending of the lower-cased file name. For example, "Report.XLSX"
     * becomes "report.xlsx" and maps to work_excel. An empty name, or an ending with no match such
     * as ".txt", keeps work_default.
     */
    private int getFileIconRes(EMNormalFileMessageBody attachment) {

        int icon = R.drawable.work_default;
        if (!TextUtils.isEmpty(attachment.getFileName())) {
            String fileName = attachment.getFileName().toLowerCase();
            if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                icon = R.drawable.work_excel;
            } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                icon = R.drawable.work_word;
            } else if (fileName.endsWith(".pdf")) {
                icon = R.drawable.work_pdf;
            } else if (fileName.endsWith(".ppt") || fileName.endsWith("pptx")) {
                icon = R.drawable.work_ppt;
            } else if (fileName.endsWith(".rar") || fileName.endsWith(".zip")) {
                icon = R.drawable.work_zip;
            } else if (fileName.endsWith(".7z")) {
                icon = R.drawable.work_zip;
            } else if (fileName.endsWith(".mp3")) {
                icon = R.drawable.work_mp3;
            } else if (fileName.endsWith(".mp4")) {
                icon = R.drawable.work_video;
            }
        }
        return icon;
    }
}
