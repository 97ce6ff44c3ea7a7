/*
 * Sets a loaded Drawable on its ImageView; setResource accepts null, and a null resource clears
 * the image, while the boolean constructor passes its flag unchanged to ViewTarget.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableViewTarget extends ViewTarget<Drawable> {

    public DrawableViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        view.setImageDrawable(resource);
    }

    @Deprecated
    public DrawableViewTarget(ImageView view, boolean flag) {
        super(view, flag);
    }
}
