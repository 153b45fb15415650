/*
 * Holds one device's identity values and a checksum; package-private setters let only this package
 * fill it, while the public getters serve readers.
 */
package com.talmetec.session;

public final class DeviceRecord {
    /**
     * Set by DeviceRecordProvider to the Adler-32 value of the other fields joined together, and
     * stays 0 until then.
     */
    private long checksum;
    private long createdTime;
    private String deviceId;
    private String deviceToken;
    private String appKey;
    private String storedToken;
    public final String getStoredToken()
    {
        return this.storedToken;
    }

    final long getCreatedTime() {
        return this.createdTime;
    }

    final void setChecksum(long value) {
        this.checksum = value;
    }

    final void setDeviceId(String value) {
        this.deviceId = value;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    final void setCreatedTime(long value) {
        this.createdTime = value;
    }

    final void setAppKey(String value) {
        this.appKey = value;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    final void setDeviceToken(String value) {
        this.deviceToken = value;
    }

    public final String getDeviceToken() {
        return this.deviceToken;
    }

    final void setStoredToken(String value)
    {
        this.storedToken = value;
    }
    /**
     * Every string starts empty and both longs start at 0, so a fresh record's getters return no
     * nulls, though the setters accept null.
     */
    public DeviceRecord()
    {
        this.deviceId = "";
        this.appKey = "";
        this.deviceToken = "";
        this.storedToken = "";
        this.createdTime = 0L;
        this.checksum = 0L;
    }
}
