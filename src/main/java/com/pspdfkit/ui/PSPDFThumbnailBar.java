/*
 * A horizontal strip that shows thumbnails for a spread-out subset of a document's pages, with a
 * dimmed, slightly larger overlay image that marks the selected page. setDocument stores the
 * render options and builds the thumbnails once the view has a size. createThumbnailsAfterLayout
 * then picks the pages, adds one placeholder ImageView per page, and appends the overlay as the
 * last child. Each ImageView is filled asynchronously through an RxJava chain: page render, then
 * border drawing and drawable wrapping on the computation scheduler, then hand-off to the main
 * thread. Touches and drags map an x position to a page, which moves the overlay and notifies the
 * OnPageChangedListener. The gotoPageCallQueried flag and its target index stop the host's echoed
 * page change from running the update a second time.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.configuration.theming.ThumbnailBarThemeConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.AnnotationUtils;
import com.pspdfkit.framework.BaseViewGroup;
import com.pspdfkit.framework.GeometryUtils;
import com.pspdfkit.framework.GlobalState;
import com.pspdfkit.framework.LoggingSubscriber;
import com.pspdfkit.framework.Logger;
import com.pspdfkit.framework.PageRenderer;
import com.pspdfkit.framework.PlaceholderDrawable;
import com.pspdfkit.framework.RenderRequest;
import com.pspdfkit.framework.ThumbnailDrawable;
import com.pspdfkit.framework.ViewUtils;
import com.pspdfkit.listeners.OnVisibilityChangedListener;
import com.pspdfkit.ui.special_mode.manager.PSPDFAnnotationManager;
import com.pspdfkit.utils.Size;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * This view provides a preview of the whole pdf document with selectable thumbnails.
 */
public class PSPDFThumbnailBar extends BaseViewGroup implements PSPDFViews.PSPDFView, PSPDFAnnotationManager.OnAnnotationUpdatedListener {

    /**
     * Draws the thumbnail border straight onto the rendered bitmap and returns that same bitmap,
     * so no extra bitmap is allocated. The bitmap must be mutable, because Android's Canvas
     * refuses to wrap an immutable bitmap.
     */
    static final class AddBorderToBitmap implements Func1<Bitmap, Bitmap> {
        /** Stroke inner paint. */
        private final Paint strokePaint;

        AddBorderToBitmap(Paint strokePaint) {
            this.strokePaint = strokePaint;
        }

        @Override
        public final Bitmap call(Bitmap bitmap) {
            // The stroke is centred on the rectangle's edges, so only the inner half of the stroke
            // lands inside the bitmap.
            new Canvas(bitmap).drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), strokePaint);
            return bitmap;
        }
    }

    /**
     * Wraps a finished bitmap for display. With crossFade set, it builds a ThumbnailDrawable from
     * the earlier drawable and a slow-render flag. Otherwise it builds a plain BitmapDrawable.
     */
    static final class ConvertToDrawable implements Func1<Bitmap, Drawable> {

        private final Resources resources;
        private final boolean crossFade;
        private final long renderStartTime;
        private final Drawable placeholder;

        ConvertToDrawable(Resources resources, boolean crossFade, long renderStartTime, Drawable placeholder) {
            this.resources = resources;
            this.crossFade = crossFade;
            this.renderStartTime = renderStartTime;
            this.placeholder = placeholder;
        }

        @Override
        public final Drawable call(Bitmap bitmap) {
            // The time is read when this map step runs, after rendering, so it covers the whole
            // wait. For example, a start at 1000 ms and a map at 1200 ms gives 200 > 150, so the
            // render counts as slow.
            if (crossFade) {
                // Whether rendering took longer than 150 ms.
                final boolean slowRender = SystemClock.uptimeMillis() - renderStartTime > 150;
                return new ThumbnailDrawable(resources, bitmap, placeholder, slowRender);
            }
            return new BitmapDrawable(resources, bitmap);
        }
    }

    private static final String LOG_TAG = "PSPDFKit.ThumbnailBar";

    /** The maximum number of thumbnails to show. */
    private static final int MAX_THUMBNAIL_COUNT = 25;

    /** The padding between the thumbnails. */
    private static final int THUMBNAIL_PADDING_DP = 4;

    /** The padding for the whole bar. */
    private static final int VIEW_PADDING_DP = 8;

    private GestureDetector detector;
    private Paint thumbnailStrokePaint;
    private PSPDFDocument document;
    /**
     * The selection overlay. When it exists it is always the last child, and onLayout and
     * scrollToPage rely on that when they count thumbnails as getChildCount() - 1.
     */
    ImageView currentlySelectedImage;

    /** The page which should indicate the currentlySelected state. */
    private int currentlySelectedPage = 0;

    private OnPageChangedListener onPageChangedListener;

    private ArrayList<AnnotationType> excludedAnnotationTypes;

    /** Width of the thumbnail in pixel. */
    private int thumbnailWidth;
    /** Height of the thumbnail in pixel. */
    private int thumbnailHeight;
    /** Thumbnail padding in pixels. */
    private int thumbnailPaddingPx;
    /** View padding in pixels. */
    private int viewPaddingPx;
    /** Current thumbnail bar theme config. */
    private ThumbnailBarThemeConfiguration themeConfig;
    /** Whether to invert colors. */
    private boolean invertColors;
    /** Whether to render in grayscale. */
    private boolean toGrayscale;
    /** The pages for which thumbnails are shown. */
    private List<Integer> shownThumbnailPages;
    /**
     * The page background colour taken from the configuration. It is used for placeholders, the
     * empty overlay and the render background.
     */
    private int pageColor;

    /**
     * Groups every thumbnail render so they can be cancelled together. After unsubscribe() it is
     * always replaced, because an RxJava 1 CompositeSubscription that has been unsubscribed
     * immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription thumbnailSubscriptions = new CompositeSubscription();
    private Subscription currentlySelectedImageRenderingSubscription;
    private Subscription currentPageDeferRenderingInitializationSubscription;

    /**
     * Set after a touch has picked a page and told the listener. While it is set, onPageChanged
     * ignores incoming pages until the host reports gotoPageCalledQueriedTargetIndex.
     */
    private boolean gotoPageCallQueried = false;
    /**
     * -1 means no touch-selected target is pending.
     */
    private int gotoPageCalledQueriedTargetIndex = -1;

    /**
     * Every constructor ends in init, so the gesture detector, stroke paint, pixel paddings and
     * theme always exist before any layout or touch.
     */
    public PSPDFThumbnailBar(Context context) {
        super(context, null, R.attr.pspdf__thumbnailBarStyle);
        init(context);
    }

    public PSPDFThumbnailBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.pspdf__thumbnailBarStyle);
        init(context);
    }

    public PSPDFThumbnailBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PSPDFThumbnailBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        detector = new GestureDetector(context, new GestureListener());
        detector.setIsLongpressEnabled(false);

        // Converts the dp constants to pixels, truncating the result. At density 1.5, thumbnail
        // padding is 6 px and view padding 12 px. At density 2, they are 8 px and 16 px.
        final float density = context.getResources().getDisplayMetrics().density;

        // Create border paint.
        thumbnailStrokePaint = new Paint();
        thumbnailStrokePaint.setStyle(Paint.Style.STROKE);
        thumbnailStrokePaint.setStrokeWidth(1 * density);

        thumbnailPaddingPx = (int) (THUMBNAIL_PADDING_DP * density);
        viewPaddingPx = (int) (VIEW_PADDING_DP * density);

        setClipToPadding(false);

        applyTheme();
    }

    /**
     * Falls back to a default theme built from the context when none is set. It cancels any
     * in-flight overlay render, then copies the colours and the thumbnail size. It does not
     * rebuild existing thumbnails, so a new size takes effect at the next measure and thumbnail
     * rebuild.
     */
    private void applyTheme() {
        if (themeConfig == null) {
            themeConfig = new ThumbnailBarThemeConfiguration.Builder(getContext()).build();
        }

        if (currentlySelectedImageRenderingSubscription != null) {
            currentlySelectedImageRenderingSubscription.unsubscribe();
            currentlySelectedImageRenderingSubscription = null;
        }

        setBackgroundColor(themeConfig.getBackgroundColor());
        // The same paint outlines the rendered bitmaps and is passed to the placeholders.
        thumbnailStrokePaint.setColor(themeConfig.getThumbnailBorderColor());
        thumbnailWidth = themeConfig.getThumbnailWidth();
        thumbnailHeight = themeConfig.getThumbnailHeight();
    }

    /**
     * Set a page-changed listener callback for this thumbnail bar.
     *
     * @param onPageChangedListener the listener or null for no listener.
     */
    public final void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    OnPageChangedListener getOnPageChangedListener() {
        return onPageChangedListener;
    }

    /**
     * Allows a custom style to be set at runtime.
     *
     * @param themeConfig the new theme configuration for this thumbnail bar.
     */
    public void setThemeConfiguration(ThumbnailBarThemeConfiguration themeConfig) {
        // Passing null is accepted: applyTheme then builds the default theme again.
        this.themeConfig = themeConfig;
        applyTheme();
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Pass a copy of the insets on older platforms and never report them as consumed.
        if (Build.VERSION.SDK_INT < 21) {
            super.fitSystemWindows(new Rect(insets));
        } else {
            super.fitSystemWindows(insets);
        }
        return false;
    }

    /**
     * Does nothing while the bar is GONE, so a bar that was gone at this call stays empty until
     * setDocument is called again. The selection resets to page 0 for each new document.
     */
    @Override
    public void setDocument(final PSPDFDocument document, final PSPDFConfiguration configuration, EventBus eventBus) {
        if (getVisibility() == GONE) {
            return;
        }

        // Attach document.
        this.document = document;
        this.pageColor = configuration.getBackgroundColor();
        this.invertColors = configuration.isInvertColors();
        this.toGrayscale = configuration.isToGrayscale();
        this.currentlySelectedPage = 0;
        this.excludedAnnotationTypes = AnnotationUtils.getAnnotationConfiguration(getContext(), configuration).getExcludedAnnotationTypes();

        // First we need to clean up our old views. Thus we remove them.
        removeAllViews();
        // Before the first layout the width is 0. Building then would fit no thumbnails, and
        // selectThumbnailPages would return an empty list.
        if (getWidth() > 0 && getHeight() > 0) {
            createThumbnailsAfterLayout();

            // And initialize the currentlySelectedPage-view.
            updateCurrentlySelectedPageView(true);
        } else {
            // The listener removes itself before doing any work, so the thumbnails are built
            // exactly once, on the first layout pass.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewUtils.removeOnGlobalLayoutListenerCompat(getViewTreeObserver(), this);
                    createThumbnailsAfterLayout();
                    updateCurrentlySelectedPageView(true);
                }
            });
        }
    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        // Re-renders every child tagged with the annotation's page. That can include the overlay
        // when it shows that page.
        onPageUpdated(annotation.getPageIndex());
    }

    /**
     * Receives page changes both from the host and from scrollToPage. Example: a drag to page 5
     * sets the target to 5, moves the overlay here, then sets the flag. Pages the host reports
     * before 5, and the echo of 5 itself, return early, and only the echo of 5 clears the flag.
     */
    @Override
    public void onPageChanged(PSPDFDocument document, int page) {
        if (gotoPageCallQueried) {
            if (gotoPageCalledQueriedTargetIndex == page) {
                gotoPageCallQueried = false;
                gotoPageCalledQueriedTargetIndex = -1;
            }

            // If the page was set by calling gotoPage we don't want to perform the animation again.
            return;
        }

        if (currentPageDeferRenderingInitializationSubscription != null) {
            currentPageDeferRenderingInitializationSubscription.unsubscribe();
        }

        currentlySelectedPage = page;
        updateCurrentlySelectedPageView(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed no matter what the parent offers. For example, a 100 px thumbnail
        // with 16 px view padding gives 132 px, plus any bottom padding; top padding is not added.
        int height = thumbnailHeight + (viewPaddingPx * 2) + getPaddingBottom();
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Just re-render the thumbnails if the actual width and height have changed.
        if (document != null && w > 0 && h > 0) {
            // Rebuilding is costly (new views and new renders), so it runs only for a real size
            // change with a document attached.
            if (oldw != w|| oldh != h) {
                createThumbnailsAfterLayout();
                updateCurrentlySelectedPageView(true);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are laid out left to right and centred. With a width of 500, view padding 16,
        // thumbnail width 60, padding 8 and 5 thumbnails: content is 332, the usable width is 468
        // and the offset is 68. The left edges are then 84, 152, 220, 288 and 356, which leaves 84
        // px on each side.
        if (document == null) {
            return;
        }

        // Calculate center of the layout element.
        final int thumbCount = getChildCount() - 1;
        final int contentWidth = thumbCount * thumbnailWidth + Math.max(thumbCount - 1, 0) * thumbnailPaddingPx;
        final int selfWidth = right - left - (viewPaddingPx * 2);
        // Integer division. The offset turns negative when the thumbnails are wider than the view,
        // which shifts them left past the padding.
        final int offset = (selfWidth - contentWidth) / 2;

        final int y = viewPaddingPx;
        int thumbIndex = 0;

        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child != currentlySelectedImage) {
                final int x = viewPaddingPx + offset + thumbIndex * thumbnailWidth + thumbIndex * thumbnailPaddingPx;
                child.layout(x, y, x + thumbnailWidth, y + thumbnailHeight);
                thumbIndex++;
            }
        }

        // The overlay is always laid out at x = 0, grown by thumbnailPaddingPx on every side. Its
        // real horizontal place comes from setTranslationX in updateCurrentlySelectedPageView.
        if (currentlySelectedImage != null) {
            final int x = 0;
            final int y2 = y - thumbnailPaddingPx;
            currentlySelectedImage.layout(
                x,
                y2,
                x + thumbnailWidth + (thumbnailPaddingPx * 2),
                y2 + thumbnailHeight + (thumbnailPaddingPx * 2)
            );

            // The layout params are kept in step with the frame just assigned.
            currentlySelectedImage.getLayoutParams().height = thumbnailHeight + (thumbnailPaddingPx * 2);
            currentlySelectedImage.getLayoutParams().width = thumbnailWidth + (thumbnailPaddingPx * 2);

            // The overlay is created INVISIBLE. Once children have positions, this runs the
            // selection update that places the overlay and makes it visible.
            if (currentlySelectedImage.getVisibility() != VISIBLE) {
                updateCurrentlySelectedPageView(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keeps an enclosing parent from stealing the drag. Once onDown returns true (a document
        // and children exist), interception takes every event, so the thumbnails never receive
        // touches themselves.
        getParent().requestDisallowInterceptTouchEvent(true);
        return detector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return detector.onTouchEvent(ev);
    }

    /**
     * Every child, the overlay included, is cast to ImageView, and its page-index tag is unboxed
     * for the comparison.
     */
    private void onPageUpdated(int pageIndex) {
        final int dataCount = getChildCount();
        for (int i = 0; i < dataCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if ((Integer) imageView.getTag(R.id.pspdf__tag_key_page_index) == pageIndex) {
                renderThumbnailIntoImageView(imageView, pageIndex, false);
            }
        }
    }

    /**
     * Displays thumbnails to a {@link PSPDFDocument}.
     */
    private void createThumbnailsAfterLayout() {
        if (document == null) {
            return;
        }

        // How many thumbnails fit is (width - 2 * view padding) / (thumbnail width + padding). For
        // example, (500 - 32) / 68 = 6. selectThumbnailPages then caps that at 25 and picks the
        // pages.
        final Context context = getContext();

        // First we need to clean up our old views. Thus we remove them.
        removeChildViews();

        // Calculate how many thumbnails fit.
        final int maxThumbnailCount = (getWidth() - viewPaddingPx - viewPaddingPx) / (thumbnailWidth + thumbnailPaddingPx);

        // Create thumbnail array mapping.
        shownThumbnailPages = selectThumbnailPages(document.getPageCount(), maxThumbnailCount);

        // Create the thumbnail imageviews.
        for (int pagenumber : shownThumbnailPages) {
            // Create a new image view for each thumbnail.
            final ImageView thumb = new ImageView(context);
            ViewUtils.prepareImageView(thumb);
            thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);

            final Size pageSize = document.getInternal().getPageSize(pagenumber);
            // XOR with 0x00FFFFFF flips the RGB bits and keeps alpha. For example, 0xFFFFFFFF
            // becomes 0xFF000000, so an inverted white page gets a black placeholder.
            final int backgroundColor = invertColors ? pageColor ^ 0x00FFFFFF : pageColor;
            // The placeholder is sized in page units. FIT_CENTER on the ImageView scales it to the
            // thumbnail's box while keeping the page's proportions.
            final Drawable placeholder = new PlaceholderDrawable(backgroundColor, (int) pageSize.width, (int) pageSize.height,
                thumbnailStrokePaint);
            placeholder.setBounds(0, 0, (int) pageSize.width, (int) pageSize.height);

            thumb.setImageDrawable(placeholder);
            // The accessibility label uses 1-based page numbers, while page indices are 0-based.
            thumb.setContentDescription(getResources().getString(R.string.pspdf__page_with_number, pagenumber + 1));
            // addViewInLayout with preventRequestLayout avoids a layout request per child. The
            // single requestLayout at the end lays out the whole batch.
            addViewInLayout(thumb, getChildCount(), new ViewGroup.LayoutParams(thumbnailWidth, thumbnailHeight), true);

            // Passing true makes the finished thumbnail cross-fade from the placeholder that was
            // just set.
            thumbnailSubscriptions.add(renderThumbnailIntoImageView(thumb, pagenumber, true));
        }

        // Create the thumbnail view.
        currentlySelectedImage = new ImageView(context);
        // Stays hidden until updateCurrentlySelectedPageView gives it a position.
        currentlySelectedImage.setVisibility(INVISIBLE);
        ViewUtils.prepareImageView(currentlySelectedImage);
        currentlySelectedImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        currentlySelectedImage.setImageDrawable(new ColorDrawable(pageColor));
        currentlySelectedImage.setFocusable(false);
        currentlySelectedImage.setFocusableInTouchMode(false);

        // Add it after painting all the other thumbnails, it has to be the last child.
        addViewInLayout(currentlySelectedImage, getChildCount(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        requestLayout();
    }

    /**
     * Pending renders are cancelled before the bitmaps go back to the pool, so no late result
     * lands on a removed view. Each bitmap is returned through its tag, and the page tag is reset
     * to -1 so onPageUpdated no longer matches it.
     */
    private void removeChildViews() {
        // Remove all thumbnails and the thumbnail-view.
        thumbnailSubscriptions.unsubscribe();
        thumbnailSubscriptions = new CompositeSubscription();

        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            if (v instanceof ImageView) {
                ImageView image = (ImageView) v;
                image.setImageDrawable(null);
                Bitmap recycle = (Bitmap) v.getTag(R.id.pspdf__tag_key_bitmap);
                if (recycle != null) {
                    GlobalState.getBitmapPool().recycle(recycle);
                }
                v.setTag(R.id.pspdf__tag_key_page_index, -1);
            }
        }
        removeAllViewsInLayout();
    }

    /**
     * Returns the overlay's translationX for a page, with padding subtracted because the overlay
     * is wider by that much on the left. The binary search needs shownThumbnailPages sorted
     * ascending, and it relies on list index i matching child i, which holds because thumbnails
     * are added in list order before the overlay.
     */
    int getThumbnailPosition(final int targetPageIndex) {
        if (shownThumbnailPages == null || getChildCount() == 0) {
            return 0;
        }

        // Find exact position of the currently selected pdf page (if exists).
        int search = Collections.binarySearch(shownThumbnailPages, targetPageIndex);

        // An exact hit: for example, a shown page whose thumbnail starts at 152 gives 152 - 8 =
        // 144.
        if (search >= 0) {
            // Found target.
            return getChildAt(search).getLeft() - thumbnailPaddingPx;
        }

        // Calculate next position of the currently selected pdf page.
        int nextPageIndex = -1 * search - 1;

        // Insertion point 0 means the target lies before the first shown page.
        if (nextPageIndex - 1 < 0) {
            // Is before first position.
            return 0;
        }

        if (nextPageIndex < shownThumbnailPages.size()) {
            // Interpolate position between adjacent visible pages.
            int left = getChildAt(nextPageIndex - 1).getLeft();
            int right = getChildAt(nextPageIndex).getLeft();

            int pageRange = shownThumbnailPages.get(nextPageIndex) - shownThumbnailPages.get(nextPageIndex - 1);
            int startRange = targetPageIndex - shownThumbnailPages.get(nextPageIndex - 1);

            // Example: shown pages [0, 10, 20] with lefts 84, 152 and 220, and target 15. Then
            // left = 152, right = 220, pageRange = 10 and startRange = 5, so 68 / 10 truncates to
            // 6, times 5 gives 30, and the result is 152 + 30 - 8 = 174. The division runs before
            // the multiply, so the step is truncated.
            return left + (right - left) / pageRange * startRange - thumbnailPaddingPx;
        } else {
            // Is after last visible page.
            return getChildAt(nextPageIndex - 1).getLeft() - thumbnailPaddingPx;
        }
    }

    /**
     * Creates a thumbnail at a target ImageView.
     *
     * @param imageView The target image view.
     * @param page The page number to be rendered.
     * @param defer Whether to cross-fade from the image view's current drawable.
     */
    private Subscription renderThumbnailIntoImageView(final ImageView imageView, final int page, final boolean defer) {
        // With no document it returns an already completed subscription, so callers can still
        // store or add the result.
        if (document == null) {
            return Observable.<Object>empty().subscribe();
        }

        // Calculate aspect ratio and thumbnail width depending on it.
        final Size renderSize = document.getInternal().getPageSize(page);
        // The height is fixed and the width follows the page's aspect ratio. For example, a 612 x
        // 792 page at height 100 gives a ratio of 0.7727 and a width of 77. The max(…, 1) keeps a
        // very narrow page from asking for a zero-width bitmap.
        double aspectRatio = (double) renderSize.width / renderSize.height;
        int thumbHeight = thumbnailHeight;
        int thumbWidth = Math.max((int) (thumbHeight * aspectRatio), 1);

        final long renderStartTime = SystemClock.uptimeMillis();
        final boolean crossFade = defer;
        // Captured before any change, this drawable becomes the cross-fade source when crossFade
        // is set.
        final Drawable placeholder = imageView.getDrawable();

        // Recycle the previous bitmap.
        GlobalState.getBitmapPool().recycle((Bitmap) imageView.getTag(R.id.pspdf__tag_key_bitmap));
        final Bitmap bitmap = GlobalState.getBitmapPool().getBitmap(thumbWidth, thumbHeight);
        // The bitmap tag lets the next render or removeChildViews return the bitmap to the pool.
        // The page tag is what onPageUpdated matches against.
        imageView.setTag(R.id.pspdf__tag_key_bitmap, bitmap);
        imageView.setTag(R.id.pspdf__tag_key_page_index, page);

        // A snapshot of the selection, so onNext can tell whether the selection moved while this
        // render ran.
        final int preRenderingCurrentlySelectedPage = currentlySelectedPage;

        RenderRequest renderRequest = new RenderRequest.RenderRequestBuilder(this.document.getInternal(), page)
                .setThreadType(10)
                .setBitmap(bitmap)
                .setWidth(bitmap.getWidth())
                .setHeight(bitmap.getHeight())
                .setBackgroundColor(pageColor)
                .setRenderAnnotations(invertColors)
                .setRenderFormFields(toGrayscale)
                .setAnnotationTypes(excludedAnnotationTypes)
                .build();

        // The pending render holds the view only weakly, so a view dropped meanwhile can be
        // collected and its result is discarded.
        final WeakReference<ImageView> weakImageView = new WeakReference<>(imageView);

        Observable<Bitmap> observable = PageRenderer.renderPage(renderRequest);
        GlobalState.getSchedulers();

        // The result is observed on the computation scheduler for the border and drawable steps.
        // The final setImageDrawable runs on the main thread, as Android views require.
        return observable.observeOn(Schedulers.computation())
            .map(new AddBorderToBitmap(thumbnailStrokePaint))
            .map(new ConvertToDrawable(imageView.getResources(), crossFade, renderStartTime,
                placeholder))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoggingSubscriber<Drawable>() {

                @Override
                public void onNext(Drawable result) {
                    ImageView imageView = weakImageView.get();
                    if (imageView == null) {
                        // Weak reference removed.
                        return;
                    }

                    // Fade in the selected page only if the selection didn't change while rendering.
                    if (imageView == currentlySelectedImage && preRenderingCurrentlySelectedPage
                        == currentlySelectedPage) {
                        imageView.setImageDrawable(result);
                        // Animates from the 0.4 alpha set in updateCurrentlySelectedPageView up to
                        // fully opaque over 100 ms.
                        ViewCompat.animate(PSPDFThumbnailBar.this.currentlySelectedImage).alpha(1f).setDuration(100)
                                .setInterpolator(new AccelerateDecelerateInterpolator());
                        return;
                    }

                    imageView.setImageDrawable(result);
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged, so the view keeps whatever drawable it already
                    // had, such as the placeholder.
                    Logger.log(7, LOG_TAG, "Failed to render thumbnail image!", e);
                }
            });
    }

    /**
     * Updates the currentlySelectedPage view to the current state.
     */
    private void updateCurrentlySelectedPageView(final boolean wipeCurrentImmediately) {
        // Exits early until createThumbnailsAfterLayout has built the children and the overlay.
        if (document == null || currentlySelectedImage == null || getChildCount() == 0) {
            return;
        }

        // Stop animations.
        ViewCompat.animate(currentlySelectedImage).cancel();

        // Cancel any previous currentlySelectedPage rendering subscriptions that may still be in process.
        if (currentPageDeferRenderingInitializationSubscription != null) {
            currentPageDeferRenderingInitializationSubscription.unsubscribe();
        }

        if (currentlySelectedImageRenderingSubscription != null) {
            currentlySelectedImageRenderingSubscription.unsubscribe();
        }

        final Size renderSize = document.getInternal().getPageSize(currentlySelectedPage);
        if (renderSize == null) {
            return;
        }

        // Every call in this class passes true, so the overlay is always cleared to a placeholder,
        // and the render below runs with crossFade false.
        if (wipeCurrentImmediately) {
            // Create placeholder and clear background.
            final PlaceholderDrawable placeholder = new PlaceholderDrawable(invertColors ? pageColor ^ 0x00FFFFFF : pageColor,
                    (int) renderSize.width, (int) renderSize.height, thumbnailStrokePaint);
            currentlySelectedImage.setImageDrawable(placeholder);
        }

        // Render.
        currentPageDeferRenderingInitializationSubscription = Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                currentlySelectedImageRenderingSubscription = renderThumbnailIntoImageView(currentlySelectedImage, currentlySelectedPage, !wipeCurrentImmediately);
                return Observable.just(new Object());
            }
        }).subscribe();

        // Example: a selected page whose thumbnail starts at 84 gives x = 76. A negative page
        // index or a negative x hides the overlay instead of placing it.
        final float x = getThumbnailPosition(currentlySelectedPage);
        // Set content description
        currentlySelectedImage.setContentDescription(getResources().getString(R.string.pspdf__page_with_number, (currentlySelectedPage + 1)));
        currentlySelectedImage.setTranslationX(x);
        currentlySelectedImage.setVisibility((currentlySelectedPage < 0 || x < 0) ? INVISIBLE : VISIBLE);
        // The overlay stays dimmed until its render finishes and onNext fades it to full opacity.
        currentlySelectedImage.setAlpha(0.4f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancel thumbnail subscriptions.
        thumbnailSubscriptions.unsubscribe();
        // A fresh composite is needed so that thumbnails built after re-attaching can still be
        // tracked.
        thumbnailSubscriptions = new CompositeSubscription();

        // Cancel selected image rendering subscription.
        if (currentlySelectedImageRenderingSubscription != null)
            currentlySelectedImageRenderingSubscription.unsubscribe();
    }

    /**
     * Calculates the ideal thumbnail pages to use.
     * <p/>
     * If the number of pages is not greater than the number of thumbnails, all pages will be shown.
     * Otherwise the first and the last page are shown and the pages in between are picked in even steps.
     *
     * @param pageCount The number of the actual pdf pages.
     * @param numberOfPageThumbnails The number of pages that can be shown.
     * @return sorted list of thumbnails, each representing a page.
     */
    static List<Integer> selectThumbnailPages(final int pageCount, final int numberOfPageThumbnails) {
        // The returned list is sorted ascending, which getThumbnailPosition's binary search
        // depends on.
        if (numberOfPageThumbnails == 0 || pageCount == 0) {
            Logger.error(LOG_TAG, "Tried to render thumbnails before layout!");
            return Collections.emptyList();
        }

        // Create thumbnail array with maximum count.
        final int numberOfActualThumbnails = Math.min(numberOfPageThumbnails, MAX_THUMBNAIL_COUNT);
        List<Integer> result = new ArrayList<Integer>(numberOfActualThumbnails);

        if (pageCount <= numberOfActualThumbnails) {
            // We have less pages than thumbnails. Just use all pages.
            for (int i = 0; i < pageCount; ++i) {
                result.add(i);
            }
        } else if (numberOfActualThumbnails == 1) {
            // We only have space for one page.
            result.add(0);
        } else {
            // Calculate stepping region.
            final int lastpage = pageCount - 1;
            final float regionFrame = lastpage / (float) (numberOfActualThumbnails - 1);

            for (int i = 0; i < numberOfActualThumbnails - 1; ++i) {
                result.add(GeometryUtils.clamp((int) Math.ceil(i * regionFrame), 0, lastpage));
            }
            // The last page is added only if the loop did not already produce it, so it never
            // appears twice.
            if (!result.contains(lastpage)) {
                result.add(lastpage);
            }
        }

        return result;
    }

    @Override
    public void clearDocument() {
        // Once the document is null, onLayout, onSizeChanged, the renders and touch handling all
        // exit early.
        document = null;
        removeAllViews();

        if (currentlySelectedImageRenderingSubscription != null) {
            currentlySelectedImageRenderingSubscription.unsubscribe();
            currentlySelectedImageRenderingSubscription = null;
        }
    }

    @Override
    public PSPDFViews.Type getPSPDFViewType() {
        return PSPDFViews.Type.VIEW_THUMBNAIL_BAR;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // Only the theme is persisted. The document, selection and thumbnails must be supplied
        // again after restore.
        SavedState state = new SavedState(superState);
        state.themeConfig = this.themeConfig;

        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        this.themeConfig = savedState.themeConfig;
    }

    @Override
    public void addOnVisibilityChangedListener(OnVisibilityChangedListener visibilityChangedListener) {
    }

    @Override
    public void hide() {
    }

    @Override
    public boolean isDisplayed() {
        return false;
    }

    @Override
    public void removeOnVisibilityChangedListener(OnVisibilityChangedListener visibilityChangedListener) {
    }

    @Override
    public void show() {
    }

    /**
     * Handle gestures for scrolling.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
        }

        /**
         * Maps a touch x across the full page count, not just the shown pages. Example: content
         * 332 px wide, offset (500 - 332) / 2 = 84, 100 pages, so 3.32 px per page. Then x = 250
         * gives 166 / 3.32 = 50, so page 50. A touch left of the content clamps to page 0, and one
         * past it clamps to the last page.
         */
        private boolean scrollToPage(int x) {
            if (document == null || getChildCount() == 0) {
                return false;
            }

            // Calculate center and bounds of the layout element (in pixels).
            final int thumbCount = getChildCount() - 1;
            final int contentWidth = thumbCount * thumbnailWidth + Math.max(thumbCount - 1, 0) * thumbnailPaddingPx;
            final int offset = (getWidth() - contentWidth) / 2;

            // Calculate (floating point) page from user action.
            final int pageCount = document.getPageCount();
            final float pageWidth = contentWidth / (float) pageCount;

            // Break down to precise pager position.
            int pageNum = (int) Math.min(Math.max(x - offset, 0) / pageWidth, pageCount-1);

            // Skipping the current page and an already pending target keeps a drag from notifying
            // again at every scroll event over the same page.
            if (pageNum != currentlySelectedPage && gotoPageCalledQueriedTargetIndex != pageNum) {
                gotoPageCalledQueriedTargetIndex = pageNum;
                if (onPageChangedListener != null) {
                    // The flag is cleared so that this call to onPageChanged is not swallowed,
                    // then set so that the host's echo is ignored. Without a listener, the touch
                    // only records the target and the overlay does not move.
                    gotoPageCallQueried = false;
                    onPageChanged(document, pageNum);
                    gotoPageCallQueried = true;

                    onPageChangedListener.onPageChanged(PSPDFThumbnailBar.this, pageNum);
                }
            }

            // Returning true keeps the detector consuming the gesture, so later scroll events keep
            // arriving.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A plain touch already picks a page, before any drag.
            return scrollToPage((int) e.getX());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return scrollToPage((int) e2.getX());
        }
    }

    /**
     * Carries the theme across a saved state. The parcel constructor must read fields in the same
     * order that writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {

        ThumbnailBarThemeConfiguration themeConfig;

        SavedState(Parcelable parcel) {
            super(parcel);
        }

        SavedState(Parcel parcel) {
            super(parcel);
            themeConfig = parcel.readParcelable(ThumbnailBarThemeConfiguration.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeParcelable(this.themeConfig, 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Called with the bar and the 0-based page chosen by a touch, only when that page differs from
     * the current one.
     */
    public interface OnPageChangedListener {
        void onPageChanged(PSPDFThumbnailBar bar, int page);
    }
}
