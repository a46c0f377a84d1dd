package com.cyvaza.photoeditoreffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Editor screen state: view references for each tool panel, the working bitmaps, one
 * CountDownTimer per delayed UI step, and the ad and analytics handles.
 */
public class main_activity extends Activity {
    private TextView restart_txt , mirror_ic , crop_txt, original_txt ,compare_txt , pensize_txt , load_icon , hsl_ic , hsl_txt , hsl_saturation , hsl1_txt , hsl2_txt , hsl3_txt , hsl4_txt , hsl_progress_txt1 , hsl_progress_txt2 , hsl_progress_txt3 , hsl_progress_txt4,
            resets_bg , alphapic_txt , rotatepic_txt , movepic_txt , scalepic_txt , erot1 , erot2 , erot3 , erot4 , erot5 , erot6 , erot7 , erot8 , erot9 , erot10 , erot11 , erot12, erot13 , erot14 , erot15 , erot16 , erot17 , erot18 , erot19 , erot20 , erot21 , erot22 , erot23 , erot24 , erot25 , erot26 , erot27 , erot28 , erot29 , erot30 , erot31 , erot32 , erot33 , erot34 , erot35 , erot36 ,erot37 , erot38 , erot39 , erot40 , erot41 , erot42 , erot43 , erot44 , erot45 , erot46 , erot47 , erot48 , erot49 , erot50 ,
            addpic_ic, collage_ic , collage_txt , collage_progress_txt , mirror_txt , rotate360_ic , rotate360_txt , rotatepic360_ic ,
            f0 , fon1 , fon2 , fon3 , fon4 , fon5 , fon6 , fon7 , fon8 , fon9 , fon10 , fon11 , fon12 , fon13 , fon14 , fon15 , fon16 , fon17 , fon18 , fon19 , fon20 , fon21 , fon22 , fon23 , fon24 , fon25 , fon26 , fon27 , fon28 , fon29 , fon30 , fon31 , fon32 , fon33 , fon34 , fon35 ,
            hsl_1 , hsl_2 , hsl_3 , hsl_4 , hsl_5, hsl_6 , e0 , black , move_txt_on , move_txt_off , alphapic_ic , done_custom , custom_ar_ic , quit_btn , norate_btn, rate_btn , rate_count, rotate_count , menu_txt , car_hint_txt, savecustom_txt, custom_ar_txt ,
            modify_h_ic , modify_h_txt , modify_v_ic , modify_v_txt , crop_ic , scalepic_ic , undo_ic , redo_ic , reset_adjust , reset_collage, reset_crop , reset_effect , reset_filter , reset_hsl, seekbars_hsl_bg , seekbars_crop_bg , seekbars_effect_bg , seekbars_collage_bg , seekbars_adjust_bg , seekbars_filter_bg , flip_ic , flip_txt, rotate_m_ic, rotate_p_ic,
            contrast_ic , contrast_txt , saturation_ic , saturation_txt , sharpen_ic , sharpen_txt, brightness_ic , brightness_txt , highlights_ic , highlights_txt, shadows_ic , shadows_txt , filter_progress_txt , crop_progress_txt , effect_progress_txt , filter_ic , filter_txt , fade_ic , fade_txt , grain_ic , grain_txt , effect_ic , effect_txt , colorize_ic , colorize_txt , original_ic;
    private TextView adjust_progress_txt , adjust_ic , adjust_txt , value_txt , bitmap_height , bitmap_width , cancel_btn , movepic_ic , pensize_ic , square_ic , square_txt , zoom_ic , zoom_txt;
    private ImageView move_dot_picture , move_dot_erase , move_dot_empty , e1 , e2 , e3 , e4 , e5 , e6 , e7 , e8 , e9 , e10 , e11 , e12 , e13 , e14 , e15 , e16 , e17 , e18 , e19 , e20 , e21 , e22 , e23 , e24 , e25 , e26 , e27 , e28 , e29 , e30 , e31 , e32 , e33 , e34 , e35 , e36 , e37 , e38 , e39 , e40 , e41 , e42 , e43 , e44 , e45 , e46 , e47 , e48 , e49 , e50;
    /**
     * Static, so these counters are shared by every instance of this activity and keep their
     * values when the activity is recreated, for as long as the process lives.
     */
    static int rcount = 0 , rotcount = 0 , ecount = 0;
    private RelativeLayout crop_rel, rate_rel , square_rel , value_rel , seekbars_hsl , seekbars_crop , seekbars_collage , seekbars_adjust , seekbars_filter ,seekbars_effect ,hsl_rel, mirror_on , mirror_off , flip_on , flip_off , load_rel , main_layout , preview_layout, filter_rel, erase_move_all , basics_all , move_picture, custom_ar_rel, modify_h_rel, modify_v_rel, original_rel, effect_rel, collage_rel, colorize_rel,
            rotate_m_rel , rotate_p_rel , rotate360_rel , rotatepic_rel, scalepic_rel, undo_rel, redo_rel, filtered_rel;
    private RelativeLayout pensize_rel , zoom_rel , adjust_rel , blur_rel , brightness_rel , contrast_rel , fade_rel , grain_rel , highlights_rel , saturation_rel , shadows_rel , sharpen_rel;
    private RelativeLayout alphapic_rel , addpic_rel;
    private SeekBar hsl_hue_1 , hsl_lightness_1 , hsl_saturation_1 , hsl_hue_2 , hsl_lightness_2 , hsl_saturation_2 , hsl_hue_3 , hsl_lightness_3 , hsl_saturation_3 , hsl_hue_4 , hsl_lightness_4 , hsl_saturation_4 , hsl_hue_5 , hsl_lightness_5 , hsl_saturation_5, hsl_hue_6 , hsl_lightness_6 , hsl_saturation_6 , hsl_overlap_1 , hsl_overlap_2 , hsl_overlap_3 , hsl_overlap_4 , hsl_overlap_5 , hsl_overlap_6;
    private FrameLayout views, seekbars, set_adjust, set_collage, set_crop, set_hsl, set_effect, set_filter, basics, exit, custom_aspect, set_picture;
    private ImageView picture, direktload_view, gridview, blur_picture, temp_picture, bg_transparent, mergedimg, hsl_picture1, hsl_picture2, hsl_picture3, hsl_picture4, hsl_picture5, hsl_picture6,
            colorize_picture, effect_view, fade_picture, filter_picture, filter_picture_bg, grain_picture, highlights_picture, shadows_picture, sharp_picture,
            f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16, f17, f18, f19, f20, f21, f22, f23, f24, f25, f26, f27, f28, f29, f30, f31, f32, f33, f34, f35;
    private SeekBar imagerotate_set, image_hue_set, imagebrightness_set, imagecontrast_set, image_grain_set, image_fade_set, image_shadows_set, image_highlights_set, imageblur_set, imagesaturation_set, imagesharp_set, imagescale_xy_set , collage_rotate , collage_scale , collage_alpha , collage_pensize, modify_h_set , modify_v_set, effect_alpha, filter_alpha;
    private TextView blur_ic, blur_txt;
    private EditText wpx, hpx;
    private Uri source1 , source2;
    private event_bar eraseview;
    private CountDownTimer t_menu_set , t_rate, t_erase_preset, t_center_img , t_hsl_set, t_hsl_gone, t_load_enable, t_compare_set, t_start_set, t_save, t_savecustom, t_effect_rot, t_add_a, t_add_b, t_center_erase, t_exit, t_start_setpic, t_adjust_set, t_adjust_gone , t_menu_gone, t_crop_gone, t_crop_set, t_filter_preset, t_filter_unset, t_erase_set;
    private FirebaseAnalytics mFirebaseAnalytics;
    final int RQS_IMAGE1 = 1;
    final int RQS_IMAGE2 = 2;

    // Enables the custom size button only while the height is within 40..5000 px
    TextWatcher hpx_textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field changes nothing, so after clearing it the button and the width field
            // keep whatever state the last non-empty value left them in.
            if(main_activity.this.hpx.getText().length() > 0) {
                int pixels = Integer.parseInt(main_activity.this.hpx.getText().toString());
                // Both bounds are inclusive: 39 and 5001 fail, while 40 and 5000 pass.
                if (pixels > 39 && pixels < 5001) {
                    done_custom.setEnabled(true);
                    done_custom.setTextColor(Color.parseColor("#FFFFFF"));
                    car_hint_txt.setTextColor(Color.parseColor("#636365"));
                    // A height outside the range locks the width field, so only one dimension can
                    // be wrong at a time. Only editing the height back into range unlocks the
                    // width again.
                    wpx.setEnabled(true);
                } else {
                    done_custom.setEnabled(false);
                    done_custom.setTextColor(Color.parseColor("#636365"));
                    // The hint is highlighted only while the value is out of range and dimmed
                    // again once it is valid.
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
            // As with the height, an empty width leaves the current enabled states and colours
            // untouched.
            if(main_activity.this.wpx.getText().length() > 0) {
                int pixels = Integer.parseInt(main_activity.this.wpx.getText().toString());
                if (pixels > 39 && pixels < 5001) {
                    done_custom.setEnabled(true);
                    done_custom.setTextColor(Color.parseColor("#FFFFFF"));
                    car_hint_txt.setTextColor(Color.parseColor("#636365"));
                    // Mirror of the height watcher. An out-of-range width locks the height field
                    // until the width is valid again.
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
     * This is a 3x3 sharpen kernel in row-major order. Its weights sum to 1 (9 - 8 = 1), so a flat
     * area keeps its brightness and only differences from the eight neighbours are amplified. For
     * example, a centre pixel of 100 with neighbours of 90 gives 9*100 - 8*90 = 180. Changing the
     * centre without adjusting the ring shifts the overall brightness.
     */
    float[] matrix_sharpen = new float[] {-1f, -1f, -1f, -1f, 9f, -1f, -1f, -1f, -1f};
    private Bitmap bitmap , blurbitmap , grainbitmap , erasebitmap , hslbitmap;
    private HorizontalScrollView adjust_scroll , crop_scroll , effect_scroll, collage_scroll , filter_scroll;
    public final String AD_UNIT_ID_BANNER_SREEN_ANTOINE = "ca-app-pub-0000000000000000/0000000001";
    public final String AD_UNIT_ID_BANNER_SREEN_DENIS = "ca-app-pub-0000000000000000/0000000002";
    private String AD_UNIT_ID_BANNER_SREEN = "";
    public final String AD_UNIT_ID_FULL_SREEN_ANTOINE = "ca-app-pub-0000000000000000/0000000003";
    public final String AD_UNIT_ID_FULL_SREEN_DENIS = "ca-app-pub-0000000000000000/0000000004";
    private String AD_UNIT_ID_FULL_SREEN = "";
    private InterstitialAd mInterstitialAd;

}
