/*
 * Maps 670 layout names to int ids, in the shape of an Android R resource class: each public
 * static final int field holds one id, and the class keeps no other state. The values run one
 * apart in declaration order, from 0x7f0c0000 to 0x7f0c029d, so they share the high half 0x7f0c
 * and differ only in the low 16 bits. Callers read the fields directly. There are no methods and
 * no order of calls to keep, and the private constructor stops anyone creating an instance.
 */
package org.prirenia.iimm.chat;

/**
 * The class is final and its only constructor is private, so it is never subclassed or
 * instantiated. Every field is reached as a static member. For example, R$layout.activity_main
 * evaluates to 0x7f0c0076, and R$layout.chat evaluates to 0x7f0c00ec.
 */
public final class R$layout {
  /**
   * This field is the first entry, with low half 0x0000. Each later field is one higher, so a
   * field's low 16 bits equal its zero-based position in this list. For example,
   * a_item_set_manager at 0x7f0c0010 is the seventeenth field, at position 16 (0x10).
   */
  public static final int a_act_selectaddr = 0x7f0c0000;

  /**
   * Each field is a static final int set from a literal, which makes it a compile-time constant.
   * Java copies such values into every class that refers to them when that class is compiled. So
   * if a number here changes, callers compiled earlier keep the old number until they are compiled
   * again.
   */
  public static final int a_act_voice_record = 0x7f0c0001;

  /**
   * Because these fields are constant expressions, they can be used as case labels in a switch and
   * in annotation values. Two fields with the same number would give a duplicate-label compile
   * error in any switch that lists both, so each value here must stay unique.
   */
  public static final int a_activity_chang_chatbg = 0x7f0c0002;

  /**
   * All values are positive ints. The top byte is 0x7f, which leaves the sign bit clear. So
   * sorting, comparing or hashing them as signed ints orders them the same way as their hex form:
   * 0x7f0c0003 is less than 0x7f0c0004 in both views.
   */
  public static final int a_activity_my_collection = 0x7f0c0003;

  /**
   * a_activity_switch_language is 0x7f0c0004. That is 2131492868 in decimal, since 0x7f0c0000 is
   * 32524 × 65536 = 2131492864 and 4 is added. Logs that print a value from this class with
   * Integer.toString show this decimal form, not the hex.
   */
  public static final int a_activity_switch_language = 0x7f0c0004;

  /**
   * The names are listed in ascending character order. An underscore sorts after digits and before
   * lowercase letters. So a_custom_tab is followed by a_custom_tab2, and then by
   * a_custom_tab_cloud, because '2' (0x32) comes before '_' (0x5F) at the same position.
   */
  public static final int a_custom_tab = 0x7f0c0005;

  public static final int a_custom_tab2 = 0x7f0c0006;

  public static final int a_custom_tab_cloud = 0x7f0c0007;

  /**
   * The rest of the a_ entries, from here through a_view_actionbar at 0x0012, keep the one-step
   * numbering. a_dialog_custimize_progress_dialog is position 8, and a_dialog_for_external_open is
   * position 9.
   */
  public static final int a_dialog_custimize_progress_dialog = 0x7f0c0008;

  public static final int a_dialog_for_external_open = 0x7f0c0009;

  public static final int a_dialog_for_font_size = 0x7f0c000a;

  public static final int a_dialog_for_match_keyword_browser = 0x7f0c000b;

  public static final int a_dialog_for_trill_comment_input = 0x7f0c000c;

  /**
   * a_head_for_create_label (0x000d) and activity_create_label (0x004f) are separate entries, 66
   * apart. Each layout name has its own number, even where names overlap in wording.
   */
  public static final int a_head_for_create_label = 0x7f0c000d;

  public static final int a_item_for_change_department = 0x7f0c000e;

  public static final int a_item_resume_fnid = 0x7f0c000f;

  public static final int a_item_set_manager = 0x7f0c0010;

  public static final int a_main_fragment_actionbar = 0x7f0c0011;

  /**
   * a_view_actionbar, at 0x0012 or position 18, closes the a_ run. The next name starts with
   * "abc", which sorts after "a_" because '_' (0x5F) comes before 'b' (0x62).
   */
  public static final int a_view_actionbar = 0x7f0c0012;

  /**
   * The abc_ names take 0x7f0c0013 through 0x7f0c002e, which is 0x2e − 0x13 + 1 = 28 entries in a
   * row. Within the run, longer names that share a prefix follow the shorter one, as
   * abc_action_bar_title_item comes before abc_action_bar_up_container.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0013;

  public static final int abc_action_bar_up_container = 0x7f0c0014;

  public static final int abc_action_menu_item_layout = 0x7f0c0015;

  public static final int abc_action_menu_layout = 0x7f0c0016;

  public static final int abc_action_mode_bar = 0x7f0c0017;

  public static final int abc_action_mode_close_item_material = 0x7f0c0018;

  public static final int abc_activity_chooser_view = 0x7f0c0019;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c001a;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c001b;

  public static final int abc_alert_dialog_material = 0x7f0c001c;

  public static final int abc_alert_dialog_title_material = 0x7f0c001d;

  /**
   * abc_cascading_menu_item_layout is at position 30 (0x1e). With the one-step pattern, the number
   * of any entry can be checked by counting the fields above it.
   */
  public static final int abc_cascading_menu_item_layout = 0x7f0c001e;

  public static final int abc_dialog_title_material = 0x7f0c001f;

  public static final int abc_expanded_menu_layout = 0x7f0c0020;

  public static final int abc_list_menu_item_checkbox = 0x7f0c0021;

  public static final int abc_list_menu_item_icon = 0x7f0c0022;

  public static final int abc_list_menu_item_layout = 0x7f0c0023;

  public static final int abc_list_menu_item_radio = 0x7f0c0024;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0025;

  public static final int abc_popup_menu_item_layout = 0x7f0c0026;

  /**
   * abc_screen_content_include (0x0027), abc_screen_simple (0x0028),
   * abc_screen_simple_overlay_action_mode (0x0029) and abc_screen_toolbar (0x002a) are
   * consecutive. The shared prefix is sorted by the word that follows it.
   */
  public static final int abc_screen_content_include = 0x7f0c0027;

  public static final int abc_screen_simple = 0x7f0c0028;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0029;

  public static final int abc_screen_toolbar = 0x7f0c002a;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c002b;

  public static final int abc_search_view = 0x7f0c002c;

  public static final int abc_select_dialog_material = 0x7f0c002d;

  /**
   * abc_tooltip, at 0x002e, is the last abc_ entry. The next entry,
   * acctivity_business_circle_search, sorts here because its third character 'c' comes before the
   * 't' of "act".
   */
  public static final int abc_tooltip = 0x7f0c002e;

  public static final int acctivity_business_circle_search = 0x7f0c002f;

  public static final int acctivity_select_friend = 0x7f0c0030;

  /**
   * actionbar_tag_second (0x0031) sorts before the activity_ names. "actiona" comes before
   * "activi" at the fifth character, because 'o' comes before 'v'.
   */
  public static final int actionbar_tag_second = 0x7f0c0031;

  /**
   * The activity_ names take 0x7f0c0032 through 0x7f0c00d5, which is 0xd5 − 0x32 + 1 = 164
   * entries. This is the largest single prefix in the table, and it holds about a quarter of all
   * 670 ids.
   */
  public static final int activity_about = 0x7f0c0032;

  public static final int activity_add_employe = 0x7f0c0033;

  public static final int activity_add_muc_file = 0x7f0c0034;

  public static final int activity_authorization_login = 0x7f0c0035;

  public static final int activity_baidu_map = 0x7f0c0036;

  public static final int activity_band_account = 0x7f0c0037;

  public static final int activity_base_list = 0x7f0c0038;

  public static final int activity_basic_info_edit = 0x7f0c0039;

  public static final int activity_basic_info_new = 0x7f0c003a;

  public static final int activity_bindnewphone = 0x7f0c003b;

  public static final int activity_black = 0x7f0c003c;

  public static final int activity_bq_detail = 0x7f0c003d;

  public static final int activity_bq_manage = 0x7f0c003e;

  public static final int activity_bq_shop = 0x7f0c003f;

  public static final int activity_business_circle = 0x7f0c0040;

  public static final int activity_business_circle_new = 0x7f0c0041;

  public static final int activity_cardcast = 0x7f0c0042;

  public static final int activity_change_device_lock_password = 0x7f0c0043;

  public static final int activity_change_employee_department = 0x7f0c0044;

  public static final int activity_change_password = 0x7f0c0045;

  public static final int activity_change_phone = 0x7f0c0046;

  public static final int activity_chat_history = 0x7f0c0047;

  public static final int activity_chat_overview = 0x7f0c0048;

  public static final int activity_companydetail = 0x7f0c0049;

  public static final int activity_contacts = 0x7f0c004a;

  public static final int activity_contacts_msg_invite = 0x7f0c004b;

  public static final int activity_create_company = 0x7f0c004c;

  public static final int activity_create_department = 0x7f0c004d;

  public static final int activity_create_group = 0x7f0c004e;

  public static final int activity_create_label = 0x7f0c004f;

  public static final int activity_custom_bq_manage = 0x7f0c0050;

  public static final int activity_data_download = 0x7f0c0051;

  public static final int activity_data_set = 0x7f0c0052;

  public static final int activity_departmentdetail = 0x7f0c0053;

  public static final int activity_device = 0x7f0c0054;

  public static final int activity_device_lock = 0x7f0c0055;

  public static final int activity_easy_camera = 0x7f0c0056;

  public static final int activity_easy_photos = 0x7f0c0057;

  public static final int activity_emplyeesdetail = 0x7f0c0058;

  public static final int activity_face_to_face_group = 0x7f0c0059;

  public static final int activity_font_size = 0x7f0c005a;

  public static final int activity_forget_password = 0x7f0c005b;

  public static final int activity_friend_and_group = 0x7f0c005c;

  public static final int activity_group_assistant_add_keyword = 0x7f0c005d;

  public static final int activity_group_assistant_detail = 0x7f0c005e;

  public static final int activity_group_manager = 0x7f0c005f;

  public static final int activity_group_member_select = 0x7f0c0060;

  public static final int activity_group_strong_reminder = 0x7f0c0061;

  public static final int activity_groupsignrecord = 0x7f0c0062;

  public static final int activity_h5_login = 0x7f0c0063;

  public static final int activity_h5_login_proxy = 0x7f0c0064;

  /**
   * activity_im_code_image (0x0065) comes before activity_image_preview (0x0067). After
   * "activity_im", the underscore (0x5F) sorts before the letter 'a' (0x61), so both im_ entries
   * come before image_.
   */
  public static final int activity_im_code_image = 0x7f0c0065;

  public static final int activity_im_video_call = 0x7f0c0066;

  public static final int activity_image_preview = 0x7f0c0067;

  /**
   * activity_images_preview (0x0068) follows activity_image_preview (0x0067). After "image", the
   * underscore comes before 's'.
   */
  public static final int activity_images_preview = 0x7f0c0068;

  public static final int activity_invite_center = 0x7f0c0069;

  public static final int activity_invite_verify = 0x7f0c006a;

  public static final int activity_jiscore = 0x7f0c006b;

  public static final int activity_jitsi_connecting = 0x7f0c006c;

  public static final int activity_jitsi_invite = 0x7f0c006d;

  public static final int activity_label = 0x7f0c006e;

  public static final int activity_life_circle = 0x7f0c006f;

  public static final int activity_live_play = 0x7f0c0070;

  public static final int activity_log = 0x7f0c0071;

  public static final int activity_login = 0x7f0c0072;

  public static final int activity_login_history = 0x7f0c0073;

  public static final int activity_login_result = 0x7f0c0074;

  public static final int activity_loginpwverify = 0x7f0c0075;

  /**
   * activity_main is 0x7f0c0076, position 118. As a decimal int that is 2131492864 + 118 =
   * 2131492982. Integer.toHexString on the field returns "7f0c0076".
   */
  public static final int activity_main = 0x7f0c0076;

  public static final int activity_manager_company = 0x7f0c0077;

  public static final int activity_map = 0x7f0c0078;

  public static final int activity_map_picker = 0x7f0c0079;

  public static final int activity_messageinstant = 0x7f0c007a;

  public static final int activity_modifypohe_verification = 0x7f0c007b;

  public static final int activity_more_info = 0x7f0c007c;

  public static final int activity_motify_cpyname = 0x7f0c007d;

  public static final int activity_motify_dptname = 0x7f0c007e;

  public static final int activity_muc_dateils = 0x7f0c007f;

  public static final int activity_muc_file = 0x7f0c0080;

  public static final int activity_muc_file_preview = 0x7f0c0081;

  public static final int activity_mucchat = 0x7f0c0082;

  public static final int activity_mucchat_preview = 0x7f0c0083;

  public static final int activity_newchat_person_selected = 0x7f0c0084;

  public static final int activity_note_detail = 0x7f0c0085;

  public static final int activity_note_edit = 0x7f0c0086;

  public static final int activity_note_list = 0x7f0c0087;

  public static final int activity_notice = 0x7f0c0088;

  public static final int activity_notice_list = 0x7f0c0089;

  public static final int activity_notification_proxy = 0x7f0c008a;

  public static final int activity_person_setting = 0x7f0c008b;

  public static final int activity_photopicker = 0x7f0c008c;

  public static final int activity_praise_list = 0x7f0c008d;

  public static final int activity_preview_easy_photos = 0x7f0c008e;

  public static final int activity_previewx = 0x7f0c008f;

  public static final int activity_privacy_setting = 0x7f0c0090;

  public static final int activity_public_account_scanner = 0x7f0c0091;

  public static final int activity_public_number_search = 0x7f0c0092;

  public static final int activity_push_flow = 0x7f0c0093;

  public static final int activity_puzzle_easy_photos = 0x7f0c0094;

  public static final int activity_puzzle_selector_easy_photos = 0x7f0c0095;

  public static final int activity_quest = 0x7f0c0096;

  public static final int activity_quick_meeting = 0x7f0c0097;

  public static final int activity_quick_send_preview = 0x7f0c0098;

  public static final int activity_real_name = 0x7f0c0099;

  /**
   * activity_record_voice2 (0x009a) sits beside activity_recx (0x009b). It does not sit beside
   * a_act_voice_record (0x0001), because entries are grouped by the characters their names start
   * with, not by any word inside them.
   */
  public static final int activity_record_voice2 = 0x7f0c009a;

  public static final int activity_recx = 0x7f0c009b;

  public static final int activity_register = 0x7f0c009c;

  public static final int activity_register_password = 0x7f0c009d;

  public static final int activity_register_user_basic_info = 0x7f0c009e;

  public static final int activity_room = 0x7f0c009f;

  public static final int activity_room_all_member = 0x7f0c00a0;

  public static final int activity_room_info = 0x7f0c00a1;

  public static final int activity_room_search = 0x7f0c00a2;

  public static final int activity_room_search_result = 0x7f0c00a3;

  public static final int activity_search_all = 0x7f0c00a4;

  public static final int activity_search_chat_history = 0x7f0c00a5;

  public static final int activity_search_designation_content = 0x7f0c00a6;

  public static final int activity_search_friend = 0x7f0c00a7;

  public static final int activity_search_image_video_content = 0x7f0c00a8;

  public static final int activity_search_single_type = 0x7f0c00a9;

  public static final int activity_secure_setting = 0x7f0c00aa;

  public static final int activity_security_question = 0x7f0c00ab;

  public static final int activity_select_contacts = 0x7f0c00ac;

  public static final int activity_select_friends = 0x7f0c00ad;

  public static final int activity_select_group_assistant = 0x7f0c00ae;

  public static final int activity_select_label = 0x7f0c00af;

  public static final int activity_send_audio = 0x7f0c00b0;

  public static final int activity_send_contacts = 0x7f0c00b1;

  public static final int activity_send_file = 0x7f0c00b2;

  public static final int activity_send_shuoshuo = 0x7f0c00b3;

  public static final int activity_send_video = 0x7f0c00b4;

  public static final int activity_set_account = 0x7f0c00b5;

  public static final int activity_set_label = 0x7f0c00b6;

  public static final int activity_set_manager = 0x7f0c00b7;

  public static final int activity_set_password = 0x7f0c00b8;

  public static final int activity_set_remark = 0x7f0c00b9;

  public static final int activity_setconfig = 0x7f0c00ba;

  /**
   * activity_setting2 (0x00bb) has no unnumbered activity_setting partner in this table. It sorts
   * among the other activity_set names by its own characters.
   */
  public static final int activity_setting2 = 0x7f0c00bb;

  public static final int activity_share_shuoshuo = 0x7f0c00bc;

  public static final int activity_sign_group = 0x7f0c00bd;

  public static final int activity_sign_in_calendar = 0x7f0c00be;

  public static final int activity_simple_list = 0x7f0c00bf;

  public static final int activity_simple_pinned_list = 0x7f0c00c0;

  public static final int activity_single_image_preview = 0x7f0c00c1;

  public static final int activity_splash = 0x7f0c00c2;

  public static final int activity_start_live = 0x7f0c00c3;

  public static final int activity_switch = 0x7f0c00c4;

  public static final int activity_tag_picker = 0x7f0c00c5;

  public static final int activity_test = 0x7f0c00c6;

  public static final int activity_trill = 0x7f0c00c7;

  public static final int activity_trill_user = 0x7f0c00c8;

  public static final int activity_updateposition_name = 0x7f0c00c9;

  public static final int activity_user_add = 0x7f0c00ca;

  public static final int activity_user_checked = 0x7f0c00cb;

  public static final int activity_user_list_gather = 0x7f0c00cc;

  public static final int activity_user_search = 0x7f0c00cd;

  public static final int activity_verify_secret = 0x7f0c00ce;

  public static final int activity_video_preview_chat = 0x7f0c00cf;

  public static final int activity_video_record = 0x7f0c00d0;

  public static final int activity_voice_call = 0x7f0c00d1;

  public static final int activity_voice_group_call = 0x7f0c00d2;

  public static final int activity_vx_result = 0x7f0c00d3;

  public static final int activity_web_view = 0x7f0c00d4;

  /**
   * activity_welcome, at 0x00d5 or position 213, is the last activity_ entry. The adapter_ names
   * that follow start at 0x00d6.
   */
  public static final int activity_welcome = 0x7f0c00d5;

  /**
   * The adapter_ entries run 0x00d6 through 0x00de, nine ids. The alert_float_ entries follow at
   * 0x00df through 0x00e1.
   */
  public static final int adapter_account = 0x7f0c00d6;

  public static final int adapter_account_item = 0x7f0c00d7;

  public static final int adapter_companylist = 0x7f0c00d8;

  public static final int adapter_defaultavatar = 0x7f0c00d9;

  public static final int adapter_department = 0x7f0c00da;

  public static final int adapter_edit_list = 0x7f0c00db;

  public static final int adapter_employees = 0x7f0c00dc;

  public static final int adapter_groupsignrecord = 0x7f0c00dd;

  public static final int adapter_groupsignreward = 0x7f0c00de;

  public static final int alert_float_video_layout = 0x7f0c00df;

  public static final int alert_float_voice_group_layout = 0x7f0c00e0;

  public static final int alert_float_voice_layout = 0x7f0c00e1;

  public static final int allow_type_dialog = 0x7f0c00e2;

  public static final int article_window = 0x7f0c00e3;

  public static final int banner = 0x7f0c00e4;

  public static final int block_search_new_friend = 0x7f0c00e5;

  public static final int block_search_result = 0x7f0c00e6;

  public static final int block_search_result_single_type = 0x7f0c00e7;

  public static final int bq_tab_small_view = 0x7f0c00e8;

  public static final int brvah_quick_view_load_more = 0x7f0c00e9;

  public static final int business_circle_head = 0x7f0c00ea;

  public static final int camera_view = 0x7f0c00eb;

  /**
   * chat (0x00ec) comes before all chat_ names, because a name that is a prefix of another sorts
   * first. chat_bottom and its five suffixed variants then take 0x00ed through 0x00f2.
   */
  public static final int chat = 0x7f0c00ec;

  public static final int chat_bottom = 0x7f0c00ed;

  public static final int chat_bottom_face = 0x7f0c00ee;

  public static final int chat_bottom_for_sg = 0x7f0c00ef;

  public static final int chat_bottom_public = 0x7f0c00f0;

  public static final int chat_bottom_select = 0x7f0c00f1;

  public static final int chat_bottom_tools = 0x7f0c00f2;

  public static final int chat_face_view = 0x7f0c00f3;

  public static final int chat_for_sg = 0x7f0c00f4;

  /**
   * The chat_from_item_ entries take 0x00f5 through 0x0103, which is 15 ids, one per suffix from
   * call to voice in character order. The chat_to_item_ entries below use the same 15 suffixes in
   * the same order.
   */
  public static final int chat_from_item_call = 0x7f0c00f5;

  public static final int chat_from_item_card = 0x7f0c00f6;

  public static final int chat_from_item_file = 0x7f0c00f7;

  public static final int chat_from_item_gif = 0x7f0c00f8;

  public static final int chat_from_item_history = 0x7f0c00f9;

  public static final int chat_from_item_image = 0x7f0c00fa;

  public static final int chat_from_item_link = 0x7f0c00fb;

  public static final int chat_from_item_location = 0x7f0c00fc;

  public static final int chat_from_item_shake = 0x7f0c00fd;

  public static final int chat_from_item_text = 0x7f0c00fe;

  public static final int chat_from_item_text_img = 0x7f0c00ff;

  public static final int chat_from_item_text_img_many = 0x7f0c0100;

  public static final int chat_from_item_text_replay = 0x7f0c0101;

  public static final int chat_from_item_video = 0x7f0c0102;

  public static final int chat_from_item_voice = 0x7f0c0103;

  public static final int chat_item_live_system = 0x7f0c0104;

  public static final int chat_item_system = 0x7f0c0105;

  public static final int chat_read_del_time_hint = 0x7f0c0106;

  /**
   * The chat_to_item_ entries take 0x0107 through 0x0115. Each one is 0x12 (18) above its
   * chat_from_item_ partner with the same suffix: chat_from_item_call is 0x00f5 and
   * chat_to_item_call is 0x0107. The gap stays 18 only while the three entries between the runs
   * stay as they are.
   */
  public static final int chat_to_item_call = 0x7f0c0107;

  public static final int chat_to_item_card = 0x7f0c0108;

  public static final int chat_to_item_file = 0x7f0c0109;

  public static final int chat_to_item_gif = 0x7f0c010a;

  public static final int chat_to_item_history = 0x7f0c010b;

  public static final int chat_to_item_image = 0x7f0c010c;

  public static final int chat_to_item_link = 0x7f0c010d;

  public static final int chat_to_item_location = 0x7f0c010e;

  public static final int chat_to_item_shake = 0x7f0c010f;

  public static final int chat_to_item_text = 0x7f0c0110;

  public static final int chat_to_item_text_img = 0x7f0c0111;

  public static final int chat_to_item_text_img_many = 0x7f0c0112;

  public static final int chat_to_item_text_replay = 0x7f0c0113;

  public static final int chat_to_item_video = 0x7f0c0114;

  public static final int chat_to_item_voice = 0x7f0c0115;

  /**
   * chat_tools_item through chat_voice_window take 0x0116 through 0x0119 and end the chat prefix.
   * The next entry, commom_dialog_delete, starts with the letter 'c', and its second letter 'o'
   * sorts after 'h'.
   */
  public static final int chat_tools_item = 0x7f0c0116;

  public static final int chat_tools_view_all = 0x7f0c0117;

  public static final int chat_tools_view_for_sg = 0x7f0c0118;

  public static final int chat_voice_window = 0x7f0c0119;

  public static final int commom_dialog_delete = 0x7f0c011a;

  public static final int commom_dialog_get_picture = 0x7f0c011b;

  public static final int common_dialog_layout = 0x7f0c011c;

  public static final int common_gift_dialog_layout = 0x7f0c011d;

  public static final int custom_dialog = 0x7f0c011e;

  public static final int custom_my_view = 0x7f0c011f;

  public static final int delete_dialog = 0x7f0c0120;

  /**
   * The design_ entries take 0x0121 through 0x012f, 15 ids. design_navigation_item,
   * design_navigation_item_header, design_navigation_item_separator and
   * design_navigation_item_subheader are consecutive because they share the prefix.
   */
  public static final int design_bottom_navigation_item = 0x7f0c0121;

  public static final int design_bottom_sheet_dialog = 0x7f0c0122;

  public static final int design_layout_snackbar = 0x7f0c0123;

  public static final int design_layout_snackbar_include = 0x7f0c0124;

  public static final int design_layout_tab_icon = 0x7f0c0125;

  public static final int design_layout_tab_text = 0x7f0c0126;

  public static final int design_menu_item_action_area = 0x7f0c0127;

  public static final int design_navigation_item = 0x7f0c0128;

  public static final int design_navigation_item_header = 0x7f0c0129;

  public static final int design_navigation_item_separator = 0x7f0c012a;

  public static final int design_navigation_item_subheader = 0x7f0c012b;

  public static final int design_navigation_menu = 0x7f0c012c;

  public static final int design_navigation_menu_item = 0x7f0c012d;

  public static final int design_text_input_end_icon = 0x7f0c012e;

  public static final int design_text_input_start_icon = 0x7f0c012f;

  /**
   * The dialog_ entries take 0x0130 through 0x014b, which is 0x4b − 0x30 + 1 = 28 ids.
   * dialog_single_input (0x0146) comes just before dialog_single_input_name (0x0147).
   */
  public static final int dialog_alrt = 0x7f0c0130;

  public static final int dialog_ask_common_bottom = 0x7f0c0131;

  public static final int dialog_author = 0x7f0c0132;

  public static final int dialog_common = 0x7f0c0133;

  public static final int dialog_create_group = 0x7f0c0134;

  public static final int dialog_double_input = 0x7f0c0135;

  public static final int dialog_edit = 0x7f0c0136;

  public static final int dialog_er_code = 0x7f0c0137;

  public static final int dialog_filter_list = 0x7f0c0138;

  public static final int dialog_headselector = 0x7f0c0139;

  public static final int dialog_list_menu = 0x7f0c013a;

  public static final int dialog_loading = 0x7f0c013b;

  public static final int dialog_loading_easy_photos = 0x7f0c013c;

  public static final int dialog_log = 0x7f0c013d;

  public static final int dialog_near_seach = 0x7f0c013e;

  public static final int dialog_privacy_policy = 0x7f0c013f;

  public static final int dialog_qr_code = 0x7f0c0140;

  public static final int dialog_sava_video = 0x7f0c0141;

  public static final int dialog_select_image = 0x7f0c0142;

  public static final int dialog_select_media = 0x7f0c0143;

  public static final int dialog_show_big_bq = 0x7f0c0144;

  public static final int dialog_show_small_bq = 0x7f0c0145;

  public static final int dialog_single_input = 0x7f0c0146;

  public static final int dialog_single_input_name = 0x7f0c0147;

  public static final int dialog_sort = 0x7f0c0148;

  public static final int dialog_trill_comm = 0x7f0c0149;

  public static final int dialog_trill_cover = 0x7f0c014a;

  public static final int dialog_trill_music = 0x7f0c014b;

  /**
   * dir_fragment (0x014c) comes before dir_fragment2 (0x014d). This follows the same rule as
   * a_custom_tab and a_custom_tab2: the shorter prefix comes first, then the digit suffix.
   */
  public static final int dir_fragment = 0x7f0c014c;

  public static final int dir_fragment2 = 0x7f0c014d;

  public static final int discover_header_layout = 0x7f0c014e;

  public static final int dongtai_loadmore = 0x7f0c014f;

  public static final int email_dialog = 0x7f0c0150;

  public static final int forward_dialog = 0x7f0c0151;

  /**
   * The fragment_ entries take 0x0152 through 0x016a, 25 ids. fragment_message, fragment_message3
   * and fragment_message_new sit at 0x015e, 0x015f and 0x0160, because a digit sorts before an
   * underscore.
   */
  public static final int fragment_address_book = 0x7f0c0152;

  public static final int fragment_address_book_head = 0x7f0c0153;

  public static final int fragment_bq = 0x7f0c0154;

  public static final int fragment_chat_for_auchor = 0x7f0c0155;

  public static final int fragment_clean = 0x7f0c0156;

  public static final int fragment_contact = 0x7f0c0157;

  public static final int fragment_contact_head = 0x7f0c0158;

  public static final int fragment_discover = 0x7f0c0159;

  public static final int fragment_group = 0x7f0c015a;

  public static final int fragment_home = 0x7f0c015b;

  public static final int fragment_main = 0x7f0c015c;

  public static final int fragment_me = 0x7f0c015d;

  public static final int fragment_message = 0x7f0c015e;

  public static final int fragment_message3 = 0x7f0c015f;

  public static final int fragment_message_new = 0x7f0c0160;

  public static final int fragment_nearby_map = 0x7f0c0161;

  public static final int fragment_new_friend = 0x7f0c0162;

  public static final int fragment_preview_easy_photos = 0x7f0c0163;

  public static final int fragment_room = 0x7f0c0164;

  public static final int fragment_square = 0x7f0c0165;

  public static final int fragment_square_top = 0x7f0c0166;

  public static final int fragment_text_sticker_easy_photos = 0x7f0c0167;

  public static final int fragment_trill_home = 0x7f0c0168;

  public static final int fragment_trill_tag = 0x7f0c0169;

  public static final int fragment_viewpager = 0x7f0c016a;

  public static final int from_time_down_icon = 0x7f0c016b;

  public static final int gag_dialog = 0x7f0c016c;

  /**
   * group_list_item (0x016d) is numbered apart from fragment_group (0x015a) and
   * activity_group_manager (0x005f). Lookups go only by the exact field name.
   */
  public static final int group_list_item = 0x7f0c016d;

  public static final int head_contact = 0x7f0c016e;

  public static final int head_for_messagefragment = 0x7f0c016f;

  public static final int image_color_layout = 0x7f0c0170;

  public static final int image_edit_activity = 0x7f0c0171;

  public static final int image_edit_clip_layout = 0x7f0c0172;

  public static final int image_edit_opt_layout = 0x7f0c0173;

  public static final int image_gallery_activity = 0x7f0c0174;

  public static final int image_layout_gallery_menu_item = 0x7f0c0175;

  public static final int image_layout_gallery_pop = 0x7f0c0176;

  public static final int image_layout_image = 0x7f0c0177;

  public static final int image_text_dialog = 0x7f0c0178;

  public static final int invite_dialog = 0x7f0c0179;

  /**
   * The item_ entries take 0x017a through 0x01bd, which is 0x1bd − 0x17a + 1 = 68 ids. That is the
   * second-largest prefix after activity_. item_bq through item_bq_shop are consecutive at 0x017c
   * through 0x017f.
   */
  public static final int item_ad_easy_photos = 0x7f0c017a;

  public static final int item_alert_view_bottom = 0x7f0c017b;

  public static final int item_bq = 0x7f0c017c;

  public static final int item_bq_detail = 0x7f0c017d;

  public static final int item_bq_manage = 0x7f0c017e;

  public static final int item_bq_shop = 0x7f0c017f;

  public static final int item_browser = 0x7f0c0180;

  public static final int item_camera = 0x7f0c0181;

  public static final int item_camera_easy_photos = 0x7f0c0182;

  public static final int item_chat_long_click = 0x7f0c0183;

  public static final int item_course_contacts = 0x7f0c0184;

  public static final int item_course_list = 0x7f0c0185;

  public static final int item_custom_bq_manage = 0x7f0c0186;

  public static final int item_dialog_album_items_easy_photos = 0x7f0c0187;

  public static final int item_filter = 0x7f0c0188;

  public static final int item_folder = 0x7f0c0189;

  public static final int item_gift = 0x7f0c018a;

  public static final int item_gift_message = 0x7f0c018b;

  public static final int item_group_user = 0x7f0c018c;

  public static final int item_headview_creategroup_chat = 0x7f0c018d;

  public static final int item_image = 0x7f0c018e;

  public static final int item_invite_user = 0x7f0c018f;

  public static final int item_log = 0x7f0c0190;

  public static final int item_menber = 0x7f0c0191;

  public static final int item_menu_text = 0x7f0c0192;

  public static final int item_month_layout = 0x7f0c0193;

  public static final int item_muc_file_bean = 0x7f0c0194;

  public static final int item_muc_file_title = 0x7f0c0195;

  public static final int item_nearby_card = 0x7f0c0196;

  public static final int item_nearby_grid = 0x7f0c0197;

  public static final int item_node = 0x7f0c0198;

  public static final int item_note_grid = 0x7f0c0199;

  public static final int item_notice_account = 0x7f0c019a;

  public static final int item_notice_right = 0x7f0c019b;

  public static final int item_praise = 0x7f0c019c;

  public static final int item_preview = 0x7f0c019d;

  public static final int item_preview_photo_easy_photos = 0x7f0c019e;

  public static final int item_preview_selected_photos_easy_photos = 0x7f0c019f;

  public static final int item_puzzle_easy_photos = 0x7f0c01a0;

  public static final int item_puzzle_selector_easy_photos = 0x7f0c01a1;

  public static final int item_puzzle_selector_preview_easy_photos = 0x7f0c01a2;

  public static final int item_quest = 0x7f0c01a3;

  public static final int item_recently_contacts = 0x7f0c01a4;

  public static final int item_room_info_view = 0x7f0c01a5;

  public static final int item_rv_photos_easy_photos = 0x7f0c01a6;

  /**
   * item_samll_bq (0x01a7) sorts before item_search (0x01a8) by its second letter, 'a' before 'e'.
   * The names are used exactly as written, so callers must spell them the same way to compile.
   */
  public static final int item_samll_bq = 0x7f0c01a7;

  public static final int item_search = 0x7f0c01a8;

  public static final int item_search_history = 0x7f0c01a9;

  public static final int item_search_result_chat_history = 0x7f0c01aa;

  public static final int item_search_result_contacts = 0x7f0c01ab;

  public static final int item_search_result_room = 0x7f0c01ac;

  public static final int item_search_result_single_chat_history = 0x7f0c01ad;

  public static final int item_search_user = 0x7f0c01ae;

  public static final int item_search_user_horizontal = 0x7f0c01af;

  public static final int item_security_question_select = 0x7f0c01b0;

  public static final int item_select_image = 0x7f0c01b1;

  public static final int item_square = 0x7f0c01b2;

  public static final int item_switch_language = 0x7f0c01b3;

  public static final int item_switch_skin = 0x7f0c01b4;

  public static final int item_talk_history = 0x7f0c01b5;

  public static final int item_text_img_many = 0x7f0c01b6;

  public static final int item_text_sticker_easy_photos = 0x7f0c01b7;

  public static final int item_trill = 0x7f0c01b8;

  public static final int item_trill_comm = 0x7f0c01b9;

  public static final int item_trill_music = 0x7f0c01ba;

  public static final int item_trill_tag = 0x7f0c01bb;

  public static final int item_trill_user = 0x7f0c01bc;

  public static final int item_verify = 0x7f0c01bd;

  /**
   * The jc_ entries take 0x01be through 0x01c3, six ids, and the jpush_ entries take 0x01c4
   * through 0x01c8, five ids. The two runs are adjacent because 'c' comes before 'p'.
   */
  public static final int jc_dialog_brightness = 0x7f0c01be;

  public static final int jc_dialog_progress = 0x7f0c01bf;

  public static final int jc_dialog_volume = 0x7f0c01c0;

  public static final int jc_layout_base = 0x7f0c01c1;

  public static final int jc_layout_forchat = 0x7f0c01c2;

  public static final int jc_layout_standard = 0x7f0c01c3;

  public static final int jpush_banner = 0x7f0c01c4;

  public static final int jpush_full = 0x7f0c01c5;

  public static final int jpush_interstitial = 0x7f0c01c6;

  public static final int jpush_popwin_layout = 0x7f0c01c7;

  public static final int jpush_webview_layout = 0x7f0c01c8;

  public static final int kyebord = 0x7f0c01c9;

  /**
   * The layout_ entries take 0x01ca through 0x01e0, 23 ids. layout_pullrefresh_list,
   * layout_pullrefresh_list_os and layout_pullrefresh_list_slide are consecutive at 0x01da through
   * 0x01dc.
   */
  public static final int layout_activity_scanner = 0x7f0c01ca;

  public static final int layout_activity_show_result = 0x7f0c01cb;

  public static final int layout_address = 0x7f0c01cc;

  public static final int layout_bottom_menu_for_anchor = 0x7f0c01cd;

  public static final int layout_bottom_menu_for_audience = 0x7f0c01ce;

  public static final int layout_circle_add_more_item = 0x7f0c01cf;

  public static final int layout_circle_add_more_item_temp = 0x7f0c01d0;

  public static final int layout_course_dateils = 0x7f0c01d1;

  public static final int layout_data_load = 0x7f0c01d2;

  public static final int layout_expand = 0x7f0c01d3;

  public static final int layout_float_for_anchor = 0x7f0c01d4;

  public static final int layout_float_for_audience = 0x7f0c01d5;

  public static final int layout_jcv_trill = 0x7f0c01d6;

  public static final int layout_list_empty_view = 0x7f0c01d7;

  public static final int layout_list_pop = 0x7f0c01d8;

  public static final int layout_main_footbar = 0x7f0c01d9;

  public static final int layout_pullrefresh_list = 0x7f0c01da;

  public static final int layout_pullrefresh_list_os = 0x7f0c01db;

  public static final int layout_pullrefresh_list_slide = 0x7f0c01dc;

  public static final int layout_select_skin = 0x7f0c01dd;

  public static final int layout_send_message = 0x7f0c01de;

  public static final int layout_top_menber = 0x7f0c01df;

  public static final int layout_trill_tag = 0x7f0c01e0;

  public static final int load_frame = 0x7f0c01e1;

  public static final int manager_company_item = 0x7f0c01e2;

  public static final int manager_liveroom_dialog = 0x7f0c01e3;

  public static final int map_dialog = 0x7f0c01e4;

  public static final int message_header_with_user_info = 0x7f0c01e5;

  public static final int message_instantconfirm = 0x7f0c01e6;

  public static final int msg_save_days_dialog = 0x7f0c01e7;

  public static final int msg_sync_days_dialog = 0x7f0c01e8;

  /**
   * The mtrl_ entries take 0x01e9 through 0x0204, which is 0x204 − 0x1e9 + 1 = 28 ids. Within the
   * run, the alert, calendar, layout and picker names are each contiguous.
   */
  public static final int mtrl_alert_dialog = 0x7f0c01e9;

  public static final int mtrl_alert_dialog_actions = 0x7f0c01ea;

  public static final int mtrl_alert_dialog_title = 0x7f0c01eb;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c01ec;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c01ed;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c01ee;

  public static final int mtrl_calendar_day = 0x7f0c01ef;

  public static final int mtrl_calendar_day_of_week = 0x7f0c01f0;

  public static final int mtrl_calendar_days_of_week = 0x7f0c01f1;

  public static final int mtrl_calendar_horizontal = 0x7f0c01f2;

  public static final int mtrl_calendar_month = 0x7f0c01f3;

  public static final int mtrl_calendar_month_labeled = 0x7f0c01f4;

  public static final int mtrl_calendar_month_navigation = 0x7f0c01f5;

  public static final int mtrl_calendar_months = 0x7f0c01f6;

  public static final int mtrl_calendar_vertical = 0x7f0c01f7;

  public static final int mtrl_calendar_year = 0x7f0c01f8;

  public static final int mtrl_layout_snackbar = 0x7f0c01f9;

  public static final int mtrl_layout_snackbar_include = 0x7f0c01fa;

  public static final int mtrl_picker_actions = 0x7f0c01fb;

  public static final int mtrl_picker_dialog = 0x7f0c01fc;

  public static final int mtrl_picker_fullscreen = 0x7f0c01fd;

  public static final int mtrl_picker_header_dialog = 0x7f0c01fe;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c01ff;

  public static final int mtrl_picker_header_selection_text = 0x7f0c0200;

  public static final int mtrl_picker_header_title_text = 0x7f0c0201;

  public static final int mtrl_picker_header_toggle = 0x7f0c0202;

  public static final int mtrl_picker_text_input_date = 0x7f0c0203;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c0204;

  public static final int nearby_grid_fragment = 0x7f0c0205;

  public static final int new_zan = 0x7f0c0206;

  public static final int new_zan_item = 0x7f0c0207;

  public static final int notice = 0x7f0c0208;

  /**
   * The notification_ entries take 0x0209 through 0x0217, 15 ids. notification_template_big_media
   * and its three variants are consecutive at 0x020d through 0x0210.
   */
  public static final int notification_action = 0x7f0c0209;

  public static final int notification_action_tombstone = 0x7f0c020a;

  public static final int notification_media_action = 0x7f0c020b;

  public static final int notification_media_cancel_action = 0x7f0c020c;

  public static final int notification_template_big_media = 0x7f0c020d;

  public static final int notification_template_big_media_custom = 0x7f0c020e;

  public static final int notification_template_big_media_narrow = 0x7f0c020f;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c0210;

  public static final int notification_template_custom_big = 0x7f0c0211;

  public static final int notification_template_icon_group = 0x7f0c0212;

  public static final int notification_template_lines_media = 0x7f0c0213;

  public static final int notification_template_media = 0x7f0c0214;

  public static final int notification_template_media_custom = 0x7f0c0215;

  public static final int notification_template_part_chronometer = 0x7f0c0216;

  public static final int notification_template_part_time = 0x7f0c0217;

  public static final int open_browser = 0x7f0c0218;

  public static final int otheractivity = 0x7f0c0219;

  /**
   * The p_msg_ entries take 0x021a through 0x022b, 18 ids. They come before pager_ because "p_"
   * sorts before "pa", with '_' (0x5F) before 'a' (0x61).
   */
  public static final int p_msg_bottom_view = 0x7f0c021a;

  public static final int p_msg_comment_list_item = 0x7f0c021b;

  public static final int p_msg_item_fw_multi_img = 0x7f0c021c;

  public static final int p_msg_item_fw_single_img = 0x7f0c021d;

  public static final int p_msg_item_fw_single_img_collection = 0x7f0c021e;

  public static final int p_msg_item_fw_text = 0x7f0c021f;

  public static final int p_msg_item_fw_video = 0x7f0c0220;

  public static final int p_msg_item_fw_voice = 0x7f0c0221;

  public static final int p_msg_item_main_body = 0x7f0c0222;

  public static final int p_msg_item_main_body_collection = 0x7f0c0223;

  public static final int p_msg_item_normal_file = 0x7f0c0224;

  public static final int p_msg_item_normal_link = 0x7f0c0225;

  public static final int p_msg_item_normal_multi_img = 0x7f0c0226;

  public static final int p_msg_item_normal_single_img = 0x7f0c0227;

  public static final int p_msg_item_normal_single_img_collection = 0x7f0c0228;

  public static final int p_msg_item_normal_video = 0x7f0c0229;

  public static final int p_msg_item_normal_voice = 0x7f0c022a;

  public static final int p_msg_item_normal_voice_collection = 0x7f0c022b;

  public static final int pager_navigator_layout = 0x7f0c022c;

  public static final int pager_navigator_layout_no_scroll = 0x7f0c022d;

  public static final int photopicker_toolbar = 0x7f0c022e;

  public static final int pop_at_room_member = 0x7f0c022f;

  public static final int pop_send_card = 0x7f0c0230;

  public static final int popu_basicinfo = 0x7f0c0231;

  public static final int popu_company = 0x7f0c0232;

  public static final int popu_create = 0x7f0c0233;

  public static final int popu_department = 0x7f0c0234;

  public static final int popu_discover = 0x7f0c0235;

  public static final int popu_employee = 0x7f0c0236;

  public static final int popu_message = 0x7f0c0237;

  public static final int progress = 0x7f0c0238;

  public static final int pull_to_refresh_header_horizontal = 0x7f0c0239;

  public static final int pull_to_refresh_header_vertical = 0x7f0c023a;

  public static final int pulldown_loading_view = 0x7f0c023b;

  public static final int quick_reply_dialog = 0x7f0c023c;

  public static final int rcv = 0x7f0c023d;

  public static final int report_dialog = 0x7f0c023e;

  /**
   * The row_ entries take 0x023f through 0x026a, which is 0x26a − 0x23f + 1 = 44 ids.
   * row_item_delete, row_item_delete2, row_item_delete_black, row_item_delete_local_course and
   * row_item_delete_style sit at 0x024a through 0x024e.
   */
  public static final int row_chat_history = 0x7f0c023f;

  public static final int row_constant_select = 0x7f0c0240;

  public static final int row_contacts = 0x7f0c0241;

  public static final int row_contacts_msg_invite = 0x7f0c0242;

  public static final int row_create_label = 0x7f0c0243;

  public static final int row_designation = 0x7f0c0244;

  public static final int row_device = 0x7f0c0245;

  public static final int row_group_assistant = 0x7f0c0246;

  public static final int row_group_assistant_detail = 0x7f0c0247;

  public static final int row_group_assistant_keyword = 0x7f0c0248;

  public static final int row_image_video = 0x7f0c0249;

  public static final int row_item_delete = 0x7f0c024a;

  public static final int row_item_delete2 = 0x7f0c024b;

  public static final int row_item_delete_black = 0x7f0c024c;

  public static final int row_item_delete_local_course = 0x7f0c024d;

  public static final int row_item_delete_style = 0x7f0c024e;

  public static final int row_item_one_delete = 0x7f0c024f;

  public static final int row_keyword = 0x7f0c0250;

  public static final int row_label = 0x7f0c0251;

  public static final int row_live_room = 0x7f0c0252;

  public static final int row_local_video = 0x7f0c0253;

  public static final int row_mu_normal = 0x7f0c0254;

  public static final int row_muc_room = 0x7f0c0255;

  public static final int row_nearly_message = 0x7f0c0256;

  public static final int row_new_friend = 0x7f0c0257;

  public static final int row_notice = 0x7f0c0258;

  public static final int row_report = 0x7f0c0259;

  public static final int row_room_all_member = 0x7f0c025a;

  public static final int row_room_all_member_delete = 0x7f0c025b;

  public static final int row_search_chat_history = 0x7f0c025c;

  public static final int row_search_group = 0x7f0c025d;

  public static final int row_select_contacts = 0x7f0c025e;

  public static final int row_select_contacts_clone = 0x7f0c025f;

  public static final int row_select_contacts_jitsi = 0x7f0c0260;

  public static final int row_select_friend = 0x7f0c0261;

  public static final int row_select_group = 0x7f0c0262;

  public static final int row_select_label = 0x7f0c0263;

  public static final int row_select_remind_see_circle = 0x7f0c0264;

  public static final int row_select_see_circle = 0x7f0c0265;

  public static final int row_set_label = 0x7f0c0266;

  public static final int row_set_label_search = 0x7f0c0267;

  public static final int row_sort_friend = 0x7f0c0268;

  public static final int row_sort_friend_with_select = 0x7f0c0269;

  public static final int row_user = 0x7f0c026a;

  public static final int save_to_galley = 0x7f0c026b;

  public static final int search_bg_shadow = 0x7f0c026c;

  public static final int search_layout = 0x7f0c026d;

  public static final int security_question_dialog = 0x7f0c026e;

  public static final int see_circle_activity = 0x7f0c026f;

  public static final int select_dialog_item_material = 0x7f0c0270;

  public static final int select_dialog_multichoice_material = 0x7f0c0271;

  public static final int select_dialog_singlechoice_material = 0x7f0c0272;

  public static final int selection_frame = 0x7f0c0273;

  public static final int selection_long_frame = 0x7f0c0274;

  public static final int selection_note_frame = 0x7f0c0275;

  /**
   * The simple_player_ entries take 0x0276 through 0x027a, five ids, in character order:
   * controlbar, list_item, topbar, touch_gestures, view_player.
   */
  public static final int simple_player_controlbar = 0x7f0c0276;

  public static final int simple_player_list_item = 0x7f0c0277;

  public static final int simple_player_topbar = 0x7f0c0278;

  public static final int simple_player_touch_gestures = 0x7f0c0279;

  public static final int simple_player_view_player = 0x7f0c027a;

  public static final int social_sns_popupwindow = 0x7f0c027b;

  public static final int space_cover_view = 0x7f0c027c;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c027d;

  /**
   * The test_ entries take 0x027e through 0x0284, seven ids. test_toolbar (0x0281) comes before
   * its three suffixed variants.
   */
  public static final int test_action_chip = 0x7f0c027e;

  public static final int test_design_checkbox = 0x7f0c027f;

  public static final int test_reflow_chipgroup = 0x7f0c0280;

  public static final int test_toolbar = 0x7f0c0281;

  public static final int test_toolbar_custom_background = 0x7f0c0282;

  public static final int test_toolbar_elevation = 0x7f0c0283;

  public static final int test_toolbar_surface = 0x7f0c0284;

  /**
   * The text_view_ entries take 0x0285 through 0x0289. text_view_with_theme_line_height (0x0288)
   * comes before text_view_without_line_height (0x0289), because "with_" sorts before "witho".
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0c0285;

  public static final int text_view_with_line_height_from_layout = 0x7f0c0286;

  public static final int text_view_with_line_height_from_style = 0x7f0c0287;

  public static final int text_view_with_theme_line_height = 0x7f0c0288;

  public static final int text_view_without_line_height = 0x7f0c0289;

  public static final int time_popup = 0x7f0c028a;

  public static final int tip_dialog = 0x7f0c028b;

  public static final int tip_dialog_permission_explain = 0x7f0c028c;

  public static final int toolbar = 0x7f0c028d;

  public static final int transter_head = 0x7f0c028e;

  public static final int verify_dialog = 0x7f0c028f;

  /**
   * The view_ entries take 0x0290 through 0x029b, 12 ids. view_holder_state_from and
   * view_holder_state_to are adjacent at 0x0296 and 0x0297.
   */
  public static final int view_alert = 0x7f0c0290;

  public static final int view_alert_bottom = 0x7f0c0291;

  public static final int view_alert_loading = 0x7f0c0292;

  public static final int view_change_speed = 0x7f0c0293;

  public static final int view_cover = 0x7f0c0294;

  public static final int view_head = 0x7f0c0295;

  public static final int view_holder_state_from = 0x7f0c0296;

  public static final int view_holder_state_to = 0x7f0c0297;

  public static final int view_like_button = 0x7f0c0298;

  public static final int view_share = 0x7f0c0299;

  public static final int view_voice_anim = 0x7f0c029a;

  public static final int view_voice_anim_collection = 0x7f0c029b;

  /**
   * viewstub_chatactivity (0x029c) comes after every view_ name, because after "view" the '_'
   * (0x5F) sorts before 's'.
   */
  public static final int viewstub_chatactivity = 0x7f0c029c;

  /**
   * This is the last entry, at position 669 (0x029d), which gives 670 fields from 0x0000. Its full
   * value 2131492864 + 669 = 2131493533 is far below Integer.MAX_VALUE (2147483647), so no id here
   * overflows an int.
   */
  public static final int viewstub_sg = 0x7f0c029d;

  /**
   * This private no-argument constructor is the class's only constructor. Code outside the class
   * cannot create an instance, so the fields are reached only through the class name.
   */
  private R$layout() {}
}
