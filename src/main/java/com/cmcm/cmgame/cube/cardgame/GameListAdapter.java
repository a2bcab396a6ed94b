/*
 * Feeds the game rows of a card list. setGames replaces the whole list, and each bind fills a row,
 * builds its report info from the nearest header row above it and reports an exposure. Each holder
 * also registers an exposure listener on bind and removes it when recycled, so on-screen checks
 * run only for rows that are bound. The callback and source page are handed down to holders and
 * click listeners, so they should be set before the list is attached.
 */
package com.cmcm.cmgame.cube.cardgame;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.report.GameReporter;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {

    /**
     * Owned by the adapter; setGames copies entries into it, so later changes to the caller's list
     * are not seen.
     */
    private ArrayList<GameInfo> games = new ArrayList<>();

    /**
     * Non-null by default, which makes each bind pick "search_page" and lets click reports go out.
     */
    String keyword = "";

    String fromPage;
    CubeContext callback;

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The show type doubles as the view type; rows with type 100 also act as section headers
        // in findHeaderName.
        return games.get(position).getShowType();
    }

    public void setGames(List<GameInfo> games) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (games == null) {
            return;
        }

        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmgame_sdk_search_item_layout, null);
        return new GameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, final int position) {
        final GameInfo info = games.get(position);

        holder.callback = callback;
        holder.fromPage = fromPage;

        ImageLoader2.load(holder.iconView.getContext(), info.getIconUrlSquare(), holder.iconView);
        holder.titleView.setText(info.getName());
        // The last row has no divider; for three games only position 2 hides it.
        holder.dividerView.setVisibility((position == games.size() - 1) ? View.GONE : View.VISIBLE);

        // Joins the tags with " | ", for example ["Puzzle", "Casual"] gives "Puzzle | Casual"; an
        // empty tag list gives an empty string.
        StringBuilder typeTag = new StringBuilder();
        for (int i = 0; i < info.getTypeTagList().size(); i++) {
            typeTag.append(info.getTypeTagList().get(i));
            if (i < info.getTypeTagList().size() - 1) {
                typeTag.append(" | ");
            }
        }

        int adapterPosition = holder.getAdapterPosition();
        String headerName = findHeaderName(adapterPosition);
        // With a header found the position is reported as is; without one it is reduced by one, so
        // row 3 in a list with no type 100 rows is reported as 2. A position of -1 makes
        // findHeaderName skip its loop and return "".
        int referedAdapterPosition = !TextUtils.isEmpty(headerName) ? adapterPosition : adapterPosition - 1;

        String fromPage = keyword != null ? "search_page" : "favorite_page";
        GameReporter.ReportEvent reportInfo = new GameReporter.ReportEvent(fromPage, headerName, "v2", 0, referedAdapterPosition);

        holder.tagView.setText(typeTag);
        holder.descView.setText(info.getSlogan());
        holder.rootView.setOnClickListener(new GameItemClickListener(this, info, reportInfo));

        // Sent on every bind, so a row scrolled back into view is reported again.
        GameReporter.getInstance().reportExposure(info.getGameId(), keyword, info.getTypeTagList(),
                reportInfo.page, reportInfo.headerName,  reportInfo.version, reportInfo.type, reportInfo.position);

        // Done last so the exposure listener only runs once the row's data, callback and source
        // page are in place.
        holder.bind(info);
    }

    /**
     * Walks back from the given position to the first row of show type 100 and returns its name.
     * With rows [header "Hot", game, game], position 2 gives "Hot"; with no header at or above the
     * position it returns "".
     */
    private String findHeaderName(int position) {
        String name = "";
        for (int index = position; index >= 0; index--) {
            if (this.games.get(index).getShowType() == 100) {
                name = this.games.get(index).getName();
                break;
            }
        }
        return name;
    }

    @Override
    public void onViewRecycled(@NonNull GameViewHolder holder) {
        super.onViewRecycled(holder);

        // Pairs with bind: without this the registry would keep calling the listener for a holder
        // that no longer shows a row.
        holder.unbind();
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView iconView;
        private TextView titleView;
        private TextView tagView;
        private TextView descView;
        private TextView playButton;
        private View dividerView;

        GameInfo gameInfo;
        CubeContext callback;
        String fromPage;

        /**
         * One listener per holder, so repeated binds register the same object rather than piling
         * up new ones.
         */
        private CallbackRegistry.Listener exposureListener = new ItemExposureListener(this);

        GameViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            iconView = this.rootView.findViewById(R.id.game_icon_img);
            titleView = this.rootView.findViewById(R.id.game_title_tv);
            tagView = this.rootView.findViewById(R.id.game_tag_tv);
            descView = this.rootView.findViewById(R.id.game_desc_tv);
            playButton = this.rootView.findViewById(R.id.play_btn);
            dividerView = this.rootView.findViewById(R.id.divider_view);
        }

        public void bind(GameInfo gameInfo) {
            this.gameInfo = gameInfo;

            // The listener is called back on registry changes and checks whether this row is on
            // screen.
            CallbackRegistry.getInstance().addListener(exposureListener);
        }

        public void unbind() {
            CallbackRegistry.getInstance().removeListener(exposureListener);
        }

    }

    public void setCallback(CubeContext callback) {
        this.callback = callback;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

}
