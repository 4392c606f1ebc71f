/*
 * Event name strings for analytics reports, gathered in one interface so callers share a single
 * spelling of each tag. As interface fields they are implicitly public static final compile-time
 * constants, so their values are inlined into any code that uses them.
 */
package com.solvivo.lib_common.report;

public interface LogConstant {

    String ACT_EXIT = "exit";

    String ACT_LANG = "lang";

    String ACT_FH = "fh";

    String ACT_LOGIN = "login";

    String SELECT_ALBUM = "select_album";

    String SELECT_CAMERA = "select_camera";

    String CAMERA_POST = "camera_post";

    String ALBUM_POST = "album_post";

    String CAMERA_PREVIEW_NEXT = "camera_preview_next";

    String ALBUM_NEXT = "album_next";

    String HOME_SIDE = "home_side";

    String HOME_SEARCH = "home_search";

    String INVITE_FRIEND = "invite_friend";

    String UP_POST = "up_post";

    /**
     * The value ends with an underscore. Appending text to it gives keys of the form m_tab_
     * followed by that text.
     */
    String ACT_M_HOME = "m_tab_";

    String ACT_M_INVITE = "m_invite";

    /**
     * Name and value differ: ACT_FIRSTIN carries "dl_first".
     */
    String ACT_FIRSTIN = "dl_first";

    String set_cc = "set_cc";

    String set_pp ="set_pp";

    String set_cu = "set_cu";

    String set_logout = "set_logout";

    /**
     * The field name is spelled clikc, while the value sent is "click_award_notify". Searches of
     * reported data must use the value.
     */
    String clikc_award_notify = "click_award_notify";

    String show_award_notify = "show_award_notify";

    /**
     * The three qr_status entries differ only by their trailing digit, 0, 1 or 2.
     */
    String qr_status_0 = "qr_status_0";

    String qr_status_1 = "qr_status_1";

    String qr_status_2 = "qr_status_2";

    String SELECT_BG = "sel_bg";

    String CLICK_IMG = "click_img";

    String CLICK_MORE = "click_more";

    String CLICK_ADD_POST = "click_add_post";

    String TAG_SEARCH = "tag_search";

    String LOOK_CATEGORY = "look_category";

    String DOWN_FOLDER = "down_folder";

    String SLIDE_IMG = "slide_img";

    String SITE_CLICK = "site_click";

    String ADD_FRIEND = "add_friend";

    /**
     * The field name reads STATUA while the value is "status_panel".
     */
    String STATUA_PANEL = "status_panel";

    String wv_play = "wv_play";

    String wv_fplay = "wv_fplay";

    String pre_up = "pre_up";

    String me_coins = "me_coins";

    String me_balance = "me_balance";

    String me_check_in = "me_check_in";

    String me_withdraw = "me_withdraw";

    String me_income = "me_income";

    String me_mypost = "me_mypost";

    String me_setting = "me_setting";

    String me_faq = "me_faq";

    String me_qr_sh = "me_qr_sh";

    String me_qr_save = "me_qr_save";

    String me_scan = "me_scan";

    String me_invite = "me_invite";

    String me_record = "me_record";

    String me_club = "me_club";

    String me_header = "me_header";

    String me_op_rcode = "me_op_rcode";

    String me_login = "me_login";

    String me_invite_f = "me_invite_f";

    String play_error = "play_error";

    String club_upp = "club_upp";

    String club_ups = "club_ups";

    String club_upv = "club_upv";

    String club_upvs = "club_upvs";

    String club_plus = "club_plus";

    String h_plus = "h_plus";

    String h_plus_up = "h_plus_up";

    String h_plus_ups = "h_plus_ups";

    String h_plus_upv = "h_plus_upv";

    String h_plus_upvs = "h_plus_upvs";

    String h_package = "h_package";

    /**
     * Like ACT_M_HOME, this value ends in an underscore, so an id appended to it gives club_ent_
     * followed by that id.
     */
    String club_ent_id = "club_ent_";

    String new_log_addf = "new_log_addf";

    String new_log_addc = "new_log_addc";

}
