/*
 * Shows the search card's text and opens CmSearchActivity when the card is tapped. A
 * SearchClickListener set on the whole item calls startSearchActivity, and SearchPresenter fills
 * in the text through bindSearchInfo.
 */
package com.cmcm.cmgame.new_.search;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.search.CmSearchActivity;

public class SearchCardHolder extends BaseCubeViewHolder<SearchPresenter> implements
        SearchView {

    private TextView searchLayout;
    /**
     * The item view's context is kept as a fallback for launching when GameView has no activity.
     */
    private Context context;

    protected SearchCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        itemView.setOnClickListener(new SearchClickListener(this));
        this.searchLayout = (TextView) itemView.findViewById(R.id.search_layout);
    }

    final void startSearchActivity() {
        // When GameView has an activity, the search screen is started from it, and
        // overridePendingTransition(0, 0) suppresses the transition animation.
        if (GameView.getActivity()!=null){
            Log.d("SearchCardHolder","startSearchActivity: ");
            Intent intent = new Intent(GameView.getActivity(), CmSearchActivity.class);
            // Both launch paths put the same "source" extra of 1.
            intent.putExtra("source", 1);
            GameView.getActivity().startActivity(intent);
            GameView.getActivity().overridePendingTransition(0, 0);
        }else {
            Log.d("SearchCardHolder","GameView.getActivity() is null");
            Intent intent = new Intent(context, CmSearchActivity.class);
            intent.putExtra("source", 1);
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void bindSearchInfo(SearchCardInfo searchCardInfo) {
        // A null info leaves the previous text in place.
        if (searchCardInfo != null) {
            searchLayout.setText(searchCardInfo.getName());
        }
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }
}
