/*
 * Wraps one AdDialog, built in the constructor, and forwards its three callbacks to a listener
 * that can be set or swapped at any time. A dismiss from the dialog closes it before the listener
 * hears of it, while close and click events are only passed on. Showing, hiding and cancelling act
 * on the dialog only while it exists. After destroy, the dialog is gone, so every later call does
 * nothing or returns null.
 */
package ad.popup;

import android.app.Activity;

import com.britelix.inmobi.sdk.views.InmobiLinearLayout;

import java.lang.ref.WeakReference;
import ads.AdDialog;

/**
 * Wraps an AdDialog and forwards its callbacks to a {@link Listener}.
 */
public class AdDialogHolder {

    /**
     * Assigned in the constructor and cleared only by destroy; the other methods copy it to a
     * local and skip their work when it is null.
     */
    private AdDialog dialog;

    /**
     * Each notify method checks this for null, so events raised before setListener or after
     * destroy are dropped.
     */
    private Listener listener;
    public interface Listener{
        void onDismissed();
        void onClosed();
        void onClicked();
    }

    /**
     * Held weakly so this holder does not by itself keep the activity reachable.
     */
    private WeakReference<Activity> activityRef;

    public AdDialogHolder(Activity activity, PopupAdInfo adInfo) {
        if (dialog == null) {
            activityRef = new WeakReference<>(activity);
            // 创建 AdDialog
            dialog = new AdDialog(activity,adInfo);
            // 设置广告对话框的回调监听器
            dialog.setCallback(new InmobiLinearLayout.Callback() {
                @Override
                public void onDismissed() {
                    dismissAndNotify();
                }

                @Override
                public void onClosed() {
                    notifyClosed();
                }

                @Override
                public void onClicked() {
                    notifyClick();
                }
            });
        }
    }

    private void notifyClick() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    /**
     * Dismisses first, so the listener sees the dialog already closed; the listener is still
     * notified when the dialog is null.
     */
    private void dismissAndNotify() {
        AdDialog dlg = dialog;
        if (dlg != null) {
            dlg.dismiss();
        }
        if (listener != null) {
            listener.onDismissed();
        }
    }

    private void notifyClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    public void cancel() {
        AdDialog dlg = dialog;
        if (dlg != null) {
            dlg.cancelContent();
        }
    }

    /**
     * The isShowing guard keeps repeated calls from running onShown and resumeContent again on a
     * visible dialog.
     */
    public void show() {
        AdDialog dlg = dialog;
        if (dlg != null && !dlg.isShowing()) {
            dlg.show();
            dlg.onShown();
            dlg.resumeContent();
        }
    }

    /**
     * Runs dismissAndNotify first, so the current listener still receives onDismissed before it is
     * cleared.
     */
    public void destroy() {
        dismissAndNotify();

        if (dialog != null) {
            // 销毁 AdDialog
            dialog.release();
            dialog.dismiss();
            dialog = null;
        }
        listener = null;
    }

    public AdDialog getDialog() {
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Unlike destroy, this keeps the dialog and listener and only pauses the content, so a later
     * show resumes it.
     */
    public void dismissDialog() {
        AdDialog dlg = dialog;
        if (dlg != null) {
            dlg.dismiss();
            dlg.pauseContent();
        }
    }
}
