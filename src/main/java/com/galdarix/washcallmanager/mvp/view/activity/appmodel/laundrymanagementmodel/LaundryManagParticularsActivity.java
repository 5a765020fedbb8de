/*
 * Shows the details of one laundry point loaded by its ID, and lets the user open its device list,
 * open its edit screen or delete it. A caller starts it through the static starter, which puts the
 * ID into the intent. initView reads that ID, looks up the views and creates the response
 * listener, and initData then asks the presenter to load the record through that listener. The
 * listener fills every text row, the image and the map from the returned record and stores it in
 * laundryData, which the click handler checks before any action runs. A successful delete sets a
 * result and finishes, so the calling screen can react.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.ListPageType;
import com.galdarix.washcallmanager.mvp.modle.enum_package.RodeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class LaundryManagParticularsActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView nameTextView, provinceTextView;
    private TextView addressTextView, businessTimeTextView;
    private SwitchButton sbNearbyUse;
    private TextView phoneTextView, businessDayTimeTextView, aliPyTiemTextView, divTextView;
    private RelativeLayout rlUniversity;
    private TextView tvPlaceName;
    private TextView tvPlaceNameTitle;
    private TextView tvUseRange;
    private TextView tvLaundryType;
    /**
     * Taken from mMapView in initView; only the response listener moves or zooms it.
     */
    private BaiduMap mBaiduMap;
    private TextureMapView mMapView;
    private MarkerOptions markerOptions;
    private BitmapDescriptor myLocView;
    /**
     * Coordinates of the last loaded record, or null when they could not be parsed; only read
     * inside the response listener.
     */
    private LatLng latLng;
    LaundryManagementPresenter presenter;
    private TextView updata_adapter_id, div_adapter_id;
    private Intent intent;
    private String laundryId;
    /**
     * Null until a successful load, and onClick checks it before each action, so taps made before
     * the response arrives do nothing.
     */
    private LaundryData laundryData;
    /**
     * Created at the end of initView and handed to the presenter in initData, so initView must
     * have run before initData.
     */
    private LaundryManagParticularsLinsener laundryManagParticularsLinsener;
    private ImageView business_image;

    /**
     * The "ID" extra must match the key initView reads. The request code goes to
     * startActivityForResult, so the caller receives LAUNDRY_RESULT_CODE when this screen finishes
     * after a delete.
     */
    public static void startLaundryManagParticularsActivity(BaseActivity activity, String id, int requestCode) {
        Intent intent = new Intent(activity, LaundryManagParticularsActivity.class);
        intent.putExtra("ID", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IPresenter bindPresenter() {
        // The concrete presenter is also kept in a field, because initData calls
        // getLaundryParticul on it and the delete handler calls deleteLaundry.
        presenter = new LaundryManagementPresenter();
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // The image stays hidden until a loaded record has a first file with a non-empty URL.
        business_image.setVisibility(View.GONE);
        // If the intent carried no "ID" extra, laundryId is null and is passed on unchanged.
        presenter.getLaundryParticul(laundryId, laundryManagParticularsLinsener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();
        // Read before any view lookup so that it is already set when initData issues the request.
        laundryId = intent.getStringExtra("ID");
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("洗衣点详情", 1, null);
        nameTextView = findViewById(R.id.business_name_text);
        provinceTextView = findViewById(R.id.business_province_text);
        tvPlaceName = findViewById(R.id.tv_place_name);
        tvPlaceNameTitle = findViewById(R.id.tv_place_name_title);
        addressTextView = findViewById(R.id.business_address_text);
        phoneTextView = findViewById(R.id.business_email);
        businessTimeTextView = findViewById(R.id.business_time_text);
        businessDayTimeTextView = findViewById(R.id.business_time_day);
        aliPyTiemTextView = findViewById(R.id.business_zhi_name);
        // The three views fetched with the extra true argument are register_adress, div_adapter_id
        // and updata_adapter_id, the same ids that onClick switches on.
        divTextView = (TextView) findViewById(R.id.register_adress, true);
        business_image = findViewById(R.id.business_image);
        div_adapter_id = (TextView) findViewById(R.id.div_adapter_id, true);
        rlUniversity = findViewById(R.id.rl_university);
        tvUseRange = findViewById(R.id.tv_use_range);
        tvLaundryType = findViewById(R.id.tv_laundry_type);
        sbNearbyUse = findViewById(R.id.business_open);
        // The delete button is shown only when RodeEnum.canToChangeDevice() returns true;
        // otherwise it is gone and the delete branch of onClick cannot be reached from it.
        if (RodeEnum.canToChangeDevice()) {
            div_adapter_id.setVisibility(View.VISIBLE);
        } else {
            div_adapter_id.setVisibility(View.GONE);
        }
        updata_adapter_id = (TextView) findViewById(R.id.updata_adapter_id, true);
        mMapView = findViewById(R.id.particul_mapview);
        mBaiduMap = mMapView.getMap();
        // Built after every view it writes to has been looked up.
        laundryManagParticularsLinsener = new LaundryManagParticularsLinsener(this);
    }

    /**
     * Zoom level applied on every load, before the map is centred on the record.
     */
    private float zoomBase = 17;

    /**
     * An inner, non-static class, so it can write the activity's views and laundryData directly.
     * Its context field holds the same activity and is used for toasts and for the finishing check
     * before Glide loads.
     */
    public class LaundryManagParticularsLinsener implements BaseNetWorkInterface<BaseData<LaundryData>> {

        private LaundryManagParticularsActivity context;

        public LaundryManagParticularsLinsener(LaundryManagParticularsActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            // Any request failure shows only this toast; no view is touched, so whatever was on
            // screen stays.
            ToastUtil.showShortToast(context, "请检查您的网络");
        }

        @Override
        public void success(BaseData<LaundryData> laundryBaseData) {

            // Only a return code equal to SUCCESS_NETWORK fills the screen; any other code shows
            // the server's retInfo as a toast and leaves the views as they were.
            if (laundryBaseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (!TextUtils.isEmpty(laundryBaseData.getData().toString())) {
                    laundryData = laundryBaseData.getData();
                    // Every field below follows one pattern: a non-empty value goes into its view
                    // and anything else writes an empty string, so a reload never leaves text from
                    // an earlier record.
                    if (!TextUtils.isEmpty(laundryData.getName())) {
                        nameTextView.setText("" + laundryData.getName());
                    } else {
                        nameTextView.setText("");
                    }
                    if (StringUtil.strIsNotNull(laundryData.getLaundryUnit())) {
                        tvPlaceName.setText(laundryData.getLaundryUnit());
                    } else {
                        tvPlaceName.setText("");
                    }
                    // The region line needs all three parts, joined as "province、city、district";
                    // if any one part is empty the whole line is blank rather than partial.
                    if (!TextUtils.isEmpty(laundryData.getProvinceName())
                            && !TextUtils.isEmpty(laundryData.getCityName())
                            && !TextUtils.isEmpty(laundryData.getDistrictName())) {
                        provinceTextView.setText(laundryData.getProvinceName() + "、"
                                + laundryData.getCityName() + "、"
                                + laundryData.getDistrictName());
                    } else {
                        provinceTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(laundryData.getTypeName())) {
                        tvLaundryType.setText("" + laundryData.getTypeName());
                    } else {
                        tvLaundryType.setText("");
                    }
                    // Title of the place row: the type name "其他" gives "场地", and any other type
                    // name X gives "X名称".
                    tvPlaceNameTitle.setText("其他".equals(laundryData.getTypeName()) ? "场地" : laundryData.getTypeName() + "名称");
                    // tvPlaceName was already set from laundryUnit above, and this branch
                    // overrides it. Type ID 1 shows universityName; when that is empty the row is
                    // hidden but the laundryUnit text stays in the hidden view. Other types show
                    // laundryUnit, or hide the row and clear it.
                    if (laundryData.getTypeId() == 1) {
                        if (!TextUtils.isEmpty(laundryData.getUniversityName())) {
                            rlUniversity.setVisibility(View.VISIBLE);
                            tvPlaceName.setText("" + laundryData.getUniversityName());
                        } else {
                            rlUniversity.setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(laundryData.getLaundryUnit())) {
                            rlUniversity.setVisibility(View.VISIBLE);
                            tvPlaceName.setText("" + laundryData.getLaundryUnit());
                        } else {
                            rlUniversity.setVisibility(View.GONE);
                            tvPlaceName.setText("");
                        }
                    }
                    // Scope 1 shows "公用"; every other value, including 0, shows "寝室/自用".
                    tvUseRange.setText(laundryData.getScope() == 1 ? "公用" : "寝室/自用");
                    if (!TextUtils.isEmpty(laundryData.getAddress())) {
                        addressTextView.setText("" + laundryData.getAddress());
                    } else {
                        addressTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(laundryData.getPhone())) {
                        phoneTextView.setText("" + laundryData.getPhone());
                    } else {
                        phoneTextView.setText("");
                    }
                    // Opening-time type "2" puts the ready-made weekStr and workStr text on a new
                    // line after each day label. Any other type builds a range from a start and an
                    // end time, e.g. weekend start "08:00" and end "22:00" give "周六日，08:00~22:00";
                    // a range with either end empty is left blank.
                    if ("2".equals(laundryData.getOpentimeType())) {
                        if (!TextUtils.isEmpty(laundryData.getWeekStr())) {
                            businessDayTimeTextView.setText("周六日：" + '\n' + laundryData.getWeekStr());
                        } else {
                            businessDayTimeTextView.setText("");
                        }
                        if (!TextUtils.isEmpty(laundryData.getWorkStr())) {
                            businessTimeTextView.setText("周一至周五：" + '\n' + laundryData.getWorkStr());
                        } else {
                            businessTimeTextView.setText("");
                        }
                    } else {
                        if (!TextUtils.isEmpty(laundryData.getWeekStartTime()) && !TextUtils.isEmpty(laundryData.getWeekEndTime())) {
                            businessDayTimeTextView.setText("周六日，" + laundryData.getWeekStartTime() + "~" + laundryData.getWeekEndTime());
                        } else {
                            businessDayTimeTextView.setText("");
                        }
                        if (!TextUtils.isEmpty(laundryData.getWorkStartTime()) && !TextUtils.isEmpty(laundryData.getWorkEndTime())) {
                            businessTimeTextView.setText("周一至周五，" + laundryData.getWorkStartTime() + "~" + laundryData.getWorkEndTime());
                        } else {
                            businessTimeTextView.setText("");
                        }
                    }
                    if (!TextUtils.isEmpty(laundryData.getPaySpaceTime())) {
                        // Appends the minute unit, e.g. "5" becomes "5分钟".
                        aliPyTiemTextView.setText(laundryData.getPaySpaceTime() + "分钟");
                    } else {
                        aliPyTiemTextView.setText("");
                    }
                    // The switch is checked only when nearbyUse is 2; both outcomes go through
                    // setCheckOnlyState.
                    if (laundryData.getNearbyUse() == 2) {
                        sbNearbyUse.setCheckOnlyState(laundryData.getNearbyUse() == 2);
                    } else {
                        sbNearbyUse.setCheckOnlyState(false);
                    }
                    // Disabled after its state is set, so on this screen the switch only displays
                    // the value.
                    sbNearbyUse.setEnabled(false, "禁止修改");
                    if (!TextUtils.isEmpty(laundryData.getDeviceNum())) {
                        // Appends the unit for devices, e.g. "3" becomes "3台".
                        divTextView.setText(laundryData.getDeviceNum() + "台");
                    } else {
                        divTextView.setText("");
                    }
                    // Only the first file is shown; a null list, an empty list or a first file
                    // with an empty URL hides the image.
                    if (laundryData.getFiles() != null && laundryData.getFiles().size() > 0) {
                        business_image.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(laundryData.getFiles().get(0).getUrl())) {
                            // Skips the load when the response arrives after the activity has
                            // started finishing, so Glide is not bound to an activity that is
                            // going away.
                            if (!context.isFinishing()) {
                                Glide.with(context)
                                        .load(laundryData.getFiles().get(0).getUrl())
                                        .placeholder(R.mipmap.cion_shangchuantupian)
                                        .error(R.mipmap.cion_shangchuantupian)
                                        .crossFade()
                                        .into(business_image);
                            }
                        } else {
                            business_image.setVisibility(View.GONE);
                        }
                    } else {
                        business_image.setVisibility(View.GONE);
                    }
                    // If either coordinate fails to parse, latLng is cleared and the map is not centered.
                    try {
                        // LatLng takes latitude first, then longitude. Double.valueOf throws for a
                        // null or non-numeric string, and the catch handles either case.
                        latLng = new LatLng(Double.valueOf(laundryData.getLatitude()), Double.valueOf(laundryData.getLongitue()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        latLng = null;
                    }
                    // The zoom is animated on every successful load, even when the coordinates
                    // failed to parse; the centre is set only when latLng is non-null.
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoomBase);
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                    if (latLng != null) {
                        MapStatusUpdate mapStatusUpdateCenter = MapStatusUpdateFactory.newLatLng(latLng);
                        mBaiduMap.setMapStatus(mapStatusUpdateCenter);
                    }
                }
            } else {
                // A non-success code shows the server's message; laundryData keeps its earlier
                // value, which is null if nothing has loaded yet.
                ToastUtil.showShortToast(context, laundryBaseData.getRetInfo());
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each case does nothing until a record has been loaded into laundryData.
        switch (v.getId()) {
            case R.id.register_adress://设备列表
                if (laundryData != null) {
                    // Opens the device list for this point with its name, the LAUNDRY page type
                    // and its ID; the last argument is passed as null.
                    LaundryEquipmentManagementActivity.startLaundryEquipmentManagementActivity(LaundryManagParticularsActivity.this,
                            laundryData.getName(),
                            ListPageType.LAUNDRY,
                            laundryData.getId(), null);
                }
                break;
            case R.id.updata_adapter_id://编辑
                if (laundryData != null && !TextUtils.isEmpty(laundryData.getId())) {
                    // Passes "2" and the record ID to the edit screen's starter; this screen does
                    // not read any result from it.
                    LaundryManagementUpdataActivity.startLaundryManagementUpdataActivity(LaundryManagParticularsActivity.this, "2", laundryData.getId());
                }
                break;
            case R.id.div_adapter_id://删除洗衣点
                if (laundryData != null && !TextUtils.isEmpty(laundryData.getId())) {
                    // Confirmation dialog whose confirm button "删除" uses the delete_no colour and
                    // whose cancel button "取消" uses the default text colour; only the confirm
                    // action has a listener, and the cancel listener is null.
                    ShowPopDialog.showOptionDialogLow(LaundryManagParticularsActivity.this,
                            "确定要删除此洗衣点？",
                            "删除",
                            "取消",
                            R.color.delete_no,
                            R.color.text_color_defult, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click event is recorded before the request is sent, so
                                    // it counts confirmations, not successful deletions.
                                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDSC_75.getId_(), null);
                                    presenter.deleteLaundry(laundryData.getId(), new RequestNetWork<BaseData>() {
                                        @Override
                                        public void success_(BaseData baseData) {

                                            // On success, the result is set to
                                            // LAUNDRY_RESULT_CODE, the deleted ID is put under
                                            // "id" on the result intent, and the screen finishes
                                            // back to the caller that started it for a result.
                                            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                                Intent intent = new Intent();
                                                setResult(ApiConstant.LAUNDRY_RESULT_CODE, intent);
                                                intent.putExtra("id", laundryData.getId());
                                                finish();
                                            } else {
                                                // A failure code from the server shows retInfo in a
                                                // dialog with no action, and the activity stays
                                                // open.
                                                ShowPopDialog.showNoActionDialog(LaundryManagParticularsActivity.this, baseData.getRetInfo());
                                            }
                                        }

                                        @Override
                                        public void filed_(Exception e) {
                                            // A transport failure shows the same network toast
                                            // used for the detail request.
                                            ToastUtil.showShortToast(LaundryManagParticularsActivity.this, "请检查您的网络");
                                        }
                                    });
                                }
                            }, null);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_particulars;
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy and then set to null, so a repeated
        // call skips it.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }
}
