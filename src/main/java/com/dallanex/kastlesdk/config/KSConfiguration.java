/*
 * Holds the SDK's settings for the enterprise type, the Bluetooth service notification (small
 * icon, title, text, color), whether Bluetooth needs location, and the Telmetia tour unlock delay.
 * The constructor is private, so an instance only comes from the nested Builder: callers set
 * values on the Builder, then build() copies each one into a new KSConfiguration through private
 * setters. Most fields can only be read after building. The Bluetooth-location flag and the unlock
 * delay also have public setters, so those two can still change on a built instance.
 */
package com.dallanex.kastlesdk.config;

import android.os.Build;

import androidx.annotation.RequiresApi;

public class KSConfiguration {

    private int mEnterpriseType;
    private int mNotificationSmallIconResId;
    private CharSequence mNotificationContentTitle;
    private CharSequence mNotificationBLEServiceContentText;
    private int mTelmetiaTourUnlockDelayTime;

    /**
     * Read only together with mIsNotificationColorConfigured: an unset color and a configured
     * color of 0 both hold 0 here.
     */
    private int mNotificationColor;
    /**
     * True only when Builder.setNotificationColor was called, which lets readers tell "no color
     * chosen" apart from a real color value of 0.
     */
    private boolean mIsNotificationColorConfigured;

    private boolean mBluetoothWithLocationRequired;

    private KSConfiguration() {
    }

    public int getEnterpriseType() {
        return mEnterpriseType;
    }

    private void setEnterpriseType(int enterpriseType) {
        mEnterpriseType = enterpriseType;
    }

    public int getNotificationSmallIconResId() {
        return mNotificationSmallIconResId;
    }

    private void setNotificationSmallIconResId(int smallIconResId) {
        this.mNotificationSmallIconResId = smallIconResId;
    }

    public CharSequence getNotificationContentTitle() {
        return mNotificationContentTitle;
    }

    private void setNotificationContentTitle(CharSequence charSequence) {
        this.mNotificationContentTitle = charSequence;
    }


    public CharSequence getNotificationBLEServiceContentText() {
        return mNotificationBLEServiceContentText;
    }

    private void setNotificationBLEServiceContentText(CharSequence charSequence) {
        this.mNotificationBLEServiceContentText = charSequence;
    }

    public int getNotificationColor() {
        return mNotificationColor;
    }

    private void setNotificationColor(int notificationColor) {
        this.mNotificationColor = notificationColor;
    }

    public boolean isNotificationColorConfigured() {
        return mIsNotificationColorConfigured;
    }

    private void setNotificationColorConfigured(boolean notificationColorConfigured) {
        this.mIsNotificationColorConfigured = notificationColorConfigured;
    }

    public boolean isBluetoothWithLocationRequired() {
        return mBluetoothWithLocationRequired;
    }

    /**
     * Public, unlike most setters here, so this value can be changed after build().
     */
    public void setBluetoothWithLocationRequired(boolean bluetoothWithLocationRequired) {
        this.mBluetoothWithLocationRequired = bluetoothWithLocationRequired;
    }

    public int getTelmetiaTourUnlockDelayTime() {
        return mTelmetiaTourUnlockDelayTime;
    }

    /**
     * Public, so the delay can be replaced after build() as well; no range check is made here
     * either.
     */
    public void setTelmetiaTourUnlockDelayTime(int telmetiaTourUnlockDelayTime) {
        this.mTelmetiaTourUnlockDelayTime = telmetiaTourUnlockDelayTime;
    }

    /**
     * Collects values through chained setters that each return this; build() can be called more
     * than once and returns a new configuration each time.
     */
    public static class Builder {

        private int enterpriseType;
        private int notificationSmallIconResId;
        private CharSequence notificationContentTitle;
        private CharSequence notificationBLEServiceContentText;
        private int notificationColor;
        private boolean isNotificationColorConfigured;
        private boolean mBluetoothWithLocationRequired;
        private int mTelmetiaTourUnlockDelayTime;

        public Builder() {
            // The enterprise type and the small icon resource id default to 0; the title, text,
            // color and Bluetooth-location flag keep Java's defaults (null, 0, false).
            enterpriseType = 0;
            // Kept as given when setTelmetiaTourUnlockDelay is not called. No range check is made
            // here.
            mTelmetiaTourUnlockDelayTime = 2000;

            notificationSmallIconResId = 0;
        }



        public Builder setNotificationSmallIconResId(int resId) {
            this.notificationSmallIconResId = resId;
            return this;
        }

        public Builder setNotificationContentTitle(CharSequence title) {
            this.notificationContentTitle = title;
            return this;
        }

        public Builder setBLEServiceNotificationContentText(CharSequence contentText) {
            this.notificationBLEServiceContentText = contentText;
            return this;
        }

        /**
         * Setting any color, even 0, marks it as configured. For example, setNotificationColor(0)
         * gives a color of 0 with the flag true, while never calling this method gives a color of
         * 0 with the flag false.
         */
        public Builder setNotificationColor(int color) {
            this.notificationColor = color;
            isNotificationColorConfigured = true;
            return this;
        }

        public Builder setEnterpriseType(int enterpriseType) {
            this.enterpriseType = enterpriseType;
            return this;
        }

        /**
         * Lint flags calls to this method from code that can run below Android 12 (API 31);
         * nothing is checked when the app runs.
         */
        @RequiresApi(api = Build.VERSION_CODES.S)
        public Builder setBluetoothWithLocationRequired(boolean bluetoothWithLocationRequired) {
            this.mBluetoothWithLocationRequired = bluetoothWithLocationRequired;
            return this;
        }

        public Builder setTelmetiaTourUnlockDelay(int delayTime) {
            this.mTelmetiaTourUnlockDelayTime = delayTime;
            return this;
        }

        public KSConfiguration build() {
            KSConfiguration kitConfig = new KSConfiguration();
            kitConfig.setEnterpriseType(enterpriseType);
            // Color and flag are copied only when a color was set, so an unconfigured build keeps
            // color 0 and flag false.
            if (isNotificationColorConfigured) {
                kitConfig.setNotificationColor(notificationColor);
                kitConfig.setNotificationColorConfigured(true);
            }
            kitConfig.setNotificationSmallIconResId(notificationSmallIconResId);
            kitConfig.setNotificationContentTitle(notificationContentTitle);
            kitConfig.setNotificationBLEServiceContentText(notificationBLEServiceContentText);
            kitConfig.setBluetoothWithLocationRequired(mBluetoothWithLocationRequired);
            kitConfig.setTelmetiaTourUnlockDelayTime(mTelmetiaTourUnlockDelayTime);
            return kitConfig;
        }
    }
}
