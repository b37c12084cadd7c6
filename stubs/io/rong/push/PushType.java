package io.rong.push;

/**
 * Stand-in for RongCloud push's PushType: the push library is not served here. The channel a push
 * came through: RongCloud's own or one of the vendor pushes PushConfig enables.
 */
public enum PushType {
    RONG, XIAOMI, HUAWEI, MEIZU, VIVO, OPPO
}
