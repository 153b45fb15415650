// Stand-in for the outside library's session report: id, start, end, duration, locations,
// traffic and pages.
package u.aly;

import org.json.JSONArray;

import java.util.List;

public final class u2ca extends ar
{
    public u2ca()
    {
        put("type", "session");
    }

    public void ˇ(String id)
    {
        put("id", id);
    }

    public void ˇ(long start)
    {
        put("start", start);
    }

    public void ˉ(long end)
    {
        put("end", end);
    }

    public void ˊ(long duration)
    {
        put("duration", duration);
    }

    public boolean ǎ()
    {
        return json.has("locations");
    }

    public void ˇ(u1dc location)
    {
        json.optJSONArray("locations").put(location.json);
    }

    public void ˉ(List locations)
    {
        JSONArray list = new JSONArray();
        for(Object location : locations)
            list.put(((u1dc) location).json);
        put("locations", list);
    }

    public void ˇ(u451 traffic)
    {
        put("traffic", traffic.json);
    }

    public void ˇ(List pages)
    {
        put("pages", new JSONArray(pages));
    }
}
