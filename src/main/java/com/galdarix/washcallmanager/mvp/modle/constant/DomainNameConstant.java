package com.galdarix.washcallmanager.mvp.modle.constant;

/**
 * 服务器地址。所有接口及H5页面的地址都由 getUrl 拼出，地址只取自一个设置：
 * Java 系统属性 "washcall.server"（默认 http://127.0.0.1:8090）。
 * ApiConstant 等的字段在类加载时生成，所以要在它们加载之前设置该属性。
 */
public class DomainNameConstant {
    private static final String SERVER_PROPERTY = "washcall.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8090";

    /**
     * @param path 以 "/" 开头的路径，如 "/api/user/getProfile.api"
     * @return 服务器地址 + path
     */
    public static String getUrl(String path) {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trim();
        while (server.endsWith("/"))
            server = server.substring(0, server.length() - 1);
        if (path == null || path.isEmpty())
            return server;
        return server + (path.startsWith("/") ? path : "/" + path);
    }
}
