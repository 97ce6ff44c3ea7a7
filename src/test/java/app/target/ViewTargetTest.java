/*
 * Checks that view targets put loaded resources on an ImageView: a bitmap as a BitmapDrawable, a
 * drawable as it is, and placeholder or error drawables when a load starts, fails or is cleared.
 * JUnit makes a new instance for each test method, so each test gets its own view and 2x2 bitmap.
 */
package app.target;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTargetTest {
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    private final Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

    @Test
    public void loadedBitmapIsSetOnTheView() {
        new BitmapViewTarget(view).onResourceReady(bitmap);

        // assertSame shows the drawable wraps the very bitmap that was passed in.
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void transformTargetsSetTheDrawableTheyMake() {
        new BitmapDrawableViewTarget(view).onResourceReady(bitmap);
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());

        Drawable drawable = new ColorDrawable(Color.RED);
        new DrawableTransformTarget(view).onResourceReady(drawable);
        assertSame(drawable, view.getDrawable());
    }

    @Test
    public void placeholderAndErrorDrawablesShowAndAClearedLoadLeavesThePlaceholder() {
        Drawable placeholder = new ColorDrawable(Color.GRAY);
        Drawable error = new ColorDrawable(Color.RED);
        BitmapViewTarget target = new BitmapViewTarget(view);
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());
        target.onLoadFailed(error);
        assertSame(error, view.getDrawable());
        target.onResourceReady(bitmap);
        // After a successful load, clearing puts the given placeholder back in place of the
        // bitmap.
        target.onLoadCleared(placeholder);
        assertSame(placeholder, view.getDrawable());
    }
}
