/*
 * Wraps a list of Device objects so it can travel in a Parcel: writeToParcel stores the count and
 * then each device, and the private Parcel constructor reads them back in that order.
 */
package com.alrorio.author.connect.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DeviceList implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceList> CREATOR = new Creator<DeviceList>() {
        @Override
        public DeviceList createFromParcel(Parcel source) {
            return new DeviceList(source);
        }

        @Override
        public DeviceList[] newArray(int size) {
            return new DeviceList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so the reading constructor knows how many devices to read back.
        dest.writeInt(devices.size());
        for (int i = 0; i < devices.size(); i++)
            dest.writeParcelable(devices.get(i), flags);
    }

    void append(Device device) {
        devices.add(device);
    }

    public List<Device> devices() {
        return devices;
    }

    private final List<Device> devices;

    DeviceList() {
        devices = new ArrayList<>();
    }

    private DeviceList(Parcel source) {
        devices = new ArrayList<>();
        int count = source.readInt();
        for (int i = 0; i < count; i++)
            devices.add(source.readParcelable(Device.class.getClassLoader()));
    }

    /**
     * Stores the given list itself, so later changes through devices() or append also change the
     * caller's list.
     */
    public DeviceList(List<Device> devices) {
        this.devices = devices;
    }
}
