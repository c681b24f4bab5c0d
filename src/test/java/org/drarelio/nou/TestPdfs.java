package org.drarelio.nou;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.R;
import com.pspdfkit.configuration.activity.PSPDFActivityConfiguration;
import com.pspdfkit.framework.ModeOverlayView;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PSPDFActivity;
import com.pspdfkit.ui.PSPDFFragment;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Test data and set-up shared by the viewer tests.
 */
public final class TestPdfs {

    /** One word that stands on each page only. */
    public static final String[] PAGE_WORDS = {"Kidney", "Anemia", "Zebrafish"};

    /**
     * Writes a 3-page PDF (the second page in landscape) with one outline entry per page, and a
     * red band 468 pt wide and 50 pt high on the first page, 72 pt from the left and 100 pt from
     * the bottom.
     */
    public static File threePages(File folder) throws IOException {
        // The file name is fixed, so each call overwrites the same file in the folder.
        File file = new File(folder, "three-pages.pdf");
        try (PDDocument document = new PDDocument()) {
            PDDocumentOutline outline = new PDDocumentOutline();
            document.getDocumentCatalog().setDocumentOutline(outline);
            document.getDocumentInformation().setTitle("Three pages");
            for (int i = 0; i < PAGE_WORDS.length; i++) {
                // 792 by 612 pt is Letter turned sideways. The other pages are PDRectangle.LETTER,
                // 612 by 792 pt.
                PDPage page = new PDPage(i == 1 ? new PDRectangle(792, 612) : PDRectangle.LETTER);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 24);
                    // The text baseline sits 72 pt from the left and 500 pt from the bottom,
                    // inside the link box used in annotated().
                    content.newLineAtOffset(72, 500);
                    // For example "Zebrafish guideline page 3". The search tests find pages by
                    // these words.
                    content.showText(PAGE_WORDS[i] + " guideline page " + (i + 1));
                    content.endText();
                    if (i == 0) {
                        content.setNonStrokingColor(255, 0, 0);
                        // Runs from x 72 to 540 and from y 100 to 150, in points from the
                        // bottom-left.
                        content.addRect(72, 100, 468, 50);
                        content.fill();
                    }
                }
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle("Chapter " + (i + 1));
                // Each entry points at its own page. addLast keeps them in page order, Chapter 1
                // to 3.
                item.setDestination(page);
                outline.addLast(item);
            }
            document.save(file);
        }
        return file;
    }

    /**
     * Writes the 3-page PDF with a note on page 1, a highlight on page 2, and two links on page 3:
     * one to page 1, one to a web address.
     */
    public static File annotated(File folder) throws IOException {
        File file = new File(folder, "annotated.pdf");
        // threePages runs again here, so it rewrites three-pages.pdf in the same folder.
        try (PDDocument document = PDDocument.load(threePages(folder))) {
            PDAnnotationText note = new PDAnnotationText();
            note.setContents("Check dose");
            PDAnnotationTextMarkup highlight = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT);
            PDAnnotationLink toFirst = new PDAnnotationLink();
            PDPageFitDestination first = new PDPageFitDestination();
            first.setPage(document.getPage(0));
            toFirst.setDestination(first);
            PDAnnotationLink web = new PDAnnotationLink();
            PDActionURI address = new PDActionURI();
            address.setURI("https://example.org/");
            web.setAction(address);
            for (PDAnnotation annotation : Arrays.asList(note, highlight, toFirst, web)) {
                // Every annotation gets the same box, (72,495) to (372,525), over the text line at
                // y 500. Its middle is (222,510).
                annotation.setRectangle(new PDRectangle(72, 495, 300, 30));
            }
            // setAnnotations sets the page's list, so each page holds only the annotations given
            // here.
            document.getPage(0).setAnnotations(Arrays.asList(note));
            document.getPage(1).setAnnotations(Arrays.asList(highlight));
            document.getPage(2).setAnnotations(Arrays.asList(toFirst, web));
            document.save(file);
        }
        return file;
    }

    /** Runs background and main-thread work at once, so a test sees its result right away. */
    public static void runRxImmediately() {
        // These hooks stay until RxJavaHooks.reset().
        RxJavaHooks.setOnComputationScheduler(scheduler -> Schedulers.immediate());
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // RxAndroidPlugins takes a schedulers hook only once, so it is reset before each
        // registration.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
    }

    /** Shows the 3-page PDF in the viewer with the default configuration and returns its fragment. */
    public static PSPDFFragment openViewer() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = threePages(context.getCacheDir());
        // showDocument only starts an activity. Robolectric records that intent, and the next line
        // builds the viewer from it.
        PSPDFActivity.showDocument(context, Uri.fromFile(pdf), new PSPDFActivityConfiguration.Builder(context, pdf.getPath()).build());
        PSPDFActivity viewer = Robolectric.buildActivity(PSPDFActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Runs the posted start-up work before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (PSPDFFragment) viewer.getSupportFragmentManager().findFragmentById(R.id.pspdf__activity_fragment_container);
    }

    /** The overlay that the fragment's creation mode put on the viewer's first page. */
    public static ModeOverlayView firstPageOverlay(PSPDFFragment fragment) {
        // The first child of the fragment's view is taken as the DocumentView, and page 0's layout
        // is read from it.
        PageLayout page = ((DocumentView) ((ViewGroup) fragment.getView()).getChildAt(0)).getPageLayout(0);
        // The overlay is taken as the page layout's last child, which holds only while a creation
        // mode is active.
        return (ModeOverlayView) page.getChildAt(page.getChildCount() - 1);
    }

    /**
     * Taps the overlay quickly; the detector confirms the tap once the double-tap timeout has
     * passed after the release.
     */
    public static void tap(ModeOverlayView overlay) {
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        // 350 ms is longer than Android's 300 ms double-tap timeout, so the tap is confirmed as a
        // single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /** The view as it draws now. */
    public static Bitmap draw(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    /**
     * A one-pointer event at (x, y) in view pixels, with down time and event time both set to now
     * and no meta state.
     */
    public static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
