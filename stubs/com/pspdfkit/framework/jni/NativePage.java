// Stand-in for the PDF SDK's native page (not in the first commit): PDFBox renders the page and reads its boxes and text.
package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.LruCache;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

public final class NativePage {
    private final NativeDocument owner;
    private final int pageIndex;
    private NativeTextParser textParser;

    NativePage(NativeDocument owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    private PDPage page() {
        return owner.document.getPage(pageIndex);
    }

    /** The page's width and height in points, as it is shown (rotation applied). */
    public float[] getSize() {
        synchronized (owner.document) {
            PDRectangle box = page().getCropBox();
            boolean turned = page().getRotation() % 180 != 0;
            return turned ? new float[]{box.getHeight(), box.getWidth()} : new float[]{box.getWidth(), box.getHeight()};
        }
    }

    /** The box in PDF coordinates (top above bottom), or null when the file does not set it. */
    public RectF getBox(NativePDFBox box) {
        synchronized (owner.document) {
            PDPage page = page();
            if (box == NativePDFBox.CROP_BOX && !page.getCOSObject().containsKey(COSName.CROP_BOX)) {
                return null;
            }
            PDRectangle rect = box == NativePDFBox.CROP_BOX ? page.getCropBox() : page.getMediaBox();
            return new RectF(rect.getLowerLeftX(), rect.getUpperRightY(), rect.getUpperRightX(), rect.getLowerLeftY());
        }
    }

    public synchronized NativeTextParser getTextParser() {
        if (textParser == null) {
            textParser = new NativeTextParser(owner.document, pageIndex);
        }
        return textParser;
    }

    /**
     * Draws the page, scaled to fullWidth x fullHeight pixels, into the bitmap; the bitmap's top
     * left corner shows the page pixel at (x, y).
     */
    public void renderPage(Bitmap bitmap, int x, int y, int fullWidth, int fullHeight, NativePageRenderingConfig config) {
        BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // PDFBox clears the page to the background colour before drawing it.
        graphics.setBackground(new java.awt.Color(config.backgroundColor, true));
        graphics.clearRect(0, 0, image.getWidth(), image.getHeight());
        graphics.translate(-x, -y);
        float[] size = getSize();
        graphics.scale(fullWidth / size[0], fullHeight / size[1]);
        synchronized (owner.document) {
            try {
                owner.renderer.renderPageToGraphics(pageIndex, graphics, 1f);
            } catch (IOException e) {
                throw new IllegalStateException("Page " + pageIndex + " could not be rendered.", e);
            } finally {
                graphics.dispose();
            }
        }
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            if (config.grayscale) {
                int grey = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                pixel = Color.argb(Color.alpha(pixel), grey, grey, grey);
            }
            pixels[i] = config.invertColors ? pixel ^ 0x00FFFFFF : pixel;
        }
        bitmap.setPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    }

    /** Like renderPage for the whole bitmap, reusing a render of the same size kept under the key. */
    public void renderPageWithCache(Bitmap bitmap, LruCache<String, Bitmap> cache, String key, NativePageRenderingConfig config) {
        Bitmap cached = cache.get(key);
        if (cached == null || cached.getWidth() != bitmap.getWidth() || cached.getHeight() != bitmap.getHeight()) {
            renderPage(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), config);
            cache.put(key, bitmap.copy(Bitmap.Config.ARGB_8888, false));
        } else {
            new Canvas(bitmap).drawBitmap(cached, 0, 0, null);
        }
    }
}
