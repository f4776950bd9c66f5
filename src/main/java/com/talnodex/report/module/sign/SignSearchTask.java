/*
 * Filters the search activity's employee list by a keyword on a background thread and pushes the
 * matches into the activity's status fragment. A name matches when it, or its pinyin form,
 * contains the keyword. The typed overloads do the work; the raw Object overrides only forward to
 * them.
 */
package com.talnodex.report.module.sign;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.util.PinyinHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class SignSearchTask extends AsyncTask {
    /**
     * Two references are held: the weak one is read during background matching, and this strong
     * one is used to show the results on the UI thread.
     */
    final SignManageSearchActivity outerActivity;  // 引用外部类的实例
    /**
     * Matches accumulate on the task itself; AsyncTask runs an instance once, so each search
     * starts from an empty list.
     */
    ArrayList<ReportEmployee> matchedEmployees = new ArrayList<ReportEmployee>();
    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();
    private WeakReference<SignManageSearchActivity> activityRef;  // 弱引用外部类

    // 常量
    private static final int MESSAGE_UPDATE_RESULT = 5;

    public SignSearchTask(SignManageSearchActivity outerActivity, SignManageSearchActivity activity) {
        this.outerActivity = outerActivity;  // 获取外部类的引用
        this.activityRef = new WeakReference<SignManageSearchActivity>(activity);  // 弱引用
    }

    /**
     * Because the class extends raw AsyncTask, the framework calls this Object[] version, so the
     * arguments are copied into a String[] and passed to the typed overload.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // execute(keyword) on the raw task passes an Object[], so the strings are copied over.
        return doInBackground(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is always the matchedEmployees list returned by the typed doInBackground, so
        // the cast holds.
        onPostExecute((ArrayList<ReportEmployee>) result);
    }

    // 判断名字或其拼音是否包含关键字
    private boolean matches(String input, String pattern) {
        // An empty or null name never matches, even for an empty keyword.
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        String pinyin = pinyinHelper.toPinyin(input);
        // Matching is a plain case-sensitive substring test on both the raw name and the string
        // returned by PinyinHelper.toPinyin.
        return input.contains(pattern) || pinyin.contains(pattern);
    }

    // 收集符合条件的员工
    private void collectMatches(String input) {
        SignManageSearchActivity activity = activityRef.get();  // 获取 Activity 引用
        if (activity != null && activity.employees != null && activity.employees.size() > 0) {
            // The list is iterated through a copy, so the UI thread can change the activity's list
            // while matching runs.
            ArrayList<ReportEmployee> employeesCopy = new ArrayList<ReportEmployee>(activity.employees);
            for (ReportEmployee employee : employeesCopy) {
                if (matches(employee.getEmployeeName(), input)) {
                    matchedEmployees.add(employee);
                }
            }
        }
    }

    // 在后台执行的工作
    protected ArrayList<ReportEmployee> doInBackground(String... params) {
        // Only the first argument is used as the keyword; execute() with no argument would fail
        // here.
        collectMatches(params[0]);  // 执行匹配
        return matchedEmployees;  // 返回结果
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    // 显示结果
    protected void onPostExecute(ArrayList<ReportEmployee> result) {
        super.onPostExecute(result);
        showResults(result);
    }

    // 显示匹配结果
    protected void showResults(ArrayList<ReportEmployee> result) {
        // The fragment receives the new list before it refreshes, and only then is the result view
        // shown.
        outerActivity.statusFragment.setEmployees(result);  // 调用外部类的方法
        outerActivity.statusFragment.refreshList();
        outerActivity.showResults();
        // What message 5 triggers depends on the activity's handler; it is posted one second after
        // the results are displayed.
        outerActivity.handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_RESULT, 1000);
    }
}
