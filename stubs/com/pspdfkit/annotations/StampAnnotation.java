// Stand-in for the PDF SDK's stamp annotation (not in the first commit): the stamp that a tap places on a page; what its creation handler hands on.
package com.pspdfkit.annotations;

public abstract class StampAnnotation extends Annotation {
    @Override
    public AnnotationType getType() {
        return AnnotationType.STAMP;
    }
}
