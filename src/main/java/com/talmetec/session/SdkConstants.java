/*
 * Process-wide settings that callers can change: a protocol version and a debug flag.
 */
package com.talmetec.session;

public abstract class SdkConstants {
    public static String protocolVersion = "2";
    public static boolean debugMode = false;
}
