package ev.live.wallpaper.football.stars;

public final class R {
    public static final class array {
        public static final int intervalEntries = 2131034112;
        public static final int intervalValues = 2131034113;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int a = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int p0 = 2130837506;
        public static final int p1 = 2130837507;
        public static final int p10 = 2130837508;
        public static final int p11 = 2130837509;
        public static final int p12 = 2130837510;
        public static final int p13 = 2130837511;
        public static final int p14 = 2130837512;
        public static final int p15 = 2130837513;
        public static final int p16 = 2130837514;
        public static final int p17 = 2130837515;
        public static final int p18 = 2130837516;
        public static final int p19 = 2130837517;
        public static final int p2 = 2130837518;
        public static final int p20 = 2130837519;
        public static final int p21 = 2130837520;
        public static final int p22 = 2130837521;
        public static final int p23 = 2130837522;
        public static final int p24 = 2130837523;
        public static final int p25 = 2130837524;
        public static final int p26 = 2130837525;
        public static final int p27 = 2130837526;
        public static final int p28 = 2130837527;
        public static final int p29 = 2130837528;
        public static final int p3 = 2130837529;
        public static final int p30 = 2130837530;
        public static final int p31 = 2130837531;
        public static final int p32 = 2130837532;
        public static final int p33 = 2130837533;
        public static final int p34 = 2130837534;
        public static final int p35 = 2130837535;
        public static final int p36 = 2130837536;
        public static final int p37 = 2130837537;
        public static final int p38 = 2130837538;
        public static final int p39 = 2130837539;
        public static final int p4 = 2130837540;
        public static final int p40 = 2130837541;
        public static final int p41 = 2130837542;
        public static final int p42 = 2130837543;
        public static final int p43 = 2130837544;
        public static final int p44 = 2130837545;
        public static final int p45 = 2130837546;
        public static final int p46 = 2130837547;
        public static final int p47 = 2130837548;
        public static final int p48 = 2130837549;
        public static final int p49 = 2130837550;
        public static final int p5 = 2130837551;
        public static final int p50 = 2130837552;
        public static final int p51 = 2130837553;
        public static final int p52 = 2130837554;
        public static final int p53 = 2130837555;
        public static final int p54 = 2130837556;
        public static final int p6 = 2130837557;
        public static final int p7 = 2130837558;
        public static final int p8 = 2130837559;
        public static final int p9 = 2130837560;
    }
    public static final class id {
        public static final int feature_unlocker_layout = 2131230720;
        public static final int feature_unlocker_layout_proceed = 2131230722;
        public static final int feature_unlocker_layout_title = 2131230721;
    }
    public static final class layout {
        public static final int admob_preference = 2130903040;
        public static final int feature_unlocker = 2130903041;
    }
    public static final class string {
        public static final int app_name = 2131099648;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
    public static final class xml {
        public static final int livewallpaper = 2130968576;
        public static final int settings = 2130968577;
    }
}
