/*
 * This test asserts nothing, so it fails only if launching, idling, drawing or writing the PNG
 * throws. The @Config qualifiers fix the screen at 400 by 720 dp, which gives every run the same
 * window size.
 */
package com.cyvaza.photoeditoreffect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: Robolectric, the editor's host here, builds main_activity through create, start and
 * resume, as a device launches it, and the window's pixels are written to target/main_activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp")
public class StartEditor {
    @Test
    public void start() throws Exception {
        // On a device Pictures lies under external storage; the activity names that folder both ways.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // setup() goes through create, start, resume and visible, so the window is attached and
        // laid out before it is measured below.
        main_activity activity = Robolectric.buildActivity(main_activity.class).setup().get();
        // The main looper runs only when idled. Advancing it one second runs the startup work that
        // was posted or delayed, so handlers started at launch have settled before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View window = activity.getWindow().getDecorView();
        // The decor view's width and height are the laid-out window size in pixels. If either were
        // zero, createBitmap would throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative, so target resolves against the test run's working directory. The
        // try-with-resources closes the stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream("target/main_activity.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main_activity started; its screen is in target/main_activity.png");
    }
}
