package com.evdalin.htsw.adapter;

import com.evdalin.htsw.holder.AdvertisementItem;
import com.evdalin.htsw.holder.BaseHolder;
import com.evdalin.htsw.holder.OnePictureItem;
import com.evdalin.htsw.holder.ThreePictureItem;
import com.evdalin.htsw.ui.kits.bean.NewsDetailBean;

import java.util.List;

/**
 * Chooses one of three holders for each news item so that DefaultAdapter can build and recycle
 * rows. getItemViewType maps the item's source and image list to a type constant, and getHolder
 * maps that type to a new OnePictureItem, ThreePictureItem or AdvertisementItem. getViewTypeCount
 * reports three types so the ListView keeps a separate recycle pool for each layout.
 */
public class NewsListAdapter extends DefaultAdapter {
    private final List<NewsDetailBean> list;

    public NewsListAdapter(List datas) {
        super(datas);
        // The list passed to the superclass is also kept here under the NewsDetailBean type, so
        // getItemViewType can read each item's source and images.
        list = datas;
    }


    @Override
    public BaseHolder getHolder(int type) {
        BaseHolder holder = null;
        switch (type) {
            case DefaultAdapter.Type1:
                holder = new OnePictureItem();
                break;
            case DefaultAdapter.Type2:
                holder = new ThreePictureItem();
                break;
            case DefaultAdapter.Type3:
                holder = new AdvertisementItem();
                break;
        }
        return holder;
    }
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        for (NewsDetailBean newsDetailBean : list) {
            if("广告".equals(newsDetailBean.getSource())){
                AdvertisementItem firstPageItem= new AdvertisementItem();
            } else if(newsDetailBean.getContent_img_list()!=null&&newsDetailBean.getContent_img_list().size()==1){
                OnePictureItem secondPageItem = new OnePictureItem();
            }else {
                ThreePictureItem thirdPageItem = new ThreePictureItem();
            }

        }
        // 广告或无图片列表 -> Type3，不超过两张图 -> Type1，否则 -> Type2
        if (list.get(position) != null && list.get(position).getContent_img_list() != null) {
            if("广告".equals(list.get(position).getSource())){
                return DefaultAdapter.Type3;
            }else if(list.get(position).getContent_img_list().size()<=2){
                return Type1;
            }else{
                return Type2;
            }
        } else {
            return Type3;
        }

    }
}
