/*
 * Works on attendance rule rows through the current session's dao and answers membership
 * questions: which rule holds a given employee, which employee codes appear in any rule, and
 * whether an employee sits in a rule with autoVisit turned on. Each check reads the members list
 * of a rule and looks only at EmployeeInfo2 entries, comparing their employee code. Other entries
 * and nulls are ignored.
 */
package com.talnodex.db.repo;

import android.text.TextUtils;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.EmpLocationGroupInfoDao;
import com.talnodex.db.dao.EmpLocationGroupInfoDao.Properties;
import com.talnodex.db.entity.AttendanceRule;
import com.talnodex.db.entity.EmployeeInfo2;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class EmpLocationGroupInfoRepo extends DaoRepository<EmpLocationGroupInfoDao, AttendanceRule, String> {

    @Override
    protected EmpLocationGroupInfoDao createSessionDao() {
        return getGroupInfoDao();
    }

    protected EmpLocationGroupInfoDao getGroupInfoDao() {
        return DatabaseManager.getSession().getEmpLocationGroupInfoDao();
    }

    /**
     * Returns the first rule, in query order, whose members include the given employee code. It
     * returns null when the code is empty or no rule matches.
     */
    public AttendanceRule findGroupByMember(String memberId) {
        AttendanceRule result = null;
        if (TextUtils.isEmpty(memberId)) {
            return result;
        }
        QueryBuilder<AttendanceRule> queryBuilder = newQueryBuilder();
        // The LIKE on the members column only narrows the rows. It matches any row whose text
        // contains memberId anywhere, so a memberId of 12 also brings back a row holding code 120;
        // the exact check below removes such rows.
        queryBuilder.where(Properties.members.like("%" + memberId + "%"));
        List<AttendanceRule> groupInfoList = queryBuilder.build().forCurrentThread().list();
        if (groupInfoList != null && groupInfoList.size() > 0) {
            AttendanceRule groupInfo;
            for (Iterator<AttendanceRule> it = groupInfoList.iterator(); it.hasNext();) {
                groupInfo = it.next();
                List members = groupInfo.getMembers();
                if (members != null && members.size() > 0) {
                    int size = members.size();
                    for (Object employee : members) {
                        if (employee != null && employee instanceof EmployeeInfo2) {
                            // Only an exact equals on the employee code counts as a match.
                            if (memberId.equals(((EmployeeInfo2)employee).getEmployeeCode())) {
                                return groupInfo;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Every rule is loaded, and the codes of its EmployeeInfo2 members go into a set, so a code
     * found in several rules appears once. An empty table gives an empty set.
     */
    public HashSet<String> collectMemberIds() {
        List<AttendanceRule> groups = loadAll();

        HashSet<String> memberIds = new HashSet<>();
        if (groups != null && groups.size() > 0) {
            for (AttendanceRule group : groups) {
                List employees = group.getMembers();

                if (employees != null && employees.size() > 0) {
                    int size = employees.size();
                    for (Object employee : employees) {
                        if (employee != null && employee instanceof EmployeeInfo2) {
                            memberIds.add(((EmployeeInfo2) employee).getEmployeeCode());
                        }
                    }
                }
            }
        }
        return memberIds;
    }

    /**
     * Returns true only when empCode belongs to at least one rule whose autoVisit value is the
     * string 1. An empty or null code returns false at once, without loading any rows.
     */
    public boolean containsEnabledMember(String empCode) {
        boolean result = false;
        if (TextUtils.isEmpty(empCode)) {
            return result;
        }

        List<AttendanceRule> groups = loadAll();
        if (groups != null && groups.size() > 0) {
            outer:
            for (AttendanceRule group : groups) {
                // Rules with any other autoVisit value, including null, are skipped before their
                // members are read.
                if ("1".equals(group.getAutoVisit())) {
                    List employees = group.getMembers();

                    if (employees != null && employees.size() > 0) {
                        for (Object employee : employees) {
                            if (employee != null && employee instanceof EmployeeInfo2) {
                                if(empCode.equals(((EmployeeInfo2) employee).getEmployeeCode())) {
                                    result = true;
                                    // The labelled break ends both loops at the first match,
                                    // because one hit settles the answer.
                                    break outer;
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
