/*
 * Sends a click event to Umeng through MobclickAgent only when MyApplication reports its SDK as
 * initialized and StringUtil.strIsNotNull accepts the id; otherwise nothing happens.
 */
package com.galdarix.washcallmanager.mvp.modle.umeng;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {
    private static final String TAG = "UmengUtil";
    //umeng统计打印点击统计信息
    private static final boolean isStatisticsClickTrigger = true;

    // 上传点击统计事件
    public static void statisticsClickTrigger(String id, Map<String, Object> map) {
        if (MyApplication.isSdkIsInitOfNeedDevicePrivacyInfo()
                && StringUtil.strIsNotNull(id)) {

            if (map == null) map = new HashMap<>();
            // An empty map, including one passed in by the caller, is filled in place with
            // click=eventID, so no event is sent without attributes.
            if (map.size() == 0) map.put("click", "eventID");
            if (isStatisticsClickTrigger) LogUtil.I(TAG, "statisticsClickTrigger-id=" + id);

            MobclickAgent.onEventObject(MyApplication.getMyApplicationContext(), id, map);
        }
    }
}
