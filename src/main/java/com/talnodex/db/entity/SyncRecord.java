package com.talnodex.db.entity;

/**
 * Entity of table DATA_RECORDS: when a synced table (tablename) was last brought up to date, the
 * sync type sent to the server for it and a flag ("1": sent with the batch download request).
 */
public class SyncRecord {

    private Long id;
    private String tablename;
    private String synctype;
    private String lastupdatetime;
    private String flag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getSynctype() {
        return synctype;
    }

    public void setSynctype(String synctype) {
        this.synctype = synctype;
    }

    public String getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
