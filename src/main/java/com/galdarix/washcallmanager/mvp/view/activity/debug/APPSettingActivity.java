/*
 * Builds a debug screen with two fixed tools, custom H5 URL entry and switching between test and
 * production servers, plus a service-fault configuration entry that is added only when the saved
 * login phone number matches one of a fixed set. The list is assembled in the constructor and
 * bound to a ListView in initData, and a tap on a row is handled according to the row's displayed
 * name. initData also reads remote service settings through AliOSSUtil, copies the status and base
 * URL into the matching list item and refreshes the adapter. contranlOSS writes settings back
 * through the same helper.
 */
package com.galdarix.washcallmanager.mvp.view.activity.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.ReadOSSAfterServiceOutlineBeen;
import com.galdarix.washcallmanager.mvp.modle.been.debug.DebugListBean;
import com.galdarix.washcallmanager.mvp.modle.been.debug.OSSItemBean;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.AliOSSUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.VersionUtil;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.DebugFuctionListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopupWindowUtil;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class APPSettingActivity extends BaseActivity {
    /**
     * The item click listener compares the tapped row's tv_name text against these strings, so a
     * row reacts only if its displayed text equals one of them exactly.
     */
    final private String H5_CUSTOM="自定义H5调试";
    final private String LINK_CHANGE="切换环境";
    final private String CHANGE_OSS_ALI="服务故障配置";

    DebugFuctionListAdapter functionListAdapter;

    PopupWindowUtil popupWindow;

    /**
     * Phone numbers that unlock the service-fault entry, compared with the saved number by exact
     * string equality.
     */
    ArrayList<String> debugPhoneNumbers;

    ArrayList<DebugListBean> debugItems;

    AliOSSUtil ossUtil;

    public APPSettingActivity() {
        debugPhoneNumbers=new ArrayList<>();
        debugPhoneNumbers.add("13800000001");
        debugPhoneNumbers.add("13800000002");
        debugPhoneNumbers.add("13800000003");
        debugItems=new ArrayList<>();
        DebugListBean h5Bean =new DebugListBean(H5_CUSTOM);
        DebugListBean debugListBean =new DebugListBean(LINK_CHANGE);
        debugItems.add(h5Bean);
        debugItems.add(debugListBean);


        // The constructor runs before the activity has a context attached, so the saved phone
        // number is read through the application context and not through this.
        String phoneNumber= SPUserUtil.getPhoneNumber(MyApplication.getMyApplicationContext());
        if(StringUtil.strIsNotNull(phoneNumber)){
            for(String phone:debugPhoneNumbers){
                if(phoneNumber.equals(phone)){
                    OSSItemBean ossItemBean=new OSSItemBean();
                    // getOSSOfAli may later overwrite this placeholder status with the value read
                    // remotely.
                    ossItemBean.setSwitchStatu(-1);
                    DebugListBean ossbean =new DebugListBean(CHANGE_OSS_ALI,ossItemBean);
                    debugItems.add(ossbean);
                    // Stops at the first match, so the entry is added at most once.
                    break;
                }
            }

        }
        ossUtil=new AliOSSUtil();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_a_p_p_setting;
    }

    @Override
    public Toolbar getToolbar() {
        return creatToolBar();
    }



    /**
     * Shows a two-button dialog for choosing the server environment. The flag is read once, before
     * the dialog opens, so both listeners compare against the value it had when the dialog was
     * shown. The header shows 正式 when the stored flag is true and 测试 when it is false. The test
     * button clears a true flag, the production button sets a false flag, and each otherwise only
     * reports the current environment.
     */
    private void selectServiceUrl(){
        final boolean debugUrl= SPUserUtil.getDebugURL();

        // One PopupWindowUtil is reused across calls; its texts and listeners are set again on
        // every call.
        if(popupWindow==null){

            popupWindow=new PopupWindowUtil();
        }

        popupWindow.setButton1text("测试环境");
        popupWindow.setButton2text("正式环境");
        popupWindow.setCancelable(false);
        popupWindow.setButton1Linsenter(new PopupWindowUtil.Button1Linsenter() {
            @Override
            public void button1method() {
                popupWindow.dismiss();
                if(debugUrl) {
                    SPUserUtil.debugURL(false);

                    ToastUtil.showShortToast(APPSettingActivity.this,"\"海狸管家\"即将重启");
                } else {
                    ToastUtil.showShortToast(APPSettingActivity.this,"当前为测试环境");
                }
            }
        });

        popupWindow.setButton2Linsenter(new PopupWindowUtil.Button2Linsenter() {
            @Override
            public void button2method() {

                if(!debugUrl) {
                    SPUserUtil.debugURL(true);
                    ToastUtil.showShortToast(APPSettingActivity.this,"\"海狸管家\"即将重启");
                } else {
                    ToastUtil.showShortToast(APPSettingActivity.this,"当前为正式环境");
                }
            }
        });
        popupWindow.setMessageSize(14);
        popupWindow.showMySelectionDialog(this,"提示","当前环境："+(debugUrl?"正式":"测试")+" 版本"+ VersionUtil.requestVersionName(this)+" ，切换环境APP将会自动关闭,需手动重启");
    }

    public static void startAPPSettingActivity(Activity activity){
        Intent intent = new Intent(activity, APPSettingActivity.class);
        activity.startActivity(intent);
    }



    /**
     * Writes writeContent under contentFlag through AliOSSUtil and reports the outcome as a toast:
     * the exception text on failure, 修改成功 on success.
     */
    public void contranlOSS(int contentFlag,String writeContent){
        ossUtil.writeFile(this, contentFlag, writeContent, new AliOSSUtil.OpptResultLisenter<String>() {
            private String TAG = "AliOSSUtil";

            @Override
            public void fail(Exception e) {
                ToastUtil.showShortToast(APPSettingActivity.this,e.toString());
            }

            @Override
            public void result(String result) {
                ToastUtil.showShortToast(APPSettingActivity.this,"修改成功");
            }
        });
    }




    /**
     * 服务器参数读取
     */
    public void getOSSOfAli(){
        // readFile reports through a callback, and the list update is posted with runOnUiThread
        // because the adapter's data and notifyDataSetChanged belong on the main thread.
        ossUtil.readFile(this, new AliOSSUtil.OpptResultLisenter<ReadOSSAfterServiceOutlineBeen>() {
            @Override
            public void fail(Exception e) {
                ToastUtil.showShortToast(APPSettingActivity.this,e.getMessage());
            }

            @Override
            public void result(final ReadOSSAfterServiceOutlineBeen readResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.I(TAG,readResult.toString());
                        for(int i=0;i<debugItems.size();i++){
                            // Only the first item whose param has item type 1 is updated; the loop
                            // breaks right after it.
                            if(debugItems.get(i).getParam().getItemType()==1){
                                OSSItemBean ossItemBean;
                                // If that param is some other type, a fresh OSSItemBean replaces
                                // it so the status and URL have somewhere to go.
                                if(debugItems.get(i).getParam() instanceof OSSItemBean){
                                    ossItemBean=(OSSItemBean) debugItems.get(i).getParam();
                                }else{
                                    ossItemBean=new OSSItemBean();
                                    debugItems.get(i).setParam(ossItemBean);

                                }
                                // The remote status arrives as a string and must be a decimal
                                // integer, e.g. "1" becomes 1; parseInt throws
                                // NumberFormatException for anything else.
                                ossItemBean.setSwitchStatu(Integer.parseInt(readResult.getStatus()));
                                ossItemBean.setUrl(readResult.getBaseurl());
                                // The check is needed because getOSSOfAli is public and could run
                                // before initData creates the adapter.
                                if(functionListAdapter!=null){functionListAdapter.notifyDataSetChanged();}
                                break;
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void initData() {
        ListView debugListView = (ListView) findViewById(R.id.lv_debug_function);
        // The adapter is given debugItems, so changes made to that list appear once
        // notifyDataSetChanged is called.
        functionListAdapter=new DebugFuctionListAdapter(debugItems,this);
        debugListView.setAdapter(functionListAdapter);
        debugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch uses the row's visible text. The service-fault row has no case here, so
                // tapping it does nothing in this listener.
                String fuctionName=((TextView) view.findViewById(R.id.tv_name)).getText().toString();
                switch (fuctionName){
                    case H5_CUSTOM://H5调试
                        showH5pop();
                        break;

                    case LINK_CHANGE://切换环境
                        selectServiceUrl();
                        break;
                }
            }
        });

        // The read starts only after the adapter exists, so its result can refresh the list.
        getOSSOfAli();

    }

    @Override
    public void initView(LayoutInflater inflater) {
        setTitle("调试");
    }


    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Opens a dialog with a URL field. Tapping tv_jump opens WebActivity with the entered text
     * only when it is longer than five characters, e.g. "a.com" (5) is rejected with a toast and
     * "ab.com" (6) is opened.
     */
    public void showH5pop(){
        getWindowManager().getDefaultDisplay().getWidth();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before getWindow and setContentView because the dialog's window is set up
        // when it is shown; setting the content afterwards swaps in the custom layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        alertDialog.setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.CENTER);

        View view = View.inflate(this, R.layout.h5_debug_popup, null);

        final EditText contentEdit = (EditText) view.findViewById(R.id.et_content);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field, which
        // would keep the keyboard away from this EditText. Clearing the flag and asking for
        // ALWAYS_VISIBLE lets the keyboard open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        TextView tvJump = (TextView) view.findViewById(R.id.tv_jump);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                    if(contentEdit.getText().toString().length()>5){
                        WebActivity.startWebActivity(APPSettingActivity.this,"调试",contentEdit.getText().toString());
                    }else {
                        ToastUtil.showShortToast(APPSettingActivity.this,"请输入链接");
                    }
            }
        });

        window.setContentView(view);
    }
}
