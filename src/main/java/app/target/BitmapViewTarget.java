/*
 * Puts a loaded Bitmap straight into its ImageView through setImageBitmap; the boolean constructor
 * passes its flag unchanged to ViewTarget.
 */
package app.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapViewTarget extends ViewTarget<Bitmap> {

    public BitmapViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }

    @Deprecated
    public BitmapViewTarget(ImageView view, boolean flag) {
        super(view, flag);
    }
}
