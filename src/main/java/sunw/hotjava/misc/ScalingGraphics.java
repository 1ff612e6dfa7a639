/*
 * Wraps another Graphics and forwards each call, multiplying every coordinate and size it is given
 * by scaleFactor and dividing values read back from the target, such as clip bounds, so callers
 * keep working in their own units. Rounding goes through scale, which adds 0.5 before truncating.
 * Fonts can optionally be scaled too: the caller's font is remembered unscaled while the target
 * gets a resized copy from a cache, and font metrics are wrapped so measurements come back
 * unscaled. Angles, colors, image source rectangles and text offsets pass through unchanged.
 */
package sunw.hotjava.misc;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.util.Hashtable;

/**
 * Provides a ScalingGraphics which can wrap an existing Graphics, 
 * scaling all coordinates by a specified "scaleFactor" (where 1.0
 * means no scaling).
 * <P>
 * When "tryToScaleFonts" is set to true, fonts set on this Graphics
 * are passed to the target Graphics with a point size multiplied by
 * the scaleFactor.
 */
public class ScalingGraphics extends Graphics {
    /**
     * Multiplier from caller units to target units; 2.0 doubles every drawn size and 0.5 halves
     * it.
     */
    private double scaleFactor;
    private Graphics target;
    private boolean tryToScaleFonts = false;
    /**
     * Font exactly as last given to setFont, before any scaling; getFont returns it while font
     * scaling is on.
     */
    private Font lastFontSet;
    /**
     * Cache from an unscaled font to its scaled copy; it exists only while tryToScaleFonts is
     * true, and scaleFont reads it.
     */
    private Hashtable scaledFonts;

    public ScalingGraphics(Graphics target, double scaleFactor) {
        this.target = target;
        this.scaleFactor = scaleFactor;
    }

    public synchronized void setTryToScaleFonts(boolean tryToScaleFonts) {
        if (this.tryToScaleFonts == tryToScaleFonts)
            return;
        if (tryToScaleFonts) {
            // The cache is created before setFont runs, because setFont calls scaleFont, which
            // reads it; the target's current font becomes the unscaled base and is replaced by its
            // scaled copy.
            scaledFonts = new Hashtable();
            this.tryToScaleFonts = tryToScaleFonts;
            setFont(target.getFont());
        } else {
            // The flag is cleared before setFont so that setFont forwards the font as given and
            // does not reach scaleFont after the cache is dropped.
            this.tryToScaleFonts = tryToScaleFonts;
            scaledFonts = null;
            setFont(getFont());
        }
    }

    public boolean getTryToScaleFonts() {
        return tryToScaleFonts;
    }

    public Graphics create() {
        ScalingGraphics copy = new ScalingGraphics(target.create(), scaleFactor);
        if (tryToScaleFonts)
            copy.setTryToScaleFonts(true);
        return copy;
    }

    /**
     * The offset is scaled like any coordinate so later scaled drawing lands where the caller
     * expects.
     */
    public void translate(int x, int y) {
        target.translate(scale(x), scale(y));
    }

    public Color getColor() {
        return target.getColor();
    }

    public void setColor(Color c) {
        target.setColor(c);
    }

    public void setPaintMode() {
        target.setPaintMode();
    }

    public void setXORMode(Color c1) {
        target.setXORMode(c1);
    }

    public Font getFont() {
        if (tryToScaleFonts && lastFontSet != null)
            return lastFontSet;
        else
            return target.getFont();
    }

    public void setFont(Font font) {
        lastFontSet = font;
        if (tryToScaleFonts) {
            target.setFont(scaleFont(font));
        } else
            target.setFont(font);
    }

    public FontMetrics getFontMetrics(Font font) {
        if (tryToScaleFonts) {
            font = scaleFont(font);
        }
        // The target measures with the scaled font, and the inverse factor is handed to
        // ScalingFontMetrics so results can come back in caller units.
        return new ScalingFontMetrics(target.getFontMetrics(font), 1.0 / scaleFactor);
    }

    private Font scaleFont(Font font) {
        if (font == null) {
            return font;
        }
        Font ret = (Font) scaledFonts.get(font);
        if (ret != null)
            return ret;
        // The size is truncated and held at least 1: size 12 at factor 0.5 gives 6, while size 1
        // at 0.5 gives 0, raised to 1.
        int scaledSize = (int) (font.getSize() * scaleFactor);
        if (scaledSize < 1) {
            scaledSize = 1;
        }
        ret = new Font(font.getName(), font.getStyle(), scaledSize);
        // Keyed by the unscaled font, so setting the same font again reuses the same scaled copy.
        scaledFonts.put(font, ret);
        return ret;
    }

    public Rectangle getClipBounds() {
        Rectangle r = target.getClipBounds();
        if (r == null)
            return null;
        // Mapping back divides by the factor with the same add-0.5 rounding: target x of 5 at
        // factor 2 gives 2.5 + 0.5 = 3.
        Rectangle ret = new Rectangle((int) (0.5 + (r.x / scaleFactor)),
                                     (int) (0.5 + (r.y / scaleFactor)),
                                     (int) (0.5 + (r.width / scaleFactor)),
                                     (int) (0.5 + (r.height / scaleFactor))
                );
        return ret;
    }

    public void clipRect(int x, int y, int width, int height) {
        target.clipRect(scale(x), scale(y), scale(width), scale(height));
    }

    public void setClip(int x, int y, int width, int height) {
        target.setClip(scale(x), scale(y), scale(width), scale(height));
    }

    public Shape getClip() {
        // Clip shapes cross the boundary wrapped in ScalingShape, with the inverse factor when
        // read and the factor when set. ScalingShape keeps only the bounding rectangle, so a
        // non-rectangular clip is treated as its bounds.
        return (target.getClip() == null) ? null : new ScalingShape(target.getClip(), 1.0 / scaleFactor);
    }

    public void setClip(Shape shape) {
        target.setClip((shape == null) ? null : new ScalingShape(shape, scaleFactor));
    }

    public void copyArea(int x, int y, int width, int height,
                         int dx, int dy) {
        target.copyArea(scale(x), scale(y), scale(width), scale(height),
                        scale(dx), scale(dy));
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        target.drawLine(scale(x1), scale(y1), scale(x2), scale(y2));
    }

    public void drawTextUnderline(int x1, int y1, int x2, int y2) {
        // The 1 is added after scaling, so the underline sits one target pixel below the scaled
        // line at any factor.
        target.drawLine(scale(x1), scale(y1) + 1, scale(x2), scale(y2) + 1);
    }

    public void fillRect(int x, int y, int width, int height) {
        target.fillRect(scale(x), scale(y), scale(width), scale(height));
    }

    public void drawRect(int x, int y, int width, int height) {
        target.drawRect(scale(x), scale(y), scale(width), scale(height));
    }

    public void clearRect(int x, int y, int width, int height) {
        target.clearRect(scale(x), scale(y), scale(width), scale(height));
    }

    public void drawRoundRect(int x, int y, int width, int height,
                              int arcWidth, int arcHeight) {
        target.drawRoundRect(scale(x), scale(y), scale(width), scale(height),
                             scale(arcWidth), scale(arcHeight));
    }

    public void fillRoundRect(int x, int y, int width, int height,
                              int arcWidth, int arcHeight) {
        target.fillRoundRect(scale(x), scale(y), scale(width), scale(height),
                             scale(arcWidth), scale(arcHeight));
    }

    public void draw3DRect(int x, int y, int width, int height,
                           boolean raised) {
        target.draw3DRect(scale(x), scale(y), scale(width), scale(height),
                          raised);
    }

    public void fill3DRect(int x, int y, int width, int height, boolean raised) {
        target.fill3DRect(scale(x), scale(y), scale(width), scale(height),
                          raised);
    }

    public void drawOval(int x, int y, int width, int height) {
        target.drawOval(scale(x), scale(y), scale(width), scale(height));
    }

    public void fillOval(int x, int y, int width, int height) {
        target.fillOval(scale(x), scale(y), scale(width), scale(height));
    }

    public void drawArc(int x, int y, int width, int height,
                        int startAngle, int arcAngle) {
        // Angles are in degrees and uniform scaling does not change them, so only the bounding box
        // is scaled.
        target.drawArc(scale(x), scale(y), scale(width), scale(height),
                       startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height,
                        int startAngle, int arcAngle) {
        target.fillArc(scale(x), scale(y), scale(width), scale(height),
                       startAngle, arcAngle);
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // scaleArray builds new arrays, leaving the caller's untouched; nPoints is a count and is
        // passed unchanged.
        target.drawPolyline(scaleArray(xPoints), scaleArray(yPoints), nPoints);
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        target.drawPolygon(scaleArray(xPoints), scaleArray(yPoints), nPoints);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        target.fillPolygon(scaleArray(xPoints), scaleArray(yPoints), nPoints);
    }

    public void drawString(String str, int x, int y) {
        // Only the position is scaled; the glyph size comes from the target's font, which is
        // resized only while font scaling is on.
        target.drawString(str, scale(x), scale(y));
    }

    public void drawString(java.text.AttributedCharacterIterator iterator, int x, int y) {
        target.drawString(iterator, scale(x), scale(y));
    }

    public void drawChars(char[] chars, int offset, int length, int x, int y) {
        // offset and length index the array, not the drawing surface, so they are not scaled.
        target.drawChars(chars, offset, length, scale(x), scale(y));
    }

    public void drawBytes(byte[] bytes, int offset, int length, int x, int y) {
        target.drawBytes(bytes, offset, length, scale(x), scale(y));
    }

    public boolean drawImage(Image image, int x, int y,
                             ImageObserver observer) {
        // The image's own size is read so the sized drawImage can stretch it by the factor; -1 for
        // either side means the size is not known yet, and the call returns false without drawing.
        int width = image.getWidth(observer);
        int height = image.getHeight(observer);
        if (width != -1 && height != -1)
            return drawImage(image, x, y, width, height, observer);
        return false;
    }

    public boolean drawImage(Image image, int x, int y,
                             int width, int height, ImageObserver observer) {
        return target.drawImage(image, scale(x), scale(y), scale(width), scale(height),
                                 observer);
    }

    public boolean drawImage(Image image, int x, int y,
                             Color c, ImageObserver observer) {
        int width = image.getWidth(observer);
        int height = image.getHeight(observer);
        if (width != -1 && height != -1)
            return drawImage(image, x, y, width, height, c, observer);
        return false;
    }

    public boolean drawImage(Image image, int x, int y,
                             int width, int height,
                             Color c, ImageObserver observer) {
        return target.drawImage(image, scale(x), scale(y), scale(width), scale(height),
                                 c, observer);
    }

    public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2
                             , ImageObserver observer) {
        // Destination corners are scaled; source corners are pixels of the image and stay as
        // given.
        return target.drawImage(image, scale(dx1), scale(dy1), scale(dx2), scale(dy2),
                                 sx1, sy1, sx2, sy2,
                                 observer);
    }

    public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2,
                             Color c, ImageObserver observer) {
        return target.drawImage(image, scale(dx1), scale(dy1), scale(dx2), scale(dy2),
                                 sx1, sy1, sx2, sy2,
                                 c, observer);
    }

    public void dispose() {
        target.dispose();
    }

    /**
     * The empty body replaces Graphics.finalize, which calls dispose, so collecting this wrapper
     * leaves the target open; only dispose releases it.
     */
    public void finalize() {
    }

    public String toString() {
        return target.toString() + ", scale factor: " + scaleFactor;
    }

    private int scale(int which) {
        // Rounds half up for non-negative values: 3 at factor 1.5 gives 4.5 + 0.5 = 5, and 5 gives
        // 8.
        return (int) ((which * scaleFactor) + 0.5);
    }

    private int[] scaleArray(int[] which) {
        int[] ret = new int[which.length];
        for (int i = 0; i < which.length; i++) {
            ret[i] = scale(which[i]);
        }
        return ret;
    }
}
