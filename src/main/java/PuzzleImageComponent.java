/*
 * Draws the image stretched to the component's size and overlays white lines marking the row and
 * column boundaries. setColRow changes the counts and repaints.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class PuzzleImageComponent extends Component {
  public Image image;
  private Dimension sizeDim = new Dimension();
  int rows, cols;
  public PuzzleImageComponent(Image image,int rows,int cols) {
    this.image = image;
    this.rows = rows;  this.cols = cols;
  }
  public void update(Graphics g) {
    // Paints directly without clearing first; the stretched image covers the whole area anyway.
    paint(g);
  }
  public void paint(Graphics g) {
    int width = getSize().width;
    int height = getSize().height;

    g.drawImage(image, 0, 0, width, height, this);

    g.setColor(Color.white);
    // Spacing uses integer division: a height of 140 with 6 rows gives a step of 23, with lines at
    // 0 through 115 and the leftover pixels in the bottom band.
    for (int i = 0; i < rows; i++) g.drawLine(0, (i * (height / rows)), width, (i * (height / rows)));
    for (int i = 0; i < cols; i++) g.drawLine((i * (width / cols)), 0, (i * (width / cols)), height);
  }
  public Image getImage() {  return image; }
  public int getWidth() { return sizeDim.width; }
  public int getHeight() {return sizeDim.height;  }
  public void setColRow(int c, int r) {
	  cols = c;
	  rows = r;
	  repaint();
  }
}
