package com.pelnevex.app;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int top_to_center = 2130772005;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034717;
        public static final int purple_500 = 2131034718;
        public static final int purple_700 = 2131034719;
        public static final int teal_200 = 2131034732;
        public static final int teal_700 = 2131034733;
        public static final int white = 2131034736;

        private color() {
        }
    }

    public static final class drawable {
        public static final int gradient_alpha_white = 2131165335;
        public static final int ic_baseline_circle_notifications_24 = 2131165336;
        public static final int ic_launcher_background = 2131165339;
        public static final int ic_launcher_foreground = 2131165340;
        public static final int icon = 2131165348;
        public static final int loading_data = 2131165349;
        public static final int sim_1 = 2131165418;

        private drawable() {
        }
    }

    public static final class font {
        public static final int raleway_medium = 2131230720;
        public static final int raleway_regular = 2131230721;

        private font() {
        }
    }

    public static final class id {
        public static final int cardView = 2131296365;
        public static final int dataLoading = 2131296402;
        public static final int imageView = 2131296486;
        public static final int imageView2 = 2131296487;
        public static final int mBannerContainer = 2131296509;
        public static final int mProgressBar = 2131296510;
        public static final int mRecyclerView = 2131296511;
        public static final int mStart = 2131296512;
        public static final int mWebview = 2131296513;
        public static final int progressBar = 2131296610;
        public static final int tvCard = 2131296730;
        public static final int tvCatImage = 2131296731;
        public static final int tvCatTitle = 2131296732;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492892;
        public static final int activity_splash = 2131492893;
        public static final int activity_web = 2131492894;
        public static final int loading_data = 2131492913;
        public static final int rv_home = 2131492968;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;
        public static final int default_web_client_id = 2131820603;
        public static final int gcm_defaultSenderId = 2131820613;
        public static final int google_api_key = 2131820614;
        public static final int google_app_id = 2131820615;
        public static final int google_crash_reporting_api_key = 2131820616;
        public static final int google_storage_bucket = 2131820617;
        public static final int project_id = 2131820713;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_PakSimData2023 = 2131886665;
        public static final int bold = 2131887132;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
