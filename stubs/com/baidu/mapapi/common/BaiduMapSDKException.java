// Stand-in for Baidu Map SDK's BaiduMapSDKException (thrown by SDKInitializer.initialize).
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
