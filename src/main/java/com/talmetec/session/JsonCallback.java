/*
 * Callback that receives a JSONObject; SessionTracker.addListener hands these to its uploader.
 */
package com.talmetec.session;

import org.json.JSONObject;

public interface JsonCallback {
    void onData(JSONObject data);
}
