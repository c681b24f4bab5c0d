// Stand-in for the PDF SDK's inspector item layout (not in the first commit): a titled row of choices that its picker views share.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pspdfkit.ui.inspector.PropertyInspectorView;

/** A title above a row of choices; each picker adds its choices to the row. */
abstract class PickerInspectorView extends LinearLayout implements PropertyInspectorView {
    protected final LinearLayout choices;

    PickerInspectorView(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            addView(titleView);
        }
        choices = new LinearLayout(context);
        addView(choices);
    }

    /** Adds a choice; the one picked is selected and the others not. */
    protected final View addChoice(View choice, boolean selected, final Runnable onPicked) {
        choice.setSelected(selected);
        choice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < choices.getChildCount(); i++) {
                    choices.getChildAt(i).setSelected(choices.getChildAt(i) == view);
                }
                onPicked.run();
            }
        });
        // A plain swatch has no content to wrap, so it takes its minimum height.
        int height = choice instanceof TextView ? LayoutParams.WRAP_CONTENT : choice.getMinimumHeight();
        choices.addView(choice, new LayoutParams(0, height, 1));
        return choice;
    }

    protected final TextView textChoice(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        return view;
    }

    @Override
    public View getView() {
        return this;
    }
}
