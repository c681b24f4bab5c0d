package com.pspdfkit.ui.editor;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PSPDFConfiguration;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.framework.AnnotationEditorFragment;
import com.pspdfkit.framework.NoteEditorFragment;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.utils.Optional;

import java.util.Objects;

import rx.Observable;

/**
 * This class serves as a helper for creating an additional dialog to view/edit annotation properties.
 * The type of dialog depends on the annotation type. E.g. a note annotation will show a text input box.
 * Just like the {@link PSPDFFragment} this helper needs to be setup correctly so the underlaying fragment can
 * be added to the current activity. Adding the fragment is done using the {@link #show()} method. The minimal required setup steps are:
 * <p>
 * <ol>
 *     <li><p>Checking if an annotation editor is currently available and re-setting its internal document and configuration objects:
 *     {@link #restoreFromState(PSPDFFragment)}. Since the annotation editor is a fragment, it will persist over configuration changes.<p/></li>
 *     <li><p>Creating an annotation editor for a specific annotation: {@link #forAnnotation(Annotation, PSPDFFragment)}.</p></li>
 * </ol>
 * After setting up the editor the actual annotation editor UI can be displayed via the {@link #show()} method. Modifying annotation properties in the
 * editor will automatically update the underlaying annotation.</p>
 * </p>
 */
public class PSPDFAnnotationEditor {

    /**
     * Tag shows the tag of the fragment that is added to the view hierarchy when the editor is displayed.
     */
    public static final String FRAGMENT_EDITOR_TAG = "PSPDFKit.AnnotationEditor";

    /**
     * Event listener which will be called when an annotation editor has been closed.
     */
    public interface OnDismissedListener {

        /**
         * Method is called when the user saved changes or canceled the editor.
         *
         * @param editor    The editor which caused this event.
         * @param cancelled True if the user pressed cancel, false if it was accepted.
         */
        void onAnnotationEditorDismissed(@NonNull PSPDFAnnotationEditor editor, boolean cancelled);
    }

    @NonNull
    AnnotationEditorFragment fragment;
    @NonNull
    private FragmentManager fragmentManager;
    @Nullable
    private OnDismissedListener onDismissedListener;

    /**
     * Tries to find a fragment which can be used as an annotation editor for the current annotation instance. If no
     * editor could be found, null will be returned. Using the {@link #show()} method, the fragement will be
     * added to the current view hierarchy and displays the editor UI.
     *
     * @param annotation The annotation for which an editor is requested.
     * @param fragment   The current PSPDFFragment. Using the fragment, the annotation editor can be automatically added to the current
     *                   activity.
     * @return A new PSPDFAnnotationEditor for the passed annotation instance or null, if no editor could be found.
     */
    @Nullable
    public static PSPDFAnnotationEditor forAnnotation(@NonNull final Annotation annotation, @NonNull final PSPDFFragment fragment) {
        // Only the annotation is checked here; a null PSPDFFragment fails on its first use below
        // with a NullPointerException.
        Objects.requireNonNull(annotation, "Can't create annotation editor: annotation was null.");

        AnnotationEditorFragment editorFragment = null;

        // Only NOTE annotations get an editor. Every other type leaves editorFragment null, so the
        // method returns null.
        switch (annotation.getType()) {
            case NOTE:
                // This reuses a fragment already registered under FRAGMENT_EDITOR_TAG if one
                // exists, so a second call does not stack a second editor fragment.
                editorFragment = createEditorFragment(NoteEditorFragment.class, fragment.getFragmentManager());
                break;
        }

        // Check if we were able to create a valid fragment
        if (editorFragment != null && fragment.getDocument() != null) {

            // The constructor hooks the dismiss listener into the fragment, so the wrapper is
            // created before the fragment's fields are filled.
            final PSPDFAnnotationEditor result = new PSPDFAnnotationEditor(editorFragment, fragment.getFragmentManager());
            editorFragment.setAnnotation(annotation);
            editorFragment.configuration = fragment.getConfiguration();
            // The fragment keeps the internal document, not the public PSPDFDocument wrapper.
            editorFragment.document = fragment.getDocument().getInternal();
            editorFragment.defaultsManager = fragment.getAnnotationDefaults();
            editorFragment.preferencesManager = fragment.getAnnotationPreferences();

            return result;
        }

        // Reached both for unsupported annotation types and when the PSPDFFragment has no document
        // loaded yet.
        return null;
    }

    /**
     * Tries to find a fragment which can be used as an annotation editor. Returns null if no editor has been found.<br/>
     * After re-creating a {@link PSPDFFragment} this method needs to be called in order to re-create the annotation editor.
     *
     * @param fragment The current PSPDFFragment. This fragment will be used for retrieving the document instance and the configuration object,
     *                 which is the minimum data needed for re-initializing an annotation editor.<br/>
     * @return An existing PSPDFAnnotationEditor for the current annotation or null, if nothing could be found.
     */
    @Nullable
    public static PSPDFAnnotationEditor restoreFromState(@NonNull PSPDFFragment fragment) {
        // The cast throws ClassCastException if a fragment that is not an AnnotationEditorFragment
        // holds FRAGMENT_EDITOR_TAG.
        AnnotationEditorFragment annotationEditorFragment = (AnnotationEditorFragment) fragment.getFragmentManager().findFragmentByTag(FRAGMENT_EDITOR_TAG);

        if (annotationEditorFragment != null && fragment.getDocument() != null) {
            // A fragment restored by the FragmentManager after a configuration change has lost
            // these references, so they are set again from the current PSPDFFragment. The
            // annotation is not set here; it stays in the fragment's own annotationRef.
            annotationEditorFragment.setDocument(fragment.getDocument().getInternal());
            annotationEditorFragment.configuration = fragment.getConfiguration();
            annotationEditorFragment.defaultsManager = fragment.getAnnotationDefaults();
            annotationEditorFragment.preferencesManager = fragment.getAnnotationPreferences();

            return new PSPDFAnnotationEditor(annotationEditorFragment, fragment.getFragmentManager());
        }

        // Returns null when no editor is showing, or when the document is not loaded yet. In the
        // second case the existing editor fragment is left in place without its references.
        return null;
    }

    /**
     * @deprecated This method is now obsolete. Use {@link #forAnnotation(Annotation, PSPDFFragment)} instead.
     */
    @Nullable
    @Deprecated
    public static PSPDFAnnotationEditor forAnnotation(@NonNull final Annotation annotation, @NonNull final FragmentManager fragmentManager,
                                                      @NonNull final PSPDFDocument document, @NonNull final PSPDFConfiguration configuration) {
        Objects.requireNonNull(annotation, "Can't create annotation editor: annotation was null.");

        AnnotationEditorFragment editorFragment = null;

        switch (annotation.getType()) {
            case NOTE:
                editorFragment = createEditorFragment(NoteEditorFragment.class, fragmentManager);
                break;
        }

        // Check if we were able to create a valid fragment
        if (editorFragment != null) {
            final PSPDFAnnotationEditor result = new PSPDFAnnotationEditor(editorFragment, fragmentManager);
            editorFragment.setAnnotation(annotation);
            editorFragment.configuration = configuration;
            // Unlike the PSPDFFragment overload, this leaves defaultsManager and
            // preferencesManager unset.
            editorFragment.document = document.getInternal();

            return result;
        }
        return null;
    }

    /**
     * @deprecated This method is now obsolete. Use {@link #restoreFromState(PSPDFFragment)} instead.
     */
    @Nullable
    @Deprecated
    public static PSPDFAnnotationEditor restoreFromState(@NonNull PSPDFDocument document, @NonNull FragmentManager fragmentManager, @NonNull PSPDFConfiguration configuration) {
        // We try to find the fragment by tag.
        final AnnotationEditorFragment editorFragment = (AnnotationEditorFragment) fragmentManager.findFragmentByTag(FRAGMENT_EDITOR_TAG);

        if (editorFragment != null) {
            // Only the document and configuration are restored here; the defaults and preferences
            // managers are not.
            editorFragment.setDocument(document.getInternal());
            editorFragment.configuration = configuration;
            return new PSPDFAnnotationEditor(editorFragment, fragmentManager);
        }

        return null;
    }

    private PSPDFAnnotationEditor(AnnotationEditorFragment fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;

        // The listener reads onDismissedListener at dismiss time, so setOnDismissedListener works
        // before or after show(). Restoring replaces any listener set by an earlier wrapper on the
        // same fragment.
        this.fragment.dismissListener = new AnnotationEditorFragment.EditorDismissListener() {
            @Override
            public void onEditorFragmentDismissed(@NonNull AnnotationEditorFragment fragment, boolean cancelled) {
                if (onDismissedListener != null) {
                    onDismissedListener.onAnnotationEditorDismissed(PSPDFAnnotationEditor.this, cancelled);
                }
            }
        };
    }

    /**
     * Shows the actual annotation editor. Important intialization steps need to be performed before this method can be called:
     * <ul>
     * <li>Checking if an annotation editor is currently available and re-setting its internal document and configuration objects:
     * {@link #restoreFromState(PSPDFFragment)}. Since the annotation editor is a fragment, it will persist over configuration changes.</li>
     * <li>Creating an annotation editor for a specific annotation: {@link #forAnnotation(Annotation, PSPDFFragment)}.</li>
     * </ul>
     *
     * @param showAsReadOnly show the editor without allowing the user to modify its content.
     */
    public void show(boolean showAsReadOnly) {
        // A restored editor is usually already added, so calling show() again after
        // restoreFromState does nothing.
        if (fragment.isAdded()) {
            // Already added, we wont display the dialog again.
            return;
        }

        if (fragment instanceof NoteEditorFragment) {
            final Bundle args = new Bundle();
            // The read-only flag travels in the fragment arguments so it survives recreation.
            // setArguments is only reached while the fragment is not added.
            args.putBoolean("NoteAnnotationEditor_readOnly", showAsReadOnly);
            fragment.setArguments(args);
        }

        fragment.show(fragmentManager, FRAGMENT_EDITOR_TAG);
        // Runs the show transaction at once, so the fragment is added, and findable by tag, when
        // this method returns.
        fragment.getFragmentManager().executePendingTransactions();
    }

    /**
     * Shows the actual annotation editor. Important intialization steps need to be performed before this method can be called:
     * <ul>
     * <li>Checking if an annotation editor is currently available and re-setting its internal document and configuration objects:
     * {@link #restoreFromState(PSPDFFragment)}. Since the annotation editor is a fragment, it will persist over configuration changes.</li>
     * <li>Creating an annotation editor for a specific annotation: {@link #forAnnotation(Annotation, PSPDFFragment)}.</li>
     * </ul>
     */
    public void show() {
        show(false);
    }

    /**
     * Sets a listener which is called when the user confirms or cancels changes in the editor.
     *
     * @param onDismissedListener The listener. Pass null to clear it.
     */
    public void setOnDismissedListener(@Nullable OnDismissedListener onDismissedListener) {
        this.onDismissedListener = onDismissedListener;
    }

    /**
     * Retrieves a reference to the actual annotation that gets modified. The referenced item will be valid as long as the underlying editor dialog is alive.
     *
     * @param document The document the annotation is contained in.
     * @return An observable for an optional annotation instance.
     */
    public Observable<Optional<Annotation>> getAnnotation(@NonNull PSPDFDocument document) {
        // The annotation is resolved against the given document and delivered through the returned
        // Observable, wrapped in an Optional that can be empty.
        return this.fragment.annotationRef.resolveAnnotation(document.getInternal());
    }

    /**
     * Internal helper method to create an editor fragment.
     */
    private static AnnotationEditorFragment createEditorFragment(@NonNull Class<? extends AnnotationEditorFragment> editorClass, final FragmentManager fragmentManager) {
        AnnotationEditorFragment editorFragment = (AnnotationEditorFragment) fragmentManager.findFragmentByTag(FRAGMENT_EDITOR_TAG);
        if (editorFragment == null) {
            try {
                // newInstance needs an accessible no-arg constructor. Any reflective failure is
                // rethrown as IllegalStateException.
                editorFragment = editorClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Could not instantiate annotation editor fragment. Fragment requires a public empty constructor!", e);
            }
        }
        return editorFragment;
    }
}
