/*
 * Renders the selected pages of a document into the descriptor supplied by the print framework.
 * The public constructor derives density and monochrome mode from PrintAttributes. write then
 * collects the requested page indices and fills a NativePrintConfiguration. It runs the native
 * generator on an io thread, which streams output into the descriptor. Completion, failure and
 * cancellation each reach the framework's WriteResultCallback.
 */
package com.pspdfkit.framework;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.processor.PSPDFProcessor;
import com.pspdfkit.framework.jni.NativePrintConfiguration;
import com.pspdfkit.framework.jni.NativePrintProcessor;
import com.pspdfkit.utils.Size;

import java.io.FileOutputStream;
import java.util.HashSet;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

final class PrintPageWriter implements PageWriter {
    private final PSPDFDocument document;
    private int density;
    private final boolean monochrome;
    private final boolean preview;
    private final Size mediaSize;

    public PrintPageWriter(PSPDFDocument document, Size mediaSize, PrintAttributes printAttributes, boolean preview) {
        // Density is capped at 72 dpi for previews and 150 dpi otherwise.
        this(document, mediaSize, printAttributes.getResolution() != null ? Math.min(preview ? 72 : 150, Math.max(printAttributes.getResolution().getHorizontalDpi(), printAttributes.getResolution().getVerticalDpi())) : 150, printAttributes.getColorMode() == 1, preview);
    }

    private PrintPageWriter(PSPDFDocument document, Size mediaSize, int density, boolean monochrome, boolean preview) {
        this.density = 150;
        this.document = document;
        this.mediaSize = mediaSize;
        this.density = density;
        this.monochrome = monochrome;
        this.preview = preview;
    }

    @Override
    public final void write(PageRange[] pageRangeArr, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, final PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        // Collects inclusive page ranges into a set, so overlapping ranges such as 0-3 and 2-5
        // yield each page once; a range ends at the document's last page (all pages end past it).
        HashSet<Integer> pagesToPrint = new HashSet<>();
        for (PageRange pageRange : pageRangeArr) {
            // Indices are zero-based, so for a 4-page document a range of 2 to 10 adds only pages
            // 2 and 3.
            for (int pageIndex = pageRange.getStart(); pageIndex <= Math.min(pageRange.getEnd(), this.document.getPageCount() - 1); pageIndex++) {
                pagesToPrint.add(Integer.valueOf(pageIndex));
            }
        }
        // The configuration is built from the document's native handle, and the subscription below
        // captures it.
        final NativePrintConfiguration configuration = NativePrintConfiguration.create(this.document.getInternal().nativeDocument);
        configuration.setPagesToPrint(pagesToPrint);
        // The media size in points is truncated to whole points for the native call.
        configuration.setMediaSize((int) this.mediaSize.width, (int) this.mediaSize.height);
        configuration.setDensity(this.density);
        configuration.setMonochrome(this.monochrome);
        configuration.setPreview(this.preview);
        // The cache manager's shared page cache is handed to the native side.
        configuration.setCache(GlobalState.getCacheManager().pageCache);
        final ParcelFileDescriptor parcelFileDescriptor2 = parcelFileDescriptor;
        final PageRange[] pageRangeArr2 = pageRangeArr;
        final CancellationSignal cancellationSignal2 = cancellationSignal;
        // ignoreElements drops any emitted items, so the subscriber sees only completion or error.
        Observable observable = Observable.create(new Observable.OnSubscribe() {
            @Override
            public final void call(Object untypedSubscriber) {
                Subscriber subscriber = (Subscriber) untypedSubscriber;
                // This runs on the io thread chosen by subscribeOn. The delegate wraps the
                // subscriber, and the sink wraps a FileOutputStream over the framework's
                // descriptor, so output goes straight to the print job.
                NativePrintProcessor.asyncGenerateToDataSink(configuration, DocumentProcessorHelper.createProcessorDelegate(subscriber), new OutputStreamDataSink(new FileOutputStream(parcelFileDescriptor2.getFileDescriptor())));
            }
        }).ignoreElements();
        GlobalState.ensureInitialized();
        Subscription subscription = observable.subscribeOn(Schedulers.io()).subscribe(new LoggingSubscriber<PSPDFProcessor.ProcessorProgress>() {
            @Override
            public final void onCompleted() {
                // These isUnsubscribed guards keep a late result from reaching the callback after
                // cancellation has already reported onWriteCancelled.
                if (!isUnsubscribed()) {
                    // The requested ranges are passed back unchanged as the written pages.
                    writeResultCallback.onWriteFinished(pageRangeArr2);
                }
            }

            @Override
            public final void onError(Throwable e) {
                if (!isUnsubscribed()) {
                    writeResultCallback.onWriteFailed(null);
                }
            }
        });
        final Subscription subscription2 = subscription;
        final PrintDocumentAdapter.WriteResultCallback writeResultCallback2 = writeResultCallback;
        // Cancelling unsubscribes and reports cancellation right away. Android runs this listener
        // at once if the signal is already cancelled.
        cancellationSignal2.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public final void onCancel() {
                subscription2.unsubscribe();
                writeResultCallback2.onWriteCancelled();
            }
        });
    }
}
