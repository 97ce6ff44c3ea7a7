package event;

// The kind of a logged event, sent with its payload.
public class EventData {

    private final int code;

    public EventData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
