/*
 * Lists discount options as selectable cards. The card at selectedPosition gets the highlighted
 * background and colours, and the rest get the plain style. For each Discount it shows the name, a
 * discount label chosen from the discount value, and an approximate yearly price. Tapping a card
 * records its position and passes the item and position to onItemClickListener from MyBaseAdapter.
 * Recycled views keep their Viewholder in the view tag, and initView looks up the card's views
 * once when a view is inflated.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.quota;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.quota.Discount;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

public class PlatformServiceAuthorizationAdapter extends MyBaseAdapter<Discount> {
    /**
     * -1 matches no row, so no card is highlighted until one is tapped.
     */
    private int selectedPosition = -1;

    public PlatformServiceAuthorizationAdapter(Context context, ArrayList<Discount> arrayList) {
        super(context, arrayList);
    }


    @Override
    protected View getView(int position, View convertView) {
        View view;
        Viewholder holder;
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.adapter_platform_service_authorization, null);
            holder = new Viewholder();
            view.setTag(holder);
            initView(holder, view);
        } else {
            view = convertView;
            holder = (Viewholder) view.getTag();
        }
        if (position == selectedPosition) {
            holder.backLayout.setBackground(getContext().getDrawable(R.drawable.sp_bg_black_ffcdac99));
            holder.yearNumberText.setTextColor(getContext().getColor(R.color.text_sp_FF836141));
        } else {
            holder.yearNumberText.setTextColor(getContext().getColor(R.color.text_sp_FF97969E));
            holder.backLayout.setBackground(getContext().getDrawable(R.drawable.sp_bg_black_fff0f0f0));
        }
        // Hidden first so a recycled view starts in a known state; only the general discount
        // branch below shows it again.
        holder.discountSuffixText.setVisibility(View.GONE);
        // Without a name the title text is left as it was, which on a recycled view is the earlier
        // row's text.
        if (StringUtil.strIsNotNull(getArrayList().get(position).getDiscountName()))
            holder.yearText.setText(getArrayList().get(position).getDiscountName());

        // A value of 10.0 gives the small "无折扣" (no discount) label and 0.0 gives "免费" (free). Any
        // other value, e.g. 8.5, is shown as its string form in large text with the suffix view
        // visible.
        if (10.0 == getArrayList().get(position).getDiscount().doubleValue()) {
            holder.discountSuffixText.setVisibility(View.GONE);
            holder.discountText.setTextSize(15);
            holder.discountText.setText("无折扣");
            if (position == selectedPosition) {
                holder.discountText.setTextColor(getContext().getColor(R.color.text_sp_FFFAA567));
            } else {
                holder.discountText.setTextColor(getContext().getColor(R.color.text_sp_FFF0F0F0));
            }
        } else if (0.0 == getArrayList().get(position).getDiscount().doubleValue()) {
            holder.discountSuffixText.setVisibility(View.GONE);
            holder.discountText.setTextSize(22);
            holder.discountText.setText("免费");
            holder.discountText.setTextColor(getContext().getColor(R.color.text_sp_FFFAA567));
        } else {
            holder.discountSuffixText.setVisibility(View.VISIBLE);
            holder.discountText.setTextColor(getContext().getColor(R.color.text_sp_FFFAA567));
            holder.discountText.setTextSize(26);
            holder.discountText.setText(getArrayList().get(position).getDiscount() + "");
        }
        holder.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the field is set here; the highlight follows on the next getView call for
                // each row.
                selectedPosition = position;
                onItemClickListener.onItemClick(getArrayList().get(position), position);
            }
        });
        // e.g. a discounted price of 299 shows as "约¥ 299.0/年", since the double's string form
        // always has a decimal part.
        holder.yearNumberText.setText("约¥ " + getArrayList().get(position).getDiscountedPrice().doubleValue() + "/年");
        return view;
    }

    private void initView(Viewholder holder, View view) {
        holder.backLayout = view.findViewById(R.id.lly_back);
        holder.yearText = view.findViewById(R.id.tv_year);
        holder.discountText = view.findViewById(R.id.tv_discount);
        holder.yearNumberText = view.findViewById(R.id.tv_year_number);
        holder.discountSuffixText = view.findViewById(R.id.tv_discount_zi);
    }

    public static class Viewholder {
        LinearLayout backLayout;
        TextView yearText;
        TextView discountText;
        TextView yearNumberText;
        TextView discountSuffixText;
    }
}
