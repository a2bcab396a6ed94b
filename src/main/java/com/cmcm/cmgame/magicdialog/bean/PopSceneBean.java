package com.cmcm.cmgame.magicdialog.bean;

import java.util.List;

/** A place where popups may show, with the ids of its popups in the order they are tried. */
public class PopSceneBean {
    private String scene_id;
    /**
     * Each id matches a PopItemBean popups_id, in the order they are tried.
     */
    private List<String> popups_ids;

    public String getScene_id() {
        return scene_id;
    }

    public List<String> getPopups_ids() {
        return popups_ids;
    }
}
