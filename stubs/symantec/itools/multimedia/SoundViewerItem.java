// Stand-in for Symantec Visual Cafe symantec.itools.multimedia.SoundViewerItem (compile-only: only what the bundled SoundPlayer calls)
package symantec.itools.multimedia;

class SoundViewerItem {
	SoundViewerItem(byte[] data, int length) {}
}
