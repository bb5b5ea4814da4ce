/*
 * Holds one history entry's name, creation time text and type for SearchDbHelper inserts; nothing
 * validates the values.
 */
package com.android.pwel.pwel.search;

public class SearchRecord {
    private String name;
    private String createTime;
    /**
     * Stays 0 unless setRecordType is called; SearchActivity never calls it.
     */
    private int recordType;

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }
    public int getRecordType() {
        return recordType;
    }
}
