// Stand-in for the outside library's storage; the session library only holds one.
package u.aly;

import android.content.Context;

public final class ap
{
    public ap(Context context)
    {
    }
}
