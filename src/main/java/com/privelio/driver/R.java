package com.privelio.driver;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int dialog_scale_in = 2130771996;

    public static int dialog_scale_out = 2130771997;

    public static int slide_in_left = 2130772014;

    public static int slide_in_right = 2130772015;

    public static int slide_out_left = 2130772016;

    public static int slide_out_right = 2130772017;
  }

  public static final class animator {
    private animator() {}

    public static int glass_press = 2130837513;
  }

  public static final class attr {
    private attr() {}

    public static int glassAccentEdge = 2130969118;

    public static int glassCornerRadius = 2130969119;

    public static int glassTopOnly = 2130969120;

    public static int tileCornerRadius = 2130969812;

    public static int tileEdge = 2130969813;

    public static int tileGlow = 2130969814;
  }

  public static final class color {
    private color() {}

    public static int sura_border = 2131100432;

    public static int sura_chip_green_bg = 2131100433;

    public static int sura_chip_orange_bg = 2131100434;

    public static int sura_chip_pink_bg = 2131100435;

    public static int sura_chip_red_bg = 2131100436;

    public static int sura_dark = 2131100437;

    public static int sura_divider = 2131100438;

    public static int sura_doc_card_border = 2131100439;

    public static int sura_doc_card_selected_bg = 2131100440;

    public static int sura_doc_card_selected_border = 2131100441;

    public static int sura_edge_green = 2131100442;

    public static int sura_edge_green_strong = 2131100443;

    public static int sura_edge_pink = 2131100444;

    public static int sura_edge_pink_strong = 2131100445;

    public static int sura_error = 2131100446;

    public static int sura_glass_border = 2131100447;

    public static int sura_glass_border_green = 2131100448;

    public static int sura_glass_fill = 2131100449;

    public static int sura_glass_fill_hi = 2131100450;

    public static int sura_glass_fill_lo = 2131100451;

    public static int sura_glass_fill_strong = 2131100452;

    public static int sura_glass_fill_strong_hi = 2131100453;

    public static int sura_glass_fill_strong_lo = 2131100454;

    public static int sura_glass_highlight = 2131100455;

    public static int sura_glass_tint_green = 2131100456;

    public static int sura_green = 2131100457;

    public static int sura_green_dark = 2131100458;

    public static int sura_green_soft = 2131100459;

    public static int sura_light_bg = 2131100460;

    public static int sura_liquid_rim = 2131100461;

    public static int sura_liquid_specular = 2131100462;

    public static int sura_nav_active = 2131100463;

    public static int sura_nav_edge = 2131100464;

    public static int sura_nav_glow = 2131100465;

    public static int sura_nav_inactive = 2131100466;

    public static int sura_nav_pill = 2131100467;

    public static int sura_nav_surface = 2131100468;

    public static int sura_offline_gray = 2131100469;

    public static int sura_on_brand = 2131100470;

    public static int sura_on_brand_muted = 2131100471;

    public static int sura_online_green = 2131100472;

    public static int sura_orange = 2131100473;

    public static int sura_page_below_nav = 2131100474;

    public static int sura_pink = 2131100475;

    public static int sura_pink_dark = 2131100476;

    public static int sura_pink_light = 2131100477;

    public static int sura_pink_soft = 2131100478;

    public static int sura_skeleton_base = 2131100479;

    public static int sura_skeleton_highlight = 2131100480;

    public static int sura_stroke_green = 2131100481;

    public static int sura_stroke_pink = 2131100482;

    public static int sura_surface = 2131100483;

    public static int sura_surface_card = 2131100484;

    public static int sura_surface_ink = 2131100485;

    public static int sura_surface_input = 2131100486;

    public static int sura_surface_overlay = 2131100487;

    public static int sura_surface_sunken = 2131100488;

    public static int sura_text_muted = 2131100489;

    public static int sura_text_primary = 2131100490;

    public static int sura_text_secondary = 2131100491;

    public static int sura_toggle_active = 2131100492;

    public static int sura_toggle_active_text = 2131100493;

    public static int sura_toggle_inactive = 2131100494;

    public static int sura_toggle_inactive_text = 2131100495;

    public static int sura_vehicle_card_bg = 2131100496;

    public static int sura_vehicle_card_border = 2131100497;

    public static int sura_vehicle_card_selected_bg = 2131100498;

    public static int sura_vehicle_card_selected_border = 2131100499;

    public static int sura_white = 2131100500;
  }

  public static final class dimen {
    private dimen() {}

    public static int auth_content_max_width = 2131165266;

    public static int avatar_size_lg = 2131165267;

    public static int avatar_size_md = 2131165268;

    public static int avatar_size_sm = 2131165269;

    public static int bottom_nav_height = 2131165270;

    public static int bottom_nav_icon_size = 2131165271;

    public static int btn_height_lg = 2131165272;

    public static int btn_height_md = 2131165273;

    public static int btn_height_sm = 2131165274;

    public static int doc_card_height = 2131165337;

    public static int driver_login_header_min = 2131165338;

    public static int elevation_lg = 2131165339;

    public static int elevation_md = 2131165340;

    public static int elevation_sm = 2131165341;

    public static int elevation_xl = 2131165342;

    public static int elevation_xs = 2131165343;

    public static int header_height_lg = 2131165382;

    public static int header_height_md = 2131165383;

    public static int header_height_sm = 2131165384;

    public static int icon_chip_lg = 2131165392;

    public static int icon_chip_md = 2131165393;

    public static int icon_chip_sm = 2131165394;

    public static int icon_chip_xl = 2131165395;

    public static int input_height = 2131165396;

    public static int nav_bar_margin = 2131166023;

    public static int nav_pill_clearance = 2131166024;

    public static int nav_pill_height = 2131166025;

    public static int nav_pill_margin = 2131166026;

    public static int nav_pill_side_margin = 2131166027;

    public static int radius_2xl = 2131166043;

    public static int radius_3xl = 2131166044;

    public static int radius_button = 2131166045;

    public static int radius_lg = 2131166046;

    public static int radius_md = 2131166047;

    public static int radius_pill = 2131166048;

    public static int radius_sm = 2131166049;

    public static int radius_xl = 2131166050;

    public static int radius_xs = 2131166051;

    public static int space_1 = 2131166052;

    public static int space_10 = 2131166053;

    public static int space_12 = 2131166054;

    public static int space_14 = 2131166055;

    public static int space_16 = 2131166056;

    public static int space_2 = 2131166057;

    public static int space_20 = 2131166058;

    public static int space_3 = 2131166059;

    public static int space_4 = 2131166060;

    public static int space_5 = 2131166061;

    public static int space_6 = 2131166062;

    public static int space_7 = 2131166063;

    public static int space_8 = 2131166064;

    public static int splash_glow_alpha_lg = 2131166065;

    public static int splash_glow_alpha_sm = 2131166066;

    public static int stroke_medium = 2131166067;

    public static int stroke_thick = 2131166068;

    public static int stroke_thin = 2131166069;

    public static int text_2xl = 2131166070;

    public static int text_3xl = 2131166071;

    public static int text_4xl = 2131166072;

    public static int text_5xl = 2131166073;

    public static int text_base = 2131166074;

    public static int text_display = 2131166075;

    public static int text_lg = 2131166076;

    public static int text_md = 2131166077;

    public static int text_sm = 2131166078;

    public static int text_xl = 2131166079;

    public static int text_xs = 2131166080;

    public static int vehicle_card_height = 2131166089;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_avatar = 2131230841;

    public static int bg_bottom_nav_premium = 2131230842;

    public static int bg_button_green = 2131230843;

    public static int bg_button_outline_red = 2131230844;

    public static int bg_button_premium = 2131230845;

    public static int bg_button_red = 2131230846;

    public static int bg_call_avatar = 2131230847;

    public static int bg_call_btn_accept = 2131230848;

    public static int bg_call_btn_decline = 2131230849;

    public static int bg_call_pulse = 2131230850;

    public static int bg_call_screen = 2131230851;

    public static int bg_card = 2131230852;

    public static int bg_chat_avatar = 2131230853;

    public static int bg_chat_bubble_in = 2131230854;

    public static int bg_chat_bubble_out = 2131230855;

    public static int bg_dialog_accent = 2131230856;

    public static int bg_dialog_btn_cancel = 2131230857;

    public static int bg_dialog_btn_destructive = 2131230858;

    public static int bg_dialog_btn_primary = 2131230859;

    public static int bg_dialog_card = 2131230860;

    public static int bg_dialog_check = 2131230861;

    public static int bg_dialog_option = 2131230862;

    public static int bg_dialog_option_selected = 2131230863;

    public static int bg_doc_card = 2131230864;

    public static int bg_doc_card_selected = 2131230865;

    public static int bg_driver_aura = 2131230866;

    public static int bg_driver_login_header = 2131230867;

    public static int bg_glass_sheet = 2131230868;

    public static int bg_glass_surface = 2131230869;

    public static int bg_green_chip = 2131230870;

    public static int bg_green_chip_light = 2131230871;

    public static int bg_header_icon_premium = 2131230872;

    public static int bg_input_card = 2131230873;

    public static int bg_input_card_premium = 2131230874;

    public static int bg_input_premium = 2131230875;

    public static int bg_map_bottom_panel = 2131230876;

    public static int bg_map_seg = 2131230877;

    public static int bg_map_seg_selected = 2131230878;

    public static int bg_maptype_tile = 2131230879;

    public static int bg_maptype_tile_selected = 2131230880;

    public static int bg_nav_active_pill = 2131230881;

    public static int bg_offline_indicator = 2131230882;

    public static int bg_online_glow = 2131230883;

    public static int bg_online_indicator = 2131230884;

    public static int bg_orange_chip = 2131230885;

    public static int bg_orange_chip_light = 2131230886;

    public static int bg_otp_box = 2131230887;

    public static int bg_pink_chip = 2131230888;

    public static int bg_pink_chip_light = 2131230889;

    public static int bg_pink_header = 2131230890;

    public static int bg_section_card = 2131230891;

    public static int bg_settings_row = 2131230892;

    public static int bg_sheet_handle = 2131230893;

    public static int bg_skeleton_block = 2131230894;

    public static int bg_skeleton_circle = 2131230895;

    public static int bg_splash_glow = 2131230896;

    public static int bg_splash_ring = 2131230897;

    public static int bg_stat_card = 2131230898;

    public static int bg_state_icon = 2131230899;

    public static int bg_status_chip_offline = 2131230900;

    public static int bg_support_category = 2131230901;

    public static int bg_support_category_selected = 2131230902;

    public static int bg_toggle_active = 2131230903;

    public static int bg_toggle_container = 2131230904;

    public static int bg_toggle_inactive = 2131230905;

    public static int bg_unread_badge = 2131230906;

    public static int bg_vehicle_card = 2131230907;

    public static int bg_vehicle_card_selected = 2131230908;

    public static int bg_verified_badge = 2131230909;

    public static int btn_call_ring = 2131230910;

    public static int btn_cancel_ghost = 2131230911;

    public static int btn_destructive = 2131230916;

    public static int btn_message_ring = 2131230917;

    public static int btn_success = 2131230922;

    public static int fg_glass_press_2xl = 2131231028;

    public static int fg_glass_press_lg = 2131231029;

    public static int fg_glass_press_md = 2131231030;

    public static int fg_glass_press_pill = 2131231031;

    public static int fg_glass_press_xl = 2131231032;

    public static int ic_call_hangup = 2131231042;

    public static int ic_call_mic = 2131231043;

    public static int ic_call_phone = 2131231044;

    public static int ic_call_shield = 2131231045;

    public static int ic_call_speaker = 2131231046;

    public static int ic_flag_ss = 2131231049;

    public static int ic_map_dest = 2131231054;

    public static int ic_map_driver = 2131231055;

    public static int ic_map_layers = 2131231056;

    public static int ic_map_pickup = 2131231057;

    public static int ic_map_recenter = 2131231058;

    public static int ic_maptype_lite = 2131231059;

    public static int ic_maptype_map = 2131231060;

    public static int ic_maptype_roads = 2131231061;

    public static int ic_maptype_satellite = 2131231062;

    public static int ic_nav_account = 2131231067;

    public static int ic_nav_earnings = 2131231068;

    public static int ic_nav_home = 2131231069;

    public static int ic_nav_trips = 2131231070;

    public static int ic_notification_driver = 2131231071;

    public static int ic_sura_back = 2131231073;

    public static int sura_labs_mark = 2131231147;
  }

  public static final class id {
    private id() {}

    public static int accountLoading = 2131361841;

    public static int badgeInsurance = 2131361885;

    public static int badgePoliceClearance = 2131361886;

    public static int badgeRoadworthiness = 2131361887;

    public static int bannerActiveRide = 2131361888;

    public static int bottomNav = 2131361897;

    public static int btnAccept = 2131361902;

    public static int btnAccountBack = 2131361903;

    public static int btnCallAccept = 2131361904;

    public static int btnCallDecline = 2131361905;

    public static int btnCallEnd = 2131361906;

    public static int btnCallMute = 2131361907;

    public static int btnCallRider = 2131361908;

    public static int btnCallSpeaker = 2131361909;

    public static int btnCancelStep1Keep = 2131361910;

    public static int btnCancelStep1Proceed = 2131361911;

    public static int btnCancelStep2Back = 2131361912;

    public static int btnCancelStep2Still = 2131361913;

    public static int btnCancelStep3Back = 2131361914;

    public static int btnCancelStep3Submit = 2131361915;

    public static int btnCancelTrip = 2131361916;

    public static int btnChatBack = 2131361917;

    public static int btnClearStartFresh = 2131361918;

    public static int btnDecline = 2131361919;

    public static int btnDeleteAccount = 2131361920;

    public static int btnEarnings = 2131361921;

    public static int btnEarningsBack = 2131361922;

    public static int btnEarningsRetry = 2131361923;

    public static int btnEditCancel = 2131361924;

    public static int btnEditPhoto = 2131361925;

    public static int btnEditSave = 2131361926;

    public static int btnExitCancelTrip = 2131361927;

    public static int btnExitContinueRide = 2131361928;

    public static int btnExitNavigationOnly = 2131361929;

    public static int btnHome = 2131361930;

    public static int btnLightAuto = 2131361931;

    public static int btnLightDay = 2131361932;

    public static int btnLightNight = 2131361933;

    public static int btnLogout = 2131361934;

    public static int btnMapBack = 2131361935;

    public static int btnMapCall = 2131361936;

    public static int btnMapLayers = 2131361937;

    public static int btnMapMessage = 2131361938;

    public static int btnMapPrimary = 2131361939;

    public static int btnMapRecenter = 2131361940;

    public static int btnMapStartTrip = 2131361941;

    public static int btnMomoCopy = 2131361942;

    public static int btnMomoLater = 2131361943;

    public static int btnMomoSubmit = 2131361944;

    public static int btnPayCommissionMomo = 2131361945;

    public static int btnPickInsurance = 2131361946;

    public static int btnPickLicense = 2131361947;

    public static int btnPickLogbook = 2131361948;

    public static int btnPickNationalId = 2131361949;

    public static int btnPickPlatePhoto = 2131361950;

    public static int btnPickPoliceClearance = 2131361951;

    public static int btnPickProfile = 2131361952;

    public static int btnPickRoadworthiness = 2131361953;

    public static int btnPickVehicle = 2131361954;

    public static int btnPrimary = 2131361955;

    public static int btnPrivacyBack = 2131361956;

    public static int btnProfile = 2131361957;

    public static int btnProfileBack = 2131361958;

    public static int btnRegister = 2131361959;

    public static int btnRegisterBack = 2131361960;

    public static int btnRequestChange = 2131361961;

    public static int btnRequestChanges = 2131361962;

    public static int btnResubmit = 2131361963;

    public static int btnResubmitBack = 2131361964;

    public static int btnReverifyBack = 2131361965;

    public static int btnReverifySubmit = 2131361966;

    public static int btnSend = 2131361967;

    public static int btnSendOtp = 2131361968;

    public static int btnSettingsBack = 2131361969;

    public static int btnSimulateRide = 2131361970;

    public static int btnStartTrip = 2131361971;

    public static int btnSubmitTicket = 2131361972;

    public static int btnSupportBack = 2131361973;

    public static int btnTermsBack = 2131361974;

    public static int btnToggle = 2131361975;

    public static int btnTripResume = 2131361976;

    public static int btnTrips = 2131361977;

    public static int btnTripsBack = 2131361978;

    public static int btnTripsRetry = 2131361979;

    public static int btnVerify = 2131361980;

    public static int cancelReasonGroup = 2131361984;

    public static int cardBajaj = 2131361987;

    public static int cardBike = 2131361988;

    public static int cardEarnings = 2131361989;

    public static int cardInsurance = 2131361990;

    public static int cardOnlineStatus = 2131361991;

    public static int cardPoliceClearance = 2131361992;

    public static int cardRoadworthiness = 2131361993;

    public static int cardTaxi = 2131361994;

    public static int catAccount = 2131361996;

    public static int catEarnings = 2131361997;

    public static int catOther = 2131361998;

    public static int catRide = 2131361999;

    public static int catSafety = 2131362000;

    public static int catVehicle = 2131362001;

    public static int chatHeader = 2131362010;

    public static int chatInputBar = 2131362011;

    public static int chatRootLayout = 2131362012;

    public static int checkId = 2131362013;

    public static int checkLicense = 2131362014;

    public static int checkName = 2131362015;

    public static int checkPlate = 2131362016;

    public static int checkVehicleType = 2131362017;

    public static int choiceBtnCancel = 2131362020;

    public static int choiceDialogTitle = 2131362021;

    public static int choiceOptionsContainer = 2131362022;

    public static int contentColumn = 2131362037;

    public static int dialogBtnCancel = 2131362062;

    public static int dialogBtnCancelText = 2131362063;

    public static int dialogBtnConfirm = 2131362064;

    public static int dialogBtnConfirmText = 2131362065;

    public static int dialogCard = 2131362066;

    public static int dialogIcon = 2131362067;

    public static int dialogIconContainer = 2131362068;

    public static int dialogMessage = 2131362069;

    public static int dialogTitle = 2131362070;

    public static int docAction = 2131362079;

    public static int docLabel = 2131362080;

    public static int docNote = 2131362081;

    public static int docStatus = 2131362082;

    public static int driverAdBanner = 2131362091;

    public static int driverVehicleAura = 2131362092;

    public static int driverVehicleOverlayIv = 2131362093;

    public static int earningsContent = 2131362095;

    public static int earningsError = 2131362096;

    public static int earningsLoading = 2131362097;

    public static int etChatInput = 2131362113;

    public static int etContact = 2131362114;

    public static int etDescription = 2131362115;

    public static int etEditReason = 2131362116;

    public static int etEditValue = 2131362117;

    public static int etEmail = 2131362118;

    public static int etFullName = 2131362119;

    public static int etLicenseNo = 2131362120;

    public static int etMomoReference = 2131362121;

    public static int etNationalId = 2131362122;

    public static int etPhone = 2131362123;

    public static int etPlate = 2131362124;

    public static int etReverifyReason = 2131362125;

    public static int etSubject = 2131362126;

    public static int etVehicleColor = 2131362127;

    public static int etVehicleMake = 2131362128;

    public static int fieldId = 2131362183;

    public static int fieldLicense = 2131362184;

    public static int fieldName = 2131362185;

    public static int fieldPlate = 2131362186;

    public static int fieldVehicleType = 2131362187;

    public static int green = 2131362213;

    public static int groupEditPhoto = 2131362214;

    public static int groupEditReason = 2131362215;

    public static int homeHeaderLayout = 2131362224;

    public static int homeMainLayout = 2131362225;

    public static int homeScrollContent = 2131362226;

    public static int imgInsurance = 2131362239;

    public static int imgLicensePhoto = 2131362240;

    public static int imgLogbookPhoto = 2131362241;

    public static int imgNationalIdPhoto = 2131362242;

    public static int imgPlatePhoto = 2131362243;

    public static int imgPoliceClearance = 2131362244;

    public static int imgProfilePhoto = 2131362245;

    public static int imgRoadworthiness = 2131362246;

    public static int imgVehiclePhoto = 2131362247;

    public static int inputBtnCancel = 2131362252;

    public static int inputBtnCancelText = 2131362253;

    public static int inputBtnConfirm = 2131362254;

    public static int inputBtnConfirmText = 2131362255;

    public static int inputDialogField = 2131362256;

    public static int inputDialogMessage = 2131362257;

    public static int inputDialogTitle = 2131362258;

    public static int inputIcon = 2131362259;

    public static int inputIconContainer = 2131362260;

    public static int ivProfilePhoto = 2131362266;

    public static int ivTileMapLite = 2131362267;

    public static int ivTileMapNormal = 2131362268;

    public static int ivTileMapRoads = 2131362269;

    public static int ivTileMapSatellite = 2131362270;

    public static int layoutDriverActiveControls = 2131362275;

    public static int layoutDriverIncomingControls = 2131362276;

    public static int layoutIncoming = 2131362277;

    public static int layoutOutgoing = 2131362278;

    public static int mapBottomPanel = 2131362297;

    public static int mapCompactNav = 2131362298;

    public static int mapEtaRow = 2131362299;

    public static int mapOtpBox1 = 2131362300;

    public static int mapOtpBox2 = 2131362301;

    public static int mapOtpBox3 = 2131362302;

    public static int mapOtpBox4 = 2131362303;

    public static int mapPanelHandle = 2131362304;

    public static int mapSectionOtp = 2131362305;

    public static int mapStateCard = 2131362306;

    public static int mapTopOverlay = 2131362307;

    public static int mapTripStats = 2131362308;

    public static int mapTripTimer = 2131362309;

    public static int mapTypePicker = 2131362310;

    public static int mapTypeScrim = 2131362311;

    public static int mapView = 2131362312;

    public static int navBottomScrim = 2131362374;

    public static int onlineGlowFrame = 2131362399;

    public static int optionCheck = 2131362414;

    public static int optionText = 2131362415;

    public static int otpBox1 = 2131362416;

    public static int otpBox2 = 2131362417;

    public static int otpBox3 = 2131362418;

    public static int otpBox4 = 2131362419;

    public static int otpBox5 = 2131362420;

    public static int otpBox6 = 2131362421;

    public static int phInsurance = 2131362436;

    public static int phLicense = 2131362437;

    public static int phLogbook = 2131362438;

    public static int phNationalId = 2131362439;

    public static int phPlatePhoto = 2131362440;

    public static int phPoliceClearance = 2131362441;

    public static int phProfile = 2131362442;

    public static int phRoadworthiness = 2131362443;

    public static int phVehicle = 2131362444;

    public static int pink = 2131362446;

    public static int pulseRing1 = 2131362453;

    public static int pulseRing2 = 2131362454;

    public static int pulseRing3 = 2131362455;

    public static int recyclerChat = 2131362459;

    public static int resubmitDocsContainer = 2131362461;

    public static int resubmitLoading = 2131362462;

    public static int resubmitRoot = 2131362463;

    public static int resubmitSkeleton = 2131362464;

    public static int resubmitState = 2131362465;

    public static int resubmitStatusBanner = 2131362466;

    public static int reverificationRoot = 2131362467;

    public static int reverifyProgress = 2131362468;

    public static int rowAccount = 2131362477;

    public static int rowAiChat = 2131362478;

    public static int rowLanguage = 2131362479;

    public static int rowPrivacy = 2131362480;

    public static int rowSettings = 2131362481;

    public static int rowSupport = 2131362482;

    public static int rowTerms = 2131362483;

    public static int rowTheme = 2131362484;

    public static int rvDriverTrips = 2131362486;

    public static int rvTrips = 2131362487;

    public static int sectionBikeDocs = 2131362509;

    public static int sectionExtraDocs = 2131362510;

    public static int sectionOtp = 2131362511;

    public static int settingsHeader = 2131362515;

    public static int sheetIncoming = 2131362518;

    public static int spEditField = 2131362532;

    public static int splashAccentBar = 2131362536;

    public static int splashLogoBox = 2131362537;

    public static int splashTagline = 2131362538;

    public static int splashTitle = 2131362539;

    public static int splashVersion = 2131362540;

    public static int stateIcon = 2131362555;

    public static int stateRetry = 2131362556;

    public static int stateSubtitle = 2131362557;

    public static int stateTitle = 2131362558;

    public static int statusCardDot = 2131362561;

    public static int statusChipContainer = 2131362562;

    public static int statusDot = 2131362563;

    public static int stepOtp = 2131362565;

    public static int stepPhone = 2131362566;

    public static int submitBar = 2131362570;

    public static int submitProgress = 2131362571;

    public static int supportHeader = 2131362573;

    public static int supportRootLayout = 2131362574;

    public static int swEmailNotifs = 2131362578;

    public static int swMapTraffic = 2131362579;

    public static int switchCrashReports = 2131362580;

    public static int switchEarningsNotifications = 2131362581;

    public static int switchRideNotifications = 2131362582;

    public static int tileMapLite = 2131362615;

    public static int tileMapNormal = 2131362616;

    public static int tileMapRoads = 2131362617;

    public static int tileMapSatellite = 2131362618;

    public static int toggleNationalId = 2131362624;

    public static int togglePassport = 2131362625;

    public static int tripsEmpty = 2131362640;

    public static int tripsError = 2131362641;

    public static int tripsLoading = 2131362642;

    public static int tripsResumeBanner = 2131362643;

    public static int tvAccountDriverId = 2131362644;

    public static int tvAccountInitials = 2131362645;

    public static int tvAccountJoinDate = 2131362646;

    public static int tvAccountLockedId = 2131362647;

    public static int tvAccountLockedLicense = 2131362648;

    public static int tvAccountLockedName = 2131362649;

    public static int tvAccountLockedPlate = 2131362650;

    public static int tvAccountLockedVehicleType = 2131362651;

    public static int tvAccountName = 2131362652;

    public static int tvAccountPhone = 2131362653;

    public static int tvAccountRating = 2131362654;

    public static int tvAccountStatus = 2131362655;

    public static int tvAccountTrips = 2131362656;

    public static int tvCallAvatar = 2131362657;

    public static int tvCallDuration = 2131362658;

    public static int tvCallRiderName = 2131362659;

    public static int tvCallStatus = 2131362660;

    public static int tvCancelComplaintNote = 2131362661;

    public static int tvChangePhone = 2131362662;

    public static int tvCharCount = 2131362663;

    public static int tvChatSubtitle = 2131362664;

    public static int tvChatTitle = 2131362665;

    public static int tvCodeSent = 2131362666;

    public static int tvCommissionOwed = 2131362667;

    public static int tvCompactDist = 2131362668;

    public static int tvCompactEta = 2131362669;

    public static int tvConnectionBadge = 2131362670;

    public static int tvContactSupport = 2131362671;

    public static int tvCurrentLanguage = 2131362672;

    public static int tvCurrentTheme = 2131362673;

    public static int tvDestination = 2131362674;

    public static int tvDocsStatus = 2131362675;

    public static int tvDriverInitial = 2131362676;

    public static int tvDriverName = 2131362677;

    public static int tvDriverResumeOtp = 2131362678;

    public static int tvEarningsToday = 2131362679;

    public static int tvEarningsTripsEmpty = 2131362680;

    public static int tvEarningsWeek = 2131362681;

    public static int tvEditNote = 2131362682;

    public static int tvEditPhotoStatus = 2131362683;

    public static int tvEditSaveText = 2131362684;

    public static int tvEditTitle = 2131362685;

    public static int tvEmailNotifsSubtitle = 2131362686;

    public static int tvFare = 2131362687;

    public static int tvGreeting = 2131362688;

    public static int tvHeaderStatus = 2131362689;

    public static int tvIdNumberLabel = 2131362690;

    public static int tvIdentityDocLabel = 2131362691;

    public static int tvIncomingAvatar = 2131362692;

    public static int tvIncomingDest = 2131362693;

    public static int tvIncomingDist = 2131362694;

    public static int tvIncomingFare = 2131362695;

    public static int tvIncomingPickup = 2131362696;

    public static int tvIncomingRiderName = 2131362697;

    public static int tvIncomingText = 2131362698;

    public static int tvIncomingTimer = 2131362699;

    public static int tvIncomingType = 2131362700;

    public static int tvLicenseDocLabel = 2131362701;

    public static int tvLicenseLabel = 2131362702;

    public static int tvMapDest = 2131362703;

    public static int tvMapDistance = 2131362704;

    public static int tvMapEta = 2131362705;

    public static int tvMapFare = 2131362706;

    public static int tvMapNavLabel = 2131362707;

    public static int tvMapPickup = 2131362708;

    public static int tvMapRideState = 2131362709;

    public static int tvMapRiderName = 2131362710;

    public static int tvMapTripEarnings = 2131362711;

    public static int tvMessageUnreadBadge = 2131362712;

    public static int tvMomoAmount = 2131362713;

    public static int tvMomoPayee = 2131362714;

    public static int tvMomoPayeeName = 2131362715;

    public static int tvOutgoingText = 2131362716;

    public static int tvPickup = 2131362717;

    public static int tvProfileInitial = 2131362718;

    public static int tvProfileName = 2131362719;

    public static int tvProfilePhone = 2131362720;

    public static int tvProfilePlate = 2131362721;

    public static int tvProfileRating = 2131362722;

    public static int tvProfileTotalRides = 2131362723;

    public static int tvProfileVehicleType = 2131362724;

    public static int tvProfileVersion = 2131362725;

    public static int tvRegisterCta = 2131362726;

    public static int tvResend = 2131362727;

    public static int tvRideState = 2131362728;

    public static int tvSettingsVersion = 2131362729;

    public static int tvStatus = 2131362730;

    public static int tvStatusHint = 2131362731;

    public static int tvTileMapLite = 2131362732;

    public static int tvTileMapNormal = 2131362733;

    public static int tvTileMapRoads = 2131362734;

    public static int tvTileMapSatellite = 2131362735;

    public static int tvTimer = 2131362736;

    public static int tvTripDate = 2131362737;

    public static int tvTripFare = 2131362738;

    public static int tvTripResumeCountdown = 2131362739;

    public static int tvTripResumeDest = 2131362740;

    public static int tvTripStatus = 2131362741;

    public static int tvTripType = 2131362742;

    public static int tvTripsToday = 2131362743;

    public static int tvTripsWeek = 2131362744;

    public static int tvVehicleType = 2131362745;

    public static int tvVerifiedName = 2131362746;

    public static int typingContainer = 2131362747;

    public static int typingDot1 = 2131362748;

    public static int typingDot2 = 2131362749;

    public static int typingDot3 = 2131362750;
  }

  public static final class layout {
    private layout() {}

    public static int activity_driver_account_settings = 2131558428;

    public static int activity_driver_ai_chat = 2131558429;

    public static int activity_driver_earnings = 2131558430;

    public static int activity_driver_home = 2131558431;

    public static int activity_driver_in_app_call = 2131558432;

    public static int activity_driver_login = 2131558433;

    public static int activity_driver_map = 2131558434;

    public static int activity_driver_privacy_policy = 2131558435;

    public static int activity_driver_profile = 2131558436;

    public static int activity_driver_register = 2131558437;

    public static int activity_driver_resubmit = 2131558438;

    public static int activity_driver_reverification = 2131558439;

    public static int activity_driver_ride = 2131558440;

    public static int activity_driver_settings = 2131558441;

    public static int activity_driver_support = 2131558442;

    public static int activity_driver_terms = 2131558443;

    public static int activity_driver_trips = 2131558444;

    public static int activity_splash = 2131558445;

    public static int dialog_cancel_step1 = 2131558462;

    public static int dialog_cancel_step2 = 2131558463;

    public static int dialog_cancel_step3 = 2131558464;

    public static int dialog_driver_edit = 2131558465;

    public static int dialog_exit_ride = 2131558466;

    public static int dialog_momo_pay = 2131558467;

    public static int dialog_sura_choice = 2131558468;

    public static int dialog_sura_confirm = 2131558469;

    public static int dialog_sura_input = 2131558470;

    public static int item_dialog_choice_option = 2131558483;

    public static int item_driver_chat_message = 2131558484;

    public static int item_resubmit_doc = 2131558485;

    public static int item_skeleton_row = 2131558486;

    public static int item_trip = 2131558487;

    public static int view_driver_nav = 2131558558;

    public static int view_state = 2131558559;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;
  }

  public static final class plurals {
    private plurals() {}

    public static int trips_count = 2131755011;

    public static int trips_count_today = 2131755012;

    public static int trips_count_week = 2131755013;
  }

  public static final class string {
    private string() {}

    public static int account_close = 2131886107;

    public static int account_contact_support = 2131886108;

    public static int account_delete = 2131886109;

    public static int account_driver_id_label = 2131886110;

    public static int account_driver_license_label = 2131886111;

    public static int account_email_hint = 2131886112;

    public static int account_email_invalid = 2131886113;

    public static int account_email_notifs_desc = 2131886114;

    public static int account_email_notifs_label = 2131886115;

    public static int account_email_off = 2131886116;

    public static int account_email_prompt_msg = 2131886117;

    public static int account_email_prompt_title = 2131886118;

    public static int account_email_saved = 2131886119;

    public static int account_full_name_label = 2131886120;

    public static int account_info_header = 2131886121;

    public static int account_joined_label = 2131886122;

    public static int account_license_plate_label = 2131886123;

    public static int account_loading = 2131886124;

    public static int account_locked_notice = 2131886125;

    public static int account_national_id_passport_label = 2131886126;

    public static int account_notifications_header = 2131886127;

    public static int account_rating_label = 2131886128;

    public static int account_request_changes = 2131886129;

    public static int account_status_pending = 2131886130;

    public static int account_status_pending_review = 2131886131;

    public static int account_status_rejected = 2131886132;

    public static int account_status_suspended = 2131886133;

    public static int account_status_verified = 2131886134;

    public static int account_subtitle = 2131886135;

    public static int account_suspended_msg = 2131886136;

    public static int account_suspended_title = 2131886137;

    public static int account_title = 2131886138;

    public static int account_trips_stat_label = 2131886139;

    public static int account_vehicle_type_label = 2131886140;

    public static int account_verified_info_header = 2131886141;

    public static int acct_pending = 2131886142;

    public static int acct_rejected = 2131886143;

    public static int acct_rejected_reason_fmt = 2131886144;

    public static int acct_rejected_title = 2131886145;

    public static int acct_review_title = 2131886146;

    public static int action_cancel = 2131886147;

    public static int action_ok = 2131886148;

    public static int action_queued_offline = 2131886149;

    public static int action_save = 2131886150;

    public static int action_submit_review = 2131886151;

    public static int active_trip_return = 2131886152;

    public static int ai_chat_input_hint = 2131886153;

    public static int ai_chat_subtitle = 2131886154;

    public static int ai_chat_title = 2131886155;

    public static int ai_error_generic = 2131886156;

    public static int ai_greeting_driver = 2131886157;

    public static int alert_got_it = 2131886158;

    public static int amount_zero_placeholder = 2131886159;

    public static int app_footer = 2131886161;

    public static int app_name = 2131886162;

    public static int battery_opt_allow = 2131886164;

    public static int battery_opt_later = 2131886165;

    public static int battery_opt_message = 2131886166;

    public static int battery_opt_title = 2131886167;

    public static int call_accept = 2131886174;

    public static int call_calling = 2131886175;

    public static int call_channel_name = 2131886176;

    public static int call_connected = 2131886177;

    public static int call_connecting = 2131886178;

    public static int call_decline = 2131886179;

    public static int call_declined = 2131886180;

    public static int call_end = 2131886181;

    public static int call_ended = 2131886182;

    public static int call_error = 2131886183;

    public static int call_failed = 2131886184;

    public static int call_incoming = 2131886185;

    public static int call_mic_required = 2131886186;

    public static int call_mute = 2131886187;

    public static int call_no_answer = 2131886188;

    public static int call_ongoing_title = 2131886196;

    public static int call_reconnecting = 2131886197;

    public static int call_rider_label = 2131886198;

    public static int call_ringing = 2131886199;

    public static int call_screen_title = 2131886200;

    public static int call_speaker = 2131886201;

    public static int call_unavailable = 2131886202;

    public static int cancel_complaint_filed = 2131886203;

    public static int cancel_done = 2131886204;

    public static int cancel_reason_abusive = 2131886205;

    public static int cancel_reason_breakdown = 2131886206;

    public static int cancel_reason_dest_changed = 2131886207;

    public static int cancel_reason_emergency = 2131886208;

    public static int cancel_reason_no_show = 2131886209;

    public static int cancel_reason_other = 2131886210;

    public static int cancel_reason_refused_pay = 2131886211;

    public static int cancel_reason_safety = 2131886212;

    public static int cancel_reason_wrong_pickup = 2131886213;

    public static int cancel_select_reason = 2131886214;

    public static int cancel_step1_badge = 2131886215;

    public static int cancel_step1_body = 2131886216;

    public static int cancel_step1_keep = 2131886217;

    public static int cancel_step1_proceed = 2131886218;

    public static int cancel_step1_title = 2131886219;

    public static int cancel_step2_back = 2131886220;

    public static int cancel_step2_badge = 2131886221;

    public static int cancel_step2_body = 2131886222;

    public static int cancel_step2_still = 2131886223;

    public static int cancel_step2_title = 2131886224;

    public static int cancel_step3_complaint_note = 2131886225;

    public static int cancel_step3_submit = 2131886226;

    public static int cancel_step3_subtitle = 2131886227;

    public static int cancel_step3_title = 2131886228;

    public static int cash_limit_title = 2131886229;

    public static int cash_limit_view_earnings = 2131886230;

    public static int change_attach_photo = 2131886231;

    public static int change_new_value_hint = 2131886232;

    public static int change_reason_hint = 2131886233;

    public static int change_request_submitted = 2131886234;

    public static int chat_limit = 2131886238;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886240;

    public static int commission_how_to_clear = 2131886241;

    public static int commission_owed_label = 2131886242;

    public static int commission_pay_momo = 2131886243;

    public static int contact_rider = 2131886262;

    public static int content_desc_back = 2131886263;

    public static int country_south_sudan = 2131886264;

    public static int delete_account_body = 2131886265;

    public static int delete_account_confirm_btn = 2131886266;

    public static int delete_account_confirm_word = 2131886267;

    public static int delete_account_continue = 2131886268;

    public static int delete_account_deleting = 2131886269;

    public static int delete_account_failed = 2131886270;

    public static int delete_account_keep_btn = 2131886271;

    public static int delete_account_mismatch = 2131886272;

    public static int delete_account_title = 2131886273;

    public static int delete_account_type_prompt = 2131886274;

    public static int delete_account_type_title = 2131886275;

    public static int delete_blocked_active_ride = 2131886276;

    public static int delete_blocked_commission = 2131886277;

    public static int delete_blocked_generic = 2131886278;

    public static int delete_blocked_legal_hold = 2131886279;

    public static int delete_blocked_pending_payout = 2131886280;

    public static int delete_blocked_title = 2131886281;

    public static int delete_blocked_wallet_credit = 2131886282;

    public static int delete_blocked_wallet_debt = 2131886283;

    public static int delete_reason_app_problems = 2131886284;

    public static int delete_reason_commission = 2131886285;

    public static int delete_reason_few_requests = 2131886286;

    public static int delete_reason_low_earnings = 2131886287;

    public static int delete_reason_other = 2131886288;

    public static int delete_reason_privacy = 2131886289;

    public static int delete_reason_prompt = 2131886290;

    public static int delete_reason_safety = 2131886291;

    public static int delete_reason_stopped_driving = 2131886292;

    public static int delete_reason_using_other_app = 2131886293;

    public static int delete_success_body = 2131886294;

    public static int delete_success_done = 2131886295;

    public static int delete_success_title = 2131886296;

    public static int doc_required = 2131886297;

    public static int driver_default_initial = 2131886298;

    public static int driver_support_email = 2131886299;

    public static int earnings_connection_error = 2131886300;

    public static int earnings_currency = 2131886301;

    public static int earnings_no_trips_today = 2131886302;

    public static int earnings_recent_trips = 2131886303;

    public static int earnings_start_earning = 2131886304;

    public static int earnings_subtitle = 2131886305;

    public static int earnings_title = 2131886306;

    public static int earnings_today_label = 2131886307;

    public static int earnings_try_again = 2131886308;

    public static int earnings_week_label = 2131886309;

    public static int error_accept_failed = 2131886311;

    public static int error_generic = 2131886312;

    public static int error_network = 2131886314;

    public static int error_otp_send_failed = 2131886315;

    public static int error_photo_unreadable = 2131886316;

    public static int error_registration_failed = 2131886317;

    public static int error_session_expired = 2131886318;

    public static int error_update_failed = 2131886319;

    public static int error_verification_failed = 2131886320;

    public static int fullscreen_alerts_later = 2131886377;

    public static int fullscreen_alerts_msg = 2131886378;

    public static int fullscreen_alerts_open_settings = 2131886379;

    public static int fullscreen_alerts_title = 2131886380;

    public static int gcm_defaultSenderId = 2131886381;

    public static int google_api_key = 2131886382;

    public static int google_app_id = 2131886383;

    public static int google_crash_reporting_api_key = 2131886384;

    public static int google_storage_bucket = 2131886385;

    public static int greeting_afternoon = 2131886386;

    public static int greeting_evening = 2131886387;

    public static int greeting_morning = 2131886388;

    public static int home_accept_ride_failed = 2131886390;

    public static int home_active_ride_banner = 2131886391;

    public static int home_connection_retrying = 2131886392;

    public static int home_dist_away = 2131886393;

    public static int home_driver_default_name = 2131886394;

    public static int home_earnings_today = 2131886395;

    public static int home_earnings_week = 2131886396;

    public static int home_go_offline = 2131886397;

    public static int home_go_offline_failed = 2131886398;

    public static int home_go_online = 2131886399;

    public static int home_go_online_failed = 2131886400;

    public static int home_go_online_first = 2131886401;

    public static int home_greeting_format = 2131886402;

    public static int home_live_badge = 2131886403;

    public static int home_location_off_msg = 2131886404;

    public static int home_location_off_title = 2131886405;

    public static int home_location_permission = 2131886406;

    public static int home_location_services_required = 2131886407;

    public static int home_nav_account = 2131886408;

    public static int home_nav_earnings = 2131886409;

    public static int home_nav_home = 2131886410;

    public static int home_nav_trips = 2131886411;

    public static int home_nearby = 2131886412;

    public static int home_offline_hint = 2131886413;

    public static int home_online_hint = 2131886414;

    public static int home_parcel_type_format = 2131886415;

    public static int home_reconnecting_badge = 2131886416;

    public static int home_return_to_ride = 2131886417;

    public static int home_ride_assigned = 2131886418;

    public static int home_ride_type_format = 2131886419;

    public static int home_simulate_ride = 2131886420;

    public static int home_stat_trips_placeholder = 2131886421;

    public static int home_status_label_offline = 2131886422;

    public static int home_status_label_online = 2131886423;

    public static int home_status_offline = 2131886424;

    public static int home_status_online = 2131886425;

    public static int home_trips_today = 2131886426;

    public static int home_vehicle_taxi_placeholder = 2131886427;

    public static int list_pair_or_fmt = 2131886430;

    public static int list_separator = 2131886431;

    public static int loading = 2131886432;

    public static int login_auto_signing_in = 2131886433;

    public static int login_change_phone = 2131886434;

    public static int login_enter_code = 2131886435;

    public static int login_enter_existing_code = 2131886436;

    public static int login_no_account = 2131886437;

    public static int login_otp_subtitle = 2131886438;

    public static int login_otp_title = 2131886439;

    public static int login_phone_placeholder = 2131886440;

    public static int login_register_cta = 2131886441;

    public static int login_resend = 2131886442;

    public static int login_resend_timer = 2131886443;

    public static int login_resend_timer_placeholder = 2131886444;

    public static int login_send_otp = 2131886445;

    public static int login_sending = 2131886446;

    public static int login_subtitle = 2131886447;

    public static int login_support_email_subject = 2131886448;

    public static int login_support_no_email = 2131886449;

    public static int login_title = 2131886450;

    public static int login_trouble_contact_support = 2131886451;

    public static int login_verify = 2131886452;

    public static int map_arrived_at_destination = 2131886469;

    public static int map_arrived_at_pickup = 2131886470;

    public static int map_arrived_pickup = 2131886471;

    public static int map_call_btn = 2131886472;

    public static int map_call_inapp = 2131886473;

    public static int map_call_no_number = 2131886474;

    public static int map_call_phone = 2131886475;

    public static int map_call_reconnecting = 2131886476;

    public static int map_cancel_trip = 2131886477;

    public static int map_contact_rider_title = 2131886478;

    public static int map_destination_header = 2131886479;

    public static int map_distance_label = 2131886480;

    public static int map_enter_otp = 2131886481;

    public static int map_eta_label = 2131886482;

    public static int map_exit_continue_ride = 2131886483;

    public static int map_exit_navigation_only = 2131886484;

    public static int map_exit_ride_badge = 2131886485;

    public static int map_exit_ride_message = 2131886486;

    public static int map_exit_ride_title = 2131886487;

    public static int map_head_to_pickup = 2131886488;

    public static int map_invalid_otp = 2131886489;

    public static int map_light_auto = 2131886490;

    public static int map_light_day = 2131886491;

    public static int map_light_night = 2131886492;

    public static int map_lighting = 2131886493;

    public static int map_load_failed = 2131886494;

    public static int map_loading = 2131886495;

    public static int map_loading_slow = 2131886496;

    public static int map_message_rider = 2131886497;

    public static int map_navigate_destination = 2131886498;

    public static int map_navigate_pickup = 2131886499;

    public static int map_passenger = 2131886500;

    public static int map_pickup_header = 2131886501;

    public static int map_pin_customer = 2131886502;

    public static int map_pin_drop = 2131886503;

    public static int map_recenter_desc = 2131886504;

    public static int map_ride_cancelled = 2131886505;

    public static int map_ride_expired = 2131886506;

    public static int map_rider_contact_unavailable = 2131886507;

    public static int map_rider_label = 2131886508;

    public static int map_style_unavailable = 2131886509;

    public static int map_traffic = 2131886510;

    public static int map_trip_completed = 2131886511;

    public static int map_trip_completed_offline = 2131886512;

    public static int map_trip_earnings_label = 2131886513;

    public static int map_trip_in_progress = 2131886514;

    public static int map_trip_timer_label = 2131886515;

    public static int map_type_default = 2131886516;

    public static int map_type_lite = 2131886517;

    public static int map_type_roads = 2131886518;

    public static int map_type_satellite = 2131886519;

    public static int map_type_title = 2131886520;

    public static int map_waiting_otp = 2131886521;

    public static int momo_copied = 2131886544;

    public static int momo_copy_number = 2131886545;

    public static int momo_pay_instructions = 2131886546;

    public static int momo_pay_later = 2131886547;

    public static int momo_pay_title = 2131886548;

    public static int momo_ref_too_short = 2131886549;

    public static int momo_reference_help = 2131886550;

    public static int momo_reference_hint = 2131886551;

    public static int momo_send_to_label = 2131886552;

    public static int momo_submit = 2131886553;

    public static int momo_submit_failed = 2131886554;

    public static int momo_submitted = 2131886555;

    public static int momo_submitting = 2131886556;

    public static int money_fmt = 2131886557;

    public static int msg_limit = 2131886558;

    public static int notif_channel_arrival_desc = 2131886621;

    public static int notif_channel_arrival_name = 2131886622;

    public static int notif_channel_calls_desc = 2131886623;

    public static int notif_channel_calls_name = 2131886624;

    public static int notif_channel_chat_desc = 2131886625;

    public static int notif_channel_chat_name = 2131886626;

    public static int notif_channel_location_desc = 2131886627;

    public static int notif_channel_location_name = 2131886628;

    public static int notif_channel_rides_desc = 2131886629;

    public static int notif_channel_rides_name = 2131886630;

    public static int notif_channel_system_desc = 2131886631;

    public static int notif_channel_system_name = 2131886632;

    public static int notif_end_call = 2131886633;

    public static int notif_new_ride_title = 2131886634;

    public static int notif_online_body = 2131886635;

    public static int notif_online_title = 2131886636;

    public static int notif_resume_ride_body = 2131886637;

    public static int notif_resume_ride_title = 2131886638;

    public static int notif_ride_assigned_body = 2131886639;

    public static int notif_ride_assigned_title = 2131886640;

    public static int notif_tap_complete_trip = 2131886641;

    public static int offline_banner = 2131886642;

    public static int optional_field = 2131886643;

    public static int overlay_enable = 2131886644;

    public static int overlay_not_now = 2131886645;

    public static int overlay_prompt_msg = 2131886646;

    public static int overlay_prompt_title = 2131886647;

    public static int pay_fare_momo_fmt = 2131886653;

    public static int pay_momo_notice_msg = 2131886654;

    public static int pay_momo_notice_ok = 2131886655;

    public static int pay_momo_notice_title = 2131886656;

    public static int phone_a_supported_network = 2131886657;

    public static int phone_carrier_unsupported_fmt = 2131886658;

    public static int phone_country_only_fmt = 2131886659;

    public static int phone_enter_number = 2131886660;

    public static int phone_network_unsupported_fmt = 2131886661;

    public static int phone_wrong_length_fmt = 2131886662;

    public static int privacy_effective_date = 2131886663;

    public static int privacy_intro = 2131886664;

    public static int privacy_s1_body = 2131886665;

    public static int privacy_s1_title = 2131886666;

    public static int privacy_s2_body = 2131886667;

    public static int privacy_s2_title = 2131886668;

    public static int privacy_s3_body = 2131886669;

    public static int privacy_s3_title = 2131886670;

    public static int privacy_s4_body = 2131886671;

    public static int privacy_s4_title = 2131886672;

    public static int privacy_s5_body = 2131886673;

    public static int privacy_s5_title = 2131886674;

    public static int privacy_s6_body = 2131886675;

    public static int privacy_s6_title = 2131886676;

    public static int privacy_s7_body = 2131886677;

    public static int privacy_s7_title = 2131886678;

    public static int privacy_subtitle = 2131886679;

    public static int privacy_title = 2131886680;

    public static int profile_ai_chat = 2131886681;

    public static int profile_ai_chat_subtitle = 2131886682;

    public static int profile_edit_failed = 2131886683;

    public static int profile_edit_field_label = 2131886684;

    public static int profile_edit_need_photo = 2131886685;

    public static int profile_edit_need_value = 2131886686;

    public static int profile_edit_note_approval = 2131886687;

    public static int profile_edit_note_immediate = 2131886688;

    public static int profile_edit_photo_attached = 2131886689;

    public static int profile_edit_reason_label = 2131886690;

    public static int profile_edit_saved = 2131886691;

    public static int profile_edit_title = 2131886692;

    public static int profile_edit_value_label = 2131886693;

    public static int profile_field_full_name = 2131886694;

    public static int profile_field_license_number = 2131886695;

    public static int profile_field_vehicle_plate = 2131886696;

    public static int profile_field_vehicle_type = 2131886697;

    public static int profile_full_name_hint = 2131886698;

    public static int profile_locked_fields = 2131886699;

    public static int profile_logout = 2131886700;

    public static int profile_logout_cancel = 2131886701;

    public static int profile_logout_confirm_msg = 2131886702;

    public static int profile_logout_confirm_title = 2131886703;

    public static int profile_logout_yes = 2131886704;

    public static int profile_name_locked_hint = 2131886705;

    public static int profile_photo_desc = 2131886706;

    public static int profile_rating_label = 2131886707;

    public static int profile_request_change = 2131886708;

    public static int profile_section_account = 2131886709;

    public static int profile_section_more = 2131886710;

    public static int profile_settings = 2131886711;

    public static int profile_status_verified = 2131886712;

    public static int profile_support = 2131886713;

    public static int profile_title = 2131886714;

    public static int profile_total_rides_label = 2131886715;

    public static int profile_vehicle_label = 2131886716;

    public static int profile_vehicle_plate_hint = 2131886717;

    public static int profile_version = 2131886718;

    public static int project_id = 2131886719;

    public static int reconnecting_banner = 2131886720;

    public static int register_doc_insurance = 2131886721;

    public static int register_doc_license = 2131886722;

    public static int register_doc_license_optional = 2131886723;

    public static int register_doc_logbook = 2131886724;

    public static int register_doc_national_id = 2131886725;

    public static int register_doc_passport = 2131886726;

    public static int register_doc_plate = 2131886727;

    public static int register_doc_police = 2131886728;

    public static int register_doc_roadworthiness = 2131886729;

    public static int register_doc_selfie = 2131886730;

    public static int register_doc_tap_upload = 2131886731;

    public static int register_doc_vehicle = 2131886732;

    public static int register_docs_later = 2131886733;

    public static int register_docs_submitted = 2131886734;

    public static int register_docs_subtitle = 2131886735;

    public static int register_email_hint = 2131886736;

    public static int register_email_notice = 2131886737;

    public static int register_email_placeholder = 2131886738;

    public static int register_enter_license = 2131886739;

    public static int register_enter_name = 2131886740;

    public static int register_enter_national_id = 2131886741;

    public static int register_enter_passport = 2131886742;

    public static int register_enter_phone_hint = 2131886743;

    public static int register_enter_plate = 2131886744;

    public static int register_full_name_hint = 2131886745;

    public static int register_full_name_placeholder = 2131886746;

    public static int register_id_toggle_national = 2131886747;

    public static int register_id_toggle_passport = 2131886748;

    public static int register_identity_doc_label = 2131886749;

    public static int register_license_no_hint = 2131886750;

    public static int register_license_no_hint_optional = 2131886751;

    public static int register_license_no_placeholder = 2131886752;

    public static int register_missing_required_doc = 2131886753;

    public static int register_national_id_hint = 2131886754;

    public static int register_national_id_placeholder = 2131886755;

    public static int register_passport_hint = 2131886756;

    public static int register_passport_placeholder = 2131886757;

    public static int register_prefilled_from_web = 2131886758;

    public static int register_review_notice = 2131886759;

    public static int register_section_docs = 2131886760;

    public static int register_section_docs_extra = 2131886761;

    public static int register_section_identity = 2131886762;

    public static int register_section_personal = 2131886763;

    public static int register_section_vehicle = 2131886764;

    public static int register_step_vehicle = 2131886765;

    public static int register_step_vehicle_subtitle = 2131886766;

    public static int register_submit = 2131886767;

    public static int register_subtitle = 2131886768;

    public static int register_title = 2131886769;

    public static int register_uploading_docs = 2131886770;

    public static int register_vehicle_bajaj = 2131886771;

    public static int register_vehicle_bike = 2131886772;

    public static int register_vehicle_color_eg = 2131886773;

    public static int register_vehicle_color_optional = 2131886774;

    public static int register_vehicle_make_eg = 2131886775;

    public static int register_vehicle_make_optional = 2131886776;

    public static int register_vehicle_plate_hint = 2131886777;

    public static int register_vehicle_plate_placeholder = 2131886778;

    public static int register_vehicle_taxi = 2131886779;

    public static int resubmit_approved = 2131886780;

    public static int resubmit_clear_confirm_msg = 2131886781;

    public static int resubmit_clear_confirm_title = 2131886782;

    public static int resubmit_clear_confirm_yes = 2131886783;

    public static int resubmit_clear_start_fresh = 2131886784;

    public static int resubmit_cleared_msg = 2131886785;

    public static int resubmit_error_title = 2131886786;

    public static int resubmit_pending = 2131886787;

    public static int resubmit_pick_one = 2131886788;

    public static int resubmit_rejected = 2131886789;

    public static int resubmit_rejected_reason = 2131886790;

    public static int resubmit_replace = 2131886791;

    public static int resubmit_selected = 2131886792;

    public static int resubmit_status_approved = 2131886793;

    public static int resubmit_status_missing = 2131886794;

    public static int resubmit_status_optional = 2131886795;

    public static int resubmit_status_pending = 2131886796;

    public static int resubmit_status_rejected = 2131886797;

    public static int resubmit_status_reupload = 2131886798;

    public static int resubmit_submit = 2131886799;

    public static int resubmit_subtitle = 2131886800;

    public static int resubmit_success_msg = 2131886801;

    public static int resubmit_success_title = 2131886802;

    public static int resubmit_suspended = 2131886803;

    public static int resubmit_title = 2131886804;

    public static int resubmit_upload = 2131886805;

    public static int reverification_field_driver_license = 2131886806;

    public static int reverification_field_full_name = 2131886807;

    public static int reverification_field_national_id = 2131886808;

    public static int reverification_field_plate = 2131886809;

    public static int reverification_field_to_update = 2131886810;

    public static int reverification_field_vehicle_type = 2131886811;

    public static int reverification_info = 2131886812;

    public static int reverification_reason_header = 2131886813;

    public static int reverification_reason_hint = 2131886814;

    public static int reverification_reason_short_error = 2131886815;

    public static int reverification_select_field_error = 2131886816;

    public static int reverification_submit = 2131886817;

    public static int reverification_subtitle = 2131886818;

    public static int reverification_success_msg = 2131886819;

    public static int reverification_success_title = 2131886820;

    public static int reverification_title = 2131886821;

    public static int ride_accept = 2131886822;

    public static int ride_call_rider_btn = 2131886823;

    public static int ride_cancelled_toast = 2131886824;

    public static int ride_complete_trip = 2131886825;

    public static int ride_decline = 2131886826;

    public static int ride_destination_label = 2131886827;

    public static int ride_dialer_unavailable = 2131886828;

    public static int ride_distance_label = 2131886829;

    public static int ride_enter_otp = 2131886830;

    public static int ride_enter_otp_error = 2131886831;

    public static int ride_estimated_fare = 2131886832;

    public static int ride_fare_label = 2131886833;

    public static int ride_im_here = 2131886834;

    public static int ride_new_request = 2131886835;

    public static int ride_otp_instruction = 2131886836;

    public static int ride_phone_unavailable = 2131886837;

    public static int ride_pickup_label = 2131886838;

    public static int ride_start_trip = 2131886839;

    public static int ride_status_accepted = 2131886840;

    public static int ride_status_arriving = 2131886841;

    public static int ride_status_started = 2131886842;

    public static int ride_trip_completed_toast = 2131886843;

    public static int rider_chat_avatar_default = 2131886844;

    public static int rider_chat_subtitle = 2131886845;

    public static int settings_account_header = 2131886850;

    public static int settings_app_subtitle = 2131886851;

    public static int settings_app_version = 2131886852;

    public static int settings_crash_reports = 2131886853;

    public static int settings_crash_reports_subtitle = 2131886854;

    public static int settings_earnings_notif_subtitle = 2131886855;

    public static int settings_earnings_notifications = 2131886856;

    public static int settings_language = 2131886857;

    public static int settings_language_arabic = 2131886858;

    public static int settings_language_changed = 2131886859;

    public static int settings_language_english = 2131886860;

    public static int settings_notifications_header = 2131886861;

    public static int settings_preferences_header = 2131886862;

    public static int settings_privacy = 2131886863;

    public static int settings_privacy_description = 2131886864;

    public static int settings_privacy_security_header = 2131886865;

    public static int settings_ride_notif_locked_msg = 2131886866;

    public static int settings_ride_notif_locked_title = 2131886867;

    public static int settings_ride_notif_subtitle = 2131886868;

    public static int settings_ride_notifications = 2131886869;

    public static int settings_section_about = 2131886870;

    public static int settings_terms = 2131886871;

    public static int settings_terms_description = 2131886872;

    public static int settings_theme = 2131886873;

    public static int settings_theme_dark = 2131886874;

    public static int settings_theme_light = 2131886875;

    public static int settings_theme_system = 2131886876;

    public static int settings_title = 2131886877;

    public static int splash_brand = 2131886880;

    public static int splash_dev_by = 2131886881;

    public static int splash_tagline = 2131886882;

    public static int splash_version = 2131886883;

    public static int state_error_desc = 2131886884;

    public static int state_error_title = 2131886885;

    public static int state_retry = 2131886886;

    public static int support_category_label = 2131886888;

    public static int support_char_count_format = 2131886889;

    public static int support_chip_account = 2131886890;

    public static int support_chip_earnings = 2131886891;

    public static int support_chip_other = 2131886892;

    public static int support_chip_ride = 2131886893;

    public static int support_chip_safety = 2131886894;

    public static int support_chip_vehicle = 2131886895;

    public static int support_contact_hint = 2131886896;

    public static int support_contact_label = 2131886897;

    public static int support_description_error = 2131886898;

    public static int support_description_hint = 2131886899;

    public static int support_description_label = 2131886900;

    public static int support_email_hint = 2131886901;

    public static int support_email_label = 2131886902;

    public static int support_prefill_account = 2131886903;

    public static int support_prefill_earnings = 2131886904;

    public static int support_prefill_other = 2131886905;

    public static int support_prefill_ride = 2131886906;

    public static int support_prefill_safety = 2131886907;

    public static int support_prefill_vehicle = 2131886908;

    public static int support_select_category = 2131886909;

    public static int support_subject_error = 2131886910;

    public static int support_subject_hint = 2131886911;

    public static int support_subject_label = 2131886912;

    public static int support_submit = 2131886913;

    public static int support_subtitle = 2131886914;

    public static int support_success_message = 2131886915;

    public static int support_success_title = 2131886916;

    public static int support_title = 2131886917;

    public static int suspended_close = 2131886918;

    public static int suspended_contact_support = 2131886919;

    public static int suspended_msg = 2131886920;

    public static int suspended_title = 2131886921;

    public static int terms_effective_date = 2131886922;

    public static int terms_intro = 2131886923;

    public static int terms_s1_body = 2131886924;

    public static int terms_s1_title = 2131886925;

    public static int terms_s2_body = 2131886926;

    public static int terms_s2_title = 2131886927;

    public static int terms_s3_body = 2131886928;

    public static int terms_s3_title = 2131886929;

    public static int terms_s4_body = 2131886930;

    public static int terms_s4_title = 2131886931;

    public static int terms_s5_body = 2131886932;

    public static int terms_s5_title = 2131886933;

    public static int terms_s6_body = 2131886934;

    public static int terms_s6_title = 2131886935;

    public static int terms_s7_body = 2131886936;

    public static int terms_s7_title = 2131886937;

    public static int terms_s8_body = 2131886938;

    public static int terms_s8_title = 2131886939;

    public static int terms_subtitle = 2131886940;

    public static int terms_title = 2131886941;

    public static int trip_fare_not_earned = 2131886942;

    public static int trips_connection_error = 2131886943;

    public static int trips_empty = 2131886944;

    public static int trips_empty_hint = 2131886945;

    public static int trips_resume_btn = 2131886946;

    public static int trips_resume_countdown = 2131886947;

    public static int trips_resume_dest = 2131886948;

    public static int trips_subtitle = 2131886949;

    public static int trips_title = 2131886950;

    public static int trips_try_again = 2131886951;

    public static int verify_approved_popup_cta = 2131886952;

    public static int verify_approved_popup_msg = 2131886953;

    public static int verify_approved_popup_title = 2131886954;

    public static int verify_hint_pending = 2131886955;

    public static int verify_hint_rejected = 2131886956;

    public static int verify_hint_suspended = 2131886957;

    public static int verify_status_pending = 2131886958;

    public static int verify_status_rejected = 2131886959;

    public static int verify_status_suspended = 2131886960;
  }

  public static final class style {
    private style() {}

    public static int SuraDialogAnimation = 2131952051;

    public static int SuraDialogTheme = 2131952052;

    public static int SuraSwitchTheme = 2131952053;

    public static int Theme_SuraDriver = 2131952284;

    public static int Theme_SuraDriver_Splash = 2131952285;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] SuraGlassPanel = { 2130969118, 2130969119, 2130969120 };

    public static int SuraGlassPanel_glassAccentEdge = 0;

    public static int SuraGlassPanel_glassCornerRadius = 1;

    public static int SuraGlassPanel_glassTopOnly = 2;

    public static int[] SuraGlassTile = { 2130969812, 2130969813, 2130969814 };

    public static int SuraGlassTile_tileCornerRadius = 0;

    public static int SuraGlassTile_tileEdge = 1;

    public static int SuraGlassTile_tileGlow = 2;
  }

  public static final class xml {
    private xml() {}

    public static int data_extraction_rules = 2132082688;

    public static int locales_config = 2132082689;
  }
}
