/*
 * Runs the classroom search entry screen: it shows saved search history as wrapping tags and
 * starts a search from the search icon, the keyboard search action or a tapped tag. Each search
 * first records the keyword through refreshHistory, then asks ClassRoomPresenter for page
 * pageNumber, with classRoomListener receiving the reply. A successful, non-empty reply opens
 * HuntClassRoomResultListActivity with the keyword and finishes this screen, so results are never
 * listed here. The history list, its adapter and searchText are shared by click handling, the
 * callbacks and refreshHistory.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.class_room;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.ClassRoomBeen;
import com.galdarix.washcallmanager.mvp.modle.manager.FlowLayoutManager;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.ClassRoomPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.classroom.MySearchHistoryAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.OnItemClickLinsenter;

import java.util.ArrayList;

/**
 * 海狸课堂搜索页面
 */
public class HuntClassRoomActivity extends BaseActivity implements XListView.IXListViewListener
{
    private EditText etSearchClass;
    private ImageView ivSearch;
    private ImageView ivDelete;
    private LinearLayout llyHunt;
    private RecyclerView rvHistory;
    /** 当前页，从第1页开始*/
    private int pageNumber = 1;
    /**
     * Last submitted keyword; onRefresh and onLoadMore resend it, and a successful search passes
     * it to the result screen.
     */
    String searchText = "";
    MySearchHistoryAdapter historyAdapter;


    Toolbar toolbar;
    private ClassRoomPresenter classRoomPresenter;
    TextView tvCancel;
    TextView tvNotHistory;

    /**
     * Handed to MySearchHistoryAdapter once, so refreshHistory refills this same list in place
     * rather than replacing it.
     */
    ArrayList<String> historyList = new ArrayList<>();

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_hunt_class_room;
    }

    @Override
    public IPresenter bindPresenter()
    {
        return classRoomPresenter = new ClassRoomPresenter();
    }

    @Override
    public Toolbar getToolbar()
    {
        return toolbar;
    }


    @Override
    public void initView(LayoutInflater inflater)
    {
        toolbar = findViewById(R.id.toolbar);
        View toolbarContent = View.inflate(this, R.layout.hunt_class_room_title, null);
        setToolbarView(toolbarContent);
        etSearchClass = (EditText) findViewById(R.id.et_search_class);
        // The views looked up with true are exactly the ones onClick handles: search, cancel and
        // delete.
        ivSearch = (ImageView) findViewById(R.id.iv_search, true);
        tvCancel = (TextView) findViewById(R.id.tv_cancle, true);
        tvNotHistory = (TextView) findViewById(R.id.tv_not_history);
        llyHunt = (LinearLayout) findViewById(R.id.lly_hunt);
        ivDelete = (ImageView) findViewById(R.id.iv_delete, true);
        rvHistory = (RecyclerView) findViewById(R.id.rv_history);

        // The flow layout lets the history tags wrap across lines instead of forming a single
        // column.
        FlowLayoutManager manager = new FlowLayoutManager();
        rvHistory.addItemDecoration(new SpaceItemDecoration());
        rvHistory.setLayoutManager(manager);

    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {
        /**
         * Applied to all four sides in pixels, so two neighbouring tags end up 32 px apart (16 on
         * the right of one plus 16 on the left of the next).
         */
        int spacing = 16;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;

        }
    }


    /**
     * 关闭软键盘
     */
    public void closeKeyboard()
    {
        try
        {
            // peekDecorView returns null if the window's decor has not been created yet, and then
            // there is no keyboard to hide; any exception is swallowed so result handling
            // continues.
            View view = getWindow().peekDecorView();
            if (view != null)
            {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e)
        {

        }
    }

    @Override
    public void initData()
    {


        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Routing the keyboard action through the icon's click makes it follow the same
                // search path; returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    ivSearch.performClick();
                    //搜索
                }
                return false;
            }
        });

        // A null text skips saving and only loads the stored history into the list.
        refreshHistory(null);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_search:
                // A new search restarts at page 1 so the success callback clears earlier results
                // instead of appending.
                pageNumber = 1;
                searchText = etSearchClass.getText() == null ? "" : etSearchClass.getText().toString();
                getClassRoomByTitle(searchText);
                break;
            case R.id.tv_cancle:
                finish();
                break;

            case R.id.iv_delete:
                // After the stored history is cleared, the reload empties the list and shows the
                // no-history text.
                SharedPreferencesUtil.clearClassroomHistory(this,SharedPreferencesUtil.CLASS_ROOM_HISTORY_FILES,SharedPreferencesUtil.CLASS_ROOM_HISTORYS);
                refreshHistory(null);
                break;

        }
    }


    @Override
    public void onRefresh()
    {
        pageNumber = 1;
        getClassRoomByTitle(searchText);

    }

    @Override
    public void onLoadMore()
    {
        pageNumber++;
        getClassRoomByTitle(searchText);
    }



    ClassRoomLinsenter classRoomListener = new ClassRoomLinsenter();
    ArrayList<ClassRoomBeen> classRooms = new ArrayList<>();

    public void refreshHistory(String text)
    {
        // Null, empty or whitespace-only text such as "  " is not saved, but the search request is
        // still sent with it.
        if (text != null && !"".equals(text.trim()))
        {
            SharedPreferencesUtil.saveClassroomHistory(this,text,SharedPreferencesUtil.CLASS_ROOM_HISTORY_FILES,SharedPreferencesUtil.CLASS_ROOM_HISTORYS);
        }
        historyList.clear();
        historyList.addAll(SharedPreferencesUtil.getClassroomHistory(this,SharedPreferencesUtil.CLASS_ROOM_HISTORY_FILES,SharedPreferencesUtil.CLASS_ROOM_HISTORYS));
        // An empty history shows the no-history text; any entry hides it.
        if (historyList != null && historyList.size() > 0)
        {
            tvNotHistory.setVisibility(View.GONE);
        } else
        {
            tvNotHistory.setVisibility(View.VISIBLE);
        }

        // The adapter and its item listener are created once, on the first call from initData;
        // later calls only notify it of the refilled list.
        if (historyAdapter == null)
        {
            historyAdapter = new MySearchHistoryAdapter(historyList);
            rvHistory.setAdapter(historyAdapter);
            historyAdapter.setOnItemClickLinsenter(new MySearchHistoryItemLinsenter());
        }else {
            historyAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 课堂搜索
     * @param search 搜索关键词
     */
    public void getClassRoomByTitle(String search){
        // History is written before the request, so the keyword is kept even when the search fails
        // or finds nothing.
        refreshHistory(search);
        // The reply arrives at classRoomListener, which reads pageNumber to decide between
        // clearing and appending.
        classRoomPresenter.getWashClassList(LoadUtil.LOAD_DEFULT,pageNumber, search, classRoomListener);

    }


    /**
     * Called by both callbacks; this screen has no list to stop loading.
     */
    public void stopLoad()
    {
    }




    /**
     * 海狸课堂搜索接口回调方法
     */
    public class ClassRoomLinsenter implements BaseNetWorkInterface<BaseListDate<ClassRoomBeen>>
    {

        @Override
        public void success(BaseListDate<ClassRoomBeen> response)
        {

            stopLoad();
            closeKeyboard();
            // Only a reply code equal to SUCCESS_NETWORK is handled; any other code yields no
            // toast and no navigation.
            String rectcode = response.getRetCode();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(rectcode))
            {
                // Page 1 replaces the collected results; later pages append to them.
                if (pageNumber == 1)
                {
                    classRooms.clear();
                }
                classRooms.addAll(response.getData());
                // An empty result shows a no-results toast and keeps this screen; otherwise the
                // result screen is opened with searchText and this one is closed.
                if (classRooms.size() == 0)
                    ToastUtil.showShortToast(HuntClassRoomActivity.this, "暂无搜索结果");
                else
                {
                    HuntClassRoomResultListActivity.startHuntClassRoomResultListActivity(HuntClassRoomActivity.this, searchText);
                    finish();
                }

            }
        }

        @Override
        public void failed(Exception response)
        {
            closeKeyboard();
            // A failed request shows the same no-results toast as an empty result.
            ToastUtil.showShortToast(HuntClassRoomActivity.this, "暂无搜索结果");
            stopLoad();
        }
    }


    public class MySearchHistoryItemLinsenter implements OnItemClickLinsenter<String>
    {

        @Override
        public void onItemClick(ArrayList<String> date, int position)
        {
            // Filling the box and clicking the icon reuses the search path, so the tapped keyword
            // is saved again and paging restarts at 1.
            etSearchClass.setText(date.get(position));
            ivSearch.performClick();
        }
    }
}
