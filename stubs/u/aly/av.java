// Stand-in for the outside library's session statistics; the session library only holds one.
package u.aly;

public final class av
{
}
