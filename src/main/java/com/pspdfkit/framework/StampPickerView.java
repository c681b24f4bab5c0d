package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.view.ViewCompat;

import com.pspdfkit.R;
import com.pspdfkit.ui.dialog.stamps.StampPickerItem;

import java.util.List;

/**
 * A custom view that implements stamp picker UI.
 */
public final class StampPickerView extends LinearLayout implements View.OnClickListener {
    /** Listener to be notified of any events happening in the UI. */
    public interface StampPickerListener {

        /**
         * Called when the user has picked a stamp.
         *
         * @param stampPickerItem The stamp item picked.
         * @param custom True when a user has created the stamp.
         */
        void onStampPicked(@NonNull StampPickerItem stampPickerItem, boolean custom);

        /** Called when the user pressed 'back' toolbar button. */
        void onBackPressed();
    }

    /** Slide direction animation constants. Used for the animated view insertion and removal. */
    public static final class SlideDirection {
        /**
         * The two values are distinct so a single int parameter can select a slide direction; any
         * value other than DIRECTION_START is treated as the end direction by the animation
         * methods.
         */
        public static final int DIRECTION_START = 1, DIRECTION_END = 2;
        private static final int[] VALUES = {DIRECTION_START, DIRECTION_END};

        protected SlideDirection() {}
    }

    private boolean fullscreen = false;
    private int defaultBackgroundColor;
    private boolean createStampMode;

    @Nullable private final StampPickerListener listener;

    public View currentView;
    public StampPickerGridView stampListPicker;
    public StampCreatorView customStampPicker;

    private FrameLayout container;
    public DialogTitleBar toolbar;

    /**
     * Creates the stamp picker.
     *
     * @param context Context to be used with this View.
     * @param createStampMode When true, the view opens in stamp creator mode. Otherwise, it opens in the stamp picker mode.
     * @param listener Listener to be notified about UI events.
     */
    @UiThread
    public StampPickerView(@NonNull final Context context,
                           boolean createStampMode,
                           @Nullable StampPickerListener listener) {
        // The listener and mode must be stored before the child views are built, since the mode
        // decides which child is placed in the container below.
        super(context);
        this.listener = listener;
        this.createStampMode = createStampMode;

        // Fills the parent; the toolbar sits at index 0 and the container at index 1 of this
        // vertical layout.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);

        // Set the background as white to match the view style.
        defaultBackgroundColor = Color.WHITE;
        setBackgroundColor(Color.WHITE);

        // Create a container to hold contained views.
        container = new FrameLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Create toolbar.
        toolbar = new DialogTitleBar(getContext(), new DialogStyle(getContext()));
        toolbar.setBackButtonOnClickListener(this);
        // Focus is required so that dispatchKeyEvent receives the back key while this view is
        // shown.
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Add elements to the view.
        addView(toolbar, 0);

        // Create the stamp creation view.
        customStampPicker = new StampCreatorView(getContext(), new StampCreatorView.OnStampCreatedListener() {
            @Override
            public void onStampCreated(@NonNull StampPickerItem pickerItem) {
                if (listener != null) {
                    // Stamps from the creator are always reported with custom set to false.
                    listener.onStampPicked(pickerItem, false);
                }
            }
        });

        // Create the stamp picker view.
        stampListPicker = new StampPickerGridView(getContext(), new StampPickerGridView.OnStampClickListener() {
            @Override
            public void onStampClicked(@NonNull StampPickerItem stampPickerItem) {
                if (listener != null) {
                    // Grid picks report custom from the item itself, so stored custom stamps are
                    // reported as custom.
                    listener.onStampPicked(stampPickerItem, stampPickerItem.isCustomStamp());
                }
            }
        });

        // Only one of the two child views is attached at construction; currentView tracks which
        // one so isCreateStampShown can answer by reference comparison.
        if (this.createStampMode) {
            // Set the title.
            toolbar.setTitle(getResources().getString(R.string.pspdf__create_stamp));

            // Add the stamp creation view.
            container.addView(customStampPicker);
            currentView = customStampPicker;
        } else {
            // Set the title.
            toolbar.setTitle(getResources().getString(R.string.pspdf__annotation_type_stamp));

            // Add the stamp grid view to the view.
            container.addView(stampListPicker);
            currentView = stampListPicker;
        }

        // Add inner container to the view.
        addView(container, 1);
    }

    /**
     * Set the visibility of the date view inside the stamp designer.
     *
     * @param enabled When true, the date is rendered over the stamp bitmap. When set to false date is not rendered.
     */
    public final void setDateSwitchState(boolean enabled) {
        customStampPicker.setDateSwitchState(enabled);
    }

    /**
     * Set the visibility of the time view inside the stamp designer.
     *
     * @param enabled When true, the time is rendered over the stamp bitmap. When set to false time is not rendered.
     */
    public final void setTimeSwitchState(boolean enabled) {
        customStampPicker.setTimeSwitchState(enabled);
    }

    /**
     * Sets a list of stamp items to be displayed in the view.
     *
     * @param itemList List of stamp items that will be displayed inside list view.
     */
    public final void setItems(@NonNull List<StampPickerItem> itemList) {
        stampListPicker.setItems(itemList);
    }

    /** @return The list of all stamps that were added to grid view. */
    @NonNull
    public final List<StampPickerItem> getItems() {
        return stampListPicker.getItems();
    }

    /** Sets the custom annotation item. */
    public final void setCustomStampAnnotation(@NonNull StampPickerItem stampPickerItem) {
        customStampPicker.setCustomStamp(stampPickerItem);
    }

    /** @return The custom stamp item. */
    @NonNull
    public final StampPickerItem getCustomStampAnnotation() {
        return customStampPicker.getCustomStamp();
    }

    /** @return When true date is rendered over the stamp bitmap. */
    public final boolean getDateSwitchState() {
        return customStampPicker.getDateSwitchState();
    }

    /** @return When true time is rendered over the stamp bitmap. */
    public final boolean getTimeSwitchState() {
        return customStampPicker.getTimeSwitchState();
    }

    /**
     * Animates {@code view} out using the slide direction and then removes it from the
     * parent view.
     *
     * @param view View to be animated and removed.
     * @param slideDirection Slide direction.
     */
    public final void animateOutAndRemove(@NonNull final View view,
                                          final int slideDirection) {
        // Cancelling first stops a running slide-in from fighting with this slide-out.
        view.animate().cancel();

        ViewCompat
                .animate(view)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200);

        // The movement is by half the width of this View.
        final int absoluteAmount = getWidth() / 2;
        // Make sure we start from the default translation.
        view.setTranslationX(0);

        ViewCompat
                .animate(view)
                .translationX(slideDirection == SlideDirection.DIRECTION_START ? absoluteAmount : -absoluteAmount);

        // Alpha and translation are reset before animating so the fade always runs from fully
        // opaque.
        view.setAlpha(1f);
        ViewCompat
                .animate(view)
                .alpha(0);

        // After the animation is finished we need to hide the View and remove it from the container.
        ViewCompat
                .animate(view)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        // Removal happens only after the animation ends, so the view stays in the
                        // container until then.
                        container.removeView(view);
                    }
                });
    }

    /**
     * Animate the given view in the given direction and insert it into the {@link #container}.
     *
     * @param view View to be animated.
     * @param slideDirection One of the {@link SlideDirection#DIRECTION_START} or {@link SlideDirection#DIRECTION_END}
     */
    public final void animateIn(@NonNull View view, int slideDirection) {
        // The view is added before animating; adding a view that already has a parent throws, so
        // it must have been removed first.
        container.addView(view);

        view.animate().cancel();
        view.setVisibility(View.VISIBLE);

        ViewCompat
                .animate(view)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200);

        // The movement is by half the width of this View.
        final int absoluteAmount = getWidth() / 2;

        // Decide which direction to animate
        view.setTranslationX(slideDirection == SlideDirection.DIRECTION_START ? -absoluteAmount : absoluteAmount);

        // Slide to the default position.
        ViewCompat
                .animate(view)
                .translationX(0);

        view.setAlpha(0f);
        ViewCompat
                .animate(view)
                .alpha(1f);

    }

    /** @return True if the currently by the user visible view is a {@link StampCreatorView}. */
    public final boolean isCreateStampShown() {
        return currentView == customStampPicker;
    }

    /** @param fullscreen When set to true the titlebar overflows the available space. */
    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        toolbar.setBackButtonVisible(fullscreen, false);

        // Outside fullscreen the status bar does not overlap the title bar, so any inset set
        // earlier by fitSystemWindows is cleared.
        if (!fullscreen) {
            toolbar.setTopInset(0);
        }

        final float dpToPx = ViewUtils.dpToPx(getContext(), 2);
        final float dpToPx2 = ViewUtils.dpToPx(getContext(), 4);
        if (fullscreen) {
            // Update the titlebar view.
            toolbar.setRoundedCornersRadius(0);
            setBackgroundColor(defaultBackgroundColor);
        } else {
            // Set rounded corners of the titlebar on the top and normal corners on the bottom.
            toolbar.setRoundedCornersRadius(dpToPx);
            final GradientDrawable gradientBackground = new GradientDrawable();
            gradientBackground.setShape(GradientDrawable.RECTANGLE);

            // Radii are given as x,y pairs for top-left, top-right, bottom-right, bottom-left: the
            // top corners use 4 dp and the bottom corners 2 dp.
            gradientBackground.setCornerRadii(new float[] {dpToPx2, dpToPx2, dpToPx2, dpToPx2, dpToPx, dpToPx, dpToPx, dpToPx});
            gradientBackground.setColor(defaultBackgroundColor);
            ViewUtils.setBackgroundCompat(this, gradientBackground);
        }
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // To decide whether the titlebar needs padding because of the overlapping status bar
        // this is set here just to be able to use the default solution.
        if (fullscreen) {
            // The top inset is applied only in fullscreen; fitSystemWindows is still passed to the
            // superclass so default handling continues.
            toolbar.setTopInset(insets.top);
        }
        return super.fitSystemWindows(insets);
    }

    /** Handles the back key by notifying the listener; other key events are dispatched as usual. */
    @Override
    public final boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }

        // Only ACTION_DOWN notifies the listener, so one press causes one callback; ACTION_UP is
        // still consumed by returning true.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onBackPressed();
            }
        }
        return true;
    }

    @Override
    public final void onClick(View v) {
        if (v == toolbar.getBackButton() && listener != null) {
            // When the user pressed back toolbar button, invoke the event callback.
            listener.onBackPressed();
        }
    }
}
