/*
 * Public static fields that init fills as one complete set per environment name. The static block
 * calls init(null) when the class loads, so the last branch's values are in place before any field
 * is read. A later call to init with another name overwrites every field, and then a system
 * property may replace the two base URLs.
 */
package com.kakao.secretary.repository.basic;

/**
 * 秘书模块的服务器地址与网关签名参数，按环境（debug / verification / pre / 其他为生产）选择，
 * 与 UrlHostConfig 的环境名一致。设置了 loop.server（系统属性）时地址都指向它下面的路径。
 * 密钥只是占位值，真实值由发布配置提供。
 */
public class EnvironmentalConfig {

    /** 秘书接口根地址 */
    public static String SECRETARY_URL;
    /** 网关 OAuth 接口根地址（NimActive 等） */
    public static String sGatewayOauth;
    /** 网关签名 Consumer-Key */
    public static String sGatewayKey;
    /** 网关签名密钥 */
    public static String sGatewaySecret;
    /** OAuth 地址的网关签名密钥 */
    public static String sGatewayOauthKeyAndSecret;
    /** OAuth 应用编码 */
    public static String sOauthCode;
    /** OAuth 表单签名密钥 */
    public static String sOauthKey;

    static {
        // null matches none of the names, so loading the class selects the final branch.
        init(null);
    }

    /**
     * The constant is the receiver of equals, so a null env is compared without a
     * NullPointerException; any unrecognized name, null included, falls to the final branch.
     */
    public static void init(String env) {
        if ("debug".equals(env)) {
            SECRETARY_URL = "http://gateway.dev.apihub.example/secretary/"; //开发
            sGatewayOauth = "http://gateway.dev.apihub.example/oauth/";
            sGatewayKey = "secretary-gateway-key-debug";
            sGatewaySecret = "secretary-gateway-secret-debug";
            sGatewayOauthKeyAndSecret = "secretary-oauth-gateway-secret-debug";
            sOauthCode = "secretary-oauth-code-debug";
            sOauthKey = "secretary-oauth-key-debug";
        } else if ("verification".equals(env)) {
            SECRETARY_URL = "http://gateway.test.apihub.example/secretary/"; //测试
            sGatewayOauth = "http://gateway.test.apihub.example/oauth/";
            sGatewayKey = "secretary-gateway-key-test";
            sGatewaySecret = "secretary-gateway-secret-test";
            sGatewayOauthKeyAndSecret = "secretary-oauth-gateway-secret-test";
            sOauthCode = "secretary-oauth-code-test";
            sOauthKey = "secretary-oauth-key-test";
        } else if ("pre".equals(env)) {
            SECRETARY_URL = "http://gateway.beta.apihub.example/secretary/"; //预生产
            sGatewayOauth = "http://gateway.beta.apihub.example/oauth/";
            sGatewayKey = "secretary-gateway-key-beta";
            sGatewaySecret = "secretary-gateway-secret-beta";
            sGatewayOauthKeyAndSecret = "secretary-oauth-gateway-secret-beta";
            sOauthCode = "secretary-oauth-code-beta";
            sOauthKey = "secretary-oauth-key-beta";
        } else {
            SECRETARY_URL = "https://gateway.apihub.example/secretary/"; //生产
            sGatewayOauth = "https://gateway.apihub.example/oauth/";
            sGatewayKey = "secretary-gateway-key";
            sGatewaySecret = "secretary-gateway-secret";
            sGatewayOauthKeyAndSecret = "secretary-oauth-gateway-secret";
            sOauthCode = "secretary-oauth-code";
            sOauthKey = "secretary-oauth-key";
        }

        // the setting loop.server (a system property) points the secretary's hosts at the stand-in server on this machine
        String server = System.getProperty("loop.server");
        // An empty property counts as unset; only the two base URLs are replaced, and every key,
        // secret and code keeps what the branch chose.
        if (server != null && server.length() > 0) {
            // Adds a missing trailing slash so the paths join cleanly: a property value X becomes
            // X/secretary/ and X/oauth/, and X/ gives the same result.
            if (!server.endsWith("/")) server = server + "/";
            SECRETARY_URL = server + "secretary/";
            sGatewayOauth = server + "oauth/";
        }
    }
}
