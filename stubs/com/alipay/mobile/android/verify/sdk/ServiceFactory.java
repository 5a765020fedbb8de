// Stand-in for the Alipay identity-verify SDK's ServiceFactory. There is no camera or face capture here: the service
// reports the capture done (resultStatus "9000") on the main thread for a request that names a certifyId, and a
// system error ("4000") otherwise, so the app then asks its own server for the verification result.
package com.alipay.mobile.android.verify.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    public static void init(Application application) {
    }

    public static Builder create(Context context) {
        return new Builder();
    }

    public static class Builder {
        public IService build() {
            return new IService() {
                @Override
                public void startService(Map<String, Object> params, boolean flag, final ICallback callback) {
                    Object certifyId = params == null ? null : params.get("certifyId");
                    final Map<String, String> result = new HashMap<>();
                    result.put("resultStatus", certifyId != null && !certifyId.toString().isEmpty() ? "9000" : "4000");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            };
        }
    }
}
