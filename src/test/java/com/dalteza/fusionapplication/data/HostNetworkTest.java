/*
 * Builds the host API client with the same ApplicationModule provider methods the app's dependency
 * graph uses, then calls the building-data endpoint for building 101 through BuildingRepository.
 * Each call picks its token by saving a user with that token into the app config before the
 * request, and the client's authorisation step reads it from there. The tests cover a known and an
 * unknown token, three tokens the backend answers with telecommand data, and a call made with no
 * active network.
 */
package com.dalteza.fusionapplication.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.BlockedUser;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.DeactivatedTenant;
import com.dalteza.fusionapplication.data.model.ForceUpdateData;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.ResponseException;
import com.dalteza.fusionapplication.data.model.TelecommandData;
import com.dalteza.fusionapplication.data.model.TelecommandDataException;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.repository.BuildingDataService;
import com.dalteza.fusionapplication.data.repository.BuildingRepository;
import com.dalteza.fusionapplication.di.ApplicationModule;
import com.dalteza.fusionapplication.utility.Utility;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;

/**
 * The host API client as ApplicationModule assembles it (auth header, telecommand gate, offline
 * reply) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HostNetworkTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private BuildingRepository repository;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApplicationModule module = new ApplicationModule();
        // The client is assembled in dependency order. The builder gets the logging interceptor
        // and the context. The client adds the exception-handling interceptor with the module's
        // Gson. Retrofit then takes the client and the API base URL.
        Retrofit retrofit = module.provideRetrofit(module.provideOkHttpClient(
                module.provideOkHttpClientBuilder(module.provideHttpLoggingInterceptor(), context),
                module.provideExceptionHandlingInterceptor(module.provideGson(), context)), AppConsts.BASE_URL_API);
        repository = new BuildingRepository(retrofit.create(BuildingDataService.class));
    }

    /**
     * Replaces the stored user with one that holds only the given token, then runs the suspend
     * call to completion on this thread with runBlocking and returns its Resource.
     */
    private Resource<BuildingDataModel> buildingAs(String token) throws InterruptedException {
        UserModel user = new UserModel();
        user.authToken = token;
        Utility.getCbreConfig(context).saveUserDetails(user);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.getBuildingData("101", c));
    }

    /**
     * Telecommand replies do not come back as a Resource.Failure; the exception leaves runBlocking
     * and is caught here. Any other exception fails the cast, and a call that returns normally
     * ends in the AssertionError.
     */
    private TelecommandData telecommandFor(String token) throws InterruptedException {
        try {
            buildingAs(token);
        } catch (Exception e) {
            return ((TelecommandDataException) e).getData();
        }
        throw new AssertionError("no telecommand for " + token);
    }

    @Test
    public void theUsersTokenAuthorisesTheCall() throws Exception {
        assertTrue(buildingAs("tok-registered-0001") instanceof Resource.Success);
        // An unknown token is refused with the server's 603.
        assertEquals(603, ((ResponseException) ((Resource.Failure<?>) buildingAs("tok-nobody")).getThrowable()).getErrorCode());
    }

    @Test
    public void telecommandRepliesStopTheCall() throws Exception {
        // Each token draws a different telecommand, told apart by the class of the data carried in
        // the exception.
        assertTrue(telecommandFor("tok-force-update-513") instanceof ForceUpdateData);
        assertTrue(telecommandFor("tok-blocked-605") instanceof BlockedUser);
        assertTrue(telecommandFor("tok-deactivated-609") instanceof DeactivatedTenant);
    }

    @Test
    public void offlineCallsAreAnsweredLocallyWith1501() throws Exception {
        // Robolectric's ConnectivityManager shadow reports no active network, so the client sees
        // the phone as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ResponseException offline = (ResponseException) ((Resource.Failure<?>) buildingAs("tok-registered-0001")).getThrowable();
        // The code is 1501 although the backend is running, so the reply did not come from the
        // server.
        assertEquals(1501, offline.getErrorCode());
    }
}
