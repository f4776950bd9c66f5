/*
 * Turns a map of per-code customer counts (organization code to DeptStatistics) into report rows
 * shaped by the organization tree that SOSApplication holds. The constructor resolves the
 * ReportFilter, whose code and isDept flag then decide whether buildResultList lists a
 * department's children or a person with their siblings. Both routes end in addTotalRow, which
 * puts a summed row first. Department rows are built bottom-up: person nodes copy their own map
 * entry, departments sum their children, and a department's own map entry replaces those sums
 * where present. Every per-level list follows filter.customerlevels order and leaves out the
 * R.string.quanbu level.
 */
package com.talnodex.report.module.customer;

import android.os.Handler;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.DeptStatistics;
import com.talnodex.entity.LevelNum;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.report.model.CustomerLevel;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.database.DbOperator;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 客户级别报表辅助类，提供统计过滤相关的一些操作
 */
public class CustomerLevelReportHelper {
    private static final float[] HSV_ORANGE = new float[] { 10f, 0.7f, 0.99f };
    private static final float[] HSV_BLUE = new float[] { 235f, 0.44f, 0.8f };
    private static final float[] HSV_CYAN = new float[] { 196f, 0.7f, 1f };
    private static final float[] HSV_YELLOW = new float[] { 47f, 1f, 0.97f };
    private static final float[] HSV_LIGHT_BLUE = new float[] { 204f, 0.76f, 0.86f };
    private static final float[] HSV_GREEN = new float[] { 100f, 0.6f, 0.78f };

    private Handler handler;

    /**
     * 实际使用的过滤条件
     **/
    private ReportFilter filter;

    private int selectedIndex = 0;
    private int totalCount = 0;
    private String employeeCode;// 登录用户的code
    /**
     * The DbOperator instance for the application context, fetched once in the constructor.
     */
    private DbOperator contactManager = null;

    /**
     * initReportFilter edits the passed filter in place, so afterwards the caller's object holds
     * the resolved code, department and flags. A null filter is replaced by a new one that gets no
     * code.
     */
    public CustomerLevelReportHelper(Handler handler, ReportFilter filter) {
        this.handler = handler;
        this.filter = filter;
        contactManager = DbOperator.getInstance(SOSApplication.getInstance());
        initReportFilter();
    }

    /**
     * 初始化报表筛选条件
     */
    private void initReportFilter() {
        loadEmployeeCode();
        if (filter != null) {
            // 部门选择菜单
            filter.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());

            // 统计对象
            String tempCode = UserInfo.getUserInfo().getEmpCode(); // 最初的用户code人员
            // The code starts as the login user's employee code. Only the isOwner branch replaces
            // it with a wider scope.
            filter.code = tempCode;
            /**如果是仅看本人，则需要显示本人所在部门的所有人的统计**/
            if (filter.isOwner) {
                // Non-admins and enterprise owners get the whole enterprise as their scope.
                // Everyone else gets the organization that findGrandparent returns for the user's
                // code, or the enterprise when it returns null.
                if (ApiConfig.isNotSysAdmin() || ApiConfig.isOwnerOfEnt()) {
                    filter.code = UserInfo.getUserInfo().getEntCode();
                    filter.department = UserInfo.getUserInfo().getEntName();
                } else {
                    Organization org = OrganizationUtils.findGrandparent(
                            filter.code, SOSApplication.getInstance().getOrganizations());
                    if (org != null) {
                        filter.code = org.getCode();
                        filter.department = org.getName();
                    } else {
                        filter.code =  UserInfo.getUserInfo().getEntCode();
                        filter.department = UserInfo.getUserInfo().getEntName();
                    }
                }
                // Both flags end up equal to the incoming isOwner. The owner view therefore
                // becomes a department report, and any other view becomes a person report.
                filter.isDept = true;
                filter.isOwner = true;
            } else {
                filter.isDept = false;
                filter.isOwner = false;
            }
        } else {
            filter = new ReportFilter();
            // 不需要设置统计对象
        }
    }

    /**
     * 获取过滤条件
     */
    public ReportFilter getFilter() {
        return filter;
    }

    private void loadEmployeeCode() {
        // Only a stored value equal to the empty string falls back to the UserInfo employee code.
        // Any other value, null included, is kept as it is.
        employeeCode = PreferenceStore.getInstance(SOSApplication.getInstance()).getString("employeeCode");
        if ("".equals(employeeCode)) {
            employeeCode = UserInfo.getUserInfo().getEmpCode();
        }
    }

    /**
     * 构建列表单元格
     * @param countMap
     * @param isGroupByCustom:
     *            是否是按客户数排序
     */
    public List<DeptStatistics> buildEntryList(HashMap<String, DeptStatistics> countMap, boolean isGroupByCustom) {
        return buildDeptEntries(countMap, isGroupByCustom, SOSApplication.getInstance().getOrganizations());
    }

    /**
     * 构建结果列表<br>
     * 过滤条件=“部门” ：当前部门下一级子部门及人员<br>
     * 过滤条件=“人员” ：当前人员同级别人员<br>
     */
    public List<DeptStatistics> buildResultList(HashMap<String, DeptStatistics> countMap) {
        // The branch follows filter.isDept at call time. Both branches pass through addTotalRow,
        // so index 0 of the result is always the total row.
        if (filter.isDept) {
            return buildDeptSubtree(countMap, filter.code);
        } else {
            return buildPersonTree(countMap, filter.code);
        }
    }

	/*================“部门”统计================*/

    /**
     * 构建“部门”统计—“部门排行”列表
     *
     * @param deptCount:
     *            部门统计数据
     * @param isGroupByCustom:
     *            是否是按客户数排序
     */
    private ArrayList<DeptStatistics> buildDeptEntries(
            HashMap<String, DeptStatistics> deptCount, boolean isGroupByCustom,
            List<Organization> organizations) {
        ArrayList<DeptStatistics> list = new ArrayList<DeptStatistics>();

        // Each key is resolved with OrganizationUtils.findByName against the organization list.
        // Keys with no match are dropped, so the list can be shorter than the map.
        for (Map.Entry<String, DeptStatistics> entry : deptCount.entrySet()) {
            String aliasCode = entry.getKey();
            Organization org = OrganizationUtils.findByName(aliasCode, organizations);
            DeptStatistics entry2 = entry.getValue();
            DeptStatistics deptStatistics = new DeptStatistics();
            if (org != null) {
                deptStatistics.setNumNew(entry2.getNumNew());
                deptStatistics.setNumAll(entry2.getNumAll());
                deptStatistics.setLevelsMap(entry2.getLevelsMap());
                // Level counts are added in filter.customerlevels order, skipping the
                // R.string.quanbu level.
                for (CustomerLevel item : filter.customerlevels) {
                    String cl = item.getLevel();
                    if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                        deptStatistics.addLevelNum(cl, entry2.getLevelCount(cl));
                    }
                }

                String orgCode = org.getCode();
                deptStatistics.setCode(orgCode);
                // 对于部门，isEmployee是"0"
                String isEmployee = org.getIsEmployee();
                deptStatistics.setName(org.getName());
                deptStatistics.setType(isEmployee);
                // A department ("0") takes its headcount from countLeafOrgs, and any other type
                // counts as one person.
                if (isEmployee.equals("0")) {
                    // 计算该部门下的人
                    int empCount = countLeafOrgs(orgCode, organizations);
                    deptStatistics.setEmployeeCount(empCount);
                } else {
                    deptStatistics.setEmployeeCount(1);
                }
                list.add(deptStatistics);
            }
        }
        // isGroupByCustom sorts by numAll and otherwise the sort is by numNew, largest first in
        // both cases. Collections.sort is stable, so ties keep HashMap iteration order, which has
        // no fixed sequence.
        if (isGroupByCustom) {
            Collections.sort(list, new SortByCountComparator(this));
        } else {
            Collections.sort(list, new SortByTotalComparator(this));
        }
        return list;
    }

    private ArrayList<DeptStatistics> buildDeptSubtree(
            HashMap<String, DeptStatistics> deptCount, String code) {
        // buildChildEntries sorts by numAll, but addTotalRow sorts again by numNew, so the final
        // row order is by new count.
        return addTotalRow(buildChildEntries(code, deptCount, SOSApplication.getInstance().getOrganizations()));
    }

    private ArrayList<DeptStatistics> buildPersonTree(
            HashMap<String, DeptStatistics> deptCount, String code) {
        return addTotalRow(buildOrgEntries(deptCount, code, SOSApplication.getInstance().getOrganizations()));
    }

    private ArrayList<DeptStatistics> addTotalRow(ArrayList<DeptStatistics> list) {
        // The sort runs before the total is inserted at index 0, so the total row stays on top.
        // Its numbers are plain sums of the rows; for example, rows with numAll 5 and 3 give a
        // total of 8.
        Collections.sort(list, new SortByTotalComparator(this));
        DeptStatistics summed = sumEntries(list);
        DeptStatistics tr = new DeptStatistics();
        // 合计行
        tr.setType("1");

        tr.setEmployeeCount(summed.getEmployeeCount());
        tr.setNumAll(summed.getNumAll());
        tr.setNumNew(summed.getNumNew());
        tr.setLevelNums(summed.getLevelNums());
        tr.setLevelsMap(summed.getLevelsMap());

        tr.setName(StringResources.getString(R.string.heji));
        list.add(0, tr);
        return list;
    }

    /**
     * 构建“部门”统计—“人员排行”列表
     * deptCount:部门统计信息中的员工统计数据
     * code:部门的code或者本人code
     */
    private ArrayList<DeptStatistics> buildOrgEntries(
            HashMap<String, DeptStatistics> deptCount, String code, List<Organization> organizations) {
        ArrayList<DeptStatistics> list = new ArrayList<DeptStatistics>();

        // An unknown code leaves the list empty, and addTotalRow then returns only a zero total
        // row.
        Organization org = OrganizationUtils.findByName(code, organizations);
        if (org != null) {
            // When getIsOwner is "1", the rows are every child of the parent, that is, this node
            // and its siblings. Otherwise a single row is built for the code itself.
            if (org.getIsOwner().equals("1")) {
                // 获取同级的所有组织
                list = buildChildEntries(org.getParentCodeAlias(), deptCount, SOSApplication.getInstance().getOrganizations());
            } else {
                DeptStatistics deptStatistics = new DeptStatistics();
                deptStatistics.setCode(code);
                deptStatistics.setName(org.getName());
                deptStatistics.setType(org.getIsEmployee());
                deptStatistics.setEmployeeCount(1);
                // getEntryCopy returns a fresh entry carrying only counts, so the code, name, type
                // and headcount set above are copied onto it.
                DeptStatistics d = getEntryCopy(deptStatistics.getCode(), deptCount);
                d.setCode(deptStatistics.getCode());
                d.setName(deptStatistics.getName());
                d.setType(deptStatistics.getType());
                d.setEmployeeCount(deptStatistics.getEmployeeCount());
                list.add(d);
            }
        }

        Collections.sort(list, new SortByCountComparator(this));
        return list;
    }

    /**
     * 构建“部门”统计—子树节点列表（即一层层递归下去）
     * deptCount:部门统计信息中的员工统计数据
     * upOrgCode:上级部门的code
     */
    public ArrayList<DeptStatistics> buildChildEntries(String upOrgCode,
                                                            HashMap<String, DeptStatistics> deptCount,
                                                            List<Organization> organizations) {
        ArrayList<DeptStatistics> list = new ArrayList<DeptStatistics>();
        // Builds one row per direct child of upOrgCode; a code with no children gives an empty
        // list.
        ArrayList<Organization> childlist = OrganizationUtils.getChildren(upOrgCode, organizations);
        if (childlist != null && childlist.size() > 0) {
            for (Organization org : childlist) {
                DeptStatistics entry = null;
                String isEmployee = org.getIsEmployee();
                String orgCode = org.getCode();
                // buildEntry returns a new object that carries only counts, so code, name and type
                // are set on it here.
                entry = buildEntry(orgCode, deptCount, isEmployee, organizations);
                entry.setCode(orgCode);
                entry.setName(org.getName());
                entry.setType(isEmployee);
                if (isEmployee.equals("0")) {
                    entry.setEmployeeCount(countLeafOrgs(orgCode, organizations));

                    // When the map has the department's own entry, its counts replace the child
                    // sums from buildEntryRecursive. The level list is set to null first and then
                    // refilled from that entry.
                    if (deptCount.containsKey(entry.getCode())) {
                        DeptStatistics itemCount2 = deptCount.get(entry
                                .getCode());
                        entry.setNumAll(itemCount2.getNumAll());
                        entry.setNumNew(itemCount2.getNumNew());
                        entry.setLevelNums((List<LevelNum>) null);
                        for (CustomerLevel item : filter.customerlevels) {
                            String cl = item.getLevel();
                            if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                                entry.addLevelNum(cl, itemCount2.getLevelCount(cl));
                            }
                        }
                    }
                } else {
                    entry.setEmployeeCount(1);
                }

                list.add(entry);
            }
        }
        // Sorts with the largest numAll first.
        Collections.sort(list, new SortByCountComparator(this));
        return list;
    }

    /**
     * 统计员工个数
     */
    private int countLeafOrgs(String upCodeAlias, List<Organization> organizations) {
        // Counts the non-department nodes at any depth below a code, not counting the code itself.
        // For example, a department holding two people and a sub-department of three people counts
        // 5, and a department with no people counts 0.
        int count = 0;
        ArrayList<Organization> childlist = OrganizationUtils.getChildren(upCodeAlias, organizations);

        if (childlist != null && childlist.size() > 0) {
            for (Organization org : childlist) {
                boolean isEmployee = org.getIsEmployee().equals("0");
                if (isEmployee) { // 部门
                    String orgCodeAlias = org.getCode();
                    count += countLeafOrgs(orgCodeAlias, organizations);
                } else {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * 构建单个Entry
     */
    private DeptStatistics buildEntry(String orgCode, HashMap<String, DeptStatistics> map,
                                           String isEmployee, List<Organization> organizations) {
        // Departments get counts summed from their subtree. Any other node gets a copy of its own
        // map entry, or zeros if it has none.
        DeptStatistics deptLeaderboardEntry = null;
        if (isEmployee.equals("0")) {
            deptLeaderboardEntry = buildEntryRecursive(orgCode, map, organizations);
        } else {
            deptLeaderboardEntry = getEntryCopy(orgCode, map);
        }

        return deptLeaderboardEntry;
    }

    /**
     * 根据上级组织构建child（可递归）
     */
    private DeptStatistics buildEntryRecursive(String code, HashMap<String, DeptStatistics> map, List<Organization> organizations) {
        DeptStatistics deptLeaderboardEntry = null;
        ArrayList<DeptStatistics> entries = new ArrayList<DeptStatistics>();
        // Walks the tree depth-first. Child departments recurse, person children copy their map
        // entry, and all collected children are then summed into one entry.
        ArrayList<Organization> childlist = OrganizationUtils.getChildren(code, organizations);
        if (childlist != null && childlist.size() > 0) {
            for (Organization org : childlist) {
                DeptStatistics deptLeaderboardEntrychild = new DeptStatistics();
                String isEmployee = org.getIsEmployee();
                DeptStatistics tempEntry = null;
                if (isEmployee.equals("0")) {
                    tempEntry = buildEntryRecursive(org.getCode(), map, organizations);
                } else {
                    tempEntry = getEntryCopy(org.getCode(), map);
                }
                if (tempEntry == null) {
                    tempEntry = new DeptStatistics();
                    tempEntry.setNumNew(0);
                    tempEntry.setNumAll(0);
                    for (CustomerLevel item : filter.customerlevels) {
                        String cl = item.getLevel();
                        if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                            tempEntry.addLevelNum(cl, 0);
                        }
                    }
                }
                tempEntry.setCode(org.getCode());
                tempEntry.setName(org.getName());
                // A person counts as one. A department child keeps the headcount that sumEntries
                // gave it, and when the map has its own entry it takes that entry's counts instead
                // of the sums.
                if (!isEmployee.equals("0")) {// 个人
                    tempEntry.setEmployeeCount(1);
                } else if (map.containsKey(tempEntry.getCode())) {// 部门
                    DeptStatistics itemCount2 = map.get(tempEntry
                            .getCode());
                    tempEntry.setNumAll(itemCount2.getNumAll());
                    tempEntry.setNumNew(itemCount2.getNumNew());
                    tempEntry.setLevelNums((List<LevelNum>) null);
                    for (CustomerLevel item : filter.customerlevels) {
                        String cl = item.getLevel();
                        if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                            tempEntry.addLevelNum(cl, itemCount2.getLevelCount(cl));
                        }
                    }
                }
                entries.add(tempEntry);
            }
            // Adds up the totals, new counts, headcounts and level counts of all children.
            deptLeaderboardEntry = sumEntries(entries);
            if (map.containsKey(deptLeaderboardEntry.getCode())) {
                DeptStatistics itemCount = map.get(deptLeaderboardEntry.getCode());
                deptLeaderboardEntry.setNumAll(itemCount.getNumAll());
                deptLeaderboardEntry.setNumNew(itemCount.getNumNew());
                deptLeaderboardEntry.setLevelNums((List<LevelNum>) null);
                for (CustomerLevel item : filter.customerlevels) {
                    String cl = item.getLevel();
                    if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                        deptLeaderboardEntry.addLevelNum(cl, itemCount.getLevelCount(cl));
                    }
                }
            }
        } else {
            // A code with no children yields zero counts and a zero for each level, with no
            // headcount set.
            deptLeaderboardEntry = new DeptStatistics();
            deptLeaderboardEntry.setNumNew(0);
            deptLeaderboardEntry.setNumAll(0);
            for (CustomerLevel item : filter.customerlevels) {
                String cl = item.getLevel();
                if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                    deptLeaderboardEntry.addLevelNum(cl, 0);
                }
            }
        }
        return deptLeaderboardEntry;
    }

    private DeptStatistics getEntryCopy(String orgCode,
                                             HashMap<String, DeptStatistics> map) {
        // A code missing from the map gives a null lookup, which copyEntry turns into zeros.
        DeptStatistics itemCount = map.get(orgCode);
        return copyEntry(itemCount);
    }

    /**
     * 一个员工的entry
     **/
    private DeptStatistics copyEntry(DeptStatistics itemCount2) {
        // Copies only numNew, numAll and the per-level counts; code, name, type and headcount are
        // left for the caller to set.
        DeptStatistics entry = new DeptStatistics();
        if (itemCount2 != null) {
            entry.setNumNew(itemCount2.getNumNew());
            entry.setNumAll(itemCount2.getNumAll());
            for (CustomerLevel item : filter.customerlevels) {
                String cl = item.getLevel();
                if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                    entry.addLevelNum(cl, itemCount2.getLevelCount(cl));
                }
            }
        } else {
            entry.setNumNew(0);
            entry.setNumAll(0);
            for (CustomerLevel item : filter.customerlevels) {
                String cl = item.getLevel();
                if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                    entry.addLevelNum(cl, 0);
                }
            }
        }
        return entry;
    }

    /**
     * 部门entry的累加
     **/
    private DeptStatistics sumEntries(ArrayList<DeptStatistics> entries) {
        DeptStatistics add = new DeptStatistics();
        // Null or empty input yields zero totals, headcount 0 and a zero for every level except
        // R.string.quanbu.
        if (entries == null || entries.size() == 0) {
            add.setNumNew(0);
            add.setNumAll(0);
            for (CustomerLevel item : filter.customerlevels) {
                if (!StringResources.getString(R.string.quanbu).equals(item.getLevel())) {
                    add.addLevelNum(item.getLevel(), 0);
                }
            }
            add.setEmployeeCount(0);
        } else {
            add.setNumNew(0);
            add.setNumAll(0);
            int empCount = 0;
            // Level counts accumulate by level through addLevelCount. For example, two entries
            // with 2 and 3 customers of one level give 5 for that level.
            for (DeptStatistics entry : entries) {
                empCount += entry.getEmployeeCount();
                add.setNumAll(add.getNumAll() + entry.getNumAll());
                add.setNumNew(add.getNumNew() + entry.getNumNew());
                List<LevelNum> levels = entry.getLevelNums();
                for (int i = 0; i < levels.size(); i++) {
                    LevelNum ln = levels.get(i);
                    add.addLevelCount(ln.getLevel(), ln.getNum());
                }
            }
            // The per-level list is then built from the accumulated counts in
            // filter.customerlevels order. It therefore has an entry for every listed level, even
            // one that no child had.
            for (CustomerLevel item : filter.customerlevels) {
                String cl = item.getLevel();
                if (!StringResources.getString(R.string.quanbu).equals(cl)) {
                    add.addLevelNum(cl, add.getLevelCount(cl));
                }
            }
            add.setEmployeeCount(empCount);
        }
        return add;
    }

}
