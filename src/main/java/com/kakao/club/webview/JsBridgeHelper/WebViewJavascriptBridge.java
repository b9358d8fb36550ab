/*
 * Connects pages in a WebView to native handlers through a JSON message protocol. After each page
 * finishes loading, the bridge injects a script that defines window.WebViewJavascriptBridge and
 * sends messages through the WVJBInterface object. MessageChannel posts each message to the main
 * thread, where handleMessageFromJs either completes a native callback waiting in
 * responseCallbacks or runs the handler named in the message. Native code reaches the page through
 * callHandler and dispatchToJs, which call the script's _handleMessageFromNative. The bridge also
 * installs its own WebViewClient and WebChromeClient and forwards page events to optional
 * listeners.
 */
package com.kakao.club.webview.JsBridgeHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页与原生的桥：网页通过 window.WebViewJavascriptBridge.callHandler(name, data, callback) 调用原生注册的
 * 处理方法（消息经 JavascriptInterface "WVJBInterface" 送来），原生的回调结果再交回网页的 callback；
 * 原生也可用 callHandler 调网页注册的方法。WebViewClient / WebChromeClient 由桥设置，页面事件转给监听者。
 */
public class WebViewJavascriptBridge {

    /** 网页调用的原生方法 */
    public interface WVJBHandler {
        /**
         * Gets the message data as text: JSON for objects and arrays, the raw text for strings,
         * and null when absent. jsCallback is null unless the page asked for a reply.
         */
        void handle(String data, WVJBResponseCallback jsCallback);
    }

    /** 把结果交回网页 */
    public interface WVJBResponseCallback {
        /**
         * In replies built by the bridge, null is sent as JSON null, a String as a JSON string,
         * and anything else as Gson's tree of the object.
         */
        void callback(Object data);
    }

    /**
     * Listener the bridge's WebViewClient forwards to. Without one, no url is overridden and page
     * events are dropped.
     */
    public interface CustomWebViewClientListener {
        /** true 表示拦截这个地址 */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageStarted();

        void onPageFinished();

        void onReceivedError();
    }

    /**
     * Listener the bridge's WebChromeClient forwards to. Without one, file chooser and new window
     * requests return false, which tells the WebView they were not handled.
     */
    public interface CustomChromeClientListener {
        void onProgressChanged(int newProgress);

        void onReceivedTitle(String title);

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);

        boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);
    }

    /** 网页端消息通道的名字 */
    public static final String INTERFACE_NAME = "WVJBInterface";

    /** 页面加载完注入的网页端桥 */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(msg){" + INTERFACE_NAME + ".send(JSON.stringify(msg));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){if(typeof data==='function'){cb=data;data=null;}"
            + "var msg={handlerName:name,data:data};if(cb){var id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}send(msg);},"
            + "_handleMessageFromNative:function(json){var msg=JSON.parse(json);"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){cb(msg.responseData);delete callbacks[msg.responseId];}return;}"
            + "var h=handlers[msg.handlerName];var rcb=null;if(msg.callbackId){var cid=msg.callbackId;"
            + "rcb=function(data){send({responseId:cid,responseData:data});};}"
            + "if(h){h(msg.data,rcb);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Activity activity;
    private final WebView webView;
    private final WVJBHandler defaultHandler;
    /**
     * Native handlers by name, filled by registerHandler; registering a name again replaces the
     * earlier handler.
     */
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's reply to callHandler, keyed by the callbackId sent out.
     * Each one is removed when its reply arrives, so a second reply with the same id is ignored.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Main-thread Handler used to process incoming messages and to evaluate scripts when
     * dispatchToJs is called from another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Counter behind native callback ids such as native_cb_1 and native_cb_2; the prefix keeps
     * them apart from the page's own cb_ ids.
     */
    private long uniqueId = 0;

    private CustomWebViewClientListener webViewClientListener;
    private CustomChromeClientListener chromeClientListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewJavascriptBridge(Activity activity, WebView webView, WVJBHandler defaultHandler) {
        this.activity = activity;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        // The injected script calls WVJBInterface.send, which runs MessageChannel.send on a
        // WebView thread rather than the main thread.
        webView.addJavascriptInterface(new MessageChannel(), INTERFACE_NAME);
        webView.setWebViewClient(new BridgeWebViewClient());
        webView.setWebChromeClient(new BridgeChromeClient());
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * True only for names given to registerHandler; the default handler does not count.
     */
    public boolean isHandlerExits(String handlerName) {
        return handlers.containsKey(handlerName);
    }

    /** 调用网页注册的方法 */
    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    /**
     * Builds {handlerName, data, callbackId} and sends it to the page. data is left out when null,
     * and callbackId is added only with a callback, so otherwise the page's handler gets no reply
     * function. For example, the first call with a callback is stored under native_cb_1.
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handlerName);
        if (data != null) {
            message.add("data", toJson(data));
        }
        if (responseCallback != null) {
            String callbackId = "native_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, responseCallback);
            message.addProperty("callbackId", callbackId);
        }
        dispatchToJs(message);
    }

    public void setWebViewClientListener(CustomWebViewClientListener listener) {
        this.webViewClientListener = listener;
    }

    public void setChromeClientListener(CustomChromeClientListener listener) {
        this.chromeClientListener = listener;
    }

    /**
     * 处理网页送来的一条消息（JSON）：调用请求的方法，或交回原生调用网页后的结果。
     */
    void handleMessageFromJs(String messageJson) {
        JsonObject message;
        // Malformed JSON, or JSON that is not an object, makes Gson throw; such messages are
        // dropped without a reply.
        try {
            message = JsonParser.parseString(messageJson).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // A responseId marks the page's answer to an earlier native callHandler. The callback is
        // removed before it runs, so it runs at most once; an unknown id is ignored.
        if (message.has("responseId")) {
            WVJBResponseCallback callback = responseCallbacks.remove(message.get("responseId").getAsString());
            if (callback != null) {
                callback.callback(dataString(message.get("responseData")));
            }
            return;
        }
        WVJBResponseCallback responseCallback = null;
        // Only a non-null callbackId gets a reply function. It captures the id so the page can
        // match the response to its stored callback.
        if (message.has("callbackId") && !message.get("callbackId").isJsonNull()) {
            final String callbackId = message.get("callbackId").getAsString();
            responseCallback = new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    JsonObject response = new JsonObject();
                    response.addProperty("responseId", callbackId);
                    response.add("responseData", toJson(data));
                    dispatchToJs(response);
                }
            };
        }
        String handlerName = message.has("handlerName") && !message.get("handlerName").isJsonNull()
                ? message.get("handlerName").getAsString() : null;
        // An absent handler name, or a name with no registered handler, falls back to the default
        // handler; when that is null too, the message is dropped without a reply.
        WVJBHandler handler = handlerName == null ? defaultHandler : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handle(dataString(message.get("data")), responseCallback);
        }
    }

    /** 交给处理方法的数据：对象、数组为 JSON 文本，字符串为其本身 */
    private static String dataString(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            return data.getAsString();
        }
        return data.toString();
    }

    /**
     * Null maps to JSON null, a String to a JSON string, and anything else to Gson's tree of its
     * fields.
     */
    private JsonElement toJson(Object data) {
        if (data == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        if (data instanceof String) {
            return new JsonPrimitive((String) data);
        }
        return gson.toJsonTree(data);
    }

    private void dispatchToJs(final JsonObject message) {
        // The message text is turned into a JSON string literal, so quotes and backslashes are
        // escaped and the page receives one string argument, which _handleMessageFromNative parses
        // back. For example, {"a":"b"} is passed as "{\"a\":\"b\"}".
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + new JsonPrimitive(message.toString()).toString() + ");";
        // WebView calls must run on the main thread, so calls from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    /** 网页端的消息通道：消息在主线程处理 */
    private class MessageChannel {
        @JavascriptInterface
        public void send(final String messageJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        handleMessageFromJs(messageJson);
                    }
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        /**
         * Returns false, which lets the WebView load the url, unless a listener claims it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webViewClientListener != null && webViewClientListener.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewClientListener != null) {
                webViewClientListener.onPageStarted();
            }
        }

        /**
         * The bridge script is injected after every page finish. Its guard on
         * window.WebViewJavascriptBridge makes a repeat injection on the same page do nothing, and
         * it fires WebViewJavascriptBridgeReady so page code can wait for it. Before this point
         * the page has no bridge object to call.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.evaluateJavascript(BRIDGE_JS, null);
            if (webViewClientListener != null) {
                webViewClientListener.onPageFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only errors of the main frame reach the listener; a failed image or other
            // subresource is ignored.
            if (request == null || request.isForMainFrame()) {
                if (webViewClientListener != null) {
                    webViewClientListener.onReceivedError();
                }
            }
        }
    }

    /**
     * Forwards progress and title. File chooser and new window requests return true only when the
     * listener handles them.
     */
    private class BridgeChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (chromeClientListener != null) {
                chromeClientListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (chromeClientListener != null) {
                chromeClientListener.onReceivedTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return chromeClientListener != null
                    && chromeClientListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return chromeClientListener != null
                    && chromeClientListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }
}
