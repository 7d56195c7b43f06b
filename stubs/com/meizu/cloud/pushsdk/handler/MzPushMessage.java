package com.meizu.cloud.pushsdk.handler;

/**
 * Stand-in for the Meizu Flyme push SDK's notification message: its self-defined content.
 */
public class MzPushMessage {
    private final String selfDefineContent;

    public MzPushMessage(String selfDefineContent) {
        this.selfDefineContent = selfDefineContent;
    }

    public String getSelfDefineContentString() {
        return selfDefineContent;
    }
}
