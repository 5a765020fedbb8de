/*
 * Draws a two-line chart of daily order counts and order amounts for one of three ranges chosen by
 * three time tabs, with a header showing the date, count and amount of one point. getlineChartData
 * sends range code "1", "2" or "3" to LineChartPresenter with one listener per range. A successful
 * non-empty response goes to getdata, which rebuilds that range's count and amount lists.
 * setLcvLinechart then copies them into the lists the chart draws from and redraws. numberSeries
 * and moneySeries index the range lists by code minus one and are filled in initData, which must
 * run before any response arrives.
 */
package com.galdarix.washcallmanager.mvp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.LineChartBeen;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.ChartResultData;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.LineBeen;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.LinePain;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.LineChartPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.MYChartLine;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LineChartFragment extends BaseFragment {

    MYChartLine chart;
    //获取哪个模块的数据
    private static final String DIAFRAM_CODE = "diagramCode";
    Activity activity;
    private LineChartPresenter lineChartPresenter;
    FrameLayout chartContainer;
    /**
     * 顶部的的日期
     */
    private TextView tvTitleData;
    /**
     * 当天的订单数目
     */
    private TextView tvOrderNum;
    /**
     * 当天的金额
     */
    private TextView tvOrderMoney;

    /**
     * 三天，七天，一月的订单数目
     */
    ArrayList<LineBeen> currentNumbers = new ArrayList<>();
    /**
     * Holds the three count lists themselves, ordered three days, seven days, one month, so index
     * 0 to 2 equals range code minus one; clearing a range list also empties its entry here.
     */
    ArrayList<ArrayList<LineBeen>> numberSeries = new ArrayList<>();
    ArrayList<LineBeen> threeDayNumbers = new ArrayList<>();
    ArrayList<LineBeen> sevenDayNumbers =  new ArrayList<>();
    ArrayList<LineBeen> oneMonthNumbers = new ArrayList<>();

    /**
     * 三天，七天，一月的金额
     */
    ArrayList<LineBeen> currentMoneys = new ArrayList<>();
    /**
     * Amount lists, in the same order as numberSeries.
     */
    ArrayList<ArrayList<LineBeen>> moneySeries = new ArrayList<>();
    ArrayList<LineBeen> threeDayMoneys = new ArrayList<>();
    ArrayList<LineBeen> sevenDayMoneys =  new ArrayList<>();
    ArrayList<LineBeen> oneMonthMoneys = new ArrayList<>();
    private ArrayList<TextView> textViews = new ArrayList<>();
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    boolean firstDraw = true;

    public static LineChartFragment newInstance(String diagramCode) {
        LineChartFragment fragment = new LineChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DIAFRAM_CODE, diagramCode);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Selected range code, 1 to 3; starts at 2 to match the seven-day request in initData, and
     * toRefresh resends it.
     */
    private int type = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_linechart;
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so getlineChartData can get a presenter even if it runs before the
        // framework binds one.
        if (lineChartPresenter == null) {
            lineChartPresenter = new LineChartPresenter();
        }
        return lineChartPresenter;
    }

    /**
     * 处理时间数据
     */
    public String getMTime(String date) {
        // Returned unchanged for null, empty or unparseable input; otherwise a year-month-day
        // string is reformatted as month/day.
        String mTime = "0/0";
        try {
            if (date != null && !"".equals(date)) {
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");
                Date d = sdf.parse(date);
                mTime = sdf1.format(d);
            }
        } catch (ParseException e) {
            LogUtil.E("ZHEXIAN", "e=" + e.toString());
            e.printStackTrace();
        }
        return mTime;
    }

    private LineChartLinserThreeDays lineChartLinserThreeDays = new LineChartLinserThreeDays();
    private LineChartLinserSevenDays LineChartLinserSevenDays = new LineChartLinserSevenDays();
    private LineChartLinserOneMonth lineChartLinserOneMonth = new LineChartLinserOneMonth();

    /**
     * type is the range code 1 to 3; any other value changes nothing. Count points get month/day
     * labels from getMTime, while amount points keep the raw created date, which is what the
     * header date later shows.
     */
    public void getdata( ArrayList<LineChartBeen> date,int type) {
        if(type==1){
            threeDayNumbers.clear();
            threeDayMoneys.clear();
            // Each row adds one point to both lists at the same index, keeping counts and amounts
            // aligned.
            for (int j = 0; j < date.size(); j++) {
                //对日期进行了处理
                LogUtil.I("CHARLINE","CHARLINE "+date.get(j).getCreatedDate());
                threeDayNumbers.add(new LineBeen(getMTime(date.get(j).getCreatedDate()), date.get(j).getOrderNub()));
                threeDayMoneys.add(new LineBeen(date.get(j).getCreatedDate(), date.get(j).getOrderPrice()));
            }
            // Redraws only after both lists are rebuilt; the index passed is the code minus one.
            setLcvLinechart(type-1);
        }else if(type==2){
            sevenDayNumbers.clear();
            sevenDayMoneys.clear();
            for (int j = 0; j < date.size(); j++) {
                sevenDayNumbers.add(new LineBeen(getMTime(date.get(j).getCreatedDate()), date.get(j).getOrderNub()));
                sevenDayMoneys.add(new LineBeen(date.get(j).getCreatedDate(), date.get(j).getOrderPrice()));
            }
            setLcvLinechart(type-1);
        }else if(type==3){
            oneMonthNumbers.clear();
            oneMonthMoneys.clear();
            for (int j = 0; j < date.size(); j++) {
                oneMonthNumbers.add(new LineBeen(getMTime(date.get(j).getCreatedDate()), date.get(j).getOrderNub()));
                oneMonthMoneys.add(new LineBeen(date.get(j).getCreatedDate(), date.get(j).getOrderPrice()));
            }
            setLcvLinechart(type-1);
        }

    }

    public void getlineChartData(String type) {
        if (lineChartPresenter == null) {
            bindPresenter();
        }
        // Each range has its own listener so the response is stored under the right range; codes
        // other than 1 to 3 send nothing.
        if ("1".equals(type)) {
        lineChartPresenter.getLineChartData(activity,type, lineChartLinserThreeDays);
        } else if ("2".equals(type)) {
            lineChartPresenter.getLineChartData(activity,type, LineChartLinserSevenDays);
        } else if ("3".equals(type)) {
            lineChartPresenter.getLineChartData(activity,type, lineChartLinserOneMonth);
        }
    }

    @Override
    public void initData() {
        // Registration order fixes the mapping used by setLcvLinechart: three days at 0, seven
        // days at 1, one month at 2.
        numberSeries.add(threeDayNumbers);
        numberSeries.add(sevenDayNumbers);
        numberSeries.add(oneMonthNumbers);

        moneySeries.add(threeDayMoneys);
        moneySeries.add(sevenDayMoneys);
        moneySeries.add(oneMonthMoneys);
        /**
         * 创建折线
         */
        chart=new MYChartLine(activity, chartContainer) {
            @Override
            public void onMDraw() {
                if(firstDraw) {
                    firstDraw = false;
                }

                LinePain linePain = new LinePain();
                linePain.setColorId(R.color.zhexian_blue);
                linePain.setLineWidth(4);
                linePain.setNumberPromptSize(30);
                linePain.setShowPrompt(false);
                linePain.setLineBeens(currentNumbers);

                LinePain linePainMoney = new LinePain();
                linePainMoney.setColorId(R.color.zhexian_huangse);
                linePainMoney.setLineBeens(currentMoneys);
                linePainMoney.setLineWidth(4);
                linePainMoney.setNumberPromptSize(30);
                linePainMoney.setShowPrompt(false);
                // The count line is added first and the amount line second, the same order setData
                // reads from getDatasY.
                addLine(linePain, linePainMoney);
            }

            @Override
            public ChartResultData setData(ChartResultData arg) {
                tvTitleData.setText(arg.getDataX()+"");
                // With at least two Y values, index 0 is shown as the count and index 1 as the
                // amount; otherwise both show 0.
                if (arg.getDatasY() != null&&arg.getDatasY().size()>1) {
                    tvOrderNum.setText("订单：" + arg.getDatasY().get(0));
                    tvOrderMoney.setText("金额：" + arg.getDatasY().get(1));
                }else {
                    tvOrderNum.setText("订单：" + 0);
                    tvOrderMoney.setText("金额：" + 0);
                }
                return arg;
            }

        };
        chartContainer.addView(chart);
        // The first load is the seven-day range, matching the default type.
        getlineChartData("2");
    }

    @Override
    public void initView(LayoutInflater inflater) {
        activity = getActivity();
        chartContainer = (FrameLayout) findViewById(R.id.lcv_linechart);
        tvTitleData = (TextView) findViewById(R.id.tv_title_data);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        // The tabs are added to textViews in range order, so a tab's list index equals the range
        // index used for highlighting.
        tvTime1= (TextView) findViewById(R.id.tv_time1,true);
        tvTime2= (TextView) findViewById(R.id.tv_time2,true);
        tvTime3= (TextView) findViewById(R.id.tv_time3,true);
        textViews.add(tvTime1);
        textViews.add(tvTime2);
        textViews.add(tvTime3);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.tv_time1:
                // Each tab records its range before requesting, so toRefresh repeats the last
                // chosen range even if that request failed.
                type = 1;
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYJST_7.getId_(), null);
                getlineChartData("1");
                break;
            case R.id.tv_time2:
                type = 2;
                sevenDayMoneys.clear();
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYJQT_8.getId_(), null);
                getlineChartData("2");
                break;
            case R.id.tv_time3:
                type = 3;
                oneMonthMoneys.clear();
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYJYGY_9.getId_(), null);
                getlineChartData("3");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the chart gone, setLcvLinechart skips the redraw when a response arrives after the
        // view is destroyed.
        chart = null;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private class LineChartLinserThreeDays implements BaseNetWorkInterface<BaseListDate<LineChartBeen>> {
        @Override
        public void success(BaseListDate<LineChartBeen> date) {
            LogUtil.I("LineChartFragment",date.toString());
            // Non-success codes and failures leave the previous data on screen; an empty list only
            // shows a toast, so getdata never receives an empty list.
            if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                if (date.getData() != null && date.getData().size() > 0) {
                    getdata(date.getData(),1);
                } else {
                    ToastUtil.showShortToast(activity, "暂无数据");
                }
            }
        }

        @Override
        public void failed(Exception e) {

        }
    }

    private class LineChartLinserSevenDays implements BaseNetWorkInterface<BaseListDate<LineChartBeen>> {
        @Override
        public void success(BaseListDate<LineChartBeen> date) {
            if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                if (date.getData() != null && date.getData().size() > 0) {
                    LogUtil.I("LineChartFragment",date.toString());
                    getdata(date.getData(),2);
                } else {
                    ToastUtil.showShortToast(activity, "暂无数据");
                }
            }
        }

        @Override
        public void failed(Exception e) {

        }
    }

    private class LineChartLinserOneMonth implements BaseNetWorkInterface<BaseListDate<LineChartBeen>> {
        @Override
        public void success(BaseListDate<LineChartBeen> date) {
            LogUtil.I("LineChartFragment",date.toString());
            if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                if (date.getData() != null && date.getData().size() > 0) {
                    getdata(date.getData(),3);
                } else {
                    ToastUtil.showShortToast(activity, "暂无数据");
                }
            }
        }

        @Override
        public void failed(Exception e) {
        }
    }

    /**
     * 更新折线图的数据以及 日期下面的信息
     */
    public void setLcvLinechart(int type) {
        // Highlights the tab at index type and dims the others; the size guard skips the loop if
        // there are not more than type tabs. Example: type 1 marks the seven-day tab as selected.
        for(int i=0;i<textViews.size()&&textViews.size()>type;i++){
            if(i==type){
                textViews.get(i).setTextColor(activity.getResources().getColor(R.color.time_text_true));
                textViews.get(i).setBackgroundColor(activity.getResources().getColor(R.color.time_true));
            }else {
                textViews.get(i).setTextColor(activity.getResources().getColor(R.color.time_text_false));
                textViews.get(i).setBackgroundColor(activity.getResources().getColor(R.color.time_false));
            }
        }
        // Cleared and refilled in place because onMDraw passes these same list objects to the line
        // paints.
        currentNumbers.clear();
        currentMoneys.clear();
        currentNumbers.addAll(numberSeries.get(type));
        currentMoneys.addAll(moneySeries.get(type));
        // Needs a non-empty range, which the listeners ensure; the header shows the last point's
        // raw date, count and amount.
        tvTitleData.setText("" + currentMoneys.get(currentMoneys.size() - 1).getX());
        tvOrderNum.setText("订单：" + currentNumbers.get(currentNumbers.size() - 1).getY());
        tvOrderMoney.setText("金额：" + currentMoneys.get(currentMoneys.size() - 1).getY());
        //通知重画
        if(chart!=null){
            chart.invalidate();
        }
    }

    /**
     * 刷新 数据
     */
    public void toRefresh() {
        // Refetches the remembered range through the normal listener path, which updates the lists
        // and redraws.
        getlineChartData(type+"");
    }
}
