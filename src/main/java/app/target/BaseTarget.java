/*
 * Gives Glide targets a stored Request and empty load and lifecycle callbacks, so subclasses
 * override only the hooks they need. getRequest returns whatever setRequest last stored, or null
 * before any call.
 */
package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

@Deprecated
public abstract class BaseTarget<Z> implements Target<Z> {
  private com.bumptech.glide.request.Request request;

  @Nullable
  @Override
  public com.bumptech.glide.request.Request getRequest() {
    return request;
  }

  @Override
  public void setRequest(@Nullable com.bumptech.glide.request.Request request) {
    this.request = request;
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }
}
