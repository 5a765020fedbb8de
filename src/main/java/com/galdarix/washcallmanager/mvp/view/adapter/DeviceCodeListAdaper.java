/*
 * Lists device code strings and, when a search term is set, colours each code so matches of the
 * term are blue and everything else is gray. The term comes from the constructor and is replaced
 * by notifyDataSetChanged(String), which redraws every row with the new term. Match positions come
 * from StringUtil.compare, and getView walks them in order to lay alternating gray and blue spans
 * over a SpannableStringBuilder.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

public class DeviceCodeListAdaper extends BaseAdapter {

	private Context context;// 上下文对象
	private ArrayList<String> deviceCodes;// 过滤结果
	private String inputContent = "";

	public DeviceCodeListAdaper(Context context, ArrayList<String> deviceCodes, String inputContent) {
		this.context = context;
		this.deviceCodes = deviceCodes;
		this.inputContent = inputContent;
	}

	@Override
	public int getCount() {
		return deviceCodes.size();
	}

	@Override
	public Object getItem(int i) {
		return deviceCodes.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * These span fields are only temporaries; a new instance is made for every setSpan, because
	 * setting an already attached span object again would move it rather than add a second range.
	 */
	ForegroundColorSpan grayColorSpan, highlightSpan;


	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = view.inflate(context, R.layout.devicecode_list, null);
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
			viewHolder.DeviceCodeText = (TextView) view
					.findViewById(R.id.tv_devicecode);
		} else
			viewHolder = (ViewHolder) view.getTag();

		// inputContent must be non-null. An empty term or a code without a match is shown as plain
		// text.
		if (inputContent.length() > 0 && deviceCodes.get(i).contains(inputContent)) {
			SpannableStringBuilder spannableString = new SpannableStringBuilder(deviceCodes.get(i));
			// The loop treats each returned index as the start of a match of inputContent's
			// length. For the code "AB12AB" with term "AB" and indices [0, 4], it paints blue 0–2,
			// gray 2–4 and blue 4–6.
			ArrayList<Integer> indexList = StringUtil.compare(deviceCodes.get(i), inputContent);
			LogUtil.I("DeviceCode_", "DEVICE_CODE" + indexList.toString());
			int startIndex = 0;
			for (int index:
					indexList) {
				// Paints the unmatched gap between the previous match end and this match.
				if (startIndex < index) {//未匹配部分显示灰色
					grayColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_text_coler_9999, null));
					spannableString.setSpan(grayColorSpan, startIndex, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				//匹配部分显示蓝色
				highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_blue, null));
				spannableString.setSpan(highlightSpan, index, index + inputContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				startIndex = index + inputContent.length();
			}
			// Paints any tail after the last match; it is skipped when the last match ends the
			// string.
			if (startIndex < deviceCodes.get(i).length()){
				grayColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_text_coler_9999, null));
				spannableString.setSpan(grayColorSpan, startIndex, deviceCodes.get(i).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			viewHolder.DeviceCodeText.setText(spannableString);
		} else
			viewHolder.DeviceCodeText.setText(deviceCodes.get(i));

		return view;
	}

	public class ViewHolder {
		TextView DeviceCodeText;
	}

	/**
	 * Swaps the search term before redrawing, so every rebound row is highlighted against the new
	 * term.
	 */
	public void notifyDataSetChanged(String name) {
		inputContent = name;
		super.notifyDataSetChanged();
	}


}
