/*
 * Reads the small private file skey into a string. readText is shared with Uploader, which uses it
 * to read HTTP reply bodies.
 */
package com.talmetec.session;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the stored key: the text of the app's private file "skey", "" when there is none.
 */
public final class StorageHelper
{
    static final String FILE_NAME = "skey";
    private final Context context;

    private StorageHelper(Context context)
    {
        this.context = context;
    }

    public static StorageHelper getInstance(Context context)
    {
        // Keeps the application context, so a helper that is held on to does not keep the caller's
        // activity alive.
        return new StorageHelper(context.getApplicationContext());
    }

    public String read()
    {
        try(InputStream in = context.openFileInput(FILE_NAME))
        {
            return readText(in);
        }
        catch(IOException exception)
        {
            // A missing file and any read failure both give the empty string, so callers cannot
            // tell the two apart.
            return "";
        }
    }

    /**
     * All that a stream holds, as UTF-8 text.
     */
    static String readText(InputStream in) throws IOException
    {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop. The bytes are kept raw
        // and decoded once at the end, so a multi-byte character split across two reads stays
        // whole.
        for(int n; (n = in.read(buffer)) > 0; )
            text.write(buffer, 0, n);
        return text.toString("UTF-8");
    }
}
