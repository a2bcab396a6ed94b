/*
 * Shows a ranked vertical list in a plain AdapterView. setList swaps in the backing list and asks
 * the view to redraw, getCount and getItem read that list, and getView inflates or reuses each row
 * and fills it. Row appearance depends on position as well as on item fields: only the first three
 * rows show the rank text, and each of the first twenty rows gets a fixed header image. The
 * ViewHolder stored in each row view's tag caches the three child lookups, so every view getView
 * inflates must be tagged before it can be recycled.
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

public class HomeVerticalScrollZqdcsAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setList is first called.
     */
    private List<HomeVerticalScroll> list = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, so later changes to that list appear only after
     * another notifyDataSetChanged.
     */
    public void setList(List<HomeVerticalScroll> list) {
        this.list = list;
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
        // Every row reports id 0, so rows have no distinct ids.
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated with
        // attachToRoot false, leaving the parent to add it, and its holder is stored as the tag;
        // otherwise the holder tagged at that earlier inflation is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeVerticalScroll model = getItem(position);
        holder.tv_name.setText(model.name);
        holder.tv_paiMing.setText(model.paiMing);
        // One fitCenter option set is built per bind and shared by whichever image branch below
        // runs.
        RequestOptions options = new RequestOptions();
        options.fitCenter();

        // Visibility is set in both branches because rows are recycled: a view that showed a rank
        // at position 1 and is reused at position 5 must be hidden again, and the reverse.
        if (position>2){
            holder.tv_paiMing.setVisibility(View.GONE);
        }else {
            holder.tv_paiMing.setVisibility(View.VISIBLE);
        }

        // Positions 0 through 19 each load a distinct local mipmap whose number is the position
        // plus 11, for example position 3 loads ic_head14; from position 20 on no load is started
        // and the image view keeps what it last showed.
        if (position==0){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head11) .apply(options) .into(holder.iv_header);
        } else if (position==1){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head12) .apply(options) .into(holder.iv_header);
        } else if (position==2){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head13) .apply(options) .into(holder.iv_header);
        }else if (position==3){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head14) .apply(options) .into(holder.iv_header);
        }else if (position==4){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head15) .apply(options) .into(holder.iv_header);
        }else if (position==5){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head16) .apply(options) .into(holder.iv_header);
        }else if (position==6){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head17) .apply(options) .into(holder.iv_header);
        }else if (position==7){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head18) .apply(options) .into(holder.iv_header);
        }else if (position==8){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head19) .apply(options) .into(holder.iv_header);
        }else if (position==9){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head20) .apply(options) .into(holder.iv_header);
        }else if (position==10){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head21) .apply(options) .into(holder.iv_header);
        }else if (position==11){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head22) .apply(options) .into(holder.iv_header);
        }else if (position==12){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head23) .apply(options) .into(holder.iv_header);
        }else if (position==13){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head24) .apply(options) .into(holder.iv_header);
        }else if (position==14){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head25) .apply(options) .into(holder.iv_header);
        }else if (position==15){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head26) .apply(options) .into(holder.iv_header);
        }else if (position==16){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head27) .apply(options) .into(holder.iv_header);
        }else if (position==17){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head28) .apply(options) .into(holder.iv_header);
        }else if (position==18){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head29) .apply(options) .into(holder.iv_header);
        }else if (position==19){
            Glide.with(holder.iv_header.getContext()) .load(R.mipmap.ic_head30) .apply(options) .into(holder.iv_header);
        }


        // Returns the inflated or recycled view so the list can reuse it for later positions.
        return convertView;
    }

    /**
     * Caches the name, rank and header views, found once per inflated row.
     */
    private static class ViewHolder {
        private TextView tv_name, tv_paiMing;
        private ImageView iv_header;

        public ViewHolder(View view) {
            this.tv_name = view.findViewById(R.id.tv_name);
            this.tv_paiMing = view.findViewById(R.id.tv_paiMing);
            this.iv_header = view.findViewById(R.id.iv_header);

        }
    }


}
