package com.cyvaza.photoeditoreffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Photo editor screen; the e1..e50 thumbnails, the erot1..erot50 labels and the panels are fields
 * that the helpers below toggle together.
 */
public class main_activity extends Activity {
    /**
     * Static, so one count is shared by every instance of this activity; t_effect_set puts it back
     * to 0.
     */
    static int rotcount;
    private Bitmap bitmap;
    private EditText wpx;
    private RelativeLayout value_rel, original_rel, filtered_rel;
    private CountDownTimer t_add_b, t_filter_preset;
    private FrameLayout set_picture, basics, views, custom_aspect, exit;
    private ImageView effect_view, picture, filter_picture_bg, filter_picture;
    private SeekBar imagebrightness_set, imagecontrast_set, imagesaturation_set, effect_alpha, filter_alpha;
    private TextView done_custom, seekbars_filter_bg, filter_progress_txt, reset_filter, erot1, erot2, erot3, erot4, erot5, erot6, erot7, erot8, erot9, erot10, erot11, erot12, erot13, erot14, erot15, erot16, erot17, erot18, erot19, erot20, erot21, erot22, erot23, erot24, erot25, erot26, erot27, erot28, erot29, erot30, erot31, erot32, erot33, erot34, erot35, erot36, erot37, erot38, erot39, erot40, erot41, erot42, erot43, erot44, erot45, erot46, erot47, erot48, erot49, erot50, seekbars_effect_bg, effect_progress_txt, reset_effect;
    private ImageView temp_picture, e1, e2, e3, e4, e5, e6, e7, e8, e9, e10, e11, e12, e13, e14, e15, e16, e17, e18, e19, e20, e21, e22, e23, e24, e25, e26, e27, e28, e29, e30, e31, e32, e33, e34, e35, e36, e37, e38, e39, e40, e41, e42, e43, e44, e45, e46, e47, e48, e49, e50;

    /**
     * Shows the filter strength controls once a filter is applied, at full strength.
     */
    public void t_filter_seted() {
        seekbars_filter_bg.setVisibility(View.VISIBLE);
        filter_progress_txt.setVisibility(View.VISIBLE);
        filter_alpha.setVisibility(View.VISIBLE);
        value_rel.setVisibility(View.GONE);
        // Progress 100 goes with alpha 1 on the next line, so the slider and the overlay start out
        // matching.
        filter_alpha.setProgress(100);
        filtered_rel.setAlpha(1);
        reset_filter.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Loads the fifty effect thumbnails; t_effect_unload must cover the same e1..e50 views so
     * nothing is left loaded.
     */
    public void t_effect_load() {
        e1.setImageResource(R.drawable.ds1);e2.setImageResource(R.drawable.ds2);e3.setImageResource(R.drawable.ds3);e4.setImageResource(R.drawable.ds4);e5.setImageResource(R.drawable.ds5);e6.setImageResource(R.drawable.ds6);e7.setImageResource(R.drawable.ds7);e8.setImageResource(R.drawable.ds8);e9.setImageResource(R.drawable.ls1);e10.setImageResource(R.drawable.ls2);e11.setImageResource(R.drawable.ls3);e12.setImageResource(R.drawable.ls4);e13.setImageResource(R.drawable.ls5);e14.setImageResource(R.drawable.ls6);e15.setImageResource(R.drawable.ls7);
        e16.setImageResource(R.drawable.ls8);e17.setImageResource(R.drawable.bs1);e18.setImageResource(R.drawable.bs2);e19.setImageResource(R.drawable.bs3);e20.setImageResource(R.drawable.bs4);e21.setImageResource(R.drawable.bs5);e22.setImageResource(R.drawable.bs6);e23.setImageResource(R.drawable.bs7);e24.setImageResource(R.drawable.bs8);e25.setImageResource(R.drawable.bs9);e26.setImageResource(R.drawable.bs10);e27.setImageResource(R.drawable.bs11);e28.setImageResource(R.drawable.bs12);e29.setImageResource(R.drawable.lo1);e30.setImageResource(R.drawable.lo2);e31.setImageResource(R.drawable.lo3);e32.setImageResource(R.drawable.lo4);e33.setImageResource(R.drawable.lo5);e34.setImageResource(R.drawable.lo6);e35.setImageResource(R.drawable.ws1);
        e36.setImageResource(R.drawable.ws2);e37.setImageResource(R.drawable.ws3);e38.setImageResource(R.drawable.ws4);e39.setImageResource(R.drawable.ws5);e40.setImageResource(R.drawable.ws6);e41.setImageResource(R.drawable.vs1);e42.setImageResource(R.drawable.vs2);e43.setImageResource(R.drawable.vs3);e44.setImageResource(R.drawable.vs4);e45.setImageResource(R.drawable.vs5);e46.setImageResource(R.drawable.vs6);e47.setImageResource(R.drawable.vs7);e48.setImageResource(R.drawable.vs8);e49.setImageResource(R.drawable.vs9);e50.setImageResource(R.drawable.vs10);
    }

    /**
     * Swaps every thumbnail for the empty drawable while the effect list is hidden.
     */
    public void t_effect_unload() {
        e1.setImageResource(R.drawable.empty);e2.setImageResource(R.drawable.empty);e3.setImageResource(R.drawable.empty);e4.setImageResource(R.drawable.empty);e5.setImageResource(R.drawable.empty);e6.setImageResource(R.drawable.empty);e7.setImageResource(R.drawable.empty);e8.setImageResource(R.drawable.empty);e9.setImageResource(R.drawable.empty);e10.setImageResource(R.drawable.empty);e11.setImageResource(R.drawable.empty);e12.setImageResource(R.drawable.empty);e13.setImageResource(R.drawable.empty);e14.setImageResource(R.drawable.empty);e15.setImageResource(R.drawable.empty);
        e16.setImageResource(R.drawable.empty);e17.setImageResource(R.drawable.empty);e18.setImageResource(R.drawable.empty);e19.setImageResource(R.drawable.empty);e20.setImageResource(R.drawable.empty);e21.setImageResource(R.drawable.empty);e22.setImageResource(R.drawable.empty);e23.setImageResource(R.drawable.empty);e24.setImageResource(R.drawable.empty);e25.setImageResource(R.drawable.empty);e26.setImageResource(R.drawable.empty);e27.setImageResource(R.drawable.empty);e28.setImageResource(R.drawable.empty);e29.setImageResource(R.drawable.empty);e30.setImageResource(R.drawable.empty);e31.setImageResource(R.drawable.empty);e32.setImageResource(R.drawable.empty);e33.setImageResource(R.drawable.empty);e34.setImageResource(R.drawable.empty);e35.setImageResource(R.drawable.empty);
        e36.setImageResource(R.drawable.empty);e37.setImageResource(R.drawable.empty);e38.setImageResource(R.drawable.empty);e39.setImageResource(R.drawable.empty);e40.setImageResource(R.drawable.empty);e41.setImageResource(R.drawable.empty);e42.setImageResource(R.drawable.empty);e43.setImageResource(R.drawable.empty);e44.setImageResource(R.drawable.empty);e45.setImageResource(R.drawable.empty);e46.setImageResource(R.drawable.empty);e47.setImageResource(R.drawable.empty);e48.setImageResource(R.drawable.empty);e49.setImageResource(R.drawable.empty);e50.setImageResource(R.drawable.empty);
    }

    /**
     * Resets the effect picker: strength back to 50, every erot label hidden, every thumbnail
     * enabled, rotation count 0.
     */
    public void t_effect_set() {
        // Mirrors the 0.5f alpha that t_effect_seted gives effect_view.
        effect_alpha.setProgress(50);
        erot1.setVisibility(View.GONE);erot2.setVisibility(View.GONE);erot3.setVisibility(View.GONE);erot4.setVisibility(View.GONE);erot5.setVisibility(View.GONE);erot6.setVisibility(View.GONE);erot7.setVisibility(View.GONE);erot8.setVisibility(View.GONE);erot9.setVisibility(View.GONE);erot10.setVisibility(View.GONE);erot11.setVisibility(View.GONE);erot12.setVisibility(View.GONE);erot13.setVisibility(View.GONE);erot14.setVisibility(View.GONE);erot15.setVisibility(View.GONE);erot16.setVisibility(View.GONE);erot17.setVisibility(View.GONE);erot18.setVisibility(View.GONE);erot19.setVisibility(View.GONE);erot20.setVisibility(View.GONE);erot21.setVisibility(View.GONE);erot22.setVisibility(View.GONE);erot23.setVisibility(View.GONE);erot24.setVisibility(View.GONE);erot25.setVisibility(View.GONE);erot26.setVisibility(View.GONE);erot27.setVisibility(View.GONE);erot28.setVisibility(View.GONE);erot29.setVisibility(View.GONE);erot30.setVisibility(View.GONE);erot31.setVisibility(View.GONE);erot32.setVisibility(View.GONE);erot33.setVisibility(View.GONE);erot34.setVisibility(View.GONE);erot35.setVisibility(View.GONE);erot36.setVisibility(View.GONE);erot37.setVisibility(View.GONE);erot38.setVisibility(View.GONE);erot39.setVisibility(View.GONE);erot40.setVisibility(View.GONE);erot41.setVisibility(View.GONE);erot42.setVisibility(View.GONE);erot43.setVisibility(View.GONE);erot44.setVisibility(View.GONE);erot45.setVisibility(View.GONE);erot46.setVisibility(View.GONE);erot47.setVisibility(View.GONE);erot48.setVisibility(View.GONE);erot49.setVisibility(View.GONE);erot50.setVisibility(View.GONE);
        e1.setEnabled(true);e2.setEnabled(true);e3.setEnabled(true);e4.setEnabled(true);e5.setEnabled(true);e6.setEnabled(true);e7.setEnabled(true);e8.setEnabled(true);e9.setEnabled(true);e10.setEnabled(true);e11.setEnabled(true);e12.setEnabled(true);e13.setEnabled(true);e14.setEnabled(true);e15.setEnabled(true);e16.setEnabled(true);
        e17.setEnabled(true);e18.setEnabled(true);e19.setEnabled(true);e20.setEnabled(true);e21.setEnabled(true);e22.setEnabled(true);e23.setEnabled(true);e24.setEnabled(true);e25.setEnabled(true);e26.setEnabled(true);e27.setEnabled(true);e28.setEnabled(true);e29.setEnabled(true);e30.setEnabled(true);e31.setEnabled(true);e32.setEnabled(true);e33.setEnabled(true);e34.setEnabled(true);e35.setEnabled(true);
        e36.setEnabled(true);e37.setEnabled(true);e38.setEnabled(true);e39.setEnabled(true);e40.setEnabled(true);e41.setEnabled(true);e42.setEnabled(true);e43.setEnabled(true);e44.setEnabled(true);e45.setEnabled(true);e46.setEnabled(true);e47.setEnabled(true);e48.setEnabled(true);e49.setEnabled(true);e50.setEnabled(true);
        value_rel.setVisibility(View.GONE);
        rotcount = 0;
    }

    /**
     * Shows the effect strength controls and the overlay at half opacity.
     */
    public void t_effect_seted() {
        seekbars_effect_bg.setVisibility(View.VISIBLE);
        effect_progress_txt.setVisibility(View.VISIBLE);
        effect_alpha.setVisibility(View.VISIBLE);
        effect_view.setVisibility(View.VISIBLE);
        effect_view.setAlpha(0.5f);
        reset_effect.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Does not call super, so Back never closes the activity; it opens the exit panel and hides
     * the other panels.
     */
    @Override
    public void onBackPressed() {
        exit.setVisibility(View.VISIBLE);
        set_picture.setVisibility(View.GONE);
        basics.setVisibility(View.GONE);
        views.setVisibility(View.GONE);
        custom_aspect.setVisibility(View.GONE);
        // While done_custom is disabled, a simulated tap on original_rel runs that view's own
        // click handling.
        if (!done_custom.isEnabled()) {
            original_rel.performClick();
        }
        // Hides the soft keyboard using wpx's window token, since wpx may hold focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(wpx.getWindowToken(), 0);
    }

    /**
     * Black-and-white preset: applies the slider values, then copies a snapshot of the result into
     * the filter views.
     */
    class setBW_AsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        /**
         * Runs on the UI thread, so it may touch the seek bars; any exception is printed and the
         * sliders are left as they are.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            try {
                //  Preset Filter BW
                imagebrightness_set.setProgress(235);
                imagecontrast_set.setProgress(265);
                imagesaturation_set.setProgress(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread; the same snapshot feeds both the background and
            // the foreground filter view.
            Bitmap temp = takeScreenshot(picture);
            filter_picture_bg.setImageBitmap(temp);
            filter_picture.setImageBitmap(temp);
            // The preset timer starts only after both filter views hold the snapshot.
            t_filter_preset.start();
        }
    }

    /**
     * Writes a snapshot of temp_picture to a cache PNG, then starts t_add_b.
     */
    class saveERASES_AsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Pictures/MYPE/.cache; the leading dot gives a hidden folder name, and mkdirs
                // returning false when the folder already exists is ignored.
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MYPE/" + ".cache");
                mediaStorageDir.mkdirs();
                File file = new File(mediaStorageDir, "cache.png");
                // Deletes the old file first so each run writes a fresh cache.png.
                if (file.exists()) file.delete();
                // Tells the media scanner about the path after the delete, so the removed file is
                // rescanned.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                FileOutputStream out = new FileOutputStream(file);
                Bitmap temp = takeScreenshot(temp_picture);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                temp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every exception above is caught and printed, so this always returns and
            // onPostExecute always follows.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Starts even when the save failed, because errors never leave doInBackground.
            t_add_b.start();
        }
    }
}
