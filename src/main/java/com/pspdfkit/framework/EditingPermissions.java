/*
 * Answers whether licensed features are available, asking the native license once per feature and
 * caching each answer as a Boolean until clearCache resets them all. The annotation checks combine
 * the cached license answer with an editing configuration that is looked up again on every call. A
 * type counts as editable when editing is licensed and enabled and the configuration either allows
 * every type or lists this one. Every public method is synchronized on the instance, so lookups,
 * caching and clearing never interleave.
 */
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.configuration.annotations.AnnotationEditingConfiguration;
import com.pspdfkit.framework.jni.NativeLicense;
import com.pspdfkit.framework.jni.NativeLicenseFeatures;

import java.util.EnumSet;
import java.util.List;

/**
 * Caches the results of license feature checks until the cache is cleared.
 */
public final class EditingPermissions {

    /**
     * Null means the feature has not been queried yet; each field is filled by its getter's first
     * call and reset by clearCache.
     */
    private Boolean annotationEditingCached;
    private Boolean textSelectionCached;
    private Boolean indexedFtsCached;
    private Boolean pdfCreationCached;
    private Boolean documentEditingCached;

    /**
     * Returns whether annotation editing is licensed.
     */
    public final synchronized boolean isAnnotationEditingLicensed() {

        // Only the first call queries the native license; later calls return the cached answer
        // until clearCache runs, even if the license changes.
        if (annotationEditingCached == null) {
            annotationEditingCached = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.ANNOTATION_EDITING));
        }

        return annotationEditingCached;
    }

    /**
     * Returns whether annotation editing is licensed and enabled.
     */
    public final synchronized boolean isAnnotationEditingEnabled(Context context, PSPDFConfiguration configuration) {
        // Only the license part is cached; the configuration is fetched again each time.
        return isEditingEnabled(AnnotationUtils.getAnnotationEditingConfiguration(context, configuration));
    }

    /**
     * Returns whether annotation editing is licensed and enabled and the specified type is allowed.
     */
    public final synchronized boolean isAnnotationTypeEditable(Context context, PSPDFConfiguration configuration, AnnotationType annotationType) {
        return isTypeEditable(AnnotationUtils.getAnnotationEditingConfiguration(context, configuration), annotationType);
    }

    private synchronized boolean isEditingEnabled(AnnotationEditingConfiguration annotationEditingConfiguration) {
        // Short-circuits, so the configuration is not consulted when the license lacks the
        // feature.
        return isAnnotationEditingLicensed() && annotationEditingConfiguration.isAnnotationEditingEnabled();
    }

    public final synchronized boolean isTypeEditable(AnnotationEditingConfiguration annotationEditingConfiguration, AnnotationType annotationType) {
        if (isEditingEnabled(annotationEditingConfiguration)) {
            List<AnnotationType> editableTypes = annotationEditingConfiguration.getEditableAnnotationTypes();
            // An empty list means every type is allowed, e.g. an empty list allows INK, while a
            // list of [INK] rejects NOTE.
            if (editableTypes.isEmpty() || editableTypes.contains(annotationType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether text selection is licensed.
     */
    public final synchronized boolean isTextSelectionLicensed() {

        if (textSelectionCached == null) {
            textSelectionCached = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.TEXT_SELECTION));
        }

        return textSelectionCached;
    }

    /**
     * Returns whether indexed fts is licensed.
     */
    public final synchronized boolean isIndexedFtsLicensed() {

        if (indexedFtsCached == null) {
            indexedFtsCached = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.INDEXED_FTS));
        }

        return indexedFtsCached;
    }

    /**
     * Returns whether PDF creation is licensed.
     */
    public final synchronized boolean isPdfCreationLicensed() {
        if (pdfCreationCached == null) {
            pdfCreationCached = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.PDF_CREATION));
        }
        return pdfCreationCached;
    }

    /**
     * Returns whether document editing is licensed.
     */
    public final synchronized boolean isDocumentEditingLicensed() {
        if (documentEditingCached == null) {
            documentEditingCached = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.DOCUMENT_EDITING));
        }
        return documentEditingCached;
    }

    /**
     * Clears the internal cache.
     */
    public final synchronized void clearCache() {
        // After this, each getter queries the native license again on its next call.
        annotationEditingCached = null;
        textSelectionCached = null;
        indexedFtsCached = null;
        pdfCreationCached = null;
        documentEditingCached = null;
    }
}
