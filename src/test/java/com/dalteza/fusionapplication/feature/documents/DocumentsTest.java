/*
 * Walks the document library from the Documents tile: the list of buildings and categories, a
 * category's documents, and the options sheet that e-mails a document to the user and opens it in
 * a browser. The screen size is fixed by the qualifier because tap() only searches rows that are
 * laid out, so the size decides which rows can be found.
 */
package com.dalteza.fusionapplication.feature.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The document library from the menu's Documents tile: a category, a document opened and e-mailed to oneself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DocumentsTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** Taps the row of the list that shows this text. */
    private static void tap(RecyclerView rows, String text) {
        // Only child views currently laid out are searched, not every adapter position, so a row
        // outside the laid-out area is reported as missing.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (Journey.text(rows.getChildAt(i)).contains(text)) { rows.getChildAt(i).performClick(); return; }
        throw new AssertionError("no row " + text + " in " + Journey.text(rows));
    }

    @Test public void openAndEmailADocument() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment library = Journey.open(main, "document_library");
        Journey.until(() -> Journey.text(library.requireView()).contains("Handbook"));
        // The list's text is checked as one string, so both the row contents and their order are
        // asserted.
        assertTrue(Journey.text(library.requireView()).contains("Harbour Tower\nEmergency\nHandbook\nAcme Pty Ltd\nLease"));
        tap(library.requireView().findViewById(R.id.recyclerview), "Handbook");
        Fragment category = Journey.shown(main);
        assertTrue(category instanceof DocumentCategoryFragment);
        tap(category.requireView().findViewById(R.id.recyclerview), "Tenant handbook");
        Journey.shown(main);
        DocumentOptionsSheet sheet = null;
        // The sheet is found among the activity's fragments. If none was added, sheet stays null
        // and requireView throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DocumentOptionsSheet) sheet = (DocumentOptionsSheet) f;
        View options = sheet.requireView();
        assertTrue(Journey.text(options).contains("Tenant handbook\nOpen in browser\nSend email"));
        options.findViewById(R.id.emailRow).performClick();
        Journey.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("\"Tenant handbook\" was sent to alex@example.com",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Open: the document's address in a browser.
        options.findViewById(R.id.browserRow).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The opened address is the backend's base URL plus the document's path, so it follows
        // whichever backend the rule started.
        assertEquals(backend.baseUrl() + "static/handbook.pdf", open.getDataString());
    }
}
