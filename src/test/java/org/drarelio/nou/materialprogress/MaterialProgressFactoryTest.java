/*
 * Checks the shared progress dialog that MaterialProgressFactory shows and hides through static
 * calls: its message, its spinning view, and its self-dismissal after a timeout. Frames are
 * paused, so the animation and the timeouts move on only when a test moves the main looper's
 * clock. clearSharedDialog hides any dialog left over so that one test's dialog does not carry
 * into the next.
 */
package org.drarelio.nou.materialprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.drarelio.nou.R;
import org.drarelio.nou.materialprogress.progress.CustomProgressView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MaterialProgressFactoryTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void moveFramesWithTheClockOnly() {
        // While paused, the choreographer delivers frames only as the looper clock moves, so
        // idleFor is the one source of time for both animation and timeouts.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void clearSharedDialog() {
        MaterialProgressFactory.hide();
    }

    private static Dialog shownDialog() {
        // The show is posted, and the dialog's view is laid out on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ShadowDialog.getLatestDialog();
    }

    private static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsMessageWithSpinningViewAndHides() {
        MaterialProgressFactory.show(activity, "Loading");
        Dialog dialog = shownDialog();

        assertTrue(dialog.isShowing());
        assertEquals("Loading", ((TextView) dialog.findViewById(R.id.ProgressText)).getText().toString());
        CustomProgressView progress = (CustomProgressView)
                ((ViewGroup) dialog.findViewById(R.id.ProgressDialog)).getChildAt(0);
        // The spinner's drawable is private, so the test reads its running state by reflection
        // from the mDrawable field.
        assertTrue(ReflectionHelpers.<Animatable>getField(progress, "mDrawable").isRunning());

        MaterialProgressFactory.hide();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dismissesItselfAfterItsTimeout() {
        MaterialProgressFactory.show(activity, "Loading");
        Dialog dialog = shownDialog();
        // The plain dialog is still showing at 29 seconds (plus the 20 ms spent in shownDialog)
        // and gone by 31, which brackets its timeout without fixing its exact millisecond.
        advance(29);
        assertTrue(dialog.isShowing());
        advance(2);
        assertFalse(dialog.isShowing());

        // hide clears the shared dialog before showLong, so the dialog fetched next is the long
        // one.
        MaterialProgressFactory.hide();
        MaterialProgressFactory.showLong(activity);
        Dialog longDialog = shownDialog();
        // The long variant is checked the same way: still showing at 119 seconds and gone by 121.
        advance(119);
        assertTrue(longDialog.isShowing());
        advance(2);
        assertFalse(longDialog.isShowing());
    }
}
