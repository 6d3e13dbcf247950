package fm.jiecao.jcvideoplayer_lib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int quit_fullscreen = 2130772112;
        public static int start_fullscreen = 2130772124;

        private anim() {
        }
    }

    public static final class attr {
        public static int scalableType = 2130970260;

        private attr() {
        }
    }

    public static final class dimen {
        public static int jc_start_button_w_h_fullscreen = 2131165600;
        public static int jc_start_button_w_h_normal = 2131165601;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int jc_add_volume = 2131233031;
        public static int jc_back_normal = 2131233032;
        public static int jc_back_pressed = 2131233033;
        public static int jc_back_tiny_normal = 2131233034;
        public static int jc_back_tiny_pressed = 2131233035;
        public static int jc_backward_icon = 2131233036;
        public static int jc_bottom_bg = 2131233037;
        public static int jc_bottom_progress = 2131233038;
        public static int jc_bottom_seek_progress = 2131233039;
        public static int jc_bottom_seek_thumb = 2131233040;
        public static int jc_brightness_video = 2131233041;
        public static int jc_click_back_selector = 2131233042;
        public static int jc_click_back_tiny_selector = 2131233043;
        public static int jc_click_error_selector = 2131233044;
        public static int jc_click_pause_selector = 2131233045;
        public static int jc_click_play_selector = 2131233046;
        public static int jc_close_volume = 2131233047;
        public static int jc_dialog_progress = 2131233048;
        public static int jc_dialog_progress_bg = 2131233049;
        public static int jc_enlarge = 2131233050;
        public static int jc_error_normal = 2131233051;
        public static int jc_error_pressed = 2131233052;
        public static int jc_forward_icon = 2131233053;
        public static int jc_loading = 2131233054;
        public static int jc_loading_bg = 2131233055;
        public static int jc_pause_normal = 2131233056;
        public static int jc_pause_pressed = 2131233057;
        public static int jc_play_normal = 2131233058;
        public static int jc_play_pressed = 2131233059;
        public static int jc_seek_thumb_normal = 2131233060;
        public static int jc_seek_thumb_pressed = 2131233061;
        public static int jc_shrink = 2131233062;
        public static int jc_title_bg = 2131233063;
        public static int jc_volume_icon = 2131233064;
        public static int jc_volume_progress_bg = 2131233065;

        private drawable() {
        }
    }

    public static final class id {
        public static int FULLSCREEN_ID = 2131361814;
        public static int TINY_ID = 2131361860;
        public static int back = 2131362172;
        public static int back_tiny = 2131362179;
        public static int bottom_progress = 2131362225;
        public static int bottom_seek_progress = 2131362226;
        public static int brightness_progressbar = 2131362239;
        public static int center = 2131362346;
        public static int centerBottom = 2131362347;
        public static int centerBottomCrop = 2131362348;
        public static int centerCrop = 2131362349;
        public static int centerInside = 2131362350;
        public static int centerTop = 2131362353;
        public static int centerTopCrop = 2131362354;
        public static int current = 2131362671;
        public static int duration_image_tip = 2131362792;
        public static int duration_progressbar = 2131362793;
        public static int endInside = 2131362831;
        public static int fitCenter = 2131363052;
        public static int fitEnd = 2131363053;
        public static int fitStart = 2131363054;
        public static int fitXY = 2131363056;
        public static int fullscreen = 2131363196;
        public static int layout_bottom = 2131364092;
        public static int layout_top = 2131364110;
        public static int leftBottom = 2131364113;
        public static int leftBottomCrop = 2131364114;
        public static int leftCenter = 2131364116;
        public static int leftCenterCrop = 2131364117;
        public static int leftTop = 2131364123;
        public static int leftTopCrop = 2131364124;
        public static int loading = 2131364577;
        public static int none = 2131365152;
        public static int rightBottom = 2131365600;
        public static int rightBottomCrop = 2131365601;
        public static int rightCenter = 2131365602;
        public static int rightCenterCrop = 2131365603;
        public static int rightTop = 2131365618;
        public static int rightTopCrop = 2131365619;
        public static int start = 2131366403;
        public static int startInside = 2131366405;
        public static int surface_container = 2131366453;
        public static int thumb = 2131366567;
        public static int title = 2131366847;
        public static int total = 2131366930;
        public static int tv_brightness = 2131367900;
        public static int tv_current = 2131367926;
        public static int tv_duration = 2131367937;
        public static int tv_volume = 2131368042;
        public static int volume_image_tip = 2131368432;
        public static int volume_progressbar = 2131368433;

        private id() {
        }
    }

    public static final class layout {
        public static int jc_dialog_brightness = 2131559693;
        public static int jc_dialog_progress = 2131559694;
        public static int jc_dialog_volume = 2131559695;
        public static int jc_layout_base = 2131559696;
        public static int jc_layout_standard = 2131559697;

        private layout() {
        }
    }

    public static final class string {
        public static int no_url = 2131955526;
        public static int tips_not_wifi = 2131957512;
        public static int tips_not_wifi_cancel = 2131957513;
        public static int tips_not_wifi_confirm = 2131957514;

        private string() {
        }
    }

    public static final class style {
        public static int jc_popup_toast_anim = 2132018977;
        public static int jc_style_dialog_progress = 2132018978;

        private style() {
        }
    }

    public static final class styleable {
        public static int scaleStyle_scalableType = 0;
        public static int[] scaleStyle = {2130970260};

        private styleable() {
        }
    }
}
