/*
 * A generic list adapter that hands row creation to subclasses through BaseHolder objects. getView
 * asks getItemViewType for one of the three type constants. When there is no view to recycle, it
 * builds a holder with getHolder; otherwise it takes the holder from the recycled view's tag. It
 * then passes the item to the holder and returns the holder's content view, so subclasses must
 * keep their types within 0 to 2.
 */
package com.evdalin.htsw.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdalin.htsw.holder.BaseHolder;

import java.util.List;

public abstract class DefaultAdapter<T> extends BaseAdapter {

    private List<T> datas;

    public DefaultAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    //规定条目类型取0.1.2
    public static final int Type1 = 0;
    public static final int Type2 = 1;
    public static final int Type3 = 2;
    /**
     * BaseAdapter reports a single view type by default, so a subclass that uses all three types
     * overrides getViewTypeCount to return this count.
     */
    public static final int TypeCount = 3;
    private int position;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.position = position;
        BaseHolder holder = null;
        if (convertView == null) {
            // 按条目类型创建新的holder
            switch (getItemViewType(position)) {
                case Type1:
                    holder = getHolder(DefaultAdapter.Type1);
                    break;
                case Type2:
                    holder = getHolder(DefaultAdapter.Type2);
                    break;
                case Type3:
                    holder = getHolder(DefaultAdapter.Type3);
                    break;
            }
        } else {
            // 复用convertView中保存的holder
            switch (getItemViewType(position)) {
                case Type1:
                    holder = (BaseHolder) convertView.getTag();
                    break;
                case Type2:
                    holder = (BaseHolder) convertView.getTag();
                    break;
                case Type3:
                    holder = (BaseHolder) convertView.getTag();
                    break;
            }
        }
        // Reuse depends on the holder's content view carrying that holder as its tag; a type
        // outside 0 to 2 leaves holder null at this point.
        holder.setData(datas.get(position));
        return holder.getContentView();
    }

    public abstract BaseHolder<T> getHolder(int type);

}
