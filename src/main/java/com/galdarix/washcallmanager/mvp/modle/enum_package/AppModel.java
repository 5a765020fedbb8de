/*
 * Enumerates app feature modules, each carrying the Chinese display name returned by getName. The
 * constant itself, not that name, identifies a module: APP_FUND_RAISING and APP_MERCHANT_WITHDRAW
 * share the fund-withdrawal label, so mapping a label back to a constant would be ambiguous.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum  AppModel {
    /** 设备 */
    APP_DEVICE_MONITOR("首页设备"),
    /**
     * 商家资料
     */
    APP_MERCHANT_DATA("商家资料"),
    /**
     * 客服设置
     */
    APP_SERVICES_SITINGS("客服设置"),
    /**
     * 营业时间
     */
    APP_OPEN_TIME("营业时间"),
    /**
     * 洗衣点管理
     */
    APP_LAUNDRY_MANNAGR("洗衣点管理"),
    /**
     * 设备监控
     */
    APP_DEVICE_CONTROL("设备监控"),
    /**
     * 订单管理
     */
    APP_ORDER_MANNGER("订单管理"),
    /**
     * 洗衣券管理
     */
    APP_COUPONS_MANAGER("洗衣券管理"),
    /**
     * 对账单
     */
    APP_DOCKING_BILL("对账单"),
    /**
     * 子账号设置
     */
    APP_SUBACCOUNT_FIT("子账号设置"),
    /** 资金提现 */
    APP_FUND_RAISING("资金提现"),
    /** 发票管理 */
    APP_INVOICE_MANAGE("发票管理"),
    /** 故障订单处理 */
    APP_FAULT_ORDER("故障订单处理"),
    /** 模块升级更换 */
    APP_UPGRADE_REPLACE("模块升级更换"),
    /** 绑定设备 */
    APP_BINDING_DEVICE("绑定设备"),
    /** 发送预售券 */
    APP_SEND_COUPON("发送预售券"),
    /** 设备管理 */
    APP_DEVICE_MANAGE("设备管理"),
    /** 营销活动*/
    APP_MARKET_ACTIVITY("营销活动"),
    /** sim卡管理*/
    APP_SIM_MANAGE("SIM卡管理"),
    /** 收益提现*/
    APP_MERCHANT_WITHDRAW("资金提现"),
    /** 统计分析 */
    APP_STATISTIC_DATA("统计分析"),
    /** 退款管理 */
    APP_REFUND("退款管理"),
    /** 配额管理 */
    APP_QUOTA("配额管理"),
    /**
     * 白名单
     */
    APP_WHITELIST("下单白名单管理"),
    /**
     * 设备报修
     */
    APP_DEVICE_REPAIR("设备报修"),
    /**
     * 意见反馈
     */
    APP_FEEDBACK("意见反馈"),
    //日常维护相关
    /**
     * 日常维护
     */
    APP_DAILY_MAINTENANCE("维保"),
    /**
     * 日常维护---清洁任务
     */
    APP_DAILY_CLEAN_TASK("清洁任务"),
    /**
     * 日常维护---清洁计划
     */
    APP_DAILY_CLEAN_PLAN("清洁计划"),
    /**
     * 日常维护---清洁模版
     */
    APP_DAILY_CLEAN_TEMP("清洁模版"),
    /**
     * 日常维护---清洁报告
     */
    APP_DAILY_CLEAN_REPORT("清洁统计"),
//    新公告相关
    /**
     * 洗衣点公告管理
     */
    LAUNDRY_NOTICE_MANAGEMENT_APP("洗衣点公告"),
    //首页日流水相关
    /**
     * 今日流水
     */
    APP_TODAY_WATER_BILLS("今日流水"),
    /**
     * 今日单量
     */
    APP_TODAY_BILLS("今日订单"),
    /**
     * 月流水
     */
    APP_MONTH_WATER_BILLS("月流水"),
    /**
     * 总流水
     */
    APP_ALL_WATER_BILLS("总流水");
    /**
     * Display label, which differs from Enum.name(): name() returns the identifier, such as
     * APP_DEVICE_MONITOR, not this label.
     */
    private String name;

    /**
     * Enum constructors are implicitly private, so the set of modules is fixed to the constants
     * declared above.
     */
    AppModel(String name) {
        this.name = name;
    }

    /**
     * Returns the label given at declaration. The label can differ in wording from the identifier;
     * for example, APP_DAILY_CLEAN_REPORT carries a statistics label rather than a report label.
     */
    public String getName() {
        return name;
    }
}
