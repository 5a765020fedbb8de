/*
 * Serves the account settings actions: it checks for a new app version, loads the user profile,
 * switches push notifications and logs out, all through RequestNetWork. Each request method builds
 * a parameter map and starts an anonymous RequestNetWork whose filed_ and success_ forward to the
 * caller's callback. The POST calls first turn the raw JSONObject reply into a BaseData. Version
 * data flows from getLatestVersion or getAppBeanFromString into getSettingDialog, whose confirm
 * button calls toIntentServiceUpdate to hand the download URL to UpdateIntentService.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.LatestVersion;
import com.galdarix.washcallmanager.mvp.modle.been.userInfo.ChangeNotifyStatusBeen;
import com.galdarix.washcallmanager.mvp.modle.been.userInfo.ProfileBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.CreateAlertDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.presenter.services.UpdateIntentService;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyselfSetUpPresenter extends BasePresenter {

    /**
     * Log tag used by getLatestVersion, getUserMessage and massageTF.
     */
    private String TAG = "RequestNetWork";

    /**
     * Shows a non-cancelable update dialog built from latestVersion. isMandatory "N" selects the
     * layout with both confirm and cancel. Any other value, null included, selects the second
     * layout, where only a confirm listener is attached. Confirm starts the download service and
     * then dismisses the dialog.
     */
    public void getSettingDialog(final Activity activity, LatestVersion latestVersion) {
        // Stays empty when updateText is null or empty, so the dialog then shows no text.
        String message="";
        //下载地址
        final String downLoadPath=""+latestVersion.getDownloadURL();
        if(latestVersion.getUpdateText()!=null&&!"".equals(latestVersion.getUpdateText())){
            message=""+latestVersion.getUpdateText();
        }
        //判断是否强制更新
        if("N".equals(latestVersion.getIsMandatory()) ){
            final AlertDialog dialog = CreateAlertDialog.createAlertDialog(activity);
            // setContentView comes after show(), once the dialog window exists. The no-argument
            // ColorDrawable is transparent, so only the custom layout's own background is visible.
            dialog.show();
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            dialog.setContentView(R.layout.show_pop_dialog_updata);

            TextView tvmessage = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_message);
            tvmessage.setText(message);
            // Lets long release notes scroll inside the text view instead of stretching the
            // dialog.
            tvmessage.setMovementMethod(ScrollingMovementMethod.getInstance());

            dialog.getWindow().findViewById(R.id.tv_yes_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toIntentServiceUpdate(activity,downLoadPath);
                    dialog.dismiss();
                }
            });
            dialog.getWindow().findViewById(R.id.tv_no_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }else {
            final AlertDialog dialog = CreateAlertDialog.createAlertDialog(activity);
            dialog.show();
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            dialog.setContentView(R.layout.show_pop_dialog_updata_tow);

            TextView tvmessage = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_message);
            tvmessage.setText(message);
            tvmessage.setMovementMethod(ScrollingMovementMethod.getInstance());

            dialog.getWindow().findViewById(R.id.tv_yes_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toIntentServiceUpdate(activity,downLoadPath);
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * Hands the download to UpdateIntentService with the update action, a fixed file name and the
     * URL. startService returns at once; the service does the work.
     */
    public void toIntentServiceUpdate(Activity activity, String downLoadPath) {
        Intent intent = new Intent(activity, UpdateIntentService.class);
        // Action 用来  标记  到达本地Service  的  接口作用
        intent.setAction("com.galdarix.washcallmanager.action.UPDATE");
        // Action 下的  属性，代表  本次  请求的  APK下载  的名字
        intent.putExtra("appName", "update_washerCallManager");//指定app的名字
        // Action 下的  属性，代表  本次  请求的  APK下载  的链接
        intent.putExtra("downUrl", downLoadPath);//指定下载地址
        activity.startService(intent);
    }

    /**
     * Requests the latest version record with osType 2, using the inherited view as host, and
     * passes success and failure straight to callBack.
     */
    public void getLatestVersion(BaseActivity activity, BaseNetWorkInterface<BaseData<LatestVersion>> callBack) {
        LogUtil.I(TAG, "ApiConstant   ");
        Map<String, String> map = new HashMap<>();
        map.put("osType", "2");
        new RequestNetWork<BaseData<LatestVersion>>() {
            @Override
            public void filed_(Exception e) {
                callBack.failed(e);
            }

            @Override
            public void success_(BaseData<LatestVersion> data) {
                callBack.success(data);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, view, ApiConstant.LATEST_VERSION, map, LatestVersion.class, 1);
    }

    /**
     * Builds a LatestVersion from a raw response string. Fields are copied only when code is "0",
     * and isMandatory is then always "N", so getSettingDialog shows the confirm-or-cancel layout.
     * With any other code the bean comes back empty; its null isMandatory makes getSettingDialog
     * use the confirm-only layout. A malformed string or missing key prints the exception and
     * returns whatever was filled so far.
     */
    public LatestVersion getAppBeanFromString(String string) {
        LatestVersion appBean = new LatestVersion();
        try {
            JSONObject jsonStr = new JSONObject(string);
            if("0".equals(jsonStr.getString("code"))) {
               JSONObject json= jsonStr.getJSONObject("data");
                appBean.setDownloadURL(json.getString("downloadURL"));
                appBean.setVersionNumber(json.getString("versionName"));
                appBean.setVersionNumber(json.getString("versionCode"));
                appBean.setIsMandatory("N");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appBean;
    }



    /**
     *  获取用户信息  请求
     *
     * @param context
     * @param netWorkInterface
     */
    public void getUserMessage(Context context, BaseNetWorkInterface<BaseData<ProfileBeen>> netWorkInterface) {
        // Sends an empty parameter map. The profile arrives already typed as
        // BaseData<ProfileBeen>, is forwarded to the callback, and is then logged.
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<ProfileBeen>>() {

            @Override
            public void filed_(Exception e) {
                netWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<ProfileBeen> data) {
                netWorkInterface.success(data);
                LogUtil.I(TAG, data.toString());
            }
        }.getXCList(LoadUtil.LOAD_ZERO, context, ApiConstant.GET_USER_PROFILE, map, ProfileBeen.class,1);
    }

    /**
     *  消息  推送状态  修改  请求
     *
     * @param context
     * @param is
     * @param netWorkInterface
     */
    public void massageTF(Context context, String is, RequestNetWork<BaseData<ChangeNotifyStatusBeen>> netWorkInterface) {
        // is is sent unchanged as isReceive. The raw JSONObject reply is converted in success_
        // into BaseData<ChangeNotifyStatusBeen>. That result goes to the given RequestNetWork's
        // success_, which here only receives it and starts no request.
        HashMap<String, String> map = new HashMap<>();
        map.put("isReceive", is);
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                netWorkInterface.filed_(e);
            }

            @Override
            public void success_(JSONObject data) {
                BaseData<ChangeNotifyStatusBeen> changeNotifyStatusBeenBaseData = new BaseData<>();
                changeNotifyStatusBeenBaseData.fromJson(data.toString(), ChangeNotifyStatusBeen.class);
                LogUtil.I(TAG, changeNotifyStatusBeenBaseData.toString());
                netWorkInterface.success_(changeNotifyStatusBeenBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_ZERO, context, ApiConstant.PUSH_ON_OFF, map);
    }

    /**
     *  退出登录
     *
     * @param context
     * @param netWorkInterface
     */

    public void postQuitLogin(Context context, BaseNetWorkInterface netWorkInterface) {
        // merchantType from SPUserUtil is added only when it is non-empty. The reply is parsed
        // with no data class before the callback gets it.
        HashMap<String, String> map = new HashMap<>();
        if(StringUtil.strIsNotNull(SPUserUtil.getMerchantType())){
            map.put("merchantType", SPUserUtil.getMerchantType());
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                netWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject data) {
                BaseData<BaseData> baseData = new BaseData<>();
                baseData = baseData.fromJson(data.toString(), null);
                netWorkInterface.success(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, context, ApiConstant.QUIT_LOGIN_API, map);

    }

}
