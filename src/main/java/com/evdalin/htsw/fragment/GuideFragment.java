/*
 * Shows one of three guide images, chosen by the "position" argument. On earlier pages, the next
 * button posts a ChangeGuideEvent for the following page. On the last page it opens MainActivity
 * and finishes the host activity, so back does not return to the guide.
 */
package com.evdalin.htsw.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.bean.event.ChangeGuideEvent;
import com.evdalin.htsw.ui.kits.BaseFragment;
import com.evdalin.htsw.ui.kits.MainActivity;

import org.greenrobot.eventbus.EventBus;

/** One page of the guide; the page index comes as the "position" argument. */
public class GuideFragment extends BaseFragment {
    private static final int[] IMAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView(View view) {
        // The argument must be a String holding a decimal from 0 to 2, since it is parsed and then
        // used as an index into IMAGES.
        final int position = Integer.parseInt(getArguments().getString("position"));
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(IMAGES[position]);
        view.findViewById(R.id.tv_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, position 1 posts page 2, while position 2 is the last page and
                // leaves the guide.
                if (position < IMAGES.length - 1) {
                    EventBus.getDefault().post(new ChangeGuideEvent(position + 1));
                } else {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "GuideFragment";
    }
}
