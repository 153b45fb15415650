/*
 * Gathers written characters in a buffer and clears it at each newline and on flush or close, so
 * nothing written is kept or passed on.
 */
package com.talmetec.session;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    private final String tag;
    private StringBuilder buffer = new StringBuilder(128);

    public LineLogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] data, int offset, int length) {
        // Newlines are never buffered; a last line without one stays in the buffer until flush or
        // close.
        for (int i = 0; i < length; i++) {
            char c = data[offset + i];
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }

    private void flushLine() {
        if (buffer.length() > 0) {
            // Completed lines are discarded
            buffer.delete(0, buffer.length());
        }
    }

}
