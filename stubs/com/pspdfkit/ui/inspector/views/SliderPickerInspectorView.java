// Stand-in for the PDF SDK's slider row of the inspector (not in the first commit): a value between a minimum and a maximum.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

public class SliderPickerInspectorView extends PickerInspectorView {
    public interface SliderPickerListener {
        void onValuePicked(SliderPickerInspectorView view, int value);
    }

    public SliderPickerInspectorView(Context context, String title, final String unit, final int minValue, int maxValue,
                                     int value, final SliderPickerListener listener) {
        super(context, title);
        final TextView label = textChoice(value + " " + unit);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(Math.max(0, Math.min(value, maxValue) - minValue));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                label.setText((minValue + progress) + " " + unit);
                if (fromUser) {
                    listener.onValuePicked(SliderPickerInspectorView.this, minValue + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        choices.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 4));
        choices.addView(label);
    }
}
