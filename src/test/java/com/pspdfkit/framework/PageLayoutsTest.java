package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.R;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PSPDFActivity;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

import org.drarelio.nou.TestPdfs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/**
 * The viewer's page layouts on a 3-page PDF (portrait, landscape, portrait), in a 320x354 pixel
 * document view with the default 16 pixel page padding: each page fits the view (273x354 portrait,
 * 320x247 landscape), and the scroll mode and direction choose how the pages stand.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLayoutsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File pdf;
    private PSPDFActivity activity;
    private DocumentView documentView;

    @Before
    public void setUp() throws Exception {
        TestPdfs.runRxImmediately();
        pdf = TestPdfs.threePages(context.getCacheDir());
        // The main thread keeps the animation time an earlier test read last; reading it now sets it to this test's clock.
        AnimationUtils.currentAnimationTimeMillis();
    }

    private void open(PageScrollMode mode, PageScrollDirection direction) {
        open(new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).scrollMode(mode).scrollDirection(direction));
    }

    private void open(PSPDFActivityConfiguration.Builder configuration) {
        // Robolectric records the started intent; setup() takes the activity built from it to
        // resumed and visible.
        PSPDFActivity.showDocument(context, Uri.fromFile(pdf), configuration.build());
        activity = Robolectric.buildActivity(PSPDFActivity.class,
                shadowOf((android.app.Application) context).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The document view is the first child of the fragment's view.
        documentView = (DocumentView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.pspdf__activity_fragment_container).getView()).getChildAt(0);
        // Every expected rectangle below rests on this 320x354 size.
        assertEquals(320, documentView.getWidth());
        assertEquals(354, documentView.getHeight());
    }

    /** The pages' places in the view's visible area. */
    private Rect[] pagesOnScreen() {
        Rect[] pages = new Rect[documentView.getChildCount()];
        for (int i = 0; i < pages.length; i++) {
            PageLayout page = documentView.getChildPageLayout(i);
            pages[i] = new Rect(page.getLeft(), page.getTop(), page.getRight(), page.getBottom());
            // Moved by the scroll, so rectangles are in the view's visible area.
            pages[i].offset(-documentView.getScrollX(), -documentView.getScrollY());
        }
        return pages;
    }

    private void assertPages(Rect... expected) {
        Rect[] actual = pagesOnScreen();
        assertEquals(expected.length, actual.length);
        for (int i = 0; i < expected.length; i++) {
            assertEquals("page " + i, expected[i], actual[i]);
        }
    }

    /** Lets an animated scroll run to its end, as the view's next frame does, and the renders it starts. */
    private void nextFrameAfter(long millis) {
        // idleFor moves the clock on and runs what is due; computeScroll then takes the scroll to
        // that time's place, and the last idle runs the renders it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        documentView.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until its document is open, the fragment covers its pages with a loading view and its spinner. */
    @Test
    public void aLoadingViewShowsUntilTheDocumentIsOpen() {
        // A plain host given no document, so the loading view stays until setDocument.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PSPDFFragment fragment = new PSPDFFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(PSPDFFragment.ARG_CONFIGURATION, new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).build().getConfiguration());
        fragment.setArguments(arguments);
        // commitNow, so the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup frame = (ViewGroup) fragment.getView();
        assertTrue(frame.getChildAt(1) instanceof LoadingView);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.pspdf__loading_progress_bar).getVisibility());

        fragment.setDocument(Collections.singletonList(Uri.fromFile(pdf)), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once open, the loading view has been taken out, leaving only the document view.
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void perPageScrollingShowsOnePageCentredPerSlot() {
        open(PageScrollMode.PER_PAGE, PageScrollDirection.VERTICAL);
        nextFrameAfter(300);

        // Slots of view width plus padding side by side; the current page is centred in its slot.
        assertPages(new Rect(23, 0, 296, 354), new Rect(336, 53, 656, 300), new Rect(695, 0, 968, 354));
        // The page on screen is rendered at its size, on white paper.
        Bitmap rendered = documentView.getChildPageLayout(0).getPageView().contentRenderer.fullBitmap;
        assertEquals(273, rendered.getWidth());
        assertEquals(Color.WHITE, rendered.getPixel(0, 0));

        activity.setPage(2);

        assertEquals(2, activity.getPage());
        // Scrolled by 2 * 336 = 672: 695 - 672 = 23.
        assertPages(new Rect(-649, 0, -376, 354), new Rect(-336, 53, -16, 300), new Rect(23, 0, 296, 354));
        // The next frame renders the page now on screen and lets the first go.
        nextFrameAfter(0);
        assertNull(documentView.getChildPageLayout(0).getPageView().contentRenderer.fullBitmap);
        // 354, the full view height.
        assertEquals(354, documentView.getChildPageLayout(2).getPageView().contentRenderer.fullBitmap.getHeight());
    }

    @Test
    public void invertedGreyPagesShowTheirColoursInvertedAndGrey() {
        open(new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).invertColors(true).toGrayscale(true));

        Bitmap rendered = documentView.getChildPageLayout(0).getPageView().contentRenderer.fullBitmap;
        // White paper turns black; the red band (grey 76) turns light grey.
        assertEquals(Color.BLACK, rendered.getPixel(0, 0));
        // 255 - 76 = 179.
        assertEquals(Color.rgb(179, 179, 179), rendered.getPixel(136, 297));
    }

    @Test
    public void continuousHorizontalScrollingPutsPagesInARow() {
        open(PageScrollMode.CONTINUOUS, PageScrollDirection.HORIZONTAL);

        // Padding between pages; shorter pages are centred in the tallest page's height.
        assertPages(new Rect(0, 0, 273, 354), new Rect(289, 53, 609, 300), new Rect(625, 0, 898, 354));

        activity.setPage(2);

        // The row ends at the view's right edge, which makes the last page current.
        assertEquals(2, activity.getPage());
        // Scrolled by 898 - 320 = 578.
        assertPages(new Rect(-578, 0, -305, 354), new Rect(-289, 53, 31, 300), new Rect(47, 0, 320, 354));
    }

    @Test
    public void continuousVerticalScrollingStacksPages() {
        open(PageScrollMode.CONTINUOUS, PageScrollDirection.VERTICAL);

        // Narrower pages are centred in the widest page's width.
        assertPages(new Rect(23, 0, 296, 354), new Rect(0, 370, 320, 617), new Rect(23, 633, 296, 987));

        activity.setPage(2);

        assertEquals(2, activity.getPage());
        // Scrolled by 633, so the last page fills the view.
        assertPages(new Rect(23, -633, 296, -279), new Rect(0, -263, 320, -16), new Rect(23, 0, 296, 354));
    }

    @Test
    public void draggingMovesThePagesAndTellsTheViewerOfThePageInTheMiddle() {
        open(PageScrollMode.CONTINUOUS, PageScrollDirection.VERTICAL);
        long down = SystemClock.uptimeMillis();

        // Moves to 200 and 100 at 100 and 200 milliseconds, a 200 pixel drag up.
        documentView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 300, 0));
        for (int y = 200; y >= 100; y -= 100) {
            documentView.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - y, MotionEvent.ACTION_MOVE, 160, y, 0));
            documentView.computeScroll();
        }

        assertEquals(-200, pagesOnScreen()[0].top);
        // The view's middle, 177 + 200 = 377, lies in page 1 (370 to 617), shown as "Page 2 of 3".
        assertEquals(1, activity.getPage());
        assertEquals("Page 2 of 3", ((TextView) activity.findViewById(R.id.pspdf__page_number_overlay)).getText().toString());
    }

    /** A quick 60 pixel swipe across the middle of the view, leftwards for a negative distance. */
    private void swipe(int distance) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 3; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // At 10 millisecond steps, x goes 160, 140, 120, 100 for -60; y 177 is the view's
            // middle.
            documentView.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, action, 160 + distance * step / 3, 177, 0));
        }
        // Long enough for the fling or page snap to end.
        nextFrameAfter(1000);
    }

    @Test
    public void quickSwipeLeftShowsTheNextPageAndRightThePrevious() {
        open(PageScrollMode.PER_PAGE, PageScrollDirection.VERTICAL);
        nextFrameAfter(300);
        swipe(-60);
        assertEquals(1, activity.getPage());
        swipe(60);
        assertEquals(0, activity.getPage());

        // A second activity; activity and documentView now point to it.
        open(PageScrollMode.CONTINUOUS, PageScrollDirection.HORIZONTAL);
        swipe(-60);
        // The fling carries the row on past the distance that the finger moved.
        assertTrue(pagesOnScreen()[0].left < -60);
    }

    /** Two quick taps at a point of the view. */
    private void doubleTap(int x, int y) {
        for (int i = 0; i < 2; i++) {
            documentView.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_DOWN, x, y));
            documentView.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_UP, x, y));
            // 50 milliseconds, well inside the platform's double-tap timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        nextFrameAfter(300);
    }

    @Test
    public void doubleTapZoomsToTheParagraphUnderTheFinger() {
        open(PageScrollMode.CONTINUOUS, PageScrollDirection.VERTICAL);

        doubleTap(80, 127);

        // The page's line of text (page pixels 32 to 146) now spans the view's width.
        assertEquals(new Rect(-88, -226, 676, 765), pagesOnScreen()[0]);

        // The first double tap zooms back out; the second lands on empty paper.
        doubleTap(80, 127);
        doubleTap(160, 300);

        // Zoomed out again, a double tap on empty paper zooms the layout's own 2.5 times about the finger.
        assertEquals(new Rect(-182, -450, 500, 435), pagesOnScreen()[0]);
    }

    @Test
    public void longPressOnTheTextIsRefusedAtTheTextSelectionLicence() {
        open(PageScrollMode.CONTINUOUS, PageScrollDirection.VERTICAL);
        // An array, so the anonymous listener can set it.
        boolean[] entered = {false};
        ((PSPDFFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pspdf__activity_fragment_container)).getTextSelectionListeners()
                .registerTextSelectionModeChangeListener(new TextSelectionManager.OnTextSelectionModeChangeListener() {
                    @Override
                    public void onEnterTextSelectionMode(TextSelectionController controller) {
                        entered[0] = true;
                    }

                    @Override
                    public void onExitTextSelectionMode(TextSelectionController controller) {
                    }
                });

        // Held on the page's line of text past the long-press timeout.
        documentView.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_DOWN, 80, 127));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        documentView.dispatchTouchEvent(TestPdfs.touch(MotionEvent.ACTION_UP, 80, 127));

        // The listener never ran, so text selection mode was not entered.
        assertFalse(entered[0]);
    }
}
