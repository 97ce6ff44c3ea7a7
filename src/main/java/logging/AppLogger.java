package logging;

import app.util3.Logger;

/** The app's Logger, reached through the instance that the http helper calls. */
public class AppLogger extends Logger {

    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        logDebug("http", message);
    }
}
