package com.dalteza.fusionapplication.feature.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import backend.Backend;
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsViewModel;
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardAdapterItem;
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode;
import com.dalteza.fusionapplication.feature.payment.model.SetupPaymentResponse;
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

/** Saved cards against the backend stand-in: add one, list it (a lone card becomes the default), delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManageCardsViewModelTest {
    private Backend backend;
    private PaymentRepository repository;

    @Before
    public void setUp() {
        backend = Backend.start(0);
        AppConsts.BASE_URL = backend.baseUrl();
        AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "tok-registered-0001").build())).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConsts.BASE_URL_API).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        repository = new PaymentRepository(retrofit.create(PaymentService.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private List<CardAdapterItem> awaitCards(ManageCardsViewModel vm, Object old) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (vm.getCards().getValue() != old && vm.getCards().getValue() instanceof Resource.Success)
                return ((Resource.Success<List<CardAdapterItem>>) vm.getCards().getValue()).getData();
            Thread.sleep(20);
        }
        throw new AssertionError("cards never loaded: " + vm.getCards().getValue());
    }

    @Test
    public void addedCardIsListedAsDefaultAndCanBeDeleted() throws Exception {
        SetupPaymentResponse setup = ((Resource.Success<SetupPaymentResponse>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (s, c) -> repository.createPaymentMethod(c))).getData();
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> repository.confirmPaymentMethod(setup.getId(), c)) instanceof Resource.Success);

        Application app = RuntimeEnvironment.getApplication();
        SharedPrefWrapper prefs = new SharedPrefWrapper(app);
        ManageCardsViewModel vm = new ManageCardsViewModel(new ResourceProviderImpl(app), prefs, repository);
        vm.fetchCardList(CardEditMode.EDIT);
        List<CardAdapterItem> cards = awaitCards(vm, null);
        assertEquals(1, cards.size());
        assertTrue(cards.get(0).isDefault());
        assertEquals(cards.get(0).getItemId(), prefs.getCardId());

        Object listed = vm.getCards().getValue();
        vm.delete(cards.get(0).getItemId());
        assertEquals(0, awaitCards(vm, listed).size());
    }
}
