package com.dorrimex.android.platform;

public final class BuildConfig {
  public static final String FLAVOR = "brand";
  public static final String LIBRARY_PACKAGE_NAME = "com.dorrimex.android.platform";
  public static final String BUILD_TYPE = "release";
  public static final String DEFAULT_CHANNEL = "brand";

  public static final String API_HOST = "www.brand.example";
  public static final String API_HOST_PREMATCH = "https://www.brand.example";
  public static final String API_GEO_HOST = "s.brand-cdn.example";
  public static final boolean IS_PRODUCTION_API_HOST = true;
  public static final String SPORTYCOM_DOMAIN = "brand-home.example";
  public static final String SPORTY_CHAT_STOMP_URL = "wss://www.brand.example/chat/websocket/webchat";
  public static final String LIVE_SCORE_URL = "https://livescore.brand.example/";
  public static final String SPORTY_DESK_BASE_URL = "https://www.brand.example/helpdesk/{country_code}/app";
  public static final String GP_REG_PRIVACY_POLICY_URL = "https://www.brand.example/%s/m/help?source=gp#/about/privacy-policy";
  public static final String GP_REG_TERMS_CONDITIONS_URL = "https://www.brand.example/%s/m/help?source=gp#/about/terms-and-conditions";
  public static final String WEBSITE_URL_MOBILE = "https://www.brand.example/{country_code}/m/";
  public static final String LIVE_STREAM_WEBVIEW_BASE_URL = "https://www.brand.example/{country_code}/m/liveStream";

  public static final boolean DEBUG = false;
  public static final String SPORTY_ANALYTICS_BASE_URL = "https://analytics.on.brand-services.example";
  public static final String SPORTY_ANALYTICS_AUTHORIZATION = "ANALYTICS_AUTHORIZATION_PLACEHOLDER";
  
  public static final String IFRAME_AUTO_LOGIN_CHECK_PATTERN = "brand.example;brand-cdn.example;partner.example";
    
  public static final String SS_API_BASE_URL = "https://game.api.on.brand-services.example";
  public static final String IWQK_API_BASE_URL = "https://torsavik-api-{country_code}.on.brand-services.example";
}
