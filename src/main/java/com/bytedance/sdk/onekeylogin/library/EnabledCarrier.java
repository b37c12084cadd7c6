/*
 * Mutable holder of per-carrier availability flags, plus two flags about where the values came
 * from. All three carrier flags start true, so a fresh instance treats every carrier as enabled
 * until told otherwise. CarrierCache writes and reads only those three, leaving the other two at
 * their defaults.
 */
package com.bytedance.sdk.onekeylogin.library;

/**
 * 用户网络运营商是否可用
 */
public class EnabledCarrier {

    private boolean mIsMobileEnable = true;
    private boolean mIsTelecomEnable = true;
    private boolean mIsUnicomEnable = true;
    /**
     * Both start false; since CarrierCache does not persist them, they describe only the current
     * instance.
     */
    private boolean mGetFromServer = false;
    private boolean mHasTryToPullFromServer = false;

    public void setMobileEnabled(boolean mobileEnable) {
        mIsMobileEnable = mobileEnable;
    }

    public boolean isMobileEnabled() {
        return mIsMobileEnable;
    }

    public void setTelecomEnabled(boolean telecomEnable) {
        mIsTelecomEnable = telecomEnable;
    }

    public boolean isTelecomEnabled() {
        return mIsTelecomEnable;
    }

    public void setUnicomEnabled(boolean unicomEnable) {
        mIsUnicomEnable = unicomEnable;
    }

    public boolean isUnicomEnabled() {
        return mIsUnicomEnable;
    }

    public void setFromServer(boolean isFromServer) {
        mGetFromServer = isFromServer;
    }

    public boolean isFromServer() {
        return mGetFromServer;
    }

    public void setHasTriedPullFromServer(boolean hasTriedPullFromServer) {
        mHasTryToPullFromServer = hasTriedPullFromServer;
    }

    public boolean hasTriedPullFromServer() {
        return mHasTryToPullFromServer;
    }

    @Override
    public String toString() {
        return "EnabledCarrier{" +
                "mIsMobileEnable=" + mIsMobileEnable +
                ", mIsTelecomEnable=" + mIsTelecomEnable +
                ", mIsUnicomEnable=" + mIsUnicomEnable +
                ", mGetFromServer=" + mGetFromServer +
                ", mHasTryToPullFromServer=" + mHasTryToPullFromServer +
                '}';
    }
}
