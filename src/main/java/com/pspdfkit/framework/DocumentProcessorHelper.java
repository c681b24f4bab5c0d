package com.pspdfkit.framework;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.document.processor.PSPDFProcessor;
import com.pspdfkit.document.processor.PSPDFProcessorException;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.jni.Converters;
import com.pspdfkit.framework.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.framework.jni.NativePDFVersion;
import com.pspdfkit.framework.jni.NativeProcessorDelegate;
import com.pspdfkit.framework.jni.NativeProcessorErrorBehavior;
import com.pspdfkit.framework.jni.NativeProcessorErrorType;

import rx.Subscriber;

public final class DocumentProcessorHelper {

    /**
     * Bridges native processor callbacks to an Rx subscriber.
     */
    public static NativeProcessorDelegate createProcessorDelegate(final Subscriber<? super PSPDFProcessor.ProcessorProgress> subscriber) {
        return new NativeProcessorDelegate() {
            @Override
            public void progress(int completed, int total) {
                subscriber.onNext(new PSPDFProcessor.ProcessorProgress(completed, total));
            }

            @Override
            public NativeProcessorErrorBehavior error(NativeProcessorErrorType errorType, String message) {
                // Once the subscriber is gone, processing stops without calling onError on it.
                if (subscriber.isUnsubscribed()) {
                    return NativeProcessorErrorBehavior.STOP_PROCESSING;
                }
                Logger.log(7, "PSPDFKit.Processor", "Error while processing document [" + errorType.toString() + "] " + message, new Object[0]);
                subscriber.onError(new PSPDFProcessorException(message));
                // Every error stops processing, so the subscriber gets at most one onError from
                // this path.
                return NativeProcessorErrorBehavior.STOP_PROCESSING;
            }

            @Override
            public void completion(boolean isCanceled, String destinationPath) {
                // Completion is signalled even when isCanceled is true.
                subscriber.onCompleted();
            }

            @Override
            public boolean isCanceled() {
                // Unsubscribing is how callers cancel native processing.
                return subscriber.isUnsubscribed();
            }
        };
    }

    /**
     * This function returns the security options to pass to the underlying Native Library.
     * <p>
     * They contain the user and owner password plus the document permissions.
     * <p>
     * If the document already has the same password, permissions and PDF version, we won't
     * set any security options and let the PDF library just copy the document.
     * <p>
     * This code will only return non-null values if you have document editing license.
     *
     * @return NativeDocumentSecurityOptions or null if we don't want to change any document encryption.
     */
    public static NativeDocumentSecurityOptions createSecurityOptions(PSPDFDocument document, DocumentSaveOptions saveOptions) {
        // A null document needs no security options.
        if (document == null) {
            return null;
        }
        // Nothing to change if password, PDF version and permissions are the same.
        if (ColorValueProvider.areEqual(document.getInternal().getPassword(), saveOptions.getPassword()) &&
                saveOptions.getPdfVersion().getMajorVersion() == document.getPDFVersion().getMajorVersion() &&
                saveOptions.getPdfVersion().getMinorVersion() == document.getPDFVersion().getMinorVersion() &&
                saveOptions.getPermissions().equals(document.getPermissions())) {
            return null;
        }

        // The license check runs only when something actually changes, so copies with unchanged
        // security still work without the feature.
        if (!GlobalState.getResourceTracker().isDocumentEditingLicensed()) {
            throw new PSPDFInvalidLicenseException("Changing document password, permissions or PDF version requires document editor feature in your license!");
        }

        // The same password is passed in both the user and owner slots.
        return new NativeDocumentSecurityOptions(saveOptions.getPassword(), saveOptions.getPassword(), saveOptions.getPdfVersion().getMaxEncryptionKeyLength(),
                Converters.permissionsToNativePermissions(saveOptions.getPermissions()),
                new NativePDFVersion((byte) saveOptions.getPdfVersion().getMajorVersion(), (byte) saveOptions.getPdfVersion().getMinorVersion()));
    }
}
