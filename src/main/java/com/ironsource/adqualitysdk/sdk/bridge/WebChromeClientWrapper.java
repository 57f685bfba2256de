/*
 * Stands in for a WebView's WebChromeClient and feeds a second client too. Progress, title, icon
 * and close-window callbacks go to the added client first, then to the original when there is one.
 * Console messages go to both. The JS dialogs go to one client only: the original when present,
 * otherwise the added one, so a single client takes each dialog and its JsResult.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Set on a WebView in place of its WebChromeClient: hands each callback to the SDK's client, then to
 * the client the WebView had before, which keeps the last word on what it answers.
 */
final class WebChromeClientWrapper extends WebChromeClient implements ChromeClientHooks.Hook {
    /**
     * The client the WebView had before. It may be null, and then the added client alone answers.
     */
    private final WebChromeClient original;
    /**
     * Never null-checked; every callback that reaches it calls it directly.
     */
    private final WebChromeClient added;

    WebChromeClientWrapper(WebChromeClient original, WebChromeClient added) {
        this.original = original;
        this.added = added;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        added.onProgressChanged(view, newProgress);
        if (original != null) {
            original.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        added.onReceivedTitle(view, title);
        if (original != null) {
            original.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        added.onReceivedIcon(view, icon);
        if (original != null) {
            original.onReceivedIcon(view, icon);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        boolean handled = added.onConsoleMessage(consoleMessage);
        // original is called even when added handled the message, because the call sits left of
        // ||. For example, added true and original false gives true.
        return original != null ? original.onConsoleMessage(consoleMessage) || handled : handled;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // While an original exists, the added client never sees alerts, confirms or prompts.
        return original != null ? original.onJsAlert(view, url, message, result)
                : added.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return original != null ? original.onJsConfirm(view, url, message, result)
                : added.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return original != null ? original.onJsPrompt(view, url, message, defaultValue, result)
                : added.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onCloseWindow(WebView window) {
        added.onCloseWindow(window);
        if (original != null) {
            original.onCloseWindow(window);
        }
    }
}
