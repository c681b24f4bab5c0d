/*
 * Hosts a StampPickerView in a dialog fragment and keeps its state across recreation.
 * onCreateDialog reads the saved bundle into fields, setupDialog builds the view and pushes those
 * fields into it, onStart sizes the window for the screen, and onSaveInstanceState writes the
 * view's live state back, using the fields when no view exists. Picks go to an
 * OnStampPickedListener that is not saved in the bundle. After recreation callers reattach it
 * through attachListener or showDialog, which both find the existing fragment by FRAGMENT_TAG.
 */
package com.pspdfkit.framework;

import android.app.Dialog;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.R;
import com.pspdfkit.ui.dialog.stamps.StampPickerItem;

import java.util.ArrayList;
import java.util.List;

public final class StampPickerDialog extends AppCompatDialogFragment {

    /**
     * Tag under which the fragment is shown and later found again, so at most one picker is added
     * through showDialog.
     */
    private static final String FRAGMENT_TAG = "com.pspdfkit.ui.dialog.stamps.StampPickerDialog.FRAGMENT_TAG";
    private static final String STATE_PAGE_INDEX = "STATE_PAGE_INDEX";
    private static final String STATE_TOUCH_POINT = "STATE_TOUCH_POINT";
    private static final String STATE_CUSTOM_STAMP = "STATE_CUSTOM_STAMP";
    private static final String STATE_DATE_SWITCH = "STATE_DATE_SWITCH";
    private static final String STATE_TIME_SWITCH = "STATE_TIME_SWITCH";
    private static final String STATE_STAMPS_LIST = "STATE_STAMPS_LIST";
    private static final String STATE_STAMP_CREATOR_OPEN = "STATE_STAMP_CREATOR_OPEN";

    public StampPickerView contentView;
    @Nullable
    private OnStampPickedListener listener;
    @Nullable
    public StampPickerItem customStamp;
    @Nullable
    private Boolean dateSwitchState;
    @Nullable
    private Boolean timeSwitchState;
    public List<StampPickerItem> items;
    private boolean creatorOpen = false;
    public int pageIndex = -1;
    public PointF touchPoint;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Values read here are only stored in fields; setupDialog applies them once the content
        // view exists.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt(STATE_PAGE_INDEX, -1);
            touchPoint = savedInstanceState.getParcelable(STATE_TOUCH_POINT);
            customStamp = savedInstanceState.getParcelable(STATE_CUSTOM_STAMP);
            dateSwitchState = savedInstanceState.getBoolean(STATE_DATE_SWITCH);
            timeSwitchState = savedInstanceState.getBoolean(STATE_TIME_SWITCH);
            items = savedInstanceState.getParcelableArrayList(STATE_STAMPS_LIST);
            creatorOpen = savedInstanceState.getBoolean(STATE_STAMP_CREATOR_OPEN);
        }

        // The style has to be set before super.onCreateDialog builds the dialog so that the dialog
        // picks it up.
        setStyle(STYLE_NO_FRAME, R.style.pspdf__Dialog_Light_Panel_Dim);

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void setupDialog(@NonNull final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);

        // creatorOpen restored from the bundle lets the view reopen on the stamp creator if that
        // was showing before recreation.
        contentView = new StampPickerView(getContext(), creatorOpen, new StampPickerView.StampPickerListener() {
            @Override
            public void onStampPicked(StampPickerItem stampPickerItem, boolean creatingNewStamp) {
                if (listener != null) {
                    listener.onStampPicked(stampPickerItem, creatingNewStamp);
                }
            }

            @Override
            public void onBackPressed() {
                if (contentView != null) {
                    // Back first leaves the stamp creator; only when the grid is already shown
                    // does it close the dialog.
                    if (contentView.isCreateStampShown()) {
                        // Return from the stamp creator to the stamp grid.
                        final StampPickerView view = contentView;
                        if (view.currentView != view.stampListPicker) {
                            view.currentView = view.stampListPicker;
                            // Moving the grid to the front of the draw order keeps it above the
                            // creator while one slides out and the other slides in.
                            view.stampListPicker.bringToFront();
                            view.animateOutAndRemove(view.customStampPicker, StampPickerView.SlideDirection.DIRECTION_START);
                            view.animateIn(view.stampListPicker, StampPickerView.SlideDirection.DIRECTION_START);
                            if (view.toolbar != null) {
                                view.toolbar.setTitle(R.string.pspdf__annotation_type_stamp);
                            }
                        }
                    } else {
                        dismiss();
                    }
                }
            }
        });

        // Null means nothing was restored, so the view keeps its own defaults.
        if (dateSwitchState != null) {
            contentView.setDateSwitchState(dateSwitchState);
        }

        if (timeSwitchState != null) {
            contentView.setTimeSwitchState(timeSwitchState);
        }

        if (items != null) {
            contentView.setItems(items);
        }

        if (customStamp != null) {
            // Applied after the items so the restored custom stamp is set on a view that already
            // has its list.
            contentView.setCustomStampAnnotation(customStamp);
        }

        dialog.setContentView(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }

        // On large screens, show the stamp picker dialog with the size limited to 480x560dp.
        final int maxWidthPx = ViewUtils.dpToPx(getContext(), 480);
        final int maxHeightPx = ViewUtils.dpToPx(getContext(), 560);
        // Example: a phone 400dp wide is below 480dp, so the window fills the screen and the view
        // goes fullscreen; a landscape screen 900 by 500dp keeps a 480dp width but fills the
        // height, since 500dp is below 560dp.
        final boolean isSmallScreen = getResources().getDisplayMetrics().widthPixels < maxWidthPx;
        final boolean isShortScreen = getResources().getDisplayMetrics().heightPixels < maxHeightPx;

        dialog.getWindow().setLayout(
            isSmallScreen ? WindowManager.LayoutParams.MATCH_PARENT : maxWidthPx,
            (isSmallScreen || isShortScreen) ? WindowManager.LayoutParams.MATCH_PARENT : maxHeightPx);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // The translucent status flag is only set on API 19 and later, where it exists.
        if (isSmallScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (contentView != null) {
            contentView.setFullscreen(isSmallScreen);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE_INDEX, pageIndex);
        if (touchPoint != null) {
            outState.putParcelable(STATE_TOUCH_POINT, touchPoint);
        }

        // The live view is the source of truth; the fields are used only when no view has been
        // built.
        if (contentView != null) {
            outState.putBoolean(STATE_DATE_SWITCH, contentView.getDateSwitchState());
            outState.putBoolean(STATE_TIME_SWITCH, contentView.getTimeSwitchState());
            outState.putBoolean(STATE_STAMP_CREATOR_OPEN, contentView.isCreateStampShown());
            outState.putParcelable(STATE_CUSTOM_STAMP, contentView.getCustomStampAnnotation());
            // Copied into a new ArrayList because the bundle stores only ArrayList instances.
            outState.putParcelableArrayList(STATE_STAMPS_LIST, new ArrayList<>(contentView.getItems()));
        } else {
            if (customStamp != null) {
                outState.putParcelable(STATE_CUSTOM_STAMP, customStamp);
            }

            if (items != null) {
                outState.putParcelableArrayList(STATE_STAMPS_LIST, new ArrayList<>(items));
            }
        }
    }

    @NonNull
    public static StampPickerDialog showDialog(@NonNull FragmentManager manager, @NonNull OnStampPickedListener listener) {
        // Reusing an existing fragment prevents a second picker from being added when this is
        // called again or after recreation.
        StampPickerDialog dialog = findDialog(manager);
        if (dialog == null) {
            dialog = new StampPickerDialog();
            dialog.setArguments(new Bundle());
        }
        // The listener is set even on a reused dialog, replacing any earlier one.
        dialog.listener = listener;
        if (!dialog.isAdded()) {
            dialog.show(manager, FRAGMENT_TAG);
        }
        return dialog;
    }

    @Nullable
    public static StampPickerDialog attachListener(@NonNull FragmentManager manager, @NonNull OnStampPickedListener listener) {
        // Returns null, and sets nothing, when no picker is currently added under FRAGMENT_TAG.
        StampPickerDialog dialog = findDialog(manager);
        if (dialog != null) {
            dialog.listener = listener;
        }
        return dialog;
    }

    @Nullable
    public static StampPickerDialog findDialog(@NonNull FragmentManager manager) {
        return (StampPickerDialog) manager.findFragmentByTag(FRAGMENT_TAG);
    }

    public interface OnStampPickedListener {
        void onStampPicked(StampPickerItem stampPickerItem, boolean creatingNewStamp);
    }
}
