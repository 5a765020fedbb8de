/*
 * Shows a paged, keyword-filterable list of class-room entries in an XListView, with an
 * advertisement banner above it, and opens tapped entries or banner items in WebActivity. Every
 * list load goes through getData, which records the keyword and load type and asks
 * ClassRoomPresenter for the current pageNumber; every response reaches the single
 * ClassRoomLinsenter instance. Refresh, the reload button and quitPage reset pageNumber to 1 so
 * the listener replaces the list, while onLoadMore advances it so the listener appends. The
 * listener switches visibility between the list, the empty view and the reload view, and decides
 * whether loading more stays enabled.
 */
package com.galdarix.washcallmanager.mvp.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.advertisement.AdvertisementManager;
import com.galdarix.washcallmanager.mvp.modle.been.ClassRoomBeen;
import com.galdarix.washcallmanager.mvp.modle.been.FocusPicture;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.ClassRoomPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.ClassRoomAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.SuperKanner;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class ClassRoomFragment extends BaseFragment implements XListView.IXListViewListener{

    private final String TAG = "ClassRoomFragment";

    private LinearLayout adLayout;
    private ClassRoomPresenter classRoomPresenter;
    /**
     * Page requested next; when it is 1, the next successful response replaces classRooms instead
     * of appending to it.
     */
    private int pageNumber = 1;
    /**
     * Current search keyword; null or empty means no search is active, which quitPage checks.
     */
    String keyword;
    /**
     * Load type of the last request, kept so quitPage can reissue the query with the same type.
     */
    private int loadType= LoadUtil.LOAD_DEFULT;
    /**
     * 顶部滑动
     */
    SuperKanner banner;
    /**
     * Backing list that ClassRoomAdapter is built on once, so it is changed in place rather than
     * replaced.
     */
    ArrayList<ClassRoomBeen> classRooms = new ArrayList<>();
    ClassRoomAdapter adapter;
    private BaseActivity activity;
    private LinearLayout noDataLayout;
    private TextView reloadButton;
    private XListView xlv;
    private LinearLayout reloadLayout;
    /**
     * Last banner items from getAd, read by the banner click handler; null until an ad request
     * succeeds.
     */
    FocusPicture[] focusPictures;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_room;
    }

    @Override
    public IPresenter bindPresenter() {
        classRoomPresenter = new ClassRoomPresenter();
        return classRoomPresenter;
    }

    /**
     * 拿广告
     */
    public void getAd() {
        // Both failure and an empty result hide the banner and its container, so the ad area shows
        // only when at least one picture arrived.
        new AdvertisementManager(activity, "", AdvertisementManager.CLASS_ROOM_NATIVE_JY_TYPE, new AdvertisementManager.RequestAdversitingListLinsenter<FocusPicture[]>() {
            @Override
            public void failed(Exception e) {
                banner.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void success(FocusPicture[] focusPictures) {
                LogUtil.I(TAG, "AdvertisementManager.success---" + focusPictures.length);
                ClassRoomFragment.this.focusPictures = focusPictures;
                if (focusPictures.length > 0) {
                    banner.setFocusPictures(focusPictures);
                    banner.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Leaves pageNumber alone: callers set it first, and the listener applies the response
     * according to pageNumber at that moment.
     */
    public void getData(int loadType,String keyword) {
        this.keyword = keyword;
        this.loadType = loadType;
        classRoomPresenter.getWashClassList(loadType,pageNumber,keyword,listener);
    }

    @Override
    public void initData() {
        // Starts from page 1 with no keyword, so the first response fills an empty list.
        pageNumber = 1;
        getData(LoadUtil.LOAD_ZERO,"");
        getAd();
        banner.setOnItemChecked(new SuperKanner.OnItemChecked() {
            @Override
            public void onItemCliked(int position, View view) {
                // Negative positions are clamped to the first picture; positions past the array
                // are ignored by the bounds check below.
                if (position <= 0) {
                    position = 0;
                }
                if (focusPictures != null && position < focusPictures.length) {
                    UmengUtil.statisticsClickTrigger(focusPictures[position].getTitle(), null);
                    // Pictures of type "3" are counted by the click statistic but never open a
                    // page; others open only with a non-empty HttpUrl, after a points request is
                    // sent for that picture.
                    if (!"3".equals(focusPictures[position].getType())) {
                        if (focusPictures[position] != null && !TextUtils.isEmpty(focusPictures[position].getHttpUrl())) {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("title", focusPictures[position].getTitle());
                            intent.putExtra("url_file", focusPictures[position].getHttpUrl());
                            classRoomPresenter.requestGetPointsModel(focusPictures[position].getId(), focusPictures[position].getFocusType());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        activity = (BaseActivity) getActivity();
        xlv = (XListView) findViewById(R.id.xlv);
        reloadLayout = (LinearLayout) findViewById(R.id.utiles_reload_the);
        reloadButton = (TextView) findViewById(R.id.reload_btn,true);
        noDataLayout = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        banner = (SuperKanner) findViewById(R.id.sk_bunner);
        adLayout = (LinearLayout) findViewById(R.id.lly_ad);
        xlv.setXListViewListener(this);
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, WebActivity.class);
                // Clicked position p maps to classRooms index p-1, so position 0 and positions
                // beyond the list open nothing; with 3 items, positions 1 to 3 map to indexes 0 to
                // 2.
                if (position - 1 >= 0 && position <= classRooms.size()) {
                    // A null or empty title falls back to a fixed label; a non-null link is passed
                    // as url_file, otherwise the entry id is passed as messageId.
                    intent.putExtra("title", (classRooms.get(position - 1).getTittle() != null && !"".equals(classRooms.get(position - 1).getTittle())) ? classRooms.get(position - 1).getTittle() : "Hi课堂");
                    if (classRooms.get(position - 1).getLinkUrl() != null) {
                        intent.putExtra("url_file", classRooms.get(position - 1).getLinkUrl());
                    } else {
                        intent.putExtra("messageId", "" + classRooms.get(position - 1).getId());
                    }
                    // The read report is sent without waiting, both callbacks ignore the outcome,
                    // and the page opens regardless.
                    classRoomPresenter.readCurriculum("" + classRooms.get(position - 1).getId(), new BaseNetWorkInterface<BaseData<String>>() {
                        @Override
                        public void success(BaseData<String> date) {
                        }

                        @Override
                        public void failed(Exception e) {

                        }
                    });
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry after a failure: back to page 1, ads reloaded, list reloaded with the default
            // load type and the current keyword.
            case R.id.reload_btn:
                pageNumber = 1;
                getAd();
                getData(LoadUtil.LOAD_DEFULT,keyword);
                break;
        }

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Example: from page 2 this requests page 3; if the server answers with a non-success
        // code, the listener steps pageNumber back to 2.
        pageNumber++;
        getData(LoadUtil.LOAD_ZERO,keyword);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Keeps the current keyword, so refreshing during a search reloads the search results from
        // page 1.
        pageNumber = 1;
        getAd();
        getData(LoadUtil.LOAD_ZERO,keyword);
    }

    /**
     * 清除搜索内容返回界面
     * @return true 当前在搜索界面false不在
     */
    public boolean quitPage(){
        // Without an active search it sends no request and returns false.
        if(keyword==null||"".equals(keyword)){
            return false;
        }else {
            keyword = "";
            pageNumber = 1;
            // Reloads page 1 without the keyword, reusing the last loadType.
            classRoomPresenter.getWashClassList(loadType,pageNumber,keyword,listener);
            return true;
        }
    }
    /**
     * 停止刷新
     */
    public void stopLoad(){
        // Ends both indicators, since the listener cannot tell which gesture started the request.
        xlv.stopLoadMore();
        xlv.stopRefresh();
    }

    /**
     * One listener serves every list request, so each response is applied against the fragment's
     * current pageNumber.
     */
    ClassRoomLinsenter listener = new ClassRoomLinsenter();

    /**
     * 网络返回
     */
    public class ClassRoomLinsenter implements BaseNetWorkInterface<BaseListDate<ClassRoomBeen>>{

        @Override
        public void success(BaseListDate<ClassRoomBeen> date) {
            // Indicators stop before the code check, so they also end for a rejected response.
            stopLoad();
            if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                if(pageNumber == 1){
                    classRooms.clear();
                }
                classRooms.addAll(date.getData());
                // Visibility follows the accumulated list, not this page alone: an empty later
                // page keeps the list visible.
                if(classRooms.size()==0){
                    xlv.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    reloadLayout.setVisibility(View.GONE);
                }else {
                    noDataLayout.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.GONE);
                    xlv.setVisibility(View.VISIBLE);
                }
                // A page with fewer than 5 items is taken as the last and disables pull-to-load; 3
                // items disable it, 5 or more keep it on.
                if(date.getData().size()<5)
                    xlv.setPullLoadEnable(false);
                else
                    xlv.setPullLoadEnable(true);
                // The adapter is created on the first successful response and afterwards only
                // notified, since it was built on classRooms.
                if(adapter==null) {
                    adapter = new ClassRoomAdapter(classRooms, activity);
                    xlv.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }
            } else if (pageNumber > 1) {
                pageNumber--;
            }
        }

        @Override
        public void failed(Exception e) {
            // Hides the list and banner and shows the reload view, whose button retries through
            // onClick.
            xlv.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.VISIBLE);
            stopLoad();
        }
    }

}
