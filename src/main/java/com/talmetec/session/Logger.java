package com.talmetec.session;

public final class Logger {
    public static boolean enabled = false;

    public static void logErrorTrace(String comment, Exception e) {
        if(enabled) {
            String label = e.toString() + ":  [" + comment + "]";
            StackTraceElement stackframes[] = e.getStackTrace();
             java.lang.StackTraceElement frameArray[];
             int j = (frameArray = stackframes).length;
             for(int i = 0; i < j; i++)
             {
                 StackTraceElement x = frameArray[i];
                 String line = "        at\t " + x.toString();
             }
        }
    }
    
    public static void logError(String comment, Exception e) {
        if(enabled)
        {
            String label = e.toString() + ":  [" + comment + "]";
            StackTraceElement stackframes[] = e.getStackTrace();
             java.lang.StackTraceElement frameArray[];
             int j = (frameArray = stackframes).length;
             for(int i = 0; i < j; i++)
             {
                 StackTraceElement x = frameArray[i];
                 String line = "        at\t " + x.toString();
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
