// Stand-in for the PDF SDK's shape annotation (not in the first commit): the base of the line, polyline, polygon, circle and square annotations.
package com.pspdfkit.annotations;

public abstract class ShapeAnnotation extends Annotation {
}
