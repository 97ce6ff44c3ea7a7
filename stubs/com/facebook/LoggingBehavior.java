// Stand-in for the Facebook SDK's LoggingBehavior (an AAR).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
