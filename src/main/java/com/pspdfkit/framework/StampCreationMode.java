/*
 * Places stamp annotations. A tap maps the point onto the page and opens a stamp picker filled
 * from the annotation defaults, and a picked stamp is sized, centred on that point and added. The
 * tap position is kept both in stampPosition and on the dialog, so attach can restore it when a
 * picker for the same page survives a recreation. Picking the custom-stamp entry places nothing
 * and instead switches the open picker to its stamp creator.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsManager;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsStampProvider;
import com.pspdfkit.annotations.utils.PredefinedStampType;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.ui.dialog.stamps.StampPickerItem;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;
import com.pspdfkit.utils.Size;

import java.util.Collections;
import java.util.List;

public final class StampCreationMode extends BaseTapHandler
        implements StampPickerDialog.OnStampPickedListener {
    /**
     * Source of the stamp list shown in the picker, read on each placeStamp call.
     */
    private final AnnotationDefaultsManager annotationDefaults;

    private StampPickerDialog stampDialog;

    /**
     * Page point of the last tap or restored picker; onStampPicked places nothing while it is
     * null.
     */
    private PointF stampPosition;

    public StampCreationMode(@NonNull final AnnotationController host) {
        super(host);
        annotationDefaults = host.getFragment().getAnnotationDefaults();
    }

    @Override
    public void attach(@NonNull ModeOverlayView view, @NonNull EventBus eventBus) {
        super.attach(view, eventBus);

        final FragmentManager fragmentManager = toolContext.getFragment().getFragmentManager();

        // Reattach the stamp picker
        StampPickerDialog fragment = StampPickerDialog.findDialog(fragmentManager);
        // Rebinds only a picker opened for this page. If attachListener returns null,
        // stampPosition keeps its previous value.
        if (fragment != null && fragment.pageIndex == pageIndex) {
            StampPickerDialog dialog = StampPickerDialog.attachListener(toolContext.getFragment().getFragmentManager(), this);
            stampDialog = dialog;
            if (dialog != null) {
                stampPosition = dialog.touchPoint;
            }
        }
    }

    @NonNull
    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.STAMP_ANNOTATIONS;
    }

    @NonNull
    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.STAMP;
    }

    @Override
    public void placeStamp(float x, float y) {

        // Taps are ignored unless STAMP is the host's active creation mode.
        if (toolContext.getActiveAnnotationCreationMode() != AnnotationCreationMode.STAMP) {
            return;
        }

        stampPosition = new PointF(x, y);
        // Converts the view coordinates into page coordinates with the page layout's matrix.
        MatrixUtils.mapPoint(stampPosition, pageLayout.applyMatrix(null));
        stampDialog = StampPickerDialog.showDialog(toolContext.getFragment().getFragmentManager(), this);
        stampDialog.pageIndex = pageIndex;
        stampDialog.touchPoint = stampPosition;

        final List<StampPickerItem> stamps;
        AnnotationDefaultsStampProvider provider = annotationDefaults.getAnnotationDefaultsProvider(
            AnnotationType.STAMP, AnnotationDefaultsStampProvider.class);
        // Without a stamp defaults provider, the picker gets an empty list.
        if (provider == null) {
            stamps = Collections.emptyList();
        } else {
            stamps = provider.getStampsForPicker();
        }
        // Stored on the dialog for when its content view is created, and pushed to the view at
        // once if it already exists.
        stampDialog.items = stamps;
        if (stampDialog.contentView != null) {
            stampDialog.contentView.setItems(stamps);
        }
    }

    @Override
    public void setStampSelected(boolean stampSelected) {
        // Dismisses any open picker after the base class has handled the selection change.
        super.setStampSelected(stampSelected);

        if (stampDialog != null) {
            stampDialog.dismiss();
        }
    }

    @Override
    public void onStampPicked(@NonNull StampPickerItem item, boolean createCustom) {

        if (createCustom) {
            // Builds the starting custom stamp from the picked item's subtext and default size,
            // with an empty title and a fixed color value.
            StampPickerItem customItem = StampPickerItem.create(PredefinedStampType.CUSTOM,
                                                                "",
                                                                item.getSubtext(),
                                                                item.getDefaultPdfWidth(),
                                                                item.getDefaultPdfHeight(),
                                                                0xff141b4f);

            stampDialog.customStamp = customItem;
            if (stampDialog.contentView != null) {
                stampDialog.contentView.setCustomStampAnnotation(customItem);
            }

            // Switch the picker over to the custom stamp creator.
            StampPickerView layout = stampDialog.contentView;
            // Switches only when the creator is not already showing. The list slides out, the
            // creator slides in, the title changes and the text field takes focus with the
            // keyboard.
            if (layout.currentView != layout.customStampPicker) {
                layout.currentView = layout.customStampPicker;
                layout.customStampPicker.bringToFront();
                layout.animateOutAndRemove(layout.stampListPicker, StampPickerView.SlideDirection.DIRECTION_END);
                layout.animateIn(layout.customStampPicker, StampPickerView.SlideDirection.DIRECTION_END);
                if (layout.toolbar != null) {
                    layout.toolbar.setTitle(R.string.pspdf__create_stamp);
                }
                StampCreatorView creatorView = layout.customStampPicker;
                creatorView.textInput.requestFocus();
                KeyboardUtils.showKeyboard(creatorView.textInput, null);
            }
            return;
        }

        if (stampPosition == null) {
            return;
        }

        // Uses the stamp's default PDF size, held between 32 and the page size on each axis.
        // Example: on a 612 × 792 page, a 300 × 100 stamp stays as it is, a 20 × 20 stamp grows to
        // 32 × 32, and a width of 1000 shrinks to 612.
        Size pageSize = document.getPageSize(pageIndex);

        // Get default stamp's size.

        float width = GeometryUtils.clamp(item.getDefaultPdfWidth(), 32f, pageSize.width);
        float height = GeometryUtils.clamp(item.getDefaultPdfHeight(), 32f, pageSize.height);

        // Centred on the tap, then moved back inside the page bounds, which have top at the page
        // height and bottom at 0.
        RectF boxRect =
                RectFUtil.createRectFromCenter(stampPosition.x, stampPosition.y, width, height);
        RectFUtil.clampRectInsideYUp(boxRect, new RectF(0, pageSize.height, pageSize.width, 0));

        StampAnnotation stampAnnotation = item.createStampAnnotation(pageIndex);
        stampAnnotation.setBoundingBox(boxRect);

        // The host is notified before addStamp is called.
        toolContext.onAnnotationCreated(stampAnnotation);
        addStamp(stampAnnotation);
    }
}
