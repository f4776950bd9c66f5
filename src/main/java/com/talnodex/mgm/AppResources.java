package com.talnodex.mgm;

/**
 * Resource ids grouped the way the code names them. Every constant points at the generated
 * {@code com.talnodex.waiqin.R}, so it keeps the value aapt gives that resource.
 */
public final class AppResources {

    private AppResources() {
    }

    /** The animations used through {@code AppResources.AnimIds}. */
    public static final class AnimIds {

        private AnimIds() {
        }

        public static final int dialog_bottom_in = com.talnodex.waiqin.R.anim.dialog_bottom_in;
        public static final int dialog_bottom_out = com.talnodex.waiqin.R.anim.dialog_bottom_out;
        public static final int dialog_right_in = com.talnodex.waiqin.R.anim.dialog_right_in;
        public static final int dialog_right_out = com.talnodex.waiqin.R.anim.dialog_right_out;
        public static final int top_refresh_anim = com.talnodex.waiqin.R.anim.top_refresh_anim;
    }

    /** The attributes used through {@code AppResources.AttrIds}. */
    public static final class AttrIds {

        private AttrIds() {
        }

        public static final int fontPath = com.talnodex.waiqin.R.attr.fontPath;
    }

    /** The colours used through {@code AppResources.Color2}. */
    public static final class Color2 {

        private Color2() {
        }

        public static final int blue_light = com.talnodex.waiqin.R.color.blue_light;
        public static final int content_text = com.talnodex.waiqin.R.color.content_text;
        public static final int divider_line = com.talnodex.waiqin.R.color.divider_line;
        public static final int gray_normal = com.talnodex.waiqin.R.color.gray_normal;
        public static final int main_red = com.talnodex.waiqin.R.color.main_red;
        public static final int tab_bar_text_normal = com.talnodex.waiqin.R.color.tab_bar_text_normal;
        public static final int tabbar_text_nor = com.talnodex.waiqin.R.color.tabbar_text_nor;
        public static final int tabbar_text_select = com.talnodex.waiqin.R.color.tabbar_text_select;
        public static final int white = com.talnodex.waiqin.R.color.white;
    }

    /** The colours used through {@code AppResources.ColorIds}. */
    public static final class ColorIds {

        private ColorIds() {
        }

        public static final int qingqiandao = com.talnodex.waiqin.R.color.qingqiandao;
        public static final int weidaoqiandaoshijian = com.talnodex.waiqin.R.color.weidaoqiandaoshijian;
    }

    /** The colours used through {@code AppResources.ColorRes}. */
    public static final class ColorRes {

        private ColorRes() {
        }

        public static final int grey = com.talnodex.waiqin.R.color.grey;
    }

    /** The drawables used through {@code AppResources.DrawableIds}. */
    public static final class DrawableIds {

        private DrawableIds() {
        }

        public static final int area_selector = com.talnodex.waiqin.R.drawable.area_selector;
        public static final int arrow_down = com.talnodex.waiqin.R.drawable.arrow_down;
        public static final int arrow_gray_down = com.talnodex.waiqin.R.drawable.arrow_gray_down;
        public static final int arrow_red_down = com.talnodex.waiqin.R.drawable.arrow_red_down;
        public static final int arrow_up = com.talnodex.waiqin.R.drawable.arrow_up;
        public static final int attendance_photo = com.talnodex.waiqin.R.drawable.attendance_photo;
        public static final int btn_blue_bg_new = com.talnodex.waiqin.R.drawable.btn_blue_bg_new;
        public static final int btn_red_bg_new = com.talnodex.waiqin.R.drawable.btn_red_bg_new;
        public static final int check_disable = com.talnodex.waiqin.R.drawable.check_disable;
        public static final int checkbox__org_hl = com.talnodex.waiqin.R.drawable.checkbox__org_hl;
        public static final int checkbox_normal = com.talnodex.waiqin.R.drawable.checkbox_normal;
        public static final int checkbox_org = com.talnodex.waiqin.R.drawable.checkbox_org;
        public static final int checkbox_select = com.talnodex.waiqin.R.drawable.checkbox_select;
        public static final int customer_location = com.talnodex.waiqin.R.drawable.customer_location;
        public static final int customer_search_page_start_icon = com.talnodex.waiqin.R.drawable.customer_search_page_start_icon;
        public static final int default_image = com.talnodex.waiqin.R.drawable.default_image;
        public static final int default_message_image = com.talnodex.waiqin.R.drawable.default_message_image;
        public static final int defaultimg = com.talnodex.waiqin.R.drawable.defaultimg;
        public static final int ee_1 = com.talnodex.waiqin.R.drawable.ee_1;
        public static final int expression_bottom_point_background = com.talnodex.waiqin.R.drawable.expression_bottom_point_background;
        public static final int figures_customer_down = com.talnodex.waiqin.R.drawable.figures_customer_down;
        public static final int figures_customer_up = com.talnodex.waiqin.R.drawable.figures_customer_up;
        public static final int filter_gray = com.talnodex.waiqin.R.drawable.filter_gray;
        public static final int filter_red = com.talnodex.waiqin.R.drawable.filter_red;
        public static final int ic_launcher = com.talnodex.waiqin.R.drawable.ic_launcher;
        public static final int icon_switch_close = com.talnodex.waiqin.R.drawable.icon_switch_close;
        public static final int icon_switch_open = com.talnodex.waiqin.R.drawable.icon_switch_open;
        public static final int img_map_void = com.talnodex.waiqin.R.drawable.img_map_void;
        public static final int line_dash_grey = com.talnodex.waiqin.R.drawable.line_dash_grey;
        public static final int location_poi_loc = com.talnodex.waiqin.R.drawable.location_poi_loc;
        public static final int map_loc_ing = com.talnodex.waiqin.R.drawable.map_loc_ing;
        public static final int msc_volume_1 = com.talnodex.waiqin.R.drawable.msc_volume_1;
        public static final int msc_volume_2 = com.talnodex.waiqin.R.drawable.msc_volume_2;
        public static final int msc_volume_3 = com.talnodex.waiqin.R.drawable.msc_volume_3;
        public static final int msc_volume_4 = com.talnodex.waiqin.R.drawable.msc_volume_4;
        public static final int personal_task_finish = com.talnodex.waiqin.R.drawable.personal_task_finish;
        public static final int position_number_large = com.talnodex.waiqin.R.drawable.position_number_large;
        public static final int position_number_largeblue = com.talnodex.waiqin.R.drawable.position_number_largeblue;
        public static final int position_number_small = com.talnodex.waiqin.R.drawable.position_number_small;
        public static final int position_number_smallblue = com.talnodex.waiqin.R.drawable.position_number_smallblue;
        public static final int position_visit = com.talnodex.waiqin.R.drawable.position_visit;
        public static final int position_visit_large = com.talnodex.waiqin.R.drawable.position_visit_large;
        public static final int selector_bg_click_response = com.talnodex.waiqin.R.drawable.selector_bg_click_response;
        public static final int shape_oval_red = com.talnodex.waiqin.R.drawable.shape_oval_red;
        public static final int shape_rect_red_stroke_white_solid_left_half = com.talnodex.waiqin.R.drawable.shape_rect_red_stroke_white_solid_left_half;
        public static final int shape_rect_red_stroke_white_solid_right_half = com.talnodex.waiqin.R.drawable.shape_rect_red_stroke_white_solid_right_half;
        public static final int shape_rect_solid_red_left_half = com.talnodex.waiqin.R.drawable.shape_rect_solid_red_left_half;
        public static final int shape_rect_solid_red_right_half = com.talnodex.waiqin.R.drawable.shape_rect_solid_red_right_half;
        public static final int work_icon_location_red = com.talnodex.waiqin.R.drawable.work_icon_location_red;
    }

    /** The drawables used through {@code AppResources.DrawableRes}. */
    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int close_icon = com.talnodex.waiqin.R.drawable.close_icon;
        public static final int radio_open = com.talnodex.waiqin.R.drawable.radio_open;
    }

    /** The view ids used through {@code AppResources.IdRes}. */
    public static final class IdRes {

        private IdRes() {
        }

        public static final int about_us_update = com.talnodex.waiqin.R.id.about_us_update;
        public static final int account_security_layout = com.talnodex.waiqin.R.id.account_security_layout;
        public static final int add_addr = com.talnodex.waiqin.R.id.add_addr;
        public static final int add_birthday = com.talnodex.waiqin.R.id.add_birthday;
        public static final int add_card = com.talnodex.waiqin.R.id.add_card;
        public static final int add_dep = com.talnodex.waiqin.R.id.add_dep;
        public static final int add_mail = com.talnodex.waiqin.R.id.add_mail;
        public static final int add_phone = com.talnodex.waiqin.R.id.add_phone;
        public static final int add_social = com.talnodex.waiqin.R.id.add_social;
        public static final int add_website = com.talnodex.waiqin.R.id.add_website;
        public static final int added_gridview = com.talnodex.waiqin.R.id.added_gridview;
        public static final int address_title = com.talnodex.waiqin.R.id.address_title;
        public static final int appdownloadsetting = com.talnodex.waiqin.R.id.appdownloadsetting;
        public static final int appdownloadsettingline = com.talnodex.waiqin.R.id.appdownloadsettingline;
        public static final int appdownloadsettingtip = com.talnodex.waiqin.R.id.appdownloadsettingtip;
        public static final int att_listview = com.talnodex.waiqin.R.id.att_listview;
        public static final int attendance = com.talnodex.waiqin.R.id.attendance;
        public static final int attendance_btn = com.talnodex.waiqin.R.id.attendance_btn;
        public static final int attendance_layout = com.talnodex.waiqin.R.id.attendance_layout;
        public static final int auto_check_layout = com.talnodex.waiqin.R.id.auto_check_layout;
        public static final int avatar = com.talnodex.waiqin.R.id.avatar;
        public static final int back = com.talnodex.waiqin.R.id.back;
        public static final int baidu_map = com.talnodex.waiqin.R.id.baidu_map;
        public static final int baidu_map_divider = com.talnodex.waiqin.R.id.baidu_map_divider;
        public static final int bg_cover = com.talnodex.waiqin.R.id.bg_cover;
        public static final int bg_view = com.talnodex.waiqin.R.id.bg_view;
        public static final int bmapView = com.talnodex.waiqin.R.id.bmapView;
        public static final int bottomLinear = com.talnodex.waiqin.R.id.bottomLinear;
        public static final int bt_apply_to_join = com.talnodex.waiqin.R.id.bt_apply_to_join;
        public static final int bt_authorize_login = com.talnodex.waiqin.R.id.bt_authorize_login;
        public static final int bt_cancel = com.talnodex.waiqin.R.id.bt_cancel;
        public static final int bt_complete = com.talnodex.waiqin.R.id.bt_complete;
        public static final int bt_next = com.talnodex.waiqin.R.id.bt_next;
        public static final int bt_pc_logout = com.talnodex.waiqin.R.id.bt_pc_logout;
        public static final int bt_register = com.talnodex.waiqin.R.id.bt_register;
        public static final int btnCancel = com.talnodex.waiqin.R.id.btnCancel;
        public static final int btnOk = com.talnodex.waiqin.R.id.btnOk;
        public static final int btn_advanced_search = com.talnodex.waiqin.R.id.btn_advanced_search;
        public static final int btn_cancel = com.talnodex.waiqin.R.id.btn_cancel;
        public static final int btn_cancel_search = com.talnodex.waiqin.R.id.btn_cancel_search;
        public static final int btn_card_del = com.talnodex.waiqin.R.id.btn_card_del;
        public static final int btn_card_edit = com.talnodex.waiqin.R.id.btn_card_edit;
        public static final int btn_check_in = com.talnodex.waiqin.R.id.btn_check_in;
        public static final int btn_check_out = com.talnodex.waiqin.R.id.btn_check_out;
        public static final int btn_city = com.talnodex.waiqin.R.id.btn_city;
        public static final int btn_confirm = com.talnodex.waiqin.R.id.btn_confirm;
        public static final int btn_ok = com.talnodex.waiqin.R.id.btn_ok;
        public static final int btn_search = com.talnodex.waiqin.R.id.btn_search;
        public static final int btn_select_dept = com.talnodex.waiqin.R.id.btn_select_dept;
        public static final int btn_sift_confirm = com.talnodex.waiqin.R.id.btn_sift_confirm;
        public static final int btn_sort = com.talnodex.waiqin.R.id.btn_sort;
        public static final int btn_zoom_in = com.talnodex.waiqin.R.id.btn_zoom_in;
        public static final int btn_zoom_out = com.talnodex.waiqin.R.id.btn_zoom_out;
        public static final int cancel = com.talnodex.waiqin.R.id.cancel;
        public static final int capture_scan_line = com.talnodex.waiqin.R.id.capture_scan_line;
        public static final int center_search = com.talnodex.waiqin.R.id.center_search;
        public static final int cet_search = com.talnodex.waiqin.R.id.cet_search;
        public static final int chinese = com.talnodex.waiqin.R.id.chinese;
        public static final int chinese_check = com.talnodex.waiqin.R.id.chinese_check;
        public static final int ci_enterprise_icon = com.talnodex.waiqin.R.id.ci_enterprise_icon;
        public static final int clean_data = com.talnodex.waiqin.R.id.clean_data;
        public static final int clear_history = com.talnodex.waiqin.R.id.clear_history;
        public static final int cll_customer_contact_info_container = com.talnodex.waiqin.R.id.cll_customer_contact_info_container;
        public static final int combox_item1 = com.talnodex.waiqin.R.id.combox_item1;
        public static final int combox_item1_group = com.talnodex.waiqin.R.id.combox_item1_group;
        public static final int combox_item2 = com.talnodex.waiqin.R.id.combox_item2;
        public static final int combox_item2_group = com.talnodex.waiqin.R.id.combox_item2_group;
        public static final int combox_title = com.talnodex.waiqin.R.id.combox_title;
        public static final int common_fragment = com.talnodex.waiqin.R.id.common_fragment;
        public static final int common_search_textview = com.talnodex.waiqin.R.id.common_search_textview;
        public static final int complete = com.talnodex.waiqin.R.id.complete;
        public static final int complete_today_layout = com.talnodex.waiqin.R.id.complete_today_layout;
        public static final int confirm = com.talnodex.waiqin.R.id.confirm;
        public static final int container = com.talnodex.waiqin.R.id.container;
        public static final int content = com.talnodex.waiqin.R.id.content;
        public static final int continuous_use_day = com.talnodex.waiqin.R.id.continuous_use_day;
        public static final int continuous_use_day_layout = com.talnodex.waiqin.R.id.continuous_use_day_layout;
        public static final int continuous_use_integral = com.talnodex.waiqin.R.id.continuous_use_integral;
        public static final int crm_settings = com.talnodex.waiqin.R.id.crm_settings;
        public static final int custom_view = com.talnodex.waiqin.R.id.custom_view;
        public static final int customer_fragment = com.talnodex.waiqin.R.id.customer_fragment;
        public static final int customer_list_info = com.talnodex.waiqin.R.id.customer_list_info;
        public static final int customer_name = com.talnodex.waiqin.R.id.customer_name;
        public static final int daily_filter = com.talnodex.waiqin.R.id.daily_filter;
        public static final int data = com.talnodex.waiqin.R.id.data;
        public static final int ddm_menu = com.talnodex.waiqin.R.id.ddm_menu;
        public static final int desc = com.talnodex.waiqin.R.id.desc;
        public static final int detail_container = com.talnodex.waiqin.R.id.detail_container;
        public static final int devider1 = com.talnodex.waiqin.R.id.devider1;
        public static final int devider2 = com.talnodex.waiqin.R.id.devider2;
        public static final int edit_container = com.talnodex.waiqin.R.id.edit_container;
        public static final int emp_active = com.talnodex.waiqin.R.id.emp_active;
        public static final int empty_container = com.talnodex.waiqin.R.id.empty_container;
        public static final int empty_view = com.talnodex.waiqin.R.id.empty_view;
        public static final int end_work = com.talnodex.waiqin.R.id.end_work;
        public static final int end_work_auto = com.talnodex.waiqin.R.id.end_work_auto;
        public static final int english = com.talnodex.waiqin.R.id.english;
        public static final int english_check = com.talnodex.waiqin.R.id.english_check;
        public static final int et_content = com.talnodex.waiqin.R.id.et_content;
        public static final int et_customer_name = com.talnodex.waiqin.R.id.et_customer_name;
        public static final int et_enter_phone_number = com.talnodex.waiqin.R.id.et_enter_phone_number;
        public static final int et_follow_content = com.talnodex.waiqin.R.id.et_follow_content;
        public static final int et_follow_title = com.talnodex.waiqin.R.id.et_follow_title;
        public static final int et_img_verify_code = com.talnodex.waiqin.R.id.et_img_verify_code;
        public static final int et_input_phone_number = com.talnodex.waiqin.R.id.et_input_phone_number;
        public static final int et_keyword = com.talnodex.waiqin.R.id.et_keyword;
        public static final int et_name = com.talnodex.waiqin.R.id.et_name;
        public static final int et_password = com.talnodex.waiqin.R.id.et_password;
        public static final int et_phone_number = com.talnodex.waiqin.R.id.et_phone_number;
        public static final int et_pos = com.talnodex.waiqin.R.id.et_pos;
        public static final int et_search = com.talnodex.waiqin.R.id.et_search;
        public static final int et_type = com.talnodex.waiqin.R.id.et_type;
        public static final int et_user_remark = com.talnodex.waiqin.R.id.et_user_remark;
        public static final int et_verify_code = com.talnodex.waiqin.R.id.et_verify_code;
        public static final int fab_floating_menu = com.talnodex.waiqin.R.id.fab_floating_menu;
        public static final int filter_container = com.talnodex.waiqin.R.id.filter_container;
        public static final int filter_view = com.talnodex.waiqin.R.id.filter_view;
        public static final int first_item = com.talnodex.waiqin.R.id.first_item;
        public static final int fl_capture = com.talnodex.waiqin.R.id.fl_capture;
        public static final int fl_empty_view = com.talnodex.waiqin.R.id.fl_empty_view;
        public static final int fl_map_view_container = com.talnodex.waiqin.R.id.fl_map_view_container;
        public static final int fl_pull_to_refresh_container = com.talnodex.waiqin.R.id.fl_pull_to_refresh_container;
        public static final int fl_report = com.talnodex.waiqin.R.id.fl_report;
        public static final int fl_result_container = com.talnodex.waiqin.R.id.fl_result_container;
        public static final int fl_search = com.talnodex.waiqin.R.id.fl_search;
        public static final int fl_search_content = com.talnodex.waiqin.R.id.fl_search_content;
        public static final int fl_selectcustomercontact = com.talnodex.waiqin.R.id.fl_selectcustomercontact;
        public static final int fl_selectorg = com.talnodex.waiqin.R.id.fl_selectorg;
        public static final int fl_selectphonecontact = com.talnodex.waiqin.R.id.fl_selectphonecontact;
        public static final int fragment_container = com.talnodex.waiqin.R.id.fragment_container;
        public static final int frame_card_add = com.talnodex.waiqin.R.id.frame_card_add;
        public static final int gallery_item = com.talnodex.waiqin.R.id.gallery_item;
        public static final int gaode_map = com.talnodex.waiqin.R.id.gaode_map;
        public static final int gaode_map_divider = com.talnodex.waiqin.R.id.gaode_map_divider;
        public static final int gesture_password = com.talnodex.waiqin.R.id.gesture_password;
        public static final int glide_imageView1 = com.talnodex.waiqin.R.id.glide_imageView1;
        public static final int glide_imageView2 = com.talnodex.waiqin.R.id.glide_imageView2;
        public static final int go_back = com.talnodex.waiqin.R.id.go_back;
        public static final int group_avatar = com.talnodex.waiqin.R.id.group_avatar;
        public static final int hint = com.talnodex.waiqin.R.id.hint;
        public static final int history_content = com.talnodex.waiqin.R.id.history_content;
        public static final int ibtn_contact_list = com.talnodex.waiqin.R.id.ibtn_contact_list;
        public static final int icon = com.talnodex.waiqin.R.id.icon;
        public static final int im_search = com.talnodex.waiqin.R.id.im_search;
        public static final int info_log_out = com.talnodex.waiqin.R.id.info_log_out;
        public static final int info_work_ring = com.talnodex.waiqin.R.id.info_work_ring;
        public static final int integralRecord = com.talnodex.waiqin.R.id.integralRecord;
        public static final int iv_back = com.talnodex.waiqin.R.id.iv_back;
        public static final int iv_back_icon = com.talnodex.waiqin.R.id.iv_back_icon;
        public static final int iv_contact_list = com.talnodex.waiqin.R.id.iv_contact_list;
        public static final int iv_date_selector_icon = com.talnodex.waiqin.R.id.iv_date_selector_icon;
        public static final int iv_default_chat = com.talnodex.waiqin.R.id.iv_default_chat;
        public static final int iv_default_select1 = com.talnodex.waiqin.R.id.iv_default_select1;
        public static final int iv_default_select2 = com.talnodex.waiqin.R.id.iv_default_select2;
        public static final int iv_default_select3 = com.talnodex.waiqin.R.id.iv_default_select3;
        public static final int iv_delete = com.talnodex.waiqin.R.id.iv_delete;
        public static final int iv_drag = com.talnodex.waiqin.R.id.iv_drag;
        public static final int iv_filter_icon = com.talnodex.waiqin.R.id.iv_filter_icon;
        public static final int iv_icon = com.talnodex.waiqin.R.id.iv_icon;
        public static final int iv_img_verify_code = com.talnodex.waiqin.R.id.iv_img_verify_code;
        public static final int iv_map_picture = com.talnodex.waiqin.R.id.iv_map_picture;
        public static final int iv_menu = com.talnodex.waiqin.R.id.iv_menu;
        public static final int iv_message = com.talnodex.waiqin.R.id.iv_message;
        public static final int iv_more = com.talnodex.waiqin.R.id.iv_more;
        public static final int iv_pc_image = com.talnodex.waiqin.R.id.iv_pc_image;
        public static final int iv_photo = com.talnodex.waiqin.R.id.iv_photo;
        public static final int iv_selected_icon = com.talnodex.waiqin.R.id.iv_selected_icon;
        public static final int iv_show_or_hide_password = com.talnodex.waiqin.R.id.iv_show_or_hide_password;
        public static final int iv_sort_arrow = com.talnodex.waiqin.R.id.iv_sort_arrow;
        public static final int iv_switch = com.talnodex.waiqin.R.id.iv_switch;
        public static final int iv_top = com.talnodex.waiqin.R.id.iv_top;
        public static final int iv_update_new = com.talnodex.waiqin.R.id.iv_update_new;
        public static final int iv_voice_input = com.talnodex.waiqin.R.id.iv_voice_input;
        public static final int iv_work_execute_head_icon = com.talnodex.waiqin.R.id.iv_work_execute_head_icon;
        public static final int label_pointer = com.talnodex.waiqin.R.id.label_pointer;
        public static final int label_select_dialog = com.talnodex.waiqin.R.id.label_select_dialog;
        public static final int label_select_recycler_view = com.talnodex.waiqin.R.id.label_select_recycler_view;
        public static final int label_select_sidebar = com.talnodex.waiqin.R.id.label_select_sidebar;
        public static final int layout_bottom_select_project = com.talnodex.waiqin.R.id.layout_bottom_select_project;
        public static final int layout_drawer = com.talnodex.waiqin.R.id.layout_drawer;
        public static final int layout_expression_points = com.talnodex.waiqin.R.id.layout_expression_points;
        public static final int left_ll = com.talnodex.waiqin.R.id.left_ll;
        public static final int list_city_view = com.talnodex.waiqin.R.id.list_city_view;
        public static final int list_view = com.talnodex.waiqin.R.id.list_view;
        public static final int listview = com.talnodex.waiqin.R.id.listview;
        public static final int listview_footer_loading = com.talnodex.waiqin.R.id.listview_footer_loading;
        public static final int listview_footer_tip = com.talnodex.waiqin.R.id.listview_footer_tip;
        public static final int listview_ptr = com.talnodex.waiqin.R.id.listview_ptr;
        public static final int listview_select_group = com.talnodex.waiqin.R.id.listview_select_group;
        public static final int ll_addr = com.talnodex.waiqin.R.id.ll_addr;
        public static final int ll_birthday = com.talnodex.waiqin.R.id.ll_birthday;
        public static final int ll_card = com.talnodex.waiqin.R.id.ll_card;
        public static final int ll_container = com.talnodex.waiqin.R.id.ll_container;
        public static final int ll_copy_url = com.talnodex.waiqin.R.id.ll_copy_url;
        public static final int ll_custom_container = com.talnodex.waiqin.R.id.ll_custom_container;
        public static final int ll_customer = com.talnodex.waiqin.R.id.ll_customer;
        public static final int ll_default = com.talnodex.waiqin.R.id.ll_default;
        public static final int ll_dep = com.talnodex.waiqin.R.id.ll_dep;
        public static final int ll_empty = com.talnodex.waiqin.R.id.ll_empty;
        public static final int ll_empty_container = com.talnodex.waiqin.R.id.ll_empty_container;
        public static final int ll_empty_view = com.talnodex.waiqin.R.id.ll_empty_view;
        public static final int ll_h5 = com.talnodex.waiqin.R.id.ll_h5;
        public static final int ll_mail = com.talnodex.waiqin.R.id.ll_mail;
        public static final int ll_mapview = com.talnodex.waiqin.R.id.ll_mapview;
        public static final int ll_news_content = com.talnodex.waiqin.R.id.ll_news_content;
        public static final int ll_open_in_broser = com.talnodex.waiqin.R.id.ll_open_in_broser;
        public static final int ll_phone = com.talnodex.waiqin.R.id.ll_phone;
        public static final int ll_progress = com.talnodex.waiqin.R.id.ll_progress;
        public static final int ll_refresh = com.talnodex.waiqin.R.id.ll_refresh;
        public static final int ll_result_container = com.talnodex.waiqin.R.id.ll_result_container;
        public static final int ll_root = com.talnodex.waiqin.R.id.ll_root;
        public static final int ll_share_to_qq = com.talnodex.waiqin.R.id.ll_share_to_qq;
        public static final int ll_share_to_rcm = com.talnodex.waiqin.R.id.ll_share_to_rcm;
        public static final int ll_share_to_wechat = com.talnodex.waiqin.R.id.ll_share_to_wechat;
        public static final int ll_share_to_weibo = com.talnodex.waiqin.R.id.ll_share_to_weibo;
        public static final int ll_social = com.talnodex.waiqin.R.id.ll_social;
        public static final int ll_start_layout = com.talnodex.waiqin.R.id.ll_start_layout;
        public static final int ll_website = com.talnodex.waiqin.R.id.ll_website;
        public static final int llcontainter = com.talnodex.waiqin.R.id.llcontainter;
        public static final int loading_layout = com.talnodex.waiqin.R.id.loading_layout;
        public static final int lookMore = com.talnodex.waiqin.R.id.lookMore;
        public static final int lv_card = com.talnodex.waiqin.R.id.lv_card;
        public static final int lv_customer_contacts = com.talnodex.waiqin.R.id.lv_customer_contacts;
        public static final int lv_customer_list = com.talnodex.waiqin.R.id.lv_customer_list;
        public static final int lv_customers = com.talnodex.waiqin.R.id.lv_customers;
        public static final int lv_found_customers = com.talnodex.waiqin.R.id.lv_found_customers;
        public static final int lv_news_list = com.talnodex.waiqin.R.id.lv_news_list;
        public static final int lv_search_results = com.talnodex.waiqin.R.id.lv_search_results;
        public static final int lv_vertical = com.talnodex.waiqin.R.id.lv_vertical;
        public static final int lv_visit_history = com.talnodex.waiqin.R.id.lv_visit_history;
        public static final int manual_synch = com.talnodex.waiqin.R.id.manual_synch;
        public static final int map_change_text = com.talnodex.waiqin.R.id.map_change_text;
        public static final int map_loc_bg = com.talnodex.waiqin.R.id.map_loc_bg;
        public static final int map_loc_ing = com.talnodex.waiqin.R.id.map_loc_ing;
        public static final int map_location = com.talnodex.waiqin.R.id.map_location;
        public static final int menu = com.talnodex.waiqin.R.id.menu;
        public static final int message = com.talnodex.waiqin.R.id.message;
        public static final int more_btn = com.talnodex.waiqin.R.id.more_btn;
        public static final int more_task = com.talnodex.waiqin.R.id.more_task;
        public static final int more_task_divider_line = com.talnodex.waiqin.R.id.more_task_divider_line;
        public static final int msg_mode_arrow = com.talnodex.waiqin.R.id.msg_mode_arrow;
        public static final int msg_mode_content = com.talnodex.waiqin.R.id.msg_mode_content;
        public static final int myTable = com.talnodex.waiqin.R.id.myTable;
        public static final int my_spinner_item_text = com.talnodex.waiqin.R.id.my_spinner_item_text;
        public static final int my_spinner_list = com.talnodex.waiqin.R.id.my_spinner_list;
        public static final int name = com.talnodex.waiqin.R.id.name;
        public static final int name_edit = com.talnodex.waiqin.R.id.name_edit;
        public static final int navigation_container = com.talnodex.waiqin.R.id.navigation_container;
        public static final int navigation_layout = com.talnodex.waiqin.R.id.navigation_layout;
        public static final int news_listview = com.talnodex.waiqin.R.id.news_listview;
        public static final int nodata = com.talnodex.waiqin.R.id.nodata;
        public static final int ok = com.talnodex.waiqin.R.id.ok;
        public static final int password = com.talnodex.waiqin.R.id.password;
        public static final int plan_work = com.talnodex.waiqin.R.id.plan_work;
        public static final int poi_list_tip = com.talnodex.waiqin.R.id.poi_list_tip;
        public static final int poi_progress = com.talnodex.waiqin.R.id.poi_progress;
        public static final int popFragment = com.talnodex.waiqin.R.id.popFragment;
        public static final int preview = com.talnodex.waiqin.R.id.preview;
        public static final int progress = com.talnodex.waiqin.R.id.progress;
        public static final int progress_layout = com.talnodex.waiqin.R.id.progress_layout;
        public static final int ptr_im_sec = com.talnodex.waiqin.R.id.ptr_im_sec;
        public static final int publish_person_info_layout = com.talnodex.waiqin.R.id.publish_person_info_layout;
        public static final int publish_personal_dynamic = com.talnodex.waiqin.R.id.publish_personal_dynamic;
        public static final int qib_index_bar = com.talnodex.waiqin.R.id.qib_index_bar;
        public static final int rb_status = com.talnodex.waiqin.R.id.rb_status;
        public static final int rb_status_auto = com.talnodex.waiqin.R.id.rb_status_auto;
        public static final int receive_users = com.talnodex.waiqin.R.id.receive_users;
        public static final int recycler_view = com.talnodex.waiqin.R.id.recycler_view;
        public static final int relative_head = com.talnodex.waiqin.R.id.relative_head;
        public static final int requesting_info = com.talnodex.waiqin.R.id.requesting_info;
        public static final int reset = com.talnodex.waiqin.R.id.reset;
        public static final int right_ll = com.talnodex.waiqin.R.id.right_ll;
        public static final int rl_attend_layout = com.talnodex.waiqin.R.id.rl_attend_layout;
        public static final int rl_auto = com.talnodex.waiqin.R.id.rl_auto;
        public static final int rl_custom_info_more_info = com.talnodex.waiqin.R.id.rl_custom_info_more_info;
        public static final int rl_customer_filter = com.talnodex.waiqin.R.id.rl_customer_filter;
        public static final int rl_empty_status = com.talnodex.waiqin.R.id.rl_empty_status;
        public static final int rl_end_auto = com.talnodex.waiqin.R.id.rl_end_auto;
        public static final int rl_end_work = com.talnodex.waiqin.R.id.rl_end_work;
        public static final int rl_functions = com.talnodex.waiqin.R.id.rl_functions;
        public static final int rl_history = com.talnodex.waiqin.R.id.rl_history;
        public static final int rl_poi_layout = com.talnodex.waiqin.R.id.rl_poi_layout;
        public static final int rl_related_crmproject = com.talnodex.waiqin.R.id.rl_related_crmproject;
        public static final int rl_related_project = com.talnodex.waiqin.R.id.rl_related_project;
        public static final int rl_related_project_line = com.talnodex.waiqin.R.id.rl_related_project_line;
        public static final int rl_sift_confirm = com.talnodex.waiqin.R.id.rl_sift_confirm;
        public static final int rl_sort_customer = com.talnodex.waiqin.R.id.rl_sort_customer;
        public static final int rl_start_auto = com.talnodex.waiqin.R.id.rl_start_auto;
        public static final int rl_start_work = com.talnodex.waiqin.R.id.rl_start_work;
        public static final int rl_work = com.talnodex.waiqin.R.id.rl_work;
        public static final int rll_root = com.talnodex.waiqin.R.id.rll_root;
        public static final int role_container = com.talnodex.waiqin.R.id.role_container;
        public static final int role_detail = com.talnodex.waiqin.R.id.role_detail;
        public static final int role_edit = com.talnodex.waiqin.R.id.role_edit;
        public static final int rv_card = com.talnodex.waiqin.R.id.rv_card;
        public static final int rv_choosed = com.talnodex.waiqin.R.id.rv_choosed;
        public static final int rv_module = com.talnodex.waiqin.R.id.rv_module;
        public static final int rv_module_list = com.talnodex.waiqin.R.id.rv_module_list;
        public static final int rv_report = com.talnodex.waiqin.R.id.rv_report;
        public static final int rv_selected_container = com.talnodex.waiqin.R.id.rv_selected_container;
        public static final int rv_subscription_list = com.talnodex.waiqin.R.id.rv_subscription_list;
        public static final int rv_workroot = com.talnodex.waiqin.R.id.rv_workroot;
        public static final int sb_side_index = com.talnodex.waiqin.R.id.sb_side_index;
        public static final int scroll_view = com.talnodex.waiqin.R.id.scroll_view;
        public static final int scrollview = com.talnodex.waiqin.R.id.scrollview;
        public static final int search_empty_container = com.talnodex.waiqin.R.id.search_empty_container;
        public static final int search_group_name = com.talnodex.waiqin.R.id.search_group_name;
        public static final int search_hint_layout = com.talnodex.waiqin.R.id.search_hint_layout;
        public static final int search_hint_recycler_view = com.talnodex.waiqin.R.id.search_hint_recycler_view;
        public static final int search_history_container = com.talnodex.waiqin.R.id.search_history_container;
        public static final int sec_item_list = com.talnodex.waiqin.R.id.sec_item_list;
        public static final int select_customer = com.talnodex.waiqin.R.id.select_customer;
        public static final int select_group = com.talnodex.waiqin.R.id.select_group;
        public static final int setting_msg_mode = com.talnodex.waiqin.R.id.setting_msg_mode;
        public static final int sharetoapp = com.talnodex.waiqin.R.id.sharetoapp;
        public static final int sidrbar = com.talnodex.waiqin.R.id.sidrbar;
        public static final int sign_address_desc = com.talnodex.waiqin.R.id.sign_address_desc;
        public static final int sign_image = com.talnodex.waiqin.R.id.sign_image;
        public static final int sign_note = com.talnodex.waiqin.R.id.sign_note;
        public static final int sign_note_image = com.talnodex.waiqin.R.id.sign_note_image;
        public static final int sign_poi = com.talnodex.waiqin.R.id.sign_poi;
        public static final int sign_setup_change_poi_btn = com.talnodex.waiqin.R.id.sign_setup_change_poi_btn;
        public static final int sign_setup_image_preview = com.talnodex.waiqin.R.id.sign_setup_image_preview;
        public static final int sign_setup_note_edittext = com.talnodex.waiqin.R.id.sign_setup_note_edittext;
        public static final int sign_setup_poi_desc = com.talnodex.waiqin.R.id.sign_setup_poi_desc;
        public static final int sign_setup_poi_name = com.talnodex.waiqin.R.id.sign_setup_poi_name;
        public static final int sign_setup_sign_btn = com.talnodex.waiqin.R.id.sign_setup_sign_btn;
        public static final int sign_setup_take_photo_hint = com.talnodex.waiqin.R.id.sign_setup_take_photo_hint;
        public static final int sign_setup_time_view = com.talnodex.waiqin.R.id.sign_setup_time_view;
        public static final int sign_status = com.talnodex.waiqin.R.id.sign_status;
        public static final int sign_status_list = com.talnodex.waiqin.R.id.sign_status_list;
        public static final int sign_time_and_status = com.talnodex.waiqin.R.id.sign_time_and_status;
        public static final int sign_tip = com.talnodex.waiqin.R.id.sign_tip;
        public static final int sign_tip_extra = com.talnodex.waiqin.R.id.sign_tip_extra;
        public static final int sign_tip_title = com.talnodex.waiqin.R.id.sign_tip_title;
        public static final int sign_warn_location = com.talnodex.waiqin.R.id.sign_warn_location;
        public static final int sign_warn_phone = com.talnodex.waiqin.R.id.sign_warn_phone;
        public static final int signmanage_todaylistitem = com.talnodex.waiqin.R.id.signmanage_todaylistitem;
        public static final int signmanage_todaylistitem_clock = com.talnodex.waiqin.R.id.signmanage_todaylistitem_clock;
        public static final int signmanage_todaylistitem_more = com.talnodex.waiqin.R.id.signmanage_todaylistitem_more;
        public static final int signmanage_todaylistitem_title = com.talnodex.waiqin.R.id.signmanage_todaylistitem_title;
        public static final int sort_fragment = com.talnodex.waiqin.R.id.sort_fragment;
        public static final int spinner_level = com.talnodex.waiqin.R.id.spinner_level;
        public static final int stackbar = com.talnodex.waiqin.R.id.stackbar;
        public static final int start_work = com.talnodex.waiqin.R.id.start_work;
        public static final int start_work_auto = com.talnodex.waiqin.R.id.start_work_auto;
        public static final int swipeToLoadLayout = com.talnodex.waiqin.R.id.swipeToLoadLayout;
        public static final int swipe_target = com.talnodex.waiqin.R.id.swipe_target;
        public static final int system_state = com.talnodex.waiqin.R.id.system_state;
        public static final int taskContianer = com.talnodex.waiqin.R.id.taskContianer;
        public static final int tb_block_msg = com.talnodex.waiqin.R.id.tb_block_msg;
        public static final int textview_right_bottom_text = com.talnodex.waiqin.R.id.textview_right_bottom_text;
        public static final int textview_right_text = com.talnodex.waiqin.R.id.textview_right_text;
        public static final int textview_subtitle = com.talnodex.waiqin.R.id.textview_subtitle;
        public static final int textview_title = com.talnodex.waiqin.R.id.textview_title;
        public static final int time_view = com.talnodex.waiqin.R.id.time_view;
        public static final int title = com.talnodex.waiqin.R.id.title;
        public static final int title_bar = com.talnodex.waiqin.R.id.title_bar;
        public static final int tl_module_group_tabs = com.talnodex.waiqin.R.id.tl_module_group_tabs;
        public static final int tl_subscription_tabs = com.talnodex.waiqin.R.id.tl_subscription_tabs;
        public static final int to_add_gridview = com.talnodex.waiqin.R.id.to_add_gridview;
        public static final int today_plan = com.talnodex.waiqin.R.id.today_plan;
        public static final int top_activity_call_back = com.talnodex.waiqin.R.id.top_activity_call_back;
        public static final int top_activity_icon = com.talnodex.waiqin.R.id.top_activity_icon;
        public static final int top_activity_name = com.talnodex.waiqin.R.id.top_activity_name;
        public static final int top_left = com.talnodex.waiqin.R.id.top_left;
        public static final int top_left_Btn = com.talnodex.waiqin.R.id.top_left_Btn;
        public static final int top_left_back = com.talnodex.waiqin.R.id.top_left_back;
        public static final int top_left_imgBtn = com.talnodex.waiqin.R.id.top_left_imgBtn;
        public static final int top_left_text = com.talnodex.waiqin.R.id.top_left_text;
        public static final int top_mid = com.talnodex.waiqin.R.id.top_mid;
        public static final int top_refresh = com.talnodex.waiqin.R.id.top_refresh;
        public static final int top_right = com.talnodex.waiqin.R.id.top_right;
        public static final int top_right_btn = com.talnodex.waiqin.R.id.top_right_btn;
        public static final int top_right_btn1 = com.talnodex.waiqin.R.id.top_right_btn1;
        public static final int top_right_text = com.talnodex.waiqin.R.id.top_right_text;
        public static final int tv_add = com.talnodex.waiqin.R.id.tv_add;
        public static final int tv_address = com.talnodex.waiqin.R.id.tv_address;
        public static final int tv_attend_data = com.talnodex.waiqin.R.id.tv_attend_data;
        public static final int tv_attend_dur_time = com.talnodex.waiqin.R.id.tv_attend_dur_time;
        public static final int tv_attend_tips = com.talnodex.waiqin.R.id.tv_attend_tips;
        public static final int tv_attendance_null = com.talnodex.waiqin.R.id.tv_attendance_null;
        public static final int tv_authorize_invalid_hint = com.talnodex.waiqin.R.id.tv_authorize_invalid_hint;
        public static final int tv_auto_hint = com.talnodex.waiqin.R.id.tv_auto_hint;
        public static final int tv_back = com.talnodex.waiqin.R.id.tv_back;
        public static final int tv_btn = com.talnodex.waiqin.R.id.tv_btn;
        public static final int tv_button = com.talnodex.waiqin.R.id.tv_button;
        public static final int tv_cancel = com.talnodex.waiqin.R.id.tv_cancel;
        public static final int tv_card_add = com.talnodex.waiqin.R.id.tv_card_add;
        public static final int tv_card_scan = com.talnodex.waiqin.R.id.tv_card_scan;
        public static final int tv_center = com.talnodex.waiqin.R.id.tv_center;
        public static final int tv_character = com.talnodex.waiqin.R.id.tv_character;
        public static final int tv_close = com.talnodex.waiqin.R.id.tv_close;
        public static final int tv_confirm = com.talnodex.waiqin.R.id.tv_confirm;
        public static final int tv_contact_name = com.talnodex.waiqin.R.id.tv_contact_name;
        public static final int tv_content = com.talnodex.waiqin.R.id.tv_content;
        public static final int tv_customer_address = com.talnodex.waiqin.R.id.tv_customer_address;
        public static final int tv_customer_followers = com.talnodex.waiqin.R.id.tv_customer_followers;
        public static final int tv_customer_name = com.talnodex.waiqin.R.id.tv_customer_name;
        public static final int tv_date = com.talnodex.waiqin.R.id.tv_date;
        public static final int tv_department = com.talnodex.waiqin.R.id.tv_department;
        public static final int tv_desc = com.talnodex.waiqin.R.id.tv_desc;
        public static final int tv_description = com.talnodex.waiqin.R.id.tv_description;
        public static final int tv_dynamic = com.talnodex.waiqin.R.id.tv_dynamic;
        public static final int tv_employee_count = com.talnodex.waiqin.R.id.tv_employee_count;
        public static final int tv_empty_text = com.talnodex.waiqin.R.id.tv_empty_text;
        public static final int tv_ent_name = com.talnodex.waiqin.R.id.tv_ent_name;
        public static final int tv_establish_date = com.talnodex.waiqin.R.id.tv_establish_date;
        public static final int tv_filter = com.talnodex.waiqin.R.id.tv_filter;
        public static final int tv_followers = com.talnodex.waiqin.R.id.tv_followers;
        public static final int tv_from_path = com.talnodex.waiqin.R.id.tv_from_path;
        public static final int tv_group_tag = com.talnodex.waiqin.R.id.tv_group_tag;
        public static final int tv_iv_work_execute_head = com.talnodex.waiqin.R.id.tv_iv_work_execute_head;
        public static final int tv_join_exist_enterprise = com.talnodex.waiqin.R.id.tv_join_exist_enterprise;
        public static final int tv_label = com.talnodex.waiqin.R.id.tv_label;
        public static final int tv_left_button = com.talnodex.waiqin.R.id.tv_left_button;
        public static final int tv_login = com.talnodex.waiqin.R.id.tv_login;
        public static final int tv_manager_name = com.talnodex.waiqin.R.id.tv_manager_name;
        public static final int tv_message = com.talnodex.waiqin.R.id.tv_message;
        public static final int tv_module_name = com.talnodex.waiqin.R.id.tv_module_name;
        public static final int tv_msc_volume = com.talnodex.waiqin.R.id.tv_msc_volume;
        public static final int tv_name = com.talnodex.waiqin.R.id.tv_name;
        public static final int tv_new_visit = com.talnodex.waiqin.R.id.tv_new_visit;
        public static final int tv_no_location_customers_count = com.talnodex.waiqin.R.id.tv_no_location_customers_count;
        public static final int tv_notification_status = com.talnodex.waiqin.R.id.tv_notification_status;
        public static final int tv_phoneNumber = com.talnodex.waiqin.R.id.tv_phoneNumber;
        public static final int tv_phone_number = com.talnodex.waiqin.R.id.tv_phone_number;
        public static final int tv_product_classic = com.talnodex.waiqin.R.id.tv_product_classic;
        public static final int tv_product_status = com.talnodex.waiqin.R.id.tv_product_status;
        public static final int tv_quick_top = com.talnodex.waiqin.R.id.tv_quick_top;
        public static final int tv_related_project = com.talnodex.waiqin.R.id.tv_related_project;
        public static final int tv_report = com.talnodex.waiqin.R.id.tv_report;
        public static final int tv_request_verify_code = com.talnodex.waiqin.R.id.tv_request_verify_code;
        public static final int tv_right_button = com.talnodex.waiqin.R.id.tv_right_button;
        public static final int tv_save = com.talnodex.waiqin.R.id.tv_save;
        public static final int tv_search = com.talnodex.waiqin.R.id.tv_search;
        public static final int tv_search_text = com.talnodex.waiqin.R.id.tv_search_text;
        public static final int tv_searched_count = com.talnodex.waiqin.R.id.tv_searched_count;
        public static final int tv_select_project = com.talnodex.waiqin.R.id.tv_select_project;
        public static final int tv_select_project_type = com.talnodex.waiqin.R.id.tv_select_project_type;
        public static final int tv_selected_char = com.talnodex.waiqin.R.id.tv_selected_char;
        public static final int tv_selected_contact = com.talnodex.waiqin.R.id.tv_selected_contact;
        public static final int tv_setting = com.talnodex.waiqin.R.id.tv_setting;
        public static final int tv_side_bar_index = com.talnodex.waiqin.R.id.tv_side_bar_index;
        public static final int tv_sort = com.talnodex.waiqin.R.id.tv_sort;
        public static final int tv_tel = com.talnodex.waiqin.R.id.tv_tel;
        public static final int tv_text_found_customer = com.talnodex.waiqin.R.id.tv_text_found_customer;
        public static final int tv_time = com.talnodex.waiqin.R.id.tv_time;
        public static final int tv_title = com.talnodex.waiqin.R.id.tv_title;
        public static final int tv_toggle_notification = com.talnodex.waiqin.R.id.tv_toggle_notification;
        public static final int tv_users = com.talnodex.waiqin.R.id.tv_users;
        public static final int tv_verify_code = com.talnodex.waiqin.R.id.tv_verify_code;
        public static final int tv_visit_order = com.talnodex.waiqin.R.id.tv_visit_order;
        public static final int tv_visit_route_name = com.talnodex.waiqin.R.id.tv_visit_route_name;
        public static final int tv_visit_time = com.talnodex.waiqin.R.id.tv_visit_time;
        public static final int txtViewMsg = com.talnodex.waiqin.R.id.txtViewMsg;
        public static final int type_rb = com.talnodex.waiqin.R.id.type_rb;
        public static final int update_new_version = com.talnodex.waiqin.R.id.update_new_version;
        public static final int update_new_version_layout = com.talnodex.waiqin.R.id.update_new_version_layout;
        public static final int upgradesettinglayout = com.talnodex.waiqin.R.id.upgradesettinglayout;
        public static final int v_content_mark = com.talnodex.waiqin.R.id.v_content_mark;
        public static final int verify = com.talnodex.waiqin.R.id.verify;
        public static final int view_bg = com.talnodex.waiqin.R.id.view_bg;
        public static final int view_history_divider = com.talnodex.waiqin.R.id.view_history_divider;
        public static final int view_line = com.talnodex.waiqin.R.id.view_line;
        public static final int view_pager = com.talnodex.waiqin.R.id.view_pager;
        public static final int view_pager_expression = com.talnodex.waiqin.R.id.view_pager_expression;
        public static final int viewfinder_view = com.talnodex.waiqin.R.id.viewfinder_view;
        public static final int visit_customer_layout = com.talnodex.waiqin.R.id.visit_customer_layout;
        public static final int visit_nav_bottom_linear = com.talnodex.waiqin.R.id.visit_nav_bottom_linear;
        public static final int visit_nav_goto_btn_linear = com.talnodex.waiqin.R.id.visit_nav_goto_btn_linear;
        public static final int visit_nav_loading = com.talnodex.waiqin.R.id.visit_nav_loading;
        public static final int visit_nav_loading_message = com.talnodex.waiqin.R.id.visit_nav_loading_message;
        public static final int visit_nav_map_frame = com.talnodex.waiqin.R.id.visit_nav_map_frame;
        public static final int visit_nav_map_location_btn = com.talnodex.waiqin.R.id.visit_nav_map_location_btn;
        public static final int visit_nav_no_loc = com.talnodex.waiqin.R.id.visit_nav_no_loc;
        public static final int visit_nav_poi_address = com.talnodex.waiqin.R.id.visit_nav_poi_address;
        public static final int visit_nav_poi_name = com.talnodex.waiqin.R.id.visit_nav_poi_name;
        public static final int visit_nav_time = com.talnodex.waiqin.R.id.visit_nav_time;
        public static final int visiting_customer = com.talnodex.waiqin.R.id.visiting_customer;
        public static final int voice_input = com.talnodex.waiqin.R.id.voice_input;
        public static final int voice_input_container = com.talnodex.waiqin.R.id.voice_input_container;
        public static final int vp_chart = com.talnodex.waiqin.R.id.vp_chart;
        public static final int vp_customer_card = com.talnodex.waiqin.R.id.vp_customer_card;
        public static final int vp_module_group_pages = com.talnodex.waiqin.R.id.vp_module_group_pages;
        public static final int vp_subscription_pages = com.talnodex.waiqin.R.id.vp_subscription_pages;
        public static final int webViewContainer = com.talnodex.waiqin.R.id.webViewContainer;
        public static final int wv_area = com.talnodex.waiqin.R.id.wv_area;
        public static final int wv_city = com.talnodex.waiqin.R.id.wv_city;
        public static final int wv_province = com.talnodex.waiqin.R.id.wv_province;
        public static final int wv_web = com.talnodex.waiqin.R.id.wv_web;
        public static final int xunfei_btn = com.talnodex.waiqin.R.id.xunfei_btn;
    }

    /** The layouts used through {@code AppResources.LayoutIds}. */
    public static final class LayoutIds {

        private LayoutIds() {
        }

        public static final int activity_customer_punctuation = com.talnodex.waiqin.R.layout.activity_customer_punctuation;
        public static final int activity_sign_manager_map_check = com.talnodex.waiqin.R.layout.activity_sign_manager_map_check;
        public static final int activity_today_task_reward = com.talnodex.waiqin.R.layout.activity_today_task_reward;
        public static final int dialog_map_navigation = com.talnodex.waiqin.R.layout.dialog_map_navigation;
        public static final int line_view_item = com.talnodex.waiqin.R.layout.line_view_item;
        public static final int list_item_attend_detail_item_abnormal = com.talnodex.waiqin.R.layout.list_item_attend_detail_item_abnormal;
        public static final int list_item_attend_detail_item_attend = com.talnodex.waiqin.R.layout.list_item_attend_detail_item_attend;
        public static final int list_item_attend_detail_item_leave_or_travel = com.talnodex.waiqin.R.layout.list_item_attend_detail_item_leave_or_travel;
    }

    /** The layouts used through {@code AppResources.LayoutRes}. */
    public static final class LayoutRes {

        private LayoutRes() {
        }

        public static final int activity_enterprise_function_manager = com.talnodex.waiqin.R.layout.activity_enterprise_function_manager;
        public static final int activity_function_authority = com.talnodex.waiqin.R.layout.activity_function_authority;
        public static final int activity_glide = com.talnodex.waiqin.R.layout.activity_glide;
        public static final int activity_lib = com.talnodex.waiqin.R.layout.activity_lib;
        public static final int activity_org_index_sift = com.talnodex.waiqin.R.layout.activity_org_index_sift;
        public static final int activity_visit_plan_selected_customer_list = com.talnodex.waiqin.R.layout.activity_visit_plan_selected_customer_list;
        public static final int adapter_module_list_item = com.talnodex.waiqin.R.layout.adapter_module_list_item;
        public static final int common_fragment_layout = com.talnodex.waiqin.R.layout.common_fragment_layout;
        public static final int fragment_module_list = com.talnodex.waiqin.R.layout.fragment_module_list;
        public static final int list_view_item_visit_plan_selected_customer = com.talnodex.waiqin.R.layout.list_view_item_visit_plan_selected_customer;
        public static final int spinnerex = com.talnodex.waiqin.R.layout.spinnerex;
        public static final int spinnerex_item = com.talnodex.waiqin.R.layout.spinnerex_item;
        public static final int temp_activity_listview_footer = com.talnodex.waiqin.R.layout.temp_activity_listview_footer;
    }

    /** The layouts used through {@code AppResources.LayoutRes2}. */
    public static final class LayoutRes2 {

        private LayoutRes2() {
        }

        public static final int about = com.talnodex.waiqin.R.layout.about;
        public static final int act_vip_list = com.talnodex.waiqin.R.layout.act_vip_list;
        public static final int activity_add_customer_contact_custom_info = com.talnodex.waiqin.R.layout.activity_add_customer_contact_custom_info;
        public static final int activity_approve_discard = com.talnodex.waiqin.R.layout.activity_approve_discard;
        public static final int activity_approve_type = com.talnodex.waiqin.R.layout.activity_approve_type;
        public static final int activity_attendance_layout = com.talnodex.waiqin.R.layout.activity_attendance_layout;
        public static final int activity_common_filter = com.talnodex.waiqin.R.layout.activity_common_filter;
        public static final int activity_common_filter_by_dialogfragment = com.talnodex.waiqin.R.layout.activity_common_filter_by_dialogfragment;
        public static final int activity_common_voice_text_input = com.talnodex.waiqin.R.layout.activity_common_voice_text_input;
        public static final int activity_create_customer_contact = com.talnodex.waiqin.R.layout.activity_create_customer_contact;
        public static final int activity_customer_follow_detail = com.talnodex.waiqin.R.layout.activity_customer_follow_detail;
        public static final int activity_customer_history_records = com.talnodex.waiqin.R.layout.activity_customer_history_records;
        public static final int activity_customer_news = com.talnodex.waiqin.R.layout.activity_customer_news;
        public static final int activity_customer_news_more_info = com.talnodex.waiqin.R.layout.activity_customer_news_more_info;
        public static final int activity_customer_search_by_name = com.talnodex.waiqin.R.layout.activity_customer_search_by_name;
        public static final int activity_dialoig_activity = com.talnodex.waiqin.R.layout.activity_dialoig_activity;
        public static final int activity_fast_join_ent_register = com.talnodex.waiqin.R.layout.activity_fast_join_ent_register;
        public static final int activity_follow_records = com.talnodex.waiqin.R.layout.activity_follow_records;
        public static final int activity_home_page_add_subscription = com.talnodex.waiqin.R.layout.activity_home_page_add_subscription;
        public static final int activity_home_page_setting_list = com.talnodex.waiqin.R.layout.activity_home_page_setting_list;
        public static final int activity_imsec = com.talnodex.waiqin.R.layout.activity_imsec;
        public static final int activity_imsec_set = com.talnodex.waiqin.R.layout.activity_imsec_set;
        public static final int activity_imwork_item = com.talnodex.waiqin.R.layout.activity_imwork_item;
        public static final int activity_multi_langages = com.talnodex.waiqin.R.layout.activity_multi_langages;
        public static final int activity_multichosen = com.talnodex.waiqin.R.layout.activity_multichosen;
        public static final int activity_onlinedata_search = com.talnodex.waiqin.R.layout.activity_onlinedata_search;
        public static final int activity_pro_city_area_layout = com.talnodex.waiqin.R.layout.activity_pro_city_area_layout;
        public static final int activity_product_item_layout = com.talnodex.waiqin.R.layout.activity_product_item_layout;
        public static final int activity_remindattendance_layout = com.talnodex.waiqin.R.layout.activity_remindattendance_layout;
        public static final int activity_report_customer = com.talnodex.waiqin.R.layout.activity_report_customer;
        public static final int activity_route_visit_list = com.talnodex.waiqin.R.layout.activity_route_visit_list;
        public static final int activity_search_route = com.talnodex.waiqin.R.layout.activity_search_route;
        public static final int activity_select_group = com.talnodex.waiqin.R.layout.activity_select_group;
        public static final int activity_show_video_detail = com.talnodex.waiqin.R.layout.activity_show_video_detail;
        public static final int activity_visit_navigation = com.talnodex.waiqin.R.layout.activity_visit_navigation;
        public static final int activity_visit_plan_detail_list_mode = com.talnodex.waiqin.R.layout.activity_visit_plan_detail_list_mode;
        public static final int activity_visit_plan_detail_map_mode = com.talnodex.waiqin.R.layout.activity_visit_plan_detail_map_mode;
        public static final int activity_visit_plan_history = com.talnodex.waiqin.R.layout.activity_visit_plan_history;
        public static final int adapter_home_page_add_subscription_list_header = com.talnodex.waiqin.R.layout.adapter_home_page_add_subscription_list_header;
        public static final int adapter_home_page_add_subscription_list_item = com.talnodex.waiqin.R.layout.adapter_home_page_add_subscription_list_item;
        public static final int comment_detail_pic_item = com.talnodex.waiqin.R.layout.comment_detail_pic_item;
        public static final int common_filter_container = com.talnodex.waiqin.R.layout.common_filter_container;
        public static final int commonreport_form_v2 = com.talnodex.waiqin.R.layout.commonreport_form_v2;
        public static final int custom_contact_choose_card_dialog = com.talnodex.waiqin.R.layout.custom_contact_choose_card_dialog;
        public static final int customer_activity_menu = com.talnodex.waiqin.R.layout.customer_activity_menu;
        public static final int customer_list_activity = com.talnodex.waiqin.R.layout.customer_list_activity;
        public static final int dialog_activity_title_content_two_button = com.talnodex.waiqin.R.layout.dialog_activity_title_content_two_button;
        public static final int dialog_attend_no_network = com.talnodex.waiqin.R.layout.dialog_attend_no_network;
        public static final int dialog_chat_receiver = com.talnodex.waiqin.R.layout.dialog_chat_receiver;
        public static final int dialog_fragment_progress_dialog = com.talnodex.waiqin.R.layout.dialog_fragment_progress_dialog;
        public static final int dialog_fragment_title_content_button = com.talnodex.waiqin.R.layout.dialog_fragment_title_content_button;
        public static final int dialog_fragment_top_image_bottom_button = com.talnodex.waiqin.R.layout.dialog_fragment_top_image_bottom_button;
        public static final int dialog_map_navigation = com.talnodex.waiqin.R.layout.dialog_map_navigation;
        public static final int dialog_product_detail_edit = com.talnodex.waiqin.R.layout.dialog_product_detail_edit;
        public static final int frag_homepage = com.talnodex.waiqin.R.layout.frag_homepage;
        public static final int frag_sort = com.talnodex.waiqin.R.layout.frag_sort;
        public static final int fragment_customer_list = com.talnodex.waiqin.R.layout.fragment_customer_list;
        public static final int fragment_newattendance_card = com.talnodex.waiqin.R.layout.fragment_newattendance_card;
        public static final int fragment_subscription_item_list = com.talnodex.waiqin.R.layout.fragment_subscription_item_list;
        public static final int item_approve_type = com.talnodex.waiqin.R.layout.item_approve_type;
        public static final int item_contact_search_history = com.talnodex.waiqin.R.layout.item_contact_search_history;
        public static final int item_home_page_header = com.talnodex.waiqin.R.layout.item_home_page_header;
        public static final int item_homepage_header = com.talnodex.waiqin.R.layout.item_homepage_header;
        public static final int item_search_hint = com.talnodex.waiqin.R.layout.item_search_hint;
        public static final int item_sort = com.talnodex.waiqin.R.layout.item_sort;
        public static final int item_vip_list = com.talnodex.waiqin.R.layout.item_vip_list;
        public static final int layout_activity_choose_customer_contact = com.talnodex.waiqin.R.layout.layout_activity_choose_customer_contact;
        public static final int layout_activity_scan_web_broser = com.talnodex.waiqin.R.layout.layout_activity_scan_web_broser;
        public static final int layout_empty = com.talnodex.waiqin.R.layout.layout_empty;
        public static final int layout_home_page_setting_header = com.talnodex.waiqin.R.layout.layout_home_page_setting_header;
        public static final int layout_home_page_setting_item = com.talnodex.waiqin.R.layout.layout_home_page_setting_item;
        public static final int layout_listview_item_choose_customer_contact_group = com.talnodex.waiqin.R.layout.layout_listview_item_choose_customer_contact_group;
        public static final int layout_listview_item_choose_customer_contact_item = com.talnodex.waiqin.R.layout.layout_listview_item_choose_customer_contact_item;
        public static final int layout_msc = com.talnodex.waiqin.R.layout.layout_msc;
        public static final int layout_newattendance_sign = com.talnodex.waiqin.R.layout.layout_newattendance_sign;
        public static final int layout_newattendance_sign_setup = com.talnodex.waiqin.R.layout.layout_newattendance_sign_setup;
        public static final int listview_headview_customer_list_search_customer = com.talnodex.waiqin.R.layout.listview_headview_customer_list_search_customer;
        public static final int listview_headview_customer_news = com.talnodex.waiqin.R.layout.listview_headview_customer_news;
        public static final int listview_item_customer_list_in_visit_route_detail = com.talnodex.waiqin.R.layout.listview_item_customer_list_in_visit_route_detail;
        public static final int listview_item_customer_search_customer_by_name_found_customer_item = com.talnodex.waiqin.R.layout.listview_item_customer_search_customer_by_name_found_customer_item;
        public static final int location_pager_item = com.talnodex.waiqin.R.layout.location_pager_item;
        public static final int main_footer = com.talnodex.waiqin.R.layout.main_footer;
        public static final int recycler_view_report_grid_adapter_insign = com.talnodex.waiqin.R.layout.recycler_view_report_grid_adapter_insign;
        public static final int recycler_view_report_list_adapter2 = com.talnodex.waiqin.R.layout.recycler_view_report_list_adapter2;
        public static final int route_list_item = com.talnodex.waiqin.R.layout.route_list_item;
        public static final int schedule_comment_item = com.talnodex.waiqin.R.layout.schedule_comment_item;
        public static final int search_data_default = com.talnodex.waiqin.R.layout.search_data_default;
        public static final int search_im = com.talnodex.waiqin.R.layout.search_im;
        public static final int signmanage_today_listitem = com.talnodex.waiqin.R.layout.signmanage_today_listitem;
        public static final int single_messsage_title_with_two_button = com.talnodex.waiqin.R.layout.single_messsage_title_with_two_button;
        public static final int spinnerex = com.talnodex.waiqin.R.layout.spinnerex;
        public static final int spinnerex_item = com.talnodex.waiqin.R.layout.spinnerex_item;
        public static final int view_customer_distribution_icon = com.talnodex.waiqin.R.layout.view_customer_distribution_icon;
        public static final int view_dialog_scan_web_broser_more_dialog = com.talnodex.waiqin.R.layout.view_dialog_scan_web_broser_more_dialog;
        public static final int view_emoji_with_navigation = com.talnodex.waiqin.R.layout.view_emoji_with_navigation;
        public static final int view_pager_item_visit_plan_detail_map_mode = com.talnodex.waiqin.R.layout.view_pager_item_visit_plan_detail_map_mode;
        public static final int view_role_detail = com.talnodex.waiqin.R.layout.view_role_detail;
        public static final int view_role_edit = com.talnodex.waiqin.R.layout.view_role_edit;
        public static final int view_role_empty = com.talnodex.waiqin.R.layout.view_role_empty;
        public static final int view_share_select_receive = com.talnodex.waiqin.R.layout.view_share_select_receive;
        public static final int view_sign_status = com.talnodex.waiqin.R.layout.view_sign_status;
        public static final int view_simple_title_content_icon_item = com.talnodex.waiqin.R.layout.view_simple_title_content_icon_item;
        public static final int view_titlebar = com.talnodex.waiqin.R.layout.view_titlebar;
    }

    /** The strings used through {@code AppResources.StringIds}. */
    public static final class StringIds {

        private StringIds() {
        }

        public static final int BUGLY_ID = com.talnodex.waiqin.R.string.BUGLY_ID;
        public static final int agreement_add_choose_project = com.talnodex.waiqin.R.string.agreement_add_choose_project;
        public static final int app_id = com.talnodex.waiqin.R.string.app_id;
        public static final int app_name = com.talnodex.waiqin.R.string.app_name;
        public static final int back = com.talnodex.waiqin.R.string.back;
        public static final int baifang = com.talnodex.waiqin.R.string.baifang;
        public static final int baifangshijian_ = com.talnodex.waiqin.R.string.baifangshijian_;
        public static final int baifangxianlu = com.talnodex.waiqin.R.string.baifangxianlu;
        public static final int bianji = com.talnodex.waiqin.R.string.bianji;
        public static final int bianjilianxiren = com.talnodex.waiqin.R.string.bianjilianxiren;
        public static final int biaotibunengweikong = com.talnodex.waiqin.R.string.biaotibunengweikong;
        public static final int bumen_ = com.talnodex.waiqin.R.string.bumen_;
        public static final int caozuoshibai = com.talnodex.waiqin.R.string.caozuoshibai;
        public static final int chenggong = com.talnodex.waiqin.R.string.chenggong;
        public static final int chidaozaotui = com.talnodex.waiqin.R.string.chidaozaotui;
        public static final int chongxinqiandao = com.talnodex.waiqin.R.string.chongxinqiandao;
        public static final int chongxinqiantui = com.talnodex.waiqin.R.string.chongxinqiantui;
        public static final int choose_project_format = com.talnodex.waiqin.R.string.choose_project_format;
        public static final int chuangjianyixiangbaifang = com.talnodex.waiqin.R.string.chuangjianyixiangbaifang;
        public static final int chucha = com.talnodex.waiqin.R.string.chucha;
        public static final int cizhanghaoyijingzhucehongquanying = com.talnodex.waiqin.R.string.cizhanghaoyijingzhucehongquanying;
        public static final int cizhanghuyicunzaihongquanyingxiao = com.talnodex.waiqin.R.string.cizhanghuyicunzaihongquanyingxiao;
        public static final int common_please_later = com.talnodex.waiqin.R.string.common_please_later;
        public static final int contact_role_edit_unable_message = com.talnodex.waiqin.R.string.contact_role_edit_unable_message;
        public static final int crash_toast = com.talnodex.waiqin.R.string.crash_toast;
        public static final int dangqianshoujihaoyizhuce = com.talnodex.waiqin.R.string.dangqianshoujihaoyizhuce;
        public static final int dangqianwangluobukeyong_qingjian = com.talnodex.waiqin.R.string.dangqianwangluobukeyong_qingjian;
        public static final int dangqianzhengzaishuohua_yinliangda = com.talnodex.waiqin.R.string.dangqianzhengzaishuohua_yinliangda;
        public static final int danxiangxuanze = com.talnodex.waiqin.R.string.danxiangxuanze;
        public static final int dekehuxinxi = com.talnodex.waiqin.R.string.dekehuxinxi;
        public static final int delete = com.talnodex.waiqin.R.string.delete;
        public static final int denglu1 = com.talnodex.waiqin.R.string.denglu1;
        public static final int dengluzhuangtaiyiguoqi_weibao = com.talnodex.waiqin.R.string.dengluzhuangtaiyiguoqi_weibao;
        public static final int dianhuahaomageshibudui = com.talnodex.waiqin.R.string.dianhuahaomageshibudui;
        public static final int dianjizhongshi = com.talnodex.waiqin.R.string.dianjizhongshi;
        public static final int dingweishibai = com.talnodex.waiqin.R.string.dingweishibai;
        public static final int duoxiangxuanze = com.talnodex.waiqin.R.string.duoxiangxuanze;
        public static final int duoyuyan = com.talnodex.waiqin.R.string.duoyuyan;
        public static final int em_message_listener = com.talnodex.waiqin.R.string.em_message_listener;
        public static final int ent_module_manager_introduction = com.talnodex.waiqin.R.string.ent_module_manager_introduction;
        public static final int fanhui = com.talnodex.waiqin.R.string.fanhui;
        public static final int fashengcuowu_weifaxiankehu = com.talnodex.waiqin.R.string.fashengcuowu_weifaxiankehu;
        public static final int feiningenjindekehu_qilianxirenjinkezaikehuxiangqingyechakan = com.talnodex.waiqin.R.string.feiningenjindekehu_qilianxirenjinkezaikehuxiangqingyechakan;
        public static final int fenxiangdaohongquantong = com.talnodex.waiqin.R.string.fenxiangdaohongquantong;
        public static final int genjinjilu = com.talnodex.waiqin.R.string.genjinjilu;
        public static final int genjinneirongbunengweikong = com.talnodex.waiqin.R.string.genjinneirongbunengweikong;
        public static final int haiweidaoqiantuishijian_queding = com.talnodex.waiqin.R.string.haiweidaoqiantuishijian_queding;
        public static final int hongquanxiaomishu = com.talnodex.waiqin.R.string.hongquanxiaomishu;
        public static final int huibaoyixiangbaifang = com.talnodex.waiqin.R.string.huibaoyixiangbaifang;
        public static final int huifu = com.talnodex.waiqin.R.string.huifu;
        public static final int huiyi = com.talnodex.waiqin.R.string.huiyi;
        public static final int jiazaishibai = com.talnodex.waiqin.R.string.jiazaishibai;
        public static final int jieshu = com.talnodex.waiqin.R.string.jieshu;
        public static final int jiexigongzuoxiaoxishezhiyichang = com.talnodex.waiqin.R.string.jiexigongzuoxiaoxishezhiyichang;
        public static final int jiexikehuhuihuashezhiyichang = com.talnodex.waiqin.R.string.jiexikehuhuihuashezhiyichang;
        public static final int jiexixiaomishushezhiyichang_ = com.talnodex.waiqin.R.string.jiexixiaomishushezhiyichang_;
        public static final int jintianxiuxi_buxuyaoqiandao = com.talnodex.waiqin.R.string.jintianxiuxi_buxuyaoqiandao;
        public static final int kaishi = com.talnodex.waiqin.R.string.kaishi;
        public static final int kaoqin = com.talnodex.waiqin.R.string.kaoqin;
        public static final int kaoqinqiandao = com.talnodex.waiqin.R.string.kaoqinqiandao;
        public static final int kaoqinqiantui = com.talnodex.waiqin.R.string.kaoqinqiantui;
        public static final int kaoqinshezhi = com.talnodex.waiqin.R.string.kaoqinshezhi;
        public static final int kehubaifang = com.talnodex.waiqin.R.string.kehubaifang;
        public static final int kehuliebiao_gong_d_jia_wudingwei_d_jia = com.talnodex.waiqin.R.string.kehuliebiao_gong_d_jia_wudingwei_d_jia;
        public static final int kehuzongliang = com.talnodex.waiqin.R.string.kehuzongliang;
        public static final int lianjieweikong = com.talnodex.waiqin.R.string.lianjieweikong;
        public static final int lianxushiyong = com.talnodex.waiqin.R.string.lianxushiyong;
        public static final int lijichakan = com.talnodex.waiqin.R.string.lijichakan;
        public static final int lijidenglu = com.talnodex.waiqin.R.string.lijidenglu;
        public static final int lijiqiandao = com.talnodex.waiqin.R.string.lijiqiandao;
        public static final int lijiqiantui = com.talnodex.waiqin.R.string.lijiqiantui;
        public static final int lishijilu = com.talnodex.waiqin.R.string.lishijilu;
        public static final int log_in_net_error = com.talnodex.waiqin.R.string.log_in_net_error;
        public static final int log_in_no_net = com.talnodex.waiqin.R.string.log_in_no_net;
        public static final int log_in_show_progress_tips = com.talnodex.waiqin.R.string.log_in_show_progress_tips;
        public static final int log_in_time_out = com.talnodex.waiqin.R.string.log_in_time_out;
        public static final int maosiwangluoduankaile = com.talnodex.waiqin.R.string.maosiwangluoduankaile;
        public static final int map_app_install_tip = com.talnodex.waiqin.R.string.map_app_install_tip;
        public static final int meiyouzhaodaoweizhi = com.talnodex.waiqin.R.string.meiyouzhaodaoweizhi;
        public static final int miaoshu = com.talnodex.waiqin.R.string.miaoshu;
        public static final int neibuxiangmu = com.talnodex.waiqin.R.string.neibuxiangmu;
        public static final int nindequanxianfashengbianhua_jijiangfanhuizhujiemian = com.talnodex.waiqin.R.string.nindequanxianfashengbianhua_jijiangfanhuizhujiemian;
        public static final int ninyijingbeiguanliyuanyaoqing_ = com.talnodex.waiqin.R.string.ninyijingbeiguanliyuanyaoqing_;
        public static final int ninyijingbeiguanliyuanyaoqing_1 = com.talnodex.waiqin.R.string.ninyijingbeiguanliyuanyaoqing_1;
        public static final int ninyouyitiaokaoqintixing = com.talnodex.waiqin.R.string.ninyouyitiaokaoqintixing;
        public static final int no_attendance_hint = com.talnodex.waiqin.R.string.no_attendance_hint;
        public static final int no_attendance_hint_open = com.talnodex.waiqin.R.string.no_attendance_hint_open;
        public static final int peixun = com.talnodex.waiqin.R.string.peixun;
        public static final int peizhixinxijiexiyichang_ = com.talnodex.waiqin.R.string.peizhixinxijiexiyichang_;
        public static final int qiandao = com.talnodex.waiqin.R.string.qiandao;
        public static final int qiandaoshijian = com.talnodex.waiqin.R.string.qiandaoshijian;
        public static final int qiantui = com.talnodex.waiqin.R.string.qiantui;
        public static final int qiantuishijian = com.talnodex.waiqin.R.string.qiantuishijian;
        public static final int qingdengdai = com.talnodex.waiqin.R.string.qingdengdai;
        public static final int qingdenghou = com.talnodex.waiqin.R.string.qingdenghou;
        public static final int qingjia = com.talnodex.waiqin.R.string.qingjia;
        public static final int qingjiachucha = com.talnodex.waiqin.R.string.qingjiachucha;
        public static final int qingjietingshoujilaidian = com.talnodex.waiqin.R.string.qingjietingshoujilaidian;
        public static final int qingqiu = com.talnodex.waiqin.R.string.qingqiu;
        public static final int qingqiuquanguochengshikehushucheng = com.talnodex.waiqin.R.string.qingqiuquanguochengshikehushucheng;
        public static final int qingshaohou = com.talnodex.waiqin.R.string.qingshaohou;
        public static final int qingshaohou1 = com.talnodex.waiqin.R.string.qingshaohou1;
        public static final int qingshaohou_ = com.talnodex.waiqin.R.string.qingshaohou_;
        public static final int qingshaohou___ = com.talnodex.waiqin.R.string.qingshaohou___;
        public static final int qingshuruguanjianzi = com.talnodex.waiqin.R.string.qingshuruguanjianzi;
        public static final int qingshurushoujihao = com.talnodex.waiqin.R.string.qingshurushoujihao;
        public static final int qingshurutupianyanzhengma = com.talnodex.waiqin.R.string.qingshurutupianyanzhengma;
        public static final int qingshuruyanzhengma = com.talnodex.waiqin.R.string.qingshuruyanzhengma;
        public static final int qingshuruzhengquedeshoujihao = com.talnodex.waiqin.R.string.qingshuruzhengquedeshoujihao;
        public static final int qingxuanze = com.talnodex.waiqin.R.string.qingxuanze;
        public static final int qita = com.talnodex.waiqin.R.string.qita;
        public static final int qiyegongnengshezhi = com.talnodex.waiqin.R.string.qiyegongnengshezhi;
        public static final int qiyeguanliyuanxiugailenindequanxianxuchongxin = com.talnodex.waiqin.R.string.qiyeguanliyuanxiugailenindequanxianxuchongxin;
        public static final int quanbuxianlu = com.talnodex.waiqin.R.string.quanbuxianlu;
        public static final int quanbuxiaoxi = com.talnodex.waiqin.R.string.quanbuxiaoxi;
        public static final int quantian = com.talnodex.waiqin.R.string.quantian;
        public static final int queding = com.talnodex.waiqin.R.string.queding;
        public static final int queding_ = com.talnodex.waiqin.R.string.queding_;
        public static final int queding_shuzi = com.talnodex.waiqin.R.string.queding_shuzi;
        public static final int queqin = com.talnodex.waiqin.R.string.queqin;
        public static final int queren = com.talnodex.waiqin.R.string.queren;
        public static final int querenfangqiyitianxiedeshuju = com.talnodex.waiqin.R.string.querenfangqiyitianxiedeshuju;
        public static final int querenshanchushangpin_ = com.talnodex.waiqin.R.string.querenshanchushangpin_;
        public static final int qunliao = com.talnodex.waiqin.R.string.qunliao;
        public static final int quxiao = com.talnodex.waiqin.R.string.quxiao;
        public static final int ren = com.talnodex.waiqin.R.string.ren;
        public static final int renwu = com.talnodex.waiqin.R.string.renwu;
        public static final int report_work_execute_num = com.talnodex.waiqin.R.string.report_work_execute_num;
        public static final int return_erro = com.talnodex.waiqin.R.string.return_erro;
        public static final int richeng = com.talnodex.waiqin.R.string.richeng;
        public static final int set = com.talnodex.waiqin.R.string.set;
        public static final int shanchu = com.talnodex.waiqin.R.string.shanchu;
        public static final int shanchuchanpinchenggong = com.talnodex.waiqin.R.string.shanchuchanpinchenggong;
        public static final int shanchuchanpinshibai = com.talnodex.waiqin.R.string.shanchuchanpinshibai;
        public static final int shanchucibaifangluxian = com.talnodex.waiqin.R.string.shanchucibaifangluxian;
        public static final int shanchuhou_zaiichengzhongjiang = com.talnodex.waiqin.R.string.shanchuhou_zaiichengzhongjiang;
        public static final int shangchuanchenggong = com.talnodex.waiqin.R.string.shangchuanchenggong;
        public static final int shangchuanshibai = com.talnodex.waiqin.R.string.shangchuanshibai;
        public static final int shenpi = com.talnodex.waiqin.R.string.shenpi;
        public static final int shenpileixing = com.talnodex.waiqin.R.string.shenpileixing;
        public static final int shezhiweigaibian = com.talnodex.waiqin.R.string.shezhiweigaibian;
        public static final int shibai = com.talnodex.waiqin.R.string.shibai;
        public static final int shouyebaobiao = com.talnodex.waiqin.R.string.shouyebaobiao;
        public static final int shouyexinxi = com.talnodex.waiqin.R.string.shouyexinxi;
        public static final int shouyeyingyong = com.talnodex.waiqin.R.string.shouyeyingyong;
        public static final int shujucuowu = com.talnodex.waiqin.R.string.shujucuowu;
        public static final int sousuo = com.talnodex.waiqin.R.string.sousuo;
        public static final int suoyoukehujunweibiaozhuweizhi = com.talnodex.waiqin.R.string.suoyoukehujunweibiaozhuweizhi;
        public static final int tian_ = com.talnodex.waiqin.R.string.tian_;
        public static final int tijiao = com.talnodex.waiqin.R.string.tijiao;
        public static final int tijiaochenggong = com.talnodex.waiqin.R.string.tijiaochenggong;
        public static final int tijiaohou_ninheqiyeyuangongxuyaochongxindengluhongquantong_yipeizhixindegongnengmokuai = com.talnodex.waiqin.R.string.tijiaohou_ninheqiyeyuangongxuyaochongxindengluhongquantong_yipeizhixindegongnengmokuai;
        public static final int tijiaoshibai = com.talnodex.waiqin.R.string.tijiaoshibai;
        public static final int tongguodianhuajieshou = com.talnodex.waiqin.R.string.tongguodianhuajieshou;
        public static final int tongguoduanxinjieshou = com.talnodex.waiqin.R.string.tongguoduanxinjieshou;
        public static final int tongjifanwei = com.talnodex.waiqin.R.string.tongjifanwei;
        public static final int visit_route_search_tip = com.talnodex.waiqin.R.string.visit_route_search_tip;
        public static final int wangluobukeyong_qingjianchashe = com.talnodex.waiqin.R.string.wangluobukeyong_qingjianchashe;
        public static final int wangluohuifu = com.talnodex.waiqin.R.string.wangluohuifu;
        public static final int wangluolianjieshibai = com.talnodex.waiqin.R.string.wangluolianjieshibai;
        public static final int wangluoqingqiufanhuizhi_ = com.talnodex.waiqin.R.string.wangluoqingqiufanhuizhi_;
        public static final int wangluozhuangtaiyijinggaibian = com.talnodex.waiqin.R.string.wangluozhuangtaiyijinggaibian;
        public static final int weihuoqudaomobantianxieneirong = com.talnodex.waiqin.R.string.weihuoqudaomobantianxieneirong;
        public static final int weiqiyong = com.talnodex.waiqin.R.string.weiqiyong;
        public static final int weizhixinxi = com.talnodex.waiqin.R.string.weizhixinxi;
        public static final int wenxintishi = com.talnodex.waiqin.R.string.wenxintishi;
        public static final int wodexianlu = com.talnodex.waiqin.R.string.wodexianlu;
        public static final int workdaily_msc_loading = com.talnodex.waiqin.R.string.workdaily_msc_loading;
        public static final int wozhidaole = com.talnodex.waiqin.R.string.wozhidaole;
        public static final int wubaifangricheng = com.talnodex.waiqin.R.string.wubaifangricheng;
        public static final int wudingwei_d_jia = com.talnodex.waiqin.R.string.wudingwei_d_jia;
        public static final int wufahuoqukehuxinxi = com.talnodex.waiqin.R.string.wufahuoqukehuxinxi;
        public static final int wufahuoqulianxirenxinxi = com.talnodex.waiqin.R.string.wufahuoqulianxirenxinxi;
        public static final int wufahuoquluxianid = com.talnodex.waiqin.R.string.wufahuoquluxianid;
        public static final int wufahuoqushuju = com.talnodex.waiqin.R.string.wufahuoqushuju;
        public static final int wufashibie = com.talnodex.waiqin.R.string.wufashibie;
        public static final int wufashibienindeyuyin_jian = com.talnodex.waiqin.R.string.wufashibienindeyuyin_jian;
        public static final int x_minute = com.talnodex.waiqin.R.string.x_minute;
        public static final int xiangguanxiangmu = com.talnodex.waiqin.R.string.xiangguanxiangmu;
        public static final int xinjianxianlu = com.talnodex.waiqin.R.string.xinjianxianlu;
        public static final int xinzengkehu = com.talnodex.waiqin.R.string.xinzengkehu;
        public static final int xiuxi = com.talnodex.waiqin.R.string.xiuxi;
        public static final int xuanzekehu = com.talnodex.waiqin.R.string.xuanzekehu;
        public static final int yanzhengmacuowu = com.talnodex.waiqin.R.string.yanzhengmacuowu;
        public static final int yanzhengmayifasong_qingchashou = com.talnodex.waiqin.R.string.yanzhengmayifasong_qingchashou;
        public static final int yichangchuqin = com.talnodex.waiqin.R.string.yichangchuqin;
        public static final int yijingqiantuile = com.talnodex.waiqin.R.string.yijingqiantuile;
        public static final int yijingqiantuile_shifoufugai = com.talnodex.waiqin.R.string.yijingqiantuile_shifoufugai;
        public static final int yiqiyong = com.talnodex.waiqin.R.string.yiqiyong;
        public static final int zhengzaichuangjian___ = com.talnodex.waiqin.R.string.zhengzaichuangjian___;
        public static final int zhengzaichuli___ = com.talnodex.waiqin.R.string.zhengzaichuli___;
        public static final int zhengzaihuoqushezhishuju = com.talnodex.waiqin.R.string.zhengzaihuoqushezhishuju;
        public static final int zhengzaiqiandao = com.talnodex.waiqin.R.string.zhengzaiqiandao;
        public static final int zhengzaiqiantui = com.talnodex.waiqin.R.string.zhengzaiqiantui;
        public static final int zhengzaiqingqiu = com.talnodex.waiqin.R.string.zhengzaiqingqiu;
        public static final int zhengzaiqingqiuquanguochengshikehu = com.talnodex.waiqin.R.string.zhengzaiqingqiuquanguochengshikehu;
        public static final int zhengzaishanchuchanpin = com.talnodex.waiqin.R.string.zhengzaishanchuchanpin;
        public static final int zhengzaishuaxinshuju_ = com.talnodex.waiqin.R.string.zhengzaishuaxinshuju_;
        public static final int zhengzaitijiaogenjinjilu = com.talnodex.waiqin.R.string.zhengzaitijiaogenjinjilu;
        public static final int zhengzaitijiaoshuju = com.talnodex.waiqin.R.string.zhengzaitijiaoshuju;
        public static final int zhengzaitongbuchanpinxiangqing = com.talnodex.waiqin.R.string.zhengzaitongbuchanpinxiangqing;
        public static final int zhixingren = com.talnodex.waiqin.R.string.zhixingren;
        public static final int zhongshi = com.talnodex.waiqin.R.string.zhongshi;
        public static final int zhongyaotixing = com.talnodex.waiqin.R.string.zhongyaotixing;
        public static final int zuofeishenpi = com.talnodex.waiqin.R.string.zuofeishenpi;
    }

    /** The strings used through {@code AppResources.StringRes}. */
    public static final class StringRes {

        private StringRes() {
        }

        public static final int wudingwei_d_jia = com.talnodex.waiqin.R.string.wudingwei_d_jia;
    }

    /** The strings used through {@code AppResources.Strings}. */
    public static final class Strings {

        private Strings() {
        }

        public static final int gong_jiakehu = com.talnodex.waiqin.R.string.gong_jiakehu;
    }

    /** The styles used through {@code AppResources.StyleRes}. */
    public static final class StyleRes {

        private StyleRes() {
        }

        public static final int DialogNoTitle = com.talnodex.waiqin.R.style.DialogNoTitle;
        public static final int dialog_bottom_anim = com.talnodex.waiqin.R.style.dialog_bottom_anim;
        public static final int dialog_fragment_style = com.talnodex.waiqin.R.style.dialog_fragment_style;
        public static final int new_comm_range_textview = com.talnodex.waiqin.R.style.new_comm_range_textview;
    }

    /** The styleable arrays and attribute indexes used through {@code AppResources.Styleable}. */
    public static final class Styleable {

        private Styleable() {
        }

        public static final int[] EmptyView = com.talnodex.waiqin.R.styleable.EmptyView;
        public static final int EmptyView_empty_hint = com.talnodex.waiqin.R.styleable.EmptyView_empty_hint;
        public static final int EmptyView_empty_icon = com.talnodex.waiqin.R.styleable.EmptyView_empty_icon;
        public static final int EmptyView_empty_msg = com.talnodex.waiqin.R.styleable.EmptyView_empty_msg;
        public static final int EmptyView_view_inside_top = com.talnodex.waiqin.R.styleable.EmptyView_view_inside_top;
    }

    /** The styleable arrays and attribute indexes used through {@code AppResources.StyleableRes}. */
    public static final class StyleableRes {

        private StyleableRes() {
        }

        public static final int[] FormView = com.talnodex.waiqin.R.styleable.FormView;
        public static final int FormView_colcount = com.talnodex.waiqin.R.styleable.FormView_colcount;
        public static final int FormView_itemBackColorEven = com.talnodex.waiqin.R.styleable.FormView_itemBackColorEven;
        public static final int FormView_itemBackColorOdd = com.talnodex.waiqin.R.styleable.FormView_itemBackColorOdd;
        public static final int FormView_itemHeight = com.talnodex.waiqin.R.styleable.FormView_itemHeight;
        public static final int FormView_itemTextColor = com.talnodex.waiqin.R.styleable.FormView_itemTextColor;
        public static final int FormView_itemTextSize = com.talnodex.waiqin.R.styleable.FormView_itemTextSize;
        public static final int FormView_itemWidth = com.talnodex.waiqin.R.styleable.FormView_itemWidth;
        public static final int FormView_rowcount = com.talnodex.waiqin.R.styleable.FormView_rowcount;
        public static final int[] RadioButtonView = com.talnodex.waiqin.R.styleable.RadioButtonView;
        public static final int RadioButtonView_image = com.talnodex.waiqin.R.styleable.RadioButtonView_image;
        public static final int RadioButtonView_text = com.talnodex.waiqin.R.styleable.RadioButtonView_text;
        public static final int[] RotateOutlineProgressView = com.talnodex.waiqin.R.styleable.RotateOutlineProgressView;
        public static final int RotateOutlineProgressView_backgroundColor = com.talnodex.waiqin.R.styleable.RotateOutlineProgressView_backgroundColor;
        public static final int RotateOutlineProgressView_outlineColor = com.talnodex.waiqin.R.styleable.RotateOutlineProgressView_outlineColor;
        public static final int RotateOutlineProgressView_outlineWidth = com.talnodex.waiqin.R.styleable.RotateOutlineProgressView_outlineWidth;
        public static final int RotateOutlineProgressView_progress = com.talnodex.waiqin.R.styleable.RotateOutlineProgressView_progress;
        public static final int RotateOutlineProgressView_progress_textcolor = com.talnodex.waiqin.R.styleable.RotateOutlineProgressView_progress_textcolor;
        public static final int RotateOutlineProgressView_progress_textsize = com.talnodex.waiqin.R.styleable.RotateOutlineProgressView_progress_textsize;
        public static final int RotateOutlineProgressView_progress_visible = com.talnodex.waiqin.R.styleable.RotateOutlineProgressView_progress_visible;
        public static final int[] RoundOutlineProgressView = com.talnodex.waiqin.R.styleable.RoundOutlineProgressView;
        public static final int RoundOutlineProgressView_outlineColor = com.talnodex.waiqin.R.styleable.RoundOutlineProgressView_outlineColor;
        public static final int RoundOutlineProgressView_outlineWidth = com.talnodex.waiqin.R.styleable.RoundOutlineProgressView_outlineWidth;
        public static final int RoundOutlineProgressView_progress = com.talnodex.waiqin.R.styleable.RoundOutlineProgressView_progress;
        public static final int RoundOutlineProgressView_progressColor = com.talnodex.waiqin.R.styleable.RoundOutlineProgressView_progressColor;
        public static final int[] RoundStrokeProgressView = com.talnodex.waiqin.R.styleable.RoundStrokeProgressView;
        public static final int RoundStrokeProgressView_ciclePadding = com.talnodex.waiqin.R.styleable.RoundStrokeProgressView_ciclePadding;
        public static final int RoundStrokeProgressView_innerCicleColor = com.talnodex.waiqin.R.styleable.RoundStrokeProgressView_innerCicleColor;
        public static final int RoundStrokeProgressView_outlineColor = com.talnodex.waiqin.R.styleable.RoundStrokeProgressView_outlineColor;
        public static final int RoundStrokeProgressView_outlineWidth = com.talnodex.waiqin.R.styleable.RoundStrokeProgressView_outlineWidth;
        public static final int RoundStrokeProgressView_progress = com.talnodex.waiqin.R.styleable.RoundStrokeProgressView_progress;
        public static final int RoundStrokeProgressView_progressColor = com.talnodex.waiqin.R.styleable.RoundStrokeProgressView_progressColor;
        public static final int RoundStrokeProgressView_showResWhenMaxProgress = com.talnodex.waiqin.R.styleable.RoundStrokeProgressView_showResWhenMaxProgress;
        public static final int[] TitleBar = com.talnodex.waiqin.R.styleable.TitleBar;
        public static final int TitleBar_rightContainerType = com.talnodex.waiqin.R.styleable.TitleBar_rightContainerType;
        public static final int TitleBar_rightContainerVisible = com.talnodex.waiqin.R.styleable.TitleBar_rightContainerVisible;
        public static final int TitleBar_rightImageSrc = com.talnodex.waiqin.R.styleable.TitleBar_rightImageSrc;
        public static final int TitleBar_rightTextContent = com.talnodex.waiqin.R.styleable.TitleBar_rightTextContent;
        public static final int TitleBar_title = com.talnodex.waiqin.R.styleable.TitleBar_title;
    }

    /** The view ids used through {@code AppResources.ViewIds}. */
    public static final class ViewIds {

        private ViewIds() {
        }

        public static final int back = com.talnodex.waiqin.R.id.back;
        public static final int bg_view = com.talnodex.waiqin.R.id.bg_view;
        public static final int bmapView = com.talnodex.waiqin.R.id.bmapView;
        public static final int btn_send = com.talnodex.waiqin.R.id.btn_send;
        public static final int btn_zoom_in = com.talnodex.waiqin.R.id.btn_zoom_in;
        public static final int btn_zoom_out = com.talnodex.waiqin.R.id.btn_zoom_out;
        public static final int complete = com.talnodex.waiqin.R.id.complete;
        public static final int container = com.talnodex.waiqin.R.id.container;
        public static final int desc = com.talnodex.waiqin.R.id.desc;
        public static final int desc_container = com.talnodex.waiqin.R.id.desc_container;
        public static final int et_sendmessage = com.talnodex.waiqin.R.id.et_sendmessage;
        public static final int fl_progress = com.talnodex.waiqin.R.id.fl_progress;
        public static final int fragment_container = com.talnodex.waiqin.R.id.fragment_container;
        public static final int imageview_comment_select_img = com.talnodex.waiqin.R.id.imageview_comment_select_img;
        public static final int img_container = com.talnodex.waiqin.R.id.img_container;
        public static final int iv_emoticons_normal = com.talnodex.waiqin.R.id.iv_emoticons_normal;
        public static final int iv_head = com.talnodex.waiqin.R.id.iv_head;
        public static final int line = com.talnodex.waiqin.R.id.line;
        public static final int ll_face_container = com.talnodex.waiqin.R.id.ll_face_container;
        public static final int network_fail_container = com.talnodex.waiqin.R.id.network_fail_container;
        public static final int pic = com.talnodex.waiqin.R.id.pic;
        public static final int pic_list = com.talnodex.waiqin.R.id.pic_list;
        public static final int recycler_view = com.talnodex.waiqin.R.id.recycler_view;
        public static final int reset = com.talnodex.waiqin.R.id.reset;
        public static final int title = com.talnodex.waiqin.R.id.title;
        public static final int tv_action_info = com.talnodex.waiqin.R.id.tv_action_info;
        public static final int tv_bottom = com.talnodex.waiqin.R.id.tv_bottom;
        public static final int tv_comment = com.talnodex.waiqin.R.id.tv_comment;
        public static final int tv_desc = com.talnodex.waiqin.R.id.tv_desc;
        public static final int tv_middle = com.talnodex.waiqin.R.id.tv_middle;
        public static final int tv_middle_bottom = com.talnodex.waiqin.R.id.tv_middle_bottom;
        public static final int tv_middle_left = com.talnodex.waiqin.R.id.tv_middle_left;
        public static final int tv_middle_right = com.talnodex.waiqin.R.id.tv_middle_right;
        public static final int tv_name = com.talnodex.waiqin.R.id.tv_name;
        public static final int tv_time = com.talnodex.waiqin.R.id.tv_time;
        public static final int tv_time_name = com.talnodex.waiqin.R.id.tv_time_name;
        public static final int tv_top = com.talnodex.waiqin.R.id.tv_top;
        public static final int view_pager = com.talnodex.waiqin.R.id.view_pager;
    }

    /** The animations used through {@code AppResources.anim}. */
    public static final class anim {

        private anim() {
        }

        public static final int fast_fade_in = com.talnodex.waiqin.R.anim.fast_fade_in;
        public static final int fast_fade_out = com.talnodex.waiqin.R.anim.fast_fade_out;
    }

    /** The colours used through {@code AppResources.color}. */
    public static final class color {

        private color() {
        }

        public static final int content_text = com.talnodex.waiqin.R.color.content_text;
        public static final int hint_color = com.talnodex.waiqin.R.color.hint_color;
    }

    /** The drawables used through {@code AppResources.drawable}. */
    public static final class drawable {

        private drawable() {
        }

        public static final int search_default_contact = com.talnodex.waiqin.R.drawable.search_default_contact;
    }

    /** The view ids used through {@code AppResources.id}. */
    public static final class id {

        private id() {
        }

        public static final int back = com.talnodex.waiqin.R.id.back;
        public static final int bt_clear_data = com.talnodex.waiqin.R.id.bt_clear_data;
        public static final int bt_complete = com.talnodex.waiqin.R.id.bt_complete;
        public static final int bt_join_exist_enterprise = com.talnodex.waiqin.R.id.bt_join_exist_enterprise;
        public static final int btn_cancel = com.talnodex.waiqin.R.id.btn_cancel;
        public static final int btn_forward = com.talnodex.waiqin.R.id.btn_forward;
        public static final int btn_save = com.talnodex.waiqin.R.id.btn_save;
        public static final int btn_sift_confirm = com.talnodex.waiqin.R.id.btn_sift_confirm;
        public static final int cb_select = com.talnodex.waiqin.R.id.cb_select;
        public static final int check_large = com.talnodex.waiqin.R.id.check_large;
        public static final int cleanPatch = com.talnodex.waiqin.R.id.cleanPatch;
        public static final int contact_department = com.talnodex.waiqin.R.id.contact_department;
        public static final int contact_head_img = com.talnodex.waiqin.R.id.contact_head_img;
        public static final int contact_name = com.talnodex.waiqin.R.id.contact_name;
        public static final int contact_telephone_img = com.talnodex.waiqin.R.id.contact_telephone_img;
        public static final int detail_container = com.talnodex.waiqin.R.id.detail_container;
        public static final int downloadPatch = com.talnodex.waiqin.R.id.downloadPatch;
        public static final int et_ent_name = com.talnodex.waiqin.R.id.et_ent_name;
        public static final int et_keyword = com.talnodex.waiqin.R.id.et_keyword;
        public static final int et_name = com.talnodex.waiqin.R.id.et_name;
        public static final int et_search = com.talnodex.waiqin.R.id.et_search;
        public static final int fl_empty_view = com.talnodex.waiqin.R.id.fl_empty_view;
        public static final int fl_new_message_notification_switch = com.talnodex.waiqin.R.id.fl_new_message_notification_switch;
        public static final int fl_no_disturb_mode_non_working_day_switch = com.talnodex.waiqin.R.id.fl_no_disturb_mode_non_working_day_switch;
        public static final int fl_no_disturb_mode_switch = com.talnodex.waiqin.R.id.fl_no_disturb_mode_switch;
        public static final int fl_result_container = com.talnodex.waiqin.R.id.fl_result_container;
        public static final int fl_search_content = com.talnodex.waiqin.R.id.fl_search_content;
        public static final int fl_vibrate_switch = com.talnodex.waiqin.R.id.fl_vibrate_switch;
        public static final int fl_voice_switch = com.talnodex.waiqin.R.id.fl_voice_switch;
        public static final int icon_desc = com.talnodex.waiqin.R.id.icon_desc;
        public static final int icon_img = com.talnodex.waiqin.R.id.icon_img;
        public static final int icon_tips = com.talnodex.waiqin.R.id.icon_tips;
        public static final int im_search = com.talnodex.waiqin.R.id.im_search;
        public static final int image = com.talnodex.waiqin.R.id.image;
        public static final int invitation_code_img = com.talnodex.waiqin.R.id.invitation_code_img;
        public static final int invitation_code_layout = com.talnodex.waiqin.R.id.invitation_code_layout;
        public static final int iv_back = com.talnodex.waiqin.R.id.iv_back;
        public static final int iv_delete = com.talnodex.waiqin.R.id.iv_delete;
        public static final int iv_new_message_notification_switch = com.talnodex.waiqin.R.id.iv_new_message_notification_switch;
        public static final int iv_no_disturb_mode_non_working_day_switch = com.talnodex.waiqin.R.id.iv_no_disturb_mode_non_working_day_switch;
        public static final int iv_no_disturb_mode_switch = com.talnodex.waiqin.R.id.iv_no_disturb_mode_switch;
        public static final int iv_scan_storage_progress_img = com.talnodex.waiqin.R.id.iv_scan_storage_progress_img;
        public static final int iv_to = com.talnodex.waiqin.R.id.iv_to;
        public static final int iv_user_icon = com.talnodex.waiqin.R.id.iv_user_icon;
        public static final int iv_vibrate_switch = com.talnodex.waiqin.R.id.iv_vibrate_switch;
        public static final int iv_voice_switch = com.talnodex.waiqin.R.id.iv_voice_switch;
        public static final int killSelf = com.talnodex.waiqin.R.id.killSelf;
        public static final int layout_item = com.talnodex.waiqin.R.id.layout_item;
        public static final int listview = com.talnodex.waiqin.R.id.listview;
        public static final int listview_ptr = com.talnodex.waiqin.R.id.listview_ptr;
        public static final int ll_no_disturb_mode = com.talnodex.waiqin.R.id.ll_no_disturb_mode;
        public static final int ll_sift_confirm = com.talnodex.waiqin.R.id.ll_sift_confirm;
        public static final int ll_start_layout = com.talnodex.waiqin.R.id.ll_start_layout;
        public static final int ll_storage_items_bar = com.talnodex.waiqin.R.id.ll_storage_items_bar;
        public static final int ll_storage_scan_result_bar = com.talnodex.waiqin.R.id.ll_storage_scan_result_bar;
        public static final int ll_void_and_vibrate = com.talnodex.waiqin.R.id.ll_void_and_vibrate;
        public static final int loadLibrary = com.talnodex.waiqin.R.id.loadLibrary;
        public static final int loadPatch = com.talnodex.waiqin.R.id.loadPatch;
        public static final int logTextView = com.talnodex.waiqin.R.id.logTextView;
        public static final int lv_search_results = com.talnodex.waiqin.R.id.lv_search_results;
        public static final int no_content_prompt_layout = com.talnodex.waiqin.R.id.no_content_prompt_layout;
        public static final int pcv_scan_storage_result = com.talnodex.waiqin.R.id.pcv_scan_storage_result;
        public static final int playimg = com.talnodex.waiqin.R.id.playimg;
        public static final int progressBar = com.talnodex.waiqin.R.id.progressBar;
        public static final int register_get_identifying = com.talnodex.waiqin.R.id.register_get_identifying;
        public static final int register_identifying_tv = com.talnodex.waiqin.R.id.register_identifying_tv;
        public static final int register_input_numbers = com.talnodex.waiqin.R.id.register_input_numbers;
        public static final int register_invitation_code_tv = com.talnodex.waiqin.R.id.register_invitation_code_tv;
        public static final int register_tel_numbers = com.talnodex.waiqin.R.id.register_tel_numbers;
        public static final int rl_create_ent = com.talnodex.waiqin.R.id.rl_create_ent;
        public static final int rl_end_time = com.talnodex.waiqin.R.id.rl_end_time;
        public static final int rl_join_ent = com.talnodex.waiqin.R.id.rl_join_ent;
        public static final int rl_login = com.talnodex.waiqin.R.id.rl_login;
        public static final int rl_non_working_day_disturb_mode = com.talnodex.waiqin.R.id.rl_non_working_day_disturb_mode;
        public static final int rl_start_time = com.talnodex.waiqin.R.id.rl_start_time;
        public static final int rv_choosed = com.talnodex.waiqin.R.id.rv_choosed;
        public static final int rv_emplist = com.talnodex.waiqin.R.id.rv_emplist;
        public static final int rv_horizontal = com.talnodex.waiqin.R.id.rv_horizontal;
        public static final int rv_vertical = com.talnodex.waiqin.R.id.rv_vertical;
        public static final int scrollView1 = com.talnodex.waiqin.R.id.scrollView1;
        public static final int showInfo = com.talnodex.waiqin.R.id.showInfo;
        public static final int sidrbar = com.talnodex.waiqin.R.id.sidrbar;
        public static final int splash_next = com.talnodex.waiqin.R.id.splash_next;
        public static final int textView = com.talnodex.waiqin.R.id.textView;
        public static final int title_bar = com.talnodex.waiqin.R.id.title_bar;
        public static final int titlelayout = com.talnodex.waiqin.R.id.titlelayout;
        public static final int top_activity_call_back = com.talnodex.waiqin.R.id.top_activity_call_back;
        public static final int top_activity_name = com.talnodex.waiqin.R.id.top_activity_name;
        public static final int top_left_Btn = com.talnodex.waiqin.R.id.top_left_Btn;
        public static final int top_left_imgBtn = com.talnodex.waiqin.R.id.top_left_imgBtn;
        public static final int top_left_text = com.talnodex.waiqin.R.id.top_left_text;
        public static final int top_right = com.talnodex.waiqin.R.id.top_right;
        public static final int top_right_btn = com.talnodex.waiqin.R.id.top_right_btn;
        public static final int top_right_text = com.talnodex.waiqin.R.id.top_right_text;
        public static final int tv_back = com.talnodex.waiqin.R.id.tv_back;
        public static final int tv_cancel = com.talnodex.waiqin.R.id.tv_cancel;
        public static final int tv_center = com.talnodex.waiqin.R.id.tv_center;
        public static final int tv_close = com.talnodex.waiqin.R.id.tv_close;
        public static final int tv_end_time = com.talnodex.waiqin.R.id.tv_end_time;
        public static final int tv_mgm_space = com.talnodex.waiqin.R.id.tv_mgm_space;
        public static final int tv_mgm_text = com.talnodex.waiqin.R.id.tv_mgm_text;
        public static final int tv_name = com.talnodex.waiqin.R.id.tv_name;
        public static final int tv_non_working_day_disturb_mode_hint = com.talnodex.waiqin.R.id.tv_non_working_day_disturb_mode_hint;
        public static final int tv_other_space = com.talnodex.waiqin.R.id.tv_other_space;
        public static final int tv_other_text = com.talnodex.waiqin.R.id.tv_other_text;
        public static final int tv_scan_result = com.talnodex.waiqin.R.id.tv_scan_result;
        public static final int tv_scan_storage_progress_text = com.talnodex.waiqin.R.id.tv_scan_storage_progress_text;
        public static final int tv_search = com.talnodex.waiqin.R.id.tv_search;
        public static final int tv_search_count = com.talnodex.waiqin.R.id.tv_search_count;
        public static final int tv_search_result = com.talnodex.waiqin.R.id.tv_search_result;
        public static final int tv_start_time = com.talnodex.waiqin.R.id.tv_start_time;
        public static final int tv_sticky_header = com.talnodex.waiqin.R.id.tv_sticky_header;
        public static final int tv_usable_space = com.talnodex.waiqin.R.id.tv_usable_space;
        public static final int tv_usable_text = com.talnodex.waiqin.R.id.tv_usable_text;
        public static final int tv_user_name = com.talnodex.waiqin.R.id.tv_user_name;
        public static final int tv_voice_and_vibrate_hint = com.talnodex.waiqin.R.id.tv_voice_and_vibrate_hint;
        public static final int v_mgm_icon = com.talnodex.waiqin.R.id.v_mgm_icon;
        public static final int v_other_icon = com.talnodex.waiqin.R.id.v_other_icon;
        public static final int v_usable_icon = com.talnodex.waiqin.R.id.v_usable_icon;
        public static final int videoPlayer = com.talnodex.waiqin.R.id.videoPlayer;
        public static final int view_pager = com.talnodex.waiqin.R.id.view_pager;
        public static final int viewflow = com.talnodex.waiqin.R.id.viewflow;
        public static final int viewpagerlayout = com.talnodex.waiqin.R.id.viewpagerlayout;
        public static final int webViewContainer = com.talnodex.waiqin.R.id.webViewContainer;
    }

    /** The layouts used through {@code AppResources.layout}. */
    public static final class layout {

        private layout() {
        }

        public static final int activity_area_multi_select_tree_sift = com.talnodex.waiqin.R.layout.activity_area_multi_select_tree_sift;
        public static final int activity_customer_contacts = com.talnodex.waiqin.R.layout.activity_customer_contacts;
        public static final int activity_normal_file = com.talnodex.waiqin.R.layout.activity_normal_file;
        public static final int activity_role = com.talnodex.waiqin.R.layout.activity_role;
        public static final int activity_role_detail = com.talnodex.waiqin.R.layout.activity_role_detail;
        public static final int activity_search_customer = com.talnodex.waiqin.R.layout.activity_search_customer;
        public static final int activity_test_filter = com.talnodex.waiqin.R.layout.activity_test_filter;
        public static final int activity_tinker = com.talnodex.waiqin.R.layout.activity_tinker;
        public static final int activity_tree_sift_org = com.talnodex.waiqin.R.layout.activity_tree_sift_org;
        public static final int chat_show_big_image = com.talnodex.waiqin.R.layout.chat_show_big_image;
        public static final int contact_item = com.talnodex.waiqin.R.layout.contact_item;
        public static final int dialog_large_image_edit = com.talnodex.waiqin.R.layout.dialog_large_image_edit;
        public static final int fragment_show_big_image = com.talnodex.waiqin.R.layout.fragment_show_big_image;
        public static final int listview_headview_customer_search = com.talnodex.waiqin.R.layout.listview_headview_customer_search;
        public static final int listview_item_customer_search = com.talnodex.waiqin.R.layout.listview_item_customer_search;
        public static final int sift_dept_item_base = com.talnodex.waiqin.R.layout.sift_dept_item_base;
        public static final int work_item_layout = com.talnodex.waiqin.R.layout.work_item_layout;
    }

    /** The strings used through {@code AppResources.string}. */
    public static final class string {

        private string() {
        }

        public static final int chucuole_qingshaohouzaishi = com.talnodex.waiqin.R.string.chucuole_qingshaohouzaishi;
        public static final int common_cancel = com.talnodex.waiqin.R.string.common_cancel;
        public static final int common_confirm = com.talnodex.waiqin.R.string.common_confirm;
        public static final int contact_role_edit_confirm_message = com.talnodex.waiqin.R.string.contact_role_edit_confirm_message;
        public static final int gong_dgekehu = com.talnodex.waiqin.R.string.gong_dgekehu;
        public static final int personal_center_more_then_99 = com.talnodex.waiqin.R.string.personal_center_more_then_99;
        public static final int qingshaohou___ = com.talnodex.waiqin.R.string.qingshaohou___;
        public static final int qingshuruguanjianzi = com.talnodex.waiqin.R.string.qingshuruguanjianzi;
        public static final int quanbu = com.talnodex.waiqin.R.string.quanbu;
        public static final int quanxuan = com.talnodex.waiqin.R.string.quanxuan;
        public static final int queding = com.talnodex.waiqin.R.string.queding;
        public static final int queding_ = com.talnodex.waiqin.R.string.queding_;
        public static final int save_failure = com.talnodex.waiqin.R.string.save_failure;
        public static final int save_group_picture_fail = com.talnodex.waiqin.R.string.save_group_picture_fail;
        public static final int save_group_picture_success = com.talnodex.waiqin.R.string.save_group_picture_success;
        public static final int save_success = com.talnodex.waiqin.R.string.save_success;
        public static final int search_customer_contart = com.talnodex.waiqin.R.string.search_customer_contart;
    }
}
