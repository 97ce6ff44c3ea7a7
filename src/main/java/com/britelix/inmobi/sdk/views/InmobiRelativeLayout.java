package com.britelix.inmobi.sdk.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.popup.PopupAdInfo;

// The popup's view: the ad's image at the popup's size with the ad's name over it. The config names no image,
// so the view shows a plain placeholder (a solid rounded shape) and has no image url.
public class InmobiRelativeLayout extends RelativeLayout {

    private final PopupAdInfo ad;
    private final TextView name;

    public InmobiRelativeLayout(Activity activity, PopupAdInfo ad, int width, int height) {
        super(activity);
        this.ad = ad;
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(Color.LTGRAY);
        placeholder.setCornerRadius(Math.min(width, height) / 8f);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageDrawable(placeholder);
        addView(image, new LayoutParams(width, height));
        name = new TextView(activity);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(name, params);
        refresh();
    }

    // Shows the ad's name as the config last gave it.
    public void refresh() {
        name.setText(ad.name);
    }

    public String getImageUrl() {
        return "";
    }
}
