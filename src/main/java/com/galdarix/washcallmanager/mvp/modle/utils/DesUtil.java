/*
 * Produces and reverses Base64-encoded DES ciphertext, and builds an ssid token from a fixed
 * prefix plus the current time in GMT+08. SSID and SSID4 both append gettime to the prefix and
 * encrypt it with the fixed key string; SSID also adds a query parameter name and escapes '+'. The
 * public String methods convert between text and bytes with the platform default charset. They
 * delegate to private byte-array methods that derive a DES key and run Cipher in the provider's
 * default mode and padding.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.text.Html;
import android.util.Base64;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    private static final String DES = "DES";

    public static String SSID() {

        String s;
        try {
            String a = "saywash#";
            long t = gettime();
            String c = a + t;
            String b = "YOUR_DES_KEY";
            // Only '+' is percent-encoded; '/' and '=' from Base64 stay as they are. Any exception
            // returns an empty string in place of the parameter.
            s = "&ssid=" + encrypt(c, b).replace("+", "%2B");
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }

        return s;
    }

    public static String SSID4() {

        String s;
        try {
            String a = "saywash#";
            long t = gettime();
            String c = a + t;
            String b = "YOUR_DES_KEY";
            // Builds the same token as SSID, but without the parameter name and without escaping
            // '+'.
            s = encrypt(c, b);
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }

        return s;
    }

    /**
     * 使用指定的密钥对数据进行解密
     *
     * @param src 待解密的数据
     */
    public static String decrypt(String src, String cryptKey) throws Exception {
        if (src == null) {
            return null;
        }
        // A null src returns null before any decoding. The decoded bytes go to the private
        // byte-array decrypt with the key's default-charset bytes.
        byte[] decode = Base64.decode(src.getBytes(), Base64.DEFAULT);
        byte[] bytes = decrypt(decode, cryptKey.getBytes());
        return new String(bytes);
    }

    /**
     * 使用指定的密钥对数据加密
     *
     * @param src 需要加密的数据
     */
    public static String encrypt(String src, String cryptKey) throws Exception {
        String s = "";
        if (src != null && cryptKey != null) {
            byte[] srcBytes = src.getBytes();
            byte[] bytes = encrypt(srcBytes, cryptKey.getBytes());
            // Base64.DEFAULT inserts line breaks into longer output, which the next line removes.
            s = new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8");
        }
        // fromHtml treats the embedded line breaks as HTML whitespace, and replaceAll then removes
        // the spaces, leaving one unbroken Base64 line. A null src or key gives an empty string.
        return Html.fromHtml(s.trim()).toString().replaceAll(" ", "");
    }

    public static long gettime() {
        long timeLongLocal = 0;
        String timeStr = "";

        // Now is formatted as a GMT+08 wall-clock string and parsed back with the same formatter.
        // The result is therefore the current epoch time truncated to whole seconds; for example,
        // a time ending in .789 s comes back ending in .000. A parse failure leaves 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));//设置时区为GMT+8:00
        try {
            timeStr = simpleDateFormat.format(new Date());    //is your gmt+8:00 time
            Date date = simpleDateFormat.parse(timeStr);
            timeLongLocal = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeLongLocal;
    }

    /**
     * 使用默认的方式对数据进行解密
     *
     * @param src 待解密的数据
     */
    private static byte[] decrypt(byte[] src, byte[] key) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);
        // 创建一个密钥工厂，然后用它把DESKeySpec转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        // DESKeySpec reads only the first 8 key bytes and throws InvalidKeyException when fewer
        // than 8 are supplied.
        SecretKey secretKey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(DES);
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
        // 正式执行解密操作
        return cipher.doFinal(src);
    }

    /**
     * 使用默认的方式对数据进行加密
     *
     * @param src 待加密的数据
     */
    private static byte[] encrypt(byte[] src, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);
        // 创建一个密钥工厂，然后用它把DESKeySpec转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        // The key is derived exactly as in decrypt, so decrypting with the same key string
        // restores the original bytes.
        SecretKey secretKey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance(DES);
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
        // 正式执行加密操作
        return cipher.doFinal(src);
    }
}
