/*
 * Specializes the generic HTTP worker for RPC calls by overriding its protected hooks, and all of
 * them read and write the shared transportContext and the wrapped httpUrlRequest. The constructor
 * tags the context with bizType 1 and, when self-encryption applies, builds the ClientRpcPack.
 * Outgoing requests get RpcId, TRACEID, Retryable2, encryption and rpc-attr-version headers, and
 * specialRpcGoSpdy may pick an alternate link type. Successful (200) responses feed the
 * RetryService list and the RpcAttrManager store. Monitoring hooks copy gateway status, error
 * codes and trace info into the current data container. The rpc-attr-version sent out is looked up
 * under the same appId_operationType key that storeRpcAttrFromResponse writes.
 */
package com.alipay.mobile.common.transport.rpc;

import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.common.transport.TransportStrategy;
import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.config.TransportConfigureManager;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.alipay.mobile.common.transport.http.HttpWorker;
import com.alipay.mobile.common.transport.http.selfencrypt.ClientRpcPack;
import com.alipay.mobile.common.transport.http.selfencrypt.SelfEncryptUtils;
import com.alipay.mobile.common.transport.ipc.TransportIPCStrategy;
import com.alipay.mobile.common.transport.monitor.UErrorCodes;
import com.alipay.mobile.common.transport.rpc.attribute.RpcAttrManager;
import com.alipay.mobile.common.transport.rpc.attribute.RpcAttribute;
import com.alipay.mobile.common.transport.utils.DataItemsUtil;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;
import com.alipay.mobile.common.transport.utils.RetryService;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

public class RpcHttpWorker extends HttpWorker {

    /**
     * Sets bizType to 1, which specialRpcGoSpdy checks before choosing any link type. API-defined
     * crypto flags are written to static SelfEncryptUtils fields, so they are process-wide rather
     * than per worker, and this constructor never sets isApiDefined back to false.
     */
    public RpcHttpWorker(HttpManager hm, HttpUrlRequest req) {
        super(hm, req);
        transportContext.bizType = 1;
        // 调用参数传递
        boolean isApiDefineCrypt = req.isAPIDefineCrypt();
        if (isApiDefineCrypt) {
            SelfEncryptUtils.isApiDefined = true;
            SelfEncryptUtils.isCrypt = req.isCrypt();
         }
        // api是否需要自定义加密
        if(isUseSelfEncrypt()) {
            // clientPack is created only when isUseSelfEncrypt passes. With API-defined crypto it
            // takes the request's crypt flag, public key and asymmetric type; otherwise it uses
            // the default ClientRpcPack.
            if(isApiDefineCrypt) {
                clientPack = new ClientRpcPack(req.isCrypt());
                clientPack.setSelfConfig(req.getPubKey(), req.getaSymEncryptType());
            }else {
                clientPack = new ClientRpcPack();
            }
        }
       
    }


    // ///////////////// 以下处理监控数据方法 ///////////////////////////////

    private void putRpcExtraMonitor(){
        // Adds RPC-only monitor items. isNewPro=T plus aixSize and aixCost come from extParams
        // when Content-Type is application/rpc-ext; absent keys are passed on as null values.
        // SLEN=T is added when self-encryption is active, and RPC_SOURCE only when it is
        // non-empty.
        if (!isRpcRequest()){
            return;
        }
        Header aixHeader = getContentTypeHeader();
        if (httpUrlRequest != null  && aixHeader != null && TextUtils.equals(aixHeader.getValue(), "application/rpc-ext")) {
            DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "isNewPro", "T");
            Map<String, String> extParams = transportContext.extParams;
            if (extParams != null){
                String aixSize = extParams.get("aixSize");
                String aixCost = transportContext.extParams.get("aixCost");
                DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "aixSize", aixSize);
                DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "aixCost", aixCost);
            }
        }
        if (isUseSelfEncrypt()){
            DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "SLEN", "T");
        }
        Map<String, String> extParams = transportContext.extParams;
        if (extParams != null){
            String source = extParams.get("RPC_SOURCE");
            if (!TextUtils.isEmpty(source)){
                DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "RPC_SOURCE", source);
            }
        }
        
    }
    

    private void putErrorCodeItem() {
        // Only runs when an ERROR item exists and no U_ERR_CODE was set earlier, so an existing
        // code is never overwritten.
        String last_error_msg = DataItemsUtil.getDataItem2DataContainer(transportContext.getCurrentDataContainer(), "ERROR");
        if(TextUtils.isEmpty(last_error_msg)) {
            return;
        }
        // add TIMEOUT..
        String data = DataItemsUtil.getDataItem2DataContainer(transportContext.getCurrentDataContainer(), "U_ERR_CODE");
        if (TextUtils.isEmpty(data)){
        	String errorCode;
        	// Example: with ERROR containing "Login refresh check don't pass" and the request not
        	// canceled, the stored code is kEctAppLayerLocal_kEctLocalLoginRefresh. Any other
        	// uncanceled error becomes the task-timeout code, and a canceled request always gets
        	// the cancel code whatever the message.
        	if (httpUrlRequest.isCanceled()){
        		errorCode = UErrorCodes.ErrCmdType.kEctAppLayerLocal + "_" + UErrorCodes.ErrorCode.kEctLocalCancel;
        	} else {
        		errorCode = UErrorCodes.ErrCmdType.kEctAppLayerLocal + "_" + UErrorCodes.ErrorCode.kEctLocalTaskTimeout;
                if (last_error_msg.contains("Login refresh check don't pass")){
                	errorCode = UErrorCodes.ErrCmdType.kEctAppLayerLocal + "_" + UErrorCodes.ErrorCode.kEctLocalLoginRefresh;
                }
        	}
            DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "U_ERR_CODE", errorCode);
        }
    }

    /**
     * 记录网关返回的Result-Status
     */
    private void putGwResultStatus() {
        // Records the gateway's Result-Status header as GW_RS. A missing header maps to "" and is
        // skipped, so GW_RS is absent rather than empty.
        HttpResponse response = httpResponse;
        if (response == null) {
            return;
        }
        try {
            Header resultStatusHeader = response.getFirstHeader("Result-Status");
            String resultStatus = (resultStatusHeader != null) ? resultStatusHeader.getValue() : "";
            if (!TextUtils.isEmpty(resultStatus)){
                DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "GW_RS", resultStatus);
            }
        } catch (Throwable e) {
            LogCatUtil.warn("HttpWorker", "[putMonitorLogOfResponseHeader] Exception = " + e.toString());
        }
    }

    /**
     * Builds "operationType;UUID" from the origin request's tags, replacing each empty tag with
     * "-". For example, operationType "a.b" with no UUID gives "a.b;-". A null request yields
     * "-;-;-", and an exception yields "".
     */
    private String getTraceInfo() {
        try {
            HttpUrlRequest request = getOriginRequest();
            if (request == null) {
                return "-;-;-";
            }
            String operationType = emptyToDash(request.getTag("operationType"));
            String uuid = emptyToDash(request.getTag("UUID"));
            String traceInfo = operationType + ";" + uuid;
            LogCatUtil.info("HttpWorker", "getTraceInfo: " + traceInfo);
            return traceInfo;
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "[getTraceInfo] getTraceInfo Exception = " + e.toString(), e);
        }
        return "";
    }

    private static String emptyToDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * rpc请求用这个
     */
    private void putGwType(HttpResponse rsp) {
        // Always writes a gwType item, using "-" when the header is missing so the field is
        // present for every 200 RPC response. rsp is non-null here because
        // processRpcResponseHeaders returns early on null.
        try {
            Header gwTypeHeader = rsp.getFirstHeader("gwType");
            if (gwTypeHeader == null) {
                // 如果为空就要传一个-
                DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "gwType", "-");
                return;
            }
            String gwType = gwTypeHeader.getValue();
            LogCatUtil.debug("HttpWorker", "response header [gwType] = " + gwType);
            DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "gwType", gwType);
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "processGwType ex= " + e.toString());
        }
    }

    @Override
    protected void processRpcResponseHeaders(HttpUrlRequest origin,HttpResponse httpResp){
        // Non-RPC, null and non-200 responses return here. Such responses never touch the retry
        // list, the stored RPC attributes or gwType.
        if (!isRpcRequest()) {
            return;
        }
        if (httpResp == null) {
           return;
        }
        
        // After this guard the order is: update the retry list from Retryable2, then store
        // x-mgs-rpc-attr, then record gwType. Each step catches its own exceptions, so one failing
        // does not skip the others.
        if (httpResp.getStatusLine().getStatusCode() != 200) {
           return;
        }
        
        /*
         * 处理Retryable属性,仅在响应码是200的时候下处理
         */
        processRetryHeader(httpResp);
        
        /*
         * 保存server下发的attr
         */
        storeRpcAttrFromResponse(origin,httpResp);
        /**
         * rpc请求用这个，http不要用这个
         */
        putGwType(httpResp);

    
    }
    
    @Override
    protected void putSubCommonMonitor() {
        // All three steps share one try block, so an exception in an earlier one skips the later
        // ones.
        try {
            putRpcExtraMonitor();
            putGwResultStatus();
            putErrorCodeItem();
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "putSubCommonMonitor ex=" + e.toString());
        }
    }
    
    @Override
    protected void specialRpcGoSpdy() {
        try {
            // The constructor sets bizType 1, so this passes unless the context is changed
            // afterwards.
            if (transportContext.bizType != 1){
                return;
            }
            
            // The three choosers run in this order and each may set choseExtLinkType. They also
            // set their own flags (inIPCBlackList, globalRpcDownMain). A later match, including
            // the GO_SPDY_APIS check below, writes the link type again. Returning early below does
            // not undo choices already made.
            chooseBgRpcLinkType();
            
            chooseIpcErrorLinkType();
            
            chooseGlobalRpcLinkType();
            
            if (!isGoSpdyApi()) {
                return;
            }
            final String accessPointURL = ReadSettingServerUrl.getInstance().getGWFURL(TransportEnvUtil.getContext());
            // When the configured gateway URL is an online one and the request URL lacks the
            // domain string checked here, a listed API keeps whatever the earlier choosers set.
            if(MiscUtils.isOnlineUrl(accessPointURL) && !getOriginRequest().getUrl().contains("alipay.com")) {
                return;
            }
            // The same rule is used by every chooser: link type 4 when
            // isEnabledTransportByLocalAmnet is true, otherwise 2.
            if (TransportStrategy.isEnabledTransportByLocalAmnet()){
                transportContext.choseExtLinkType = 4;
            
            } else {
                transportContext.choseExtLinkType = 2;
            }
            LogCatUtil.debug("HttpWorker", "inSpdyRpcList,API:" + getOperationType() + ",linkType=" + transportContext.choseExtLinkType);
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "specialRpcGoSpdy ex:" + e.toString());
        }
    }
    /**
     * bgrpc API走spdy
     */
    private void chooseBgRpcLinkType(){
        
        try {
            // Applies only to background RPCs whose device ID falls inside the BGRPC_GO_SPDY_GRAY
            // grayscale setting; other devices return without change.
            if (httpUrlRequest.isBgRpc()){
                // 灰度
                String grayUtdids = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.BGRPC_GO_SPDY_GRAY);
                if (!MiscUtils.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), grayUtdids)){
                    return;
                }
                if (TransportStrategy.isEnabledTransportByLocalAmnet()){
                    transportContext.choseExtLinkType = 4;
                } else {
                    // 兜底
                    transportContext.choseExtLinkType = 2;
                }
                LogCatUtil.debug("HttpWorker", "bgrpc go spdy,API:" + getOperationType() + ",linkType= " + transportContext.choseExtLinkType);
            }
            
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", e);
        }
    }
    
    /**
     * IPC黑名单中的API走主链路
     */
    private void chooseIpcErrorLinkType() {
        // Unlike the background-RPC chooser, this method has no try block of its own. An exception
        // propagates to specialRpcGoSpdy's catch and skips the global chooser and the API-list
        // check.
        String gray = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.IPC_ERROR_GO_SPDY);
                
        if (!MiscUtils.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), gray)){
            return;
        }
         // 在需要走指定API下
        if (!TransportIPCStrategy.isInIPCBlackList(getOperationType())){
            return;
        }
        // 打标
        transportContext.inIPCBlackList = true;
        
        if (TransportStrategy.isEnabledTransportByLocalAmnet()){
            transportContext.choseExtLinkType = 4;
        } else {
            // 兜底
            transportContext.choseExtLinkType = 2;
        }
        
        LogCatUtil.debug("HttpWorker", "IPC black rpc go spdy,API= "+getOperationType() + ",linkType= " + transportContext.choseExtLinkType);

    }

    /**
     * 全局主链路：
     * 灰度用户下全部RPC直接走主链路
     */
    private void chooseGlobalRpcLinkType() {
        // Same pattern as the IPC blacklist chooser, but gated on IPC_ERROR_ALL_RPC_GO_SPDY and
        // shouldGlobalRpcDownLcalAmnet instead of a per-API list. A match applies to every RPC
        // from this device.
        String gray = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.IPC_ERROR_ALL_RPC_GO_SPDY);
               
       if (!MiscUtils.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), gray)){
           return;
       }
        // 在需要全局走主链路
       if (!TransportIPCStrategy.shouldGlobalRpcDownLcalAmnet()){
           return;
       }
       // 打标
       transportContext.globalRpcDownMain = true;
       
       if (TransportStrategy.isEnabledTransportByLocalAmnet()){
           transportContext.choseExtLinkType = 4;
       } else {
           // 兜底
           transportContext.choseExtLinkType = 2;
       }
       
       LogCatUtil.debug("HttpWorker", "globalRpcGoSpdy,API= "+getOperationType() + ",linkType= " + transportContext.choseExtLinkType);
    }
    
    private boolean isGoSpdyApi(){
    	// Exact, case-sensitive match against the comma-split config with no trimming. For
    	// example, the list "a,b" matches "b", but "a, b" yields " b" and does not. An empty or
    	// missing config means no API matches.
    	String spdyApilist = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.GO_SPDY_APIS);
        if (TextUtils.isEmpty(spdyApilist)){
            return false;
        }
        String api = getOperationType();
        
        // 命中规则判断
        String[] apiArray = spdyApilist.split(",");
        for (String eachApi : apiArray){
            if (TextUtils.equals(eachApi, api)){
                return true;
            }
        }
        
        return false;
    }

    /**
     * 请求头部设置
     */
    @Override
    protected void addRpcProtocolHeaders() {
        try {
            if (!isRpcRequest()) {
                return;
            }
            // Example: rpcUUID "abc" and rpcId 7 give RpcId "7" and TRACEID "abc_7". The context's
            // rpcUUID field is replaced by the suffixed value.
            int rpcId = getRpcIdInner();
            getTargetHttpUriRequest().setHeader("RpcId", String.valueOf(rpcId));
            String rpcUUID = transportContext.rpcUUID + "_" + rpcId;
            transportContext.rpcUUID = rpcUUID;
            getTargetHttpUriRequest().setHeader("TRACEID", transportContext.rpcUUID);
            LogCatUtil.debug("HttpWorker", "TRACEID:" + rpcUUID);
            
            // 首先判断是不是mock测试接口
            boolean isMockApi = getOriginRequest().isForceRetry() && TextUtils.equals(getOperationType(), "alipay.mock.test4");
            if(!RetryService.getInstance().isSupportResend(getOperationType(), getOriginRequest().allowRetry) && !isMockApi){
                getTargetHttpUriRequest().addHeader("Retryable2", "0");
            }else {
                getTargetHttpUriRequest().addHeader("Retryable2", "1");
            }
            
            // Self-encryption is re-evaluated here, so these headers follow the current switch
            // state, not a cached result.
            if (isUseSelfEncrypt()) {
                getTargetHttpUriRequest().addHeader("x-mgs-encryption", "1");
                getTargetHttpUriRequest().addHeader("X-Content-Encoding", "mgss");
            }
            
            // 添加rpc-attr-version
            if (TransportStrategy.enableRpcAttr()){
                // Without an AppId header the method returns. This is the last step, so the
                // headers already added stay on the request.
                Header appIdHeader = getTargetHttpUriRequest().getFirstHeader("AppId");
                if (appIdHeader == null){
                    return;
                }
                String appId = appIdHeader.getValue();
                // Uses the same appId_operationType key as storeRpcAttrFromResponse. Version "0"
                // is sent when no attribute has been stored for that key.
                String rpcAttrKey = appId + "_" + getOperationType();
                RpcAttribute rpcAttr = RpcAttrManager.getInstance().getRpcAttr(rpcAttrKey);
                if (rpcAttr == null){
                    // 不存在add是0
                    getTargetHttpUriRequest().addHeader("rpc-attr-version", "0");
                } else {
                    getTargetHttpUriRequest().addHeader("rpc-attr-version", String.valueOf(rpcAttr.getVersion()));
                }
            }
          
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "addRpcProtocolHeaders ex= " + e.toString());
        }
    }

    /**
     * 获取rpcId，基于外部传入的ID，没有则生成
     * 
     * @return
     */
    private int getRpcIdInner() {
        try {
            HttpUrlRequest request = getOriginRequest();
            // Example: tag "12" gives 12. A non-numeric tag such as "x" throws
            // NumberFormatException, which is caught, and a generated id is used instead.
            if (request != null && !TextUtils.isEmpty(request.getTag("id"))) {
                return Integer.valueOf(request.getTag("id"));
            }
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "getRpcIdInner ex= " + e.toString());
        }
        return RpcCommUtils.generateRpcId();
    }

    @Override
    protected void fillTraceInfo() {
    	// Hands the operationType;UUID string to the base class's putTraceInfo.
    	putTraceInfo(getTraceInfo());
    }
    
    /**
     * 处理rpc attr相关存储操作
     * @param origin
     * @param httpResp
     */
    private void storeRpcAttrFromResponse(HttpUrlRequest origin, HttpResponse httpResp){
        try{
            // Requires an operation type and a non-empty x-mgs-rpc-attr header. The value is
            // stored under the AppId taken from the original request's HttpUriRequest, and the
            // next request for that app and operation reads it back in addRpcProtocolHeaders.
            if (TextUtils.isEmpty(getOperationType())){
                return;
            }
            Header rpcAttrHeader = httpResp.getFirstHeader("x-mgs-rpc-attr");
            if (rpcAttrHeader == null){
                return;
            }
            String rpcAttrValue = rpcAttrHeader.getValue();
            if (TextUtils.isEmpty(rpcAttrValue)){
                return;
            }
            Header appIdHeader = origin.getHttpUriRequest().getFirstHeader("AppId");
            String appId = appIdHeader.getValue();
            String rpcAttrKey = appId + "_" + getOperationType();
            RpcAttrManager.getInstance().storeRpcAttr(rpcAttrKey, rpcAttrValue);
        } catch (Throwable t) {
            LogCatUtil.error("HttpWorker", "processRpcServerAttr ex=" + t.toString());
        }
    }
    
    // 处理retryable响应
    private void processRetryHeader(HttpResponse httpResp) {
        try {
            // Reads the gateway's Retryable2 response header. It only changes the RetryService
            // list when the operation type is non-empty.
            Header retryable = httpResp.getFirstHeader("Retryable2"); 
            if(retryable == null) {
                return;
            }
            String retry = retryable.getValue();
            LogCatUtil.debug("HttpWorker", "response header [retryable] = " + retry);
            String operationType = getOperationType();
            if(TextUtils.isEmpty(operationType)){
                LogCatUtil.debug("HttpWorker", "operationType is null,not rpc");
                return;
            }
            updateRetryList(retry, operationType);
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "processRetry ", e);
        }
    }
    
    private static void updateRetryList(String retry, String operationType){
        // "1" adds the operation to the retry list, "0" removes it, and any other value leaves the
        // list unchanged.
        if(TextUtils.equals(retry,"1")) {
            addToRetryList(operationType);
        }else if(TextUtils.equals(retry, "0")) {
            removeFromRetryList(operationType);
        }
    }
    
    private static void addToRetryList(
            String operationType) {
        try {
            RetryService.getInstance().addOperationTypeToRetryList(operationType);
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", e);
        }
    }
    
    
    private static void removeFromRetryList(
            String operationType) {
        try {
            RetryService.getInstance().removeOpetationTypeFromRetryList(operationType);
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", e);
        }
    }
    
    
    @Override
    protected boolean isUseSelfEncrypt() {
        try {
            // 开关总控
            if (!SelfEncryptUtils.isRpcEncryptSwitchOn()) {
                LogCatUtil.debug("HttpWorker", "rpcSelfEncryptSwitch is off");
                return false;
            }
            
            final boolean isGetMethod = TextUtils.equals(httpUrlRequest.getRequestMethod(), "GET");
            
            // The diagnostic log line is written only when a debugger is attached.
            if(MiscUtils.isDebugger(context)) {
                LogCatUtil.debug("HttpWorker", "isRpc: " + isRpcRequest() 
                        + " ,isGetMethod: " + isGetMethod
                        + " ,isNeedSelfEncrypt: " + SelfEncryptUtils.isNeedSelfEncrypt() 
                        + " ,isInGwWhiteList: " + SelfEncryptUtils.inGwWhiteList(httpUrlRequest.getUrl())
                        + " ,isDefaultGlobalCrypt: " + SelfEncryptUtils.isDefaultGlobalCrypt());
            }
            
            // 1.是否为rpc
            // 2.GET不加密
            // 3.是否在加密范围内
            // 4.是否在网关白名单里面
            if (!isRpcRequest() || isGetMethod || !SelfEncryptUtils.isNeedSelfEncrypt()
                    || !SelfEncryptUtils.inGwWhiteList(httpUrlRequest.getUrl())) {
                return false;
            }

            // 是否自定义加密
            boolean isActive = false;
            // Under default global crypt, encryption is on unless the request disables it.
            // Otherwise it is off unless the request explicitly enables it.
            if (SelfEncryptUtils.isDefaultGlobalCrypt()) {
                isActive = !httpUrlRequest.isDisableEncrypt();
                LogCatUtil.debug("HttpWorker", "isDisableEncrypt: " + httpUrlRequest.isDisableEncrypt() + " ,result: " + isActive);
            } else {
                isActive = httpUrlRequest.isEnableEncrypt();
                LogCatUtil.debug("HttpWorker", "isEnableEncrypt: " + httpUrlRequest.isEnableEncrypt() + " ,result: " + isActive);
            }
            return isActive;
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "isUseSelfEncrypt ex:" + e.toString());
        }
        return false;
    }

	@Override
	protected HttpResponse executeHttpRequest(HttpHost localOrMainProxy,
			HttpRequest httpWrapperRequest, HttpContext httpExecContext) {
		
        // The cast assumes the origin request is an RpcUrlRequest. With DTN enabled, execution
        // goes to the RpcDtnClient singleton, with the request and proxy arguments passed in
        // swapped order.
        if (((RpcUrlRequest)getOriginRequest()).isEnableDtn()) {
            return RpcDtnClient.getInstance().execute(httpWrapperRequest, localOrMainProxy,
                    httpExecContext);
        } else {
            return super.executeHttpRequest(localOrMainProxy, httpWrapperRequest, httpExecContext);
        }
	}

	@Override
	protected boolean shouldUseDefaultExecution() {
		
		// Kept consistent with executeHttpRequest: DTN requests opt out of the base class's
		// default execution so that the override above handles them.
		if (((RpcUrlRequest)getOriginRequest()).isEnableDtn()) {
            return false;
        } else {
            return super.shouldUseDefaultExecution();
        }
		
	}

    
}
