package com.dorrimex.android.common.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.dorrimex.android.common.network";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "mainbrand";

  public static final String VERSION_NAME = "1.21.131";

  public static final String LIVE_SCORE_URL = "https://livescore.mainsite.example/";

  public static final String IWQK_API_BASE_URL = "https://torsavik-api-{country_code}.on.apisite.example";

  public static final String SS_API_BASE_URL = "https://mibevex.api.on.apisite.example";

  public static final String SPORTY_ANALYTICS_BASE_URL = "https://analytics.on.apisite.example";

  public static final String SPORTY_ANALYTICS_AUTHORIZATION = "ANALYTICS_AUTHORIZATION_PLACEHOLDER";

  public static final String API_HOST = "www.mainsite.example";

  public static final String API_HOST_PREMATCH = "https://www.mainsite.example";

  public static final boolean IS_PRODUCTION_API_HOST = true;

  public static final String API_GEO_HOST = "s.geosite.example";

  public static final String SPORTY_CHAT_STOMP_URL = "wss://www.mainsite.example/chat/websocket/webchat";

  public static final String GP_REG_PRIVACY_POLICY_URL = "https://www.mainsite.example/%s/m/help?source=gp#/about/privacy-policy";

  public static final String GP_REG_TERMS_CONDITIONS_URL = "https://www.mainsite.example/%s/m/help?source=gp#/about/terms-and-conditions";

  public static final String SPORTY_DESK_BASE_URL = "https://www.mainsite.example/helpdesk/{country_code}/app";

  public static final String SPORTYCOM_DOMAIN = "portalsite.example";

  public static final String IFRAME_AUTO_LOGIN_CHECK_PATTERN = "mainsite.example;geosite.example;partnersite.example";

  public static final String DEFAULT_CHANNEL = "mainbrand";

  public static final String WEBSITE_URL_MOBILE = "https://www.mainsite.example/{country_code}/m/";

  public static final String LIVE_STREAM_WEBVIEW_BASE_URL = "https://www.mainsite.example/{country_code}/m/liveStream";
}
