/*
 * Shows the given in-progress tasks in a four-column grid, plus a sign-in button and a close icon.
 * Each tap dismisses the dialog and then hands the task, or the sign-in event, to the matching
 * listener if one has been set. The same list backs both the adapter and the lookup in the click
 * handler, so it must not change while the dialog is open.
 */
package com.evdalin.htsw.ui.view;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.v3.HomeBottomJXZAdapter;
import com.evdalin.htsw.ui.kits.bean.v3.HomeBottomJxzData;

import java.util.List;

/** The user's in-progress tasks in a grid, plus the sign-in entry; a tap hands the task back. */
public class HomeJxzDialog extends Dialog {
    private onSignViewclickListener signListener;
    private OnRecycleItemclickListener itemListener;

    public HomeJxzDialog(Context context, int themeResId, List<HomeBottomJxzData> list) {
        super(context, themeResId);
        setContentView(R.layout.dialog_home_jxz);
        findViewById(R.id.iv_homeJxzClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_homeJxzSign).setOnClickListener(v -> {
            dismiss();
            if (signListener != null) {
                signListener.onSignClick();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_homeJxz);
        // Four tasks per row; the grid grows downward with the list size.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        HomeBottomJXZAdapter adapter = new HomeBottomJXZAdapter(context, list);
        // The position indexes straight into the list passed to the constructor, so the adapter
        // and the list must stay in the same order.
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            if (itemListener != null) {
                itemListener.onItemClick(list.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Listeners can be set after construction because the click handlers read the fields at tap
     * time.
     */
    public void setOnSignClickListener(onSignViewclickListener listener) {
        signListener = listener;
    }

    public void setOnRecycleItemClickListener(OnRecycleItemclickListener listener) {
        itemListener = listener;
    }

    public interface onSignViewclickListener {
        void onSignClick();
    }

    public interface OnRecycleItemclickListener {
        void onItemClick(HomeBottomJxzData data);
    }
}
