package com.dalteza.fusionapplication.feature.tsr;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.model.TsrRequestGroupAdapterItem;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestInfoDialog;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsViewModel;
import com.dalteza.fusionapplication.feature.tsr.requests.model.TsrRequestAdapterItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My requests: a group's list, then one request's info dialog (under the app's Application). */
@RunWith(RobolectricTestRunner.class)
public class TsrRequestInfoScreenTest extends TsrTestBase {
    @Test
    public void myRequestsListAndOneRequestsInfo() {
        submit("");
        TsrRequestGroupsViewModel groups = groupsViewModel();
        groups.fetchTsrs("Response");
        TsrRequestGroupAdapterItem open = await(groups.getState()).get(0);
        open.getOnClick().invoke(open.getItemId());
        TsrRequestsViewModel list = new TsrRequestsViewModel(res);
        list.mapRequests(groups.getRequests().getValue());
        TsrRequestAdapterItem item = list.getRequests().getValue().get(0);
        assertEquals("Air conditioning - Air conditioning", item.getTitle());
        item.getOnClick().invoke(item.getItemId());
        TsrRequestInfoDialog dialog = host(TsrRequestInfoDialog.newInstance(list.getJobInfo().getValue()));
        assertEquals(item.getItemId(), ((TextView) dialog.requireView().findViewById(R.id.requestIdLabel)).getText().toString());
        assertEquals("Too hot on level 3", ((TextView) dialog.requireView().findViewById(R.id.detailsLabel)).getText().toString());
    }
}
