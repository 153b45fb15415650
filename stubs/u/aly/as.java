// Stand-in for the outside library's message counter: the sender's waiting reports and their
// count.
package u.aly;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class as
{
    final List<JSONObject> reports = new ArrayList<JSONObject>();

    public int ˇ()
    {
        return reports.size();
    }
}
