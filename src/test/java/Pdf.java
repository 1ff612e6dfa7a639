import java.awt.*;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;

// Printing under CI goes to the cups-pdf queue (see .ci/run), which writes ~/PDF/<job title>...pdf.
class Pdf {
	// Presses Print in Java's print dialog and returns the text of the PDF the job gives (pages end with '\f').
	static String print(String jobTitle) throws Exception {
		File dir = new File(System.getProperty("user.home"), "PDF");
		// Files present before Print are left out, so an older job with the same title is not
		// taken.
		List<String> before = dir.list() == null ? List.of() : Arrays.asList(dir.list());	// names carry the job id
		Ui.click(button(dialog(), "Print"));
		// File names are matched with the title's spaces as underscores.
		String prefix = jobTitle.replace(' ', '_');
		// Up to 300 polls of 100 ms, about 30 seconds.
		for (int i = 0; i < 300; i++) {
			File[] files = dir.listFiles();
			for (int f = 0; files != null && f < files.length; f++)
				if (files[f].getName().startsWith(prefix) && !before.contains(files[f].getName()) && complete(files[f])) {
					Process p = new ProcessBuilder("pdftotext", "-layout", files[f].getPath(), "-").start();
					String text = new String(p.getInputStream().readAllBytes());
					if (p.waitFor() == 0)
						return text;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no PDF for " + jobTitle);
	}

	// Ghostscript writes %%EOF last
	static boolean complete(File pdf) throws Exception {
		String end = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim();
		return end.endsWith("%%EOF");
	}

	static int pages(String text) {
		// Each page ends with '\f', so pages are the pieces less one; -1 keeps the trailing empty
		// piece. For example, "a\fb\f" gives 3 pieces, which is 2 pages.
		return text.split("\f", -1).length - 1;
	}

	// Java's cross-platform print dialog (sun.print.ServiceDialog)
	static Dialog dialog() {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getClass().getName().equals("sun.print.ServiceDialog"))
					return (Dialog) w;
			Ui.robot().delay(100);
		}
		throw new AssertionError("no print dialog");
	}

	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			// Nested containers are searched depth first, and the first match is returned.
			if (k instanceof Container && button((Container) k, text) != null)
				return button((Container) k, text);
		}
		return null;
	}
}
