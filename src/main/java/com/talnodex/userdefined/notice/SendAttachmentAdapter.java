package com.talnodex.userdefined.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.userdefined.notice.model.FileAttachment;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * List adapter for the attachments of a notice being written; each row can be deleted.
 */
class SendAttachmentAdapter extends BaseAdapter {

    /**
     * Shared with the delete listener, which removes entries from this same list.
     */
    List<FileAttachment> attachments;
    // 删除点击监听器
    private View.OnClickListener deleteListener = new AttachmentDeleteClickListener(this);
    final SendNoticeActivity activity;

    public SendAttachmentAdapter(SendNoticeActivity activity, List attachments) {
        super();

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
        // Every row reports id 0, so row ids carry no meaning here.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SendAttachmentViewHolder holder = null;
        // 创建convertView
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_notice_attachment, null);
            holder = new SendAttachmentViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_label);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_label);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.del);
            // 添加点击监听器
            holder.deleteView.setOnClickListener(deleteListener);
            convertView.setTag(holder);
        } else {
            holder = (SendAttachmentViewHolder) convertView.getTag();
        }
        // 设置图标
        holder.iconView.setImageResource(getIconResource(attachments.get(position).getName()));
        // 设置文件名称
        holder.nameView.setText(attachments.get(position).getName());
        // 设置删除view的position
        holder.deleteView.setTag(position);
        return convertView;
    }

    /**
     * Chooses an icon from the file name's ending; the checks are case-sensitive, so ".PDF" gets
     * the default icon.
     */
    private int getIconResource(String filename){
        int iconRes = R.drawable.work_zip;
        if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
            // excel文件
            iconRes = R.drawable.work_excel;
        } else if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
            // word文件
            iconRes = R.drawable.work_word;
        } else if (filename.endsWith(".pdf")) {
            // pdf文件
            iconRes = R.drawable.work_pdf;
        } else if (filename.endsWith(".ppt") || filename.endsWith("pptx")) {
            // ppt文件
            iconRes = R.drawable.work_ppt;
        } else if (filename.endsWith(".rar") || filename.endsWith(".zip") || filename.endsWith(".z7")) {
            // zip文件
            iconRes = R.drawable.work_zip;
        } else if (filename.endsWith(".mp3")) {
            // mp3文件
            iconRes = R.drawable.work_mp3;
        } else if (filename.endsWith(".mp4")) {
            // mp4文件
            iconRes = R.drawable.work_video;
        } else {
            // 其他类型文件
            iconRes = R.drawable.work_default;
        }
        return iconRes;
    }
}
