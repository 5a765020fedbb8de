/*
 * Presenter for managing sub-accounts. It fetches the account list, role list, laundry names and
 * one account's detail with getXCList, and it adds, updates, deletes and enables or disables
 * accounts with PostXCList. Each method builds its parameter map, starts an anonymous
 * RequestNetWork bound to the inherited baseActivity, and passes success_ and filed_ straight on
 * to the caller's BaseNetWorkInterface. Add and update overwrite the phone, password and email
 * values in the caller's own map with WashCallApiSignSecurity.rsaEncode before posting. Post
 * replies arrive as a JSONObject and are turned into a BaseData through fromJson.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.AccountNumberListBeen;
import com.galdarix.washcallmanager.mvp.modle.been.AccountRoleBeen;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.rsa_encryption.WashCallApiSignSecurity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Public string constants are the request keys that callers and the methods below use to fill
 * parameter maps.
 */
public class ChildrenAccountNumberPresent extends BasePresenter {

    public final static String ACCOUNT_INFO="ACCOUNT_INFO";
    /**
     * Unlike the static ACCOUNT_INFO, these keys are instance fields, so reading them needs a
     * presenter object.
     */
    public final String USER_NAME="userName";

    public final String PHONE="phone";

    public final String MAIL_BOX="email";

    public final String PASS_WORD="password";



    public final String DISABLED="disabled";

    public final String ROSE_ID="roseIds";

    public final String USER_ID="userId";

    public final String LAUNDRY_IDS="laundryIds";

    /**
     * The caller's loadMode and params go to getXCList unchanged, and the reply comes back typed
     * as a list of AccountNumberListBeen.
     */
    public void  getAccountNumberList(int  loadMode, Map<String ,String> params, final BaseNetWorkInterface<BaseListDate<AccountNumberListBeen>> callback){
        new RequestNetWork<BaseListDate<AccountNumberListBeen>>(){
            @Override
            public void success_(BaseListDate<AccountNumberListBeen> callBack) {
                callback.success(callBack);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(loadMode, baseActivity, ApiConstant.ACOUNT_NUMBER_LIST,params, AccountNumberListBeen.class, 2);

    }


    public  void requestRoleList(final BaseNetWorkInterface<BaseListDate<AccountRoleBeen>> callback){
        // The role list takes no filters, so an empty map is sent rather than null.
        Map<String ,String > params = new HashMap<>();
        new RequestNetWork<BaseListDate<AccountRoleBeen>>(){
            @Override
            public void success_(BaseListDate<AccountRoleBeen> callBack) {
                callback.success(callBack);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ROLE_LIST, params, AccountRoleBeen.class, 2);

    }


    /**
     * The parames argument must be mutable because it is rewritten in place. After the call, the
     * caller's map holds encrypted phone, password and email values, so passing the same map again
     * would encrypt them a second time.
     */
    public void updataAccountNumberList(final Map<String ,String > parames, final BaseNetWorkInterface<BaseData> callback){
        Set<Map.Entry<String, String>> entrySet = parames.entrySet();
        for (Map.Entry<String ,String> entry : entrySet){
            String key = entry.getKey();
            // Only these three keys are encrypted and every other key is posted as given. For
            // example, {phone:"a", userName:"b"} becomes {phone:rsaEncode("a"), userName:"b"}.
            // Putting to an existing key replaces its value without adding an entry, so the map's
            // size does not change during the loop.
            if (PHONE.equals(key)||PASS_WORD.equals(key)||MAIL_BOX.equals(key))
                parames.put(key, WashCallApiSignSecurity.rsaEncode(entry.getValue()));
        }
        new RequestNetWork<JSONObject>(){
            @Override
            public void success_(JSONObject callBack) {
                // A null item class is given because these replies carry only status fields and no
                // typed payload.
                BaseData baseData = new BaseData().fromJson(callBack.toString(), null);
                callback.success(baseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATA_ACOUNT_NUMBER_LIST,parames);
    }


    /**
     * Uses the same in-place encryption of phone, password and email as the update method, and
     * differs only in the endpoint it posts to.
     */
    public void addAccountNumberList(final Map<String ,String > parames,final BaseNetWorkInterface<BaseData> callback){
        Set<Map.Entry<String, String>> entrySet = parames.entrySet();
        for (Map.Entry<String ,String> entry : entrySet){
            String key = entry.getKey();
            if (PHONE.equals(key)||PASS_WORD.equals(key)||MAIL_BOX.equals(key))
            parames.put(key, WashCallApiSignSecurity.rsaEncode(entry.getValue()));
        }
        new RequestNetWork<JSONObject>(){
            @Override
            public void success_(JSONObject callBack) {
                BaseData baseData = new BaseData().fromJson(callBack.toString(), null);
                callback.success(baseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ADD_ACOUNT_NUMBER_LIST,parames);


    }


    /**
     * Deleting an account posts a single userId key.
     */
    public void deteteAccountNumberList(String userId, final BaseNetWorkInterface<BaseData> callback){
        Map<String ,String > parames = new HashMap<>();
        parames.put(USER_ID, userId);

        new RequestNetWork<JSONObject>(){
            @Override
            public void success_(JSONObject callBack) {
                BaseData baseData = new BaseData().fromJson(callBack.toString(), null);
                callback.success(baseData);
            }

            @Override
            public void filed_(Exception e) {
             callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DELECTE_ACOUNT_NUMBER_LIST,parames);

    }


    /**
     * The status string is posted unchanged under the "disabled" key, alongside userId.
     */
    public void changeAccountStatus(String userId, String status, final BaseNetWorkInterface<BaseData> callback){
        Map<String ,String > parames = new HashMap<>();
        parames.put(USER_ID,userId);
        parames.put(DISABLED, status);

        new RequestNetWork<JSONObject>(){
            @Override
            public void success_(JSONObject callBack) {
                // Unlike the other posts, the object handed to the callback is this instance, not
                // the return value of fromJson.
                BaseData baseData = new BaseData();
                baseData.fromJson(callBack.toString(), null);
                callback.success(baseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,baseActivity,ApiConstant.CHANGE_ACCOUNT_USE_STATUS,parames);


    }


    public void getLaundryWashName(final  BaseNetWorkInterface<BaseListDate<WashListName>> callback){
         // The laundry-name list takes no parameters, so the map stays empty.
         HashMap<String ,String > parames = new HashMap<>();

        new RequestNetWork<BaseListDate<WashListName>>(){
            @Override
            public void success_(BaseListDate<WashListName> washListNames) {

                            callback.success(washListNames);

            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);

            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_LIST, parames, WashListName.class, 2);

    }


    /**
     * Requests a single account, so the result is a BaseData of AccountNumberListBeen, and
     * getXCList gets 1 as its trailing argument.
     */
    public void getChildrenAccountDetail(int loadMode, String userID, final BaseNetWorkInterface<BaseData<AccountNumberListBeen>> callBack){
        Map<String ,String > parames =new HashMap<>();
        parames.put(USER_ID,userID);

        new RequestNetWork<BaseData<AccountNumberListBeen>>(){
            @Override
            public void success_(BaseData<AccountNumberListBeen> baseData) {
                callBack.success(baseData);
            }

            @Override
            public void filed_(Exception e) {
                callBack.failed(e);
            }
        }.getXCList(loadMode, baseActivity, ApiConstant.REQUEST_CHILD_ACCOUNT_DETAIL, parames, AccountNumberListBeen.class, 1);

    }

}
