// Stand-in for the outside library's hash helper: the MD5 hex of a string.
package u.aly;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class k
{
    public static String ˇ(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        }
        catch(NoSuchAlgorithmException exception)
        {
            throw new IllegalStateException(exception);
        }
    }
}
