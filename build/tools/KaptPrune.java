import java.io.IOException;
import java.nio.file.*;
import java.util.stream.*;

/**
 * Deletes from kapt's output each file whose class the build's source copy already holds: the committed
 * Hilt/Dagger output is what compiles, kapt's only fills in what the tree lacks (Hilt_X bases, aggregated
 * deps and roots, the Dagger component), so each class compiles once.
 * Usage: java KaptPrune.java KAPT_OUT SRC_COPY
 */
public class KaptPrune {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]), src = Paths.get(args[1]);
        if (!Files.exists(out)) return;
        try (Stream<Path> s = Files.walk(out)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (Files.exists(src.resolve(out.relativize(f)))) Files.delete(f);
        }
    }
}
