package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served): the platform's WebChromeClient,
 * which the app's subclass overrides.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
