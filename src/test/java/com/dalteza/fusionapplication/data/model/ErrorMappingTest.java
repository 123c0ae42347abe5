/*
 * Tests two mappings without the app's own Application class. ErrorResponseKt.mapToThrowable picks
 * an exception type for an error reply. ThemeModel.getColor parses theme colour strings into ARGB
 * integers, or returns null.
 */
package com.dalteza.fusionapplication.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules that turn error replies into exceptions and theme colour strings into colours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorMappingTest {
    @Test
    public void telecommandDataWinsOverTheNoNetworkCode() {
        ErrorResponse blocked = new ErrorResponseWithTelecommandData(1501, "Blocked", new BlockedUser("Blocked"));
        // This reply carries code 1501 together with telecommand data, yet maps to
        // TelecommandDataException, so the data is checked before the code.
        assertTrue(ErrorResponseKt.mapToThrowable(blocked) instanceof TelecommandDataException);
        assertTrue(ErrorResponseKt.mapToThrowable(new ErrorResponse(1501, "Offline")) instanceof InternetConnectionException);
        // Any other code gives a ResponseException. assertEquals uses equals, so both the code and
        // the message must match.
        assertEquals(new ResponseException(500, "Boom"), ErrorResponseKt.mapToThrowable(new ErrorResponse(500, "Boom")));
    }

    @Test
    public void themeColoursParseHexAndRgba() {
        // A trailing alpha byte moves to the front; rgba alpha is a fraction of 1.
        assertEquals(Integer.valueOf(0x80112233), ThemeModel.getColor("#11223380"));
        // An alpha of 0.5 of 255 comes out as 0x80 (128), placed in front of the red channel
        // FF0000.
        assertEquals(Integer.valueOf(0x80FF0000), ThemeModel.getColor("rgba(255,0,0,0.5)"));
        // An rgb string with no alpha part is not accepted and yields null.
        assertNull(ThemeModel.getColor("rgb(10,20,30)"));
        assertNull(ThemeModel.getColor(""));
    }
}
