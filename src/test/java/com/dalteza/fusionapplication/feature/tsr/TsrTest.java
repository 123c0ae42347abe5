/*
 * Covers the newer tenant-request screens. setUp adds a tsr tile with the Response integration and
 * launches as a registered user, issueForm opens the landing's report form, and each test fills
 * the form's custom field views before checking what the backend rule stored. The photo test
 * answers the gallery picker with a small cached JPEG, then finds the request again under My
 * requests and opens its info dialog. OpenFile makes descriptor closing a no-op so that the photo
 * can be read.
 */
package com.dalteza.fusionapplication.feature.tsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.ConfirmationFragment;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.ImageSelectionBottomSheet;
import com.dalteza.fusionapplication.customview.formfields.RadioItem;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingFragment;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestFragment;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsFragment;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestInfoDialog;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsFragment;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/** Tenant service requests from the program's start: the building's TSR tile, the landing, a request with a photo, my requests. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TsrTest.OpenFile.class)
public class TsrTest {
    /** The photo's file descriptor stays open at close: Robolectric's close needs java.io opened to it, which this JVM is not. */
    @Implements(ParcelFileDescriptor.class)
    public static class OpenFile extends ShadowParcelFileDescriptor {
        /**
         * Releases nothing, so the photo's descriptor stays open.
         */
        @Implementation
        @Override
        protected void close() {
        }
    }

    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    /**
     * The tile must exist before launch, because the menu is read when the app opens.
     */
    @Before
    public void setUp() throws Exception {
        Journey.addTile(backend, "tsr", "{\"name\": \"Requests\", \"integration\": \"Response\"}");
        main = Journey.openAsRegisteredUser();
    }

    @Test
    public void submitAnIssueWithAPhotoThenSeeItInMyRequests() throws Exception {
        View form = issueForm();
        ((SelectionFormFieldView) form.findViewById(R.id.categoryField)).selectItem(0);
        ((SelectionFormFieldView) form.findViewById(R.id.subCategoryField)).selectItem(0);
        // Journey.input reaches the text box inside the custom field view.
        Journey.input(form.findViewById(R.id.commentsField)).setText("Too hot on level 3");
        // Every submitted form here first accepts the charges option.
        acceptCharges(form);
        // The gallery is a device: the picker answers with a photo's uri, as the sheet receives it.
        form.findViewById(R.id.imageField).findViewById(R.id.btnAddPhoto).performClick();
        Journey.shown(main);
        Journey.last(main.getSupportFragmentManager(), ImageSelectionBottomSheet.class).requireView().findViewById(R.id.btnGallery).performClick();
        // The gallery button started an activity for result; its intent is taken back so that the
        // reply matches that request.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // RESULT_OK with the cached photo's file uri as data, as the picker would answer.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        Journey.shown(main);
        form.findViewById(R.id.submitBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);
        JsonObject sent = backend.data().getAsJsonArray("tsrs").get(0).getAsJsonObject();
        // The confirmation screen shows the tsr_id that the backend assigned.
        assertTrue(Journey.text(Journey.shown(main).requireView()).contains(sent.get("tsr_id").getAsString()));
        assertEquals("Too hot on level 3", sent.get("job_detail").getAsString());
        // The request refers to the uploaded photo by a path containing files/.
        assertTrue(sent.get("photo").getAsString().contains("files/"));

        // My requests: the open group, its list, one request's info.
        Fragment tsr = Journey.open(main, "tsr");
        ((ViewPager) tsr.requireView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second pager page holds the request groups; row 0 is the first group.
        Journey.row(Journey.list(Journey.child(tsr, TsrRequestGroupsFragment.class)), 0).performClick();
        Journey.until(() -> Journey.shown(main) instanceof TsrRequestsFragment);
        RecyclerView requests = Journey.shown(main).requireView().findViewById(R.id.tsrRecyclerView);
        TextView details = Journey.row(requests, 0).findViewById(R.id.detailsLabel); // its "see more" link
        details.getViewTreeObserver().dispatchOnGlobalLayout(); // the layout pass after Journey.row's own layout
        // Waits until the label has been filled with its see-more text before tapping it.
        Journey.until(() -> Journey.text(details).contains(main.getString(R.string.tsr_see_more)));
        details.performClick();
        Journey.shown(main);
        View info = Journey.last(main.getSupportFragmentManager(), TsrRequestInfoDialog.class).requireView();
        // The dialog shows the id with a CR- prefix.
        assertEquals("CR-" + sent.get("tsr_id").getAsString(), Journey.text(info.findViewById(R.id.requestIdLabel)).trim());
        assertTrue(Journey.text(info), Journey.text(info).contains("Too hot on level 3"));
    }

    /** Without a category, subcategory and comment the form shows their errors and sends nothing. */
    @Test
    public void missingRequiredFieldsAreShown() throws Exception {
        View form = issueForm();
        form.findViewById(R.id.submitBtn).performClick();
        Journey.shown(main);
        // Still on the form: the failed submit navigated nowhere.
        assertTrue(Journey.shown(main) instanceof TsrRequestFragment);
        String text = Journey.text(form);
        assertTrue(text, text.contains(main.getString(R.string.tsr_category_error)) && text.contains(main.getString(R.string.tsr_comment_error)));
        // tsrs may be missing entirely when nothing was ever sent, so both null and empty pass.
        assertTrue(backend.data().getAsJsonArray("tsrs") == null || backend.data().getAsJsonArray("tsrs").isEmpty());
    }

    /** Lighting has no subcategories: the form hides that field and sends the issue without one. */
    @Test
    public void sendAnIssueOfACategoryWithoutSubcategories() throws Exception {
        View form = issueForm();
        ((SelectionFormFieldView) form.findViewById(R.id.categoryField)).selectItem(1); // Lighting
        // Picking Lighting hides the subcategory field, so it cannot be filled or required.
        assertEquals(View.GONE, form.findViewById(R.id.subCategoryField).getVisibility());
        Journey.input(form.findViewById(R.id.commentsField)).setText("Light out in the lobby");
        acceptCharges(form);
        form.findViewById(R.id.submitBtn).performClick();
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);
        // The category goes to the backend as its name.
        assertEquals("Lighting", backend.data().getAsJsonArray("tsrs").get(0).getAsJsonObject().get("category").getAsString());
    }

    /**
     * Scans the charges field's direct children and clicks the title of the first RadioItem; if
     * there is none, nothing is clicked.
     */
    private static void acceptCharges(View form) {
        ViewGroup charges = form.findViewById(R.id.chargesField);
        for (int i = 0; i < charges.getChildCount(); i++) // the first charges option, as tapped
            if (charges.getChildAt(i) instanceof RadioItem radio) { radio.findViewById(R.id.title).performClick(); break; }
    }

    /**
     * Waits for the landing button to read Report an issue before tapping it, then returns the
     * form's root view.
     */
    private View issueForm() throws Exception {
        Fragment tsr = Journey.open(main, "tsr");
        TsrLandingFragment landing = Journey.child(tsr, TsrLandingFragment.class);
        View issue = landing.requireView().findViewById(R.id.issueBtn);
        Journey.until(() -> Journey.text(issue).contains("Report an issue"));
        issue.performClick();
        Journey.until(() -> Journey.shown(main) instanceof TsrRequestFragment);
        return Journey.shown(main).requireView();
    }

    /**
     * Writes a blank 8x8 bitmap as a quality-100 JPEG to the cache directory and returns its file
     * uri, which the gallery reply carries.
     */
    private Uri photo() throws Exception {
        File file = new File(main.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
