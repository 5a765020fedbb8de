/*
 * Loads ads for one slot, chosen by the type passed to a constructor, which starts the work at
 * once. Native slots 101 to 104 send a server query type through getAdversiting, turn entries
 * whose type is in TYPE_CODES into a FocusPicture array and pass it to the listener at most once.
 * The alliance splash slot 201 builds a SplashAD. Its listener updates the skip text on each tick,
 * and when the ad ends or none loads it sets downTimeIsZero and calls toMainPage. Navigation needs
 * that flag and isCanToMainPage both true, so setCanToMainPage and the end of the ad may come in
 * either order.
 */
package com.galdarix.washcallmanager.mvp.modle.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.FocusPicture;
import com.galdarix.washcallmanager.mvp.modle.been.ThirdFocusBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.AppVariableChanges;
import com.galdarix.washcallmanager.mvp.modle.enum_package.AdvertisingCodeEnum;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisementManager {
    public final String TAG = "AdvertisementManager";
    private String id;
    /**
     * Slot code from the constructor; besides choosing the load path, it picks the fallback ID in
     * addAdId.
     */
    private int type;
    /**
     * Cast to Activity for the splash ad, the destroyed check and toMainPage's finish, so those
     * paths need an Activity here.
     */
    private Context context;
    private List<? extends View> mAdViewList;
    /**
     * Set only by the list constructor; the alliance constructor leaves it null, and that path
     * does not call getAdversiting.
     */
    private RequestAdversitingListLinsenter requestAdversitingListLinsenter;

    /**
     * success receives the FocusPicture array built in getAdversiting; failed receives the network
     * exception, or a bare Exception when the server returns an empty list.
     */
    public interface RequestAdversitingListLinsenter<T> {
        public void success(T adversitings);

        public void failed(Exception e);
    }

    //参数ID
    public static final String ADVERSITING_AD_ID = "AdroPlaceId";

    /**
     * 广告位类型代码
     */
    /*************************************************************************/
    public static final int CLASS_ROOM_NATIVE_JY_TYPE = 101;       //首页顶部模块列表原生广告
    public static final int BANNER_NATIVE_JY_TYPE = 102;    //首页底部BANNER原生广告
    public static final int POPUP_NATIVE_JY_TYPE = 103;    //主页弹框原生广告
    public static final int BANNER_NATIVE_SERVICE = 104;   //服务BANNER原生广告

    /**
     * Codes 111 to 113 have no case in setAdvertisement, so a manager built with them sends no
     * request and shows nothing.
     */
    public static final int SPLASH_JY_TYPE = 111;    //开屏广告
    public static final int BANNER_JY_TYPE = 112;    //BANNER广告
    public static final int POPUP_JY_TYPE = 113;    //弹框广告


    //广告联盟开屏广告
    public static final int SPLASH_LM_TYPE = 201;
    /*************************************************************************/
     public static final int LOCAL_ADVERSITING = 1;//显示位编码1 （常规广告）
     /**
      * Display codes 1 to 3 are compared with each entry's getType in getAdversiting, where code 0
      * is copied the same way as 1 and 2.
      */
     public static final int BUSINESS_ADVERSITING = 2;//显示位编码2（商家滚动广告）
     public static final int SHJY_ADVERSITING = 3;//显示位编码3（商户接口广告）
     //广告显示位类型数组，返回数据时依据此数组进行广告分别显示
     public static final int[] TYPE_CODES={0,1,2};

     private String SKIP_TEXT = "点击跳过 %d";
     //带参构造
     public AdvertisementManager(Context context, String id, int type, RequestAdversitingListLinsenter requestAdversitingListLinsenter){
         this.id = id;
         this.type = type;
         this.context =  context;
         this.requestAdversitingListLinsenter = requestAdversitingListLinsenter;
         setAdvertisement(type);
     }

    private ViewGroup viewGroup;
    TextView tvJump;
    //广告联盟带参构造
    public AdvertisementManager(Context context, ViewGroup viewGroup,TextView tvJump, String id, int type){
        this.viewGroup = viewGroup;
        this.id = id;
        this.type = type;
        this.context = context;
        this.tvJump = tvJump;
        setAdvertisement(type);
    }
    /**
     * Maps the slot code to the query type sent to the server, or builds the splash ad; codes
     * without a case do nothing.
     */
    private void setAdvertisement(int type) {
        switch (type){
            case CLASS_ROOM_NATIVE_JY_TYPE://首页顶部模块列表原生广告
                getAdversiting(35);
                break;
            case BANNER_NATIVE_JY_TYPE://首页底部BANNER原生广告
                getAdversiting(33);
                break;
            case POPUP_NATIVE_JY_TYPE://主页弹框原生广告
                getAdversiting(34);
                break;
            case BANNER_NATIVE_SERVICE://服务BANNER原生广告
                getAdversiting(68);
                break;

            case SPLASH_LM_TYPE://广告联盟开屏广告
                // Requires context to be an Activity, or the cast throws; the SplashAD reference
                // is not kept, so later events arrive only through the new listener.
                new SplashAD((Activity) context,viewGroup,tvJump,id, AppVariableChanges.SplashPosID,
                        new AdvertisingAllianceListener(), 0);
                break;

        }
    }

    /**
     * 添加广告位id标识
     * @param content
     * @return
     *
     */
    public String addAdId(String content) {
        // Treats content as a query string and returns the text after the first '=' of the first
        // part containing the key; for example "a=1&AdroPlaceId=7070" splits into "a=1" and
        // "AdroPlaceId=7070", giving "7070". The match is by substring, so an earlier part that
        // merely contains the key wins.
        if (content != null && content.length() > 1) {
            String[] ids = content.split("&");
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].contains(ADVERSITING_AD_ID)) {
                    try {
                        return ids[i].split("=")[1];
                    } catch (IndexOutOfBoundsException e) {
                        // A matching part with no '=', such as a bare "AdroPlaceId", splits into
                        // one element, so index 1 throws and the same fallback as the no-match
                        // case is used.
                        return POPUP_NATIVE_JY_TYPE == type ? AdversitingConstant.MAIN_PAGE_POPUP_AD_ID : AdversitingConstant.MAIN_PAGE_BUNNER_AD_ID;
                    }
                }
            }
        }
        // Null, one-character or key-less content: popup slots get the popup ID, and every other
        // slot code gets the banner ID.
        return POPUP_NATIVE_JY_TYPE == type ? AdversitingConstant.MAIN_PAGE_POPUP_AD_ID : AdversitingConstant.MAIN_PAGE_BUNNER_AD_ID;
    }

    /**
     * 获取广告列表
     */
    public void getAdversiting(int type) {
        // The parameter type is the server query type and shadows the field; the log line below
        // prints this value, not the slot code.
        Map<String, String> map = new HashMap<>();
        map.put("type", type + "");
        new RequestNetWork<BaseListDate<ThirdFocusBeen>>() {
            @Override
            public void filed_(Exception e) {
                requestAdversitingListLinsenter.failed(e);
            }

            @Override
            public void success_(BaseListDate<ThirdFocusBeen> data) {
                if (context instanceof Activity) {
                    // Drops the result silently when the host Activity is already destroyed, so no
                    // listener call follows.
                    if (((Activity) context).isDestroyed()) return;
                }
                // A non-success code or null data ends here without calling the listener, so the
                // caller gets no response.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                    if (data.getData() != null) {
                        if (data.getData().size() > 0) {
                            int allSize=0,shjyNum=0,gglmNum=0,adNum=0;
                            for(int i=0;i<data.getData().size();i++){
                                // First pass sizes the array by counting entries whose type equals
                                // a TYPE_CODES value; types 0, 2 and 5 give allSize 2.
                                for(int k=0;k<TYPE_CODES.length;k++)  if(TYPE_CODES[k]==data.getData().get(i).getType()) allSize++;
                            }
                            FocusPicture[] pictures = new FocusPicture[allSize];
                            for (int i = 0; i < data.getData().size(); i++) {
                                // Accepts types from 0 up to the last element of TYPE_CODES. This
                                // agrees with the count above only while TYPE_CODES lists every
                                // integer in that range in ascending order, because adNum, the
                                // fill index, advances once per accepted entry.
                                if(TYPE_CODES[TYPE_CODES.length-1]>=data.getData().get(i).getType()&&data.getData().get(i).getType()>=0){
                                    FocusPicture picture = new FocusPicture();
                                    picture.setType(data.getData().get(i).getType() + "");
                                    switch (data.getData().get(i).getType()){
                                        case 0:
                                        case LOCAL_ADVERSITING:
                                        case BUSINESS_ADVERSITING:
                                            picture.setId(data.getData().get(i).getFocusId() + "");
                                            picture.setFocusType(data.getData().get(i).getFocusType() + "");
                                            picture.setHttpUrl(data.getData().get(i).getHttpUrl());
                                            picture.setPictureURL(data.getData().get(i).getPictureURL());
                                            picture.setTitle(data.getData().get(i).getTitle());
                                            picture.setRemark(data.getData().get(i).getRemark());
                                            picture.setMdCode(data.getData().get(i).getMdCode());

                                            pictures[adNum] = picture;
                                            break;
                                        case SHJY_ADVERSITING:
                                            // Merchant branch: SHJY only logs the parsed placement
                                            // ID and leaves its slot null, while GGLM stores a
                                            // picture that carries only its type.
                                            switch (AdvertisingCodeEnum.getEnumByCode(data.getData().get(i).getAdMerchantCode())){
                                                case SHJY:
                                                    shjyNum++;
                                                    String adId = addAdId(data.getData().get(i).getContent());
                                                    LogUtil.I("AdvertisementManager","---type="+type+"   id="+adId);
                                                    break;
                                                case GGLM:
                                                    gglmNum++;
                                                    pictures[adNum] = picture;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                    }
                                    adNum++;
                                }
                            }
                            // The listener gets the array only when no merchant entry was counted
                            // and isSuccessReturn is still false, so one manager reports success
                            // at most once.
                            if(shjyNum+gglmNum==0)
                            if (!isSuccessReturn) {
                                isSuccessReturn=true;
                                //分配所有广告数据到各广告位
                                requestAdversitingListLinsenter.success(pictures);
                            }
                        } else {
                            requestAdversitingListLinsenter.failed(new Exception());
                        }
                    }
                }
            }

        }.getXCList(LoadUtil.LOAD_ZERO, context, ApiConstant.QUERY_FOCUS, map, ThirdFocusBeen.class, 2);
    }

    boolean downTimeIsZero =false;
    boolean isCanToMainPage=true;
    public void setCanToMainPage(boolean canToMainPage) {
        isCanToMainPage = canToMainPage;
        // Retried here so that opening the gate after the ad has ended still navigates.
        toMainPage();
    }

    public void toMainPage(){
        // Picks LoginActivity when SPUserUtil returns an empty token and MainActivity otherwise,
        // then finishes the splash Activity; calling it again with both flags true starts the
        // target again.
        if(isCanToMainPage&&downTimeIsZero){
            if("".equals(SPUserUtil.getToken(context))) {
                context.startActivity(new Intent(context, LoginActivity.class));
                ((Activity) context).finish();
            }else {
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).finish();
            }
        }
    }

    public class AdvertisingAllianceListener implements SplashADListener {

        @Override
        public void onADDismissed() {
            downTimeIsZero=true;
            toMainPage();
        }

        @Override
        public void onNoAD(AdError adError) {
            // A missing ad counts as finished too, so the app moves on instead of waiting on the
            // splash.
            LogUtil.I(TAG,adError.getErrorMsg());
            downTimeIsZero=true;
            toMainPage();
        }

        @Override
        public void onADPresent() {

        }

        @Override
        public void onADClicked() {

        }

        // 倒计时，更新跳过按钮上的秒数
        @Override
        public void onADTick(long l) {
            // The tick is in milliseconds: 2600 becomes 2.6f, rounds to 3 and shows "点击跳过 3";
            // nothing happens when no skip view was given.
            if(tvJump!=null) tvJump.setText(String.format(SKIP_TEXT,Math.round(l/1000f)));
        }

        @Override
        public void onADExposure() {

        }
    }


    /**
     * Guards the success callback in getAdversiting and is never reset, so a manager delivers one
     * list at most.
     */
    boolean isSuccessReturn =false;
}
