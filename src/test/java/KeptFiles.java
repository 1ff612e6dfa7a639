import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

// Keeps the contents of install files a test lets the program write (cedcocal.ini, user.cuf) and puts them back.
class KeptFiles {
	Map<Path, byte[]> kept = new HashMap<>();

	KeptFiles(String... names) {
		try {
			for (String n : names) {
				Path p = Paths.get(n);
				// Null marks a file that did not exist; restore then deletes it.
				kept.put(p, Files.exists(p) ? Files.readAllBytes(p) : null);
			}
		} catch (IOException e) {
			// Wrapped unchecked so the constructor can run in a static field initializer.
			throw new RuntimeException(e);
		}
	}

	void restore() {
		try {
			// Each file is restored on its own, so the unordered HashMap does no harm.
			for (Map.Entry<Path, byte[]> e : kept.entrySet())
				if (e.getValue() == null) Files.deleteIfExists(e.getKey());
				else Files.write(e.getKey(), e.getValue());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
