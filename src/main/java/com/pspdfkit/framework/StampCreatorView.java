/*
 * Lets the user build a custom stamp with a text field, a colour palette and date and time
 * switches. Each control feeds its change into updateStamp or refreshPreview, which rebuild
 * stampItem as a CUSTOM StampPickerItem and redraw previewImage from the shared stampAnnotation.
 * Text edits are ignored until setCustomStamp has set stampItem and, through createPreview,
 * stampAnnotation. The done button passes the listener the item that StampPickerItem.create
 * returns for the current stampItem. getCustomStamp and the switch getters and setters let a host
 * save and restore this state.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pspdfkit.R;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.utils.PredefinedStampType;
import com.pspdfkit.ui.FloatingHintEditText;
import com.pspdfkit.ui.dialog.stamps.StampPickerItem;

import java.util.Calendar;

public final class StampCreatorView extends RelativeLayout {

    public FloatingHintEditText textInput;
    private FloatingActionButton doneButton;
    private Switch dateSwitch;
    private Switch timeSwitch;
    private LinearLayout container;
    private ImageView previewImage;
    /**
     * Stamp being edited; updateStamp replaces it with a new object on each change, so a reference
     * taken earlier does not see later edits.
     */
    private StampPickerItem stampItem;
    private ColorPalette colorPicker;
    private final @Nullable
    OnStampCreatedListener listener;
    private int lastColor;
    /**
     * Annotation the preview is drawn from; its colour is the colour that updateStamp writes into
     * each rebuilt stampItem.
     */
    private @Nullable
    StampAnnotation stampAnnotation;

    public interface OnStampCreatedListener {
        void onStampCreated(@NonNull StampPickerItem stampPickerItem);
    }

    public StampCreatorView(@NonNull Context context, @Nullable OnStampCreatedListener listener) {
        super(context);
        this.listener = listener;

        // Fills its parent, so the creator takes the whole area of the host that adds it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lastColor = Color.WHITE;
        setBackgroundColor(Color.WHITE);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.pspdf__custom_stamp_creator_layout, this, true);

        previewImage = (ImageView) findViewById(R.id.pspdf__custom_stamp_creator_dialog_image);

        if (stampItem != null) {
            previewImage.setImageDrawable(createPreview(stampItem.getLocalizedSubject(), stampItem.getSubtext(), false));
        }

        textInput = (FloatingHintEditText) findViewById(R.id.pspdf__custom_stamp_creator_dialog_text);

        if (stampItem != null) {
            textInput.setText(stampItem.getLocalizedSubject());
        }

        // Any editor action, not only Done, hides the keyboard and drops focus; returning true
        // marks the action as handled.
        textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                KeyboardUtils.hideKeyboard(textInput);
                textInput.clearFocus();
                return true;
            }
        });

        textInput.setPSPDFEditTextListener(new FloatingHintEditText.PSPDFEditTextListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text becomes the new stamp title while the current subtext, the date
                // string, is kept.
                if (stampItem != null) {
                    final String modifiedStampText = editable.toString().trim();
                    updateStamp(modifiedStampText, stampItem.getSubtext());
                }
            }

            @Override
            public void onKeyPress(final int keyCode, final KeyEvent event) {
                // no-op
            }

            @Override
            public void onErrorDismissed() {
                // no-op
            }
        });

        textInput.setHint(getContext().getString(R.string.pspdf__stamp_text));
        textInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textInput.setSingleLine();
        textInput.setFocusable(true);
        textInput.setFocusableInTouchMode(true);

        colorPicker = new ColorPalette(getContext(), AnnotationSaver.DEFAULT_COLORS, false);
        colorPicker.setId(R.id.pspdf__custom_stamp_creator_dialog_color_picker);

        if (stampItem != null && stampItem.getTextColor() != null) {
            colorPicker.setSelectedColor(stampItem.getTextColor());
        }
        colorPicker.setShowSelectionIndicator(true);
        colorPicker.setOnColorPickedListener(new ColorPalette.OnColorPickedListener() {
            @Override
            public void onColorPicked(ColorPalette colorPalette, int newColor) {
                // Reads stampAnnotation and stampItem without a null check, so a colour pick is
                // expected only after setCustomStamp has set both; the new colour reaches
                // stampItem through updateStamp.
                stampAnnotation.setColor(newColor);

                updateStamp(textInput.getText().toString().trim(), stampItem.getSubtext());
            }
        });

        LinearLayout.LayoutParams colorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = ViewUtils.dpToPx(getContext(), 16);
        colorLayoutParams.setMargins(margin, margin, margin, margin);
        colorPicker.setLayoutParams(colorLayoutParams);

        container = (LinearLayout) findViewById(R.id.pspdf__custom_stamp_creator_dialog_linear_container);
        container.setFocusableInTouchMode(true);
        // Index 1 puts the palette right after the container's first child from the layout.
        container.addView(colorPicker, 1);

        dateSwitch = (Switch) findViewById(R.id.pspdf__custom_stamp_creator_dialog_color_date_switch);
        // Both switches start checked, so a new stamp shows both date and time until the user
        // turns one off.
        dateSwitch.setChecked(true);
        dateSwitch.setText(R.string.pspdf__date_switch);
        dateSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Each toggle recomputes the date string from both switches and redraws the
                // preview.
                refreshPreview();
            }
        });
        applySwitchTextColor(dateSwitch, ContextCompat.getColor(getContext(), R.color.pspdf__color_dark));

        timeSwitch = (Switch) findViewById(R.id.pspdf__custom_stamp_creator_dialog_color_time_switch);
        timeSwitch.setChecked(true);
        timeSwitch.setText(R.string.pspdf__time_switch);
        timeSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        timeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                refreshPreview();
            }
        });
        applySwitchTextColor(timeSwitch, ContextCompat.getColor(getContext(), R.color.pspdf__color_dark));

        doneButton = (FloatingActionButton) findViewById(R.id.pspdf__custom_stamp_creator_dialog_floating_button);

        Drawable done = ViewUtils.getTintedDrawable(getContext(), R.drawable.pspdf__ic_done, Color.WHITE);
        doneButton.setBackgroundTintList(ColorStateList.valueOf(ViewUtils.getThemeAttributeValue(getContext(), R.attr.colorPrimary)));
        doneButton.setImageDrawable(done);
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is reported until a stamp has been set, even if a listener was given.
                if (listener != null && stampItem != null) {
                    listener.onStampCreated(StampPickerItem.create(stampItem));
                }
            }
        });

        refreshPreview();
    }

    /**
     * Rebuilds stampItem with the current title and the date string from getDate, then draws the
     * preview again from the rebuilt item's subtext. Does nothing while no stamp has been set.
     */
    private void refreshPreview() {
        if (stampItem != null) {
            final String date = getDate();
            updateStamp(stampItem.getLocalizedSubject(), date);
            StampDrawable drawable = createPreview(stampItem.getLocalizedSubject(), stampItem.getSubtext(), false);
            previewImage.setImageDrawable(drawable);
        }
    }

    /**
     * Uses one colour for the enabled state and, through the empty state set that matches any
     * state, for all other states too, so a disabled switch keeps the same text colour.
     */
    private static void applySwitchTextColor(@NonNull Switch switchCompat, @ColorInt int textColor) {
        final ColorStateList textColorStateList = new ColorStateList(
            new int[][] {new int[] {android.R.attr.state_enabled}, EMPTY_STATE_SET},
            new int[] {textColor, textColor}
        );
        switchCompat.setTextColor(textColorStateList);
    }

    /**
     * Creates a new CUSTOM item that keeps the previous item's default PDF width and height and
     * takes its colour from stampAnnotation, then redraws the preview. Both stampItem and
     * stampAnnotation must already be non-null.
     */
    private void updateStamp(String stampText, String date) {
        stampItem = StampPickerItem.create(PredefinedStampType.CUSTOM, stampText, date, stampItem.getDefaultPdfWidth(), stampItem.getDefaultPdfHeight(),
            Integer.valueOf(stampAnnotation.getColor()));
        StampDrawable drawable = createPreview(stampText, date, false);
        previewImage.setImageDrawable(drawable);
    }

    /**
     * Reuses stampAnnotation unless none exists yet or newInstance is true, in which case a fresh
     * one is created from stampItem. The title and date are written into the annotation before it
     * is drawn.
     */
    private StampDrawable createPreview(String title, String date, boolean newInstance) {
        if (stampAnnotation == null || newInstance) {
            stampAnnotation = stampItem.createStampAnnotation(0);
        }

        stampAnnotation.setLocalizedSubject(title);
        stampAnnotation.setSubtext(date);

        final StampDrawable drawable = new StampDrawable(getContext(), stampAnnotation);
        final RectF boundingBox = stampAnnotation.getBoundingBox();
        // sort() orders the edges so width and height come out non-negative even when top and
        // bottom are stored the other way round.
        boundingBox.sort();
        // Each PDF unit of the box is treated as one dp; for example, a 200 by 60 box on a screen
        // of density 2 gives a 400 by 120 pixel drawable.
        drawable.setIntrinsicSize((int) ViewUtils.dpToPxFloat(getContext(), boundingBox.width()),
            (int) ViewUtils.dpToPxFloat(getContext(), boundingBox.height()));
        return drawable;
    }

    public final void setCustomStamp(StampPickerItem stampAnnotation) {
        stampItem = stampAnnotation;
        if (stampAnnotation.getTextColor() != null) {
            colorPicker.setSelectedColor(stampAnnotation.getTextColor());
        }
        // newInstance is true so the annotation is rebuilt from the new item rather than reusing
        // the one from a previous stamp.
        StampDrawable drawable = createPreview(stampItem.getLocalizedSubject(), stampItem.getSubtext(), true);
        previewImage.setImageDrawable(drawable);
        // Replaces the item's subtext with the date string chosen by the switches.
        refreshPreview();
        // Setting the text fires afterTextChanged, which calls updateStamp again with the trimmed
        // title.
        textInput.setText(stampItem.getLocalizedSubject().trim());
        // The switch listeners run only if the checked state actually changes, so re-checking an
        // already checked switch causes no extra refresh.
        dateSwitch.setChecked(true);
        timeSwitch.setChecked(true);
    }

    public final StampPickerItem getCustomStamp() {
        return stampItem;
    }

    /**
     * Returns null when both switches are off, the local date format when only the date switch is
     * on, the local time format when only the time switch is on, and the combined string from
     * DisplayUtils when both are on.
     */
    private String getDate() {
        String date = null;

        if (dateSwitch.isChecked() || timeSwitch.isChecked()) {
            if (dateSwitch.isChecked() && !timeSwitch.isChecked()) {
                date = DateFormat.getDateFormat(getContext()).format(Calendar.getInstance().getTime());
            } else if (!dateSwitch.isChecked() && timeSwitch.isChecked()) {
                date = DateFormat.getTimeFormat(getContext()).format(Calendar.getInstance().getTime());
            } else {
                date = DisplayUtils.getDateTimeString(getContext());
            }
        }

        return date;
    }

    /**
     * Reports true when the switch is absent, matching the checked state the constructor starts
     * with.
     */
    public final boolean getDateSwitchState() {
        return dateSwitch != null ? dateSwitch.isChecked() : true;
    }

    public final boolean getTimeSwitchState() {
        return timeSwitch != null ? timeSwitch.isChecked() : true;
    }

    public final void setDateSwitchState(boolean checked) {
        if (dateSwitch != null) {
            dateSwitch.setChecked(checked);
        }
    }

    public final void setTimeSwitchState(boolean checked) {
        if (timeSwitch != null) {
            timeSwitch.setChecked(checked);
        }
    }
}
