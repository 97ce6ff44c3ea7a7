package ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.britelix.inmobi.sdk.views.InmobiLinearLayout;

import ad.popup.PopupAdInfo;

// The popup's dialog over the activity, showing the ad's content (InmobiLinearLayout); the content is shown
// while resumed and hidden while paused.
public class AdDialog extends Dialog {

    private final InmobiLinearLayout content;

    public AdDialog(Activity activity, PopupAdInfo ad) {
        super(activity);
        content = new InmobiLinearLayout(activity, ad);
        setContentView(content);
    }

    public void setCallback(InmobiLinearLayout.Callback callback) {
        content.setCallback(callback);
    }

    // Nothing starts on show: the content is a still view.
    public void onShown() {
    }

    public void resumeContent() {
        content.setVisibility(View.VISIBLE);
    }

    public void pauseContent() {
        content.setVisibility(View.INVISIBLE);
    }

    public void cancelContent() {
        cancel();
    }

    // Late events of the content go nowhere.
    public void release() {
        content.setCallback(null);
    }
}
