/*
 * Shows a loaded Bitmap in an ImageView by wrapping it in a BitmapDrawable built with the view's
 * Resources, so scaling follows that view's display metrics; TransformTarget receives the wrapped
 * Drawable from transform.
 */
package app.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapDrawableViewTarget extends TransformTarget<Bitmap> {

    public BitmapDrawableViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected Drawable transform(Bitmap resource) {
        return new BitmapDrawable(view.getResources(), resource);
    }

    @Deprecated
    public BitmapDrawableViewTarget(ImageView view, boolean flag) {
        super(view, flag);
    }
}
