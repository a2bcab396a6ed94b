/*
 * Binds withdrawal records, one string map each, to ListView rows that show the date, amount, a
 * status message and, for some statuses, a reason. The adapter keeps the caller's ArrayList and
 * edits it in place. InsertData prepends rows, AddMoreData appends them, and RemoveData drops the
 * first row whose id matches. Each of these refreshes the ListView, and GetData returns that same
 * list.
 */
package com.evdalin.htsw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalin.htsw.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 提现记录
public class OrderAdapter extends BaseAdapter {

	private int totalRows;
	private Context context;
	private LayoutInflater mInflater;
	private ListView listView;

	private  ArrayList<HashMap<String, String>> list;
	private DecimalFormat df = new DecimalFormat("0.00");

	public OrderAdapter(Context context, ArrayList<HashMap<String, String>> list, ListView listView, int size) {
		this.listView = listView;
		this.context = context;
		this.list = list;
		this.totalRows = size;
		this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HashMap<String, String> itemMap = null;// 每个条目子项的数据集合
		
		itemMap = list.get(position);
		// Only a recycled view whose id equals R.id.xListView is taken as it is; a null or any
		// other view leads to inflating item_order and binding every field below.
		if (view != null && view.getId() == R.id.xListView) {
			ViewHolder holder = (ViewHolder) view.getTag();
		} else {
			ViewHolder holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_order, null);
			holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
			holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
			holder.tvReason = (TextView) view.findViewById(R.id.tvReason);
			holder.tvDate.setText(itemMap.get("create_time"));
			// The amount string is shown as given, so "10.00" becomes "提现:10.00元".
			holder.tvAmount.setText("提现:" + itemMap.get("amount") + "元");
			// Status is compared as a string, so a null or unknown value matches no branch and
			// leaves tvStatus with the layout's text. "1" and "2" set only the status message,
			// while "3" to "6" also show the reason.
			if ("1".equals(itemMap.get("status"))) {
				holder.tvStatus.setText("已提交申请,等待审核");
			} else if ("2".equals(itemMap.get("status"))) {
				holder.tvStatus.setText("提现申请已通过");
			} else if ("3".equals(itemMap.get("status"))) {
				holder.tvStatus.setText("提现申请已拒绝");
				// Statuses 3 to 6 each make tvReason visible and fill it with "原因:" plus remark; a
				// missing remark shows as "原因:null".
				holder.tvReason.setVisibility(View.VISIBLE);
				holder.tvReason.setText("原因:"+itemMap.get("remark"));
			} else if ("4".equals(itemMap.get("status"))) {
				holder.tvStatus.setText("提现失败");
				holder.tvReason.setVisibility(View.VISIBLE);
				holder.tvReason.setText("原因:"+itemMap.get("remark"));
			}else if ("5".equals(itemMap.get("status"))) {
				holder.tvStatus.setText("未知结果");
				holder.tvReason.setVisibility(View.VISIBLE);
				holder.tvReason.setText("原因:"+itemMap.get("remark"));
			}else if ("6".equals(itemMap.get("status"))) {
				holder.tvStatus.setText("提现退回");
				holder.tvReason.setVisibility(View.VISIBLE);
				holder.tvReason.setText("原因:"+itemMap.get("remark"));
			}
		}
		return view;
	}

	// 获取adapter内部list集合
	public ArrayList<HashMap<String, String>> GetData() {
		return this.list;
	}

	public void InsertData(ArrayList<HashMap<String, String>> InsertList) {
		// New rows go to the front, so inserting [c] into [a, b] gives [c, a, b], and the ListView
		// then redraws from the top of the changed list.
		this.list.addAll(0, InsertList);
		this.notifyDataSetChanged();// 动态刷新适配器
	}

	// 增加更多数据
	public void AddMoreData(ArrayList<HashMap<String, String>> InsertList) {
		// Appends to the end, as for the next page of records, so [a, b] plus [c] gives [a, b, c].
		this.list.addAll(InsertList);
		this.notifyDataSetChanged();// 动态刷新适配器
	}

	/**
	 * The scan runs top-down and breaks right after one removal, so the cached len is never used
	 * against the shortened list; with an empty entity or no match, nothing is removed and no
	 * refresh is sent.
	 */
	public void RemoveData(List<Map<String, String>> entity) {
		int len = list.size();
		for(int i = 0; i < len; i ++){
			// Compares each row's id with the ids of the given entries, and stops after the first match.
			if(containsId(entity, list.get(i).get("id"))) {
				list.remove(i);
				this.notifyDataSetChanged();// 动态刷新适配器
				break;
			}
		}
		
		
	}

	/**
	 * TextUtils.equals treats two nulls as equal, so a row without an "id" matches an entry that
	 * also lacks one; entity must not be null.
	 */
	private boolean containsId(List<Map<String, String>> entity, String id) {
		for (Map<String, String> item : entity) {
			if (TextUtils.equals(id, item.get("id"))) {
				return true;
			}
		}
		return false;
	}

	public class ViewHolder {
		TextView tvAmount;
		TextView tvDate;
		TextView tvStatus;
		TextView tvReason;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
