/*
 * Runs the launch screen: it first obtains privacy consent, then either shows a first-run
 * permission notice that leads to the guide pages, or asks the presenter for a splash ad, shows it
 * with a countdown and finally routes to login or the main screen. Consent and first-run state are
 * kept as "1" flags in shared preferences, and the cached ad type and ad id choose how the ad
 * fetch is handled. A background countdown thread posts tick and finish messages to a handler,
 * which updates the skip label and calls toMainPage. toMainPage only leaves when both
 * canToMainPage, toggled by pause and resume, and readyToJump, set by the countdown's end, a skip
 * tap or a failed ad, are true.
 */
package com.galdarix.washcallmanager.mvp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.advertisement.AdversitingConstant;
import com.galdarix.washcallmanager.mvp.modle.advertisement.AdvertisementManager;
import com.galdarix.washcallmanager.mvp.modle.been.FocusPicture;
import com.galdarix.washcallmanager.mvp.modle.been.ThirdFocusBeen;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DialogCustom;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.presenter.SplashPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.volley.myvolley.HttpManager;
import com.galdarix.washcallmanager.volley.toolbox.ImageRequest;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

    /**
     * Assigned in bindPresenter; used to fetch splash ads and to record ad taps.
     */
    SplashPresenter presenter;

    FrameLayout advertisingContainer;//adversiting容器
    AdvertisementManager advertisementManager;
    private ImageView mImageView;//图片广告
    private FocusPicture focusPicture;

    private TextView tvJump;
    /**
     * Created in initView on the main thread; MyCountDown posts to it, so initView must run before
     * any countdown starts.
     */
    SplashHanler handler;
    /**
     * True while the screen is resumed; onPause clears it so a finished countdown cannot navigate
     * away from a hidden screen.
     */
    boolean canToMainPage = true;
    /**
     * Set when the countdown reaches zero, on a skip tap or when no ad can be shown; toMainPage
     * needs it together with canToMainPage.
     */
    boolean readyToJump = false;
    private SaveSplashLinsenter saveSplashLinsenter;
    private SplashAdversitingLinsenter splashAdversitingLinsenter;
    /**
     * Countdown length in seconds: 3 for the cached-ad path, otherwise parsed from the ad's remark
     * in dataTransfrom.
     */
    int countDownTime = 0;
    private final int CHANGE_TIME = 1;
    private final int TO_MAIN_PAGE = 2;
    /***如果本页不在做权限相关的操作，此处设置为false*/
    public boolean isToRunonRequestPermissionsResult = false;
    /***如果本页不在做权限相关的操作，此处设置为true*/
    public boolean isPassPermissions = false;
    private String TAG = "SplashActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public IPresenter bindPresenter() {
        // Keeps the created presenter in the field so later ad and tap requests go through the
        // same instance.
        return presenter = new SplashPresenter();
    }

    /**
     * Downloads the ad image only for a non-empty URL; on success it caches the bitmap under its
     * URL and sets it as the view's background, then makes mImageView clickable. A failed download
     * is ignored, so the already running countdown still leads on to the next screen.
     */
    private void loadPicture(final String this_view_URL, final String url, final ImageView imageView, long countDownTime) {

        if (this_view_URL != null && !this_view_URL.isEmpty()) {
            ImageRequest imageRequest = new ImageRequest(this_view_URL, new BaseNetWorkInterface<Bitmap>() {
                @Override
                public void success(Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    if (null != imageView) {
                        // Caching under the URL key lets dataTransfrom's readImage find the bitmap
                        // on a later launch and skip the download.
                        SharedPreferencesUtil.saveImage(SplashActivity.this,SharedPreferencesUtil.USER_SP_FILE_NAME,this_view_URL,bitmap);
                        imageView.setBackground(drawable);
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAdPage();
                            }
                        });
                    }
                }

                @Override
                public void failed(Exception e) {
                }
            }, 0, 0, Bitmap.Config.RGB_565, new BaseNetWorkInterface() {
                @Override
                public void failed(Exception e) {

                }

                @Override
                public void success(Object object) {

                }
            });
            // The request runs asynchronously on the shared queue; the callbacks above fire later,
            // after the countdown has already started.
            HttpManager.getInstance().addToRequestQueue(imageRequest);
        }
    }

    /**
     * A click opens the ad's web page, and records the tap, only when the ad has a target URL.
     */
    private void openAdPage() {
        if (null!=focusPicture&&null!= focusPicture.getHttpUrl()&&!"".equals(focusPicture.getHttpUrl())) {
            Intent intent = new Intent(SplashActivity.this, WebActivity.class);
            // The tap is reported with the ad's id and focus type before the web page opens under
            // request code 100.
            presenter.requestGetPointsModel(focusPicture.getId(), focusPicture.getFocusType());
            intent.putExtra("title", focusPicture.getTitle());
            intent.putExtra("url_file", focusPicture.getHttpUrl());
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void initData() {
        // Nothing else is initialised until the privacy check passes, because
        // accetPrivacyPreference is the only route into init.
        privacyAgreement();

    }

    private void privacyAgreement() {
        String isfirst_privacy = SharedPreferencesUtil.getPreference(
                getApplicationContext(), SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY);
        // "1" means consent was given on an earlier launch, so the dialog is skipped.
        if (isfirst_privacy.equals("1")) {
            accetPrivacyPreference();
        } else {
            // 初始化对话框界面
            ShowPopDialog.showOptionDialog(this,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Saving "1" before continuing makes every later launch skip the
                            // dialog.
                            SharedPreferencesUtil.savePreference(
                                    getApplicationContext(), SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY,
                                    "1");// 保存是否已授权信息
                            accetPrivacyPreference();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A first refusal does not exit; it opens a second, firmer dialog in
                            // which the policy title is a tappable link.
                            String hint = "请您务必同意《海狸管家隐私政策》，若您不同意本隐私政策，跟遗憾我们将无法为您提供服务";
                            String titleHtight = "《海狸管家隐私政策》";
                            final int sartm, endm;
                            // The link range is the policy title's position inside the hint: the
                            // text before it is 6 characters and the title is 10, so sartm is 6
                            // and endm is 16. The split works as a regex, which is fine because
                            // the title holds no regex metacharacters.
                            sartm = hint.split(titleHtight)[0].length();
                            endm = sartm + titleHtight.length();
                          ClickableSpan[] clickpaths =  new ClickableSpan[1];
                            clickpaths[0] = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Tapping the highlighted title opens the policy page in
                                    // WebActivity without closing the dialog.
                                    WebActivity.startWebActivity(SplashActivity.this, "用户隐私政策概要", "https://www.app-service.example/privacyg.html");
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Draws the link in the blue accent colour without the default
                                    // underline.
                                    ds.setColor(getResources().getColor(
                                            R.color.zhexian_blue));
                                    ds.setUnderlineText(false);
                                }
                            };
                            // Parallel arrays: clickpaths[i] covers the characters from start[i]
                            // to ends[i], here just the title.
                            int start[]  = {sartm};
                            int ends[]  ={endm};

                            ShowPopDialog.showOptionDialogLow(SplashActivity.this,"温馨提示",hint,"同意并继续使用"
                                    ,"   仍不同意   ",R.color.zhexian_blue,R.color.app_text_coler_9999, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Accepting in the second dialog saves the same consent flag
                                    // as the first dialog does.
                                    SharedPreferencesUtil.savePreference(
                                            getApplicationContext(), SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY,
                                            "1");// 保存是否已授权信息
                                    accetPrivacyPreference();
                                }
                            },new View.OnClickListener() {
                                // A second refusal shuts the whole application down through
                                // MyApplication.
                                @Override
                                public void onClick(View v) {
                                    ((MyApplication) MyApplication.getMyApplicationContext()).SystemExit();
                                }
                            },start,ends,clickpaths);

                        }
                    });
        }
    }

    /**
     * Device-information SDKs are initialised only here, after consent, and init then picks the
     * next step.
     */
    public void accetPrivacyPreference() {
        MyApplication.notDeviceSensitiveInformation();
        MyApplication.initSDKOfNeedDevicePrivacyInfo();
        init();
    }

    /**
     * Decides between the first-run path and the ad path, using the preference flags and the ad
     * type and id cached by earlier fetches.
     */
    public void init() {
        String isfirst_init = SharedPreferencesUtil.getPreference(
                getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.APP_SP_INIT);
        String ad_type = "";
        String adId = "";
        // APP_SP_INIT of "1" marks a device that has passed first run; anything else takes the
        // permission notice and guide branch below.
        if (isfirst_init.equals("1")) {
            LogUtil.I(TAG, " init-1");
             ad_type = SharedPreferencesUtil.getPreference(SplashActivity.this,
                    SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_TYPE);
             adId = SharedPreferencesUtil.getPreference(SplashActivity.this,
                    SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_AD_ADID_SPLASH);
            LogUtil.I(TAG, " ad_type=" + ad_type+"  adId="+adId);
            // With a cached ad id and a cached type other than "", "0" or "1", the fetch goes to
            // SaveSplashLinsenter, which only refreshes the cache, while a fixed countdown runs;
            // otherwise SplashAdversitingLinsenter displays what comes back. For example, type "2"
            // with a stored id takes the countdown, while type "1" takes the display path.
            if (!"".equals(adId) && adId != null) {
                if (ad_type != null && !"0".equals(ad_type) && !"".equals(ad_type)
                        && !"1".equals(ad_type)) {
                    presenter.getAdversiting(saveSplashLinsenter);
                    LogUtil.I(TAG, " init-4");
                    // With 3 the thread posts labels 3, 2 and 1 one second apart, then sends the
                    // finish message one more second later, so the screen leaves after about four
                    // seconds.
                    countDownTime = 3;
                    MyCountDown myCountDown = new MyCountDown(countDownTime);
                    myCountDown.start();
                } else {
                    LogUtil.I(TAG, " init-2");
                    LogUtil.I(TAG, " init-2222");
                    presenter.getAdversiting(splashAdversitingLinsenter);
                }

            } else {
                LogUtil.I(TAG, " init-2");
                LogUtil.I(TAG, " init-2222");
                presenter.getAdversiting(splashAdversitingLinsenter);
            }
        } else {
            // The same variable is reused to read whether the permission notice has already been
            // acknowledged.
            isfirst_init = SharedPreferencesUtil.getPreference(
                    getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.TIME_PERMISSION);
            // Already acknowledged, so go straight to the guide pages and drop the splash from the
            // back stack.
            if (isfirst_init.equals("1")) {
                startActivity(new Intent(SplashActivity.this, GuidePageActivity.class));
                finish();
            } else {
                // A non-cancelable, centred notice; its cancel callback below is what continues to
                // the guide pages.
                DialogCustom custom = new DialogCustom(this, R.layout.dialog_the_permissions_subsidiary);
                custom.setDismissButtonId(R.id.tv_cancle);
                custom.setCancelable(false);
                custom.setGravity(Gravity.CENTER);
                custom.setOnSureButtonClick(new DialogCustom.OnSureButtonClick() {
                    @Override
                    public void cancleButtonClick() {
                        // Saving "1" first means the notice appears only once.
                        SharedPreferencesUtil.savePreference(getApplicationContext(),
                                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.TIME_PERMISSION, "1");
                        startActivity(new Intent(SplashActivity.this, GuidePageActivity.class));
                        finish();
                    }

                    @Override
                    public void scoreButtonClick() {

                    }

                    @Override
                    public void sureButtonClick() {

                    }
                });
            }
        }
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // The handler is created here on the main thread, so countdown messages are handled on it.
        handler = new SplashHanler(SplashActivity.this);
        tvJump = (TextView) findViewById(R.id.tv_jump, true);
        advertisingContainer = (FrameLayout) findViewById(R.id.fl_advertising, true);
        // Both listeners are created once here and reused by init for every ad fetch.
        saveSplashLinsenter = new SaveSplashLinsenter();
        splashAdversitingLinsenter = new SplashAdversitingLinsenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                // A skip tap marks the screen ready; if it is paused, leaving waits for
                // setCanToMainPage on resume.
                readyToJump = true;
                toMainPage();
                break;
            default:
        }
    }

    /**
     * Background thread that sends one CHANGE_TIME message per second with the seconds left in
     * arg1, and a delayed TO_MAIN_PAGE after the last one.
     */
    private class MyCountDown extends Thread {
        private int time;

        public MyCountDown(int time) {
            this.time = time;
        }

        public int getTime() {
            return time;
        }

        @Override
        public void run() {
            super.run();
            // A starting time of zero or less sends nothing and never sets readyToJump, which is
            // why dataTransfrom clamps the time to at least 1.
            while (this.time > 0) {
                Message msg = new Message();
                msg.what = CHANGE_TIME;
                msg.arg1 = this.time;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                this.time--;
                if (this.time == 0) {
                    readyToJump = true;
                    // The finish message is delayed one second, so the label for the last second
                    // stays up a full second before the screen changes.
                    handler.sendEmptyMessageDelayed(TO_MAIN_PAGE, 1000);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks navigation while hidden; setCanToMainPage then forwards the same state.
        canToMainPage = false;
        setCanToMainPage(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming re-enables navigation; setCanToMainPage then retries toMainPage, so a countdown
        // that ended while paused still moves on.
        canToMainPage = true;
        setCanToMainPage(true);
    }

    /**
     * Stores the flag and forwards it to advertisementManager when one exists; otherwise it calls
     * toMainPage, which only acts when both flags are true, so a call with false does nothing.
     */
    public void setCanToMainPage(boolean canToMainPage) {
        this.canToMainPage = canToMainPage;
        if (null != advertisementManager) {
            advertisementManager.setCanToMainPage(canToMainPage);
        } else {
            toMainPage();
        }
    }

    /**
     * Refreshes the cached ad type and ad id for the next launch without showing anything. An
     * error, a non-success code, an empty list or device-information SDKs not being initialised
     * each store type "1", which makes the next launch take the display path.
     */
    class SaveSplashLinsenter implements BaseNetWorkInterface<BaseListDate<ThirdFocusBeen>> {

        @Override
        public void success(BaseListDate<ThirdFocusBeen> object) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(object.getRetCode())) {
                if(null!=object.getData()&&object.getData().size()>0) {
                    if (MyApplication.isSdkIsInitOfNeedDevicePrivacyInfo()) {
                        SharedPreferencesUtil.savePreference(SplashActivity.this,
                                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_TYPE,
                                "" + object.getData().get(0).getType());
                        // The ad id is extracted from the item's content string and saved by
                        // addAdId.
                        addAdId(object.getData().get(0).getContent());
                    } else {
                        SharedPreferencesUtil.savePreference(SplashActivity.this,
                                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_TYPE,
                                "1");
                    }

                }else{

                    SharedPreferencesUtil.savePreference(SplashActivity.this,
                            SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_TYPE,
                            "1");
                }
            }else {
                SharedPreferencesUtil.savePreference(SplashActivity.this,
                        SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_TYPE,
                        "1");

            }
        }

        @Override
        public void failed(Exception error) {
            SharedPreferencesUtil.savePreference(SplashActivity.this,
                    SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_TYPE,
                    "1");

        }
    }

    /**
     * Caches the first item's type and ad id, shows the ad for types 0 to 2, and moves straight on
     * when the type is anything else, the list is empty or null, the code is not a success, or the
     * request fails.
     */
    class SplashAdversitingLinsenter implements BaseNetWorkInterface<BaseListDate<ThirdFocusBeen>> {

        @Override
        public void success(BaseListDate<ThirdFocusBeen> object) {
            LogUtil.I(TAG, "object.getData()=" + object.getData());

            if (NetworkResultCode.SUCCESS_NETWORK.equals(object.getRetCode())&&null!=object.getData()) {
                LogUtil.I(TAG, "object.getData().size()=" + object.getData().size());

                if (object.getData().size() > 0) {
                    SharedPreferencesUtil.savePreference(SplashActivity.this,
                            SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_TYPE,
                            "" + object.getData().get(0).getType());
                    addAdId(object.getData().get(0).getContent());
                    // Only the first item is used; types 0, 1 and 2 are all rendered as an image
                    // by dataTransfrom.
                    switch (object.getData().get(0).getType()) {
                        case 0:
                        case 1:
                        case 2:
                            tvJump.setVisibility(View.VISIBLE);
                            dataTransfrom(object.getData().get(0));
                            break;
                        default:
                            faildShowToTransMainPage();
                            break;
                    }

                } else {
                    faildShowToTransMainPage();
                }

            } else {
                faildShowToTransMainPage();
            }
        }

        @Override
        public void failed(Exception error) {
            faildShowToTransMainPage();
        }
    }

    /**
     * Copies the ad into focusPicture for the click handler, shows its picture and starts the
     * countdown. The remark holds the countdown in seconds: "5" gives 5 seconds, while a
     * non-number parses to 0 and is raised to 1 once a picture URL is present. A missing picture
     * URL skips the ad entirely.
     */
    public void dataTransfrom(ThirdFocusBeen object) {
        focusPicture = new FocusPicture();
        focusPicture.setId("" + object.getFocusId());
        focusPicture.setFocusType("" + object.getFocusType());
        focusPicture.setHttpUrl(object.getHttpUrl());
        focusPicture.setPictureURL(object.getPictureURL());
        focusPicture.setTitle(object.getTitle());
        String bitmapUrl = object.getPictureURL();
        try {
            countDownTime = Integer.parseInt(object.getRemark());//倒计时
        } catch (NumberFormatException e) {
            countDownTime = 0;
        }
        if (null != bitmapUrl && !"".equals(bitmapUrl)) {
            if (countDownTime <= 0) {
                countDownTime = 1;
            }
            // Replaces any earlier content of the container with a fresh full-bleed image view.
            advertisingContainer.removeAllViews();
            mImageView = new ImageView(SplashActivity.this);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            advertisingContainer.addView(mImageView);

            // A bitmap cached by an earlier loadPicture is shown at once; otherwise the image is
            // downloaded. The cache is read twice, once to test and once to display.
            if(null!=SharedPreferencesUtil.readImage(getApplicationContext(),
                    SharedPreferencesUtil.USER_SP_FILE_NAME,bitmapUrl)) {
                mImageView.setImageDrawable(new BitmapDrawable(
                        SharedPreferencesUtil.readImage(getApplicationContext(),
                                SharedPreferencesUtil.USER_SP_FILE_NAME,bitmapUrl)));//加载本地图片

                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAdPage();
                    }
                });
            }else{
                // Passes the URL as both URL arguments, together with the countdown in
                // milliseconds.
                loadPicture(bitmapUrl, bitmapUrl, mImageView, countDownTime * 1000);
            }
            // The countdown starts right away, whether or not the download has finished.
            MyCountDown myCountDown = new MyCountDown(countDownTime);
            myCountDown.start();

        } else {
            faildShowToTransMainPage();
        }

    }

    /**
     * Finds the first "&"-separated parameter that contains the ad-id key and saves its value when
     * it is longer than one character; the value is returned even when it is too short to save. A
     * null string or one of length 1 or less returns the default splash id. For example
     * "a=1&<key>=xyz" saves and returns "xyz".
     */
    public String addAdId(String strURL) {

        if (strURL != null && strURL.length() > 1) {
            for (String param : strURL.split("&")) {
                if(param.contains(AdvertisementManager.ADVERSITING_AD_ID)) {
                    try {
                        // A parameter with no "=", or with an empty value such as "<key>=", splits
                        // into one element, so index 1 throws and the default id is returned.
                        String s = param.split("=")[1];
                        if (null != s && s.length() > 1) {
                            SharedPreferencesUtil.savePreference(SplashActivity.this,
                                    SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.ADVERSITING_AD_ADID_SPLASH, ""
                                            + s);
                        }
                        return s;
                    }catch (IndexOutOfBoundsException indexOO){
                        return AdversitingConstant.SPLASH_AD_ID;
                    }
                }
            }

        }
        return AdversitingConstant.SPLASH_AD_ID;
    }

    /**
     * Sets both flags, overriding any pause, so toMainPage leaves immediately.
     */
    public void faildShowToTransMainPage() {
        canToMainPage = true;
        readyToJump = true;
        LogUtil.I(TAG, " faildShowToTransMainPage");
        toMainPage();
    }

    /**
     * With no ad manager the destination depends on the stored token: empty goes to login,
     * anything else to the main screen. Both finish the splash so Back does not return to it.
     */
    public void toMainPage() {
        if (canToMainPage && readyToJump) {
            // 进入主页
            if (null != advertisementManager) {
                LogUtil.I(TAG, " toMainPage 1");
                advertisementManager.toMainPage();
            } else {
                if ("".equals(SPUserUtil.getToken(SplashActivity.this))) {
                    LogUtil.I(TAG, " toMainPage 2");

                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                } else {
                    LogUtil.I(TAG, " toMainPage 3");
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * Holds the activity weakly, so pending countdown messages do not keep a finished splash
     * screen in memory.
     */
    public class SplashHanler extends Handler {
        WeakReference<SplashActivity> activityRef;

        public SplashHanler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the skip label with the seconds left from arg1 followed by the seconds
                // suffix.
                case CHANGE_TIME:
                    if (null != activityRef.get())
                        activityRef.get().tvJump.setVisibility(View.VISIBLE);
                    activityRef.get().tvJump.setText(msg.arg1 + "秒");
                    break;
                case TO_MAIN_PAGE:
                    // Switches the label to the skip text before trying to leave.
                    activityRef.get().tvJump.setText("跳过");
                    // Both permission flags default to false, so toMainPage is normally called
                    // directly; when the permission flag is on, leaving waits until permissions
                    // have passed.
                    if (isToRunonRequestPermissionsResult) {
                        if (isPassPermissions) {
                            toMainPage();
                        }
                    } else {
                        toMainPage();
                    }
                    break;
            }
        }
    }
}
