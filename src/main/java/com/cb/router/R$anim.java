/*
 * Holds one public static final int per named animation or interpolator resource, so other code
 * can refer to a resource by a symbolic field instead of a raw hexadecimal number. The class has
 * no behavior and keeps no state beyond these constants. Every field except one is a compile-time
 * constant, and the static initializer assigns the remaining one when the class loads.
 */
package com.cb.router;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; callers read its static fields directly.
 */
public final class R$anim {
  /**
   * The values ascend in the same order as the fields, with gaps between some neighbors, so every
   * identifier in the class is distinct; any new entry should keep that property.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int action_dialog_in = 0x7f01000c;

  public static final int action_dialog_out = 0x7f01000d;

  /**
   * These six checkbox entries run from 0x7f010017 to 0x7f01001c, each one greater than the last.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;

  /**
   * The radio entries continue the sequence without a gap, from 0x7f01001d to 0x7f010022.
   */
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;

  public static final int design_bottom_sheet_slide_in = 0x7f010025;

  public static final int design_bottom_sheet_slide_out = 0x7f010026;

  public static final int design_snackbar_in = 0x7f010027;

  public static final int design_snackbar_out = 0x7f010028;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010029;

  /**
   * Has no initializer here, so it is not a constant expression: code that uses it reads the field
   * at run time, and it cannot serve as a switch case label.
   */
  public static final int image_fade_in;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002f;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010030;

  public static final int mtrl_card_lowers_interpolator = 0x7f010031;

  public static final int nav_default_enter_anim = 0x7f010032;

  public static final int nav_default_exit_anim = 0x7f010033;

  public static final int nav_default_pop_enter_anim = 0x7f010034;

  public static final int nav_default_pop_exit_anim = 0x7f010035;

  public static final int ps_anim_album_dismiss = 0x7f010036;

  public static final int ps_anim_album_show = 0x7f010037;

  public static final int ps_anim_alpha_enter = 0x7f010038;

  public static final int ps_anim_alpha_exit = 0x7f010039;

  public static final int ps_anim_anticipate_interpolator = 0x7f01003a;

  public static final int ps_anim_down_out = 0x7f01003b;

  public static final int ps_anim_enter = 0x7f01003c;

  public static final int ps_anim_exit = 0x7f01003d;

  public static final int ps_anim_fade_in = 0x7f01003e;

  public static final int ps_anim_fade_out = 0x7f01003f;

  public static final int ps_anim_fall_enter = 0x7f010040;

  public static final int ps_anim_layout_fall_enter = 0x7f010041;

  public static final int ps_anim_modal_in = 0x7f010042;

  public static final int ps_anim_modal_out = 0x7f010043;

  public static final int ps_anim_overshoot_interpolator = 0x7f010044;

  public static final int ps_anim_up_in = 0x7f010045;

  /**
   * The ucrop entries start at 0x7f010050, leaving a gap after the last ps_anim value, 0x7f010045.
   */
  public static final int ucrop_item_animation_fall_down = 0x7f010050;

  public static final int ucrop_layout_animation_fall_down = 0x7f010051;

  public static final int ucrop_loader_circle_path = 0x7f010052;

  public static final int ucrop_loader_circle_scale = 0x7f010053;

  static {
    // Assigning here still fits the ascending order, falling between 0x7f010029 and 0x7f01002f.
    image_fade_in = 0x7f01002c;
  }

  /**
   * Exists only to block construction; nothing in the class calls it.
   */
  private R$anim() {}
}
