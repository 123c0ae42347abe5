/*
 * Starts a backend on a port the system picks, points the AppConsts base URLs at it, and builds a
 * plain Retrofit client with no interceptors. Requests therefore carry no auth header, and error
 * replies reach BuildingRepository unchanged. One test converts the fetched theme into a
 * ThemeModel and checks a colour, a font size and a footer image. The other checks how failed
 * building and theme calls come back as Resource.Failure.
 */
package com.dalteza.fusionapplication.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import backend.Backend;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.ResponseException;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The host API layer against the backend stand-in: the theme that colours the screens, and error mapping. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildingRepositoryTest {
    private Backend backend;
    private BuildingRepository repository;

    @Before
    public void setUp() {
        // Port 0 asks the system for any free port, so the base URL has to be read from the
        // backend afterwards.
        backend = Backend.start(0);
        AppConsts.BASE_URL = backend.baseUrl();
        AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/";
        // These are static fields shared by every test in the JVM. The theme call depends on
        // clientID, as the error test shows by switching it to 999.
        AppConsts.clientID = "25";
        // Retrofit requires a base URL that ends in a slash, and the appended api/ supplies it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConsts.BASE_URL_API).client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build();
        repository = new BuildingRepository(retrofit.create(BuildingDataService.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Resource<ThemeModelResponseData> theme() throws InterruptedException {
        // runBlocking drives the suspend getClientTheme call to completion on the test thread and
        // returns its Resource.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getClientTheme(null, c));
    }

    @Test
    public void clientThemeBecomesTheThemeModel() throws Exception {
        // The cast throws ClassCastException if the fetch returned a Failure, which stops the test
        // here.
        ThemeModel theme = ((Resource.Success<ThemeModelResponseData>) theme()).getData()
                .toThemeModel(RuntimeEnvironment.getApplication(), false);
        // mobileDark is compared with the int that Color.parseColor gives for the same hex string.
        assertEquals(Color.parseColor("#1B2A41"), theme.mobileDark);
        assertEquals(16f, theme.stylesheet_button_big_font_size, 0f);
        // The nested footer_images reach the flat footer fields.
        assertTrue(theme.footer_image_home.endsWith("static/home.png"));
    }

    @Test
    public void serverErrorsMapToResponseExceptions() throws Exception {
        // No auth token: the envelope says error, with the server's own code.
        Resource<?> data = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getBuildingData(null, c));
        assertEquals(603, ((ResponseException) ((Resource.Failure<?>) data).getThrowable()).getErrorCode());
        // The theme call reports a server-side error as -1 with the server's message.
        AppConsts.clientID = "999";
        ResponseException unknown = (ResponseException) ((Resource.Failure<?>) theme()).getThrowable();
        // The building call above keeps the server's own code, 603, while the theme failure is
        // reported with -1.
        assertEquals(-1, unknown.getErrorCode());
        assertEquals("Unknown client 999", unknown.getMessage());
    }
}
