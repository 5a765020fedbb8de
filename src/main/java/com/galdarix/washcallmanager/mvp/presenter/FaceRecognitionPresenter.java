/*
 * Runs the identity face-check flow for an activity. A reminder popup asks the user to start, and
 * the real name and ID number are RSA-encoded and posted to obtain a certifyId. The Alipay verify
 * SDK is then started with that id, and on SDK status 9000 the server is asked for the final
 * result, which goes to the caller's callback. The chain is popRemindToFaceRagonition →
 * startFaceRagonition → initFaceRecognitionSDK → startFaceRecognition → SDK callback →
 * faceRecognitionResult → queryFaceRecognitionResult. The popup and the SDK service are created
 * once, kept in fields and reused. Input checks and SDK error codes end in toasts, while network
 * failures are handed to callbacks.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.FaceRecognitionPopBean;
import com.galdarix.washcallmanager.mvp.modle.been.regist.FaceRecognitionBean;
import com.galdarix.washcallmanager.mvp.modle.been.regist.FaceRecognitionResultQueryBean;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.account_type.HaiLiAccountType;
import com.galdarix.washcallmanager.mvp.modle.exception.ParameterVerificationException;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.rsa_encryption.WashCallApiSignSecurity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FaceRecognitionPresenter extends BasePresenter{
    /**
     * Built on the first popRemindToFaceRagonition call and reused after that; its content view is
     * where the title, text and buttons are looked up on every call.
     */
    PopupWindow facePopupWindow;
    /**
     * SDK service created lazily on the first startFaceRecognition call and reused for later
     * verifications.
     */
    IService faceService;

    //人脸识别SDK
    private void faceRecognitionResult(Map<String, String> result, final String certifyId ,final BaseNetWorkInterface<BaseData> callback) {
        // Toasts and the follow-up request run on the UI thread, whatever thread the SDK callback
        // arrived on.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null map, a map without resultStatus, or a null status is ignored, and no
                // callback is made in those cases.
                if (result != null && result.containsKey("resultStatus")) {
                    String resultStatus = result.get("resultStatus");
                    if(resultStatus == null) {
                        return;
                    }
                    // Only 9000 moves on to the server query. 6003, 6002 and 4000 each show a
                    // toast carrying the code, and any other status is dropped without calling
                    // back.
                    switch (resultStatus) {
                        case "9000":
                            try {
                                // Asks the server for the outcome of this certifyId; both the
                                // result and a failure are passed to the caller's callback
                                // unchanged.
                                queryFaceRecognitionResult(certifyId, new RequestNetWork<BaseData<FaceRecognitionResultQueryBean>>() {

                                    // A failed query shows no toast and is passed on to the
                                    // caller's callback.
                                    @Override
                                    public void filed_(Exception error) {
                                        callback.failed(error);
                                    }

                                    @Override
                                    public void success_(BaseData<FaceRecognitionResultQueryBean> bean) {
                                        callback.success(bean);
                                    }
                                });
                            } catch (ParameterVerificationException e) {
                                // Reached only for an empty certifyId, which startFaceRecognition
                                // already rejects before the SDK starts, so this is normally not
                                // hit.
                                ToastUtil.showShortToast(baseActivity, e.getMessage());
                            }
                            break;
                        case "6003":
                            ToastUtil.showShortToast(baseActivity, "认证失败(6003)");
                            break;
                        case "6002":
                            ToastUtil.showShortToast(baseActivity, "网络异常(6002)");
                            break;
                        case "4000":
                            ToastUtil.showShortToast(baseActivity, "人脸识别系统异常(4000)");
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }



    private void startFaceRecognition(BaseData<FaceRecognitionBean> bean, final BaseNetWorkInterface<BaseData> callback) {
        // The init reply can arrive after the screen has closed, and both the toasts and
        // ServiceFactory.create below use baseActivity, so a finishing or destroyed activity stops
        // the flow silently.
        if(baseActivity.isFinishing() || baseActivity.isDestroyed()){
            return;
        }
        if(bean==null){
            return;
        }
        // A non-success retCode or missing data shows the server's retInfo. The "" + prefix turns
        // a null retInfo into the text "null" instead of passing null to the toast.
        if(!NetworkResultCode.SUCCESS_NETWORK.equals(bean.getRetCode())||bean.getData()==null){
            ToastUtil.showShortToast(baseActivity,""+bean.getRetInfo());
            return;
        }
        // certifyId links the SDK session to the later result query, so nothing starts without it.
        if(StringUtil.strIsNull(bean.getData().getCertifyId())){
            ToastUtil.showShortToast(baseActivity, "未获取到CertifyId");
            return;
        }

        final String certifyId = bean.getData().getCertifyId();
        Map<String,Object> certifyMap = new HashMap();
        // bizCode and certifyId make up the whole request map given to the SDK's startService.
        certifyMap.put("bizCode","FACE_SDK");
        certifyMap.put("certifyId",bean.getData().getCertifyId());

        if (faceService == null) {
            faceService = ServiceFactory.create(baseActivity)
                    .build();
        }
        // The SDK result map is handed on together with the certifyId captured above, because the
        // follow-up query needs that id.
        faceService.startService(certifyMap, true, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                faceRecognitionResult(result,certifyId,callback);
            }

        });
    }

    //开启人脸识别
    private void startFaceRagonition(final FaceRecognitionPopBean bean, final RequestNetWork<BaseData> callback){
        try {
            // Wraps the caller's callback. A successful chain is forwarded, while failing to get
            // the certify parameters only shows a toast and is not reported to the caller.
            initFaceRecognitionSDK(bean.getRealName(), bean.getPrcNo(), new RequestNetWork<BaseData>() {

                @Override
                public void success_(BaseData baseData) {
                    callback.success_(baseData);
                }

                @Override
                public void filed_(Exception error) {
                    // The activity is checked before toasting because this failure comes back
                    // after a network round trip.
                    if(baseActivity!=null && !baseActivity.isFinishing()) {
                        ToastUtil.showShortToast(baseActivity, "获取人脸识别参数失败");
                    }
                }
            });
        } catch (ParameterVerificationException e) {
            // An empty real name or ID number in the bean is rejected before any request and ends
            // here as a toast.
            if(baseActivity!=null && !baseActivity.isFinishing()) {
                ToastUtil.showShortToast(baseActivity, "" + e.getMessage());
            }
        }
    }

    /**
     * 人脸识别sdk初始化
     * @param name
     * @param certNo
     * @throws ParameterVerificationException
     */
    public void initFaceRecognitionSDK(String name,String certNo,final BaseNetWorkInterface<BaseData> callback) throws ParameterVerificationException {
        // Both checks run before any request, so an empty name or ID number throws
        // ParameterVerificationException to the caller instead of reaching the server.
        if(StringUtil.strIsNull(name)){
            throw new ParameterVerificationException("请输入姓名");
        }
        if(StringUtil.strIsNull(certNo)){
            throw new ParameterVerificationException("请输入身份证号");
        }
        Map map = new HashMap();
        // The name and ID number are sent only in RSA-encoded form.
        map.put("certName", WashCallApiSignSecurity.rsaEncode(name));
        map.put("certNo",WashCallApiSignSecurity.rsaEncode(certNo));
        // The reply arrives as raw JSON and is converted here to BaseData<FaceRecognitionBean>;
        // startFaceRecognition then checks retCode and certifyId before starting the SDK.
        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject baseData) {
                BaseData<FaceRecognitionBean> bean = new BaseData<FaceRecognitionBean>().fromJson(baseData.toString(),FaceRecognitionBean.class);
                startFaceRecognition(bean,callback);
            }

            @Override
            public void filed_(Exception error) {
                // A failed init request goes to the callback's failed method, and the SDK is never
                // started.
                callback.failed(error);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,view, RegisterConstant.FACE_RECOGNITION_INIT_PARAMENT,map);

    }

    /**
     * 认证结果查询
     * @throws ParameterVerificationException
     */
    public void queryFaceRecognitionResult(String certifyId,BaseNetWorkInterface<BaseData<FaceRecognitionResultQueryBean>> callback)throws ParameterVerificationException{
        // An empty certifyId throws before the request is sent; faceRecognitionResult catches this
        // and shows it as a toast.
        if(StringUtil.strIsNull(certifyId)){
            throw new ParameterVerificationException("certifyId丢失");
        }

        Map map = new HashMap();
        map.put("certifyId",certifyId);
        // Success and failure are both forwarded unchanged; this presenter does not inspect the
        // query result.
        new RequestNetWork<BaseData<FaceRecognitionResultQueryBean>>() {
            @Override
            public void success_(BaseData<FaceRecognitionResultQueryBean> baseData) {
                callback.success(baseData);
            }

            @Override
            public void filed_(Exception error) {
                callback.failed(error);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT,baseActivity, RegisterConstant.FACE_RECOGNITION_QUERY,map,null,1);
    }

    //人脸识别提醒
    public void popRemindToFaceRagonition(int type,FaceRecognitionPopBean bean,final RequestNetWork<BaseData> callback){
        // Without READ_PHONE_STATE, the permission is requested with request code 10 and the
        // method returns without showing the popup. Nothing here retries, so showing the popup
        // takes another call once the permission is granted.
        int permissionCheck = AppPermissions.checkSelfPermission(baseActivity,Manifest.permission.READ_PHONE_STATE);
        if(permissionCheck!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(baseActivity,new String[]{Manifest.permission.READ_PHONE_STATE},10);
            return;
        }
        //开启设备隐私获取信息
        MyApplication.setSdkIsInitOfNeedDevicePrivacyInfo(true);
        View backgroundView=null;
        // The popup is built only once. Later calls take its existing content view, so the lookups
        // below work on the same layout either way.
        if(facePopupWindow==null) {
            backgroundView = View.inflate(baseActivity, R.layout.pop_face_recognition, null);
            facePopupWindow = new PopupWindow(backgroundView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            facePopupWindow.setTouchable(true);
            facePopupWindow.setOutsideTouchable(false);
            facePopupWindow.setBackgroundDrawable(new BitmapDrawable(baseActivity.getResources(), (Bitmap) null));
        }else{
            backgroundView = facePopupWindow.getContentView();
        }
        TextView tvTitle = backgroundView.findViewById(R.id.tv_title);
        // A type of 1 selects the registration title; any other value selects the update title.
        tvTitle.setText(((type==1)?baseActivity.getResources().getString(R.string.pop_face_recegnition_title_regist):baseActivity.getResources().getString(R.string.pop_face_recegnition_title_updata)) );
        TextView tvContent = backgroundView.findViewById(R.id.tv_content);
        String content="";
        // The company text applies only for type 1 with the company merchant type name. Every
        // other case gets the personal/update text with the real name filled in.
        if(type == 1&&HaiLiAccountType.COMPANY.getTypeName().equals(bean.getMerchantTypeName())){
            content = baseActivity.getResources().getString(R.string.pop_face_recognition_content_company);
        }else{
            content = baseActivity.getResources().getString(R.string.pop_face_recognition_content_personal_and_updata,bean.getRealName());
        }

        // ScrollingMovementMethod lets long notice text scroll inside the TextView.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        tvContent.setText(content);
        // Listeners are set again on every call, so the buttons use the latest bean and callback
        // even when the popup is reused.
        backgroundView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!baseActivity.isDestroyed() && !baseActivity.isFinishing()) {
                    facePopupWindow.dismiss();
                }
            }
        });
        backgroundView.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed only while the activity is alive, but verification starts
                // either way.
                if(!baseActivity.isDestroyed() && !baseActivity.isFinishing()) {
                    facePopupWindow.dismiss();
                }
                startFaceRagonition(bean,callback);

            }
        });
        // A new shadow view is inflated on every call. It is added to the decor view after the
        // popup shows and removed in the dismiss listener, which is also replaced on every call so
        // that it removes this same shadow.
        final View faceRecognitionShadowView = View.inflate(baseActivity, R.layout.pop_background_shadow, null);
        facePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //去除遮罩
                ViewGroup viewGroup = (ViewGroup) baseActivity.getWindow().getDecorView();
                viewGroup.removeView(faceRecognitionShadowView);
            }
        });
        // Shown centred over baseActivity.getView() with no offset; the shadow is added only after
        // this call.
        facePopupWindow.showAtLocation(baseActivity.getView(), Gravity.CENTER, 0, 0);

        //添加背景阴影
        final ViewGroup viewGroupe = (ViewGroup) baseActivity.getWindow().getDecorView();
        viewGroupe.addView(faceRecognitionShadowView);

    }
}
