/*
 * Sends a single status message to the server, wrapped in a Notice, through the shared ApiClient.
 */
package ads2;

import app.api.ApiClient;
import app.net.MessageListener;
import app.protocol.NetMessage;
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

    /**
     * Returns before the server answers. The reply handler only reads the response data, so
     * callers learn nothing about success or failure.
     */
    public void reportStatus(String statusMessage) {
        Notice notice = new Notice();
        notice.message = statusMessage;
        ApiClient.getInstance().request(
                StringDecoder.decode(new byte[]{}, ""),
                notice,
                new MessageListener() {
                    @Override
                    public void onMessage(NetMessage response) {
                        StringDecoder.decode(new byte[]{}, "");
                        String message = response.data;
                    }
                });
    }
}
