/*
 * Holds the integer identifiers of the app's mipmap image resources in the Android R-class style,
 * one public static final int per image, so callers pass a named constant to resource calls
 * instead of a raw number. Each initializer is a compile-time constant, so javac copies the value
 * into every class that reads it, and a class compiled against other values keeps its own copies
 * until it is recompiled. Values rise with the alphabetical order of the names and skip some
 * numbers, so a neighbouring image's ID cannot be reached by adding one.
 */
package com.fenroto.xm_share;

/**
 * Final, with the private constructor at the end, so the class works only as a namespace for its
 * constants and can be neither subclassed nor instantiated.
 */
public final class R$mipmap {
    /**
     * bg_activity_zone and bg_privacy_zone take consecutive values 2131558409 and 2131558410. Then
     * 2131558411 is skipped before down_arrow at 2131558412, which is the first of several gaps in
     * this sequence.
     */
    public static final int bg_activity_zone = 2131558409;
    public static final int bg_privacy_zone = 2131558410;
    public static final int down_arrow = 2131558412;
    /**
     * The display and not-display images are two separate constants, 2131558413 and 2131558414,
     * and no field maps a boolean to either, so a toggle must choose between the two IDs itself.
     */
    public static final int edit_display = 2131558413;
    public static final int edit_not_display = 2131558414;
    public static final int edit_right_clean_icon = 2131558415;
    public static final int guide_ios_loading_icon = 2131558416;
    /**
     * home_devices_battery_1 to _5 run without a gap from 2131558417 to 2131558421, with _ac at
     * 2131558422 and _ing at 2131558423 right after them.
     */
    public static final int home_devices_battery_1 = 2131558417;
    public static final int home_devices_battery_2 = 2131558418;
    public static final int home_devices_battery_3 = 2131558419;
    public static final int home_devices_battery_4 = 2131558420;
    public static final int home_devices_battery_5 = 2131558421;
    public static final int home_devices_battery_ac = 2131558422;
    public static final int home_devices_battery_ing = 2131558423;
    public static final int ic_account_send_succeed = 2131558424;
    public static final int ic_close = 2131558425;
    /**
     * The four easy_photos images sort as controller, delete, editor and then, after the launcher
     * icons, mirror and rotate, so they do not form one unbroken block: 2131558426 to 2131558428,
     * then 2131558433 and 2131558434.
     */
    public static final int ic_controller_easy_photos = 2131558426;
    public static final int ic_delete_easy_photos = 2131558427;
    public static final int ic_editor_easy_photos = 2131558428;
    /**
     * ic_launcher is 2131558429 and ic_launcher_round is 2131558431. No field here holds
     * 2131558430, so the round icon is not the plain icon's ID plus one.
     */
    public static final int ic_launcher = 2131558429;
    public static final int ic_launcher_round = 2131558431;
    public static final int ic_mirror_easy_photos = 2131558433;
    public static final int ic_rotate_easy_photos = 2131558434;
    /**
     * The four ic_wifi images sort as bad, good, great, normal, so 2131558437 to 2131558440 are
     * not in order of signal quality and each level must be chosen by name.
     */
    public static final int ic_wifi_bad = 2131558437;
    public static final int ic_wifi_good = 2131558438;
    public static final int ic_wifi_great = 2131558439;
    public static final int ic_wifi_normal = 2131558440;
    public static final int icon_add_picture = 2131558442;
    public static final int icon_alarms_close = 2131558445;
    public static final int icon_alert_tips = 2131558446;
    public static final int icon_area_add = 2131558450;
    public static final int icon_area_check = 2131558451;
    public static final int icon_area_delete = 2131558452;
    public static final int icon_auto_respond = 2131558453;
    public static final int icon_back_full = 2131558454;
    public static final int icon_back_play = 2131558455;
    public static final int icon_back_stop = 2131558456;
    public static final int icon_bar_close = 2131558457;
    public static final int icon_bar_unopne = 2131558458;
    /**
     * Values follow the string order of the names, not the numeric order of the suffix:
     * icon_battery_1 is 2131558459, icon_battery_10 is 2131558460 and icon_battery_2 is
     * 2131558461. Computing icon_battery_1 plus level minus one therefore gives the wrong image
     * for every level from 2 to 10; for level 2 it yields 2131558460, which is icon_battery_10.
     */
    public static final int icon_battery_1 = 2131558459;
    public static final int icon_battery_10 = 2131558460;
    public static final int icon_battery_2 = 2131558461;
    public static final int icon_battery_3 = 2131558462;
    public static final int icon_battery_4 = 2131558463;
    public static final int icon_battery_5 = 2131558464;
    public static final int icon_battery_6 = 2131558465;
    public static final int icon_battery_7 = 2131558466;
    public static final int icon_battery_8 = 2131558467;
    public static final int icon_battery_9 = 2131558468;
    public static final int icon_battery_usb = 2131558469;
    public static final int icon_beta = 2131558470;
    /**
     * The camera alert images are default, enable and unenable, and only the last two have _land
     * variants. The led group below has the same set plus icon_camera_led_setting, so there is no
     * default landscape image for either group.
     */
    public static final int icon_camera_alert_default = 2131558484;
    public static final int icon_camera_alert_enable = 2131558485;
    public static final int icon_camera_alert_enable_land = 2131558486;
    public static final int icon_camera_alert_unenable = 2131558487;
    public static final int icon_camera_alert_unenable_land = 2131558488;
    public static final int icon_camera_battery = 2131558489;
    public static final int icon_camera_battery_ing = 2131558490;
    public static final int icon_camera_dark = 2131558491;
    public static final int icon_camera_events = 2131558492;
    public static final int icon_camera_led_default = 2131558493;
    public static final int icon_camera_led_enable = 2131558494;
    public static final int icon_camera_led_enable_land = 2131558495;
    public static final int icon_camera_led_setting = 2131558496;
    public static final int icon_camera_led_unenable = 2131558497;
    public static final int icon_camera_led_unenable_land = 2131558498;
    public static final int icon_camera_lindo = 2131558499;
    public static final int icon_camera_night_vision = 2131558500;
    /**
     * Night vision images _0 and _1 each have a _live copy. Of enable and unenable, only unenable
     * has a _live variant, so a live view cannot append one suffix to every state.
     */
    public static final int icon_camera_night_vision_0 = 2131558501;
    public static final int icon_camera_night_vision_0_live = 2131558502;
    public static final int icon_camera_night_vision_1 = 2131558503;
    public static final int icon_camera_night_vision_1_live = 2131558504;
    public static final int icon_camera_night_vision_enable = 2131558505;
    public static final int icon_camera_night_vision_unenable = 2131558506;
    public static final int icon_camera_night_vision_unenable_live = 2131558507;
    public static final int icon_camera_setting_pre = 2131558508;
    public static final int icon_check = 2131558509;
    public static final int icon_close_outlined = 2131558510;
    public static final int icon_close_right = 2131558511;
    public static final int icon_common_unopne = 2131558514;
    public static final int icon_connect_fail = 2131558515;
    public static final int icon_copy = 2131558521;
    public static final int icon_ddd = 2131558522;
    public static final int icon_ddd2 = 2131558523;
    public static final int icon_ddd3 = 2131558524;
    /**
     * icon_detection_camera_1 to _5 run from 2131558525 to 2131558529, and
     * icon_detection_sensitivity1 to 5 run from 2131558530 to 2131558534. The sensitivity names
     * have no underscore before the digit.
     */
    public static final int icon_detection_camera_1 = 2131558525;
    public static final int icon_detection_camera_2 = 2131558526;
    public static final int icon_detection_camera_3 = 2131558527;
    public static final int icon_detection_camera_4 = 2131558528;
    public static final int icon_detection_camera_5 = 2131558529;
    public static final int icon_detection_sensitivity1 = 2131558530;
    public static final int icon_detection_sensitivity2 = 2131558531;
    public static final int icon_detection_sensitivity3 = 2131558532;
    public static final int icon_detection_sensitivity4 = 2131558533;
    public static final int icon_detection_sensitivity5 = 2131558534;
    /**
     * The solar images sort as changeing, off, on, at 2131558535 to 2131558537. The four
     * icon_device_battery_working images follow at 2131558538 to 2131558541, then 2131558542 is
     * skipped.
     */
    public static final int icon_dev_solar_changeing = 2131558535;
    public static final int icon_dev_solar_off = 2131558536;
    public static final int icon_dev_solar_on = 2131558537;
    public static final int icon_device_battery_working_1 = 2131558538;
    public static final int icon_device_battery_working_2 = 2131558539;
    public static final int icon_device_battery_working_3 = 2131558540;
    public static final int icon_device_battery_working_4 = 2131558541;
    public static final int icon_device_sport = 2131558543;
    public static final int icon_dingdong = 2131558546;
    public static final int icon_doorbell = 2131558547;
    public static final int icon_doorbell_electronic = 2131558549;
    public static final int icon_doorbell_mechanical = 2131558550;
    public static final int icon_double_right = 2131558552;
    public static final int icon_edit_clear = 2131558553;
    public static final int icon_edit_name = 2131558555;
    public static final int icon_error = 2131558559;
    /**
     * Animal, car, motion, pack and person each have a plain image and a _set image.
     * icon_event_doorbell at 2131558565 has no _set partner, and 2131558564 and 2131558566 belong
     * to no field here.
     */
    public static final int icon_event_animal = 2131558560;
    public static final int icon_event_animal_set = 2131558561;
    public static final int icon_event_car = 2131558562;
    public static final int icon_event_car_set = 2131558563;
    public static final int icon_event_doorbell = 2131558565;
    public static final int icon_event_motion = 2131558567;
    public static final int icon_event_motion_set = 2131558568;
    public static final int icon_event_pack = 2131558569;
    public static final int icon_event_pack_set = 2131558570;
    public static final int icon_event_person = 2131558571;
    public static final int icon_event_person_set = 2131558572;
    public static final int icon_faq_mail_edit = 2131558573;
    public static final int icon_live_answer = 2131558576;
    public static final int icon_live_loading = 2131558577;
    public static final int icon_live_refuse = 2131558578;
    public static final int icon_live_signal_test = 2131558579;
    public static final int icon_motion_detection = 2131558608;
    public static final int icon_motion_setting = 2131558609;
    public static final int icon_new_version = 2131558613;
    public static final int icon_picture_close = 2131558618;
    /**
     * Playback actions use suffixes such as _d, _disabled, _disabled_d and white, but the set
     * differs per action. Collect and download have _d, while share and sound have none, and
     * delete has only a white variant, so each state's image must be looked up by name rather than
     * by a common pattern.
     */
    public static final int icon_playback_collect = 2131558620;
    public static final int icon_playback_collect_d = 2131558621;
    public static final int icon_playback_collect_disabled = 2131558622;
    public static final int icon_playback_collect_disabled_d = 2131558623;
    public static final int icon_playback_collected = 2131558624;
    public static final int icon_playback_delete = 2131558625;
    public static final int icon_playback_delete_white = 2131558626;
    public static final int icon_playback_download = 2131558627;
    public static final int icon_playback_download_d = 2131558628;
    public static final int icon_playback_download_disabled = 2131558629;
    public static final int icon_playback_download_disabled1 = 2131558630;
    public static final int icon_playback_download_disabled_d = 2131558631;
    public static final int icon_playback_downloading = 2131558632;
    public static final int icon_playback_downloading_d = 2131558633;
    public static final int icon_playback_share = 2131558634;
    public static final int icon_playback_share_disabled = 2131558635;
    public static final int icon_playback_share_disabled_d = 2131558636;
    public static final int icon_playback_share_white = 2131558637;
    public static final int icon_playback_sound = 2131558638;
    public static final int icon_playback_sound_disabled = 2131558639;
    public static final int icon_playback_sound_disabled_d = 2131558640;
    public static final int icon_power_setup = 2131558641;
    public static final int icon_query_gray = 2131558644;
    /**
     * icon_record, icon_respond and icon_snap each have _disabled, _display and _display_white
     * images, in that value order, for example 2131558645, 2131558646 and 2131558647 for record.
     */
    public static final int icon_record_disabled = 2131558645;
    public static final int icon_record_display = 2131558646;
    public static final int icon_record_display_white = 2131558647;
    public static final int icon_respond_disabled = 2131558650;
    public static final int icon_respond_display = 2131558651;
    public static final int icon_respond_display_white = 2131558652;
    public static final int icon_scene_off = 2131558654;
    public static final int icon_scene_on = 2131558655;
    public static final int icon_search_edit = 2131558657;
    public static final int icon_select = 2131558658;
    public static final int icon_select_account = 2131558659;
    public static final int icon_select_disable = 2131558660;
    public static final int icon_send_succeed = 2131558661;
    public static final int icon_setting_live = 2131558663;
    public static final int icon_setting_live_new_version = 2131558664;
    public static final int icon_share_add = 2131558665;
    public static final int icon_share_flag = 2131558666;
    public static final int icon_share_flatline = 2131558667;
    public static final int icon_share_select = 2131558668;
    public static final int icon_share_unselect = 2131558669;
    public static final int icon_sleep = 2131558670;
    /**
     * Sleep durations sort as strings: 10h is 2131558671, 2h is 2131558672, 45m is 2131558673, 5h
     * is 2131558674 and 8h is 2131558675. The IDs therefore do not rise with duration.
     */
    public static final int icon_sleep_10h = 2131558671;
    public static final int icon_sleep_2h = 2131558672;
    public static final int icon_sleep_45m = 2131558673;
    public static final int icon_sleep_5h = 2131558674;
    public static final int icon_sleep_8h = 2131558675;
    public static final int icon_sleep_dis = 2131558676;
    public static final int icon_snap_disabled = 2131558677;
    public static final int icon_snap_display = 2131558678;
    public static final int icon_snap_display_white = 2131558679;
    public static final int icon_solar_panel_1 = 2131558680;
    public static final int icon_sound_close = 2131558681;
    public static final int icon_sound_close_white = 2131558682;
    public static final int icon_sound_disabled = 2131558683;
    public static final int icon_sound_mute_disabled1 = 2131558684;
    public static final int icon_sound_mute_disabled2 = 2131558685;
    public static final int icon_sound_mute_red = 2131558686;
    public static final int icon_sound_open = 2131558687;
    public static final int icon_sound_open_white = 2131558688;
    /**
     * The speak images are plain, _doorbell, _gray and _gray_doorbell, at 2131558689 to
     * 2131558692, followed by icon_speaking and icon_speaking_dark.
     */
    public static final int icon_speak = 2131558689;
    public static final int icon_speak_doorbell = 2131558690;
    public static final int icon_speak_gray = 2131558691;
    public static final int icon_speak_gray_doorbell = 2131558692;
    public static final int icon_speaking = 2131558693;
    public static final int icon_speaking_dark = 2131558694;
    public static final int icon_spotlight_type_cold = 2131558695;
    public static final int icon_spotlight_type_warm = 2131558696;
    public static final int icon_sss = 2131558697;
    public static final int icon_sun_off = 2131558700;
    public static final int icon_sun_on = 2131558701;
    public static final int icon_switchover = 2131558702;
    public static final int icon_test = 2131558703;
    public static final int icon_unselect = 2131558705;
    public static final int icon_uuu = 2131558713;
    public static final int icon_video_rtc = 2131558715;
    public static final int icon_video_rtc_landscape = 2131558716;
    /**
     * Signal images sort l, m, off, s, xl, so 2131558717 to 2131558721 are out of strength order,
     * with off sitting between m and s.
     */
    public static final int icon_wifi_signal_l = 2131558717;
    public static final int icon_wifi_signal_m = 2131558718;
    public static final int icon_wifi_signal_off = 2131558719;
    public static final int icon_wifi_signal_s = 2131558720;
    public static final int icon_wifi_signal_xl = 2131558721;
    public static final int img_viewport_deputy = 2131558724;
    public static final int img_viewport_main = 2131558725;
    public static final int ios_thumb = 2131558726;
    public static final int ios_thumb_disable = 2131558727;
    public static final int item_right = 2131558728;
    /**
     * The black and white live battery sets differ. Black has _ing and _ing_ac but no _ac, while
     * white has _ac and _ing_ac but no _ing, so swapping colour by name finds no match for those
     * two.
     */
    public static final int live_battery_black_1 = 2131558730;
    public static final int live_battery_black_2 = 2131558731;
    public static final int live_battery_black_3 = 2131558732;
    public static final int live_battery_black_4 = 2131558733;
    public static final int live_battery_black_5 = 2131558734;
    public static final int live_battery_black_ing = 2131558735;
    public static final int live_battery_black_ing_ac = 2131558736;
    public static final int live_battery_white_1 = 2131558737;
    public static final int live_battery_white_2 = 2131558738;
    public static final int live_battery_white_3 = 2131558739;
    public static final int live_battery_white_4 = 2131558740;
    public static final int live_battery_white_5 = 2131558741;
    public static final int live_battery_white_ac = 2131558742;
    public static final int live_battery_white_ing_ac = 2131558743;
    public static final int live_setting_red = 2131558744;
    public static final int live_setting_white = 2131558745;
    public static final int sound = 2131558748;
    public static final int sound_colse_dark = 2131558749;
    public static final int sound_dark = 2131558750;
    public static final int sound_disabled_dark = 2131558751;
    public static final int speak_disabled_dark = 2131558752;
    public static final int title_back = 2131558759;
    public static final int title_back_white = 2131558760;
    public static final int user_icon = 2131558762;

    /**
     * Blocks instances; every member is a static constant, so an instance would carry no state.
     */
    private R$mipmap() {
    }
}
