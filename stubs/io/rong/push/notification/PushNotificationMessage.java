/*
 * Holds one push notification's fields as plain get/set pairs with no checks, so any field never
 * set, the conversation type included, reads back as null.
 */
package io.rong.push.notification;

import io.rong.push.RongPushClient;

import java.io.Serializable;

/**
 * Stand-in for RongCloud push's PushNotificationMessage: the push library is not served here. The
 * fields of one push notification; Serializable so it rides in the broadcast intent
 * (PushMessageReceiver.EXTRA_MESSAGE).
 */
public class PushNotificationMessage implements Serializable {

    private String pushTitle, senderId, senderName, objectName, targetId, targetUserName;
    private String pushData, pushContent, extra;
    private RongPushClient.ConversationType conversationType;

    public String getPushTitle() { return pushTitle; }
    public void setPushTitle(String pushTitle) { this.pushTitle = pushTitle; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getTargetUserName() { return targetUserName; }
    public void setTargetUserName(String targetUserName) { this.targetUserName = targetUserName; }
    public String getPushData() { return pushData; }
    public void setPushData(String pushData) { this.pushData = pushData; }
    public String getPushContent() { return pushContent; }
    public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public RongPushClient.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(RongPushClient.ConversationType type) { this.conversationType = type; }
}
