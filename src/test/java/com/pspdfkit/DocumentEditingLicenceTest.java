package com.pspdfkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PSPDFDocument;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;

import org.drarelio.nou.TestPdfs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Saving a document with new security (a password here) is document editing, which the licence
 * refuses; saving it as it is needs no licence.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentEditingLicenceTest {

    @Test
    public void newSecurityIsRefusedAtTheLicenceCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PSPDFDocument document = PSPDFKit.openDocument(context, Uri.fromFile(TestPdfs.threePages(context.getCacheDir())), null);
        File secured = new File(context.getCacheDir(), "secured.pdf");
        File copy = new File(context.getCacheDir(), "copy.pdf");

        DocumentSaveOptions withPassword = new DocumentSaveOptions("secret", document.getPermissions(), false, document.getPDFVersion());
        assertThrows(PSPDFInvalidLicenseException.class, () -> document.save(secured.getPath(), withPassword));
        assertFalse(secured.exists());

        document.save(copy.getPath());
        assertTrue(copy.length() > 0);
    }
}
