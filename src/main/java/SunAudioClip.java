import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * SunAudioClip plays a Sun .au (or any other javax.sound) file, given as a path
 * relative to the working directory. A missing file or a machine without a sound
 * device plays nothing; no error reaches the caller.
 */
class SunAudioClip {

	protected AudioFormat m_format;		// PCM format of m_data, null if unreadable
	protected byte[] m_data;			// decoded samples
	protected Clip m_clip;				// line while playing

	// Plays the file once in the background; returns at once.
	public static void playClip(String path)
	{
		// The clip lives only inside this thread, so nothing can stop it from outside; it plays
		// once to its end.
		PlayThread playThread = new PlayThread(path);
		// A daemon thread does not keep the JVM alive, so a decode or playback still running never
		// delays exit.
		playThread.setDaemon(true);
		playThread.start();
	}

	// Reads and decodes the file. It does not throw for a missing or bad file (the
	// clip would be left null in SecTimeWasteDlg and loop() would fail): it stays silent.
	public SunAudioClip(String path) throws IOException
	{
		AudioInputStream ais = null;
		try {
			ais = AudioSystem.getAudioInputStream(new File(path));
			AudioFormat f = ais.getFormat();
			// Clip.open takes PCM only, so any other encoding (such as the µ-law often found in
			// .au files) is first converted to signed PCM.
			if (f.getEncoding() != AudioFormat.Encoding.PCM_SIGNED
					&& f.getEncoding() != AudioFormat.Encoding.PCM_UNSIGNED)
				ais = AudioSystem.getAudioInputStream(AudioFormat.Encoding.PCM_SIGNED, ais);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = ais.read(buf)) > 0)
				bytes.write(buf, 0, n);
			m_data = bytes.toByteArray();
			// The format is read after any conversion, so it describes the bytes in m_data rather
			// than the file's own encoding.
			m_format = ais.getFormat();
		}
		catch (Exception e) {
			// With m_data null, start() returns at once and the clip stays silent.
			m_data = null;
		}
		finally {
			try {
				if (ais != null)
					ais.close();
			}
			catch (IOException e) { }
		}
	}

	public void play()
	{
		start(0);
	}

	public void loop()
	{
		start(Clip.LOOP_CONTINUOUSLY);
	}

	public synchronized void stop()
	{
		if (m_clip != null) {
			m_clip.stop();
			m_clip.close();
			m_clip = null;
		}
	}

	protected synchronized void start(int loopCount)
	{
		// Closing any earlier line first means a second play() or loop() replaces the sound
		// instead of leaving a second line open.
		stop();
		if (m_data == null || m_data.length == 0)
			return;
		try {
			m_clip = AudioSystem.getClip();
			// The listener is added before open so that a clip played to its end closes its own
			// line.
			m_clip.addLineListener(new SymLine());
			m_clip.open(m_format, m_data, 0, m_data.length);
			// A count of 0 plays the clip once; LOOP_CONTINUOUSLY repeats it until stop().
			m_clip.loop(loopCount);
		}
		catch (Exception e) {
			// no sound device: stay silent
			if (m_clip != null)
				m_clip.close();
			m_clip = null;
		}
	}

	// Frees the line when a clip has played to its end.
	class SymLine implements LineListener
	{
		public void update(LineEvent event)
		{
			// Only STOP is handled; a looping clip raises it only when stop() is called.
			if (event.getType() == LineEvent.Type.STOP)
				event.getLine().close();
		}
	}

	static class PlayThread extends Thread
	{
		String m_path;

		PlayThread(String path)
		{
			m_path = path;
		}

		public void run()
		{
			try {
				new SunAudioClip(m_path).play();
			}
			catch (IOException e) { }
		}
	}
}
