package com.dalteza.fusionapplication.feature.scanservice;

import static com.dalteza.fusionapplication.feature.EventsTestApi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import backend.Backend;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.EventsTestApi;
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeRepository;
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeService;
import com.dalteza.fusionapplication.feature.myqrcode.MyQrCodeViewModel;
import com.dalteza.fusionapplication.feature.scanservice.location.LocationScanRepository;
import com.dalteza.fusionapplication.feature.scanservice.location.LocationScanService;
import com.dalteza.fusionapplication.feature.scanservice.location.confirmation.LocationConfirmationViewModel;
import com.dalteza.fusionapplication.feature.scanservice.location.model.LocationScannerModel;
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationResponse;
import com.dalteza.fusionapplication.feature.scanservice.location.model.ValidateScanLocationResponse;
import com.dalteza.fusionapplication.feature.scanservice.location.scan.LocationScanViewModel;
import java.util.List;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;

/** Staff scanning a person's QR code at a location, with the location's PIN; the person shows my QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationScanTest {
    private Backend backend;
    private Retrofit api;

    @Before
    public void setUp() {
        backend = Backend.start(0);
        api = EventsTestApi.retrofit(backend, EventsTestApi.USER);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void myQrCodeIsScannedAtALocationWithItsPin() throws Exception {
        MyQrCodeViewModel qrModel = new MyQrCodeViewModel(new MyQrCodeRepository(api.create(MyQrCodeService.class), EventsTestApi.GSON));
        String myQr = ((Resource.Success<String>) await(qrModel.getStatus(), qrModel::getMyQrCode)).getData();
        assertTrue(myQr.startsWith("USR-"));

        LocationScanRepository repository = new LocationScanRepository(api.create(LocationScanService.class));
        LocationScanViewModel scan = new LocationScanViewModel(repository, new ResourceProviderImpl(RuntimeEnvironment.getApplication()));
        assertEquals(List.of("Level 30 rooftop", "Gym"), ((Resource.Success<List<String>>) await(scan.getLocations(), scan::onViewCreated)).getData());
        scan.onLocationSelected(1);
        // The rooftop's PIN does not open the gym; a blank PIN is refused before any call.
        assertFalse(((Resource.Success<ValidateScanLocationResponse>) await(scan.getValidate(), () -> scan.validateLocationPin("3030"))).getData().getAllowAccess());
        scan.validateLocationPin(" ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.location_password_empty),
                ((Resource.Failure<?>) scan.getValidate().getValue()).getThrowable().getMessage());
        assertTrue(((Resource.Success<ValidateScanLocationResponse>) await(scan.getValidate(), () -> scan.validateLocationPin("1111"))).getData().getAllowAccess());

        Pair<LocationScannerModel, ScanLocationResponse> seen = ((Resource.Success<Pair<LocationScannerModel, ScanLocationResponse>>)
                await(scan.getScan(), () -> scan.onUserQRCodeAvailable(myQr))).getData();
        assertEquals("Gym", seen.getSecond().getLocationName());
        assertTrue(seen.getSecond().getRecentVisits().isEmpty());

        // Granting access saves the visit, which the next scan of the same person lists.
        LocationConfirmationViewModel confirm = new LocationConfirmationViewModel(repository);
        assertTrue(await(confirm.getState(), () -> confirm.grantAccess(seen.getFirst(), 3)) instanceof Resource.Success);
        ScanLocationResponse again = ((Resource.Success<Pair<LocationScannerModel, ScanLocationResponse>>)
                await(scan.getScan(), () -> scan.onUserQRCodeAvailable(myQr))).getData().getSecond();
        assertEquals(3, again.getRecentVisits().get(0).getPeopleCount());
    }
}
