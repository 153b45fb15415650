// Stand-in for the outside library's traffic reader: the app's bytes received and sent since the
// last reading, from android.net.TrafficStats; null where the platform reports none.
package u.aly;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Process;

public final class ay
{
    public static u451 ˇ(Context context)
    {
        long received = TrafficStats.getUidRxBytes(Process.myUid());
        long sent = TrafficStats.getUidTxBytes(Process.myUid());
        if(received == TrafficStats.UNSUPPORTED || sent == TrafficStats.UNSUPPORTED)
            return null;
        SharedPreferences prefs = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        long lastReceived = prefs.getLong("traffic_received", 0L);
        long lastSent = prefs.getLong("traffic_sent", 0L);
        prefs.edit().putLong("traffic_received", received).putLong("traffic_sent", sent).commit();
        // The counters start again from 0 when the device restarts.
        return new u451(received >= lastReceived ? received - lastReceived : received,
                sent >= lastSent ? sent - lastSent : sent);
    }
}
