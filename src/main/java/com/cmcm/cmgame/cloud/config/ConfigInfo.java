/*
 * Represents one config entry with a function type, section, priority and data string. It is
 * parceled field by field and ordered by priority. writeToParcel and the Parcel constructor must
 * use the same field order, and CREATOR rebuilds entries from a parcel.
 */
package com.cmcm.cmgame.cloud.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConfigInfo implements Comparable<ConfigInfo>, Parcelable, Serializable {
    private int funcType;
    private String section;
    private int priority;
    private String data;
    /**
     * Required by Parcelable; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ConfigInfo> CREATOR = new ConfigInfoCreator();

    public ConfigInfo() {
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public String getSection() {
        return this.section;
    }

    public String toString() {
        return "ConfigInfo [func_type=" + this.funcType + ", section=" + this.section + ", priority=" + this.priority + ", data=" + this.data + "]";
    }

    /**
     * Writes funcType, section, priority and data; the Parcel constructor reads them back in
     * exactly this order.
     */
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(this.funcType);
        parcel.writeString(this.section);
        parcel.writeInt(this.priority);
        parcel.writeString(this.data);
    }

    public ConfigInfo(Parcel parcel) {
        this.funcType = parcel.readInt();
        this.section = parcel.readString();
        this.priority = parcel.readInt();
        this.data = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getData() {
        return this.data;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Orders by ascending priority, so a smaller priority number sorts first.
     */
    public int compareTo(ConfigInfo another) {
        return this.priority - another.priority;
    }
}
