package com.dalteza.fusionapplication.feature.tsr;

import static com.dalteza.fusionapplication.feature.ContentBackendKt.awaitMain;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import backend.Backend;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.ConfirmationScreenModel;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.feature.integrations.IntegrationService;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingViewModel;
import com.dalteza.fusionapplication.feature.tsr.model.TsrFormResponse;
import com.dalteza.fusionapplication.feature.tsr.old.TSROldRepository;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestViewModel;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.model.TsrRequestGroupAdapterItem;
import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.util.List;
import keystore.SoftwareKeyStore;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend stand-in with the app's integration service (as di/ builds it) and the request
 * repositories pointed at it, and the calls the request screens make into their view models.
 * The app's Application (CbreApplication) can start once per JVM, so tests that host screens sit in
 * their own classes.
 */
public abstract class TsrTestBase {
    protected Backend backend;
    protected IntegrationService service;
    protected final Gson gson = new Gson();
    protected CbreConfig config;
    protected TsrRepository tsr;
    protected TSROldRepository old;
    protected final ResourceProviderImpl res = new ResourceProviderImpl(RuntimeEnvironment.getApplication());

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
        if (RuntimeEnvironment.getApplication() instanceof CbreApplication app) {
            SoftwareKeyStore.install(); // the device's key store, which the encrypted preferences use
            config = app.cbreConfig;
            config.saveUserDetails(gson.fromJson("{\"first_name\":\"Ada\",\"last_name\":\"Lee\"}", UserModel.class)); // as registration leaves it
        } else { // The app builds it once from its Application; its constructor is package-private.
            Constructor<CbreConfig> make = CbreConfig.class.getDeclaredConstructor(Context.class);
            make.setAccessible(true);
            config = make.newInstance(RuntimeEnvironment.getApplication());
        }
        config.saveBuildingData(gson.fromJson("{\"building\":{\"buildingID\":\"1\",\"date_formats\":{\"date_format_short_with_time\":"
                + "{\"format\":\"dd MMM yyyy hh:mm a\"}}}}", BuildingDataModel.class));
        tsr = new TsrRepository(service, gson, config);
        old = new TSROldRepository(service, gson, config);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        SoftwareKeyStore.uninstall();
        NewProcess.reset();
    }

    /** The next answer of a view model (Loading skipped), which must be a success. */
    protected static <T> T await(LiveData<Resource<T>> data) {
        awaitMain(() -> data.getValue() != null && !(data.getValue() instanceof Resource.Loading));
        Resource<T> r = data.getValue();
        assertTrue(String.valueOf(r), r instanceof Resource.Success);
        return ((Resource.Success<T>) r).getData();
    }

    /** A small JPEG as the screens send a photo (Base64.DEFAULT). */
    protected static String photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    protected TsrFormResponse form() {
        TsrLandingViewModel landing = new TsrLandingViewModel(tsr, config.getBuildingData());
        landing.fetchTsrForm("Response");
        return await(landing.getState());
    }

    /** The request screen's submit as it calls its view model: an issue for the first tenant. */
    protected ConfirmationScreenModel submit(String photo) {
        TsrFormResponse form = form();
        TsrRequestViewModel vm = new TsrRequestViewModel(tsr, config.getBuildingData(), res);
        vm.submitRequest("Response", form.getTenants().get(0), "i1", "i1a", "Too hot on level 3", false, false, photo);
        return await(vm.getState());
    }

    protected TsrRequestGroupsViewModel groupsViewModel() {
        return new TsrRequestGroupsViewModel(tsr, config.getBuildingData(), new DateFormats(), res);
    }

    protected List<TsrRequestGroupAdapterItem> groups() {
        TsrRequestGroupsViewModel vm = groupsViewModel();
        vm.fetchTsrs("Response");
        return await(vm.getState());
    }

    /** A screen that needs no Hilt host, in a plain activity with the app's theme. */
    protected static <F extends Fragment> F host(F fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        awaitMain(() -> true);
        return fragment;
    }
}
