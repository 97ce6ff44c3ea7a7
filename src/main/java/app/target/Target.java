package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/** Receives an image load: its request, placeholders, the loaded resource, and the lifecycle. */
public interface Target<R> {
  void onLoadStarted(@Nullable Drawable placeholder);

  void onLoadFailed(@Nullable Drawable errorDrawable);

  void onResourceReady(R resource);

  void onLoadCleared(@Nullable Drawable placeholder);

  void setRequest(@Nullable com.bumptech.glide.request.Request request);

  @Nullable
  com.bumptech.glide.request.Request getRequest();

  void onStart();

  void onStop();

  void onDestroy();
}
