package com.lanvelor.fnsdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 替身：蜂鸟服务器。本机回环上空闲端口的小 HTTP 服务：每次下单发一个新订单号（不含 _），
 * 缺 uid 或 price 的下单被拒绝；记下收到的每个请求（api 为路径，发出的订单号为 orderId）。
 */
public class FNServer {
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final AtomicInteger mOrderCount = new AtomicInteger();
    private final HttpServer mServer;

    public FNServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new HashMap<String, String>();
                params.put("api", exchange.getRequestURI().getPath().substring(1));
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                String reply = "{\"code\":1}";
                if ("order".equals(params.get("api"))) {
                    if (isEmpty(params.get("uid")) || isEmpty(params.get("price"))) {
                        reply = "{\"code\":0,\"msg\":\"缺少 uid 或 price\"}";
                    } else {
                        params.put("orderId", "FN" + System.currentTimeMillis() + mOrderCount.incrementAndGet());
                        reply = "{\"code\":1,\"orderId\":\"" + params.get("orderId") + "\"}";
                    }
                }
                received.add(params);
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        mServer.start();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** 供 FNConfig.fn_serverUrl 使用的地址 */
    public String url() {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }
}
