/*
 * Backs an AdapterView list of HomeVerticalScroll entries, each row showing a name, a rank text
 * and an avatar. setList replaces the data and triggers a refresh. getView reuses rows through a
 * ViewHolder kept in the view's tag. The avatar comes from a fixed table of twenty local images
 * indexed by position, not from the entry. The rank text is shown only on the first three rows.
 */
package com.evdalin.htsw.adapter.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.HomeVerticalScroll;

import java.util.ArrayList;
import java.util.List;

//实现自定义的adapter类
public class HomeVerticalScrollYqcdsAdapter extends BaseAdapter {
    //存放数据的集合
    private List<HomeVerticalScroll> list = new ArrayList<>();

    //设置setList方法，用于设置数据和刷新数据
    public void setList(List<HomeVerticalScroll> list) {
        // The list is kept as passed, not copied, and getCount and getItem read it directly, so a
        // null list makes the next getCount throw. Before any call, the empty initial list gives
        // zero rows.
        this.list = list;
        // Tells the attached view to requery getCount and rebind its visible rows, so the new list
        // shows without creating a new adapter.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeVerticalScroll getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart. hasStableIds is not overridden
        // here, and BaseAdapter reports false by default.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            //优化，复用convertView，inflate传入第三个参数false，表示这里只需要使用xml中的宽高属性
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
            //实例化ViewHolder对象，并将findViewById的结果缓存到ViewHolder中
            holder = new ViewHolder(convertView);
            //将holder结果传入convertView的TAG中
            convertView.setTag(holder);
        } else {
            //获取convertView的TAG，即上面保存在TAG中的holder对象
            holder = (ViewHolder) convertView.getTag();
        }

        //获取当前Item下需要设置的数据
        HomeVerticalScroll homeVerticalScroll = getItem(position);
        //设置item布局中需要显示的数据
        holder.tv_name.setText(homeVerticalScroll.name);
        holder.tv_paiMing.setText(homeVerticalScroll.paiMing);

        // One RequestOptions is built per row and shared by whichever branch below loads.
        // fitCenter scales the avatar to fit inside the view without cropping.
        RequestOptions options = new RequestOptions();
        options.fitCenter();

        // Positions 0, 1 and 2 keep the rank visible, and position 3 onward hides it. Both
        // branches set visibility because a recycled row may come from the other group.
        if (position > 2) {
            holder.tv_paiMing.setVisibility(View.GONE);
        } else {
            holder.tv_paiMing.setVisibility(View.VISIBLE);
        }
        // Each position from 0 to 19 picks one fixed head image, and the resource numbers skip
        // values; for example, position 3 loads ic_head8. The image's Glide request is tied to the
        // view's own context. Positions 20 and above start no request, so a recycled row keeps the
        // image it last held.
        if (position == 0) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head1).apply(options).into(holder.iv_header);
        } else if (position == 1) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head3).apply(options).into(holder.iv_header);

        } else if (position == 2) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head5).apply(options).into(holder.iv_header);

        } else if (position == 3) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head8).apply(options).into(holder.iv_header);

        } else if (position == 4) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head9).apply(options).into(holder.iv_header);

        }
        else if (position == 5) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head12).apply(options).into(holder.iv_header);

        } else if (position == 6) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head14).apply(options).into(holder.iv_header);

        } else if (position == 7) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head16).apply(options).into(holder.iv_header);

        } else if (position == 8) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head17).apply(options).into(holder.iv_header);

        } else if (position == 9) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head18).apply(options).into(holder.iv_header);

        }
        else if (position == 10) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head19).apply(options).into(holder.iv_header);

        } else if (position == 11) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head22).apply(options).into(holder.iv_header);

        } else if (position == 12) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head23).apply(options).into(holder.iv_header);

        } else if (position == 13) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head24).apply(options).into(holder.iv_header);

        } else if (position == 14) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head25).apply(options).into(holder.iv_header);

        } else if (position == 15) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head27).apply(options).into(holder.iv_header);

        } else if (position == 16) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head28).apply(options).into(holder.iv_header);

        } else if (position == 17) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head29).apply(options).into(holder.iv_header);

        } else if (position == 18) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head30).apply(options).into(holder.iv_header);

        } else if (position == 19) {
            Glide.with(holder.iv_header.getContext()).load(R.mipmap.ic_head32).apply(options).into(holder.iv_header);
        }


        // Returns the bound view, new or recycled, which now carries its holder in the tag for the
        // next reuse.
        return convertView;
    }

    /**
     * Holds the three child views found once per inflated row, so later binds of the same row skip
     * findViewById. Being static, it keeps no reference to the adapter.
     */
    private static class ViewHolder {
        private ImageView iv_header;
        private TextView tv_name;
        private TextView tv_paiMing;


        public ViewHolder(View view) {
            //初始化item布局中控件
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_paiMing = (TextView) view.findViewById(R.id.tv_paiMing);
            this.iv_header = (ImageView) view.findViewById(R.id.iv_header);
        }
    }
}
