// Stand-in for the outside library's traffic record: bytes received and sent during a session.
package u.aly;

import org.json.JSONArray;

import java.util.Arrays;

public final class u451
{
    final JSONArray json;

    u451(long received, long sent)
    {
        json = new JSONArray(Arrays.asList(received, sent));
    }
}
