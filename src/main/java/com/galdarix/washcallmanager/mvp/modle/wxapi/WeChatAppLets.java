/*
 * Connects to the WeChat open SDK so the app can open a WeChat customer-service chat. The
 * constructor creates and registers the IWXAPI handle at once and warns with a toast if WeChat is
 * not installed. toWXCustomerProgram then reuses that handle to send the chat request.
 */
package com.galdarix.washcallmanager.mvp.modle.wxapi;

import android.content.Context;

import com.galdarix.washcallmanager.mvp.modle.been.FocusPicture;
import com.galdarix.washcallmanager.mvp.modle.constant.WeChatConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatAppLets {
    private Context context;

    private IWXAPI api;

    public WeChatAppLets(Context context) {
        this.context = context;

        reqToWx();
    }

    /**
     * The app ID is registered before any sendReq. The toast only warns: the handle is kept even
     * when WeChat is absent, and later calls still go through it.
     */
    private void reqToWx() {
        api = WXAPIFactory.createWXAPI(context, WeChatConstant.WECHAT_APP_ID);
        api.registerApp(WeChatConstant.WECHAT_APP_ID);

        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast(context, "微信未安装");
        }
    }

    /**
     * 企业微信客户号码
     */
    public void toWXCustomerProgram(FocusPicture focusPicture) {
    	try {
    		 if (focusPicture != null) {
                 // Nothing is sent, and nothing is shown, when the picture is null, its URL is
                 // null or empty, or the installed WeChat reports a support level below the
                 // threshold.
                 if (focusPicture.getHttpUrl() != null && !"".equals(focusPicture.getHttpUrl())) {
                     // 微信版本需支持客服会话
                     if (api.getWXAppSupportAPI() >= 671090490) {
                         WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                         req.corpId = "YOUR_WECHAT_CORP_ID";//企业ID
                         req.url = focusPicture.getHttpUrl(); //开发者在客服会话按钮设置的 URL
                         api.sendReq(req);
                     }

                 }
             }
    	} catch (Exception e) {
    		// Any exception from building or sending the request is only printed, so the caller
    		// gets no failure signal.
    		e.printStackTrace();
    	}
       
    }
}
