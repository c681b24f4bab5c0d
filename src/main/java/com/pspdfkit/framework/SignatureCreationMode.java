/*
 * Lets the user place a signature on a page as an ink annotation. A tap records a page point and
 * opens a chooser or signature picker, and the chosen signature is stored and then drawn into a
 * box centred on that point. The point travels from the tap listener through onAttach into the
 * picker dialog and back, so a picker recreated by the fragment manager can still place its
 * result. Storing signatures runs on a computation thread. Creating, selecting and editing the
 * annotation happen on the main thread after the document has added it.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.events.EventBus;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationMode;
import com.pspdfkit.utils.Size;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves both as the creation-mode handler the controller drives and as the listener the picker
 * calls back with chosen or edited signatures.
 */
public final class SignatureCreationMode
        implements SignaturePickerDialog.SignaturePickerListener, CreationModeHandler {
    protected final AnnotationController host;
    protected final Context context;

    protected PSPDFDocument document;
    protected PageLayout pageLayout;
    protected int pageIndex;
    /**
     * Storage for signatures: read when a picker opens, written after a selection or a list
     * change.
     */
    SignatureStore signatureProvider;
    /**
     * Picker currently shown or reattached for this page; shouldInterceptTouch, and through it
     * stop, dismiss it.
     */
    SignaturePickerDialog signatureDialog;
    /**
     * Chooser between the user's own signature and a customer signature, built once in the
     * constructor.
     */
    AlertDialog chooserDialog;
    /**
     * Routes the events passed to onTouchEvent to the tap listener registered in the constructor.
     */
    private final GestureDispatcher gestureDispatcher;
    // Page point where the signature will be placed.
    PointF onAttach;

    /**
     * Builds the gesture dispatcher and the chooser dialog up front, so a tap only has to show
     * them. The store starts as a DefaultSignatureProvider on the host's context.
     */
    public SignatureCreationMode(@NonNull final AnnotationController host) {
        this.host = host;
        context = host.getContext();
        signatureProvider = new DefaultSignatureProvider(context);
        gestureDispatcher = new GestureDispatcher(context);
        gestureDispatcher.register(GestureType.Tap, new SignatureTapListener());

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        final CharSequence[] choices =
                new CharSequence[] {context.getString(R.string.pspdf__my_signature),
                        context.getString(R.string.pspdf__customer_signature)};
        // The item index follows the order of choices: 0 opens the picker for the user's own
        // signature, 1 for a customer signature, and any other index is ignored.
        alert.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: // My Signature
                        showPicker(SignaturePickerDialog.SignaturePickerType.MY_SIGNATURE);
                        break;
                    case 1: // Customer Signature
                        showPicker(SignaturePickerDialog.SignaturePickerType.CUSTOMER_SIGNATURE);
                        break;
                    default: // NOP
                }
            }
        });

        chooserDialog = alert.create();
    }

    @Override
    public void attach(@NonNull ModeOverlayView overlayView, @NonNull EventBus eventBus) {
        // Document and page index come from the overlay's parent layout. They must be set here
        // before the picker check below or any later placement uses them.
        pageLayout = overlayView.getParentView();
        document = pageLayout.getState().document;
        pageIndex = pageLayout.getState().pageIndex;
        host.onHandlerAttached(this);

        FragmentManager fragmentManager = host.getFragment().getFragmentManager();

        // Reattach the signature picker
        SignaturePickerDialog fragment = SignaturePickerDialog.findFragment(fragmentManager);
        // A surviving picker is rebound only if it was opened for this same page. Its stored touch
        // point goes back into onAttach so a later selection still knows where to place the
        // signature.
        if (fragment != null && fragment.pageIndex == pageIndex) {
            signatureDialog = SignaturePickerDialog.updateListener(fragmentManager, this);
            onAttach = fragment.touchPoint;
        }
    }

    @Override
    public boolean stop() {
        // Called for its side effect of dismissing any open picker; its false result is not used
        // here.
        shouldInterceptTouch();
        host.onHandlerStopped(this);

        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // Taps reach SignatureTapListener through the dispatcher, and the dispatcher's result is
        // returned unchanged.
        return gestureDispatcher.handleTouchEvent(motionEvent);
    }

    @Override
    public void drawOverlay(@NonNull Canvas canvas) {

    }

    @Override
    public void updateScreenRects(@NonNull Matrix matrix) {

    }

    @Override
    public boolean start() {
        host.onHandlerStarted(this);
        return false;
    }

    @NonNull
    @Override
    public AnnotationModeType getAnnotationType() {
        return AnnotationModeType.SIGNATURE_ANNOTATIONS;
    }

    @NonNull
    @Override
    public AnnotationCreationMode getCreationMode() {
        return AnnotationCreationMode.SIGNATURE;
    }

    @Override
    public void onSignatureAdded(@NonNull final Signature signature) {
        // Nothing is placed until a tap or a reattached picker has set onAttach.
        if (onAttach != null) {
            final float defaultSize = 250f;
            Size pageSize = document.getPageSize(pageIndex);
            RectF boundingRect = signature.getBoundingRect();

            // Scales the signature so its longer side is 250 and keeps its aspect ratio. The
            // bounding rect's height is negative here, so -height is the positive height. Example:
            // bounds 500 wide and -100 high give width 250 and height 100 × 250/500 = 50. Bounds
            // 50 wide and -1000 high give width 12.5, which the clamp raises to 32, and height
            // 250. Each side is held between 32 and the page size.
            float width = GeometryUtils.clamp(boundingRect.width() > -boundingRect.height() ?
                    defaultSize : boundingRect.width() * (defaultSize / -boundingRect.height()),
                    32f,
                    pageSize.width);
            float height = GeometryUtils.clamp(boundingRect.width() > -boundingRect.height()
                            ? -boundingRect.height() * (defaultSize / boundingRect.width()) : defaultSize, 32f,
                    pageSize.height);

            // Centres the box on the stored page point, then moves it back inside the page, whose
            // bounds have top at the page height and bottom at 0.
            RectF boxRect = RectFUtil.createRectFromCenter(onAttach.x, onAttach.y, width, height);
            RectFUtil.clampRectInsideYUp(boxRect, new RectF(0, pageSize.height, pageSize.width, 0));

            final InkAnnotation annotation = new InkAnnotation(pageIndex);
            annotation.setLines(signature.getLines());
            annotation.setColor(signature.getInkColor());
            annotation.setLineWidth(signature.getLineWidthPdf());
            annotation.updateTransformationProperties(boxRect, boundingRect);
            annotation.setBoundingBox(boxRect);
            // The host hears about the annotation before the document adds it. The steps that need
            // the annotation on the page wait for the asynchronous add to finish.
            host.onAnnotationCreated(annotation);
            document.getAnnotationProvider().addAnnotationToPageAsync(annotation)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action0() {
                        @Override
                        public void call() {
                            // Runs on the main thread after the add completes, so the annotation
                            // is already on the page when it is selected and handed to editing
                            // mode.
                            annotation.prepareForSave();
                            host.getAnnotationManager().notifyAnnotationCreated(annotation);
                            pageLayout.getPageEditor().selectAnnotations(true, new Annotation[] {annotation});
                            host.getFragment().enterAnnotationEditingMode(annotation);
                        }
                    });
        }
    }

    @Override
    public void onSignatureSelected(@NonNull final Signature signature) {
        // Stores the signature on a computation thread first; placement runs on the main thread
        // only after the store completes.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                signatureProvider.addSignature(signature);
            }
        }).subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action0() {
            @Override
            public void call() {
                onSignatureAdded(signature);
            }
        });
    }

    @Override
    public void onSignaturesChanged(@NonNull final List<Signature> signatures) {
        // Persists the picker's edited list in the background; nothing waits for completion or
        // reacts to it.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                signatureProvider.setSignatures(signatures);
            }
        }).subscribeOn(Schedulers.computation())
        .subscribe();
    }

    @Override
    public boolean shouldInterceptTouch() {
        // Dismisses any open picker as a side effect and always returns false, so touches are
        // never intercepted here.
        if (signatureDialog != null) {
            signatureDialog.dismiss();
        }
        return false;
    }

    private void showPicker(@NonNull SignaturePickerDialog.SignaturePickerType type) {
        // Records this page index and the tap point on the dialog so attach can match and restore
        // them if the picker survives a recreation.
        signatureDialog = SignaturePickerDialog.show(
                host.getFragment().getFragmentManager(), this, type);
        signatureDialog.pageIndex = pageIndex;
        signatureDialog.touchPoint = onAttach;
        // Results arrive on the main thread, where the dialog's views may be touched.
        Observable.just(signatureProvider.getSignatures())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Signature>>() {
                    @Override
                    public void call(List<Signature> signatures) {
                        // Reads the field when the result arrives, so the list goes to whichever
                        // picker is current by then.
                        SignaturePickerDialog dialog = signatureDialog;
                        if (dialog.signatureView != null) {
                            dialog.signatureView.setItems(signatures);
                            return;
                        }
                        // The picker layout is not created yet; keep the signatures for later.
                        dialog.signatures = signatures;
                    }
                });
    }

    /**
     * Turns a quick tap on the page into a placement. The raw down position saved on touch start
     * is compared with the tap position when the single tap is confirmed.
     */
    final class SignatureTapListener extends AbstractGestureHandler {
        private Point lastDownPoint;

        @Override
        public void onTouchStart(@NonNull MotionEvent motionEvent) {
            // Raw screen coordinates, matching the raw values onSingleTap compares against.
            lastDownPoint = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        }

        @Override
        public void onUp(@NonNull MotionEvent motionEvent) {
            // The down point is kept until the delayed single-tap confirmation has read it.
        }

        @Override
        public boolean shouldHandleTap(@NonNull MotionEvent motionEvent) {
            // Every tap is passed on to onSingleTap, which does the filtering.
            return true;
        }

        @Override
        public boolean onSingleTap(@NonNull MotionEvent motionEvent) {
            // A tap with no recorded down point, for example a second one after a placement, is
            // ignored.
            if (lastDownPoint == null) {
                return false;
            }

            // A tap counts only if it stayed within the touch slop of its down point and the page
            // editor is not handling the event.
            final boolean beyondTouchSlop = ViewUtils.isBeyondTouchSlop(context,
                    lastDownPoint.x, lastDownPoint.y, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
            final boolean editorConsumesEvent = pageLayout.getPageEditor().isHandlingTouch(motionEvent);

            if (!(beyondTouchSlop || editorConsumesEvent)) {
                        // Converts the tap from view coordinates with the page layout's matrix
                        // into the page point kept in onAttach.
                        onAttach = new PointF(motionEvent.getX(), motionEvent.getY());
                        MatrixUtils.mapPoint(onAttach, pageLayout.applyMatrix(null));

                        boolean isCustomerEnabled =
                        host.getAnnotationEditingConfiguration().isCustomerSignatureFeatureEnabled();
                        boolean isSignatureSavingEnabled =
                        host.getAnnotationEditingConfiguration().isSignatureSavingEnabled();
                        // With both features enabled, the chooser shows. With one enabled, its
                        // picker opens directly. With neither, no dialog appears, though onAttach
                        // has already been updated.
                        if (isCustomerEnabled && isSignatureSavingEnabled && chooserDialog != null) {
                            chooserDialog.show();
                        } else if (isSignatureSavingEnabled) {
                            showPicker(SignaturePickerDialog.SignaturePickerType.MY_SIGNATURE);
                        } else if (isCustomerEnabled) {
                            showPicker(SignaturePickerDialog.SignaturePickerType.CUSTOMER_SIGNATURE);
                        }

                    // Cleared only for taps that passed the checks, so later taps without a fresh
                    // touch start are ignored.
                    lastDownPoint = null;
                }
                // Reports the tap as handled whenever a down point existed, even if it failed the
                // slop or editor check.
                return true;
            }
    }
}
