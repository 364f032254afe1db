/*
 * Stand-in for the Zwjk hospital server, answering from zwjk.json. Its main
 * also starts mongo-java-server on localhost:27017 as the stand-in for MongoDB.
 */
package com.lanrelor.hospital.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.net.InetSocketAddress;

import net.sf.json.JSONObject;

public class ZwjkServer {

    public static HttpServer start(int port) throws IOException {
        JSONObject data = JSONObject.fromObject(
                new String(ZwjkServer.class.getResourceAsStream("/zwjk.json").readAllBytes(), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JSONObject data) throws IOException {
        JSONObject req = JSONObject.fromObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        String apiName = req.optString("api_name");
        String user = req.getJSONObject("params").optString("U");
        JSONObject records = data.optJSONObject(apiName);
        JSONObject res = new JSONObject();
        if (records == null) {
            res.put("return_code", 1);
            res.put("return_msg", "unknown api_name: " + apiName);
        } else {
            JSONObject params = new JSONObject();
            if (records.has(user)) {
                params.putAll(records.getJSONObject(user));
                params.put("ret_code", 0);
            } else {
                params.put("ret_code", 1);
                params.put("ret_info", "no record for user " + user);
            }
            res.put("return_code", 0);
            res.put("return_params", params);
        }
        exchange.sendResponseHeaders(200, 0);
        exchange.getResponseBody().write(res.toString().getBytes("UTF-8"));
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        new MongoServer(new MemoryBackend()).bind("localhost", 27017);
    }
}
