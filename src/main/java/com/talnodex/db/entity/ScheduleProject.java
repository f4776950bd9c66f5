/*
 * Serializable link from a schedule, by scheduleId, to a project id and the project's name, with
 * plain accessors and no logic.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

public class ScheduleProject  implements Serializable {
    /**
     * Record id; it has a setter only.
     */
    private String id;
    private String scheduleId;
    private String projectId;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
