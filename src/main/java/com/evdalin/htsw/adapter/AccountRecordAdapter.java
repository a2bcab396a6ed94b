/*
 * Binds a list of string maps, one per credited-funds record, to ListView rows that show the
 * remark, creation time and signed amount. The adapter keeps the ArrayList it is given and edits
 * it in place. InsertData prepends rows, AddMoreData appends them, RemoveData drops one matching
 * row, and GetData hands back that same list. Each change calls notifyDataSetChanged so the
 * ListView redraws from the current contents.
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

// 到账记录
public class AccountRecordAdapter extends BaseAdapter {

	private int totalRows;
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<HashMap<String, String>> list;
	private DecimalFormat df = new DecimalFormat("0.00");
	private ListView listView;

	public AccountRecordAdapter(Context context, ArrayList<HashMap<String, String>> list, ListView listView, int size) {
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
		// Only a recycled view whose id equals R.id.xListView takes this branch; a null or any
		// other view goes to the else branch, which inflates item_account_record and fills it.
		if (view != null && view.getId() == R.id.xListView) {
			ViewHolder holder = (ViewHolder) view.getTag();
		} else {
			ViewHolder holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_account_record, null);
			holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
			holder.tvName = (TextView) view.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);

			String name = itemMap.get("remark");
			String date = itemMap.get("create_time");
			holder.tvName.setText(name);

			// Each row map must carry a numeric add_time, since Long.parseLong throws
			// NumberFormatException on a missing key or a non-integer string; money is parsed the
			// same way with Double.parseDouble.
			long mAddTime = Long.parseLong(itemMap.get("add_time"));
			holder.tvDate.setText(date);
			// 获取到账金额数
			double money = Double.parseDouble(itemMap.get("money"));
			// 如果到账金额为负数（支出），直接显示（支出）
			if (money < 0) {
				holder.tvPrice.setText(itemMap.get("money"));
			} else {
				// A non-negative amount gets a "+ " prefix on its raw string, so "12.50" shows as
				// "+ 12.50" and "0" as "+ 0".
				holder.tvPrice.setText("+ " + itemMap.get("money"));
			}
		}
		return view;
	}

	// 获取adapter内部list集合
	public ArrayList<HashMap<String, String>> GetData() {
		return this.list;
	}

	public void InsertData(ArrayList<HashMap<String, String>> InsertList) {
		// New rows go to the front, so inserting [c] into [a, b] gives [c, a, b].
		this.list.addAll(0, InsertList);
		this.notifyDataSetChanged();// 动态刷新适配器
	}

	// 增加更多数据
	public void AddMoreData(ArrayList<HashMap<String, String>> InsertList) {
		this.list.addAll(InsertList);
		this.notifyDataSetChanged();// 动态刷新适配器
	}

	/**
	 * The scan runs top-down and breaks right after a removal, so the cached len is never used
	 * against the shortened list; with an empty entity or no match, nothing changes and no refresh
	 * is sent.
	 */
	public void RemoveData(List<Map<String, String>> entity) {
		int len = list.size();
		for (int i = 0; i < len; i++) {
			// Compares each row's id with the ids in entity by value; at most one row is removed.
			if (containsId(entity, list.get(i).get("id"))) {
				list.remove(i);
				this.notifyDataSetChanged();// 动态刷新适配器
				break;
			}
		}

	}

	/**
	 * TextUtils.equals treats two nulls as equal, so a row with no "id" matches an entry that also
	 * lacks one; entity itself must not be null.
	 */
	private boolean containsId(List<Map<String, String>> entity, String id) {
		for (Map<String, String> e : entity) {
			if (TextUtils.equals(id, e.get("id"))) {
				return true;
			}
		}
		return false;
	}

	public class ViewHolder {
		TextView tvName;
		TextView tvDate;
		TextView tvPrice;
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
