/*
 * Callback that receives a network type and a flag and returns a boolean.
 */
package com.cmcm.cmgame.cloudconfig.api;

public interface NetworkListener {
    boolean onNetworkChanged(int netType, boolean getAvaiableFailed);
}
