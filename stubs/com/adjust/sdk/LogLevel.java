// Stand-in for the Adjust SDK's LogLevel (an AAR).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
