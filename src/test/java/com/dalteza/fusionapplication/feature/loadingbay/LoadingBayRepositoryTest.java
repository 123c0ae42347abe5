package com.dalteza.fusionapplication.feature.loadingbay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import backend.Backend;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.loadingbay.model.BayRequestResponse;
import com.dalteza.fusionapplication.feature.loadingbay.model.BookingResponse;
import com.dalteza.fusionapplication.feature.loadingbay.model.LoadingBayResponse;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Loading bays against the backend stand-in: list, request a slot, my requests, cancel; a taken slot is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingBayRepositoryTest {
    private final Backend backend = Backend.start(0);
    private final LoadingBayRepository repo = new LoadingBayRepository(new Retrofit.Builder().baseUrl(backend.baseUrl() + "api/")
            .client(new OkHttpClient.Builder().addInterceptor(ch -> ch.proceed(ch.request().newBuilder()
                    .header("Authorization", "tok-registered-0001").build())).build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(LoadingBayService.class));

    @After
    public void tearDown() {
        backend.stop();
    }

    private Resource<BookingResponse> book(int bay, String date) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) ->
                repo.bookLoadingBay(bay, 101, "12", "1201", date, "Fast Freight", "Van", "ABC123", "10:00", " ", c));
    }

    @Test
    public void requestListAndCancelASlot() throws Exception {
        List<LoadingBayResponse> bays = ((Resource.Success<List<LoadingBayResponse>>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (s, c) -> repo.getLoadingBays(c))).getData();
        String date = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)).toString();
        assertTrue(book(bays.get(0).getId(), date) instanceof Resource.Success);
        // The same slot again is refused.
        assertTrue(book(bays.get(0).getId(), date) instanceof Resource.Failure);
        BayRequestResponse mine = ((Resource.Success<BayRequestResponse>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (s, c) -> repo.getMyRequests(c))).getData();
        assertEquals(1, mine.getRequests().size());
        int id = mine.getRequests().get(0).getId();
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repo.cancelRequest(id, c)) instanceof Resource.Success);
    }
}
