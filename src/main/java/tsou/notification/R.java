package tsou.notification;

public final class R {

    public static final class drawable {
        public static final int bg = 2130837523;
        public static final int btn = 2130837655;
        public static final int close = 2130837754;
        public static final int dialog_line = 2130837794;
        public static final int notification = 2130838098;
        public static final int notification_bg = 2130838099;
        public static final int notification_btn_enter_app = 2130838100;
        public static final int notification_exit = 2130838101;
        public static final int notification_msg_bg = 2130838103;
        public static final int notification_text_bg = 2130838104;
    }

    public static final class id {
        public static final int AppText = 2131361817;
        public static final int btnEnterApp = 2131361820;
        public static final int btnExit = 2131361818;
        public static final int message = 2131361819;
    }

    public static final class layout {
        public static final int activity_notification = 2130903043;
        public static final int activity_notification_temp = 2130903044;
    }
}
