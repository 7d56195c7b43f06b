package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served): the platform's WebViewClient,
 * which the app's subclass overrides.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
