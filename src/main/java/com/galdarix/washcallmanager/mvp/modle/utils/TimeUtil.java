/*
 * Date helpers: formatDate delegates to StringUtil.formatDate, while strToDate_yMd parses only the
 * date part and falls back to the current time.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 把服务器日期（yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm 或 yyyy-MM-dd）按 pattern 格式化，
     * 例如 ("2023-05-06 12:30:00", "yyyy-MM-dd") 返回 "2023-05-06"。无法解析时原样返回，null 返回""。
     */
    public static String formatDate(String date, String pattern) {
        return StringUtil.formatDate(date, pattern);
    }

    /**
     * 按 yyyy-MM-dd 解析日期（后面的时间部分被忽略）。为空或无法解析时返回当前时间。
     */
    public static Date strToDate_yMd(String date) {
        if (StringUtil.strIsNotNull(date)) {
            try {
                // Unlike StringUtil.parseDate, this parser is lenient and has no fallback
                // patterns, so "2023-13-01" rolls into the next year instead of failing.
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return new Date();
    }
}
