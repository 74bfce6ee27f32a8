package com.bravitor.account;

public final class R {
    private R() {
    }
    public static final class color {
        private color() {
        }

        public static final int yd_gray = 0x7f020009;
        public static final int yd_gray_light = 0x7f02000a;
        public static final int yd_sdk_bg_stroke = 0x7f02000b;
        public static final int yd_sdk_black = 0x7f02000c;
        public static final int yd_sdk_black_fz = 0x7f02000d;
        public static final int yd_sdk_blue = 0x7f02000e;
        public static final int yd_sdk_dark = 0x7f02000f;
        public static final int yd_sdk_gray = 0x7f020010;
        public static final int yd_sdk_gray_voice = 0x7f020011;
        public static final int yd_sdk_white = 0x7f020012;
        public static final int yd_sdk_yellow = 0x7f020013;
        public static final int yd_share_text = 0x7f020014;
        public static final int yd_transparent = 0x7f020015;
        public static final int yd_white = 0x7f020016;
        public static final int yd_yellow_half_transparent = 0x7f020017;
        public static final int ydpay_checkout_item_line = 0x7f020018;
        public static final int ydpay_common_half_transparent = 0x7f020019;
        public static final int ydpay_common_translucence_light = 0x7f02001a;
        public static final int ydpay_common_transparent = 0x7f02001b;
        public static final int ydpay_common_white = 0x7f02001c;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int yd_account = 0x7f04000d;
        public static final int yd_anouce_bg = 0x7f04000e;
        public static final int yd_back_gray = 0x7f04000f;
        public static final int yd_bt_in_bg_whi_hz = 0x7f040010;
        public static final int yd_bt_in_edt_whi_hz = 0x7f040011;
        public static final int yd_bt_in_gray_hz = 0x7f040012;
        public static final int yd_btn_blue_bg = 0x7f040013;
        public static final int yd_btn_gray_bg = 0x7f040014;
        public static final int yd_checkbox_normal = 0x7f040015;
        public static final int yd_checkbox_pressed = 0x7f040016;
        public static final int yd_close_bg = 0x7f040017;
        public static final int yd_close_btn = 0x7f040018;
        public static final int yd_closeeye = 0x7f040019;
        public static final int yd_copy = 0x7f04001a;
        public static final int yd_corner_white_bg = 0x7f04001b;
        public static final int yd_corner_yellow_bg = 0x7f04001c;
        public static final int yd_dialog_bg = 0x7f04001d;
        public static final int yd_dialog_bgblack = 0x7f04001e;
        public static final int yd_down_arrow = 0x7f04001f;
        public static final int yd_edit_background = 0x7f040020;
        public static final int yd_float_view_ball = 0x7f040021;
        public static final int yd_float_view_left = 0x7f040022;
        public static final int yd_float_view_right = 0x7f040023;
        public static final int yd_invite_bg = 0x7f040024;
        public static final int yd_listview_item_select = 0x7f040025;
        public static final int yd_moregame_btn = 0x7f040026;
        public static final int yd_new_background = 0x7f040027;
        public static final int yd_new_line = 0x7f040028;
        public static final int yd_openeye = 0x7f040029;
        public static final int yd_passwd_logo = 0x7f04002a;
        public static final int yd_payitem_checkbox = 0x7f04002b;
        public static final int yd_qr_code = 0x7f04002c;
        public static final int yd_share_bg = 0x7f04002d;
        public static final int yd_switch_account = 0x7f04002e;
        public static final int yd_tips_bg = 0x7f04002f;
        public static final int yd_user_pop_window = 0x7f040030;
        public static final int yd_user_tip = 0x7f040031;
        public static final int yd_win_title = 0x7f040032;
        public static final int ydpay_alipay = 0x7f040033;
        public static final int ydpay_app = 0x7f040034;
        public static final int ydpay_bankpay = 0x7f040035;
        public static final int ydpay_cftpay = 0x7f040036;
        public static final int ydpay_checkout_item_selector = 0x7f040037;
        public static final int ydpay_common_transparent_selector = 0x7f040038;
        public static final int ydpay_czkpay = 0x7f040039;
        public static final int ydpay_qqpay = 0x7f04003a;
        public static final int ydpay_wechatpay = 0x7f04003b;
    }

    public static final class id {
        private id() {
        }

        public static final int ewm_text = 0x7f050013;
        public static final int yd_activity_login_content = 0x7f050032;
        public static final int yd_agreement = 0x7f050033;
        public static final int yd_announcement_close = 0x7f050034;
        public static final int yd_announcement_page = 0x7f050035;
        public static final int yd_bang_back = 0x7f050036;
        public static final int yd_bind_no = 0x7f050037;
        public static final int yd_bind_yes = 0x7f050038;
        public static final int yd_binding_layout = 0x7f050039;
        public static final int yd_btn_binding = 0x7f05003a;
        public static final int yd_btn_unbinding = 0x7f05003b;
        public static final int yd_commonlogin_forget_password = 0x7f05003c;
        public static final int yd_commonlogin_password = 0x7f05003d;
        public static final int yd_commonlogin_recoreded_username = 0x7f05003e;
        public static final int yd_commonlogin_username = 0x7f05003f;
        public static final int yd_dialog_atitle = 0x7f050040;
        public static final int yd_dialog_message = 0x7f050041;
        public static final int yd_dialog_no = 0x7f050042;
        public static final int yd_dialog_yes = 0x7f050043;
        public static final int yd_download_dialog_atitle = 0x7f050044;
        public static final int yd_download_dialog_close = 0x7f050045;
        public static final int yd_download_dialog_message = 0x7f050046;
        public static final int yd_download_dialog_ok = 0x7f050047;
        public static final int yd_download_dialog_yes = 0x7f050048;
        public static final int yd_downloading = 0x7f050049;
        public static final int yd_float = 0x7f05004a;
        public static final int yd_float_iv = 0x7f05004b;
        public static final int yd_info_dialog_atitle = 0x7f05004c;
        public static final int yd_info_dialog_message = 0x7f05004d;
        public static final int yd_info_dialog_tips = 0x7f05004e;
        public static final int yd_info_dialog_yes = 0x7f05004f;
        public static final int yd_login_agreement_box = 0x7f050050;
        public static final int yd_login_agreement_text = 0x7f050051;
        public static final int yd_login_common_btn = 0x7f050052;
        public static final int yd_login_common_line = 0x7f050053;
        public static final int yd_login_common_text = 0x7f050054;
        public static final int yd_login_common_tip = 0x7f050055;
        public static final int yd_login_input = 0x7f050056;
        public static final int yd_login_logo = 0x7f050057;
        public static final int yd_login_more_game = 0x7f050058;
        public static final int yd_login_no_tourist_btn = 0x7f050059;
        public static final int yd_login_no_tourist_layout = 0x7f05005a;
        public static final int yd_login_phone_tip = 0x7f05005b;
        public static final int yd_login_qq_num = 0x7f05005c;
        public static final int yd_login_tel_line = 0x7f05005d;
        public static final int yd_login_tel_text = 0x7f05005e;
        public static final int yd_login_tip = 0x7f05005f;
        public static final int yd_login_tourist_btn = 0x7f050060;
        public static final int yd_login_with_tourist_layout = 0x7f050061;
        public static final int yd_more_title = 0x7f050062;
        public static final int yd_pay_agreement_box = 0x7f050063;
        public static final int yd_pay_agreement_info = 0x7f050064;
        public static final int yd_pay_button = 0x7f050065;
        public static final int yd_pay_channel_item_discount = 0x7f050066;
        public static final int yd_pay_channel_item_icon = 0x7f050067;
        public static final int yd_pay_channel_item_name = 0x7f050068;
        public static final int yd_pay_line = 0x7f050069;
        public static final int yd_pay_list = 0x7f05006a;
        public static final int yd_pay_order_name = 0x7f05006b;
        public static final int yd_pay_order_price = 0x7f05006c;
        public static final int yd_pay_right_checkbox = 0x7f05006d;
        public static final int yd_pay_title = 0x7f05006e;
        public static final int yd_pay_username = 0x7f05006f;
        public static final int yd_phonelogin_password = 0x7f050070;
        public static final int yd_phonelogin_username = 0x7f050071;
        public static final int yd_realname_account = 0x7f050072;
        public static final int yd_realname_back = 0x7f050073;
        public static final int yd_realname_binding = 0x7f050074;
        public static final int yd_realname_binding2 = 0x7f050075;
        public static final int yd_realname_close = 0x7f050076;
        public static final int yd_realname_edit = 0x7f050077;
        public static final int yd_realname_number = 0x7f050078;
        public static final int yd_realname_tips = 0x7f050079;
        public static final int yd_reset_back = 0x7f05007a;
        public static final int yd_reset_btn_code = 0x7f05007b;
        public static final int yd_reset_confirm_btn = 0x7f05007c;
        public static final int yd_reset_inputtype = 0x7f05007d;
        public static final int yd_reset_password = 0x7f05007e;
        public static final int yd_reset_phone = 0x7f05007f;
        public static final int yd_reset_verifyCode = 0x7f050080;
        public static final int yd_share_check_box = 0x7f050081;
        public static final int yd_share_copy_btn = 0x7f050082;
        public static final int yd_share_copy_text = 0x7f050083;
        public static final int yd_share_float = 0x7f050084;
        public static final int yd_share_float_manu = 0x7f050085;
        public static final int yd_share_layout = 0x7f050086;
        public static final int yd_tip_dialog_atitle = 0x7f050087;
        public static final int yd_tip_dialog_close = 0x7f050088;
        public static final int yd_tip_dialog_message = 0x7f050089;
        public static final int yd_twobutton_layout = 0x7f05008a;
        public static final int yd_userinfo_item_delete_btn = 0x7f05008b;
        public static final int yd_userinfo_item_userid = 0x7f05008c;
        public static final int ydpay_activity_close_btn = 0x7f05008d;
        public static final int ydpay_activity_contenter = 0x7f05008e;
    }

    public static final class layout {
        private layout() {
        }

        public static final int yd_activity_login = 0x7f07000f;
        public static final int yd_announcement = 0x7f070010;
        public static final int yd_authentication = 0x7f070011;
        public static final int yd_bangding = 0x7f070012;
        public static final int yd_boxdialog = 0x7f070013;
        public static final int yd_commonlogin_layout = 0x7f070014;
        public static final int yd_download = 0x7f070015;
        public static final int yd_floatball_menu_view = 0x7f070016;
        public static final int yd_info_dialog = 0x7f070017;
        public static final int yd_login = 0x7f070018;
        public static final int yd_moregame = 0x7f070019;
        public static final int yd_pay = 0x7f07001a;
        public static final int yd_phonelogin_layout = 0x7f07001b;
        public static final int yd_pop_view = 0x7f07001c;
        public static final int yd_realname = 0x7f07001d;
        public static final int yd_resetpassword = 0x7f07001e;
        public static final int yd_share = 0x7f07001f;
        public static final int yd_share_menu_view = 0x7f070020;
        public static final int yd_tip_dialog = 0x7f070021;
        public static final int yd_userinfo_item = 0x7f070022;
        public static final int ydpay_activity_webpay = 0x7f070023;
        public static final int ydpay_item_checkout_channel = 0x7f070024;
    }

    public static final class string {
        private string() {
        }

        public static final int hours_ago = 0x7f090003;
        public static final int just_now = 0x7f090004;
        public static final int minutes_ago = 0x7f090005;
        public static final int yd_app_name = 0x7f09000a;
        public static final int yd_bind_account_more_secure = 0x7f09000b;
        public static final int yd_bind_be_prior_to_game = 0x7f09000c;
        public static final int yd_bind_bind_immediately = 0x7f09000d;
        public static final int yd_bind_privileges_of_activity = 0x7f09000e;
        public static final int yd_bind_quick_search_psw_to_ensure_secure = 0x7f09000f;
        public static final int yd_bind_specialized_customer = 0x7f090010;
        public static final int yd_bind_talk_to_next_time = 0x7f090011;
        public static final int yd_bind_to_connect_specialized_customer = 0x7f090012;
        public static final int yd_dialog_binding_phone_title = 0x7f090013;
        public static final int yd_dialog_login_code_hint = 0x7f090014;
        public static final int yd_dialog_login_password_hint = 0x7f090015;
        public static final int yd_dialog_login_password_temp_hint = 0x7f090016;
        public static final int yd_dialog_login_phone_hint = 0x7f090017;
        public static final int yd_dialog_modify_passwd_tip = 0x7f090018;
        public static final int yd_dialog_phonelogin_title = 0x7f090019;
        public static final int yd_dialog_realname = 0x7f09001a;
        public static final int yd_dialog_register = 0x7f09001b;
        public static final int yd_dialog_register_name_hint = 0x7f09001c;
        public static final int yd_dialog_register_title = 0x7f09001d;
        public static final int yd_dialog_retrieve_title = 0x7f09001e;
        public static final int yd_land_app_name = 0x7f09001f;
        public static final int yd_login_account_input_error_tip = 0x7f090020;
        public static final int yd_login_please_input_account = 0x7f090021;
        public static final int yd_login_please_input_psw = 0x7f090022;
        public static final int yd_login_psw_input_error_tip = 0x7f090023;
        public static final int yd_login_sdk_activity_comeback = 0x7f090024;
        public static final int yd_login_sdk_activity_fail_to_login = 0x7f090025;
        public static final int yd_login_sdk_activity_fail_to_quick_regist = 0x7f090026;
        public static final int yd_login_sdk_activity_fail_to_regist = 0x7f090027;
        public static final int yd_login_sdk_activity_fail_to_retrieve = 0x7f090028;
        public static final int yd_login_sdk_activity_success_in_quick_registing = 0x7f090029;
        public static final int yd_login_sdk_activity_success_in_registing = 0x7f09002a;
        public static final int yd_login_sdk_activity_success_in_retrieving = 0x7f09002b;
        public static final int yd_login_sdk_activity_welcome = 0x7f09002c;
        public static final int yd_password_type = 0x7f09002d;
        public static final int yd_port_app_name = 0x7f09002e;
        public static final int yd_realname_notice = 0x7f09002f;
        public static final int yd_regist_account_input_error_tip = 0x7f090030;
        public static final int yd_regist_please_input_psw = 0x7f090031;
        public static final int yd_regist_psw_input_again = 0x7f090032;
        public static final int yd_regist_psw_input_different_from_pre = 0x7f090033;
        public static final int yd_regist_psw_input_error_tip = 0x7f090034;
        public static final int yd_regist_psw_input_error_tip2 = 0x7f090035;
        public static final int yd_retrieve_fail_to_get_business_code = 0x7f090036;
        public static final int yd_retrieve_phone_format_is_illegal = 0x7f090037;
        public static final int yd_retrieve_phone_num_can_not_be_null = 0x7f090038;
        public static final int yd_retrieve_please_input_legal_phone_number = 0x7f090039;
        public static final int yd_retrieve_please_input_psw = 0x7f09003a;
        public static final int yd_retrieve_please_input_verificationcode = 0x7f09003b;
        public static final int yd_retrieve_psw_input_again = 0x7f09003c;
        public static final int yd_retrieve_psw_input_different_from_pre = 0x7f09003d;
        public static final int yd_retrieve_psw_input_error_tip = 0x7f09003e;
        public static final int yd_retrieve_retrieve_code = 0x7f09003f;
        public static final int yd_retrieve_send_business_code = 0x7f090040;
        public static final int yd_retrieve_str_second = 0x7f090041;
        public static final int yd_verification_login = 0x7f090042;
        public static final int yd_verification_send_business_verificationcode = 0x7f090043;
        public static final int ydpay_action_cancel = 0x7f090044;
        public static final int ydpay_action_pay_cancel = 0x7f090045;
        public static final int ydpay_action_pay_succ = 0x7f090046;
        public static final int ydpay_checkout_launching_notice = 0x7f090047;
        public static final int ydpay_goto_pay_failure_notice = 0x7f090048;
        public static final int ydpay_launch_checkout_failure_init_notice = 0x7f090049;
        public static final int ydpay_launch_checkout_failure_notice = 0x7f09004a;
        public static final int ydpay_launch_checkout_failure_param_notice = 0x7f09004b;
        public static final int ydpay_launch_checkout_failure_pic = 0x7f09004c;
        public static final int ydpay_rmb_exception_notice = 0x7f09004d;
        public static final int ydpay_rmb_unit = 0x7f09004e;
        public static final int ydpay_sdk_checkout_activity_qqphone = 0x7f09004f;
        public static final int ydpay_sdk_checkout_activity_weixin = 0x7f090050;
        public static final int ydpay_sdk_checkout_activity_yinlian = 0x7f090051;
        public static final int ydpay_sdk_checkout_activity_zhifubao = 0x7f090052;
        public static final int ydpay_text_checkout_order_notice_1 = 0x7f090053;
        public static final int ydpay_text_checkout_order_notice_2 = 0x7f090054;
    }

    public static final class style {
        private style() {
        }

        public static final int yd_customDialog = 0x7f0a000e;
        public static final int yd_loginDialogTheme = 0x7f0a000f;
        public static final int yd_payCheckBoxTheme = 0x7f0a0010;
        public static final int ydpay_NoActionBar = 0x7f0a0011;
    }

    public static final class xml {
        private xml() {
        }

        public static final int yd_provider_paths = 0x7f0c0000;
    }
}
