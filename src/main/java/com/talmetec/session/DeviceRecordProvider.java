/*
 * Builds one DeviceRecord from the token held in app storage, the device id, the app key and the
 * current time, then caches it in a static field. getRecord is synchronized on the class and
 * returns the cached record if there is one; otherwise it builds one when a Context is given.
 * buildRecord holds lock while it reads storage and fills the record. It then stores an Adler-32
 * checksum of the fields joined in a fixed order.
 */
package com.talmetec.session;

import android.content.Context;

import java.util.zip.Adler32;

public final class DeviceRecordProvider
{
    static String salt = "YOUR_SALT";
    static final Object lock = new Object();
    /**
     * Stays null while storage holds no token, because buildRecord then returns null and each
     * later getRecord call tries again.
     */
    private static DeviceRecord cachedRecord = null;

    public static synchronized DeviceRecord getRecord(Context context)
    {
        DeviceRecord record;
        if (cachedRecord != null)
            record = cachedRecord;
        else if (context != null)
        {
            cachedRecord = buildRecord(context);
            record = cachedRecord;
        }
        else
        {
            // With nothing cached and a null Context the caller gets null, not an exception.
            record = null;
        }
        return record;
    }

    private static DeviceRecord buildRecord(Context context)
    {
        if (context != null)
        {
            synchronized (lock)
            {
                StorageHelper storage = StorageHelper.getInstance(context);

                String skey = storage.read();
                if (StringUtils.isEmpty(skey)) {
                    return null;
                }
                // Removes at most one trailing newline: "abc\n" becomes "abc", but "abc\n\n"
                // becomes "abc\n".
                if (skey.endsWith("\n")) {
                    skey = skey.substring(0, skey.length() - 1);
                }
                DeviceRecord record = new DeviceRecord();

                long currentTimeMillis = System.currentTimeMillis();
                String deviceId = DeviceUtils.getDeviceId(context);
                String appkey = SdkConfig.getAppKey(context);
                // The same device id fills both the device token and the device id fields.
                record.setDeviceToken(deviceId);
                record.setDeviceId(deviceId);
                record.setCreatedTime(currentTimeMillis);
                record.setAppKey(appkey);
                record.setStoredToken(skey);

                // Joined with no separators in the order stored token, device token, time, app
                // key, device id, so a change to this order changes the checksum.
                String checksumString = String.format("%s%s%s%s%s",
                        record.getStoredToken(),
                        record.getDeviceToken(),
                        record.getCreatedTime(),
                        record.getAppKey(),
                        record.getDeviceId());
                long checksum = 0L;
                if (!StringUtils.isEmpty(checksumString))
                {
                    Adler32 adler = new Adler32();
                    adler.reset();
                    adler.update(checksumString.getBytes());
                    // Adler32.getValue gives an unsigned 32-bit value in a long, so the checksum
                    // lies in 0 to 2^32-1.
                    checksum = adler.getValue();
                }
                record.setChecksum(checksum);

                return record;
            }
        }

        return null;

    }
}
