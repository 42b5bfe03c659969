/*
 * Covers three small helpers: MD5 hashing of a stream, IconSource's sorting of icon paths by their
 * form, and StyledTypefaceSpan. Each test builds its input, calls the helper and checks the
 * result, and the tests share only the application context.
 */
package com.fenvolia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {
    private final Context context = AppContext.getContext();

    @Test
    public void md5IsHexPaddedToThirtyTwoDigits() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.computeMd5(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))));
        // The digest of "168" begins with a zero byte, so this checks that leading zeros are kept
        // and the string stays 32 hex digits long.
        assertEquals("006f52e9102a8d3be2fe5614f42ba989", Md5Utils.computeMd5(new ByteArrayInputStream("168".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void iconSourceSortsPathsByKindAndFindsLocalFiles() throws IOException {
        File icon = new File(context.getFilesDir(), "my icon.png");
        Files.write(icon.toPath(), new byte[]{1});

        // The %20 in the url is decoded, so getPath gives the real file name with its space.
        IconSource fileUri = new IconSource(context, "file://" + context.getFilesDir() + "/my%20icon.png");
        assertEquals(icon.getPath(), fileUri.getPath());
        assertTrue(fileUri.isAvailable());
        assertTrue(fileUri.isInFilesDir());

        // A web url maps to the same local file: the decoded last path segment under the files
        // folder, with the query dropped. That file was written above, so the icon counts as
        // available.
        IconSource web = new IconSource(context, "https://example.org/icons/my%20icon.png?size=2");
        assertTrue(web.isHttp());
        assertEquals(icon.getPath(), web.getPath());
        assertTrue(web.isAvailable());

        IconSource appIcon = new IconSource(context, "app-icon:org.example.notes");
        assertTrue(appIcon.isAppIcon());
        assertEquals("org.example.notes", appIcon.getPath());
        assertTrue(new IconSource(context, "android.resource://org.example/drawable/x").isAndroidResource());
        assertTrue(new IconSource(context, "icon-pack:org.example/x").isIconPack());
        assertFalse(new IconSource(context, "/nowhere/x.png").isAvailable());
        // When the url has no file name in its path, getFileNameFromUrl gives the query string
        // instead.
        assertEquals("size=2", IconSource.getFileNameFromUrl("https://example.org/?size=2"));
    }

    @Test
    public void styledTypefaceSpanFakesTheStylesTheTypefaceLacks() {
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
        Typeface bold = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        // The paint asks for bold and italic. The monospace bold typeface already has bold, so
        // fake bold stays off and only italic is faked, with a skew of -0.25.
        new StyledTypefaceSpan(bold).updateDrawState(paint);
        assertEquals(bold, paint.getTypeface());
        assertFalse(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0);
    }
}
