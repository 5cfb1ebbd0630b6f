package uz.yaypan24.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f060032;
    public static int colorPrimaryDark = 0x7f060033;
    public static int iconBackground = 0x7f060074;
    public static int notification_icon_color = 0x7f060305;
    public static int splashscreen_background = 0x7f060315;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_ill_bolalar = 0x7f080079;
    public static int assets_ill_boshqa = 0x7f08007a;
    public static int assets_ill_chorva = 0x7f08007b;
    public static int assets_ill_elektronika = 0x7f08007c;
    public static int assets_ill_ish = 0x7f08007d;
    public static int assets_ill_kiyim = 0x7f08007e;
    public static int assets_ill_qishloqxojaligi = 0x7f08007f;
    public static int assets_ill_qurilish = 0x7f080080;
    public static int assets_ill_raqamlar = 0x7f080081;
    public static int assets_ill_shaharlararo = 0x7f080082;
    public static int assets_ill_shaharlararofoto = 0x7f080083;
    public static int assets_ill_taksifoto = 0x7f080084;
    public static int assets_ill_taomlar = 0x7f080085;
    public static int assets_ill_taomlarv2 = 0x7f080086;
    public static int assets_ill_taxi = 0x7f080087;
    public static int assets_ill_transport = 0x7f080088;
    public static int assets_ill_uyjihozlari = 0x7f080089;
    public static int assets_ill_uyjoy = 0x7f08008a;
    public static int assets_ill_xizmatlar = 0x7f08008b;
    public static int assets_logo = 0x7f08008c;
    public static int ic_launcher_background = 0x7f0800c0;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f080108;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f080109;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f08010a;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f08010b;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f08010c;
    public static int rn_edit_text_material = 0x7f08011e;
    public static int splashscreen_logo = 0x7f080120;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0a0043;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_foreground = 0x7f0f0001;
    public static int ic_launcher_round = 0x7f0f0002;
  }

  public static final class raw {
    private raw() {}

    public static int keep = 0x7f110001;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 0x7f110002;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 0x7f110003;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 0x7f110004;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 0x7f110005;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 0x7f110006;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 0x7f110007;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 0x7f110008;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 0x7f110009;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 0x7f11000a;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 0x7f11000b;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 0x7f11000c;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 0x7f11000d;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 0x7f11000e;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 0x7f11000f;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 0x7f110010;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 0x7f110011;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 0x7f110012;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 0x7f110013;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 0x7f110014;
    public static int order = 0x7f110015;
    public static int order2 = 0x7f110016;
    public static int order2_long = 0x7f110017;
    public static int order_long = 0x7f110018;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f12001d;
    public static int expo_splash_screen_resize_mode = 0x7f120068;
    public static int expo_splash_screen_status_bar_translucent = 0x7f120069;
    public static int gcm_defaultSenderId = 0x7f120075;
    public static int google_api_key = 0x7f120079;
    public static int google_app_id = 0x7f12007a;
    public static int google_crash_reporting_api_key = 0x7f12007b;
    public static int google_storage_bucket = 0x7f12007c;
    public static int project_id = 0x7f1200f9;
    public static int react_native_dev_server_ip = 0x7f1200fb;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13000d;
    public static int Theme_App_SplashScreen = 0x7f13021b;
  }
}
