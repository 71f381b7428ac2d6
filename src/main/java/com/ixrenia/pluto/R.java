package com.ixrenia.pluto;

public final class R {
    private R() {}

    public static final class anim {
        public static final int alpha_in = 2130771980;
        public static final int alpha_out = 2130771981;
        public static final int alpha_sllow_in = 2130771982;
        public static final int alpha_sllow_out = 2130771983;
        public static final int push_down_out = 2130772031;
        public static final int push_left_in = 2130772032;
        public static final int push_right_out = 2130772033;
        public static final int push_up_in = 2130772034;

        private anim() {}
    }

    public static final class id {
        public static final int content_container = 2131296426;
        public static final int pb_Progress = 2131296742;
        public static final int progress_container = 2131296755;
        public static final int tv_ProgressTip = 2131296932;
        public static final int tv_dialog_tips = 2131296944;

        private id() {}
    }

    public static final class layout {
        public static final int dialog_progress = 2131492922;
        public static final int dialog_text = 2131492923;
        public static final int fragment_progress = 2131492928;

        private layout() {}
    }

    public static final class string {
        public static final int app_error = 2131820576;
        public static final int app_error_message = 2131820577;
        public static final int app_name = 2131820578;
        public static final int app_run_code_error = 2131820579;
        public static final int exit_cancel = 2131820602;
        public static final int exit_confirm = 2131820603;
        public static final int exit_content = 2131820604;
        public static final int exit_title = 2131820605;
        public static final int http_exception_error = 2131820617;
        public static final int http_status_code_error = 2131820618;
        public static final int io_exception_error = 2131820620;
        public static final int network_not_connected = 2131820684;
        public static final int socket_exception_error = 2131820780;
        public static final int waiting = 2131820832;
        public static final int xml_parser_failed = 2131820834;

        private string() {}
    }

    public static final class style {
        public static final int PlutoDialog = 2131886354;

        private style() {}
    }
}
