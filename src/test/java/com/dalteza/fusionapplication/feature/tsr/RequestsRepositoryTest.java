package com.dalteza.fusionapplication.feature.tsr;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import backend.Backend;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.integrations.IntegrationService;
import com.dalteza.fusionapplication.feature.taxi.TaxiRepository;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiDataModel;
import com.dalteza.fusionapplication.feature.tsr.model.TsrFormResponse;
import com.google.gson.Gson;
import java.util.List;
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

/** Tenant service requests and the taxi rank against the backend stand-in, through the app's integration service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestsRepositoryTest {
    private Backend backend;
    private IntegrationService service;
    private final Gson gson = new Gson();
    private CbreConfig config;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        AppConsts.BASE_URL = backend.baseUrl();
        AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/";
        AppConsts.clientID = "25";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer tok-registered-0001").build())).build();
        service = new Retrofit.Builder().baseUrl(AppConsts.BASE_URL_API).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(IntegrationService.class);
        // The app builds it once from its Application; its constructor is package-private.
        java.lang.reflect.Constructor<CbreConfig> make = CbreConfig.class.getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        config = make.newInstance(RuntimeEnvironment.getApplication());
        config.saveBuildingData(gson.fromJson("{\"building\":{\"buildingID\":\"1\"}}", BuildingDataModel.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void taxiRanksComeTyped() throws Exception {
        TaxiRepository repository = new TaxiRepository(service, gson, config);
        Resource<List<TaxiDataModel>> r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.getTaxiStands(c));
        TaxiDataModel rank = ((Resource.Success<List<TaxiDataModel>>) r).getData().get(0);
        assertEquals("Harbour St rank", rank.name);
        assertEquals("Short queue", rank.peopleCountDescription);
    }

    @Test
    public void requestLandingGetsTheFormWithCategories() throws Exception {
        TsrRepository repository = new TsrRepository(service, gson, config);
        Resource<TsrFormResponse> r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.getFormVariables("tsr", c));
        TsrFormResponse form = ((Resource.Success<TsrFormResponse>) r).getData();
        assertEquals("Acme Pty Ltd", form.getTenants().get(0).getName());
    }
}
