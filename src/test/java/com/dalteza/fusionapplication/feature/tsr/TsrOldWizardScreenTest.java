package com.dalteza.fusionapplication.feature.tsr;

import static com.dalteza.fusionapplication.feature.ContentBackendKt.awaitMain;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFormInput;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFormModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSROldRepository;
import com.dalteza.fusionapplication.feature.tsr.old.TSRSuccessFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardTwoFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old request wizard under the app's Application: step one's form, step two's choices (continue
 * stays hidden while the required subcategory is missing), step four's send with the photo, success.
 */
@RunWith(RobolectricTestRunner.class)
public class TsrOldWizardScreenTest extends TsrTestBase {
    @Test
    public void oldWizardSendsAnIssueWithAPhoto() {
        TSRWizardViewModel vm = new TSRWizardViewModel(old);
        vm.getTSRFormVariables("Response");
        TSRFormModel model = await(vm.formVariables);
        View two = host(TSRWizardTwoFragment.newInstance(model, "issue")).requireView();
        View next = two.findViewById(R.id.btn_continue);
        ((Spinner) two.findViewById(R.id.spinner_category)).setSelection(1);
        awaitMain(() -> two.findViewById(R.id.rlSubCategory).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, next.getVisibility()); // the subcategory is still missing
        ((Spinner) two.findViewById(R.id.spinner_subcategory)).setSelection(2);
        awaitMain(() -> next.getVisibility() == View.VISIBLE);
        // Step three's camera is a device Robolectric lacks: the photo comes as step four encodes one.
        vm.sendTSRFormInput(new TSRFormInput("send_tsr", TSROldRepository.getTSRIntegrationName("Response"), "1",
                model.listTenant.get(1).tenantHash, model.listTenant.get(1).tenantID, "i1", "i1b", "Too cold", "issue", "0", photo()));
        await(vm.formSendStatus);
        View done = host(TSRSuccessFragment.newInstance("issue")).requireView();
        assertEquals("Your issue has been reported", ((TextView) done.findViewById(R.id.dummy_text)).getText().toString());
    }
}
