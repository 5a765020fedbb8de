/*
 * Opens the right app screen when a push notification delivered through this activity is tapped,
 * then closes itself. There are three entry points. onCreate and onMessage parse a JSON "body"
 * extra into a UMessage and its custom payload into a PushBeen, and fall back to a serializable
 * "custom" PushBeen extra. onNewIntent reads only the "custom" extra. The PushBeen's numeric
 * typeId, mapped through PushEnum, picks SubmitapplicationAcitvity, BusinessInformationActivity,
 * MainActivity or WebActivity. Each entry point overwrites pushBeen and pushMessage, so they hold
 * only the latest push.
 */
package com.galdarix.washcallmanager.mvp.presenter.pushreceiver;

import android.content.Intent;
import android.os.Bundle;

import com.galdarix.washcallmanager.mvp.modle.been.PushBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PushEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.BusinessInformationActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.SubmitapplicationAcitvity;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击推送通知后跳转的Activity，根据推送内容打开对应页面
 */
public class UmengNotifyClickPushActivity extends UmengNotifyClickActivity {
    private static String TAG = UmengNotifyClickPushActivity.class.getName();

    private PushBeen pushBeen = null;
    private UMessage pushMessage = null;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The JSON body path is tried first. The "custom" extra is used only when
        // StringUtil.strIsNotNull rejects the body.
        String body = getIntent().getStringExtra("body");
        if (StringUtil.strIsNotNull(body)) {
            try {
                // A JSONException is printed and not rethrown.
                pushMessage = new UMessage(new JSONObject(body));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.D(TAG, ",custom==" + pushMessage.custom);
            pushBeen = PushBeen.objectFromData(pushMessage.custom);
            Intent intent;
            // Integer.parseInt needs a numeric typeId and throws NumberFormatException otherwise.
            // Types without a case start nothing, and only the finish at the end runs.
            switch (PushEnum.getPushEnumPushNumberId(Integer.parseInt(pushBeen.getTypeId()))) {
                case SHANGJIA_ZILIAO_TONG:
                    intent = new Intent(this, SubmitapplicationAcitvity.class);
                    // CLEAR_TOP closes any activities above an existing instance of the target.
                    // NEW_TASK lets the target start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    break;
                case SHANGJIA_ZILIAO_NOTONG:
                case SHANGJIA_ZILIAO_YES_TONG:
                    intent = new Intent(this, BusinessInformationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case SHAOYE_KETANG:
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Only SHAOYE_KETANG passes the typeId on, as the string extra "typeId".
                    intent.putExtra("typeId", pushBeen.getTypeId());
                    startActivity(intent);
                    break;

                case SHAOYE:
                    intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case WORK_ORDER:
                case EQUIPEMNT_REPAIR_NOFITY:
                    WebActivity.startWebActivity(this, true, "", pushBeen.getWeburl());
                    break;
            }
        } else {
            // Fallback path: the push arrives as a whole PushBeen in a serializable extra. A null
            // extra means nothing is launched.
            pushBeen = (PushBeen) getIntent().getSerializableExtra("custom");
            if (pushBeen != null) {
                LogUtil.D(TAG, ",pushBeen=" + pushBeen.toString());
                switch (PushEnum.getPushEnumPushNumberId(Integer.parseInt(pushBeen.getTypeId()))) {
                    // On this path WORK_ORDER opens nothing, and EQUIPEMNT_REPAIR_NOFITY opens
                    // WebActivity only for a non-empty weburl. With an empty weburl, control
                    // leaves the switch because this is its last case.
                    case WORK_ORDER:

                        break;
                    case EQUIPEMNT_REPAIR_NOFITY:
                        if (StringUtil.strIsNotNull(pushBeen.getWeburl())) {
                            WebActivity.startWebActivity(this, true, "", pushBeen.getWeburl());
                            break;
                        }
                }
            }
        }
        // Runs on every path, so this activity never stays on screen, whether or not a target was
        // started.
        finish();
    }


    /**
     * 收到推送消息时回调，根据消息内容打开对应页面
     *
     * @param intent
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // Uses the same two-step parsing as onCreate: the JSON body first, and the "custom" extra
        // otherwise.
        String body = intent.getStringExtra("body");
        LogUtil.D(TAG, ",body=" + body);
        if (StringUtil.strIsNotNull(body)) {
            try {
                pushMessage = new UMessage(new JSONObject(body));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.D(TAG, ",custom==" + pushMessage.custom);
            pushBeen = PushBeen.objectFromData(pushMessage.custom);
            Intent intent1;
            switch (PushEnum.getPushEnumPushNumberId(Integer.parseInt(pushBeen.getTypeId()))) {
                case SHANGJIA_ZILIAO_TONG:
                    intent1 = new Intent(this, SubmitapplicationAcitvity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    // In onMessage, finish is called inside the cases rather than once after the
                    // switch.
                    finish();
                    break;
                case SHANGJIA_ZILIAO_NOTONG:
                case SHANGJIA_ZILIAO_YES_TONG:
                    intent1 = new Intent(this, BusinessInformationActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    break;
                case SHAOYE_KETANG:
                    intent1 = new Intent(this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra("typeId", pushBeen.getTypeId());
                    startActivity(intent1);
                    finish();
                    break;

                case SHAOYE:
                    intent1 = new Intent(this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finish();
                    break;
                case WORK_ORDER:
                case EQUIPEMNT_REPAIR_NOFITY:
                    WebActivity.startWebActivity(this, true, "", pushBeen.getWeburl());
                    finish();
                    break;
            }
        } else {
            // On the fallback path only EQUIPEMNT_REPAIR_NOFITY is handled, and it opens the
            // weburl as given.
            pushBeen = (PushBeen) intent.getSerializableExtra("custom");
            if (pushBeen != null) {
                LogUtil.D(TAG, ",pushBeen=" + pushBeen.toString());
                switch (PushEnum.getPushEnumPushNumberId(Integer.parseInt(pushBeen.getTypeId()))) {
                    case EQUIPEMNT_REPAIR_NOFITY:
                        WebActivity.startWebActivity(this, true, "", pushBeen.getWeburl());
                        finish();
                        break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new push arrives here. Only the "custom" PushBeen extra
        // is read, and only EQUIPEMNT_REPAIR_NOFITY with a non-empty weburl opens anything.
        pushBeen = (PushBeen) intent.getSerializableExtra("custom");
        if (pushBeen != null) {
            LogUtil.D(TAG, ",pushBeen=" + pushBeen.toString());
            switch (PushEnum.getPushEnumPushNumberId(Integer.parseInt(pushBeen.getTypeId()))) {
                case EQUIPEMNT_REPAIR_NOFITY:
                    if (StringUtil.strIsNotNull(pushBeen.getWeburl())) {
                        WebActivity.startWebActivity(this, true, "", pushBeen.getWeburl());
                    }
                    break;
            }
        }
        // Finishes whatever the push type, as onCreate does.
        finish();
    }
}
