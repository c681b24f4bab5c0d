// Stand-in for the PDF SDK's inspector controller of annotation creation mode (not in the first commit): shows the pickers that the creation inspector (framework/AnnotationCreationInspectorFactory) makes for the mode's annotation type.
package com.pspdfkit.ui.inspector.annotation;

import android.content.Context;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.AnnotationController;
import com.pspdfkit.framework.AnnotationCreationInspectorFactory;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayoutController;
import com.pspdfkit.ui.inspector.PropertyInspectorView;

/** A value picked reaches the type's preference and the mode's tool settings (through AnnotationCreationInspectorFactory's listeners). */
public class AnnotationCreationInspectorController extends AnnotationInspectorBaseController {
    private AnnotationController controller;

    public AnnotationCreationInspectorController(Context context, PropertyInspectorCoordinatorLayoutController coordinatorController) {
        super(context, coordinatorController);
    }

    /** Fills the inspector with the pickers of the controller's mode; a mode the inspector does not serve leaves it empty. */
    public void bindAnnotationCreationController(AnnotationController controller) {
        this.controller = controller;
        getPropertyInspector().removeAllViews();
        AnnotationCreationInspectorFactory inspector = new AnnotationCreationInspectorFactory(controller);
        if (!inspector.isSupported(controller.getActiveAnnotationCreationMode())) {
            return;
        }
        Context context = getPropertyInspector().getContext();
        AnnotationType type = controller.getActiveAnnotationCreationMode().toAnnotationType();
        add(inspector.createForegroundColorPicker(type, controller.getColor(), new AnnotationCreationInspectorFactory.ColorListener(inspector, type)));
        add(inspector.createFillColorPicker(type, controller.getFillColor(), new AnnotationCreationInspectorFactory.FillColorListener(inspector, type)));
        add(inspector.createThicknessPicker(type, controller.getThickness(), new AnnotationCreationInspectorFactory.ThicknessListener(inspector, type)));
        add(inspector.createTextSizePicker(type, controller.getThickness(), new AnnotationCreationInspectorFactory.TextSizeListener(inspector, type)));
        add(inspector.createBorderStylePicker(type, controller.getBorderStyle(), controller.getBorderDashArray(), new AnnotationCreationInspectorFactory.BorderStyleListener(inspector, type)));
        add(inspector.createLineEndTypePicker(type, controller.getLineEnds().first, context.getString(R.string.pspdf__picker_line_start), true, new AnnotationCreationInspectorFactory.LineStartListener(inspector, type)));
        add(inspector.createLineEndTypePicker(type, controller.getLineEnds().second, context.getString(R.string.pspdf__picker_line_end), false, new AnnotationCreationInspectorFactory.LineEndListener(inspector, type)));
        add(inspector.createLineEndFillColorPicker(type, controller.getFillColor(), new AnnotationCreationInspectorFactory.LineEndFillColorListener(inspector, type)));
    }

    private void add(PropertyInspectorView view) {
        if (view != null) {
            getPropertyInspector().addView(view.getView());
        }
    }

    @Override
    protected boolean isBoundToAnnotationController() {
        return controller != null;
    }
}
