/*
 * Static helpers that read and write values in named, app-private SharedPreferences files, where
 * each call passes the file name and usually a key. Strings, numbers and booleans go straight
 * through the editor, while lists, arbitrary objects and bitmaps are turned into bytes (Java
 * serialization or PNG) and stored as Base64 text, then decoded the same way on read. Two capped
 * search histories keep string sets of at most eight entries. Reading the classroom history
 * refills one static list that every caller shares. Each method writes with either commit, which
 * is synchronous and reports success, or apply, which updates memory at once and writes to disk in
 * the background.
 */
package com.galdarix.washcallmanager.mvp.modle.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SharedPreferencesUtil {

    private final static String TAG = "SharedPreferencesUtil";

    public static String ADVERSITING_TYPE = "adversitingType";
    public static String ADVERSITING_AD_ADID_SPLASH = "adversitingAdId_Splash";
    public static String APP_NOTIFY_STATUS = "notify_status";

    public static String COUNT_DOWN_FILE = "countDownTimeFileName";
    public static String TIME_PERMISSION = "time_permission";
    public static String REGISTER_VALIDATION_TIME = "registerValidationTime";
    public static String APP_SP_INIT = "app_sp_init";
    public static String APP_PRIVACY = "app_privacy";
    public static String USER_USE_AGREEMENT = "user_agreement";
    public static final String LAST_UPDATE_APP_MODEL_TIME = "last_update_app_model_time";
    /**
     * File name that saveSearchFaultOrderHistory and getSearchFaultOrderHistory also use as the
     * key of the set inside that file.
     */
    public static String SEARCH_FAULT_ORDER_HISTORY_FILE_NAME = "SearchFaultOrderHistoryFileName";
    public static String LAUNDRY_SEARCH_HISTORYS_FILE = "laundry_search_historys_file";
    public static String LAUNDRY_SEARCH_HISTORYS_DEVICE_FILE = "laundry_search_historys_device_file";

    public static String LAUNDRY_SEARCH_HISTORYS = "laundry_search_historys";
    public static String LAUNDRY_SEARCH_DEVICE_HISTORYS = "laundry_search_device_historys";

    public static String PHONE_HOTLINE = "phone_hotLine";

    public static String CLASS_ROOM_HISTORYS = "class_room_historys";
    public static String CLASS_ROOM_HISTORY_FILES = "class_room_historys_file";

    //角色ids
    public static String USER_ROLE_IDS = "userRoleIds";
    //角色名称
    public static String USER_ROLE_NAMES = "userRoleNames";

    //用户ID
    public static String USER_SP_ID = "app_sp_user_id";

    //用户头像
    public static String USER_SP_AVATAR_URL = "app_sp_user_avatar_url";

    //用户姓名
    public static String USER_SP_USER_NAME = "app_sp_user_name";

    //用户手机号
    public static String USER_SP_PHONENUM = "app_sp_user_phone_number";

    //用户小B机构名称
    public static String USER_SP_MERCHANTNAME = "app_sp_user_MerchantName";

    //当前用户使用手机号或工号
    public static String USER_SP_ACCOUNT_NUMBER_TYPE = "account_number_type";

    //TOKEN
    public static String USER_SP_TOKEN = "app_sp_accesstoken";

    //用户登陆信息缓存名称
    public static String USER_SP_FILE_NAME = "user_info";
    /**
     * Upper bound on entries in both search histories; a save that pushes a set to nine entries
     * removes the surplus before writing.
     */
    private static int historylenth = 8;
    /**
     * Shared result list of getClassroomHistory: each call clears and refills this same instance,
     * so a list held from an earlier call changes when the history is read again.
     */
    private static ArrayList<String> classroomHistory = new ArrayList<>();

    /**
     * List转换为string 保存在sp中
     */
    public static String SceneList2String(List list) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节数据。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        objectOutputStream.writeObject(list);
        // 用byteArrayOutputStream得到字节数据
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // 用Base64将我们的字节数据流编码成字符串
        String productBase64 = new String(Base64.encode(byteArray, Base64.DEFAULT));
        // The bytes were already copied out by toByteArray, so closing here only releases the
        // stream; an IOException from writeObject, e.g. a non-Serializable element, propagates
        // before this point.
        objectOutputStream.close();
        return productBase64;
    }

    /**
     * Reverses SceneList2String: Base64 text back to bytes, then Java deserialization, then a cast
     * to ArrayList. Text that does not decode, bytes that are not a serialized object, or an
     * object that is not an ArrayList all raise an exception to the caller.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList String2SceneList(String SceneListString) throws StreamCorruptedException, IOException, ClassNotFoundException {
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        ArrayList productArrayList = (ArrayList) objectInputStream.readObject();
        objectInputStream.close();
        return productArrayList;
    }

    /**
     * Empties the classroom history by writing an empty set under key rather than removing the
     * key, and commits synchronously; with a null context nothing happens.
     */
    public static void clearClassroomHistory(Context context, String name, String key) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        if (null != softReferenceContext.get()) {
            SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            Set<String> set = new TreeSet<>();
            SharedPreferences.Editor edit = sp.edit();
            edit.putStringSet(key, set);
            edit.commit();
        }
    }

    /**
     * Clears every entry in the fault-order search file, not just the history set, and writes
     * asynchronously via apply.
     */
    public static void clearFaultOrderSearchHistory() {
        Context context = MyApplication.getMyApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SEARCH_FAULT_ORDER_HISTORY_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Removes all keys from the named file; the file is opened straight from context, so a null
     * context throws NullPointerException here.
     */
    public static void clearPreference(Context context, String name) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns the map of the whole file; a NullPointerException, such as from a null context, is
     * rethrown as the checked NullCheckedException, so callers must handle that case.
     */
    public static Map<String, ?> getAll(Context context, String name) throws NullCheckedException {
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new NullCheckedException("未缓存");
        }
    }

    /**
     * A key that was never saved reads as true, so flags stored here default to on.
     */
    public static Boolean getBooleanPreference(Context context, String name, String key) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, true);
    }

    /**
     * Reads the set under key into a TreeSet, so entries come back in natural string order, not in
     * the order they were saved. When the context is null the shared list is returned untouched,
     * still holding whatever the previous call left in it.
     */
    public static ArrayList<String> getClassroomHistory(Context context, String name, String key) {
        TreeSet<String> treeSet = null;
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        if (null != softReferenceContext.get()) {
            LogUtil.I(TAG, "getClassroomHistory11111111111111111111");
            SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            treeSet = new TreeSet<String>(sp.getStringSet(key, new TreeSet<String>()));
            Iterator<String> iterator = treeSet.iterator();
            if (null == classroomHistory) {
                classroomHistory = new ArrayList<>();
            } else {
                classroomHistory.clear();
            }

            while (iterator.hasNext()) {
                classroomHistory.add(iterator.next());
            }
        }
        return classroomHistory;
    }

    /**
     * Returns -1 both for a missing key and when the context is null (the NullPointerException is
     * caught), so -1 cannot be told apart from a stored -1.
     */
    public static int getInt(Context context, String name, String key) {
        int result = -1;
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        try {
            result = softReferenceContext.get().getSharedPreferences(name,
                    Context.MODE_PRIVATE).getInt(key, -1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same contract as getInt with a long: -1 means a missing key, a null context, or a stored -1.
     */
    public static long getLong(Context context, String name, String key) {
        long result = -1;
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        try {
            result = softReferenceContext.get().getSharedPreferences(name,
                    Context.MODE_PRIVATE).getLong(key, -1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads a Base64 string under key and deserializes it. The cast to T is unchecked, so a type
     * mismatch surfaces as ClassCastException at the call site, not here.
     */
    public static <T> T getObjFromSp(Context context, String name, String key) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // A missing key gives an empty string, which decodes to zero bytes; ObjectInputStream then
        // fails on the absent stream header and the method returns null.
        String liStr = sp.getString(key, "");
        byte[] data = Base64.decode(liStr, Base64.DEFAULT);
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return (T) obj;
    }

    /**
     * A missing key and a null context both return an empty string.
     */
    public static String getPreference(Context context, String name, String key) {
        String result = "";
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        try {
            result = softReferenceContext.get().getSharedPreferences(name,
                    Context.MODE_PRIVATE).getString(key, "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取故障工单搜索历史
     */
    public static ArrayList<String> getSearchFaultOrderHistory() {
        ArrayList<String> result = new ArrayList<>();

        Context context = MyApplication.getMyApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SEARCH_FAULT_ORDER_HISTORY_FILE_NAME,
                Context.MODE_PRIVATE);
        // The set is stored under a key equal to the file name. Copying it into a TreeSet sorts
        // entries alphabetically, so the list is not in recency order.
        Set<String> treeSet = sp.getStringSet(SEARCH_FAULT_ORDER_HISTORY_FILE_NAME, new TreeSet<String>());
        TreeSet<String> oldTreeSet = new TreeSet<String>(treeSet);
        for (String tree : oldTreeSet) {
            result.add(tree);
        }
        return result;
    }

    /**
     * Companion of saveList2String: the list lives under a key equal to the file name. Any decode
     * or deserialization failure is logged and null is returned; a missing key decodes to no bytes
     * and also ends in null.
     */
    public static ArrayList getString2List(Context context, String name) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        String productBase64 = sp.getString(name, "");
        try {
            return String2SceneList(productBase64);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a Base64 string saved by saveImage back into a Bitmap; every failure, including a
     * null context, is caught and yields null.
     */
    public static Bitmap readImage(Context context, String name, String key) {
        Bitmap bitmap = null;
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        ByteArrayInputStream bais = null;
        try {
            String temp = softReferenceContext.get().getSharedPreferences(name,
                    Context.MODE_PRIVATE).getString(key, "");
            byte[] data = Base64.decode(temp.getBytes(), Base64.DEFAULT);
            bais = new ByteArrayInputStream(data);
            bitmap = BitmapFactory.decodeStream(bais);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Removes one key asynchronously; any exception, including one from a null context, is logged
     * and ignored.
     */
    public static void remove(Context context, String name, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here "key" is the text to add and "historyKey" is the preference key holding the set. A null
     * or empty text, or a null context, writes nothing and returns false.
     */
    public static boolean saveClassroomHistory(Context context, String key, String name, String historyKey) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        if (softReferenceContext.get() == null || key == null || "".equals(key)) {
            return false;
        }
        LogUtil.I(TAG, key);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // The stored set is copied into a new TreeSet before adding, so the instance handed out by
        // SharedPreferences is never changed and entries stay in natural order.
        Set<String> storedHistory = sp.getStringSet(historyKey, new TreeSet<String>());
        Set<String> newHistory = new TreeSet<String>(storedHistory);
        newHistory.add(key);
        int size = newHistory.size();
        // With the cap of 8, sizeOver is 1 when a ninth distinct entry arrives and 0 or less
        // otherwise; a duplicate text leaves the size unchanged and evicts nothing.
        int sizeOver = size - historylenth;
        if (sizeOver > 0) {
            // Eviction walks the sorted set from its smallest string and drops entries other than
            // the new text until the cap is met, so what goes is chosen alphabetically, not by
            // age. Example: stored b..i (8 items) plus new a gives 9; a is skipped, b is removed,
            // leaving a and c..i.
            Iterator<String> iterator = newHistory.iterator();
            while (iterator.hasNext()) {
                String text = iterator.next();
                if (key != null && !key.equals(text)) {
                    if (sizeOver > 0) {
                        LogUtil.I(TAG, text);
                        iterator.remove();
                        sizeOver--;
                        continue;
                    }
                }
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(historyKey, newHistory);
        // commit writes synchronously and returns whether the write succeeded, which becomes the
        // method's result.
        return editor.commit();
    }

    /**
     * Compresses the bitmap as PNG, which ignores the quality value of 80, Base64-encodes the
     * bytes and commits them under key. A null bitmap or context is caught and logged, and nothing
     * is saved.
     */
    public static void saveImage(Context context, String name, String key, Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            SoftReference<Context> softReferenceContext = new SoftReference<>(context);
            SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            byte[] bytes = baos.toByteArray();
            String base64 = new String(Base64.encode(bytes, Base64.DEFAULT));
            editor.putString(key, base64);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * apply updates memory at once and writes to disk in the background, so no success result is
     * reported.
     */
    public static void saveInt(Context context, String name, String key, int value) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Serializes the list under a key equal to the file name, matching getString2List. Elements
     * must be Serializable; an IOException is swallowed without logging and nothing is committed.
     */
    public static void saveList2String(Context context, String name, List list) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putString(name, SceneList2String(list));
            editor.commit(); // 提交修改
        } catch (IOException e) {

        }
    }

    public static void saveLong(Context context, String name, String key, long value) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Serializes t with Java serialization and stores it as Base64 under key via apply; t must be
     * Serializable, otherwise the IOException is logged and nothing is stored. Read it back with
     * getObjFromSp using the same name and key.
     */
    public static <T> void saveObj2SP(Context context, T t, String name, String key) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(t);
            String liStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, liStr);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * String value written with apply; read it with getPreference, which returns an empty string
     * when absent.
     */
    public static void savePreference(Context context, String name, String key, String value) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 保存故障工单搜索历史
     */
    public static void saveSearchFaultOrderHistory(String key) {
        // Same capped, alphabetical eviction as saveClassroomHistory, but the set sits under a key
        // equal to the file name, the write is asynchronous, and nothing is returned.
        Context context = MyApplication.getMyApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SEARCH_FAULT_ORDER_HISTORY_FILE_NAME,
                Context.MODE_PRIVATE);
        Set<String> storedHistory = sp.getStringSet(SEARCH_FAULT_ORDER_HISTORY_FILE_NAME, new TreeSet<String>());
        Set<String> newHistory = new TreeSet<String>(storedHistory);
        // key must be non-null: adding null to a TreeSet with natural ordering throws
        // NullPointerException.
        newHistory.add(key);
        int size = newHistory.size();
        int sizeOver = size - historylenth;
        if (sizeOver > 0) {
            Iterator<String> iterator = newHistory.iterator();
            while (iterator.hasNext()) {
                String text = iterator.next();
                if (key != null && !key.equals(text)) {
                    if (sizeOver > 0) {
                        LogUtil.I(TAG, text);
                        iterator.remove();
                        sizeOver--;
                    }
                }
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(SEARCH_FAULT_ORDER_HISTORY_FILE_NAME, newHistory);
        editor.apply();
    }

    /**
     * Writes every pair in one apply, matching values to keys by index. Null arrays or arrays of
     * different lengths write nothing; pairs whose key is null are skipped.
     */
    public static void savePreference(Context context, String name, String[] keys, String[] values) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        if (null == keys || null == values || keys.length != values.length) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null) {
                editor.putString(keys[i], values[i]);
            }
        }
        editor.apply();
    }

    /**
     * commit writes synchronously; value is unboxed for putBoolean, so a null Boolean throws
     * NullPointerException.
     */
    public static void savePreference(Context context, String name, String key, Boolean value) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        SharedPreferences sp = softReferenceContext.get().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Shortcut that uses the file name also as the key, the same layout saveList2String writes.
     */
    public static <T> T getObjFromSp(Context context, String name) {
        SoftReference<Context> softReferenceContext = new SoftReference<>(context);
        return getObjFromSp(softReferenceContext.get(), name, name);
    }

    /**
     * 应用账号保存缓存对象
     */
    public static class AccountNumberConstant {
        /*应用账号SP文件名称*/
        public static String APP_FILE_ACCOUNT_NUMBER_NAME = "app_file_account_number_name";
    }

    /**
     * App配置信息
     */
    public static class APPConfig {
        public static String APP_SP_CONFIGATION_FILE_NAME = "app_sp_configation_file_name";
        //当前环境
        public static String IS_ONLINE = "is_online";
    }
}
