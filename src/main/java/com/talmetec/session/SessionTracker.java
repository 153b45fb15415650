/*
 * Tracks app usage sessions from activity lifecycle calls and keeps the timestamps in a private
 * SharedPreferences file. onResume and onPause record the activity name and initialize storage and
 * the sender once. They then queue resumeSession or endSession on the primary background executor,
 * so those two run one at a time in call order. resumeSession uses the stored a_start_time and
 * a_end_time to decide whether to extend the current session or to close the previous one and pass
 * it to the sender. The crash handler ˇ(Throwable) ends the session on its own thread and then
 * drains the executors.
 */
package com.talmetec.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.List;

public final class SessionTracker implements u.aly.au
{
    /**
     * Shared by two methods: onAppStart runs its UploadTask and registers it with u.aly.am, and
     * addListener adds callbacks to it.
     */
    private final Uploader uploader = new Uploader();
    private Context appContext = null;
    private u.aly.ap storage;
    private u.aly.am sender;
    private SessionListener listener;
    private u.aly.ao registry = new u.aly.ao();
    private u.aly.az activityLog = new u.aly.az();
    private u.aly.av stats = new u.aly.av();
    /**
     * Set only by ensureInitialized, so appContext, storage and sender stay null until the first
     * onResume or onPause.
     */
    private boolean initialized = false;

    SessionTracker()
    {
        registry.ˇ(this);
    }

    /**
     * Runs on the primary executor when queued by onPause, and directly on the calling thread from
     * the crash handler.
     */
    private void endSession(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        if(sharedpreferences != null)
        {
            long aStartTime = sharedpreferences.getLong("a_start_time", 0L);
            long currentTime = System.currentTimeMillis();
            // a_start_time is 0 when no resume has been recorded since the last end, such as a
            // second pause with no resume in between. With activity tracking on, this case only
            // logs and leaves the stored end times unchanged. With tracking off, the else branch
            // runs anyway.
            if(aStartTime == 0L && SdkConfig.activityTrackingEnabled)
            {
                u.aly.f.ˉ();
            } else
            {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putLong("a_start_time", 0L);
                // a_end_time and session_end_time get the same time. resumeSession compares
                // a_end_time with sessionContinueMillis to decide on a new session, and uses
                // session_end_time to compute the duration of the previous session.
                editor.putLong("a_end_time", currentTime);
                editor.putLong("session_end_time", currentTime);
                // commit writes at once, so the next resumeSession queued on the same thread reads
                // these values.
                editor.commit();
            }
        } 
        activityLog.ˇ(context);
        // Requires sender to be set. onPause calls ensureInitialized first, and the crash handler
        // calls this only when appContext, which is set together with sender, is non-null.
        sender.ˇ();
    }

    // Starts a new session (reporting the previous one, if any) or extends the current one
    private void resumeSession(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        if(sharedpreferences != null)
        {
            long aStartTime = sharedpreferences.getLong("a_start_time", 0L);
            long aEndTime = sharedpreferences.getLong("a_end_time", 0L);
            long currentTime = System.currentTimeMillis();
            boolean newSession;
            // There are three cases. A resume while a_start_time is still set and recent extends
            // the session. Otherwise, a gap since a_end_time longer than sessionContinueMillis
            // starts a new session, and a shorter gap extends the current one. Example with
            // sessionContinueMillis at 30000: a_end_time 10000 and now 50000 give a gap of 40000,
            // so a new session starts; now 35000 gives 25000, so the session is extended. On the
            // first launch a_end_time is 0, so the gap is huge and a new session starts.
            if(aStartTime != 0L && currentTime - aStartTime < SdkConfig.sessionContinueMillis)
            {
                u.aly.f.ˉ();
                newSession = false;
            } else
            if(currentTime - aEndTime > SdkConfig.sessionContinueMillis)
            {
                newSession = true;
            } else
            {
                newSession = false;
            }
            if(newSession)
            {
                u.aly.am logSender = u.aly.am.ˇ(context);
                String deviceId = u.aly.e.ˊ(context);
                String appKey = SdkConfig.getAppKey(context);
                long startTime = System.currentTimeMillis();
                // This check comes before any preference is changed. The exception is caught and
                // printed by the SafeRunnable that runs this method, so the stored session keys
                // stay as they were.
                if(appKey == null)
                {
                    throw new RuntimeException("Appkey is null or empty, Please check AndroidManifest.xml");
                }
                StringBuilder builder = new StringBuilder();
                // The id is the result of u.aly.k.ˇ on the start time digits followed by the app
                // key and then the device id.
                builder.append(startTime).append(appKey).append(deviceId);
                String sessionId = u.aly.k.ˇ(builder.toString());
                SharedPreferences config = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
                String previousId = config.getString("session_id", null);
                u.aly.u2ca previousSession;
                // A missing session_id means there is no earlier session to report, so null is
                // passed to the sender below.
                if(previousId == null)
                {
                    previousSession = null;
                } else
                {
                    long sessionStart = config.getLong("session_start_time", 0L);
                    long sessionEnd = config.getLong("session_end_time", 0L);
                    long duration = 0L;
                    // A session_end_time of 0 means no pause was recorded, so duration stays 0. A
                    // duration beyond one day in either direction is also reported as 0: for
                    // example, start 1000 and end 90,000,000 give 89,999,000, which exceeds
                    // 86,400,000.
                    if(sessionEnd != 0L)
                    {
                        duration = sessionEnd - sessionStart;
                        if(Math.abs(duration) > DateUtils.DAY_IN_MILLIS)
                        {
                            duration = 0L;
                        }
                    }
                    previousSession = new u.aly.u2ca();
                    previousSession.ˇ(previousId);
                    previousSession.ˇ(sessionStart);
                    previousSession.ˉ(sessionEnd);
                    previousSession.ˊ(duration);
                    double[] location = SdkConfig.getLocation();
                    if(location != null)
                    {
                        // The point carries the current time, not a time from the session being
                        // reported.
                        u.aly.u1dc point = new u.aly.u1dc(location[0], location[1], System.currentTimeMillis());
                        // When ǎ() is true the point is added through ˇ(point); otherwise it is
                        // set through ˉ as a one-element list.
                        if(previousSession.ǎ())
                        {
                            previousSession.ˇ(point);
                        } else
                        {
                            previousSession.ˉ(Arrays.asList(point));
                        }
                    }
                    u.aly.u451 sessionExtra = u.aly.ay.ˇ(context);
                    if(sessionExtra != null)
                    {
                        previousSession.ˇ(sessionExtra);
                    }
                    // The stored activity records are read here, before the keys are cleared
                    // below, so they go with the session being reported.
                    List activities = u.aly.az.ˇ(config);
                    if(activities != null && activities.size() > 0)
                    {
                        previousSession.ˇ(activities);
                    }
                    // Clears the previous session's keys and empties the activities string so the
                    // same data is not reported again with the next session.
                    SharedPreferences.Editor editor = config.edit();
                    editor.remove("session_start_time");
                    editor.remove("session_end_time");
                    editor.remove("session_id");
                    editor.remove("a_start_time");
                    editor.remove("a_end_time");
                    editor.putString("activities", "");
                    editor.commit();
                }
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("session_id", sessionId);
                editor.putLong("session_start_time", System.currentTimeMillis());
                // A session_end_time of 0 marks the new session as not yet paused, which the
                // duration check above relies on the next time a session starts.
                editor.putLong("session_end_time", 0L);
                editor.commit();
                // The sender is called in both cases; when there is no earlier session it receives
                // null cast to u.aly.ar.
                if(previousSession != null)
                {
                    logSender.ˇ(previousSession);
                } else
                {
                    logSender.ˇ((u.aly.ar) null);
                }
                String message = "Start new session: " + sessionId;
                u.aly.f.ˇ();
            } else
            {
                String message = "Extend current session: " + sharedpreferences.getString("session_id", null);
                u.aly.f.ˇ();
            }
            // Runs for both new and extended sessions. It marks the app as in the foreground and
            // clears a_end_time, which endSession and the next resumeSession both check.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putLong("a_start_time", System.currentTimeMillis());
            editor.putLong("a_end_time", 0L);
            editor.commit();
        }
    }

    private void ensureInitialized(Context context)
    {
        if(!initialized)
        {
            // Stores the application context, so the field never holds the activity passed in.
            appContext = context.getApplicationContext();
            storage = new u.aly.ap(appContext);
            sender = u.aly.am.ˇ(appContext);
            initialized = true;
        }
    }

    /**
     * Starts an UploadTask on a new thread with the application context, then registers uploader
     * with u.aly.am for this context. Each step catches its own exceptions, so this method never
     * throws. It does not call ensureInitialized.
     */
    final void onAppStart(Context context)
    {
        if(context == null)
        {
            u.aly.f.ˉ();
            return;
        }
        try
        {
            if(context == null)
            {
                u.aly.f.ˉ();
            } else
            {
                new Thread(uploader.new UploadTask(context.getApplicationContext())).start();
            }
        }
        catch(Exception exception)
        {
            u.aly.f.ˉ();
        }
        try
        {
            // Uses u.aly.am.ˇ(context) directly instead of the sender field, which may still be
            // null at this point.
            u.aly.am.ˇ(context).ˇ(uploader);
        }
        catch(Exception exception1) { }
    }

    final void addListener(JsonCallback callback)
    {
        // Adds the callback to the same uploader instance that onAppStart runs and registers.
        uploader.addCallback(callback);
    }

    // Called when the app crashes
    @Override
    public final void ˇ(Throwable throwable)
    {
        try
        {
            // Runs before the appContext check, so it happens even when the tracker was never
            // initialized.
            activityLog.ˇ();
            if(appContext != null)
            {
                // The throwable is wrapped in u.aly.u2c7 and passed to sender before the session
                // is ended.
                if(throwable != null && sender != null)
                    sender.ˉ(new u.aly.u2c7(throwable));
                // Runs on the calling thread instead of being queued, so the end times are
                // committed before the executors are shut down.
                endSession(appContext);
                appContext.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).edit().commit();
            }
            // Waits up to five seconds per executor for queued resume and pause work; a later
            // onResume or onPause would create a new primary executor.
            BackgroundExecutor.shutdownAndWait();
        }
        catch(Exception exception1)
        {
            u.aly.f.ˇ("Exception in onAppCrash", exception1);
        }
    }

    final void onResume(Context context) {
        if(context == null) {
            u.aly.f.ˉ();
            return;
        }
        if(SdkConfig.activityTrackingEnabled)
            activityLog.ˇ(context.getClass().getName());    
        try
        {
            if (!initialized) {
                ensureInitialized(context);
            }
            // Uses the single primary thread, so resumeSession and endSession from successive
            // onResume and onPause calls never overlap and run in call order.
            BackgroundExecutor.runOnPrimary(new SafeRunnable() {
                @Override
                public void execute() {
                    // Only the application context of the captured activity is used on the worker
                    // thread.
                    resumeSession(context.getApplicationContext());
                }
            });
        }
        catch(Exception exception)
        {
            u.aly.f.ˉ("Exception occurred in Mobclick.onResume(). ", exception);
        }
    }

    final void onPause(Context context)
    {
        if(context == null)
        {
            u.aly.f.ˉ();
            return;
        }
        if(SdkConfig.activityTrackingEnabled)
            activityLog.ˉ(context.getClass().getName());
        try
        {
            
            if (!initialized) {
                ensureInitialized(context);
            }
            // Queued behind any earlier resumeSession, so a pause never ends a session before its
            // resume has written a_start_time.
            BackgroundExecutor.runOnPrimary(new SafeRunnable() {
                @Override
                public void execute() {
                    endSession(context.getApplicationContext());
                }
            });
        }
        catch(Exception exception)
        {
            u.aly.f.ˉ("Exception occurred in Mobclick.onRause(). ", exception);
        }
    }

        
}
