/*
 * Abstract adunit.InterstitialAdUnit subclass that fixes its price at construction and reports
 * through a TimedAdListener. It prepares a timeout task alongside a 25-second timeoutMillis value,
 * though this class schedules neither.
 */
package app.ads2;

import android.content.Context;

import decoder.StringDecoder;

public abstract class TimedAdBase extends adunit.InterstitialAdUnit {
    private TimedAdListener listener;
    // Reports a failed load (code -1) to the listener when run
    protected Runnable timeoutTask;

    protected final long timeoutMillis = 25000;

    public TimedAdBase(Context context, String name, double price) {
        super(context, name);
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                // The listener is read at run time, so the task does nothing while no listener is
                // set.
                if (getListener() != null) {
                    getListener().onAdFailed(-1, StringDecoder.decode(new byte[]{}, "") + getName() + StringDecoder.decode(new byte[]{}, ""));
                }
            }
        };
        setPrice(price);
    }


    public abstract void load();


    /**
     * Returns the inherited slot id; this class keeps no unit id of its own.
     */
    public String getUnitId() {
        return getSlotId();
    }

    public TimedAdListener getListener() {
        return listener;
    }

    public void setListener(TimedAdListener listener) {
        this.listener = listener;
    }

}
