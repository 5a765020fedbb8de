/*
 * Sends two GET requests, one for the latest app version with osType "2" and one for unprocessed
 * repair records, and hands RequestNetWork's success or failure to the caller's
 * BaseNetWorkInterface unchanged. It also parses a version reply string into a LatestVersion, and
 * it styles a TextView button with a top drawable and text colour taken from the presenter's view
 * resources.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.LatestVersion;
import com.galdarix.washcallmanager.mvp.modle.been.device.EquipemntRepairBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter {

    private String TAG = "MainPresenter";


    /**
     * Always returns a LatestVersion, even when parsing fails. Fields are copied only when the
     * top-level "code" string equals "0". A reply whose code is "1", or one with no "code" key
     * (which throws and is caught), gives back a bean that this method has not filled.
     */
    public LatestVersion getAppBeanFromString(String str) {

        LatestVersion appBean = new LatestVersion();

        try {
            JSONObject response = new JSONObject(str);
            if ("0".equals(response.getString("code"))) {
                JSONObject data = response.getJSONObject("data");
                appBean.setDownloadURL( data.getString("downloadURL"));
                appBean.setVersionNumber(data.getString("versionName"));
                appBean.setVersionNumber( data.getString("versionCode"));
                // isMandatory is set to "N" whatever the reply contains.
                appBean.setIsMandatory("N");
            }
        } catch (JSONException e) {
            // Parse errors are only printed, so the caller cannot tell a malformed reply from a
            // non-zero code.
            e.printStackTrace();
        }
        return appBean;
    }


    public void getLatestVersion(BaseActivity baseActivity, BaseNetWorkInterface<BaseData<LatestVersion>> latestVersionInterface) {
        LogUtil.I(TAG, "ApiConstant   ");

        Map<String, String> map = new HashMap<>();
        map.put("osType", "2");

        // The anonymous RequestNetWork only forwards its two callbacks, so any parsing into
        // BaseData<LatestVersion> happens inside getXCList.
        RequestNetWork<BaseData<LatestVersion>> xcRequestNetWork = new RequestNetWork<BaseData<LatestVersion>>() {
            @Override
            public void filed_(Exception e) {
                latestVersionInterface.failed(e);
            }

            @Override
            public void success_(BaseData<LatestVersion> latestVersion) {
                latestVersionInterface.success(latestVersion);
            }
        };
        // The trailing 1 matches queryUnprocessedER and getMarketingDetail, which also expect a
        // single object. getLaundryWashName passes 2 for its list.
        xcRequestNetWork.getXCList(LoadUtil.LOAD_ZERO, view, ApiConstant.LATEST_VERSION, map, LatestVersion.class, 1);

    }

    /**
     * 查询未处理的维修信息
     *
     * @param baseNetWorkInterface
     */
    public void queryUnprocessedER(BaseNetWorkInterface<BaseData<EquipemntRepairBean>> baseNetWorkInterface) {
        // The map stays empty, so the request carries no query parameters.
        HashMap<String, String> map = new HashMap<>();

        RequestNetWork<BaseData<EquipemntRepairBean>> xcRequestNetWork = new RequestNetWork<BaseData<EquipemntRepairBean>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<EquipemntRepairBean> dataBaseData) {
                baseNetWorkInterface.success(dataBaseData);
            }
        };
        xcRequestNetWork.getXCList(LoadUtil.LOAD_ZERO, view, ApiConstant.QUERY_UNPROCESSED_E_W, map, EquipemntRepairBean.class, 1);

    }

    /**
     * Replaces every compound drawable on btn with one drawable on top, which clears any left,
     * right or bottom drawable. Both arguments are resource ids resolved through the view's
     * resources, not colour or drawable values.
     */
    public void selectButton(TextView btn, @ColorRes int textColor, @DrawableRes int drawable) {
        //演示的是在控件顶部的效果。
        Drawable drawable0 = view.getResources().getDrawable(drawable);
        btn.setCompoundDrawablesWithIntrinsicBounds(null, drawable0, null, null);
        btn.setTextColor(view.getResources().getColor(textColor));
    }
}
