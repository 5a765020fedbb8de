/*
 * Backs a list of dryer run modes. Each row shows the mode's display name, marks selection with a
 * text colour and background, and shows an icon. The constructor prepares the two background
 * drawables and a table from run id string to bundled drawable resource. getView then picks the
 * icon, preferring the run's remote image and falling back to that table. The adapter keeps no
 * selection state of its own: it reads isSelect from each DeviceRuns on every bind, so callers
 * change the items and refresh the adapter to move the highlight.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.modle.utils.ImageDownloader;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectRunModeForDryAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, not a copy. getCount and getView read it directly, so
     * edits to it appear once the adapter is refreshed.
     */
    ArrayList<DeviceRuns> runs;
    Context context;
    /**
     * A single instance of each drawable is shared by every row: selected for runs whose isSelect
     * is true, normal for the rest.
     */
    Drawable selected, normal;
    /**
     * Keys are run ids as strings, and several ids share one resource. For example, "1", "32",
     * "37", "44", "48" and "53" all map to biaozhun.
     */
    private Map<String, Integer> modeIcons;

    public SelectRunModeForDryAdapter(ArrayList<DeviceRuns> runs, Context context) {
        this.runs = runs;
        this.context = context;
        this.selected = context.getResources().getDrawable(R.drawable.item_bg_grey_1);
        // The cast means the context passed in must be an Activity; any other Context throws
        // ClassCastException while the adapter is being built.
        WindowsUtil.WindowsWidth((Activity) context);
        selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
        this.normal = context.getResources().getDrawable(R.drawable.item_bg_grey_white_1);
        normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());

        // Ids not present in this table get no local icon, and their ImageView keeps whatever the
        // dry_model_item layout gives it.
        modeIcons = new HashMap<>();
        Integer biaozhun = R.drawable.process_layer_biaozhun, baoliu = R.drawable.p09_bl_dawu, kuaisu = R.drawable.p09_bl_kuaisu, danting = R.drawable.p09_bl_dantuo;
        modeIcons.put("48", biaozhun);
        modeIcons.put("49", baoliu);
        modeIcons.put("50", kuaisu);
        modeIcons.put("51", danting);
        modeIcons.put("53", biaozhun);
        modeIcons.put("54", baoliu);
        modeIcons.put("55", kuaisu);
        modeIcons.put("56", danting);
        Integer lengshui = R.drawable.process_layer_lengshui, wenshui = R.drawable.process_layer_wenshui,
                reshui = R.drawable.process_layer_reshui, qingrou = R.drawable.process_layer_qingrou;
        modeIcons.put("58", lengshui);
        modeIcons.put("59", wenshui);
        modeIcons.put("60", reshui);
        modeIcons.put("61", R.drawable.p09_gt_jzyf);
        modeIcons.put("72", danting);
        modeIcons.put("1", biaozhun);
        modeIcons.put("11", lengshui);
        modeIcons.put("12", wenshui);
        modeIcons.put("13", reshui);
        modeIcons.put("14", qingrou);
        modeIcons.put("15", R.drawable.p09_gt_pthhjqx);
        modeIcons.put("21", R.drawable.p09_gt_bstzjqx);

        Integer hfnjl = R.drawable.p09_gt_hfnljqx, bzsj = R.drawable.p09_bl_biaozhunshajun, dwsj = R.drawable.p09_bl_dwshajun;
        modeIcons.put("23", bzsj);
        modeIcons.put("24", dwsj);
        modeIcons.put("22", hfnjl);
        modeIcons.put("20", hfnjl);
        Integer dajian = R.drawable.process_layer_dajian, kuaisu2 = R.drawable.process_layer_kuaisu, dantuo = R.drawable.process_layer_dantuo;
        modeIcons.put("2", dajian);
        modeIcons.put("3", kuaisu2);
        modeIcons.put("4", dantuo);
        modeIcons.put("6", R.drawable.p09_shoe_biaozhun);
        modeIcons.put("7", R.drawable.p09_shoe_zhongwu);
        modeIcons.put("8", R.drawable.p09_shoe_qingwu);
        modeIcons.put("9", R.drawable.p09_shoe_dantuo);
        modeIcons.put("26", R.drawable.p09_shoe_bzsj);
        modeIcons.put("27", R.drawable.p09_shoe_zwsj);
        Integer gaowen = R.drawable.process_layer_gaowen, zhongwen = R.drawable.process_layer_zhongwen,
                diwen = R.drawable.process_layer_diwen, lengfeng = R.drawable.process_layer_lengfeng;
        modeIcons.put("29", gaowen);
        modeIcons.put("17", zhongwen);
        modeIcons.put("30", diwen);
        modeIcons.put("19", lengfeng);
        modeIcons.put("29", gaowen);
        modeIcons.put("32", biaozhun);
        modeIcons.put("33", dajian);
        modeIcons.put("34", kuaisu2);
        modeIcons.put("35", dantuo);
        modeIcons.put("44", biaozhun);
        modeIcons.put("45", dajian);
        modeIcons.put("46", kuaisu2);
        modeIcons.put("47", dantuo);
        modeIcons.put("37", biaozhun);
        modeIcons.put("38", dajian);
        modeIcons.put("39", kuaisu2);
        modeIcons.put("40", dantuo);
        modeIcons.put("41", bzsj);
        modeIcons.put("42", dwsj);
    }

    @Override
    public int getCount() {
        return runs.size();
    }

    @Override
    public Object getItem(int i) {
        return runs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated with no parent on each call and the passed-in view is not
        // reused, so nothing carries over from another run's row.
        view = View.inflate(context, R.layout.dry_model_item, null);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
        TextView text = (TextView) view.findViewById(R.id.tv_mode);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        text.setText(runs.get(i).getModeDisplayName());
        // The same isSelect flag drives both this text colour and the background chosen just
        // below, keeping the two in step.
        if (runs.get(i).isSelect()) {
            text.setTextColor(context.getResources().getColor(R.color.app_blue));
        }else {
            text.setTextColor(context.getResources().getColor(R.color.select_forced_mode_true));
        }
        relativeLayout.setBackground(runs.get(i).isSelect() ? selected : normal);
        try {
            // Icon priority: a non-empty modelImage URL always wins, and only runs without one
            // fall back to the modeIcons table.
            if (!TextUtils.isEmpty(runs.get(i).getModelImage())) {
                try {
                    // The PNG downloader is tried first; if it throws, the generic downloader
                    // loads the same URL into the same ImageView.
                    ImageDownloader.getInstancePng(context, 2).displayImage(runs.get(i).getModelImage(), icon);
                } catch (java.lang.Exception e) {
                    ImageDownloader.getInstance(context).displayImage(runs.get(i).getModelImage(), icon);
                }
            } else {
                // Example: a run with id "3" and an empty modelImage gets kuaisu2. An id missing
                // from the table leaves the icon untouched.
                if (modeIcons.get(runs.get(i).getId()) != null) {
                    icon.setImageResource(modeIcons.get(runs.get(i).getId()));
                }
            }
        } catch (Exception e) {
            // Any failure while setting the icon is logged and swallowed, so the row still returns
            // with its name and background applied.
            e.printStackTrace();
        }
        return view;
    }
}
