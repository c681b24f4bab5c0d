/*
 * Renders CustomProgressView with native graphics and checks its animation and how it handles
 * visibility. The arc's position is sampled from a bitmap before and after the clock is moved. The
 * drawable must stop when the view is hidden and start again when it is shown. Frames are paused,
 * so the drawn angle depends only on how far the main looper clock has moved.
 */
package org.drarelio.nou.materialprogress.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.drarelio.nou.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomProgressViewTest {

    @Test
    public void arcTurnsOnlyWhileTheViewIsVisible() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        CustomProgressView view = new CustomProgressView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The drawable is private; reflection gives the test the same object that the view
        // animates.
        CircularProgressDrawable drawable = ReflectionHelpers.getField(view, "mDrawable");
        assertTrue(drawable.isRunning());

        // The arc is drawn 5 px wide in the given blue from 3 o'clock clockwise over three
        // quarters; 6 o'clock is on it at first and in its gap 0.4 turn later.
        int blue = activity.getResources().getColor(R.color.pspdf__color_signature_blue);
        int x = view.getWidth() / 2;
        // The probe point sits straight below the centre, in the middle of a 5 px stroke inset
        // from the shorter side. For a 100 by 100 view: x = 50 and y = 50 + (100 - 5) / 2 = 50 +
        // 47 = 97.
        int y = view.getHeight() / 2 + (Math.min(view.getWidth(), view.getHeight()) - 5) / 2;
        assertEquals(blue, draw(view).getPixel(x, y));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A pixel value of zero is fully transparent, meaning the arc's gap has reached the probe
        // point.
        assertEquals(0, draw(view).getPixel(x, y));

        view.setVisibility(View.GONE);
        assertFalse(drawable.isRunning());
        view.setVisibility(View.VISIBLE);
        assertTrue(drawable.isRunning());
    }

    /**
     * Draws the view into an ARGB bitmap of the view's own size so that single pixels can be read
     * back.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
