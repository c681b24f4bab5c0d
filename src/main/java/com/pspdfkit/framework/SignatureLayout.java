/*
 * Builds the signature picker screen: a title bar, a list of saved signatures with an empty-list
 * message, a drawing view for adding a new signature, and an add button and a delete button that
 * sit in the same corner. The layout switches between list mode and add mode by sliding the list
 * and the drawing view past each other and scaling the buttons in and out with Completable
 * animations. The adapter holds the selection and calls back here when its first item is selected
 * or its last one is deselected. Choices, deletions and close requests go on to the
 * SignatureLayoutListener. On restore, SavedState carries the modes, the items and the selection,
 * and the views are rebuilt.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.functions.Action0;

public final class SignatureLayout extends RelativeLayout implements SignatureView.SignatureListener, SignatureListAdapter.SignatureAdapterListener {
    /**
     * The parcel constructor reads the fields in exactly the order writeToParcel writes them: the
     * two mode bytes, then the signatures, then the selected signatures.
     */
    static final class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public final SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @NonNull
            @Override // android.os.Parcelable.Creator
            public final SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };
        boolean addMode;
        boolean mySignatureMode;
        List<Signature> selectedSignatures;
        List<Signature> signatures;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public SavedState(@NonNull Parcel parcel) {
            super(parcel);
            // Each boolean is stored as one byte, with 1 for true; any other byte reads back as
            // false.
            this.addMode = parcel.readByte() == 1;
            this.mySignatureMode = parcel.readByte() == 1;
            // Each list is stored as a count followed by that many parcelables. The count sizes
            // the list and bounds the loop, so an empty list writes 0 and reads back empty.
            int signatureCount = parcel.readInt();
            this.signatures = new ArrayList<>(signatureCount);
            for (int i = 0; i < signatureCount; i++) {
                // The Signature class loader is passed so the parcelable's class can be resolved
                // while unparceling.
                this.signatures.add((Signature) parcel.readParcelable(Signature.class.getClassLoader()));
            }
            int selectedCount = parcel.readInt();
            this.selectedSignatures = new ArrayList<>(selectedCount);
            for (int i2 = 0; i2 < selectedCount; i2++) {
                this.selectedSignatures.add((Signature) parcel.readParcelable(Signature.class.getClassLoader()));
            }
        }

        @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
        public final void writeToParcel(@NonNull Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeByte((byte) (this.addMode ? 1 : 0));
            parcel.writeByte((byte) (this.mySignatureMode ? 1 : 0));
            // Both lists are dereferenced here, so they must be set before the state is written;
            // onSaveInstanceState fills them from the adapter.
            parcel.writeInt(this.signatures.size());
            for (Signature signature : this.signatures) {
                parcel.writeParcelable(signature, 0);
            }
            parcel.writeInt(this.selectedSignatures.size());
            for (Signature signature2 : this.selectedSignatures) {
                parcel.writeParcelable(signature2, 0);
            }
        }
    }

    /**
     * Resolves the title bar colors from the same styleable, theme attribute and default style as
     * the layout, falling back to library colors when the theme sets none.
     */
    final class SignatureTitleStyle extends DialogStyle {
        public SignatureTitleStyle(Context context) {
            super(context);
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__SignatureLayout, R.attr.pspdf__signatureLayoutStyle, R.style.pspdf__SignatureLayout);
            this.primaryColor = obtainStyledAttributes.getColor(R.styleable.pspdf__SignatureLayout_pspdf__titleBackground, ContextCompat.getColor(context, R.color.pspdf__color));
            this.titleBarColor = obtainStyledAttributes.getColor(R.styleable.pspdf__SignatureLayout_pspdf__titleTextColor, ContextCompat.getColor(context, R.color.pspdf__color_white));
            this.titleTextColor = obtainStyledAttributes.getColor(R.styleable.pspdf__SignatureLayout_pspdf__titleIconsColor, ContextCompat.getColor(context, R.color.pspdf__color_white));
            // The TypedArray is returned to its pool once all values are read; it must not be used
            // after this.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Holds the theme values for the background and the two floating buttons. initViews reads them
     * once per build.
     */
    final class SignatureLayoutStyle {
        private final int styleAttr = R.attr.pspdf__signatureLayoutStyle;
        private final int styleRes = R.style.pspdf__SignatureLayout;
        private final int[] styleableAttrs = R.styleable.pspdf__SignatureLayout;
        final int backgroundColor;
        final int addIconRes;
        final int addIconColor;
        final int addIconBackgroundColor;
        final int deleteIconRes;
        final int deleteIconColor;
        final int deleteIconBackgroundColor;

        public SignatureLayoutStyle(Context context) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, this.styleableAttrs, this.styleAttr, this.styleRes);
            this.backgroundColor = obtainStyledAttributes.getColor(R.styleable.pspdf__SignatureLayout_pspdf__backgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_white));
            this.addIconRes = obtainStyledAttributes.getResourceId(R.styleable.pspdf__SignatureLayout_pspdf__addSignatureIcon, R.drawable.pspdf__ic_add);
            this.addIconColor = obtainStyledAttributes.getColor(R.styleable.pspdf__SignatureLayout_pspdf__addSignatureIconColor, ContextCompat.getColor(context, R.color.pspdf__color_white));
            this.addIconBackgroundColor = obtainStyledAttributes.getColor(R.styleable.pspdf__SignatureLayout_pspdf__addSignatureIconBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color));
            this.deleteIconRes = obtainStyledAttributes.getResourceId(R.styleable.pspdf__SignatureLayout_pspdf__deleteSelectedSignaturesIcon, R.drawable.pspdf__ic_delete);
            this.deleteIconColor = obtainStyledAttributes.getColor(R.styleable.pspdf__SignatureLayout_pspdf__deleteSelectedSignaturesIconColor, ContextCompat.getColor(context, R.color.pspdf__color_white));
            this.deleteIconBackgroundColor = obtainStyledAttributes.getColor(R.styleable.pspdf__SignatureLayout_pspdf__deleteSelectedSignaturesIconBackgroundColor, ContextCompat.getColor(context, R.color.pspdf__color_red_light));
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * One listener is shared by the back button and both floating buttons, and it tells them apart
     * by the identity of the clicked view.
     */
    final class ClickHandler implements View.OnClickListener {
        private ClickHandler() {
        }

        /**
         * The byte argument is ignored; this constructor only delegates to the private one.
         */
        ClickHandler(byte b) {
            this();
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (view == SignatureLayout.this.titleView.getBackButton()) {
                SignatureLayout.this.handleBack();
            } else if (view == SignatureLayout.this.addFab) {
                SignatureLayout.this.showAddMode(true);
            } else if (view == SignatureLayout.this.deleteFab && SignatureLayout.this.listener != null && !SignatureLayout.this.adapter.selectedSignatures.isEmpty()) {
                SignatureLayout.this.listener.onSignaturesDeleted(new ArrayList<>(SignatureLayout.this.adapter.selectedSignatures));
                SignatureLayout.this.adapter.clearSelection();
                // With the selection now emptied, the delete button is swapped back for the add
                // button.
                SignatureLayout.this.showDeleteMode();
            }
        }
    }

    /**
     * The drawing view for a new signature. Its canvas is reset only after handleBack has slid the
     * list back in.
     */
    SignatureView addSignatureButton;
    private final SignatureListAdapter adapter;
    private FloatingActionButton addFab;
    /**
     * True while the drawing view replaces the list. It decides which button updateFabVisibility
     * shows and what back does.
     */
    private boolean addMode;
    @ColorInt
    private int backgroundColor;
    private ClickHandler clickHandler;
    private FloatingActionButton deleteFab;
    /**
     * Set by setFullscreen. fitSystemWindows passes the top inset to the title bar only while this
     * is true.
     */
    private boolean fullscreen;
    /**
     * Stays false until the first setItems or a restore, so only the first load of an empty list
     * forces add mode.
     */
    private boolean itemsLoaded;
    SignatureLayoutListener listener;
    private View listContainer;
    /**
     * Fixed at construction. initViews opens in add mode for CUSTOMER_SIGNATURE and sets
     * mySignatureMode only for MY_SIGNATURE.
     */
    private final SignaturePickerDialog.SignaturePickerType mode;
    /**
     * When false, back in add mode closes the picker instead of returning to the list.
     */
    private boolean mySignatureMode;
    private DialogTitleBar titleView;

    public interface SignatureLayoutListener {
        void onClose();

        void onSignatureSelected(@NonNull Signature signature);

        void onSignaturesDeleted(@NonNull List<Signature> list);

        void onSignatureDeselected(@NonNull Signature signature);
    }

    /**
     * The field defaults must be set before initViews, because it reads addMode, mode and the
     * adapter.
     */
    public SignatureLayout(@NonNull Context context, @NonNull SignaturePickerDialog.SignaturePickerType signaturePickerType) {
        super(context);
        this.fullscreen = false;
        this.clickHandler = new ClickHandler((byte) 0);
        this.adapter = new SignatureListAdapter();
        this.addMode = false;
        this.itemsLoaded = false;
        this.mySignatureMode = true;
        this.mode = signaturePickerType;
        initViews(context);
    }

    public final void setListener(@Nullable SignatureLayoutListener signatureLayoutListener) {
        this.listener = signatureLayoutListener;
    }

    /**
     * On the first load, an empty list leaves no list to return to. mySignatureMode is therefore
     * cleared and add mode is shown without animation. Later empty lists do not switch modes.
     */
    public final void setItems(@NonNull List<Signature> list) {
        this.adapter.setItems(list);
        if (!this.itemsLoaded && list.isEmpty()) {
            this.mySignatureMode = false;
            showAddMode(false);
        }
        this.itemsLoaded = true;
    }

    /**
     * Removes all children and rebuilds everything, so onRestoreInstanceState can run it again.
     * The list container and the drawing view share one set of layout params below the title, and
     * both buttons share another in the bottom-right corner.
     */
    private void initViews(Context context) {
        removeAllViews();
        SignatureLayoutStyle signatureLayoutStyle = new SignatureLayoutStyle(context);
        // Open in add mode when already adding or when picking a customer signature.
        boolean z = this.addMode || this.mode == SignaturePickerDialog.SignaturePickerType.CUSTOMER_SIGNATURE;
        // This overwrites mySignatureMode from the picker type on every build, which is why
        // onRestoreInstanceState reapplies the saved value afterwards.
        this.mySignatureMode = this.mode == SignaturePickerDialog.SignaturePickerType.MY_SIGNATURE;
        this.backgroundColor = signatureLayoutStyle.backgroundColor;
        setBackgroundColor(this.backgroundColor);
        this.adapter.listener = this;
        this.titleView = new DialogTitleBar(context, new SignatureTitleStyle(context));
        this.titleView.setId(R.id.pspdf__signature_layout_title_view);
        this.titleView.setTitle(z ? R.string.pspdf__add_signature : R.string.pspdf__signatures);
        this.titleView.setBackButtonOnClickListener(this.clickHandler);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height of the title
        // content.
        addView(this.titleView, new RelativeLayout.LayoutParams(-1, -2));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 is RelativeLayout.BELOW, which places the content under the title bar.
        layoutParams.addRule(3, this.titleView.getId());
        // The view is inflated with attachToRoot false, so its own layout params can be set before
        // addView.
        this.listContainer = LayoutInflater.from(getContext()).inflate(R.layout.pspdf__recycler_view_with_empty_message, this, false);
        this.listContainer.setLayoutParams(layoutParams);
        // Exactly one of the list container and the drawing view is visible: 8 is GONE and 0 is
        // VISIBLE.
        this.listContainer.setVisibility(z ? 8 : 0);
        addView(this.listContainer);
        final TextView textView = (TextView) this.listContainer.findViewById(R.id.pspdf__empty_text);
        // The empty text and the recycler view always have opposite visibility. It is set here for
        // the current count and then kept in step by the observer below.
        textView.setVisibility(this.adapter.getItemCount() == 0 ? 0 : 8);
        textView.setText(R.string.pspdf__no_signatures);
        final RecyclerView recyclerView = (RecyclerView) this.listContainer.findViewById(R.id.pspdf__recycler_view);
        recyclerView.setId(R.id.pspdf__signature_items_list);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListItemDecoration(getContext()));
        recyclerView.setVisibility(this.adapter.getItemCount() == 0 ? 8 : 0);
        // Only full changes and removals update this visibility; the observer does not override
        // insertion callbacks.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public final void onChanged() {
                if (SignatureLayout.this.adapter.getItemCount() == 0) {
                    recyclerView.setVisibility(8);
                    textView.setVisibility(0);
                    return;
                }
                recyclerView.setVisibility(0);
                textView.setVisibility(8);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public final void onItemRangeRemoved(int i, int i2) {
                onChanged();
            }
        });
        this.addSignatureButton = new SignatureView(context, this);
        this.addSignatureButton.setId(R.id.pspdf__signature_layout_add_new_signature);
        // The drawing view uses the same params object as the list container, so it fills the same
        // area below the title.
        this.addSignatureButton.setLayoutParams(layoutParams);
        this.addSignatureButton.setVisibility(z ? 0 : 8);
        addView(this.addSignatureButton);
        // The layout takes focus so that dispatchKeyEvent receives the back key.
        setFocusableInTouchMode(true);
        requestFocus();
        // The buttons are 56dp squares aligned to the parent's bottom (rule 12) and right (rule
        // 11) with 16dp margins. Both use the same params and overlap, and updateFabVisibility
        // shows at most one of them.
        int dpToPx = ViewUtils.dpToPx(context, 56);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dpToPx, dpToPx);
        layoutParams2.alignWithParent = true;
        layoutParams2.addRule(12);
        layoutParams2.addRule(11);
        layoutParams2.rightMargin = ViewUtils.dpToPx(context, 16);
        layoutParams2.bottomMargin = ViewUtils.dpToPx(context, 16);
        this.addFab = new FloatingActionButton(context);
        this.addFab.setId(R.id.pspdf__signature_fab_add_new_signature);
        this.addFab.setCompatElevation((float) ViewUtils.dpToPx(context, 4));
        this.addFab.setUseCompatPadding(true);
        // Size 0 is the FloatingActionButton normal size.
        this.addFab.setSize(0);
        this.addFab.setBackgroundTintList(ColorStateList.valueOf(signatureLayoutStyle.addIconBackgroundColor));
        this.addFab.setImageResource(signatureLayoutStyle.addIconRes);
        this.addFab.setColorFilter(signatureLayoutStyle.addIconColor);
        this.addFab.setClickable(true);
        this.addFab.setOnClickListener(this.clickHandler);
        addView(this.addFab, layoutParams2);
        this.deleteFab = new FloatingActionButton(context);
        this.deleteFab.setId(R.id.pspdf__signature_fab_delete_selected_signatures);
        this.deleteFab.setUseCompatPadding(true);
        this.deleteFab.setCompatElevation((float) ViewUtils.dpToPx(context, 4));
        this.deleteFab.setBackgroundTintList(ColorStateList.valueOf(signatureLayoutStyle.deleteIconBackgroundColor));
        this.deleteFab.setImageResource(signatureLayoutStyle.deleteIconRes);
        this.deleteFab.setColorFilter(signatureLayoutStyle.deleteIconColor);
        this.deleteFab.setClickable(true);
        this.deleteFab.setOnClickListener(this.clickHandler);
        addView(this.deleteFab, layoutParams2);
        // addMode is raised before updateFabVisibility, so the add button stays hidden when the
        // layout opens in add mode.
        if (z) {
            this.addMode = true;
        }
        updateFabVisibility();
    }

    @Override // android.view.View
    protected final Parcelable onSaveInstanceState() {
        // The saved state refers to the adapter's own lists; they are written out only when the
        // state is parceled.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.addMode = this.addMode;
        savedState.mySignatureMode = this.mySignatureMode;
        savedState.signatures = this.adapter.signatures;
        savedState.selectedSignatures = this.adapter.selectedSignatures;
        return savedState;
    }

    @Override // android.view.View
    protected final void onRestoreInstanceState(Parcelable parcelable) {
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        // addMode is restored before initViews, so the rebuild opens on the same screen.
        this.addMode = savedState.addMode;
        // This marks the items as loaded, so a later setItems with an empty list does not force
        // add mode again.
        this.itemsLoaded = true;
        this.adapter.setItems(savedState.signatures);
        // The selection is restored before initViews, so updateFabVisibility shows the delete
        // button when items were selected.
        this.adapter.selectedSignatures = savedState.selectedSignatures;
        this.adapter.notifyDataSetChanged();
        initViews(getContext());
        // This is applied after initViews, because initViews overwrites mySignatureMode from the
        // picker type.
        this.mySignatureMode = savedState.mySignatureMode;
    }

    /**
     * Hides both buttons at scale 0, then shows the add button in list mode with no selection, or
     * the delete button whenever there is a selection. For example, addMode false with two
     * selected shows the delete button. Scale and visibility are kept in step because
     * ViewScaleAnimation finishes at once when the scale already matches its target.
     */
    private void updateFabVisibility() {
        this.addFab.setVisibility(8);
        this.deleteFab.setVisibility(8);
        this.addFab.setScaleX(0.0f);
        this.addFab.setScaleY(0.0f);
        this.deleteFab.setScaleX(0.0f);
        this.deleteFab.setScaleY(0.0f);
        if (!this.addMode && this.adapter.selectedSignatures.isEmpty()) {
            this.addFab.setVisibility(0);
            this.addFab.setScaleX(1.0f);
            this.addFab.setScaleY(1.0f);
        } else if (!this.adapter.selectedSignatures.isEmpty()) {
            this.deleteFab.setVisibility(0);
            this.deleteFab.setScaleX(1.0f);
            this.deleteFab.setScaleY(1.0f);
        }
    }

    @Override // com.pspdfkit.framework.SignatureView.SignatureListener
    public final void onSignatureAccepted(@NonNull Signature signature) {
        if (this.listener != null) {
            this.listener.onSignatureSelected(signature);
        }
    }

    @Override // com.pspdfkit.framework.SignatureListAdapter.SignatureAdapterListener
    public final void onSignatureDeselected(@NonNull Signature signature) {
        if (this.listener != null) {
            this.listener.onSignatureDeselected(signature);
        }
    }

    @Override // com.pspdfkit.framework.SignatureListAdapter.SignatureAdapterListener
    public final void onFirstSignatureAdded() {
        // The size check means only the step from zero to one selected item swaps the buttons.
        // fadeOut finishes before fadeIn starts.
        if (this.adapter.selectedSignatures.size() == 1) {
            fadeOut(this.addFab).andThen(fadeIn(this.deleteFab)).subscribe();
        }
    }

    @Override // com.pspdfkit.framework.SignatureListAdapter.SignatureAdapterListener
    public final void onAllSignaturesRemoved() {
        // When the last item is deselected, the delete button goes and the add button returns.
        if (this.adapter.selectedSignatures.isEmpty()) {
            showDeleteMode();
        }
    }

    public final void handleBack() {
        // In add mode with a list to return to, back slides the list back in. In every other case
        // it asks the listener to close.
        if (!this.addMode || !this.mySignatureMode) {
            if (this.listener != null) {
                this.listener.onClose();
                return;
            }
            return;
        }
        this.addMode = false;
        this.titleView.setTitle(R.string.pspdf__signatures);
        // The three animations run concurrently through mergeWith. The canvas is reset only after
        // all of them complete, so the drawing stays intact while it slides away.
        Completable.create(new ViewTransitionAnimation(this.addSignatureButton, ViewTransitionAnimation.TransitionType.EXIT_REVERSE, getWidth() / 2)).mergeWith(Completable.create(new ViewTransitionAnimation(this.listContainer, ViewTransitionAnimation.TransitionType.ENTER_REVERSE, getWidth() / 2))).mergeWith(fadeIn(this.addFab)).subscribe(new Action0() {
            @Override // rx.functions.Action0
            public final void call() {
                SignatureLayout.this.addSignatureButton.canvasView.reset();
            }
        });
    }

    public final void setFullscreen(boolean z) {
        this.fullscreen = z;
        // Fullscreen shows the back button, uses square corners and a plain background. Otherwise
        // the back button is hidden, the top inset is cleared and the corners are rounded.
        this.titleView.setBackButtonVisible(z, false);
        if (!z) {
            this.titleView.setTopInset(0);
        }
        if (z) {
            this.titleView.setRoundedCornersRadius(0.0f);
            setBackgroundColor(this.backgroundColor);
            return;
        }
        float dpToPx = (float) ViewUtils.dpToPx(getContext(), 2);
        float dpToPx2 = (float) ViewUtils.dpToPx(getContext(), 4);
        this.titleView.setRoundedCornersRadius(dpToPx);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // Shape 0 is a rectangle. The eight radii are x/y pairs for the top-left, top-right,
        // bottom-right and bottom-left corners, so the top corners get 4dp and the bottom corners
        // 2dp.
        gradientDrawable.setCornerRadii(new float[]{dpToPx2, dpToPx2, dpToPx2, dpToPx2, dpToPx, dpToPx, dpToPx, dpToPx});
        gradientDrawable.setColor(this.backgroundColor);
        ViewUtils.setBackgroundCompat(this, gradientDrawable);
    }

    @Override // android.view.View
    protected final boolean fitSystemWindows(Rect rect) {
        if (this.fullscreen) {
            this.titleView.setTopInset(rect.top);
        }
        return super.fitSystemWindows(rect);
    }

    @Override // android.view.ViewGroup
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK, and other keys pass through. Every back event is consumed,
        // but handleBack runs only for action 0 (ACTION_DOWN), so one press triggers it once
        // rather than on both down and up.
        if (keyEvent.getKeyCode() != 4) {
            return super.dispatchKeyEvent(keyEvent);
        }
        if (keyEvent.getAction() != 0) {
            return true;
        }
        handleBack();
        return true;
    }

    private void showDeleteMode() {
        fadeOut(this.deleteFab).andThen(fadeIn(this.addFab)).subscribe();
    }

    /**
     * Clicking the add button passes true to animate the change. setItems passes false, which
     * swaps visibility directly and resets the buttons.
     */
    private void showAddMode(boolean z) {
        this.addMode = true;
        this.titleView.setTitle(R.string.pspdf__add_signature);
        if (z) {
            // The list slides out, the drawing view slides in and the add button shrinks, all at
            // the same time.
            Completable.create(new ViewTransitionAnimation(this.listContainer, ViewTransitionAnimation.TransitionType.EXIT, getWidth() / 2)).mergeWith(Completable.create(new ViewTransitionAnimation(this.addSignatureButton, ViewTransitionAnimation.TransitionType.ENTER, getWidth() / 2))).mergeWith(fadeOut(this.addFab)).subscribe();
            return;
        }
        this.listContainer.setVisibility(8);
        this.addSignatureButton.setVisibility(0);
        updateFabVisibility();
    }

    private static Completable fadeOut(View view) {
        // A 100ms scale-down that leaves the view GONE; fadeIn is the matching scale-up that
        // leaves it VISIBLE.
        return Completable.create(new ViewScaleAnimation(view, ViewScaleAnimation.AnimationType.HIDE, 100L));
    }

    private static Completable fadeIn(View view) {
        return Completable.create(new ViewScaleAnimation(view, ViewScaleAnimation.AnimationType.SHOW, 100L));
    }
}
