/*
 * Callback that delivers a response code together with a long value in one call.
 */
package com.talmetec.session;

public interface LongValueListener {
    void onValue(int responseCode, long value);
}
