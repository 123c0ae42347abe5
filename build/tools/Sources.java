import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Mirrors the source tree into the build's copy, less the files named in the pending list (paths from the
 * project's root, one a line, '#' starts a comment) and less the committed R.java, which aapt2 makes anew
 * with the same ids. Unchanged files keep their time stamps. With KAPT_DIR, also mirrors the same set into it
 * less the committed Hilt/Dagger output (a top-level @DaggerGenerated, @GeneratedEntryPoint,
 * @OriginatingElement or @ComponentTreeDeps, or *_HiltComponents.java), for kapt to generate the rest.
 * Usage: java Sources.java SRC_DIR PENDING_LIST OUT_DIR [KAPT_DIR]
 */
public class Sources {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]).toAbsolutePath().normalize();
        Path root = src.getParent().getParent().getParent();
        Set<Path> pending = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) pending.add(root.resolve(line).normalize());
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        files.removeIf(f -> { String name = f.getFileName().toString();
            return pending.contains(f) || !(name.endsWith(".kt") || name.endsWith(".java"))
                || name.equals("R.java") && f.getParent().endsWith("com/dalteza/fusionapplication"); });
        mirror(src, files, Paths.get(args[2]));
        if (args.length < 4) return;
        Pattern generated = Pattern.compile("(?m)^@(DaggerGenerated|GeneratedEntryPoint|OriginatingElement|ComponentTreeDeps)\\b");
        files.removeIf(f -> f.toString().endsWith("_HiltComponents.java") || f.toString().endsWith(".java")
                && generated.matcher(read(f)).find());
        mirror(src, files, Paths.get(args[3]));
    }

    static String read(Path f) {
        try { return Files.readString(f); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    static void mirror(Path src, List<Path> files, Path out) throws IOException {
        Set<Path> keep = new HashSet<>();
        for (Path f : files) {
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
