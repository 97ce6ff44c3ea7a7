package app.util3;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

// A plain cover over the game's content while the game starts: attached with the activity, taken away when the game
// script has started and shows the game.
public class MaskOverlay {
    private static final MaskOverlay instance = new MaskOverlay();
    private View mask;

    public static MaskOverlay getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup content) {
        mask = new View(activity);
        mask.setBackgroundColor(Color.BLACK);
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        if (mask != null && mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
    }
}
