/*
 * Decodes two small bitmap resources, a 24-bit one and an 8-bit palette one, through Win3BMPFile
 * and checks that both give the same six pixels; a file that is not a bitmap must throw
 * IOException.
 */
import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import org.junit.Test;

// Windows .bmp kit pictures (CedcoCalendar.getImage hands them to Win3BMPFile): rows bottom-up, padded, BGR or palette.
public class Win3BMPFileTest {
	/**
	 * The expected 3-by-2 picture, top row first: red, green, blue, then yellow, black, white.
	 */
	static final int[] RGB = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0x000000, 0xffffff};

	int[] pixels(String name) throws Exception {
		Image img = Win3BMPFile.getImage(getClass().getResource(name).getPath());
		int[] px = new int[6];
		PixelGrabber pg = new PixelGrabber(img, 0, 0, 3, 2, px, 0, 3);
		assertTrue(pg.grabPixels(5000));
		// Drops the alpha byte so that only the RGB values are compared.
		for (int i = 0; i < px.length; i++)
			px[i] &= 0xffffff;
		return px;
	}

	@Test
	public void trueColourAndPalettePicturesGiveTheirPixels() throws Exception {
		assertArrayEquals(RGB, pixels("/rgb24.bmp"));
		assertArrayEquals(RGB, pixels("/rgb8.bmp"));
	}

	@Test(expected = java.io.IOException.class)
	public void aFileThatIsNoBitmapIsRefused() throws Exception {
		Win3BMPFile.getImage("cedcocal.ini");
	}
}
