// Stand-in for the back end of 001_com (its HTTP API and pomelo chat servers), run on localhost.
package stubs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The folder of data files: a file in the given folder first, else the same name under the
 * class path's backend/ (src/main/resources/backend).
 */
final class DataFiles {

    private final Path folder;

    DataFiles(Path folder) {
        this.folder = folder;
    }

    /**
     * @param name relative name such as "angler/v3/getConfigValue.json"
     * @return the file's text, or null when there is none
     */
    String read(String name) throws IOException {
        if (name.contains("..")) {
            return null;
        }
        if (folder != null) {
            Path file = folder.resolve(name);
            if (Files.isRegularFile(file)) {
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
        }
        try (InputStream in = DataFiles.class.getResourceAsStream("/backend/" + name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
