// Stand-in for the outside library's stored time: the sender's last send time.
package u.aly;

public final class aw
{
    public long ˊ;
}
