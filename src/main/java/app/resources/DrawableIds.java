/*
 * Holds integer identifiers for drawables as public static final int constants that other code
 * reads directly; the class has no methods and no mutable state, so there is no call order to
 * keep. Each field is initialised with a literal, which makes it a compile-time constant that
 * javac copies into every class reading it and that can serve as a switch case label. A changed
 * value therefore reaches a caller only after that caller is recompiled. Values rise down the list
 * and are all distinct, in runs of consecutive numbers separated by gaps that no field in this
 * class fills.
 */
package app.resources;

//R.drawable
public final class DrawableIds {
    /**
     * Opens the first run: from here through abc_vector_test each value is exactly one more than
     * the one above, so the 86th field is 2131165301 + 85 = 2131165386. Giving a field in this run
     * a value already used further down would leave two names sharing one identifier.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165301;
    public static final int abc_action_bar_item_background_material = 2131165302;
    public static final int abc_btn_borderless_material = 2131165303;
    public static final int abc_btn_check_material = 2131165304;
    public static final int abc_btn_check_material_anim = 2131165305;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165306;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165307;
    public static final int abc_btn_colored_material = 2131165308;
    public static final int abc_btn_default_mtrl_shape = 2131165309;
    public static final int abc_btn_radio_material = 2131165310;
    public static final int abc_btn_radio_material_anim = 2131165311;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165312;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165313;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165314;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165315;
    public static final int abc_cab_background_internal_bg = 2131165316;
    public static final int abc_cab_background_top_material = 2131165317;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165318;
    public static final int abc_control_background_material = 2131165319;
    public static final int abc_dialog_material_background = 2131165320;
    public static final int abc_edit_text_material = 2131165321;
    public static final int abc_ic_ab_back_material = 2131165322;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165323;
    public static final int abc_ic_clear_material = 2131165324;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165325;
    public static final int abc_ic_go_search_api_material = 2131165326;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165327;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165328;
    public static final int abc_ic_menu_overflow_material = 2131165329;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165330;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165331;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165332;
    public static final int abc_ic_search_api_material = 2131165333;
    public static final int abc_ic_star_black_16dp = 2131165334;
    public static final int abc_ic_star_black_36dp = 2131165335;
    public static final int abc_ic_star_black_48dp = 2131165336;
    public static final int abc_ic_star_half_black_16dp = 2131165337;
    public static final int abc_ic_star_half_black_36dp = 2131165338;
    public static final int abc_ic_star_half_black_48dp = 2131165339;
    public static final int abc_ic_voice_search_api_material = 2131165340;
    public static final int abc_item_background_holo_dark = 2131165341;
    public static final int abc_item_background_holo_light = 2131165342;
    public static final int abc_list_divider_material = 2131165343;
    public static final int abc_list_divider_mtrl_alpha = 2131165344;
    public static final int abc_list_focused_holo = 2131165345;
    public static final int abc_list_longpressed_holo = 2131165346;
    public static final int abc_list_pressed_holo_dark = 2131165347;
    public static final int abc_list_pressed_holo_light = 2131165348;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165349;
    public static final int abc_list_selector_background_transition_holo_light = 2131165350;
    public static final int abc_list_selector_disabled_holo_dark = 2131165351;
    public static final int abc_list_selector_disabled_holo_light = 2131165352;
    public static final int abc_list_selector_holo_dark = 2131165353;
    public static final int abc_list_selector_holo_light = 2131165354;
    /**
     * Because the run steps by one, a field's offset from 2131165301 is its position minus one.
     * This field is the 55th, so it holds 2131165301 + 54 = 2131165355.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165355;
    public static final int abc_popup_background_mtrl_mult = 2131165356;
    public static final int abc_ratingbar_indicator_material = 2131165357;
    public static final int abc_ratingbar_material = 2131165358;
    public static final int abc_ratingbar_small_material = 2131165359;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165360;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165361;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165362;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165363;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165364;
    public static final int abc_seekbar_thumb_material = 2131165365;
    public static final int abc_seekbar_tick_mark_material = 2131165366;
    public static final int abc_seekbar_track_material = 2131165367;
    public static final int abc_spinner_mtrl_am_alpha = 2131165368;
    public static final int abc_spinner_textfield_background_material = 2131165369;
    /**
     * Fields do not depend on one another. Moving or renaming a line leaves every value unchanged,
     * and editing a literal affects only that one field and the classes compiled against it.
     */
    public static final int abc_switch_thumb_material = 2131165370;
    public static final int abc_switch_track_mtrl_alpha = 2131165371;
    public static final int abc_tab_indicator_material = 2131165372;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165373;
    public static final int abc_text_cursor_material = 2131165374;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165375;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165376;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165377;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165378;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165379;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165380;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165381;
    public static final int abc_textfield_default_mtrl_alpha = 2131165382;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165383;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165384;
    public static final int abc_textfield_search_material = 2131165385;
    /**
     * Ends the first run at 2131165386. The next field starts at 2131165389, so 2131165387 and
     * 2131165388 are used by no field in this class.
     */
    public static final int abc_vector_test = 2131165386;
    /**
     * Second run: eight consecutive values, 2131165389 through 2131165396, one per line down to
     * btn_radio_on_to_off_mtrl_animation.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165389;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165390;
    public static final int btn_checkbox_unchecked_mtrl = 2131165391;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165392;
    public static final int btn_radio_off_mtrl = 2131165393;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165394;
    public static final int btn_radio_on_mtrl = 2131165395;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165396;
    /**
     * Third run, after a jump of 2131165468 - 2131165396 = 72, which leaves the 71 values in
     * between unused here. From this field the values climb by one to 2131165479 at
     * notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 2131165468;
    public static final int notification_bg = 2131165469;
    public static final int notification_bg_low = 2131165470;
    public static final int notification_bg_low_normal = 2131165471;
    public static final int notification_bg_low_pressed = 2131165472;
    public static final int notification_bg_normal = 2131165473;
    public static final int notification_bg_normal_pressed = 2131165474;
    public static final int notification_icon_background = 2131165475;
    public static final int notification_template_icon_bg = 2131165476;
    public static final int notification_template_icon_low_bg = 2131165477;
    public static final int notification_tile_bg = 2131165478;
    public static final int notify_panel_notification_icon_bg = 2131165479;
    /**
     * A single value, 2131165480, is skipped before these last two consecutive fields, which makes
     * 2131165482 the largest value in the class.
     */
    public static final int tooltip_frame_dark = 2131165481;
    public static final int tooltip_frame_light = 2131165482;
}
