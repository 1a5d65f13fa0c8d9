package com.appsflyer;

/**
 * Stand-in for AppsFlyer's log levels.
 */
public class AFLogger {
    public enum LogLevel {
        VERBOSE
    }
}
