/*
 * Runs one user journey through the app's Retrofit services against a Backend started on port 0:
 * validate the building PIN, register, load menu, home, news and events, then book a space, list
 * bookings, cancel and check the list is empty. Each service method is a Kotlin suspend function,
 * so ok runs it under runBlocking, unwraps the ServerResponseModel and asserts its status before
 * returning its data. The steps share the server's state, so their order matters: the booking
 * needs the registration, and the cancel uses the id the booking listing returned.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.di.ApplicationModule;
import com.dalteza.fusionapplication.feature.events.EventsService;
import com.dalteza.fusionapplication.feature.events.model.Events;
import com.dalteza.fusionapplication.feature.menu.AppMenuResponse;
import com.dalteza.fusionapplication.feature.news.model.NewsResponse;
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceResponse;
import com.dalteza.fusionapplication.feature.home.HomeService;
import com.dalteza.fusionapplication.feature.menu.AppMenuService;
import com.dalteza.fusionapplication.feature.news.NewsService;
import com.dalteza.fusionapplication.feature.registration.RegistrationService;
import com.dalteza.fusionapplication.feature.registration.model.ValidatePinRequest;
import com.dalteza.fusionapplication.feature.sharedspace.SpacesService;
import com.dalteza.fusionapplication.feature.sharedspace.model.BookSpaceRequest;
import com.dalteza.fusionapplication.feature.sharedspace.model.BookedSpacesResponse;
import com.dalteza.fusionapplication.feature.sharedspace.model.CancelSpaceRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;

/** The app's own Retrofit services, built as ApplicationModule builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendJourneyTest {
    /**
     * A field initialiser, so JUnit's new instance per test method gets its own server; tearDown
     * stops it so neither the port nor its state leaks into later tests.
     */
    private final Backend backend = Backend.start(0);

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Shape of a suspend call seen from Java, with the continuation as the last argument: a lambda
     * such as c -> svc.call(arg, c) fits, and so does a method reference to a suspend method with
     * no other parameters.
     */
    @SuppressWarnings("rawtypes")
    interface Call { Object run(Continuation c); }

    @SuppressWarnings("unchecked")
    private static <T> T ok(Call call) throws Exception {
        // runBlocking holds the test thread until the block ends; the block hands its own
        // continuation to the service, so the Retrofit Response the suspend call produces becomes
        // the block's result r.
        Object r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> call.run(c));
        // Unchecked: T is whatever type the caller assigns the result to, so a wrong type shows up
        // as a ClassCastException at that assignment, not here.
        ServerResponseModel<T> body = (ServerResponseModel<T>) ((Response<?>) r).body();
        // Compares the status with "success" and uses the server's message as the assertion text,
        // so a failed step says why.
        assertEquals(body.getMessage(), "success", body.getStatus());
        return body.getData();
    }

    @Test
    public void registerThenBrowseAndBookASpace() throws Exception {
        // Both static URLs are set before the module builds anything; Retrofit needs a base URL
        // ending in a slash, and BASE_URL_API only forms a valid path if baseUrl already ends with
        // one.
        AppConsts.BASE_URL = backend.baseUrl();
        AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/";
        // The module is used as a plain object: its provide methods are called by hand to wire
        // logging, client, Retrofit and services.
        ApplicationModule m = new ApplicationModule();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // The host client as provideOkHttpClient builds it, less two interceptors: AuthenticationInterceptor reads the
        // token from CbreApplication's config (the app cannot start under test until Room's HostDatabase_Impl is
        // generated), so the token is added here, and CrashlyticsInterceptor needs a Firebase app.
        OkHttpClient client = m.provideOkHttpClientBuilder(m.provideHttpLoggingInterceptor(), ctx)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "tok-unregistered-0001").build()))
                .addInterceptor(m.provideExceptionHandlingInterceptor(new Gson(), ctx)).build();
        Retrofit retrofit = m.provideRetrofit(client, m.provideBaseUrl());

        RegistrationService reg = m.provideRegistrationService(retrofit);
        // The PIN check runs first and names building 101, the same id the registration body below
        // sends.
        ok(c -> reg.validateBuildingPin(new ValidatePinRequest("1234", "101", null), c));
        // Registration takes a raw JsonObject, so these snake_case keys must be the ones the
        // server reads; building and tenant ids tie the new user to the building just validated.
        JsonObject me = new JsonObject();
        me.addProperty("first_name", "Ada");
        me.addProperty("last_name", "Lee");
        me.addProperty("email_address", "ada@example.com");
        me.addProperty("buildingid", "101");
        me.addProperty("tenantid", "1002");
        ok(c -> reg.registerUser(me, c));

        AppMenuService menu = m.provideAppMenuService(retrofit);
        // A method reference fits Call because getAppMenu takes nothing but the continuation; the
        // same holds for getHome and getBookings.
        AppMenuResponse menuList = ok(menu::getAppMenu);
        assertFalse(menuList.menuList.isEmpty());
        HomeService home = m.provideHomeService(retrofit);
        ok(home::getHome);
        NewsService news = m.provideNewsService(retrofit);
        // The first argument is null; the journey only needs the returned list to be non-empty, as
        // with events below.
        NewsResponse articles = ok(c -> news.getNews(null, c));
        assertFalse(articles.getArticles().isEmpty());
        EventsService events = m.provideEventsService(retrofit);
        Events eventList = ok(c -> events.getEvents(null, c));
        assertFalse(eventList.getEventList().isEmpty());

        SpacesService spaces = m.provideBookSpaceService(retrofit);
        SharedSpaceResponse found = ok(c -> spaces.getSpaces(null, c));
        // The first listed space is booked, so the journey depends on the listing being non-empty;
        // get(0) throws otherwise.
        String space = found.spaces.get(0).id;
        // TemporalAdjusters.next is strictly after today, then formatted as ISO yyyy-MM-dd: on a
        // Monday it gives the Monday seven days later, on a Friday the Monday three days later.
        String date = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).toString();
        // Only the space id and date vary; the other arguments are fixed values, with the last
        // three passed as null.
        ok(c -> spaces.bookSpace(new BookSpaceRequest(space, 60, 2, "10:00", date, 50.0, null, null, null), c));
        BookedSpacesResponse mine = ok(spaces::getBookings);
        // Exactly one booking shows the server kept the one just made; nothing else is there
        // because each test starts its own Backend.
        assertEquals(1, mine.getBookings().size());
        // Cancels by the id from the listing, since the booking call's data is never read.
        ok(c -> spaces.cancelBooking(new CancelSpaceRequest(mine.getBookings().get(0).getId()), c));
        BookedSpacesResponse left = ok(spaces::getBookings);
        // An empty listing after the cancel shows it took effect on the server.
        assertTrue(left.getBookings().isEmpty());
    }
}
