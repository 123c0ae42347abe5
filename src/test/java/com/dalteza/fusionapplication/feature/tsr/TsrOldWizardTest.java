package com.dalteza.fusionapplication.feature.tsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import backend.Backend;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFeedBackFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRRequestListFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRSuccessFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardFourFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardOneFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TSRWizardTwoFragment;
import com.dalteza.fusionapplication.feature.tsr.old.TenantServiceRequestFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old request wizard from the program's start: the building's tenant requests tile (the Response integration, which skips the photo step). */
@RunWith(RobolectricTestRunner.class)
public class TsrOldWizardTest {
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = NewProcess.startWithBackend();
        backend.seed().getAsJsonArray("menu").add(JsonParser.parseString("{\"id\": \"93\", \"action\": \"tenant_requests\", \"order\": 93,"
                + " \"title\": \"Tenant requests\", \"grid_column_width\": 1, \"is_blank_tile\": 0, \"is_hidden\": 0, \"menu_tile_id\": \"t93\","
                + " \"params\": {\"name\": \"Tenant requests\", \"integration\": \"Response\"}}"));
        main = Journey.openAsRegisteredUser();
    }

    @After
    public void tearDown() throws Exception {
        NewProcess.reset();
        backend.stop();
    }

    @Test
    public void reportAnIssueThroughTheWizardSeeItListedAndRateIt() throws Exception {
        Journey.open(main, "tenant_requests").requireView().findViewById(R.id.btnStartWizard).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRWizardOneFragment);
        View one = Journey.shown(main).requireView();
        Journey.until(() -> { // tapped until the form has come (before, the screen says it has no tenant data yet)
            one.findViewById(R.id.btnProblem).performClick();
            return Journey.shown(main) instanceof TSRWizardTwoFragment;
        });
        View two = Journey.shown(main).requireView();
        View next = two.findViewById(R.id.btn_continue);
        ((Spinner) two.findViewById(R.id.spinner_tenant)).setSelection(1);
        ((Spinner) two.findViewById(R.id.spinner_category)).setSelection(1);
        Journey.until(() -> two.findViewById(R.id.rlSubCategory).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, next.getVisibility()); // the subcategory is still missing
        ((Spinner) two.findViewById(R.id.spinner_subcategory)).setSelection(2);
        Journey.until(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRWizardFourFragment);
        View four = Journey.shown(main).requireView();
        four.findViewById(R.id.btnYes).performClick();
        ((EditText) four.findViewById(R.id.etDescription)).setText("Too cold");
        four.findViewById(R.id.btnSubmit).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRSuccessFragment);
        assertEquals("Your issue has been reported", Journey.text(Journey.shown(main).requireView().findViewById(R.id.dummy_text)).trim());
        JsonObject sent = backend.data().getAsJsonArray("tsrs").get(0).getAsJsonObject();
        assertEquals("Too cold", sent.get("job_detail").getAsString());

        Journey.open(main, "tenant_requests").requireView().findViewById(R.id.btnViewRequest).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRRequestListFragment);
        Journey.row(Journey.list(Journey.shown(main)), 0).performClick(); // the Open group
        Journey.until(() -> Journey.shown(main) instanceof TenantServiceRequestFragment);
        View request = Journey.row(Journey.shown(main).requireView().findViewById(R.id.rvRequests), 0);
        assertTrue(Journey.text(request), Journey.text(request).contains("Too cold"));

        // The NPS feedback that the request asks for: four stars and a comment.
        request.findViewById(R.id.tvFeedBack).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRFeedBackFragment);
        View feedback = Journey.shown(main).requireView();
        Journey.until(() -> Journey.text(feedback).contains("Speed"));
        ((RatingBar) feedback.findViewById(R.id.rbRating)).setRating(4);
        ((EditText) feedback.findViewById(R.id.etDescription)).setText("Quick fix");
        feedback.findViewById(R.id.btnSubmit).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TSRSuccessFragment);
        JsonObject nps = backend.data().getAsJsonArray("tsrs").get(0).getAsJsonObject();
        assertEquals("0", nps.get("requires_nps").getAsString());
        assertEquals("Quick fix", nps.getAsJsonObject("_nps").get("comments").getAsString());
    }
}
