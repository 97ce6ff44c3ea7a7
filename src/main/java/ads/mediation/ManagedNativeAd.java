package ads.mediation;

import android.content.Context;

import adunits.AdBase;
import adunits.AdListener2;
import app.ads.TaskQueue;
import codec.StringDecoder;

public class ManagedNativeAd extends AdBase {

    private AdListener2 listener = new AdListener2() {
        @Override
        public void onLoaded(AdBase ad) {
            if (getListener() != null) {
                getListener().onLoaded(ManagedNativeAd.this);
            }
        }

        @Override
        public void onClicked(AdBase adBase) {
            if (getListener() != null) {
                getListener().onClicked(ManagedNativeAd.this);
            }
        }

        @Override
        public void onShown(AdBase adBase) {
            if (getListener() != null) {
                getListener().onShown(ManagedNativeAd.this);
            }
        }

        @Override
        public void onClosed(AdBase adBase) {
            if (getListener() != null) {
                getListener().onClosed(ManagedNativeAd.this);
            }
        }
    };

    public ManagedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        registerListener();
    }

    private void registerListener() {
        TaskQueue.getInstance().setListener(listener);
    }

    @Override
    public double getRevenue() {
        return TaskQueue.getInstance().getMaxScore();
    }

    @Override
    public boolean isAvailable() {
        if (TaskQueue.getInstance().hasPending()) {
            return TaskQueue.getInstance().isAnyCompleted();
        }
        return false;
    }

    @Override
    public void show() {
        if (TaskQueue.getInstance().hasPending()) {
            TaskQueue.getInstance().removeFirst();
        }
    }
}
