/*
 * Holds a user's phone, password, names, push setting, locale and device list, built by one of
 * three factory methods from a login or pairing response, or rebuilt from a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order: phone, password, first and
 * second name, push flag, locale, then the device list. The first device in the list acts as the
 * current one for currentDevice, setCurrentDevice and toString.
 */
package com.alrorio.author.connect.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrorio.author.connect.core.model.multi_account.response.updated_old_api.LoginResponseWithId;
import com.alrorio.author.connect.core.rest.v1.LoginResponse;
import com.alrorio.author.connect.core.rest.v1.PairConfirmResponse;

/**
 * Parcelable class for keeping user info
 */

public class User implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(password);
        dest.writeString(firstName);
        dest.writeString(secondName);
        // The flag travels as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        dest.writeInt(pushEnabled ? 1 : 0);
        dest.writeString(locale);
        dest.writeParcelable(deviceList, flags);
    }

    /**
     * Turns each response device into a Device, copying its subscription status and end date when
     * a subscription exists and null otherwise. A null device list gives a user with no devices,
     * but every listed device needs a non-null autostart, since its state and timeout are read
     * without a check.
     */
    public static User FromULoginResponse(String phone, String password, LoginResponse response) {
        DeviceList deviceList = new DeviceList();

        if (response.getDevices() != null) {
            for (int i = 0; i < response.getDevices().size(); i++) {
                LoginResponse.Device device = response.getDevices().get(i);

                LoginResponse.Device.SubscriptionDto subscriptionDto = device.getSubscription();

                String status = subscriptionDto != null ? subscriptionDto.getStatus() : null;
                String endDate = subscriptionDto != null ? subscriptionDto.getEndDate() : null;

                Device dev = new Device(device.getLogin(), device.getPassword(), device.getDescription(), device.getOnline(), device.getDeviceType(),
                        device.getAutostart().getState(), device.getAutostart().getTimeout(),
                        status, endDate);
                deviceList.append(dev);
            }
        }
        return new User(phone, response.getPushEnabled(), password,
                response.getFirstName(), response.getSecondName(), deviceList, response.getLocale());
    }

    /**
     * Performs the same device mapping as FromULoginResponse, taking the devices, names, push flag
     * and locale from a pairing confirmation response instead.
     */
    public static User FromULoginResponseAfterPair(String phone, String password, PairConfirmResponse response) {
        DeviceList deviceList = new DeviceList();

        if (response.getDevices() != null) {
            for (int i = 0; i < response.getDevices().size(); i++) {
                LoginResponse.Device device = response.getDevices().get(i);

                LoginResponse.Device.SubscriptionDto subscriptionDto = device.getSubscription();

                String status = subscriptionDto != null ? subscriptionDto.getStatus() : null;
                String endDate = subscriptionDto != null ? subscriptionDto.getEndDate() : null;

                Device dev = new Device(device.getLogin(), device.getPassword(), device.getDescription(), device.getOnline(), device.getDeviceType(),
                        device.getAutostart().getState(), device.getAutostart().getTimeout(),
                        status, endDate);
                deviceList.append(dev);
            }
        }
        return new User(phone, response.getPushEnabled(), password,
                response.getFirstName(), response.getSecondName(), deviceList, response.getLocale());
    }

    /**
     * Repeats the mapping for LoginResponseWithId, whose devices still carry the LoginResponse
     * subscription type.
     */
    public static User FromULoginResponseWithId(String phone, String password, LoginResponseWithId response) {
        DeviceList deviceList = new DeviceList();

        if (response.getDevices() != null) {
            for (int i = 0; i < response.getDevices().size(); i++) {
                LoginResponseWithId.Device device = response.getDevices().get(i);

                LoginResponse.Device.SubscriptionDto subscriptionDto = device.getSubscription();

                String status = subscriptionDto != null ? subscriptionDto.getStatus() : null;
                String endDate = subscriptionDto != null ? subscriptionDto.getEndDate() : null;

                Device dev = new Device(device.getLogin(), device.getPassword(), device.getDescription(), device.getOnline(), device.getDeviceType(),
                        device.getAutostart().getState(), device.getAutostart().getTimeout(),
                        status, endDate);
                deviceList.append(dev);
            }
        }
        return new User(phone, response.getPushEnabled(), password,
                response.getFirstName(), response.getSecondName(), deviceList, response.getLocale());
    }

    private final String phone;
    private final String password;
    private final String firstName;
    private final String secondName;
    /**
     * These two fields are not final: the default constructor leaves locale null, and the
     * five-argument constructor leaves pushEnabled false and locale null.
     */
    private boolean pushEnabled;
    private String locale;
    private final DeviceList deviceList;

    /**
     * Gives null when the list is empty, so callers must check before using the result.
     */
    public Device currentDevice() {
        return hasDevices() ? deviceList.devices().get(0) : null;
    }

    public DeviceList deviceList() {
        return deviceList;
    }

    public String firstName() {
        return firstName;
    }

    public boolean hasDevices() {
        return ! deviceList.devices().isEmpty();
    }

    public String locale() {
        return locale;
    }

    public String password() {
        return password;
    }

    public boolean pushEnabled() {
        return pushEnabled;
    }

    public String phone() {
        return phone;
    }

    public String secondName() {
        return secondName;
    }

    /**
     * Replaces the first device in the shared list; on an empty list, List.set throws
     * IndexOutOfBoundsException.
     */
    public void setCurrentDevice(Device newDevice) {
        deviceList.devices().set(0,newDevice);
    }

    @Override
    public String toString() {
        // A user with no devices is printed without device and subscription details.
        if (currentDevice() == null) {
            return "User " + firstName + " devices none";
        }
        return "User " + firstName +
                " devices " + currentDevice().getDeviceId() +
                " with subscription " + currentDevice().getSubscription();
    }

    // Unparceling constructor
    private User(Parcel source) {
        // Fields are read in the exact order writeToParcel wrote them, and reordering either side
        // would mix up the values.
        phone = source.readString();
        password = source.readString();
        firstName = source.readString();
        secondName = source.readString();
        pushEnabled = source.readInt() != 0;
        locale = source.readString();
        // The nested DeviceList is rebuilt through its own CREATOR, found with the DeviceList
        // class loader.
        deviceList = source.readParcelable(DeviceList.class.getClassLoader());
    }

    /**
     * Builds an empty user with blank strings, push turned on, no devices and a null locale.
     */
    public User() {
        phone = "";
        password = "";
        firstName = "";
        secondName = "";
        pushEnabled = true;
        deviceList = new DeviceList();
    }

    public User(String phone, String password, String firstName, String secondName, DeviceList deviceList) {
        this.phone = phone;
        this.password = password;
        this.firstName = firstName;
        this.secondName = secondName;
        this.deviceList = deviceList;
    }

    /**
     * The push flag comes second, between phone and password, matching the order in which the
     * factory methods pass it.
     */
    public User(String phone, boolean pushEnabled, String password, String firstName, String secondName, DeviceList deviceList, String locale) {
        this.phone = phone;
        this.password = password;
        this.firstName = firstName;
        this.secondName = secondName;
        this.deviceList = deviceList;
        this.pushEnabled = pushEnabled;
        this.locale = locale;
    }
}
