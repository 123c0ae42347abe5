package com.dalteza.fusionapplication.feature.tsr;

import static com.dalteza.fusionapplication.feature.ContentBackendKt.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.common.ConfirmationScreenModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.tsr.model.Tsr;
import com.dalteza.fusionapplication.feature.tsr.model.TsrFormResponse;
import com.dalteza.fusionapplication.feature.tsr.model.TsrRequestsResponse;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFeedBackViewModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRListModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRRequestListItem;
import com.dalteza.fusionapplication.feature.tsr.old.TSRRequestListViewModel;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.model.TsrRequestGroupAdapterItem;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tenant service requests (new and old, NPS) through their view models against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestsRepositoryTest extends TsrTestBase {

    @Test
    public void landingGetsTheFormWithTenantsAndCategories() {
        TsrFormResponse form = form();
        assertEquals("Acme Pty Ltd", form.getTenants().get(0).getName());
        assertEquals("Air conditioning", form.getCategories().getIssueCategories().get(0).getName());
        assertEquals("Make a request", form.getRequestsLabel());
    }

    @Test
    public void submittingARequestWithAPhotoConfirmsItsId() throws Exception {
        ConfirmationScreenModel done = submit(photo());
        assertEquals("Request submitted", done.getActionBarTitle());
        Resource<TsrRequestsResponse> mine = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> tsr.fetchTsrs("Response", c));
        Tsr sent = ((Resource.Success<TsrRequestsResponse>) mine).getData().getTsrGroups().get(0).getJobs().get(0).getTsr();
        assertEquals(done.getSubtitle(), sent.getTsrId());
        assertTrue(sent.getPhoto().contains("files/"));
    }

    @Test
    public void requestGroupsAreEmptyUntilARequestIsMade() {
        TsrRequestGroupsViewModel none = groupsViewModel();
        none.fetchTsrs("Response");
        awaitMain(() -> none.getState().getValue() instanceof Resource.Failure);
        submit("");
        TsrRequestGroupAdapterItem open = groups().get(0);
        assertEquals("Open requests", open.getTitle());
        assertEquals(1, open.getCount());
    }

    @Test
    public void oldRequestListGroupsMyRequests() {
        submit(photo());
        TSRRequestListViewModel vm = new TSRRequestListViewModel(old, res, config);
        vm.requestTSRRequestList("Response");
        TSRRequestListItem open = await(vm.requestListLiveData).get(0);
        assertEquals("Open", open.getItemId());
    }

    @Test
    public void npsFeedbackOnARequest() throws Exception {
        int id = Integer.parseInt(submit("").getSubtitle());
        TSRFeedBackViewModel vm = new TSRFeedBackViewModel(old, config);
        vm.getNPSReasonModel("Response");
        assertEquals("Speed", await(vm.npsReason).listNSPReason.get(0));
        vm.sendFeedBack("Response", id, "Quick fix", 9);
        await(vm.feedBackStatus);
        Resource<List<TSRListModel>> list = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> old.requestTSRRequestList("Response", c));
        assertEquals("0", ((Resource.Success<List<TSRListModel>>) list).getData().get(0).listTSRData.get(0).requires_nps);
        // Feedback on a request that is not the user's fails.
        vm.sendFeedBack("Response", id + 1000, "", 1);
        awaitMain(() -> vm.feedBackStatus.getValue() instanceof Resource.Failure);
    }
}
