/*
 * Static settings of the session library, read by its other classes. The two fields can be changed
 * at runtime, as the tests do with sessionContinueMillis.
 */
package com.talmetec.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Settings of the session library: page tracking, the longest pause that still continues a
 * session, the app key and the location sent with session reports.
 */
public final class SdkConfig
{
    public static boolean activityTrackingEnabled = true;
    /**
     * Thirty seconds. In the tests, a resume within this time after a pause keeps the same session
     * id, and a resume after it starts a new session.
     */
    public static long sessionContinueMillis = 30000L;

    /**
     * The UMENG_APPKEY meta-data of the manifest's application, or null when it is missing.
     */
    public static String getAppKey(Context context)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both a missing meta-data bundle and a missing key give null.
            return info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
        }
        catch(PackageManager.NameNotFoundException exception)
        {
            return null;
        }
    }

    /**
     * Latitude and longitude to send with session reports; the app has no location source, so none.
     */
    public static double[] getLocation()
    {
        return null;
    }
}
