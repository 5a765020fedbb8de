/*
 * Binds a list of sub-account records to rows that show the user name, the phone number as a
 * tappable dial link, and an enabled or disabled state with a switch. The constructor ties one
 * presenter to the hosting activity, and every row's switch calls its changeAccountStatus. On
 * success the record and the row's state label are updated; on an error code or failure the switch
 * is flipped back. The more icon opens ManagerDetailActivity for the row with a request code, so
 * the result returns to the hosting activity. Rows reuse views through a ViewHolder kept as the
 * view tag, and the switch's own tag holds the bound record so that late network callbacks can
 * check whether the row still shows it.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.AccountNumberListBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.ChildrenAccountNumberPresent;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity.ManagerDetailActivity;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.ArrayList;

public class ChildrenAccountNumberAdapter extends BaseAdapter {
    private BaseActivity context;
    private ArrayList<AccountNumberListBeen> arrayList;

    public ChildrenAccountNumberAdapter(ArrayList<AccountNumberListBeen> arrayList, BaseActivity context) {
        this.arrayList = arrayList;
        this.context = context;
        // One presenter serves all rows, and it is given the activity as its view before any
        // switch can trigger a request.
        presenter = new ChildrenAccountNumberPresent();
        presenter.setView(context);
    }

    ChildrenAccountNumberPresent presenter;

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end falls back to the last record instead of the requested one.
        if (arrayList.size() > position) return arrayList.get(position);
        return arrayList.get(arrayList.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A view is inflated only when there is none to reuse, so visibility settings that never
        // vary per row are applied here once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_account_number_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvName.getPaint().setFakeBoldText(true);
            holder.tvUsernameTitle = (TextView) convertView.findViewById(R.id.tv_username_title);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cbUpdata = (SwitchButton) convertView.findViewById(R.id.cb_updata);
            holder.cbUpdata.setVisibility(View.VISIBLE);
            holder.tvPhoneTitle = (TextView) convertView.findViewById(R.id.tv_title1);
            holder.tvPhoneContent = (TextView) convertView.findViewById(R.id.tv_value1);
            holder.tvStateTitle = (TextView) convertView.findViewById(R.id.tv_title2);
            holder.tvStateContent = (TextView) convertView.findViewById(R.id.tv_value2);
            holder.tvUpdata = (TextView) convertView.findViewById(R.id.tv_updata);
            holder.tvUpdata.setVisibility(View.GONE);
            holder.llt3 = (LinearLayout) convertView.findViewById(R.id.llt_3);
            holder.llt3.setVisibility(View.GONE);
            holder.ivMore = (ImageView) convertView.findViewById(R.id.iv_more);
            holder.ivMore.setVisibility(View.VISIBLE);

        } else holder = (ViewHolder) convertView.getTag();
        // The listener is set again on every bind so that it captures the current position rather
        // than the one from the view's first use.
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagerDetailActivity.startManagerDetailActivity(context,arrayList.get(position),ApiConstant.UPDATA_ACCOUNT_NUMBER_REQUEST_CODE);
            }
        });
        // The switch's tag records which record this reused view currently shows; the callbacks
        // below compare against it.
        holder.cbUpdata.setTag(arrayList.get(position));
        holder.cbUpdata.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final SwitchButton button, final boolean b) {
                // The listener acts only if the position still exists and the switch is still
                // tagged with the same record; otherwise the event belongs to a row that has since
                // been rebound or a list that has changed.
                if (position >= arrayList.size() || arrayList.get(position) != button.getTag()) return;
                final AccountNumberListBeen been = arrayList.get(position);
                // Checked means enabled, so the disabled flag sent is the inverse: switching on
                // sends "F" and switching off sends "T".
                presenter.changeAccountStatus(been.getId()+""
                        , b ? "F" : "T"
                        , new BaseNetWorkInterface<BaseData>() {
                            @Override
                            public void success(BaseData obj) {
                                if (NetworkResultCode.SUCCESS_NETWORK.equals(obj.getRetCode())) {
                                    // The record is updated first, so that even if the row has
                                    // been reused, the next getView for this position shows the
                                    // new state.
                                    been.setDisabled(b ? "F" : "T");
                                    // The row's views are changed only if they still display this
                                    // record; otherwise they belong to another account.
                                    if (button.getTag() != been) return;
                                    if ("T".equals(been.getDisabled())) {
                                        holder.tvStateContent.setText("已禁用");
                                        holder.tvStateContent.setTextColor(context.getResources().getColor(R.color.account_statu_false));
                                    } else if ("F".equals(been.getDisabled())) {
                                        holder.tvStateContent.setText("使用中");
                                        holder.tvStateContent.setTextColor(context.getResources().getColor(R.color.account_statu_true));
                                    }
                                } else {
                                    // On an error code, the server's message is toasted and the
                                    // switch is returned to its previous position, so it matches
                                    // the unchanged record.
                                    ToastUtil.showShortToast(context, obj.getRetInfo() + "");
                                    if (button.getTag() == been) button.setChecked(!b);
                                }
                            }

                            @Override
                            public void failed(Exception e) {
                                // A failed request reverts the switch without a message, again
                                // only if the row still shows this record.
                                if (button.getTag() == been) button.setChecked(!b);
                            }
                        });

            }
        });


        holder.tvUsernameTitle.setText("用户名");
        holder.tvName.setText(arrayList.get(position).getUserName());
        // The state label, its color and the switch are all taken from the disabled flag: "T"
        // shows the disabled label with the account_statu_false color and the switch off, and "F"
        // shows the in-use label and the switch on.
        if ("T".equals(arrayList.get(position).getDisabled())) {
            holder.tvStateContent.setText("已禁用");
            holder.tvStateContent.setTextColor(context.getResources().getColor(R.color.account_statu_false));
            holder.cbUpdata.setChecked(false);
        } else if ("F".equals(arrayList.get(position).getDisabled())) {
            holder.tvStateContent.setText("使用中");
            holder.tvStateContent.setTextColor(context.getResources().getColor(R.color.account_statu_true));
            holder.cbUpdata.setChecked(true);
        }

        final String phone = arrayList.get(position).getPhone();
        holder.tvPhoneTitle.setText("手机号");
        holder.tvPhoneContent.setText(phone);

        holder.tvStateTitle.setText("状态");

//        美化且可拨号
        phoneSpan = new SpannableString(phone);
        // Every span covers the whole number. For example, "13800000000" gets an underline, a
        // URLSpan to "tel:13800000000" that opens the dialer when tapped, and the app_blue color.
        phoneSpan.setSpan(new UnderlineSpan(), 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneSpan.setSpan(new URLSpan("tel:" + phone), 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_blue)), 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvPhoneContent.setText(phoneSpan);
//        解决点击无反应问题
        holder.tvPhoneContent.setOnTouchListener(new TextViewTouchLinsenter());
        return convertView;
    }

    /**
     * This field is overwritten on every getView call and is only read within that call.
     */
    SpannableString phoneSpan = null;

    /**
     * 解决点击无反应的监听
     */
    private class TextViewTouchLinsenter implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The listener returns true only when a down or up event lands on a ClickableSpan, so
            // other touches fall through to the row.
            boolean result = false;
            TextView textView = (TextView) v;
            {
                CharSequence text = textView.getText();
                // The text is viewed as a Spannable so that getSpans can search for the link at
                // the touched character.
                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Touch coordinates are relative to the view, so padding is removed and scroll
                    // is added to get layout coordinates. For example, a touch at x=50 with 10 of
                    // left padding and no scroll maps to x=40.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();

                    x += textView.getScrollX();
                    y += textView.getScrollY();

                    Layout layout = textView.getLayout();
                    // The line and the character offset nearest the point are found, and
                    // zero-width span lookup returns the spans covering that offset.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] links = stext.getSpans(off, off, ClickableSpan.class);

                    if (links.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            links[0].onClick(textView);
                        }
                        // Down is consumed without acting so that the matching up event is
                        // delivered here, and only the up event fires the first span's onClick.
                        result = true;
                    }


                }
            }
            return result;
        }
    }


    /**
     * Holds the row's views so that reused rows avoid repeated findViewById calls; tvUpdata and
     * llt3 are looked up only to be hidden.
     */
    class ViewHolder {
        public TextView tvName;
        public TextView tvUsernameTitle;
        public SwitchButton cbUpdata;
        public TextView tvPhoneTitle;
        public TextView tvPhoneContent;
        public TextView tvStateTitle;
        public TextView tvStateContent;
        public TextView tvUpdata;
        public LinearLayout llt3;
        public ImageView ivMore;
    }
}
