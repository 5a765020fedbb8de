/*
 * Shows HTML text with anchor links and sends a tap on any link to a listener instead of opening
 * its address. setHtmlForUrl keeps the raw HTML, which the overridden getText returns. It records
 * the anchors' inner texts as a baseline when none is stored yet. It then parses the HTML and,
 * through setLinkCli, replaces each URLSpan with a ClickableSpan that reports the link's index.
 * checkValueIsChange compares the anchor texts of new HTML against that baseline. replace swaps
 * the inner text of the first anchor whose href matches a given pattern.
 */
package com.galdarix.washcallmanager.mvp.view.customView.textview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 支持超链接的TextView
 */
public class SuperTextview extends AppCompatTextView {

    private final static String TAG = SuperTextview.class.getSimpleName();
    /**
     * Read on every tap. While it is null, tapping a link does nothing.
     */
    SpanOnClink spanClickListener;
    /**
     * The raw HTML string from the last setHtmlForUrl call, not the styled text on screen. It is
     * empty until the first call.
     */
    private String text = "";
    //第一次HTML检测的超链接文本信息
    private ArrayList<String> firstValueOfHref = new ArrayList<>();

    /**
     * Extracts values from anchor tags in document order. Group 2 of the pattern is the tag's
     * inner text, which cannot contain angle brackets. Group 1 is optional attribute text that
     * starts with a whitespace.
     */
    private ArrayList<String> checkValueIsChanges(String text, int number) {
        String htmlLabelStr = "a";
        String reg = "<" + htmlLabelStr + "[^<>]*?\\s?(\\s.*?)?>([^><]*)</" + htmlLabelStr + ">";
        Pattern r = Pattern.compile(reg);

        System.out.println(reg);
        ArrayList<String> list = new ArrayList<>();
        if (text != null) {
            Matcher m = r.matcher(text);
            // The pattern has two groups, so this passes only for -1, 0 and 1. Any larger number
            // yields an empty list.
            if (m.groupCount() > number) {
                // With -1 the loop never breaks, because -1 is below every count, so every
                // anchor's inner text is collected. For example, "<a href='x'>Pay</a> or <a
                // href='y'>Cancel</a>" gives [Pay, Cancel].
                if (number == -1) {
                    int count = 0;
                    while (m.find()) {
                        System.out.println(m.group());
                        list.add(m.group(2));
                        if (number >= count) {
                            break;
                        }
                        count++;
                    }
                } else {
                    // For 0 or 1, only the first anchor is examined. Group 0 is the whole tag and
                    // group 1 the attribute text.
                    if (m.find()) {
                        list.add(m.group(number));
                    }
                }
            }
        }
        // While the baseline is empty, each result replaces it, so the first call that finds
        // anything fixes it. The baseline then shares the list object returned by this call.
        if (firstValueOfHref.size() == 0) {
            firstValueOfHref = list;
        }
        return list;
    }

    /**
     * Puts a ClickableSpan over the same range and with the same flags in place of the URLSpan, so
     * that a tap reaches the listener instead of opening the link's address.
     */
    private void setLinkCli(int index, SpannableStringBuilder spannable, URLSpan span) {
        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        int flags = spannable.getSpanFlags(span);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The listener is read at tap time, so setting it after setHtmlForUrl still takes
                // effect.
                SpanOnClink listener = spanClickListener;
                if (listener != null) {
                    // The index is the URLSpan's position in the array from getSpans. The original
                    // URLSpan is passed so the listener can still read its URL.
                    listener.onClink(index, span);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, start, end, flags);
        spannable.removeSpan(span);
    }

    public SuperTextview(Context context) {
        super(context);
    }

    public SuperTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param text   新的值，HTML形式
     * @param number 检测的超链接组
     */
    public CheckValueChange checkValueIsChange(String text, int number) {
        //第一次记录的信息，后面不再改变
        ArrayList<String> newValueList = checkValueIsChanges(text, number);
        // Walks both lists position by position. It returns "not changed" with the first anchor
        // text that matches at the same index. For example, a baseline of [Pay, Cancel] and new
        // texts of [Paid, Cancel] give (false, "Cancel"). Only when no position matches is the
        // result "changed" with an empty remind.
        if (number == -1) {
            for (int i = 0; i < newValueList.size() && i < firstValueOfHref.size(); i++) {
                if (firstValueOfHref.get(i).equals(newValueList.get(i))) {
                    return new CheckValueChange(false, firstValueOfHref.get(i));
                }
            }
            return new CheckValueChange(true, "");
        } else {
            // Compares the baseline entry at that index with the single value extracted. It
            // returns null when either one is missing.
            if (firstValueOfHref.size() > number && newValueList.size() > 0) {
                return new CheckValueChange(firstValueOfHref.get(number).equals(newValueList.get(0)), firstValueOfHref.get(number));
            }
        }
        return null;
    }

    /**
     * regexStoNull is inserted into the pattern as a regex after href=' in single quotes. For
     * example, replace("<a href='1'>Old</a>", "1", "New") returns "<a href='1'>New</a>". With a
     * null source or no matching anchor, the result is an empty string.
     */
    public String replace(String sourceStr, String regexStoNull, String replace) {
        String htmlPropertyName = "href";
        String htmlLabelStr = "a";
        String reg = "<" + htmlLabelStr + "[^<>]*?\\s" +
                htmlPropertyName + "='" + regexStoNull + "'?(\\s.*?)?>([^><]*)</" + htmlLabelStr + ">";
        Pattern r = Pattern.compile(reg);
        LogUtil.I(TAG, "reg=" + reg);
        StringBuilder sb = new StringBuilder();
        String result = "";
        if (sourceStr != null) {
            Matcher m = r.matcher(sourceStr);
            while (m.find()) {
                // Splices at group 2's bounds, so only the inner text changes. The break limits
                // the edit to the first match.
                sb.append(sourceStr.substring(0, m.start(2)));
                sb.append(replace);
                sb.append(sourceStr.substring(m.end(2)));
                break;
            }
            result = sb.toString();
            LogUtil.I(TAG, "result=" + result);
        }
        return result;
    }

    /**
     * 设置URL支持
     *
     * @param text 链接文本
     */
    public void setHtmlForUrl(String text) {
        this.text = text;
        // The baseline is taken only while it is empty, so later texts are compared against the
        // first HTML that had anchors.
        if (firstValueOfHref.size() == 0) {
            checkValueIsChange(text, -1);
        }
        Spanned html = Html.fromHtml(text);
        SpannableStringBuilder spannable = new SpannableStringBuilder(html);
        URLSpan[] urlSpans = spannable.getSpans(0, html.length(), URLSpan.class);
        // The loop counter becomes the index passed to the listener, following the order from
        // getSpans.
        for (int i = 0; i < urlSpans.length; i++) {
            URLSpan urlSpan = urlSpans[i];
            setLinkCli(i, spannable, urlSpan);
        }
        setText(spannable);
        // A transparent highlight keeps a tapped link from being tinted.
        setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod is what routes touches to the ClickableSpans. Without it, the links
        // would not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 添加点击事件
     *
     * @param listener 回调中返回链接序号及对应的URLSpan
     */
    public void setSpanOnClinks(SpanOnClink listener) {
        this.spanClickListener = listener;
    }

    public interface SpanOnClink {
        void onClink(int number, URLSpan span);
    }

    /**
     * The result of checkValueIsChange. remind holds a baseline anchor text, or an empty string.
     */
    public static class CheckValueChange {
        public boolean isChange = false;
        public String remind = "";

        public CheckValueChange(boolean isChange, String remind) {
            this.isChange = isChange;
            this.remind = remind;
        }
    }

    @Override
    public String getText() {
        return text;
    }
}
