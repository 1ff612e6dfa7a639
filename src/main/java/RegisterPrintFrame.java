/*
 * Prints a blank registration form. print asks the toolkit for a print job, draws on the page
 * graphics through printForm, ends the job and disposes the frame. When the user cancels, no job
 * is returned and the frame is disposed too. printForm keeps a running y in units of 9 points
 * (72/8). It draws a centred title, the product and date lines, then one row per FIELDS entry with
 * labels and underlines.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.text.DateFormat;
import java.util.Date;

/**
 * RegisterPrintFrame prints a registration form to be filled in by hand.
 * The frame is never shown; it only owns the print job.
 */
public class RegisterPrintFrame extends Frame
{
	// blanks to fill in by hand, one row each
	static final String[][] FIELDS = { {"Name"}, {"Address"}, {""},
		{"City", "State", "Zip"}, {"Phone"}, {"E-mail"} };

	public RegisterPrintFrame(String title)
	{
		super(title);
		setLayout(null);
		setVisible(false);
	}

	public void print()
	{
		PrintJob pjob = getToolkit().getPrintJob(this, getTitle(), null);
		if (pjob == null) {
			dispose();
			return;
		}
		Graphics pg = pjob.getGraphics();
		printForm(pg, pjob.getPageDimension());
		pg.dispose();
		pjob.end();
		dispose();
	}

	protected void printForm(Graphics pg, Dimension dim)
	{
		int unit = 72 / 8;
		int left = unit * 6;
		int right = dim.width - unit * 6;
		int y = unit * 6;
		Font titleFont = new Font("Serif", Font.BOLD, 18);
		Font textFont = new Font("SansSerif", Font.PLAIN, 11);

		// heading
		pg.setFont(titleFont);
		FontMetrics fm = pg.getFontMetrics();
		pg.drawString(getTitle(), (dim.width - fm.stringWidth(getTitle())) / 2, y + fm.getAscent());
		y += fm.getHeight() + unit * 2;
		pg.drawLine(left, y, right, y);
		y += unit * 3;
		pg.setFont(textFont);
		fm = pg.getFontMetrics();
		pg.drawString("Product:  Brightleaf Calendar", left, y);
		y += fm.getHeight() + unit;
		pg.drawString("Date:  " + DateFormat.getDateInstance(DateFormat.LONG).format(new Date()), left, y);
		y += unit * 5;
		pg.drawString("Please fill in this form in block letters and send it to us.", left, y);

		for (int r = 0; r < FIELDS.length; r++) {
			y += unit * 5;
			// The row width is split evenly among its fields. Every underline but the last stops
			// two units short of the next field, and the last one runs to the right margin. An
			// empty label, as in the second Address row, draws only the line.
			int w = (right - left) / FIELDS[r].length;
			for (int i = 0; i < FIELDS[r].length; i++) {
				int x = left + i * w;
				int end = (i < FIELDS[r].length - 1) ? x + w - unit * 2 : right;
				if (FIELDS[r][i].length() > 0) {
					pg.drawString(FIELDS[r][i] + ":", x, y);
					x += fm.stringWidth(FIELDS[r][i] + ":") + unit / 2;
				}
				pg.drawLine(x, y + 2, end, y + 2);
			}
		}
		y += unit * 8;
		pg.drawString("Thank you for registering.", left, y);
	}
}
