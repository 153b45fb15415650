// Stand-in for the outside library's device helper: the device id and whether a network
// connection is up.
package u.aly;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talmetec.session.DeviceUtils;

public final class e
{
    public static String ˊ(Context context)
    {
        return DeviceUtils.getDeviceId(context);
    }

    public static boolean μ(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
