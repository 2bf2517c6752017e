// Stand-in for gzsll's JsBridge WVJBWebView (com.gzsll.jsbridge): a WebView with a
// WebViewJavascriptBridge. Page scripts reach the Java handlers registered with registerHandler
// through a JavascriptInterface, and callHandler runs the page's registered handlers; responses go
// back to the caller's callback. The page side (window.WebViewJavascriptBridge, WVJBCallbacks,
// the WebViewJavascriptBridgeReady event) is injected by WVJBWebViewClient.
package com.gzsll.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WVJBWebView extends WebView {
    private static final String TAG = "WVJBWebView";
    static final String SCHEME = "wvjbscheme";
    static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";
    private static final String INTERFACE_NAME = "WVJBInterface";

    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var messageHandlers = {};"
            + "var responseCallbacks = {};"
            + "var uniqueId = 1;"
            + "function registerHandler(handlerName, handler) { messageHandlers[handlerName] = handler; }"
            + "function callHandler(handlerName, data, responseCallback) {"
            + "  if (arguments.length == 2 && typeof data == 'function') { responseCallback = data; data = null; }"
            + "  _doSend({ handlerName: handlerName, data: data }, responseCallback);"
            + "}"
            + "function _doSend(message, responseCallback) {"
            + "  if (responseCallback) {"
            + "    var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    responseCallbacks[callbackId] = responseCallback;"
            + "    message['callbackId'] = callbackId;"
            + "  }"
            + "  window." + INTERFACE_NAME + ".notice(JSON.stringify(message));"
            + "}"
            + "function _handleMessageFromJava(message) {"
            + "  var responseCallback;"
            + "  if (message.responseId) {"
            + "    responseCallback = responseCallbacks[message.responseId];"
            + "    if (!responseCallback) { return; }"
            + "    responseCallback(message.responseData);"
            + "    delete responseCallbacks[message.responseId];"
            + "  } else {"
            + "    if (message.callbackId) {"
            + "      var callbackResponseId = message.callbackId;"
            + "      responseCallback = function(responseData) { _doSend({ responseId: callbackResponseId, responseData: responseData }); };"
            + "    } else {"
            + "      responseCallback = function(responseData) {};"
            + "    }"
            + "    var handler = messageHandlers[message.handlerName];"
            + "    if (!handler) { console.log('WebViewJavascriptBridge: no handler for message from Java: ' + message.handlerName); }"
            + "    else { handler(message.data, responseCallback); }"
            + "  }"
            + "}"
            + "window.WebViewJavascriptBridge = { registerHandler: registerHandler, callHandler: callHandler,"
            + "  _handleMessageFromJava: _handleMessageFromJava };"
            + "var callbacks = window.WVJBCallbacks; delete window.WVJBCallbacks;"
            + "if (callbacks) { for (var i = 0; i < callbacks.length; i++) { callbacks[i](window.WebViewJavascriptBridge); } }"
            + "var readyEvent = document.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(readyEvent);"
            + "})();";

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> mMessageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> mResponseCallbacks = new HashMap<>();
    private List<JSONObject> mStartupMessageQueue = new ArrayList<>();
    private long mUniqueId = 0;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
        setWebViewClient(new WVJBWebViewClient(this));
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        mMessageHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", JSONObject.wrap(data));
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++mUniqueId);
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            Log.e(TAG, "sendData", e);
            return;
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // Line and paragraph separators are valid in JSON but not in a JavaScript string literal.
        String json = message.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        evaluateOnMainThread("WebViewJavascriptBridge._handleMessageFromJava(" + json + ");");
    }

    private void evaluateOnMainThread(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** Puts the page side of the bridge into the current page, then sends the queued messages. */
    void injectBridge() {
        evaluateOnMainThread(BRIDGE_JS);
        List<JSONObject> queue = mStartupMessageQueue;
        mStartupMessageQueue = null;
        if (queue != null) {
            for (JSONObject message : queue) {
                dispatchMessage(message);
            }
        }
    }

    /** Handles one message from the page: a response to a Java call, or a call of a Java handler. */
    void processMessage(String messageJson) {
        try {
            JSONObject message = new JSONObject(messageJson);
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                WVJBResponseCallback callback = mResponseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.callback(message.opt("responseData"));
                }
                return;
            }
            WVJBResponseCallback responseCallback;
            final String callbackId = message.optString("callbackId", null);
            if (callbackId != null) {
                responseCallback = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", JSONObject.wrap(data));
                        } catch (JSONException e) {
                            Log.e(TAG, "response", e);
                            return;
                        }
                        queueMessage(response);
                    }
                };
            } else {
                responseCallback = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                    }
                };
            }
            String handlerName = message.optString("handlerName", null);
            WVJBHandler handler = handlerName == null ? null : mMessageHandlers.get(handlerName);
            if (handler == null) {
                Log.w(TAG, "No handler for message from JS: " + handlerName);
                return;
            }
            Object data = message.opt("data");
            if (data == JSONObject.NULL) {
                data = null;
            }
            handler.request(data, responseCallback);
        } catch (JSONException e) {
            Log.e(TAG, "processMessage: " + messageJson, e);
        }
    }

    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String messageJson) {
            // Called on a WebView binder thread; handlers run on the main thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    processMessage(messageJson);
                }
            });
        }
    }
}
