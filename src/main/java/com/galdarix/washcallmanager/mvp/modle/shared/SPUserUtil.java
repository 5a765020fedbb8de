/*
 * Wraps SharedPreferencesUtil for the logged-in user's data, spread over four stores. A user file
 * holds token, id, phone, name, role ids and an RSA-encoded password; login writes it and
 * quitLogin wipes it. A separate account file maps each phone number to a JSON
 * AccountNumbersOfLogin for the saved-account list. There is also a page cache whose keys carry
 * the app version code, and an online flag in the app config file. The account-list methods
 * compare the account file's keys against the phone number that login stored in the user file, so
 * they depend on login having run.
 */
package com.galdarix.washcallmanager.mvp.modle.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.been.AccountNumbersOfLogin;
import com.galdarix.washcallmanager.mvp.modle.cache.SavePage;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.utils.FileManager;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.RunTimeExecutesUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.VersionUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.rsa_encryption.WashCallApiSignSecurity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class SPUserUtil
{

    /**
     * Serializes data with Gson and stores it in the SavePage table under KEY plus "_VERSION_"
     * plus the current version code. For example, KEY "HOME" at version code 12 becomes
     * "HOME_VERSION_12", so a cache written under a different version code is not found under this
     * key.
     */
    public static <T> void cacheDataToLocation(String KEY, T data)
    {
        String s = new Gson().toJson(data);
        LogUtil.I("SPUserUtil", "saveCache==" + s);
        SharedPreferencesUtil.savePreference(MyApplication.getMyApplicationContext(), SavePage.TABLE_NAME,
                KEY + "_VERSION_" + VersionUtil.requestVersionCode(), s);
    }

    /**
     * Builds the same versioned key as cacheDataToLocation, so it only finds data cached under the
     * same version code. It returns null when StringUtil.strIsNotNull rejects the stored string;
     * otherwise Gson parses the string as clazz, which has to match the type that was cached.
     */
    public static <T> T getCacheDataFromLocation(String KEY, Class<T> clazz)
    {
        LogUtil.I("SPUserUtil", " getCacheDataFromLocation key==" + KEY);
        String json = SharedPreferencesUtil.getPreference(MyApplication.getMyApplicationContext(), SavePage.TABLE_NAME,
                KEY + "_VERSION_" + VersionUtil.requestVersionCode());
        LogUtil.I("SPUserUtil", "getCache==" + json);
        if (StringUtil.strIsNotNull(json))
            return new Gson().fromJson(json, clazz);
        return null;
    }

    public static void removePageDataByKey(String KEY)
    {
        LogUtil.I("SPUserUtil", " removePageDataByKey key==" + KEY);
        // Writes an empty string rather than removing the entry, so the key stays in the table but
        // holds no JSON.
        SharedPreferencesUtil.savePreference(MyApplication.getMyApplicationContext(), SavePage.TABLE_NAME,
                KEY + "_VERSION_" + VersionUtil.requestVersionCode(), "");

    }

    /**
     * Reads the same account-type key as getAccountNumberType, but through the application context
     * instead of a passed one.
     */
    public static String getMerchantType()
    {
        return SharedPreferencesUtil.getPreference(MyApplication.getMyApplicationContext(),
                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil
                        .USER_SP_ACCOUNT_NUMBER_TYPE);
    }

    // 保存登录用户信息，密码加密后保存
    public static void login(ArrayList<Integer> roleIds, String token, String id, String phoneNum, String name,
                             String avatarURL, String accountNumberType, String pw)
    {

        // Role ids are joined with SPLIT, so [3, 7] becomes "3,7"; a null list and an empty list
        // both store an empty string.
        String s = "";
        if (roleIds != null)
        {
            StringBuilder ss = new StringBuilder();
            for (int i = 0; i < roleIds.size(); i++)
            {
                // The separator goes before every id except the first, because the builder is
                // empty only before the first append.
                if (!"".equals(ss.toString()))
                    ss.append(SPLIT);
                ss.append(String.valueOf(roleIds.get(i)));
            }
            s = ss.toString();
        }
        String[] k, v;
        // The password is RSA-encoded only when non-empty. The literal key "pw" therefore holds
        // ciphertext, which getAccountNumberList and saveAccountNumber later pass on as already
        // encoded.
        if(StringUtil.strIsNotNull(pw))
            pw = WashCallApiSignSecurity.rsaEncode(pw);
        // The two branches differ only in the avatar pair, which is left out of the write when
        // avatarURL is empty. Keys in k and values in v must stay the same length and in matching
        // order.
        if (StringUtil.strIsNotNull(avatarURL))
        {
            k = new String[]{SharedPreferencesUtil.USER_ROLE_IDS, SharedPreferencesUtil.USER_SP_TOKEN,
                    SharedPreferencesUtil.USER_SP_ID, SharedPreferencesUtil.USER_SP_PHONENUM,
                    SharedPreferencesUtil.USER_SP_USER_NAME, SharedPreferencesUtil.USER_SP_AVATAR_URL,
                    SharedPreferencesUtil.USER_SP_ACCOUNT_NUMBER_TYPE, "pw"};
            v = new String[]{s, token, id, phoneNum, name, avatarURL, accountNumberType, pw};
        }
        else
        {
            k = new String[]{SharedPreferencesUtil.USER_ROLE_IDS, SharedPreferencesUtil.USER_SP_TOKEN,
                    SharedPreferencesUtil.USER_SP_ID, SharedPreferencesUtil.USER_SP_PHONENUM,
                    SharedPreferencesUtil.USER_SP_USER_NAME, SharedPreferencesUtil.USER_SP_ACCOUNT_NUMBER_TYPE, "pw"};
            v = new String[]{s, token, id, phoneNum, name, accountNumberType, pw};
        }
        SharedPreferencesUtil.savePreference(MyApplication.getMyApplicationContext(),
                SharedPreferencesUtil.USER_SP_FILE_NAME, k, v);
    }

    // 删除账号 账号登录时
    public static void delectAccountNumber(String phoneNumber)
    {
        // Deletes the entry keyed by this phone number from the account file; the user file is not
        // touched.
        SharedPreferencesUtil.remove(MyApplication.getMyApplicationContext(),
                SharedPreferencesUtil.AccountNumberConstant.APP_FILE_ACCOUNT_NUMBER_NAME, phoneNumber);
    }

    // 退出登陆 清空用户数据
    public static void quitLogin(Context mContext)
    {

        try
        {
            // The order-module flag lives in a different table from the user file, so it is reset
            // here separately before the user file is cleared.
            SPOfAppModuleUtil.haveOrderModule(mContext, false);
            // apply() writes asynchronously, and any exception is only printed.
            SharedPreferences preferences = mContext.getSharedPreferences(SharedPreferencesUtil
                    .USER_SP_FILE_NAME, Context.MODE_PRIVATE);    // 获取SharedPreferences对象
            SharedPreferences.Editor editor = preferences.edit();
            // Clears every key in the user file, including token, roles and "pw"; the account file
            // is a separate file and keeps its entries.
            editor.clear();
            editor.apply();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes a single key into the user file; saveRole uses it for both role keys.
     */
    public static void saveInfo(Context context, String key, String value)
    {
        SharedPreferencesUtil.savePreference(context,
                SharedPreferencesUtil.USER_SP_FILE_NAME,
                key, value);
    }

    public static String getUserInfoByKey(Context context, String key)
    {
        return SharedPreferencesUtil.getPreference(context, SharedPreferencesUtil.USER_SP_FILE_NAME, key);
    }

    public static String getAccountNumberType(Context context)
    {
        return SharedPreferencesUtil.getPreference(context,
                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil
                        .USER_SP_ACCOUNT_NUMBER_TYPE);
    }

    public static String getToken(Context context)
    {
        return SharedPreferencesUtil.getPreference(context,
                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil
                        .USER_SP_TOKEN);
    }


    public static String getPhoneNumber(Context context)
    {
        return SharedPreferencesUtil.getPreference(context,
                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_PHONENUM);
    }
    public static String getMerchantName(Context context)
    {
        return SharedPreferencesUtil.getPreference(context,
                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_MERCHANTNAME);
    }


    /**
     * Separator used both when login joins role ids and when getRoleNames splits role names.
     */
    private static char SPLIT = ',';

    /**
     * getRoleNames reads the names back by splitting on SPLIT, so the string from
     * StringUtil.listTostr has to use that same separator for the round trip to hold.
     */
    public static void saveRole(Context context, ArrayList<Integer> roleIds, ArrayList<String> roleNames)
    {
        saveInfo(context, SharedPreferencesUtil.USER_ROLE_IDS, StringUtil.listTostr(roleIds));
        saveInfo(context, SharedPreferencesUtil.USER_ROLE_NAMES, StringUtil.listTostr(roleNames));

    }

    public static ArrayList<String> getRoleNames(Context context)
    {
        String roleNames = SharedPreferencesUtil.getPreference(context,
                SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil
                        .USER_ROLE_NAMES);
        String[] ss;
        ArrayList<String> list = new ArrayList<>();
        // An empty or absent value gives an empty list, and "admin,clerk" gives [admin, clerk]; a
        // name that itself contains a comma comes back split in two.
        if (StringUtil.strIsNotNull(roleNames))
        {
            ss = roleNames.split(SPLIT + "");
            list = new ArrayList<>(ss.length);
            Collections.addAll(list, ss);
        }
        return list;
    }

    // 获取账号列表
    @SuppressWarnings("unchecked")
    public static ArrayList<AccountNumbersOfLogin> getAccountNumberList()
    {
        // Records whether the phone number in the user file is one of the account file's keys.
        boolean flag = false;
        ArrayList<AccountNumbersOfLogin> list = new ArrayList<>();
        String phoneNum = getPhoneNumber(MyApplication.getMyApplicationContext());
        try
        {
            Map<String, ?> map = SharedPreferencesUtil.getAll(MyApplication.getMyApplicationContext(), SharedPreferencesUtil.AccountNumberConstant.APP_FILE_ACCOUNT_NUMBER_NAME);
            if(map != null)
                for (String phone : map.keySet()) {
                    if (phoneNum != null && phoneNum.equals(phone))
                        flag = true;
                    Object obj = map.get(phone);
                    // Only String values are parsed; entries of any other type are skipped.
                    if (obj instanceof String) {
                        AccountNumbersOfLogin accountNumbersOfLogin =
                                AccountNumbersOfLogin.fromJson((String) obj);
                        list.add(accountNumbersOfLogin);
                    }
                }
        } catch (NullCheckedException e)
        {
            e.printStackTrace();
        }
        // 不存在这个账号时 创建
        if(list.size() == 0 || !flag)
        {
            // Reached when nothing was read or the current phone is not among the keys; any parsed
            // accounts are dropped. The list then holds one entry built from the user file: name,
            // the already-encoded "pw" value and the phone number. For example, saved accounts A
            // and B with current phone C give a single entry for C.
            list.clear();
            String merchantNum = getUserInfoByKey(MyApplication.getMyApplicationContext(), SharedPreferencesUtil.USER_SP_USER_NAME);
            String pwd = getUserInfoByKey(MyApplication.getMyApplicationContext(), "pw");
            list.add(new AccountNumbersOfLogin(merchantNum,pwd,phoneNum));
        }

        return list;
    }

    // 保存账号
    @SuppressWarnings("unchecked")
    public static void saveAccountNumber(String phoneNumber, String EntryNumberAndPhone, String pwd, boolean isEncrypt) {
        String phoneNum;
        // When the account file has entries but none for the phone in the user file, the file is
        // cleared. The current user is then re-saved from the user file with the stored,
        // already-encoded password (isEncrypt true). That nested call goes straight to the write
        // below, provided clearPreference has emptied the file.
        try {
            Map<String, ?> map = SharedPreferencesUtil.getAll(MyApplication.getMyApplicationContext(), SharedPreferencesUtil.AccountNumberConstant.APP_FILE_ACCOUNT_NUMBER_NAME);
            if (map != null && map.size() > 0) {
                phoneNum = getPhoneNumber(MyApplication.getMyApplicationContext());
                boolean isHave = false;
                for (String phone : map.keySet()) {
                    if (phoneNum.equals(phone)) {
                        isHave = true;
                        break;
                    }
                }
                // 账号列表不包含 当前登陆账号时
                if(!isHave)
                {
                    // 清空数据 从用户信息中提取
                    SharedPreferencesUtil.clearPreference(MyApplication.getMyApplicationContext(), SharedPreferencesUtil.AccountNumberConstant.APP_FILE_ACCOUNT_NUMBER_NAME);
                    String merchantName = getUserInfoByKey(MyApplication.getMyApplicationContext(), SharedPreferencesUtil.USER_SP_USER_NAME);
                    String password = getUserInfoByKey(MyApplication.getMyApplicationContext(), "pw");
                    // With no stored password the re-save is skipped, and only the account passed
                    // to this call ends up in the file.
                    if(StringUtil.strIsNotNull(password))
                        saveAccountNumber(phoneNum, merchantName, password, true);
                }
            }
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }
        // When isEncrypt is true, pwd is taken as already RSA-encoded and stored unchanged;
        // otherwise it is encoded here.
        String pswIsEncrypt = isEncrypt ? pwd : WashCallApiSignSecurity.rsaEncode(pwd);
        AccountNumbersOfLogin accountNumbersOfLogin = new AccountNumbersOfLogin(EntryNumberAndPhone, pswIsEncrypt, phoneNumber);
        // Entries are keyed by phoneNumber, so saving the same phone again replaces its entry
        // instead of adding a second one.
        SharedPreferencesUtil.savePreference(MyApplication.getMyApplicationContext(),
                SharedPreferencesUtil.AccountNumberConstant.APP_FILE_ACCOUNT_NUMBER_NAME,
                phoneNumber,
                accountNumbersOfLogin.toJson());

    }

    // 账号列表为空
    @SuppressWarnings("unchecked")
    public static boolean isNullOfAccountList()
    {
        // Starts true, so a NullCheckedException from getAll also reports the list as empty.
        boolean flag = true;
        try
        {
            Map<String, ?> map = SharedPreferencesUtil.getAll(MyApplication.getMyApplicationContext(),
                    SharedPreferencesUtil.AccountNumberConstant.APP_FILE_ACCOUNT_NUMBER_NAME);
            if (map == null || map.size() == 0)
                flag = true;
            else flag = false;

        } catch (NullCheckedException e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    public static void debugURL(boolean on)
    {
        // Deletes a preferences file through FileManager, stores "1" or "0" under IS_ONLINE in the
        // app config file, and then restarts the app.
        FileManager.delectSP_FileOfStartUM_();
        SharedPreferencesUtil.savePreference(MyApplication.getMyApplicationContext(),
                SharedPreferencesUtil.APPConfig.APP_SP_CONFIGATION_FILE_NAME,
                SharedPreferencesUtil.APPConfig.IS_ONLINE,
                (on ? "1" : "0"));
        RunTimeExecutesUtils.restartAPP();
    }
    public static boolean getDebugURL()
    {
        SharedPreferencesUtil.getPreference(MyApplication.getMyApplicationContext(),
                SharedPreferencesUtil.APPConfig.APP_SP_CONFIGATION_FILE_NAME,
                SharedPreferencesUtil.APPConfig.IS_ONLINE);
        return true;
    }

    // id变化 check
    @SuppressWarnings("unchecked")
    public static boolean isToCacheLoginAccount()
    {
        // Returns true only when the account file has entries and none is keyed by the current
        // user's phone number. An empty or null map, a matching key or a NullCheckedException all
        // give false; the phone number is re-read from the user file for each key.
        try
        {
            Map<String, ?> map = SharedPreferencesUtil.getAll(MyApplication.getMyApplicationContext(),
                    SharedPreferencesUtil.AccountNumberConstant.APP_FILE_ACCOUNT_NUMBER_NAME);
            if (map != null && map.size() > 0)
            {
                for (String phoneNum : map.keySet())
                    if (phoneNum.equals(getPhoneNumber(MyApplication.getMyApplicationContext())))
                        return false;
                return true;
            }

        } catch (NullCheckedException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
