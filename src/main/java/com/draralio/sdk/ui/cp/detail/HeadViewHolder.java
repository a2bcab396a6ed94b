/*
 * Header row of the provider page, with avatar, name, description, fan and video counts, a follow
 * button and a list-style icon. It is not filled through onBindViewHolder. Instead the fragment
 * creates one instance, hands it to the adapter, and pushes data into it with bindProvider,
 * updateFollowState and setStyleIcon. Both buttons forward to a single HeadClickListener, and the
 * presenter checks the view id to tell them apart.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralio.sdk.common.ui.listener.OnTimeClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class HeadViewHolder extends BaseViewHolder<Object> {

    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    /**
     * Set by the fragment when the adapter requests the header; until then the null checks make
     * clicks do nothing.
     */
    private HeadClickListener clickListener;
    private TextView followButton;
    private ImageView styleView;
    private TextView fansCountView;
    private TextView videoCountView;

    public HeadViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_cpdetail_head);
    }

    /**
     * Adapter binding leaves the header unchanged, because its content comes from the setter
     * methods.
     */
    @Override
    public void onBindViewHolder(Object data, List<Object> list) {

    }

    public void setClickListener(HeadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void initView() {
        // Colors are looked up from YLUIConfig resource ids only once, here.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),YLUIConfig.getInstance().getCpHeadBackColor()));
        itemView.findViewById(R.id.video_head).setBackgroundColor(ContextCompat.getColor(itemView.getContext(),YLUIConfig.getInstance().getCpContentColor()));
        avatarView = itemView.findViewById(R.id.iv_header);
        nameView = itemView.findViewById(R.id.nick_name);
        nameView.setTextColor(ContextCompat.getColor(itemView.getContext(),YLUIConfig.getInstance().getCpAuthorColor()));
        styleView = itemView.findViewById(R.id.im_list_style);
        descView = itemView.findViewById(R.id.desc);
        descView.setTextColor(ContextCompat.getColor(itemView.getContext(),YLUIConfig.getInstance().getCpDescColor()));
        videoCountView = itemView.findViewById(R.id.num_video);
        fansCountView = itemView.findViewById(R.id.num_follow);
        followButton = itemView.findViewById(R.id.tv_follow);
        // The follow button appears only for a logged-in user when the feed config enables
        // following. Visibility is decided only here, so a later login does not show it.
        if(YLUser.getInstance().isLogin() && FeedConfig.getInstance().getFollowShow()){
            followButton.setVisibility(View.VISIBLE);
        }else{
            followButton.setVisibility(View.GONE);
        }
        // Both listeners pass the clicked view on, so the receiver can tell the follow button and
        // the style icon apart by id.
        followButton.setOnClickListener(new OnTimeClickListener(1000) {
            @Override
            public void onTimeClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });

        styleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        TextView videoContainerTitle = itemView.findViewById(R.id.tv_follow_text);
        videoContainerTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),YLUIConfig.getInstance().getCpAuthorColor()));
        TextView videoTitle = itemView.findViewById(R.id.video_container_title);
        videoTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),YLUIConfig.getInstance().getCpAuthorColor()));
        fansCountView.setTextColor(ContextCompat.getColor(itemView.getContext(),YLUIConfig.getInstance().getCpAuthorColor()));
    }

    void  setStyleIcon(int type){
        // Skipped while the style view has not been found yet. Type 2 shows the ugc style icon and
        // any other value the pgc icon.
        if(null == styleView)   return;
        if(type == 2){
            styleView.setImageResource(R.drawable.yl_icon_ugc_style);
        }else{
            styleView.setImageResource(R.drawable.yl_icon_pgc_style);
        }
    }

    void bindProvider(Provider provider){
        // A null provider is ignored, so the current content stays.
        if (null == provider) return;
        ImageLoader.loadCpRound(avatarView, provider.getAvatar());
        nameView.setText(provider.getName());
        descView.setText(provider.getAword());
        // A placeholder text replaces a null or empty description.
        if(TextUtils.isEmpty(provider.getAword())){
            descView.setText("这个人很懒，什么都没有留下");
        }
        fansCountView.setText(YLMathUtil.toRoundString(provider.getFans()));
        videoCountView.setText(YLMathUtil.toRoundString(provider.getVideos()));
    }

    /**
     * Also refreshes the fan count, because toggleFollow changes it together with the follow flag.
     */
    void  updateFollowState(Provider provider){
        if(provider == null) return;
        // Each state sets label, text color and background, so switching either way fully restores
        // that state's look.
        if (provider.isFollowd()) {
            followButton.setText("已关注");
            followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.yl_color_9));
            followButton.setBackgroundResource(R.drawable.yl_ui_bg_cp_followed);
        } else {
            followButton.setText("+ 关注");
            followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.yl_FF5698F5));
            followButton.setBackgroundResource(R.drawable.yl_ui_bg_cp_follow);
        }
        fansCountView.setText(YLMathUtil.toRoundString(provider.getFans()));
    }
}
