// Stand-in for the outside library's error report: the stack trace of an uncaught exception.
package u.aly;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class u2c7 extends ar
{
    public u2c7(Throwable throwable)
    {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        put("type", "error");
        put("time", System.currentTimeMillis());
        put("stack", trace.toString());
    }
}
