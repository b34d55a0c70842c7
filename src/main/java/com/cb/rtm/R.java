package com.cb.rtm;

public final class R {
    public static final class anim {
        // aapt resource value: 0x7f010000
        public static final int abc_fade_in = 2130771968;
        // aapt resource value: 0x7f010001
        public static final int abc_fade_out = 2130771969;
        // aapt resource value: 0x7f010002
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        // aapt resource value: 0x7f010003
        public static final int abc_popup_enter = 2130771971;
        // aapt resource value: 0x7f010004
        public static final int abc_popup_exit = 2130771972;
        // aapt resource value: 0x7f010005
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        // aapt resource value: 0x7f010006
        public static final int abc_slide_in_bottom = 2130771974;
        // aapt resource value: 0x7f010007
        public static final int abc_slide_in_top = 2130771975;
        // aapt resource value: 0x7f010008
        public static final int abc_slide_out_bottom = 2130771976;
        // aapt resource value: 0x7f010009
        public static final int abc_slide_out_top = 2130771977;
        // aapt resource value: 0x7f01000a
        public static final int abc_tooltip_enter = 2130771978;
        // aapt resource value: 0x7f01000b
        public static final int abc_tooltip_exit = 2130771979;
        // aapt resource value: 0x7f01000c
        public static final int action_dialog_in = 2130771980;
        // aapt resource value: 0x7f01000d
        public static final int action_dialog_out = 2130771981;
        // aapt resource value: 0x7f010017
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;
        // aapt resource value: 0x7f010018
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;
        // aapt resource value: 0x7f010019
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771993;
        // aapt resource value: 0x7f01001a
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;
        // aapt resource value: 0x7f01001b
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;
        // aapt resource value: 0x7f01001c
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;
        // aapt resource value: 0x7f01001d
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;
        // aapt resource value: 0x7f01001e
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;
        // aapt resource value: 0x7f01001f
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;
        // aapt resource value: 0x7f010020
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;
        // aapt resource value: 0x7f010021
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;
        // aapt resource value: 0x7f010022
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;
        // aapt resource value: 0x7f010025
        public static final int design_bottom_sheet_slide_in = 2130772005;
        // aapt resource value: 0x7f010026
        public static final int design_bottom_sheet_slide_out = 2130772006;
        // aapt resource value: 0x7f010027
        public static final int design_snackbar_in = 2130772007;
        // aapt resource value: 0x7f010028
        public static final int design_snackbar_out = 2130772008;
        // aapt resource value: 0x7f010029
        public static final int fragment_fast_out_extra_slow_in = 2130772009;
        // aapt resource value: 0x7f01002c
        public static final int image_fade_in = 2130772012;
        // aapt resource value: 0x7f01002f
        public static final int mtrl_bottom_sheet_slide_in = 2130772015;
        // aapt resource value: 0x7f010030
        public static final int mtrl_bottom_sheet_slide_out = 2130772016;
        // aapt resource value: 0x7f010031
        public static final int mtrl_card_lowers_interpolator = 2130772017;
        // aapt resource value: 0x7f010032
        public static final int nav_default_enter_anim = 2130772018;
        // aapt resource value: 0x7f010033
        public static final int nav_default_exit_anim = 2130772019;
        // aapt resource value: 0x7f010034
        public static final int nav_default_pop_enter_anim = 2130772020;
        // aapt resource value: 0x7f010035
        public static final int nav_default_pop_exit_anim = 2130772021;
        // aapt resource value: 0x7f010036
        public static final int ps_anim_album_dismiss = 2130772022;
        // aapt resource value: 0x7f010037
        public static final int ps_anim_album_show = 2130772023;
        // aapt resource value: 0x7f010038
        public static final int ps_anim_alpha_enter = 2130772024;
        // aapt resource value: 0x7f010039
        public static final int ps_anim_alpha_exit = 2130772025;
        // aapt resource value: 0x7f01003a
        public static final int ps_anim_anticipate_interpolator = 2130772026;
        // aapt resource value: 0x7f01003b
        public static final int ps_anim_down_out = 2130772027;
        // aapt resource value: 0x7f01003c
        public static final int ps_anim_enter = 2130772028;
        // aapt resource value: 0x7f01003d
        public static final int ps_anim_exit = 2130772029;
        // aapt resource value: 0x7f01003e
        public static final int ps_anim_fade_in = 2130772030;
        // aapt resource value: 0x7f01003f
        public static final int ps_anim_fade_out = 2130772031;
        // aapt resource value: 0x7f010040
        public static final int ps_anim_fall_enter = 2130772032;
        // aapt resource value: 0x7f010041
        public static final int ps_anim_layout_fall_enter = 2130772033;
        // aapt resource value: 0x7f010042
        public static final int ps_anim_modal_in = 2130772034;
        // aapt resource value: 0x7f010043
        public static final int ps_anim_modal_out = 2130772035;
        // aapt resource value: 0x7f010044
        public static final int ps_anim_overshoot_interpolator = 2130772036;
        // aapt resource value: 0x7f010045
        public static final int ps_anim_up_in = 2130772037;
        // aapt resource value: 0x7f010050
        public static final int ucrop_item_animation_fall_down = 2130772048;
        // aapt resource value: 0x7f010051
        public static final int ucrop_layout_animation_fall_down = 2130772049;
        // aapt resource value: 0x7f010052
        public static final int ucrop_loader_circle_path = 2130772050;
        // aapt resource value: 0x7f010053
        public static final int ucrop_loader_circle_scale = 2130772051;

        private anim() {
        }
    }
}
