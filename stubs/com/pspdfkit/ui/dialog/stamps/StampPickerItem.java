// Stand-in for the PDF SDK's stamp picker entry (not in the first commit): a predefined, text or image stamp with its size in PDF points.
package com.pspdfkit.ui.dialog.stamps;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.utils.PredefinedStampType;

public final class StampPickerItem implements Parcelable {
    public static final Creator<StampPickerItem> CREATOR = new Creator<StampPickerItem>() {
        @Override
        public StampPickerItem createFromParcel(Parcel in) {
            String type = in.readString();
            return new StampPickerItem(type != null ? PredefinedStampType.valueOf(type) : null, in.readString(), in.readString(),
                    (Bitmap) in.readParcelable(Bitmap.class.getClassLoader()), in.readFloat(),
                    (Float) in.readValue(Float.class.getClassLoader()), (Integer) in.readValue(Integer.class.getClassLoader()));
        }

        @Override
        public StampPickerItem[] newArray(int size) {
            return new StampPickerItem[size];
        }
    };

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

    /** A copy of the item. */
    @NonNull
    public static StampPickerItem create(@NonNull StampPickerItem item) {
        return new StampPickerItem(item.stampType, item.title, item.subtitle, item.bitmap, item.width, item.height, item.textColor);
    }

    @Nullable
    public String getLocalizedSubject() {
        return title;
    }

    @Nullable
    public String getSubtext() {
        return subtitle;
    }

    @Nullable
    public Integer getTextColor() {
        return textColor;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The item that opens the stamp creator. */
    public boolean isCustomStamp() {
        return stampType == PredefinedStampType.CUSTOM;
    }

    public float getDefaultPdfWidth() {
        return width;
    }

    /** Without a given height, an image keeps its aspect ratio and a stamp of a sign is square. */
    public float getDefaultPdfHeight() {
        if (height != null) {
            return height;
        }
        return bitmap != null ? width * bitmap.getHeight() / bitmap.getWidth() : width;
    }

    /** A stamp of this item on the page, at the item's size (y grows upwards, so top is the height). */
    @NonNull
    public StampAnnotation createStampAnnotation(int pageIndex) {
        StampAnnotation annotation = new StampAnnotation(pageIndex, new RectF(0, getDefaultPdfHeight(), width, 0),
                stampType != null ? stampType.getSubject() : null);
        annotation.setLocalizedSubject(title);
        annotation.setSubtext(subtitle);
        if (textColor != null) {
            annotation.setColor(textColor);
        }
        return annotation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(stampType != null ? stampType.name() : null);
        out.writeString(title);
        out.writeString(subtitle);
        out.writeParcelable(bitmap, flags);
        out.writeFloat(width);
        out.writeValue(height);
        out.writeValue(textColor);
    }
}
