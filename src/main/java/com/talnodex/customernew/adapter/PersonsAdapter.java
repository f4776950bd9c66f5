/*
 * BaseAdapter for the people attached to a customer, where each CustomerEmployee's type decides
 * how its cell looks and acts. Type 0 shows a drawable and triggers onRefresh, and type 1 shows a
 * drawable and triggers onDismiss. Any other type loads the avatar by URL, shows the name and
 * reports onTabSelected. The delete icon reports onPageChanged. Every tap goes to the single
 * CustomerPagerCallback held in the package-private listener field, which the click listener
 * classes read when the tap happens.
 */
package com.talnodex.customernew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.entity.CustomerEmployee;
import com.talnodex.customernew.fragment.CustomerPagerCallback;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;

import java.util.List;

public class PersonsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setPersons is called; getCount then reports 0, so no cells are requested.
     */
    private List<CustomerEmployee> persons;
    /**
     * Starts false; it controls delete-icon visibility only for regular person cells.
     */
    private boolean editable = false;
    /**
     * Package-private so the click listener classes can read it at tap time; while it is null,
     * taps are ignored.
     */
    CustomerPagerCallback listener;

    public PersonsAdapter(Context context) {
        this.context = context;
    }

    public void setListener(CustomerPagerCallback listener) {
        this.listener = listener;
    }

    public List<CustomerEmployee> getPersons() {
        return persons;
    }

    public void setPersons(List<CustomerEmployee> persons) {
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position) {
        return getPerson(position);
    }

    public CustomerEmployee getPerson(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonItemHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new PersonItemHolder(this);
            view = View.inflate(context, R.layout.cus_ref_persons_item, null);
            holder.headerView = (ImageView) view.findViewById(R.id.persons_header);
            holder.nameText = (TextView) view
                    .findViewById(R.id.persons_name);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        } else {
            holder = (PersonItemHolder) view.getTag();
        }
        if (editable) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a recycled cell reports its current
        // position rather than an old one.
        holder.deleteIcon.setOnClickListener(new PersonDeleteClickListener(this,position));
        CustomerEmployee person = persons.get(position);
        // 新增联系人
        if (person.getType() == 0) {
            // For types 0 and 1, the head URL holds a drawable resource id as decimal text;
            // non-numeric text makes Integer.parseInt throw. Action cells hide the delete icon
            // whatever editable says, and they keep the name INVISIBLE so the cell keeps its size.
            holder.deleteIcon.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.headerView.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(person.getHeadUrl())));
            holder.headerView.setOnClickListener(new AddPersonClickListener(this));
        }
        // 选择联系人
        else if (person.getType() == 1) {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.headerView.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(person.getHeadUrl())));
            holder.headerView.setOnClickListener(new ChoosePersonClickListener(this));
        }
        // 联系人
        else {
            // The name is made visible again because a recycled cell may come from an action cell
            // that hid it.
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(person.getName());
            // The avatar is loaded through the shared global image loader, with options built from
            // a 48dp size in pixels and the chat head icon for the person's login id.
            SOSApplication.getGlobalImageLoader().displayImage(
                    ApiConfig.resolveUrl(person.getHeadUrl()), holder.headerView,
                    ImageOptions.create(DensityUtil2.dpToPx(context, 48.0F),
                            ImTools.getChatHeadIcon(person.getLoginId())));
            holder.headerView.setOnClickListener(new PersonClickListener(this, position));
        }

        return view;
    }
}
