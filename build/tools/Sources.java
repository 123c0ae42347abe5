import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Mirrors the source tree into the build's copy, less the files named in the pending list (paths from the
 * project's root, one a line, '#' starts a comment) and less the committed R.java, which aapt2 makes anew
 * with the same ids. Unchanged files keep their time stamps.
 * Usage: java Sources.java SRC_DIR PENDING_LIST OUT_DIR
 */
public class Sources {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]).toAbsolutePath().normalize(), out = Paths.get(args[2]);
        Path root = src.getParent().getParent().getParent();
        Set<Path> pending = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) pending.add(root.resolve(line).normalize());
        }
        Set<Path> keep = new HashSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            String name = f.getFileName().toString();
            if (pending.contains(f) || !(name.endsWith(".kt") || name.endsWith(".java"))) continue;
            if (name.equals("R.java") && f.getParent().endsWith("com/dalteza/fusionapplication")) continue;
            Path rel = src.relativize(f), to = out.resolve(rel);
            keep.add(rel);
            if (Files.exists(to) && Files.size(to) == Files.size(f)
                    && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(f))) continue;
            Files.createDirectories(to.getParent());
            Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!keep.contains(out.relativize(f))) Files.delete(f);
            }
        }
    }
}
