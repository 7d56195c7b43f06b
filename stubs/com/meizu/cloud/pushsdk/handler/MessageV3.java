package com.meizu.cloud.pushsdk.handler;

/**
 * Stand-in for the Meizu Flyme push SDK's notification message: title, content and the style that
 * names the expandable picture.
 */
public class MessageV3 {
    private final String title;
    private final String content;
    private final NotificationStyle notificationStyle;

    public MessageV3(String title, String content, NotificationStyle notificationStyle) {
        this.title = title;
        this.content = content;
        this.notificationStyle = notificationStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public NotificationStyle getNotificationStyle() {
        return notificationStyle;
    }

    public static class NotificationStyle {
        private final String expandableImageUrl;

        public NotificationStyle(String expandableImageUrl) {
            this.expandableImageUrl = expandableImageUrl;
        }

        public String getExpandableImageUrl() {
            return expandableImageUrl;
        }
    }
}
