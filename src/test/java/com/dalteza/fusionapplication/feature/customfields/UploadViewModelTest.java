package com.dalteza.fusionapplication.feature.customfields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import backend.Backend;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.Resource;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A custom-field file upload against the backend stand-in: one request, the stored files' ids back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadViewModelTest {
    private final Backend backend = Backend.start(0);

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void uploadedFilesComeBackAsIds() throws Exception {
        AppConsts.BASE_URL_API = backend.baseUrl() + "api/";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "tok-registered-0001").build())).build();
        UploadService service = new Retrofit.Builder().baseUrl(AppConsts.BASE_URL_API).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(UploadService.class);
        File a = File.createTempFile("photo", ".jpg"), b = File.createTempFile("scan", ".jpg");
        Files.write(a.toPath(), new byte[] {1, 2, 3});
        Files.write(b.toPath(), new byte[] {4});
        UploadViewModel vm = new UploadViewModel(new UploadRepository(service));
        vm.uploadFiles(Arrays.asList(a, b));
        for (int i = 0; i < 250 && !(vm.getState().getValue() instanceof Resource.Success); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<Long> ids = ((Resource.Success<List<Long>>) vm.getState().getValue()).getData();
        assertEquals(2, ids.size());
        assertTrue(ids.get(0) < ids.get(1));
    }
}
