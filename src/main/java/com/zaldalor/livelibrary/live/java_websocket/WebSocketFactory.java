/*
 * Factory interface that builds a WebSocket bound to an adapter and a socket, from either one
 * draft or a list of candidate drafts.
 */
package com.zaldalor.livelibrary.live.java_websocket;

import com.zaldalor.livelibrary.live.java_websocket.drafts.Draft;

import java.net.Socket;
import java.util.List;

/** 用于创建WebSocket对象的工厂接口。*/
public interface WebSocketFactory {
    /* 创建一个WebSocket对象*/
    WebSocket createWebSocket(WebSocketAdapter adapter, Draft draft, Socket socket );

    WebSocket createWebSocket(WebSocketAdapter adapter, List<Draft> drafts, Socket socket );
}
