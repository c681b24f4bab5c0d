/*
 * Render request that also carries a native document editor, which renderEditedPage uses to draw
 * the page instead of the source's page box; the source still supplies the scheduler. Its builder
 * narrows setter return types to itself, sets the thread type only through setHighPriority, and
 * has no annotation id setter of its own.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeDocumentEditor;

import java.util.ArrayList;

/**
 * Render request whose page is rendered through a {@link NativeDocumentEditor}.
 */
public final class EditorRenderRequest extends BaseRenderRequest {
    public final NativeDocumentEditor editor;

    /**
     * Unlike the base constructor, this one takes editor before annotationTypes, so positional
     * calls must keep that order.
     */
    public EditorRenderRequest(DocumentSource2 source, int pageIndex, int threadType, Bitmap bitmap, int width, int height, int backgroundColor, boolean renderAnnotations, boolean renderFormFields, ArrayList<Integer> annotationIds, NativeDocumentEditor editor, ArrayList<AnnotationType> annotationTypes) {
        super(source, pageIndex, threadType, bitmap, width, height, backgroundColor, renderAnnotations, renderFormFields, annotationIds, annotationTypes);
        this.editor = editor;
    }

    public static final class EditorRenderRequestBuilder extends BaseRenderRequestBuilder<EditorRenderRequest> {
        public final NativeDocumentEditor editor;

        public EditorRenderRequestBuilder(DocumentSource2 source, int pageIndex, NativeDocumentEditor editor) {
            super(source, pageIndex);
            this.editor = editor;
        }

        /**
         * Replaces the default thread type of 3 with 10; what the scheduler does with either value
         * is decided by the source's getScheduler.
         */
        public EditorRenderRequestBuilder setHighPriority() {
            super.setThreadType(10);
            return this;
        }

        public EditorRenderRequestBuilder setBitmap(Bitmap bitmap) {
            super.setBitmap(bitmap);
            return this;
        }

        public EditorRenderRequestBuilder setWidth(int width) {
            super.setWidth(width);
            return this;
        }

        public EditorRenderRequestBuilder setHeight(int height) {
            super.setHeight(height);
            return this;
        }

        public EditorRenderRequestBuilder setBackgroundColor(int backgroundColor) {
            super.setBackgroundColor(backgroundColor);
            return this;
        }

        public EditorRenderRequestBuilder setRenderAnnotations(boolean renderAnnotations) {
            super.setRenderAnnotations(renderAnnotations);
            return this;
        }

        public EditorRenderRequestBuilder setRenderFormFields(boolean renderFormFields) {
            super.setRenderFormFields(renderFormFields);
            return this;
        }

        /**
         * Overridden only to narrow the return type; the list is stored as given.
         */
        public EditorRenderRequestBuilder setAnnotationTypes(ArrayList<AnnotationType> annotationTypes) {
            super.setAnnotationTypes(annotationTypes);
            return this;
        }
    }
}
