/*
 * Shows saved login accounts in a swipeable list whose last position always uses the add-account
 * layout. generateView picks the layout by view type. fillValues either binds an account's phone
 * and name and adds a swipe delete button, or, for the last or empty entry, only attaches a touch
 * handler. ContentTouch turns a tap into opening the login screen or switching to that account
 * through LoginPresenter, closing any open swipe item first. The context is cast to both
 * BaseActivity and Iview, so it must be both.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.AccountNumbersOfLogin;
import com.galdarix.washcallmanager.mvp.modle.been.LoginResultBeen;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LoginPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.view.Iview;

import java.util.ArrayList;

public class ChangeAccountNumberListAdapter extends BaseSwipeAdapter<AccountNumbersOfLogin> {
    /**
     * These two view type values match the count of 2 returned by getViewTypeCount.
     */
    private final int ACOUNT_TYPE = 0;
    private final int ADD_ACOUNT_TYPE = 1;

    /**
     * This is the caller's list itself; the delete confirmation removes entries from it in place.
     */
    private ArrayList<AccountNumbersOfLogin> accountNumbersOfLogins;
    private Activity context;

    public ChangeAccountNumberListAdapter(Activity context, ArrayList<AccountNumbersOfLogin> acountList) {//传数据
        super(context, acountList);
        this.context = context;
        this.accountNumbersOfLogins = acountList;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.sl_swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        if (getItemViewType(position) == ADD_ACOUNT_TYPE) {
            return LayoutInflater.from(context).inflate(R.layout.adapter_account_number_change_list_add, parent, false);
        }
        return LayoutInflater.from(context).inflate(R.layout.adapter_account_number_change_list, parent, false);
    }

    @Override
    public void fillValues(int position, View convertView) {
        // This id must match getSwipeLayoutResourceId so the swipe layout found here is the one
        // the base adapter manages.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.sl_swipe);
        final ViewGroup relativeLayout = (ViewGroup) convertView.findViewById(R.id.rly_content);
        // The last position takes this branch even if it holds a phone number. With 3 entries,
        // position 2 always gets only the touch handler and no bound text.
        if (position >= accountNumbersOfLogins.size() - 1 || accountNumbersOfLogins.get(position) == null || !StringUtil.strIsNotNull(accountNumbersOfLogins.get(position).getPhoneNumber())) {
            relativeLayout.setOnTouchListener(new ContentTouch(position));
        } else {
            // Compares the phone number saved by SPUserUtil with this row's number to mark the
            // active account.
            boolean isLogin = SPUserUtil.getPhoneNumber(context).equals(accountNumbersOfLogins.get(position).getPhoneNumber());
            TextView tvTagLogin = (TextView) convertView.findViewById(R.id.tv_tag_login);
            TextView tvPhoneNumber = (TextView) convertView.findViewById(R.id.tv_phone_number);
            TextView tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            tvPhoneNumber.setText(accountNumbersOfLogins.get(position).getPhoneNumber());
            tvUserName.setText(accountNumbersOfLogins.get(position).getName());
            tvTagLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            // For the active account this stays null, so addHideView receives no function views
            // and the row has no delete action.
            View[] views = null;//隐藏删除开关
            if (!isLogin) {//当前没有登录的情况下有删除按钮隐藏
                views = new View[]{
                        swipeLayout.addFounctionView("删除", R.drawable.function_red_background, R.color.whit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delecePopup(position);
                                swipeLayout.close();
                            }
                        })
                };
                relativeLayout.setOnTouchListener(new ContentTouch(position));
            } else {
                // The active account's row gets no tap handler, so tapping it does not log in
                // again.
                relativeLayout.setOnTouchListener(null);
            }
            swipeLayout.addHideView(0, true, views);
        }
    }

    /**
     * 点击事件存放
     */

    public class ContentTouch implements View.OnTouchListener {
        private int position;
        boolean clickable = true;

        ContentTouch(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning true on ACTION_DOWN keeps the MOVE and UP events of the same gesture
            // coming to this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    clickable = false;
                    // Returning false on a move leaves the drag to the swipe layout.
                    return false;
                case MotionEvent.ACTION_UP:
                    if (!itemManager.allItemIsClose() ) {//当滑动操作存在 点击空白先关闭
                        closeAllExcept(null);
                        return true;
                    } else {//当滑动操作良好
                        // Only the last entry with a null entry or empty phone opens
                        // LoginActivity. A last entry that holds a phone number goes to toLogin
                        // instead.
                        if (position == accountNumbersOfLogins.size() - 1 && (accountNumbersOfLogins.get(position) == null || StringUtil.strIsNull(accountNumbersOfLogins.get(position).getPhoneNumber()))) {
                            LoginActivity.startLoginActivity(context, 1, 100);
                            clickable = false;
                        } else {
                            toLogin(position);
                            clickable = false;
                        }
                    }
                    return false;
            }
            return false;
        }
    }
    /**
     * Created on the first delete request and reused for later ones.
     */
    PopWdUtil popWdUtil;

    public void delecePopup(final int position) {
        if (popWdUtil == null) {
            popWdUtil = new PopWdUtil();
        }
        PopWindowSetData dataSet = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> buttonParments = new ArrayList<>();
        PopWindowSetData.ButtonParment buttonParment = new PopWindowSetData.ButtonParment();
        buttonParment.setContent("取消");
        buttonParment.setTextSize(15);
        buttonParment.setTextColor(R.color.app_black);
        buttonParment.setOnClickListener(v -> popWdUtil.dismiss());
        buttonParments.add(buttonParment);
        buttonParments.add(dataSet.getButtonParamentWhite("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes from storage by phone number before removing from the list. After
                // remove(position), that index would point at the next account.
                SPUserUtil.delectAccountNumber(accountNumbersOfLogins.get(position).getPhoneNumber());
                accountNumbersOfLogins.remove(position);
                notifyDataSetChanged();
                popWdUtil.dismiss();
            }
        }));
        dataSet.setContent("确认删除该账号？").setContentSize(15).setContentColor(R.color.haili_detail_time).setArrayList(buttonParments);
        popWdUtil.setCancelable(false);
        popWdUtil.showPopWindowDialog((BaseActivity) context, dataSet);
    }
    /**
     * One presenter serves every switch; toLogin rebinds its view to the context on each call.
     */
    LoginPresenter loginPresenter = new LoginPresenter();

    private void toLogin(int position) {
        loginPresenter.setView((Iview) context);
        loginPresenter.loginOfChangeAccount(accountNumbersOfLogins.get(position).getPhoneNumber(), accountNumbersOfLogins.get(position).getPs(), false,
                new RequestNetWork<BaseData<LoginResultBeen>>() {
                    @Override
                    public void filed_(Exception e) {
                    }
                    @Override
                    public void success_(BaseData<LoginResultBeen> loginBaseData) {
                        // On success, closes the running MainActivity and saves the new session
                        // through SPUserUtil, passing a null avatar when the URL is empty. It then
                        // starts a fresh MainActivity and finishes this activity. Any other return
                        // code only shows retInfo as a toast.
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(loginBaseData.getRetCode())) {
                            MyApplication.finishActivity(MainActivity.class);
                            LoginResultBeen userData = loginBaseData.getData();
                            SPUserUtil.login(userData.getRoleIds(), userData.getTokenId(), userData.getUserId()
                                    , userData.getPhoneNumber(), userData.getUserName(), StringUtil.strIsNotNull(userData.getAvatarURL()) ? userData.getAvatarURL() : null
                                    , userData.getAccountNumberType()
                                    , "");

                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                            context.finish();
                        } else {
                            ToastUtil.showShortToast(context, loginBaseData.getRetInfo());
                        }
                    }
                });
    }

    @Override
    public int getCount() {
        // The count includes the last element, which is displayed as the add row.
        return accountNumbersOfLogins.size();//数据个数
    }

    @Override
    public Object getItem(int position) {
        return accountNumbersOfLogins.get(position);//获取item
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 entries, position 3 is the add row. With an empty list, no position matches size
        // - 1 = -1.
        return (accountNumbersOfLogins.size() - 1 == position) ? ADD_ACOUNT_TYPE : ACOUNT_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
