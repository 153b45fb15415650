// Stand-in for the outside library's device helper: the device id and whether a network
// connection is up.
package u.aly;

import android.content.Context;

import com.talmetec.session.DeviceUtils;
import com.talmetec.session.NetworkUtils;

public final class e
{
    public static String ˊ(Context context)
    {
        return DeviceUtils.getDeviceId(context);
    }

    public static boolean μ(Context context)
    {
        // Bound again to the given app, as reafun does on each start.
        NetworkUtils.init(context);
        return NetworkUtils.isOnline(context);
    }
}
