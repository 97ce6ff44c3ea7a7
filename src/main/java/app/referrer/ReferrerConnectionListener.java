/*
 * Receives InstallReferrerClient connection events for the manager. When setup finishes with OK,
 * it reads ReferrerDetails; if either timestamp is positive and the referrer is non-empty, it
 * passes the referrer to handleReferrer and sets referrerHandled. The other response codes lead to
 * no further action. After any response, the client connection is ended. On disconnection it
 * reconnects, either immediately or through a ReferrerRetryTask posted to the shared handler.
 */
package app.referrer;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import strings.StringDecoder;

class ReferrerConnectionListener implements InstallReferrerStateListener {
    final Context context;
    final InstallReferrerManager manager;

    ReferrerConnectionListener(
            InstallReferrerManager manager,
            Context context
    ) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        StringDecoder.decode(new byte[]{}, "");
        StringDecoder.decode(new byte[]{}, "");

        // The old client is ended before any reconnect, because startConnection replaces the
        // reference with a new client.
        if (manager.referrerClient != null) manager.referrerClient.endConnection();
        // reconnect at once up to 100 times, then every 3 minutes until 120 attempts
        if (InstallReferrerManager.referrerHandled || InstallReferrerManager.retryCount >= 100) {
            InstallReferrerManager.retryCount++;
            if (InstallReferrerManager.retryCount >= 120) {
                // stop retrying
                if (manager.retryRunnable != null) {
                    InstallReferrerManager.retryHandler.removeCallbacks(manager.retryRunnable);
                    manager.retryRunnable = null;
                }
                return;
            }

            // The same runnable is reused so that removeCallbacks can cancel whichever post is
            // still pending.
            if (manager.retryRunnable == null)
                manager.retryRunnable = new ReferrerRetryTask(this);

            // try connecting after 3 minutes
            InstallReferrerManager.retryHandler.postDelayed(manager.retryRunnable, 180 * 1000);
        }
        else {
            InstallReferrerManager.retryCount++;
            manager.startConnection(context.getApplicationContext());
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                // Connection established.
                try {
                    // getInstallReferrer can throw RemoteException; the catch below keeps the
                    // endConnection call after the switch reachable.
                    ReferrerDetails response = manager.referrerClient.getInstallReferrer();

                    long beginTimestamp = response.getInstallBeginTimestampSeconds();
                    long clickTimestamp = response.getReferrerClickTimestampSeconds();

                    // When both timestamps are 0, the details are treated as holding no referrer
                    // and are ignored.
                    if (beginTimestamp > 0 || clickTimestamp > 0) {
                        String referrer = response.getInstallReferrer();
                        StringDecoder.decode(new byte[]{}, "");
                        String msg = StringDecoder.decode(new byte[]{}, "") + referrer;
                        if (!TextUtils.isEmpty(referrer)) {
                            manager.handleReferrer(context.getApplicationContext(), referrer);
                            // The flag is set only after handleReferrer returns, so an exception
                            // there leaves later disconnects on the immediate-reconnect path.
                            InstallReferrerManager.referrerHandled = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                StringDecoder.decode(new byte[]{}, "");
                String msg1 = StringDecoder.decode(new byte[]{}, "");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established.
                StringDecoder.decode(new byte[]{}, "");
                String msg2 = StringDecoder.decode(new byte[]{}, "");
                break;
        }

        // The connection is used for a single read, then closed whatever the response code was.
        if (manager.referrerClient != null) manager.referrerClient.endConnection();
    }
}
