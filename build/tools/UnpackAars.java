/*
 * Runs only when the sorted list of .aar names differs from the one in the stamp file. For each
 * AAR in name order, it extracts jar entries into the shared classes folder and copies res/, the
 * manifest and R.txt into a folder named after the AAR. It then writes package.txt, without which
 * Resources.java ignores that folder. The stamp is written last, so a run that throws leaves the
 * next run to unpack again.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Unpacks AARs for a plain JVM build: each AAR's classes.jar and libs/*.jar into one classes folder
 * (META-INF/*.kotlin_module kept), and its res/ and manifest into resDir/NAME, with NAME/package.txt
 * holding the library's package (for its R class).
 * Usage: java UnpackAars.java AAR_DIR CLASSES_DIR RES_DIR
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), res = Paths.get(args[2]);
        Path stamp = classes.resolve("META-INF/aars.stamp");
        List<Path> list = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(list::add); }
        Collections.sort(list);
        // Each name is followed by a newline ("a.aar\nb.aar\n"); only names are compared, so a
        // replaced AAR with the same name is not unpacked again.
        String names = list.stream().map(p -> p.getFileName().toString()).reduce("", (a, b) -> a + b + "\n");
        if (Files.exists(stamp) && Files.readString(stamp).equals(names)) return;
        Files.createDirectories(classes);
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path resOut = res.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // All jars share one folder and entries overwrite by path, so a class
                        // found in two AARs ends up as the copy from the later one.
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        Path out = resOut.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            Path manifest = resOut.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
                // Only the first package attribute is used; with none, no package.txt is written.
                if (m.find()) Files.writeString(resOut.resolve("package.txt"), m.group(1));
            }
        }
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, names);
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class")) continue;
            // Drops module-info and all META-INF entries except Kotlin module files and service
            // registrations.
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
