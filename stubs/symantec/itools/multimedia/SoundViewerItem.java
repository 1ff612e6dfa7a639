// Stand-in for Symantec Visual Cafe symantec.itools.multimedia.SoundViewerItem: one sound clip of a SoundPlayer, its bytes and its length in milliseconds
package symantec.itools.multimedia;

class SoundViewerItem {
	byte[] data;
	int length;

	SoundViewerItem(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}
}
