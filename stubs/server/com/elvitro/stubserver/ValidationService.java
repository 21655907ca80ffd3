/*
 * Stub standing in for the remote SOAP barcode validation service that TecIdentify posts its
 * envelope to, for runs and tests on this machine. It reads the base64 barcode out of the escaped
 * request and answers with a status from the barcodes it keeps (seeded from "barcodes" in
 * stubs/server/stub-data.json):
 * - InvalidFormat: the barcode is not "(NN)" + 14 digits + "(NN)" + 14 characters, the form
 *   OriginalPartsFragment.transformCode gives a scanned code;
 * - NotFound: well formed but not a known barcode;
 * - OK: a known barcode checked no more than its maxChecks times (each check is counted);
 * - ThresholdExceeded: a known barcode checked more often than that.
 */
package com.elvitro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

class ValidationService implements HttpHandler {

    /** The barcode sits in XML escaped twice inside the SOAP body. */
    private static final String BARCODE_START = "&amp;lt;RequestedBarcode&amp;gt;";
    private static final String BARCODE_END = "&amp;lt;/RequestedBarcode&amp;gt;";

    private static final String FORMAT = "\\(\\d\\d\\)\\d{14}\\(\\d\\d\\)[^()\\s]{14}";

    /** Known barcode -> {checks so far, allowed checks}. */
    private final Map<String, int[]> barcodes = new HashMap<>();

    ValidationService(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("barcodes")) {
            JsonObject barcode = element.getAsJsonObject();
            barcodes.put(barcode.get("code").getAsString(),
                    new int[] {barcode.get("checks").getAsInt(), barcode.get("maxChecks").getAsInt()});
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.sendStatus(exchange, 405);
            return;
        }
        String request = StubServer.body(exchange);
        int start = request.indexOf(BARCODE_START);
        int end = request.indexOf(BARCODE_END);
        if (start < 0 || end < start) {
            StubServer.sendStatus(exchange, 400);
            return;
        }
        String encoded = request.substring(start + BARCODE_START.length(), end);
        StubServer.send(exchange, 200, "text/xml; charset=utf-8",
                reply(status(encoded)).getBytes(StandardCharsets.UTF_8));
    }

    private String status(String encoded) {
        String barcode;
        try {
            // The app's base64 is wrapped in lines and ends with a line break.
            barcode = new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "InvalidFormat";
        }
        if (!barcode.matches(FORMAT)) {
            return "InvalidFormat";
        }
        int[] counts = barcodes.get(barcode);
        if (counts == null) {
            return "NotFound";
        }
        counts[0]++;
        return counts[0] > counts[1] ? "ThresholdExceeded" : "OK";
    }

    /** The status goes into a reply escaped the same way as the request. */
    private static String reply(String status) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<ProcessRequestResponse><ProcessRequestResult>"
                + "&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot;?&gt;&lt;FunctionCallResponse&gt;&lt;ResultData&gt;"
                + "&amp;lt;ValidateResponse&amp;gt;&amp;lt;Status&amp;gt;" + status + "&amp;lt;/Status&amp;gt;&amp;lt;/ValidateResponse&amp;gt;"
                + "&lt;/ResultData&gt;&lt;/FunctionCallResponse&gt;"
                + "</ProcessRequestResult></ProcessRequestResponse>"
                + "</soapenv:Body></soapenv:Envelope>";
    }
}
