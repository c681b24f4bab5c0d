// Stand-in for the PDF SDK's annotation preferences (not in the first commit): the values last picked per annotation type, kept in shared preferences.
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;

import java.util.List;

/**
 * Remembers what the user picks for each annotation type. A value never picked is the type's
 * default from the defaults manager.
 */
public class AnnotationPreferencesManager {
    private final SharedPreferences preferences;
    private final AnnotationDefaultsManager defaultsManager;

    public AnnotationPreferencesManager(@NonNull Context context, @NonNull AnnotationDefaultsManager defaultsManager) {
        this.preferences = context.getSharedPreferences("PSPDFKit.AnnotationPreferences", Context.MODE_PRIVATE);
        this.defaultsManager = defaultsManager;
    }

    public int getColor(@NonNull AnnotationType annotationType) {
        AnnotationDefaultsColorProvider provider = defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsColorProvider.class);
        int defaultColor = provider != null ? provider.getDefaultColor() : 0;
        return preferences.getInt(key(annotationType, "color"), defaultColor);
    }

    public void setColor(@NonNull AnnotationType annotationType, int color) {
        preferences.edit().putInt(key(annotationType, "color"), color).apply();
    }

    public void setFillColor(@NonNull AnnotationType annotationType, int fillColor) {
        preferences.edit().putInt(key(annotationType, "fill_color"), fillColor).apply();
    }

    public void setThickness(@NonNull AnnotationType annotationType, float thickness) {
        preferences.edit().putFloat(key(annotationType, "thickness"), thickness).apply();
    }

    public void setTextSize(@NonNull AnnotationType annotationType, float textSize) {
        preferences.edit().putFloat(key(annotationType, "text_size"), textSize).apply();
    }

    public void setBorderStyle(@NonNull AnnotationType annotationType, @NonNull BorderStyle borderStyle) {
        preferences.edit().putString(key(annotationType, "border_style"), borderStyle.name()).apply();
    }

    /** The dash array is kept as comma separated lengths; null removes it. */
    public void setBorderDashArray(@NonNull AnnotationType annotationType, @Nullable List<Integer> dashArray) {
        if (dashArray == null) {
            preferences.edit().remove(key(annotationType, "border_dash_array")).apply();
        } else {
            preferences.edit().putString(key(annotationType, "border_dash_array"), android.text.TextUtils.join(",", dashArray)).apply();
        }
    }

    public void setLineEnds(@NonNull AnnotationType annotationType, @NonNull LineEndType lineEnd1, @NonNull LineEndType lineEnd2) {
        preferences.edit().putString(key(annotationType, "line_ends"), lineEnd1.name() + "," + lineEnd2.name()).apply();
    }

    public String getNoteAnnotationIcon(@NonNull AnnotationType annotationType) {
        AnnotationDefaultsNoteIconProvider provider = defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsNoteIconProvider.class);
        return preferences.getString(key(annotationType, "note_icon"), provider != null ? provider.getDefaultIconName() : null);
    }

    public void setNoteAnnotationIcon(@NonNull AnnotationType annotationType, @NonNull String iconName) {
        preferences.edit().putString(key(annotationType, "note_icon"), iconName).apply();
    }

    private static String key(AnnotationType annotationType, String property) {
        return annotationType.name() + "." + property;
    }
}
