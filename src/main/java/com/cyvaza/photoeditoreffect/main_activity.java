/*
 * Runs a photo editor screen. The user picks a main picture and an erase picture through the
 * content picker, and onActivityResult decodes each at a power-of-two reduction. One slider
 * listener recolours picture with a colour matrix or redraws the RenderScript blur and sharpen
 * overlays. Helper methods reset and then select the effect and filter thumbnails. Many steps wait
 * on 25 ms CountDownTimers, and the erase picture passes through timer, AsyncTask, cache file and
 * timer before reaching eraseview; saving scales preview_layout to the wpx by hpx size and shares
 * a JPEG, while a launch count paces the rating prompt and interstitial.
 */
package com.cyvaza.photoeditoreffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Editor screen state: view references for each tool panel, the working bitmaps, one
 * CountDownTimer per delayed UI step, and the ad and analytics handles.
 *
 * Editor screen: loads a main and an erase image through activity results, blurs and sharpens with
 * RenderScript, exports preview_layout at a chosen size and paces the rating prompt and the
 * interstitial ad.
 *
 * Photo editor screen; the e1..e50 thumbnails, the erot1..erot50 labels and the panels are fields
 * that the helpers below toggle together.
 */
public class main_activity extends Activity {
    /**
     * Text views of the tool panels. Among them, erot1..erot50 are the labels that effect_listener
     * shows for the picked thumbnail and that t_effect_set hides again. done_custom and
     * car_hint_txt belong to the custom size dialog, quit_btn and cancel_btn to the exit panel,
     * and rate_btn and norate_btn to the rating prompt; click_listener handles all of these
     * buttons.
     */
    private TextView restart_txt , mirror_ic , crop_txt, original_txt ,compare_txt , pensize_txt , load_icon , hsl_ic , hsl_txt , hsl_saturation , hsl1_txt , hsl2_txt , hsl3_txt , hsl4_txt , hsl_progress_txt1 , hsl_progress_txt2 , hsl_progress_txt3 , hsl_progress_txt4,
            resets_bg , alphapic_txt , rotatepic_txt , movepic_txt , scalepic_txt , erot1 , erot2 , erot3 , erot4 , erot5 , erot6 , erot7 , erot8 , erot9 , erot10 , erot11 , erot12, erot13 , erot14 , erot15 , erot16 , erot17 , erot18 , erot19 , erot20 , erot21 , erot22 , erot23 , erot24 , erot25 , erot26 , erot27 , erot28 , erot29 , erot30 , erot31 , erot32 , erot33 , erot34 , erot35 , erot36 ,erot37 , erot38 , erot39 , erot40 , erot41 , erot42 , erot43 , erot44 , erot45 , erot46 , erot47 , erot48 , erot49 , erot50 ,
            addpic_ic, collage_ic , collage_txt , collage_progress_txt , mirror_txt , rotate360_ic , rotate360_txt , rotatepic360_ic ,
            f0 ,
            hsl_1 , hsl_2 , hsl_3 , hsl_4 , hsl_5, hsl_6 , e0 , move_txt_off , alphapic_ic , done_custom , custom_ar_ic , quit_btn , norate_btn, rate_btn , rotate_count , menu_txt , car_hint_txt, custom_ar_txt ,
            modify_h_ic , modify_h_txt , modify_v_ic , modify_v_txt , crop_ic , scalepic_ic , undo_ic , redo_ic , reset_adjust , reset_crop , reset_effect , reset_filter , reset_hsl, seekbars_hsl_bg , seekbars_crop_bg , seekbars_effect_bg , seekbars_collage_bg , seekbars_adjust_bg , seekbars_filter_bg , flip_ic , flip_txt, rotate_m_ic, rotate_p_ic,
            contrast_ic , contrast_txt , saturation_ic , saturation_txt , sharpen_ic , sharpen_txt, brightness_ic , brightness_txt , highlights_ic , highlights_txt, shadows_ic , shadows_txt , filter_progress_txt , crop_progress_txt , effect_progress_txt , filter_ic , filter_txt , fade_ic , fade_txt , grain_ic , grain_txt , effect_ic , effect_txt , colorize_ic , colorize_txt , original_ic;
    private TextView adjust_progress_txt , adjust_ic , adjust_txt , value_txt , cancel_btn , movepic_ic , pensize_ic , square_ic , square_txt , zoom_ic , zoom_txt;
    /**
     * e1..e50 are the effect thumbnails. t_effect_load gives them their images and t_effect_unload
     * blanks them. A click copies the thumbnail's drawable into effect_view and disables that
     * thumbnail until t_effect_set enables all fifty again.
     */
    private ImageView move_dot_picture , move_dot_erase , e1 , e2 , e3 , e4 , e5 , e6 , e7 , e8 , e9 , e10 , e11 , e12 , e13 , e14 , e15 , e16 , e17 , e18 , e19 , e20 , e21 , e22 , e23 , e24 , e25 , e26 , e27 , e28 , e29 , e30 , e31 , e32 , e33 , e34 , e35 , e36 , e37 , e38 , e39 , e40 , e41 , e42 , e43 , e44 , e45 , e46 , e47 , e48 , e49 , e50;
    /**
     * Static, so these counters belong to the class rather than to one screen, and they survive
     * the activity being recreated within the same process. rotcount holds the flip step of
     * effect_view, 0..3 between calls to getRotCH, and t_effect_set puts it back to 0.
     */
    static int rcount = 0 , rotcount = 0 , ecount = 0;
    private RelativeLayout crop_rel, square_rel , value_rel , seekbars_hsl , seekbars_crop , seekbars_collage , seekbars_adjust , seekbars_filter ,seekbars_effect ,hsl_rel, mirror_on , mirror_off , flip_on , flip_off , load_rel , main_layout , filter_rel, erase_move_all , basics_all , move_picture, custom_ar_rel, modify_h_rel, modify_v_rel, original_rel, effect_rel, collage_rel, colorize_rel,
            rotate_m_rel , rotate_p_rel , rotate360_rel , rotatepic_rel, scalepic_rel, undo_rel, redo_rel, filtered_rel;
    private RelativeLayout pensize_rel , zoom_rel , adjust_rel , blur_rel , brightness_rel , contrast_rel , fade_rel , grain_rel , highlights_rel , saturation_rel , shadows_rel , sharpen_rel;
    private RelativeLayout alphapic_rel , addpic_rel;
    private SeekBar hsl_hue_1 , hsl_lightness_1 , hsl_saturation_1 , hsl_hue_2 , hsl_lightness_2 , hsl_saturation_2 , hsl_hue_3 , hsl_lightness_3 , hsl_saturation_3 , hsl_hue_4 , hsl_lightness_4 , hsl_saturation_4 , hsl_hue_5 , hsl_lightness_5 , hsl_saturation_5, hsl_hue_6 , hsl_lightness_6 , hsl_saturation_6 , hsl_overlap_1 , hsl_overlap_2 , hsl_overlap_3 , hsl_overlap_4 , hsl_overlap_5 , hsl_overlap_6;
    private FrameLayout set_adjust, set_collage, set_crop, set_hsl, set_effect, set_filter, exit, custom_aspect;
    private ImageView picture, direktload_view, gridview, blur_picture, bg_transparent, mergedimg, hsl_picture1, hsl_picture2, hsl_picture3, hsl_picture4, hsl_picture5, hsl_picture6,
            colorize_picture, fade_picture, filter_picture, filter_picture_bg, grain_picture, highlights_picture, shadows_picture, sharp_picture;
    /**
     * seekbar_listener reads the brightness, contrast and saturation sliders together to build one
     * colour matrix. imageblur_set and imagesharp_set drive the blur and sharpen overlays, and
     * filter_alpha and effect_alpha set overlay opacity as progress / 100.
     */
    private SeekBar imagerotate_set, image_hue_set, imagebrightness_set, imagecontrast_set, image_grain_set, image_fade_set, image_shadows_set, image_highlights_set, imageblur_set, imagesaturation_set, imagesharp_set, imagescale_xy_set , collage_rotate , collage_scale , collage_alpha , collage_pensize, modify_h_set , modify_v_set, effect_alpha, filter_alpha;
    private TextView blur_ic, blur_txt;
    /**
     * t_savecustom is created in onCreate and started by the save click; it defers sharecustomPIC
     * by one 25 ms timer.
     */
    private CountDownTimer t_menu_set , t_rate, t_center_img , t_hsl_set, t_hsl_gone, t_load_enable, t_compare_set, t_start_set, t_save, t_savecustom, t_effect_rot, t_exit, t_adjust_set, t_adjust_gone , t_menu_gone, t_crop_gone, t_crop_set, t_filter_unset, t_erase_set;
    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell the main
     * picture pick from the erase picture pick.
     */
    final int RQS_IMAGE1 = 1;
    final int RQS_IMAGE2 = 2;

    // Enables the custom size button only while the height is within 40..5000 px
    TextWatcher hpx_textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        // Runs on every edit of the height field. When the text is empty nothing changes, so the
        // button and the width field keep whatever state the last non-empty value gave them.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(main_activity.this.hpx.getText().length() > 0) {
                int pixels = Integer.parseInt(main_activity.this.hpx.getText().toString());
                // Both bounds are strict, so 40 and 5000 pass while 39 and 5001 do not. For 39 the
                // button greys out and the hint switches to its highlight colour.
                if (pixels > 39 && pixels < 5001) {
                    done_custom.setEnabled(true);
                    done_custom.setTextColor(Color.parseColor("#FFFFFF"));
                    car_hint_txt.setTextColor(Color.parseColor("#636365"));
                    // The other size field is enabled only while this one holds a valid value, so
                    // the user must correct the invalid field before editing the other one. While
                    // done_custom is disabled, onBackPressed restores both fields through
                    // original_rel.
                    wpx.setEnabled(true);
                } else {
                    done_custom.setEnabled(false);
                    done_custom.setTextColor(Color.parseColor("#636365"));
                    car_hint_txt.setTextColor(Color.parseColor("#06EFFF"));
                    wpx.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // Enables the custom size button only while the width is within 40..5000 px
    TextWatcher wpx_textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same rule as the height watcher, with the roles swapped: a valid width unlocks hpx
            // and an invalid one locks it.
            if(main_activity.this.wpx.getText().length() > 0) {
                int pixels = Integer.parseInt(main_activity.this.wpx.getText().toString());
                if (pixels > 39 && pixels < 5001) {
                    done_custom.setEnabled(true);
                    done_custom.setTextColor(Color.parseColor("#FFFFFF"));
                    car_hint_txt.setTextColor(Color.parseColor("#636365"));
                    hpx.setEnabled(true);
                } else {
                    done_custom.setEnabled(false);
                    done_custom.setTextColor(Color.parseColor("#636365"));
                    car_hint_txt.setTextColor(Color.parseColor("#06EFFF"));
                    hpx.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 3x3 sharpen kernel for createSharpBitmap. Its weights sum to 1 (9 minus eight 1s), so flat
     * areas keep their colour and only pixels that differ from their neighbours are pushed further
     * apart. A pixel of 100 among neighbours of 90 becomes 9*100 - 8*90 = 180.
     */
    float[] matrix_sharpen = new float[] {-1f, -1f, -1f, -1f, 9f, -1f, -1f, -1f, -1f};
    private Bitmap grainbitmap , hslbitmap;
    private HorizontalScrollView adjust_scroll , crop_scroll , effect_scroll, collage_scroll , filter_scroll;
    /**
     * Ad unit id strings for a banner slot and a full-screen slot. onCreate copies one of the
     * full-screen values into AD_UNIT_ID_FULL_SREEN before the interstitial is built.
     */
    public final String AD_UNIT_ID_BANNER_SREEN_ANTOINE = "ca-app-pub-0000000000000000/0000000001";
    public final String AD_UNIT_ID_BANNER_SREEN_DENIS = "ca-app-pub-0000000000000000/0000000002";
    private String AD_UNIT_ID_BANNER_SREEN = "";
    public final String AD_UNIT_ID_FULL_SREEN_ANTOINE = "ca-app-pub-0000000000000000/0000000003";
    public final String AD_UNIT_ID_FULL_SREEN_DENIS = "ca-app-pub-0000000000000000/0000000004";
    private String AD_UNIT_ID_FULL_SREEN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById below, or every lookup would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        ////////////////////////////////////////////PANELS////////////////////
        views = findViewById(R.id.views);
        seekbars = findViewById(R.id.seekbars);
        set_picture = findViewById(R.id.set_picture);
        basics = findViewById(R.id.basics);
        set_filter = findViewById(R.id.set_filter);
        set_effect = findViewById(R.id.set_effect);
        custom_aspect = findViewById(R.id.custom_aspect);
        exit = findViewById(R.id.exit);
        rate_rel = findViewById(R.id.rate_rel);
        black = findViewById(R.id.black);
        preview_layout = findViewById(R.id.preview_layout);
        picture = findViewById(R.id.picture);
        blur_picture = findViewById(R.id.blur_picture);
        sharp_picture = findViewById(R.id.sharp_picture);
        filtered_rel = findViewById(R.id.filtered_rel);
        filter_picture_bg = findViewById(R.id.filter_picture_bg);
        filter_picture = findViewById(R.id.filter_picture);
        effect_view = findViewById(R.id.effect_view);
        temp_picture = findViewById(R.id.temp_picture);
        eraseview = findViewById(R.id.eraseview);
        move_dot_empty = findViewById(R.id.move_dot_empty);
        value_rel = findViewById(R.id.value_rel);

        ////////////////////////////////////////////CONTROLS////////////////////
        load_rel = findViewById(R.id.load_rel);
        addpic_rel = findViewById(R.id.addpic_rel);
        reset_collage = findViewById(R.id.reset_collage);
        move_txt_on = findViewById(R.id.move_txt_on);
        filter_rel = findViewById(R.id.filter_rel);
        effect_rel = findViewById(R.id.effect_rel);
        custom_ar_rel = findViewById(R.id.custom_ar_rel);
        savecustom_txt = findViewById(R.id.savecustom_txt);
        bitmap_width = findViewById(R.id.bitmap_width);
        bitmap_height = findViewById(R.id.bitmap_height);
        rate_count = findViewById(R.id.rate_count);
        car_hint_txt = findViewById(R.id.car_hint_txt);
        wpx = findViewById(R.id.wpx);
        hpx = findViewById(R.id.hpx);
        original_rel = findViewById(R.id.original_rel);
        done_custom = findViewById(R.id.done_custom);
        quit_btn = findViewById(R.id.quit_btn);
        cancel_btn = findViewById(R.id.cancel_btn);
        rate_btn = findViewById(R.id.rate_btn);
        norate_btn = findViewById(R.id.norate_btn);
        imagebrightness_set = findViewById(R.id.imagebrightness_set);
        imagecontrast_set = findViewById(R.id.imagecontrast_set);
        imagesaturation_set = findViewById(R.id.imagesaturation_set);
        imageblur_set = findViewById(R.id.imageblur_set);
        imagesharp_set = findViewById(R.id.imagesharp_set);
        seekbars_filter_bg = findViewById(R.id.seekbars_filter_bg);
        filter_progress_txt = findViewById(R.id.filter_progress_txt);
        filter_alpha = findViewById(R.id.filter_alpha);
        reset_filter = findViewById(R.id.reset_filter);
        seekbars_effect_bg = findViewById(R.id.seekbars_effect_bg);
        effect_progress_txt = findViewById(R.id.effect_progress_txt);
        effect_alpha = findViewById(R.id.effect_alpha);
        reset_effect = findViewById(R.id.reset_effect);

        ////////////////////////////////////////////FILTER_PACKAGE////////////////////
        f1 = findViewById(R.id.f1);f2 = findViewById(R.id.f2);f3 = findViewById(R.id.f3);f4 = findViewById(R.id.f4);f5 = findViewById(R.id.f5);
        f6 = findViewById(R.id.f6);f7 = findViewById(R.id.f7);f8 = findViewById(R.id.f8);f9 = findViewById(R.id.f9);f10 = findViewById(R.id.f10);
        f11 = findViewById(R.id.f11);f12 = findViewById(R.id.f12);f13 = findViewById(R.id.f13);f14 = findViewById(R.id.f14);f15 = findViewById(R.id.f15);
        f16 = findViewById(R.id.f16);f17 = findViewById(R.id.f17);f18 = findViewById(R.id.f18);f19 = findViewById(R.id.f19);f20 = findViewById(R.id.f20);
        f21 = findViewById(R.id.f21);f22 = findViewById(R.id.f22);f23 = findViewById(R.id.f23);f24 = findViewById(R.id.f24);f25 = findViewById(R.id.f25);
        f26 = findViewById(R.id.f26);f27 = findViewById(R.id.f27);f28 = findViewById(R.id.f28);f29 = findViewById(R.id.f29);f30 = findViewById(R.id.f30);
        f31 = findViewById(R.id.f31);f32 = findViewById(R.id.f32);f33 = findViewById(R.id.f33);f34 = findViewById(R.id.f34);f35 = findViewById(R.id.f35);
        fon1 = findViewById(R.id.fon1);fon2 = findViewById(R.id.fon2);fon3 = findViewById(R.id.fon3);fon4 = findViewById(R.id.fon4);fon5 = findViewById(R.id.fon5);
        fon6 = findViewById(R.id.fon6);fon7 = findViewById(R.id.fon7);fon8 = findViewById(R.id.fon8);fon9 = findViewById(R.id.fon9);fon10 = findViewById(R.id.fon10);
        fon11 = findViewById(R.id.fon11);fon12 = findViewById(R.id.fon12);fon13 = findViewById(R.id.fon13);fon14 = findViewById(R.id.fon14);fon15 = findViewById(R.id.fon15);
        fon16 = findViewById(R.id.fon16);fon17 = findViewById(R.id.fon17);fon18 = findViewById(R.id.fon18);fon19 = findViewById(R.id.fon19);fon20 = findViewById(R.id.fon20);
        fon21 = findViewById(R.id.fon21);fon22 = findViewById(R.id.fon22);fon23 = findViewById(R.id.fon23);fon24 = findViewById(R.id.fon24);fon25 = findViewById(R.id.fon25);
        fon26 = findViewById(R.id.fon26);fon27 = findViewById(R.id.fon27);fon28 = findViewById(R.id.fon28);fon29 = findViewById(R.id.fon29);fon30 = findViewById(R.id.fon30);
        fon31 = findViewById(R.id.fon31);fon32 = findViewById(R.id.fon32);fon33 = findViewById(R.id.fon33);fon34 = findViewById(R.id.fon34);fon35 = findViewById(R.id.fon35);

        ////////////////////////////////////////////EFFECT_PACKAGE////////////////////
        e1 = findViewById(R.id.e1);e2 = findViewById(R.id.e2);e3 = findViewById(R.id.e3);e4 = findViewById(R.id.e4);e5 = findViewById(R.id.e5);
        e6 = findViewById(R.id.e6);e7 = findViewById(R.id.e7);e8 = findViewById(R.id.e8);e9 = findViewById(R.id.e9);e10 = findViewById(R.id.e10);
        e11 = findViewById(R.id.e11);e12 = findViewById(R.id.e12);e13 = findViewById(R.id.e13);e14 = findViewById(R.id.e14);e15 = findViewById(R.id.e15);
        e16 = findViewById(R.id.e16);e17 = findViewById(R.id.e17);e18 = findViewById(R.id.e18);e19 = findViewById(R.id.e19);e20 = findViewById(R.id.e20);
        e21 = findViewById(R.id.e21);e22 = findViewById(R.id.e22);e23 = findViewById(R.id.e23);e24 = findViewById(R.id.e24);e25 = findViewById(R.id.e25);
        e26 = findViewById(R.id.e26);e27 = findViewById(R.id.e27);e28 = findViewById(R.id.e28);e29 = findViewById(R.id.e29);e30 = findViewById(R.id.e30);
        e31 = findViewById(R.id.e31);e32 = findViewById(R.id.e32);e33 = findViewById(R.id.e33);e34 = findViewById(R.id.e34);e35 = findViewById(R.id.e35);
        e36 = findViewById(R.id.e36);e37 = findViewById(R.id.e37);e38 = findViewById(R.id.e38);e39 = findViewById(R.id.e39);e40 = findViewById(R.id.e40);
        e41 = findViewById(R.id.e41);e42 = findViewById(R.id.e42);e43 = findViewById(R.id.e43);e44 = findViewById(R.id.e44);e45 = findViewById(R.id.e45);
        e46 = findViewById(R.id.e46);e47 = findViewById(R.id.e47);e48 = findViewById(R.id.e48);e49 = findViewById(R.id.e49);e50 = findViewById(R.id.e50);
        erot1 = findViewById(R.id.erot1);erot2 = findViewById(R.id.erot2);erot3 = findViewById(R.id.erot3);erot4 = findViewById(R.id.erot4);erot5 = findViewById(R.id.erot5);
        erot6 = findViewById(R.id.erot6);erot7 = findViewById(R.id.erot7);erot8 = findViewById(R.id.erot8);erot9 = findViewById(R.id.erot9);erot10 = findViewById(R.id.erot10);
        erot11 = findViewById(R.id.erot11);erot12 = findViewById(R.id.erot12);erot13 = findViewById(R.id.erot13);erot14 = findViewById(R.id.erot14);erot15 = findViewById(R.id.erot15);
        erot16 = findViewById(R.id.erot16);erot17 = findViewById(R.id.erot17);erot18 = findViewById(R.id.erot18);erot19 = findViewById(R.id.erot19);erot20 = findViewById(R.id.erot20);
        erot21 = findViewById(R.id.erot21);erot22 = findViewById(R.id.erot22);erot23 = findViewById(R.id.erot23);erot24 = findViewById(R.id.erot24);erot25 = findViewById(R.id.erot25);
        erot26 = findViewById(R.id.erot26);erot27 = findViewById(R.id.erot27);erot28 = findViewById(R.id.erot28);erot29 = findViewById(R.id.erot29);erot30 = findViewById(R.id.erot30);
        erot31 = findViewById(R.id.erot31);erot32 = findViewById(R.id.erot32);erot33 = findViewById(R.id.erot33);erot34 = findViewById(R.id.erot34);erot35 = findViewById(R.id.erot35);
        erot36 = findViewById(R.id.erot36);erot37 = findViewById(R.id.erot37);erot38 = findViewById(R.id.erot38);erot39 = findViewById(R.id.erot39);erot40 = findViewById(R.id.erot40);
        erot41 = findViewById(R.id.erot41);erot42 = findViewById(R.id.erot42);erot43 = findViewById(R.id.erot43);erot44 = findViewById(R.id.erot44);erot45 = findViewById(R.id.erot45);
        erot46 = findViewById(R.id.erot46);erot47 = findViewById(R.id.erot47);erot48 = findViewById(R.id.erot48);erot49 = findViewById(R.id.erot49);erot50 = findViewById(R.id.erot50);

        // Analytics handle used by getRateCH, which logs an event each time it shows the
        // interstitial.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The unit id must be set before loadAd. The ad then loads in the background, and
        // getRateCH shows it only once isLoaded reports true.
        AD_UNIT_ID_FULL_SREEN = AD_UNIT_ID_FULL_SREEN_ANTOINE;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AD_UNIT_ID_FULL_SREEN);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The watchers are attached before onActivityResult or original_rel can set the size text,
        // so those programmatic setText calls also update the button, the hint and the other
        // field.
        hpx.addTextChangedListener(hpx_textWatcher);
        wpx.addTextChangedListener(wpx_textWatcher);

        // All these controls share click_listener, which dispatches on the view id. A new control
        // needs both an entry in this array and a case in that switch.
        for (View view : new View[] {load_rel, addpic_rel, reset_collage, filter_rel, effect_rel, custom_ar_rel, savecustom_txt, original_rel, done_custom, quit_btn, cancel_btn, rate_btn, norate_btn, reset_filter, reset_effect}) {
            view.setOnClickListener(click_listener);
        }
        // One listener serves all seven sliders and tells them apart by object identity.
        for (SeekBar seekBar : new SeekBar[] {imagebrightness_set, imagecontrast_set, imagesaturation_set, imageblur_set, imagesharp_set, filter_alpha, effect_alpha}) {
            seekBar.setOnSeekBarChangeListener(seekbar_listener);
        }
        // Every thumbnail uses the same listener, which finds its label through the id name. The
        // eN and erotN ids must therefore keep the same numbering.
        for (ImageView effect : new ImageView[] {e1, e2, e3, e4, e5, e6, e7, e8, e9, e10, e11, e12, e13, e14, e15, e16, e17, e18, e19, e20, e21, e22, e23, e24, e25, e26, e27, e28, e29, e30, e31, e32, e33, e34, e35, e36, e37, e38, e39, e40, e41, e42, e43, e44, e45, e46, e47, e48, e49, e50}) {
            effect.setOnClickListener(effect_listener);
        }
        // Every label shares rotate_listener, so any visible erot label advances the same flip
        // cycle of effect_view.
        for (TextView rotate : new TextView[] {erot1, erot2, erot3, erot4, erot5, erot6, erot7, erot8, erot9, erot10, erot11, erot12, erot13, erot14, erot15, erot16, erot17, erot18, erot19, erot20, erot21, erot22, erot23, erot24, erot25, erot26, erot27, erot28, erot29, erot30, erot31, erot32, erot33, erot34, erot35, erot36, erot37, erot38, erot39, erot40, erot41, erot42, erot43, erot44, erot45, erot46, erot47, erot48, erot49, erot50}) {
            rotate.setOnClickListener(rotate_listener);
        }

        ////////////////////////////////////////////TIMERS////////////////////
        // SHOW THE LOADED PICTURE
        t_start_setpic = new CountDownTimer(25,1) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                // Reads the bitmap field when the timer finishes, so it shows whatever
                // onActivityResult decoded last.
                picture.setImageBitmap(bitmap);
            }
        };

        // ERASE VIEW BACK TO THE CENTRE
        t_center_erase = new CountDownTimer(25,1) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                // Clears any offset left from a previous erase picture, so the new one starts
                // centred.
                eraseview.setTranslationX(0);
                eraseview.setTranslationY(0);
            }
        };

        // ERASE VIEW READY: ITS RESET CONTROL TURNS WHITE
        t_erase_preset = new CountDownTimer(25,1) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                reset_collage.setTextColor(Color.parseColor("#FFFFFF"));
            }
        };

        // FILTER SNAPSHOT TAKEN: SLIDERS BACK TO THE LAYOUT'S NEUTRAL 250
        t_filter_preset = new CountDownTimer(25,1) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                // setProgress fires seekbar_listener, so these three calls turn the picture's
                // colour matrix back into the identity. From here on, the filtered look exists
                // only in the snapshot held by filtered_rel.
                imagebrightness_set.setProgress(250);
                imagecontrast_set.setProgress(250);
                imagesaturation_set.setProgress(250);
                // The overlay is shown only after picture is back to neutral, so the snapshot is
                // what the user sees as the filter result. t_filter_seted then sets it to full
                // opacity.
                filtered_rel.setVisibility(View.VISIBLE);
                t_filter_seted();
            }
        };

        // EXPORT ONCE THE SCREEN SHOWS THE SAVING STATE
        t_savecustom = new CountDownTimer(25,1) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                sharecustomPIC();
            }
        };

        ////////////////RATING////////////////////
        SharedPreferences set_rate_count = getSharedPreferences("ratecount.txt",MODE_PRIVATE);
        // Adds one each time onCreate runs. apply updates the in-memory preferences at once and
        // writes to disk later, so getRateCH below already reads the incremented value.
        set_rate_count.edit().putInt("ratescore", set_rate_count.getInt("ratescore",0) + 1).apply();
        getRateCH();
    }

    ////////////////////////////////////////////CLICKS////////////////////
    View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids that are not listed fall through to default and do nothing.
            switch (v.getId()) {
                case R.id.load_rel:
                    // The picked image comes back in onActivityResult under RQS_IMAGE1. The case
                    // below does the same for the erase picture under RQS_IMAGE2.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RQS_IMAGE1);
                    break;
                case R.id.addpic_rel:
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RQS_IMAGE2);
                    break;
                case R.id.reset_collage:
                    // Hides the erase layer and this button. The bitmap stays in eraseview, and
                    // the cache file stays on disk, until the next erase pick replaces them.
                    eraseview.setVisibility(View.GONE);
                    reset_collage.setVisibility(View.GONE);
                    break;
                case R.id.filter_rel:
                    // Only one of the filter and effect panels is open at a time. The other panel
                    // is hidden and its thumbnails are blanked by its unload helper, and the panel
                    // being opened gets its images from its load helper.
                    set_effect.setVisibility(View.GONE);
                    t_effect_unload();
                    set_filter.setVisibility(View.VISIBLE);
                    t_filter_load();
                    break;
                case R.id.effect_rel:
                    set_filter.setVisibility(View.GONE);
                    t_filter_unload();
                    set_effect.setVisibility(View.VISIBLE);
                    t_effect_load();
                    break;
                case R.id.reset_filter:
                    // t_filter_set hides every fon label and enables every f thumbnail again. The
                    // overlay and its opacity controls are then hidden, leaving picture
                    // unfiltered.
                    t_filter_set();
                    filtered_rel.setVisibility(View.GONE);
                    seekbars_filter_bg.setVisibility(View.GONE);
                    filter_progress_txt.setVisibility(View.GONE);
                    filter_alpha.setVisibility(View.GONE);
                    break;
                case R.id.reset_effect:
                    // Clears the selection state first, then hides the overlay. effect_view keeps
                    // its drawable and flip until the next pick.
                    t_effect_set();
                    effect_view.setVisibility(View.GONE);
                    break;
                case R.id.custom_ar_rel:
                    custom_aspect.setVisibility(View.VISIBLE);
                    break;
                case R.id.done_custom:
                    custom_aspect.setVisibility(View.GONE);
                    break;
                case R.id.original_rel:
                    // Copies the loaded picture size back into the editable fields. setText fires
                    // both watchers, so a valid original size also enables done_custom again.
                    wpx.setText(bitmap_width.getText());
                    hpx.setText(bitmap_height.getText());
                    break;
                case R.id.savecustom_txt:
                    // sharecustomPIC puts this state back once it has saved and shared the picture, or failed
                    savecustom_txt.setEnabled(false);
                    // Covers the screen with black and hides the panels before t_savecustom defers
                    // the export by 25 ms.
                    black.setVisibility(View.VISIBLE);
                    move_dot_empty.setVisibility(View.VISIBLE);
                    set_picture.setVisibility(View.GONE);
                    basics.setVisibility(View.GONE);
                    t_savecustom.start();
                    break;
                case R.id.rate_btn:
                    // Stores rate_app so that getRateCH hides the prompt at every later threshold.
                    getSharedPreferences("rate.txt",MODE_PRIVATE).edit().putBoolean("rate_app", true).apply();
                    hide_rate();
                    // Opens the store listing for this application's package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    break;
                case R.id.norate_btn:
                    hide_rate();
                    break;
                case R.id.quit_btn:
                    // This is the only finish call in this code, because onBackPressed opens the
                    // exit panel instead of closing the screen.
                    finish();
                    break;
                case R.id.cancel_btn:
                    // Undoes what onBackPressed hid and returns to the editor.
                    exit.setVisibility(View.GONE);
                    set_picture.setVisibility(View.VISIBLE);
                    basics.setVisibility(View.VISIBLE);
                    views.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    // One listener for the fifty effect thumbnails: eN shows its image and its flip label erotN
    View.OnClickListener effect_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resetting first re-enables the previously picked thumbnail, hides its label and sets
            // the flip counter to 0. After the click, exactly one thumbnail is disabled and one
            // label is shown.
            t_effect_set();
            // newDrawable gives effect_view a separate drawable instance built from the
            // thumbnail's constant state, rather than the same object the thumbnail is drawing.
            effect_view.setImageDrawable(((ImageView) v).getDrawable().getConstantState().newDrawable());
            v.setEnabled(false);
            // Strips the leading letter from the id's entry name. For the view with id e12 the
            // name is "e12" and number is "12", which then looks up the label id erot12.
            String number = getResources().getResourceEntryName(v.getId()).substring(1);
            findViewById(getResources().getIdentifier("erot" + number, "id", getPackageName())).setVisibility(View.VISIBLE);
            // t_effect_set has already moved the slider to 50. t_effect_seted shows the slider and
            // the overlay at the matching 0.5 opacity.
            t_effect_seted();
        }
    };

    View.OnClickListener rotate_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap advances the four-step flip cycle in getRotCH.
            rotcount++;
            getRotCH();
        }
    };

    ////////////////////////////////////////////SLIDERS////////////////////
    SeekBar.OnSeekBarChangeListener seekbar_listener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The opacity sliders map progress straight to alpha as progress / 100, so 100 is
            // fully opaque and 50 is half.
            if (seekBar == filter_alpha) {
                filtered_rel.setAlpha(progress / 100f);
            } else if (seekBar == effect_alpha) {
                effect_view.setAlpha(progress / 100f);
            } else if (seekBar == imageblur_set) {
                // Nothing is blurred before a main picture is loaded. After that, every progress
                // change makes a new blurred copy of the whole bitmap, and createBlurBitmap clamps
                // the radius to 0.1..25.
                if (bitmap != null) {
                    blur_picture.setImageBitmap(createBlurBitmap(bitmap, progress));
                }
            } else if (seekBar == imagesharp_set) {
                if (bitmap != null) {
                    // The kernel is fixed, so the sharpened bitmap is the same at every slider
                    // position. The slider only sets how strongly the sharp overlay shows through.
                    sharp_picture.setImageBitmap(createSharpBitmap(bitmap, matrix_sharpen));
                    sharp_picture.setAlpha(progress / 100f);
                }
            } else {
                // Brightness, contrast and saturation are neutral at the layout's 250 of 500
                float contrast = imagecontrast_set.getProgress() / 250f;
                // Example: contrast 375 gives 1.5, and with brightness at 250 translate is (1 -
                // 1.5) * 128 + 0 = -64. A channel value of 128 stays at 128*1.5 - 64 = 128, while
                // darker and lighter values spread away from it. Brightness 300 with contrast 250
                // simply adds 50 to each channel.
                float translate = (1 - contrast) * 128 + imagebrightness_set.getProgress() - 250;
                ColorMatrix colorMatrix = new ColorMatrix();
                // Saturation 250 gives 1, the identity. At 0 the picture turns greyscale, and
                // values above 250 boost colour.
                colorMatrix.setSaturation(imagesaturation_set.getProgress() / 250f);
                // postConcat applies the contrast and brightness matrix after the saturation step,
                // so brightness shifts the already desaturated colours. The last row passes alpha
                // through unchanged.
                colorMatrix.postConcat(new ColorMatrix(new float[] {
                        contrast, 0, 0, 0, translate,
                        0, contrast, 0, 0, translate,
                        0, 0, contrast, 0, translate,
                        0, 0, 0, 1, 0}));
                // Only the view's colour filter changes and bitmap itself is never modified, so
                // the three sliders can be moved back without loss.
                picture.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };



    ////////////////////////////////////////////FILTER_PACKAGE////////////////////
    private ImageView f1;
    /**
     * Filter thumbnails f1..f35 each pair with the label fon of the same number. t_filter_set
     * hides every label and re-enables every thumbnail, and the load and unload helpers swap the
     * thumbnail images.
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
    /**
     * Rating prompt container; show_rate and hide_rate swap it with the editor panels.
     */
    private RelativeLayout rate_rel;
    private TextView reset_collage;
    private FrameLayout seekbars;
    /**
     * Export width and height text. customScreenshot parses these as the pixel size of the saved
     * picture, and the watchers keep done_custom enabled only for values in 40..5000.
     */
    private EditText wpx;
    private EditText hpx;
    private TextView bitmap_width;
    private TextView bitmap_height;
    private TextView move_txt_on;
    private ImageView temp_picture;
    private ImageView effect_view;
    private ImageView move_dot_empty;
    /**
     * Full-screen cover shown during saving and removed in the finally block of sharecustomPIC.
     */
    private TextView black;
    /**
     * The view captured for export, at the size typed into wpx and hpx.
     */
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
    private CountDownTimer t_center_erase;
    private CountDownTimer t_erase_preset;
    private CountDownTimer t_start_setpic;
    ////////////////////////////////////////////TIMERS////////////////////

    ////////////////////////////////////////////VARIABLE////////////////////
    private Uri source1;
    private Uri source2;
    /**
     * Main picture as decoded by loadScaledBitmap. The blur and sharpen sliders read it and skip
     * their work while it is null.
     */
    private Bitmap bitmap;
    /**
     * Erase picture as decoded; onActivityResult also derives a half-size copy from it right after
     * decoding.
     */
    private Bitmap erasebitmap;
    private Bitmap blurbitmap;
    ////////////////////////////////////////////VARIABLE////////////////////



    ////////////////////////////////////////////REQUESTCODE////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code and is ignored, leaving the current
        // pictures in place.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                // RQS_IMAGE1 is the main picture and RQS_IMAGE2 the erase picture.
                case RQS_IMAGE1:
                    // GET SOURCE
                    source1 = data.getData();
                    try {
                        // Decoded at a power-of-two reduction, so a 4000 x 3000 photo arrives as
                        // 2000 x 1500; see calculateInSampleSize.
                        bitmap = loadScaledBitmap(source1);

                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();

                        // The editable size fields start at the loaded bitmap's pixel size, and
                        // customScreenshot reads them as the export size.
                        bitmap_width.setText(String.valueOf(w));
                        bitmap_height.setText(String.valueOf(h));
                        // These setText calls fire the size watchers, and because wpx is set last,
                        // the final state of done_custom follows the width. A 2000 x 1500 picture
                        // leaves the button enabled.
                        wpx.setText(String.valueOf(w));
                        hpx.setText(String.valueOf(h));

                        // START TIMER
                        t_start_setpic.start();
                    } catch (IOException e) {
                        // On a read failure the stack trace is printed, and the previous bitmap
                        // and size fields stay as they were.
                        e.printStackTrace();
                    }
                    break;
                case RQS_IMAGE2:
                    // GET SOURCE
                    source2 = data.getData();
                    try {
                        erasebitmap = loadScaledBitmap(source2);
                        // Half size on each side with filtering off, so pixels are picked rather
                        // than averaged. A 2000 x 1500 erase picture gives 1000 x 750.
                        blurbitmap = Bitmap.createScaledBitmap(erasebitmap, erasebitmap.getWidth() / 2, erasebitmap.getHeight() / 2, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed load skips every UI step below, so the erase layer is not shown
                        // for this pick.
                        break;
                    }
                    temp_picture.setVisibility(View.VISIBLE);
                    // temp_picture holds the erase picture only long enough to be captured into
                    // the cache file; t_add_b clears and hides it again.
                    temp_picture.setImageBitmap(erasebitmap);

                    eraseview.setVisibility(View.VISIBLE);

                    // ERASE VIEW SLIDE: MOVE MODE ON
                    move_txt_on.performClick();

                    // ERASE VIEW SLIDE: BACK TO THE CENTRE
                    t_center_erase.start();

                    // TIMER TO DECODE ERASED IMAGE
                    t_add_a = new CountDownTimer(25,1) {
                        @Override
                        public void onTick(long l) {

                        }
                        @Override
                        public void onFinish() {
                            // Starts saveERASES_AsyncTask, which snapshots temp_picture into the
                            // cache PNG and then starts t_add_b.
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
                            // Runs after the cache file is written: temp_picture is blanked and
                            // hidden, then the PNG is decoded into eraseview.
                            temp_picture.setImageResource(R.drawable.empty);
                            temp_picture.setVisibility(View.GONE);

                            // This must name the same file that saveERASES_AsyncTask writes under
                            // the Pictures directory, MYPE/.cache/cache.png.
                            File imgFile = new  File(Environment.getExternalStorageDirectory() + "/Pictures/MYPE/.cache/cache.png");

                            // If the file does not exist, eraseview keeps its previous image and
                            // the reset control stays hidden.
                            if(imgFile.exists()){
                                eraseview.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                                reset_collage.setVisibility(View.VISIBLE);
                                t_erase_preset.start();
                            }
                            t_add_b.cancel();
                        }
                    };
                    // t_add_b is only built here; saveERASES_AsyncTask starts it from
                    // onPostExecute. The field is assigned in this same call, before t_add_a can
                    // finish, so it is set by the time the task needs it.
                    break;
                default:
                    break;
            }
        }
    }



    ////////////////////////////////////////////ROTATE_MOVEMENT////////////////////
    private void getRotCH() {
        // Flip cycle over four taps. Tap 1 mirrors effect_view horizontally, and tap 2 also flips
        // it vertically. Tap 3 undoes the horizontal mirror, leaving only the vertical flip. Tap 4
        // undoes that and wraps the counter to 0, back to the original orientation.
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
        // Starts saveERASES_AsyncTask. The snapshot and the file write run in its doInBackground,
        // and t_add_b follows from its onPostExecute.
        new saveERASES_AsyncTask().execute();
    }


    ////////////////////////////////////////////EFFECTS////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    public void setBW(View v){
        // Starts setBW_AsyncTask, which sets the black-and-white slider preset and snapshots the
        // result into the filter overlay. t_filter_preset then resets the sliders.
        new setBW_AsyncTask().execute();
    }

    ////////////////RATING////////////////////

    private void getRateCH() {
        // Reads the launch count that onCreate has just incremented and shows it in rate_count.
        SharedPreferences get_rate_count = getSharedPreferences("ratecount.txt",MODE_PRIVATE);
        int v1 = get_rate_count.getInt("ratescore",0);
        rate_count.setText(String.valueOf(v1));

        SharedPreferences rate_var = getSharedPreferences("rate.txt",MODE_PRIVATE);
        Boolean ratevar = rate_var.getBoolean("rate_app",false);

        // The prompt appears only on launches 4, 8, 13, 19 and 22, and never once rate_app has
        // been stored. On any other count these checks leave the panels as they are.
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
        // From the 26th launch on, every launch tries to show the interstitial and logs an
        // analytics event when it does. If the ad has not finished loading, nothing is shown on
        // that launch. Launches 23 to 25 get neither prompt nor ad.
        if(v1 > 25){
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                Bundle b = new Bundle();
                b.putBoolean("show", true);
                mFirebaseAnalytics.logEvent("InterstitialAd_Showed", b);
            }
        }
    }

    public void show_rate(){
        // Hides every editor panel so only the rating prompt takes input; hide_rate restores the
        // same four panels.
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
    private Bitmap loadScaledBitmap(Uri imageUri) throws IOException {
        // Decodes in two passes. The first reads only the bounds, to learn the size without
        // allocating pixels; the second does the real decode with the computed sample size. The
        // stream is opened twice because the first decode consumes it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream bounds = getContentResolver().openInputStream(imageUri)) {
            BitmapFactory.decodeStream(bounds, null, options);
        }
        // For a 4000 x 3000 source the sample size is 2, so the decode yields 2000 x 1500 and
        // needs a quarter of the pixel memory of a full decode.
        options.inSampleSize = calculateInSampleSize(options, 1000, 1000);
        options.inJustDecodeBounds = false;
        try (InputStream pixels = getContentResolver().openInputStream(imageUri)) {
            return BitmapFactory.decodeStream(pixels, null, options);
        }
    }

    /**
     * Returns the largest power of two that still leaves both halved dimensions at or above the
     * request. Trace for 4000 x 3000 against 1000 x 1000: the halves are 2000 and 1500. With 1,
     * both are at least 1000, so it doubles to 2. With 2, 1500/2 = 750 fails, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images within the request on both sides keep sample size 1. A 1200 x 800 image enters
        // the loop, but its half height of 400 is already below 1000, so it also returns 1.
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
        // ScriptIntrinsicBlur accepts radii in (0, 25], so progress 0 becomes 0.1 and anything
        // above 25 is capped at 25. Slider positions beyond 25 all look the same.
        if (radius <= 0) {radius = 0.1f;}else{if (radius > 25f) { radius = 25f; }}
        // The output bitmap is ARGB_8888 to match the U8_4 element the blur runs on.
        Bitmap blurredBitmap = Bitmap.createBitmap(originalImage.getWidth(),originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rsScript = RenderScript.create(this);
        Allocation inAlloc = Allocation.createFromBitmap(rsScript, originalImage);
        Allocation outAlloc = Allocation.createFromBitmap(rsScript, blurredBitmap);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rsScript,Element.U8_4(rsScript));
        blurScript.setInput(inAlloc);
        blurScript.setRadius(radius);
        blurScript.forEach(outAlloc);
        // copyTo moves the result from the output allocation into blurredBitmap before the context
        // is destroyed.
        outAlloc.copyTo(blurredBitmap);
        // Each call creates and destroys its own RenderScript context, and each slider change
        // makes one call.
        rsScript.destroy();
        return blurredBitmap;
    }

    @SuppressLint("NewApi")
    private Bitmap createSharpBitmap(Bitmap originalImage, float[] sharpness){
        // The output keeps the input's config, so both allocations hold the same pixel layout for
        // the convolution.
        Bitmap sharpenedBitmap = Bitmap.createBitmap(originalImage.getWidth(),
                originalImage.getHeight(), originalImage.getConfig());
        RenderScript renderScript = RenderScript.create(this);

        Allocation in = Allocation.createFromBitmap(renderScript, originalImage);
        Allocation out = Allocation.createFromBitmap(renderScript, sharpenedBitmap);

        ScriptIntrinsicConvolve3x3 convolution = ScriptIntrinsicConvolve3x3.create(renderScript, Element.U8_4(renderScript));
        convolution.setInput(in);
        // The nine coefficients are read in row order; matrix_sharpen puts 9 in the centre.
        convolution.setCoefficients(sharpness);
        convolution.forEach(out);
        out.copyTo(sharpenedBitmap);

        renderScript.destroy();

        return sharpenedBitmap;
    }

    /**
     * Draws the view into its drawing cache and copies it out at the view's current width and
     * height. The copy is made before the cache is destroyed.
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
    /**
     * Same capture as takeScreenshot, but the copy is scaled to the typed export size. A 1080 x
     * 1080 view exported at 2000 x 1500 is stretched, with filtering, to exactly that size, and
     * its aspect ratio is not kept.
     */
    public Bitmap customScreenshot(View view) {
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // Export size comes from the wpx and hpx text. Empty or non-numeric text throws
        // NumberFormatException, which sharecustomPIC reports as a failed save.
        Bitmap resultBitmap = Bitmap.createScaledBitmap(view.getDrawingCache(), Integer.valueOf(wpx.getText().toString()), Integer.valueOf(hpx.getText().toString()), true);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return resultBitmap;
    }

    public void sharecustomPIC() {
        try {
            // Saves preview_layout as a JPEG in the public Pictures directory under MYPE, tells
            // the media scanner about it and starts a send intent with it. Any exception in these
            // steps shows the save_failed toast.
            File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // File names go down to the second, so two saves within the same second target one
            // file and the later save replaces the earlier one.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyMMdd_HHmmss");
            String timestamp = dateFormat.format(new Date());
            File mediaStorageDir = new File(pictureDir + "/MYPE");
            mediaStorageDir.mkdirs();
            File file = new File(mediaStorageDir, "MYPE_" + timestamp + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            Uri photoUri = Uri.fromFile(file);
            // This local bitmap shadows the field, so the main picture stays untouched. The export
            // size comes from wpx and hpx as they read now, not from the loaded bitmap.
            Bitmap bitmap = customScreenshot(preview_layout);
            FileOutputStream writer = new FileOutputStream(file);
            // Quality 100 asks for the least JPEG loss. The stream is flushed and closed before
            // the scanner is told about the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, writer);
            writer.flush();
            writer.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
            Intent imageIntent = new Intent(Intent.ACTION_SEND);
            imageIntent.setType("image/jpg");
            // From API 24 on, a FileProvider content Uri with this package's provider authority is
            // attached; on older versions, the plain file Uri is attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.cyvaza.photoeditoreffect.provider", file));
            } else {
                imageIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            }
            // If no app accepts ACTION_SEND, the exception lands in the catch, and the user sees
            // the failure toast even though the file was already written.
            startActivity(imageIntent);
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
        finally {
            // The saving state is undone whether the picture was saved and shared or not.
            black.setVisibility(View.GONE);
            set_picture.setVisibility(View.VISIBLE);
            basics.setVisibility(View.VISIBLE);
            move_dot_empty.setVisibility(View.GONE);
            savecustom_txt.setEnabled(true);
        }
    }

    /**
     * Puts the images fs1..fs35 into the thumbnails f1..f35 in order; t_filter_unload swaps them
     * for the empty drawable when the effect panel opens.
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

    /**
     * Blanks all thirty-five filter thumbnails with the empty drawable; t_filter_load restores
     * them.
     */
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
     * Clears the filter selection: every fon label is hidden and every f thumbnail is enabled, so
     * any filter can be picked again.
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

    private CountDownTimer t_add_b, t_filter_preset;

    /**
     * Shows the filter opacity controls at full strength. setProgress(100) fires seekbar_listener,
     * and setAlpha(1) covers the case where the slider already stood at 100 and so fires nothing.
     */
    public void t_filter_seted() {
        seekbars_filter_bg.setVisibility(View.VISIBLE);
        filter_progress_txt.setVisibility(View.VISIBLE);
        filter_alpha.setVisibility(View.VISIBLE);
        value_rel.setVisibility(View.GONE);
        filter_alpha.setProgress(100);
        filtered_rel.setAlpha(1);
        reset_filter.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Thumbnails e1..e50 take their drawables in a fixed order: ds1..ds8, ls1..ls8, bs1..bs12,
     * lo1..lo6, ws1..ws6 and vs1..vs10. That is 8 + 8 + 12 + 6 + 6 + 10, the fifty slots.
     */
    public void t_effect_load() {
        e1.setImageResource(R.drawable.ds1);e2.setImageResource(R.drawable.ds2);e3.setImageResource(R.drawable.ds3);e4.setImageResource(R.drawable.ds4);e5.setImageResource(R.drawable.ds5);e6.setImageResource(R.drawable.ds6);e7.setImageResource(R.drawable.ds7);e8.setImageResource(R.drawable.ds8);e9.setImageResource(R.drawable.ls1);e10.setImageResource(R.drawable.ls2);e11.setImageResource(R.drawable.ls3);e12.setImageResource(R.drawable.ls4);e13.setImageResource(R.drawable.ls5);e14.setImageResource(R.drawable.ls6);e15.setImageResource(R.drawable.ls7);
        e16.setImageResource(R.drawable.ls8);e17.setImageResource(R.drawable.bs1);e18.setImageResource(R.drawable.bs2);e19.setImageResource(R.drawable.bs3);e20.setImageResource(R.drawable.bs4);e21.setImageResource(R.drawable.bs5);e22.setImageResource(R.drawable.bs6);e23.setImageResource(R.drawable.bs7);e24.setImageResource(R.drawable.bs8);e25.setImageResource(R.drawable.bs9);e26.setImageResource(R.drawable.bs10);e27.setImageResource(R.drawable.bs11);e28.setImageResource(R.drawable.bs12);e29.setImageResource(R.drawable.lo1);e30.setImageResource(R.drawable.lo2);e31.setImageResource(R.drawable.lo3);e32.setImageResource(R.drawable.lo4);e33.setImageResource(R.drawable.lo5);e34.setImageResource(R.drawable.lo6);e35.setImageResource(R.drawable.ws1);
        e36.setImageResource(R.drawable.ws2);e37.setImageResource(R.drawable.ws3);e38.setImageResource(R.drawable.ws4);e39.setImageResource(R.drawable.ws5);e40.setImageResource(R.drawable.ws6);e41.setImageResource(R.drawable.vs1);e42.setImageResource(R.drawable.vs2);e43.setImageResource(R.drawable.vs3);e44.setImageResource(R.drawable.vs4);e45.setImageResource(R.drawable.vs5);e46.setImageResource(R.drawable.vs6);e47.setImageResource(R.drawable.vs7);e48.setImageResource(R.drawable.vs8);e49.setImageResource(R.drawable.vs9);e50.setImageResource(R.drawable.vs10);
    }

    public void t_effect_unload() {
        e1.setImageResource(R.drawable.empty);e2.setImageResource(R.drawable.empty);e3.setImageResource(R.drawable.empty);e4.setImageResource(R.drawable.empty);e5.setImageResource(R.drawable.empty);e6.setImageResource(R.drawable.empty);e7.setImageResource(R.drawable.empty);e8.setImageResource(R.drawable.empty);e9.setImageResource(R.drawable.empty);e10.setImageResource(R.drawable.empty);e11.setImageResource(R.drawable.empty);e12.setImageResource(R.drawable.empty);e13.setImageResource(R.drawable.empty);e14.setImageResource(R.drawable.empty);e15.setImageResource(R.drawable.empty);
        e16.setImageResource(R.drawable.empty);e17.setImageResource(R.drawable.empty);e18.setImageResource(R.drawable.empty);e19.setImageResource(R.drawable.empty);e20.setImageResource(R.drawable.empty);e21.setImageResource(R.drawable.empty);e22.setImageResource(R.drawable.empty);e23.setImageResource(R.drawable.empty);e24.setImageResource(R.drawable.empty);e25.setImageResource(R.drawable.empty);e26.setImageResource(R.drawable.empty);e27.setImageResource(R.drawable.empty);e28.setImageResource(R.drawable.empty);e29.setImageResource(R.drawable.empty);e30.setImageResource(R.drawable.empty);e31.setImageResource(R.drawable.empty);e32.setImageResource(R.drawable.empty);e33.setImageResource(R.drawable.empty);e34.setImageResource(R.drawable.empty);e35.setImageResource(R.drawable.empty);
        e36.setImageResource(R.drawable.empty);e37.setImageResource(R.drawable.empty);e38.setImageResource(R.drawable.empty);e39.setImageResource(R.drawable.empty);e40.setImageResource(R.drawable.empty);e41.setImageResource(R.drawable.empty);e42.setImageResource(R.drawable.empty);e43.setImageResource(R.drawable.empty);e44.setImageResource(R.drawable.empty);e45.setImageResource(R.drawable.empty);e46.setImageResource(R.drawable.empty);e47.setImageResource(R.drawable.empty);e48.setImageResource(R.drawable.empty);e49.setImageResource(R.drawable.empty);e50.setImageResource(R.drawable.empty);
    }

    /**
     * Returns the effect panel to no selection: the opacity slider goes to 50, every erot label is
     * hidden, every thumbnail is enabled, value_rel is hidden and the flip counter goes back to 0.
     */
    public void t_effect_set() {
        effect_alpha.setProgress(50);
        erot1.setVisibility(View.GONE);erot2.setVisibility(View.GONE);erot3.setVisibility(View.GONE);erot4.setVisibility(View.GONE);erot5.setVisibility(View.GONE);erot6.setVisibility(View.GONE);erot7.setVisibility(View.GONE);erot8.setVisibility(View.GONE);erot9.setVisibility(View.GONE);erot10.setVisibility(View.GONE);erot11.setVisibility(View.GONE);erot12.setVisibility(View.GONE);erot13.setVisibility(View.GONE);erot14.setVisibility(View.GONE);erot15.setVisibility(View.GONE);erot16.setVisibility(View.GONE);erot17.setVisibility(View.GONE);erot18.setVisibility(View.GONE);erot19.setVisibility(View.GONE);erot20.setVisibility(View.GONE);erot21.setVisibility(View.GONE);erot22.setVisibility(View.GONE);erot23.setVisibility(View.GONE);erot24.setVisibility(View.GONE);erot25.setVisibility(View.GONE);erot26.setVisibility(View.GONE);erot27.setVisibility(View.GONE);erot28.setVisibility(View.GONE);erot29.setVisibility(View.GONE);erot30.setVisibility(View.GONE);erot31.setVisibility(View.GONE);erot32.setVisibility(View.GONE);erot33.setVisibility(View.GONE);erot34.setVisibility(View.GONE);erot35.setVisibility(View.GONE);erot36.setVisibility(View.GONE);erot37.setVisibility(View.GONE);erot38.setVisibility(View.GONE);erot39.setVisibility(View.GONE);erot40.setVisibility(View.GONE);erot41.setVisibility(View.GONE);erot42.setVisibility(View.GONE);erot43.setVisibility(View.GONE);erot44.setVisibility(View.GONE);erot45.setVisibility(View.GONE);erot46.setVisibility(View.GONE);erot47.setVisibility(View.GONE);erot48.setVisibility(View.GONE);erot49.setVisibility(View.GONE);erot50.setVisibility(View.GONE);
        e1.setEnabled(true);e2.setEnabled(true);e3.setEnabled(true);e4.setEnabled(true);e5.setEnabled(true);e6.setEnabled(true);e7.setEnabled(true);e8.setEnabled(true);e9.setEnabled(true);e10.setEnabled(true);e11.setEnabled(true);e12.setEnabled(true);e13.setEnabled(true);e14.setEnabled(true);e15.setEnabled(true);e16.setEnabled(true);
        e17.setEnabled(true);e18.setEnabled(true);e19.setEnabled(true);e20.setEnabled(true);e21.setEnabled(true);e22.setEnabled(true);e23.setEnabled(true);e24.setEnabled(true);e25.setEnabled(true);e26.setEnabled(true);e27.setEnabled(true);e28.setEnabled(true);e29.setEnabled(true);e30.setEnabled(true);e31.setEnabled(true);e32.setEnabled(true);e33.setEnabled(true);e34.setEnabled(true);e35.setEnabled(true);
        e36.setEnabled(true);e37.setEnabled(true);e38.setEnabled(true);e39.setEnabled(true);e40.setEnabled(true);e41.setEnabled(true);e42.setEnabled(true);e43.setEnabled(true);e44.setEnabled(true);e45.setEnabled(true);e46.setEnabled(true);e47.setEnabled(true);e48.setEnabled(true);e49.setEnabled(true);e50.setEnabled(true);
        value_rel.setVisibility(View.GONE);
        rotcount = 0;
    }

    /**
     * Shows the effect overlay and its slider. The explicit 0.5 alpha matches the 50 that
     * t_effect_set put on effect_alpha, even when that setProgress fired no change.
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
     * Back does not close the screen here; it opens the exit panel and hides the editor. If a
     * disabled done_custom shows an invalid size in wpx or hpx, the original size is put back
     * before the keyboard is hidden.
     */
    @Override
    public void onBackPressed() {
        exit.setVisibility(View.VISIBLE);
        set_picture.setVisibility(View.GONE);
        basics.setVisibility(View.GONE);
        views.setVisibility(View.GONE);
        custom_aspect.setVisibility(View.GONE);
        if (!done_custom.isEnabled()) {
            original_rel.performClick();
        }
        // Any view in the window supplies the same window token, so the keyboard closes whichever
        // size field had focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(wpx.getWindowToken(), 0);
    }

    /**
     * Applies the black-and-white preset and then snapshots the result. doInBackground does no
     * work of its own; it only causes onProgressUpdate and then onPostExecute to run on the main
     * thread, in that order.
     */
    class setBW_AsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            publishProgress();
            return null;
        }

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
            // The snapshot is taken with the preset filter applied and feeds both filter image
            // views. t_filter_preset then returns the sliders to neutral and shows the overlay.
            Bitmap temp = takeScreenshot(picture);
            filter_picture_bg.setImageBitmap(temp);
            filter_picture.setImageBitmap(temp);
            t_filter_preset.start();
        }
    }

    /**
     * Snapshots temp_picture to MYPE/.cache/cache.png under the Pictures directory on a worker
     * thread, then starts t_add_b on the main thread to load it into eraseview. Any failure is
     * only printed, and t_add_b still runs and checks for the file itself.
     */
    class saveERASES_AsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MYPE/" + ".cache");
                mediaStorageDir.mkdirs();
                File file = new File(mediaStorageDir, "cache.png");
                // An existing cache file is removed first, so the PNG is written into a fresh
                // file.
                if (file.exists()) file.delete();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                FileOutputStream out = new FileOutputStream(file);
                // PNG keeps the alpha channel of the snapshot, and the quality argument has no
                // effect for this lossless format.
                takeScreenshot(temp_picture).compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            t_add_b.start();
        }
    }
}
