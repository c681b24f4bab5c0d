// Stand-in for the PDF SDK's native page text parser (not in the first commit): PDFBox's text stripper reads the page text and where its characters stand.
package com.pspdfkit.framework.jni;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.PDFTextStripperByArea;
import org.apache.pdfbox.text.TextPosition;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * The boxes of the characters in a rectangle given in PDF coordinates (y grows upwards), each
     * with its top above its bottom: with {@code joinLines} one box a line of text, else one a
     * character; with {@code touching} a character that reaches into the rectangle counts, else
     * only one wholly inside it.
     */
    public List<RectF> textRectsBoundedByRect(RectF rect, final boolean joinLines, final boolean touching) {
        final RectF area = new RectF(Math.min(rect.left, rect.right), Math.min(rect.top, rect.bottom),
                Math.max(rect.left, rect.right), Math.max(rect.top, rect.bottom));
        final List<RectF> boxes = new ArrayList<>();
        synchronized (document) {
            try {
                final float pageTop = document.getPage(pageIndex).getCropBox().getUpperRightY();
                PDFTextStripper stripper = new PDFTextStripper() {
                    @Override
                    protected void writeString(String text, List<TextPosition> positions) {
                        for (TextPosition position : positions) {
                            // PDFBox measures down from the top of the page to the baseline.
                            float bottom = pageTop - position.getYDirAdj();
                            RectF box = new RectF(position.getXDirAdj(), bottom,
                                    position.getXDirAdj() + position.getWidthDirAdj(), bottom + position.getHeightDir());
                            if (touching ? !RectF.intersects(area, box) : !area.contains(box)) {
                                continue;
                            }
                            RectF last = boxes.isEmpty() ? null : boxes.get(boxes.size() - 1);
                            if (joinLines && last != null && box.top < last.bottom && box.bottom > last.top) {
                                last.union(box);
                            } else {
                                boxes.add(box);
                            }
                        }
                    }
                };
                stripper.setSortByPosition(true);
                stripper.setStartPage(pageIndex + 1);
                stripper.setEndPage(pageIndex + 1);
                stripper.getText(document);
            } catch (IOException e) {
                throw new IllegalStateException("Text of page " + pageIndex + " could not be read.", e);
            }
        }
        for (RectF box : boxes) {
            box.set(box.left, box.bottom, box.right, box.top);
        }
        return boxes;
    }
}
