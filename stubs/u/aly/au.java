// Stand-in for the outside library's crash callback, called with an uncaught exception.
package u.aly;

public interface au
{
    void ˇ(Throwable throwable);
}
