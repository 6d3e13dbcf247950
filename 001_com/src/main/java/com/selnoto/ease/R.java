package com.selnoto.ease;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130772061;
        public static int fade_out = 2130772062;
        public static int head_in = 2130772072;
        public static int head_out = 2130772073;
        public static int hold = 2130772074;
        public static int push_bottom_in = 2130772106;
        public static int push_bottom_out = 2130772107;
        public static int push_top_in = 2130772108;
        public static int push_top_in2 = 2130772109;
        public static int push_top_out = 2130772110;
        public static int push_top_out2 = 2130772111;
        public static int slide_in_from_left = 2130772117;
        public static int slide_in_from_right = 2130772118;
        public static int slide_out_to_left = 2130772120;
        public static int slide_out_to_right = 2130772121;

        private anim() {
        }
    }

    public static final class attr {
        /**
         * 大きい表情の行数
         */
        public static int bigEmojiconRows = 2130968741;
        /**
         * 頭文字の背景色
         */
        public static int ctsListInitialLetterBg = 2130969049;
        /**
         * 頭文字のフォント色
         */
        public static int ctsListInitialLetterColor = 2130969050;
        /**
         * フォント色
         */
        public static int ctsListPrimaryTextColor = 2130969051;
        /**
         * フォントサイズ
         */
        public static int ctsListPrimaryTextSize = 2130969052;
        /**
         * サイドバー表示
         */
        public static int ctsListShowSiderBar = 2130969053;
        /**
         * カード内主要フォント色
         */
        public static int cvsListPrimaryTextColor = 2130969068;
        /**
         * カード内主要フォントサイズ
         */
        public static int cvsListPrimaryTextSize = 2130969069;
        /**
         * カード内補助フォント色
         */
        public static int cvsListSecondaryTextColor = 2130969070;
        /**
         * カード内補助フォントサイズ
         */
        public static int cvsListSecondaryTextSize = 2130969071;
        /**
         * カード内時間色
         */
        public static int cvsListTimeTextColor = 2130969072;
        /**
         * カード内時間のフォントサイズ
         */
        public static int cvsListTimeTextSize = 2130969073;
        /**
         * 辺枠色
         */
        public static int ease_border_color = 2130969138;
        /**
         * 辺枠幅
         */
        public static int ease_border_width = 2130969139;
        /**
         * 押しアルファ値
         */
        public static int ease_press_alpha = 2130969140;
        /**
         * 押した色;
         */
        public static int ease_press_color = 2130969141;
        /**
         * 角度半径
         */
        public static int ease_radius = 2130969142;
        /**
         * 形状タイプ
         */
        public static int ease_shape_type = 2130969143;
        /**
         * 表情の列数
         */
        public static int emojiconColumns = 2130969154;
        /**
         * 自分のメッセージの背景
         */
        public static int msgListMyBubbleBackground = 2130969986;
        /**
         * 他のメッセージ背景
         */
        public static int msgListOtherBubbleBackground = 2130969987;
        /**
         * メッセージアバター表示
         */
        public static int msgListShowUserAvatar = 2130969988;
        /**
         * ユーザーのニックネーム表示
         */
        public static int msgListShowUserNick = 2130969989;
        /**
         * 列
         */
        public static int numColumns = 2130970011;
        /**
         * スイッチ閉じ画像
         */
        public static int switchCloseImage = 2130970483;
        /**
         * スイッチ開き画像
         */
        public static int switchOpenImage = 2130970485;
        /**
         * スイッチステート
         */
        public static int switchStatus = 2130970487;
        /**
         * バーの背景
         */
        public static int titleBarBackground = 2130970678;
        /**
         * titlbar左画像
         */
        public static int titleBarLeftImage = 2130970679;
        /**
         * titlbar右画像
         */
        public static int titleBarRightImage = 2130970680;
        /**
         * TitleBarタイトル
         */
        public static int titleBarTitle = 2130970681;

        private attr() {
        }
    }

    public static final class color {
        public static int black_deep = 2131099728;
        public static int bottom_bar_normal_bg = 2131099737;
        public static int bottom_text_color_normal = 2131099739;
        public static int btn_answer_normal = 2131099747;
        public static int btn_answer_pressed = 2131099748;
        public static int btn_blue_normal = 2131099749;
        public static int btn_blue_pressed = 2131099750;
        public static int btn_gray_normal = 2131099751;
        public static int btn_gray_pressed = 2131099752;
        public static int btn_gray_pressed_status = 2131099753;
        public static int btn_green_noraml = 2131099754;
        public static int btn_green_pressed = 2131099755;
        public static int btn_login_normal = 2131099756;
        public static int btn_login_pressed = 2131099757;
        public static int btn_logout_normal = 2131099758;
        public static int btn_logout_pressed = 2131099759;
        public static int btn_pressed_green_solid = 2131099760;
        public static int btn_register_normal = 2131099761;
        public static int btn_register_pressed = 2131099762;
        public static int btn_white_normal = 2131099763;
        public static int btn_white_pressed = 2131099764;
        public static int common_bg = 2131100230;
        public static int common_bottom_bar_normal_bg = 2131100231;
        public static int common_bottom_bar_selected_bg = 2131100232;
        public static int common_botton_bar_blue = 2131100233;
        public static int common_top_bar_blue = 2131100234;
        public static int divider_line = 2131100298;
        public static int divider_list = 2131100299;
        public static int emojicon_tab_nomal = 2131100303;
        public static int emojicon_tab_selected = 2131100304;
        public static int error_item_color = 2131100307;
        public static int gray_normal = 2131100335;
        public static int gray_pressed = 2131100336;
        public static int grid_state_focused = 2131100341;
        public static int grid_state_pressed = 2131100342;
        public static int holo_blue_bright = 2131100348;
        public static int holo_green_light = 2131100349;
        public static int holo_orange_light = 2131100350;
        public static int holo_red_light = 2131100352;
        public static int list_itease_primary_color = 2131100381;
        public static int list_itease_secondary_color = 2131100382;
        public static int orange = 2131101357;
        public static int orange_spot = 2131101358;
        public static int top_bar_normal_bg = 2131101504;
        public static int top_bar_red_bg = 2131101505;
        public static int voip_interface_text_color = 2131101556;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int call_button_padding_left = 2131165309;
        public static int call_button_padding_right = 2131165310;
        public static int call_button_padding_vertical = 2131165311;
        public static int chat_nick_margin_left = 2131165315;
        public static int chat_nick_text_size = 2131165316;
        public static int field_margin_right = 2131165584;
        public static int field_textsize = 2131165585;
        public static int height_row_weixin = 2131165586;
        public static int height_top_bar = 2131165587;
        public static int image_thumbnail_size = 2131165595;
        public static int image_thumbnail_spacing = 2131165596;
        public static int margin_chat_activity = 2131166337;
        public static int padding_search_bar = 2131166595;
        public static int sidebar_text_size = 2131166643;
        public static int size_avatar = 2131166673;

        private dimen() {
        }
    }

    public static final class drawable {
        /**
         * 聊天背景
         */
        public static int chat_bg = 2131231286;
        public static int delete_expression = 2131231545;
        public static int ease_app_panel_video_icon = 2131231573;
        public static int ease_appitem_del_btn_normal = 2131231574;
        public static int ease_appitem_del_btn_pressed = 2131231575;
        public static int ease_back = 2131231576;
        public static int ease_blue_add = 2131231577;
        public static int ease_btn_blue_normal_shape = 2131231578;
        public static int ease_btn_blue_pressed_shape = 2131231579;
        public static int ease_btn_blue_selector = 2131231580;
        public static int ease_btn_cancel_bj = 2131231581;
        public static int ease_btn_cancel_normal_shape = 2131231582;
        public static int ease_btn_cancel_pressed_shape = 2131231583;
        public static int ease_chat_edit_normal = 2131231584;
        public static int ease_chat_face_normal = 2131231585;
        public static int ease_chat_face_pressed = 2131231586;
        public static int ease_chat_image_normal = 2131231587;
        public static int ease_chat_image_pressed = 2131231588;
        public static int ease_chat_item_file = 2131231589;
        public static int ease_chat_location_normal = 2131231590;
        public static int ease_chat_location_pressed = 2131231591;
        public static int ease_chat_press_speak_btn = 2131231592;
        public static int ease_chat_press_speak_btn_normal = 2131231593;
        public static int ease_chat_press_speak_btn_pressed = 2131231594;
        public static int ease_chat_send_btn_normal = 2131231595;
        public static int ease_chat_send_btn_pressed = 2131231596;
        public static int ease_chat_send_btn_selector = 2131231597;
        public static int ease_chat_takepic_normal = 2131231598;
        public static int ease_chat_takepic_pressed = 2131231599;
        public static int ease_chat_video_call_receive = 2131231600;
        public static int ease_chat_video_call_self = 2131231601;
        public static int ease_chat_video_mask_to = 2131231602;
        public static int ease_chat_voice_call_receive = 2131231603;
        public static int ease_chat_voice_call_self = 2131231604;
        public static int ease_chatfrom_bg = 2131231605;
        public static int ease_chatfrom_bg_focused = 2131231606;
        public static int ease_chatfrom_bg_normal = 2131231607;
        public static int ease_chatfrom_voice_playing = 2131231608;
        public static int ease_chatfrom_voice_playing_f1 = 2131231609;
        public static int ease_chatfrom_voice_playing_f2 = 2131231610;
        public static int ease_chatfrom_voice_playing_f3 = 2131231611;
        public static int ease_chatting_biaoqing_btn_enable = 2131231612;
        public static int ease_chatting_biaoqing_btn_normal = 2131231613;
        public static int ease_chatting_setmode_keyboard_btn = 2131231614;
        public static int ease_chatting_setmode_keyboard_btn_normal = 2131231615;
        public static int ease_chatting_setmode_keyboard_btn_pressed = 2131231616;
        public static int ease_chatting_setmode_voice_btn = 2131231617;
        public static int ease_chatting_setmode_voice_btn_normal = 2131231618;
        public static int ease_chatting_setmode_voice_btn_pressed = 2131231619;
        public static int ease_chatto_bg = 2131231620;
        public static int ease_chatto_bg_focused = 2131231621;
        public static int ease_chatto_bg_normal = 2131231622;
        public static int ease_chatto_voice_playing = 2131231623;
        public static int ease_chatto_voice_playing_f1 = 2131231624;
        public static int ease_chatto_voice_playing_f2 = 2131231625;
        public static int ease_chatto_voice_playing_f3 = 2131231626;
        public static int ease_close_icon = 2131231627;
        public static int ease_common_tab_bg = 2131231628;
        public static int ease_contact_list_normal = 2131231629;
        public static int ease_contact_list_selected = 2131231630;
        public static int ease_conversation_normal = 2131231631;
        public static int ease_conversation_selected = 2131231632;
        public static int ease_default_avatar = 2131231633;
        public static int ease_default_expression = 2131231634;
        public static int ease_default_image = 2131231635;
        public static int ease_delete_expression = 2131231636;
        public static int ease_dot_emojicon_selected = 2131231637;
        public static int ease_dot_emojicon_unselected = 2131231638;
        public static int ease_dx_checkbox_gray_on = 2131231639;
        public static int ease_dx_checkbox_off = 2131231640;
        public static int ease_dx_checkbox_on = 2131231641;
        public static int ease_edit_text_bg = 2131231642;
        public static int ease_fire_white_24dp = 2131231643;
        public static int ease_group_icon = 2131231644;
        public static int ease_groups_icon = 2131231645;
        public static int ease_ic_launcher = 2131231646;
        public static int ease_icon_marka = 2131231647;
        public static int ease_input_bar_bg_active = 2131231648;
        public static int ease_input_bar_bg_normal = 2131231649;
        public static int ease_location_msg = 2131231650;
        public static int ease_login_error_icon = 2131231651;
        public static int ease_mm_listitem = 2131231652;
        public static int ease_mm_listitem_disable = 2131231653;
        public static int ease_mm_listitem_grey = 2131231654;
        public static int ease_mm_listitem_grey_normal = 2131231655;
        public static int ease_mm_listitem_pressed = 2131231656;
        public static int ease_mm_listitem_simple = 2131231657;
        public static int ease_mm_title_back = 2131231658;
        public static int ease_mm_title_remove = 2131231659;
        public static int ease_msg_state_fail_resend = 2131231660;
        public static int ease_msg_state_fail_resend_pressed = 2131231661;
        public static int ease_msg_state_failed_resend = 2131231662;
        public static int ease_new_friends_icon = 2131231663;
        public static int ease_open_icon = 2131231664;
        public static int ease_record_animate_01 = 2131231665;
        public static int ease_record_animate_02 = 2131231666;
        public static int ease_record_animate_03 = 2131231667;
        public static int ease_record_animate_04 = 2131231668;
        public static int ease_record_animate_05 = 2131231669;
        public static int ease_record_animate_06 = 2131231670;
        public static int ease_record_animate_07 = 2131231671;
        public static int ease_record_animate_08 = 2131231672;
        public static int ease_record_animate_09 = 2131231673;
        public static int ease_record_animate_10 = 2131231674;
        public static int ease_record_animate_11 = 2131231675;
        public static int ease_record_animate_12 = 2131231676;
        public static int ease_record_animate_13 = 2131231677;
        public static int ease_record_animate_14 = 2131231678;
        public static int ease_recording_hint_bg = 2131231679;
        public static int ease_recording_text_hint_bg = 2131231680;
        public static int ease_seabar_input = 2131231681;
        public static int ease_search_bar_icon_normal = 2131231682;
        public static int ease_search_clear = 2131231683;
        public static int ease_search_clear_normal = 2131231684;
        public static int ease_search_clear_pressed = 2131231685;
        public static int ease_settings_normal = 2131231686;
        public static int ease_settings_selected = 2131231687;
        public static int ease_show_head_toast_bg = 2131231688;
        public static int ease_sidebar_background_pressed = 2131231689;
        public static int ease_slidetab_bg_press = 2131231690;
        public static int ease_timestampe_bg = 2131231691;
        public static int ease_to_group_details_normal = 2131231692;
        public static int ease_type_select_btn = 2131231693;
        public static int ease_type_select_btn_nor = 2131231694;
        public static int ease_type_select_btn_pressed = 2131231695;
        public static int ease_unread_count_bg = 2131231696;
        public static int ease_unread_dot = 2131231697;
        public static int ease_video_download_btn_nor = 2131231698;
        public static int ease_video_play_btn_small_nor = 2131231699;
        public static int ease_video_recorder_start_btn = 2131231700;
        public static int ease_video_recorder_stop_btn = 2131231701;
        public static int ease_voice_unread = 2131231702;
        public static int ee_1 = 2131231715;
        public static int ee_10 = 2131231716;
        public static int ee_11 = 2131231717;
        public static int ee_12 = 2131231718;
        public static int ee_13 = 2131231719;
        public static int ee_14 = 2131231720;
        public static int ee_15 = 2131231721;
        public static int ee_16 = 2131231722;
        public static int ee_17 = 2131231723;
        public static int ee_18 = 2131231724;
        public static int ee_19 = 2131231725;
        public static int ee_2 = 2131231726;
        public static int ee_20 = 2131231727;
        public static int ee_21 = 2131231728;
        public static int ee_22 = 2131231729;
        public static int ee_23 = 2131231730;
        public static int ee_24 = 2131231731;
        public static int ee_25 = 2131231732;
        public static int ee_26 = 2131231733;
        public static int ee_27 = 2131231734;
        public static int ee_28 = 2131231735;
        public static int ee_29 = 2131231736;
        public static int ee_3 = 2131231737;
        public static int ee_30 = 2131231738;
        public static int ee_31 = 2131231739;
        public static int ee_32 = 2131231740;
        public static int ee_33 = 2131231741;
        public static int ee_34 = 2131231742;
        public static int ee_35 = 2131231743;
        public static int ee_4 = 2131231744;
        public static int ee_5 = 2131231745;
        public static int ee_6 = 2131231746;
        public static int ee_7 = 2131231747;
        public static int ee_8 = 2131231748;
        public static int ee_9 = 2131231749;
        public static int ic_launcher = 2131232501;
        public static int voice_from_icon = 2131235547;
        public static int voice_to_icon = 2131235548;

        private drawable() {
        }
    }

    public static final class id {
        /**
         * ダイアログ内容
         */
        public static int alert_message = 2131361994;
        public static int btn_cancel = 2131362277;
        public static int btn_more = 2131362280;
        public static int btn_ok = 2131362282;
        public static int btn_press_to_speak = 2131362284;
        public static int btn_send = 2131362285;
        public static int btn_set_mode_keyboard = 2131362286;
        public static int btn_set_mode_voice = 2131362287;
        public static int bubble = 2131362289;
        public static int chat_menu_container = 2131362375;
        public static int chat_swipe_layout = 2131362377;
        public static int close = 2131362564;
        public static int edittext_layout = 2131362818;
        public static int emojicon = 2131362823;
        public static int emojicon_menu_container = 2131362825;
        public static int et_sendmessage = 2131362892;
        public static int extend_menu = 2131362958;
        public static int extend_menu_container = 2131362959;
        public static int fire_image = 2131362979;
        public static int fire_layout = 2131362980;
        public static int gridview = 2131363228;
        public static int image = 2131363350;
        public static int indicator_view = 2131363402;
        public static int iv_expression = 2131363847;
        public static int iv_face_checked = 2131363848;
        public static int iv_face_normal = 2131363849;
        public static int iv_icon = 2131363855;
        public static int iv_switch_close = 2131363887;
        public static int iv_switch_open = 2131363888;
        public static int left_image = 2131364129;
        public static int left_layout = 2131364130;
        public static int list = 2131364174;
        public static int ll_face_container = 2131364524;
        public static int ll_loading = 2131364526;
        public static int loading_layout = 2131364579;
        public static int mic_image = 2131364717;
        public static int msg_status = 2131365060;
        public static int none = 2131365152;
        public static int open = 2131365182;
        public static int pager_view = 2131365216;
        public static int percentage = 2131365252;
        public static int primary_menu = 2131365322;
        public static int primary_menu_container = 2131365323;
        public static int progressBar = 2131365336;
        public static int progress_bar = 2131365337;
        public static int query = 2131365457;
        public static int recording_hint = 2131365501;
        public static int rectangle = 2131365502;
        public static int right_image = 2131365622;
        public static int right_layout = 2131365623;
        public static int rl_bottom = 2131365736;
        public static int rl_face = 2131365744;
        public static int root = 2131365779;
        public static int round = 2131365788;
        public static int scroll_view = 2131365917;
        public static int search_clear = 2131366240;
        public static int tab_bar = 2131366481;
        public static int tab_container = 2131366482;
        public static int text = 2131366530;
        public static int textView = 2131366546;
        public static int timestamp = 2131366845;
        public static int title = 2131366847;
        public static int tv_ack = 2131367878;
        public static int tv_chatcontent = 2131367908;
        public static int tv_delivered = 2131367928;
        public static int tv_file_name = 2131367942;
        public static int tv_file_size = 2131367943;
        public static int tv_file_state = 2131367944;
        public static int tv_name = 2131367978;
        public static int tv_userid = 2131368040;
        public static int vPager = 2131368162;
        public static int viewLine = 2131368225;

        private id() {
        }
    }

    public static final class layout {
        public static int ease_activity_show_file = 2131558976;
        public static int ease_alert_dialog = 2131558977;
        public static int ease_chat_menu_item = 2131558978;
        public static int ease_chat_message_list = 2131558979;
        public static int ease_commom_back_btn = 2131558980;
        public static int ease_conversation_item = 2131558981;
        public static int ease_emojicon = 2131558982;
        public static int ease_expression_gridview = 2131558983;
        public static int ease_layout_chat_primary_menu = 2131558984;
        public static int ease_layout_emojicon_menu = 2131558985;
        public static int ease_row_big_expression = 2131558986;
        public static int ease_row_expression = 2131558987;
        public static int ease_row_received_file = 2131558991;
        public static int ease_row_revoke_message = 2131558999;
        public static int ease_row_sent_file = 2131559002;
        public static int ease_scroll_tab_item = 2131559010;
        public static int ease_search_bar = 2131559011;
        public static int ease_search_bar_with_padding = 2131559012;
        public static int ease_showvideo_activity = 2131559013;
        public static int ease_widget_chat_input_menu = 2131559014;
        public static int ease_widget_chat_primary_menu = 2131559015;
        public static int ease_widget_emojicon = 2131559016;
        public static int ease_widget_emojicon_tab_bar = 2131559017;
        public static int ease_widget_switch_button = 2131559018;
        public static int ease_widget_title_bar = 2131559019;
        public static int ease_widget_voice_recorder = 2131559020;

        private layout() {
        }
    }

    public static final class string {
        public static int Add_a_button_was_clicked = 2131951724;
        public static int Add_a_friend = 2131951725;
        public static int Add_group_members_fail = 2131951726;
        public static int Agree_with_failure = 2131951727;
        public static int Agreed_to_your_group_chat_application = 2131951728;
        public static int Application_and_notify = 2131951778;
        public static int Apply_to_the_group_of = 2131951779;
        public static int Are_agree_with = 2131951780;
        public static int Are_connected_to_each_other = 2131951781;
        public static int Are_logged_out = 2131951782;
        public static int Are_moving_to_blacklist = 2131951783;
        public static int Are_removed = 2131951784;
        public static int Cant_chat_with_yourself = 2131951936;
        public static int Change_the_group_name = 2131952011;
        public static int Confirm_password_cannot_be_empty = 2131952058;
        public static int Connection_failure = 2131952059;
        public static int Current_version = 2131952063;
        public static int Delete_failed = 2131952064;
        public static int Delete_the_contact = 2131952065;
        public static int Did_not_download = 2131952066;
        public static int Dissolve_group_chat_tofail = 2131952094;
        public static int Download_the_pictures = 2131952095;
        public static int Download_the_pictures_new = 2131952096;
        public static int Empty_the_chat_record = 2131952097;
        public static int Exit_the_group_chat = 2131952288;
        public static int Exit_the_group_chat_failure = 2131952289;
        public static int Failed_to_create_groups = 2131952290;
        public static int Failed_to_download_file = 2131952291;
        public static int Failed_to_get_group_chat_information = 2131952292;
        public static int Failed_to_join_the_group_chat = 2131952293;
        public static int File_does_not_exist = 2131952294;
        public static int Group_chat = 2131952387;
        public static int Group_chat_information = 2131952388;
        public static int Group_chat_profile = 2131952389;
        public static int Group_name_cannot_be_empty = 2131952390;
        public static int Group_of_Lord = 2131952391;
        public static int Hands_free = 2131952392;
        public static int Has_agreed_to = 2131952393;
        public static int Has_agreed_to_your_friend_request = 2131952394;
        public static int Has_been_cancelled = 2131952395;
        public static int Has_refused_to = 2131952396;
        public static int Have_downloaded = 2131952397;
        public static int In_the_call = 2131952770;
        public static int Into_the_blacklist = 2131952771;
        public static int Introduction = 2131952772;
        public static int Invite_you_to_join_a_group_chat = 2131952773;
        public static int Is_download_voice_click_later = 2131952774;
        public static int Is_landing = 2131952775;
        public static int Is_moved_into_blacklist = 2131952776;
        public static int Is_not_yet_connected_to_the_server = 2131952777;
        public static int Is_sending_a_request = 2131952778;
        public static int Is_the_registered = 2131952779;
        public static int Is_to_create_a_group_chat = 2131952780;
        public static int Is_unblock = 2131952781;
        public static int Join_the_group_chat = 2131952782;
        public static int Log_Upload_failed = 2131952783;
        public static int Log_uploaded_successfully = 2131952784;
        public static int Login_failed = 2131952785;
        public static int Logoff_notification = 2131952786;
        public static int Making_sure_your_location = 2131952940;
        public static int Modify_the_group_name_successful = 2131953679;
        public static int Move_into_blacklist_failure = 2131953704;
        public static int Move_into_blacklist_success = 2131953705;
        public static int Move_into_the_blacklist_new = 2131953706;
        public static int Network_error = 2131953866;
        public static int Not_Set = 2131953962;
        public static int Open_group_chat = 2131953964;
        public static int Open_group_members_invited = 2131953965;
        public static int Open_the_equipment_failure = 2131953966;
        public static int Password_cannot_be_empty = 2131953967;
        public static int Please_enter_a_username = 2131954006;
        public static int Recording_without_permission = 2131954251;
        public static int Refused = 2131954252;
        public static int Registered_successfully = 2131954288;
        public static int Registration_failed = 2131954289;
        public static int Remove_the_notification = 2131954290;
        public static int Removed_from_the_failure = 2131954291;
        public static int Request_add_buddy_failure = 2131954293;
        public static int Request_to_add_you_as_a_friend = 2131954294;
        public static int Request_to_join = 2131954295;
        public static int Select_the_contact = 2131954307;
        public static int Send_the_following_pictures = 2131954309;
        public static int Send_voice_need_sdcard_support = 2131954310;
        public static int Shielding_of_the_message = 2131954506;
        public static int Sync_Groups_From_Server = 2131954549;
        public static int The_delete_button_is_clicked = 2131954550;
        public static int The_file_is_not_greater_than_10_m = 2131954551;
        public static int The_new_group_chat = 2131954552;
        public static int The_other_is_hang_up = 2131954553;
        public static int The_other_is_not_online = 2131954554;
        public static int The_other_is_on_the_phone = 2131954555;
        public static int The_other_is_on_the_phone_please = 2131954556;
        public static int The_other_party_did_not_answer = 2131954557;
        public static int The_other_party_did_not_answer_new = 2131954558;
        public static int The_other_party_has_refused_to = 2131954559;
        public static int The_other_party_is_not_online = 2131954560;
        public static int The_other_party_refused_to_accept = 2131954561;
        public static int The_recording_time_is_too_short = 2131954562;
        public static int The_video_to_start = 2131954563;
        public static int This_user_is_already_your_friend = 2131954570;
        public static int To_join_the_chat = 2131954571;
        public static int Two_input_password = 2131954691;
        public static int Upload_the_log = 2131954692;
        public static int User_already_exists = 2131954693;
        public static int User_name_cannot_be_empty = 2131954694;
        public static int Version_number_is_wrong = 2131954695;
        public static int Video_footage = 2131954696;
        public static int Whether_the_public = 2131954855;
        public static int Whether_to_empty_all_chats = 2131954856;
        public static int Whether_to_send = 2131954857;
        public static int add_friend = 2131954893;
        public static int add_public_chat_room = 2131954894;
        public static int add_public_group_chat = 2131954895;
        public static int address_book = 2131954896;
        public static int agree = 2131954898;
        public static int answer = 2131954907;
        public static int are_empty_group_of_news = 2131954945;
        public static int attach_file = 2131954946;
        public static int attach_location = 2131954947;
        public static int attach_picture = 2131954948;
        public static int attach_smile = 2131954949;
        public static int attach_take_pic = 2131954950;
        public static int attach_video = 2131954951;
        public static int attach_video_call = 2131954952;
        public static int attach_voice_call = 2131954953;
        public static int back = 2131954956;
        public static int be_removing = 2131954957;
        public static int being_added = 2131954958;
        public static int black_item = 2131954959;
        public static int blacklist = 2131954960;
        public static int book_black = 2131954962;
        public static int button_add = 2131954974;
        public static int button_cancel = 2131954975;
        public static int button_logout = 2131954976;
        public static int button_pushtotalk = 2131954977;
        public static int button_save = 2131954978;
        public static int button_search = 2131954979;
        public static int button_send = 2131954980;
        public static int button_uploadlog = 2131954981;
        public static int call_duration = 2131954982;
        public static int can_not_connect_chat_server_connection = 2131954990;
        public static int cancel = 2131954991;
        public static int cant_find_pictures = 2131954994;
        public static int change_the_group_name_failed_please = 2131954997;
        public static int chat_room = 2131955001;
        public static int chatroom_allow_owner_leave = 2131955002;
        public static int chatset = 2131955003;
        public static int chatting_is_dissolution = 2131955004;
        public static int clear_all_records = 2131955024;
        public static int clear_records = 2131955025;
        public static int confirm_forward_to = 2131955028;
        public static int confirm_resend = 2131955029;
        public static int confirm_the_members = 2131955030;
        public static int confirmpassword = 2131955031;
        public static int connect_conflict = 2131955032;
        public static int connect_failuer_toast = 2131955033;
        public static int copy = 2131955040;
        public static int copy_message = 2131955041;
        public static int delete = 2131955046;
        public static int delete_conversation = 2131955050;
        public static int delete_conversation_messages = 2131955051;
        public static int delete_message = 2131955052;
        public static int delete_video = 2131955053;
        public static int delete_voice = 2131955054;
        public static int deleting = 2131955055;
        public static int diagnose = 2131955058;
        public static int did_not_answer = 2131955065;
        public static int direct_call = 2131955066;
        public static int dismiss_group = 2131955067;
        public static int dissolution_group_hint = 2131955068;
        public static int dl_cancel = 2131955069;
        public static int dl_msg_local_upload = 2131955070;
        public static int dl_msg_take_photo = 2131955071;
        public static int dl_ok = 2131955072;
        public static int dl_title_upload_photo = 2131955073;
        public static int dl_update_nick = 2131955074;
        public static int dl_update_photo = 2131955075;
        public static int dl_waiting = 2131955076;
        public static int downwaiting = 2131955077;
        public static int dynamic_expression = 2131955078;
        public static int ease_user_remove = 2131955079;
        public static int error_send_invalid_content = 2131955086;
        public static int error_send_not_in_the_group = 2131955087;
        public static int exit_group = 2131955088;
        public static int exit_group_hint = 2131955089;
        public static int expression = 2131955143;
        public static int failed_to_load_data = 2131955148;
        public static int failed_to_move_into = 2131955149;
        public static int file = 2131955154;
        public static int forward = 2131955183;
        public static int get_failed_please_check = 2131955195;
        public static int gorup_not_found = 2131955208;
        public static int group_chat = 2131955209;
        public static int group_id = 2131955210;
        public static int group_is_blocked = 2131955211;
        public static int group_name = 2131955212;
        public static int group_not_existed = 2131955213;
        public static int group_of_shielding = 2131955214;
        public static int group_search_failed = 2131955215;
        public static int hang_up = 2131955217;
        public static int hanging_up = 2131955218;
        public static int have_connected_with = 2131955219;
        public static int have_you_removed = 2131955220;
        public static int illegal_user_name = 2131955242;
        public static int input_new_nick_hint = 2131955244;
        public static int is_down_please_wait = 2131955250;
        public static int is_modify_the_group_name = 2131955251;
        public static int is_quit_the_group_chat = 2131955252;
        public static int join_public_group = 2131955255;
        public static int list_is_for = 2131955258;
        public static int location_message = 2131955266;
        public static int location_prefix = 2131955267;
        public static int location_recv = 2131955268;
        public static int login = 2131955272;
        public static int login_failure_failed = 2131955274;
        public static int logout = 2131955284;
        public static int logout_hint = 2131955285;
        public static int move_out_backlist = 2131955396;
        public static int move_up_to_cancel = 2131955397;
        public static int mute = 2131955479;
        public static int network_anomalies = 2131955482;
        public static int network_isnot_available = 2131955483;
        public static int network_unavailable = 2131955484;
        public static int newchat = 2131955487;
        public static int newnotify = 2131955488;
        public static int nickname = 2131955489;
        public static int nickname_description = 2131955490;
        public static int no_more_messages = 2131955523;
        public static int not_add_myself = 2131955528;
        public static int not_connect_to_server = 2131955529;
        public static int not_delete_myself = 2131955530;
        public static int not_download = 2131955531;
        public static int notify = 2131955533;
        public static int now_refresh_list = 2131955534;
        public static int ok = 2131955540;
        public static int password = 2131955550;
        public static int people = 2131955556;
        public static int picture = 2131955567;
        public static int please_check = 2131955607;
        public static int please_set_the_current = 2131955608;
        public static int prompt = 2131955612;
        public static int push_nick = 2131956495;
        public static int readfire_message = 2131956499;
        public static int readfire_message_content = 2131956500;
        public static int readfire_message_title = 2131956501;
        public static int receive_the_passthrough = 2131956502;
        public static int recoding_fail = 2131956503;
        public static int recording_video = 2131956504;
        public static int refreshing_group_list = 2131956510;
        public static int register = 2131956511;
        public static int registration_failed_without_permission = 2131956512;
        public static int relay_call = 2131956513;
        public static int release_to_cancel = 2131956514;
        public static int remove_group_of = 2131956515;
        public static int resend = 2131956519;
        public static int revoke_message_by_self = 2131956529;
        public static int revoke_message_by_user = 2131956530;
        public static int robot_chat = 2131956531;
        public static int save = 2131956533;
        public static int save_new_nickname = 2131956534;
        public static int sd_card_does_not_exist = 2131956541;
        public static int search = 2131956759;
        public static int search_header = 2131956760;
        public static int search_new = 2131956762;
        public static int search_pubic_group = 2131956763;
        public static int searching = 2131956765;
        public static int select_contacts = 2131956769;
        public static int send_fail = 2131956770;
        public static int send_failure_please = 2131956771;
        public static int send_successful = 2131956772;
        public static int send_the_request_is = 2131956773;
        public static int session = 2131956775;
        public static int set = 2131956776;
        public static int setting = 2131956799;
        public static int setting_nickname = 2131956800;
        public static int shake = 2131956801;
        public static int sure_to_empty_this = 2131956900;
        public static int temporary_does_not = 2131956904;
        public static int text_ack_msg = 2131956914;
        public static int text_delivered_msg = 2131957036;
        public static int the_current_group = 2131957439;
        public static int the_current_network = 2131957440;
        public static int title_user_profile = 2131957515;
        public static int toast_nick_not_isnull = 2131957516;
        public static int toast_no_support = 2131957517;
        public static int toast_read_fire_close = 2131957518;
        public static int toast_read_fire_opened = 2131957519;
        public static int toast_updatenick_fail = 2131957520;
        public static int toast_updatenick_success = 2131957521;
        public static int toast_updatephoto_fail = 2131957522;
        public static int toast_updatephoto_success = 2131957523;
        public static int unable_to_connect = 2131957535;
        public static int unable_to_get_loaction = 2131957536;
        public static int update_black_list = 2131957551;
        public static int update_black_list_failed = 2131957552;
        public static int update_contact_list = 2131957553;
        public static int update_contact_list_failed = 2131957554;
        public static int update_groups = 2131957555;
        public static int update_groups_failed = 2131957556;
        public static int user_card = 2131957558;
        public static int user_name = 2131957560;
        public static int video = 2131957561;
        public static int voice = 2131957609;
        public static int voice_call = 2131957610;
        public static int voice_prefix = 2131957611;
        public static int yangshengqi = 2131957639;
        public static int you_are_group = 2131957642;

        private string() {
        }
    }

    public static final class style {
        public static int AnimBottom = 2132017162;
        /**
         * アニメーション効果
         */
        public static int AnimFade = 2132017163;
        public static int AnimFade2 = 2132017164;
        public static int AnimHead = 2132017165;
        public static int AnimTop = 2132017166;
        /**
         * アニメーション効果2
         */
        public static int AnimTop2 = 2132017167;
        public static int Anim_style = 2132017168;
        public static int Anim_style2 = 2132017169;
        /**
         * アプリのテーマ
         */
        public static int AppTheme = 2132017184;
        public static int HeadScale = 2132017560;
        /**
         * カスタマイズダイアログボックスのstyle
         */
        public static int MyAlertDialog = 2132017619;
        /**
         * カスタマイズダイアログのテーマ style
         */
        public static int MyDialogStyle = 2132017623;
        /**
         * 底辺ダイアログスタイル
         */
        public static int MyDialogStyleBottom = 2132017624;
        public static int MyDialogStyleTop = 2132017625;
        /**
         * 底辺EditText stype
         */
        public static int bottom_line_edit_text_style = 2132018894;
        public static int chat_content_date_style = 2132018915;
        public static int chat_text_date_style = 2132018919;
        public static int chat_text_name_style = 2132018920;
        public static int devide_line_eee = 2132018940;
        /**
         * 横方向スライド
         */
        public static int horizontal_slide = 2132018972;
        public static int nornal_style = 2132019018;

        private style() {
        }
    }

    public static final class styleable {
        public static int EaseChatExtendMenu_numColumns = 0;
        public static int EaseChatMessageList_msgListMyBubbleBackground = 0;
        public static int EaseChatMessageList_msgListOtherBubbleBackground = 1;
        public static int EaseChatMessageList_msgListShowUserAvatar = 2;
        public static int EaseChatMessageList_msgListShowUserNick = 3;
        public static int EaseContactList_ctsListInitialLetterBg = 0;
        public static int EaseContactList_ctsListInitialLetterColor = 1;
        public static int EaseContactList_ctsListPrimaryTextColor = 2;
        public static int EaseContactList_ctsListPrimaryTextSize = 3;
        public static int EaseContactList_ctsListShowSiderBar = 4;
        public static int EaseConversationList_cvsListPrimaryTextColor = 0;
        public static int EaseConversationList_cvsListPrimaryTextSize = 1;
        public static int EaseConversationList_cvsListSecondaryTextColor = 2;
        public static int EaseConversationList_cvsListSecondaryTextSize = 3;
        public static int EaseConversationList_cvsListTimeTextColor = 4;
        public static int EaseConversationList_cvsListTimeTextSize = 5;
        public static int EaseEmojiconMenu_bigEmojiconRows = 0;
        public static int EaseEmojiconMenu_emojiconColumns = 1;
        public static int EaseImageView_ease_border_color = 0;
        public static int EaseImageView_ease_border_width = 1;
        public static int EaseImageView_ease_press_alpha = 2;
        public static int EaseImageView_ease_press_color = 3;
        public static int EaseImageView_ease_radius = 4;
        public static int EaseImageView_ease_shape_type = 5;
        public static int EaseSwitchButton_switchCloseImage = 0;
        public static int EaseSwitchButton_switchOpenImage = 1;
        public static int EaseSwitchButton_switchStatus = 2;
        public static int EaseTitleBar_titleBarBackground = 0;
        public static int EaseTitleBar_titleBarLeftImage = 1;
        public static int EaseTitleBar_titleBarRightImage = 2;
        public static int EaseTitleBar_titleBarTitle = 3;
        public static int[] EaseChatExtendMenu = new int[] { 2130970011 };
        public static int[] EaseChatMessageList = new int[] { 2130969986, 2130969987, 2130969988, 2130969989 };
        public static int[] EaseContactList = new int[] { 2130969049, 2130969050, 2130969051, 2130969052,
                2130969053 };
        public static int[] EaseConversationList = new int[] { 2130969068, 2130969069, 2130969070, 2130969071,
                2130969072, 2130969073 };
        public static int[] EaseEmojiconMenu = new int[] { 2130968741, 2130969154 };
        public static int[] EaseImageView = new int[] { 2130969138, 2130969139, 2130969140, 2130969141,
                2130969142, 2130969143 };
        public static int[] EaseSwitchButton = new int[] { 2130970483, 2130970485, 2130970487 };
        public static int[] EaseTitleBar = new int[] { 2130970678, 2130970679, 2130970680, 2130970681 };

        private styleable() {
        }
    }
}
