/*
 * Delayed retry posted by the connection listener; each run asks the manager to open a new
 * connection using the application context.
 */
package app.referrer;

class ReferrerRetryTask implements Runnable {
    final ReferrerConnectionListener listener;

    ReferrerRetryTask(ReferrerConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.startConnection(
                listener.context.getApplicationContext()
        );
    }
}
