package pro.xp.com.soundrecorderlib;

public final class R {

    public static final class color {
        public static final int normal_color = 2131034234;
        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_select_image = 2131165290;
        public static final int btn_update_style_unchecked = 2131165293;
        public static final int vumeter = 2131165457;

        private drawable() {
        }
    }

    public static final class id {
        public static final int acceptButton = 2131296283;
        public static final int btn_audio_list = 2131296331;
        public static final int btn_record_center_tv = 2131296345;
        public static final int btn_record_left_tv = 2131296346;
        public static final int btn_record_right_tv = 2131296347;
        public static final int discardButton = 2131296408;
        public static final int dialog_btn_ll = 2131296404;
        public static final int exitButtons = 2131296435;
        public static final int feedback_dialog_content_ll = 2131296439;
        public static final int feedback_dialog_content_tv = 2131296440;
        public static final int feedback_dialog_title_tv = 2131296441;
        public static final int feedback_item_cancel = 2131296442;
        public static final int feedback_item_confirm = 2131296443;
        public static final int feedback_item_goodsUnit = 2131296444;
        public static final int id_audio_delete = 2131296476;
        public static final int id_audio_is_upload = 2131296477;
        public static final int id_audio_name = 2131296478;
        public static final int id_audio_time = 2131296479;
        public static final int id_audio_time_length = 2131296480;
        public static final int id_btn_back = 2131296481;
        public static final int id_btn_commit = 2131296482;
        public static final int id_ll_audio_item = 2131296483;
        public static final int id_lv_audio_list = 2131296484;
        public static final int id_lv_audio_take = 2131296485;
        public static final int ll_process = 2131296646;
        public static final int record_list_empty = 2131296725;
        public static final int record_list_empty_ll = 2131296726;
        public static final int rename_item_count = 2131296730;
        public static final int stateLED = 2131296842;
        public static final int stateMessage1 = 2131296843;
        public static final int stateMessage2 = 2131296844;
        public static final int stateMessage2Layout = 2131296845;
        public static final int stateProgressBar = 2131296846;
        public static final int timerView = 2131296901;
        public static final int timerViewLayout = 2131296902;
        public static final int tv_select_play = 2131297032;
        public static final int tv_select_stop_play = 2131297033;
        public static final int tv_select_time_process = 2131297034;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_recorder = 2131492935;
        public static final int activity_select_audio = 2131492938;
        public static final int audio_list_item = 2131492959;
        public static final int recorder_list_view_include = 2131493162;
        public static final int rename_edt_dialog = 2131493163;
        private layout() {
        }
    }

    public static final class mipmap {
        public static final int btn_play = 2131623937;
        public static final int btn_play_pause = 2131623938;
        public static final int btn_record = 2131623939;
        public static final int btn_record_complete = 2131623940;
        public static final int btn_record_complete_gray = 2131623941;
        public static final int btn_record_pause = 2131623942;
        public static final int btn_record_pause_gray = 2131623943;
        public static final int circle_gray = 2131623944;
        public static final int circle_orange = 2131623945;
        public static final int delete = 2131623946;
        public static final int empty = 2131623947;
        public static final int ic_launcher = 2131623961;
        public static final int ic_launcher_round = 2131623962;
        private mipmap() {
        }
    }

    public static final class string {
        public static final int accept = 2131689512;
        public static final int app_name = 2131689525;
        public static final int audio_db_album_name = 2131689529;
        public static final int audio_db_artist_name = 2131689530;
        public static final int audio_db_playlist_name = 2131689531;
        public static final int audio_db_title_format = 2131689532;
        public static final int btn_audio_list = 2131689534;
        public static final int btn_play = 2131689535;
        public static final int btn_play_continue = 2131689536;
        public static final int btn_play_pause = 2131689537;
        public static final int btn_record = 2131689538;
        public static final int btn_record_complete = 2131689539;
        public static final int btn_timing = 2131689540;
        public static final int button_ok = 2131689541;
        public static final int discard = 2131689565;
        public static final int error_app_internal = 2131689569;
        public static final int error_mediadb_new_record = 2131689570;
        public static final int error_sdcard_access = 2131689572;
        public static final int insert_sd_card = 2131689621;
        public static final int max_length_reached = 2131689625;
        public static final int message_recorded = 2131689626;
        public static final int min_available = 2131689627;
        public static final int record_list_tip = 2131689661;
        public static final int record_your_message = 2131689662;
        public static final int recording = 2131689663;
        public static final int recording_stopped = 2131689664;
        public static final int review_message = 2131689666;
        public static final int sec_available = 2131689669;
        public static final int select_audio = 2131689671;
        public static final int select_audio_length_hint = 2131689672;
        public static final int select_audio_name_hint = 2131689673;
        public static final int select_audio_time_hint = 2131689674;
        public static final int start_record = 2131689700;
        public static final int storage_is_full = 2131689702;
        public static final int timer_format = 2131689711;
        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131755014;
        public static final int MediaButton = 2131755213;
        public static final int Theme_SoundRecorder = 2131755379;
        public static final int main_center_15 = 2131755526;
        public static final int textview_dialog = 2131755551;
        private style() {
        }
    }

    private R() {
    }
}
