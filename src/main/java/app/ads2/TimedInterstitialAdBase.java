/*
 * Abstract adunit.ExtendedAdUnit subclass with a price set at construction and a
 * TimedInterstitialListener. It also holds a timeout task and a 25-second timeoutMillis for
 * subclasses to use; this class schedules neither.
 */
package app.ads2;

import android.content.Context;

import decoder.StringDecoder;

public abstract class TimedInterstitialAdBase extends adunit.ExtendedAdUnit {
    private TimedInterstitialListener listener;
    // Reports a failed load (code -1) to the listener when run
    protected Runnable timeoutTask;

    protected final long timeoutMillis = 25000;

    public TimedInterstitialAdBase(Context context, String name, double price) {
        super(context, name);
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                // The listener is looked up when the task runs, so only the listener current at
                // that moment is told, and none is told if it is null.
                if (getListener() != null) {
                    getListener().onAdFailed(-1, StringDecoder.decode(new byte[]{}, "") + getName() + StringDecoder.decode(new byte[]{}, ""));
                }
            }
        };
        setPrice(price);
    }


    abstract public void load();

    public void setListener(TimedInterstitialListener listener) {
        this.listener = listener;
    }

    public TimedInterstitialListener getListener() {
        return listener;
    }

}
