package com.dalteza.fusionapplication.feature.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import backend.Backend;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.ResponseException;
import com.dalteza.fusionapplication.data.model.response.ClientBuildingsResponse;
import com.dalteza.fusionapplication.feature.registration.model.ValidatePinRequest;
import com.google.gson.Gson;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Registering in a building against the backend stand-in: buildings with the app key, then the building PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistrationRepositoryTest {
    private Backend backend;
    private RegistrationRepository repository;
    private final String[] token = {null};

    @Before
    public void setUp() {
        backend = Backend.start(0);
        AppConsts.BASE_URL = backend.baseUrl();
        AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/";
        AppConsts.clientID = "25";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ch -> ch.proceed(token[0] == null ? ch.request()
                : ch.request().newBuilder().header("Authorization", token[0]).build())).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConsts.BASE_URL_API).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        repository = new RegistrationRepository(retrofit.create(RegistrationService.class), null, new Gson());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void buildingsThenWrongAndRightPin() throws Exception {
        Resource<ClientBuildingsResponse> buildings = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> repository.getClientBuildings("device-1", null, null, null, c));
        ClientBuildingsResponse data = ((Resource.Success<ClientBuildingsResponse>) buildings).getData();
        assertTrue(!data.getStates().isEmpty());
        token[0] = data.getAppAuthKey();
        assertTrue(token[0] != null && !token[0].isEmpty());

        Resource<?> wrong = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> repository.validateBuildingPin(new ValidatePinRequest("0000", "101", null), c));
        assertEquals(601, ((ResponseException) ((Resource.Failure<?>) wrong).getThrowable()).getErrorCode());
        Resource<?> right = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> repository.validateBuildingPin(new ValidatePinRequest("1234", "101", null), c));
        assertTrue(right instanceof Resource.Success);
    }
}
