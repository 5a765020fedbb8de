/*
 * Encodes bytes or strings to standard Base64 without line breaks. It uses java.util.Base64 on
 * Android 8.0 (API 26) and later, and Apache Commons Codec below that.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.os.Build;

import java.util.Base64;

public class Base64Compat {

    /**
     * The string overloads use the platform default charset, both when turning the input into
     * bytes and when building the result string.
     */
    public static byte[] encode(String s){
        return encode(s.getBytes());
    }

    public static byte [] encode(byte[] bytes){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            return Base64.getEncoder().encode(bytes);
        }else{
            return org.apache.commons.codec.binary.Base64.encodeBase64(bytes);
        }
    }

    public static String encodeToString(byte[] bytes){
        return new String(encode(bytes));
    }

    public static String encodeToString(String s){
        return new String(encode(s));
    }

}
