package com.cmcm.cmgame.gamedata.bean;

/** Base of the card descriptions that the converters parse from a layout cell's desc. */
public class BaseCardDescInfo {
}
