/*
 * Gathers the app's shared constants in one place: integer codes that screens exchange when one
 * starts another and reads its reply, a few small request values, and server endpoint strings.
 * Each endpoint string is made by passing a path to getUrl, which this class inherits, and storing
 * whatever it returns. Java initializes DomainNameConstant before this class, then runs these
 * static initializers top to bottom, so the first read of any runtime-read field here runs every
 * getUrl call in the file once. The int fields and literal strings are compile-time constants
 * copied into the classes that use them, while the getUrl results are read from this class at run
 * time.
 */
package com.galdarix.washcallmanager.mvp.modle.constant;

/**
 * Declared final so no subclass can be made, and every member is static. getUrl is called with no
 * qualifier from static initializers, so it must be a static method that reaches this class
 * through DomainNameConstant.
 */
public final class ApiConstant extends DomainNameConstant {

    /**
     * 一次请求的数据
     */
    public static final int LIST_RSULT_DATA_SIZE = 5;
    /**
     * Alternative to the size of 5 above. As a compile-time int constant its value is copied into
     * each caller, so changing either number only reaches a caller after that caller is
     * recompiled.
     */
    public static final int LIST_RSULT_DATA_SIZE_10 = 10;
    //费用年限参数值
    public static final String FEI_YONG_NIAN_XIAN = "1";
    /**
     * Also the literal "1". Java interns compile-time string constants, so even a reference
     * comparison (==) between this field and FEI_YONG_NIAN_XIAN is true.
     */
    public static final String PAY_CODE_ID_ZFB = "1";

    //更改手机号码的返回码
    public static final int PHONE_CHANGE_RESULT_CODE = 0x2712;
    //更改手机号码的返回码
    public static final int PHONE_USER_CHANGE_RESULT_CODE = 0x2750;


    //添加手机号码的请求码
    public static final int ADD_PHONE_REQUEST_CODE = 0x2711;
    //营业时间段
    public static final int ADD_HOURS_REQUEST_CODE = 0x2713;
    //更改营业时间段
    public static final int CHANGE_HOURS_RESULT_CODE = 0x2714;
    /**
     * Decimal codes start here at 10016. The hexadecimal codes above work out to 0x2711 = 10001
     * through 0x2714 = 10004, and 0x2750 = 10064, so every code in this class falls in one
     * 10000-range. A new value must be checked against both notations.
     */
    public static final int UPDATE_HOURS_REQUEST_CODE = 10016;
    /**
     * Next number after 10016. The gap from 10005 to 10015 is filled by the account, marketing,
     * card and scan codes declared further down, so file order is not numeric order.
     */
    public static final int UPDATA_PHONE_REQUEST_CODE = 10017;
    /**
     * Together with its result code 10019, this forms the first of several request and result
     * pairs in which the result code is the request code plus one.
     */
    public static final int HUNT_CLASS_ROOM_CONTENT_REQUEST_CODE = 10018;
    /**
     * Result half of the pair begun by 10018. If the request value is moved, this one has to move
     * with it to keep the plus-one pattern that the neighbouring pairs follow.
     */
    public static final int HUNT_CLASS_ROOM_CONTENT_RESULT_CODE = 10019;
    /**
     * Request half of the next pair: 10020 here, with its result 10021.
     */
    public static final int WITHDRAWAL_OF_FUNDS_REQUEST_CODE = 10020;
    /**
     * One above WITHDRAWAL_OF_FUNDS_REQUEST_CODE. With the two pairs before it, the codes 10016 to
     * 10021 are contiguous.
     */
    public static final int WITHDRAWAL_OF_FUNDS_RESULT_CODE = 10021;
    //认证普通账号
    public static final int AUTHENTICATION_RESULT_CODE = 10022;
    //修改认证普通账号
    public static final int UPDATA_ACCOUNT_NUMBER_REQUEST_CODE = 10023;
    //修改认证普通账号
    public static final int UPDATA_ACCOUNT_NUMBER_RESULT_CODE = 10024;
    //删除普通账号
    public static final int DELETE_ACCOUNT_NUMBER_RESULT_CODE = 10025;
    //从设备详情跳转到修改设备信息
    public static final int DEVICE_DETAIL_TO_UPDATA_DEVICE_INFO_REQUEST_CODE = 10026;
    //从设备详情跳转到修改设备信息
    public static final int DEVICE_DETAIL_TO_UPDATA_DEVICE_INFO_RESULT_CODE = 10027;
    //跳转到设备详情 更改运行模式
    public static final int DEVICE_DETAIL_TO_UPDATA_RUN_MODEL_REQUEST_CODE = 10029;
    //更改运行模式返回参数
    public static final int UPDATA_RUN_MODEL_RESULT_CODE = 10028;
    //选择洗衣样板的请求码
    public static final int SELECT_LAUNDRY_BATCH_REQUEST_CODE = 10030;
    //选择洗衣样板的回传码
    public static final int SELECT_LAUNDRY_BATCH_RESULT_CODE = 10031;
    //跳到设备详情获取设备信息
    public static final int DEVICE_DETAIL_RESULT_CODE = 10032;
    //跳到详情
    public static final int TO_DETAIL_REQUEST_CODE = 10033;
    //清洗
    public static final int CLEAN_REQUEST_CODE = 10034;
    //清洗详情
    public static final int CLEAN_DETAIL_RESULT_CODE = 10035;
    //洗涤
    public static final int LAUNDRY_REQUEST_CODE = 10036;
    //洗涤返回
    public static final int LAUNDRY_RESULT_CODE = 10037;
    //归还
    public static final int RETURN_REQUEST_CODE = 10038;
    //归还返回
    public static final int RETURN_RESULT_CODE = 10039;
    //跳转到设备列表
    public static final int DEVICE_REQUEST_CODE = 10040;
    //设备信息
    public static final int DEVICE_RESULT_CODE = 10041;
    //故障
    public static final int FAILURE_REQUEST_CODE = 10042;
    //故障返回
    public static final int FAILURE_RESULT_CODE = 10043;
    //sim信息传值
    public static final String SELECT_LAUNDRY_SIM = "select_laundry_sim_info";
    //sim洗衣店列表请求
    public static final int SIM_LAUNDRY_LIST_REQUEST_CODE = 10065;
    //sim洗衣店列表返回
    public static final int SIM_LAUNDRY_LIST_RESULT_CODE = 10066;
    //sim信息请求
    public static final int SIM_INFOR_REQUEST_CODE = 10067;
    //sim信息返回
    public static final int SIM_INFOR_RESULT_CODE = 10068;
    //sim信息请求
    public static final int SIM_INFOR_TION_REQUEST_CODE = 10069;
    //sim信息返回
    public static final int SIM_INFOR_TION_RESULT_CODE = 10070;
    //添加手机号用户
    public static final int ADD_PHONE_USER_REQUEST_CODE = 10062;
    //修改手机号用户
    public static final int UPDATE_ADD_PHONE_USER_REQUEST_CODE = 10063;
    //添加子账号跳转到洗衣店列表
    public static final int ADD_ACCOUNT_NUMBER_REQUEST_CODE_JS = 10071;
    //新增账号
    public static final int ADD_ACCOUNT_NUMBER_REQUEST_CODE = 10005;
    /**
     * Result partner of the request value 10005 declared just before it. These two take the first
     * slots after 0x2714, which is 10004.
     */
    public static final int ADD_ACCOUNT_NUMBER_RESULT_CODE = 10006;
    //添加发票
    public static final int ADD_INVOICE_REQUEST_CODE = 10056;
    /**
     * Result partner of ADD_INVOICE_REQUEST_CODE, 10056 plus one.
     */
    public static final int ADD_INVOICE_RESULT_CODE = 10057;
    //添加发票提交
    public static final int ADD_SUBMIT_REQUEST_CODE = 10058;
    /**
     * Result partner of ADD_SUBMIT_REQUEST_CODE, 10058 plus one. The invoice codes run from 10056
     * to 10059 without gaps.
     */
    public static final int ADD_SUBMIT_RESULT_CODE = 10059;
    //查询额度返回
    public static final int QUERY_QUOTA_REQUEST_CODE = 10060;
    /**
     * Result partner of QUERY_QUOTA_REQUEST_CODE, 10060 plus one. The next value in use, 10062,
     * belongs to ADD_PHONE_USER_REQUEST_CODE, which is declared earlier in the file.
     */
    public static final int QUERY_QUOTA_RESULT_CODE = 10061;
    //故障订单跳转到订单列表
    public static final int FAULT_ORDER_TO_ORDER_LIST = 10049;
    //添加营销活动
    public static final int ADD_MARKETING_REQUEST_CODE = 10007;
    /**
     * Result partner of ADD_MARKETING_REQUEST_CODE, 10007 plus one.
     */
    public static final int ADD_MARKETING_RESULT_CODE = 10008;
    //修改营销活动
    public static final int UPDATA_MARKETING_REQUEST_CODE = 10011;
    /**
     * Result partner of 10011. The selection pair that follows takes 10009 and 10010, so the
     * marketing codes cover 10007 to 10012 even though they are listed out of numeric order.
     */
    public static final int UPDATA_MARKETING_RESULT_CODE = 10012;
    //选择营销活动
    public static final int SELECT_LAUNDRY_MARKETING_REQUEST_CODE = 10009;
    /**
     * Result partner of SELECT_LAUNDRY_MARKETING_REQUEST_CODE, 10009 plus one.
     */
    public static final int SELECT_LAUNDRY_MARKETING_RESULT_CODE = 10010;
    //选择营销跳回添加设备
    public static final String SELECT_LAUNDRY_BATCH_INFO = "select_laundry_marketing_laundry_info";
    //设备预约
    public static final int DEVICE_APPOINTMENT_CODE = 10043;
    //今日需要处理的订单
    public static final int TODAY_ORDER = 10054;
    //设备相关订单
    public static final int DEVICE_ORDERS = 10055;

    //第一页跳转到订单筛选页
    public static final int FIRST_PAGE_TO_ORDER_SEARCH_PAGE = 10046;
    //订单详情返回
    public static final int ORDER_DETAIL_RESULT = 10048;
    //赠送优惠券返回
    public static final int SENDCOUPON_RESULT = 10047;
    //洗衣店公示
    public static final int LAUNDRY_NOTICE_REQUEST_CODE = 10073;
    //申请权限
    public static final int REQUEST_PERMISSION = 10050;
    //申请相机权限
    public static final int REQUEST_CAMERA = 10051;
    //更换卡
    public static final int REPLACE_CARD_REQUEST_CODE = 10013;
    //更换卡返回
    public static final int REPLACE_CARD_RESULT_CODE = 10014;
    //扫码
    public static final int SCAN_REQUERST_CODE = 10015;
    //洗衣店公示详情
    public static final int LAUNDRY_NOTICE_DETAILS_REQUEST_CODE = 10074;
    //发布公示
    public static final int SEND_NOTICE_REQUEST_CODE = 10072;
    /**
     * Its name differs from LAUNDRY_NOTICE_REQUEST_CODE (10073) only in spelling, yet it holds
     * 10075, so the two are not interchangeable. With 10072 and 10074 above, the notice codes span
     * 10072 to 10075.
     */
    public static final int LAUNDRY_NOTICE_REUEST_CODE = 10075;
    /**
     * First endpoint field. From here each string is computed by a getUrl call while the class
     * initializes. An exception from getUrl would surface as ExceptionInInitializerError on first
     * access, and later reads of this class's runtime-read fields would fail as well.
     */
    public static final String GET_USER_PROFILE = getUrl("/api/user/getProfile.api");
    /**
     * This field and the next two all sit under /api/common/ and differ only in their final
     * segment, so a change to that prefix has to be made on each of them.
     */
    public static final String GET_TELL_NUMBER_LIST = getUrl("/api/common/queryMerchantPhoneList.api");
    public static final String ADD_TELL_NUMBER = getUrl("/api/common/addServicePhone.api");
    public static final String DELETE_TELL_NUMBER = getUrl("/api/common/deleteServicePhone.api");
    public static final String UPDATE_PASSWORD = getUrl("/api/user/updatePwd.api");
    /**
     * The open-time list, delete and add paths on this line and the next two share /api/common/
     * and the word OpenTime, differing only in the leading verb.
     */
    public static final String GET_WORK_TIME_LIST = getUrl("/api/common/queryOpenTimeList.api");
    public static final String DELETE_WORK_TIME_LIST = getUrl("/api/common/deleteOpenTime.api");
    public static final String ADD_WORK_TIME_LIST = getUrl("/api/common/addOpenTime.api");
    /**
     * The update counterpart on the next line lives under /api/user/, not /api/merchant/, so these
     * two paths do not share a prefix even though their constant names do.
     */
    public static final String BUSIN_MERCHANT = getUrl("/api/merchant/getMerchant.api");
    public static final String UPDATA_BUSIN_MERCHANT = getUrl("/api/user/updateMerchantInfo.api");
    /**
     * The count path on the next line spells its last segment with a lowercase m (getmodelNumber),
     * so copying the casing of this path would give a different string.
     */
    public static final String GET_APP_MODE = getUrl("/api/appModel/getAppModelList.api");
    public static final String GET_APP_MODE_MESSAGE_NUM = getUrl("/api/appModel/getmodelNumber.api");
    /**
     * Shares /api/refundOrder/ with the next field and with the refund list, detail and batch
     * fields near the end of the class.
     */
    public static final String REFUND_ORDER_NUMBER = getUrl("/api/refundOrder/getRefundOrderNumber.api");
    public static final String REFUND_ORDER_DEVICE_NUMBER = getUrl("/api/refundOrder/getRefundDeviceNumber.api");
    /**
     * The count path here and the list path on the next line both use the getMerchantDevice
     * prefix. DEVICELIST and DEVICE_LIST_AND_NUMS further down point at different paths.
     */
    public static final String GET_DEVICE_NUM = getUrl("/api/device/getMerchantDeviceNum.api");
    public static final String GET_DEVICE_LIST = getUrl("/api/device/getMerchantDeviceList.api");
    /**
     * The only path in this opening block that starts with /common/ rather than /api/.
     */
    public static final String SERIAL_VALIDATION = getUrl("/common/device/verifyDeviceMachineCode.api");
    /**
     * Unlike the final fields around it, this field and the seven after it are not final. Any code
     * may assign a different string to them after class initialization, and readers then get the
     * last value stored rather than the getUrl result.
     */
    public static String MAIN_FIRST_TOP = getUrl("/api/common/queryOrderAndEquip.api");
    public static String MAIN_FIRST_TOP_ZHANG_JIA_BIN = getUrl("/api/common/queryOrderAndjournalAccount.api");
    public static String ORDERS_BILLS_LIST = getUrl("/api/common/selsectOrderAndjournalAccountList.api");
    /**
     * This field and ORDERS_BILLS_YEAR_LIST use the /api/flowwater/ group, while the two fields
     * between them use /api/common/ and /common/common/.
     */
    public static String ORDERS_BILLS_LIST_ALL_MONTH = getUrl("/api/flowwater/queryMonthFlowwater.api");
    public static String ORDERS_BILLS_Month = getUrl("/api/common/CheckDailyFlowByMonthList.api");
    /**
     * Assignable like its neighbours, and its path sits under /common/common/ rather than /api/.
     */
    public static String GET_CHANGE_REMIND = getUrl("/common/common/queryPromptContent.api");
    public static String ORDERS_BILLS_YEAR_LIST = getUrl("/api/flowwater/queryFlowwaterYears.api");
    /**
     * Last of the assignable fields. Every field from CATEGORY_FILE onward is final again.
     */
    public static String URL_LINE_CHART_DATA = getUrl("/api/common/queryOrderAndPrice.api");
    /**
     * 上传图片
     */
    public static final String CATEGORY_FILE = getUrl("/api/image/uploadImage.api");
    /**
     * List path. The next field uses the same /api/laundry/ path without the word List.
     */
    public static final String LYUNDRY_FILE = getUrl("/api/laundry/getLaundryList.api");
    public static final String LYUNDRY_FILE_ID = getUrl("/api/laundry/getLaundry.api");
    /**
     * This field and the next take their paths from /common/ rather than /api/, as do several
     * later lookups such as WASH_CLASS and LATEST_VERSION.
     */
    public static final String SCHOOL_URL = getUrl("/common/common/getUniversityList.api");
    public static final String LAUNDRT_TYPE = getUrl("/common/laundry/getLaundryTypeList.api");
    public static final String DEVICE_SCREEN_TYPE = getUrl("/api/device/getDeviceFilter.api");
    /**
     * Unlike every other path in this class, this one ends in a question mark. If getUrl leaves
     * the path at the end of its result, text appended to this field starts a URL query string.
     */
    public static final String PAY_TIME = getUrl("/common/common/getPayTimes.api?");
    public static final String LYUNDRY_UPDATA = getUrl("/api/laundry/updateLaundry.api");
    /**
     * Batch add. Batch update and delete of laundries use BATCH_UPDATE_LAUNDRY and DELETE_LAUNDRY
     * further down, in the same /api/laundry/ group.
     */
    public static final String LYUNDRY_UPDATA_ADD = getUrl("/api/laundry/batchAddLaundry.api");
    /**
     * The list, save, update and delete paths here all use /api/merchantUser/, with ROLE_LIST
     * under /api/userRole/ between them. CHANGE_ACCOUNT_USE_STATUS and
     * REQUEST_CHILD_ACCOUNT_DETAIL later reuse the merchantUser group.
     */
    public static final String ACOUNT_NUMBER_LIST = getUrl("/api/merchantUser/getMerchantUserList.api");
    public static final String ADD_ACOUNT_NUMBER_LIST = getUrl("/api/merchantUser/saveMerchantUser.api");
    public static final String ROLE_LIST = getUrl("/api/userRole/getRoleList.api");
    public static final String UPDATA_ACOUNT_NUMBER_LIST = getUrl("/api/merchantUser/updateMerchantUser.api");
    public static final String DELECTE_ACOUNT_NUMBER_LIST = getUrl("/api/merchantUser/deleteMerchantUser.api");
    /**
     * Coupon list path under /api/mcoupon/. The details, give and count fields nearby, and the
     * presell fields further down, use the same group.
     */
    public static final String LAUNDRY_COUPONS_LIST = getUrl("/api/mcoupon/getNewCouponList.api");
    public static final String LAUNDRY_COUPONS_DETAIL = getUrl("/api/mcoupon/getCouponDetails.api");
    public static final String LAUNDRY_COUPONS_SEND = getUrl("/api/mcoupon/giveCoupon.api");
    public static final String START_EQUIPMENT = getUrl("/api/device/startDevice.api");
    /**
     * Passes the same path, /api/device/offlineReset.api, as FUALT_DEVICE_RESET below, so a change
     * to one path will not reach the other constant unless both are edited.
     */
    public static final String RESET_EQUIPMENT = getUrl("/api/device/offlineReset.api");
    /**
     * The close path sits under /api/morder/, the same group as the order list and detail fields
     * below.
     */
    public static final String CLOSE_ORDER = getUrl("/api/morder/closeOrder.api");
    public static final String LAUNDRY_COUPONS_NUM = getUrl("/api/mcoupon/getCouponNumber.api");
    /**
     * Its counterpart with query in place of get, queryPushMessage, is CLASS_ROOM_DETAIL further
     * down. Both live under /common/common/.
     */
    public static final String TONGZHI = getUrl("/common/common/getPushMessage.api");
    public static final String WASH_CLASS = getUrl("/common/common/queryWashClass.api");
    public static final String READ_CURRICULUM_NOFITY_SERVICE = getUrl("/api/message/pv.api");
    public static final String LAUNDRY_EQUIPMENT = getUrl("/api/laundry/getLaundryDevice.api");
    /**
     * Not the same endpoint as GET_DEVICE_LIST (getMerchantDeviceList) or DEVICE_LIST_AND_NUMS
     * (getDeviceListWithNums). The three device list paths differ, so pick the constant by path,
     * not by name.
     */
    public static final String DEVICELIST = getUrl("/api/device/getDeviceList.api");
    //设备列表及数目
    public static final String DEVICE_LIST_AND_NUMS = getUrl("/api/device/getDeviceListWithNums.api");
    public static final String ORDER_LIST = getUrl("/api/morder/getOrderList.api");
    /**
     * Differs from ORDER_LIST only by the word New in the last segment.
     */
    public static final String ORDER_LIST_NEW = getUrl("/api/morder/getNewOrderList.api");
    public static final String ORDER_LIST_MALFUNCTION = getUrl("/api/morder/getFaultOrders.api");
    public static final String ORDER_DETAIL = getUrl("/api/morder/getOrderDetail.api");
    /**
     * The one order path here that is under /common/morder/ rather than /api/morder/.
     */
    public static final String ORDER_PROCESS_RECORD = getUrl("/common/morder/getOperationRecord.api");
    public static final String PUSH_ON_OFF = getUrl("/api/user/setMessageNotification.api");
    public static final String CLASS_ROOM_DETAIL = getUrl("/common/common/queryPushMessage.api");
    public static final String LAUNDRY_EQUIPMENT_DETAILS = getUrl("/api/device/getDevice.api");
    /**
     * Single-device form. The batch form, startCleanDeviceByBatch, is START_DEVICE_CLEAN further
     * down.
     */
    public static final String LAUNDRY_EQUIPMENT_STARTCKEAN_DEVICE = getUrl("/api/device/startCleanDevice.api");
    public static final String RUERY_DEVICE_RUN_MODE_AND_OTHER_CLEAR_NUM = getUrl("/api/device/getCleanDeviceParam.api");
    public static final String LAUNDRY_EQUIPMENT_EDITUNBINDING = getUrl("/api/device/editunbinding.api");
    /**
     * This field and the next differ only in the first word of the last segment, send versus
     * select, and both hang off /api/device/.
     */
    public static final String LAUNDRY_EQUIPMENT_JQ = getUrl("/api/device/sendValidateCode.api");
    public static final String LAUNDRY_EQUIPMENT_JQ_CODE = getUrl("/api/device/selectValidateCode.api");
    public static final String DEVICE_CLEAR_HISTORY_RECORD = getUrl("/api/device/getStartCleanRecords.api");
    public static final String LAUNDRY_NMAE_LIST = getUrl("/api/laundry/getLaundryNameList.api");
    public static final String LAUNDRY_NMAE_BING_DING = getUrl("/api/device/addDevice.api");
    /**
     * A /common/device/ path placed among /api/device/ ones.
     */
    public static final String UNBINDING_PASS_DEVICE = getUrl("/common/device/unBindingPaasDevice.api");
    public static final String LAUNDRY_NMAE_UPDATA = getUrl("/api/device/updateDevice.api");
    /**
     * Plural uploadImages, whereas CATEGORY_FILE above uses the singular uploadImage. The two
     * constants point at different paths.
     */
    public static final String LAUNDRY_NMAE_PICE = getUrl("/api/image/uploadImages.api");
    /**
     * Single save of the time and price setting. The batch form, updateTimePriceconfigByBatch, is
     * UPDATA_TIME_PICE further down, and DEVICE_TIME_PRICES reads the prices.
     */
    public static final String LAUNDRY_NMAE_PICE_MONEY = getUrl("/api/device/timepriceconfigsave.api");
    public static final String LAUNDRY_NMAE_VERIFICATION = getUrl("/api/device/getDeviceByCode.api");
    public static final String VERIFY_FEVICE_BINDING = getUrl("/api/device/verifyDeviceBeforeBinding.api");
    /**
     * Same argument to getUrl as RESET_EQUIPMENT above, held under a second name.
     */
    public static final String FUALT_DEVICE_RESET = getUrl("/api/device/offlineReset.api");
    public static final String CLEAR_SETTING_SHOW_OR_HIDE = getUrl("/api/merchant/updateMerchantCleanFlag.api");
    public static final String CONTRASTIVE_BILL_LIST = getUrl("/api/merchantBills/getMerchantBillsList.api");
    /**
     * A /common/user/ path, the same group as USER_GET_MERCHANT_TYPE further down.
     */
    public static final String LATEST_VERSION = getUrl("/common/user/getLatestVersion.api");

    /**
     * 设备故障预约相关
     */
    //查询未处理故障预约个数
    public static final String QUERY_UNPROCESSED_E_W = getUrl("/api/deviceRepair/getDeviceRepairCountNumber.api");

    /**
     * 修改手机号码
     */
    //修改手机号码
    public static final String UPDTAE_PHONE = getUrl("/api/user/updateUserPhone.api");
    //查询预售券信息
    public static final String QUERY_PPESE = getUrl("/api/mcoupon/queryPresellCouponInfo.api");
    //赠送
    public static final String QUERY_PPESE_POST = getUrl("/api/mcoupon/giveForsaleCoupon.api");
    //注销
    public static final String QUERY_CANCELLATION_POST = getUrl("/api/mcoupon/updatemcoupon.api");


    /**
     * sim 充值相关
     */
    //huoqusimruzhang
    public static final String SIM_PAY_ORDER = getUrl("/api/Sim/getmsimServiceList.api");
    //万国通套餐列表
    public static final String SIM_PAY_ORDER_LIST = getUrl("/api/Sim/getMsimDeviceServiceList.api");
    //运营商sim替换模块
    public static final String SIM_REPLACE_THE_MODULE = getUrl("/api/sim/editsaveModule.api");

    //简单退款添加
    public static final String SIM_CARD_LIST_OF_CAN_REFUND = getUrl("/api/simFefund/searchRefundList.api");
    //简单退款添加大的字的商户列表
    public static final String SIM_INVALID_CARD_LAUNDRY_LIST = getUrl("/api/simcard/invalidCardLaundryList.api");
    //sim订单查询的字的商户列表
    public static final String SIM_INVALID_CARD_LAUNDRY_ID = getUrl("/api/simcard/invalidCardListByLaundryId.api");
    ///简单退款添加大的字的退款记录列表
    public static final String SIM_REFUND_RECORD_LIST = getUrl("/api/simFefund/searchRefundBillList.api");
    //简单退款提交申请
    public static final String SIM_REFUND_REQUEST = getUrl("/api/simFefund/saveRefundList.api");
    ///简单退款添加行细信息
    public static final String REFUND_DETAIL_LIST = getUrl("/api/simFefund/refundBillDetailList.api");
    //简单申请失效卡列表的大顶字
    public static final String SIM_APPLY_RECORD = getUrl("/api/simcard/simInvalList.api");
    //简单申请失效卡修改地址
    public static final String SIMCARD_UPDATE_CARD_ADDRESS = getUrl("/api/simcard/updateSimCardAddress.api");
    //sim申请失效卡列表
    public static final String SIM_INCAILD_LIST = getUrl("/api/simcard/invalidCardList.api");
    //sim申请失效卡无效sim卡申请
    public static final String SIM_INCAILD_APPLY = getUrl("/api/simcard/applySave.api");
    //从首页的设备列表根据设备码进入设备详情
    public static final String DEVICE_CODE_LIST_BY_CODE = getUrl("/api/device/deviceCodeList.api");
    //洗衣module会员活动
    public static final String LAUNDRY_ACTIVITY = getUrl("/api/mActivity/getlaundryactivitylist.api");
    //增加这一期活动样板
    public static final String ADD_MARKETING = getUrl("/api/mActivity/addSaveWashActivity.api");
    //修改这一期活动样板
    public static final String UPDATA_MARKETING = getUrl("/api/mActivity/editSaveWashActivity.api");
    //活动详情
    public static final String DETAIL_MARKETING = getUrl("/api/mActivity/queryActivityDetail.api");
    //继续支付
    public static final String PROCEEDTOPAY = getUrl("/api/order/proceedToPay.api");
    //sim支付成功
    public static final String PAYSUCCESS = getUrl("/api/paySuccess/simPaySuccess.api");
    /**
     * PROCEEDTOPAY and PAYSUCCESS above sit under /api/, whereas this path and the next sit under
     * /common/alipay/.
     */
    public static final String ALIAPY_TRADEQUERY = getUrl("/common/alipay/alipayTradeQuery.api");
    public static final String ALIAPY_PREPAY = getUrl("/common/alipay/getAliPrepay.api");


    //提现第一个界面获取的列表。
    public static final String BLANK_RECORD = getUrl("/api/withdraw/getWithdrawBillsList.api");
    //对账单详情列表
    public static final String BILLS_DETAIL_LIST = getUrl("/api/withdraw/getWithdrawBillsDetailList.api");
    //查询可提现的数目
    public static final String QUERY_AMOUNT_OF_MONEY = getUrl("/api/withdraw/getBillsCount.api");
    //生成提现申请
    public static final String CREATE_CASH_WITHDRAWAL = getUrl("/api/withdraw/generateWithdrawBill.api");
    //提现界面商户信息显示
    public static final String FUNDS_MERCHANT_SHOW_INFO = getUrl("/api/withdraw/getWithdrawInfo.api");
    //提现申请的详情
    public static final String WITHRAW_WINTHRQW_DETAIL = getUrl("/api/withdraw/getWithdrawDetail.api");
    //查询每种类型的行记数字及所有的数字
    public static final String QUERY_TYPE_ALL_OUTSTANDING_ACCOUNTS = getUrl("/api/withdraw/getOutstandingBills.api");


    //获取消息中心列表
    public static final String MESSAGE_CENTER_LIST = getUrl("/api/message/getMessageList.api");
    //广告统计
    public static final String ADSTATISTICS = getUrl("/common/appAd/setAdStatistics.api");
    //获取消息中心全部最新消息
    public static final String MESSAGE_READ = getUrl("/api/message/queryAppMessageById.api");
    //查询app消息数量
    public static final String COUNT_APPMESSSSAGE = getUrl("/api/message/countAPPMessage.api");
    //查询焦点图列表
    public static final String QUERY_FOCUS = getUrl("/common/focus/queryFocusList.api");
    //注销账号
    public static final String CANCELLATION_ACCOUNT = getUrl("/api/merchant/merchantUnregister.api");
    //注销账号验证
    public static final String CANCELLATION_ACCOUNT_VALIDATION = getUrl("/api/merchant/merchantUnregisterValidation.api");
    //首页的设备数据
    public static final String STATISTICAL_DEVICE_DATA = getUrl("/api/device/getImageShowDeviceNum.api");
    //改变登陆账户使用使用
    public static final String CHANGE_ACCOUNT_USE_STATUS = getUrl("/api/merchantUser/disableMerchantUser.api");
    //子账户二级页面编辑
    public static final String REQUEST_CHILD_ACCOUNT_DETAIL = getUrl("/api/merchantUser/getMerchantUser.api");
    //sim退款总数及金额
    public static final String TOTAL_COUNT_AND_AMOUNT = getUrl("/api/simFefund/totalCountAndAmount.api");
    //获取商户某天的清洗数据
    public static final String REQUEST_MERCHANT_CLEAN_RECORD = getUrl("/api/device/getStartCleanRecordDetail.api");

    //批量编辑洗衣店信息
    public static final String BATCH_UPDATE_LAUNDRY = getUrl("/api/laundry/updateLaundryBatch.api");
    //批量删除洗衣店
    public static final String DELETE_LAUNDRY = getUrl("/api/laundry/deleteLaundry.api");
    //设备选着型号
    public static final String DEVICE_XUAN_ZHE_XIN_HAO = getUrl("/api/device/getDeviceCategoryIds.api");


    /**
     * Batch counterpart of LAUNDRY_NMAE_PICE_MONEY (timepriceconfigsave). The names do not show
     * the link, but the paths both end in the timepriceconfig wording.
     */
    public static final String UPDATA_TIME_PICE = getUrl("/api/device/updateTimePriceconfigByBatch.api");
    //设备金额显示
    public static final String DEVICE_TIME_PRICES = getUrl("/api/device/getDeviceTimePrices.api");
    //批量解绑设备
    public static final String DEVICES_CANUN_ANNDING = getUrl("/api/device/devicesCanUnbanding.api");
    //批量清洗设备
    public static final String DEVICES_CANUN_CLEAN = getUrl("/api/device/devicesCanstartClean.api");
    //批量设置设备自动赠券必须是scf设备，核离线不可以使用
    public static final String UPDATE_DEVICE_CANUN = getUrl("/api/device/updateDeviceAutoCouponByBatch.api");
    //批量设置设备自动退款 自动退款
    public static final String UPDATE_DEVICE_REFUND = getUrl("/api/device/updateDeviceAutomaticRefundByBatch.api");
    //启动清洗
    public static final String START_DEVICE_CLEAN = getUrl("/api/device/startCleanDeviceByBatch.api");
    //解绑设备
    public static final String UNBAND_DEVICE_BATCH = getUrl("/api/device/unbandingDeviceByBatch.api");
    //首页数据统计
    public static final String STATISTIC_FIRST_PAGE = getUrl("/api/statistics/statisticsDate.api");
    //设备列表和洗衣店列表
    public static final String GET_DEVICE_LIST_STATISTIC = getUrl("/api/common/getMerchantLaundryListAndDeviceList.api");
    //根据设备id和查询时间查询信息
    public static final String GET_DEVICE_LIST_STATISTIC_BY_DATE = getUrl("/api/statistics/deviceDataList.api");
    //根据洗衣店和查询时间查询洗衣店信息
    public static final String GET_LAUNDRY_LIST_STATISTIC_BY_DATE = getUrl("/api/statistics/launryDataList.api");
    //根据时间戳以及标志位和设备id以及某一天的开始时间和结束时间
    public static final String GET_FAULT_RECORD_BY_SOMEDAY_OF_DEVICE = getUrl("/api/statistics/deviceFailureDataList.api");

    /**
     * 发票相关的
     */
    //发票抬头列表
    public static final String INVOICE_TITLE_LIST = getUrl("/api/invoice/titleList.api");
    //发票抬头列表添加
    public static final String ADD_INVOICE_TITLE_LIST = getUrl("/api/invoice/addInvoiceTemplate.api");
    //发票抬头列表修改
    public static final String UPDATE_INVOICE_TITLE_LIST = getUrl("/api/invoice/updateInvoiceTemplate.api");
    //发票抬头列表删除列表
    public static final String DDLETE_INVOICE_TITLE_LIST = getUrl("/api/invoice/deleteInvoiceTemplate.api");
    //已经完成的发票历史列表
    public static final String INVOICE_HISTORY_LIST = getUrl("/api/invoice/invoiceHistory.api");
    //已经完成的发票详情列表
    public static final String INVOICE_HISTORY_DETAIL_LIST = getUrl("/api/invoice/invoiceHistoryDetail.api");
    //已经完成的发票申请列表
    public static final String INVOICE_HISTORY_BILLS_LIST = getUrl("/api/invoice/invoiceHistoryBills.api");
    //可开发票对账单列表
    public static final String INVOICE_INVOIVE_BILLS_LIST = getUrl("/api/invoiceBill/invoiceBillsList.api");
    //查询可开发票对账单金额
    public static final String INVOICE_INVOIVE_BILLS_TOTAL = getUrl("/api/invoiceBill/invoiceBillsTotalAmount.api");
    //提交发票申请
    public static final String SUBMIT_INVOICE_BILLS_TOTAL = getUrl("/api/invoiceBill/submitInvoiceApply.api");

    //设备批量设置预约模式
    public static final String SET_BATCH_APPOINTMENT_FOR_DEVICES = getUrl("/api/device/updateDeviceReServeByBatch.api");
    //批量设置scf添加设备获取设备型号
    public static final String DEVICE_CATEGORY_IDS = getUrl("/common/device/modelInfoList.api");

    //批量设置scf返回设备类型
    public static final String DEVICE_CATEGORY_IDS_TYES = getUrl("/api/device/getDeviceTypes.api");
    //查询默认价格
    public static final String DEFAULT_PRICES = getUrl("/api/device/defaultPrices.api");
    //我的页面
    public static final String MINE_PAGE = getUrl("/api/user/minePage.api");
    //退出登录
    public static final String QUIT_LOGIN_API = getUrl("/api/user/logout.api");
    //获取商户类型
    public static final String USER_GET_MERCHANT_TYPE = getUrl("/common/user/getMerchantTypeNewForRegister.api");
    //查询公示状态
    public static final String QUERY_MERCHAN_NOTICE = getUrl("/api/message/queryMerchantNotice.api");
    //更改公示状态
    public static final String MERCHAN_READ_NOTICE = getUrl("/api/message/merchantReadNotice.api");
    //添加设备扫码时编辑设备字段接口
    public static final String EDIT_DDEVVICE_FORUPGRAE = getUrl("/api/device/editDeviceForUpgrade.api");
    //修改模块
    public static final String MODULE_REPLACE = getUrl("/api/device/moduleReplace.api");
    //查询协议内容
    public static final String NEW_AGREEMENT = getUrl("/api/indexPage/getNewAgreement.api");
    //更新协议版本
    public static final String UPDATE_AGREEMENT = getUrl("/api/indexPage/updateAgreementVe.api");
    //模块设备校验
    public static final String MODULE_DEVICE_VERIFY = getUrl("/api/device/moduleDeviceVerify.api");
    //退款的列表
    public static final String REFUND_ORDERR_LIST = getUrl("/api/refundOrder/getRefundOrderList.api");
    //退款详情
    public static final String REFUNSE_REFUND = getUrl("/api/refundOrder/getRefundOrderDetailsById.api");
    /**
     * This field and the next differ only in the final segment, batch versus ById. Their constant
     * names also differ by a single letter (AGREE versus AGRE_ID), so check which one a caller
     * references.
     */
    public static final String REFUND_BATCH_OPERATION_AGREE = getUrl("/api/refundOrder/merchantIdRefundbatch.api");
    public static final String REFUND_BATCH_OPERATION_AGRE_ID = getUrl("/api/refundOrder/merchantIdRefundById.api");
    /**
     * All three batch-operation paths, like the list and detail fields above them, use the
     * /api/refundOrder/ group shared with REFUND_ORDER_NUMBER and REFUND_ORDER_DEVICE_NUMBER.
     */
    public static final String REFUND_BATCH_OPERATION_REFUSE = getUrl("/api/refundOrder/refuseRefund.api");

    /**
     * 查询额度
     */
    //查询额度
    public static final String QUOTA_DATA = getUrl("/api/mQuota/queryQuotaData.api");
    //查询设备型号
    public static final String GET_DEVICE_TYPES = getUrl("/common/device/newModelInfoList.api");
    //查询额度的订单列表
    public static final String QUARY_QUOTA_ORDER = getUrl("/api/mQuota/quaryQuotaOrderList.api");
    //查询额度详细
    public static final String QUARY_QUOTA_DEATILS = getUrl("/api/mQuota/queryQuotaDeatils.api");
    //提交额度订单
    public static final String INSER_QUOTA_ORDER = getUrl("/api/mQuota/inserQuotaOrder.api");
    //额度的微信支付宝支付成功
    public static final String QUOTA_PAY_SUCCESS = getUrl("/api/paySuccess/quotaPaySuccess.api");

    /**
     * 白名单相关
     */
    //查询白名单状态
    public static final String QUERY_WHITE_LIST = getUrl("/api/common/queryWhiteList.api");
    //删除白名单状态
    public static final String DELETE_WHITE_LIST = getUrl("/api/common/deleteWhiteList.api");
    //更改白名单状态
    public static final String UPDATE_WHITE_LIST = getUrl("/api/common/updateWhiteList.api");
    //添加白名单数
    public static final String ADD_WHITE_LIST = getUrl("/api/common/addWhiteList.api");

    /**
     * 洗衣店公示相关
     */
    //洗衣店公示列表
    public static final String LAUNDRY_NOTICE_LIST = getUrl("/api/laundry/notice/list.api");
    //洗衣店公示详情
    public static final String LAUNDRY_INFO = getUrl("/api/laundry/notice/info.api");
    //结束洗衣店公示
    public static final String LAUNDRY_END = getUrl("/api/laundry/notice/end.api");
    //添加洗衣店公示
    public static final String LAUNDRY_ADD = getUrl("/api/laundry/notice/add.api");
    //洗衣店公示临时存储页面
    public static final String NOTICE_TEMP = getUrl("/api/laundry/notice/temp.api");
    //查询智能模式相关信息接口
    public static final String QUERY_DEVICE_DISCOUNT_MODEL = getUrl("/api/device/queryDeviceDiscountModel.api");

}
