/*
 * Provides error and warning helpers that do nothing unless the static enabled flag is set, and
 * the flag starts false. When it is set, logErrorTrace and logError build a label from the
 * exception and comment plus one indented line per stack frame. logWarning builds only the label,
 * and the level methods that take no arguments only test the flag.
 */
package com.talmetec.session;

public final class Logger {
    /**
     * Public and mutable, so any caller can switch reporting on at run time; every method reads it
     * on each call.
     */
    public static boolean enabled = false;

    public static void logErrorTrace(String comment, Exception e) {
        if(enabled) {
            // For example, an IOException with message "disk" and comment "read" gives
            // "java.io.IOException: disk:  [read]".
            String label = e.toString() + ":  [" + comment + "]";
            for(StackTraceElement frame : e.getStackTrace())
            {
                String line = "        at\t " + frame.toString();
            }
        }
    }
    
    public static void logError(String comment, Exception e) {
        if(enabled)
        {
            String label = e.toString() + ":  [" + comment + "]";
            for(StackTraceElement frame : e.getStackTrace())
            {
                String line = "        at\t " + frame.toString();
            }

        }
    }
    
    
    public static void logWarning(String comment, Exception e) {
        if(enabled) {
            String label = e.toString() + ":  [" + comment + "]";
        }
    }
    
    public static void logWarn() {
        if(enabled) {    
        }
        
    }
    
    public static void logInfo() {
        if(enabled) {    
        }
        
    }

    public static void logDebug() {
        if(enabled) {    
        }
        
    }

    public static void logVerbose() {
        if(enabled) {    
        }
        
    }

}
