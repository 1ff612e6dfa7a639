// Stand-in for HotJava sunw.hotjava.misc.ScalingFontMetrics (compile-only: only what ScalingGraphics calls)
package sunw.hotjava.misc;

import java.awt.FontMetrics;

public class ScalingFontMetrics extends FontMetrics {
	public ScalingFontMetrics(FontMetrics target, double scaleFactor) { super(null); }
}
