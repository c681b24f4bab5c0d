/*
 * Edits a free-text annotation in place as an EditText laid over the page. The matrix passed in
 * maps page coordinates to view coordinates and is kept and updated in place. Each keystroke
 * writes the text straight into the annotation and reports a band of the box around the cursor to
 * the listener. select() enables editing, focuses the field and shows the keyboard. hide()
 * reverses that and, if the text changed since setAnnotation, stores the text, the view text size
 * converted back to page units, and the box from the layout params. Showing and hiding the
 * keyboard are posted 100 ms later, and each request cancels the other's pending one.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.pspdfkit.annotations.FreeTextAnnotation;

import java.io.File;

public final class FreeTextEditView extends EditText implements AnnotationView<FreeTextAnnotation> {
    /**
     * Resolved once when the class loads: the DroidSans file if that path exists, otherwise
     * Typeface.SANS_SERIF.
     */
    public static final Typeface defaultTypeface;
    private static Runnable hideKeyboardRunnable;
    private static Runnable showKeyboardRunnable;
    /**
     * Soft input mode restored by setKeyboardResizeWindow(false). It holds whatever
     * KeyboardUtils.setSoftInputMode returned when resize mode was last switched on, or this
     * initial value if it never was.
     */
    private int previousKeyboardMode = 48;
    private AnnotationView.OnReadyForDisplayCallback<FreeTextAnnotation> readyCallback;
    /**
     * Annotation contents captured in setAnnotation; hide() compares the edited text against it to
     * decide whether anything is written back.
     */
    private String originalText;
    private KeyboardUtils.KeyboardVisibilityObserver keyboardHandle;
    final FreeTextListener listener;
    FreeTextAnnotation annotation;
    final Matrix transform;

    public interface FreeTextListener {
        void onSelectionChanged(int selectionStart, int selectionEnd);

        boolean isFocusLocked();

        void onBoundsChanged(RectF bounds);

        void onTextChanged();
    }

    static {
        File jellyBeanSansFile = new File("/system/fonts/DroidSans.ttf");
        if (!jellyBeanSansFile.exists()) {
            jellyBeanSansFile = null;
        }
        defaultTypeface = jellyBeanSansFile == null ? Typeface.SANS_SERIF : Typeface.createFromFile(jellyBeanSansFile);
    }

    public FreeTextEditView(Context context, Matrix matrix, FreeTextListener listener) {
        super(context);
        this.transform = matrix;
        this.listener = listener;
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard unless the listener reports that focus is
                // locked.
                if (!hasFocus && !(listener != null && listener.isFocusLocked())) {
                    setKeyboardVisible(false);
                }
            }
        });
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(null);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(null);
        }
        setPadding(0, 0, 0, 0);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        setIncludeFontPadding(false);
        setSingleLine(false);
        setGravity(Gravity.TOP | Gravity.START);
        setTypeface(defaultTypeface);

        // An InputFilter returning null accepts the inserted text unchanged. When the inserted
        // range holds unsupported characters, the text returned by removeUnsupportedCharacters is
        // inserted instead.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override // android.text.InputFilter
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (ColorValueProvider.containsUnsupportedCharacters(source.subSequence(start, end))) {
                    return ColorValueProvider.removeUnsupportedCharacters(source.toString());
                }
                return null;
            }
        }});

        addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if (annotation != null) {
                    annotation.setContents(s.toString());
                }
                if (listener != null) {
                    listener.onTextChanged();
                    s.toString();
                }
                // Computes the part of the box around the cursor: the box is mapped to view space,
                // then cursorY is the box top plus the centre of the cursor line, adjusted for
                // scroll. A band ten lines tall starts half a band above it, each end clamped to
                // the box. With top 100, bottom 600, line centre 40 and line height 20, cursorY is
                // 140, the band is 200, so the top becomes clamp(40)=100 and the bottom
                // clamp(300)=300. The band is mapped back to page space before reporting.
                if (!(getLayout() == null || listener == null || annotation == null)) {
                    RectF boundingBox = annotation.getBoundingBox();
                    MatrixUtils.mapRect(boundingBox, transform);
                    Rect lineBounds = new Rect();
                    getLineBounds(getLayout().getLineForOffset(getSelectionStart()), lineBounds);
                    lineBounds.offset(-getScrollX(), -getScrollY());
                    float cursorY = boundingBox.top + ((float) lineBounds.centerY());
                    float cursorHeight = (float) (10 * getLineHeight());
                    float cursorY2 = GeometryUtils.clamp(cursorY - (0.5f * cursorHeight), boundingBox.top, boundingBox.bottom);
                    float cursorY3 = GeometryUtils.clamp(cursorY2 + cursorHeight, boundingBox.top, boundingBox.bottom);
                    boundingBox.top = cursorY2;
                    boundingBox.bottom = cursorY3;
                    MatrixUtils.mapRectInverse(boundingBox, transform);
                    listener.onBoundsChanged(boundingBox);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Copies the new size into the PageRectParams and measures with EXACTLY specs before the
     * normal layout, so the text layout matches the assigned bounds. It assumes the layout params
     * are PageRectParams.
     */
    public final void layout(int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        PageRectLayout.PageRectParams layoutParams = (PageRectLayout.PageRectParams) getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        super.layout(l, t, r, b);
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final void setAnnotation(FreeTextAnnotation annotation) {
        // The annotation is assigned before setText, so the text-change callback already writes
        // these same contents back and reports cursor bounds.
        this.annotation = annotation;
        this.originalText = annotation.getContents();
        setText(originalText);
        show();
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final FreeTextAnnotation getAnnotation() {
        return annotation;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final void show() {
        // With no annotation, neither the style is applied nor the callback fired.
        if (annotation != null) {
            applyAnnotationStyle();
            if (readyCallback != null) {
                readyCallback.onReadyForDisplay(this);
            }
        }
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final boolean isEditable() {
        return true;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final boolean select() {
        // Re-enables the field disabled by setOnReadyForDisplayCallback or hide, then places the
        // cursor after the last character.
        setEnabled(true);
        requestFocus();
        setSelection(getText().length());
        setKeyboardVisible(true);
        // Replaces any earlier observer handle; hide() removes only the latest one.
        keyboardHandle = KeyboardUtils.observeKeyboardVisibility(FreeTextEditView.this, new KeyboardUtils.OnKeyboardVisibilityListener() {
            @Override
            public final void onKeyboardVisible(boolean keyboardIsVisible) {
                if (keyboardIsVisible) {
                    // When the keyboard appears, the cursor band is re-reported about 16 ms later
                    // on an animation frame, but only while the view is attached.
                    if (ViewCompat.isAttachedToWindow(FreeTextEditView.this)) {
                        ViewCompat.postOnAnimationDelayed(FreeTextEditView.this, new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                if (!(getLayout() == null || listener == null || annotation == null)) {
                                    RectF boundingBox = annotation.getBoundingBox();
                                    MatrixUtils.mapRect(boundingBox, transform);
                                    Rect lineBounds = new Rect();
                                    getLineBounds(getLayout().getLineForOffset(getSelectionStart()), lineBounds);
                                    lineBounds.offset(-getScrollX(), -getScrollY());
                                    float cursorY = boundingBox.top + ((float) lineBounds.centerY());
                                    float cursorHeight = (float) (10 * getLineHeight());
                                    float cursorY2 = GeometryUtils.clamp(cursorY - (0.5f * cursorHeight), boundingBox.top, boundingBox.bottom);
                                    float cursorY3 = GeometryUtils.clamp(cursorY2 + cursorHeight, boundingBox.top, boundingBox.bottom);
                                    boundingBox.top = cursorY2;
                                    boundingBox.bottom = cursorY3;
                                    MatrixUtils.mapRectInverse(boundingBox, transform);
                                    listener.onBoundsChanged(boundingBox);
                                }
                            }
                        }, 16);
                    }
                }
            }
        });
        return true;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final void hide() {
        // Collapses the selection and drops focus before hiding the keyboard.
        setSelection(0);
        setEnabled(false);
        clearFocus();
        setKeyboardVisible(false);
        if (keyboardHandle != null) {
            keyboardHandle.removeListener();
        }
        if (annotation != null) {
            String editedText = getText().toString();
            // Writes back only when the text differs from originalText. The text size is converted
            // from view pixels through the current transform, and the box is read from the layout
            // params' page rect.
            if (!TextUtils.equals(originalText, editedText)) {
                PageRectLayout.PageRectParams params = (PageRectLayout.PageRectParams) getLayoutParams();
                annotation.setContents(editedText);
                annotation.setTextSize(MatrixUtils.viewToPdfSize(getTextSize(), transform));
                annotation.setBoundingBox(params.pageRect.getPageRect());
            }
        }
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final void setOnReadyForDisplayCallback(AnnotationView.OnReadyForDisplayCallback<FreeTextAnnotation> readyCallback) {
        // A null callback is ignored and the previous one kept. Otherwise it fires immediately,
        // since no asynchronous rendering is involved, and the field stays disabled until
        // select().
        if (readyCallback != null) {
            this.readyCallback = readyCallback;
            this.readyCallback.onReadyForDisplay(this);
            setEnabled(false);
        }
    }

    public final void setKeyboardResizeWindow(boolean z) {
        if (z) {
            previousKeyboardMode = KeyboardUtils.setSoftInputMode(getContext(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            KeyboardUtils.setSoftInputMode(getContext(), previousKeyboardMode);
        }
    }

    private void applyAnnotationStyle() {
        if (annotation != null) {
            setTextColor(annotation.getTextColor());
            // The annotation's text size is mapped through the transform into a pixel size, so it
            // follows the current zoom.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, MatrixUtils.mapLength(annotation.getTextSize(), transform));
        }
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final void transform(Matrix matrix, float f) {
        // The matrix is copied into the shared transform only when it differs, and the style is
        // re-applied so the pixel text size tracks the new mapping.
        if (!transform.equals(matrix)) {
            transform.set(matrix);
            applyAnnotationStyle();
        }
    }

    @Override
    protected final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (listener != null) {
            listener.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final boolean isResizable() {
        return false;
    }

    @Override // com.pspdfkit.framework.AnnotationView
    public final View getView() {
        return this;
    }

    private void setKeyboardVisible(boolean visible) {
        // Cancelling both pending runnables first means that, of rapid show and hide requests,
        // only the last one runs.
        if (showKeyboardRunnable != null) {
            removeCallbacks(showKeyboardRunnable);
            showKeyboardRunnable = null;
        }
        if (hideKeyboardRunnable != null) {
            removeCallbacks(hideKeyboardRunnable);
            hideKeyboardRunnable = null;
        }
        if (visible) {
            showKeyboardRunnable = new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    // The runnable clears its own field, so a later call won't try to remove it
                    // after it has run.
                    showKeyboardRunnable = null;
                    // The window switches to resize mode before the keyboard opens; the hide
                    // runnable restores the saved mode.
                    setKeyboardResizeWindow(true);
                    KeyboardUtils.showKeyboard(FreeTextEditView.this, new KeyboardUtils.OnKeyboardVisibilityListener() {
                        @Override
                        public final void onKeyboardVisible(boolean keyboardIsVisible) {
                            // Once the keyboard reports its visibility, the cursor band is
                            // recomputed as in the text watcher so the listener can keep the
                            // cursor in view.
                            if (ViewCompat.isAttachedToWindow(FreeTextEditView.this)) {
                                ViewCompat.postOnAnimationDelayed(FreeTextEditView.this, new Runnable() {
                                    @Override // java.lang.Runnable
                                    public final void run() {
                                        if (!(getLayout() == null || listener == null || annotation == null)) {
                                            RectF boundingBox = annotation.getBoundingBox();
                                            MatrixUtils.mapRect(boundingBox, transform);
                                            Rect lineBounds = new Rect();
                                            getLineBounds(getLayout().getLineForOffset(getSelectionStart()), lineBounds);
                                            lineBounds.offset(-getScrollX(), -getScrollY());
                                            float cursorY = boundingBox.top + ((float) lineBounds.centerY());
                                            float cursorHeight = (float) (10 * getLineHeight());
                                            float cursorY2 = GeometryUtils.clamp(cursorY - (0.5f * cursorHeight), boundingBox.top, boundingBox.bottom);
                                            float cursorY3 = GeometryUtils.clamp(cursorY2 + cursorHeight, boundingBox.top, boundingBox.bottom);
                                            boundingBox.top = cursorY2;
                                            boundingBox.bottom = cursorY3;
                                            MatrixUtils.mapRectInverse(boundingBox, transform);
                                            listener.onBoundsChanged(boundingBox);
                                        }
                                    }
                                }, 16);
                            }
                        }
                    });
                }
            };
            postDelayed(showKeyboardRunnable, 100);
            return;
        }
        hideKeyboardRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                hideKeyboardRunnable = null;
                setKeyboardResizeWindow(false);
                KeyboardUtils.hideKeyboard(FreeTextEditView.this);
            }
        };
        postDelayed(hideKeyboardRunnable, 100);
    }
}
