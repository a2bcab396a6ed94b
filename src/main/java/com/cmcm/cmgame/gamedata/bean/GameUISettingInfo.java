package com.cmcm.cmgame.gamedata.bean;

/** The game centre's UI settings, one per process (SettingInfoHolder); the tree reads none of them yet. */
public class GameUISettingInfo {
}
