/*
 * Maps each symbolic id name to a fixed int, one public static final int per name, so Java code
 * can refer to an Android view id or id-typed key by name instead of by number. The class holds no
 * state and runs no logic. It is a namespace of compile-time constants that cannot be instantiated
 * or subclassed, and callers read its fields directly. No call order is involved, because every
 * value is fixed when the class is compiled. The only rules to keep are that each value stays
 * distinct and keeps the high bits shared by the whole table.
 */
package com.fenroto.xm_login_adorcam;

/**
 * The class is final and its only constructor is private, so it serves purely as a holder of
 * constants. Every field is a static final int with a literal initializer, which makes it a Java
 * constant variable. javac copies such values straight into any class that reads them. If a value
 * here changes, a caller compiled earlier keeps the old number until it is recompiled too. Being
 * constants, these fields are also legal as case labels in a switch over an int id.
 */
public final class R$id {
    /**
     * Every value in the table starts with the same high half, 0x7f09, and only the low 16 bits
     * differ from field to field. Worked example for this first field: 0x7f090001 is 0x7f ×
     * 16777216 = 2130706432, plus 0x09 × 65536 = 589824, plus 1, giving 2131296257. It is positive
     * because bit 31 is clear. View.generateViewId is documented not to collide with build-time
     * R.id values like these, so runtime-generated ids and these constants can share one view
     * tree.
     */
    public static final int BOTTOM_END = 0x7f090001;
    public static final int BOTTOM_START = 0x7f090002;
    public static final int BaseQuickAdapter_databinding_support = 0x7f090003;
    public static final int BaseQuickAdapter_dragging_support = 0x7f090004;
    public static final int BaseQuickAdapter_swiping_support = 0x7f090005;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;
    /**
     * Java names are case-sensitive, so Bottom (0x7f090007) and bottom (0x7f090084, further down)
     * are two unrelated fields with different values. Typing the wrong case compiles without
     * complaint and silently refers to the other id. Check the exact spelling the layout or
     * library expects before picking one.
     */
    public static final int Bottom = 0x7f090007;
    /**
     * The values are not contiguous: Bottom is 0x7f090007 and End is 0x7f090009, with nothing at
     * 0x7f090008 in this table. Never derive one id from another by adding or subtracting an
     * offset. Always name the field you need, or the result may match no field at all.
     */
    public static final int End = 0x7f090009;
    public static final int FixedBehind = 0x7f09000B;
    public static final int FixedFront = 0x7f09000C;
    public static final int MatchLayout = 0x7f09000E;
    /**
     * These upper-case names are ordinary int ids like every other field here. Whatever NO_DEBUG,
     * SHOW_ALL, SHOW_PATH or SHOW_PROGRESS select is decided by the code that compares against
     * them, not by anything in this class.
     */
    public static final int NO_DEBUG = 0x7f09000F;
    public static final int SHOW_ALL = 0x7f090011;
    public static final int SHOW_PATH = 0x7f090012;
    public static final int SHOW_PROGRESS = 0x7f090013;
    /**
     * Scale (0x7f090015) and scale (0x7f0903EF) differ only in the case of the first letter, yet
     * they are separate ids about a thousand apart (0x3EF − 0x15 = 986). The same trap applies to
     * Start and start, and to Top and top.
     */
    public static final int Scale = 0x7f090015;
    public static final int Start = 0x7f090016;
    public static final int TOP_END = 0x7f090017;
    public static final int TOP_START = 0x7f090018;
    public static final int Top = 0x7f090019;
    public static final int Translate = 0x7f09001A;
    /**
     * Names are listed in character-code order, where every upper-case letter sorts before every
     * lower-case one. That is why a_email follows Translate, and why '_' (0x5F) puts a_email ahead
     * of accelerate ('c' is 0x63). Hex digits mix cases in the literals, as in 0x7f09002A. Java
     * treats the digit case the same, so 0x7f09002A equals 0x7F09002a.
     */
    public static final int a_email = 0x7f09002A;
    public static final int a_email_delete = 0x7f09002B;
    public static final int accelerate = 0x7f09002E;
    public static final int accessibility_action_clickable_span = 0x7f09002F;
    /**
     * The 32 accessibility_custom_action fields, suffixes 0 through 31, sit in string order, not
     * numeric order. After _1 (0x7f090031) comes _10 (0x7f090032), and _2 lands at 0x7f09003C.
     * Worked check: base _0 is 0x7f090030, and base + 2 gives 0x7f090032, which is _10, not _2.
     * Code that maps an index to one of these ids therefore needs an explicit table of fields
     * rather than base + index.
     */
    public static final int accessibility_custom_action_0 = 0x7f090030;
    public static final int accessibility_custom_action_1 = 0x7f090031;
    public static final int accessibility_custom_action_10 = 0x7f090032;
    public static final int accessibility_custom_action_11 = 0x7f090033;
    public static final int accessibility_custom_action_12 = 0x7f090034;
    public static final int accessibility_custom_action_13 = 0x7f090035;
    public static final int accessibility_custom_action_14 = 0x7f090036;
    public static final int accessibility_custom_action_15 = 0x7f090037;
    public static final int accessibility_custom_action_16 = 0x7f090038;
    public static final int accessibility_custom_action_17 = 0x7f090039;
    public static final int accessibility_custom_action_18 = 0x7f09003A;
    public static final int accessibility_custom_action_19 = 0x7f09003B;
    public static final int accessibility_custom_action_2 = 0x7f09003C;
    public static final int accessibility_custom_action_20 = 0x7f09003D;
    public static final int accessibility_custom_action_21 = 0x7f09003E;
    public static final int accessibility_custom_action_22 = 0x7f09003F;
    public static final int accessibility_custom_action_23 = 0x7f090040;
    public static final int accessibility_custom_action_24 = 0x7f090041;
    public static final int accessibility_custom_action_25 = 0x7f090042;
    public static final int accessibility_custom_action_26 = 0x7f090043;
    public static final int accessibility_custom_action_27 = 0x7f090044;
    public static final int accessibility_custom_action_28 = 0x7f090045;
    public static final int accessibility_custom_action_29 = 0x7f090046;
    public static final int accessibility_custom_action_3 = 0x7f090047;
    public static final int accessibility_custom_action_30 = 0x7f090048;
    public static final int accessibility_custom_action_31 = 0x7f090049;
    public static final int accessibility_custom_action_4 = 0x7f09004A;
    public static final int accessibility_custom_action_5 = 0x7f09004B;
    public static final int accessibility_custom_action_6 = 0x7f09004C;
    public static final int accessibility_custom_action_7 = 0x7f09004D;
    public static final int accessibility_custom_action_8 = 0x7f09004E;
    public static final int accessibility_custom_action_9 = 0x7f09004F;
    /**
     * Each value is strictly greater than the one listed above it, for example action0 0x7f090053
     * and then action_bar 0x7f090054. No two fields in this class share a value, so a switch over
     * these ids never has two case labels that collide. A new entry must keep that uniqueness.
     */
    public static final int action0 = 0x7f090053;
    public static final int action_bar = 0x7f090054;
    public static final int action_bar_activity_content = 0x7f090055;
    public static final int action_bar_container = 0x7f090056;
    public static final int action_bar_root = 0x7f090057;
    public static final int action_bar_spinner = 0x7f090058;
    public static final int action_bar_subtitle = 0x7f090059;
    public static final int action_bar_title = 0x7f09005A;
    public static final int action_container = 0x7f09005B;
    public static final int action_context_bar = 0x7f09005C;
    public static final int action_divider = 0x7f09005D;
    public static final int action_image = 0x7f09005E;
    public static final int action_menu_divider = 0x7f09005F;
    public static final int action_menu_presenter = 0x7f090060;
    public static final int action_mode_bar = 0x7f090061;
    public static final int action_mode_bar_stub = 0x7f090062;
    public static final int action_mode_close_button = 0x7f090063;
    public static final int action_text = 0x7f090064;
    public static final int actions = 0x7f090065;
    public static final int activity_chooser_view_content = 0x7f090067;
    public static final int add = 0x7f09006B;
    public static final int adjust_height = 0x7f09006C;
    public static final int adjust_width = 0x7f09006D;
    public static final int alertTitle = 0x7f09006E;
    public static final int aligned = 0x7f09006F;
    public static final int always = 0x7f090071;
    public static final int animateToEnd = 0x7f090072;
    public static final int animateToStart = 0x7f090073;
    public static final int arc = 0x7f090074;
    public static final int asConfigured = 0x7f090075;
    public static final int async = 0x7f090076;
    public static final int auto = 0x7f090077;
    public static final int autoComplete = 0x7f090078;
    public static final int autoCompleteToEnd = 0x7f090079;
    public static final int autoCompleteToStart = 0x7f09007A;
    public static final int bak_1 = 0x7f09007C;
    public static final int bak_2 = 0x7f09007D;
    public static final int barrier = 0x7f09007F;
    public static final int baseline = 0x7f090080;
    public static final int beginning = 0x7f090082;
    public static final int blocking = 0x7f090083;
    public static final int bottom = 0x7f090084;
    public static final int bounce = 0x7f090085;
    public static final int br_reset = 0x7f090086;
    /**
     * Adjacent names can be far apart in value. bt_commit is 0x7f09008C, and the next listed,
     * bt_ok, is 0x7f090094, eight higher. Closeness in the listing says nothing about closeness in
     * value.
     */
    public static final int bt_commit = 0x7f09008C;
    public static final int bt_ok = 0x7f090094;
    public static final int bt_register = 0x7f090095;
    public static final int bt_resend = 0x7f090096;
    public static final int bt_send = 0x7f09009A;
    public static final int bt_verification_code = 0x7f0900A3;
    public static final int buttonPanel = 0x7f0900A7;
    public static final int cancel_action = 0x7f0900AA;
    public static final int cancel_button = 0x7f0900AB;
    public static final int center = 0x7f0900AD;
    public static final int chain = 0x7f0900B0;
    public static final int checkbox = 0x7f0900B2;
    public static final int checked = 0x7f0900B3;
    public static final int chip = 0x7f0900B4;
    public static final int chip1 = 0x7f0900B5;
    public static final int chip2 = 0x7f0900B6;
    public static final int chip3 = 0x7f0900B7;
    public static final int chip_group = 0x7f0900B8;
    public static final int chronometer = 0x7f0900B9;
    public static final int circle_center = 0x7f0900BB;
    public static final int circle_percent_view = 0x7f0900BC;
    public static final int clear_text = 0x7f0900BD;
    public static final int clockwise = 0x7f0900C0;
    public static final int collapseActionView = 0x7f0900C1;
    public static final int confirm_button = 0x7f0900C2;
    public static final int container = 0x7f0900C3;
    public static final int content = 0x7f0900C4;
    public static final int contentPanel = 0x7f0900C5;
    public static final int contiguous = 0x7f0900C7;
    public static final int coordinator = 0x7f0900C8;
    public static final int cos = 0x7f0900C9;
    public static final int counterclockwise = 0x7f0900CA;
    public static final int custom = 0x7f0900CB;
    public static final int customPanel = 0x7f0900CC;
    public static final int customView = 0x7f0900CD;
    public static final int cut = 0x7f0900CE;
    public static final int dark = 0x7f0900CF;
    public static final int date_picker_actions = 0x7f0900D3;
    public static final int decelerate = 0x7f0900D5;
    public static final int decelerateAndComplete = 0x7f0900D6;
    public static final int decor_content_parent = 0x7f0900DA;
    public static final int default_activity_button = 0x7f0900DC;
    public static final int delete = 0x7f0900DF;
    public static final int deltaRelative = 0x7f0900E0;
    public static final int design_bottom_sheet = 0x7f0900E2;
    public static final int design_menu_item_action_area = 0x7f0900E3;
    public static final int design_menu_item_action_area_stub = 0x7f0900E4;
    public static final int design_menu_item_text = 0x7f0900E5;
    public static final int design_navigation_view = 0x7f0900E6;
    public static final int dialog_button = 0x7f0900E7;
    public static final int disableHome = 0x7f0900EA;
    public static final int disjoint = 0x7f0900ED;
    public static final int dragDown = 0x7f0900EE;
    public static final int dragEnd = 0x7f0900EF;
    public static final int dragLeft = 0x7f0900F0;
    public static final int dragRight = 0x7f0900F1;
    public static final int dragStart = 0x7f0900F2;
    public static final int dragUp = 0x7f0900F3;
    public static final int dropdown_menu = 0x7f0900F4;
    public static final int easeIn = 0x7f0900F5;
    public static final int easeInOut = 0x7f0900F6;
    public static final int easeOut = 0x7f0900F7;
    public static final int edit_query = 0x7f0900F8;
    public static final int elastic = 0x7f0900F9;
    /**
     * end (0x7f0900FC) is a different field from End (0x7f090009) near the top of the table, even
     * though the two names differ only in case. Choose by exact spelling, never by meaning.
     */
    public static final int end = 0x7f0900FC;
    public static final int endToStart = 0x7f0900FD;
    public static final int end_padder = 0x7f0900FE;
    public static final int error_tips = 0x7f090101;
    /**
     * An id constant only names a view; it does not prove such a view exists on screen.
     * View.findViewById and Activity.findViewById search only the hierarchy they are called on,
     * and they return null when no view carries the id. Code using et_email or its neighbours
     * against a different layout gets null back rather than a compile error.
     */
    public static final int et_email = 0x7f090107;
    public static final int et_password = 0x7f090109;
    public static final int et_password_affirm = 0x7f09010A;
    public static final int et_search = 0x7f09010B;
    public static final int et_verification_code = 0x7f09010E;
    public static final int expand_activities_button = 0x7f090111;
    public static final int expanded_menu = 0x7f090112;
    public static final int fade = 0x7f090115;
    public static final int fill = 0x7f090116;
    public static final int filled = 0x7f090119;
    public static final int fixed = 0x7f09011B;
    public static final int flip = 0x7f09011F;
    public static final int floating = 0x7f090120;
    public static final int forever = 0x7f090121;
    public static final int fragment = 0x7f090122;
    public static final int fragment_container_view_tag = 0x7f090123;
    public static final int ghost_view = 0x7f090126;
    public static final int ghost_view_holder = 0x7f090127;
    public static final int gif_view = 0x7f090129;
    /**
     * A field like this one can serve as a key for View.setTag(int, Object) instead of as a view
     * id. An int key keeps that tag separate from the single untyped tag set by setTag(Object), so
     * the two do not overwrite each other.
     */
    public static final int glide_custom_view_target_tag = 0x7f09012B;
    public static final int gone = 0x7f09012C;
    public static final int group_divider = 0x7f09012F;
    public static final int guideline = 0x7f090132;
    public static final int header_title = 0x7f090136;
    public static final int home = 0x7f090138;
    public static final int homeAsUp = 0x7f090139;
    public static final int honorRequest = 0x7f09013A;
    public static final int icon = 0x7f09013E;
    public static final int icon_group = 0x7f09013F;
    public static final int icon_only = 0x7f090140;
    public static final int ifRoom = 0x7f090141;
    public static final int ignore = 0x7f090142;
    public static final int ignoreRequest = 0x7f090143;
    public static final int image = 0x7f090144;
    public static final int imageButton = 0x7f090145;
    public static final int info = 0x7f090146;
    public static final int invisible = 0x7f090147;
    public static final int inward = 0x7f090149;
    public static final int italic = 0x7f09014A;
    public static final int item_touch_helper_previous_elevation = 0x7f09014B;
    public static final int iv_agreement = 0x7f090153;
    public static final int iv_bak = 0x7f090165;
    public static final int iv_close = 0x7f09018C;
    public static final int iv_delete = 0x7f090194;
    public static final int iv_display_password = 0x7f09019D;
    public static final int iv_display_password_affirm = 0x7f09019E;
    public static final int iv_email_icon = 0x7f0901A5;
    public static final int iv_icon = 0x7f0901B5;
    public static final int iv_left = 0x7f0901BF;
    public static final int iv_password_aff_icon = 0x7f0901D4;
    public static final int iv_password_icon = 0x7f0901D5;
    public static final int iv_picture = 0x7f0901D8;
    public static final int iv_right = 0x7f0901F1;
    public static final int iv_share = 0x7f0901FB;
    public static final int iv_show_password = 0x7f0901FD;
    public static final int iv_show_password_affirm = 0x7f0901FE;
    public static final int iv_title_right = 0x7f09020D;
    public static final int iv_un_agreement = 0x7f090210;
    public static final int jumpToEnd = 0x7f09021E;
    public static final int jumpToStart = 0x7f09021F;
    public static final int labeled = 0x7f090220;
    public static final int layout = 0x7f090222;
    /**
     * layout_account_list is 0x7f09022A and layout_activity_root is 0x7f09022D, so the shared
     * layout_ prefix does not make the values consecutive. Treat each layout_ field as its own id.
     */
    public static final int layout_account_list = 0x7f09022A;
    public static final int layout_activity_root = 0x7f09022D;
    public static final int layout_agreement_agreement = 0x7f090232;
    public static final int layout_agreement_refuse = 0x7f090233;
    public static final int layout_country = 0x7f090266;
    public static final int layout_hide_view = 0x7f090292;
    public static final int layout_layer_live = 0x7f09029A;
    public static final int layout_login_bak = 0x7f0902AD;
    public static final int layout_region = 0x7f0902DB;
    public static final int layout_scroll = 0x7f0902E4;
    public static final int layout_tips = 0x7f0902FE;
    public static final int layout_title_root = 0x7f090302;
    public static final int left = 0x7f090317;
    public static final int leftToRight = 0x7f090318;
    public static final int light = 0x7f090319;
    public static final int line1 = 0x7f09031A;
    public static final int line3 = 0x7f09031B;
    public static final int linear = 0x7f09031C;
    public static final int listMode = 0x7f09031D;
    public static final int list_item = 0x7f09031E;
    public static final int load_more_load_end_view = 0x7f090321;
    public static final int load_more_load_fail_view = 0x7f090322;
    public static final int load_more_loading_view = 0x7f090323;
    public static final int loading_progress = 0x7f090324;
    public static final int loading_text = 0x7f090325;
    /**
     * The nine login_ fields here happen to run without gaps, from login_delete_email_iv at
     * 0x7f090326 to login_user_bt at 0x7f09032E, each exactly one above the last. Other runs in
     * this table do have gaps. Code should still name each field instead of stepping through this
     * range by arithmetic.
     */
    public static final int login_delete_email_iv = 0x7f090326;
    public static final int login_email_list = 0x7f090327;
    public static final int login_email_ll = 0x7f090328;
    public static final int login_name_et = 0x7f090329;
    public static final int login_password_delete_iv = 0x7f09032A;
    public static final int login_password_et = 0x7f09032B;
    public static final int login_password_ll = 0x7f09032C;
    public static final int login_password_show_iv = 0x7f09032D;
    public static final int login_user_bt = 0x7f09032E;
    public static final int masked = 0x7f09033D;
    public static final int material_clock_display = 0x7f09033F;
    public static final int material_clock_face = 0x7f090340;
    public static final int material_clock_hand = 0x7f090341;
    public static final int material_clock_period_am_button = 0x7f090342;
    public static final int material_clock_period_pm_button = 0x7f090343;
    public static final int material_clock_period_toggle = 0x7f090344;
    public static final int material_hour_text_input = 0x7f090345;
    public static final int material_hour_tv = 0x7f090346;
    public static final int material_label = 0x7f090347;
    public static final int material_minute_text_input = 0x7f090348;
    public static final int material_minute_tv = 0x7f090349;
    public static final int material_textinput_timepicker = 0x7f09034A;
    public static final int material_timepicker_cancel_button = 0x7f09034B;
    public static final int material_timepicker_container = 0x7f09034C;
    public static final int material_timepicker_edit_text = 0x7f09034D;
    public static final int material_timepicker_mode_button = 0x7f09034E;
    public static final int material_timepicker_ok_button = 0x7f09034F;
    public static final int material_timepicker_view = 0x7f090350;
    public static final int material_value_index = 0x7f090351;
    public static final int media_actions = 0x7f090353;
    public static final int message = 0x7f090354;
    public static final int middle = 0x7f090355;
    public static final int mini = 0x7f090357;
    public static final int month_grid = 0x7f09035A;
    public static final int month_navigation_bar = 0x7f09035C;
    public static final int month_navigation_fragment_toggle = 0x7f09035D;
    public static final int month_navigation_next = 0x7f09035E;
    public static final int month_navigation_previous = 0x7f09035F;
    public static final int month_title = 0x7f090360;
    public static final int motion_base = 0x7f090361;
    public static final int mtrl_anchor_parent = 0x7f090362;
    public static final int mtrl_calendar_day_selector_frame = 0x7f090363;
    public static final int mtrl_calendar_days_of_week = 0x7f090364;
    public static final int mtrl_calendar_frame = 0x7f090365;
    public static final int mtrl_calendar_main_pane = 0x7f090366;
    public static final int mtrl_calendar_months = 0x7f090367;
    public static final int mtrl_calendar_selection_frame = 0x7f090368;
    public static final int mtrl_calendar_text_input_frame = 0x7f090369;
    public static final int mtrl_calendar_year_selector_frame = 0x7f09036A;
    public static final int mtrl_card_checked_layer_id = 0x7f09036B;
    public static final int mtrl_child_content_container = 0x7f09036C;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09036D;
    public static final int mtrl_motion_snapshot_view = 0x7f09036E;
    public static final int mtrl_picker_fullscreen = 0x7f09036F;
    public static final int mtrl_picker_header = 0x7f090370;
    public static final int mtrl_picker_header_selection_text = 0x7f090371;
    public static final int mtrl_picker_header_title_and_selection = 0x7f090372;
    public static final int mtrl_picker_header_toggle = 0x7f090373;
    public static final int mtrl_picker_text_input_date = 0x7f090374;
    public static final int mtrl_picker_text_input_range_end = 0x7f090375;
    public static final int mtrl_picker_text_input_range_start = 0x7f090376;
    public static final int mtrl_picker_title_text = 0x7f090377;
    public static final int mtrl_view_tag_bottom_padding = 0x7f090378;
    public static final int multiply = 0x7f09037A;
    public static final int navigation_bar_item_icon_view = 0x7f09037C;
    public static final int navigation_bar_item_labels_group = 0x7f09037D;
    public static final int navigation_bar_item_large_label_view = 0x7f09037E;
    public static final int navigation_bar_item_small_label_view = 0x7f09037F;
    public static final int navigation_header_container = 0x7f090380;
    public static final int never = 0x7f090382;
    public static final int none = 0x7f090385;
    public static final int normal = 0x7f090386;
    public static final int notification_background = 0x7f090387;
    public static final int notification_main_column = 0x7f090388;
    public static final int notification_main_column_container = 0x7f090389;
    public static final int off = 0x7f09038A;
    public static final int on = 0x7f09038B;
    public static final int outline = 0x7f090392;
    public static final int outward = 0x7f090394;
    public static final int packed = 0x7f090395;
    public static final int parallax = 0x7f090396;
    public static final int parent = 0x7f090397;
    public static final int parentPanel = 0x7f090398;
    public static final int parentRelative = 0x7f090399;
    public static final int parent_matrix = 0x7f09039A;
    public static final int password_toggle = 0x7f09039B;
    public static final int path = 0x7f09039C;
    public static final int pathRelative = 0x7f09039D;
    public static final int percent = 0x7f09039F;
    public static final int pin = 0x7f0903A0;
    public static final int position = 0x7f0903A1;
    public static final int postLayout = 0x7f0903A2;
    public static final int progress_circular = 0x7f0903A8;
    public static final int progress_horizontal = 0x7f0903AB;
    public static final int radio = 0x7f0903B0;
    public static final int rectangles = 0x7f0903B4;
    public static final int recycler_view = 0x7f0903B5;
    public static final int recycler_view_file = 0x7f0903B8;
    public static final int recycler_view_path = 0x7f0903B9;
    public static final int reverseSawtooth = 0x7f0903BE;
    public static final int right = 0x7f0903BF;
    public static final int rightToLeft = 0x7f0903C0;
    public static final int right_icon = 0x7f0903C1;
    public static final int right_side = 0x7f0903C2;
    public static final int rounded = 0x7f0903C5;
    public static final int row_index_key = 0x7f0903C6;
    public static final int rv_city = 0x7f0903C8;
    public static final int save_non_transition_alpha = 0x7f0903CE;
    public static final int save_overlay_view = 0x7f0903CF;
    public static final int sawtooth = 0x7f0903D0;
    /**
     * scale (0x7f0903EF) is the lower-case twin of Scale (0x7f090015). Passing the wrong one to a
     * lookup finds nothing, or finds a different item, with no compile-time error.
     */
    public static final int scale = 0x7f0903EF;
    public static final int screen = 0x7f0903F0;
    public static final int scrollIndicatorDown = 0x7f0903F2;
    public static final int scrollIndicatorUp = 0x7f0903F3;
    public static final int scrollView = 0x7f0903F4;
    public static final int scroll_view = 0x7f0903F5;
    public static final int scrollable = 0x7f0903F6;
    public static final int searchView = 0x7f0903F7;
    public static final int search_badge = 0x7f0903F8;
    public static final int search_bar = 0x7f0903F9;
    public static final int search_button = 0x7f0903FC;
    public static final int search_close_btn = 0x7f0903FD;
    public static final int search_edit_frame = 0x7f0903FE;
    public static final int search_go_btn = 0x7f0903FF;
    public static final int search_mag_icon = 0x7f090400;
    public static final int search_plate = 0x7f090401;
    public static final int search_src_text = 0x7f090402;
    public static final int search_voice_btn = 0x7f090403;
    public static final int select_dialog_listview = 0x7f090406;
    public static final int selected = 0x7f090407;
    public static final int selection_type = 0x7f090408;
    public static final int shortcut = 0x7f090409;
    public static final int showCustom = 0x7f09040A;
    public static final int showHome = 0x7f09040B;
    public static final int showTitle = 0x7f09040C;
    public static final int sign_up_country_icon = 0x7f09040D;
    public static final int sin = 0x7f090410;
    public static final int slide = 0x7f090413;
    public static final int smart_refresh_layout = 0x7f090414;
    public static final int snackbar_action = 0x7f090415;
    public static final int snackbar_text = 0x7f090416;
    public static final int spacer = 0x7f090419;
    public static final int special_effects_controller_view_tag = 0x7f09041A;
    public static final int spline = 0x7f09041B;
    public static final int split_action_bar = 0x7f09041C;
    public static final int spread = 0x7f09041D;
    public static final int spread_inside = 0x7f09041E;
    public static final int square = 0x7f09041F;
    public static final int src_atop = 0x7f090420;
    public static final int src_in = 0x7f090421;
    public static final int src_over = 0x7f090422;
    public static final int srl_classics_arrow = 0x7f090423;
    public static final int srl_classics_progress = 0x7f090424;
    public static final int srl_classics_title = 0x7f090425;
    public static final int srl_tag = 0x7f090426;
    public static final int standard = 0x7f090427;
    /**
     * start (0x7f090428) is distinct from Start (0x7f090016) and from startHorizontal and
     * startVertical just below. Only the exact name identifies the value.
     */
    public static final int start = 0x7f090428;
    public static final int startHorizontal = 0x7f090429;
    public static final int startToEnd = 0x7f09042A;
    public static final int startVertical = 0x7f09042B;
    public static final int staticLayout = 0x7f09042C;
    public static final int staticPostLayout = 0x7f09042D;
    public static final int status_bar_latest_event_content = 0x7f09042E;
    public static final int stop = 0x7f09042F;
    public static final int stretch = 0x7f090430;
    public static final int submenuarrow = 0x7f090431;
    public static final int submit_area = 0x7f090432;
    public static final int tabMode = 0x7f090437;
    /**
     * The tag_ fields have the shape View.setTag(int, Object) requires. That method throws
     * IllegalArgumentException for a key whose top byte, key >>> 24, is below 2. Worked example:
     * 0x7f090438 >>> 24 is 0x7f, which is 127, so the key is accepted. Any id from this table
     * passes, since all share the 0x7f top byte. A hand-written small number such as 5 would fail.
     */
    public static final int tag_accessibility_actions = 0x7f090438;
    public static final int tag_accessibility_clickable_spans = 0x7f090439;
    public static final int tag_accessibility_heading = 0x7f09043A;
    public static final int tag_accessibility_pane_title = 0x7f09043B;
    public static final int tag_on_apply_window_listener = 0x7f09043C;
    public static final int tag_on_receive_content_listener = 0x7f09043D;
    public static final int tag_on_receive_content_mime_types = 0x7f09043E;
    public static final int tag_screen_reader_focusable = 0x7f09043F;
    public static final int tag_state_description = 0x7f090440;
    public static final int tag_transition_group = 0x7f090441;
    public static final int tag_unhandled_key_event_manager = 0x7f090442;
    public static final int tag_unhandled_key_listeners = 0x7f090443;
    public static final int tag_window_insets_animation_callback = 0x7f090444;
    /**
     * The four test_ fields are plain ids like the rest. Nothing in this class limits them to any
     * build or scope, so removing them changes the table exactly as removing any other field
     * would.
     */
    public static final int test_checkbox_android_button_tint = 0x7f090445;
    public static final int test_checkbox_app_button_tint = 0x7f090446;
    public static final int test_radiobutton_android_button_tint = 0x7f090447;
    public static final int test_radiobutton_app_button_tint = 0x7f090448;
    public static final int text = 0x7f090449;
    public static final int text2 = 0x7f09044A;
    public static final int textSpacerNoButtons = 0x7f09044C;
    public static final int textSpacerNoTitle = 0x7f09044D;
    public static final int textView = 0x7f090450;
    public static final int text_input_end_icon = 0x7f090451;
    public static final int text_input_error_icon = 0x7f090452;
    public static final int text_input_start_icon = 0x7f090453;
    public static final int textinput_counter = 0x7f090454;
    public static final int textinput_error = 0x7f090455;
    public static final int textinput_helper_text = 0x7f090456;
    public static final int textinput_placeholder = 0x7f090457;
    public static final int textinput_prefix_text = 0x7f090458;
    public static final int textinput_suffix_text = 0x7f090459;
    public static final int time = 0x7f09045D;
    public static final int title = 0x7f09045F;
    public static final int titleDividerNoCustom = 0x7f090460;
    public static final int title_template = 0x7f090461;
    /**
     * top (0x7f090463) and Top (0x7f090019) are separate fields, and topPanel directly below is
     * yet another id. Pick by exact name.
     */
    public static final int top = 0x7f090463;
    public static final int topPanel = 0x7f090464;
    public static final int touch_outside = 0x7f090466;
    public static final int transition_current_scene = 0x7f090469;
    public static final int transition_layout_save = 0x7f09046A;
    public static final int transition_position = 0x7f09046B;
    public static final int transition_scene_layoutid_cache = 0x7f09046C;
    public static final int transition_transform = 0x7f09046D;
    public static final int triangle = 0x7f09046E;
    /**
     * A short name like tv sorts before every tv_ name because it is a prefix of them. That puts
     * tv at 0x7f090470 and the first tv_ field, tv_agreement_tips, at 0x7f090473. The tv_ names
     * then climb to tv_to_register at 0x7f090583.
     */
    public static final int tv = 0x7f090470;
    public static final int tv_agreement_tips = 0x7f090473;
    public static final int tv_alert_msg = 0x7f090477;
    public static final int tv_alert_title = 0x7f090478;
    public static final int tv_bak = 0x7f090483;
    public static final int tv_cancel = 0x7f0904A7;
    public static final int tv_city_code = 0x7f0904A8;
    public static final int tv_city_name = 0x7f0904A9;
    public static final int tv_country_name = 0x7f0904AF;
    public static final int tv_email = 0x7f0904D2;
    public static final int tv_forget_password = 0x7f0904DD;
    public static final int tv_hide_tips = 0x7f0904E6;
    public static final int tv_id1 = 0x7f0904EA;
    public static final int tv_id2 = 0x7f0904EB;
    public static final int tv_input_state = 0x7f0904ED;
    public static final int tv_loading = 0x7f0904F7;
    public static final int tv_login_name_error = 0x7f0904F8;
    public static final int tv_message = 0x7f0904FD;
    public static final int tv_name = 0x7f090507;
    public static final int tv_next = 0x7f09050A;
    public static final int tv_open_mailbox = 0x7f090519;
    public static final int tv_password_error = 0x7f09051E;
    public static final int tv_prompt = 0x7f090531;
    public static final int tv_region = 0x7f09053D;
    public static final int tv_region_code = 0x7f09053E;
    public static final int tv_retry_time = 0x7f090542;
    public static final int tv_send_tips = 0x7f09054E;
    public static final int tv_send_tips_hint = 0x7f09054F;
    public static final int tv_size = 0x7f090558;
    public static final int tv_tips = 0x7f090575;
    public static final int tv_tips_email = 0x7f090578;
    public static final int tv_tips_info = 0x7f090579;
    public static final int tv_tips_password = 0x7f09057A;
    public static final int tv_tips_password_accept = 0x7f09057B;
    public static final int tv_title_tips = 0x7f09057F;
    public static final int tv_to_register = 0x7f090583;
    public static final int unchecked = 0x7f0905AA;
    public static final int uniform = 0x7f0905AB;
    public static final int unlabeled = 0x7f0905AC;
    public static final int up = 0x7f0905AE;
    public static final int useLogo = 0x7f0905AF;
    public static final int verification_code_tv1 = 0x7f0905B1;
    public static final int view_email_line = 0x7f0905C3;
    public static final int view_line = 0x7f0905C6;
    public static final int view_offset_helper = 0x7f0905C7;
    public static final int view_password_aff_line = 0x7f0905CA;
    public static final int view_password_line = 0x7f0905CB;
    public static final int view_title_bar = 0x7f0905D0;
    public static final int view_tree_lifecycle_owner = 0x7f0905D1;
    public static final int view_tree_saved_state_registry_owner = 0x7f0905D2;
    public static final int view_tree_view_model_store_owner = 0x7f0905D3;
    /**
     * visible and visible_removing_fragment_view_tag are adjacent in the listing and one apart in
     * value (0x7f0905D6 and 0x7f0905D7). They are still unrelated constants, and neither can be
     * computed from the other.
     */
    public static final int visible = 0x7f0905D6;
    public static final int visible_removing_fragment_view_tag = 0x7f0905D7;
    public static final int voice = 0x7f0905D8;
    public static final int web_view = 0x7f0905DA;
    public static final int web_view_progress = 0x7f0905DB;
    public static final int wide = 0x7f0905DF;
    public static final int withText = 0x7f0905E0;
    public static final int withinBounds = 0x7f0905E1;
    public static final int wrap = 0x7f0905E2;
    public static final int wrap_content = 0x7f0905E3;
    /**
     * This last field has the largest value in the table: 0x7f0905E5, which is 2131296256 + 0x5E5
     * (1509) = 2131297765. The whole table spans 0x7f090001 to 0x7f0905E5, a spread of 0x5E4 =
     * 1508. That stays well inside the low 16 bits, so the shared 0x7f09 prefix never changes.
     * Every value remains a positive int and never equals View.NO_ID, which is -1.
     */
    public static final int zero_corner_chip = 0x7f0905E5;

    /**
     * Being private, this constructor keeps code outside the class from creating an instance with
     * new. None is ever needed, because every member is static. Reading one of these constant
     * fields from another class does not even trigger initialization of this class, since the
     * value was already copied into the reader at compile time.
     */
    private R$id() {
    }
}
