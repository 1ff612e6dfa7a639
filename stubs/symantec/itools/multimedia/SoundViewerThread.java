// Stand-in for Symantec Visual Cafe symantec.itools.multimedia.SoundViewerThread: plays a SoundPlayer's clips one after another, or all at once in sync mode, repeat times (-1 for ever)
package symantec.itools.multimedia;

import java.io.ByteArrayInputStream;
import java.util.Vector;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

class SoundViewerThread extends Thread {
	Vector clips;
	boolean sync, stopped;
	int repeat;

	SoundViewerThread(Vector clips, boolean sync, int repeat) {
		this.clips = clips;
		this.sync = sync;
		this.repeat = repeat;
	}

	void doStop() {
		stopped = true;
		interrupt();
	}

	void doSync(boolean b) {
		sync = b;
	}

	public void run() {
		for (int n = 0; !stopped && (repeat < 0 || n < repeat); n++) {
			int wait = 0;
			for (int i = 0; i < clips.size() && !stopped; i++) {
				SoundViewerItem item = (SoundViewerItem)clips.elementAt(i);
				play(item.data);
				if (sync)
					wait = Math.max(wait, item.length);
				else
					pause(item.length);
			}
			pause(wait);
		}
	}

	void pause(int ms) {
		try {
			sleep(ms);
		} catch (InterruptedException e) {}
	}

	void play(byte[] data) {
		try {
			final Clip c = AudioSystem.getClip();
			c.addLineListener(new LineListener() {
				public void update(LineEvent e) {
					if (e.getType() == LineEvent.Type.STOP)
						c.close();
				}
			});
			c.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
			c.start();
		} catch (Exception e) {}
	}
}
