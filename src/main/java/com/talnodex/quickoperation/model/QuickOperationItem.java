/*
 * Holds one quick operation entry: a display name, an icon resource id, a numeric priority and a
 * tracking name. The priority works as the entry's identity, because equality and hashing look at
 * it alone.
 */
package com.talnodex.quickoperation.model;

/**
 * 描述：快捷操作数据结构
 */

public class QuickOperationItem {

    private String name;
    private int icon;
    private int priority;
    private String userTrackName;
    
    public String getUserTrackName() {
        return userTrackName;
    }

    public void setUserTrackName(String userTrackName) {
        this.userTrackName = userTrackName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Two items are equal only when their priorities match, whatever their names, icons or
     * tracking names. This lets freshly built items stand in for each other in list contains and
     * remove calls.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof QuickOperationItem) {
            QuickOperationItem t = (QuickOperationItem) obj;
            if (priority == t.getPriority()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depends only on priority, which keeps it consistent with equals. For example, priority 1001
     * gives 31 * 1001 + 31 = 31062.
     */
    @Override
    public int hashCode() {
        // Start with a non-zero constant.
        int result = 31;

        // Include a hash for each field.
        result = 31 * priority + result;

        return result;
    }

    @Override
    public String toString() {
        return name;
    }
}
