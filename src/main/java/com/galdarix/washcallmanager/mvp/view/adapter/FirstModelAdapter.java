/*
 * Shows the home-page module grid, where each row has a module name, an icon loaded by Glide and a
 * small tag view. numberMap maps a module code to a count. The constructor and setNumberMap copy
 * that count into each bean's num, using 0 when the code is missing or mapped to null. setTag
 * reads the map again to choose between a count badge and a config-driven marker.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.FirstPageModleBeen;
import com.galdarix.washcallmanager.mvp.modle.shared.SpAppConfigUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.Map;

public class FirstModelAdapter extends BaseAdapter {
    Context context;
    Map<String, Number> numberMap;
    ArrayList<FirstPageModleBeen> beens;
    private String TAG="ManageFragment";

    /**
     * Each bean's num is set from numberMap by its code; a missing or null entry gives 0.
     */
    public FirstModelAdapter(ArrayList<FirstPageModleBeen> beens, BaseActivity context, Map<String, Number> numberMap) {
        this.beens = beens;
        this.context = context;
        this.numberMap = numberMap;
        for (FirstPageModleBeen been : beens) {
            if ((numberMap.containsKey(been.getCode()) && numberMap.get(been.getCode()) != null)) {
                been.setNum(numberMap.get(been.getCode()).intValue());
            }else {
                been.setNum(0);
            }
        }
    }

    @Override
    public int getCount() {
        return beens.size();
    }

    @Override
    public Object getItem(int i) {
        return beens.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Creates the row and its holder on first use and reuses the tagged holder afterwards. Name,
     * tag and icon are rebound every time because recycled rows carry the previous item's state.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1;
        ViewHolder viewHolder = null;
        if (view == null) {
            view1 = View.inflate(context, R.layout.adapter_first_model_item, null);
            viewHolder= new ViewHolder();
            view1.setTag(viewHolder);
            viewHolder.tvName = (TextView) view1.findViewById(R.id.tv_first_modle);
            viewHolder.ivIcon = (ImageView) view1.findViewById(R.id.iv_first_modle);
            viewHolder.tvTag = (TextView) view1.findViewById(R.id.tv_tag);

        }else {
            view1 = view;
            viewHolder = (ViewHolder) view1.getTag();
        }
        viewHolder.tvName.setText(beens.get(i).getResourceName());
        setTag(beens.get(i),viewHolder.tvTag);
        setIv(viewHolder.ivIcon, beens.get(i).getImageUrl());
        return view1;
    }

    /**
     * Only swaps the list. The constructor and setNumberMap fill nums, and the grid redraws after
     * notifyDataSetChanged.
     */
    public void setFirstPageModleBeens(ArrayList<FirstPageModleBeen> firstPageModleBeens) {
        this.beens = firstPageModleBeens;
    }

    /**
     * The same drawable serves as placeholder while loading and as fallback on failure.
     */
    public void setIv(ImageView iv, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.person_material_img_tx_25_2)
                .error(R.drawable.person_material_img_tx_25_2)
                .crossFade()
                .into(iv);
    }

    /**
     * Replaces the map, recomputes every num the same way the constructor does, then redraws.
     */
    public void setNumberMap(Map<String, Number> numberMap) {
        this.numberMap = numberMap;
        for (FirstPageModleBeen been : beens) {
            if ((numberMap.containsKey(been.getCode()) && numberMap.get(been.getCode()) != null)) {
                been.setNum(numberMap.get(been.getCode()).intValue());
            }else {
                been.setNum(0);
            }
        }
        notifyDataSetChanged();
    }

    public void setTag(FirstPageModleBeen been, TextView tag) {
        String code=been.getCode();
        // Logs the looked-up count for this one module code only; the display is not affected.
        if ("APP_DAILY_MAINTENANCE".equals(code)) {
            if (numberMap.get(code) == null) {
                LogUtil.I(TAG,"null");

            }else {
                LogUtil.I(TAG,"numberMap.get(code).intValue()="+numberMap.get(code).intValue()+"  numberMap.get(code).i= "+numberMap.get(code));

            }
        }
        // A positive count wins: numberMap {code: 3} gives a red circle reading 3. A count of 0, a
        // null entry or no entry falls through to the marker flags.
        if ((numberMap.containsKey(code) && numberMap.get(code) != null) && numberMap.get(code).intValue()>0) {
            tag.setVisibility(View.VISIBLE);
            Drawable draw=context.getResources().getDrawable(R.drawable.sp_bg_red_circle, null);

            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
            tag.setBackground(draw);
            tag.setText("" + numberMap.get(code).intValue());
            tag.setHeight(WindowsUtil.dp2px(14));
            tag.setMinWidth(WindowsUtil.dp2px(14));
            tag.setMaxWidth(Integer.MAX_VALUE);
            // The layout params are cast to RelativeLayout's, so the tag must sit in a
            // RelativeLayout. The -6dp margins push the badge past the top-right edge.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tag.getLayoutParams();
            params.rightMargin = params.topMargin = WindowsUtil.dp2px(-6);
            tag.setTextSize(9);
        } else {
            // The flag comes from stored app config for this code and version. 0 hides the tag, 1
            // shows a text label and 2 shows a 6dp dot. Any other value leaves the tag as it was
            // last bound.
            int flag = SpAppConfigUtil.moduleOfTagIsShow(context,code,been.getVersion())  ;

            switch (flag) {
                case 0:
                    tag.setVisibility(View.GONE);
                    break;
                case 1:
                    tag.setVisibility(View.VISIBLE);
                    Drawable draw = context.getResources().getDrawable(R.drawable.sp_bg_red_rectangle_no_lb, null);

                    draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
                    tag.setBackground(draw);
                    tag.setText("新");
                    tag.setMaxWidth(Integer.MAX_VALUE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tag.getLayoutParams();
                    params.rightMargin = params.topMargin = WindowsUtil.dp2px(-6);
                    tag.setHeight(WindowsUtil.dp2px(14));
                    tag.setTextSize(9);

                    break;
                case 2:
                    // Text is cleared and the size cut to 2 so the 6dp dot stays empty.
                    tag.setText("");
                    tag.setVisibility(View.VISIBLE);
                    Drawable draw2 = context.getResources().getDrawable(R.drawable.sp_bg_red_circle, null);

                    draw2.setBounds(0, 0, draw2.getIntrinsicWidth(), draw2.getIntrinsicHeight());
                    tag.setBackground(draw2);
                    tag.setHeight(WindowsUtil.dp2px(6));
                    tag.setWidth(WindowsUtil.dp2px(6));
                    tag.setTextSize(2);
                    tag.setTop(0);
                    tag.setRight(0);

                    break;
            }
        }

    }

    class ViewHolder {
        TextView tvName;
        ImageView ivIcon;
        TextView tvTag;

    }
}
