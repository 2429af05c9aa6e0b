package com.privelio.driver;

/**
 * Build settings. One setting, the system property {@code driver.backend}, names the backend for
 * every URL the app calls (REST, support tickets, i18n and the socket).
 */
public final class BuildConfig {
    public static final String API_BASE_URL = System.getProperty("driver.backend", "http://localhost:8765");
    public static final String API_URL = API_BASE_URL;
    public static final String DISPATCH_BASE_URL = API_BASE_URL;
    /** The voice engine's app id (the engine stand-in in stubs/ needs none). */
    public static final String AGORA_APP_ID = System.getProperty("driver.agoraAppId", "");

    private BuildConfig() {}
}
