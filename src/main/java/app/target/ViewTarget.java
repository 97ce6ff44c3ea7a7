package app.target;

import android.widget.ImageView;

import androidx.annotation.Nullable;

/** Shows each loaded resource in an ImageView. */
public abstract class ViewTarget<T> extends BaseTarget<T> {
    protected final ImageView view;

    public ViewTarget(ImageView view) {
        this.view = view;
    }

    /** The old form: the flag is taken, and this target has no use for it. */
    @Deprecated
    public ViewTarget(ImageView view, boolean flag) {
        this(view);
    }

    @Override
    public void onResourceReady(T resource) {
        setResource(resource);
    }

    protected abstract void setResource(@Nullable T resource);
}
