package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.pspdfkit.R;

/**
 * Custom layout for displaying a bottom-anchored bottom sheet.
 */
@SuppressLint("ViewConstructor")
public final class BottomSheetLayout<V extends View & HeightConstraints> extends ViewGroup {

    // Touch slop added after max height so content has more room for panning.
    private static final int TOUCH_SLOP = 50;

    /** Callback called when the bottom sheet is shown or hidden. */
    public interface Callback {
        void onShow(@NonNull BottomSheetLayout layout);
        void onHide(@NonNull BottomSheetLayout layout);
    }

    final class AnimatorCallback implements SlideAnimator.Listener {
        @Override
        public void onStart() {
            setState(3);
        }

        @Override
        public void onEnd() {
            setState(1);
        }

        @Override
        public void onUpdate(final int height) {
            setHeightClamped(height, true);
        }

        @Override
        public void onShown() {
            show();
        }

        @Override
        public void onHidden() {
            hide();
        }
    }

    final class DragListener extends CustomGestureDetector.DragGestureListener {
        @Override
        public boolean onFling(final MotionEvent downEvent, final MotionEvent currentEvent, final float velocityX, final float velocityY) {
            // Flings are ignored while hidden and below 1000 px/s; a returned false lets other
            // handling see the gesture.
            if (state == 4 || Math.abs(velocityY) < 1000) {
                return false;
            }

            if (velocityY > 0) { // Down
                if (getHeight() > BottomSheetLayout.this.getMinHeight()) {
                    animator.slideIntoView(getHeight(), BottomSheetLayout.this.getMinHeight());
                } else if (targetHeight - velocityY * 0.1f < BottomSheetLayout.this.getMinHeight() * 0.5f) {
                    hideAnimated(true);
                }
            } else { // Up
                if (getHeight() < BottomSheetLayout.this.getMaxHeight()) {
                    animator.slideIntoView(getHeight(), BottomSheetLayout.this.getMaxHeight());
                }
            }
            return true;
        }
    }

    /** Current state: 1 visible, 2 dragging, 3 animating, 4 hidden. */
    int state = 4;

    /** Callback that gets notified about sheet appearance. */
    private Callback callback;

    /** Content displayed inside this layout. */
    private V contentView;

    /** Pending state to be applied when layout passes are done. */
    private BottomSheetSavedState pendingState;

    /** Minimum height of this sheet. */
    private int minHeight;

    /** Maximum height of this sheet. */
    private int maxHeight;

    /** Target height of the view. */
    private int targetHeight = Integer.MAX_VALUE;

    /** Cached version of maximal height for this layout. */
    private int cachedMaxHeight;

    boolean retainMaxHeight;

    /** Touch position at the start of a drag. */
    private float touchStartY;

    private int touchStartHeight;

    /** Gesture detector used to detect flings on the drag view. */
    private CustomGestureDetector dragDetector;

    /** Helper responsible for animating the bottom sheet in and out of view. */
    SlideAnimator animator;

    public BottomSheetLayout(@NonNull final Context context) {
        super(context);

        animator = new SlideAnimator(this, new AnimatorCallback());

        final TypedArray a = InspectorUtils.obtainPropertyInspectorStyle(getContext());
        minHeight = a.getDimensionPixelSize(R.styleable.pspdf__PropertyInspector_pspdf__minHeight, ViewUtils.dpToPx(getContext(), 100));
        maxHeight = a.getDimensionPixelSize(R.styleable.pspdf__PropertyInspector_pspdf__maxHeight, ViewUtils.dpToPx(getContext(), 400));
        final int maxWidth = a.getDimensionPixelSize(R.styleable.pspdf__PropertyInspector_pspdf__maxWidth, ViewUtils.dpToPx(getContext(), 480));
        final int backgroundColor = a.getColor(R.styleable.pspdf__PropertyInspector_pspdf__backgroundColor, Color.WHITE);
        a.recycle();

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Screens narrower than the maximum width get a full-width, square-cornered sheet; wider
        // ones get a centered sheet of maxWidth with rounded top corners.
        final boolean isFullScreen = screenWidth < maxWidth;

        // Add elevation.
        ViewCompat.setElevation(this, ViewUtils.dpToPx(getContext(), 16));

        if (isFullScreen) {
            // Bottom sheet covers the whole screen width - set the normal background.
            setBackgroundColor(backgroundColor);
        } else {
            // Two pixels added over the shared inspector radius.
            final int topCornerRadius = getResources().getDimensionPixelSize(R.dimen.pspdf__inspector_corner_radius) + 2;
            ViewUtils.setRoundedBackground(
                    this,
                    backgroundColor,
                    topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius, 0, 0, 0, 0);
        }

        setLayoutParams(new FrameLayout.LayoutParams(isFullScreen ? LayoutParams.MATCH_PARENT : maxWidth, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL));

        // An empty listener makes the sheet consume clicks so they do not reach views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Consume clicks.
            }
        });

        setId(R.id.pspdf__bottom_sheet_layout);
    }

    /** Applies new content to the bottom sheet, removing old children. */
    public void setContentView(@NonNull final V translucentContentView) {
        contentView = translucentContentView;
        removeAllViews();
        // Reset so the new content's limits replace the old ones; otherwise the ever-growing cache
        // would keep the previous maximum.
        cachedMaxHeight = 0;
        // Integer.MAX_VALUE means no target height, so onMeasure wraps the new content instead of
        // reusing the old size.
        targetHeight = Integer.MAX_VALUE;
        // Clears the old measured height, which the next wrap measurement would otherwise use as a
        // lower bound.
        setMeasuredDimension(0, 0);
        addView(translucentContentView);

        // Bind drag to resize view.
        final View dragView = translucentContentView.findViewById(R.id.pspdf__bottom_sheet_drag_to_resize_view);
        if (dragView != null) {
            dragView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(final View view, final MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchStartY = event.getY();
                        touchStartHeight = getHeight();
                        setState(2);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        final float dragDistance = event.getY() - touchStartY;
                        // Subtracts from the measured height rather than the start height, so each
                        // move applies the distance since the touch start again on top of the
                        // current size.
                        setHeightClamped((int) (getMeasuredHeight() - dragDistance), true);
                        // Shifts the event by how much the sheet has grown since the drag began,
                        // because resizing moves the drag view under the finger.
                        event.offsetLocation(0, touchStartHeight - getHeight());
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP ||
                               event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        // User must drag the bottom sheet below .5 of the minimum height to hide it.
                        // Only done when a callback is set.
                        if (getHeight() < (getMinHeight() * 0.5f) && callback != null) {
                            hideAnimated(true);
                        } else if (targetHeight < BottomSheetLayout.this.getMinHeight()) {
                            animator.slideIntoView(targetHeight, BottomSheetLayout.this.getMinHeight());
                        } else if (targetHeight > BottomSheetLayout.this.getMaxHeight()) {
                            animator.slideIntoView(targetHeight, BottomSheetLayout.this.getMaxHeight());
                        } else {
                            setState(1);
                        }
                    }

                    // Created lazily on the first touch and reused; it sees every event, including
                    // the ones handled above.
                    if (dragDetector == null) {
                        dragDetector = new CustomGestureDetector(getContext(), new DragListener());
                    }
                    dragDetector.onTouchEvent(event);

                    return true;
                }
            });
        }

        // A saved state restored before content was set is applied now that content exists.
        scheduleRestore();
    }

    public void setRetainMaxHeight(final boolean retainMaxHeight) {
        this.retainMaxHeight = retainMaxHeight;
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    /** Hides the bottom sheet, optionally animated. */
    public void hideAnimated(boolean animated) {
        // Stops any running slide so its callbacks cannot change state after this hide starts.
        animator.cancelAnimations();
        if (animated) {
            setState(3);
            animator.animateHiding();
        } else {
            hide();
        }

    }

    /** Show the bottom sheet panel. **/
    public void show() {
        setState(1);
        // Clears any leftover offset from the slide so the sheet sits at its laid-out position.
        setTranslationY(0);
        if (callback != null) {
            callback.onShow(BottomSheetLayout.this);
        }
    }

    /** Hide the bottom property inspector content area. **/
    private void hide() {
        setState(4);
        setVisibility(GONE);
        animator.cancelAnimations();
        if (callback != null) {
            callback.onHide(BottomSheetLayout.this);
        }
    }

    private void setHeightClamped(final int height, boolean slop) {
        // With slop the range is 0 to max + 50, so a drag can overshoot both ends; without slop it
        // is held to min..max.
        targetHeight = GeometryUtils.clamp(height, slop ? 0 : getMinHeight(), getMaxHeight() + (slop ? TOUCH_SLOP : 0));
        requestLayout();
    }

    /** Sets the measured dimension from helpers outside this class. */
    void updateMeasuredDimension(final int width, final int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            // Nothing to measure yet when there's no content.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }

        // The parent's offered height is capped at max + TOUCH_SLOP, matching the widest range
        // setHeightClamped can produce.
        int heightSize = GeometryUtils.clamp(MeasureSpec.getSize(heightMeasureSpec), 0, maxHeight + TOUCH_SLOP);

        // Measure the content based on the invariant - the target height.
        if (targetHeight != Integer.MAX_VALUE) {
            // Some height was set for the layout - either calculated from prior UX animation, from the restore state or by the user in the setHeightClamped() method.
            heightSize = GeometryUtils.clamp(targetHeight, 0, heightSize);
            contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        } else {
            // The default layout of the bottom inspector is to have the height wrapped to the content.
            // Thus, if no target height is set, we must measure it first for the default height and then allow the layout to resolve its size upon the second measure pass.
            contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST));
            int signalledHeight = contentView.getSuggestedHeight();
            signalledHeight = GeometryUtils.clamp(signalledHeight, getMinHeight(), Math.min(getMaxHeight(), heightSize));
            // Second pass fixes the content to the clamped suggested height, but never below this
            // view's previous measured height, so a wrapped sheet does not shrink here.
            contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(signalledHeight, getMeasuredHeight()), MeasureSpec.EXACTLY));

            // Resolve the correct bottom inspector size.
            // NOTE: sometimes, we may apply a new height for the bottom sheet on the second measure pass even though the layout pass was already applied.
            if (state == 1) {
                final int startHeight = getHeight();
                ViewUtils.addOnGlobalLayoutListenerOnce(this, new BottomSheetHeightListener(this, startHeight, signalledHeight));
            }
        }

        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                Math.max(contentView.getMeasuredHeight(), getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (contentView != null) {
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    private int getMinHeight() {
        // Content may raise the minimum above the styled value but never lower it.
        return Math.max(minHeight, contentView != null ? contentView.getMinimumHeight() : 0);
    }

    private int getMaxHeight() {
        final int contentMax = contentView != null ? contentView.getMaximumHeight() : Integer.MAX_VALUE;
        // The cache only grows: once a larger max was seen it stays, even if the content later
        // reports a smaller maximum.
        return cachedMaxHeight = Math.max(cachedMaxHeight, Math.min(maxHeight, contentMax));
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final BottomSheetSavedState savedState = new BottomSheetSavedState(super.onSaveInstanceState());
        savedState.targetHeight = targetHeight;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        if (!(state instanceof BottomSheetSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final BottomSheetSavedState savedState = (BottomSheetSavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.pendingState = savedState;

        scheduleRestore();
    }

    private void scheduleRestore() {
        // Apply the saved state when the layout passes are done.
        if (pendingState != null && contentView != null) {
            // Runs after the next layout pass so the stored height is applied on top of the
            // measured content; pendingState is cleared whether or not it was used.
            ViewUtils.addOnGlobalLayoutListenerOnce(this, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (contentView != null && pendingState != null) {
                        if (pendingState.targetHeight != targetHeight) {
                            // Restored heights are held to min..max, without the drag slop.
                            setHeightClamped(pendingState.targetHeight, false);
                        }
                    }
                    pendingState = null;
                }
            });
        }
    }

    @SuppressLint("ParcelClassLoader")
    static final class BottomSheetSavedState extends BaseSavedState {
        int targetHeight;

        BottomSheetSavedState(final Parcelable superState) {
            super(superState);
        }

        private BottomSheetSavedState(final Parcel in) {
            super(in);
            targetHeight = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(targetHeight);
        }

        /** Parcelable initialization. */
        public static final Creator<BottomSheetSavedState> CREATOR = new Creator<BottomSheetSavedState>() {
            @Override
            public BottomSheetSavedState createFromParcel(final Parcel in) {
                return new BottomSheetSavedState(in);
            }

            @Override
            public BottomSheetSavedState[] newArray(final int size) {
                return new BottomSheetSavedState[size];
            }
        };

    }
}
