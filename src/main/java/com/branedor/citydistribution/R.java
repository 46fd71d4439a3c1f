package com.branedor.citydistribution;

public final class R {
	
	public static final class styleable {
	

		public final static int[] Emojicon={
		0x7f010000, 0x7f010001, 0x7f010002		};
		public static final int Emojicon_emojiconSize=0;
		public static final int Emojicon_emojiconTextLength=2;
		public static final int Emojicon_emojiconTextStart=1;
		

		
		public final static int[] FlowLayout={
		0x010100af, 0x010100c4, 0x7f010003, 0x7f010004,		0x7f010005		};
		public final static int[] FlowLayout_LayoutParams={
		0x010100b3, 0x7f010006, 0x7f010007		};
		public final static int FlowLayout_LayoutParams_android_layout_gravity=0;
		public final static int FlowLayout_LayoutParams_layout_newLine=1;
		public final static int FlowLayout_LayoutParams_layout_weight=2;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#gravity}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name android:gravity
		 */
		public final static int FlowLayout_android_gravity=0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name android:orientation
		 */
		public final static int FlowLayout_android_orientation=1;
		/**
		 * <p>This symbol is the offset where the {@code debugDraw}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 */
		public final static int FlowLayout_debugDraw=3;
		/**
		 * <p>This symbol is the offset where the {@code layoutDirection}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 */
		public final static int FlowLayout_layoutDirection=2;
		/**
		 * <p>This symbol is the offset where the {@code weightDefault}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 */
		public final static int FlowLayout_weightDefault=4;
		
		
		
		public final static int[] auto_size={
		0x7f010008		};
		public static final int auto_size_value=0;
		

		
		public final static int[] commonlistitem={
		0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,		0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,		0x7f010011, 0x7f010012		};
		public static final int commonlistitem_commonlistitem_arrow=4;
		public static final int commonlistitem_commonlistitem_hint=5;
		public static final int commonlistitem_commonlistitem_hintBackColor=8;
		public static final int commonlistitem_commonlistitem_hintColor=7;
		public static final int commonlistitem_commonlistitem_hint_left_drawable=6;
		public static final int commonlistitem_commonlistitem_icon=0;
		public static final int commonlistitem_commonlistitem_icon_size=1;
		public static final int commonlistitem_commonlistitem_text=2;
		public static final int commonlistitem_commonlistitem_text_marginLeft=3;
		public static final int commonlistitem_commonlistitem_textColor=9;
	};
	
	public final static class xml {
		public static final int gripay_qwerty=0x7f050000;
		public static final int gripay_symbols=0x7f050001;
		public static final int gripay_symbols_id=0x7f050002;
		public static final int gripay_symbols_pwd=0x7f050003;
	};
	
	public final static class style {
		public static final int AnimBottom=0x7f0c0000;
		public static final int AnimFade=0x7f0c0001;
		public static final int AnimFade2=0x7f0c0002;
		public static final int AnimHead=0x7f0c0003;
		public static final int AnimTop=0x7f0c0004;
		public static final int AnimTop2=0x7f0c0005;
		public static final int Anim_style=0x7f0c0006;
		public static final int Anim_style2=0x7f0c0007;
		public static final int AnimationActivity=0x7f0c0008;
		public static final int AnimationPreview=0x7f0c0009;
		public static final int AppBaseTheme=0x7f0c000a;
		public static final int AppTheme=0x7f0c000b;
		public static final int CityTheme=0x7f0c000c;
		public static final int ContentOverlay=0x7f0c000d;
		public static final int CusCheckBox=0x7f0c000e;
		public static final int DataSheet=0x7f0c000f;
		public static final int HeadScale=0x7f0c0010;
		public static final int MyAlertDialog=0x7f0c0011;
		public static final int MyCheckBoxStyle=0x7f0c0012;
		public static final int MyDialog=0x7f0c0013;
		public static final int MyDialogStyle=0x7f0c0014;
		public static final int MyDialogStyleBottom=0x7f0c0015;
		public static final int MyDialogStyleTop=0x7f0c0016;
		public static final int MyProgressStyle=0x7f0c0017;
		public static final int Mytrans=0x7f0c0018;
		public static final int NormalDialog=0x7f0c0019;
		public static final int PopWindowAnimationPreview=0x7f0c001a;
		public static final int SupContentOverlay=0x7f0c001b;
		public static final int TagNormalStyle=0x7f0c001c;
		public static final int TextGrayNormalStyle=0x7f0c001d;
		public static final int Theme_CustomDialog=0x7f0c001e;
		public static final int ThemeActivity=0x7f0c001f;
		public static final int Translucent=0x7f0c0020;
		public static final int ZxrAppAnimation=0x7f0c0021;
		public static final int ZxrBaseTheme=0x7f0c0022;
		public static final int ZxrButton=0x7f0c0023;
		public static final int ZxrButton_UIDev=0x7f0c0024;
		public static final int ZxrDialog=0x7f0c0025;
		public static final int ZxrEditText=0x7f0c0026;
		public static final int ZxrRadioButton=0x7f0c0027;
		public static final int ZxrRatingBar=0x7f0c0028;
		public static final int ZxrRatingBarBig=0x7f0c0029;
		public static final int ZxrTextView=0x7f0c002a;
		public static final int ZxrTextView_UIDev=0x7f0c002b;
		public static final int ZxrTheme=0x7f0c002c;
		public static final int ZxrTheme_UIDev=0x7f0c002d;
		public static final int aapay_input=0x7f0c002e;
		public static final int alpha_animationPreview=0x7f0c002f;
		public static final int ball_empty_style=0x7f0c0030;
		public static final int ball_style=0x7f0c0031;
		public static final int blue_button_style=0x7f0c0032;
		public static final int bottom_line_edit_text_style=0x7f0c0033;
		public static final int chat_content_date_style=0x7f0c0034;
		public static final int chat_text_date_style=0x7f0c0035;
		public static final int chat_text_name_style=0x7f0c0036;
		public static final int common_btn_theme=0x7f0c0037;
		public static final int common_buz_input=0x7f0c0038;
		public static final int common_buz_linearlayout=0x7f0c0039;
		public static final int common_buz_spinner=0x7f0c003a;
		public static final int common_buz_textview=0x7f0c003b;
		public static final int common_buz_textview_blue=0x7f0c003c;
		public static final int common_edittext_input=0x7f0c003d;
		public static final int common_layout_theme=0x7f0c003e;
		public static final int custom_input=0x7f0c003f;
		public static final int detail_linearlayout=0x7f0c0040;
		public static final int detail_textview=0x7f0c0041;
		public static final int devide_line_eee=0x7f0c0042;
		
		public static final int dialogActivity=0x7f0c0043;
		
		public static final int dialogAnimationStyle=0x7f0c0044;
		public static final int driver_upload_tv=0x7f0c0045;
		public static final int get_msg_button_style=0x7f0c0046;
		public static final int gotopay_label=0x7f0c0047;
		public static final int gray_line_layout=0x7f0c0048;
		public static final int gray_line_marginleft_layout=0x7f0c0049;
		public static final int horizontal_slide=0x7f0c004a;
		public static final int layout_height=0x7f0c004b;
		public static final int layout_margin_top=0x7f0c004c;
		public static final int layout_size_color_marginleft=0x7f0c004d;
		public static final int layout_size_color_marginleft_empty=0x7f0c004e;
		public static final int layout_three_row_right=0x7f0c004f;
		public static final int layout_two_or_three_row_right_or_center=0x7f0c0050;
		public static final int loading_dialog=0x7f0c0051;
		public static final int loginRegister_bt=0x7f0c0052;
		public static final int loginRegister_bt2=0x7f0c0053;
		public static final int loginRegister_et=0x7f0c0054;
		public static final int loginRegister_ll=0x7f0c0055;
		public static final int nornal_style=0x7f0c0056;
		public static final int optionDivider=0x7f0c0057;
		public static final int person_center_list_lefty_styple=0x7f0c0058;
		public static final int person_center_list_righty_style=0x7f0c0059;
		public static final int person_center_list_style=0x7f0c005a;
		public static final int popdown_anim_style=0x7f0c005b;
		public static final int popwindow_anim_style=0x7f0c005c;
		public static final int screen_title=0x7f0c005d;
		public static final int select_rightimg=0x7f0c005e;
		public static final int setting_button_style=0x7f0c005f;
		public static final int showImageStyle=0x7f0c0060;
		public static final int tab_title_scroll_style=0x7f0c0061;
		public static final int tab_title_style=0x7f0c0062;
		public static final int text_flag_01=0x7f0c0063;
		public static final int tv_size_color=0x7f0c0064;
		public static final int weibo_tab=0x7f0c0065;
		public static final int withdraw_label=0x7f0c0066;
	};
	
	public final static class string {
		public static final int Add_a_button_was_clicked=0x7f0b0000;
		public static final int Add_a_friend=0x7f0b0001;
		public static final int Add_group_members_fail=0x7f0b0002;
		public static final int Agree_with_failure=0x7f0b0003;
		public static final int Agreed_to_your_group_chat_application=0x7f0b0004;
		public static final int Application_and_notify=0x7f0b0005;
		public static final int Apply_to_the_group_of=0x7f0b0006;
		public static final int Are_agree_with=0x7f0b0007;
		public static final int Are_connected_to_each_other=0x7f0b0008;
		public static final int Are_logged_out=0x7f0b0009;
		public static final int Are_moving_to_blacklist=0x7f0b000a;
		public static final int Are_removed=0x7f0b000b;
		public static final int Cant_chat_with_yourself=0x7f0b000c;
		public static final int Change_the_group_name=0x7f0b000d;
		public static final int Confirm_password_cannot_be_empty=0x7f0b000e;
		public static final int Connection_failure=0x7f0b000f;
		public static final int Current_version=0x7f0b0010;
		public static final int Delete_failed=0x7f0b0011;
		public static final int Delete_the_contact=0x7f0b0012;
		public static final int Did_not_download=0x7f0b0013;
		public static final int Dissolve_group_chat_tofail=0x7f0b0014;
		public static final int Download_the_pictures=0x7f0b0015;
		public static final int Download_the_pictures_new=0x7f0b0016;
		public static final int Empty_the_chat_record=0x7f0b0017;
		public static final int Exit_the_group_chat=0x7f0b0018;
		public static final int Exit_the_group_chat_failure=0x7f0b0019;
		public static final int Failed_to_create_groups=0x7f0b001a;
		public static final int Failed_to_download_file=0x7f0b001b;
		public static final int Failed_to_get_group_chat_information=0x7f0b001c;
		public static final int Failed_to_join_the_group_chat=0x7f0b001d;
		public static final int File_does_not_exist=0x7f0b001e;
		public static final int Group_chat=0x7f0b001f;
		public static final int Group_chat_information=0x7f0b0020;
		public static final int Group_chat_profile=0x7f0b0021;
		public static final int Group_name_cannot_be_empty=0x7f0b0022;
		public static final int Group_of_Lord=0x7f0b0023;
		public static final int Hands_free=0x7f0b0024;
		public static final int Has_agreed_to=0x7f0b0025;
		public static final int Has_agreed_to_your_friend_request=0x7f0b0026;
		public static final int Has_been_cancelled=0x7f0b0027;
		public static final int Has_refused_to=0x7f0b0028;
		public static final int Have_downloaded=0x7f0b0029;
		public static final int In_the_call=0x7f0b002a;
		public static final int Into_the_blacklist=0x7f0b002b;
		public static final int Introduction=0x7f0b002c;
		public static final int Invite_you_to_join_a_group_chat=0x7f0b002d;
		public static final int Is_download_voice_click_later=0x7f0b002e;
		public static final int Is_landing=0x7f0b002f;
		public static final int Is_moved_into_blacklist=0x7f0b0030;
		public static final int Is_not_yet_connected_to_the_server=0x7f0b0031;
		public static final int Is_sending_a_request=0x7f0b0032;
		public static final int Is_the_registered=0x7f0b0033;
		public static final int Is_to_create_a_group_chat=0x7f0b0034;
		public static final int Is_unblock=0x7f0b0035;
		public static final int Join_the_group_chat=0x7f0b0036;
		public static final int Log_Upload_failed=0x7f0b0037;
		public static final int Log_uploaded_successfully=0x7f0b0038;
		public static final int Login_failed=0x7f0b0039;
		public static final int Logoff_notification=0x7f0b003a;
		public static final int Making_sure_your_location=0x7f0b003b;
		public static final int Modify_the_group_name_successful=0x7f0b003c;
		public static final int Move_into_blacklist_failure=0x7f0b003d;
		public static final int Move_into_blacklist_success=0x7f0b003e;
		public static final int Move_into_the_blacklist_new=0x7f0b003f;
		public static final int Network_error=0x7f0b0040;
		public static final int Not_Set=0x7f0b0041;
		public static final int Open_group_chat=0x7f0b0042;
		public static final int Open_group_members_invited=0x7f0b0043;
		public static final int Open_the_equipment_failure=0x7f0b0044;
		public static final int Password_cannot_be_empty=0x7f0b0045;
		public static final int Please_enter_a_username=0x7f0b0046;
		public static final int Recording_without_permission=0x7f0b0047;
		public static final int Refused=0x7f0b0048;
		public static final int Registered_successfully=0x7f0b0049;
		public static final int Registration_failed=0x7f0b004a;
		public static final int Remove_the_notification=0x7f0b004b;
		public static final int Removed_from_the_failure=0x7f0b004c;
		public static final int Request_add_buddy_failure=0x7f0b004d;
		public static final int Request_to_add_you_as_a_friend=0x7f0b004e;
		public static final int Request_to_join=0x7f0b004f;
		public static final int Select_the_contact=0x7f0b0050;
		public static final int Send_the_following_pictures=0x7f0b0051;
		public static final int Send_voice_need_sdcard_support=0x7f0b0052;
		public static final int Shielding_of_the_message=0x7f0b0053;
		public static final int Sync_Groups_From_Server=0x7f0b0357;
		
		public static final int The_delete_button_is_clicked=0x7f0b0054;
		public static final int The_file_is_not_greater_than_10_m=0x7f0b0055;
		public static final int The_new_group_chat=0x7f0b0056;
		public static final int The_other_is_hang_up=0x7f0b0057;
		public static final int The_other_is_not_online=0x7f0b0058;
		public static final int The_other_is_on_the_phone=0x7f0b0059;
		public static final int The_other_is_on_the_phone_please=0x7f0b005a;
		public static final int The_other_party_did_not_answer=0x7f0b005b;
		public static final int The_other_party_did_not_answer_new=0x7f0b005c;
		public static final int The_other_party_has_refused_to=0x7f0b005d;
		public static final int The_other_party_is_not_online=0x7f0b005e;
		public static final int The_other_party_refused_to_accept=0x7f0b005f;
		public static final int The_recording_time_is_too_short=0x7f0b0060;
		public static final int The_video_to_start=0x7f0b0061;
		public static final int This_user_is_already_your_friend=0x7f0b0062;
		public static final int To_join_the_chat=0x7f0b0063;
		public static final int Two_input_password=0x7f0b0064;
		public static final int UMAppUpdate=0x7f0b0065;
		public static final int UMBreak_Network=0x7f0b0066;
		public static final int UMDialog_InstallAPK=0x7f0b0067;
		public static final int UMGprsCondition=0x7f0b0068;
		public static final int UMIgnore=0x7f0b0069;
		public static final int UMNewVersion=0x7f0b006a;
		public static final int UMNotNow=0x7f0b006b;
		public static final int UMTargetSize=0x7f0b006c;
		public static final int UMToast_IsUpdating=0x7f0b006d;
		public static final int UMUpdateCheck=0x7f0b006e;
		public static final int UMUpdateContent=0x7f0b006f;
		public static final int UMUpdateNow=0x7f0b0070;
		public static final int UMUpdateSize=0x7f0b0071;
		public static final int UMUpdateTitle=0x7f0b0072;
		public static final int Upload_the_log=0x7f0b0073;
		public static final int User_already_exists=0x7f0b0074;
		public static final int User_name_cannot_be_empty=0x7f0b0075;
		public static final int Version_number_is_wrong=0x7f0b0076;
		public static final int Video_footage=0x7f0b0077;
		public static final int Whether_the_public=0x7f0b0078;
		public static final int Whether_to_empty_all_chats=0x7f0b0079;
		public static final int Whether_to_send=0x7f0b007a;
		public static final int aa=0x7f0b007b;
		public static final int aapay=0x7f0b007c;
		public static final int abort_trade=0x7f0b007d;
		public static final int about=0x7f0b007e;
		public static final int about_only=0x7f0b007f;
		public static final int account=0x7f0b0080;
		public static final int account_detail=0x7f0b0081;
		public static final int account_title=0x7f0b0082;
		public static final int acount_empty=0x7f0b0083;
		public static final int act_abort=0x7f0b0084;
		public static final int act_bindmobile=0x7f0b0085;
		public static final int act_fail=0x7f0b0086;
		public static final int act_failed=0x7f0b0087;
		public static final int act_none=0x7f0b0088;
		public static final int act_result=0x7f0b0089;
		public static final int act_succ=0x7f0b008a;
		public static final int action_settings=0x7f0b008b;
		public static final int add_bank_card=0x7f0b008c;
		public static final int add_friend=0x7f0b008d;
		public static final int add_public_chat_room=0x7f0b0358;
		public static final int add_public_group_chat=0x7f0b008e;
		public static final int addprinter=0x7f0b008f;
		public static final int address_book=0x7f0b0090;
		public static final int agree=0x7f0b0091;
		public static final int agree_accept_treaty=0x7f0b0092;
		public static final int airticket=0x7f0b0093;
		public static final int alipaykt=0x7f0b0094;
		public static final int answer=0x7f0b0095;
		public static final int app_footname=0x7f0b0096;
		public static final int app_name=0x7f0b0097;
		public static final int app_picker_name=0x7f0b0098;
		public static final int are_empty_group_of_news=0x7f0b0099;
		public static final int attach_file=0x7f0b009a;
		public static final int attach_location=0x7f0b009b;
		public static final int attach_picture=0x7f0b009c;
		public static final int attach_smile=0x7f0b009d;
		public static final int attach_take_pic=0x7f0b009e;
		public static final int attach_video=0x7f0b009f;
		public static final int attach_video_call=0x7f0b00a0;
		public static final int attach_voice_call=0x7f0b00a1;
		public static final int auth_no_ok=0x7f0b00a2;
		public static final int auth_normal=0x7f0b00a3;
		public static final int auth_wait=0x7f0b00a4;
		public static final int back=0x7f0b00a5;
		public static final int backgroud_running_risk_message=0x7f0b00a6;
		public static final int bank_account_empty=0x7f0b00a7;
		public static final int bank_card=0x7f0b00a8;
		public static final int be_removing=0x7f0b00a9;
		public static final int being_added=0x7f0b00aa;
		public static final int bind_upcard_empty=0x7f0b00ab;
		public static final int bindcard_fail=0x7f0b00ac;
		public static final int black_item=0x7f0b00ad;
		public static final int blacklist=0x7f0b00ae;
		public static final int blank_account=0x7f0b00af;
		public static final int blank_balance=0x7f0b00b0;
		public static final int blank_statement=0x7f0b00b1;
		public static final int blank_transfer=0x7f0b00b2;
		public static final int book_black=0x7f0b00b3;
		public static final int bookmark_picker_name=0x7f0b00b4;
		public static final int btn_operate_finish_info=0x7f0b00b5;
		public static final int button_add=0x7f0b00b6;
		public static final int button_add_calendar=0x7f0b00b7;
		public static final int button_add_contact=0x7f0b00b8;
		public static final int button_back=0x7f0b00b9;
		public static final int button_book_search=0x7f0b00ba;
		public static final int button_cancel=0x7f0b00bb;
		public static final int button_custom_product_search=0x7f0b00bc;
		public static final int button_dial=0x7f0b00bd;
		public static final int button_done=0x7f0b00be;
		public static final int button_email=0x7f0b00bf;
		public static final int button_get_directions=0x7f0b00c0;
		public static final int button_google_shopper=0x7f0b00c1;
		public static final int button_logout=0x7f0b00c2;
		public static final int button_mms=0x7f0b00c3;
		public static final int button_ok=0x7f0b00c4;
		public static final int button_open_browser=0x7f0b00c5;
		public static final int button_product_search=0x7f0b00c6;
		public static final int button_pushtotalk=0x7f0b00c7;
		public static final int button_save=0x7f0b00c8;
		public static final int button_search=0x7f0b00c9;
		public static final int button_search_book_contents=0x7f0b00ca;
		public static final int button_send=0x7f0b00cb;
		public static final int button_share_app=0x7f0b00cc;
		public static final int button_share_bookmark=0x7f0b00cd;
		public static final int button_share_by_email=0x7f0b00ce;
		public static final int button_share_by_sms=0x7f0b00cf;
		public static final int button_share_clipboard=0x7f0b00d0;
		public static final int button_share_contact=0x7f0b00d1;
		public static final int button_show_map=0x7f0b00d2;
		public static final int button_sms=0x7f0b00d3;
		public static final int button_uploadlog=0x7f0b00d4;
		public static final int button_web_search=0x7f0b00d5;
		public static final int button_wifi=0x7f0b00d6;
		public static final int call_duration=0x7f0b00d7;
		public static final int can_not_connect_chat_server_connection=0x7f0b00d8;
		public static final int can_not_find_version_name=0x7f0b00d9;
		public static final int cancel=0x7f0b00da;
		
		public static final int cancel_title=0x7f0b00db;
		
		public static final int cant_find_pictures=0x7f0b00dc;
		public static final int cash=0x7f0b00dd;
		public static final int cashpay=0x7f0b00de;
		public static final int cerno_erro=0x7f0b00df;
		public static final int certificates=0x7f0b00e0;
		public static final int change_password=0x7f0b00e1;
		public static final int change_the_group_name_failed_please=0x7f0b00e2;
		public static final int charge=0x7f0b00e3;
		public static final int charge_account_empty=0x7f0b00e4;
		public static final int charge_amount_erro=0x7f0b00e5;
		public static final int charge_amout_empty=0x7f0b00e6;
		public static final int charge_help_info=0x7f0b00e7;
		public static final int charge_notyfy=0x7f0b00e8;
		public static final int charge_record_empaty=0x7f0b00e9;
		public static final int chat_room=0x7f0b00ea;
		public static final int chatlistgroup=0x7f0b00eb;
		public static final int chatroom_allow_owner_leave=0x7f0b00ec;
		public static final int chatset=0x7f0b00ed;
		public static final int chatting_is_dissolution=0x7f0b00ee;
		public static final int check_version_fail=0x7f0b00ef;
		public static final int clear_all_records=0x7f0b00f0;
		public static final int clear_records=0x7f0b00f1;
		public static final int confirm=0x7f0b00f2;
		public static final int confirm_forward_to=0x7f0b00f3;
		public static final int confirm_new_pwd_empty=0x7f0b00f4;
		public static final int confirm_resend=0x7f0b00f5;
		public static final int confirm_the_members=0x7f0b00f6;
		public static final int confirmpassword=0x7f0b00f7;
		public static final int connect_conflict=0x7f0b00f8;
		public static final int connect_failuer_toast=0x7f0b00f9;
		public static final int contents_contact=0x7f0b00fa;
		public static final int contents_email=0x7f0b00fb;
		public static final int contents_location=0x7f0b00fc;
		public static final int contents_phone=0x7f0b00fd;
		public static final int contents_sms=0x7f0b00fe;
		public static final int contents_text=0x7f0b00ff;
		public static final int continue_trade=0x7f0b0100;
		public static final int control_encrypt_key=0x7f0b0101;
		public static final int copy=0x7f0b0102;
		public static final int copy_message=0x7f0b0103;
		public static final int csbank=0x7f0b0104;
		public static final int cur_lgoin_pwd_empty=0x7f0b0105;
		public static final int default_port=0x7f0b0106;
		public static final int default_str=0x7f0b0107;
		public static final int delete=0x7f0b0108;
		public static final int delete_conversation=0x7f0b0109;
		public static final int delete_conversation_messages=0x7f0b010a;
		public static final int delete_message=0x7f0b010b;
		public static final int delete_video=0x7f0b010c;
		public static final int delete_voice=0x7f0b010d;
		public static final int deleting=0x7f0b010e;
		public static final int department_empty=0x7f0b010f;
		public static final int diagnose=0x7f0b0110;
		public static final int dialog_cancel=0x7f0b0111;
		public static final int dialog_confirm=0x7f0b0112;
		public static final int dialog_message=0x7f0b0113;
		public static final int dialog_title=0x7f0b0114;
		public static final int did_not_answer=0x7f0b0115;
		public static final int direct_call=0x7f0b0116;
		public static final int dismiss_group=0x7f0b0117;
		public static final int dissolution_group_hint=0x7f0b0118;
		public static final int distance=0x7f0b0119;
		public static final int dl_cancel=0x7f0b011a;
		public static final int dl_msg_local_upload=0x7f0b011b;
		public static final int dl_msg_take_photo=0x7f0b011c;
		public static final int dl_ok=0x7f0b011d;
		public static final int dl_title_upload_photo=0x7f0b011e;
		public static final int dl_update_nick=0x7f0b011f;
		public static final int dl_update_photo=0x7f0b0120;
		public static final int dl_waiting=0x7f0b0121;
		public static final int doantion_server_treaty=0x7f0b0122;
		public static final int doantion_treaty=0x7f0b0123;
		public static final int donation=0x7f0b0124;
		public static final int donation_certificata=0x7f0b0125;
		public static final int donation_details=0x7f0b0126;
		public static final int donation_details_content=0x7f0b0127;
		public static final int donation_introduce_content=0x7f0b0128;
		public static final int donation_introduce_title=0x7f0b0129;
		public static final int donation_success_message=0x7f0b012a;
		public static final int downwaiting=0x7f0b012b;
		public static final int driver_upload=0x7f0b012c;
		public static final int driver_upload_cancel=0x7f0b012d;
		public static final int driver_upload_commit=0x7f0b012e;
		public static final int driver_upload_date=0x7f0b012f;
		public static final int driver_upload_remind=0x7f0b0130;
		public static final int driver_upload_save=0x7f0b0131;
		public static final int driver_upload_select_file=0x7f0b0132;
		public static final int driver_upload_text_id1=0x7f0b0133;
		public static final int driver_upload_text_id2=0x7f0b0134;
		public static final int driver_upload_text_id3=0x7f0b0135;
		public static final int driver_upload_text_id4=0x7f0b0136;
		public static final int em_user_remove=0x7f0b0137;
		public static final int errcode_cancel=0x7f0b0138;
	}

};
