package com.priteren.bookreader;

public final class R {

    public static final class attr {
        public static final int actionbarCompatItemHomeStyle = 2130771975;
        public static final int actionbarCompatItemStyle = 2130771974;
        public static final int actionbarCompatProgressIndicatorStyle = 2130771976;
        public static final int actionbarCompatTitleStyle = 2130771973;
        public static final int borderDrawable = 2130771978;
        public static final int curlMode = 2130771972;
        public static final int curlSpeed = 2130771969;
        public static final int enableDebugMode = 2130771968;
        public static final int initialEdgeOffset = 2130771971;
        public static final int maskDrawable = 2130771977;
        public static final int updateRate = 2130771970;
    }

    public static final class color {
        public static final int actionbar_title_color = 2131165188;
        public static final int back_ground = 2131165185;
        public static final int search_box = 2131165186;
        public static final int text_color = 2131165184;
        public static final int title = 2131165187;
    }

    public static final class dimen {
        public static final int actionbar_compat_button_home_width = 2131296258;
        public static final int actionbar_compat_button_width = 2131296257;
        public static final int actionbar_compat_height = 2131296256;
    }

    public static final class drawable {
        public static final int avplayovervideo = 2130837504;
        public static final int backgroundfill = 2130837505;
        public static final int backgroundrepeat = 2130837506;
        public static final int bg1 = 2130837507;
        public static final int bg1thumb = 2130837508;
        public static final int bg2 = 2130837509;
        public static final int bg2thumb = 2130837510;
        public static final int bg3 = 2130837511;
        public static final int bg3thumb = 2130837512;
        public static final int bg4 = 2130837513;
        public static final int bg4thumb = 2130837514;
        public static final int bg5 = 2130837515;
        public static final int bg5thumb = 2130837516;
        public static final int bg6 = 2130837517;
        public static final int bg6thumb = 2130837518;
        public static final int bg7 = 2130837519;
        public static final int bg7thumb = 2130837520;
        public static final int bg8 = 2130837521;
        public static final int bg8thumb = 2130837522;
        public static final int bg9 = 2130837523;
        public static final int bg9thumb = 2130837524;
        public static final int contents = 2130837525;
        public static final int cover_thumb = 2130837526;
        public static final int fileclose = 2130837527;
        public static final int ic_action_search = 2130837528;
        public static final int ic_launcher = 2130837529;
        public static final int launch = 2130837530;
        public static final int logo300 = 2130837531;
        public static final int logosidename = 2130837532;
        public static final int logosidenamesingleline = 2130837533;
        public static final int mineonetoo = 2130837534;
        public static final int monotone = 2130837535;
        public static final int progress = 2130837536;
        public static final int progressfill = 2130837537;
        public static final int socialccbcc = 2130837538;
        public static final int textselection = 2130837539;
        public static final int thumb = 2130837540;
        public static final int thumbfill = 2130837541;
        public static final int titlebar = 2130837542;
        public static final int typebar = 2130837543;
    }

    public static final class id {
        public static final int Dynamic = 2131099649;
        public static final int Simple = 2131099648;
        public static final int TextView2 = 2131099682;
        public static final int _id = 2131099664;
        public static final int about = 2131099709;
        public static final int aboutbookrllayout = 2131099655;
        public static final int aboutelitechrllayout = 2131099659;
        public static final int actionbar_compat = 2131099650;
        public static final int actionbar_compat_item_refresh = 2131099653;
        public static final int actionbar_compat_item_refresh_progress = 2131099652;
        public static final int actionbar_compat_title = 2131099651;
        public static final int addscrollview = 2131099691;
        public static final int addscrollview1 = 2131099703;
        public static final int advertisement = 2131099693;
        public static final int background = 2131099701;
        public static final int backgroundpref = 2131099708;
        public static final int bookcover = 2131099673;
        public static final int chaplistLineLayout = 2131099668;
        public static final int chapterid = 2131099667;
        public static final int chapterlinearlayout = 2131099663;
        public static final int chapterlist = 2131099672;
        public static final int chaptername = 2131099666;
        public static final int chapternumber = 2131099665;
        public static final int chaptersearch = 2131099670;
        public static final int chaptersearchbutton = 2131099671;
        public static final int closeadvertise = 2131099697;
        public static final int custom_menu_table = 2131099674;
        public static final int custometitlebartext = 2131099662;
        public static final int flipper = 2131099702;
        public static final int font = 2131099675;
        public static final int fontpref = 2131099707;
        public static final int fontsizetext = 2131099684;
        public static final int frameLayout1 = 2131099656;
        public static final int frameLayout3 = 2131099660;
        public static final int framebackground = 2131099689;
        public static final int googleadview = 2131099690;
        public static final int imageButton1 = 2131099657;
        public static final int imageButton3 = 2131099661;
        public static final int linearLayout1 = 2131099669;
        public static final int menu_refresh = 2131099654;
        public static final int nextoccurence = 2131099700;
        public static final int none = 2131099694;
        public static final int outermostlinearlayout = 2131099686;
        public static final int pageContent = 2131099692;
        public static final int pageContent1 = 2131099704;
        public static final int pagesearch = 2131099699;
        public static final int previousoccurence = 2131099698;
        public static final int relativeLayout1 = 2131099680;
        public static final int relativeLayout2 = 2131099677;
        public static final int relativeParent = 2131099696;
        public static final int scrollView1 = 2131099678;
        public static final int searchframe = 2131099687;
        public static final int seekBar1 = 2131099683;
        public static final int statusbar = 2131099695;
        public static final int textView1 = 2131099658;
        public static final int textsearchbutton = 2131099688;
        public static final int texturegridview = 2131099706;
        public static final int titletext = 2131099681;
        public static final int toggle_title = 2131099685;
        public static final int transimage = 2131099705;
        public static final int typefaceRadio = 2131099676;
        public static final int typefacegrouphead = 2131099679;
    }

    public static final class layout {
        public static final int about = 2130903040;
        public static final int actionbar_compat = 2130903041;
        public static final int booktitlebar = 2130903042;
        public static final int chapter = 2130903043;
        public static final int chapterlist = 2130903044;
        public static final int cover = 2130903045;
        public static final int custommenu = 2130903046;
        public static final int font = 2130903047;
        public static final int fontselection = 2130903048;
        public static final int main = 2130903049;
        public static final int newpagelayout = 2130903050;
        public static final int page = 2130903051;
        public static final int pagecopy = 2130903052;
        public static final int wallpaper = 2130903053;
    }

    public static final class menu {
        public static final int menu = 2131427328;
    }

    public static final class raw {
        public static final int test = 2131034112;
    }

    public static final class string {
        public static final int about = 2131361801;
        public static final int aboutauthor = 2131361804;
        public static final int aboutauthorcontent = 2131361805;
        public static final int aboutthisbook = 2131361802;
        public static final int aboutthisbookContent = 2131361803;
        public static final int alternate_title = 2131361812;
        public static final int app_name = 2131361794;
        public static final int background = 2131361798;
        public static final int book_chapter_activity_name = 2131361796;
        public static final int book_cover_content_desc = 2131361792;
        public static final int book_name = 2131361795;
        public static final int brightness = 2131361799;
        public static final int chaptersearchhint = 2131361810;
        public static final int developedby = 2131361806;
        public static final int developedbycontent = 2131361807;
        public static final int fonts = 2131361797;
        public static final int hello = 2131361793;
        public static final int menu_refresh = 2131361814;
        public static final int menu_search = 2131361815;
        public static final int menu_share = 2131361816;
        public static final int nature = 2131361809;
        public static final int pagesearchbutton = 2131361800;
        public static final int searchword = 2131361817;
        public static final int texture = 2131361808;
        public static final int toggle_title = 2131361813;
        public static final int wordsearchhint = 2131361811;
    }

    public static final class style {
        public static final int ActionBarCompatProgressIndicator = 2131230724;
        public static final int ActionBarCompatTitle = 2131230726;
        public static final int ActionBarCompatTitleBase = 2131230725;
        public static final int CustomTheme = 2131230723;
        public static final int CustomWindowTitle = 2131230722;
        public static final int CustomWindowTitleBackground = 2131230721;
        public static final int CustomWindowTitleText = 2131230720;
    }

    public static final class styleable {
        public static final int[] AppTheme = {2130771973, 2130771974, 2130771975, 2130771976};
        public static final int AppTheme_actionbarCompatItemHomeStyle = 2;
        public static final int AppTheme_actionbarCompatItemStyle = 1;
        public static final int AppTheme_actionbarCompatProgressIndicatorStyle = 3;
        public static final int AppTheme_actionbarCompatTitleStyle = 0;
        public static final int[] BezelImageView = {2130771977, 2130771978};
        public static final int BezelImageView_borderDrawable = 1;
        public static final int BezelImageView_maskDrawable = 0;
        public static final int[] PageCurlView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
        public static final int PageCurlView_curlMode = 4;
        public static final int PageCurlView_curlSpeed = 1;
        public static final int PageCurlView_enableDebugMode = 0;
        public static final int PageCurlView_initialEdgeOffset = 3;
        public static final int PageCurlView_updateRate = 2;
    }

    public static final class xml {
        public static final int test = 2130968576;
    }
}
