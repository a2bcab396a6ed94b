/*
 * Parcelable creator for ConfigInfo that rebuilds one entry through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.cmcm.cmgame.cloud.config;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigInfoCreator implements Parcelable.Creator<ConfigInfo> {
    @Override
    public ConfigInfo createFromParcel(Parcel source) {
        return new ConfigInfo(source);
    }

    @Override
    public ConfigInfo[] newArray(int size) {
        return new ConfigInfo[size];
    }
}
