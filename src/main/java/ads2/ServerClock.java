package ads2;

// The time that subscription expiries (server times in ms) are compared with.
public class ServerClock {
    private static final ServerClock instance = new ServerClock();

    public static ServerClock getInstance() {
        return instance;
    }

    public long getElapsedTime() {
        return System.currentTimeMillis();
    }

    public long getTime() {
        return getElapsedTime();
    }
}
