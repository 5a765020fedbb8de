/*
 * Opens an app screen when a push notification with a custom action is tapped.
 * dealWithCustomAction parses the message's custom JSON into a PushBeen and maps its numeric
 * typeId to a PushEnum. It then starts the matching activity: SHANGJIA_ZILIAO_TONG opens
 * SubmitapplicationAcitvity, the other two SHANGJIA_ZILIAO types open BusinessInformationActivity,
 * both SHAOYE types open MainActivity, and WORK_ORDER and EQUIPEMNT_REPAIR_NOFITY open WebActivity
 * at the payload's URL. The other click callbacks only defer to UmengNotificationClickHandler.
 * PushHelper installs one instance of this class as the push agent's click handler.
 */
package com.galdarix.washcallmanager.mvp.presenter.pushreceiver;

import android.content.Context;
import android.content.Intent;

import com.galdarix.washcallmanager.mvp.modle.been.PushBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PushEnum;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.BusinessInformationActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.SubmitapplicationAcitvity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class CustomNotificationHandler extends UmengNotificationClickHandler {

    private static final String TAG= CustomNotificationHandler. class.getName();

    /**
     * Because one handler instance serves every click, each custom-action click overwrites both
     * fields, and nothing reads them between clicks.
     */
    private PushBeen pushBeen = null;
    private Intent intent = null;

    @Override
    public void dismissNotification(Context context, UMessage msg) {
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // The base handling runs first, and then the custom payload decides which screen opens.
        super.dealWithCustomAction(context, msg);
        pushBeen = PushBeen.objectFromData(msg.custom);
        // typeId is a numeric string. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException before any screen opens. A PushEnum type with no case here opens
        // nothing.
        switch (PushEnum.getPushEnumPushNumberId(Integer.parseInt(pushBeen.getTypeId()))) {
            case SHANGJIA_ZILIAO_TONG:
                intent = new Intent(context, SubmitapplicationAcitvity.class);
                // NEW_TASK is needed because the context passed here need not be an Activity.
                // CLEAR_TOP closes any activities that sit above an existing instance of the
                // target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case SHANGJIA_ZILIAO_NOTONG:
            case SHANGJIA_ZILIAO_YES_TONG:
                intent = new Intent(context, BusinessInformationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case SHAOYE_KETANG:
                intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Only this type passes the typeId on, as the string extra "typeId". SHAOYE opens
                // the same activity without it.
                intent.putExtra("typeId", pushBeen.getTypeId());
                context.startActivity(intent);
                break;

            case SHAOYE:
                intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case WORK_ORDER:
            case EQUIPEMNT_REPAIR_NOFITY:
                // Both web types open WebActivity at the payload's weburl, with true and "" as the
                // other arguments.
                WebActivity.startWebActivity(context, true, "", pushBeen.getWeburl());
                break;
        }
    }
}
