package com.dradevan.app;

public final class R {

    public static final class anim {
        public static int fade_in_zoom = 2130771996;
        public static int pulse = 2130772015;

        private anim() {
        }
    }

    public static final class animator {
        public static int blinking_dot = 2130837504;

        private animator() {
        }
    }

    public static final class color {
        public static int accent = 2131099673;
        public static int background = 2131099678;
        public static int black = 2131099683;
        public static int border = 2131099684;
        public static int bottom_nav_colors = 2131099685;
        public static int brand_lime = 2131099686;
        public static int brand_lime_dark = 2131099687;
        public static int brand_lime_light = 2131099688;
        public static int brand_purple = 2131099689;
        public static int brand_purple_dark = 2131099690;
        public static int brand_purple_light = 2131099691;
        public static int cat_boxing = 2131099710;
        public static int cat_f1 = 2131099711;
        public static int cat_isl = 2131099712;
        public static int cat_motogp = 2131099713;
        public static int cat_nba = 2131099714;
        public static int cat_nfl = 2131099715;
        public static int cat_nhl = 2131099716;
        public static int cat_wwe = 2131099717;
        public static int error = 2131099771;
        public static int gold = 2131099783;
        public static int live_red = 2131099786;
        public static int primary = 2131100441;
        public static int primary_dark = 2131100442;
        public static int primary_light = 2131100445;
        public static int shimmer_color = 2131100458;
        public static int success = 2131100459;
        public static int surface = 2131100460;
        public static int surface_variant = 2131100461;
        public static int teal_glow_semi = 2131100468;
        public static int text_disabled = 2131100469;
        public static int text_primary = 2131100470;
        public static int text_secondary = 2131100471;
        public static int warning = 2131100476;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_header_logo = 2131230839;
        public static int avd_blinking_dot = 2131230840;
        public static int bg_active_badge = 2131230843;
        public static int bg_bottom_sheet = 2131230844;
        public static int bg_category_badge = 2131230845;
        public static int bg_category_circle_selected = 2131230846;
        public static int bg_category_circle_unselected = 2131230847;
        public static int bg_category_selected = 2131230848;
        public static int bg_category_skeleton = 2131230849;
        public static int bg_category_unselected = 2131230850;
        public static int bg_chip_selected = 2131230851;
        public static int bg_chip_unselected = 2131230852;
        public static int bg_dropdown_menu = 2131230853;
        public static int bg_dropdown_orange = 2131230854;
        public static int bg_event_card = 2131230855;
        public static int bg_event_title = 2131230856;
        public static int bg_gesture_glass = 2131230857;
        public static int bg_handle = 2131230858;
        public static int bg_icon_circle = 2131230859;
        public static int bg_icon_circle_skeleton = 2131230860;
        public static int bg_input_field = 2131230861;
        public static int bg_live_pill = 2131230862;
        public static int bg_nav_drawer = 2131230863;
        public static int bg_nav_header_gradient = 2131230864;
        public static int bg_nav_item = 2131230865;
        public static int bg_notice_pill = 2131230866;
        public static int bg_play_pause_circle = 2131230867;
        public static int bg_player_controls = 2131230868;
        public static int bg_player_controls_top = 2131230869;
        public static int bg_player_gradient = 2131230870;
        public static int bg_playing_circle = 2131230871;
        public static int bg_search = 2131230872;
        public static int bg_splash_gradient = 2131230873;
        public static int bg_splash_screen = 2131230874;
        public static int bg_telegram_btn = 2131230875;
        public static int bg_telegram_dialog = 2131230876;
        public static int ic_add = 2131230993;
        public static int ic_all_categories = 2131230994;
        public static int ic_app_logo = 2131230995;
        public static int ic_app_logo_circle = 2131230996;
        public static int ic_app_logo_vector = 2131230997;
        public static int ic_arrow_drop_down = 2131230999;
        public static int ic_arrow_forward = 2131231000;
        public static int ic_back = 2131231001;
        public static int ic_boxing = 2131231002;
        public static int ic_brightness = 2131231003;
        public static int ic_check = 2131231010;
        public static int ic_contact = 2131231013;
        public static int ic_content_paste = 2131231014;
        public static int ic_copyright = 2131231015;
        public static int ic_cricket = 2131231016;
        public static int ic_delete = 2131231017;
        public static int ic_discord = 2131231018;
        public static int ic_done_all = 2131231019;
        public static int ic_empty = 2131231020;
        public static int ic_error = 2131231021;
        public static int ic_exit = 2131231022;
        public static int ic_f1 = 2131231023;
        public static int ic_facebook = 2131231024;
        public static int ic_fast_forward = 2131231025;
        public static int ic_football = 2131231026;
        public static int ic_foreground_small = 2131231027;
        public static int ic_fullscreen = 2131231028;
        public static int ic_fullscreen_exit = 2131231029;
        public static int ic_launcher_foreground = 2131231031;
        public static int ic_live = 2131231032;
        public static int ic_lock = 2131231033;
        public static int ic_logo_vector = 2131231034;
        public static int ic_mail = 2131231038;
        public static int ic_menu = 2131231039;
        public static int ic_motogp = 2131231040;
        public static int ic_notification = 2131231045;
        public static int ic_pause_white = 2131231047;
        public static int ic_pip = 2131231048;
        public static int ic_play_circle = 2131231049;
        public static int ic_play_white = 2131231050;
        public static int ic_playlist = 2131231051;
        public static int ic_red_dot = 2131231052;
        public static int ic_refresh = 2131231053;
        public static int ic_rewind = 2131231054;
        public static int ic_schedule = 2131231055;
        public static int ic_search = 2131231056;
        public static int ic_settings = 2131231058;
        public static int ic_share = 2131231059;
        public static int ic_splash_foreground = 2131231060;
        public static int ic_splash_icon = 2131231061;
        public static int ic_star = 2131231062;
        public static int ic_star_border = 2131231063;
        public static int ic_team_placeholder = 2131231064;
        public static int ic_telegram = 2131231065;
        public static int ic_telegram_large = 2131231066;
        public static int ic_trophy = 2131231067;
        public static int ic_tv = 2131231068;
        public static int ic_volume = 2131231069;
        public static int ic_web = 2131231070;
        public static int ic_whatsapp = 2131231071;
        public static int ic_wwe = 2131231072;
        public static int pb_vertical = 2131231221;
        public static int sensors_24 = 2131231222;
        public static int splash_logo = 2131231223;
        public static int sports_cricket_24px = 2131231224;
        public static int sports_soccer_24 = 2131231225;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_delete = 2131361853;
        public static int bar1 = 2131361884;
        public static int bar2 = 2131361885;
        public static int bar3 = 2131361886;
        public static int blurTarget = 2131361893;
        public static int blurView = 2131361894;
        public static int bottomControls = 2131361896;
        public static int bottomNavCard = 2131361897;
        public static int bottomStatusCapsule = 2131361898;
        public static int btnAddUrl = 2131361909;
        public static int btnAddXtream = 2131361910;
        public static int btnAspectRatio = 2131361911;
        public static int btnBack = 2131361912;
        public static int btnBackWeb = 2131361913;
        public static int btnCancelExit = 2131361914;
        public static int btnCancelUrl = 2131361915;
        public static int btnCancelXtream = 2131361916;
        public static int btnCloseFloating = 2131361917;
        public static int btnCloseTelegram = 2131361918;
        public static int btnConfirmExit = 2131361919;
        public static int btnDeletePlaylist = 2131361920;
        public static int btnDrmType = 2131361921;
        public static int btnExit = 2131361922;
        public static int btnForwardWeb = 2131361923;
        public static int btnFullscreen = 2131361924;
        public static int btnJoinTelegram = 2131361925;
        public static int btnMarkAllRead = 2131361926;
        public static int btnMenu = 2131361927;
        public static int btnMidPlayPause = 2131361928;
        public static int btnMultiFloating = 2131361929;
        public static int btnPasteCookie = 2131361930;
        public static int btnPasteDrm = 2131361931;
        public static int btnPasteOrigin = 2131361932;
        public static int btnPastePassword = 2131361933;
        public static int btnPastePlaylistUrl = 2131361934;
        public static int btnPasteReferer = 2131361935;
        public static int btnPasteServer = 2131361936;
        public static int btnPasteTitle = 2131361937;
        public static int btnPasteUrl = 2131361938;
        public static int btnPasteUrlTitle = 2131361939;
        public static int btnPasteUsername = 2131361940;
        public static int btnPip = 2131361941;
        public static int btnQuality = 2131361942;
        public static int btnRefresh = 2131361943;
        public static int btnRefreshWeb = 2131361944;
        public static int btnRetry = 2131361945;
        public static int btnSearch = 2131361946;
        public static int btnUpdate = 2131361947;
        public static int btnUserAgent = 2131361948;
        public static int bufferingIndicator = 2131361949;
        public static int cardCategory = 2131361955;
        public static int cardChannel = 2131361956;
        public static int cardEvent = 2131361957;
        public static int cardNotification = 2131361958;
        public static int cardServer = 2131361959;
        public static int centerStatusLayout = 2131361964;
        public static int channelInfoContainer = 2131361970;
        public static int chipAll = 2131361973;
        public static int chipLive = 2131361974;
        public static int chipRecent = 2131361975;
        public static int chipUpcoming = 2131361976;
        public static int composeBottomNav = 2131361985;
        public static int composeGestureOverlay = 2131361986;
        public static int containerCategorySkeleton = 2131361994;
        public static int containerChannelSkeleton = 2131361995;
        public static int containerContentSkeleton = 2131361996;
        public static int containerEventSkeleton = 2131361997;
        public static int divider = 2131362031;
        public static int dividerTelegram = 2131362032;
        public static int drawerLayout = 2131362041;
        public static int emptyState = 2131362052;
        public static int errorOverlay = 2131362058;
        public static int errorState = 2131362059;
        public static int etCookie = 2131362060;
        public static int etCustomUserAgent = 2131362061;
        public static int etDrmLicense = 2131362062;
        public static int etOrigin = 2131362063;
        public static int etPlaylistUrl = 2131362064;
        public static int etReferer = 2131362065;
        public static int etStreamUrl = 2131362066;
        public static int etUrlTitle = 2131362067;
        public static int etXtreamPassword = 2131362068;
        public static int etXtreamServer = 2131362069;
        public static int etXtreamTitle = 2131362070;
        public static int etXtreamUsername = 2131362071;
        public static int fabAdd = 2131362125;
        public static int fabPlay = 2131362126;
        public static int flNotifications = 2131362141;
        public static int headerContainer = 2131362157;
        public static int headerTitleContainer = 2131362158;
        public static int ivArrow = 2131362185;
        public static int ivCategoryIcon = 2131362186;
        public static int ivChipAllArrow = 2131362187;
        public static int ivChipAllCheck = 2131362188;
        public static int ivChipLiveCheck = 2131362189;
        public static int ivChipRecentCheck = 2131362190;
        public static int ivChipUpcomingCheck = 2131362191;
        public static int ivFavorite = 2131362192;
        public static int ivNotificationImage = 2131362193;
        public static int ivPlaylistType = 2131362194;
        public static int ivSplashLogo = 2131362195;
        public static int ivTeamA = 2131362196;
        public static int ivTeamB = 2131362197;
        public static int ivTelegramIcon = 2131362198;
        public static int ivTypeIcon = 2131362199;
        public static int layoutCustomUserAgent = 2131362204;
        public static int layoutStatusFiltersContainer = 2131362205;
        public static int llDownloadProgress = 2131362216;
        public static int nav_categories = 2131362279;
        public static int nav_contact = 2131362280;
        public static int nav_copyright = 2131362281;
        public static int nav_cric_score = 2131362282;
        public static int nav_exit = 2131362283;
        public static int nav_floating_player = 2131362284;
        public static int nav_foot_score = 2131362285;
        public static int nav_live = 2131362286;
        public static int nav_network_stream = 2131362287;
        public static int nav_playlist = 2131362288;
        public static int nav_share = 2131362289;
        public static int nav_sports = 2131362290;
        public static int nav_telegram = 2131362291;
        public static int nav_update_app = 2131362292;
        public static int navigationView = 2131362293;
        public static int notificationBadge = 2131362309;
        public static int pbDownload = 2131362348;
        public static int playerView = 2131362352;
        public static int playingIndicator = 2131362353;
        public static int progressBar = 2131362358;
        public static int rootLayout = 2131362374;
        public static int rvCategories = 2131362377;
        public static int rvChannels = 2131362378;
        public static int rvNotifications = 2131362379;
        public static int rvOtherMatches = 2131362380;
        public static int rvPageList = 2131362381;
        public static int rvPlaylists = 2131362382;
        public static int rvServersPills = 2131362383;
        public static int rvSubCategories = 2131362384;
        public static int rvSuggestedChannels = 2131362385;
        public static int scrollStatusFilters = 2131362394;
        public static int searchView = 2131362397;
        public static int serverSelectionContainer = 2131362411;
        public static int shimmerSkeleton = 2131362414;
        public static int shimmerViewContainer = 2131362415;
        public static int splashProgress = 2131362432;
        public static int statusSection = 2131362449;
        public static int swipeRefresh = 2131362457;
        public static int switchFloatingPlayer = 2131362458;
        public static int teamALayout = 2131362473;
        public static int teamBLayout = 2131362474;
        public static int teamsSection = 2131362475;
        public static int timeSection = 2131362494;
        public static int toolbar = 2131362499;
        public static int tvActiveBadge = 2131362512;
        public static int tvAppVersion = 2131362513;
        public static int tvBottomStatusText = 2131362514;
        public static int tvCategoryBadge = 2131362515;
        public static int tvCategoryName = 2131362516;
        public static int tvCenterLiveIndicator = 2131362517;
        public static int tvCenterTime = 2131362518;
        public static int tvCenterVS = 2131362519;
        public static int tvChannelName = 2131362520;
        public static int tvChannelType = 2131362521;
        public static int tvChipAll = 2131362522;
        public static int tvChipLive = 2131362523;
        public static int tvChipRecent = 2131362524;
        public static int tvChipUpcoming = 2131362525;
        public static int tvDialogTitle = 2131362526;
        public static int tvDivider = 2131362527;
        public static int tvDrmType = 2131362528;
        public static int tvDropdownItem = 2131362529;
        public static int tvEmpty = 2131362530;
        public static int tvEmptyMessage = 2131362531;
        public static int tvErrorMessage = 2131362532;
        public static int tvEventName = 2131362533;
        public static int tvHeaderTitle = 2131362534;
        public static int tvMessage = 2131362535;
        public static int tvMultiFloating = 2131362536;
        public static int tvNotice = 2131362537;
        public static int tvPlaylistTitle = 2131362538;
        public static int tvPlaylistUrl = 2131362539;
        public static int tvProgressStatus = 2131362540;
        public static int tvServerName = 2131362541;
        public static int tvSuggestionsHeader = 2131362542;
        public static int tvTeamA = 2131362543;
        public static int tvTeamB = 2131362544;
        public static int tvTelegramSubtitle = 2131362545;
        public static int tvTelegramTitle = 2131362546;
        public static int tvTime = 2131362547;
        public static int tvTitle = 2131362548;
        public static int tvTvChannelGroup = 2131362549;
        public static int tvTvChannelName = 2131362550;
        public static int tvUpdateMessage = 2131362551;
        public static int tvUserAgent = 2131362552;
        public static int unreadIndicator = 2131362556;
        public static int vDivider = 2131362559;
        public static int vLogoGlow = 2131362560;
        public static int viewPager = 2131362563;
        public static int webView = 2131362573;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_category_channels = 2131558428;
        public static int activity_main = 2131558429;
        public static int activity_network_stream = 2131558430;
        public static int activity_notification = 2131558431;
        public static int activity_player = 2131558432;
        public static int activity_playlist = 2131558433;
        public static int activity_splash = 2131558434;
        public static int activity_tv_player = 2131558435;
        public static int activity_webview = 2131558436;
        public static int custom_player_controls = 2131558440;
        public static int dialog_add_from_url = 2131558456;
        public static int dialog_app_update = 2131558457;
        public static int dialog_channels = 2131558458;
        public static int dialog_exit = 2131558459;
        public static int dialog_floating_player = 2131558460;
        public static int dialog_telegram_join = 2131558461;
        public static int dialog_xtream_codes = 2131558462;
        public static int item_category = 2131558475;
        public static int item_category_page = 2131558476;
        public static int item_category_skeleton = 2131558477;
        public static int item_channel = 2131558478;
        public static int item_channel_grid = 2131558479;
        public static int item_channel_grid_skeleton = 2131558480;
        public static int item_channel_skeleton = 2131558481;
        public static int item_dropdown_category = 2131558482;
        public static int item_dynamic_category = 2131558483;
        public static int item_event = 2131558484;
        public static int item_event_skeleton = 2131558485;
        public static int item_notification = 2131558486;
        public static int item_playlist = 2131558487;
        public static int item_server_pill = 2131558488;
        public static int item_sports_category = 2131558489;
        public static int layout_shimmer_skeleton = 2131558490;
        public static int nav_header = 2131558550;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;
        public static int menu_notification_action_mode = 2131689473;
        public static int nav_menu = 2131689474;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_app_icon = 2131755008;
        public static int ic_app_logo = 2131755009;
        public static int ic_launcher = 2131755010;
        public static int ic_launcher_round = 2131755011;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951644;
        public static int channels_count = 2131951660;
        public static int drm_not_supported = 2131951689;
        public static int failed_to_load = 2131951765;
        public static int gcm_defaultSenderId = 2131951770;
        public static int google_api_key = 2131951771;
        public static int google_app_id = 2131951772;
        public static int google_crash_reporting_api_key = 2131951773;
        public static int google_storage_bucket = 2131951774;
        public static int live = 2131951780;
        public static int no_events = 2131951948;
        public static int project_id = 2131951960;
        public static int retry = 2131951963;
        public static int search_hint = 2131951964;
        public static int select_another_channel = 2131951969;
        public static int select_channel = 2131951970;
        public static int stream_error = 2131951979;
        public static int updated_at = 2131951985;
        public static int web_stream_not_supported = 2131951986;

        private string() {
        }
    }

    public static final class style {
        public static int App_Indicator = 2132017163;
        public static int App_Indicator_Floating = 2132017164;
        public static int ShapeAppearance_App_SmallComponent = 2132017529;
        public static int Theme_Footmad = 2132017745;
        public static int Theme_Footmad_Dialog = 2132017746;
        public static int Theme_Footmad_Splash = 2132017747;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int provider_paths = 2132148227;

        private xml() {
        }
    }

    private R() {
    }
}
