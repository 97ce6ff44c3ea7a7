/*
 * Sends a content item built from a title, summary and description to the server through the
 * shared ApiClient.
 */
package ads2;

import app.api.ApiClient;
import app.net.MessageListener;
import app.protocol.NetMessage;
import model.Content;
import strings.StringDecoder;

public class DetailReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static DetailReporter instance;

    public static DetailReporter getInstance() {
        if (instance == null) {
            instance = new DetailReporter();
        }
        return instance;
    }

    /**
     * The description goes into the body field. The request completes asynchronously, and its
     * reply arrives in the listener, which reads the response data but passes nothing back to the
     * caller.
     */
    public void reportDetails(String title, String summary, String description) {
        Content content = new Content();
        content.title = title;
        content.summary = summary;
        content.body = description;
        ApiClient.getInstance().request(
                StringDecoder.decode(new byte[]{}, ""),
                content,
                new MessageListener() {
                    @Override
                    public void onMessage(NetMessage response) {
                        StringDecoder.decode(new byte[]{}, "");
                        String message = response.data;
                    }
                });
    }
}
