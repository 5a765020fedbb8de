/*
 * Builds and caches, once per process, a calendar of years, months and days for picking a date.
 * The year argument of the first call fixes the range, from that many years back through the
 * current year; later calls return the same map whatever they pass. Key "1" holds the year beans,
 * "2" a month list per year, and "3" a day list per month per year, all at matching indices.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import com.galdarix.washcallmanager.mvp.modle.been.YearDateBeen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:逻辑处理 数据转化
 */


public class GetDataListUtil {
    private static Map<String, Object> map;

    /**
     * 获取Map集合中时间
     *
     * @param year 从今年往前推的年数
     * @return "1"为年列表，"2"为各年的月列表，"3"为各年按月分的日列表
     */


    public static Map<String, Object> getData(int year) {
        // For example, getData(2) builds three years, from the current year minus two through the
        // current year, each with twelve months.
        if (map == null) {
            map = new HashMap<String, Object>();
            List<YearDateBeen> listYear = new ArrayList<YearDateBeen>();
            List<List<YearDateBeen.MouthBeen>> listMonth = new ArrayList<List<YearDateBeen.MouthBeen>>();
            List<List<List<YearDateBeen.MouthBeen.Days>>> listDay = new ArrayList<List<List<YearDateBeen.MouthBeen.Days>>>();
            //获取当前时间
            Calendar cal = Calendar.getInstance();
            //获取年份
            int yearNow = cal.get(Calendar.YEAR);
            System.out.println("年: " + yearNow);
            int[] leapYearMonthDays = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            int[] commonYearMonthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            int currentYear = cal.get(Calendar.YEAR);
            for (int i = (currentYear - year); i <= currentYear; i++) {
                int M;
                ArrayList<YearDateBeen.MouthBeen> listMonth2 = new ArrayList<YearDateBeen.MouthBeen>();
                List<List<YearDateBeen.MouthBeen.Days>> listDay2 = new ArrayList<List<YearDateBeen.MouthBeen.Days>>();
                for (M = 0; M < 12; M++) {
                    // Labels are zero-padded to two digits: M = 0 gives "01月" and M = 9 gives
                    // "10月". The day labels below follow the same rule.
                    String mou = M < 9 ? ("0" + (M + 1) + "月") : ((M + 1) + "月");
                    ArrayList<YearDateBeen.MouthBeen.Days> listday = new ArrayList<YearDateBeen.MouthBeen.Days>();
                    // The same listday instance goes into the month bean and into listDay2, so
                    // keys "2" and "3" share day lists, and filling it below updates both.
                    listMonth2.add(new YearDateBeen().new MouthBeen(M + 1, mou, listday));
                    listDay2.add(listday);
                    // Uses the Gregorian leap rule: divisible by 4 but not by 100, or divisible by
                    // 400, so February then gets 29 days.
                    int daysInMonth = (i % 4 == 0 && i % 100 != 0)
                            || i % 400 == 0 ? leapYearMonthDays[M] : commonYearMonthDays[M];
                    for (int d = 0; d < daysInMonth; d++) {
                        String day = d < 9 ? ("0" + (d + 1) + "日") : ((d + 1) + "日");
                        listday.add(new YearDateBeen().new MouthBeen().new Days(d + 1, day));
                    }
                }
                listDay.add(listDay2);
                listYear.add(new YearDateBeen(i, i + "年", listMonth2));
                listMonth.add(listMonth2);
            }
            map.put("1", listYear);
            map.put("2", listMonth);
            map.put("3", listDay);
        }
        return map;
    }


    public void sss() {

        List aa = new ArrayList<YearDateBeen>();
    }
}
