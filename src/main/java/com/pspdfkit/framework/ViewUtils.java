package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

/**
 * Static helpers for views, drawables, themes and listeners; all methods take the view or context
 * they act on and keep no state.
 */
public final class ViewUtils {

    /**
     * Converts a float rect to whole pixels and grows it by 10dp on every side, so the result is
     * 20dp wider and taller than the rounded-out rect.
     */
    public static Rect getPaddedRect(Context context, RectF rectF) {
        int padding = dpToPx(context, 10);
        Rect rect = new Rect();
        // We round out, so that the padding is as big as expected, even when rounding
        // the rect.
        rectF.roundOut(rect);
        rect.left -= padding;
        rect.right += padding;
        rect.top -= padding;
        rect.bottom += padding;
        return rect;
    }

    /**
     * The cast truncates, so 1dp at density 1.5 gives 1px, not 2px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Set a {@link View} to be always left to right (LTR). This is especially important in order
     * to avoid text flipping issues in TextViews where a right to left textlayout
     * is set outside of a right to left locale (e.g. en-US). Since this option was only introduced in
     * API level 17, this method checks the API level and only sets it when required.
     */
    public static void setLayoutDirectionLtr(View view) {
        if (Build.VERSION.SDK_INT >= 17) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Add an one-shot {@link ViewTreeObserver.OnGlobalLayoutListener} which
     * is removed automatically before its callback is called.
     *
     * @param view     The view whose {@link ViewTreeObserver} will be used.
     * @param listener The {@link ViewTreeObserver.OnGlobalLayoutListener}
     *                 which is added.
     */
    public static void addOnGlobalLayoutListenerOnce(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The wrapper removes itself before calling the listener, so a listener that changes
        // layout does not trigger itself again.
        view.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // The observer is fetched again from the view because the one used to register
                    // may no longer be alive by the time layout runs.
                    removeOnGlobalLayoutListenerCompat(view.getViewTreeObserver(), this);
                    listener.onGlobalLayout();
                }
            });
    }

    /**
     * Runs the listener once, before the view is next drawn.
     */
    public static void postOnPreDraw(final View view, final ViewTreeObserver.OnPreDrawListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(new OneShotPreDrawListener(view, listener));
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void removeOnGlobalLayoutListenerCompat(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(listener);
        } else {
            //noinspection deprecation
            observer.removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * Fades from the current background to the new one over 250 ms; the view keeps the
     * TransitionDrawable as its background afterwards.
     */
    public static void crossfadeBackground(final View view, final Drawable background) {
        Drawable initial = view.getBackground();
        if (initial == null) {
            // Create an empty drawable as initial, so we can fade from zero to opaque in case
            // no background was set before.
            initial = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{initial, background});
        transitionDrawable.startTransition(250);
        setBackgroundCompat(view, transitionDrawable);
    }

    public static GradientDrawable createShadowGradient(GradientDrawable.Orientation gradientOrientation) {
        // Runs from a grey at alpha 70 of 255 to fully transparent in the given orientation.
        return new GradientDrawable(gradientOrientation, new int[]{Color.argb(70, 80, 80, 80), Color.TRANSPARENT});
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(final View view, final Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * radii must follow GradientDrawable's corner-radius layout: eight values, one x/y pair per
     * corner.
     */
    public static void setRoundedBackground(View view, int color, float... radii) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadii(radii);
        background.setColor(color);
        ViewUtils.setBackgroundCompat(view, background);
    }

    /**
     * Returns null for resource id 0. mutate() runs before wrapping so later tinting does not
     * change other users of the same cached drawable.
     */
    /**
     * Lets an image view that shows a page keep the page's aspect ratio.
     */
    public static void prepareImageView(ImageView imageView) {
        imageView.setAdjustViewBounds(true);
    }

    public static Drawable getWrappedDrawable(Context context, final @DrawableRes int resId) {
        if (resId == 0) {
            return null;
        }

        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        drawable = drawable.mutate();
        return DrawableCompat.wrap(drawable);
    }

    public static Drawable getTintedDrawable(Context context, final @DrawableRes int resId, @ColorInt int color) {
        if (resId == 0) {
            return null;
        }
        // mutate() keeps the tint from spreading to other instances that share this drawable's
        // state.
        Drawable drawable = AppCompatResources.getDrawable(context, resId).mutate();
        return tintDrawable(drawable, color);
    }

    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundTint(View view, @ColorInt int color) {
        // Replaces the background with a tinted wrapper of itself.
        view.setBackgroundDrawable(tintDrawable(view.getBackground(), color));
    }

    public static void postInvalidateCompat(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewCompat.postInvalidateOnAnimation(view);
        } else {
            view.postInvalidate();
        }
    }

    /**
     * Returns true if the target is far enough away from the start to not be under the finger.
     */
    public static boolean isBeyondTouchSlop(Context context, int startX, int startY, int targetX, int targetY) {
        // Uses straight-line distance, so a move that stays under the slop on each axis can still
        // exceed it diagonally (3 and 4 give 5).
        return Math.sqrt(Math.pow(targetY - startY, 2) + Math.pow(targetX - startX, 2)) > ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Adds a zero-height, full-width selectable spacer first, then the given footer as
     * non-selectable, so the spacer always comes before it.
     */
    public static void addListFooters(final ListView listView, final View centerFooter) {
        // Create an empty, full-width spacer footer.
        View stretchingFooter = new View(listView.getContext());
        stretchingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));

        // Add the spacer footer as a selectable item.
        listView.addFooterView(stretchingFooter, null, true);

        // Add the given footer as a non-selectable item.
        listView.addFooterView(centerFooter, null, false);
    }

    public static int getThemeAttributeValue(final Context context, final int themeAttributeId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(themeAttributeId, typedValue, true);
        // Returns the raw data field; when the attribute cannot be resolved this is the
        // TypedValue's default.
        return typedValue.data;
    }

    public static int getThemeColor(final Context context, final int themeAttributeId, final int fallbackColor) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(themeAttributeId, typedValue, true)) {
            return typedValue.data;
        } else {
            // fallbackColor is a color resource id, not a color value.
            return ContextCompat.getColor(context, fallbackColor);
        }
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps nested ContextWrappers until an Activity is found; stops once a context is not a
        // wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("Can't retrieve activity from view context.");
    }

    /**
     * Retrieve the height of the device status bar.
     *
     * @param context Context to retrieve resources from.
     * @return Height of the status bar in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Returns 0 when the platform has no such dimension.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");

        int result = 0;
        if (id != 0) {
            result = resources.getDimensionPixelSize(id);
        }
        return result;
    }

    /**
     * One-shot {@link ViewTreeObserver.OnPreDrawListener} which removes itself before delegating.
     */
    public static final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        /**
         * The view whose {@link ViewTreeObserver} this listener is removed from.
         */
        final View view;

        /**
         * The listener that is called once.
         */
        final ViewTreeObserver.OnPreDrawListener listener;

        /**
         * Removes itself from the view's current observer before delegating, so the listener runs at
         * most once. The wrapped listener's return value decides whether drawing goes ahead.
         */
        public OneShotPreDrawListener(View view, ViewTreeObserver.OnPreDrawListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public final boolean onPreDraw() {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
            return this.listener.onPreDraw();
        }
    }
}
