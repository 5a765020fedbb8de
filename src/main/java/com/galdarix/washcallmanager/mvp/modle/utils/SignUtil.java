/*
 * Prepares request parameters for signing: paraFilter drops empty values and the sign key, then
 * createLinkString joins the rest in a fixed sorted order.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求签名工具
 */
public class SignUtil {

    /**
     * 除去参数中的空值和签名参数
     *
     * @param params 参数
     * @return 去掉 null、"" 的值以及 sign 后的新参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        if (params == null)
            return result;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            // The sign key is matched case-insensitively, so "Sign" and "SIGN" are dropped too;
            // whitespace-only values are kept.
            if (entry.getKey() == null || value == null || "".equals(value) || "sign".equalsIgnoreCase(entry.getKey()))
                continue;
            result.put(entry.getKey(), value);
        }
        return result;
    }

    /**
     * 把参数按 key 升序排列，拼成 "key1=value1&key2=value2" （值不编码）
     */
    public static String createLinkString(Map<String, String> params) {
        // Expects a non-null map.
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting uses String natural order by UTF-16 code unit, so uppercase keys come before
        // lowercase ones: {b=2, A=1, a=3} gives "A=1&a=3&b=2".
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0)
                sb.append("&");
            sb.append(keys.get(i)).append("=").append(params.get(keys.get(i)));
        }
        return sb.toString();
    }
}
