/*
 * Stub standing in for the remote vehicle backend that MyAutoBackendApi describes, for runs and
 * tests on this machine. Users, vehicles, platforms/manufacturers/models, generic attributes,
 * vehicle attributes and access lists are seeded from stubs/server/stub-data.json and kept in
 * memory for the server's run. Every request needs the Basic auth of a known user with the right
 * password (login/ answers {"success": true} only then). A user sees the vehicles whose access
 * list names him; rights 1 let him read, rights 2 also change the vehicle, its attributes and its
 * access list. Pictures sent as base64 JPEG are kept and answered with an image URL here.
 */
package com.elvitro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BackendApi implements HttpHandler {

    private static final Pattern VEHICLE = Pattern.compile("vehicle/(\\d+)/");
    private static final Pattern VEHICLE_ATTRIBUTES = Pattern.compile("vehicle/(\\d+)/vehicle-attributes/");
    private static final Pattern ATTRIBUTE = Pattern.compile("vehicle-attribute/(\\d+)/");
    private static final Pattern CHILDREN = Pattern.compile("vehicle-attribute/(\\d+)/children/");
    private static final Pattern ACL = Pattern.compile("vehicle/(\\d+)/acl/");
    private static final Pattern ACL_ENTRY = Pattern.compile("vehicle/(\\d+)/acl/(\\d+)");
    private static final Pattern IMAGE = Pattern.compile("images/(\\d+)\\.jpg");

    private static final String IMAGE_TYPE = "image/jpeg";

    private static class Vehicle {
        int id;
        String plate, description, vin;
        int year, platformId, manufacturerId, modelId;
        Integer imageId;
        final List<Attribute> attributes = new ArrayList<>();
        final List<Acl> acl = new ArrayList<>();
    }

    private static class Attribute {
        int id;
        String name, type, value;
        Integer imageId;
        int genericAttributeID;
        Vehicle vehicle;
        /** The list holding this attribute: its vehicle's attributes or its parent's children. */
        List<Attribute> holder;
        final List<Attribute> children = new ArrayList<>();
    }

    private static class Acl {
        int id;
        String user;
        int rights;
    }

    private static class Failure extends Exception {
        final int status;

        Failure(int status) {
            this.status = status;
        }
    }

    private final StubServer stub;
    private final Map<String, String> passwords = new HashMap<>();
    private final JsonArray platforms;
    private final JsonArray genericAttributes;
    private final Map<Integer, Vehicle> vehicles = new LinkedHashMap<>();
    private final Map<Integer, Attribute> attributes = new HashMap<>();
    private final Map<Integer, byte[]> images = new HashMap<>();
    /** Ids given out by the stub; the seed data uses ids below 1000. */
    private int nextId = 1000;

    BackendApi(StubServer stub, JsonObject data) {
        this.stub = stub;
        for (JsonElement user : data.getAsJsonArray("users")) {
            passwords.put(user.getAsJsonObject().get("name").getAsString(), user.getAsJsonObject().get("password").getAsString());
        }
        platforms = data.getAsJsonArray("platforms");
        genericAttributes = data.getAsJsonArray("genericAttributes");
        for (JsonElement element : data.getAsJsonArray("vehicles")) {
            JsonObject json = element.getAsJsonObject();
            Vehicle vehicle = new Vehicle();
            vehicle.id = json.get("id").getAsInt();
            setVehicleFields(vehicle, json);
            for (JsonElement acl : json.getAsJsonArray("acl")) {
                Acl entry = new Acl();
                entry.id = acl.getAsJsonObject().get("id").getAsInt();
                entry.user = acl.getAsJsonObject().get("user").getAsString();
                entry.rights = acl.getAsJsonObject().get("rights").getAsInt();
                vehicle.acl.add(entry);
            }
            seedAttributes(vehicle, vehicle.attributes, json.getAsJsonArray("vehicleAttributes"));
            vehicles.put(vehicle.id, vehicle);
        }
    }

    private void seedAttributes(Vehicle vehicle, List<Attribute> holder, JsonArray array) {
        for (JsonElement element : array) {
            JsonObject json = element.getAsJsonObject();
            Attribute attribute = new Attribute();
            attribute.id = json.get("id").getAsInt();
            attribute.name = json.get("name").getAsString();
            attribute.type = json.get("type").getAsString();
            attribute.value = string(json, "value");
            attribute.genericAttributeID = json.get("genericAttributeID").getAsInt();
            attribute.vehicle = vehicle;
            attribute.holder = holder;
            holder.add(attribute);
            attributes.put(attribute.id, attribute);
            if (json.has("children")) {
                seedAttributes(vehicle, attribute.children, json.getAsJsonArray("children"));
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(StubServer.BACKEND_PATH.length());
        String user = user(exchange);
        try {
            if (method.equals("POST") && path.equals("login/")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("success", user != null);
                StubServer.sendJson(exchange, user != null ? 200 : 401, reply);
                return;
            }
            if (user == null) {
                throw new Failure(401);
            }
            Matcher m;
            if (method.equals("GET") && path.equals("platforms/")) {
                StubServer.sendJson(exchange, 200, idsAndNames(platforms));
            } else if (method.equals("GET") && path.equals("manufacturers/")) {
                Map<String, String> query = StubServer.query(exchange);
                StubServer.sendJson(exchange, 200, idsAndNames(manufacturers(query.get("platform_id"))));
            } else if (method.equals("GET") && path.equals("models/")) {
                Map<String, String> query = StubServer.query(exchange);
                JsonObject manufacturer = byId(manufacturers(query.get("platform_id")), parseId(query.get("manufacturer_id")));
                if (manufacturer == null) {
                    throw new Failure(404);
                }
                StubServer.sendJson(exchange, 200, idsAndNames(manufacturer.getAsJsonArray("models")));
            } else if (method.equals("GET") && path.equals("generic-attributes/")) {
                StubServer.sendJson(exchange, 200, genericAttributes(StubServer.query(exchange)));
            } else if (method.equals("GET") && path.equals("vehicles/")) {
                JsonArray result = new JsonArray();
                for (Vehicle vehicle : vehicles.values()) {
                    if (aclOf(vehicle, user) != null) {
                        result.add(toJson(vehicle, user));
                    }
                }
                StubServer.sendJson(exchange, 200, result);
            } else if (method.equals("POST") && path.equals("vehicles/")) {
                Vehicle vehicle = new Vehicle();
                vehicle.id = nextId++;
                setVehicleFields(vehicle, body(exchange));
                Acl owner = new Acl();
                owner.id = nextId++;
                owner.user = user;
                owner.rights = 2;
                vehicle.acl.add(owner);
                vehicles.put(vehicle.id, vehicle);
                StubServer.sendJson(exchange, 201, toJson(vehicle, user));
            } else if ((m = VEHICLE.matcher(path)).matches()) {
                vehicleRequest(exchange, method, user, vehicle(m.group(1), user));
            } else if (method.equals("POST") && (m = VEHICLE_ATTRIBUTES.matcher(path)).matches()) {
                Vehicle vehicle = writable(vehicle(m.group(1), user), user);
                StubServer.sendJson(exchange, 201, toJson(addAttribute(vehicle, vehicle.attributes, body(exchange))));
            } else if ((m = ATTRIBUTE.matcher(path)).matches()) {
                attributeRequest(exchange, method, user, attribute(m.group(1), user));
            } else if (method.equals("POST") && (m = CHILDREN.matcher(path)).matches()) {
                Attribute parent = attribute(m.group(1), user);
                writable(parent.vehicle, user);
                StubServer.sendJson(exchange, 201, toJson(addAttribute(parent.vehicle, parent.children, body(exchange))));
            } else if ((m = ACL.matcher(path)).matches()) {
                aclRequest(exchange, method, user, vehicle(m.group(1), user));
            } else if ((m = ACL_ENTRY.matcher(path)).matches()) {
                aclEntryRequest(exchange, method, user, vehicle(m.group(1), user), parseId(m.group(2)));
            } else if (method.equals("GET") && (m = IMAGE.matcher(path)).matches()) {
                byte[] image = images.get(parseId(m.group(1)));
                if (image == null) {
                    throw new Failure(404);
                }
                StubServer.send(exchange, 200, IMAGE_TYPE, image);
            } else {
                throw new Failure(404);
            }
        } catch (Failure failure) {
            StubServer.sendStatus(exchange, failure.status);
        } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
            // A body or query value of the wrong kind.
            StubServer.sendStatus(exchange, 400);
        }
    }

    private void vehicleRequest(HttpExchange exchange, String method, String user, Vehicle vehicle) throws IOException, Failure {
        if (method.equals("GET")) {
            StubServer.sendJson(exchange, 200, toJson(vehicle, user));
        } else if (method.equals("PUT")) {
            setVehicleFields(writable(vehicle, user), body(exchange));
            StubServer.sendJson(exchange, 200, toJson(vehicle, user));
        } else if (method.equals("DELETE")) {
            writable(vehicle, user);
            vehicles.remove(vehicle.id);
            removeAttributes(vehicle.attributes);
            if (vehicle.imageId != null) {
                images.remove(vehicle.imageId);
            }
            StubServer.sendStatus(exchange, 204);
        } else {
            throw new Failure(405);
        }
    }

    private void attributeRequest(HttpExchange exchange, String method, String user, Attribute attribute) throws IOException, Failure {
        if (method.equals("GET")) {
            StubServer.sendJson(exchange, 200, toJson(attribute));
        } else if (method.equals("PUT")) {
            writable(attribute.vehicle, user);
            JsonObject body = body(exchange);
            setAttributeValue(attribute, string(body, "value"));
            StubServer.sendJson(exchange, 200, toJson(attribute));
        } else if (method.equals("DELETE")) {
            writable(attribute.vehicle, user);
            attribute.holder.remove(attribute);
            List<Attribute> removed = new ArrayList<>();
            removed.add(attribute);
            removeAttributes(removed);
            StubServer.sendStatus(exchange, 204);
        } else {
            throw new Failure(405);
        }
    }

    private void aclRequest(HttpExchange exchange, String method, String user, Vehicle vehicle) throws IOException, Failure {
        if (method.equals("GET")) {
            // The other users with access; the asking user's own entry is left out.
            JsonArray result = new JsonArray();
            for (Acl entry : vehicle.acl) {
                if (!entry.user.equals(user)) {
                    result.add(toJson(entry));
                }
            }
            StubServer.sendJson(exchange, 200, result);
        } else if (method.equals("POST")) {
            writable(vehicle, user);
            JsonObject body = body(exchange);
            String name = body.has("userName") ? body.get("userName").getAsString() : null;
            if (name == null || !passwords.containsKey(name)) {
                throw new Failure(404);
            }
            if (aclOf(vehicle, name) != null) {
                throw new Failure(409);
            }
            Acl entry = new Acl();
            entry.id = nextId++;
            entry.user = name;
            entry.rights = rights(body);
            vehicle.acl.add(entry);
            StubServer.sendJson(exchange, 201, toJson(entry));
        } else {
            throw new Failure(405);
        }
    }

    private void aclEntryRequest(HttpExchange exchange, String method, String user, Vehicle vehicle, int aclId) throws IOException, Failure {
        writable(vehicle, user);
        Acl entry = null;
        for (Acl acl : vehicle.acl) {
            if (acl.id == aclId) {
                entry = acl;
            }
        }
        if (entry == null) {
            throw new Failure(404);
        }
        if (method.equals("PUT")) {
            entry.rights = rights(body(exchange));
            StubServer.sendJson(exchange, 200, toJson(entry));
        } else if (method.equals("DELETE")) {
            vehicle.acl.remove(entry);
            StubServer.sendStatus(exchange, 204);
        } else {
            throw new Failure(405);
        }
    }

    /** The user named by a valid Basic auth header, or null. */
    private String user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring("Basic ".length()).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String name = credentials.substring(0, colon);
        String password = passwords.get(name);
        return password != null && password.equals(credentials.substring(colon + 1)) ? name : null;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException, Failure {
        try {
            JsonObject body = new Gson().fromJson(StubServer.body(exchange), JsonObject.class);
            if (body == null) {
                throw new Failure(400);
            }
            return body;
        } catch (JsonSyntaxException e) {
            throw new Failure(400);
        }
    }

    private static int parseId(String id) throws Failure {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new Failure(400);
        }
    }

    private static int rights(JsonObject body) throws Failure {
        int rights = body.has("rights") ? body.get("rights").getAsInt() : 0;
        if (rights != 1 && rights != 2) {
            throw new Failure(400);
        }
        return rights;
    }

    private static Acl aclOf(Vehicle vehicle, String user) {
        for (Acl entry : vehicle.acl) {
            if (entry.user.equals(user)) {
                return entry;
            }
        }
        return null;
    }

    /** The vehicle with this id if the user may see it; 404 otherwise. */
    private Vehicle vehicle(String id, String user) throws Failure {
        Vehicle vehicle = vehicles.get(parseId(id));
        if (vehicle == null || aclOf(vehicle, user) == null) {
            throw new Failure(404);
        }
        return vehicle;
    }

    private Attribute attribute(String id, String user) throws Failure {
        Attribute attribute = attributes.get(parseId(id));
        if (attribute == null || aclOf(attribute.vehicle, user) == null) {
            throw new Failure(404);
        }
        return attribute;
    }

    /** 403 unless the user may change the vehicle (rights 2). */
    private static Vehicle writable(Vehicle vehicle, String user) throws Failure {
        if (aclOf(vehicle, user).rights != 2) {
            throw new Failure(403);
        }
        return vehicle;
    }

    private void removeAttributes(List<Attribute> removed) {
        for (Attribute attribute : removed) {
            attributes.remove(attribute.id);
            if (attribute.imageId != null) {
                images.remove(attribute.imageId);
            }
            removeAttributes(attribute.children);
        }
    }

    private JsonArray manufacturers(String platformId) throws Failure {
        JsonObject platform = byId(platforms, parseId(platformId));
        if (platform == null) {
            throw new Failure(404);
        }
        return platform.getAsJsonArray("manufacturers");
    }

    private static JsonObject byId(JsonArray array, int id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray idsAndNames(JsonArray array) {
        JsonArray result = new JsonArray();
        for (JsonElement element : array) {
            JsonObject item = new JsonObject();
            item.add("id", element.getAsJsonObject().get("id"));
            item.add("name", element.getAsJsonObject().get("name"));
            result.add(item);
        }
        return result;
    }

    /** Generic attributes whose name holds the filter text (any case), at most limit of them. */
    private JsonArray genericAttributes(Map<String, String> query) throws Failure {
        String filter = query.get("filter");
        int limit = query.containsKey("limit") ? parseId(query.get("limit")) : Integer.MAX_VALUE;
        JsonArray result = new JsonArray();
        for (JsonElement element : genericAttributes) {
            String name = element.getAsJsonObject().get("name").getAsString();
            if (result.size() < limit && (filter == null || name.toLowerCase().contains(filter.toLowerCase()))) {
                result.add(element);
            }
        }
        return result;
    }

    private void setVehicleFields(Vehicle vehicle, JsonObject json) {
        vehicle.plate = string(json, "plate");
        vehicle.description = string(json, "description");
        vehicle.vin = string(json, "vin");
        vehicle.year = json.has("year") ? json.get("year").getAsInt() : 0;
        vehicle.platformId = json.has("platformId") ? json.get("platformId").getAsInt() : 0;
        vehicle.manufacturerId = json.has("manufacturerId") ? json.get("manufacturerId").getAsInt() : 0;
        vehicle.modelId = json.has("modelId") ? json.get("modelId").getAsInt() : 0;
        // A missing picture leaves the stored one as it is.
        String image = string(json, "vehicleImage");
        if (image != null) {
            if (vehicle.imageId != null) {
                images.remove(vehicle.imageId);
            }
            vehicle.imageId = storeImage(image);
        }
    }

    private void setAttributeValue(Attribute attribute, String value) {
        if (attribute.imageId != null) {
            images.remove(attribute.imageId);
            attribute.imageId = null;
        }
        if (IMAGE_TYPE.equals(attribute.type) && value != null && !value.isEmpty()) {
            attribute.imageId = storeImage(value);
            attribute.value = null;
        } else {
            attribute.value = value;
        }
    }

    /** Keeps a base64 JPEG (lines wrapped or not) and gives its image id. */
    private int storeImage(String base64) {
        int id = nextId++;
        images.put(id, Base64.getMimeDecoder().decode(base64));
        return id;
    }

    private Attribute addAttribute(Vehicle vehicle, List<Attribute> holder, JsonObject request) throws Failure {
        if (!request.has("genericAttributeID") || byId(genericAttributes, request.get("genericAttributeID").getAsInt()) == null) {
            throw new Failure(400);
        }
        JsonObject generic = byId(genericAttributes, request.get("genericAttributeID").getAsInt());
        Attribute attribute = new Attribute();
        attribute.id = nextId++;
        attribute.genericAttributeID = generic.get("id").getAsInt();
        attribute.name = request.has("name") ? request.get("name").getAsString() : generic.get("name").getAsString();
        attribute.type = request.has("type") ? request.get("type").getAsString() : generic.get("type").getAsString();
        attribute.vehicle = vehicle;
        attribute.holder = holder;
        holder.add(attribute);
        attributes.put(attribute.id, attribute);
        return attribute;
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private String imageUrl(int imageId) {
        return stub.backendUrl() + "images/" + imageId + ".jpg";
    }

    private JsonObject toJson(Vehicle vehicle, String user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", vehicle.id);
        json.addProperty("plate", vehicle.plate);
        json.addProperty("description", vehicle.description);
        json.addProperty("vin", vehicle.vin);
        json.addProperty("year", vehicle.year);
        json.addProperty("userRight", aclOf(vehicle, user).rights);
        json.addProperty("platformId", vehicle.platformId);
        json.addProperty("manufacturerId", vehicle.manufacturerId);
        json.addProperty("modelId", vehicle.modelId);
        JsonObject platform = byId(platforms, vehicle.platformId);
        JsonObject manufacturer = platform == null ? null : byId(platform.getAsJsonArray("manufacturers"), vehicle.manufacturerId);
        JsonObject model = manufacturer == null ? null : byId(manufacturer.getAsJsonArray("models"), vehicle.modelId);
        if (platform != null) {
            json.add("platformName", platform.get("name"));
        }
        if (manufacturer != null) {
            json.add("manufacturerName", manufacturer.get("name"));
        }
        if (model != null) {
            json.add("modelName", model.get("name"));
        }
        if (vehicle.imageId != null) {
            json.addProperty("vehicleImage", imageUrl(vehicle.imageId));
        }
        json.add("vehicleAttributes", toJson(vehicle.attributes));
        return json;
    }

    private JsonArray toJson(List<Attribute> list) {
        JsonArray array = new JsonArray();
        for (Attribute attribute : list) {
            array.add(toJson(attribute));
        }
        return array;
    }

    private JsonObject toJson(Attribute attribute) {
        JsonObject json = new JsonObject();
        json.addProperty("id", attribute.id);
        json.addProperty("name", attribute.name);
        json.addProperty("type", attribute.type);
        json.addProperty("value", attribute.imageId != null ? imageUrl(attribute.imageId) : attribute.value);
        json.addProperty("genericAttributeID", attribute.genericAttributeID);
        json.add("children", toJson(attribute.children));
        return json;
    }

    private static JsonObject toJson(Acl entry) {
        JsonObject json = new JsonObject();
        json.addProperty("id", entry.id);
        json.addProperty("rights", entry.rights);
        JsonObject user = new JsonObject();
        user.addProperty("name", entry.user);
        json.add("user", user);
        return json;
    }
}
