/*
 * Subclasses put their work in execute; run catches every Throwable, including Errors, and prints
 * it, so no failure propagates out of run to the executor.
 */
package com.talmetec.session;

/**
 * A Runnable that prints the stack trace of anything thrown by {@link #execute()}.
 */
public abstract class SafeRunnable implements Runnable {
    
    @Override
    public void run() {
        try {
            execute();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    public abstract void execute();
}
