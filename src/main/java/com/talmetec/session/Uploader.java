/*
 * Acts as the JsonCallback that stores every config reply. onData copies each top-level key into
 * PreferenceStore as a string, then notifies the registered callbacks in the order they were
 * added. UploadTask does blocking network I/O in run, so it cannot run on the main thread.
 */
package com.talmetec.session;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Online config: UploadTask asks the first of EndpointUrls.configUrls that answers for the app's
 * parameters. Each reply, fetched here or passed on by the log sender, is saved in PreferenceStore
 * and handed to every callback.
 */
public final class Uploader implements JsonCallback
{
    /**
     * The list is copy-on-write, so a callback can be added while onData, perhaps on the upload
     * thread, is looping over it.
     */
    private final List<JsonCallback> callbacks = new CopyOnWriteArrayList<JsonCallback>();

    public void addCallback(JsonCallback callback)
    {
        callbacks.add(callback);
    }

    @Override
    public void onData(JSONObject data)
    {
        SharedPreferences.Editor editor = PreferenceStore.getPrefs().edit();
        for(Iterator<String> keys = data.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            // optString turns numbers and nested objects into their text, so every stored value is
            // a string.
            editor.putString(key, data.optString(key));
        }
        // Saved before the callbacks run, so a callback that reads the preferences sees the new
        // values.
        editor.commit();
        for(JsonCallback callback : callbacks)
            callback.onData(data);
    }

    /**
     * The JSON object that a connection answers with, or null when it does not answer OK.
     */
    public static JSONObject readReply(HttpURLConnection connection) throws Exception
    {
        // Any status other than 200 gives null, which run treats as this URL having failed.
        if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            return null;
        try(InputStream in = connection.getInputStream())
        {
            return new JSONObject(StorageHelper.readText(in));
        }
    }

    public final class UploadTask implements Runnable
    {
        private final Context context;

        public UploadTask(Context context)
        {
            this.context = context;
            // Bound here because onData writes to PreferenceStore and would fail if it had never
            // been initialised.
            PreferenceStore.init(context);
        }

        @Override
        public void run()
        {
            JSONObject reply = null;
            for(String url : EndpointUrls.configUrls)
            {
                try
                {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + "?appkey="
                            + URLEncoder.encode(String.valueOf(SdkConfig.getAppKey(context)), "UTF-8")).openConnection();
                    // The ten-second limits stop a silent server from holding up the loop; a
                    // timeout throws, and the next URL is tried.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    reply = readReply(connection);
                    if(reply != null)
                        break;
                }
                catch(Exception exception)
                {
                    u.aly.f.ˉ("No config from " + url, exception);
                }
            }
            // When every URL fails, nothing is stored and no callback is called.
            if(reply != null)
                onData(reply);
        }
    }
}
