package com.pspdfkit.framework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsManager;
import com.pspdfkit.annotations.defaults.AnnotationPreferencesManager;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.utils.Optional;

import rx.functions.Action1;

/**
 * Base class for all annotation editors. An annotation editor is attached to one annotation at a
 * time and changes to it are saved directly to the annotation itself.
 */
public abstract class AnnotationEditorFragment extends DialogFragment {

    /**
     * Set through setDocument; annotations can only be resolved once this is non-null.
     */
    public DocumentSource2 document;
    public PSPDFConfiguration configuration;

    public AnnotationDefaultsManager defaultsManager;

    /** Used to store the color and icon the user picks. */
    public AnnotationPreferencesManager preferencesManager;

    /** Used to remember the current annotation to restore it from instance state. */
    public AnnotationReference annotationRef;

    /**
     * Told about every dismissal, including cancel, together with whether the annotation was
     * deleted.
     */
    public EditorDismissListener dismissListener;
    boolean annotationDeleted = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the reference survives recreation. The annotation itself is resolved again from the
        // document, and if the document is not set yet, setDocument finishes the restore later.
        if (savedInstanceState != null) {
            // Restore the annotation from instance state.
            annotationRef = savedInstanceState.getParcelable("annotation");
            restoreAnnotation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Key must match the one read in onViewCreated.
        outState.putParcelable("annotation", annotationRef);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On small screens, we show a bottom panel, on large screens we show the editor as a dialog.
        if (DeviceUtils.isScreenWidthAtLeast(getActivity(), 600)) {
            // Large screens get Dialog popups.
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.pspdf__Dialog_Light);
        } else {
            // Small screens get Bottom Panels.
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.pspdf__Dialog_Light_Panel);
        }

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed here, so it dismisses rather than cancels, and the subclass's
                // onCancel path is not used.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AnnotationEditorFragment.this.dismiss();
                    return true;
                }

                return false;
            }
        });

        return dialog;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onEditorFragmentDismissed(this, annotationDeleted);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Change editor width & height.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // On small screens we show the editor as a bottom panel. On large screens we show
            // it as a dialog with a fixed size.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (DeviceUtils.isScreenWidthAtLeast(getActivity(), 600)) {
                width = getResources().getDimensionPixelSize(R.dimen.pspdf__annotation_editor_width);
                height = getResources().getDimensionPixelSize(R.dimen.pspdf__annotation_editor_height);
            }
            // Must run after the dialog window exists, which is why it is in onStart and not
            // onCreateDialog.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /** Sets the annotation this editor fragment works on. */
    public final void setAnnotation(@NonNull Annotation annotation) {
        // The same object number on the same page counts as the same annotation, so subclasses are
        // not reloaded for it.
        if (annotationRef != null && annotation.getObjectNumber() == annotationRef.objectNumber &&
                annotation.getPageIndex() == annotationRef.pageIndex) {
            // Annotation did not change.
            return;
        }

        annotationRef = new AnnotationReference(annotation);
        onAnnotationLoaded(annotation);
    }

    /** Sets the document to which the annotation belongs. */
    public final void setDocument(@NonNull DocumentSource2 document) {
        this.document = document;
        restoreAnnotation();
    }

    /**
     * Runs from both onViewCreated and setDocument, and proceeds only once both the reference and
     * the document are present. An absent result is ignored silently; an error is only logged.
     */
    private void restoreAnnotation() {
        if (annotationRef != null && document != null) {
            annotationRef.resolveAnnotation(document).subscribe(new Action1<Optional<Annotation>>() {
                @Override public void call(Optional<Annotation> annotation) {
                    if (!annotation.isPresent()) return;

                    onAnnotationLoaded(annotation.get());
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    Logger.log(2, "AnnotationEditorFragment", throwable,
                            "Could not restore annotation from instance state.");
                }
            });
        }
    }

    /**
     * Should be implemented by subclasses and called with the specific annotation
     * that should be handled by this editor.
     *
     * @param annotation The annotation to be handled. Will never be {@code null}.
     */
    protected void onAnnotationLoaded(@NonNull Annotation annotation) {
        // Do nothing, subclasses should override this as needed.
    }

    /** Used to receive events when the editor fragment is closed. */
    public interface EditorDismissListener {
        /** Called when the editor was closed. */
        void onEditorFragmentDismissed(@NonNull AnnotationEditorFragment fragment, boolean deleted);
    }
}
