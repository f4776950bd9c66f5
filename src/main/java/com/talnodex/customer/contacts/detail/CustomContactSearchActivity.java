/*
 * Searches customer contacts by keyword, lists the matches, and opens a contact's detail screen
 * when a row is tapped. loadSearchResults asks CustomerDataSource2 for the first page of up to 30
 * contacts sorted by name. Inside the success callback it rebuilds the shared results list,
 * keeping each contact whose name, name pinyin, description or phone contains the keyword. The
 * adapter and the click listener both read that same list, and showSearchResults only tells the
 * adapter to redraw from it. The last keyword is kept so the search can be rerun when a started
 * screen returns data.
 */
package com.talnodex.customer.contacts.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.AbstractSearchActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.ContactEntity;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.customer.data.source.local.CustomerLocalDataSource;
import com.talnodex.customer.data.source.remote.CustomerRemoteDataSource;
import com.talnodex.entity.SearchResultItem;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomContactSearchActivity extends AbstractSearchActivity {

    private ContactSearchAdapter adapter;
    /**
     * Shared by three parts: the data callback clears and refills it, the adapter reads rows from
     * it, and the click listener maps row ids to entries in it.
     */
    private ArrayList<SearchResultItem> results = new ArrayList<SearchResultItem>();
    private PinyinHelper pinyinConverter = PinyinHelper.getInstance();
    private Activity hostActivity;
    /**
     * Last query passed to loadSearchResults, reused by onActivityResult. It is null if no search
     * has run yet.
     */
    private String keyword;

    private CustomerDataSource2 dataSource;

    public static void start(Activity host) {
        host.startActivity(new Intent(host, CustomContactSearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;

        // Combines a remote source and a local source. Which one answers queryContactByPage is
        // decided inside CustomerDataSource2.
        dataSource = new CustomerDataSource2(new CustomerRemoteDataSource(), new CustomerLocalDataSource(SOSApplication.getAppContext()));

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The adapter's getItemId returns the row position, so id is an index into
                // results. An id of -1, or any id outside the list, is ignored instead of causing
                // a failure.
                if (id == -1) {
                    return;
                }
                int index = (int) id;
                if (index < 0 || null == results || index >= results.size()) {
                    return;
                }
                SearchResultItem item = results.get(index);
                Object itemData = item.getData();
                // Only rows whose attached data is a ContactEntity open the detail screen, which
                // is passed 0 and the contact id.
                if (itemData != null && itemData instanceof ContactEntity) {
                    ContactEntity entity = (ContactEntity) itemData;
                    CustomerContactDetailActivity.start(hostActivity, 0, entity.getId());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started screen returns any data, the last search is rerun with the saved keyword.
        // A null data intent leaves the list as it is.
        if (data != null) {
            showSearchResults(loadSearchResults(keyword));
        }
    }

    @Override
    protected List<String> getHistoryItems() {
        return new ArrayList<String>();
    }

    @Override
    protected void clearHistory() {

    }

    /**
     * True when non-empty text contains the query either as written or in its pinyin form. Empty
     * or null text never matches. For example, a name whose pinyin contains "zhang" matches the
     * query "zhang" even though its characters do not.
     */
    private boolean matchesQuery(String what, String query) {
        boolean matches = false;
        if (!TextUtils.isEmpty(what)) {
            String pinyin = pinyinConverter.toPinyin(what);
            matches = what.contains(query) || pinyin.contains(query);
        }
        return matches;

    }

    /**
     * Plain substring test with no pinyin conversion. Empty or null text gives false.
     */
    private boolean containsKeyword(String what, String query) {
        boolean containsKeyword = false;
        if (!TextUtils.isEmpty(what)) {
            containsKeyword = what.contains(query);
        }
        return containsKeyword;
    }

    @Override
    protected HashMap<String, List<Map<String, String>>> loadSearchResults(String text) {
        // Saves the query for onActivityResult before starting the lookup.
        keyword = text;
        final String query = text;
        // The returned map is filled only inside onSuccess, so what the caller receives depends on
        // whether the data source calls back before queryContactByPage returns.
        final HashMap<String, List<Map<String, String>>> searchResult = new HashMap<String, List<Map<String, String>>>();
        // Requests page 1 with 30 rows, ordered by name ascending. Contacts beyond those first 30
        // are never examined.
        dataSource.queryContactByPage(query, 1, 30, "name", "asc", new ResultCallback<List<ContactEntity>>() {
            @Override
            public void onSuccess(List<ContactEntity> entityList) {
                // Previous rows are dropped only when a new result arrives. On failure the old
                // list stays.
                results.clear();
                for (ContactEntity e : entityList) {
                    SearchResultItem result = null;
                    String name = e.getName();
                    String desc = e.getDescription();
                    String phone = e.getPhone();
                    // The tests run in order: name or its pinyin, then description, then phone.
                    // The first hit decides the row, so each contact yields at most one row.
                    if (matchesQuery(name, query)) {
                        result = new SearchResultItem(1, name);
                        // Only a literal match in the name gets a red span, placed over its first
                        // occurrence. For name "Wang Li" and query "Li", start is 5 and end is 7.
                        // A match found only through pinyin shows the plain name.
                        if (name.contains(query)) {
                            SpannableString ss = new SpannableString(name);
                            int start = name.indexOf(query);
                            ss.setSpan(new ForegroundColorSpan(Color.RED), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            result.setHighlightedName(ss);
                        }
                        result.setDescription(desc);
                    } else if (containsKeyword(desc, query)) {
                        result = new SearchResultItem(1, name);
                        SpannableString ss = new SpannableString(desc);
                        int start = desc.indexOf(query);
                        ss.setSpan(new ForegroundColorSpan(Color.RED), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        result.setHighlightedDescription(ss);
                        result.setDescription(desc);
                    } else if (containsKeyword(phone, query)) {
                        result = new SearchResultItem(1, name);
                        result.setDescription(desc);
                    }
                    if (null != result) {
                        result.setData(e);
                        results.add(result);
                    }
                }
                // The map gets a single empty entry under matches only when at least one row was
                // found. It serves as a found or not-found marker; the rows themselves are held in
                // results.
                if (null != results && results.size() > 0) {
                    List<Map<String, String>> searchList = new ArrayList<Map<String, String>>();
                    searchList.add(new HashMap<String, String>());
                    searchResult.put("matches", searchList);
                }
            }

            @Override
            public void onFailure(int errorType, String errorDesc) {

            }
        });
        return searchResult;
    }

    @Override
    protected void showSearchResults(HashMap<String, List<Map<String, String>>> result) {
        // The map argument is not read; the adapter redraws from results.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Kept in a field because showSearchResults notifies this adapter directly.
        adapter = new ContactSearchAdapter();
        return adapter;
    }

    @Override
    protected int getDefaultImageRes() {
        return AppResources.drawable.search_default_contact;
    }

    @Override
    protected String getSearchHint() {
        return getString(AppResources.string.search_customer_contart);
    }

    private class ContactSearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position, which the item click listener relies on as the index into
            // results.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated and bound only when no recycled view is given. Recycled rows carry
            // their ViewHolder as the tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(CustomContactSearchActivity.this).inflate(AppResources.layout.contact_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SearchResultItem item = results.get(position);
            // A highlighted name takes precedence. Otherwise the plain name is shown, together
            // with the highlighted description if there is one, or else the plain description.
            if (null != item.getHighlightedName()) {
                viewHolder.name.setText(item.getHighlightedName());
                viewHolder.desc.setText(item.getDescription());
            } else {
                viewHolder.name.setText(item.getName());
                if (null != item.getHighlightedDescription()) {
                    viewHolder.desc.setText(item.getHighlightedDescription());
                } else {
                    viewHolder.desc.setText(item.getDescription());
                }
            }
            return convertView;
        }

    }


    protected class ViewHolder {

        @BindView(R.id.contact_head_img)
        ImageView pic;

        @BindView(R.id.contact_name)
        TextView name;

        @BindView(R.id.contact_department)
        TextView desc;

        @BindView(R.id.contact_telephone_img)
        ImageView phone;


        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // Every row hides its photo and phone icon, so only the name and description are
            // shown.
            phone.setVisibility(View.GONE);
            pic.setVisibility(View.GONE);
        }
    }
}
