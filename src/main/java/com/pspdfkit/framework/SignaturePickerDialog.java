/*
 * Hosts a SignatureLayout in a cancelable dialog fragment, passes the layout's events on to a
 * SignaturePickerListener and dismisses itself after a pick. The static show method reuses any
 * instance already registered under FRAGMENT_TAG, writes the picker type to both the arguments and
 * the field, and attaches the listener. onCreateDialog restores the type and the public
 * touchPoint, pageIndex and signatures fields. setupDialog builds the layout and gives it any
 * pending signatures, and onStart sizes the window. onStop clears the layout's listener and
 * onStart sets it again.
 */
package com.pspdfkit.framework;

import android.app.Dialog;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for selecting a signature.
 */
public final class SignaturePickerDialog extends AppCompatDialogFragment implements SignatureLayout.SignatureLayoutListener {

    /**
     * Bundle keys; the picker type key is used both in the arguments and in the saved state.
     */
    private static final String ARG_SIGNATURE_PICKER_TYPE = "ARG_SIGNATURE_PICKER_TYPE";
    private static final String STATE_SIGNATURES = "STATE_SIGNATURES";
    private static final String STATE_TOUCH_POINT = "STATE_TOUCH_POINT";
    private static final String STATE_PAGE_INDEX = "STATE_PAGE_INDEX";

    /** Tag to identify this fragment on the fragment manager. */
    public static final String FRAGMENT_TAG = "com.pspdfkit.ui.dialog.signatures.SignaturePickerDialog.FRAGMENT_TAG";

    /**
     * With MY_SIGNATURE a picked signature is reported as selected; with CUSTOMER_SIGNATURE it is
     * reported as added. Either way the dialog closes.
     */
    public enum SignaturePickerType {
        MY_SIGNATURE,
        CUSTOMER_SIGNATURE
    }

    public interface SignaturePickerListener {
        void onSignatureAdded(com.pspdfkit.framework.Signature signature);
        void onSignatureSelected(com.pspdfkit.framework.Signature signature);
        void onSignaturesChanged(List<com.pspdfkit.framework.Signature> signatures);
    }

    /**
     * The layout built in setupDialog; it stays null until the dialog has been set up.
     */
    public SignatureLayout signatureView;
    public PointF touchPoint;
    /**
     * -1 until a caller sets a page; this value is saved and restored with the other state.
     */
    public int pageIndex = -1;
    /**
     * Signatures waiting to be given to the layout; setupDialog passes them on once and then sets
     * this to null.
     */
    public List<com.pspdfkit.framework.Signature> signatures;

    private SignaturePickerType pickerType;
    private SignaturePickerListener listener;

    /**
     * Shows the signature picker dialog. If there is already a dialog it will
     * update the current dialog to show the new data
     *
     * @param fragmentManager {@link FragmentManager} for displaying the {@link SignaturePickerDialog}.
     * @param listener Set this to receive notifications for signature picker events. You can pass <c>null</c> to remove the listener set earlier.
     * @param type a {@link SignaturePickerType} to be displayed in the {@link SignaturePickerDialog}.
     *
     * @return {@link SignaturePickerDialog} which was displayed.
     */
    public static SignaturePickerDialog show(final FragmentManager fragmentManager,
                                             final SignaturePickerListener listener,
                                             final SignaturePickerType type) {
        // Reusing the registered instance means a second call updates the open dialog instead of
        // adding another one.
        SignaturePickerDialog signaturePickerDialog = findFragment(fragmentManager);
        if (signaturePickerDialog == null) {
            signaturePickerDialog = new SignaturePickerDialog();
        }

        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_SIGNATURE_PICKER_TYPE, type);
        signaturePickerDialog.setArguments(arguments);
        // Setting the field as well as the arguments makes the new type apply at once to the
        // routing in onSignatureSelected; the layout keeps the type it was built with.
        signaturePickerDialog.pickerType = type;

        signaturePickerDialog.listener = listener;
        // show is called only for a new or detached instance, since adding the same fragment twice
        // is not allowed.
        if (!signaturePickerDialog.isAdded()) {
            signaturePickerDialog.show(fragmentManager, FRAGMENT_TAG);
        }

        return signaturePickerDialog;
    }

    /**
     * Updates listener for the {@link SignaturePickerDialog} already open in the {@link FragmentManager}.
     *
     * @param fragmentManager {@link FragmentManager} to ask for the open {@link SignaturePickerDialog}.
     * @param listener Set this to receive notifications for signature picker events. You can pass <c>null</c> to remove the listener set earlier.
     *
     * @return {@link SignaturePickerDialog} if there was one to update.
     */
    public static SignaturePickerDialog updateListener(final FragmentManager fragmentManager,
                                                       final SignaturePickerListener listener) {
        // Returns null when no dialog is registered, and the listener is then dropped.
        SignaturePickerDialog fragment = findFragment(fragmentManager);
        if (fragment != null) {
            fragment.listener = listener;
        }
        return fragment;
    }

    public static SignaturePickerDialog findFragment(final FragmentManager fragmentManager) {
        return (SignaturePickerDialog) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On recreation the saved state takes precedence over the arguments; signatures and
        // touchPoint come back null if they were not saved.
        if (savedInstanceState != null) {
            pickerType = (SignaturePickerType) savedInstanceState.getSerializable(ARG_SIGNATURE_PICKER_TYPE);
            touchPoint = savedInstanceState.getParcelable(STATE_TOUCH_POINT);
            pageIndex = savedInstanceState.getInt(STATE_PAGE_INDEX);
            signatures = savedInstanceState.getParcelableArrayList(STATE_SIGNATURES);
        } else {
            pickerType = (SignaturePickerType) getArguments().getSerializable(ARG_SIGNATURE_PICKER_TYPE);
        }
        // The style must be set before super.onCreateDialog so that the created dialog uses it.
        setStyle(STYLE_NO_FRAME, R.style.pspdf__Dialog_Light_Panel_Dim);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // touchPoint is only written when present, so after a restore it stays null if it was
        // never set.
        if (touchPoint != null) {
            outState.putParcelable(STATE_TOUCH_POINT, touchPoint);
        }
        outState.putInt(STATE_PAGE_INDEX, pageIndex);
        outState.putSerializable(ARG_SIGNATURE_PICKER_TYPE, pickerType);
        // The cast requires the list to be an ArrayList or null.
        outState.putParcelableArrayList(STATE_SIGNATURES, (ArrayList<? extends Parcelable>) signatures);
    }

    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);

        signatureView = new SignatureLayout(getContext(), pickerType);
        signatureView.setListener(this);
        signatureView.setId(R.id.pspdf__signature_layout);
        dialog.setContentView(signatureView);

        if (signatures != null) {
            signatureView.setItems(signatures);
            signatures = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Example: with maxWidth 960 px and maxHeight 1120 px, a 720 x 1280 px screen counts
            // as small and the window fills it. A 1200 x 1000 px screen is not small but is short,
            // so the window gets width 960 and wrap-content height.
            final int maxWidth = ViewUtils.dpToPx(getContext(), 480);
            final int maxHeight = ViewUtils.dpToPx(getContext(), 560);

            final boolean isSmall = getResources().getDisplayMetrics().widthPixels < maxWidth;
            final boolean isSmallHeight = getResources().getDisplayMetrics().heightPixels < maxHeight;

            dialog.getWindow().setLayout(isSmall ? WindowManager.LayoutParams.MATCH_PARENT : maxWidth,
                    isSmall ? ViewGroup.LayoutParams.MATCH_PARENT : isSmallHeight ? ViewGroup.LayoutParams.WRAP_CONTENT
                                                                                  : maxHeight);
            dialog.getWindow().setGravity(Gravity.CENTER);

            // A translucent status bar is only requested in the full-screen case and only on API
            // 19 and above.
            if (isSmall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (signatureView != null) {
                // The listener is set again here because onStop clears it.
                signatureView.setFullscreen(isSmall);
                signatureView.setListener(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (signatureView != null) {
            // The field is cleared directly, so the layout sends no events while the fragment is
            // stopped.
            signatureView.listener = null;
        }
    }

    @Override
    public void onSignatureSelected(final com.pspdfkit.framework.Signature signature) {
        // MY_SIGNATURE forwards the selection and dismisses the dialog. Any other type goes to
        // onSignatureDeselected, which reports the signature as added.
        if (pickerType == SignaturePickerType.MY_SIGNATURE) {
            if (listener != null) {
                listener.onSignatureSelected(signature);
            }
            dismiss();
        } else {
            onSignatureDeselected(signature);
        }
    }

    @Override
    public void onSignaturesDeleted(List<com.pspdfkit.framework.Signature> signatures) {
        // A deletion is reported as onSignaturesChanged with the list the layout passes, and the
        // dialog stays open.
        if (listener != null) {
            listener.onSignaturesChanged(signatures);
        }
    }

    @Override
    public void onSignatureDeselected(final com.pspdfkit.framework.Signature signature) {
        // The signature is reported as added, and the dialog is dismissed whether or not a
        // listener is set.
        if (listener != null) {
            listener.onSignatureAdded(signature);
        }

        dismiss();
    }

    @Override
    public void onClose() {
        // Closing dismisses the dialog without telling the listener.
        dismiss();
    }

}
