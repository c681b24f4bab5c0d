// Stand-in for the PDF SDK's inspector controller of annotation editing mode (not in the first commit): shows the pickers that the editing inspector (framework/AnnotationEditingInspectorFactory) makes for the annotation being edited.
package com.pspdfkit.ui.inspector.annotation;

import android.content.Context;

import androidx.core.util.Pair;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.framework.AnnotationEditingInspectorFactory;
import com.pspdfkit.framework.AnnotationPropertyHelper;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayoutController;
import com.pspdfkit.ui.inspector.PropertyInspectorView;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

/** A value picked changes the annotation, which the editing controller then saves (through AnnotationEditingInspectorFactory's listeners). */
public class AnnotationEditingInspectorController extends AnnotationInspectorBaseController {
    private AnnotationEditingController controller;

    public AnnotationEditingInspectorController(Context context, PropertyInspectorCoordinatorLayoutController coordinatorController) {
        super(context, coordinatorController);
    }

    /** Fills the inspector with the pickers of the selected annotation's properties; an annotation the inspector does not serve leaves it empty. */
    public void bindAnnotationEditingController(AnnotationEditingController controller) {
        this.controller = controller;
        getPropertyInspector().removeAllViews();
        AnnotationEditingInspectorFactory inspector = new AnnotationEditingInspectorFactory(controller);
        Annotation annotation = controller.getCurrentlySelectedAnnotation();
        if (!inspector.isSupported(annotation)) {
            return;
        }
        Context context = getPropertyInspector().getContext();
        AnnotationType type = annotation.getType();
        boolean freeText = annotation instanceof FreeTextAnnotation;
        add(inspector.createForegroundColorPicker(type, freeText ? ((FreeTextAnnotation) annotation).getTextColor() : annotation.getColor(), new AnnotationEditingInspectorFactory.ColorListener(inspector, annotation)));
        add(inspector.createFillColorPicker(type, annotation.getFillColor(), new AnnotationEditingInspectorFactory.FillColorListener(inspector, annotation)));
        add(inspector.createThicknessPicker(type, annotation.getLineWidth(), new AnnotationEditingInspectorFactory.ThicknessListener(inspector, annotation)));
        if (freeText) {
            add(inspector.createTextSizePicker(type, ((FreeTextAnnotation) annotation).getTextSize(), new AnnotationEditingInspectorFactory.TextSizeListener(inspector, annotation)));
        }
        add(inspector.createBorderStylePicker(type, annotation.getBorderStyle(), annotation.getBorderDashArray(), new AnnotationEditingInspectorFactory.BorderStyleListener(inspector, annotation)));
        Pair<LineEndType, LineEndType> lineEnds = AnnotationPropertyHelper.getLineEnds(annotation);
        if (lineEnds != null) {
            add(inspector.createLineEndTypePicker(type, lineEnds.first, context.getString(R.string.pspdf__picker_line_start), true, new AnnotationEditingInspectorFactory.LineStartListener(inspector, annotation)));
            add(inspector.createLineEndTypePicker(type, lineEnds.second, context.getString(R.string.pspdf__picker_line_end), false, new AnnotationEditingInspectorFactory.LineEndListener(inspector, annotation)));
            add(inspector.createLineEndFillColorPicker(type, annotation.getFillColor(), new AnnotationEditingInspectorFactory.LineEndFillColorListener(inspector, annotation)));
        }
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
