/*
 * Shows the customer-service phone numbers in swipeable rows, with edit and delete actions
 * revealed by a swipe. BaseSwipeAdapter builds rows through generateView and fills them through
 * fillValues. Each action passes the action's buried-point id to UmengUtil.statisticsClickTrigger,
 * reports to onItemClickListener with the EDIT or DELETE key and the row's bean, and closes the
 * swipe. The default number gets a distinct icon and label and no delete action.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.ServicePhoneBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;

import java.util.ArrayList;

public class KeFuPhoneNumberListAdapter  extends BaseSwipeAdapter {
    private ArrayList<ServicePhoneBeen> servicePhoneBeens;
    private Context context;
    /**
     * Sent as the first argument to onItemClickListener so the receiver can tell the two actions
     * apart.
     */
    public final static String EDIT="edit";
    public final static String DELETE="delete";
    public KeFuPhoneNumberListAdapter(ArrayList<ServicePhoneBeen> servicePhoneBeens, Context context) {
        super(context,servicePhoneBeens);
        this.servicePhoneBeens=servicePhoneBeens;
        this.context=context;
        // Bounds are set here because setCompoundDrawables draws with each drawable's own bounds,
        // unlike setCompoundDrawablesWithIntrinsicBounds.
        selectedIcon = context.getDrawable(R.drawable.icon_call_selected);

        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        normalIcon = context.getDrawable(R.drawable.icon_fou_dianhua);
        normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
    }

    Drawable  selectedIcon,normalIcon;

    @Override
    public void fillValues(int position, View convertView) {
        final SwipeLayout swipe = (SwipeLayout) convertView.findViewById(R.id.sl_swipe);

        View tvHide = null;
        RelativeLayout rlyContent= (RelativeLayout) convertView.findViewById(R.id.rly_content);

        // Only non-default numbers get a delete view; for the default one, tvHide stays null.
        if (!servicePhoneBeens.get(position).getIsDefault()) {
            tvHide = swipe.addViewOfFiction(DELETE, "删除", R.drawable.function_red_background, -1, (View view) -> {

                    if (onItemClickListener != null) {
                        // The click is counted and reported only when a listener is set; the swipe
                        // closes either way.
                        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.KFDHCHSCDJ_96.getId_(), null);

                        onItemClickListener.onItemClickListener(DELETE, servicePhoneBeens.get(position));
                    }
                    swipe.close();
            });
        }
        // The edit view is always built, then passed to addHideView for this position together
        // with the delete view or null.
        swipe.addHideView(position, true,
                swipe.addViewOfFiction(EDIT, "编辑", R.drawable.function_blue_background, -1, (View view) -> {

                        if (onItemClickListener != null) {
                            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.KFDHCHBJDJ_95.getId_(), null);

                            onItemClickListener.onItemClickListener(EDIT, servicePhoneBeens.get(position));
                        }
                        swipe.close();
                }),
                tvHide
        );
        LinearLayout lltFiction= (LinearLayout) convertView.findViewById(R.id.llt_fiction);
        TextView tvNumber= (TextView) convertView.findViewById(R.id.tv_number);
        TextView tvName= (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvIsDefault=(TextView) convertView.findViewById(R.id.tv_is_default);
        tvNumber.setCompoundDrawables(servicePhoneBeens.get(position).getIsDefault()?selectedIcon:normalIcon,null,null,null);
        tvIsDefault.setVisibility(servicePhoneBeens.get(position).getIsDefault()?View.VISIBLE:View.GONE);
        tvName.setText(StringUtil.strIsNotNull(servicePhoneBeens.get(position).getName())?servicePhoneBeens.get(position).getName():"");
        // The phone text is read directly, so each bean needs a non-null phone. A number that
        // starts with 1, is at least 11 characters long and has no comma or dash is shown as
        // stored.
        if(servicePhoneBeens.get(position).getPhone().startsWith("1")&&servicePhoneBeens.get(position).getPhone().length()>=11
                &&!servicePhoneBeens.get(position).getPhone().contains(",")&&!servicePhoneBeens.get(position).getPhone().contains("-")){
            tvNumber.setText(servicePhoneBeens.get(position).getPhone());
        }else{
            // Otherwise commas become dashes, so "0755,1234567" shows as "0755-1234567"; a number
            // without a comma is shown unchanged.
            tvNumber.setText(servicePhoneBeens.get(position).getPhone().replace(servicePhoneBeens.get(position).getPhone().contains(",")?",":"-","-"));
        }

    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_phone_number_list, parent, false);
    }

    @Override
    public int getCount() {
        return servicePhoneBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return servicePhoneBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.sl_swipe;
    }

}
