// Stand-in for the OpenWeatherMap current weather API (http://api.openweathermap.org/data/2.5/weather),
// a server these machines cannot reach. A small JDK HTTP server on a free loopback port answers
// ?q=CITY&units=metric from the table of cities below (the fields the app reads: name,
// weather[0].main, main.temp) and 404 for a city it does not know. start() points this JVM at it
// with the standard http.proxyHost / http.proxyPort settings, so the app's URL stays as written.
// Compiled for the tests and the start only, never into the app.
package org.openweathermap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class WeatherServer {

    // name, main condition, temperature in Celsius
    static final String[][] CITIES = {
            {"London", "Clouds", "14.6"},
            {"Paris", "Rain", "17.2"},
            {"Berlin", "Clear", "11.8"},
            {"Tokyo", "Clear", "22.4"},
            {"New York", "Snow", "-3.5"},
            {"Sydney", "Clear", "26.1"},
            {"Cairo", "Clear", "31.3"},
            {"Mumbai", "Haze", "30.7"},
    };

    static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/data/2.5/weather", WeatherServer::answer);
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }

    static void answer(HttpExchange exchange) throws IOException {
        String city = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("q=")) {
                city = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8.name()).trim();
            }
        }
        int status = 404;
        String body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
        for (String[] row : CITIES) {
            if (row[0].equalsIgnoreCase(city)) {
                status = 200;
                body = "{\"name\":\"" + row[0] + "\",\"weather\":[{\"main\":\"" + row[1] + "\"}],\"main\":{\"temp\":" + row[2] + "}}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
