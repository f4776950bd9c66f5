/*
 * Reads geofence rows from the current session's dao and answers two questions about their
 * members: which fences match a search text, looked up through the shared MessageCache, and which
 * employee codes belong to any fence. Members come from each fence's getMembers list. Only
 * EmployeeInfo2 entries are counted; other entries and nulls are skipped.
 */
package com.talnodex.db.repo;

import android.text.TextUtils;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ElectricalFenseDao;
import com.talnodex.db.entity.EmployeeInfo2;
import com.talnodex.db.entity.GeoFence;
import com.talnodex.model.manager.MessageCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ElectricalFenseRepo extends DaoRepository<ElectricalFenseDao, GeoFence, String> {

    @Override
    protected ElectricalFenseDao createSessionDao() {
        return getFenseDao();
    }

    protected ElectricalFenseDao getFenseDao() {
        return DatabaseManager.getSession().getElectricalFenseDao();
    }

    public List<GeoFence> searchFenses(String inputText) {
        List<GeoFence> fenses;
        // An empty or null text returns a new empty list without touching the database or the
        // cache.
        if (TextUtils.isEmpty(inputText)) {
            fenses = new ArrayList<>();
        } else {
            // The cache is filled from the database only while it is empty; once it holds entries,
            // later searches read the cache alone. Each fence is added once per EmployeeInfo2
            // member, keyed by that member's employee code, so a fence with three members is added
            // under three codes.
            if (MessageCache.getInstance().isEmpty()) {
                List<GeoFence> allFense = newQueryBuilder().build().forCurrentThread().list();
                if (allFense != null && allFense.size() > 0) {
                    for (GeoFence fense : allFense) {
                        List employees = fense.getMembers();

                        if (employees != null && employees.size() > 0) {
                            // Coordinates are converted before the fence enters the cache, and
                            // only for fences that have at least one member.
                            fense.convertCoordinates();
                            for (Object employee : employees) {
                                if (employee != null && employee instanceof EmployeeInfo2) {
                                    MessageCache.getInstance().addMessage(((EmployeeInfo2) employee).getEmployeeCode(), fense);
                                }
                            }
                        }
                    }
                }
            }
            // A null answer from the cache becomes an empty list, so callers never receive null.
            fenses = MessageCache.getInstance().getMessages(inputText);
            if (fenses == null) {
                fenses = new ArrayList<>();
            }
        }

        return fenses;
    }

    /**
     * Loads every fence and gathers the employee codes of its EmployeeInfo2 members. The HashSet
     * keeps a code shared by several fences only once, and an empty table gives an empty set.
     */
    public HashSet<String> collectMemberIds() {
        List<GeoFence> fenses = loadAll();

        HashSet<String> memberIds = new HashSet<>();
        if (fenses != null && fenses.size() > 0) {
            for (GeoFence fense : fenses) {
                List employees = fense.getMembers();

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
}
