// Stand-in for the outside library's log class: the log switch and the log calls the session
// library makes. Calls with a message and an exception write to android.util.Log while the switch
// is on; the calls without arguments have nothing to write.
package u.aly;

import android.util.Log;

public final class f
{
    private static final String TAG = "session";
    public static boolean ˇ = true;

    public static void ˇ()
    {
    }

    public static void ˉ()
    {
    }

    public static void ˇ(String message, Exception exception)
    {
        if(ˇ)
            Log.i(TAG, message, exception);
    }

    public static void ˉ(String message, Exception exception)
    {
        if(ˇ)
            Log.e(TAG, message, exception);
    }
}
