package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push service's agent (the push service is not rebuilt here): it keeps whether
 * push is enabled and which service is to take the messages; no message arrives from outside.
 */
public class PushAgent {
    private static PushAgent instance;
    private boolean enabled;
    private Class<?> intentServiceClass;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null)
            instance = new PushAgent();
        return instance;
    }

    public void enable() {
        // Only sets a flag, where the real agent's enable starts registration with the push
        // service.
        enabled = true;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        intentServiceClass = serviceClass;
    }

    public void onAppStart() {
    }
}
