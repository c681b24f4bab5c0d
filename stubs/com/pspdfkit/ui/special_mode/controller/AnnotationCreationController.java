// Stand-in for the PDF SDK's AnnotationCreationController (not in the first commit): its callers only name it.
package com.pspdfkit.ui.special_mode.controller;

public interface AnnotationCreationController {
}
