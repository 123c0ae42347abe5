/*
 * Reads the committed R.java into a pins map keyed "type/name". It then compiles each unpacked
 * library's res (through mendCopy) and the app's res with aapt2, writes the pins as a stable-ids
 * file, and links everything into resources.ap_. Next it compares the linked R.txt with the pins
 * and exits with status 1 if any pin moved. Only after that does it write one R.java per remaining
 * library from the same linked symbols, and then the Robolectric config, so the order of the steps
 * matters.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Links the app's resources with Debian's aapt2, together with the libraries' resources, into the
 * resource apk that Robolectric loads, and writes the R classes:
 * - the app's R (and com.dallanex.kastlesdk.R, com.selbevia.origo.R, which share its resources), with
 *   every id of the committed R.java pinned through --stable-ids; the step fails when one moves;
 * - each library's R with the names of its own R.txt, as a library build would;
 * - com/android/tools/test_config.properties for Robolectric.
 * Usage: java Resources.java ROOT AAR_RES_DIR FRAMEWORK_RES_APK TARGET_DIR
 */
public class Resources {
    static final String PKG = "com.dalteza.fusionapplication";
    /**
     * These packages get a copy of the app's R through --extra-packages, so their own R.txt is
     * skipped when library R classes are written.
     */
    static final String[] SHARED_R = {"com.dallanex.kastlesdk", "com.selbevia.origo"};
    static final String AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2";

    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args[0]).toAbsolutePath().normalize(), aarRes = Paths.get(args[1]);
        String framework = args[2];
        Path target = Paths.get(args[3]), work = target.resolve("res-work"), gen = target.resolve("generated-sources/r");
        Path res = root.resolve("src/main/res"), manifest = root.resolve("src/main/AndroidManifest.xml");
        Files.createDirectories(work);
        // The generated R folder is emptied on each run, so R classes of libraries that are no
        // longer present do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);

        // The pins: every int field of the committed R.
        Map<String, Long> pins = new LinkedHashMap<>();
        // Holds the nested class seen last, and each matching field line is keyed by it: "int
        // title = 0x7f120005" inside class string becomes the pin "string/title". Array fields
        // such as int[] never match, because the pattern needs a space after int.
        String type = null;
        for (String line : Files.readAllLines(root.resolve("src/main/java/" + PKG.replace('.', '/') + "/R.java"))) {
            Matcher c = Pattern.compile("class (\\w+) \\{").matcher(line);
            Matcher f = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)").matcher(line);
            if (c.find()) type = c.group(1);
            else if (f.find()) pins.put(type + "/" + f.group(1), Long.decode(f.group(2)));
        }

        // Libraries: a mended copy of each res folder, compiled once.
        List<Path> flats = new ArrayList<>();
        List<Path> styleDirs = new ArrayList<>();
        // Keyed by package and sorted; if two folders declare the same package, the R.txt of the
        // later folder in sorted order wins.
        Map<String, Path> libraries = new TreeMap<>();
        try (Stream<Path> s = Files.list(aarRes)) {
            for (Path lib : s.sorted().collect(Collectors.toList())) {
                Path pkg = lib.resolve("package.txt");
                // Folders without package.txt (no package attribute found when unpacking) are
                // skipped entirely.
                if (!Files.exists(pkg)) continue;
                if (Files.exists(lib.resolve("R.txt"))) libraries.put(Files.readString(pkg).trim(), lib.resolve("R.txt"));
                if (!Files.isDirectory(lib.resolve("res"))) continue;
                styleDirs.add(lib.resolve("res"));
                // The compiled zip is cached in res-work and reused whenever it exists, so changed
                // library resources are picked up only after that zip is deleted.
                Path flat = work.resolve(lib.getFileName() + ".zip");
                if (!Files.exists(flat)) {
                    Path copy = work.resolve("mended/" + lib.getFileName());
                    deleteTree(copy);
                    mendCopy(lib.resolve("res"), copy);
                    run(AAPT2, "compile", "--dir", copy.toString(), "-o", flat.toString());
                }
                flats.add(flat);
            }
        }
        Path appFlat = work.resolve("app.zip");
        // The app's resources are compiled on every run; the old zip is deleted first, so a
        // project without src/main/res links no stale app resources.
        Files.deleteIfExists(appFlat);
        if (Files.isDirectory(res)) run(AAPT2, "compile", "--dir", res.toString(), "-o", appFlat.toString());

        // Stable ids: R field names with '_' where a style name has '.'.
        Map<String, String> styleNames = new HashMap<>();
        // The app's res is added only after the library loop, so it joins the style lookup but is
        // never mended.
        styleDirs.add(res);
        for (Path dir : styleDirs) if (Files.isDirectory(dir)) try (Stream<Path> s = Files.walk(dir)) {
            for (Path x : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // Maps the R field form to the XML name, e.g. Theme_App to Theme.App; when two
                // style names share a field form, the last one read wins.
                Matcher m = Pattern.compile("<style\\s+name=\"([^\"]+)\"").matcher(Files.readString(x));
                while (m.find()) styleNames.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        StringBuilder ids = new StringBuilder();
        for (Map.Entry<String, Long> p : pins.entrySet()) {
            String[] tn = p.getKey().split("/");
            // Styleable keys are not written to the stable-ids file, though they are still
            // compared below if pinned.
            if (tn[0].equals("styleable")) continue;
            String name = tn[0].equals("style") ? styleNames.getOrDefault(tn[1], tn[1]) : tn[1];
            // Produces lines such as "<package>:string/title = 0x7f120005".
            ids.append(PKG).append(':').append(tn[0]).append('/').append(name)
               .append(" = 0x").append(Long.toHexString(p.getValue())).append('\n');
        }
        Files.writeString(work.resolve("stable-ids.txt"), ids);

        // Library zips go first and the app's zip last as -R overlays, so with --auto-add-overlay
        // the app's definitions override library ones and new names are accepted.
        // --output-text-symbols writes the R.txt read below.
        List<String> link = new ArrayList<>(List.of(AAPT2, "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", framework, "--manifest", manifest.toString(), "--java", gen.toString(),
                "--stable-ids", work.resolve("stable-ids.txt").toString(), "--auto-add-overlay",
                "--output-text-symbols", work.resolve("R.txt").toString(),
                "--extra-packages", String.join(":", SHARED_R), "--min-sdk-version", "21", "--no-version-vectors"));
        for (Path f : flats) { link.add("-R"); link.add(f.toString()); }
        if (Files.exists(appFlat)) { link.add("-R"); link.add(appFlat.toString()); }
        run(link.toArray(new String[0]));

        // Every pin must hold.
        Map<String, String> symbols = new LinkedHashMap<>();
        // A line such as "int string title 0x7f120005" is split into four; the key is
        // "string/title", and the whole line is kept so its Java type and value can be reused.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            symbols.put(p[1] + "/" + p[2], line);
        }
        List<String> moved = new ArrayList<>();
        int missing = 0;
        for (Map.Entry<String, Long> p : pins.entrySet()) {
            String line = symbols.get(p.getKey());
            // A pin absent from the linked resources only counts as missing; it does not fail the
            // build.
            if (line == null) { missing++; continue; }
            long value = Long.decode(line.split(" ", 4)[3].trim());
            if (value != p.getValue()) moved.add(p.getKey() + " is 0x" + Long.toHexString(value) + ", pinned 0x" + Long.toHexString(p.getValue()));
        }
        System.out.println("[resources] " + (pins.size() - missing) + " of " + pins.size() + " pinned ids defined in res; " + moved.size() + " moved");
        if (!moved.isEmpty()) {
            System.err.println("Pinned resource ids moved:\n  " + String.join("\n  ", moved));
            System.exit(1);
        }

        // Libraries' R classes, with their own names and the linked values.
        int unlinked = 0;
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            // The app and the shared packages already get their R from --java and
            // --extra-packages.
            if (lib.getKey().equals(PKG) || Arrays.asList(SHARED_R).contains(lib.getKey())) continue;
            Map<String, List<String>> byType = new TreeMap<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String linked = symbols.get(p[1] + "/" + p[2]);
                // Falls back to the name with "_android_" collapsed, so MyView_android_text is
                // looked up as MyView_text.
                if (linked == null) linked = symbols.get(p[1] + "/" + p[2].replace("_android_", "_"));
                if (linked == null) { unlinked++; continue; }
                String[] l = linked.split(" ", 4);
                // Uses the linked Java type and value; an int[] value is stripped of its braces
                // and rewrapped, giving "{ 0x1, 0x2 }".
                String value = l[0].equals("int[]") ? "{ " + l[3].replaceAll("[{}]", "").trim() + " }" : l[3];
                byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add("    public static " + l[0] + " " + p[2] + " = " + value + ";");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n");
                t.getValue().forEach(l -> java.append("  ").append(l).append('\n'));
                java.append("  }\n");
            }
            java.append("}\n");
            Path out = gen.resolve(lib.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java);
        }

        System.out.println("[resources] " + unlinked + " names of the libraries' R.txt left out (their res is not linked)");
        Path config = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + target.resolve("resources.ap_") + "\nandroid_custom_package=" + PKG + "\n");
    }

    /** Copies a library's res folder, leaving out what this framework-res (API 29) cannot link. */
    static void mendCopy(Path from, Path to) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // Macro definitions from all XML files are gathered before any file is copied, so a
        // reference resolves wherever its macro is defined.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        {
            for (Path f : files) {
                String dir = f.getParent().getFileName().toString();
                Matcher v = Pattern.compile("-v(\\d+)").matcher(dir);
                // Skips folders qualified above v29, such as values-v31 (values-v21 is copied),
                // and all navigation folders.
                if (v.find() && Integer.parseInt(v.group(1)) > 29 || dir.startsWith("navigation")) continue;
                Path out = to.resolve(from.relativize(f));
                Files.createDirectories(out.getParent());
                if (f.toString().endsWith(".xml")) {
                    String x = Files.readString(f);
                    x = macro.matcher(x).replaceAll("");
                    // Definitions are removed, then up to three passes replace references, so a
                    // macro naming another macro resolves up to three levels; an unknown name
                    // stays as written.
                    for (int i = 0; i < 3 && x.contains("@macro/"); i++) {
                        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
                        // quoteReplacement keeps any $ or backslash in a macro value literal.
                        x = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
                    }
                    x = x.replaceAll("\\s*android:lStar=\"[^\"]*\"", "").replaceAll("<attr name=\"android:lStar\"\\s*/>", "")
                         .replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
                    Files.writeString(out, x);
                } else {
                    Files.copy(f, out);
                }
            }
        }
    }

    static void run(String... cmd) throws Exception {
        // The child shares this process's console output; a non-zero exit prints the command with
        // its run of -R arguments shortened, then exits with status 1.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            System.err.println("failed: " + String.join(" ", cmd).replaceAll("(-R \\S+ )+", "-R ... "));
            System.exit(1);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before its folder, so folders are empty when deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
