package com.adobe.bauhaus.manager.soap.backup.internal;

/**
 * SOAP form of one backup setting: a key (e.g. "name", "includeRevisions") and its value.
 */
public class SBackupSetting {

    private String key;
    private String value;

    /**
     * No-argument constructor and setters, so an instance can be created empty and filled one
     * field at a time.
     */
    public SBackupSetting() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
