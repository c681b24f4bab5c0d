/*
 * Adapts a document to Android's print framework. The constructor wraps the document, options and
 * optional processor task in a PrintJobState, which onLayout and onWrite both read and update.
 * onLayout records the chosen attributes and page size. It can run a processor once on an io
 * thread to make a cached copy, swaps that copy in as the job's document, and then reports the
 * page count. onWrite hands the stored state to a fresh PrintPageWriter, so it depends on an
 * earlier layout.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.net.Uri;

import com.pspdfkit.PSPDFKit;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.printing.PrintOptions;
import com.pspdfkit.document.processor.NewPage;
import com.pspdfkit.document.processor.PSPDFProcessor;
import com.pspdfkit.document.processor.PSPDFProcessorTask;
import com.pspdfkit.utils.Size;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
    private final Context context;
    private final PrintFinishListener finishListener;
    private final PrintJobState layoutState;

    public interface PrintFinishListener {
        void onFinish();
    }

    /**
     * Forwards PrintJobState listener calls to the framework's LayoutResultCallback and builds the
     * PrintDocumentInfo when a layout succeeds.
     */
    static final class LayoutCallbackAdapter implements PrintJobState.PrintLayoutListener {
        private final LayoutResultCallback callback;

        public LayoutCallbackAdapter(LayoutResultCallback layoutResultCallback) {
            this.callback = layoutResultCallback;
        }

        @Override
        public final void onLayoutFinished(String str, int i, boolean z) {
            // Content type 0 is PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, and the name is the
            // generated file name, such as "Report.pdf". z tells the framework whether the layout
            // changed since the previous call.
            this.callback.onLayoutFinished(new PrintDocumentInfo.Builder(str).setContentType(0).setPageCount(i).build(), z);
        }

        @Override
        public final void onLayoutFailed() {
            this.callback.onLayoutFailed(null);
        }

        @Override
        public final void onLayoutCancelled() {
            this.callback.onLayoutCancelled();
        }
    }

    public PdfPrintAdapter(Context context, PSPDFDocument pSPDFDocument, PrintOptions printOptions, PSPDFProcessorTask pSPDFProcessorTask, PrintFinishListener printFinishListener) {
        this.context = context;
        this.finishListener = printFinishListener;
        this.layoutState = new PrintJobState(context, pSPDFDocument, printOptions, pSPDFProcessorTask);
    }

    @Override
    public final void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes2, final CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        final PrintJobState printJobState = this.layoutState;
        final PrintJobState.PrintLayoutListener layoutCallbackAdapter = new LayoutCallbackAdapter(layoutResultCallback);
        // When the job is cancelled before any work starts, cancellation is reported and the
        // shared state is left untouched.
        if (cancellationSignal.isCanceled()) {
            layoutCallbackAdapter.onLayoutCancelled();
            return;
        }
        boolean layoutChanged = false;
        boolean preview = bundle.getBoolean(PrintDocumentAdapter.EXTRA_PRINT_PREVIEW, false);
        // printAttributes holds the previous attributes and printAttributes2 the new ones. A null
        // previous value counts as a change, and so does switching into or out of preview.
        if (printAttributes == null || !printAttributes.equals(printAttributes2) || preview != printJobState.previewMode) {
            layoutChanged = true;
        }
        printJobState.previewMode = preview;
        printJobState.printAttributes = printAttributes2;
        if (printAttributes2.getMediaSize() != null) {
            // Media size arrives in mils and is truncated to points, so 8500 mils becomes 612
            // points. With no media size, the page falls back to A4.
            printJobState.pageSize = new Size((float) PrintJobState.milsToPoints(printAttributes2.getMediaSize().getWidthMils()), (float) PrintJobState.milsToPoints(printAttributes2.getMediaSize().getHeightMils()));
        } else {
            printJobState.pageSize = NewPage.PAGE_SIZE_A4;
        }
        PSPDFProcessorTask pSPDFProcessorTask = null;
        // Processing runs only while the document is not yet loaded. A task passed to the
        // constructor takes precedence over one built from the print options, and with neither,
        // the document prints as it is.
        if (!printJobState.documentLoaded) {
            if (printJobState.processorTask != null) {
                pSPDFProcessorTask = printJobState.processorTask;
            } else if (printJobState.options != null) {
                pSPDFProcessorTask = printJobState.options.getProcessorTask(printJobState.document);
            }
        }
        if (pSPDFProcessorTask != null) {
            // Process the document into a cached file first, then lay out the processed copy.
            String fileName = printJobState.getFileName();
            File file = new File(printJobState.context.getCacheDir(), "print");
            file.mkdirs();
            final File file2 = new File(file, FileNameSanitizer.sanitize(fileName));
            // Any earlier output at this path is removed before the processor writes there.
            file2.delete();
            final boolean z2 = layoutChanged;
            // Progress items are dropped under backpressure, because the subscriber acts only on
            // completion or error.
            Observable<PSPDFProcessor.ProcessorProgress> observable = PSPDFProcessor.processDocumentAsync(pSPDFProcessorTask, file2).onBackpressureDrop();
            GlobalState.ensureInitialized();
            final Subscription subscription = observable.subscribeOn(Schedulers.io()).subscribe(new LoggingSubscriber<PSPDFProcessor.ProcessorProgress>() {
                @Override
                public final void onCompleted() {
                    // After a cancel unsubscribes, a late completion reports nothing, since the
                    // cancel listener has already reported the cancellation.
                    if (isUnsubscribed()) {
                        return;
                    }
                    try {
                        // The processed file is reopened with the original document's options and
                        // replaces the job's document, so later onWrite calls render the processed
                        // copy.
                        printJobState.document = PSPDFKit.openDocument(printJobState.context, Uri.fromFile(file2), printJobState.document.getInternal().getDocumentOptions());
                    } catch (IOException e) {
                        layoutCallbackAdapter.onLayoutFailed();
                        return;
                    }
                    // This flag is set only after a successful open. A failed or cancelled run
                    // leaves it false, so the next onLayout processes again.
                    printJobState.documentLoaded = true;
                    // Layout is reported only after the cache manager has registered the new
                    // document's uid and page count.
                    GlobalState.getCacheManager().addDocument(printJobState.document.getUid(), printJobState.document.getPageCount()).subscribe(new LoggingSubscriber<Object>() {
                        @Override
                        public final void onCompleted() {
                            printJobState.reportLayout(layoutCallbackAdapter, z2);
                        }
                    });
                }

                @Override
                public final void onError(Throwable th) {
                    if (!isUnsubscribed()) {
                        layoutCallbackAdapter.onLayoutFailed();
                    }
                }
            });
            cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                @Override
                public final void onCancel() {
                    // Cancelling drops the processing subscription and reports cancellation at
                    // once, without waiting for the background work.
                    subscription.unsubscribe();
                    layoutCallbackAdapter.onLayoutCancelled();
                }
            });
            return;
        }
        // Without a processor task, the current document is used directly and the layout is
        // reported synchronously.
        printJobState.documentLoaded = true;
        printJobState.reportLayout(layoutCallbackAdapter, layoutChanged);
    }

    @Override
    public final void onWrite(PageRange[] pageRangeArr, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        // printAttributes is set only once an onLayout call gets past its early cancellation
        // check. Without it, there is no page size or resolution to write with.
        if (this.layoutState.printAttributes == null) {
            writeResultCallback.onWriteFailed(null);
        } else {
            // A new writer is built on each call from the current state, so it uses the latest
            // layout's page size, attributes and preview flag.
            new PrintPageWriter(this.layoutState.document, this.layoutState.pageSize, this.layoutState.printAttributes, this.layoutState.previewMode).write(pageRangeArr, parcelFileDescriptor, cancellationSignal, writeResultCallback);
        }
    }

    @Override
    public final void onFinish() {
        // The listener is optional and runs after the framework's own finish handling.
        super.onFinish();
        if (this.finishListener != null) {
            this.finishListener.onFinish();
        }
    }
}
