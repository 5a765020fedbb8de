/*
 * Renders order details from AutoItemBeen rows in two layouts. Items whose id is TITLE_LAYOUT show
 * only a heading. Items whose id is CONTENT_LAYOUT show a title, a value, an optional copy button,
 * and either a nested status-log list or an order layout. getItemViewType reads each item's id and
 * getView picks the layout and holder class from it, so the ListView recycles a view only into
 * rows of the same type. Content rows with status logs get a new OrderDetailStateAdapter on every
 * bind.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.AutoItemBeen;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;

import java.util.ArrayList;

public class AutoItemAdapter extends BaseAdapter{

    private Context context;
    /**
     * These two values double as view type codes. getViewTypeCount returns 2, so every item's id
     * must be 0 or 1 for ListView recycling to work.
     */
    public final static int TITLE_LAYOUT=0;
    public final static int CONTENT_LAYOUT=1;
    /**
     * Each content row that has status logs gets a fresh buffer here, fills it, then builds a new
     * OrderDetailStateAdapter over it.
     */
    ArrayList<OrderDetailBean.ListOrderStatusLogBean> statusLogs = new ArrayList<>();

    LayoutInflater inflater;
    private ArrayList<AutoItemBeen> orderDetailBeens;
    public AutoItemAdapter(Context context, ArrayList<AutoItemBeen> orderDetailBeens){
         this.orderDetailBeens = orderDetailBeens;
         this.context = context;
         inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return orderDetailBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return orderDetailBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The type comes from the item's id, not its position, so items [title, content, content]
     * yield types 0, 1, 1.
     */
    @Override
    public int getItemViewType(int position) {
        return orderDetailBeens.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderTitle viewHolderTitle = null;
        ViewHolderContent viewHolderContent = null;
        int type = getItemViewType(position);
        // Both holders are created for a new view, but only the one matching the type is filled
        // and stored in the tag.
        if (convertView == null){
            viewHolderTitle = new ViewHolderTitle();
            viewHolderContent = new ViewHolderContent();
            switch (type){
                case TITLE_LAYOUT:
                    convertView = inflater.inflate(R.layout.activity_order_detail_item,null);
                    viewHolderTitle.title = (TextView) convertView.findViewById(R.id.tv_content_title);
                    convertView.setTag(viewHolderTitle);
                    break;
                case CONTENT_LAYOUT:
                    convertView = inflater.inflate(R.layout.activity_order_detail_item_content,null);
                    viewHolderContent.title = (TextView) convertView.findViewById(R.id.tv_content_title);
                    viewHolderContent.value = (TextView) convertView.findViewById(R.id.tv_content_value);
                    viewHolderContent.identificationCopy = convertView.findViewById(R.id.business_identification_copy);
                    viewHolderContent.stateList = convertView.findViewById(R.id.mlv_state);
                    viewHolderContent.orderLayout = convertView.findViewById(R.id.order_lin);
                    convertView.setTag(viewHolderContent);
                    break;
            }
        }else {
            // The ListView hands back only views of the same type, so the tag cast matches the
            // holder class stored when the view was inflated.
            switch (type){
                case TITLE_LAYOUT:
                    viewHolderTitle = (ViewHolderTitle) convertView.getTag();
                    break;
                case CONTENT_LAYOUT:
                    viewHolderContent = (ViewHolderContent) convertView.getTag();
                    break;
            }
        }
        switch (type){
            case TITLE_LAYOUT:
                viewHolderTitle.title.setText(orderDetailBeens.get(position).getTitle());
                break;
            case CONTENT_LAYOUT:
                viewHolderContent.title.setText(orderDetailBeens.get(position).getTitle());
                viewHolderContent.value.setText(orderDetailBeens.get(position).getContent());
                // An item type of 1 shows the copy button and any other value hides it. Both
                // branches are needed because a recycled view keeps the previous row's visibility.
                if(orderDetailBeens.get(position).getType() == 1){
                    viewHolderContent.identificationCopy.setVisibility(View.VISIBLE);
                }else{
                    viewHolderContent.identificationCopy.setVisibility(View.GONE);
                }
                // With at least one status log, the nested list replaces the order layout. A null
                // or empty log list shows the order layout instead.
                if (orderDetailBeens.get(position).getListOrderStatusLogBeans() != null && orderDetailBeens.get(position).getListOrderStatusLogBeans().size() > 0){
                    viewHolderContent.orderLayout.setVisibility(View.GONE);
                    viewHolderContent.stateList.setVisibility(View.VISIBLE);
                    statusLogs = new ArrayList<>();
                    statusLogs.addAll(orderDetailBeens.get(position).getListOrderStatusLogBeans());
                    viewHolderContent.stateList.setAdapter(new OrderDetailStateAdapter(context,statusLogs));
                }else{
                    viewHolderContent.orderLayout.setVisibility(View.VISIBLE);
                    viewHolderContent.stateList.setVisibility(View.GONE);
                }
                // A final copy lets the click listener reach this row's value view. The listener
                // is set again on every bind, so a recycled view copies the value it currently
                // shows.
                final ViewHolderContent contentHolder = viewHolderContent;
                viewHolderContent.identificationCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed value text is copied. If it is empty after trimming, a short
                        // toast appears and nothing is copied.
                        if (contentHolder.value != null && !"".equals(contentHolder.value.getText().toString().trim())) {
                            StringUtil.getCopyTextView(context, contentHolder.value.getText().toString().trim());
                        } else {
                            ToastUtil.showShortToast(context, "内容不能为空");
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    class ViewHolderTitle{
        TextView title;
    }
    class ViewHolderContent{
        TextView title;
        TextView value;
        TextView identificationCopy;
        MyListView stateList;
        LinearLayout orderLayout;
    }
}
