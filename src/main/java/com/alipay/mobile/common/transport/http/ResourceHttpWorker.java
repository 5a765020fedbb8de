/*
 * Runs resource-download requests, first through the client from ZHttpClientFactory (DTN) when the
 * request and the DTN/GM configuration allow it, and otherwise, or when that yields no response,
 * through the parent HttpWorker's normal request path. executeRequest drives the DTN attempts,
 * while executeDtnRequest, handleDtnResult and handleDtnError write their outcome into the
 * transport context's data container and into two fields, useDtn and dtnFailureRecorded. Later
 * steps read that shared state: response headers in execute, exception ext info in onFinished,
 * result-response ext info, and the fallback error code in doMonitorLog. canRetry allows a retry
 * only within a 60-second window and sleeps before each retry it allows.
 */
package com.alipay.mobile.common.transport.http;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.transport.TransportStrategy;
import com.alipay.mobile.common.transport.config.DtnConfigCommon;
import com.alipay.mobile.common.transport.config.DtnConfigVersionSpecific;
import com.alipay.mobile.common.transport.config.DtnStrategy;
import com.alipay.mobile.common.transport.config.TransportMiscStrategy;
import com.alipay.mobile.common.transport.http.zhttpclient.IZHttpClient;
import com.alipay.mobile.common.transport.http.zhttpclient.ZHttpClientFactory;
import com.alipay.mobile.common.transport.monitor.NetworkServiceTracer;
import com.alipay.mobile.common.transport.monitor.UErrorCodes;
import com.alipay.mobile.common.transport.utils.CertUtils;
import com.alipay.mobile.common.transport.utils.DataItemsUtil;
import com.alipay.mobile.common.transport.utils.HttpUtils;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transport.utils.ResourceConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

public class ResourceHttpWorker extends HttpWorker {

	private static final String LOGTAG = "ResourceHttpWorker";

	/**
	 * Set to true by handleDtnResult once the DTN client returned a response or threw an
	 * HttpException; it then drives the x-mass-use-dtn marks and the fallback error code in
	 * doMonitorLog.
	 */
	private boolean useDtn = false;
	/**
	 * Set wherever a DTN failure is recorded, so doMonitorLog does not record the same failure a
	 * second time.
	 */
	private boolean dtnFailureRecorded = false;
	//执行dtnClient总数
	private volatile HashMap<String, Integer> urlRetryCounts = new HashMap<String, Integer>();

	public ResourceHttpWorker(HttpManager httpManager, HttpUrlRequest urlRequest) {
		super(httpManager, urlRequest);
		// getMaxRetryDurationMillis is overridable, so a subclass changes both this budget and the
		// limit in canRetryByRunTime.
		this.transportContext.allowedRetryDuration = getMaxRetryDurationMillis();
	}

	/**
	 * A null return means "use the original channel". That happens when DTN is disabled by config,
	 * when no client exists, or when handleHttpException absorbed an HttpException; any other
	 * exception propagates.
	 */
	private HttpResponse executeDtnRequest() throws Exception {
		// judge dtn enabled.
		if (ResourceConfigUtil.isDtnMatched(DtnConfigVersionSpecific.getInstance(), urlRequest)) {
			// The version-specific config records its gray group unless its original switch is
			// "0"; this is done before the enable check, so the group is logged even when DTN ends
			// up off.
			if (!TextUtils.equals(DtnStrategy.getDtnOriginalSwitch(DtnConfigVersionSpecific.getInstance()), "0")
					&& !TextUtils.isEmpty(DtnStrategy.getDtnGroup(DtnConfigVersionSpecific.getInstance()))) {
				//记录命中版本控制灰度信息
				this.transportContext.getCurrentDataContainer().putDataItem("DTN_GROUP",
						DtnStrategy.getDtnGroup(DtnConfigVersionSpecific.getInstance()));
			}
			if (!DtnStrategy.isDtnEnabled(DtnConfigVersionSpecific.getInstance(), urlRequest)) {
				return null;
			}
			// Marks the request as DTN v2; the DTN_VER tag is read back to choose between v2 and
			// non-v2 failure records.
			urlRequest.addTags("DTN_VER", "2.0");
		} else {
			// A non-empty group here means a version-specific gray rule applies without matching,
			// so DTN is skipped and the common config is never consulted.
			String groupWhenNotMatched = ResourceConfigUtil.getGroupWhenNotMatched(
					DtnConfigVersionSpecific.getInstance(), urlRequest);
			if (!TextUtils.isEmpty(groupWhenNotMatched)) {
				//记录命中版本控制灰度信息
				this.transportContext.getCurrentDataContainer().putDataItem("DTN_GROUP", groupWhenNotMatched);
				return null;
			}

			// Only reached when no version-specific group applies, so the common config decides
			// both the recorded group and whether DTN is enabled.
			if (!TextUtils.equals(DtnStrategy.getDtnOriginalSwitch(DtnConfigCommon.getInstance()), "0")
					&& !TextUtils.isEmpty(DtnStrategy.getDtnGroup(DtnConfigCommon.getInstance()))) {
				//记录命中灰度信息
				this.transportContext.getCurrentDataContainer()
						.putDataItem("DTN_GROUP", DtnStrategy.getDtnGroup(DtnConfigCommon.getInstance()));
			}

			if (!DtnStrategy.isDtnEnabled(DtnConfigCommon.getInstance())) {
				return null;
			}
		}

		IZHttpClient zHttpClient = ZHttpClientFactory.getZHttpClient();
		if (zHttpClient == null) {
			LogCatUtil.warn(LOGTAG, "zHttpClient object is null.");
			return null;
		}
		HttpResponse dtnResponse = null;
		HttpException dtnException = null;
		// handleDtnResult in the finally block runs on success and also when handleHttpException
		// rethrows for a cancel or GM request.
		try {
			dtnResponse = zHttpClient.executeHttpRequest(urlRequest, transportContext);
			return dtnResponse;
		} catch (HttpException e) {
			dtnException = e;
			handleHttpException(e);
		} finally {
			handleDtnResult(dtnResponse, dtnException);
		}
		// Reached only when an HttpException was absorbed, which sends the caller to the original
		// channel.
		return null;
	}




	/**
	 * Rethrowing stops the fallback: a cancelled request or a GM-enabled request fails here.
	 * Otherwise the error is only marked through handleDtnError.
	 */
	private void handleHttpException(HttpException e) throws HttpException {
		//取消请求，或者开启GM功能，则抛出异常，不需要走到下一步原有通道重试；不然则记录Dtn错误，走到下一步原有通道重试
		if (urlRequest.isCanceled()) {
			throw e;
		}
		if ((urlRequest instanceof ResourceHttpUrlRequest) && ((ResourceHttpUrlRequest) urlRequest).isEnableGm()) {
			throw e;
		}
		handleDtnError(e);
	}
	/**
	 * True only for a ResourceHttpUrlRequest with GM or DTN enabled, with GM checked first; when
	 * true, handleDtnResult and doMonitorLog skip failure recording.
	 */
	private boolean isDtnOrGmEnabled() {
		boolean flag = false;
		if (this.urlRequest instanceof ResourceHttpUrlRequest) {
			ResourceHttpUrlRequest request = (ResourceHttpUrlRequest) this.urlRequest;
			boolean enableGm = request.isEnableGm();
			if (enableGm) {
				flag = true;
			} else {
				boolean enableDtn = request.isEnableDtn();
				if (enableDtn) {
					flag = true;
				}
			}
		}
		return flag;
	}
	/**
	 * Nothing beyond updateProtocolInfo happens when both arguments are null. A 200, 206 or 304
	 * counts as success; any other status records a failure.
	 */
	private void handleDtnResult(HttpResponse dtnResponse, HttpException e) {
		updateProtocolInfo(dtnResponse);
		boolean isDtnV2 = !TextUtils.isEmpty(getOriginRequest().getTag("DTN_VER"));//是否为v2 dtn
		if (dtnResponse != null || e != null) {
			if (dtnResponse != null && dtnResponse.getStatusLine() != null) {
				int statusCode = dtnResponse.getStatusLine().getStatusCode();
				switch (statusCode) {
					case 200:
					case 206:
					case 304:
						break;
					default:
						if (!isDtnOrGmEnabled()) {
							ResourceConfigUtil.recordDtnFailedInfo(isDtnV2, TextUtils.equals(urlRequest.getTag("DTN_THIRD"), "true"));
							dtnFailureRecorded = true;
						}
						break;
				}
			}
			if (e != null) {
				String cloneType = getOriginRequest().getTag("CLONE_TYPE");
				long ct = System.currentTimeMillis();
				// An exception is recorded only for a non-clone request on a network whose type is
				// not 0. Code 13 is counted only once the worker is more than 30 s old; for
				// example, code 13 at 10 s is ignored, while at 31 s it is recorded.
				if (TextUtils.isEmpty(cloneType) && NetworkUtils.getNetworkType(appContext) != 0
						&& (e.getCode() != 13 || ct - getWorkerCreateTime() > 30 * 1000L)) {
					if (!isDtnOrGmEnabled()) {
						NetworkServiceTracer.getInstance().recordDtnError(e.getCode(), e.getMsg(), e.getExtMap(), isDtnV2);
						ResourceConfigUtil.recordDtnFailedInfo(isDtnV2, TextUtils.equals(urlRequest.getTag("DTN_THIRD"), "true"));
						dtnFailureRecorded = true;
					}
				}
			}
			// Any DTN response clears the stored DTN error, even one whose status was just
			// recorded as a failure.
			if (dtnResponse != null) {
				NetworkServiceTracer.getInstance().clearDtnError(isDtnV2);
			}
			useDtn = true;
			DataItemsUtil.putDataItem2ContainerAnyway(transportContext.getCurrentDataContainer(), "DTN", "T");
		}
	}
	/**
	 * Marks DTN_DOWN and keeps a non-empty down reason. It removes the connection timing, tunnel,
	 * protocol and target items left by the failed attempt, so they are not reported with the
	 * fallback request. The current U_ERR_CODE moves to PRE_U_ERR_CODE before it is cleared with
	 * U_ERR_INFO.
	 */
	private void handleDtnError(HttpException e) {
		DataItemsUtil.putDataItem2ContainerAnyway(
				transportContext.getCurrentDataContainer(),
				"DTN_DOWN", "T");
		Map<String, String> extMap = e.getExtMap();
		if (extMap != null && extMap.containsKey("DTN_DOWN_REASON")) {
			String dtnDownReason = extMap.get("DTN_DOWN_REASON");
			if (!TextUtils.isEmpty(dtnDownReason)) {
				DataItemsUtil.putDataItem2ContainerAnyway(
						transportContext.getCurrentDataContainer(),
						"DTN_DOWN_REASON", dtnDownReason);
			}
		}
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), "DNS_TIME");
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), "TCP_TIME");
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), "SSL_TIME");
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), "DT");
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), "NETTUNNEL");
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), "PROTOCOL");
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), "TARGET_HOST");

		final String errCodeItem = "U_ERR_CODE";
		String ucErrCode = transportContext.getCurrentDataContainer().getDataItem(errCodeItem);
		if (!TextUtils.isEmpty(ucErrCode)) {
			DataItemsUtil.putDataItem2ContainerAnyway(
					transportContext.getCurrentDataContainer(),
					"PRE_U_ERR_CODE", ucErrCode);
		}
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), errCodeItem);
		final String errInfoItem = "U_ERR_INFO";
		DataItemsUtil.removeFromDataContainer(transportContext.getCurrentDataContainer(), errInfoItem);
	}

	@Override
	protected boolean isEnabled() {
		return true;
	}

	/**
	 * Compares header names case-sensitively and copies only the first x-mass-tappid value,
	 * storing it under both TAPPID and APP_ID.
	 */
	private void recordTappidFromHeaders() {
		ArrayList<Header> headers = urlRequest.getHeaders();
		if (headers == null) {
			return;
		}
		for (Header header : headers) {
			if (TextUtils.equals("x-mass-tappid", header.getName())) {
				DataItemsUtil.putData2Map(
						getTransportContext().perfMap, "TAPPID", header.getValue());
				DataItemsUtil.putData2Map(
						getTransportContext().perfMap, "APP_ID", header.getValue());
				break;
			}
		}
	}
	/**
	 * Each response header whose name matches a configured name ignoring case is stored under
	 * "HH_" plus the lowercased name, as URL-safe Base64 without padding or line wraps. For
	 * example, a 100-character value keeps only its first 64 characters. Headers with an empty
	 * name or value are skipped, and any exception is only logged.
	 */
	private void dumpResponseHeaders() {
		try {
			if (httpResponse == null || httpResponse.getAllHeaders() == null || httpResponse.getAllHeaders().length <= 0) {
				return;
			}
			Header[] allHeaders = httpResponse.getAllHeaders();
			List<String> dumpHeaderList = TransportMiscStrategy.getDumpHeaderList(urlRequest.getUrl());
			if (dumpHeaderList == null || dumpHeaderList.isEmpty()) {
				return;
			}
			for (Header aHeader : allHeaders) {
				String name = aHeader.getName();
				String value = aHeader.getValue();
				if (TextUtils.isEmpty(aHeader.getName()) || TextUtils.isEmpty(aHeader.getValue())) {
					continue;
				}
				//截断到64个字符
				value = value.length() >= 64 ? value.substring(0, 64) : value;
				for (String field : dumpHeaderList) {
					if (field.equalsIgnoreCase(name)) {
						DataItemsUtil.putData2Map(
								transportContext.perfMap, "HH_" + name.toLowerCase(),
								android.util.Base64.encodeToString(value.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
					}
				}
			}
		} catch (Throwable e) {
			LogCatUtil.error(LOGTAG, "putResponseHeader2Log exception:" + e.toString());
		}
	}

	/**
	 * Only the values ORIGIN and CLONE are copied; any other value, or no tag, leaves the
	 * container unchanged.
	 */
	private void recordCloneType() {
		String cloneType = urlRequest.getTag("CLONE_TYPE");
		if (TextUtils.equals(cloneType, "ORIGIN")) {
			DataItemsUtil.putDataItem2ContainerAnyway(
					transportContext.getCurrentDataContainer(),
					"CLONE_TYPE", "ORIGIN");
		} else if (TextUtils.equals(cloneType, "CLONE")) {
			DataItemsUtil.putDataItem2ContainerAnyway(
					transportContext.getCurrentDataContainer(),
					"CLONE_TYPE", "CLONE");
		}
	}

	/**
	 * 60000 ms, used both as the transport context's allowed retry duration and as the
	 * canRetryByRunTime limit.
	 */
	protected int getMaxRetryDurationMillis() {
		return 60 * 1000;
	}

	@Override
	protected HttpResponse execute() {
		HttpResponse httpResponse = null;
		try {
			httpResponse = super.execute();
			return httpResponse;
		} catch (Throwable e) {
			throw e;
		} finally {
			addDtnHeaders(httpResponse);
		}
	}

	private void addDtnHeaders(HttpResponse response) {
		addDtnGrayInfoToResponse(response);
	}

	@Override
	protected HttpResponse executeRequest(HttpHost target, HttpRequest request,
											 HttpContext context) throws Exception {

		// The DTN path needs all four conditions. The cast requires urlRequest to be a
		// ResourceHttpUrlRequest, otherwise a ClassCastException is thrown before any request is
		// made.
		boolean switchOp = TransportStrategy.isSwitchOperation(getOperationType());
		if (((ResourceHttpUrlRequest) urlRequest).isEnableDtn()
				&& !switchOp
				&& ResourceConfigUtil.isGmDtnMatched((ResourceHttpUrlRequest)urlRequest)
				&& (ZHttpClientFactory.getZHttpClient() != null)) {
			HttpResponse httpResponse = null;
			String url = urlRequest.getUrl();
			// Example: on the first call the URL has no entry, so there is one attempt, and a
			// failure stores 1. The next call then makes two attempts and a failure stores 2.
			// Every later call makes three attempts and the value stays 2.
			Integer tryCount = urlRetryCounts.get(url);
			int tryTime = 1;
			if (tryCount != null) {
				tryTime = tryCount.intValue() + 1;
			}
			for (int i = 0; i < tryTime; i++) {
				httpResponse = executeDtnRequest();
				if (httpResponse != null) {
					break;
				}
			}
			if (httpResponse != null) {
				// Only an existing entry is reset, so a URL that succeeds on its first call never
				// gets an entry.
				if (urlRetryCounts.get(url) != null) {
					urlRetryCounts.put(url, 0);
				}
				return httpResponse;
			}
			//DTN未返回结果,走原来的请求流程
			if (urlRetryCounts.get(url) == null) {
				urlRetryCounts.put(url, 1);
			} else if (urlRetryCounts.get(url) != null) {
				// The increment is synchronized on the class and re-reads the count, so it never
				// goes above 2.
				synchronized (ResourceHttpWorker.class) {
					Integer countStr = urlRetryCounts.get(url);
					if (countStr != null && countStr < 2) {
						urlRetryCounts.put(url, countStr + 1);
					}
				}
			}
			// Marks that this response comes from the original channel after DTN produced none.
			this.transportContext.getCurrentDataContainer().putDataItem("GM_DOWN_GRADE", "T");
			return super.executeRequest(target, request, context);
		} else {
			return super.executeRequest(target, request, context);
		}
	}

	/**
	 * 处理Dtn的http错误
	 */
	protected void addDtnGrayInfoToException(HttpException e) {
		// Copies the gray group, the DTN-use flag and the tunnel name into the exception's ext
		// info. A null exception is ignored, and any failure while tagging is only logged.
		if (e != null) {
			try {
				String dtnGroup = transportContext.getCurrentDataContainer().getDataItem("DTN_GROUP");
				if (!TextUtils.isEmpty(dtnGroup)) {
					e.addExtInfo("x-mass-gray-group", dtnGroup);
				}
				if (useDtn) {
					e.addExtInfo("x-mass-use-dtn", "T");
				}
				String netTunnel = transportContext.getCurrentDataContainer().getDataItem("NETTUNNEL");
				if (!TextUtils.isEmpty(netTunnel)) {
					e.addExtInfo("x-mass-provider", netTunnel);
				}
			} catch (Throwable t) {
				LogCatUtil.warn(LOGTAG, "addDtnGrayInfo2HttpException exception", t);
			}
		}
	}

	/**
	 * Unlike the header version, this always writes x-mass-use-dtn, as T or F, and only for an
	 * HttpUrlResponse result.
	 */
	public void setDtnUseInfoToResponse() {
		if (resultResponse == null) {
			return;
		}
		if (!(resultResponse instanceof HttpUrlResponse)) {
			return;
		}
		HttpUrlResponse httpResponse = (HttpUrlResponse) resultResponse;
		httpResponse.addExtInfo("x-mass-use-dtn", (useDtn ? "T" : "F"));
		String dtnGroup = transportContext.getCurrentDataContainer().getDataItem("DTN_GROUP");
		if (!TextUtils.isEmpty(dtnGroup)) {
			httpResponse.addExtInfo("x-mass-gray-group", dtnGroup);
		}
	}

	public void setPerformanceInfoToResponse() {
		if (resultResponse == null) {
			return;
		}
		if (!(resultResponse instanceof HttpUrlResponse)) {
			return;
		}
		HttpUrlResponse httpResponse = (HttpUrlResponse) resultResponse;
		// Copies every response performance key that has a non-empty value in the container into
		// the result's ext info.
		for (String extKey : DataItemsUtil.getRespPerfInfoKeys()) {
			String extData = transportContext.getCurrentDataContainer().getDataItem(extKey);
			if (!TextUtils.isEmpty(extData)) {
				httpResponse.addExtInfo(extKey, extData);
			}
		}
	}

	/**
	 * 处理DTN结果－写入response头中
	 */
	protected void addDtnGrayInfoToResponse(HttpResponse response) {
		// The gray-group and use-dtn headers are added without checking for existing ones. The
		// provider, reuse-link, QUIC and DTN-version headers are added only if absent, so values
		// already set on the response win.
		if (response == null) {
			return;
		}
		try {
			String dtnGroup = transportContext.getCurrentDataContainer().getDataItem("DTN_GROUP");
			if (!TextUtils.isEmpty(dtnGroup)) {
				response.addHeader("x-mass-gray-group", dtnGroup);
			}
			if (useDtn) {
				response.addHeader("x-mass-use-dtn", "T");
			}
			String netTunnel = transportContext.getCurrentDataContainer().getDataItem("NETTUNNEL");
			if (!response.containsHeader("x-mass-provider")
					&& !TextUtils.isEmpty(netTunnel)) {
				response.addHeader("x-mass-provider", netTunnel);
			}

			// 是否复用了连接
			String dt = transportContext.getCurrentDataContainer().getDataItem("DT");
			if (!response.containsHeader("x-mass-reuselink")) {
				// A missing DT item gives T and a present one gives F.
				response.addHeader("x-mass-reuselink", TextUtils.isEmpty(dt) ? "T" : "F");
			}
			// quic支持信息
			String infDtnQuic = transportContext.getCurrentDataContainer().getDataItem("INF_DTN_QUIC");
			if (!response.containsHeader("x-mass-quic-support")
					&& !TextUtils.isEmpty(infDtnQuic)) {
				response.addHeader("x-mass-quic-support", infDtnQuic);
			}

			// dtn版本
			String dtnVer = transportContext.getCurrentDataContainer().getDataItem("DTN_VER");
			if (!response.containsHeader("x-mass-dtn-ver")
					&& !TextUtils.isEmpty(dtnVer)) {
				response.addHeader("x-mass-dtn-ver", dtnVer);
			}
		} catch (Throwable t) {
			LogCatUtil.warn(LOGTAG, "addDtnGrayInfo2HttpResponse exception", t);
		}
	}

	protected void updateProtocolInfo(HttpResponse response) {
		// update protocol
		if (response == null) {
			return;
		}
		String network = transportContext.getCurrentDataContainer().getDataItem("NETTUNNEL");
		String prot;
		// The tunnel name decides the protocol: ULib_quic gives h3, ULib_h2 gives h2, and anything
		// else, including no tunnel, gives http/1.1.
		if (TextUtils.equals(network, "ULib_quic")) {
			prot = "h3";
		} else if (TextUtils.equals(network, "ULib_h2")) {
			prot = "h2";
		} else {
			prot = "http/1.1";
		}
		transportContext.getCurrentDataContainer().putDataItem("PROTOCOL", prot);
	}

	protected boolean canRetryByRunTime() {
		// Time limit
		boolean can = false;
		long taskTimeCost = System.currentTimeMillis() - transportContext.startExecutionTime;
		// Elapsed time must be positive and within the limit; for example, 45000 ms allows a
		// retry, while 61000 ms or exactly 0 ms does not.
		if (taskTimeCost > 0 && taskTimeCost <= getMaxRetryDurationMillis()) {
			can = true;
		}
		if (!can) {
			LogCatUtil.debug(LOGTAG, "[canRetryByRunTimeAndRetries] taskTimeCost not conditions, taskTimeCost = " + taskTimeCost);
		}
		return can;
	}

	@Override
	protected boolean canRetry(Throwable e) {
		if (urlRequest.isCanceled()) {
			LogCatUtil.debug(LOGTAG, "[canRetryCurrTaskForSubBiz] User cancelled.");
			return false;
		}

		// 1.can retry CURR task. NEVER retry for exit exception.
		if (e instanceof HttpException && !((HttpException) e).isCanRetry()) {
			LogCatUtil.debug(LOGTAG, "[canRetryCurrTaskForSubBiz] HttpException can't retry.");
			return false;
		}

		if (e instanceof OutOfMemoryError) {
			LogCatUtil.debug(LOGTAG, "OutOfMemoryError exception do not retry");
			return false;
		}

		// The whole cause chain is walked, so a certificate error wrapped in other exceptions
		// still blocks the retry.
		for (Throwable t = e; t != null; t = t.getCause()) {
			int code = CertUtils.getSSLCertHttpExceptionCode(t);
			if (code != -1) {
				LogCatUtil.info(LOGTAG, "" + code + " do not retry");
				return false;
			}
		}

		try {
			// The match is on the toString text, so any throwable whose description contains this
			// name counts.
			if (e.toString().contains("NonRepeatableRequestException")) {
				LogCatUtil.info(LOGTAG, "NonRepeatableRequestException do not retry.");
				return false;
			}
		} catch (Throwable t) {
			LogCatUtil.error(LOGTAG, "nonRepeatableExe ex:" + t.toString());
		}

		try {
			// A failure to read the target host is only logged and does not block the retry.
			if (TextUtils.equals("localhost", getTargetHost().getHostName())) {
				LogCatUtil.debug(LOGTAG, "[canRetryCurrTaskForSubBiz] targetHost is localhost,can't retry.");
				return false;
			}
		} catch (Throwable t) {
			LogCatUtil.error(LOGTAG, "canRetryCurrTaskForSubBiz ex:" + t.toString());
		}

		if (!ZHttpRequestRetryHandler.isCanRetryForStandardHttpRequest(getOriginRequest())) {
			LogCatUtil.debug(LOGTAG, "[canRetryCurrTaskForSubBiz] Can't retry for std http request.");
			return false;
		}

		// 3.can retry for times
		if (!canRetryByRunTime()) {
			LogCatUtil.debug(LOGTAG, "[canRetryCurrTaskForSubBiz] Can't retry for times.");
			return false;
		}

		/*
		 * 4.can retry for network available
		 */
		if (!NetworkUtils.isNetworkAvailable(appContext)) {
			// With no network, log_http_request stops at once; other operations wait 1 s and then
			// check again for a cancel.
			if (TextUtils.equals(getOperationType(), "log_http_request")) {
				LogCatUtil.info(LOGTAG, "[canRetryCurrTaskForSubBiz] Network unavailable, log_http_request no retry");
				return false;
			} else {
				try {
					LogCatUtil.info(LOGTAG, "[canRetryCurrTaskForSubBiz] Network unavailable, sleep 1s.");
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					LogCatUtil.warn(LOGTAG, "[canRetryCurrTaskForSubBiz] sleep exception: " + e.toString());
				}

				if (urlRequest.isCanceled()) {
					LogCatUtil.debug(LOGTAG, "[canRetryCurrTaskForSubBiz] After 1 second the user canceled.");
					return false;
				}
			}
		} else {
			int retryDelay = 500;
			// The wait is 500 ms, or 1000 ms once retryCount exceeds 15.
			if (retryCount > 15) {
				retryDelay = 1000;
			}
			try {
				LogCatUtil.info(LOGTAG, "[canRetryCurrTaskForSubBiz] Network available, sleep " + retryDelay);
				Thread.sleep(retryDelay);
			} catch (InterruptedException ie) {
				LogCatUtil.warn(LOGTAG, "[canRetryCurrTaskForSubBiz] sleep exception: " + e.toString());
			}
		}

		return true;
	}

	protected void putRequestInfosToMonitorLog() {
		HttpUrlRequest originRequest = getOriginRequest();
		if (null == originRequest) {
			return;
		}
		try {
			// Only non-empty APP_ID and APP_VIEW_TRIGGER tags are copied, and any failure is only
			// logged.
			String appId = originRequest.getTag("APP_ID");
			if (!TextUtils.isEmpty(appId)) {
				DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "APP_ID", appId);
			}
			String view = originRequest.getTag("APP_VIEW_TRIGGER");
			if (!TextUtils.isEmpty(view)) {
				DataItemsUtil.putDataItem2DataContainer(transportContext.getCurrentDataContainer(), "APP_VIEW_TRIGGER", view);
			}
		} catch (Throwable e) {
			LogCatUtil.warn(LOGTAG, "[putRequestInfos2MonitorLog] Excepiton = " + e.toString());
		}
	}

	@Override
	protected void onFinished() {

		// The last error is tagged with DTN info before the parent finishes, so the exception
		// carries the group and use flag.
		if (lastError != null && lastError instanceof HttpException) {
			addDtnGrayInfoToException((HttpException) lastError);
		}
		super.onFinished();
	}

	@Override
	protected void prepareRequest() {
		super.prepareRequest();
		// 支持高可用的host走自己的降级策略，不在这里设置降级
		if (!urlRequest.isFastReturnFailure() && TransportStrategy.enableFastReturnFailureForThirdpartyHost()) {
			if (!HttpUtils.isReqUrlSupportHighAvaiOpt(urlRequest.getUrlObject())) {
				urlRequest.setFastReturnFailure(true);
			}
		}
	}

	@Override
	public String doMonitorLog() {
		/*
		兜底错误码设置
		 */
		final String errCodeItem = "U_ERR_CODE";
		// A DTN failure is recorded here only if an ERROR item exists, DTN was used, no failure
		// was recorded yet, the request is not a clone, the network is available, and neither GM
		// nor DTN is enabled on the request.
		String error = transportContext.getCurrentDataContainer().getDataItem("ERROR");
		if(!TextUtils.isEmpty(error) && useDtn) {
			HttpUrlRequest originRequest = getOriginRequest();
			String cloneType = originRequest.getTag("CLONE_TYPE");
			String dtnV2 = originRequest.getTag("DTN_VER");
			if (!dtnFailureRecorded && TextUtils.isEmpty(cloneType)) {
				if (NetworkUtils.isNetworkAvailable(appContext) && !isDtnOrGmEnabled()) {
					ResourceConfigUtil.recordDtnFailedInfo(!TextUtils.isEmpty(dtnV2), TextUtils.equals(urlRequest.getTag("DTN_THIRD"), "true"));
					dtnFailureRecorded = true;
				}
			}
		}
		String ucErrCode = DataItemsUtil.getDataItem2DataContainer(transportContext.getCurrentDataContainer(), errCodeItem);
		// If DTN was used and an error exists but no U_ERR_CODE was set, the code is built as the
		// local app-layer type plus "_" plus the cancel code for a cancelled request, or the
		// task-timeout code otherwise.
		if (!TextUtils.isEmpty(error) && useDtn && TextUtils.isEmpty(ucErrCode)) {
			int errorCodeItem = urlRequest.isCanceled() ? UErrorCodes.ErrorCode.kEctLocalCancel : UErrorCodes.ErrorCode.kEctLocalTaskTimeout;
			ucErrCode = UErrorCodes.ErrCmdType.kEctAppLayerLocal + "_" + errorCodeItem;
			DataItemsUtil.putDataItem2ContainerAnyway(
					transportContext.getCurrentDataContainer(),
					errCodeItem, ucErrCode);
		}
		putRequestInfosToMonitorLog();
		return super.doMonitorLog();
	}

	@Override
	protected void recordRequestInfo() {
		// A request without a raw URL records no RAW_URL. dumpResponseHeaders returns without
		// effect while no response exists.
		if (!TextUtils.isEmpty(urlRequest.getRawUrl())) {
			DataItemsUtil.putData2Map(getTransportContext().perfMap, "RAW_URL", urlRequest.getRawUrl());
		}
		recordTappidFromHeaders();
		dumpResponseHeaders();
		recordCloneType();
	}
}
