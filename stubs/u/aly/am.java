// Stand-in for the outside library's sender, one per process: it keeps the reports, posts them as
// JSON to the first of EndpointUrls.logUrls that answers, keeps them when none does, and hands
// each reply to its listener. It keeps its last send time (aw) and its waiting reports (as) for
// the send policies.
package u.aly;

import android.content.Context;

import com.talmetec.session.EndpointUrls;
import com.talmetec.session.JsonCallback;
import com.talmetec.session.SdkConfig;
import com.talmetec.session.SendPolicies;
import com.talmetec.session.Uploader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class am
{
    private static am instance;
    private final aw lastSend = new aw();
    private final as waiting = new as();
    private Context context;
    private JsonCallback listener;

    public static synchronized am ˇ(Context context)
    {
        if(instance == null)
            instance = new am();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized void ˇ(JsonCallback listener)
    {
        this.listener = listener;
    }

    public synchronized void ˇ(ar report)
    {
        if(report != null)
            waiting.reports.add(report.json);
        // Reports are handed in as a session starts, the flag that the policies take.
        if(new SendPolicies.ConnectivityPolicy(context).shouldSend(true))
            ˇ();
    }

    public synchronized void ˉ(u2c7 error)
    {
        waiting.reports.add(error.json);
    }

    public synchronized void ˇ()
    {
        int count = waiting.ˇ();
        if(count == 0)
            return;
        String body;
        try
        {
            body = new JSONObject().put("appkey", SdkConfig.getAppKey(context))
                    .put("device_id", e.ˊ(context)).put("reports", new JSONArray(waiting.reports)).toString();
        }
        catch(Exception exception)
        {
            f.ˉ("Cannot build the reports", exception);
            return;
        }
        for(String url : EndpointUrls.logUrls)
        {
            JSONObject reply = post(url, body);
            if(reply != null)
            {
                waiting.reports.subList(0, count).clear();
                lastSend.ˊ = System.currentTimeMillis();
                if(listener != null)
                    listener.onData(reply);
                return;
            }
        }
    }

    private static JSONObject post(String url, String body)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try(OutputStream out = connection.getOutputStream())
            {
                out.write(body.getBytes("UTF-8"));
            }
            return Uploader.readReply(connection);
        }
        catch(Exception exception)
        {
            f.ˉ("No answer from " + url, exception);
            return null;
        }
    }
}
