/*
 * Shows a single note annotation in a dialog with an editable text area, a toolbar with edit,
 * share and delete, and a hidden picker panel of color swatches and icon rows. Every edit is
 * written straight into the annotation: text on each change, color and icon when picked, with the
 * choice also saved to the preferences manager when one is set. The annotation can arrive before
 * or after the views exist, so refreshViews runs from both onCreateView and onAnnotationLoaded and
 * does nothing until both are ready. The picker panel opens and closes by animating its height,
 * and at most one such animation is tracked at a time. Delete only raises the base class flag and
 * dismisses; the dismiss listener receives that flag.
 */
package com.pspdfkit.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsColorProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsNoteIconProvider;
import com.pspdfkit.document.DocumentPermission;
import com.pspdfkit.document.sharing.DocumentSharingManager;

public final class NoteEditorFragment extends AnnotationEditorFragment {
    /**
     * Fallback background used by refreshViews when the annotation's color is 0.
     */
    private static final int defaultColor = Color.rgb(0xe6, 0xe6, 0xe6);

    /**
     * The annotation being edited; null until onAnnotationLoaded runs, and the text watcher, color
     * picker and icon clicks all write into it.
     */
    private Annotation annotation;

    /**
     * Non-null only while a picker height animation runs; the edit button ignores taps while it is
     * set, and onAnimationEnd clears it.
     */
    private ValueAnimator animator;

    private Toolbar toolbar;
    private ScrollView scrollView;
    private EditText contentsEditor;

    /** Whether the user is allowed to share text or not. */
    private boolean textSharingAllowed;

    /** Layout that contains all pickers such as icon and color picker. */
    LinearLayout pickersLayout;

    /** Names of all icons that the user can choose. */
    private String[] iconNames = AnnotationSaver.NOTE_ICON_NAMES;

    /** Array of views that are in 1:1 correspondence with {@code iconNames}. */
    private View[] iconViews;

    /** All available colors that can be selected. */
    private int[] availableColors;


    @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        final LinearLayout root = (LinearLayout) inflater.inflate(
                R.layout.pspdf__note_annotation_editor, container);

        // Configure toolbar.
        toolbar = (Toolbar) root.findViewById(R.id.pspdf__note_annotation_editor_toolbar);
        toolbar.inflateMenu(R.menu.pspdf__menu_note_annotation_editor);
        // Falls back to the bundled back arrow when the layout gives the toolbar no navigation
        // icon; either one is then tinted white.
        Drawable backDrawable = toolbar.getNavigationIcon();
        if (backDrawable == null) {
            backDrawable = getResources().getDrawable(R.drawable.pspdf__ic_arrow_back);
        }

        toolbar.setNavigationIcon(ViewUtils.tintDrawable(backDrawable, Color.WHITE));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.pspdf__note_annotation_editor_toolbar_edit) {

                    if (animator != null) {
                        // We're currently toggling the picker bar.
                        return true;
                    }

                    final boolean pickerShown = pickersLayout.getVisibility() == View.VISIBLE;
                    if (pickerShown) {
                        collapsePicker();
                    } else {
                        // Expand picker and close the keyboard.
                        final Context context = getContext();
                        final Dialog dialog = getDialog();
                        // The keyboard is hidden only when some view in the dialog has focus,
                        // since its window token is needed for the call.
                        if (context != null && dialog != null && dialog.getCurrentFocus() != null) {
                            InputMethodManager manager =
                                    (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            final int showFlags = 0;
                            manager.hideSoftInputFromWindow(
                                    dialog.getCurrentFocus().getWindowToken(), showFlags);
                        }
                        contentsEditor.clearFocus();

                        // A finished collapse leaves the height at 0, so it is reset to wrap
                        // content; the layout then measures the panel's natural height, which
                        // becomes the animation target.
                        pickersLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        pickersLayout.setVisibility(View.VISIBLE);

                        final View theView = pickersLayout;
                        // Returning false from onPreDraw cancels that frame, so the panel does not
                        // flash at full height before the animation starts from 0.
                        ViewUtils.postOnPreDraw(theView, new ViewTreeObserver.OnPreDrawListener() {
                            @Override public boolean onPreDraw() {
                                animateHeight(pickersLayout, View.VISIBLE,
                                        0, pickersLayout.getHeight());
                                return false;
                            }
                        });

                    }
                } else if (id == R.id.pspdf__note_annotation_editor_toolbar_delete) {
                    // The note is not removed here; the base class hands this flag to the dismiss
                    // listener, which must act on it.
                    annotationDeleted = true;
                    dismiss();
                } else if (id == R.id.pspdf__note_annotation_editor_toolbar_share) {
                    final String textToShare = contentsEditor.getText().toString();
                    DocumentSharingManager.shareText(getContext(), textToShare);
                }
                return true;
            }
        });

        Menu menu = toolbar.getMenu();

        // Tint icons.
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                null, R.styleable.pspdf__AnnotationEditingToolbarIcons,
                R.attr.pspdf__annotationEditingToolbarIconsStyle, 0);

        // Icons come from the theme's toolbar icon style, with bundled drawables as defaults; the
        // typed array must be recycled once read.
        final int editIconId = styledAttributes.getResourceId(
                R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__editIcon,
                R.drawable.pspdf__ic_edit);
        final int shareIconId = styledAttributes.getResourceId(
                R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__shareIcon,
                R.drawable.pspdf__ic_share);
        final int deleteIconId = styledAttributes.getResourceId(
                R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__deleteIcon,
                R.drawable.pspdf__ic_delete);

        styledAttributes.recycle();

        // Every toolbar icon is tinted opaque white to match the white back arrow.
        Drawable editDrawable = ViewUtils.getTintedDrawable(getContext(), editIconId, 0xFFFFFFFF);
        menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_edit).setIcon(editDrawable);
        Drawable shareDrawable = ViewUtils.getTintedDrawable(getContext(), shareIconId, 0xFFFFFFFF);
        menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_share).setIcon(shareDrawable);
        Drawable deleteDrawable = ViewUtils.getTintedDrawable(getContext(), deleteIconId, 0xFFFFFFFF);
        menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_delete).setIcon(deleteDrawable);


        scrollView =
                (ScrollView) root.findViewById(R.id.pspdf__note_annotation_editor_contents_scrollview);

        // Configure contents edit text.
        contentsEditor = (EditText) root.findViewById(R.id.pspdf__note_annotation_editor_contents);
        // Focusing the text collapses the picker, so the keyboard and the picker panel are not
        // open at the same time.
        contentsEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    collapsePicker();
                }
            }
        });

        contentsEditor.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When sharing is not allowed, refreshViews has already hidden or disabled the
                // item, so typing must not re-enable it.
                if (textSharingAllowed) {
                    // Enable sharing only when text is entered by user.
                    setShareEnabled(!TextUtils.isEmpty(s));
                }

                // Runs on every change, including the setText call in refreshViews, which just
                // writes the same contents back.
                if (annotation != null) {
                    annotation.setContents(contentsEditor.getText().toString());
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });

        // Init pickers layout.
        pickersLayout = (LinearLayout) root.findViewById(R.id.pspdf__note_annotation_editor_pickers);

        if (savedInstanceState != null) {
            // Only visibility is restored; the panel keeps its layout height, and no animation is
            // run.
            boolean pickerShown = savedInstanceState.getBoolean("NoteAnnotationEditor_pickerShown", false);
            if (pickerShown) {
                pickersLayout.setVisibility(View.VISIBLE);
            }
        }

        // Setup the color picker if the default or configured colors are non-empty.
        availableColors = AnnotationSaver.AVAILABLE_COLORS;
        // A note color provider from the defaults manager replaces the built-in list; a null or
        // empty result means no palette is added.
        if (defaultsManager != null) {
            AnnotationDefaultsColorProvider colorProvider =
                    defaultsManager.getAnnotationDefaultsProvider(AnnotationType.NOTE,
                            AnnotationDefaultsColorProvider.class);
            if (colorProvider != null) {
                availableColors = colorProvider.getAvailableColors();
            }
        }

        if (availableColors != null && availableColors.length > 0) {
            ColorPalette colorPalette = new ColorPalette(getContext(), availableColors, true);
            ColorPaletteContainer paletteContainer = new ColorPaletteContainer(getContext(), colorPalette);
            pickersLayout.addView(paletteContainer);
            colorPalette.setOnColorPickedListener(new ColorPalette.OnColorPickedListener() {
                @Override public void onColorPicked(ColorPalette palette, final int color) {
                    if (preferencesManager != null) {
                        preferencesManager.setColor(AnnotationType.NOTE, color);
                    }

                    // The color is stored on the annotation first and then read back, so the
                    // derived shades follow whatever value the annotation keeps.
                    annotation.setColor(color);

                    // Change editor colors.
                    int highlight = annotation.getColor();
                    // Three shades come from one color: dimmed for the picker panel, scrimmed for
                    // the toolbar, and a readable text color for the editor.
                    int highlightDimmed = ColorContrast.getDimmedOnWhite(highlight);
                    int toolbarColor = ColorContrast.getScrimOnBlack(highlight);
                    int foregroundColor =
                            ColorContrast.getReadableForegroundColor(getContext(), highlight);

                    contentsEditor.setTextColor(foregroundColor);
                    ViewUtils.crossfadeBackground(scrollView, new ColorDrawable(highlight));
                    ViewUtils.crossfadeBackground(
                            pickersLayout, new ColorDrawable(highlightDimmed));
                    ViewUtils.crossfadeBackground(toolbar, new ColorDrawable(toolbarColor));
                }
            });
        }

        // A note icon provider, when present, replaces the built-in icon names.
        if (defaultsManager != null) {
            AnnotationDefaultsNoteIconProvider iconProvider =
                    defaultsManager.getAnnotationDefaultsProvider(AnnotationType.NOTE,
                            AnnotationDefaultsNoteIconProvider.class);
            if (iconProvider != null) {
                iconNames = iconProvider.getAvailableIconNames();
            }
        }

        // The maximum number of icons per row.
        final int ICONS_PER_ROW = 6;

        // Sized to iconNames, so updateIconSelection can walk both arrays with the same index.
        iconViews = new View[iconNames.length];
        // Rows are the icon count divided by six, rounded up; 8 icons give 2 rows, holding indexes
        // 0 to 5 and 6 to 7.
        for (int row = 0; row < Math.ceil((float) iconNames.length / (float) ICONS_PER_ROW); row++) {
            // Add a row.
            LinearLayout rowLayout =
                    (LinearLayout) inflater.inflate(R.layout.pspdf__note_annotation_editor_picker_row, pickersLayout, false);
            // Rows go in at positions 0, 1 and so on, ahead of the color palette container added
            // earlier, so icons appear above the colors.
            pickersLayout.addView(rowLayout, row);

            int index = row * ICONS_PER_ROW;
            while (index < Math.min(iconNames.length, (row + 1) * ICONS_PER_ROW)) {
                final String iconName = iconNames[index];
                final int resId = AnnotationSaver.getIconResId(iconName);

                // Add an item in a row.
                ImageView iconView = (ImageView) inflater.inflate(
                        R.layout.pspdf__note_annotation_editor_icon_item, rowLayout, false);
                // Keep the icon's resource id on the view.
                iconView.setTag(resId);
                rowLayout.addView(iconView);
                // Stored at its index into iconNames, keeping the two arrays in step.
                iconViews[index] = iconView;

                iconView.setImageResource(resId);
                // The click assumes the annotation is a NoteAnnotation; the picker is reachable
                // only after refreshViews has confirmed that type.
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (preferencesManager != null) {
                            preferencesManager.setNoteAnnotationIcon(AnnotationType.NOTE, iconName);
                        }

                        ((NoteAnnotation) annotation).setIconName(iconName);
                        updateIconSelection();
                    }
                });
                index++;
            }
        }

        // Fills the views now if the annotation was already loaded; otherwise onAnnotationLoaded
        // does it later.
        refreshViews();
        return root;
    }

    private void setShareEnabled(boolean enabled) {
        // Dim the icon while sharing is disabled.
        final MenuItem shareItem = toolbar.getMenu().findItem(R.id.pspdf__note_annotation_editor_toolbar_share);
        Drawable drawable = shareItem.getIcon();
        // An alpha of 100 out of 255 dims the icon while the item is disabled.
        drawable.setAlpha(enabled ? 0xFF : 100);
        shareItem.setEnabled(enabled);
        shareItem.setIcon(drawable);
    }

    @Override public void onResume() {
        super.onResume();

        // Only when the picker is closed and the note is empty, the editor is focused, the cursor
        // is placed at the end and the keyboard is requested; posting waits until the view is
        // attached.
        if (pickersLayout.getVisibility() != View.VISIBLE) {
            // Show the keyboard.
            contentsEditor.post(new Runnable() {
                @Override public void run() {
                    if (annotation != null && (
                            annotation.getContents() == null || annotation.getContents().isEmpty())) {

                        contentsEditor.requestFocus();
                        contentsEditor.setSelection(contentsEditor.getText().length(),
                                contentsEditor.getText().length());

                        InputMethodManager manager = (InputMethodManager)
                                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        final int showFlags = InputMethodManager.SHOW_IMPLICIT;
                        manager.showSoftInput(contentsEditor, showFlags);
                    }
                }
            });
        }
    }

    @Override public void dismiss() {
        super.dismiss();
    }

    /**
     * Sends a cancel through onDismiss, so the base class reports to the dismiss listener as it
     * does for a dismissal.
     */
    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Call the dismiss handler.
        onDismiss(dialog);
    }

    @Override protected void onAnnotationLoaded(@NonNull Annotation annotation) {
        // Loading an equal annotation again, for example after a restore, skips refreshViews,
        // which would reset the editor text and cursor.
        if (this.annotation != null && this.annotation.equals(annotation)) {
            return;
        }

        this.annotation = annotation;
        refreshViews();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreateView under the same key to reopen the picker.
        final boolean pickerShown = pickersLayout.getVisibility() == View.VISIBLE;
        outState.putBoolean("NoteAnnotationEditor_pickerShown", pickerShown);
    }

    private void refreshViews() {
        if (annotation != null && contentsEditor != null) {
            // A color of 0 is treated as unset, and the light gray default is used instead.
            final int color = annotation.getColor() != 0 ? annotation.getColor() : defaultColor;

            contentsEditor.setText(annotation.getContents());
            contentsEditor.setTextColor(ColorContrast.getReadableForegroundColor(getContext(), color));
            scrollView.setBackgroundColor(color);
            toolbar.setTitle(annotation.getSubject());
            toolbar.setBackgroundColor(ColorContrast.getScrimOnBlack(color));

            // Read-only mode comes only from the fragment arguments; without arguments the note is
            // editable.
            boolean readOnly = getArguments() != null &&
                    getArguments().getBoolean("NoteAnnotationEditor_readOnly", false);
            // If the annotation is read-only, don't show the actions (edit/delete).
            if (!readOnly && annotation instanceof NoteAnnotation) {
                pickersLayout.setBackgroundColor(ColorContrast.getDimmedOnWhite(color));

                updateIconSelection();
                // The && binds tighter than ||, so the edit button stays visible if either colors
                // or icon names are available.
                boolean possibleSettings = availableColors != null && availableColors.length != 0 ||
                        iconNames != null && iconNames.length != 0;
                if (!possibleSettings) {
                    toolbar.getMenu().findItem(R.id.pspdf__note_annotation_editor_toolbar_edit)
                            .setVisible(false);
                }
            } else {
                toolbar.getMenu().findItem(R.id.pspdf__note_annotation_editor_toolbar_edit)
                        .setVisible(false);
                toolbar.getMenu().findItem(R.id.pspdf__note_annotation_editor_toolbar_delete)
                        .setVisible(false);
                // Read-only notes and annotations that are not notes get a disabled text field, so
                // no text watcher edits can reach them.
                contentsEditor.setEnabled(false);
            }

            final MenuItem shareItem = toolbar.getMenu().findItem(R.id.pspdf__note_annotation_editor_toolbar_share);
            // Sharing is shown only when the configuration enables text sharing, and it is usable
            // only if the document grants extract permission.
            if (configuration == null || !configuration.isTextSharingEnabled()) {
                textSharingAllowed = false;
                shareItem.setVisible(false);
            } else {
                textSharingAllowed = document != null && document.getPermissions()
                        .contains(DocumentPermission.EXTRACT);
                boolean shareEnabled = textSharingAllowed && !TextUtils.isEmpty(contentsEditor.getText());
                setShareEnabled(shareEnabled);
            }
        }
    }

    private void updateIconSelection() {
        final String iconName = ((NoteAnnotation) annotation).getIconName();

        for (int i = 0; i < iconNames.length; i++) {
            // Only the view whose name equals the annotation's icon name is marked selected; a
            // null name leaves every view unselected.
            iconViews[i].setSelected(iconNames[i].equals(iconName));
        }
    }

    private void collapsePicker() {
        // Already hidden, so there is nothing to animate.
        if (pickersLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        animateHeight(pickersLayout, View.GONE, pickersLayout.getHeight(), 0);
    }

    /**
     * Animates the layout height through values, then applies the final visibility: a collapse
     * ends GONE at height 0, and an expand ends VISIBLE at the measured height.
     */
    private void animateHeight(final View view,final int visibility, int... values) {
        animator = ValueAnimator.ofInt(values);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                view.getLayoutParams().height = val;
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
                animator = null;
            }
        });
        animator.start();
    }

}
