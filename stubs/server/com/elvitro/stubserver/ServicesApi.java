/*
 * Stub standing in for the remote services API, for runs and tests on this machine: the news list
 * that NewsService asks for (GET news/?language&lat&long; regional items only near lat/long), the
 * news images it names, and the partner addresses that PartnersJsonService reads
 * (GET address?language&long&lat&radius plus the filter flags). Served from the seed data in
 * stubs/server/stub-data.json.
 */
package com.elvitro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class ServicesApi implements HttpHandler {

    /** Filter flags as PartnersJsonService appends them, and the partner field each one tests. */
    private static final String[][] FILTERS = {
            {"isPartner", "isPartner"}, {"isDealer", "isDealer"}, {"isWABCO", "isWABCO"},
            {"S24h", "S24h"}, {"Trailer", "Trailer"}, {"Truck", "Truck"}, {"Bus", "Bus"},
            {"Warranty", "Warranty"}, {"Telematics", "Telematics"},
            {"RoadAssistance", "RoadAssistance"}, {"EngineService", "EngineService"},
            {"TransmissionService", "TransmissionService"}, {"Multibrand", "MultiBrand"}};

    private static final double EARTH_RADIUS_KM = 6371.0;

    private final StubServer stub;
    private final JsonArray news;
    private final JsonArray partners;

    ServicesApi(StubServer stub, JsonObject data) {
        this.stub = stub;
        this.news = data.getAsJsonArray("news");
        this.partners = data.getAsJsonArray("partners");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(StubServer.SERVICES_PATH.length());
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubServer.sendStatus(exchange, 405);
        } else if (path.equals("news/") || path.equals("news")) {
            StubServer.sendJson(exchange, 200, news(StubServer.query(exchange)));
        } else if (path.equals("address")) {
            StubServer.sendJson(exchange, 200, partners(StubServer.query(exchange)));
        } else if (path.startsWith("images/news-") && path.endsWith(".png")) {
            JsonObject item = newsById(path.substring("images/news-".length(), path.length() - ".png".length()));
            if (item == null) {
                StubServer.sendStatus(exchange, 404);
            } else {
                int rgb = Integer.parseInt(item.get("color").getAsString(), 16);
                StubServer.send(exchange, 200, "image/png", png(400, 260, rgb));
            }
        } else {
            StubServer.sendStatus(exchange, 404);
        }
    }

    /**
     * Every news item in the requested language; an item without a text in that language is given
     * in English. A regional item is given only when lat and long lie within its region. The
     * fields are those of the app's News class.
     */
    private JsonArray news(Map<String, String> query) {
        String language = query.get("language");
        boolean located = query.containsKey("lat") && query.containsKey("long");
        JsonArray result = new JsonArray();
        for (JsonElement element : news) {
            JsonObject item = element.getAsJsonObject();
            JsonObject region = item.getAsJsonObject("region");
            if (region != null && (!located || distanceKm(Double.parseDouble(query.get("lat")),
                    Double.parseDouble(query.get("long")), region.get("lat").getAsDouble(),
                    region.get("long").getAsDouble()) > region.get("radiusKm").getAsDouble())) {
                continue;
            }
            JsonObject texts = item.getAsJsonObject("texts");
            JsonObject text = language != null && texts.has(language)
                    ? texts.getAsJsonObject(language) : texts.getAsJsonObject("en");
            JsonObject out = new JsonObject();
            out.addProperty("date", item.get("date").getAsString());
            out.addProperty("imageurl", stub.servicesUrl() + "images/news-" + item.get("id").getAsString() + ".png");
            out.addProperty("subtitle", text.get("title").getAsString());
            out.addProperty("content", text.get("content").getAsString());
            result.add(out);
        }
        return result;
    }

    private JsonObject newsById(String id) {
        for (JsonElement element : news) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The partners within radius km of (lat, long) that have every filter flag given set to 1.
     * Without a point and radius (the app's count() asks so) the distance test is left out.
     */
    private JsonArray partners(Map<String, String> query) {
        boolean byDistance = query.containsKey("lat") && query.containsKey("long") && query.containsKey("radius");
        JsonArray result = new JsonArray();
        for (JsonElement element : partners) {
            JsonObject partner = element.getAsJsonObject();
            if (byDistance && distanceKm(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("long")),
                    partner.get("lat").getAsDouble(), partner.get("long").getAsDouble())
                    > Double.parseDouble(query.get("radius"))) {
                continue;
            }
            boolean matches = true;
            for (String[] filter : FILTERS) {
                if ("1".equals(query.get(filter[0])) && partner.get(filter[1]).getAsInt() != 1) {
                    matches = false;
                }
            }
            if (matches) {
                result.add(partner);
            }
        }
        return result;
    }

    /** Great-circle distance in km (haversine). */
    static double distanceKm(double lat1, double long1, double lat2, double long2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLong = Math.toRadians(long2 - long1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLong / 2) * Math.sin(dLong / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    /** A plain placeholder picture: a PNG of one solid colour. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            raw[row] = 0; // no filter
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // 8 bits per channel, colour type 2 (RGB), default compression, filter and no interlace.
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
