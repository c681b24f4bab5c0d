// Stand-in for the PDF SDK's annotation (not in the first commit): the plain core reads no annotations, so none is made here.
package com.pspdfkit.annotations;

public abstract class Annotation {
    public abstract AnnotationType getType();

    public abstract int getPageIndex();
}
