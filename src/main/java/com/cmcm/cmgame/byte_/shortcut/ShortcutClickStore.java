/*
 * Remembers which shortcut source hashes were clicked, as one comma-joined string kept in
 * preferences.
 */
package com.cmcm.cmgame.byte_.shortcut;

import com.cmcm.cmgame.utils.PreferencesUtils;

public class ShortcutClickStore {



    public boolean isClicked(String gameicon) {
        // Searches the whole joined string with String.contains rather than splitting it into
        // entries.
        return getClickedGames().contains(gameicon);
    }

    public void recordClick(String gameicon) {
        String clickedGames = getClickedGames();
        //if record's not into, append
        if (!isClicked(gameicon)) {
            // The separator goes first, so the first record of "a" stores ",a" and a later "b"
            // gives ",a,b"; a value already found is not appended.
            String newGames = clickedGames + "," + gameicon;
            PreferencesUtils.putString("click_create_shortcut_game", newGames);
        }
    }

    private String getClickedGames() {
        String clickedGames = PreferencesUtils.getString("click_create_shortcut_game", "");
        return clickedGames;
    }

}
