/*
 * Starts Backend once for the class and publishes its URL in a system property. The single test
 * then follows the app's launcher intent through up to start.screens activities (default 4). Each
 * screen is built, settle waits for the intent it starts, and 2 s more of looper time and real
 * sleep pass before its visible text and a PNG of its window are written. Journey also uses settle
 * and collect. NewProcess.reset runs only after the class, which holds this one test.
 */
package com.dalteza.fusionapplication;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.utility.Utility;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "Start"): the backend stand-in on a free port of this machine, the app
 * pointed at it by the system property fusion.baseUrl (AppConsts), then the manifest's Application and
 * launcher in Robolectric, following each screen the app starts. Each screen leaves
 * target/start/screen-N.png and screen-N.txt (its visible text, and an open dialog's). -Dstart.user=TOKEN starts
 * as that seed user, registered earlier on this phone. Not a test: run by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Static so that the class-level setup and teardown share it.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start(0);
        // Set in @BeforeClass, so it is in place before Robolectric creates the Application for
        // the test.
        System.setProperty("fusion.baseUrl", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // reset runs before the backend stops, the same order as in WithBackend.
        NewProcess.reset();
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        // start.out overrides the output directory; mkdirs leaves an existing one as it is.
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        // The key store and providers are in place before any activity is built.
        NewProcess.start();
        Application app = RuntimeEnvironment.getApplication();
        // The user allowed notifications and location when the app asked.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The empty default means a phone with no stored user.
        String token = System.getProperty("start.user", "");
        if (!token.isEmpty()) {
            // A phone where this seed user registered earlier: the app's stored user.
            UserModel user = new UserModel();
            user.authToken = token;
            // seedEmail throws when the token is not in the seed, ending the run before any
            // screen.
            user.emailAddress = seedEmail(token);
            Utility.getCbreConfig(app).saveUserDetails(user);
        }
        String pkg = app.getPackageName();
        // null when the package has no launcher activity, and then the loop runs zero times.
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // Stops after start.screens screens, or when a screen started nothing within settle's
        // wait; for example, -Dstart.screens=2 captures two screens. n numbers the output files.
        for (int n = 1; next != null && n <= Integer.getInteger("start.screens", 4); n++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Earlier activities are left running, not finished.
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // The next intent is taken before the capture, so the capture shows the screen as it
            // stood after it started the next one.
            next = settle(activity);
            // 20 rounds of 100 ms looper time and 100 ms real sleep, giving 2 s of each.
            for (int i = 0; i < 20; i++) { // the screen goes on loading while the next one starts
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder text = new StringBuilder(cls.getName()).append('\n');
            collect(root, text);
            // Only the latest dialog is checked; an older one still showing is not captured.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), text.append("[dialog]\n"));
            Files.write(new File(out, "screen-" + n + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
            // With the qualifiers' 360×640 dp at xhdpi (2 px per dp), the laid-out decor view
            // gives a 720×1280 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Areas that the views leave transparent come out white in the PNG.
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, "screen-" + n + ".png"))) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            // Newlines become '|' so that each screen prints as one console line.
            System.out.println("[start] screen " + n + ": " + text.toString().replace('\n', '|'));
        }
    }

    /** The seed user's e-mail address (stubs/backend's seed.json). */
    static String seedEmail(String token) throws Exception {
        // Read from the test classpath; a missing resource gives a null stream, and the
        // InputStreamReader constructor then throws.
        try (Reader seed = new InputStreamReader(StartApp.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            // A linear scan in which the first user with a matching token wins.
            for (JsonElement user : JsonParser.parseReader(seed).getAsJsonObject().getAsJsonArray("users"))
                if (token.equals(user.getAsJsonObject().get("token").getAsString())) return user.getAsJsonObject().get("email").getAsString();
        }
        throw new IllegalArgumentException("No seed user " + token);
    }

    /** Runs the main looper while the backend answers, until the activity starts another or 10 s pass. */
    public static Intent settle(Activity activity) throws InterruptedException {
        // At most 100 rounds of 100 ms looper time and 100 ms real sleep. The check follows each
        // idle, so an activity started at once is returned in the first round.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent from the shadow's queue, so a later call
            // does not see it again.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents with no component are consumed here and skipped.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        // null tells callers that nothing with a component was started within the rounds.
        return null;
    }

    public static void collect(View view, StringBuilder text) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees add
        // nothing.
        if (!view.isShown()) return;
        // Depth-first, with a parent's text before its children's. Buttons and EditTexts are
        // TextViews, so their text is included too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
    }
}
