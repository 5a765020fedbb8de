/*
 * String helpers shared across screens: emptiness checks that also treat the text "null" as empty,
 * phone masking, clipboard copy, date reformatting, input filtering and simple extraction. Date
 * reformatting goes through parseDate, which tries DATE_PATTERNS from longest to shortest with
 * strict parsing; formatDate returns the input unchanged when no pattern fits. The emptiness check
 * is reused by strToDouble and by TimeUtil.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类：判空、日期格式化、手机号隐藏、复制等
 */
public class StringUtil {

    /**
     * 服务器返回的日期格式，按顺序尝试
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 判断不为空：对象为null、toString()去掉首尾空白后为""或"null"时返回false。
     * 例如 null、""、"  "、"null" 都算空；"0"、" a " 不算空。
     */
    public static boolean strIsNotNull(Object obj) {
        if (obj == null) {
            return false;
        }
        String str = obj.toString().trim();
        // equalsIgnoreCase means "NULL" and "Null" also count as empty.
        return !"".equals(str) && !"null".equalsIgnoreCase(str);
    }

    /**
     * 数字（长度、数量、id）为0时算空，其它值（包括-1）都不为空
     */
    public static boolean strIsNotNull(int number) {
        return number != 0;
    }

    /**
     * 判断为空，与strIsNotNull(Object)相反
     */
    public static boolean strIsNull(Object obj) {
        return !strIsNotNull(obj);
    }

    /**
     * 复制文字到剪贴板并提示
     */
    public static void getCopyTextView(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        // A null text is copied as an empty clip rather than causing a failure.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        ToastUtil.showShortToast(context, "复制成功");
    }

    /**
     * 隐藏手机号中间四位：13812345678 变为 138****5678。
     * null 返回""，不足7位的原样返回。
     */
    public static String getPhoneResolve(String phone) {
        if (phone == null) {
            return "";
        }
        // Trimming happens before the length check, so " 13812345678 " is masked the same way as
        // the plain number.
        phone = phone.trim();
        if (phone.length() < 7) {
            return phone;
        }
        // Characters 3 to 6 are always replaced by exactly four stars, whatever the length:
        // "12345678" gives "123****8", and a 7-character input gives "123****".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 日期格式化为 yyyy-MM-dd，例如 "2023-05-06 12:30:00" 变为 "2023-05-06"
     */
    public static String formatDate(String date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * 把服务器日期（yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm 或 yyyy-MM-dd）按 pattern 重新格式化。
     * 无法解析时原样返回，null 返回""。
     */
    public static String formatDate(String date, String pattern) {
        if (date == null) {
            return "";
        }
        // The trimmed text is parsed, but the untrimmed original is what comes back on failure.
        Date parsed = parseDate(date.trim());
        if (parsed == null) {
            return date;
        }
        // A new SimpleDateFormat is created per call, because that class is not thread-safe and
        // must not be shared between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }

    static Date parseDate(String date) {
        for (String datePattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(datePattern, Locale.CHINA);
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            try {
                // 长的格式在前，所以带时间的字符串不会只按日期解析；多余的尾部（如毫秒）被忽略
                return format.parse(date);
            } catch (ParseException e) {
                // 尝试下一个格式
            }
        }
        return null;
    }

    /**
     * 只保留输入框中的数字和字母：有其它字符时把过滤后的文字写回输入框，光标移到末尾。
     * 返回过滤后的文字，不会为null。
     */
    public static String filterStrByNumberAndLetter(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        String input = editText.getText().toString();
        // Everything except ASCII letters and digits is removed, including spaces and Chinese
        // characters: "a b-1" becomes "ab1".
        String filtered = input.replaceAll("[^a-zA-Z0-9]", "");
        // The text is written back only when it changed; if this is called from a text watcher,
        // the second pass finds nothing to remove and stops.
        if (!filtered.equals(input)) {
            editText.setText(filtered);
            // The cursor moves to the end because the old position may lie beyond the shorter
            // text.
            editText.setSelection(filtered.length());
        }
        return filtered;
    }

    /**
     * 字符串转double，空或格式错误时返回0
     */
    public static double strToDouble(String str) {
        // Blank text or the text "null" returns 0 without attempting to parse.
        if (!strIsNotNull(str)) {
            return 0;
        }
        try {
            // parseDouble also accepts forms such as "1e3" and "NaN".
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 列表用逗号连接：[3, 7] 变为 "3,7"；null 或空列表返回""
     */
    public static String listTostr(List<?> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append(',');
                }
                // Elements are appended through String.valueOf, so a null element appears as
                // "null".
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * 取出字符串中的第一个数字（可带小数），例如 "可开票金额128.50元" 返回 "128.50"；没有数字返回""
     */
    public static String getNumbers(String content) {
        if (content == null) {
            return "";
        }
        // A dot with no digits after it is not included ("12." gives "12"), and a minus sign is
        // not part of the match ("-5" gives "5").
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(content);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * 返回 key 在 str 中每次出现的起始位置（不重叠），例如 ("AB12AB", "AB") 返回 [0, 4]
     */
    public static ArrayList<Integer> compare(String str, String key) {
        ArrayList<Integer> indexList = new ArrayList<>();
        // An empty key returns an empty list, because indexOf("") would match at every position.
        if (str == null || key == null || key.length() == 0) {
            return indexList;
        }
        int index = str.indexOf(key);
        while (index >= 0) {
            indexList.add(index);
            // The search resumes after the whole match, which keeps matches non-overlapping:
            // ("aaaa", "aa") gives [0, 2].
            index = str.indexOf(key, index + key.length());
        }
        return indexList;
    }
}
