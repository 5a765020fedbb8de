package com.galdarix.washcallmanager.mvp.modle.constant;

/**
 * H5页面地址，与接口同一服务器（DomainNameConstant.getUrl）
 */
public class H5Constant {
    //关于我们
    public static final String ABOUT_HAILI_MANAGER = DomainNameConstant.getUrl("/h5/aboutManager.html");
    //帮助中心
    public static final String HELP_CENTER = DomainNameConstant.getUrl("/h5/helpCenter.html");
    //服务协议
    public static final String HELP_REGISTER = DomainNameConstant.getUrl("/h5/registerAgreement.html");
    //SAAS平台服务协议
    public static final String HELP_REGISTER_SAAS = DomainNameConstant.getUrl("/h5/registerAgreementSaas.html");
    //权限说明
    public static final String PERMISSION_STATEMENT = DomainNameConstant.getUrl("/h5/permissionStatement.html");
    //商户注销协议
    public static final String MERCHANT_CANCELLATION_AGREEMENT = DomainNameConstant.getUrl("/h5/cancellationAgreement.html");
    //提现规则
    public static final String WITHDRAWAL_RULE = DomainNameConstant.getUrl("/h5/withdrawalRule.html");
    //流水说明
    public static final String BILLS_STATEMENT = DomainNameConstant.getUrl("/h5/billsStatement.html");
    //开票说明
    public static final String APPLY_INVOICE_RULE = DomainNameConstant.getUrl("/h5/applyInvoiceRule.html");
    //统计规则说明
    public static final String STATISTIC_RULES = DomainNameConstant.getUrl("/h5/statisticRules.html");
    //模块更换说明
    public static final String MODULE_RECHANGE_RULE = DomainNameConstant.getUrl("/h5/moduleRechangeRule.html");
    //SIM卡退费说明
    public static final String SIM_REFUND_RULE = DomainNameConstant.getUrl("/h5/simRefundRule.html");
    //SIM卡更换设备说明
    public static final String SIM_DEVICE_CHANGE_RULE = DomainNameConstant.getUrl("/h5/simDeviceChangeRule.html");
}
