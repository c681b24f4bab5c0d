// Stand-in for the PDF SDK's annotation inspector controller (not in the first commit): what its implementation answers.
package com.pspdfkit.ui.special_mode.controller;

public interface AnnotationInspectorController {
    void showAnnotationInspector(boolean animated);

    void hideAnnotationInspector(boolean animated);

    void toggleAnnotationInspector(boolean animated);

    boolean isAnnotationInspectorVisible();
}
