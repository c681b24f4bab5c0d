// Stand-in for the PDF SDK's native page text parser (not in the first commit): PDFBox's text stripper reads the page text.
package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.PDFTextStripperByArea;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

public final class NativeTextParser {
    private final PDDocument document;
    private final int pageIndex;
    private String text;

    NativeTextParser(PDDocument document, int pageIndex) {
        this.document = document;
        this.pageIndex = pageIndex;
    }

    public String text() {
        if (text == null) {
            synchronized (document) {
                try {
                    PDFTextStripper stripper = new PDFTextStripper();
                    stripper.setStartPage(pageIndex + 1);
                    stripper.setEndPage(pageIndex + 1);
                    text = stripper.getText(document);
                } catch (IOException e) {
                    throw new IllegalStateException("Text of page " + pageIndex + " could not be read.", e);
                }
            }
        }
        return text;
    }

    public int count() {
        return text().length();
    }

    public String textForRange(int startIndex, int endIndex) {
        return text().substring(Math.max(0, startIndex), Math.min(count(), endIndex));
    }

    /** The text inside a rectangle given in PDF coordinates (y grows upwards). */
    public String textBoundedByRect(RectF rect) {
        synchronized (document) {
            try {
                PDPage page = document.getPage(pageIndex);
                float pageTop = page.getCropBox().getUpperRightY();
                PDFTextStripperByArea stripper = new PDFTextStripperByArea();
                stripper.addRegion("rect", new Rectangle2D.Float(Math.min(rect.left, rect.right),
                        pageTop - Math.max(rect.top, rect.bottom), Math.abs(rect.width()), Math.abs(rect.height())));
                stripper.extractRegions(page);
                return stripper.getTextForRegion("rect");
            } catch (IOException e) {
                throw new IllegalStateException("Text of page " + pageIndex + " could not be read.", e);
            }
        }
    }
}
