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
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class NativeTextParser {
    private final PDDocument document;
    private final int pageIndex;
    private String text;
    /** The box of each character of the text as {@link #box} gives it, or null where the stripper wrote a separator. */
    private RectF[] charBoxes;

    NativeTextParser(PDDocument document, int pageIndex) {
        this.document = document;
        this.pageIndex = pageIndex;
    }

    public String text() {
        if (text == null) {
            synchronized (document) {
                try {
                    final float pageTop = document.getPage(pageIndex).getCropBox().getUpperRightY();
                    final StringWriter written = new StringWriter();
                    final List<RectF> boxes = new ArrayList<>();
                    PDFTextStripper stripper = new PDFTextStripper() {
                        @Override
                        protected void writeString(String string, List<TextPosition> positions) throws IOException {
                            // Separators the stripper writes between words and lines have no box.
                            while (boxes.size() < written.getBuffer().length()) {
                                boxes.add(null);
                            }
                            for (int i = 0; i < string.length(); i++) {
                                boxes.add(box(positions.get(Math.min(i, positions.size() - 1)), pageTop));
                            }
                            super.writeString(string, positions);
                        }
                    };
                    stripper.setStartPage(pageIndex + 1);
                    stripper.setEndPage(pageIndex + 1);
                    stripper.writeText(document, written);
                    text = written.toString();
                    charBoxes = boxes.toArray(new RectF[text.length()]);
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

    /** The boxes of the characters startIndex..startIndex+length-1 in PDF coordinates, each with its top above its bottom. */
    public ArrayList<RectF> textRects(int startIndex, int length) {
        text();
        ArrayList<RectF> rects = new ArrayList<>();
        for (int i = Math.max(0, startIndex); i < Math.min(charBoxes.length, startIndex + length); i++) {
            if (charBoxes[i] != null) {
                rects.add(new RectF(charBoxes[i].left, charBoxes[i].bottom, charBoxes[i].right, charBoxes[i].top));
            }
        }
        return rects;
    }

    /** The index of the character whose box's centre is nearest the point in PDF coordinates, or -1 on a page with no text. */
    public int charIndexAt(float x, float y) {
        text();
        int nearest = -1;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < charBoxes.length; i++) {
            double distance = charBoxes[i] == null ? Double.MAX_VALUE : Math.hypot(charBoxes[i].centerX() - x, charBoxes[i].centerY() - y);
            if (distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        return nearest;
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
                            RectF box = box(position, pageTop);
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

    /** A character's box in PDF coordinates (y grows upwards), from its baseline ({@code top}) to its height ({@code bottom}). */
    private static RectF box(TextPosition position, float pageTop) {
        // PDFBox measures down from the top of the page to the baseline.
        float baseline = pageTop - position.getYDirAdj();
        return new RectF(position.getXDirAdj(), baseline, position.getXDirAdj() + position.getWidthDirAdj(), baseline + position.getHeightDir());
    }
}
