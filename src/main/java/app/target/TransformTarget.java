package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Shows each loaded resource in an ImageView as the drawable that transform makes of it. */
public abstract class TransformTarget<T> extends ViewTarget<T> {

    public TransformTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public TransformTarget(ImageView view, boolean flag) {
        super(view, flag);
    }

    @Override
    protected void setResource(T resource) {
        view.setImageDrawable(transform(resource));
    }

    protected abstract Drawable transform(T resource);
}
