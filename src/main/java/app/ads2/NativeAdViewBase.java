/*
 * Abstract native ad unit that takes its price at construction and reports through a
 * NativeAdLoadListener, plus a prepared timeout task. The name passed in doubles as the unit id,
 * and getName returns it in place of the inherited name.
 */
package app.ads2;

import android.content.Context;
import android.view.ViewGroup;

import decoder.StringDecoder;

public abstract class NativeAdViewBase extends adunit.NativeAdUnit {
    private NativeAdLoadListener listener;
    private adunit.NativeAdObject adObject;
    protected String unitId = "";
    // Reports a failed load (code -1) to the listener when run
    protected Runnable timeoutTask;

    /**
     * 25000 ms is 25 seconds; this class defines the value and the task but does not schedule
     * them.
     */
    protected final long timeoutMillis = 25000;
    /**
     * Width and height of -1 are MATCH_PARENT, so by default the view fills its parent.
     */
    protected ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);


    public NativeAdViewBase(Context context, String name, double price) {
        super(context, name);
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs, so whichever listener is set at that
                // moment is told, and nothing happens if none is set.
                if (getListener() != null) {
                    getListener().onAdFailed(-1, StringDecoder.decode(new byte[]{}, "") + getName() + StringDecoder.decode(new byte[]{}, ""));
                }
            }
        };
        setPrice(price);
        this.unitId = name;
    }


    abstract public void load();

    @Override
    public String getName() {
        return this.unitId;
    }


    public String getUnitId() {
        return unitId;
    }

    public NativeAdLoadListener getListener() {
        return listener;
    }

    public void setListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }


    public void setAdObject(adunit.NativeAdObject base) {
        this.adObject = base;
    }


    public adunit.NativeAdObject getAdObject() {
        return adObject;
    }


}
