package de.obdatro.ftpclient;

public final class R {
    private R() {
    }


    public static final class anim {
        private anim() {
        }

        public static int slide_in_left = 2130772016;


        public static int slide_in_right = 2130772017;


        public static int slide_out_left = 2130772018;


        public static int slide_out_right = 2130772019;
    }


    public static final class array {
        private array() {
        }

        public static int security_options = 2130903040;
    }


    public static final class color {
        private color() {
        }

        public static int black = 2131099681;


        public static int ic_launcher_background = 2131099744;
        public static int light_green_200 = 2131099745;
        public static int light_green_500 = 2131099746;
        public static int light_green_700 = 2131099747;
        public static int selection_delete_background = 2131100604;


        public static int selection_delete_content = 2131100605;

        public static int white = 2131100614;
    }


    public static final class dimen {
        private dimen() {
        }

        public static int breadcrumb_label_max_width = 2131165266;

        public static int fab_margin = 2131165331;


        public static int list_fab_clearance = 2131165345;


        public static int selection_bar_clearance = 2131166303;
    }


    public static final class drawable {
        private drawable() {
        }

        public static int access_time = 2131230839;
        public static int add = 2131230840;


        public static int archive = 2131230841;


        public static int bookmark = 2131230844;


        public static int check = 2131230853;


        public static int chevron_left = 2131230854;


        public static int chevron_right = 2131230855;


        public static int close = 2131230856;


        public static int content_copy = 2131230857;


        public static int delete = 2131230858;


        public static int download = 2131230864;


        public static int edit = 2131230865;


        public static int error = 2131230866;


        public static int folder = 2131230867;


        public static int font_download = 2131230868;


        public static int group = 2131230869;


        public static int home = 2131230870;


        public static int image = 2131230892;


        public static int image_nav_button_background = 2131230893;


        public static int info = 2131230894;


        public static int insert_drive_file = 2131230895;


        public static int launcher_foreground = 2131230896;


        public static int link = 2131230897;


        public static int list_item_selectable_background = 2131230898;


        public static int local_movies = 2131230899;


        public static int location_on = 2131230900;


        public static int more_vertical = 2131230981;


        public static int music_note = 2131231020;


        public static int person = 2131231035;


        public static int photo_size_select_small = 2131231036;


        public static int slideshow = 2131231037;


        public static int sort = 2131231038;


        public static int table_chart = 2131231039;


        public static int text_snippet = 2131231041;
    }


    public static final class id {
        private id() {
        }

        public static int AddBookmarkFragment = 2131296257;


        public static int AddConnectionFragment = 2131296258;


        public static int AuthenticateDialog = 2131296259;


        public static int BookmarkActionsBottomSheet = 2131296262;


        public static int BookmarksFragment = 2131296263;


        public static int ConnectionActionsBottomSheet = 2131296265;


        public static int ConnectionsFragment = 2131296266;


        public static int ConnectionsSecurityDialog = 2131296267;


        public static int CreateDirectoryDialog = 2131296268;


        public static int DeleteBookmarkDialog = 2131296269;


        public static int DeleteBookmarksDialog = 2131296270;


        public static int DeleteConnectionDialog = 2131296271;


        public static int DeleteConnectionsDialog = 2131296272;


        public static int DeleteFileDialog = 2131296273;


        public static int DirectoryRedirectDialog = 2131296274;


        public static int DownloadMultipleDialog = 2131296275;


        public static int DownloadsFragment = 2131296276;


        public static int EditConnectionFragment = 2131296277;


        public static int ErrorDialog = 2131296278;


        public static int FileActionsBottomSheet = 2131296280;


        public static int FilePropertiesFragment = 2131296281;


        public static int FileViewFragment = 2131296282;


        public static int FilesFragment = 2131296283;


        public static int RenameFileDialog = 2131296286;


        public static int UploadFileFragment = 2131296294;


        public static int action_AuthenticateDialog_to_ConnectionsFragment = 2131296333;


        public static int action_BookmarkActionsBottomSheet_to_AddBookmarkFragment = 2131296334;


        public static int action_BookmarkActionsBottomSheet_to_DeleteBookmarkDialog = 2131296335;


        public static int action_BookmarksFragment_to_AddBookmarkFragment = 2131296336;


        public static int action_BookmarksFragment_to_BookmarkActionsBottomSheet = 2131296337;


        public static int action_BookmarksFragment_to_DeleteBookmarksDialog = 2131296338;


        public static int action_BookmarksFragment_to_FilesFragment = 2131296339;


        public static int action_ConnectionActionsBottomSheet_to_DeleteConnectionDialog = 2131296340;


        public static int action_ConnectionActionsBottomSheet_to_EditConnectionFragment = 2131296341;


        public static int action_ConnectionsFragment_to_AddConnectionFragment = 2131296342;


        public static int action_ConnectionsFragment_to_BookmarksFragment = 2131296343;


        public static int action_ConnectionsFragment_to_ConnectionActionsBottomSheet = 2131296344;


        public static int action_ConnectionsFragment_to_ConnectionsSecurityDialog = 2131296345;


        public static int action_ConnectionsFragment_to_DeleteConnectionsDialog = 2131296346;


        public static int action_ConnectionsFragment_to_FilesFragment = 2131296347;


        public static int action_FileActionsBottomSheet_to_DeleteFileDialog = 2131296348;


        public static int action_FileActionsBottomSheet_to_FilePropertiesFragment = 2131296349;


        public static int action_FileActionsBottomSheet_to_FileViewFragment = 2131296350;


        public static int action_FileActionsBottomSheet_to_RenameFileDialog = 2131296351;


        public static int action_FilesFragment_to_AddBookmarkFragment = 2131296352;


        public static int action_FilesFragment_to_AuthenticateDialog = 2131296353;


        public static int action_FilesFragment_to_CreateDirectoryDialog = 2131296354;


        public static int action_FilesFragment_to_DirectoryRedirectDialog = 2131296355;


        public static int action_FilesFragment_to_DownloadMultipleDialog = 2131296356;


        public static int action_FilesFragment_to_ErrorDialog = 2131296357;


        public static int action_FilesFragment_to_FileActionsBottomSheet = 2131296358;


        public static int action_FilesFragment_to_FilePropertiesFragment = 2131296359;


        public static int action_FilesFragment_to_FileViewFragment = 2131296360;


        public static int action_UploadFileFragment_to_FilesFragment = 2131296361;


        public static int actions = 2131296379;


        public static int add_bookmark = 2131296382;


        public static int ask_password = 2131296396;


        public static int backward = 2131296406;


        public static int bookmark = 2131296414;


        public static int bookmark_name = 2131296415;


        public static int bookmarks_menu = 2131296416;


        public static int bottom_navigation = 2131296418;


        public static int breadcrumb_bar = 2131296423;


        public static int breadcrumb_icon = 2131296424;


        public static int breadcrumb_item = 2131296425;


        public static int breadcrumb_label = 2131296426;


        public static int breadcrumb_separator = 2131296427;


        public static int carousel = 2131296432;

        public static int checkbox = 2131296442;


        public static int connection_actions = 2131296454;


        public static int connection_checkbox = 2131296455;


        public static int connection_item = 2131296456;


        public static int connection_name = 2131296457;


        public static int container = 2131296459;


        public static int content_main = 2131296462;


        public static int copy_bookmark = 2131296466;


        public static int copy_connection = 2131296467;


        public static int current_item = 2131296472;


        public static int delete_bookmark = 2131296481;


        public static int delete_connection = 2131296482;


        public static int delete_file = 2131296483;


        public static int directory = 2131296494;


        public static int directory_layout = 2131296495;


        public static int download_file = 2131296502;


        public static int download_multiple = 2131296503;


        public static int edit_bookmark = 2131296518;


        public static int edit_connection = 2131296519;


        public static int edit_menu = 2131296520;


        public static int edittext_dialog = 2131296523;


        public static int fab_add_connection = 2131296535;


        public static int fab_add_dir = 2131296536;


        public static int fab_add_file = 2131296537;


        public static int file = 2131296539;


        public static int file_content = 2131296540;


        public static int file_content_layout = 2131296541;


        public static int file_group = 2131296542;


        public static int file_owner = 2131296543;


        public static int file_properties = 2131296544;


        public static int file_size = 2131296545;


        public static int file_size_layout = 2131296546;


        public static int file_symbolic_link = 2131296547;


        public static int file_symbolic_link_layout = 2131296548;


        public static int file_timestamp = 2131296549;


        public static int filename = 2131296550;


        public static int forward = 2131296564;


        public static int go_to = 2131296570;


        public static int image_view = 2131296593;

        public static int implicit = 2131296595;
        public static int item = 2131296603;
        public static int item_loading = 2131296604;
        public static int mutate_connection = 2131296684;
        public static int nav_host_fragment_content_main = 2131296687;
        public static int next = 2131296701;
        public static int next_file = 2131296702;
        public static int next_item = 2131296703;
        public static int no_bookmarks = 2131296706;
        public static int no_connections = 2131296707;
        public static int no_downloads = 2131296708;
        public static int passive = 2131296746;


        public static int password = 2131296747;


        public static int password_container = 2131296748;


        public static int password_layout = 2131296749;


        public static int percentage = 2131296755;


        public static int port = 2131296757;


        public static int port_layout = 2131296758;


        public static int preview_file = 2131296762;


        public static int previous = 2131296763;


        public static int previous_file = 2131296764;


        public static int previous_item = 2131296765;


        public static int private_data = 2131296766;


        public static int private_key = 2131296767;


        public static int private_key_layout = 2131296768;


        public static int progress = 2131296769;


        public static int recyclerview_bookmarks = 2131296776;


        public static int recyclerview_breadcrumbs = 2131296777;


        public static int recyclerview_downloads = 2131296778;


        public static int recyclerview_files = 2131296779;


        public static int recyclerview_main = 2131296780;


        public static int rename_file = 2131296781;


        public static int saf_integration = 2131296792;


        public static int save_menu = 2131296793;


        public static int security_menu = 2131296814;


        public static int select_key_file = 2131296816;


        public static int selection_bar = 2131296818;


        public static int selection_close = 2131296819;


        public static int selection_count = 2131296820;


        public static int selection_delete = 2131296821;


        public static int selection_select_all = 2131296822;


        public static int server = 2131296824;


        public static int server_layout = 2131296825;


        public static int show_hidden = 2131296832;


        public static int sort_descending = 2131296843;


        public static int sort_name = 2131296844;


        public static int sort_server = 2131296845;


        public static int sort_size = 2131296846;


        public static int sort_timestamp = 2131296847;


        public static int start = 2131296861;


        public static int start_directory = 2131296866;


        public static int start_directory_layout = 2131296867;


        public static int started_at = 2131296868;


        public static int status = 2131296871;


        public static int subtitle = 2131296876;


        public static int swipe_refresh = 2131296878;


        public static int text_scroll = 2131296905;


        public static int text_view = 2131296906;


        public static int textview_empty_dir = 2131296913;


        public static int title = 2131296915;


        public static int title_layout = 2131296917;


        public static int toolbar = 2131296920;


        public static int type_ftp = 2131296936;


        public static int type_ftps = 2131296937;


        public static int type_group = 2131296938;


        public static int type_sftp = 2131296939;


        public static int update_ui = 2131296944;


        public static int user = 2131296946;


        public static int user_layout = 2131296947;


        public static int utf8 = 2131296948;
    }


    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2131492892;
        public static int bottom_sheet_bookmark_actions = 2131492893;
        public static int bottom_sheet_connection_actions = 2131492894;
        public static int bottom_sheet_file_actions = 2131492895;
        public static int component_file_view_carousel = 2131492896;
        public static int component_file_view_carousel_item = 2131492897;
        public static int content_main = 2131492898;
        public static int dialog_authenticate = 2131492915;
        public static int dialog_entry = 2131492916;
        public static int fragment_add_bookmark = 2131492917;
        public static int fragment_bookmarks = 2131492918;
        public static int fragment_connections = 2131492919;
        public static int fragment_downloads = 2131492920;
        public static int fragment_file_properties = 2131492921;
        public static int fragment_file_view = 2131492922;
        public static int fragment_files = 2131492923;
        public static int fragment_mutate_connection = 2131492924;
        public static int fragment_upload_file = 2131492925;
        public static int item_bookmarks_list = 2131492927;
        public static int item_breadcrumb = 2131492928;
        public static int item_connection = 2131492929;
        public static int item_download = 2131492930;
        public static int item_files_list = 2131492931;
        public static int item_main_list = 2131492932;
    }


    public static final class menu {
        private menu() {
        }

        public static int bottom_navigation_menu = 2131623936;


        public static int connection_menu = 2131623937;
        public static int files_menu = 2131623938;
        public static int view_menu = 2131623939;
    }


    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
    }


    public static final class navigation {
        private navigation() {
        }

        public static int nav_graph = 2131755008;
    }


    public static final class plurals {
        private plurals() {
        }

        public static int delete_bookmarks_confirmation = 2131820544;
        public static int delete_connections_confirmation = 2131820545;
        public static int selection_count = 2131820547;
    }


    public static final class string {
        private string() {
        }

        public static int add_bookmark = 2131886107;
        public static int add_connection = 2131886108;
        public static int add_directory = 2131886109;
        public static int add_file = 2131886110;
        public static int app_name = 2131886112;
        public static int as_server = 2131886114;
        public static int ask_password = 2131886115;
        public static int bad_file = 2131886116;
        public static int bookmark_actions = 2131886117;
        public static int bookmark_deselect = 2131886118;


        public static int bookmark_enter_selection = 2131886119;
        public static int bookmark_item_content_description = 2131886120;
        public static int bookmark_open = 2131886121;
        public static int bookmark_select = 2131886122;
        public static int bookmarks = 2131886123;
        public static int breadcrumb_current_directory = 2131886135;
        public static int breadcrumb_root = 2131886136;
        public static int bytes = 2131886137;
        public static int cancel = 2131886145;

        public static int connection_actions = 2131886150;
        public static int connection_deselect = 2131886151;
        public static int connection_enter_selection = 2131886152;
        public static int connection_item_content_description = 2131886153;
        public static int connection_open = 2131886154;
        public static int connection_select = 2131886155;
        public static int connection_select_content_description = 2131886156;


        public static int connection_type_ftp = 2131886157;


        public static int connection_type_ftps = 2131886158;

        public static int connection_type_sftp = 2131886159;


        public static int connections_fragment_label = 2131886160;


        public static int copy = 2131886161;


        public static int default_port = 2131886162;


        public static int del_cert = 2131886163;


        public static int del_ssh_auth = 2131886164;


        public static int delete = 2131886165;


        public static int delete_bookmark_confirmation = 2131886166;


        public static int delete_completed = 2131886167;


        public static int delete_confirmation = 2131886168;


        public static int delete_connection_confirmation = 2131886169;


        public static int delete_connection_message = 2131886170;


        public static int delete_connections_message = 2131886171;


        public static int delete_dir_confirmation = 2131886172;


        public static int deletion_failed = 2131886173;


        public static int descending = 2131886174;


        public static int dir_creation_completed = 2131886176;


        public static int dir_creation_failed = 2131886177;


        public static int dir_delete_message = 2131886178;


        public static int dir_name = 2131886179;


        public static int directory = 2131886180;


        public static int directory_is_empty = 2131886181;


        public static int download_all = 2131886182;


        public static int download_completed = 2131886183;


        public static int download_failed = 2131886184;


        public static int download_file = 2131886185;


        public static int download_item_content_description = 2131886186;


        public static int download_multiple = 2131886187;


        public static int download_notification_channel = 2131886188;


        public static int download_open_failed = 2131886189;


        public static int download_progress = 2131886190;


        public static int download_queued = 2131886191;


        public static int download_started_at = 2131886192;


        public static int download_status_completed = 2131886193;


        public static int download_status_failed = 2131886194;


        public static int download_status_running = 2131886195;


        public static int downloading = 2131886196;


        public static int downloads_fragment_label = 2131886197;


        public static int edit = 2131886198;


        public static int edit_bookmark = 2131886199;


        public static int edit_connection = 2131886200;


        public static int enter_dir_name = 2131886201;


        public static int enter_new_filename = 2131886202;


        public static int enter_password = 2131886203;


        public static int error_descriptions = 2131886205;


        public static int error_occurred = 2131886207;


        public static int file_content = 2131886211;


        public static int file_name_copy_name = 2131886212;


        public static int file_name_copy_name_numbered = 2131886213;


        public static int file_properties = 2131886214;


        public static int filename = 2131886215;


        public static int files_fragment_label = 2131886216;


        public static int gigabytes = 2131886217;


        public static int go_to = 2131886218;


        public static int group = 2131886219;


        public static int host_key_changed = 2131886221;


        public static int host_key_changed_msg = 2131886222;


        public static int host_key_unknown = 2131886223;


        public static int host_key_unknown_msg = 2131886224;


        public static int implicit = 2131886226;


        public static int key_error = 2131886228;


        public static int kilobytes = 2131886229;


        public static int local_net_unavailable = 2131886230;


        public static int local_notifications_unavailable = 2131886231;


        public static int megabytes = 2131886278;


        public static int mtm_accept_cert = 2131886279;


        public static int mtm_cert_details = 2131886280;


        public static int mtm_cert_details_properties = 2131886281;


        public static int mtm_cert_expired = 2131886282;


        public static int mtm_decision_abort = 2131886283;


        public static int mtm_decision_always = 2131886284;


        public static int mtm_trust_anchor = 2131886285;


        public static int mtm_unknown_err = 2131886286;


        public static int name = 2131886359;


        public static int new_filename = 2131886364;


        public static int next = 2131886365;


        public static int no_bookmarks = 2131886366;


        public static int no_connections = 2131886367;


        public static int no_downloads = 2131886368;


        public static int not_started = 2131886369;


        public static int ok = 2131886370;


        public static int owner = 2131886371;


        public static int passive = 2131886372;


        public static int password = 2131886373;


        public static int password_required = 2131886374;


        public static int percent = 2131886380;


        public static int points_to = 2131886381;


        public static int port = 2131886382;


        public static int preview = 2131886383;


        public static int previous = 2131886384;


        public static int private_data = 2131886385;


        public static int private_key = 2131886386;


        public static int rename = 2131886387;


        public static int renaming_completed = 2131886388;


        public static int renaming_failed = 2131886389;


        public static int retry = 2131886390;


        public static int saf_integration = 2131886391;


        public static int save = 2131886392;


        public static int security_menu = 2131886397;


        public static int select_file = 2131886398;


        public static int select_key_file = 2131886399;


        public static int selection_delete = 2131886400;


        public static int selection_deselect_all = 2131886401;


        public static int selection_exit = 2131886402;


        public static int selection_select_all = 2131886403;


        public static int server = 2131886404;


        public static int show_hidden = 2131886405;


        public static int size = 2131886408;


        public static int sorting = 2131886409;


        public static int start_directory = 2131886410;


        public static int terabytes = 2131886412;


        public static int timestamp = 2131886413;


        public static int title = 2131886414;


        public static int update = 2131886415;


        public static int upload_completed = 2131886416;


        public static int upload_failed = 2131886417;


        public static int upload_file = 2131886418;


        public static int upload_summary = 2131886419;


        public static int uploading = 2131886420;


        public static int uploading_multi = 2131886421;


        public static int username = 2131886422;


        public static int utf8 = 2131886423;
    }


    public static final class style {
        private style() {
        }

        public static int Theme_FTPClient = 2131952301;
    }


    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2132082688;


        public static int carousel_scene = 2132082689;


        public static int full_backup_content = 2132082690;
    }
}
