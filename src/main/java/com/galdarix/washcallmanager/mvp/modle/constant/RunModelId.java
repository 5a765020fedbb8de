/*
 * Defines washing-machine run mode IDs as string constants, each labelled with its mode name. IDs
 * are text, so compare with String.equals; an int such as 2 never matches "2". Declaration order
 * does not follow numeric order, and the range has gaps.
 */
package com.galdarix.washcallmanager.mvp.modle.constant;

/**
 * Holds only public static final String fields, so no instance is needed. Values span "1" to "72",
 * but 10, 16, 18, 25, 28, 31, 52, 57 and 62 to 71 have no constant, and MIDDLE_TEMPERATURE "17" is
 * declared after "29" and "30". Constants from _48 onward are named by their value, so _60 holds
 * "60".
 */
public class RunModelId {
    /**
     * ID "2" has no label and is declared first, ahead of STANDARD_ID "1", so entries are not
     * sorted by value.
     */
    public static final String BIG_ID = "2";
    /**
     * 标准洗
     */
    public static final String STANDARD_ID = "1";
    /**
     * 快速洗
     */
    public static final String FAST_ID = "3";
    /**
     * 甩干
     */
    public static final String SPIN_ID = "4";
    /**
     * 一键消毒
     */
    public static final String DISINFECT_ID = "5";
    /**
     * 标准洗2
     */
    public static final String STANDARD_ID_2 = "6";
    /**
     * 大量
     */
    public static final String MUCHBLOT_ID = "7";
    /**
     * 少量
     */
    public static final String LESSBLOT_ID = "8";
    /**
     * 半能量
     */
    public static final String SPINID_2 = "9";
    /**
     * 一号冷
     */
    public static final String COLD_ID = "11";
    /**
     * 一号温
     */
    public static final String WARM_ID = "12";
    /**
     * 一号热
     */
    public static final String HOT_ID = "13";
    /**
     * 超净柔
     */
    public static final String SOFT_ID = "14";
    /**
     * 超爆力
     */
    public static final String STRENGHT_ID = "15";
    /**
     * 冷风甩
     */
    public static final String COLD_WIND = "19";
    /**
     * 强快甩
     */
    public static final String COLD_STRENGHT = "20";
    /**
     * 温风甩
     */
    public static final String WARM_STRENGHT = "21";
    /**
     * ID "22" has no label of its own; it completes the 19 to 22 group of spin IDs that starts at
     * COLD_WIND.
     */
    public static final String HOT_STRENGHT = "22";
    /**
     * 标准甩
     */
    public static final String SPIND_23 = "23";
    /**
     * 标准慢甩
     */
    public static final String SPIND_24 = "24";
    /**
     * 标准快甩
     */
    public static final String SPINID_3 = "26";
    /**
     * 标准强甩
     */
    public static final String SPINID_4 = "27";
    /**
     * 超高温
     */
    public static final String HIGH_TEMPERATURE = "29";
    /**
     * 低温
     */
    public static final String LOW_TEMPERATURE = "30";
    /**
     * 中温
     */
    public static final String MIDDLE_TEMPERATURE = "17";
    /**
     * 标准
     */
    public static final String BIAOZHUN = "32";
    /**
     * 柔洗
     */
    public static final String DAWU = "33";
    /**
     * 快速
     */
    public static final String KAUISU = "34";
    /**
     * 单脱
     */
    public static final String DANTUO = "35";
    /**
     * 羽绒
     */
    public static final String TONGQINGJIE = "36";

    /**
     * 标准洗2
     */
    public static final String BIAOZHUN2 = "37";
    /**
     * 柔洗2
     */
    public static final String DAWU2 = "38";
    /**
     * 快速2
     */
    public static final String KAUISU2 = "39";
    /**
     * 单脱2
     */
    public static final String DANTUO2 = "40";
    /**
     * 标准 自定义杀菌
     */
    public static final String BIAOZHUNSHAJUN = "41";
    /**
     * 分段功能 柔洗自定义杀菌
     */
    public static final String DAWUSHAJUN = "42";
    /**
     * 分段功能 羽绒清洁RnS彩漂
     */
    public static final String TONGQINGJIE2 = "43";
    /**
     * 标准洗1050
     */
    public static final String BIAOZHUN1050 = "44";
    /**
     * 大物1050
     */
    public static final String DAWU1050 = "45";
    /**
     * 快速1050
     */
    public static final String KUAISU1050 = "46";
    /**
     * 单脱1050
     */
    public static final String DANTUO1050 = "47";
    /**
     * 压力输出
     */
    public static final String _48 = "48";
    /**
     * 标准断电补偿
     */
    public static final String _49 = "49";
    /**
     * 标准1000带检漏
     */
    public static final String _50 = "50";
    /**
     * 标准1200带检漏
     */
    public static final String _51 = "51";
    /**
     * 标准1200
     */
    public static final String _53 = "53";
    /**
     * 标准1050
     */
    public static final String _54 = "54";
    /**
     * 标准1000
     */
    public static final String _55 = "55";
    /**
     * 标准1000带检漏
     */
    public static final String _56 = "56";
    /**
     * 羽绒清洁1000带检漏
     */
    public static final String _58 = "58";
    /**
     * 羽绒清洁1200带检漏
     */
    public static final String _59 = "59";
    /**
     * 压力输出 标准杀菌
     */
    public static final String _60 = "60";
    /**
     * 压力输出 户外杀菌
     */
    public static final String _61 = "61";
    /**
     * 常规模式原液
     */
    public static final String _72 = "72";
}
