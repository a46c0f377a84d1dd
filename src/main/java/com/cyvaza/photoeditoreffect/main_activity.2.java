package com.cyvaza.photoeditoreffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Editor screen: loads a main and an erase image through activity results, blurs and sharpens with
 * RenderScript, exports preview_layout at a chosen size and paces the rating prompt and the
 * interstitial ad.
 */
public class main_activity extends Activity {

    ////////////////////////////////////////////FILTER_PACKAGE////////////////////
    private ImageView f1;
    /**
     * Each fN thumbnail pairs with the fonN label of the same number; the t_filter_* methods
     * always act on all 35 pairs together.
     */
    private TextView fon1;
    private ImageView f2;
    private TextView fon2;
    private ImageView f3;
    private TextView fon3;
    private ImageView f4;
    private TextView fon4;
    private ImageView f5;
    private TextView fon5;
    private ImageView f6;
    private TextView fon6;
    private ImageView f7;
    private TextView fon7;
    private ImageView f8;
    private TextView fon8;
    private ImageView f9;
    private TextView fon9;
    private ImageView f10;
    private TextView fon10;
    private ImageView f11;
    private TextView fon11;
    private ImageView f12;
    private TextView fon12;
    private ImageView f13;
    private TextView fon13;
    private ImageView f14;
    private TextView fon14;
    private ImageView f15;
    private TextView fon15;
    private ImageView f16;
    private TextView fon16;
    private ImageView f17;
    private TextView fon17;
    private ImageView f18;
    private TextView fon18;
    private ImageView f19;
    private TextView fon19;
    private ImageView f20;
    private TextView fon20;
    private ImageView f21;
    private TextView fon21;
    private ImageView f22;
    private TextView fon22;
    private ImageView f23;
    private TextView fon23;
    private ImageView f24;
    private TextView fon24;
    private ImageView f25;
    private TextView fon25;
    private ImageView f26;
    private TextView fon26;
    private ImageView f27;
    private TextView fon27;
    private ImageView f28;
    private TextView fon28;
    private ImageView f29;
    private TextView fon29;
    private ImageView f30;
    private TextView fon30;
    private ImageView f31;
    private TextView fon31;
    private ImageView f32;
    private TextView fon32;
    private ImageView f33;
    private TextView fon33;
    private ImageView f34;
    private TextView fon34;
    private ImageView f35;
    private TextView fon35;
////////////////////////////////////////////FILTER_PACKAGE////////////////////

    ////////////////////////////////////////////COMPONENT////////////////////
    private TextView rate_count;
    private RelativeLayout rate_rel;
    private TextView reset_collage;
    private FrameLayout seekbars;
    private EditText wpx;
    private EditText hpx;
    private TextView bitmap_width;
    private TextView bitmap_height;
    private TextView move_txt_on;
    private ImageView temp_picture;
    private ImageView effect_view;
    private ImageView move_dot_empty;
    private TextView black;
    private RelativeLayout preview_layout;
    private FrameLayout basics;
    private FrameLayout views;
    private event_bar eraseview;
    private FrameLayout set_picture;
    private TextView savecustom_txt;
    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd mInterstitialAd;
    ////////////////////////////////////////////COMPONENT////////////////////

    ////////////////////////////////////////////TIMERS////////////////////
    private CountDownTimer t_add_a;
    private CountDownTimer t_add_b;
    private CountDownTimer t_center_erase;
    private CountDownTimer t_erase_preset;
    private CountDownTimer t_start_setpic;
    ////////////////////////////////////////////TIMERS////////////////////

    ////////////////////////////////////////////VARIABLE////////////////////
    private Uri source1;
    private Uri source2;
    private Bitmap bitmap;
    private Bitmap erasebitmap;
    private Bitmap blurbitmap;
    /**
     * Static, so the flip step is shared by every instance of this activity and outlives a
     * recreated activity within the same process.
     */
    static int rotcount = 0;
    ////////////////////////////////////////////VARIABLE////////////////////



    ////////////////////////////////////////////REQUESTCODE////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick changes nothing.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                // Request code 1 is the main picture and code 2 is the erase picture.
                case 1:
                    // GET SOURCE
                    source1 = data.getData();
                    try {
                        bitmap = loadScaledBitmap(source1);
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(source1));

                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();

                        // The editable size fields start at the image's own pixel size, and
                        // customScreenshot reads them as the export size.
                        bitmap_width.setText(String.valueOf(w));
                        bitmap_height.setText(String.valueOf(h));
                        wpx.setText(String.valueOf(w));
                        hpx.setText(String.valueOf(h));

                        // START TIMER
                        t_start_setpic.start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // GET SOURCE
                    source2 = data.getData();
                    try {
                        erasebitmap = loadScaledBitmap(source2);
                        erasebitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(source2));
                        // Half size by integer division: a 1001 x 750 image gives 500 x 375. An
                        // image 1 pixel wide or high gives a zero size, which createScaledBitmap
                        // rejects.
                        blurbitmap = (Bitmap.createScaledBitmap(erasebitmap, erasebitmap.getWidth() / 2, erasebitmap.getHeight() / 2, false));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    temp_picture.setVisibility(View.VISIBLE);
                    temp_picture.setImageBitmap(erasebitmap);

                    eraseview.setVisibility(View.VISIBLE);

                    // ERASE VIEW SLIDE T01
                    move_txt_on.performClick();

                    // ERASE VIEW SLIDE T02
                    t_center_erase.start();

                    // TIMER TO DECODE ERASED IMAGE
                    t_add_a = new CountDownTimer(25,1) {
                        @Override
                        public void onTick(long l) {

                        }
                        @Override
                        public void onFinish() {
                            saveERASES(savecustom_txt);
                            t_add_a.cancel();
                        }
                    }.start();

                    // TIMER TO LOAD ERASED IMAGE TO EVENTBAR
                    t_add_b = new CountDownTimer(25,1) {
                        @Override
                        public void onTick(long l) {

                        }
                        @Override
                        public void onFinish() {
                            temp_picture.setImageResource(R.drawable.empty);
                            temp_picture.setVisibility(View.GONE);

                            File imgFile = new  File(Environment.getExternalStorageDirectory() + "/Pictures/MYPE/.cache/cache.png");

                            // If the cache file is absent nothing is loaded, the reset control
                            // stays hidden and the preset timer is not started.
                            if(imgFile.exists()){
                                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                eraseview.setImageBitmap(myBitmap);
                                reset_collage.setVisibility(View.VISIBLE);
                                t_erase_preset.start();
                            }
                            t_add_b.cancel();
                        }
                    };
                    break;
                default:
                    break;
            }
        }
    }



    ////////////////////////////////////////////ROTATE_MOVEMENT////////////////////
    private void getRotCH() {
        // Values 1 to 4 step through mirror horizontally, then also vertically, then undo
        // horizontal, then undo vertical. Step 4 also sets the counter back to 0. Other values
        // change nothing.
        if(rotcount == 1){
            effect_view.setScaleX(-1);
        }
        if(rotcount == 2){
            effect_view.setScaleY(-1);
        }
        if(rotcount == 3){
            effect_view.setScaleX(1);
        }
        if(rotcount == 4){
            rotcount = 0;
            effect_view.setScaleY(1);
        }
    }

    ////////////////////////////////////////////SAVEIT////////////////////
    public void saveERASES(View v) {
        new saveERASES_AsyncTask().execute();
    }


    ////////////////////////////////////////////EFFECTS////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    public void setBW(View v){
        new setBW_AsyncTask().execute();
    }

    ////////////////RATING////////////////////

    private void getRateCH() {
        // Preference files are opened with mode 0, which is MODE_PRIVATE.
        SharedPreferences get_rate_count = getSharedPreferences("ratecount.txt",0);
        int v1 = get_rate_count.getInt("ratescore",0);
        rate_count.setText(String.valueOf(v1));

        SharedPreferences rate_var = getSharedPreferences("rate.txt",0);
        Boolean ratevar = rate_var.getBoolean("rate_app",false);

        // The prompt appears only at counts 4, 8, 13, 19 and 22, and only while rate_app is false.
        // Counts in between leave the panel as it is.
        if(v1 == 4){
            if(ratevar){
                hide_rate();
            }else {
                show_rate();
            }
        }
        if(v1 == 8){
            if(ratevar){
                hide_rate();
            }else {
                show_rate();
            }
        }

        if(v1 == 13){
            if(ratevar){
                hide_rate();
            }else {
                show_rate();
            }
        }
        if(v1 == 19){
            if(ratevar){
                hide_rate();
            }else {
                show_rate();
            }
        }
        if(v1 == 22){
            if(ratevar){
                hide_rate();
            }else {
                show_rate();
            }
        }
        // Above 25 the prompt is no longer used. An interstitial is shown only if one has finished
        // loading, and only a shown ad is logged.
        if(v1 > 25){
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                Bundle b = new Bundle();
                b.putBoolean("show", true);
                mFirebaseAnalytics.logEvent("InterstitialAd_Showed", b);
            }
        }
    }

    /**
     * Swaps the editing panels for the rating panel; hide_rate is its exact inverse.
     */
    public void show_rate(){
        rate_rel.setVisibility(View.VISIBLE);
        basics.setVisibility(View.GONE);
        seekbars.setVisibility(View.GONE);
        set_picture.setVisibility(View.GONE);
        views.setVisibility(View.GONE);
    }

    public void hide_rate(){
        rate_rel.setVisibility(View.GONE);
        basics.setVisibility(View.VISIBLE);
        seekbars.setVisibility(View.VISIBLE);
        set_picture.setVisibility(View.VISIBLE);
        views.setVisibility(View.VISIBLE);
    }


    ////////////////LOAD & BLUR & SHARP & SCREENSHOT////////////////////
    private Bitmap loadScaledBitmap(Uri imageUri) throws FileNotFoundException {
        // The first pass reads only the size, so no pixel memory is used. The stream is opened
        // again for the second pass because the first read consumes it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options);
        // Targets about 1000 x 1000; see calculateInSampleSize for the factor.
        options.inSampleSize = calculateInSampleSize(options, 1000, 1000);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options);
    }

    /**
     * Returns a power of two, and doubles only while both halved sides stay at or above the
     * request. Example: 4000 x 3000 with a 1000 x 1000 request halves to 2000 x 1500. Factor 2
     * still gives 1000 and 750, so 750 < 1000 stops the loop. The result is 2, which decodes at
     * 2000 x 1500. An image already within the request on both sides returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private Bitmap createBlurBitmap(Bitmap originalImage, float radius) {
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25. Zero or a negative radius
        // becomes 0.1, and anything larger becomes 25.
        if (radius <= 0) {radius = 0.1f;}else{if (radius > 25f) { radius = 25f; }}
        // ARGB_8888 matches the four 8-bit channels of the U8_4 element used by the script.
        Bitmap blurredBitmap = Bitmap.createBitmap(originalImage.getWidth(),originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rsScript = RenderScript.create(this);
        Allocation inAlloc = Allocation.createFromBitmap(rsScript, originalImage);
        Allocation outAlloc = Allocation.createFromBitmap(rsScript, blurredBitmap);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rsScript,Element.U8_4(rsScript));
        blurScript.setInput(inAlloc);
        blurScript.setRadius(radius);
        blurScript.forEach(outAlloc);
        outAlloc.copyTo(blurredBitmap);
        // The context is destroyed only after the result has been copied back into the bitmap.
        rsScript.destroy();
        return blurredBitmap;
    }

    @SuppressLint("NewApi")
    private Bitmap createSharpBitmap(Bitmap originalImage, float[] sharpness){
        Bitmap unsharedBitmap = Bitmap.createBitmap(originalImage.getWidth(),
                originalImage.getHeight(), originalImage.getConfig());
        RenderScript renderScript = RenderScript.create(this);

        Allocation in = Allocation.createFromBitmap(renderScript, originalImage);
        Allocation out = Allocation.createFromBitmap(renderScript, unsharedBitmap);

        ScriptIntrinsicConvolve3x3 convolution = ScriptIntrinsicConvolve3x3.create(renderScript, Element.U8_4(renderScript));
        convolution.setInput(in);
        convolution.setCoefficients(sharpness);
        convolution.forEach(out);
        out.copyTo(unsharedBitmap);

        renderScript.destroy();

        return unsharedBitmap;
    }

    /**
     * The cache is built before it is read. The result is made while the cache is still enabled,
     * and the cache is released afterwards.
     */
    public Bitmap takeScreenshot(View view) {
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap resultBitmap = Bitmap.createScaledBitmap(view.getDrawingCache(), view.getWidth(), view.getHeight(), true);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return resultBitmap;
    }
    public Bitmap customScreenshot(View view) {
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // Export size comes from the wpx and hpx text. Empty or non-numeric text throws
        // NumberFormatException, which sharecustomPIC's catch absorbs.
        Bitmap resultBitmap = Bitmap.createScaledBitmap(view.getDrawingCache(), Integer.valueOf(wpx.getText().toString()), Integer.valueOf(hpx.getText().toString()), true);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return resultBitmap;
    }

    public void sharecustomPIC() {
        try {
            File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The name carries the time to the second, and three y's still print the full year.
            // Two saves in the same second share a name, so the earlier file is deleted first.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyMMdd_HHmmss");
            Date date = new Date();
            String date1 = dateFormat.format(date);
            File file1 = new File(pictureDir + "" + "/MYPE");
            file1.mkdirs();
            File file = new File(file1, "MYPE" + "_" + date1 + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            Uri photoUri = Uri.fromFile(file);
            Intent refreshIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
            sendBroadcast(refreshIntent);
            FileOutputStream writer = new FileOutputStream(file);
            Bitmap bitmap = customScreenshot(preview_layout);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, writer);
            writer.flush();
            writer.close();
            Intent imageIntent = new Intent(Intent.ACTION_SEND);
            imageIntent.setType("image/jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri yourUri = FileProvider.getUriForFile(this, "com.cyvaza.photoeditoreffect.provider", file);
                imageIntent.putExtra(Intent.EXTRA_STREAM, yourUri);
            } else {
                imageIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            }
            startActivity(imageIntent);

            // These resets and re-enabling savecustom_txt happen only when saving and sharing
            // succeed. Any exception skips them.
            black.setVisibility(View.GONE);
            set_picture.setVisibility(View.VISIBLE);
            basics.setVisibility(View.VISIBLE);
            move_dot_empty.setVisibility(View.GONE);
            savecustom_txt.setEnabled(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts thumbnails fs1 to fs35 into f1 to f35; t_filter_unload replaces the same views with the
     * empty drawable.
     */
    public void t_filter_load() {
        f1.setImageResource(R.drawable.fs1);
        f2.setImageResource(R.drawable.fs2);
        f3.setImageResource(R.drawable.fs3);
        f4.setImageResource(R.drawable.fs4);
        f5.setImageResource(R.drawable.fs5);
        f6.setImageResource(R.drawable.fs6);
        f7.setImageResource(R.drawable.fs7);
        f8.setImageResource(R.drawable.fs8);
        f9.setImageResource(R.drawable.fs9);
        f10.setImageResource(R.drawable.fs10);
        f11.setImageResource(R.drawable.fs11);
        f12.setImageResource(R.drawable.fs12);
        f13.setImageResource(R.drawable.fs13);
        f14.setImageResource(R.drawable.fs14);
        f15.setImageResource(R.drawable.fs15);
        f16.setImageResource(R.drawable.fs16);
        f17.setImageResource(R.drawable.fs17);
        f18.setImageResource(R.drawable.fs18);
        f19.setImageResource(R.drawable.fs19);
        f20.setImageResource(R.drawable.fs20);
        f21.setImageResource(R.drawable.fs21);
        f22.setImageResource(R.drawable.fs22);
        f23.setImageResource(R.drawable.fs23);
        f24.setImageResource(R.drawable.fs24);
        f25.setImageResource(R.drawable.fs25);
        f26.setImageResource(R.drawable.fs26);
        f27.setImageResource(R.drawable.fs27);
        f28.setImageResource(R.drawable.fs28);
        f29.setImageResource(R.drawable.fs29);
        f30.setImageResource(R.drawable.fs30);
        f31.setImageResource(R.drawable.fs31);
        f32.setImageResource(R.drawable.fs32);
        f33.setImageResource(R.drawable.fs33);
        f34.setImageResource(R.drawable.fs34);
        f35.setImageResource(R.drawable.fs35);
    }

    public void t_filter_unload() {
        f1.setImageResource(R.drawable.empty);
        f2.setImageResource(R.drawable.empty);
        f3.setImageResource(R.drawable.empty);
        f4.setImageResource(R.drawable.empty);
        f5.setImageResource(R.drawable.empty);
        f6.setImageResource(R.drawable.empty);
        f7.setImageResource(R.drawable.empty);
        f8.setImageResource(R.drawable.empty);
        f9.setImageResource(R.drawable.empty);
        f10.setImageResource(R.drawable.empty);
        f11.setImageResource(R.drawable.empty);
        f12.setImageResource(R.drawable.empty);
        f13.setImageResource(R.drawable.empty);
        f14.setImageResource(R.drawable.empty);
        f15.setImageResource(R.drawable.empty);
        f16.setImageResource(R.drawable.empty);
        f17.setImageResource(R.drawable.empty);
        f18.setImageResource(R.drawable.empty);
        f19.setImageResource(R.drawable.empty);
        f20.setImageResource(R.drawable.empty);
        f21.setImageResource(R.drawable.empty);
        f22.setImageResource(R.drawable.empty);
        f23.setImageResource(R.drawable.empty);
        f24.setImageResource(R.drawable.empty);
        f25.setImageResource(R.drawable.empty);
        f26.setImageResource(R.drawable.empty);
        f27.setImageResource(R.drawable.empty);
        f28.setImageResource(R.drawable.empty);
        f29.setImageResource(R.drawable.empty);
        f30.setImageResource(R.drawable.empty);
        f31.setImageResource(R.drawable.empty);
        f32.setImageResource(R.drawable.empty);
        f33.setImageResource(R.drawable.empty);
        f34.setImageResource(R.drawable.empty);
        f35.setImageResource(R.drawable.empty);
    }

    /**
     * Resets the strip: every fon label is hidden and every thumbnail is clickable again.
     */
    public void t_filter_set() {
        fon1.setVisibility(View.GONE);
        fon2.setVisibility(View.GONE);
        fon3.setVisibility(View.GONE);
        fon4.setVisibility(View.GONE);
        fon5.setVisibility(View.GONE);
        fon6.setVisibility(View.GONE);
        fon7.setVisibility(View.GONE);
        fon8.setVisibility(View.GONE);
        fon9.setVisibility(View.GONE);
        fon10.setVisibility(View.GONE);
        fon11.setVisibility(View.GONE);
        fon12.setVisibility(View.GONE);
        fon13.setVisibility(View.GONE);
        fon14.setVisibility(View.GONE);
        fon15.setVisibility(View.GONE);
        fon16.setVisibility(View.GONE);
        fon17.setVisibility(View.GONE);
        fon18.setVisibility(View.GONE);
        fon19.setVisibility(View.GONE);
        fon20.setVisibility(View.GONE);
        fon21.setVisibility(View.GONE);
        fon22.setVisibility(View.GONE);
        fon23.setVisibility(View.GONE);
        fon24.setVisibility(View.GONE);
        fon25.setVisibility(View.GONE);
        fon26.setVisibility(View.GONE);
        fon27.setVisibility(View.GONE);
        fon28.setVisibility(View.GONE);
        fon29.setVisibility(View.GONE);
        fon30.setVisibility(View.GONE);
        fon31.setVisibility(View.GONE);
        fon32.setVisibility(View.GONE);
        fon33.setVisibility(View.GONE);
        fon34.setVisibility(View.GONE);
        fon35.setVisibility(View.GONE);
        f1.setEnabled(true);
        f2.setEnabled(true);
        f3.setEnabled(true);
        f4.setEnabled(true);
        f5.setEnabled(true);
        f6.setEnabled(true);
        f7.setEnabled(true);
        f8.setEnabled(true);
        f9.setEnabled(true);
        f10.setEnabled(true);
        f11.setEnabled(true);
        f12.setEnabled(true);
        f13.setEnabled(true);
        f14.setEnabled(true);
        f15.setEnabled(true);
        f16.setEnabled(true);
        f17.setEnabled(true);
        f18.setEnabled(true);
        f19.setEnabled(true);
        f20.setEnabled(true);
        f21.setEnabled(true);
        f22.setEnabled(true);
        f23.setEnabled(true);
        f24.setEnabled(true);
        f25.setEnabled(true);
        f26.setEnabled(true);
        f27.setEnabled(true);
        f28.setEnabled(true);
        f29.setEnabled(true);
        f30.setEnabled(true);
        f31.setEnabled(true);
        f32.setEnabled(true);
        f33.setEnabled(true);
        f34.setEnabled(true);
        f35.setEnabled(true);
    }
}
