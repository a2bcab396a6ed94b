package com.evdalin.htsw.game.bean;

/**
 * The user answered by the one-key login / bind calls of ScalesNetService.
 */
public class ShanYanUserBean {
}
