// Stand-in for the Alipay identity-verify SDK's service interface.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface IService {
    void startService(Map<String, Object> params, boolean flag, ICallback callback);
}
