package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.pspdfkit.R;
import com.pspdfkit.annotations.utils.PredefinedStampType;
import com.pspdfkit.framework.DisplayUtils;
import com.pspdfkit.ui.dialog.stamps.StampPickerItem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides default values for creating stamp annotations.
 */
public class StampAnnotationDefaultsProvider implements AnnotationDefaultsStampProvider {

    /**
     * The default stamp annotation width in PDF points.
     */
    public static final float DEFAULT_STAMP_ANNOTATION_PDF_WIDTH = 210;
    /**
     * The default stamp annotation height in PDF points.
     */
    public static final float DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT = 70;
    /**
     * The aspect ratio of the default stamp annotation in PDF points.
     */
    public static final float DEFAULT_STAMP_ANNOTATION_ASPECT_RATIO = DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT /
            DEFAULT_STAMP_ANNOTATION_PDF_WIDTH;

    /**
     * Used to load localized stamp titles and the date/time subtitle text.
     */
    private final Context context;

    public StampAnnotationDefaultsProvider(Context context) {
        this.context = context;
    }

    /**
     * Creates a built-in custom stamp from texts.
     *
     * @param title     The stamp title.
     * @param subtitle  The stamp subtitle.
     * @param width     The width of the stamp annotation in PDF points.
     * @param height    The height of the stamp annotation in PDF points.
     * @param textColor The stamp text color.
     */
    @NonNull
    public static StampPickerItem createBuiltInCustomStamp(String title,
                                                           String subtitle,
                                                           float width,
                                                           float height,
                                                           Integer textColor) {
        return StampPickerItem.create(title,
                subtitle,
                width,
                height,
                textColor);
    }

    /**
     * This method can be used to create a built-in custom stamps from your own bitmaps.
     *
     * @param stampBitmap The bitmap which will be used for your custom stamp annotation.
     * @param width       The width of the stamp annotation in PDF points with rotation for 0, i.e.
     *                    values in the document.
     * @param maxHeight   The maximum height of the stamp annotation in PDF points with rotation for
     *                    0, i.e. values in the document.
     */
    @NonNull
    public static StampPickerItem createBuiltInCustomStamp(@NonNull Bitmap stampBitmap, float width, float maxHeight) {
        return StampPickerItem.create(stampBitmap, width, maxHeight);
    }

    /**
     * This method can be used to create a built-in custom stamps from your own bitmaps. The height is derived
     * from the bitmap's aspect ratio.
     *
     * @param stampBitmap The bitmap which will be used for your custom stamp annotation.
     * @param width       The width of the stamp annotation in PDF points with rotation for 0, i.e.
     *                    values in the document.
     * @throws NullPointerException If {@code stampBitmap} is null.
     */
    @NonNull
    public static StampPickerItem createBuiltInCustomStamp(@NonNull Bitmap stampBitmap, float width) {
        // The height keeps the bitmap's aspect ratio. For example, a 400x100 bitmap at width 210
        // gives a height of 100 * 210 / 400 = 52.5. The cast to float keeps the division from
        // being an integer division. A bitmap with zero width leads to a division by zero.
        return StampPickerItem.create(stampBitmap, width, ((float) stampBitmap.getHeight()) * width / stampBitmap.getWidth());
    }

    @Override
    @NonNull
    public List<StampPickerItem> getStampsForPicker() {
        // A new list is built on every call, so titles and the date/time subtitle reflect the
        // context at the time of the call. The order of the list is the order shown in the picker.
        final List<StampPickerItem> stampPickerItemList = new ArrayList<>();

        // Most predefined stamps use the default size of 210x70 PDF points, an aspect ratio of
        // 1/3.
        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.APPROVED,
                context.getString(R.string.pspdf__stamp_approved),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.NOT_APPROVED,
                context.getString(R.string.pspdf__stamp_not_approved),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.DRAFT,
                context.getString(R.string.pspdf__stamp_draft),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.FINAL,
                context.getString(R.string.pspdf__stamp_final),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.COMPLETED,
                context.getString(R.string.pspdf__stamp_completed),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.CONFIDENTIAL,
                context.getString(R.string.pspdf__stamp_confidential),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.FOR_PUBLIC_RELEASE,
                context.getString(R.string.pspdf__stamp_for_public_release),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.NOT_FOR_PUBLIC_RELEASE,
                context.getString(R.string.pspdf__stamp_not_for_public_release),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.FOR_COMMENT,
                context.getString(R.string.pspdf__stamp_for_comment),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.VOID,
                context.getString(R.string.pspdf__stamp_void),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.PRELIMINARY_RESULTS,
                context.getString(R.string.pspdf__stamp_preliminary_results),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.INFORMATION_ONLY,
                context.getString(R.string.pspdf__stamp_information_only),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        // ACCEPTED and REJECTED pass null as the height, unlike the other predefined stamps.
        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.ACCEPTED,
                context.getString(R.string.pspdf__stamp_accepted),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH, null));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.REJECTED,
                context.getString(R.string.pspdf__stamp_rejected),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH, null));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.INITIAL_HERE,
                context.getString(R.string.pspdf__stamp_initial_here),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.SIGN_HERE,
                context.getString(R.string.pspdf__stamp_sign_here),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.WITNESS,
                context.getString(R.string.pspdf__stamp_witness),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        // The custom stamp title is ellipsized, not taken as the plain string.
        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.CUSTOM,
                DisplayUtils.getEllipsizedString(context, R.string.pspdf__custom_stamp),
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT));

        // Date/time text shown as the subtitle of the revised and rejected stamps.
        final String dateTimeText = DisplayUtils.getDateTimeString(context);

        // REVISED and REJECTED carry the same dateTimeText subtitle, read once for this call. The
        // last argument, the text color, is null.
        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.REVISED,
                context.getString(R.string.pspdf__stamp_revised),
                dateTimeText,
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT,
                null));

        // REJECTED appears twice: once without a subtitle and once with the date/time subtitle.
        stampPickerItemList.add(StampPickerItem.create(PredefinedStampType.REJECTED,
                context.getString(R.string.pspdf__stamp_rejected),
                dateTimeText,
                DEFAULT_STAMP_ANNOTATION_PDF_WIDTH,
                DEFAULT_STAMP_ANNOTATION_PDF_HEIGHT,
                null));

        return stampPickerItemList;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        // Stamps report no supported properties; their defaults come from getStampsForPicker.
        return EnumSet.noneOf(AnnotationProperty.class);
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }
}
