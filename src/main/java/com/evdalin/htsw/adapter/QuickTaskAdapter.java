package com.evdalin.htsw.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdalin.htsw.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows quick tasks from a list of string maps in a ListView. Each row has an icon, name, package
 * size, tag and a price cell whose text depends on the task status. getView reuses a recycled row
 * when one is given, looks up its child views each time, and rebinds every field from the map at
 * that position.
 */
public class QuickTaskAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<HashMap<String, String>> list;

	public QuickTaskAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (list != null) {
			// A null list counts as empty, so the ListView shows no rows; getItem and getView
			// still index the list directly.
			count = list.size(); 
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_quick_task, null);
		}
		
		ImageView logo =  (ImageView) view.findViewById(R.id.ivLogo);
		TextView name =  (TextView) view.findViewById(R.id.tvName);
		TextView packageSize = (TextView) view.findViewById(R.id.tvPackageSize);
		TextView tag = (TextView) view.findViewById(R.id.tvTag);
		TextView price = (TextView) view.findViewById(R.id.tvPrice);
		// 状态无法解析时按 -1 处理，显示安装奖励
		int status = -1;
		// A missing key also lands in the catch, because Integer.parseInt(null) throws
		// NumberFormatException, so status stays -1 and the row shows the install reward.
		try {
			status = Integer.parseInt(list.get(position).get("status"));
		} catch(Exception e) {
			
		}
		if (status == 0) {
			price.setText("进行中");
		} else if (status == 1) {
			price.setText("正在审核");
		} else {
			
			SpannableStringBuilder builder = new SpannableStringBuilder();
			
			// An install_price of "1.5" gives "+1.5元"; a missing key gives "+null元".
			builder.append("+" + list.get(position).get("install_price") + "元");
			// AbsoluteSizeSpan(13) is measured in pixels, because no dip flag is passed.
			AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(13);  
			builder.setSpan(span1,0,1, builder.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(span1,builder.length() - 1,builder.length(), builder.SPAN_EXCLUSIVE_INCLUSIVE);
			
			price.setText(builder);
		}
		
		// The name key must be present, since calling toString on a missing value throws
		// NullPointerException.
		name.setText(list.get(position).get("name").toString());
		packageSize.setText(list.get(position).get("package_size"));
		// The tag gets a leading bar, so "game" shows as "|game".
		tag.setText("|" + list.get(position).get("tag"));
		Glide.with(context).load(list.get(position).get("icon")).into(logo);
		return view;
	}

}
