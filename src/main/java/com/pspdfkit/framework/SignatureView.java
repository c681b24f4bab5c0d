/*
 * Lays out a drawing canvas, a color controller strip and an accept button, and passes the
 * accepted drawing to an optional listener. The canvas and the controller are built with this view
 * as their listener, and the listener methods here show or hide the accept button and set the ink
 * color. onLayout centers the canvas inside a padded area at a fixed height-to-width ratio and
 * pins the controller to the bottom. Saved state carries only the ink color, and restoring it
 * updates both the canvas and the controller.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pspdfkit.R;

import rx.Completable;

/**
 * The signature view forwards to the {@see SignatureCanvasView} to draw the signature and to the {@see SignatureControllerView} to select the color.
 * The result of the signature will be delivered to the {@see SignatureListener}.
 */
@SuppressLint("ViewConstructor")
public final class SignatureView extends RelativeLayout implements View.OnClickListener, SignatureCanvasView.CanvasColorListener, SignatureControllerView.ControllerListener {

    /**
     * Notified about the result of a signature.
     */
    public interface SignatureListener {

        /**
         * Will be notified with the result.
         *
         * @param signature The signature that has been accepted.
         */
        void onSignatureAccepted(Signature signature);
    }

    /**
     * The canvas is added without layout params, so its position comes only from the explicit
     * layout call in onLayout.
     */
    @SuppressWarnings("NullableProblems") SignatureCanvasView canvasView;
    private SignatureControllerView controllerView;
    private FloatingActionButton acceptButton;
    /**
     * May be null; in that case onClick drops the accepted signature.
     */
    private @Nullable SignatureListener listener;

    /**
     * Creates a new signature view.
     *
     * @param context Context
     * @param listener Listener
     */
    public SignatureView(final Context context, final @Nullable SignatureListener listener) {
        super(context);

        this.listener = listener;

        // Create and add the actual canvas.
        canvasView = new SignatureCanvasView(context, this);
        canvasView.setId(R.id.pspdf__signature_canvas_view);
        canvasView.setBackgroundResource(R.drawable.pspdf__dashed_border);
        addView(canvasView);

        // Create and add the controller view.
        final ViewGroup.LayoutParams optionsViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controllerView = new SignatureControllerView(context, this);
        controllerView.setId(R.id.pspdf__signature_controller_view);
        addView(controllerView, optionsViewParams);

        // Create floating action button for fab accept edited signature.
        SignatureLayoutStyle style = new SignatureLayoutStyle(context);
        // The 56dp size matches the SIZE_NORMAL button set below, and the 8dp margins keep it off
        // the bottom-right edges.
        final int fabButtonSize = ViewUtils.dpToPx(context, 56);
        final int edgeMargin = ViewUtils.dpToPx(context, 8);

        final LayoutParams params = new LayoutParams(fabButtonSize, fabButtonSize);
        params.alignWithParent = true;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
        params.rightMargin = edgeMargin;
        params.bottomMargin = edgeMargin;

        acceptButton = new FloatingActionButton(context);
        acceptButton.setLayoutParams(params);
        acceptButton.setId(R.id.pspdf__signature_fab_accept_edited_signature);
        acceptButton.setCompatElevation(ViewUtils.dpToPx(context, 4));
        acceptButton.setUseCompatPadding(true);
        acceptButton.setBackgroundTintList(ColorStateList.valueOf(style.iconBackgroundColor));
        acceptButton.setImageResource(style.iconResId);
        acceptButton.setColorFilter(style.iconColor);
        acceptButton.setSize(FloatingActionButton.SIZE_NORMAL);
        acceptButton.setClickable(true);
        acceptButton.setOnClickListener(this);
        // The button starts hidden at zero scale so the show animation grows it from nothing.
        // showAcceptButtonImmediately skips that by setting it visible at full scale.
        acceptButton.setVisibility(View.GONE);
        acceptButton.setScaleX(0.f);
        acceptButton.setScaleY(0.f);
        addView(acceptButton);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This padding is taken off every side before the canvas is fitted.
        final int padding = getContext().getResources().getDimensionPixelSize(R.dimen.pspdf__signature_layout_padding);
        // One of the main components here is adding padding and keeping the ratio and
        // the final width and height.
        int totalWidth = getWidth();
        int totalHeight = getHeight();

        int canvasWidth = totalWidth;
        int canvasHeight = totalHeight;
        canvasWidth -= 2 * padding;
        canvasHeight -= 2 * padding;

        float aspectRatio = 0.66f;
        // The canvas keeps height = 0.66 × width by shrinking whichever side is too long. For
        // 1000x800 with padding 20, the space is 960x760; since 760 >= 633.6, height becomes 633
        // and the insets are 20 and 83. For 1000x500, the space is 960x460, so width becomes
        // (int)(460 / 0.66) = 696 and the insets are 152 and 20.
        if (canvasHeight >= aspectRatio * canvasWidth) {
            canvasHeight = (int) (aspectRatio * canvasWidth);
        } else {
            canvasWidth = (int) (canvasHeight / aspectRatio);
        }

        int leftInset = (totalWidth - canvasWidth) / 2;
        int topInset = (totalHeight - canvasHeight) / 2;
        // Layout the canvas.
        canvasView.layout(leftInset, topInset, leftInset + canvasWidth, topInset + canvasHeight);

        // Layout the color pickers.
        final int controllerHeight = controllerView.getMeasuredHeight();
        controllerView.layout(padding, totalHeight - padding - controllerHeight, totalWidth - padding, totalHeight - padding);
    }

    @Override
    public final void onClick(final View view) {
        // Only the accept button uses this click listener. Nothing is reported when there is no
        // listener or the canvas returns no signature.
        if (view == acceptButton) {
            final Signature signature = canvasView.getCurrentlyDrawnSignature();
            if (listener != null && signature != null) {
                listener.onSignatureAccepted(signature);
            }
        }
    }

    /**
     * Adds the ink color to the superclass state; the drawn lines are not saved in it.
     */
    static final class SignatureViewState extends BaseSavedState {

        public static final Creator<SignatureViewState> CREATOR = new Creator<SignatureViewState>() {
            public SignatureViewState createFromParcel(final Parcel source) {
                return new SignatureViewState(source);
            }

            public SignatureViewState[] newArray(final int size) {
                return new SignatureViewState[size];
            }
        };

        private int inkColor;

        // Outgoing constructor.
        public SignatureViewState(final Parcelable superState) {
            super(superState);
        }

        // Incoming constructor.
        public SignatureViewState(final Parcel source) {
            // Reads after the superclass so the order matches writeToParcel.
            super(source);
            inkColor = source.readInt();
        }

        @Override
        public final void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(inkColor);
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        final SignatureViewState state = new SignatureViewState(super.onSaveInstanceState());
        state.inkColor = canvasView.getInkColor();
        return state;
    }

    @Override
    protected final void onRestoreInstanceState(final Parcelable state) {
        // The cast requires the state produced by onSaveInstanceState; any other Parcelable throws
        // ClassCastException.
        final SignatureViewState controllerViewState = (SignatureViewState) state;
        super.onRestoreInstanceState(controllerViewState.getSuperState());
        canvasView.setInkColor(controllerViewState.inkColor);
        // Both children are set, so the canvas ink and the controller selection agree after a
        // restore.
        controllerView.setCurrentlySelectedColor(controllerViewState.inkColor);
    }

    @Override
    public final void hideAcceptButton() {
        // Completable.create does nothing until subscribe is called, which starts the scale
        // animation with no callbacks attached.
        Completable.create(new ViewScaleAnimation(acceptButton, ViewScaleAnimation.AnimationType.HIDE, 200)).subscribe();
    }

    @Override
    public final void showAcceptButton() {
        Completable.create(new ViewScaleAnimation(acceptButton, ViewScaleAnimation.AnimationType.SHOW, 200)).subscribe();
    }

    @Override
    public final void showAcceptButtonImmediately() {
        acceptButton.setVisibility(View.VISIBLE);
        acceptButton.setScaleX(1.f);
        acceptButton.setScaleY(1.f);
    }

    @Override
    public final void setInkColor(final int inkColor) {
        // Forwards only to the canvas; the controller's selected color is not changed here.
        canvasView.setInkColor(inkColor);
    }

    final class SignatureLayoutStyle {

        /**
         * Attributes used for styling this view via theme.
         */
        private final int[] styleableAttrs = R.styleable.pspdf__SignatureLayout;
        private final int styleAttr = R.attr.pspdf__signatureLayoutStyle;
        private final int defStyleRes = R.style.pspdf__SignatureLayout;

        final int iconResId;
        final int iconColor;
        final int iconBackgroundColor;

        public SignatureLayoutStyle(final Context context) {
            // With no AttributeSet, values come from the theme's pspdf__signatureLayoutStyle
            // attribute, or else from the pspdf__SignatureLayout default style. Each getter below
            // falls back to the done icon, white or teal when neither source sets a value.
            final TypedArray attr = context.getTheme().obtainStyledAttributes(null, styleableAttrs, styleAttr, defStyleRes);
            this.iconResId = attr.getResourceId(R.styleable.pspdf__SignatureLayout_pspdf__acceptSignatureIcon, R.drawable.pspdf__ic_done);
            this.iconColor = attr.getColor(R.styleable.pspdf__SignatureLayout_pspdf__acceptSignatureIconColor, ContextCompat.getColor(context, R.color.pspdf__color_white));
            this.iconBackgroundColor = attr.getColor(R.styleable.pspdf__SignatureLayout_pspdf__acceptSignatureIconBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_teal));
            // Recycled only after all three values are read, because a TypedArray must not be used
            // after recycle.
            attr.recycle();
        }
    }

}
