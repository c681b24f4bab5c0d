// Stand-in for the PDF SDK's annotation preferences (not in the first commit): the values last picked per annotation type, kept in shared preferences.
package com.pspdfkit.annotations.defaults;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.ArrayList;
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

    public int getFillColor(@NonNull AnnotationType annotationType) {
        AnnotationDefaultsFillColorProvider provider = defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsFillColorProvider.class);
        return preferences.getInt(key(annotationType, "fill_color"), provider != null ? provider.getDefaultFillColor() : 0);
    }

    public void setFillColor(@NonNull AnnotationType annotationType, int fillColor) {
        preferences.edit().putInt(key(annotationType, "fill_color"), fillColor).apply();
    }

    public float getThickness(@NonNull AnnotationType annotationType) {
        AnnotationDefaultsThicknessProvider provider = defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsThicknessProvider.class);
        return preferences.getFloat(key(annotationType, "thickness"), provider != null ? provider.getDefaultThickness() : 0);
    }

    public void setThickness(@NonNull AnnotationType annotationType, float thickness) {
        preferences.edit().putFloat(key(annotationType, "thickness"), thickness).apply();
    }

    public float getTextSize(@NonNull AnnotationType annotationType) {
        AnnotationDefaultsTextSizeProvider provider = defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsTextSizeProvider.class);
        return preferences.getFloat(key(annotationType, "text_size"), provider != null ? provider.getDefaultTextSize() : 0);
    }

    public void setTextSize(@NonNull AnnotationType annotationType, float textSize) {
        preferences.edit().putFloat(key(annotationType, "text_size"), textSize).apply();
    }

    /** Solid when the type has no border style of its own. */
    @NonNull
    public BorderStyle getBorderStyle(@NonNull AnnotationType annotationType) {
        String picked = preferences.getString(key(annotationType, "border_style"), null);
        if (picked != null) {
            return BorderStyle.valueOf(picked);
        }
        BorderStylePreset preset = getDefaultBorderStylePreset(annotationType);
        return preset != null ? preset.getBorderStyle() : BorderStyle.SOLID;
    }

    public void setBorderStyle(@NonNull AnnotationType annotationType, @NonNull BorderStyle borderStyle) {
        preferences.edit().putString(key(annotationType, "border_style"), borderStyle.name()).apply();
    }

    @Nullable
    public List<Integer> getBorderDashArray(@NonNull AnnotationType annotationType) {
        String picked = preferences.getString(key(annotationType, "border_dash_array"), null);
        if (picked == null) {
            BorderStylePreset preset = getDefaultBorderStylePreset(annotationType);
            return preset != null ? preset.getDashArray() : null;
        }
        List<Integer> dashArray = new ArrayList<>();
        for (String length : picked.split(",")) {
            dashArray.add(Integer.valueOf(length));
        }
        return dashArray;
    }

    /** The dash array is kept as comma separated lengths; null removes it. */
    public void setBorderDashArray(@NonNull AnnotationType annotationType, @Nullable List<Integer> dashArray) {
        if (dashArray == null) {
            preferences.edit().remove(key(annotationType, "border_dash_array")).apply();
        } else {
            preferences.edit().putString(key(annotationType, "border_dash_array"), android.text.TextUtils.join(",", dashArray)).apply();
        }
    }

    /** No line ends when the type has none of its own. */
    @NonNull
    public Pair<LineEndType, LineEndType> getLineEnds(@NonNull AnnotationType annotationType) {
        String picked = preferences.getString(key(annotationType, "line_ends"), null);
        if (picked != null) {
            String[] lineEnds = picked.split(",");
            return new Pair<>(LineEndType.valueOf(lineEnds[0]), LineEndType.valueOf(lineEnds[1]));
        }
        AnnotationDefaultsLineEndTypeProvider provider = defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsLineEndTypeProvider.class);
        return provider != null ? provider.getDefaultLineEnds() : new Pair<>(LineEndType.NONE, LineEndType.NONE);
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

    @Nullable
    private BorderStylePreset getDefaultBorderStylePreset(AnnotationType annotationType) {
        AnnotationDefaultsBorderStyleProvider provider = defaultsManager.getAnnotationDefaultsProvider(annotationType, AnnotationDefaultsBorderStyleProvider.class);
        return provider != null ? provider.getDefaultBorderStylePreset() : null;
    }

    private static String key(AnnotationType annotationType, String property) {
        return annotationType.name() + "." + property;
    }
}
