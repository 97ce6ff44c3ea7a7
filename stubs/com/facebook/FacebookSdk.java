// Stand-in for the Facebook SDK's FacebookSdk (an AAR): keeps the debug switch and logging behaviours.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class FacebookSdk {

    public static boolean debugEnabled = false;
    public static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
