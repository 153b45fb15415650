/*
 * Robolectric tests of the session library against a local EndpointServer. They cover sessions
 * extended or split by the length of a pause, page durations, crash reports, sends held back by
 * going offline or by failing URLs, switching the log off, online config and the device record.
 * Each test waits for background work with settle, then reads the report bodies the server
 * received.
 */
package com.talmetec.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.EndpointServer;

@RunWith(RobolectricTestRunner.class)
public class SessionLibraryTest
{
    private EndpointServer server;
    private String deadUrl;
    private Activity activity;

    @Before
    public void setUp() throws Exception
    {
        // Port 0 picks a free port; stopping the server at once leaves deadUrl pointing at a
        // closed port, so any post to it fails.
        EndpointServer dead = EndpointServer.start(0, Collections.emptyMap());
        deadUrl = dead.url(EndpointServer.LOG_PATH);
        dead.stop();
        // The config reply holds one key, greeting set to hello, which the online config test
        // reads back.
        server = EndpointServer.start(0, Collections.singletonMap("greeting", "hello"));
        // Every log and config slot points at the live server; single tests then swap chosen slots
        // for deadUrl.
        for(int i = 0; i < EndpointUrls.logUrls.length; i++)
            EndpointUrls.logUrls[i] = server.url(EndpointServer.LOG_PATH);
        for(int i = 0; i < EndpointUrls.configUrls.length; i++)
            EndpointUrls.configUrls[i] = server.url(EndpointServer.CONFIG_PATH);
        activity = Robolectric.buildActivity(Activity.class).get();
        setOnline(true);
    }

    @After
    public void tearDown()
    {
        // Restores the static state that tests change, so the next test starts from the defaults.
        SdkConfig.sessionContinueMillis = 30000L;
        u.aly.f.ˇ = true;
        server.stop();
    }

    private void setOnline(boolean online)
    {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network that is available, with its state switched between connected and
        // disconnected to stand for going offline.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static void settle()
    {
        // Waits for queued background work to finish, then runs what that work posted to the main
        // thread, so assertions see finished sends and saved preferences.
        BackgroundExecutor.shutdownAndWait();
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences general()
    {
        // The library's own preference file, from which the session id and times are read.
        return activity.getSharedPreferences("umeng_general_config", 0);
    }

    // One resume and pause of the activity; gives the id of its session.
    private String visit()
    {
        PreferenceHelper.resumeTracking(activity);
        settle();
        PreferenceHelper.pauseTracking(activity);
        settle();
        return general().getString("session_id", null);
    }

    // A resume after a pause longer than sessionContinueMillis.
    private void resumeLater() throws InterruptedException
    {
        // With 0 ms, any gap counts as too long; the short sleep makes sure some time has passed
        // since the pause.
        SdkConfig.sessionContinueMillis = 0L;
        Thread.sleep(5);
        PreferenceHelper.resumeTracking(activity);
        settle();
    }

    /**
     * Collects every report, across all bodies the server received, whose key holds the given
     * value; each body is a JSON object with a reports array.
     */
    private List<JSONObject> posted(String key, String value) throws Exception
    {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for(String body : server.reports())
        {
            JSONArray reports = new JSONObject(body).getJSONArray("reports");
            for(int i = 0; i < reports.length(); i++)
                if(value.equals(reports.getJSONObject(i).optString(key)))
                    found.add(reports.getJSONObject(i));
        }
        return found;
    }

    @Test
    public void soonerResumeExtendsTheSessionLaterOneReportsIt() throws Exception
    {
        String first = visit();
        // Back-to-back visits share one id because each resume comes within 30 s of the previous
        // pause.
        assertEquals(first, visit());
        long end = general().getLong("session_end_time", 0L);
        resumeLater();
        assertNotEquals(first, general().getString("session_id", null));
        // The old session is reported once the later resume starts a new one; its end is the saved
        // end time, and its duration is the end minus the start.
        JSONObject report = posted("id", first).get(0);
        assertEquals(end, report.getLong("end"));
        assertEquals(end - report.getLong("start"), report.getLong("duration"));
    }

    @Test
    public void pagesGoWithTheSessionReport() throws Exception
    {
        PreferenceHelper.resumeTracking(activity);
        // The sleep makes the page's recorded duration at least 20 ms.
        Thread.sleep(20);
        PreferenceHelper.pauseTracking(activity);
        settle();
        String id = general().getString("session_id", null);
        resumeLater();
        JSONArray pages = posted("id", id).get(0).getJSONArray("pages");
        assertEquals(1, pages.length());
        assertEquals(Activity.class.getName(), pages.getJSONObject(0).getString("name"));
        assertTrue(pages.getJSONObject(0).getLong("duration") >= 20);
    }

    @Test
    public void crashIsReportedEndsTheSessionAndReachesTheEarlierHandler() throws Exception
    {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> earlier = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> earlier.add(error));
        try
        {
            // Built as PreferenceHelper builds its tracker, after the earlier handler.
            SessionTracker tracker = new SessionTracker();
            tracker.onResume(activity);
            settle();
            // The uncaught exception goes to the default handler; the assertions show it was both
            // reported and passed on to the earlier handler.
            Thread thread = new Thread(() -> { throw new IllegalStateException("boom"); });
            thread.start();
            thread.join();
            assertEquals("boom", earlier.get(0).getMessage());
            // A start time reset to 0 shows that the crash ended the session.
            assertEquals(0L, general().getLong("a_start_time", -1L));
            assertTrue(posted("type", "error").get(0).getString("stack").contains("IllegalStateException: boom"));
        }
        finally
        {
            // Restored in finally, so a failed assertion does not leave the test handler installed
            // for later tests.
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }

    @Test
    public void reportsWaitForThePolicyAndAnAnsweringUrl() throws Exception
    {
        // Slot 0 refuses connections for the rest of this test.
        EndpointUrls.logUrls[0] = deadUrl;
        String id = visit();
        setOnline(false);
        // While offline, the new session report is kept and nothing is posted.
        resumeLater();
        assertTrue(posted("id", id).isEmpty());
        setOnline(true);
        // Back online but with both slots dead, the pause still cannot deliver, so the report
        // stays held.
        EndpointUrls.logUrls[1] = deadUrl;
        PreferenceHelper.pauseTracking(activity);
        settle();
        assertTrue(posted("id", id).isEmpty());
        // Once slot 1 answers, the next pause delivers the held report exactly once.
        EndpointUrls.logUrls[1] = server.url(EndpointServer.LOG_PATH);
        PreferenceHelper.pauseTracking(activity);
        settle();
        assertEquals(1, posted("id", id).size());
    }

    @Test
    public void disableTrackingTurnsTheLogOff() throws Exception
    {
        // With both slots refusing connections, the visits produce log lines under the session
        // tag, as checked next.
        EndpointUrls.logUrls[0] = EndpointUrls.logUrls[1] = deadUrl;
        visit();
        resumeLater();
        assertFalse(ShadowLog.getLogsForTag("session").isEmpty());
        ShadowLog.clear();
        // After this call, the same failing pause writes nothing under that tag.
        PreferenceHelper.disableTracking();
        PreferenceHelper.pauseTracking(activity);
        settle();
        assertTrue(ShadowLog.getLogsForTag("session").isEmpty());
    }

    @Test
    public void onlineConfigReachesPreferencesAndListeners() throws Exception
    {
        CountDownLatch replied = new CountDownLatch(1);
        // The latch lets the test wait for the reply, which is handled off the main thread.
        PreferenceHelper.addListener(data -> replied.countDown());
        PreferenceHelper.onAppStart(activity);
        assertTrue(replied.await(10, TimeUnit.SECONDS));
        assertEquals("hello", PreferenceHelper.getPreference(activity, "greeting"));
        // A key that was never sent reads as the empty string, not as null.
        assertEquals("", PreferenceHelper.getPreference(activity, "never_sent"));
    }

    @Test
    public void deviceRecordNeedsAStoredKey() throws Exception
    {
        // Without the skey file there is no record, and here the device id has not been set
        // either.
        assertNull(DeviceRecordProvider.getRecord(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        try(OutputStream out = activity.openFileOutput(StorageHelper.FILE_NAME, Context.MODE_PRIVATE))
        {
            out.write("key-1\n".getBytes("UTF-8"));
        }
        DeviceRecord record = DeviceRecordProvider.getRecord(activity);
        // The token comes back as key-1, without the newline that was written to the file.
        assertEquals("key-1", record.getStoredToken());
        assertEquals("device-1", record.getDeviceId());
        assertEquals("YOUR_APP_KEY", record.getAppKey());
    }
}
