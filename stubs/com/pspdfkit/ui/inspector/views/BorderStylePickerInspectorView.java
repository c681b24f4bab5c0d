// Stand-in for the PDF SDK's border style row of the inspector (not in the first commit): one choice per preset.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class BorderStylePickerInspectorView extends PickerInspectorView {
    public interface BorderStylePickerListener {
        void onBorderStylePicked(BorderStylePickerInspectorView view, BorderStylePreset preset);
    }

    public BorderStylePickerInspectorView(Context context, String title, List<BorderStylePreset> presets,
                                          BorderStylePreset currentPreset, final BorderStylePickerListener listener) {
        super(context, title);
        for (final BorderStylePreset preset : presets) {
            String text = preset.getDashArray() == null ? preset.getBorderStyle().name()
                    : TextUtils.join("/", preset.getDashArray());
            addChoice(textChoice(text), preset == currentPreset, new Runnable() {
                @Override
                public void run() {
                    listener.onBorderStylePicked(BorderStylePickerInspectorView.this, preset);
                }
            });
        }
    }
}
