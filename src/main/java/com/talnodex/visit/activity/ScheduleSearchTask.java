/*
 * Runs a visit-schedule keyword search off the main thread and sorts hits into three lists in a
 * SparseArray keyed 1 (title), 2 (executors) and 4 (description). doInBackground fetches schedules
 * from the schedule manager, fills each one's details, drops duplicates, then sends each remaining
 * visit through buildResultItem. That method tries title, then executor names, then description,
 * and files the item under the first field that matches; a keyword may match the text itself or
 * its pinyin. onPostExecute shows either the result fragment or the empty layout on the host
 * activity, and in both cases posts message 5 to its searchHandler one second later.
 */
package com.talnodex.visit.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.entity.ListItem;
import com.talnodex.fragment.VisitFragment;
import com.talnodex.util.PinyinHelper;
import com.talnodex.visit.schedule2.VisitScheduleManager;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ScheduleSearchTask extends AsyncTask<String, Void, SparseArray> {

    /**
     * host is held strongly and is the activity whose views showResults updates; activityRef is
     * only checked to see whether the activity is still alive.
     */
    final ScheduleSearchActivity host;

    private PinyinHelper pinyin = PinyinHelper.getInstance();

    SparseArray results = new SparseArray<>();

    private WeakReference<ScheduleSearchActivity> activityRef;

    public ScheduleSearchTask(ScheduleSearchActivity host, ScheduleSearchActivity activity) {
        this.host = host;
        activityRef = new WeakReference<>(activity);
        // Keys 1, 2 and 4 must exist before doInBackground runs, because buildResultItem casts
        // results.get(key) and calls add on it without a null check.
        results.put(1, new ArrayList<ListItem>());
        results.put(2, new ArrayList<ListItem>());
        results.put(4, new ArrayList<ListItem>());
    }

    /**
     * Matches when the text holds the keyword literally or in its pinyin form, so a latin keyword
     * can hit Chinese text. Empty or null text never matches. Only a literal match gives a
     * position to highlight, so callers check contains again before adding a span.
     */
    private boolean containsKeyword(String text, String keyword) {
        if (!TextUtils.isEmpty(text)) {
            String pinyinStr = pinyin.toPinyin(text);
            if (text.contains(keyword) || pinyinStr.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private void searchVisits(String keyword) {
        ScheduleSearchActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The first argument is "1" when VisitFragment.visitMode is 0, otherwise "0".
        List<VisitSchedule> allVisitList = VisitScheduleManager.getInstance().searchSchedules(VisitFragment.visitMode == 0 ? "1" : "0", keyword);
        Gson gson = new Gson();
        for (VisitSchedule visitSchedule : allVisitList) {
            // Every schedule is filled from the self or subordinate tables (activity.subType) before matching, sharing one
            // Gson instance.
            VisitScheduleManager.getInstance().fillScheduleDetails(activity.subType, visitSchedule, gson);
        }
        // Cancellation is checked once per visit, so a cancelled task stops adding items partway
        // through. An AsyncTask that is cancelled gets onCancelled rather than onPostExecute.
        for (VisitSchedule visit : removeDuplicates(allVisitList)) {
            if (isCancelled()) {
                break;
            }
            // The item is non-null only when some field matched. setData attaches the schedule to
            // the item, which is already in its result list.
            ListItem item = buildResultItem(keyword, visit.getName2(), visit.getExecutorJsonStr(), visit.getDescribe());
            if (null != item) {
                item.setData(visit);
            }
        }
    }

    /**
     * Walks from the end and removes index i whenever another entry is equal to it by isDuplicate,
     * so of each group of equal schedules only the first survives. For [A, B, A'] with A' equal to
     * A, index 2 is removed because it matches index 0; index 0 then has no twin and stays. The
     * same list is changed and returned; null or empty input is returned as is.
     */
    private List<VisitSchedule> removeDuplicates(List<VisitSchedule> visitScheduleList) {
        if (visitScheduleList != null && visitScheduleList.size() > 0) {
            for (int i = visitScheduleList.size() - 1; i >= 0; i--) {
                boolean repeated = isDuplicate(visitScheduleList, visitScheduleList.get(i), i);
                if (repeated) {
                    // 有重复
                    visitScheduleList.remove(i);
                }
            }
        }
        return visitScheduleList;
    }

    /**
     * Compares by name, description, executor JSON string, start time and end time against every
     * index except position. equals is called on visitSchedule's strings, so its name, description
     * and executor string must not be null.
     */
    private boolean isDuplicate(List<VisitSchedule> visitScheduleList, VisitSchedule visitSchedule, int position) {
        for (int i = visitScheduleList.size() - 1; i >= 0; i--) {
            if (position != i) {
                VisitSchedule visit = visitScheduleList.get(i);
                String firComName = visit.getName2();
                String seComName = visitSchedule.getName2();
                String firDescribe = visit.getDescribe();
                String seDescribe = visitSchedule.getDescribe();
                String firExecutorListJson = visit.getExecutorJsonStr();
                String seExecutorListJson = visitSchedule.getExecutorJsonStr();
                long firTimeStart = visit.getStartTime();
                long seTimeStart = visitSchedule.getStartTime();
                long firTimeEnd = visit.getEndTime();
                long seTimeEnd = visitSchedule.getEndTime();

                if (seComName.equals(firComName)
                        && seDescribe.equals(firDescribe)
                        && seExecutorListJson.equals(firExecutorListJson)
                        && seTimeStart == firTimeStart
                        && seTimeEnd == firTimeEnd) {
                    // 拜访名称、拜访描述、执行人、时间都相等
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries three fields in order and files at most one item per visit. A match in firName goes
     * under key 1. Otherwise the full executor list built from the JSON in String goes under key
     * 2. Otherwise the description in City goes under key 4. Every item has type 1 and firName as
     * its name. Returns the added item, or null when nothing matched.
     */
    private ListItem buildResultItem(String keyword, final String firName, String String, String City) {
        ListItem item = null;
        if (containsKeyword(firName, keyword)) {//保存拜访标题结果
            ArrayList<ListItem> scheduleItems = (ArrayList<ListItem>) results.get(1);
            item = new ListItem(1, firName);
            // The red span is set only for a literal match; a pinyin-only match keeps the plain
            // name.
            if (firName.contains(keyword)) {
                SpannableString spanString = new SpannableString(firName);
                int startIndex = firName.indexOf(keyword);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        Color.RED);
                spanString.setSpan(colorSpan, startIndex,
                        startIndex + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setSpName(spanString);
            }
            // Title hits show the short executor line, which lists at most three names.
            item.setDesc(joinMemberNames(String));
            scheduleItems.add(item);
            return item;
        } else {
            String nameStr = joinAllMemberNames(String);
            // Only the names are matched, not the label in front of them.
            String label = StringResources.getString(R.string.zhixingren_);
            if (nameStr.startsWith(label) && containsKeyword(nameStr.substring(label.length()), keyword)) {
                // The position is found in the full string, label included. For a pinyin-only
                // match it is -1, so the string is not trimmed and, because contains then fails,
                // no span is set.
                int startIndex = nameStr.indexOf(keyword);//保存拜访执行人结果
                ArrayList<ListItem> memberItems = (ArrayList<ListItem>) results.get(2);
                // Long executor lines are cut to a 14-character window around the match. With the
                // keyword at index 30 of a 50-character string, firstChar is 23 and lastChar is
                // 37, so characters 23 to 36 follow the label and are followed by "...".
                // startIndex is then found again in the new string. If the window cuts through a
                // longer keyword, contains fails below and no span is set.
                if (startIndex > 0 && nameStr.length() > 20) {// 当前字符串的长度不好超过10个字以上约20个字节(10个汉字或英文字符)
                    int firstChar = startIndex - 7 < 0 ? 0 : startIndex - 7;
                    int lastChar = startIndex + 7 >= nameStr.length() ? nameStr
                            .length() : startIndex + 7;
                    nameStr = StringResources
                            .getString(R.string.zhixingren____)
                            + nameStr.substring(firstChar, lastChar)
                            + "...";
                    startIndex = nameStr.indexOf(keyword);
                }
                // The section an item appears in depends on which result list it is added to, not
                // on this type argument.
                ListItem memberItem = new ListItem(1, firName);
                if (nameStr.contains(keyword)) {
                    SpannableString keywordSpan = new SpannableString(nameStr);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    keywordSpan.setSpan(colorSpan, startIndex, startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    memberItem.setSpDesc(keywordSpan);
                }
                memberItem.setDesc(nameStr);
                memberItems.add(memberItem);
                return memberItem;
            } else {
                if (containsKeyword(City, keyword)) {
                    ArrayList<ListItem> addressItems = (ArrayList<ListItem>) results.get(4);
                    int add_startIndex = City.indexOf(keyword);//保存拜访描述结果
                    // The description window uses the same 14-character cut but puts "..." on both
                    // sides. With a 40-character City and the keyword at index 3, firstChar is 0
                    // and lastChar is 10, giving "..." + City[0..10) + "...".
                    if (add_startIndex >= 0 && City.length() > 20) {
                        int firstChar = add_startIndex - 7 < 0 ? 0 : add_startIndex - 7;
                        int lastChar = add_startIndex + 7 >= City.length() ? City.length() : add_startIndex + 7;
                        City = "..." + City.substring(firstChar, lastChar) + "...";
                        add_startIndex = City.indexOf(keyword);
                    }
                    item = new ListItem(1, firName);
                    if (City.contains(keyword)) {
                        SpannableString addressSpan = new SpannableString(City);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                        addressSpan.setSpan(colorSpan, add_startIndex, add_startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        item.setSpDesc(addressSpan);
                    }
                    item.setDesc(City);
                    addressItems.add(item);
                }
            }
        }
        return item;
    }

    /**
     * Produces the label plus the first three names joined by 、. With more than three members it
     * adds the konggedeng text, the total count and the ren text, so five members give three names
     * and the number 5. A null or empty parsed list gives "".
     */
    private String joinMemberNames(String executorListJson) {
        List<ScheduleMember> members = new Gson().fromJson(executorListJson,
                new ScheduleSearchNameToken(this).getType());
        String executorsInfo = "";
        if (members != null && members.size() > 0) {
            StringBuilder nameBuilder = new StringBuilder();
            int size = members.size();
            int count = 3;
            for (int i = 0; i < size && i < count; i++) {
                nameBuilder.append(members.get(i).getName()).append("、");
            }
            String nameStr = nameBuilder.toString();
            // The substring drops the separator that the loop appended after the last name.
            executorsInfo = StringResources.getString(R.string.zhixingren_) + nameStr.substring(0, nameStr.length() - 1);
            if (size > count) {
                executorsInfo += StringResources.getString(R.string.konggedeng) + size + StringResources.getString(R.string.ren);
            }
        }
        return executorsInfo;
    }

    /**
     * Joins every executor name behind the same label, with no count. buildResultItem strips this
     * label before matching, so the label text itself cannot produce a hit.
     */
    private String joinAllMemberNames(String executorListJson) {
        List<ScheduleMember> members = new Gson().fromJson(executorListJson,
                new ScheduleSearchMemberToken(this).getType());
        String executorsInfo = "";
        if (members != null && members.size() > 0) {
            StringBuilder nameBuilder = new StringBuilder();
            for (ScheduleMember member : members) {
                nameBuilder.append(member.getName()).append("、");
            }
            String nameStr = nameBuilder.toString();
            executorsInfo = StringResources.getString(R.string.zhixingren_) + nameStr.substring(0, nameStr.length() - 1);
        }
        return executorsInfo;
    }

    @Override
    protected SparseArray doInBackground(String... params) {
        // Only the first parameter is used, so execute must be given the keyword as its first
        // argument.
        searchVisits(params[0]);
        return results;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(SparseArray result) {
        showResults(result);
    }

    /**
     * Called from onPostExecute, and calls super.onPostExecute itself. The result counts as
     * non-empty as soon as any of the three lists has an item. If the activity has been collected,
     * nothing on host is touched.
     */
    protected void showResults(SparseArray result) {
        super.onPostExecute(result);
        ScheduleSearchActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        boolean empty = true;
        int count = result.size();
        for (int i = 0; i < count; i++) {
            List<ListItem> resultList = (List<ListItem>) result.valueAt(i);
            if (resultList != null && resultList.size() > 0) {
                empty = false;
                break;
            }
        }
        if (empty) {
            host.searchNoneLayout.setVisibility(View.VISIBLE);
            host.hideSearchContent();
            host.searchHandler.sendEmptyMessageDelayed(5, 1000L);
        } else {
            host.searchNoneLayout.setVisibility(View.GONE);
            host.searchListFragment.setTitles(result);
            host.searchListFragment.refresh();
            host.showSearchContent();
            host.searchHandler.sendEmptyMessageDelayed(5, 1000L);
        }
    }

}
