/*
 * Shows a text box above a list of game names and refilters the list from GameInfoRepository on
 * every edit. The typed text is matched case-insensitively anywhere in a name. The results list
 * and the adapter are filled in the same order, so a tapped row's position picks the matching
 * GameInfo, which goes to GameLauncher.launch.
 */
package com.cmcm.cmgame.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.GameLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Search over the SDK's game list: the games whose name holds the typed text; a tap starts the game. Extra: source. */
public class CmSearchActivity extends Activity {
    /**
     * Holds the games behind the shown rows; it must stay index-aligned with the adapter's names
     * for taps to launch the right game.
     */
    private final List<GameInfo> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint(R.string.cmgame_sdk_search_hint);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(input);
        root.addView(list);
        setContentView(root);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameLauncher.launch(results.get(position), null);
            }
        });
        // An empty key is contained in every name, so the page opens listing every game that has a
        // name.
        search("");
    }

    private void search(String keyword) {
        // Trims and lowercases with Locale.ROOT so matching does not depend on the device
        // language; for example " Snake" becomes "snake" and matches "Snake Run".
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        results.clear();
        adapter.clear();
        for (GameInfo game : GameInfoRepository.getAllGameInfos()) {
            // Games with no name are skipped, so they never appear, even for an empty search.
            if (game.getName() != null && game.getName().toLowerCase(Locale.ROOT).contains(key)) {
                results.add(game);
                adapter.add(game.getName());
            }
        }
    }
}
