/*
 * Holds the app's base addresses as public static fields that init sets from a build type name.
 * Every field except PRIVACY_POLICY stays null until init runs, so init must be called before any
 * of them is read. init first chooses one of four fixed address sets. It then lets a system
 * property replace all of them, so the property wins over the build type.
 */
package com.dorvono.dorvono.config;

public class  UrlHostConfig {

    /**
     * These fields are mutable and shared across the process, and calling init again overwrites
     * every one of them.
     */
    public static String LINK_URL;
    public static String CLUB_URL;
    public static String ACTIVITY_URL;
    public static String TOP_SALES_URL;
    public static String AGENT;
    public static String AGENT_ADD_PROJECT_H5;
    public static String CLUB_H5_URL;
    /**
     * This is the only field with a default value, and the only one that init never changes,
     * including under the property override.
     */
    public static String PRIVACY_POLICY = "https://www.vendor.example/androidprivacy.html";
    public static String BROKER_SERVICE_WEB;

    public static String BOPS_URL;

    /**
     * Matching is exact and case-sensitive. "debug", "verification" and "pre" each pick their own
     * set. Any other value, including null, falls through to the production set; calling equals on
     * a literal never throws.
     */
    public static void init(String buildType) {

        if ("debug".equals(buildType)) {
            LINK_URL = "http://linkapi.dev.apihub.example/api/v1/"; //开发
            CLUB_URL = "http://gateway.dev.apihub.example/linkclubapi/"; //开发
            CLUB_H5_URL = "https://linkstatic.dev.apihub.example/"; //开发
            ACTIVITY_URL = "http://activity.dev.apihub.example/activity/api/v1/"; //活动 开发
            TOP_SALES_URL = "http://gateway.dev.apihub.example/";
            AGENT = "https://gateway.apihub.example/dev/agent-api/v1/";
            AGENT_ADD_PROJECT_H5 = "http://h5.apihub.example/dev/general-h5/desktopUploadPage.html";
            BOPS_URL = "https://gateway.apihub.example/dev/bops/api/";
            BROKER_SERVICE_WEB = "http://gateway.dev.apihub.example/broker-service-api/v1/";

        } else if ("verification".equals(buildType)) {
            LINK_URL = "http://gateway.test.apihub.example/link/v1/"; //测试
            CLUB_URL = "http://gateway.test.apihub.example/linkclubapi/"; //测试
            CLUB_H5_URL = "https://linkstatic.test.apihub.example/"; //测试
            ACTIVITY_URL = "http://activity.test.apihub.example/activity/api/v1/"; //活动 测试
            TOP_SALES_URL = "http://gateway.test.apihub.example/";
            AGENT = "https://gateway.apihub.example/test/agent-api/v1/";
            AGENT_ADD_PROJECT_H5 = "http://h5.apihub.example/test/general-h5/desktopUploadPage.html";
            BOPS_URL = "https://gateway.apihub.example/test/bops/api/";
            BROKER_SERVICE_WEB = "http://gateway.test.apihub.example/broker-service-api/v1/";

        } else if ("pre".equals(buildType)) {
            LINK_URL = "http://gateway.beta.apihub.example/link/v1/"; //预生产
            CLUB_URL = "http://gateway.beta.apihub.example/linkclubapi/"; //预生产
            CLUB_H5_URL = "https://linkstatic.beta.apihub.example/"; //预生产
            ACTIVITY_URL = "https://activity.beta.apihub.example/activity/api/v1/"; //活动 预生产
            TOP_SALES_URL = "http://gateway.beta.apihub.example/";
            AGENT = "https://gateway.apihub.example/beta/agent-api/v1/";
            AGENT_ADD_PROJECT_H5 = "http://h5.apihub.example/beta/general-h5/desktopUploadPage.html";
            BOPS_URL = "https://gateway.apihub.example/beta/bops/api/";
            BROKER_SERVICE_WEB = "http://gateway.beta.apihub.example/broker-service-api/v1/";

        } else {
            LINK_URL = "https://gateway.apihub.example/link/v1/"; //生产
            CLUB_URL = "https://gateway.apihub.example/linkclubapi/"; //生产
            CLUB_H5_URL = "https://linkstatic.apihub.example/";
            ACTIVITY_URL = "https://activity.apihub.example/activity/api/v1/"; //活动 生产
            TOP_SALES_URL = "http://gateway.apihub.example/";
            AGENT = "https://gateway.apihub.example/agent-api/v1/";
            AGENT_ADD_PROJECT_H5 = "http://h5.apihub.example/general-h5/desktopUploadPage.html";
            BOPS_URL ="https://gateway.apihub.example/bops/api/";
            BROKER_SERVICE_WEB = "https://gateway.apihub.example/broker-service-api/v1/";

        }

        // the setting loop.server (a system property) points every host at the stand-in server on this machine
        String server = System.getProperty("loop.server");
        // An empty property counts as unset, so the build-type set is kept.
        if (server != null && server.length() > 0) {
            // Normalises the base so each suffix below can be appended directly. A base B without
            // a trailing slash gives LINK_URL = B + "/link/v1/", and a base that already ends in
            // "/" is used as is, so no double slash appears.
            if (!server.endsWith("/")) server = server + "/";
            LINK_URL = server + "link/v1/";
            CLUB_URL = server + "linkclubapi/";
            CLUB_H5_URL = server + "h5/";
            ACTIVITY_URL = server + "activity/api/v1/";
            // TOP_SALES_URL is the bare base, just as the fixed sets give it a bare host with no
            // path.
            TOP_SALES_URL = server;
            AGENT = server + "agent-api/v1/";
            AGENT_ADD_PROJECT_H5 = server + "general-h5/desktopUploadPage.html";
            BOPS_URL = server + "bops/api/";
            BROKER_SERVICE_WEB = server + "broker-service-api/v1/";
        }

    }

}
