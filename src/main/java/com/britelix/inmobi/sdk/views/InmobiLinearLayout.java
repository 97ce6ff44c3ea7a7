package com.britelix.inmobi.sdk.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.popup.PopupAdInfo;

// The popup dialog's content: a close button, the ad's name, subtitle and item labels. A click on the content
// tells the callback clicked; the close button tells it closed, then asks to be dismissed.
public class InmobiLinearLayout extends LinearLayout {

    public interface Callback {
        void onDismissed();
        void onClosed();
        void onClicked();
    }

    private Callback callback;

    public InmobiLinearLayout(Context context, PopupAdInfo ad) {
        super(context);
        setOrientation(VERTICAL);
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClosed();
                callback.onDismissed();
            }
        });
        addView(close);
        addText(context, ad.name);
        addText(context, ad.subtitle);
        if (ad.items != null) {
            for (PopupAdInfo.Item item : ad.items) {
                addText(context, item.label);
            }
        }
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onClicked();
            }
        });
    }

    private void addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        addView(view);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
