/*
 * Shows ProjectEntity rows with the name, the manager and member count, the description, an
 * optional creation date and a background that marks pinned projects. The manager and members are
 * resolved by user code through EntMemberManager each time a row is bound. setProjects only swaps
 * the list, while setProjectsWithTimeFlag also sets whether dates show and refreshes. addProjects
 * appends to the current list, which must already be set.
 */
package com.talnodex.work.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyProjectAdapter extends BaseAdapter {

    private List<ProjectEntity> projects;
    private LayoutInflater inflater;
    /**
     * Dates stay hidden until setProjectsWithTimeFlag passes false.
     */
    private boolean hideTime = true;

    @Override
    public Object getItem(int position) {
        return getProjectAt(position);
    }

    public MyProjectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return projects != null ? projects.size() : 0;
    }

    public ProjectEntity getProjectAt(int position) {
        return projects != null ? projects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyProjectViewHolder viewHolder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.my_project_adapter_item, null);
            viewHolder = new MyProjectViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.project_name);
            viewHolder.managerView = (TextView) convertView.findViewById(R.id.project_manager);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.project_description);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.createon_time);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MyProjectViewHolder) convertView.getTag();
        }

        ProjectEntity projectEntity = projects.get(position);

        viewHolder.nameView.setText(projectEntity.getProjectName());

        // Stays "" when the manager's user code matches no member, so the line then starts with "
        // | ".
        String manager = "";
        String userCode =  projectEntity.getProjectManager();
        IMFriend iMFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE,userCode );
        if (iMFriend != null) {
            manager = iMFriend.getName();
        }
        // Counts only the listed codes EntMemberManager knows: "u1,u2,u3" with u2 unknown gives 2,
        // and a null or empty list gives 0.
        int count = 0;

        if (!TextUtils.isEmpty(projectEntity.getEmployeeList())) {
            String[] split = projectEntity.getEmployeeList().split(",");
            for (String loginId : split) {
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, loginId);

                if (friend != null) {
                    count++;
                }
            }
        }
        // With a count of 2 this reads 等2 followed by R.string.ren, and the line below joins it to
        // the manager name with " | ".
        String peopleNum =  "等" + count + StringResources.getString(R.string.ren);

        viewHolder.managerView.setText(manager + " | " + peopleNum);

        viewHolder.descView.setText(projectEntity.getProjectDesc());
        if (hideTime) {
            // Cleared rather than left alone, so a recycled row shows no date from its earlier
            // project.
            viewHolder.timeView.setText("");
        } else {
            long timeMills = projectEntity.getCreatedOn();
            viewHolder.timeView.setText(formatDate(timeMills));
        }

        // isTop 1 picks the pinned background and any other value the normal one; setting it on
        // every bind keeps recycled rows from keeping the wrong one.
        if (projects.get(position).getIsTop() == 1) {
            convertView.setBackgroundResource(R.drawable.im_contact_item_ahead_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.im_sec_item_bg);
        }

        return convertView;
    }

    public void setProjects(List<ProjectEntity> data) {
       // No refresh here; callers call notifyDataSetChanged themselves or use
       // setProjectsWithTimeFlag.
       projects = data;
    }

    public void addProjects(List<ProjectEntity> data) {
        projects.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setProjectsWithTimeFlag(List<ProjectEntity> data, boolean hideTime) {
        this.hideTime = hideTime;
        setProjects(data );
        notifyDataSetChanged();
    }

    /**
     * Formats milliseconds since the epoch with the pattern yyyy.MM.dd, month and day zero-padded,
     * in the device's default time zone.
     */
    private String formatDate(long  timeMills) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

        Date date = new Date(timeMills);

        String time = formater.format(date);

        return time;
    }
}
