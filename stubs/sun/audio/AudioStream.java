// Stand-in for the JDK 1.1 sun.audio.AudioStream: reads a whole sound file into memory
package sun.audio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioStream {
	byte[] data;

	public AudioStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; )
			out.write(buf, 0, n);
		data = out.toByteArray();
	}

	public int getLength() {
		return data.length;
	}

	public byte[] getData() {
		return data;
	}
}
