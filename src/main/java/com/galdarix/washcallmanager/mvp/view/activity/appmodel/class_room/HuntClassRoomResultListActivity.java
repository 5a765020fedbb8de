/*
 * Shows the results of a classroom keyword search in an XListView with pull-to-refresh and
 * load-more. The keyword arrives as an intent extra, and initData loads page 1. getData stores the
 * keyword and requests the current pageNumber from ClassRoomPresenter; ClassRoomLinsenter then
 * clears (page 1) or appends into classRooms, which ClassRoomAdapter is bound to. The toolbar box
 * lets a new keyword be searched and saved to history. Tapping a row opens WebActivity with the
 * item's title and either its link or its id.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.class_room;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.ClassRoomBeen;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.presenter.ClassRoomPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.ClassRoomAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 海狸课堂搜索结果页面
 */
public class HuntClassRoomResultListActivity extends BaseActivity implements XListView.IXListViewListener
{
    /**
     * Intent extra key shared by startHuntClassRoomResultListActivity, which writes it, and
     * initView, which reads it.
     */
    private static final String CONTENT = "content";
    /** 当前页， 从 1开始*/
    private int pageNumber = 1;
    ClassRoomAdapter adapter;
    private XListView listView;
    private EditText etSearchClass;
    private ImageView ivSearch;
    private LinearLayout reloadLinearLayout;
    private LinearLayout noDataLinearLayout;
    private TextView reload_btnTextView;
    Toolbar toolbar;
    private ClassRoomPresenter classRoomPresenter;
    ArrayList<ClassRoomBeen> classRooms = new ArrayList<>();
    String keyword;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_hunt_class_room_result_list;
    }


    public static void startHuntClassRoomResultListActivity(Context context, String keyword)
    {
        Intent intent = new Intent(context, HuntClassRoomResultListActivity.class);
        intent.putExtra(CONTENT, keyword);
        context.startActivity(intent);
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
        keyword = getIntent().getStringExtra(CONTENT);
        toolbar = findViewById(R.id.toolbar);
        View toolbarContent = View.inflate(this, R.layout.hunt_classroom_funds_result_toolbar, null);
        setToolbarContent(1, toolbarContent);
        // These views come from the inflated toolbar content rather than the activity layout, so
        // the icon's click listener is attached here explicitly.
        etSearchClass = (EditText) toolbarContent.findViewById(R.id.et_search_class);
        ivSearch = (ImageView) toolbarContent.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);

        reloadLinearLayout = (LinearLayout) findViewById(R.id.utiles_reload_the);
        reload_btnTextView = (TextView) findViewById(R.id.reload_btn, true);
        noDataLinearLayout = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);


        listView = (XListView) findViewById(R.id.lly_list_defult_view);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(HuntClassRoomResultListActivity.this, WebActivity.class);
                // Positions are shifted by one, so position 1 maps to classRooms[0]; the check
                // ignores position 0 and any position past the last item.
                if (position - 1 >= 0 && position <= classRooms.size())
                {
                    // A null or empty title falls back to a default title.
                    intent.putExtra("title", classRooms.get(position - 1).getTittle() != null && !"".equals(classRooms.get(position - 1).getTittle()) ? classRooms.get(position - 1).getTittle() : "海狸课堂");

                    // A link URL is sent as url_file; without one, the item id is sent as a string
                    // under messageId.
                    if (classRooms.get(position - 1).getLinkUrl() != null)
                        intent.putExtra("url_file", classRooms.get(position - 1).getLinkUrl());
                    else
                        intent.putExtra("messageId", classRooms.get(position - 1).getId() + "");

                    startActivity(intent);
                }
            }
        });

        addDefultView(listView, reloadLinearLayout, noDataLinearLayout);
    }


    public void getData(int loadType, String keyword)
    {
        // Storing the keyword lets refresh, load-more and reload resend the last searched term.
        this.keyword = keyword;
        classRoomPresenter.getWashClassList(loadType, pageNumber, keyword, classRoomListener);
    }

    @Override
    public void initData()
    {
        pageNumber = 1;
        getData(LoadUtil.LOAD_DEFULT,keyword);
    }

    ClassRoomLinsenter classRoomListener = new ClassRoomLinsenter();

    @Override
    public void onRefresh()
    {
        pageNumber = 1;
        // Refresh and load-more use LOAD_ZERO, while the first load, a new search and reload use
        // LOAD_DEFULT.
        getData(LoadUtil.LOAD_ZERO,keyword);
    }

    @Override
    public void onLoadMore()
    {
        // If this request fails, failed() steps pageNumber back so the next load-more asks for the
        // same page again.
        pageNumber++;
        getData(LoadUtil.LOAD_ZERO,keyword);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.iv_search:
                pageNumber = 1;
                keyword = etSearchClass.getText() == null ? "" : etSearchClass.getText().toString();
                // The keyword is saved before the request, without the blank check that the search
                // screen applies.
                SharedPreferencesUtil.saveClassroomHistory(this,keyword,SharedPreferencesUtil.CLASS_ROOM_HISTORY_FILES,SharedPreferencesUtil.CLASS_ROOM_HISTORYS);
                getData(LoadUtil.LOAD_DEFULT,keyword);
                break;
            case R.id.reload_btn:
                pageNumber = 1;
                getData(LoadUtil.LOAD_DEFULT,keyword);
                break;

            default:
                break;
        }
    }

    public void stopLoad()
    {
        // Ends both the load-more and refresh indicators, since either may have started the
        // request.
        listView.stopLoadMore();
        listView.stopRefresh();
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
            String rectcode = response.getRetCode();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(rectcode))
            {
                if (pageNumber == 1)
                {
                    classRooms.clear();
                }
                classRooms.addAll(response.getData());
                // If the list is still empty after merging, the no-data state is shown; otherwise
                // -1 is passed and the list is made visible.
                if (classRooms.size() == 0)
                    dataStute(null, NOT_DATA);
                else
                {
                    dataStute(null, -1);
                    listView.setVisibility(View.VISIBLE);
                }

                // A page with fewer than 5 items is taken as the last, so a reply of 3 items
                // disables load-more, while 5 or more enables it.
                if (response.getData().size() < 5)
                    listView.setPullLoadEnable(false);
                else listView.setPullLoadEnable(true);
                // The adapter is created on the first success, bound to classRooms; later replies
                // only notify it because the same list was updated in place.
                if (adapter == null)
                {
                    adapter = new ClassRoomAdapter(classRooms, HuntClassRoomResultListActivity.this);
                    listView.setAdapter(adapter);
                } else
                {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void failed(Exception response)
        {
            // Undoing the increment from onLoadMore keeps the page count in line with the data
            // actually loaded; page 1 is never decremented.
            if (pageNumber > 1)
                pageNumber--;
            dataStute(null, NOT_NETWORK);
            stopLoad();
        }
    }

}
