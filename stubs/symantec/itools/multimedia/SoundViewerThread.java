// Stand-in for Symantec Visual Cafe symantec.itools.multimedia.SoundViewerThread (compile-only: only what the bundled SoundPlayer calls; no class of the program creates a SoundPlayer)
package symantec.itools.multimedia;

import java.util.Vector;

class SoundViewerThread extends Thread {
	SoundViewerThread(Vector clips, boolean sync, int repeat) {}
	void doStop() {}
	void doSync(boolean b) {}
}
