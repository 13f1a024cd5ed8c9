/*
 * Holds the fixed hosts and base URLs for the website and the REST API, plus the app id used for
 * third-party login; the private constructor keeps it a pure holder of constants.
 */
package com.daldetia.app.model.api;

/**
 * api相关的常量定义
 *
 */
public final class ApiDefine {
    //禁止实例化该类
    private ApiDefine() {

    }

    public static final String WEB_HOST = "app-site.example";
    public static final String WEB_BASE_URL = "https://app-site.example";
    public static final String API_HOST = "https://api.app-site.example";
    /**
     * The trailing slash matters, because relative endpoint paths are resolved against this base.
     */
    public static final String API_BASE_URL = "https://api.app-site.example/v2/";

    //qq登录相关
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
}
