/*
 * Image filter that returns each pixel unchanged and may filter indexed color tables directly.
 */
import java.awt.image.RGBImageFilter;

class FilterCMRGB extends RGBImageFilter {

  public FilterCMRGB() {
    canFilterIndexColorModel = true;
  }

  public int filterRGB(int x, int y, int rgb) {
    return rgb;
  }
}
