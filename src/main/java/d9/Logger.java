package d9;

/** The app's Logger, reached through the instance that PublicSuffixList calls. */
public class Logger extends app.util3.Logger {

    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public void log(int level, String message, Throwable t) {
        logInfo("PublicSuffixList", message + ": " + t);
    }
}
