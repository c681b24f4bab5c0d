package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.utils.Optional;

import rx.Observable;
import rx.functions.Action1;

/**
 * Allows referencing annotations. Use this instead of passing {@link Annotation} objects directly to
 * retain the reference across fragments and savedInstanceStates.
 *
 * <p>To get the actual annotation back use {@link #resolveAnnotation(DocumentSource2)}.
 */
public final class AnnotationReference implements Parcelable {

    /**
     * Cached instance; not parcelled, so it is null after restoring and is resolved again on
     * demand.
     */
    private Annotation annotation;

    /** Annotation object number to reference. */
    public int objectNumber;

    /** Page of the object to reference. */
    public int pageIndex;

    /**
     * Object number and page are copied now so the reference survives without the annotation.
     */
    public AnnotationReference(Annotation annotation) {
        this.annotation = annotation;
        this.objectNumber = annotation.getObjectNumber();
        this.pageIndex = annotation.getPageIndex();
    }

    /**
     * Looks up the actual {@link Annotation} object.
     *
     * @param documentSource The document source to use for looking up the {@link Annotation} object.
     */
    public final Observable<Optional<Annotation>> resolveAnnotation(DocumentSource2 documentSource) {
        if (annotation != null) {
            // The cached annotation is returned without touching the document source.
            return Observable.just((Optional)Optional.of(this.annotation));
        } else {
            // Lookup uses the page and object number; on emission a found annotation is cached for
            // later calls, and an empty result is passed on as it is.
            return (Observable)documentSource.annotationProvider
                    .getAnnotationAsync(this.pageIndex, this.objectNumber)
                    .doOnNext(new Action1() {
                        public final void call(Object annotation) {
                            AnnotationReference.this.annotation = (Annotation)((Optional)annotation).orElse(null);
                        }
                    });
        }
    }

    public static final Creator<AnnotationReference> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new AnnotationReference(source);
        }

        public final Object[] newArray(int size) {
            return new AnnotationReference[size];
        }
    };

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: object number, then page index.
        dest.writeInt(this.objectNumber);
        dest.writeInt(this.pageIndex);
    }

    protected AnnotationReference(Parcel in) {
        this.objectNumber = in.readInt();
        this.pageIndex = in.readInt();
    }
}
