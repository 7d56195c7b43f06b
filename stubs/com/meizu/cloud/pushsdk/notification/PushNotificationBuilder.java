package com.meizu.cloud.pushsdk.notification;

/**
 * Stand-in for the Meizu Flyme push SDK's notification settings (passed through; the app reads
 * nothing of it).
 */
public class PushNotificationBuilder {
}
