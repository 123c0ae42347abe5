package com.dalteza.fusionapplication.feature.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import backend.Backend;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.ordering.model.AddonDetails;
import com.dalteza.fusionapplication.feature.ordering.model.GetOrderHistoryRequest;
import com.dalteza.fusionapplication.feature.ordering.model.OrderPlaced;
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderDetails;
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderRequest;
import com.dalteza.fusionapplication.feature.ordering.model.ProductDetails;
import com.dalteza.fusionapplication.feature.ordering.orderconfirmation.OrderConfirmationViewModel;
import com.google.gson.Gson;
import java.util.Collections;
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

/** A food-and-drink order against the backend stand-in: placed with a promo code, in the history, cancelled once only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderConfirmationViewModelTest {
    private final Backend backend = Backend.start(0);

    @After
    public void tearDown() {
        backend.stop();
    }

    private Resource<String> cancel(OrderConfirmationViewModel vm, String id) throws InterruptedException {
        vm.cancelOrder(id);
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!(vm.getState().getValue() instanceof Resource.Loading)) return vm.getState().getValue();
            Thread.sleep(20);
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void placedOrderIsListedAndCancelledOnce() throws Exception {
        AppConsts.BASE_URL_API = backend.baseUrl() + "api/";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "tok-registered-0001").build())).build();
        OrderingService service = new Retrofit.Builder().baseUrl(AppConsts.BASE_URL_API).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(OrderingService.class);
        OrderingRepository repository = new OrderingRepository(service, new Gson());
        PlaceOrderDetails order = new PlaceOrderDetails("", "v1", 9f, 0, "pay_later", "WELCOME10", null, null, null, null,
                Collections.singletonList(new ProductDetails("4.5", "regular", "2", "p1",
                        Collections.singletonList(new AddonDetails("o1", "po1")))));
        String orderId = ((Resource.Success<OrderPlaced>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> repository.placeOrder(new PlaceOrderRequest(order), c))).getData().getOrderId();
        List<?> history = ((Resource.Success<List<?>>) (Resource<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> repository.getOrderHistory(new GetOrderHistoryRequest(null, "10", "0"), c))).getData();
        assertEquals(1, history.size());

        OrderConfirmationViewModel vm = new OrderConfirmationViewModel(repository);
        assertEquals(orderId, ((Resource.Success<String>) cancel(vm, orderId)).getData());
        // A cancelled order can no longer be cancelled.
        assertTrue(cancel(vm, orderId) instanceof Resource.Failure);
    }
}
