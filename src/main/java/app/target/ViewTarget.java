package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/** Shows each loaded resource in an ImageView, and the placeholder or error drawable it is handed. */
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

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    protected abstract void setResource(@Nullable T resource);
}
