package ads2;

import app.net.MessageListener;
import app.session2.EventTracker;
import messages.Message;
import model.Notice;
import strings.StringDecoder;

public class StatusReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static StatusReporter instance;

    public static StatusReporter getInstance() {
        if (instance == null) {
            instance = new StatusReporter();
        }
        return instance;
    }

    public void reportStatus(String statusMessage) {
        Notice notice = new Notice();
        notice.message = statusMessage;
        EventTracker.getInstance().request(
                StringDecoder.decode(new byte[]{}, ""),
                notice,
                new MessageListener() {
                    @Override
                    public void onMessage(Message response) {
                        StringDecoder.decode(new byte[]{}, "");
                        String message = response.data;
                    }
                });
    }
}
