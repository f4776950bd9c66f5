/*
 * Searches the locally held customer contacts by contact name, its pinyin form, or customer name,
 * and highlights the matched text in red. loadSearchResults fills the results list and returns
 * only a marker map telling the base search screen whether anything matched; showSearchResults
 * then notifies the adapter. When a contact opened from the list comes back, its stored copy is
 * replaced and the last keyword is searched again.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;

import com.talnodex.db.entity.Contact;
import com.talnodex.db.repo.CustomerContactsRepository;
import com.talnodex.entity.ListItem;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomContartSearchActivity extends AbstractSearchActivity {

    private ContartSearchAdapter resultAdapter;
    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();
    /**
     * Holds the matches from the latest search and is rebuilt from scratch by each
     * loadSearchResults call.
     */
    ArrayList<ListItem> results = new ArrayList<>();

    CustomerContactsRepository contactDao;
    /**
     * Starts empty here; each search runs over whatever this list holds.
     */
    List<Contact> contacts;

    /**
     * The last searched keyword, kept so onActivityResult can rerun the same search.
     */
    String keyword;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CustomContartSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultListView.setOnItemClickListener(new ContartSearchItemClickListener(this));

        contactDao = new CustomerContactsRepository();
        contacts = new ArrayList<>();

        new ContartSearchTask(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Contact contact = CustomContactDetailActivity.getContactResult(requestCode, resultCode, data);
            // The position is found with List.indexOf, that is by equals; a null or unmatched
            // contact gives -1 and nothing changes.
            int position = contacts.indexOf(contact);
            if (position >= 0) {
                contacts.set(position, contact);
                HashMap<String, List<Map<String, String>>> map = loadSearchResults(keyword);
                showSearchResults(map);
            }
        }
    }

    @Override
    protected List<String> getHistoryItems() {
        return new ArrayList<>();
    }

    @Override
    protected void clearHistory() {

    }

    /**
     * Matches the keyword against the raw name or its pinyin form; an empty name never matches.
     */
    private boolean matchName(String name, String keyword) {
        boolean contains = false;
        if (!TextUtils.isEmpty(name)) {
            String pinyin = pinyinHelper.toPinyin(name);
            // With an empty keyword, contains is true, so every non-empty name matches.
            contains = name.contains(keyword) || pinyin.contains(keyword);
        }
        return contains;
    }

    private boolean containsText(String text, String keyword) {
        return !TextUtils.isEmpty(text) && text.contains(keyword);
    }

    @Override
    protected HashMap<String, List<Map<String, String>>> loadSearchResults(String keyword) {
        this.keyword = keyword;
        results.clear();
        for (Contact contact : contacts) {
            String name = contact.getName();
            String customName = contact.getCustomerName();
            ListItem item = null;
            if (matchName(name, keyword)) {
                item = new ListItem(1, name);
                // A highlight is added only when the raw name contains the keyword, so a
                // pinyin-only match gets no span. For example, name abcde with keyword cd gives
                // start 2 and a red span from 2 to 4.
                if (name.contains(keyword)) {
                    SpannableString sp = new SpannableString(name);
                    int start = name.indexOf(keyword);
                    sp.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item.setSpName(sp);
                }
                item.setDesc(customName);
            } else if (containsText(customName, keyword)) {
                item = new ListItem(1, name);
                SpannableString sp = new SpannableString(customName);
                int start = customName.indexOf(keyword);
                sp.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setSpDesc(sp);
                item.setDesc(customName);
            }
            if (item != null) {
                item.setData(contact);
                results.add(item);
            }
        }

        // The map carries no row data: it is null when nothing matched, otherwise it holds one key
        // with a single empty map, signalling a non-empty result.
        HashMap<String, List<Map<String, String>>> data = null;
        if (results != null && results.size() > 0) {
            data = new HashMap<>();
            List<Map<String, String>> mapList = new ArrayList<>();
            Map<String, String> itemMap = new HashMap<>();
            mapList.add(itemMap);
            data.put("isValid", mapList);
        }
        return data;
    }

    @Override
    protected void showSearchResults(HashMap<String, List<Map<String, String>>> data) {
        // The map is ignored; the adapter is simply refreshed after results has changed.
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is kept in a field so showSearchResults can notify it.
        resultAdapter = new ContartSearchAdapter(this);
        return resultAdapter;
    }

    @Override
    protected int getDefaultImageRes() {
        return R.drawable.search_default_contact;
    }

    @Override
    protected String getSearchHint() {
        return getString(R.string.search_customer_contart);
    }

}
