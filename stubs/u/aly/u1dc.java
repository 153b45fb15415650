// Stand-in for the outside library's location: latitude, longitude and time.
package u.aly;

import org.json.JSONArray;

import java.util.Arrays;

public final class u1dc
{
    final JSONArray json;

    public u1dc(double latitude, double longitude, long time)
    {
        json = new JSONArray(Arrays.asList(latitude, longitude, time));
    }
}
