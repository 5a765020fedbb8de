/*
 * Defines the fixed set of Umeng statistics labels, each constant carrying the id string that
 * callers read through getId_. The constants take no other data and have no behaviour beyond
 * storing and returning that id. For every entry the id is the constant's name in lower case. The
 * entries from SYSYS_67 to TKGLJJTK_93 also add a leading tab character to the id. The number at
 * the end of each name is repeated in its id.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

/**
 * 友盟统计标签
 */
public enum UmengBuriedPoint {
    /**
     * 开屏广告_1
     */
    KPGG_1("kpgg_1"),
    SYTCGG_2("sytcgg_2"),
    /**
     * 首页消息_3
     */
    SYXX_3("syxx_3"),
    SYJRLS_4("syjrls_4"),
    /**
     * 首页今日订单_5
     */
    SYJRDD_5("syjrdd_5"),
    SYZLS_6("syzls_6"),
    SYJST_7("syjst_7"),
    SYJQT_8("syjqt_8"),
    SYJYGY_9("syjygy_9"),
    GZDDCH_10("gzddch_10"),
    BDSB_11("bdsb_11"),
    FSTYQ_12("fstyq_12"),
    /**
     * 首页banner_13
     */
    SYBANNER_13("sybanner_13"),
    QBSB_14("qbsb_14"),
    XYJ_15("xyj_15"),
    XXJ_16("xxj_16"),
    /**
     * 烘干机_17
     */
    HGJ_17("hgj_17"),
    XYDGL_18("xydgl_18"),
    /**
     * 设备管理_19
     */
    SBGL_19("sbgl_19"),
    /**
     * 订单管理_20
     */
    DDGL_20("ddgl_20"),
    DZD_21("dzd_21"),
    SIMKJF_22("simkjf_22"),
    ZJTX_23("zjtx_23"),
    XYQGL_24("xyqgl_24"),
    /**
     * 营销活动_25
     */
    YXHD_25("yxhd_25"),
    /**
     * 设备监控_26
     */
    SBJK_26("sbjk_26"),
    /**
     * 客服设置_27
     */
    KFSZ_27("kfsz_27"),
    YSSJ_28("yssj_28"),
    /**
     * 商家资料_29
     */
    SJZL_29("sjzl_29"),
    /**
     * 子账号设置_30
     */
    ZZHSZ_30("zzhsz_30"),
    HKTSS_31("hktss_31"),
    HKTBANNER_32("hktbanner_32"),
    /**
     * 修改登陆手机号_33
     */
    XGDLSJH_33("xgdlsjh_33"),
    /**
     * 修改密码_34
     */
    XGMM_34("xgmm_34"),
    XXTZAN_35("xxtzan_35"),
    GYHLGJ_36("gyhlgj_36"),
    /**
     * 帮助中心_37
     */
    BZZX_37("bzzx_37"),
    HLKFDH_38("hlkfdh_38"),
    GZDDCLSSAN_39("gzddclssan_39"),
    SBSBMFSYZAN_40("sbsbmfsyzan_40"),
    FSXYQQRFSAN_41("fsxyqqrfsan_41"),
    /**
     * 商家资料修改_42
     */
    SJZLXGAN_42("sjzlxgan_42"),
    KFDHTJAN_43("kfdhtjan_43"),
    TJYYSJBCAN_44("tjyysjbcan_44"),
    GXYYSJBCAN_45("gxyysjbcan_45"),
    /**
     * 设备管理提交_46
     */
    SBGLTJAN_46("sbgltjan_46"),
    SBGLSSAN_47("sbglssan_47"),
    XYDGLTJAN_48("xydgltjan_48"),
    XYDGLSSAN_49("xydglssan_49"),
    /**
     * 设备监控运行_50
     */
    SBJKYXAN_50("sbjkyxan_50"),
    /**
     * 设备监控空闲_51
     */
    SBJKKXAN_51("sbjkkxan_51"),
    /**
     * 设备监控异常_52
     */
    SBJKYCAN_52("sbjkycan_52"),
    /**
     * 设备监控断线_53
     */
    SBJKDXAN_53("sbjkdxan_53"),
    /**
     * 设备监控搜索_54
     */
    SBJKSSAN_54("sbjkssan_54"),
    /**
     * 订单管理搜索_55
     */
    DDGLSSAN_55("ddglssan_55"),
    XYQGLSSAN_56("xyqglssan_56"),
    XYQGLFSAN_57("xyqglfsan_57"),
    XYQQRFSAN_58("xyqqrfsan_58"),
    WXBCQ_59("wxbcq_59"),
    XYYSQ_60("xyysq_60"),
    XYTYQ_61("xytyq_61"),
    DZDSS_62("dzdss_62"),
    /**
     * 子账号管理添加_63
     */
    ZZHGLTJ_63("zzhgltj_63"),
    /**
     * 营销活动添加_64
     */
    YXHDTJ_64("yxhdtj_64"),
    ZJTXQRTX_65("zjtxqrtx_65"),
    ZJTXGZSM_66("zjtxgzsm_66"),
    /**
     * 统计分析_67
     */
    TJFX_67("tjfx_67"),
    TJXYD_68("tjxyd_68"),
    XYDPLSZ_69("xydplsz_69"),
    XYDCHSBGL_70("xydchsbgl_70"),
    XYDCHBJ_71("xydchbj_71"),
    PLSZYYSJ_72("plszyysj_72"),
    PLSZKFDH_73("plszkfdh_73"),
    PLSZZFSZ_74("plszzfsz_74"),
    XYDSC_75("xydsc_75"),
    /**
     * 设备批量设置_76
     */
    SBPLSZ_76("sbplsz_76"),
    SBQJJL_77("sbqjjl_77"),
    SBSX_78("sbsx_78"),
    SBCHJB_79("sbchjb_79"),
    SBCHQJ_80("sbchqj_80"),
    SBCHFW_81("sbchfw_81"),
    /**
     * 设备详情修改_82
     */
    SBXQXG_82("sbxqxg_82"),
    SBXQJBSB_83("sbxqjbsb_83"),
    SBXQXGJG_84("sbxqxgjg_84"),
    SBXQQQJ_85("sbxqqqj_85"),
    SBXQFW_86("sbxqfw_86"),
    SBGZCKBZ_87("sbgzckbz_87"),
    PLSZXYJG_88("plszxyjg_88"),
    PLSZGZFQ_89("plszgzfq_89"),
    PLSZQJSB_90("plszqjsb_90"),
    PLSZJBSB_91("plszjbsb_91"),
    /**
     * This entry has the same letters as ZJTXGZSM_66 but a different number, so its id is a
     * separate string.
     */
    ZJTXGZSM_92("zjtxgzsm_92"),
    XYQCHZF_93("xyqchzf_93"),
    YXHDCHJSHD_94("yxhdchjshd_94"),
    KFDHCHBJDJ_95("kfdhchbjdj_95"),
    KFDHCHSCDJ_96("kfdhchscdj_96"),
    SWMRDHDJ_97("swmrdhdj_97"),
    YYSJCHBJDJ_98("yysjchbjdj_98"),
    YYSJCHSDJ_99("yysjchsdj_99"),
    SWMRYYSJDJ_100("swmryysjdj_100"),
    /**
     * 设备使用量_101
     */
    SBSYL_101("sbsyl_101"),
    /**
     * 设备营收_102
     */
    SBYS_102("sbys_102"),
    /**
     * 设备故障率_103
     */
    SBGZL_103("sbgzl_103"),
    TJFXSXAN_104("tjfxsxan_104"),
    /**
     * 统计分析规则说明_105
     */
    TJFXGZSM_105("tjfxgzsm_105"),
    DDFW_106("ddfw_106"),
    DDQQ_107("ddqq_107"),
    DDBCQ_108("ddbcq_108"),
    /**
     * 订单详情_109
     */
    DDXQ_109("ddxq_109"),
    /**
     * This ends the run numbered in order from 1 to 110, whose ids are plain lower case with no
     * tab.
     */
    YSZC_110("yszc_110"),

    /**
     * Ids from here to TKGLJJTK_93 begin with a tab character, and getId_ returns it as part of
     * the string. Their numbers also repeat ones used above, as with SYSYS_67 and TJFX_67, so only
     * the whole id tells two entries apart.
     */
    SYSYS_67("\tsysys_67"),
    SYLXKF_68("\tsylxkf_68"),
    SYMKTH_72("\tsymkth_72"),
    SHRYGL_75("\tshrygl_75"),
    YJFK_76("\tyjfk_76"),
    XYDGG_77("\txydgg_77"),
    FPGL_79("\tfpgl_79"),
    XYDGGTJAN_86("\txydggtjan_86"),
    HIKT_80("\thikt_80"),
    ZSSBJRZBG_81("\tzssbjrzbg_81"),
    ZXKF_82("\tzxkf_82"),
    TCDL_83("\ttcdl_83"),
    QHZH_84("\tqhzh_84"),
    SBBXDJ_85("\tsbbxdj_85"),
    TKGLDJ_89("\ttkgldj_89"),
    TKGLPLTKAN_90("\ttkglpltkan_90"),
    TKGLSS_91("\ttkglss_91"),
    TKGLTYTK_92("\ttkgltytk_92"),
    TKGLJJTK_93("\ttkgljjtk_93"),

    /**
     * 折线图
     */
    LINE_CHART("line_chart");

    /**
     * This holds the exact label string, tab included where present. It is assigned only by the
     * constructor and never changed afterwards in this enum.
     */
    private String id_;
    /**
     * Stores the label as given, with no trimming or case change, so a tab prefix is kept.
     */
    UmengBuriedPoint(String id_) {
        this.id_ = id_;
    }

    /**
     * Returns the stored id unchanged: for LINE_CHART it is "line_chart", and for TCDL_83 it is a
     * tab followed by "tcdl_83".
     */
    public String getId_() {
        return id_;
    }
}
