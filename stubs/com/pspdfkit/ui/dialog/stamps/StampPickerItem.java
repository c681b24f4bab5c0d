// Stand-in for the PDF SDK's stamp picker entry (not in the first commit): a predefined, text or image stamp with its size in PDF points.
package com.pspdfkit.ui.dialog.stamps;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.utils.PredefinedStampType;

public final class StampPickerItem {
    @Nullable
    private final PredefinedStampType stampType;
    @Nullable
    private final String title;
    @Nullable
    private final String subtitle;
    @Nullable
    private final Bitmap bitmap;
    private final float width;
    /** Null when the stamp's height follows from its width and its content. */
    @Nullable
    private final Float height;
    @Nullable
    private final Integer textColor;

    private StampPickerItem(PredefinedStampType stampType, String title, String subtitle, Bitmap bitmap,
                            float width, Float height, Integer textColor) {
        this.stampType = stampType;
        this.title = title;
        this.subtitle = subtitle;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.textColor = textColor;
    }

    @NonNull
    public static StampPickerItem create(@NonNull PredefinedStampType stampType, @NonNull String title, float width, @Nullable Float height) {
        return new StampPickerItem(stampType, title, null, null, width, height, null);
    }

    @NonNull
    public static StampPickerItem create(@NonNull PredefinedStampType stampType, @NonNull String title, @Nullable String subtitle,
                                         float width, float height, @Nullable Integer textColor) {
        return new StampPickerItem(stampType, title, subtitle, null, width, height, textColor);
    }

    /** A custom stamp of text. */
    @NonNull
    public static StampPickerItem create(@NonNull String title, @Nullable String subtitle, float width, float height, @Nullable Integer textColor) {
        return new StampPickerItem(PredefinedStampType.CUSTOM, title, subtitle, null, width, height, textColor);
    }

    /** A custom stamp of an image. */
    @NonNull
    public static StampPickerItem create(@NonNull Bitmap bitmap, float width, float height) {
        return new StampPickerItem(null, null, null, bitmap, width, height, null);
    }
}
