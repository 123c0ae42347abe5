/*
 * Static helpers for tests of view models that call the host API. retrofit points the global
 * AppConsts base URLs at a given server and builds a Retrofit whose requests all carry the token
 * as the Authorization header, converting with the shared GSON instance. await runs an action,
 * then pumps the Robolectric main looper until a LiveData shows its next value other than Loading.
 */
package com.dalteza.fusionapplication.feature;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.google.gson.Gson;
import java.time.Duration;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The host API as the app's Retrofit builds it, pointed at the backend stand-in, signed in as a user. */
public final class EventsTestApi {
    public static final String USER = "tok-registered-0001";
    public static final Gson GSON = new Gson();

    public static Retrofit retrofit(String baseUrl, String token) {
        AppConsts.BASE_URL = baseUrl;
        // Both fields are static, so the latest call to retrofit decides the base URL for all app
        // code that reads them.
        AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", token).build())).build();
        return new Retrofit.Builder().baseUrl(AppConsts.BASE_URL_API).client(client)
                .addConverterFactory(GsonConverterFactory.create(GSON)).build();
    }

    /** Does the action, then runs the main looper until the live data holds a new value other than Loading (or 5 s pass). */
    public static <T> T await(LiveData<T> data, Runnable action) throws InterruptedException {
        // The value before the action. A reply counts only when a different object replaces it.
        T old = data.getValue();
        action.run();
        long end = System.nanoTime() + Duration.ofSeconds(5).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = data.getValue();
            // Identity, not equals, decides whether a value is new, so a fresh but equal value
            // still ends the wait. Resource.Loading is skipped as an in-between value.
            if (v != null && v != old && !(v instanceof com.dalteza.fusionapplication.data.model.Resource.Loading)) return v;
            Thread.sleep(10);
        }
        // On timeout the current value is returned, which may be the old one, a Loading or null.
        return data.getValue();
    }

    private EventsTestApi() {}
}
