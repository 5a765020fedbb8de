/*
 * Base screen for editing a device's price per run mode and, optionally, a list of timed discount
 * rows. setUpdataMoney binds the device's run modes to one list view. setQueryDeviceDiscountModel
 * then builds the discount rows by matching saved rows to those run modes, so it needs deviceRuns
 * to be set first. Pickers opened from the discount adapter write the run mode, duration and a
 * computed original price back into the shared queryModelLists. getUpdataMoney and
 * getUpdataModelMoeny check both lists and throw ParameterVerificationException with a user-facing
 * message on the first problem, and subclasses supply every view through the abstract getters.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.device_price;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.modle.been.QueryDeviceDiscountModel;
import com.galdarix.washcallmanager.mvp.modle.been.QueryModelList;
import com.galdarix.washcallmanager.mvp.modle.exception.ParameterVerificationException;
import com.galdarix.washcallmanager.mvp.modle.utils.BigDecimalUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.DryingDiscountModleAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.LaundryModelUpdataAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;

import java.math.BigDecimal;
import java.util.ArrayList;

public abstract class EditDeviceModulePriceActivity  extends BaseActivity {

    /**
     * May return null; the run-mode adapter's item callback checks for null before it forwards a
     * click.
     */
    public abstract ModuleChangeListener getModuleChangeListener();

    public abstract SwitchButton getSbModelOffNo();
    public abstract TextView getTextViewAdd();
    public abstract MyListView getMyListView();
    public abstract  LinearLayout getLyDeviceSpecialPrice();

    public abstract MyListView getLyDeviceList();
    /**
     * Created once in setUpdataMoney; while it is null or empty, getUpdataMoney reads no prices
     * and returns deviceRuns as it is.
     */
    LaundryModelUpdataAdapter laundryModelUpdataAdapter;
    /**
     * Run modes of the current device, set by setUpdataMoney; getUpdataMoney writes edited prices
     * into these objects by index, and setQueryDeviceDiscountModel reads their ids, names and
     * prices.
     */
    private ArrayList<DeviceRuns> deviceRuns;

    /**
     * Discount switch value sent on a batch save: "2" when on, "1" when off, updated from the
     * loaded model and from each toggle.
     */
    public String activitySwitch = "1";
    DryingDiscountModleAdapter dryingDiscountModelAdapter;

    /**
     * Backing list of the discount adapter; the pickers replace rows in place and the add button
     * appends blank rows.
     */
    ArrayList<QueryModelList> queryModelLists = new ArrayList<>();


    /**
     * Creates the discount adapter over queryModelLists on the first call and binds it to
     * getLyDeviceList; later calls only refresh it. The add button reassigns queryModelLists to
     * the object returned by getUpdataModelMoeny, which is that same list, so the adapter and the
     * field keep sharing one list.
     */
    public void getDryingDiscountModleAdapter() {
        if (dryingDiscountModelAdapter == null) {
            dryingDiscountModelAdapter = new DryingDiscountModleAdapter(this, queryModelLists);
            getLyDeviceList().setAdapter(dryingDiscountModelAdapter);
            dryingDiscountModelAdapter.setOnItemClickListener(new DryingDiscountModleAdapter.OnItemClickListener() {
                @Override
                public void itemData(int id, final int position, final QueryModelList queryModel) {
                    // 1: 选择运行模式  2: 选择优惠时长
                    if (1 == id) {
                        launchRunModePicker(EditDeviceModulePriceActivity.this,position,queryModel);

                    } else if (2 == id) {
                        // The duration picker needs a unit price, and only the run-mode picker
                        // sets one, so until then the user is told to pick a run mode first.
                        if (StringUtil.strIsNotNull(queryModel.getInitial_price())) {
                            launchModelListPicker(EditDeviceModulePriceActivity.this,position,queryModel);
                        } else {
                            ToastUtil.showShortToast(EditDeviceModulePriceActivity.this, "请先选择运行模式");
                        }
                    }
                }
            });
        } else {
            dryingDiscountModelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static helpers that forward to the private picker methods on the given activity instance.
     */
    static void launchRunModePicker(EditDeviceModulePriceActivity editDeviceModulePriceActivity, int position, QueryModelList queryModelList) {
        editDeviceModulePriceActivity.showRunModePickerView(position, queryModelList);
    }

    static void launchModelListPicker(EditDeviceModulePriceActivity editDeviceModulePriceActivity, int position, QueryModelList queryModelList) {
        editDeviceModulePriceActivity.showModelLists(position, queryModelList);
    }

    /**
     * Opens a single-column picker over getModelTime. Choosing an entry sets the row's run time
     * and recomputes its original price from the unit price and the chosen duration.
     */
    private void showModelLists(final int _position, final QueryModelList queryModel) {
        final ArrayList<String> times = getModelTime();
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                queryModel.setRunTime(times.get(options1));
                queryModel.setInitial_price(queryModel.getInitial_price());
                queryModel.setDeviceRunModeIdName(queryModel.getDeviceRunModeIdName());
                queryModel.setDeviceRunModeId(queryModel.getDeviceRunModeId());
                queryModel.setDeviceId(queryModel.getDeviceId());
                queryModel.setAmount(queryModel.getAmount());
                // Both strings go through new BigDecimal, so each must be a plain decimal number;
                // the result becomes a String by concatenation with "".
                queryModel.setPrice(BigDecimalUtils.multiply(new BigDecimal(queryModel.getInitial_price()), new BigDecimal(queryModel.getRunTime())) + "");
                // Removing and re-adding at the same index replaces the row without changing its
                // position before the adapter refreshes.
                queryModelLists.remove(_position);
                queryModelLists.add(_position, queryModel);
                if (dryingDiscountModelAdapter != null) {
                    dryingDiscountModelAdapter.notifyDataSetChanged();
                }
            }
        })
                .setTitleText("选择优惠时长")
                .setTextColorCenter(Color.GRAY) //设置选中项的颜色
                .setContentTextSize(18)

                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .build();

        // The options are the strings "10" to "120", so options1 indexes straight into times.
        pvCustomOptions.setPicker(times);
        pvCustomOptions.show();

    }

    /**
     * Run-mode picker. It first reads the current prices, so if any price field is empty the
     * error is shown as a toast and no picker opens.
     */
    private void showRunModePickerView(final int _position, final QueryModelList queryModel) {

        // The prices copied into runs here become the row's unit price once a mode is picked, so a
        // mode picked after a price is edited takes the edited price.
        try {
            final ArrayList<DeviceRuns> runs = getUpdataMoney();
            OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    queryModel.setInitial_price(runs.get(options1).getPrice());
                    queryModel.setDeviceRunModeIdName(runs.get(options1).getModeDisplayName());
                    queryModel.setDeviceRunModeId(runs.get(options1).getId());
                    queryModel.setDeviceId(runs.get(options1).getDeviceId());
                    queryModel.setRunTime(queryModel.getRunTime());
                    // The price is recomputed only if a duration is already chosen; otherwise the
                    // row keeps its previous price.
                    if (StringUtil.strIsNotNull(queryModel.getRunTime())) {
                        queryModel.setPrice(BigDecimalUtils.multiply(new BigDecimal(queryModel.getInitial_price()), new BigDecimal(queryModel.getRunTime())) + "");
                    } else {
                        queryModel.setPrice(queryModel.getPrice());
                    }
                    queryModel.setAmount(queryModel.getAmount());
                    queryModelLists.remove(_position);
                    queryModelLists.add(_position, queryModel);
                    if (dryingDiscountModelAdapter != null) {
                        dryingDiscountModelAdapter.notifyDataSetChanged();
                    }
                }
            })
                    .setTitleText("选择运行模式")
                    .setTextColorCenter(Color.GRAY) //设置选中项的颜色
                    .setContentTextSize(18)

                    .setLineSpacingMultiplier(4.0f)
                    .setOutSideCancelable(false)
                    .build();

            // The picker's options are the DeviceRuns objects themselves, so options1 indexes runs
            // directly.
            pvCustomOptions.setPicker(runs);
            pvCustomOptions.show();
        } catch (ParameterVerificationException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(EditDeviceModulePriceActivity.this, e.getMessage());
        }

    }

    /**
     * Builds the durations 10 to 120 in steps of 10: i runs from 1 to 12 and is multiplied by 10,
     * so i=3 gives "30".
     */
    public ArrayList<String> getModelTime() {
        ArrayList<String> times = new ArrayList<>();
        times.clear();
        for (int i = 1; i < 13; i++) {
            times.add(String.valueOf(i * 10));
        }
        return times;
    }

    /**
     * A blank discount row whose six constructor arguments are all empty strings; it is used as
     * the starting row and for each add click.
     */
    public QueryModelList getQueryModelLists() {
        return new QueryModelList("", "", "", "", "", "");
    }

    /**
     * Checks every discount row in order and returns the same queryModelLists object; if the
     * adapter is missing or has no rows, nothing is checked. The first failing rule throws: run
     * mode missing, duration missing, a repeated pair of mode and duration, amount missing, or
     * amount above the computed original price.
     */
    public ArrayList<QueryModelList> getUpdataModelMoeny() throws ParameterVerificationException {

        if (dryingDiscountModelAdapter != null && dryingDiscountModelAdapter.getCount() > 0) {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < queryModelLists.size(); i++) {
                if (StringUtil.strIsNull(queryModelLists.get(i).getDeviceRunModeId())) {
                    throw new ParameterVerificationException("请选择运行模式");
                }
                if (StringUtil.strIsNull(queryModelLists.get(i).getRunTime())) {
                    throw new ParameterVerificationException("请选择优惠时长");
                }
                // Duplicate key is the run mode id and the run time joined by "_", for example id
                // "3" and time "20" give "3_20".
                String id_time = queryModelLists.get(i).getDeviceRunModeId() + "_" + queryModelLists.get(i).getRunTime();
                if (strings.contains(id_time)) {
                    throw new ParameterVerificationException("同一模式时长不能重复");
                }
                strings.add(id_time);
                if (StringUtil.strIsNull(queryModelLists.get(i).getAmount())) {
                    throw new ParameterVerificationException("请填写优惠价格");
                }
                // The price comparison is skipped for a row with no computed original price.
                if (StringUtil.strIsNotNull(queryModelLists.get(i).getPrice())) {
                    BigDecimal originalCost = new BigDecimal(queryModelLists.get(i).getPrice());
                    BigDecimal currentprice = new BigDecimal(queryModelLists.get(i).getAmount());
                    LogUtil.I(TAG, "  getPrice()=" + queryModelLists.get(i).getPrice() + "  getAmount()" + queryModelLists.get(i).getAmount());
                    LogUtil.I(TAG, "  originalCost.compareTo(currentprice) =" + originalCost.compareTo(currentprice));
                    // compareTo ignores scale, so "30" and "30.00" count as equal and pass; an
                    // amount of 35 against a price of 30 gives -1 and throws.
                    if (originalCost.compareTo(currentprice) < 0) {
                        throw new ParameterVerificationException("优惠价格不能大于原价");
                    }
                }
            }
            strings.clear();
        }

        return queryModelLists;
    }

    /**
     * Receives the DeviceRuns item that the run-mode adapter reports on an item click.
     */
    public interface ModuleChangeListener {
        public void moduleChange(DeviceRuns runs);
    }

    /**
     * Copies the text of each row's price field into deviceRuns by index, using the ViewHolder
     * stored as the row view's tag; a row with no holder or no price field gets "0". An empty
     * price only marks the flag, so every row is copied before the exception is thrown, and
     * deviceRuns is already updated even when the call fails.
     */
    public ArrayList<DeviceRuns> getUpdataMoney() throws ParameterVerificationException {
        boolean allPricesFilled = true;

        if (laundryModelUpdataAdapter != null && laundryModelUpdataAdapter.getCount() > 0) {
            for (int i = 0; i < laundryModelUpdataAdapter.getCount(); i++) {
                // Relies on list child i matching adapter position i and deviceRuns index i.
                View viewById = getMyListView().getChildAt(i);
                LaundryModelUpdataAdapter.ViewHolder holder = (LaundryModelUpdataAdapter.ViewHolder) viewById.getTag();
                if (holder != null) {
                    if (holder.getEtPrice() != null) {

                        if (holder.getEtPrice().getText() != null) {
                            if (!StringUtil.strIsNotNull(holder.getEtPrice().getText().toString())) {
                                allPricesFilled = false;
                            }
                        } else {
                            allPricesFilled = false;
                        }
                        if (holder.getEtPrice().getText() != null)

                            deviceRuns.get(i).setPrice(holder.getEtPrice().getText().toString());
                        else {
                            deviceRuns.get(i).setPrice("0");
                        }
                    } else {
                        deviceRuns.get(i).setPrice("0");
                    }
                } else {
                    deviceRuns.get(i).setPrice("0");
                }

            }
        }

        if (!allPricesFilled) {
            throw new ParameterVerificationException("请填写正确的价格");
        }
        return deviceRuns;
    }

    /**
     * Applies a loaded discount config. It sets activitySwitch and the switch, and when discounts
     * are on it rebuilds queryModelLists from saved rows that have a duration and a run-mode id
     * equal to a current run mode, filling in that mode's name, unit price and computed original
     * price. If no rows qualify, one blank row is used instead.
     */
    public void setQueryDeviceDiscountModel(QueryDeviceDiscountModel model) {

        // Activity switch value 2 means discounts are on. activitySwitch mirrors it as "2" for on
        // and "1" for off.
        boolean headStatus = 2 == model.getActivitySwitch();
        activitySwitch = headStatus ? "2" : "1";
        getSbModelOffNo().setCheckOnlyState(headStatus);
        if (headStatus) {
            getTextViewAdd().setVisibility(View.VISIBLE);

            // The list is cleared only when the model has rows; with an empty model list,
            // queryModelLists keeps its earlier contents.
            if (model.getList().size() > 0) {
                queryModelLists.clear();
                for (int i = 0; i < model.getList().size(); i++) {
                    for (int j = 0; j < deviceRuns.size(); j++) {
                        // A saved row joins a run mode only when the ids are equal; a row matching
                        // no current mode is dropped.
                        if (StringUtil.strIsNotNull(model.getList().get(i).getDeviceRunModeId()))
                            if (model.getList().get(i).getDeviceRunModeId().equals(deviceRuns.get(j).getId())) {
                                if (StringUtil.strIsNotNull(model.getList().get(i).getRunTime())) {
                                    model.getList().get(i).setInitial_price(deviceRuns.get(j).getPrice());
                                    model.getList().get(i).setDeviceRunModeIdName(deviceRuns.get(j).getModeDisplayName());
                                    model.getList().get(i).setPrice(BigDecimalUtils.multiply(new BigDecimal(deviceRuns.get(j).getPrice()), new BigDecimal(model.getList().get(i).getRunTime())) + "");
                                    queryModelLists.add(model.getList().get(i));
                                }
                            }

                    }

                }
            }
            if (queryModelLists.size() == 0) {
                queryModelLists.add(getQueryModelLists());
            }
            getDryingDiscountModleAdapter();
        }
        // Turning the switch on resets the list to one blank row and shows the add button; turning
        // it off clears all rows and hides the button. Either way the adapter is created or
        // refreshed.
        getSbModelOffNo().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                activitySwitch = isChecked ? "2" : "1";
                if (isChecked) {
                    getTextViewAdd().setVisibility(View.VISIBLE);
                    queryModelLists.clear();
                    queryModelLists.add(getQueryModelLists());
                } else {
                    getTextViewAdd().setVisibility(View.GONE);
                    queryModelLists.clear();
                }
                getDryingDiscountModleAdapter();
            }
        });


        // The add button checks the existing rows first and appends a blank row only if they all
        // pass; otherwise it shows the message and adds nothing.
        getTextViewAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    queryModelLists = getUpdataModelMoeny();
                    queryModelLists.add(getQueryModelLists());
                    getDryingDiscountModleAdapter();
                } catch (ParameterVerificationException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(EditDeviceModulePriceActivity.this, e.getMessage());
                }
            }
        });
    }


    /**
     * Stores the device's run modes and shows them in getMyListView. A null or empty list still
     * replaces deviceRuns but leaves the views alone, and after the first adapter is built, later
     * calls only call notifyDataSetChanged on it.
     */
    public  void setUpdataMoney(DeviceBean data) {

        deviceRuns = data.getDeviceRuns();
        if (deviceRuns != null && deviceRuns.size() > 0) {
            if (laundryModelUpdataAdapter == null) {
                laundryModelUpdataAdapter = new LaundryModelUpdataAdapter(this, deviceRuns);
                getMyListView().setAdapter(laundryModelUpdataAdapter);
                laundryModelUpdataAdapter.setOnItemClickListener(new LaundryModelUpdataAdapter.OnItemClickListener() {
                    @Override
                    public void itemData(int position, boolean checked, DeviceRuns deviceRuns) {
                        if (getModuleChangeListener() != null) {
                            getModuleChangeListener().moduleChange(deviceRuns);
                        }
                    }
                });
            } else {
                laundryModelUpdataAdapter.notifyDataSetChanged();
            }
        }

    }


}
