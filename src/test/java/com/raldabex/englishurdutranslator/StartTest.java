package com.raldabex.englishurdutranslator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The app's start from the launcher: the splash, then Home. Also the start command of the README,
 * which writes a screenshot of each screen into target/ and prints the activity on top.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherEndsAtHomeWithTheAppTitle() throws Exception {
        HomeActivity home = launch(StartTest::screenshot);
        System.out.println("Activity on top: " + home.getClass().getName());
        assertEquals(home.getString(R.string.app_name), home.binding.toolbarTitleTxtv.getText().toString());
    }

    /** Writes the activity's window as target/<ActivityName>.png. */
    static void screenshot(Activity activity) {
        // With w360dp-h640dp-xhdpi the window is 720x1280 px at 2 px per dp. NATIVE graphics mode
        // makes draw give real pixels.
        View root = activity.getWindow().getDecorView();
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. A missing target/ folder makes the write
        // fail, and the error is rethrown unchecked.
        try (FileOutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
