// Stand-in for the outside library's report: what the sender carries, held as the JSON object
// that it posts.
package u.aly;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ar
{
    final JSONObject json = new JSONObject();

    final void put(String key, Object value)
    {
        try
        {
            json.put(key, value);
        }
        catch(JSONException exception)
        {
            f.ˉ("Bad report value for " + key, exception);
        }
    }
}
