/*
 * Feeds a list of IMGroup entries to a list view and adds one trailing footer row that shows the
 * total group count. getCount, getGroup and getView share the rule that the last position is this
 * footer: getGroup returns null for it, and getView hides the group container there and shows the
 * total text instead. Each group row shows a head image, a display name, the member count, a type
 * badge and, when the layout has a time view, the time of the conversation's last message. Rows
 * are recycled through a GroupItemHolder stored as the view tag.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.config.AppConstants;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.utils.TimeFormatUtil;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;
import com.talnodex.widget.groupview.IMGroupHeadView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupSelectAdapter extends BaseAdapter {

	private List<IMGroup> groups;
	private Context context;
	private boolean useAltLayout;

	public GroupSelectAdapter(Context context) {
		this.context = context;
		this.groups = new ArrayList<IMGroup>();
	}

	/**
	 * Replaces the list by reference and does not call notifyDataSetChanged, so the caller must
	 * refresh the list.
	 */
	public void setGroups(List<IMGroup> groups) {
		this.groups = groups;
	}

	/**
	 * Only views inflated after this call use the chosen layout, because recycled views keep the
	 * layout they were inflated with.
	 */
	public void setUseAltLayout(boolean altLayout) {
		useAltLayout = altLayout;
	}

	@Override
	public int getCount() {
		// An empty list gives no rows at all, not even the footer; otherwise the count is
		// groups.size() + 1, e.g. 3 groups give 4 rows with position 3 as the footer.
		return groups.size() == 0 ? 0 : groups.size() + 1;
	}

	public IMGroup getGroup(int position) {
		// Returns null for the footer position; every other position indexes straight into groups.
		return position == getCount() - 1 ? null : groups.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		GroupItemHolder holder;
		// Inflation and findViewById happen only for new views; recycled views reuse the holder
		// kept in their tag.
		if (v == null) {
			holder = new GroupItemHolder(this);
			if (!useAltLayout) {
				v = LayoutInflater.from(context)
						.inflate(R.layout.item_select_group, parent, false);
			} else {
				v = LayoutInflater.from(context)
						.inflate(R.layout.item_select_group2, parent, false);
			}
			holder.container = v.findViewById(R.id.ll);
			holder.headView = (IMGroupHeadView) v.findViewById(R.id.select_group_icon);
			holder.nameView = (TextView) v.findViewById(R.id.select_group_name);
			holder.businessIcon = (ImageView) v.findViewById(R.id.iv_business);
			holder.countView = (TextView) v.findViewById(R.id.number);
			holder.divider = v.findViewById(R.id.line);
			holder.timeView = (TextView) v.findViewById(R.id.tv_time);
			holder.bottomLine = v.findViewById(R.id.line_bottom);
			holder.totalView = (TextView) v.findViewById(R.id.total_groups);

			v.setTag(holder);
		} else {
			holder = (GroupItemHolder) v.getTag();
		}

		// Each branch sets every visibility it touches, so a recycled footer view can become a
		// group row and the reverse.
		if (position != getCount() - 1) {
			holder.container.setVisibility(View.VISIBLE);

			// The divider is hidden under the last group row, the one just above the footer; e.g.
			// with 3 groups, position 2 has no divider.
			holder.divider
					.setVisibility(position == getCount() - 2 ? View.GONE
							: View.VISIBLE);

			IMGroup group = getGroup(position);
			String gid = group.getImGroupId();
			holder.headView.setGroupImage(group.getImGroupId());
			// A group whose name equals the generic group-chat title shows its default name; other
			// names are trimmed.
			holder.nameView.setText(group.getGroupName().equals(
					AppConstants.qunliaoTitle) ? group.getDefaultName() : group
					.getGroupName().trim());
			holder.countView.setText(group.getMemberList().size() + StringResources.getString(R.string.ren));

			// Badge priority: the two ImTools checks win over type 4, and type 4 wins over type 3;
			// any other group hides the badge.
			if (ImTools.isTypeOneGroup(group.getImGroupId()) || ImTools.isTypeTwoGroup(group.getImGroupId())) {
				// 业务群标志
				holder.businessIcon.setVisibility(View.VISIBLE);
				holder.businessIcon.setImageResource(R.drawable.im_label_business);
			} else if (group.getType() == 4) {
				// 项目群标志
				holder.businessIcon.setVisibility(View.VISIBLE);
				holder.businessIcon.setImageResource(R.drawable.communicate_label_project);
			} else if (group.getType() == 3) {
				// vip群的标志
				holder.businessIcon.setVisibility(View.VISIBLE);
				holder.businessIcon.setImageResource(R.drawable.default_vip);
			} else {
				// 普通群隐藏标志
				holder.businessIcon.setVisibility(View.GONE);
			}

			// Chat time
			if (holder.timeView != null) {
				EMConversation conv = EMClient.getInstance().chatManager().getConversation(gid);
				EMMessage lastMessage = null;
				if (conv != null) {
					lastMessage = conv.getLastMessage();
				}
				// A missing conversation or last message leaves the time blank, which also clears
				// text left over from a recycled row.
				if (lastMessage == null) {
					holder.timeView.setText("");
				} else {
					Date date = new Date(lastMessage.getMsgTime());
					holder.timeView.setText(TimeFormatUtil.formatTime(date, context));
				}
			}

			holder.bottomLine.setVisibility(View.GONE);
			holder.totalView.setVisibility(View.GONE);
		} else {
			holder.container.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.totalView.setVisibility(View.VISIBLE);
			// The footer text is the group count followed by a localized suffix, e.g. 3 groups
			// give "3" plus that suffix.
			holder.totalView.setText(groups.size() + StringResources.getString(R.string.gequnliao));
		}

		return v;
	}

}
