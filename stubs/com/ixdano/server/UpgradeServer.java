// Stand-in for the app's two servers: the upgrade server (POST /Lockscreen/update, AppUpgradeManager)
// and the registration server (POST /Lockscreen/userRegOrLogin, UserRegistrar). A JDK HttpServer.
// Run: java -cp target/classes com.ixdano.server.UpgradeServer PORT LATEST_VER_CODE [LATEST_VER_NAME]
// and start the app with -Dphoneguard.upgrade.url=http://HOST:PORT/Lockscreen/update
// -Dphoneguard.register.url=http://HOST:PORT/Lockscreen/userRegOrLogin
package com.ixdano.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpgradeServer {

    /**
     * Starts the server on the given address (port 0 picks a free one). The upgrade answer offers
     * latestVerCode/latestVerName to a package that sends a lower ver_code; otherwise status 0.
     */
    public static HttpServer start(InetSocketAddress address, final int latestVerCode, final String latestVerName)
            throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/Lockscreen/update", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                String data = form.containsKey("data") ? form.get("data") : "";
                Matcher pkg = Pattern.compile("\"pkg_name\"\\s*:\\s*\"([^\"]*)\"").matcher(data);
                Matcher ver = Pattern.compile("\"ver_code\"\\s*:\\s*(\\d+)").matcher(data);
                String body;
                if (pkg.find() && ver.find() && Integer.parseInt(ver.group(1)) < latestVerCode) {
                    body = "{\"status\":1,\"data\":[{\"ver_code\":" + latestVerCode + ",\"ver_name\":\"" + latestVerName
                            + "\",\"market_url\":\"https://play.google.com/store/apps/details?id=" + pkg.group(1)
                            + "\",\"desc\":\"Version " + latestVerName + " (" + form.get("language") + ")\"}]}";
                } else {
                    body = "{\"status\":0,\"data\":[]}";
                }
                reply(exchange, body);
            }
        });
        server.createContext("/Lockscreen/userRegOrLogin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                String uid = form.get("uid");
                if (uid == null || uid.isEmpty()) {
                    uid = UUID.randomUUID().toString();
                }
                reply(exchange, "{\"uid\":\"" + uid + "\"}");
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        int latest = Integer.parseInt(args[1]);
        HttpServer server = start(new InetSocketAddress(port), latest, args.length > 2 ? args[2] : String.valueOf(latest));
        System.out.println("Upgrade and registration server on port " + server.getAddress().getPort());
    }
}
