package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu Flyme push SDK's UnRegisterStatus (a callback parameter; the app reads nothing of it).
 */
public class UnRegisterStatus {
}
