import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Win3BMPFile reads an uncompressed Windows 3.x .bmp picture
 * (1, 4 or 8 bit with a palette, RLE4/RLE8 packed, or 24 bit BGR)
 * into an Image.
 */
class Win3BMPFile {

	public static Image getImage(String path) throws IOException
	{
		SwappedDataInputStream in = new SwappedDataInputStream(
			new BufferedInputStream(new FileInputStream(path)));
		try {
			// BITMAPFILEHEADER
			if (in.read() != 'B' || in.read() != 'M')
				throw new IOException(path + ": not a BMP file");
			in.readInt();				// file size
			in.readInt();				// reserved
			int offBits = in.readInt();

			// BITMAPINFOHEADER
			int hdrSize = in.readInt();
			if (hdrSize < 40)
				throw new IOException(path + ": unsupported BMP header");
			int width = in.readInt();
			int height = in.readInt();
			in.readShort();				// planes
			int bitCount = in.readShort();
			int compression = in.readInt();
			in.readInt();				// image size
			in.readInt();				// x pixels per meter
			in.readInt();				// y pixels per meter
			int clrUsed = in.readInt();
			in.readInt();				// important colours
			skipTo(in, 14 + hdrSize);

			boolean topDown = height < 0;
			if (topDown)
				height = -height;
			boolean rle = (compression == 1 && bitCount == 8) || (compression == 2 && bitCount == 4);
			if ((compression != 0 && !rle) || width <= 0 || height <= 0
					|| (bitCount != 1 && bitCount != 4 && bitCount != 8 && bitCount != 24))
				throw new IOException(path + ": unsupported BMP format");

			// RGBQUAD palette
			int[] palette = null;
			if (bitCount <= 8) {
				int numColors = (clrUsed > 0) ? clrUsed : 1 << bitCount;
				palette = new int[256];
				byte[] quad = new byte[4];
				for (int i = 0; i < numColors; i++) {
					readFully(in, quad);
					if (i < 256)
						palette[i] = 0xff000000 | ((quad[2] & 0xff) << 16)
							| ((quad[1] & 0xff) << 8) | (quad[0] & 0xff);
				}
			}
			skipTo(in, offBits);

			// rows are stored bottom-up, each padded to 4 bytes
			byte[] indices = rle ? decodeRLE(in, width, height, bitCount == 4) : null;
			int rowBytes = ((width * bitCount + 31) / 32) * 4;
			byte[] row = new byte[rowBytes];
			int[] pixels = new int[width * height];
			for (int r = 0; r < height; r++) {
				if (!rle)
					readFully(in, row);
				int off = (topDown ? r : height - 1 - r) * width;
				for (int x = 0; x < width; x++) {
					int p;
					if (rle) {
						p = palette[indices[r * width + x] & 0xff];
					} else if (bitCount == 24) {
						p = 0xff000000 | ((row[x*3+2] & 0xff) << 16)
							| ((row[x*3+1] & 0xff) << 8) | (row[x*3] & 0xff);
					} else {
						int bitPos = x * bitCount;
						int shift = 8 - bitCount - (bitPos & 7);
						p = palette[((row[bitPos >> 3] & 0xff) >> shift) & ((1 << bitCount) - 1)];
					}
					pixels[off + x] = p;
				}
			}
			return Toolkit.getDefaultToolkit().createImage(
				new MemoryImageSource(width, height, pixels, 0, width));
		} finally {
			in.close();
		}
	}

	// Unpacks RLE8 or RLE4 data into one palette index per pixel, rows in file order.
	static byte[] decodeRLE(SwappedDataInputStream in, int width, int height, boolean rle4) throws IOException
	{
		byte[] out = new byte[width * height];
		int x = 0, y = 0;
		while (y < height) {
			int count = in.read();
			int value = in.read();
			if (value < 0)
				break;				// truncated: keep what we have
			if (count > 0) {			// a run of count pixels
				for (int i = 0; i < count; i++, x++)
					if (x < width)
						out[y * width + x] = (byte)(rle4 ? ((i & 1) == 0 ? value >> 4 : value & 0x0f) : value);
			} else if (value == 0) {		// end of line
				x = 0;
				y++;
			} else if (value == 1) {		// end of bitmap
				break;
			} else if (value == 2) {		// delta
				x += in.read();
				y += in.read();
			} else {				// value pixels stored as they are, padded to 2 bytes
				int n = rle4 ? (value + 1) / 2 : value;
				byte[] buf = new byte[(n + 1) & ~1];
				readFully(in, buf);
				for (int i = 0; i < value; i++, x++)
					if (x < width && y < height)
						out[y * width + x] = (byte)(rle4 ? ((i & 1) == 0 ? (buf[i/2] >> 4) & 0x0f : buf[i/2] & 0x0f) : buf[i]);
			}
		}
		return out;
	}

	static void readFully(SwappedDataInputStream in, byte[] buf) throws IOException
	{
		int n = 0;
		while (n < buf.length) {
			int rc = in.read(buf, n, buf.length - n);
			if (rc < 0)
				throw new IOException("BMP file is truncated");
			n += rc;
		}
	}

	static void skipTo(SwappedDataInputStream in, long pos) throws IOException
	{
		while (in.curPos() < pos) {
			if (in.skip(pos - in.curPos()) <= 0 && in.read() < 0)
				throw new IOException("BMP file is truncated");
		}
	}
}
