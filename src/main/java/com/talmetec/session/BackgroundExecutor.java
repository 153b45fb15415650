/*
 * Runs work on one of two static single-thread executors, so tasks sent to the same side run one
 * at a time in the order they were submitted. runOnPrimary and runOnSecondary replace an executor
 * once it has been shut down, so a task submitted after shutdownAndWait starts a fresh thread and
 * is not rejected. shutdownAndWait stops both executors and then waits up to timeoutSeconds for
 * each in turn.
 */
package com.talmetec.session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A wrapper around two single-thread executors.
 * On shutdown, each executor is given a short timeout to finish its pending tasks.
 */
public final class BackgroundExecutor {
    private static ExecutorService primaryExecutor = Executors.newSingleThreadExecutor();
    private static ExecutorService secondaryExecutor = Executors.newSingleThreadExecutor();
    /**
     * Applies to each awaitTermination call on its own, so shutdownAndWait can block for up to
     * twice this value, ten seconds in all.
     */
    private static long timeoutSeconds = 5;
    

    
    public static void shutdownAndWait() {
        try {
            // Both executors are shut down before either wait, so the secondary queue keeps
            // draining while the primary is awaited.
            if (!primaryExecutor.isShutdown()) {
                primaryExecutor.shutdown();
            }
            if (!secondaryExecutor.isShutdown()) {
                secondaryExecutor.shutdown();
            }
            
            primaryExecutor.awaitTermination(timeoutSeconds, TimeUnit.SECONDS);
            secondaryExecutor.awaitTermination(timeoutSeconds, TimeUnit.SECONDS);

            
        } catch (Exception ex) {
            //discard this
        }
    }
    
    public static void runOnPrimary(Runnable r) {
        //Re-create the executor if it has been shut down
        if (primaryExecutor.isShutdown()) {
            // The old executor is only dropped, not stopped; tasks still queued on it finish on
            // its own thread, possibly alongside the new one.
            primaryExecutor = Executors.newSingleThreadExecutor();
        }
        primaryExecutor.execute(r);
    }    

    public static void runOnSecondary(Runnable r) {
        //Re-create the executor if it has been shut down
        if (secondaryExecutor.isShutdown()) {
            secondaryExecutor = Executors.newSingleThreadExecutor();
        }
        secondaryExecutor.execute(r);
    }    

}
