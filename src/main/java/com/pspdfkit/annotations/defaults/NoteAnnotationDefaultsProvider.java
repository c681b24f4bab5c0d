/*
 * Supplies defaults for note annotations. The color comes from AnnotationSaver for the NOTE type,
 * with the note color palette. Icon names come from the shared note icon list, with Note as the
 * default. getSupportedProperties returns an empty set even though color and icon values are
 * provided.
 */
package com.pspdfkit.annotations.defaults;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.AnnotationSaver;

import java.util.EnumSet;

/**
 * Provides default values for creating note annotations.
 */
public class NoteAnnotationDefaultsProvider implements AnnotationDefaultsColorProvider, AnnotationDefaultsNoteIconProvider {

    private final Context context;

    public NoteAnnotationDefaultsProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getDefaultColor() {
        return AnnotationSaver.getDefaultColor(context, AnnotationType.NOTE);
    }

    @Override
    public int[] getAvailableColors() {
        return AnnotationSaver.NOTE_COLORS;
    }

    @NonNull
    @Override
    public EnumSet<AnnotationProperty> getSupportedProperties() {
        // Returns a new empty set on each call rather than null.
        return EnumSet.noneOf(AnnotationProperty.class);
    }

    @Override
    public String[] getAvailableIconNames() {
        return AnnotationSaver.NOTE_ICON_NAMES;
    }

    @Override
    public boolean forceDefaults() {
        return false;
    }

    @Override
    public String getDefaultIconName() {
        return "Note";
    }
}
