/*
 * Tests Home's pick-and-edit flow under Robolectric. Tapping an icon starts the picker, and the
 * picker is built from that same intent and driven by taps on its grid. Its result is then handed
 * back to MainActivity to see which editor intent follows. Photos are written into DCIM first so
 * the picker has cells to show. openPicker stores the request and the picker, which answer() then
 * uses, so openPicker must run first in each test.
 */
package com.melvozo.master.quickshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.zhihu.matisse.PickerActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity main;
    /**
     * Set by openPicker and reused by answer to route the result back.
     */
    private Intent request;
    private PickerActivity picker;

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** A small PNG in DCIM, as a camera leaves it. */
    private static File photo(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 bitmap encoded as PNG gives a real, decodable image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a Home icon and opens the picker it starts. */
    private GridView openPicker(int iconId) {
        main.findViewById(iconId).performClick();
        request = shadowOf(main).getNextStartedActivity();
        picker = Robolectric.buildActivity(PickerActivity.class, request).setup().get();
        // The grid is found by position: it is the last child of the view set as the picker's
        // content.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        return (GridView) root.getChildAt(root.getChildCount() - 1);
    }

    /** Hands the picker's answer back to Home, and returns what Home starts then. */
    private Intent answer() {
        // Delivers the picker's result code and data to MainActivity's onActivityResult, as the
        // framework would.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Null when Home starts nothing, which the cancel test relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void addPictureOpensSinglePickThenEditor() throws Exception {
        File photo = photo("a.png");
        GridView grid = openPicker(R.id.iv_add_pic);
        // Tapping cell 0 in the single-pick picker starts a capture whose output Uri must come
        // from the app's file provider.
        grid.performItemClick(null, 0, 0);
        Uri capture = shadowOf(picker).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.melvozo.master.quickshot.fileprovider", capture.getAuthority());

        // Cell 1 is the photo, and a single pick returns at once, so no confirm tap is needed.
        grid.performItemClick(null, 1, 1);
        Intent editor = answer();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), editor.getStringExtra(EditImageActivity.FILE_PATH));
    }

    @Test
    public void cancelledPickIsIgnored() throws Exception {
        openPicker(R.id.iv_add_pic);
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(answer());
    }

    @Test
    public void galleryPicksSeveralAndEditsTheFirst() throws Exception {
        photo("b.png");
        photo("c.png");
        GridView grid = openPicker(R.id.iv_gallery);
        // In the gallery picker both cells are photos, since two paths come back. Position 1 is
        // tapped first, and it is the one the editor gets.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        ((ViewGroup) grid.getParent()).getChildAt(0).performClick();

        assertEquals(2, shadowOf(picker).getResultIntent().getStringArrayListExtra("extra_result_selection_path").size());
        assertEquals(((File) grid.getItemAtPosition(1)).getPath(), answer().getStringExtra(EditImageActivity.FILE_PATH));
    }

    @Test
    public void editorSavesToOutputAndReturnsOk() throws Exception {
        photo("d.png");
        openPicker(R.id.iv_add_pic).performItemClick(null, 1, 1);
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, answer()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the editor's root is taken as its save control.
        root.getChildAt(0).performClick();

        String output = shadowOf(editor).getResultIntent().getStringExtra(EditImageActivity.EXTRA_OUTPUT);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Checks that the editor wrote real bytes, not just returned a path.
        assertTrue(output.contains("QuickShot") && new File(output).length() > 0);
    }
}
