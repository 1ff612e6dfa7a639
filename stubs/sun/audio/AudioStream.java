// Stand-in for the JDK 1.1 sun.audio.AudioStream (compile-only: only what the bundled SoundPlayer calls)
package sun.audio;

import java.io.IOException;
import java.io.InputStream;

public class AudioStream {
	public AudioStream(InputStream in) throws IOException {}
	/**
	 * In this stub getLength always gives 0, while sun.audio.AudioStream gives the byte length of
	 * the sound data.
	 */
	public int getLength() { return 0; }
	public byte[] getData() { return null; }
}
