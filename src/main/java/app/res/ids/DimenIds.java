/*
 * Maps each dimension name to a fixed int identifier held in a public static final field, so other
 * code can refer to an entry by name. Most fields take their value in their declaration and are
 * compile-time constants. The rest are blank finals that the static block at the end assigns.
 * Values rise in declaration order and no two fields share one.
 */
package app.res.ids;

/**
 * The class holds no instance state; every member is a static field read through the class name.
 */
public final class DimenIds {
    /**
     * A final field set from a literal is a constant variable under Java's rules. Code that uses
     * it gets the number copied in when that code is compiled, so changing the value here does not
     * reach that code until it is recompiled. Such a field may also serve as a switch case label.
     */
    public static final int abc_action_bar_content_inset_material = 2131165190;
    public static final int abc_action_bar_content_inset_with_nav = 2131165191;
    public static final int abc_action_bar_default_height_material = 2131165192;
    public static final int abc_action_bar_default_padding_end_material = 2131165193;
    public static final int abc_action_bar_default_padding_start_material = 2131165194;
    public static final int abc_action_bar_elevation_material = 2131165195;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165196;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165197;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165198;
    /**
     * Declared without a value, this field is filled by the static block with 2131165199, which
     * closes the gap between 2131165198 above and 2131165201 below. It is not a constant
     * expression, so reads happen at run time and first trigger class initialization. It cannot
     * appear as a switch case label or an annotation value.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165201;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165202;
    public static final int abc_action_button_min_height_material = 2131165203;
    public static final int abc_action_button_min_width_material = 2131165204;
    public static final int abc_action_button_min_width_overflow_material = 2131165205;
    public static final int abc_alert_dialog_button_bar_height = 2131165206;
    public static final int abc_alert_dialog_button_dimen = 2131165207;
    public static final int abc_button_inset_horizontal_material = 2131165208;
    public static final int abc_button_inset_vertical_material = 2131165209;
    public static final int abc_button_padding_horizontal_material = 2131165210;
    public static final int abc_button_padding_vertical_material = 2131165211;
    /**
     * Another blank-final pair: the static block gives this field 2131165212 and the next
     * 2131165213. That continues the run from 2131165211 on the line before to 2131165214 after.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165214;
    public static final int abc_control_inset_material = 2131165215;
    public static final int abc_control_padding_material = 2131165216;
    public static final int abc_dialog_corner_radius_material = 2131165217;
    public static final int abc_dialog_fixed_height_major = 2131165218;
    public static final int abc_dialog_fixed_height_minor = 2131165219;
    public static final int abc_dialog_fixed_width_major = 2131165220;
    public static final int abc_dialog_fixed_width_minor = 2131165221;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165222;
    public static final int abc_dialog_list_padding_top_no_title = 2131165223;
    public static final int abc_dialog_min_width_major = 2131165224;
    public static final int abc_dialog_min_width_minor = 2131165225;
    public static final int abc_dialog_padding_material = 2131165226;
    public static final int abc_dialog_padding_top_material = 2131165227;
    public static final int abc_dialog_title_divider_material = 2131165228;
    public static final int abc_disabled_alpha_material_dark = 2131165229;
    public static final int abc_disabled_alpha_material_light = 2131165230;
    /**
     * Both fields are blank finals that the static block sets to 2131165231 and 2131165232. The
     * right-padding field below is an ordinary constant at 2131165233. Only that ordinary constant
     * is usable where Java demands a constant expression.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165233;
    public static final int abc_edit_text_inset_bottom_material = 2131165234;
    public static final int abc_edit_text_inset_horizontal_material = 2131165235;
    public static final int abc_edit_text_inset_top_material = 2131165236;
    public static final int abc_floating_window_z = 2131165237;
    public static final int abc_list_item_height_large_material = 2131165238;
    public static final int abc_list_item_height_material = 2131165239;
    public static final int abc_list_item_height_small_material = 2131165240;
    public static final int abc_list_item_padding_horizontal_material = 2131165241;
    public static final int abc_panel_menu_list_width = 2131165242;
    public static final int abc_progress_bar_height_material = 2131165243;
    /**
     * The static block gives these two 2131165244 and 2131165245, between 2131165243 and
     * 2131165246, so the run stays unbroken.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131165246;
    public static final int abc_seekbar_track_progress_height_material = 2131165247;
    public static final int abc_select_dialog_padding_start_material = 2131165248;
    public static final int abc_switch_padding = 2131165249;
    public static final int abc_text_size_body_1_material = 2131165250;
    public static final int abc_text_size_body_2_material = 2131165251;
    public static final int abc_text_size_button_material = 2131165252;
    public static final int abc_text_size_caption_material = 2131165253;
    public static final int abc_text_size_display_1_material = 2131165254;
    public static final int abc_text_size_display_2_material = 2131165255;
    public static final int abc_text_size_display_3_material = 2131165256;
    public static final int abc_text_size_display_4_material = 2131165257;
    public static final int abc_text_size_headline_material = 2131165258;
    public static final int abc_text_size_large_material = 2131165259;
    public static final int abc_text_size_medium_material = 2131165260;
    public static final int abc_text_size_menu_header_material = 2131165261;
    public static final int abc_text_size_menu_material = 2131165262;
    public static final int abc_text_size_small_material = 2131165263;
    public static final int abc_text_size_subhead_material = 2131165264;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165265;
    public static final int abc_text_size_title_material = 2131165266;
    public static final int abc_text_size_title_material_toolbar = 2131165267;
    /**
     * Numbering jumps here from 2131165267 to 2131165296, so the values are not one contiguous
     * block. Adding an offset to one field's value does not reliably land on another field.
     */
    public static final int compat_button_inset_horizontal_material = 2131165296;
    public static final int compat_button_inset_vertical_material = 2131165297;
    public static final int compat_button_padding_horizontal_material = 2131165298;
    public static final int compat_button_padding_vertical_material = 2131165299;
    public static final int compat_control_corner_material = 2131165300;
    public static final int compat_notification_large_icon_max_height = 2131165301;
    public static final int compat_notification_large_icon_max_width = 2131165302;
    /**
     * Another gap runs from 2131165302 to 2131165353, and again from 2131165354 to 2131165358 just
     * below. A new entry needs a number that no field, inline or block-assigned, already uses.
     */
    public static final int disabled_alpha_material_dark = 2131165353;
    public static final int disabled_alpha_material_light = 2131165354;
    public static final int highlight_alpha_material_colored = 2131165358;
    public static final int highlight_alpha_material_dark = 2131165359;
    public static final int highlight_alpha_material_light = 2131165360;
    public static final int hint_alpha_material_dark = 2131165361;
    public static final int hint_alpha_material_light = 2131165362;
    public static final int hint_pressed_alpha_material_dark = 2131165363;
    public static final int hint_pressed_alpha_material_light = 2131165364;
    /**
     * The notification group starts after a wider jump, 2131165364 to 2131165556, then runs
     * without gaps to 2131165570.
     */
    public static final int notification_action_icon_size = 2131165556;
    public static final int notification_action_text_size = 2131165557;
    public static final int notification_big_circle_margin = 2131165558;
    public static final int notification_content_margin_start = 2131165559;
    public static final int notification_large_icon_height = 2131165560;
    public static final int notification_large_icon_width = 2131165561;
    public static final int notification_main_column_padding_top = 2131165562;
    public static final int notification_media_narrow_margin = 2131165563;
    public static final int notification_right_icon_size = 2131165564;
    public static final int notification_right_side_padding_top = 2131165565;
    public static final int notification_small_icon_background_padding = 2131165566;
    public static final int notification_small_icon_size_as_large = 2131165567;
    public static final int notification_subtext_size = 2131165568;
    public static final int notification_top_pad = 2131165569;
    public static final int notification_top_pad_large_text = 2131165570;
    /**
     * Four tooltip fields take their value inline and four are blank finals. Reading the tooltip
     * numbers in order means alternating between declarations and the static block: 2131165580 to
     * 2131165582 here, 2131165583 and 2131165584 in the block, 2131165585 here, and 2131165586 and
     * 2131165587 in the block.
     */
    public static final int tooltip_corner_radius = 2131165580;
    public static final int tooltip_horizontal_padding = 2131165581;
    public static final int tooltip_margin = 2131165582;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131165585;
    /**
     * Java requires each blank final to be assigned exactly once in the static block. Dropping or
     * repeating an assignment there is a compile error rather than a silent zero.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once, when the class is initialized on first active use, before any read of these
        // fields completes. The order of the assignments does not matter, since none reads another
        // field.
        abc_action_bar_stacked_max_height = 2131165199;
        abc_action_bar_stacked_tab_max_width = 2131165200;
        abc_cascading_menus_min_smallest_width = 2131165212;
        abc_config_prefDialogWidth = 2131165213;
        abc_dropdownitem_icon_width = 2131165231;
        abc_dropdownitem_text_padding_left = 2131165232;
        abc_search_view_preferred_height = 2131165244;
        abc_search_view_preferred_width = 2131165245;
        tooltip_precise_anchor_extra_offset = 2131165583;
        tooltip_precise_anchor_threshold = 2131165584;
        tooltip_y_offset_non_touch = 2131165586;
        tooltip_y_offset_touch = 2131165587;
    }
}
