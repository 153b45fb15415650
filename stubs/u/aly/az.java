// Stand-in for the outside library's page log: the name of each page (activity) and its time on
// screen, kept under "activities" in the "umeng_general_config" preferences until a session
// report takes them.
package u.aly;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class az
{
    private final List<JSONObject> closed = new ArrayList<JSONObject>();
    private String openPage;
    private long openTime;

    public synchronized void ˇ(String page)
    {
        openPage = page;
        openTime = System.currentTimeMillis();
    }

    public synchronized void ˉ(String page)
    {
        if(page.equals(openPage))
            ˇ();
    }

    public synchronized void ˇ()
    {
        if(openPage == null)
            return;
        try
        {
            closed.add(new JSONObject().put("name", openPage).put("duration", System.currentTimeMillis() - openTime));
        }
        catch(JSONException exception)
        {
            f.ˉ("Bad page " + openPage, exception);
        }
        openPage = null;
    }

    public synchronized void ˇ(Context context)
    {
        if(closed.isEmpty())
            return;
        SharedPreferences prefs = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        JSONArray pages = new JSONArray(ˇ(prefs));
        for(JSONObject page : closed)
            pages.put(page);
        prefs.edit().putString("activities", pages.toString()).commit();
        closed.clear();
    }

    public static List ˇ(SharedPreferences prefs)
    {
        List<Object> pages = new ArrayList<Object>();
        try
        {
            JSONArray stored = new JSONArray(prefs.getString("activities", "[]"));
            for(int i = 0; i < stored.length(); i++)
                pages.add(stored.get(i));
        }
        catch(JSONException exception)
        {
            // "" is what a session report leaves behind: no pages.
        }
        return pages;
    }
}
