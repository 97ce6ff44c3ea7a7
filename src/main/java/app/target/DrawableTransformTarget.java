/*
 * Lets Drawable resources pass through TransformTarget untouched: transform returns the same
 * Drawable instance it was given, with no wrapping or copying.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableTransformTarget extends TransformTarget<Drawable> {

    public DrawableTransformTarget(ImageView view) {
        super(view);
    }

    @Override
    protected Drawable transform(Drawable resource) {
        return resource;
    }

    @Deprecated
    public DrawableTransformTarget(ImageView view, boolean flag) {
        super(view, flag);
    }
}
