/*
 * Lists notice attachments in a ListView on the preview screen, each row showing a type icon and
 * the file name. getView inflates a row only when no recycled view is given, and caches the row's
 * icon and label in a PreviewAttachmentViewHolder stored as its tag, so recycled rows skip the
 * view lookups. iconForFile picks the icon from the name's extension.
 */
package com.talnodex.userdefined.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.userdefined.notice.model.FileAttachment;
import com.talnodex.waiqin.R;

import java.util.List;

class PreviewAttachmentAdapter extends BaseAdapter {
    List<FileAttachment> attachments;
    final NoticePreviewActivity activity;
    private View.OnClickListener removeListener = new RemoveClickListener(this);

    public PreviewAttachmentAdapter(NoticePreviewActivity activity, List attachments) {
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreviewAttachmentViewHolder holder;
        // A null convertView means the ListView has no row to recycle, so one is inflated and its
        // holder attached with setTag; a recycled row must carry that tag or the cast below fails.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_notice_attachment_preview, null);
            holder = new PreviewAttachmentViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_label);
            holder.label = (TextView) convertView.findViewById(R.id.text_label);
            convertView.setTag(holder);
        } else {
            holder = (PreviewAttachmentViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(iconForFile(attachments.get(position).getName()));
        holder.label.setText(attachments.get(position).getName());
        return convertView;
    }

    /**
     * Matching is by case-sensitive suffix in a fixed order. For example, "budget.xlsx" gives
     * work_excel and "clip.mp4" gives work_video, while "REPORT.PDF" and "notes.txt" both fall
     * through to work_default.
     */
    private int iconForFile(String filename) {
        int res = R.drawable.work_zip;
        if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
            res = R.drawable.work_excel;
        } else if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
            res = R.drawable.work_word;
        } else if (filename.endsWith(".pdf")) {
            res = R.drawable.work_pdf;
        } else if (filename.endsWith(".ppt") || filename.endsWith("pptx")) {
            res = R.drawable.work_ppt;
        } else if (filename.endsWith(".rar") || filename.endsWith(".zip") || filename.endsWith(".z7")) {
            res = R.drawable.work_zip;
        } else if (filename.endsWith(".mp3")) {
            res = R.drawable.work_mp3;
        } else if (filename.endsWith(".mp4")) {
            res = R.drawable.work_video;
        } else {
            res = R.drawable.work_default;
        }
        return res;
    }
}
