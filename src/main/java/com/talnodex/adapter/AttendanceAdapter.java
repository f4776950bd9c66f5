/*
 * Turns a list of Attendance records into list rows. Each row shows the check time, a sign-in or
 * sign-out badge and icon, an optional photo, and an optional place name and address. Callers
 * replace the backing list with setAttendances. The adapter never calls notifyDataSetChanged
 * itself, so the caller must do that for the list to redraw. getView reuses row views through an
 * AttendanceViewHolder kept as each view's tag.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.dao.Attendance;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private List<Attendance> attendances;

    public AttendanceAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
        attendances = new ArrayList<Attendance>();
    }

    /**
     * Stores the given list by reference, with no copy. It must not be null, because getCount
     * calls size on it.
     */
    public void setAttendances(List<Attendance> attendancess)
    {
        this.attendances = attendancess;
    }

    @Override
    public int getCount()
    {
        return attendances.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getAttendance(position);
    }

    public Attendance getAttendance(int position)
    {
        return attendances.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AttendanceViewHolder holder = null;
        // Only a freshly inflated row looks up its child views; a recycled row gets them back from
        // its tag. So every view state set below must be set again for each position.
        if (convertView == null)
        {
            holder = new AttendanceViewHolder(this);
            convertView = inflater.inflate(R.layout.adapter_attendance_item, parent, false);
            // The holder's field names do not follow the view ids: nameView is bound to tv_time,
            // avatarView to iv_flag, timeView to tv_address and badgeView to tv_Lable.
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_attendance_image);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_flag);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.badgeView = (TextView) convertView.findViewById(R.id.tv_Lable);
            convertView.setTag(holder);
        } else
        {
            holder = (AttendanceViewHolder) convertView.getTag();
        }

        Attendance attendance = attendances.get(position);

        // The check time goes to DateFormatHelper.formatMillisString with the pattern HH:mm:ss, so
        // the row shows only hours, minutes and seconds.
        holder.nameView.setText(DateFormatHelper.formatMillisString(attendance.getCheck_time(), "HH:mm:ss"));
        // Type 0 gets the qiandao text and the sign-in icon. Any other type value falls to the
        // qiantui text and the sign-out icon.
        if (attendance.getType() == 0) {
            holder.badgeView.setText(StringResources.getString(R.string.qiandao));
            holder.avatarView.setImageResource(R.drawable.attendance_signin);
        } else {
            holder.badgeView.setText(StringResources.getString(R.string.qiantui));
            holder.avatarView.setImageResource(R.drawable.attendance_signout);
        }


        if (TextUtils.isEmpty(attendance.getPhoto_path())){
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            SOSApplication.getGlobalImageLoader().displayImage("file:///" + attendance.getPhoto_path(), holder.iconView);
        }

        // Each optional text view is hidden when its value is empty and made visible again when
        // present, because a recycled row may still carry the visibility of an earlier item.
        if (!TextUtils.isEmpty(attendance.getPoi_name())){
            holder.contentView.setText(attendance.getPoi_name());
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(attendance.getAddress())){
            holder.timeView.setText(attendance.getAddress());
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
