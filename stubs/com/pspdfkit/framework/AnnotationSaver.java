// Stand-in for the PDF SDK's annotation saving helper (not in the first commit): saving a changed annotation, the document title, default colours and note icons its callers ask it for.
package com.pspdfkit.framework;

import android.content.Context;
import android.text.TextUtils;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.ui.special_mode.manager.PSPDFAnnotationManager;

public final class AnnotationSaver {
    /** The colours offered for drawn and typed annotations. */
    public static final int[] AVAILABLE_COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    /** The colours offered for a stamp's text: those that read on the stamp's light fill. */
    public static final int[] DEFAULT_COLORS = {0xFF424242, 0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    /** Light colours that keep marked-up text readable. */
    public static final int[] MARKUP_COLORS = {0xFFFFF176, 0xFFA5D6A7, 0xFF90CAF9, 0xFFF48FB1, 0xFFFFCC80};
    public static final int[] NOTE_COLORS = {0xFFFFF176, 0xFFFFCC80, 0xFFF48FB1, 0xFFA5D6A7, 0xFF90CAF9, 0xFFCE93D8};
    /** No fill (transparent) first, then the drawing colours. */
    public static final int[] FILL_COLORS = {0x00000000, 0xFFFFFFFF, 0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};
    /** The note icons of the PDF standard. */
    public static final String[] NOTE_ICON_NAMES = {"Comment", "Help", "Insert", "Key", "NewParagraph", "Note", "Paragraph"};

    /**
     * Saves the changed annotation and tells the listener of it: its changed properties go to the
     * document's annotation provider. Changing it needs the annotation editing licence.
     *
     * @throws PSPDFInvalidLicenseException without the annotation editing licence.
     */
    public static void save(DocumentSource2 document, PSPDFAnnotationManager.OnAnnotationUpdatedListener listener, Annotation annotation) {
        if (!GlobalState.getResourceTracker().isAnnotationEditingLicensed()) {
            throw new PSPDFInvalidLicenseException("Your license does not allow annotation editing.");
        }
        annotation.prepareForSave();
        annotation.properties.applyProperties(document.annotationProvider, annotation.nativeAnnotation);
        listener.onAnnotationUpdated(annotation);
    }

    /** Saves the changed annotation; the manager's update listeners hear of it. */
    public static void saveAnnotation(DocumentSource2 document, AnnotationModeManager annotationManager, Annotation annotation) {
        save(document, annotationManager::notifyAnnotationUpdated, annotation);
    }

    /** The colour a new annotation of the type gets: yellow highlights, red strike-outs and squiggles, yellow notes, blue ink and shapes, black text. */
    public static int getDefaultColor(Context context, AnnotationType annotationType) {
        switch (annotationType) {
            case HIGHLIGHT:
            case NOTE:
                return 0xFFFDD835;
            case STRIKEOUT:
            case SQUIGGLY:
                return 0xFFE53935;
            case FREETEXT:
                return 0xFF000000;
            default:
                return 0xFF1E88E5;
        }
    }

    /** Shapes are not filled unless a fill colour is picked. */
    public static int getDefaultFillColor() {
        return FILL_COLORS[0];
    }

    /** The document's title, else its file name without extension. */
    public static String getDocumentTitle(Context context, PSPDFDocument document) {
        String title = document.getTitle();
        if (title == null) {
            return "document";
        }
        return title.toLowerCase().endsWith(".pdf") ? title.substring(0, title.length() - 4) : title;
    }

    /** The drawable of a note icon; an unknown name gets the plain note icon. */
    public static int getIconResId(String iconName) {
        if (iconName == null) {
            return R.drawable.pspdf__ic_note_note;
        }
        switch (iconName) {
            case "Comment":
                return R.drawable.pspdf__ic_note_comment;
            case "Help":
                return R.drawable.pspdf__ic_note_help;
            case "Insert":
                return R.drawable.pspdf__ic_note_insert;
            case "Key":
                return R.drawable.pspdf__ic_note_key;
            case "NewParagraph":
                return R.drawable.pspdf__ic_note_new_paragraph;
            case "Paragraph":
                return R.drawable.pspdf__ic_note_paragraph;
            default:
                return R.drawable.pspdf__ic_note_note;
        }
    }

    /** Notes show their icon; other annotations have none. */
    public static Integer getIconResource(Annotation annotation) {
        return annotation instanceof NoteAnnotation ? getIconResId(((NoteAnnotation) annotation).getIconName()) : null;
    }

    /** The annotation's text, else the name of its type. */
    public static String getAnnotationTitle(Context context, Annotation annotation) {
        if (!TextUtils.isEmpty(annotation.getContents())) {
            return annotation.getContents();
        }
        String name = annotation.getType().name().toLowerCase();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
