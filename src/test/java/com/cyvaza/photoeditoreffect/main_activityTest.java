/*
 * These Robolectric tests drive a live main_activity through its own views: clicks, typed text,
 * slider moves and picker results. They then check visibility, enabled state, the bitmaps the
 * views show and files saved under external Pictures. Every test begins from the activity launched
 * in @Before. Tests about start counts launch again, and each launch adds one to the count kept in
 * SharedPreferences. The main looper runs only when idled, so each helper idles after acting, and
 * waitFor polls with real sleeps where work runs off the main thread. The photos are solid-colour
 * PNGs, so one centre pixel shows which photo a view holds.
 */
package com.cyvaza.photoeditoreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Each job of main_activity, done on the running activity as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class main_activityTest {
    /**
     * Replaced by launch() in tests that simulate later app starts. The helpers always look views
     * up in the current instance.
     */
    private main_activity activity;

    @Before
    public void start() {
        // Points the public Pictures folder at the external storage root, as on a device, so the
        // save and cache tests find files under Pictures/MYPE.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // rotcount is static, so it outlives an activity and a test in the same JVM. Zeroing it
        // keeps an earlier test's flips out of this one.
        main_activity.rotcount = 0;
        activity = launch();
    }

    /**
     * Each call is one more app start: the start count shown in rate_count goes up by one, and the
     * rating and ad tests count on that.
     */
    private main_activity launch() {
        main_activity started = Robolectric.buildActivity(main_activity.class).setup().get();
        idle();
        return started;
    }

    private void idle() {
        // Advances the paused looper's clock by 200 ms and runs everything due by then, including
        // short delayed runnables posted by a click or slider.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper until an AsyncTask's background work and its follow-up timers are done. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round is a 20 ms real sleep plus a 200 ms idle, so the loop gives up after about 2
        // s of wall time and 20 s of looper time. The sleep lets the background thread progress,
        // and the idle then delivers what that thread posts back.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Turns a timeout into a failure instead of letting the test go on with stale views.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Generic, so callers get the type they assign to without a cast. A wrong type throws
     * ClassCastException at the caller.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void tap(int id) {
        // performClick returns false when no click listener is set, so the assert catches a
        // control with no handler. The idle then runs what the handler posted.
        assertTrue(view(id).performClick());
        idle();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /**
     * Written into the app's cache directory and returned as a file Uri, so the activity receives
     * it as a picker result would deliver it.
     */
    private Uri photo(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the picker's button, checks the picker it asks for, and hands back the photo. */
    private void pick(int button, int requestCode, Uri photo, int resultCode) {
        // The request code tells which picker was asked for: 1 comes from load_rel for the main
        // photo, and 2 from addpic_rel for the overlay.
        tap(button);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The same request intent is handed back so Robolectric can match it to its request code.
        // onActivityResult then runs synchronously with the given result code.
        shadowOf(activity).receiveResult(request.intent, resultCode, new Intent().setData(photo));
    }

    private void loadPhoto(int width, int height, int color) throws Exception {
        // Every main photo is written to main.png, so a second load overwrites the first file.
        pick(R.id.load_rel, 1, photo("main", width, height, color), Activity.RESULT_OK);
        idle();
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Any drawable that is not a BitmapDrawable throws ClassCastException, and a view with no
        // drawable throws NullPointerException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int centre(Bitmap bitmap) {
        // Integer halving picks the middle pixel: 1600 by 1200 gives (800, 600), and 1 by 1 gives
        // (0, 0).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private void slide(int id, int progress) {
        ((SeekBar) view(id)).setProgress(progress);
    }

    @Test
    public void startShowsTheEditorWithItsPanelsHidden() {
        assertTrue(view(R.id.eraseview) instanceof event_bar);
        for (int panel : new int[] {R.id.custom_aspect, R.id.exit, R.id.rate_rel, R.id.black, R.id.temp_picture,
                R.id.eraseview, R.id.reset_collage, R.id.effect_view, R.id.erot1, R.id.fon1, R.id.filter_alpha}) {
            assertEquals(View.GONE, view(panel).getVisibility());
        }
        assertEquals(View.VISIBLE, view(R.id.set_picture).getVisibility());
        assertEquals("1", ((TextView) view(R.id.rate_count)).getText().toString());
    }

    @Test
    public void loadedPhotoShowsWithItsSize() throws Exception {
        loadPhoto(1600, 1200, Color.RED);
        Bitmap shown = bitmapOf(view(R.id.picture));
        assertEquals(1600, shown.getWidth());
        assertEquals(Color.RED, centre(shown));
        for (int text : new int[] {R.id.bitmap_width, R.id.wpx}) {
            assertEquals("1600", ((TextView) view(text)).getText().toString());
        }
        for (int text : new int[] {R.id.bitmap_height, R.id.hpx}) {
            assertEquals("1200", ((TextView) view(text)).getText().toString());
        }
        loadPhoto(2400, 2400, Color.BLUE);
        assertEquals("a large photo is decoded at half size", 1200, bitmapOf(view(R.id.picture)).getWidth());
        assertEquals("1200", ((TextView) view(R.id.wpx)).getText().toString());
    }

    @Test
    public void customSizeAcceptsOnly40To5000AndLocksTheOtherField() {
        tap(R.id.custom_ar_rel);
        assertEquals(View.VISIBLE, view(R.id.custom_aspect).getVisibility());
        type(R.id.hpx, "39");
        assertFalse(view(R.id.done_custom).isEnabled());
        assertFalse(view(R.id.wpx).isEnabled());
        type(R.id.hpx, "40");
        assertTrue(view(R.id.done_custom).isEnabled());
        assertTrue(view(R.id.wpx).isEnabled());
        type(R.id.wpx, "5001");
        assertFalse(view(R.id.done_custom).isEnabled());
        assertFalse(view(R.id.hpx).isEnabled());
        type(R.id.wpx, "");
        assertFalse("an empty field changes nothing", view(R.id.done_custom).isEnabled());
        type(R.id.wpx, "5000");
        assertTrue(view(R.id.done_custom).isEnabled());
        assertTrue(view(R.id.hpx).isEnabled());
        tap(R.id.done_custom);
        assertEquals(View.GONE, view(R.id.custom_aspect).getVisibility());
    }

    @Test
    public void saveExportsAtTheTypedSizeAndSharesItThroughTheProvider() throws Exception {
        loadPhoto(1600, 1200, Color.RED);
        type(R.id.wpx, "800");
        type(R.id.hpx, "600");
        // No idle yet, so the assertions below see the state while saving, before the posted save
        // work runs.
        view(R.id.savecustom_txt).performClick();
        assertFalse(view(R.id.savecustom_txt).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.black).getVisibility());
        assertEquals(View.GONE, view(R.id.set_picture).getVisibility());
        // One idle is enough for the export, the share intent and the restored controls.
        idle();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.cyvaza.photoeditoreffect.provider", stream.getAuthority());
        // Only names of the form MYPE_ with eight digits, an underscore and six digits count, so
        // exactly one match means one export from this save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/MYPE").listFiles((dir, name) -> name.matches("MYPE_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(1, saved.length);
        Bitmap export = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(800, export.getWidth());
        assertEquals(600, export.getHeight());
        int pixel = centre(export);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
        assertTrue(view(R.id.savecustom_txt).isEnabled());
        assertEquals(View.GONE, view(R.id.black).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.set_picture).getVisibility());
    }

    @Test
    public void saveWithAnEmptySizeWritesNothingAndDoesNotCrash() {
        tap(R.id.savecustom_txt);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void overlayPhotoGoesThroughTheCacheIntoTheEraseView() throws Exception {
        loadPhoto(640, 480, Color.RED);
        pick(R.id.addpic_rel, 2, photo("overlay", 2400, 2400, Color.BLUE), Activity.RESULT_OK);
        assertEquals("a large photo is decoded at half size", 1200, bitmapOf(view(R.id.temp_picture)).getWidth());
        File cache = new File(Environment.getExternalStorageDirectory(), "Pictures/MYPE/.cache/cache.png");
        TextView reset = view(R.id.reset_collage);
        waitFor(() -> reset.getCurrentTextColor() == Color.WHITE);
        assertTrue(cache.exists());
        ImageView erase = view(R.id.eraseview);
        assertEquals(View.VISIBLE, erase.getVisibility());
        assertEquals(Color.BLUE, centre(bitmapOf(erase)));
        assertEquals(View.VISIBLE, reset.getVisibility());
        assertEquals(View.GONE, view(R.id.temp_picture).getVisibility());

        pick(R.id.addpic_rel, 2, photo("second", 400, 300, Color.GREEN), Activity.RESULT_OK);
        // reset_collage is already white after the first overlay, so this pick waits on the erase
        // view's own centre colour.
        waitFor(() -> centre(bitmapOf(erase)) == Color.GREEN);
        Bitmap shown = bitmapOf(erase);
        pick(R.id.addpic_rel, 2, photo("cancelled", 400, 300, Color.YELLOW), Activity.RESULT_CANCELED);
        // A cancelled pick must leave the very bitmap from the green pick in the view.
        assertEquals(shown, bitmapOf(erase));

        // Resetting hides both the overlay and its reset button.
        tap(R.id.reset_collage);
        assertEquals(View.GONE, erase.getVisibility());
        assertEquals(View.GONE, reset.getVisibility());
    }

    @Test
    public void blackAndWhiteLaysAGreySnapshotOverThePhoto() throws Exception {
        loadPhoto(640, 480, Color.rgb(200, 40, 90));
        tap(R.id.filter_rel);
        tap(R.id.f1);
        SeekBar strength = view(R.id.filter_alpha);
        waitFor(() -> strength.getVisibility() == View.VISIBLE);
        int grey = centre(bitmapOf(view(R.id.filter_picture)));
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Both filter views must hold the same Bitmap. The assertions below check the slider and
        // alpha values this filter sets.
        assertEquals(bitmapOf(view(R.id.filter_picture)), bitmapOf(view(R.id.filter_picture_bg)));
        assertEquals(250, ((SeekBar) view(R.id.imagesaturation_set)).getProgress());
        assertEquals(100, strength.getProgress());
        assertEquals(1f, view(R.id.filtered_rel).getAlpha(), 0f);
    }

    @Test
    public void filterStrengthSetsTheOverlayAlpha() {
        slide(R.id.filter_alpha, 30);
        assertEquals(0.3f, view(R.id.filtered_rel).getAlpha(), 0.001f);
    }

    @Test
    public void tabsFillOneStripAndEmptyTheOtherAndResetsHideTheOverlays() {
        tap(R.id.effect_rel);
        assertEquals(View.VISIBLE, view(R.id.set_effect).getVisibility());
        assertEquals(View.GONE, view(R.id.set_filter).getVisibility());
        // getCreatedFromResId is Robolectric's record of the resource a drawable was loaded from,
        // so each slot is checked without comparing pixels.
        assertEquals(R.drawable.ds1, shadowOf(((ImageView) view(R.id.e1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.vs10, shadowOf(((ImageView) view(R.id.e50)).getDrawable()).getCreatedFromResId());
        tap(R.id.filter_rel);
        assertEquals(View.VISIBLE, view(R.id.set_filter).getVisibility());
        assertEquals(View.GONE, view(R.id.set_effect).getVisibility());
        assertEquals(R.drawable.fs35, shadowOf(((ImageView) view(R.id.f35)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.empty, shadowOf(((ImageView) view(R.id.e1)).getDrawable()).getCreatedFromResId());

        tap(R.id.reset_filter);
        assertEquals(View.GONE, view(R.id.filtered_rel).getVisibility());
        assertEquals(View.GONE, view(R.id.seekbars_filter_bg).getVisibility());
        tap(R.id.e3);
        // e3 is chosen first, so the reset has to hide effect_view and also enable e3 again.
        tap(R.id.reset_effect);
        assertEquals(View.GONE, view(R.id.effect_view).getVisibility());
        assertTrue(view(R.id.e3).isEnabled());
    }

    @Test
    public void tappedEffectShowsAtHalfStrengthAndMovesWithItsSlider() {
        tap(R.id.effect_rel);
        tap(R.id.e3);
        ImageView effect = view(R.id.effect_view);
        assertEquals(View.VISIBLE, effect.getVisibility());
        assertEquals(0.5f, effect.getAlpha(), 0f);
        assertEquals(((BitmapDrawable) ((ImageView) view(R.id.e3)).getDrawable()).getBitmap().getPixel(0, 0),
                bitmapOf(effect).getPixel(0, 0));
        assertFalse(view(R.id.e3).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.erot3).getVisibility());
        slide(R.id.effect_alpha, 80);
        assertEquals(0.8f, effect.getAlpha(), 0.001f);

        // A flip and then a switch to e12: erot3 hides, e3 is enabled again and rotcount is back
        // at 0, so flip state does not carry over to the next effect.
        tap(R.id.erot3);
        tap(R.id.e12);
        assertEquals(View.GONE, view(R.id.erot3).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.erot12).getVisibility());
        assertTrue(view(R.id.e3).isEnabled());
        assertEquals(0, main_activity.rotcount);
    }

    @Test
    public void flipStepsThroughFourMirrorStates() {
        tap(R.id.effect_rel);
        tap(R.id.e3);
        ImageView effect = view(R.id.effect_view);
        float[][] steps = {{-1, 1}, {-1, -1}, {1, -1}, {1, 1}};
        for (float[] step : steps) {
            tap(R.id.erot3);
            assertEquals(step[0], effect.getScaleX(), 0f);
            assertEquals(step[1], effect.getScaleY(), 0f);
        }
        assertEquals(0, main_activity.rotcount);
    }

    @Test
    public void ratingPromptComesAtItsCountsUntilTheAppIsRated() {
        activity = launch();
        activity = launch();
        assertEquals("3", ((TextView) view(R.id.rate_count)).getText().toString());
        assertEquals(View.GONE, view(R.id.rate_rel).getVisibility());
        activity = launch();
        assertEquals(View.VISIBLE, view(R.id.rate_rel).getVisibility());
        assertEquals(View.GONE, view(R.id.basics).getVisibility());
        tap(R.id.norate_btn);
        assertEquals(View.GONE, view(R.id.rate_rel).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.basics).getVisibility());

        // Starts 5 to 8: after a decline the prompt is visible again by start 8.
        for (int i = 5; i <= 8; i++) {
            activity = launch();
        }
        assertEquals(View.VISIBLE, view(R.id.rate_rel).getVisibility());
        tap(R.id.rate_btn);
        assertEquals(View.GONE, view(R.id.rate_rel).getVisibility());
        // Rating hides the prompt and opens the app's store page through a market Uri.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cyvaza.photoeditoreffect", store.getDataString());
        // Starts 9 to 13 after rating: the prompt stays hidden through 13.
        for (int i = 9; i <= 13; i++) {
            activity = launch();
        }
        assertEquals("13", ((TextView) view(R.id.rate_count)).getText().toString());
        assertEquals(View.GONE, view(R.id.rate_rel).getVisibility());
    }

    @Test
    public void interstitialIsShownAndLoggedOnlyAbove25Starts() {
        // Committed after the @Before start, so it replaces that start's count of 1 before the
        // next launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ratecount.txt", 0).edit().putInt("ratescore", 24).commit();
        activity = launch();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        activity = launch();
        assertEquals("26", ((TextView) view(R.id.rate_count)).getText().toString());
        // The counts are log lines because the stub's show() only writes to the log.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("InterstitialAd_Showed"));
    }

    @Test
    public void backOpensTheExitPanelAndRestoresAnInvalidSize() throws Exception {
        loadPhoto(640, 480, Color.RED);
        type(R.id.hpx, "39");
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.exit).getVisibility());
        assertEquals(View.GONE, view(R.id.views).getVisibility());
        assertEquals("640", ((TextView) view(R.id.wpx)).getText().toString());
        assertEquals("480", ((TextView) view(R.id.hpx)).getText().toString());
        assertTrue(view(R.id.done_custom).isEnabled());

        tap(R.id.cancel_btn);
        assertEquals(View.GONE, view(R.id.exit).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.views).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.basics).getVisibility());
        // Back a second time after cancelling opens the exit panel again, and quit finishes the
        // activity.
        activity.onBackPressed();
        tap(R.id.quit_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blurAndSharpenWorkOnTheLoadedPhotoOnly() throws Exception {
        slide(R.id.imageblur_set, 10);
        slide(R.id.imagesharp_set, 60);
        assertNull(((ImageView) view(R.id.blur_picture)).getDrawable());
        assertNull(((ImageView) view(R.id.sharp_picture)).getDrawable());

        loadPhoto(640, 480, Color.RED);
        // Moved by one from the earlier values, because setting the same progress would not notify
        // the listener.
        slide(R.id.imageblur_set, 11);
        slide(R.id.imagesharp_set, 61);
        for (int id : new int[] {R.id.blur_picture, R.id.sharp_picture}) {
            Bitmap result = bitmapOf(view(id));
            assertEquals(640, result.getWidth());
            assertEquals(480, result.getHeight());
        }
        assertEquals(0.61f, view(R.id.sharp_picture).getAlpha(), 0.001f);
    }
}
