/*
 * Robolectric tests of the photo text screens. editorWithAPhoto writes a 200 by 100 PNG into
 * ImageStorage.directory, wraps it in a FileProvider URI and opens PhotoEditorActivity on it; type
 * clicks key views and reads back the text field. The tests cover the Urdu keyboard's letters,
 * digits, marks, delete and shift. They also cover saving an edited photo and finding it in
 * UrduTextOnPhotoActivity's saved list. The last test follows the camera path from permission
 * rationale through capture to the editor.
 */
package com.raldabex.englishurdutranslator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.raldabex.photoEditor.PhotoEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.base.storage.ImageStorage;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoTest extends AppTest {
    /**
     * It must match the app's FileProvider authority, or getUriForFile throws
     * IllegalArgumentException. The camera test also expects it on the capture URI.
     */
    static final String AUTHORITY = "com.raldabex.englishurdutranslator.provider";

    static PhotoEditorActivity editorWithAPhoto() throws Exception {
        // FileOutputStream fails with FileNotFoundException if the folder does not exist yet, so
        // it is created first.
        ImageStorage.directory.mkdirs();
        File photo = new File(ImageStorage.directory, "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), AUTHORITY, photo);
        // The editor receives the photo only through the intent's data URI.
        return Robolectric.buildActivity(PhotoEditorActivity.class, new Intent().setData(uri)).setup().get();
    }

    /**
     * Keys are clicked in the given order and the whole field is returned, so later calls on the
     * same editor see the text that has built up.
     */
    static String type(PhotoEditorActivity editor, int... keys) {
        for (int key : keys) {
            editor.findViewById(key).performClick();
        }
        return ((EditText) editor.findViewById(R.id.text_et)).getText().toString();
    }

    @Test
    public void keysTypeUrduLettersDigitsAndMarksAndDeleteRemovesOne() throws Exception {
        PhotoEditorActivity editor = editorWithAPhoto();
        // Three letter keys give three letters, and delete removes only the last one. Then space,
        // 1, 10, comma, dot and question append " 10،۔؟", so key_btn_10 types "0".
        assertEquals("بار", type(editor, R.id.key_row1_2, R.id.key_row1_1, R.id.key_row2_4));
        assertEquals("با", type(editor, R.id.key_btn_del));
        assertEquals("با 10،۔؟", type(editor, R.id.key_btn_space, R.id.key_btn_1, R.id.key_btn_10,
                R.id.key_btn_comma, R.id.key_btn_dot, R.id.key_btn_question));
    }

    @Test
    public void shiftSwitchesTheLetterSetAndBack() throws Exception {
        PhotoEditorActivity editor = editorWithAPhoto();
        // After shift, row1_1 types a different letter and the row2 key 8 is relabelled. A second
        // shift restores the base set, so row1_1 again types the letter it typed in the first
        // test, appended after the shifted one.
        assertEquals("ض", type(editor, R.id.key_btn_shift, R.id.key_row1_1));
        assertEquals("ی", ((Button) editor.findViewById(R.id.key_row2_8)).getText().toString());
        assertEquals("ضا", type(editor, R.id.key_btn_shift, R.id.key_row1_1));
    }

    @Test
    public void editorSavesThePhotoWithItsTextAsPngAndSavedImagesListsIt() throws Exception {
        UrduTextOnPhotoActivity screen = Robolectric.buildActivity(UrduTextOnPhotoActivity.class).setup().get();
        // Before anything is saved, the saved-images button only shows the no_saved_images toast.
        screen.getBinding().savedImagesCl.performClick();
        assertEquals(screen.getString(R.string.no_saved_images), ShadowToast.getTextOfLatestToast());
        PhotoEditorActivity editor = editorWithAPhoto();
        type(editor, R.id.key_row1_2, R.id.key_row1_1);
        // save returns the file it wrote. The file must be a non-empty PNG in
        // ImageStorage.directory, and saving must close the editor.
        File saved = editor.save();
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        assertEquals(ImageStorage.directory, saved.getParentFile());
        assertTrue(editor.isFinishing());
        screen.getBinding().savedImagesCl.performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two entries, which matches the two PNG files now in ImageStorage.directory: photo.png
        // and the saved image.
        assertEquals(2, list.getListView().getAdapter().getCount());
    }

    @Test
    public void cameraAsksForItsPermissionThenOpensAndItsPhotoGoesToTheEditor() {
        UrduTextOnPhotoActivity screen = Robolectric.buildActivity(UrduTextOnPhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // Forcing the rationale flag for CAMERA makes the camera button open a dialog first, with
        // a grant button.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.getBinding().cameraCl.performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.grant), rationale.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // Granting from the dialog requests CAMERA alone. The activity recorded under request code
        // 11 is popped here, so the later null check sees only what follows.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(11, shadow.getNextStartedActivityForResult().requestCode);
        // A denied result must start nothing.
        screen.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.peekNextStartedActivityForResult());

        // Both the app's granted set and the result array report granted before the result is
        // replayed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture target is a FileProvider URI under AUTHORITY. RESULT_OK with null data must
        // open the editor on that same URI, so the photo is found through the output location and
        // not through the returned intent.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(AUTHORITY, output.getAuthority());
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(output, editor.getData());
    }
}
