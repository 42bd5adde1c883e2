package com.pelmevex.android;

public final class R {
	public static final class attr {
		public static int adSize=0x7f0b0000;
		public static int adSizes=0x7f0b0001;
		public static int adUnitId=0x7f0b0002;
		public static int buttonSize=0x7f0b0006;
		public static int circleCrop=0x7f0b0005;
		public static int colorScheme=0x7f0b0007;
		public static int imageAspectRatio=0x7f0b0004;
		public static int imageAspectRatioAdjust=0x7f0b0003;
		public static int scopeUris=0x7f0b0008;
	}
	public static final class drawable {
		public static int common_full_open_on_phone=0x7f02007c;
		public static int common_google_signin_btn_icon_dark=0x7f020071;
		public static int common_google_signin_btn_icon_dark_disabled=0x7f020023;
		public static int common_google_signin_btn_icon_dark_focused=0x7f020024;
		public static int common_google_signin_btn_icon_dark_normal=0x7f02007d;
		public static int common_google_signin_btn_icon_dark_pressed=0x7f02007e;
		public static int common_google_signin_btn_icon_light=0x7f020025;
		public static int common_google_signin_btn_icon_light_disabled=0x7f020026;
		public static int common_google_signin_btn_icon_light_focused=0x7f020027;
		public static int common_google_signin_btn_icon_light_normal=0x7f02007f;
		public static int common_google_signin_btn_icon_light_pressed=0x7f020080;
		public static int common_google_signin_btn_text_dark=0x7f020081;
		public static int common_google_signin_btn_text_dark_disabled=0x7f020082;
		public static int common_google_signin_btn_text_dark_focused=0x7f020028;
		public static int common_google_signin_btn_text_dark_normal=0x7f020029;
		public static int common_google_signin_btn_text_dark_pressed=0x7f020083;
		public static int common_google_signin_btn_text_light=0x7f02007b;
		public static int common_google_signin_btn_text_light_disabled=0x7f02002a;
		public static int common_google_signin_btn_text_light_focused=0x7f02002b;
		public static int common_google_signin_btn_text_light_normal=0x7f02002c;
		public static int common_google_signin_btn_text_light_pressed=0x7f02002d;
		public static int common_ic_googleplayservices=0x7f02002e;
	}
	public static final class color {
		public static int common_google_signin_btn_text_dark=0x7f04000e;
		public static int common_google_signin_btn_text_dark_default=0x7f040006;
		public static int common_google_signin_btn_text_dark_disabled=0x7f040007;
		public static int common_google_signin_btn_text_dark_focused=0x7f040008;
		public static int common_google_signin_btn_text_dark_pressed=0x7f040009;
		public static int common_google_signin_btn_text_light=0x7f04000f;
		public static int common_google_signin_btn_text_light_default=0x7f04000a;
		public static int common_google_signin_btn_text_light_disabled=0x7f04000b;
		public static int common_google_signin_btn_text_light_focused=0x7f04000c;
		public static int common_google_signin_btn_text_light_pressed=0x7f04000d;
	}
	public static final class id {
		public static int adjust_height=0x7f070000;
		public static int adjust_width=0x7f070001;
		public static int auto=0x7f070006;
		public static int dark=0x7f070007;
		public static int icon_only=0x7f070003;
		public static int light=0x7f070008;
		public static int none=0x7f070002;
		public static int standard=0x7f070004;
		public static int wide=0x7f070005;
	}
	public static final class integer {
		public static int google_play_services_version=0x7f0c0000;
	}
	public static final class string {
		public static int accept=0x7f030014;
		public static int common_google_play_services_enable_button=0x7f030000;
		public static int common_google_play_services_enable_text=0x7f030001;
		public static int common_google_play_services_enable_title=0x7f030002;
		public static int common_google_play_services_install_button=0x7f030003;
		public static int common_google_play_services_install_text_phone=0x7f030004;
		public static int common_google_play_services_install_text_tablet=0x7f030005;
		public static int common_google_play_services_install_title=0x7f030006;
		public static int common_google_play_services_notification_ticker=0x7f030007;
		public static int common_google_play_services_unknown_issue=0x7f030008;
		public static int common_google_play_services_unsupported_text=0x7f030009;
		public static int common_google_play_services_unsupported_title=0x7f03000a;
		public static int common_google_play_services_update_button=0x7f03000b;
		public static int common_google_play_services_update_text=0x7f03000c;
		public static int common_google_play_services_update_title=0x7f03000d;
		public static int common_google_play_services_updating_text=0x7f03000e;
		public static int common_google_play_services_updating_title=0x7f03000f;
		public static int common_google_play_services_wear_update_text=0x7f030010;
		public static int common_open_on_phone=0x7f030011;
		public static int common_signin_button_text=0x7f030012;
		public static int common_signin_button_text_long=0x7f030013;
		public static int create_calendar_message=0x7f030015;
		public static int create_calendar_title=0x7f030016;
		public static int debug_menu_ad_information=0x7f030017;
		public static int debug_menu_creative_preview=0x7f030018;
		public static int debug_menu_title=0x7f030019;
		public static int debug_menu_troubleshooting=0x7f03001a;
		public static int decline=0x7f03001b;
		public static int store_picture_message=0x7f03001c;
		public static int store_picture_title=0x7f03001d;
	}
	public static final class style {
		public static int Theme_IAPTheme=0x7f0d0000;
	}
	public static final class styleable {
		public static final int[] AdsAttrs={0x7f0b0000,0x7f0b0001,0x7f0b0002};
		public static int AdsAttrs_adSize=0;
		public static int AdsAttrs_adSizes=1;
		public static int AdsAttrs_adUnitId=2;
		public static final int[] LoadingImageView={0x7f0b0003,0x7f0b0004,0x7f0b0005};
		public static int LoadingImageView_circleCrop=2;
		public static int LoadingImageView_imageAspectRatio=1;
		public static int LoadingImageView_imageAspectRatioAdjust=0;
		public static final int[] SignInButton={0x7f0b0006,0x7f0b0007,0x7f0b0008};
		public static int SignInButton_buttonSize=0;
		public static int SignInButton_colorScheme=1;
		public static int SignInButton_scopeUris=2;
	}
}
