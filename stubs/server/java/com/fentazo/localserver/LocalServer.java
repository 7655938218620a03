// Replacement for the app's servers (not served) for running here: the auction REST API, its event websocket, the live-sale host and the retail shop on 127.0.0.1.
package com.fentazo.localserver;

import static com.fentazo.localserver.Store.b;
import static com.fentazo.localserver.Store.dec;
import static com.fentazo.localserver.Store.nz;
import static com.fentazo.localserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The local server: one dispatcher with a route table over the {@link Store}. */
public final class LocalServer {

    /** An error answer in the form the app's ErrorInterceptor reads: {error:{message,class,superclasses}}. */
    static final class ApiError extends Exception {
        /**
         * The HTTP status error() answers with; errorClass and superclasses become the body's
         * error.class and error.superclasses in the order given.
         */
        final int status;
        final String errorClass;
        final String[] superclasses;
        /** Further fields of the error object, e.g. a payment intent's client secret. */
        final JsonObject extra = new JsonObject();

        /**
         * The message is written twice by error(): once inside the error object and once as the
         * body's top-level "message".
         */
        ApiError(int status, String errorClass, String message, String... superclasses) {
            super(message);
            this.status = status;
            this.errorClass = errorClass;
            this.superclasses = superclasses;
        }
    }

    /**
     * The noun leads the text, e.g. notFound("Lot") answers 404 with "Lot not found" under class
     * RESOURCE-NOT-FOUND.
     */
    static ApiError notFound(String what) {
        return new ApiError(404, "RESOURCE-NOT-FOUND", what + " not found", "PROTOCOL-ERROR", "ERROR");
    }

    /**
     * Every rejected field value or body shape goes out as 400 INPUT-ERROR with this message.
     */
    static ApiError input(String message) {
        return new ApiError(400, "INPUT-ERROR", message, "PROTOCOL-ERROR", "ERROR");
    }

    /** The parts of a request that the handlers read. */
    static final class Req {
        final String method;
        final String path;
        final String rawQuery;
        final Map<String, String> query = new LinkedHashMap<>();
        final RecordedRequest raw;
        final byte[] body;

        /**
         * The target is split at its first '?', e.g. "/v1/auction/upcoming?n=5&o=10" gives path
         * "/v1/auction/upcoming", rawQuery "n=5&o=10" and query {n=5, o=10}; a repeated parameter
         * keeps only its first value, since HttpUrl.queryParameter answers the first.
         */
        Req(RecordedRequest raw) {
            this.raw = raw;
            method = raw.getMethod();
            String target = raw.getPath() == null ? "/" : raw.getPath();
            int q = target.indexOf('?');
            path = q < 0 ? target : target.substring(0, q);
            rawQuery = q < 0 ? "" : target.substring(q + 1);
            // The made-up host only lets HttpUrl parse and decode the query; when the target does
            // not parse, url is null and query stays empty.
            HttpUrl url = HttpUrl.parse("http://localhost" + target);
            if (url != null) {
                for (String name : url.queryParameterNames()) query.put(name, url.queryParameter(name));
            }
            // Reading drains the recorded body buffer, so the bytes are kept here once for text(),
            // json(), jsonArray() and storeUploads.
            body = raw.getBody().readByteArray();
        }

        String header(String name) {
            return raw.getHeader(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object, or the fields of a form body; empty when there is none. */
        JsonObject json() throws ApiError {
            // A form body becomes a flat object of string values, e.g. "a=1&b" gives
            // {"a":"1","b":""}; a repeated key keeps its last value because addProperty replaces
            // it.
            String type = nz(header("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                JsonObject o = new JsonObject();
                for (String pair : text().split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    o.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                return o;
            }
            // A JSON body that is not an object, such as an array or a number, also gives an empty
            // object; only text that does not parse is refused with 400.
            if (body.length == 0) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(text());
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw input("The request body is not valid JSON");
            }
        }

        /**
         * An empty body, an object or unparseable text all end in the same 400, since only a
         * top-level array returns early.
         */
        JsonArray jsonArray() throws ApiError {
            try {
                JsonElement e = JsonParser.parseString(text());
                if (e.isJsonArray()) return e.getAsJsonArray();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw input("A JSON array of bids is expected");
        }
    }

    @FunctionalInterface
    interface RouteTable {
        void route(String method, String template, Handler handler);
    }

    @FunctionalInterface
    interface Handler {
        /**
         * p holds the values of the template's named placeholders in order, already URL-decoded; a
         * MockResponse result is sent as it is, and any other result must be a JsonElement, sent
         * with status 200.
         */
        Object handle(Req r, String[] p) throws ApiError, IOException;
    }

    /**
     * Routes are tried in the order route() added them, and the first whose pattern and method
     * both match handles the request.
     */
    private record Route(String method, Pattern pattern, Handler handler) {
    }

    private final MockWebServer server = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    /** Whether the tenant verifies new customers' email addresses (off at the start). */
    private volatile boolean emailVerification;
    /** Results on a page when the request names no page size ("n"). */
    private volatile int pageSize = 20;
    /** How far the server's clock runs ahead of the machine's (none at the start). */
    private volatile Duration clockAhead = Duration.ZERO;
    /**
     * The single daemon thread runs the once-a-second tick started in start() and does not keep
     * the JVM alive after main returns.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "local-server-timer");
        t.setDaemon(true);
        return t;
    });
    /**
     * PNG bytes drawn for each placeholder image name, so a name is drawn once; it is only touched
     * from image(), which runs under the store lock in dispatch.
     */
    private final Map<String, byte[]> placeholders = new LinkedHashMap<>();
    /** How many requests each path has taken (counted as they are handled, under the store's lock). */
    private final Map<String, Integer> handled = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * baseUrl, store and sockets are set by start() only after the socket is bound; until then
     * dispatch answers 503.
     */
    private String baseUrl;
    private Store store;
    private Sockets sockets;

    private LocalServer() {
    }

    /** Starts the server on 127.0.0.1 and the given port (0: any free port). */
    public static LocalServer start(int port) throws IOException {
        // The order matters: the port is known only once the server is bound, the Store is built
        // with the resulting baseUrl, and routes() runs last because Shop.routes receives store
        // and baseUrl as values at that moment.
        LocalServer s = new LocalServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.dispatch(request);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        s.baseUrl = "http://127.0.0.1:" + s.server.getPort();
        s.store = new Store(s.baseUrl);
        s.sockets = new Sockets(s.store);
        s.routes();
        AtomicLong second = new AtomicLong();
        // Each tick passes the next second count (1, 2, 3, ...) under the store lock, so it never
        // overlaps a request handler; exceptions are printed rather than thrown, because a
        // throwing run would cancel every later run of a fixed-rate schedule.
        s.timer.scheduleAtFixedRate(() -> {
            synchronized (s.store) {
                try {
                    s.sockets.tick(second.incrementAndGet());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
        return s;
    }

    /** The server's address, without a trailing slash, as RESTServerPrefs.serverURL takes it. */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Turns a sign-in service on for the tenant: "auth0" (the tenant carries the seed's auth0_config, and this server
     * takes that client's tokens) or "azure" (is_sso_enabled: buyer numbers and login by an Azure token).
     */
    public LocalServer signIn(String service) {
        synchronized (store) {
            // deepCopy keeps later changes to the tenant out of the seed; any name other than
            // "auth0" or "azure" is refused with IllegalArgumentException.
            if (service.equals("auth0")) store.tenant.add("auth0_config", store.seed.getAsJsonObject("auth0_config").deepCopy());
            else if (service.equals("azure")) store.tenant.addProperty("is_sso_enabled", true);
            else throw new IllegalArgumentException("Unknown sign-in service " + service);
        }
        return this;
    }

    /**
     * Turns the tenant's email verification on or off: its brand config says so, and a customer whose email address is
     * not verified is refused at sign-in with a token that can only ask for the verification email again.
     */
    public LocalServer emailVerification(boolean on) {
        // The flag is read by login(); the brand-config switch of the same meaning is set through
        // feature().
        emailVerification = on;
        return feature("featureCustomerEmailVerificationEnabled", on);
    }

    /** Turns the sign-in services off again: the plain tenant, which signs in by email and password. */
    public LocalServer signInOff() {
        synchronized (store) {
            // is_sso_enabled is set to false rather than removed, so the tenant view still carries
            // the field.
            store.tenant.remove("auth0_config");
            store.tenant.addProperty("is_sso_enabled", false);
        }
        return this;
    }

    /** Turns one of the brand config's feature switches (its "configuration") on or off, e.g. featureEnableCreditCardSCA. */
    public LocalServer feature(String name, boolean on) {
        synchronized (store) {
            store.brandConfiguration().addProperty(name, on);
        }
        return this;
    }

    /** Sets one of the brand config's texts (in its "configuration"), e.g. product REAL_ESTATE_HYBRID; null drops it. */
    public LocalServer configuration(String name, String value) {
        synchronized (store) {
            JsonObject configuration = store.brandConfiguration();
            if (value == null) {
                configuration.remove(name);
            } else {
                configuration.addProperty(name, value);
            }
        }
        return this;
    }

    /** Drops a customer's registration for an auction (both by row id), so that a test leaves the sale open to register. */
    public LocalServer forgetRegistration(String auctionId, String customerId) {
        synchronized (store) {
            // Every registration that matches both ids is removed, so duplicates go too.
            store.registrations.values().removeIf(r -> auctionId.equals(s(r, "auction_id")) && customerId.equals(s(r, "customer_id")));
        }
        return this;
    }

    /** A copy of what the server holds of one kind: "checkouts", "saved_searches", "devices",
     * "registrations", "customers" (with their credit_cards) or "consignments", in the order made. */
    public JsonArray held(String kind) {
        synchronized (store) {
            // Any other kind throws IllegalArgumentException; the deep copy keeps a caller's edits
            // out of the server's state.
            Map<String, JsonObject> map = switch (kind) {
                case "checkouts" -> store.checkouts;
                case "saved_searches" -> store.savedSearches;
                case "devices" -> store.devices;
                case "registrations" -> store.registrations;
                case "customers" -> store.users;
                case "consignments" -> store.consignments;
                default -> throw new IllegalArgumentException("Unknown kind " + kind);
            };
            return Store.array(map.values()).deepCopy();
        }
    }

    /** The row ids that a customer (by row id) watches: kind "lots" or "artists". */
    public Set<String> watched(String kind, String customerId) {
        synchronized (store) {
            // Any kind other than "lots" reads the watched artists; the answer is a new set, so
            // the caller's changes do not reach the store.
            Map<String, Set<String>> map = kind.equals("lots") ? store.watchedLots : store.watchedArtists;
            return new HashSet<>(map.getOrDefault(customerId, Set.of()));
        }
    }

    /** Sets how many results a page holds when the request doesn't say (20 at the start). */
    public LocalServer pageSize(int size) {
        // page() clamps the size to 1 through 200, so pageSize(0) behaves as 1.
        pageSize = size;
        return this;
    }

    /** Lets every session token issued so far run out now, as a day's wait would. */
    public void expireSessions() {
        synchronized (store) {
            // Each expiry is set one second in the past, so userId() answers 401
            // EXPIRED-ACCESS-TOKEN for every token issued up to now.
            store.tokenExpiry.replaceAll((token, until) -> Instant.now().minusSeconds(1));
        }
    }

    /** Sets the tenant's event messaging service ("eventws" or "ably"), as the tenant and the status check answer it. */
    public LocalServer eventMessagingService(String name) {
        synchronized (store) {
            store.tenant.addProperty("event_messaging_service", name);
        }
        return this;
    }

    /** How many requests the server has taken on the path (e.g. /v1/ably-token), answered or refused. */
    public int requests(String path) {
        // Counted by exact path without the query: "/v1/ably-token" and "/v1/ably-token/" are
        // separate keys, and 404 or 405 answers and the websocket paths are not counted, since
        // dispatch counts only after a route's path and method match.
        return handled.getOrDefault(path, 0);
    }

    /** How many sessions of the timed-auction event websocket are open. */
    public int eventSockets() {
        synchronized (store) {
            return sockets.eventSessions();
        }
    }

    /** The auctioneer brings the hammer down on the live sale's lot on the block now, as the lot's last minute running out would. */
    public LocalServer hammer(String auctionId) {
        synchronized (store) {
            Sockets.Room room = sockets.room(auctionId);
            // Nothing happens unless a lot is on the block, no choice of lots is pending and the
            // room is active.
            if (room.lot != null && room.chooser == null && b(room.state, "active")) room.hammer(Instant.now());
        }
        return this;
    }

    /** Sets the server's clock this far ahead of the machine's (negative: behind), as GET /{v}/current-time-utc tells it. */
    public LocalServer clockAhead(Duration ahead) {
        // Only GET /{v}/current-time-utc reads this; token expiry and auction end times still
        // follow the machine's clock.
        clockAhead = ahead;
        return this;
    }

    public void shutdown() throws IOException {
        // The timer stops first, so no tick runs while the server is closing.
        timer.shutdownNow();
        server.shutdown();
    }

    public static void main(String[] args) throws IOException {
        // The first argument is the port (8089 by default) and each further one a sign-in service,
        // e.g. "8089 auth0"; the base URL is printed for the app's settings.
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        for (int i = 1; i < args.length; i++) s.signIn(args[i]);
        System.out.println(s.baseUrl());
    }

    // ---- dispatching ----

    private void route(String method, String template, Handler handler) {
        // Example: "/{v}/auction-lot/{id}/watch" becomes
        // "/(?:v[0-9]+)/auction-lot/([^/]+)/watch/?" — the version does not capture, each other
        // placeholder captures one path segment, and the trailing "/?" lets "/v1/tenant" and
        // "/v1/tenant/" match the same route.
        String regex = template.replace("{v}", "(?:v[0-9]+)").replaceAll("\\{[a-z_]+\\}", "([^/]+)");
        if (regex.endsWith("/")) regex = regex.substring(0, regex.length() - 1);
        routes.add(new Route(method, Pattern.compile(regex + "/?"), handler));
    }

    private MockResponse dispatch(RecordedRequest request) {
        Req r;
        try {
            // A request whose body or target cannot be read is answered 400 before any route is
            // tried.
            r = new Req(request);
        } catch (RuntimeException e) {
            return error(input("Unreadable request"));
        }
        if (store == null) return error(new ApiError(503, "SERVICE-UNAVAILABLE-ERROR", "Starting", "ERROR"));
        // Websocket paths are taken before the route table; the upgrade itself is answered outside
        // the store lock.
        if (r.path.equals("/events")) return new MockResponse().withWebSocketUpgrade(sockets.eventListener());
        Matcher ws = Pattern.compile("/rt/v1/auctions/([^/]+)/ws").matcher(r.path);
        if (ws.matches()) {
            // The live room socket opens only for an auction that exists and is live; the bidder
            // query parameter names the customer the room serves.
            synchronized (store) {
                JsonObject auction = store.auctions.get(ws.group(1));
                if (auction == null || !Store.isLive(auction)) return error(notFound("Auction"));
            }
            return new MockResponse().withWebSocketUpgrade(sockets.roomListener(ws.group(1), r.query.get("bidder")));
        }
        // The whole lookup and the handler run under the store lock, so handlers and the timer
        // tick never interleave.
        synchronized (store) {
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches()) continue;
                // pathKnown separates the two refusals: PUT /v1/me matches a path with another
                // method and gets 405, while GET /v1/nothing matches no path and gets 404.
                pathKnown = true;
                if (!route.method.equals(r.method)) continue;
                handled.merge(r.path, 1, Integer::sum);
                String[] p = new String[m.groupCount()];
                // Captured segments are URL-decoded, so "%20" and '+' both become a space before
                // the handler sees them.
                for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8);
                try {
                    Object result = route.handler.handle(r, p);
                    if (result instanceof MockResponse) return (MockResponse) result;
                    // A result that is neither a MockResponse nor a JsonElement fails the cast
                    // inside the try and goes out as 500.
                    return json(200, (JsonElement) result);
                } catch (ApiError e) {
                    return error(e);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    return error(new ApiError(500, "ERROR", "Internal error: " + e));
                }
            }
            return error(pathKnown ? new ApiError(405, "PROTOCOL-ERROR", "Method not allowed", "ERROR") : notFound("Resource " + r.path));
        }
    }

    private static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    private static MockResponse error(ApiError e) {
        JsonObject err = new JsonObject();
        err.addProperty("message", e.getMessage());
        err.addProperty("class", e.errorClass);
        JsonArray sup = new JsonArray();
        for (String c : e.superclasses) sup.add(c);
        err.add("superclasses", sup);
        // Extra fields go into the error object beside class and superclasses, e.g. the payment
        // intent's client secret of a 402 registration refusal.
        for (Map.Entry<String, JsonElement> x : e.extra.entrySet()) err.add(x.getKey(), x.getValue());
        JsonObject body = new JsonObject();
        body.add("error", err);
        body.addProperty("message", e.getMessage());
        return json(e.status, body);
    }

    private static JsonObject wrap(JsonElement response) {
        // Wraps a value as {"response": value}, the envelope most single-object answers use.
        JsonObject o = new JsonObject();
        o.add("response", response);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /**
     * The user of the request's bearer token (one this server issued, or an Auth0 token when the tenant signs in
     * through Auth0); null for an anonymous call unless required.
     */
    private String userId(Req r, boolean required) throws ApiError {
        // Only the exact scheme "Bearer " with one space counts; any other Authorization header is
        // treated as no token.
        String auth = r.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            String token = auth.substring(7).trim();
            String userId = store.tokens.get(token);
            // A token this server issued is checked against its expiry first, so an expired one
            // answers 401 EXPIRED before any Auth0 check.
            if (userId != null && Instant.now().isAfter(store.tokenExpiry.get(token))) throw expired();
            // A token unknown to the store is tried as an Auth0 token and resolved to a customer
            // by its email claim; auth0Claims can itself throw for an expired token.
            if (userId == null && auth0Claims(token) != null) {
                JsonObject u = store.userByEmail(s(auth0Claims(token), "email"));
                userId = u == null ? null : s(u, "row_id");
            }
            // A token whose customer was deleted since it was issued also ends here as
            // INVALID-ACCESS-TOKEN.
            if (userId == null || !store.users.containsKey(userId)) {
                throw new ApiError(401, "INVALID-ACCESS-TOKEN", "The access token is not valid", "SESSION-ERROR", "ERROR");
            }
            return userId;
        }
        if (required) throw new ApiError(401, "ACCESS-TOKEN-REQUIRED", "Sign in first", "SESSION-ERROR", "ERROR");
        return null;
    }

    private static ApiError expired() {
        return new ApiError(401, "EXPIRED-ACCESS-TOKEN", "The access token has expired", "SESSION-ERROR", "ERROR");
    }

    /** The claims of an unsigned token of the sign-in stand-ins (header.claims.), or null. */
    private static JsonObject claims(String token) {
        // The -1 limit keeps the trailing empty signature part, so "header.claims." splits into
        // three parts and is accepted; the signature is never checked, and bad base64 or JSON
        // gives null through the catch.
        String[] parts = token == null ? new String[0] : token.split("\\.", -1);
        if (parts.length != 3) return null;
        try {
            JsonElement e = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The claims of an Auth0 token for this tenant's Auth0 client, when the tenant signs in through Auth0. */
    private JsonObject auth0Claims(String token) throws ApiError {
        JsonObject c = claims(token);
        JsonElement config = store.tenant.get("auth0_config");
        // null unless the claims parse, the tenant has an auth0_config object, sub starts with
        // "auth0|" and aud equals that config's client_id.
        if (c == null || !(config instanceof JsonObject) || !nz(s(c, "sub")).startsWith("auth0|")
                || !nz(s(c, "aud")).equals(s(config.getAsJsonObject(), "client_id"))) return null;
        // exp is read as seconds since the epoch; a past exp throws rather than returning null, so
        // an expired Auth0 token gets EXPIRED-ACCESS-TOKEN instead of INVALID-ACCESS-TOKEN.
        if (intOf(s(c, "exp")) < Instant.now().getEpochSecond()) throw expired();
        return c;
    }

    /** The customer that an Azure token names, when the tenant signs in through Azure (is_sso_enabled). */
    private JsonObject azureUser(String token) throws ApiError {
        JsonObject c = claims(token);
        if (c == null || !b(store.tenant, "is_sso_enabled") || s(c, "oid") == null) {
            throw new ApiError(401, "INVALID-CREDENTIALS", "The sign-in token is not valid", "PROTOCOL-ERROR", "ERROR");
        }
        if (intOf(s(c, "exp")) < Instant.now().getEpochSecond()) throw expired();
        // The customer is found by the email claim, or by preferred_username when email is absent;
        // no match answers 404 NO-ASSOCIATED-CUSTOMER-ERROR.
        JsonObject u = store.userByEmail(s(c, "email") != null ? s(c, "email") : s(c, "preferred_username"));
        if (u == null) throw new ApiError(404, "NO-ASSOCIATED-CUSTOMER-ERROR", "No customer has this email address", "PROTOCOL-ERROR", "ERROR");
        return u;
    }

    /** The live host answers a refused join with 200 and an error whose class JoinLiveRoomJob hands to the screens. */
    private static MockResponse joinRefused(String errorClass, String message) {
        // Only "ERROR" is listed as a superclass, unlike the PROTOCOL-ERROR chain of the other
        // refusals.
        return error(new ApiError(200, errorClass, message, "ERROR"));
    }

    private JsonObject user(Req r) throws ApiError {
        // userId() has already checked that the customer exists, so this returns the stored object
        // itself and handlers' edits to it are kept.
        return store.users.get(userId(r, true));
    }

    private static <T> T found(T value, String what) throws ApiError {
        if (value == null) throw notFound(what);
        return value;
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        try {
            // A missing parameter or an unparseable one gives the fallback, e.g. "n=abc" gives the
            // page size.
            return q.containsKey(key) ? Integer.parseInt(q.get(key).trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A result page with its query_info; next_page and prev_page repeat the request with another offset. */
    private JsonObject page(Req r, List<JsonObject> items, int offset, Function<JsonObject, JsonObject> view) {
        // Example: 45 items, n=20, o=20 give items 20 to 39, next_page at offset 40 and prev_page
        // at offset 0; n=0 becomes 1 and n=500 becomes 200, and an offset past the end gives an
        // empty page that still reports the total and a prev_page.
        int size = Math.max(1, Math.min(200, intParam(r.query, "n", pageSize)));
        offset = Math.max(0, offset);
        JsonArray result = new JsonArray();
        // The view runs only on the items of this page, not the whole list.
        for (int i = offset; i < Math.min(items.size(), offset + size); i++) result.add(view.apply(items.get(i)));
        JsonObject info = new JsonObject();
        info.addProperty("base_query", baseUrl + r.path);
        info.addProperty("page_size", size);
        info.addProperty("page_start_offset", offset);
        info.addProperty("total_num_results", items.size());
        if (offset + size < items.size()) info.addProperty("next_page", withOffset(r, offset + size));
        if (offset > 0) info.addProperty("prev_page", withOffset(r, Math.max(0, offset - size)));
        JsonObject o = new JsonObject();
        o.add("result_page", result);
        o.add("query_info", info);
        return o;
    }

    private String withOffset(Req r, int offset) {
        StringBuilder q = new StringBuilder();
        // The old o and go_to_lot_number are dropped so that a following page is not pulled back
        // to the chosen lot by lots(); other parameters are copied still encoded, e.g.
        // "n=20&go_to_lot_number=12" at offset 20 gives "?n=20&o=20", and an empty query gives
        // "?o=20".
        for (String part : r.rawQuery.split("&")) {
            if (part.isEmpty() || part.startsWith("o=") || part.startsWith("go_to_lot_number=")) continue;
            q.append(part).append('&');
        }
        q.append("o=").append(offset);
        return baseUrl + r.path + "?" + q;
    }

    /**
     * Keeps the items that pass, in the iteration order of the source.
     */
    private static List<JsonObject> list(Iterable<JsonObject> items, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : items) if (keep.test(o)) l.add(o);
        return l;
    }

    // ---- the route table ----

    private void routes() {
        // tenant, branding, reference data
        route("GET", "/{v}/tenant/", (r, p) -> wrap(store.tenantView()));
        route("GET", "/files/brand-config.json", (r, p) -> {
            // Each request copies the seed afresh, so the graphics rewrite does not pile up; each
            // graphics value becomes an absolute URL under /files/images/ on this server.
            JsonObject config = store.seed.getAsJsonObject("brand_config").deepCopy();
            JsonObject graphics = config.getAsJsonObject("graphics");
            for (String key : graphics.keySet()) graphics.addProperty(key, baseUrl + "/files/images/" + s(graphics, key));
            return config;
        });
        route("GET", "/pages/{page}", (r, p) -> staticPage(p[0]));
        // The brand segment is ignored, so every brand gets the same page.
        route("GET", "/pages/{page}/{brand}", (r, p) -> staticPage(p[0]));
        route("GET", "/files/images/{name}", (r, p) -> image(p[0]));
        route("GET", "/files/documents/{lot}/{doc}", this::documentFile);
        route("GET", "/{v}/currency", (r, p) -> {
            JsonObject o = new JsonObject();
            o.add("result_page", store.seed.getAsJsonArray("currencies").deepCopy());
            return o;
        });
        route("GET", "/{v}/current-time-utc", (r, p) -> {
            JsonObject t = new JsonObject();
            t.addProperty("date_time", Store.fmt(Instant.now().plus(clockAhead)));
            return wrap(t);
        });
        route("GET", "/{v}/event-messaging-service", (r, p) -> {
            JsonObject provider = new JsonObject();
            provider.addProperty("name", s(store.tenant, "event_messaging_service"));
            provider.addProperty("connection", "websocket");
            // The interval comes from the tenant; a tenant without it makes getAsInt fail, which
            // dispatch answers with 500.
            provider.addProperty("event_message_service_call_interval", store.tenant.get("event_message_service_call_interval").getAsInt());
            JsonObject entry = new JsonObject();
            entry.add("messageProvider", provider);
            return wrap(entry);
        });
        route("GET", "/{v}/ably-token", (r, p) -> {
            // Refused even after eventMessagingService("ably"); requests() still counts these
            // calls, because dispatch counts before the handler runs.
            throw new ApiError(400, "ABLY-HEALTH-STATUS-FLAG-NOT-ENABLED", "This tenant uses the event websocket", "ERROR");
        });

        // accounts
        route("POST", "/login/", (r, p) -> login(r.json()));
        // The Azure token names the customer, and the buyer number sent must equal that customer's
        // paddle after trimming; the answer is the same auth object as a password login.
        route("POST", "/{v}/login/", (r, p) -> {
            JsonObject body = r.json();
            JsonObject u = azureUser(s(body, "token"));
            if (!nz(s(body, "buyer_number")).trim().equals(s(u, "paddle"))) {
                throw new ApiError(401, "INVALID-CREDENTIALS", "This buyer number is not yours", "PROTOCOL-ERROR", "ERROR");
            }
            return store.authObject(u);
        });
        route("GET", "/{v}/services/azure/logout", (r, p) -> page("Signed out", "<p>You are signed out.</p>"));
        route("POST", "/{v}/services/azure/buyer-numbers", (r, p) -> {
            JsonObject u = azureUser(s(r.json(), "token"));
            JsonObject o = new JsonObject();
            JsonArray numbers = new JsonArray();
            // The paddle is parsed as an int, so a non-numeric paddle fails and is answered 500.
            numbers.add(Integer.parseInt(s(u, "paddle")));
            o.add("numbers", numbers);
            return wrap(o);
        });
        route("POST", "/{v}/customer/", (r, p) -> registerCustomer(r.json()));
        route("POST", "/{v}/customer/resend-email", (r, p) -> {
            JsonObject u = user(r);
            JsonObject o = new JsonObject();
            // Nothing is sent; the answer only names the customer's login email.
            o.addProperty("message", "A verification email was sent to " + s(u, "login_email"));
            o.addProperty("status", 200);
            return wrap(o);
        });
        route("POST", "/{v}/logins/reset", (r, p) -> {
            String uid = s(r.json(), "uid");
            if (uid == null || uid.isBlank()) throw input("An email address is required");
            // The answer is the same whether or not an account exists; only addresses of known
            // customers are recorded, trimmed.
            if (store.userByEmail(uid) != null) store.passwordResets.add(uid.trim());
            return message("If an account exists for " + uid + ", a reset link was sent to it");
        });
        route("POST", "/{v}/logins/update-secret", (r, p) -> {
            JsonObject body = r.json();
            String id = userId(r, false);
            // A signed-in caller is found by token, otherwise by the uid in the body; an invalid
            // token still answers 401 from userId().
            JsonObject u = id != null ? store.users.get(id) : store.userByEmail(s(body, "uid"));
            if (u == null || !nz(s(body, "secret")).equals(s(u, "password"))) {
                throw new ApiError(401, "INVALID-CREDENTIALS", "The current password is wrong", "PROTOCOL-ERROR", "ERROR");
            }
            String next = s(body, "new_secret");
            if (next == null || next.length() < 6) throw input("The new password must have at least 6 characters");
            u.addProperty("password", next);
            return message("Password changed");
        });
        route("DELETE", "/{v}/customer/delete-account", (r, p) -> {
            JsonObject u = user(r);
            JsonObject body = r.json();
            // The password is checked only when the body carries one, so a body without it deletes
            // the account on the token alone.
            if (body.has("password") && !nz(s(body, "password")).equals(s(u, "password"))) {
                throw new ApiError(401, "INVALID-CREDENTIALS", "The password is wrong", "PROTOCOL-ERROR", "ERROR");
            }
            store.deleteUser(s(u, "row_id"));
            JsonObject o = new JsonObject();
            o.addProperty("message", "The account was deleted");
            o.addProperty("status", "deleted");
            return wrap(o);
        });
        route("POST", "/{v}/customer/device/", (r, p) -> device(r.json(), null));
        // Devices are keyed by installation id, so registering the same installation again
        // replaces its record; the anonymous route above stores no customer_id.
        route("POST", "/{v}/me/devices/", (r, p) -> device(r.json(), userId(r, true)));
        route("GET", "/{v}/me/devices/", (r, p) -> {
            String id = userId(r, true);
            return page(r, list(store.devices.values(), d -> id.equals(s(d, "customer_id"))), intParam(r.query, "o", 0), d -> d);
        });
        route("POST", "/{v}/customer/detach-device", (r, p) -> {
            String installation = s(r.json(), "installation_id");
            // The record is removed by installation id and answered marked detached; an unknown or
            // missing installation id answers 404.
            JsonObject d = found(installation == null ? null : store.devices.remove(installation), "Device");
            d.addProperty("detached", true);
            return wrap(d);
        });
        route("POST", "/{v}/customer/upload-document", (r, p) -> {
            JsonObject u = user(r);
            JsonObject data = new JsonObject();
            data.add("row_ids", storeUploads(r));
            // Any stored file marks the customer's KYC as uploaded; storeUploads has already
            // refused a body with no file.
            u.addProperty("is_kyc_uploaded", true);
            JsonObject o = new JsonObject();
            o.addProperty("status", 200);
            o.add("data", data);
            o.addProperty("message", "Document uploaded");
            return wrap(o);
        });

        // the signed-in customer
        route("GET", "/{v}/me", (r, p) -> wrap(store.customerView(user(r))));
        route("GET", "/{v}/me-sync", (r, p) -> {
            // an Auth0 account that has no customer yet gets one (with no password of its own)
            String auth = nz(r.header("Authorization"));
            JsonObject c = auth.startsWith("Bearer ") ? auth0Claims(auth.substring(7).trim()) : null;
            if (c != null && s(c, "email") != null && store.userByEmail(s(c, "email")) == null) {
                JsonObject u = store.createUser(s(c, "email"), null, new JsonObject());
                u.addProperty("is_email_verified", true);
                // the customer is named as the sign-in's profile names the account
                u.addProperty("name", s(c, "name") != null ? s(c, "name") : s(c, "email"));
            }
            // user(r) resolves the Auth0 token by its email, so the customer must be created above
            // first or this answers 401.
            return wrap(store.customerView(user(r)));
        });
        route("POST", "/{v}/me/customer", (r, p) -> {
            JsonObject u = user(r);
            for (Map.Entry<String, JsonElement> f : r.json().entrySet()) {
                // row_id, password and login_email cannot be changed here, and JSON nulls are
                // skipped rather than clearing a field.
                if (Set.of("row_id", "password", "login_email").contains(f.getKey()) || f.getValue().isJsonNull()) continue;
                u.add(f.getKey(), f.getValue());
            }
            // name is always rebuilt from given_name and family_name, overriding any name sent,
            // e.g. given "Ada" and no family name give "Ada".
            u.addProperty("name", (nz(s(u, "given_name")) + " " + nz(s(u, "family_name"))).trim());
            return wrap(store.customerView(u));
        });
        route("POST", "/{v}/me/addresses", (r, p) -> wrap(addAddress(user(r), r.json(), null)));
        // These two answer the address unwrapped, with its type taken from the path, while the
        // plain route above wraps it.
        route("POST", "/{v}/me/addresses/shipping-address", (r, p) -> addAddress(user(r), r.json(), "shipping"));
        route("POST", "/{v}/me/addresses/billing-address", (r, p) -> addAddress(user(r), r.json(), "billing"));
        // This route is added after shipping-address and billing-address, which its {id} would
        // also match, so those two keep their own handlers.
        route("POST", "/{v}/me/addresses/{id}", (r, p) -> {
            JsonObject a = found(findIn(user(r).getAsJsonArray("addresses"), "row_id", p[0]), "Address");
            for (Map.Entry<String, JsonElement> f : r.json().entrySet()) {
                if (!f.getKey().equals("row_id") && !f.getValue().isJsonNull()) a.add(f.getKey(), f.getValue());
            }
            return a;
        });
        route("DELETE", "/{v}/me/addresses/{id}", (r, p) -> {
            JsonArray addresses = user(r).getAsJsonArray("addresses");
            addresses.remove(found(findIn(addresses, "row_id", p[0]), "Address"));
            return message("Address deleted");
        });
        route("POST", "/{v}/me/credit-card", (r, p) -> wrap(addCard(user(r), r.json())));
        route("POST", "/{v}/me/credit-card/{id}/preferred", (r, p) -> {
            JsonArray cards = user(r).getAsJsonArray("credit_cards");
            JsonObject card = found(card(cards, p[0]), "Credit card");
            // The identity check works because card() returns the same element object that the
            // array holds, so exactly one card ends up preferred.
            for (JsonElement c : cards) c.getAsJsonObject().addProperty("preferred", c == card);
            return wrap(card);
        });
        route("POST", "/{v}/me/credit-card/{id}", (r, p) -> {
            JsonObject card = found(card(user(r).getAsJsonArray("credit_cards"), p[0]), "Credit card");
            JsonObject body = r.json();
            // Both spellings of each field are accepted and stored under one key, e.g. address_zip
            // becomes address_postal_code; when both are sent, the later pair in the table wins.
            String[][] names = {{"expiration_month", "expiration_month"}, {"expiration_year", "expiration_year"},
                    {"cardholder_name", "cardholder_name"}, {"address_line1", "address_line_one"}, {"address_line_one", "address_line_one"},
                    {"address_line2", "address_line_two"}, {"address_line_two", "address_line_two"}, {"address_city", "address_city"},
                    {"address_state", "address_state"}, {"address_zip", "address_postal_code"},
                    {"address_postal_code", "address_postal_code"}, {"address_country", "address_country"}};
            for (String[] n : names) if (body.has(n[0]) && !body.get(n[0]).isJsonNull()) card.add(n[1], body.get(n[0]));
            return wrap(card);
        });
        route("DELETE", "/{v}/me/credit-card/{id}", (r, p) -> {
            JsonArray cards = user(r).getAsJsonArray("credit_cards");
            JsonObject card = found(card(cards, p[0]), "Credit card");
            cards.remove(card);
            // When the preferred card is deleted, the first remaining card becomes preferred, so
            // one stays preferred while any card is left.
            if (b(card, "preferred") && cards.size() > 0) cards.get(0).getAsJsonObject().addProperty("preferred", true);
            return message("Credit card deleted");
        });
        route("GET", "/{v}/me/setup-intent", (r, p) -> {
            JsonObject o = new JsonObject();
            o.addProperty("client_secret", "seti_local_" + s(user(r), "row_id") + "_secret_" + store.id());
            return wrap(o);
        });
        route("GET", "/{v}/me/saved-search", (r, p) -> savedSearches(userId(r, true)));
        route("POST", "/{v}/me/saved-search", (r, p) -> wrap(saveSearch(userId(r, true), null, r.json())));
        route("POST", "/{v}/me/saved-search/{id}", (r, p) -> wrap(saveSearch(userId(r, true), p[0], r.json())));
        route("DELETE", "/{v}/me/saved-search/{id}", (r, p) -> {
            String id = userId(r, true);
            JsonObject entry = store.savedSearches.get(p[0]);
            // Another customer's saved search answers 404, the same as an unknown id; the answer
            // is the caller's remaining list.
            if (entry == null || !id.equals(s(entry, "customer_id"))) throw notFound("Saved search");
            store.savedSearches.remove(p[0]);
            return savedSearches(id);
        });

        // registrations and bids
        route("POST", "/{v}/me/registrations/{auction}", (r, p) -> {
            JsonObject u = user(r);
            JsonObject auction = found(store.auctions.get(p[0]), "Auction");
            // Registration is refused once the auction has ended; a card not found in the body's
            // credit_card_id skips the authentication check below.
            if (store.auctionEnded(auction)) throw input("This auction has ended");
            JsonObject body = r.json();
            JsonObject card = card(u.getAsJsonArray("credit_cards"), s(body, "credit_card_id"));
            String intentsKey = s(u, "row_id") + "/" + p[0];
            // with card authentication on, the test card that always requires it is authenticated through a payment intent
            if (b(store.brandConfiguration(), "featureEnableCreditCardSCA") && card != null && "3184".equals(s(card, "last_four_digits"))
                    && !store.paymentIntents.getOrDefault(intentsKey, Collections.emptySet()).contains(s(body, "payment_intent_id"))) {
                // The client must retry with payment_intent_id set to the "pi_local_" id this
                // server issued for this customer and auction; the client secret in the 402 is
                // that id followed by "_secret_", so the id can be taken from it.
                String intent = "pi_local_" + store.id();
                store.paymentIntents.computeIfAbsent(intentsKey, k -> new HashSet<>()).add(intent);
                ApiError e = new ApiError(402, "STRIPE-EXTRA-AUTHORIZATION-ERROR", "This card requires authentication", "ERROR");
                e.extra.addProperty("payment_intent_client_secret", intent + "_secret_" + store.id());
                throw e;
            }
            return wrap(store.registrationView(store.register(u, auction, body)));
        });
        route("POST", "/{v}/me/registrations/{auction}/bids/either-or", (r, p) -> {
            JsonObject reg = approvedRegistration(user(r), p[0]);
            JsonObject body = r.json();
            // The either_or object is created on the first call; max_spendable and max_quantity
            // are replaced only when sent, and a group with an existing group_id replaces the old
            // one and moves to the end.
            JsonObject eitherOr = reg.has("either_or") ? reg.getAsJsonObject("either_or") : new JsonObject();
            if (body.has("max_spendable")) eitherOr.add("max_spendable", body.get("max_spendable"));
            if (body.has("max_quantity")) eitherOr.add("max_quantity", body.get("max_quantity"));
            JsonArray groups = eitherOr.has("groups") ? eitherOr.getAsJsonArray("groups") : new JsonArray();
            if (body.has("groups") && body.get("groups").isJsonArray()) {
                for (JsonElement g : body.getAsJsonArray("groups")) {
                    JsonObject group = g.getAsJsonObject();
                    JsonObject old = findIn(groups, "group_id", s(group, "group_id"));
                    if (old != null) groups.remove(old);
                    groups.add(group);
                }
            }
            eitherOr.add("groups", groups);
            reg.add("either_or", eitherOr);
            return wrap(eitherOr);
        });
        route("DELETE", "/{v}/me/registrations/{auction}/either-or/groups/{group}", (r, p) -> {
            JsonObject reg = approvedRegistration(user(r), p[0]);
            JsonArray groups = reg.has("either_or") ? reg.getAsJsonObject("either_or").getAsJsonArray("groups") : null;
            JsonObject group = groups == null ? null : findIn(groups, "group_id", p[1]);
            // a group is its bids' group_id; either_or holds only the groups whose quantity was set
            List<JsonObject> bids = list(store.bids.values(), x -> p[1].equals(s(x, "group_id")) && s(reg, "row_id").equals(s(x, "registration_id")));
            // A group is deleted when it is in either_or, has bids of this registration, or both;
            // only when it has neither is the answer 404.
            if (group == null && bids.isEmpty()) throw notFound("Group");
            if (group != null) groups.remove(group);
            for (JsonObject bid : bids) {
                store.deleteBid(bid);
            }
            return message("Group deleted");
        });
        route("POST", "/{v}/me/registrations/{auction}/bids", (r, p) -> {
            JsonObject u = user(r);
            JsonObject reg = approvedRegistration(u, p[0]);
            JsonArray placed = new JsonArray();
            // Bids are placed one by one; if one is refused, the ones before it stay placed and
            // the whole request answers the refusal.
            for (JsonElement e : r.jsonArray()) {
                JsonObject body = e.getAsJsonObject();
                // A missing lot id answers 404 "Lot not found" from found().
                String lotId = s(body, "auction_lot_id") != null ? s(body, "auction_lot_id") : s(body, "lot_id");
                placed.add(store.bidView(bid(u, reg, p[0], found(lotId, "Lot"), body)));
            }
            JsonObject o = new JsonObject();
            o.add("result_page", placed);
            return o;
        });
        route("POST", "/{v}/me/registrations/{auction}/bids/{lot}", (r, p) -> {
            JsonObject u = user(r);
            JsonObject reg = approvedRegistration(u, p[0]);
            JsonObject bid = bid(u, reg, p[0], p[1], r.json());
            JsonObject lot = store.lots.get(p[1]);
            // bid() has already checked the lot exists; a timed lot that has a leader answers as a
            // timed_bid with the customer's own bid nested under absentee_bid.
            if (Store.isTimed(store.auctions.get(p[0])) && lot.has("leader_bid_id")) {
                JsonObject timed = store.timedBid(lot);
                timed.addProperty("type", "timed_bid");
                timed.add("absentee_bid", store.bidView(bid));
                return wrap(timed);
            }
            return wrap(store.bidView(bid));
        });
        route("DELETE", "/{v}/me/registrations/{auction}/bids/{lot}", (r, p) -> {
            JsonObject u = user(r);
            JsonObject auction = found(store.auctions.get(p[0]), "Auction");
            JsonObject bid = found(store.bidOf(s(u, "row_id"), p[1]), "Bid");
            JsonObject lot = store.lots.get(p[1]);
            // Withdrawal is refused in timed auctions and for lots that are no longer active; the
            // auction and the customer's bid must exist first, or the answer is 404.
            if ("timed".equals(s(auction, "auction_type")) || !"active".equals(s(lot, "status"))) {
                throw input("This bid can no longer be withdrawn");
            }
            store.deleteBid(bid);
            return wrap(store.bidView(bid));
        });

        // auctions
        route("GET", "/{v}/auction/upcoming/categories", (r, p) -> categories(r, null));
        route("GET", "/{v}/auction/{id}/categories", (r, p) -> categories(r, found(store.auctions.get(p[0]), "Auction")));
        route("GET", "/{v}/categories", (r, p) -> categories(r, null));
        route("GET", "/{v}/auction/{id}/summary-counts", (r, p) -> {
            JsonObject auction = found(store.auctions.get(p[0]), "Auction");
            String id = userId(r, false);
            int count = 0, watched = 0, bidCount = 0;
            // A signed-out caller gets zero watched and zero bids; all three counts are sent as
            // strings.
            for (JsonObject lot : store.lotsOf(s(auction, "row_id"))) {
                count++;
                if (id != null && store.watchedLots.getOrDefault(id, Set.of()).contains(s(lot, "row_id"))) watched++;
                if (id != null && store.bidOf(id, s(lot, "row_id")) != null) bidCount++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("lot_count", String.valueOf(count));
            data.addProperty("watched_count", String.valueOf(watched));
            data.addProperty("bid_count", String.valueOf(bidCount));
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("status", 200);
            return wrap(o);
        });
        route("GET", "/{v}/auction/{id}/lots", (r, p) -> {
            found(store.auctions.get(p[0]), "Auction");
            return lots(r, p[0]);
        });
        route("GET", "/{v}/auction/{id}", (r, p) -> {
            // The auction lists have no route of their own, because {id} also catches the words
            // "upcoming" and "past".
            if (p[0].equals("upcoming") || p[0].equals("past")) return auctions(r, p[0]);
            return wrap(store.auctionView(found(store.auctions.get(p[0]), "Auction"), true));
        });

        // lots
        route("GET", "/{v}/auction-lot/upcoming", (r, p) -> lots(r, "upcoming"));
        // These fixed paths are added before "/{v}/auction-lot/{id}", so "upcoming" and "past"
        // never reach the lookup by id.
        route("GET", "/{v}/auction-lot/past", (r, p) -> lots(r, "past"));
        route("GET", "/{v}/auction-lot/", (r, p) -> lots(r, "all"));
        route("GET", "/{v}/auction-lot/{id}", (r, p) -> wrap(store.lotView(found(store.lots.get(p[0]), "Lot"), userId(r, false), true)));
        route("POST", "/{v}/auction-lot/{id}/watch", (r, p) -> watch(store.watchedLots, userId(r, true), found(store.lots.get(p[0]), "Lot"), true));
        route("DELETE", "/{v}/auction-lot/{id}/watch", (r, p) -> watch(store.watchedLots, userId(r, true), found(store.lots.get(p[0]), "Lot"), false));
        route("GET", "/{v}/auction-lot/{id}/comments", (r, p) -> {
            found(store.lots.get(p[0]), "Lot");
            String id = userId(r, false);
            List<JsonObject> all = store.comments.getOrDefault(p[0], List.of());
            return page(r, all, intParam(r.query, "o", 0), c -> commentView(c, id));
        });
        route("POST", "/{v}/auction-lot/{id}/comments", (r, p) -> {
            JsonObject u = user(r);
            found(store.lots.get(p[0]), "Lot");
            String content = s(r.json(), "content");
            if (content == null || content.isBlank()) throw input("A comment needs some text");
            JsonObject c = new JsonObject();
            c.addProperty("row_id", store.id());
            c.addProperty("customer_id", s(u, "row_id"));
            c.addProperty("content", content.trim());
            c.addProperty("created", Store.fmt(Instant.now()));
            c.addProperty("last_updated", Store.fmt(Instant.now()));
            String alias = s(u, "username_alias");
            // The comment shows the customer's username alias, or the name when there is none.
            c.addProperty("display_name", alias != null ? alias : s(u, "name"));
            store.comments.computeIfAbsent(p[0], k -> new ArrayList<>()).add(c);
            return wrap(commentView(c, s(u, "row_id")));
        });
        route("PUT", "/{v}/auction-lot/{id}/comments/{comment}", (r, p) -> {
            String id = userId(r, true);
            JsonObject c = null;
            // The lot of the path is not checked on its own; a comment id not found under that lot
            // answers 404.
            for (JsonObject x : store.comments.getOrDefault(p[0], List.of())) if (p[1].equals(s(x, "row_id"))) c = x;
            found(c, "Comment");
            // Only the author may edit; any other signed-in customer gets 403.
            if (!id.equals(s(c, "customer_id"))) throw new ApiError(403, "PROTOCOL-ERROR", "Only the author may edit a comment", "ERROR");
            String content = s(r.json(), "content");
            if (content == null || content.isBlank()) throw input("A comment needs some text");
            c.addProperty("content", content.trim());
            c.addProperty("last_updated", Store.fmt(Instant.now()));
            return wrap(commentView(c, id));
        });
        route("GET", "/{v}/auction-lot/{id}/condition-report", (r, p) -> {
            JsonObject lot = found(store.lots.get(p[0]), "Lot");
            JsonObject o = new JsonObject();
            // A lot without a condition report answers 404.
            o.addProperty("condition_report", found(s(lot, "condition_report"), "Condition report"));
            return wrap(o);
        });
        route("POST", "/{v}/auction-lot/{id}/condition-report", (r, p) -> {
            found(store.lots.get(p[0]), "Lot");
            JsonObject body = r.json();
            if (nz(s(body, "email")).isBlank()) throw input("An email address is required");
            body.addProperty("auction_lot_id", p[0]);
            body.addProperty("requested_at", Store.fmt(Instant.now()));
            // The request body is kept as sent, with the lot id and the time added; an email is
            // its only required field.
            store.conditionReportRequests.add(body);
            return message("The condition report was requested");
        });
        route("POST", "/{v}/auction-lot/{id}/sign-nda", (r, p) -> {
            String id = userId(r, true);
            JsonObject lot = found(store.lots.get(p[0]), "Lot");
            if (s(lot, "nda") == null) throw input("This lot has no NDA");
            // A signature is recorded as "customer/lot", the key the document route checks.
            store.ndaSigned.add(id + "/" + p[0]);
            return message("NDA signed");
        });
        route("GET", "/{v}/auction-lot/{id}/documents/{doc}", (r, p) -> {
            String id = userId(r, true);
            JsonObject lot = found(store.lots.get(p[0]), "Lot");
            found(lot.has("documents") ? findIn(lot.getAsJsonArray("documents"), "row_id", p[1]) : null, "Document");
            // For a lot with an NDA, the document URL is given only after this customer signed it;
            // for other lots, any signed-in customer gets it.
            if (s(lot, "nda") != null && !store.ndaSigned.contains(id + "/" + p[0])) {
                throw new ApiError(403, "PROTOCOL-ERROR", "Sign the NDA of this lot first", "ERROR");
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", baseUrl + "/files/documents/" + p[0] + "/" + p[1]);
            return wrap(o);
        });
        route("GET", "/{v}/auction-lot/{id}/spincar", (r, p) -> {
            found(store.lots.get(p[0]), "Lot");
            JsonObject o = new JsonObject();
            // Both URLs point at the placeholder image "lot-<id>", drawn by image(); the answer is
            // not wrapped.
            o.addProperty("url", baseUrl + "/files/images/lot-" + p[0]);
            o.addProperty("photo_url", baseUrl + "/files/images/lot-" + p[0]);
            return o;
        });

        // artists
        route("GET", "/{v}/artist/", (r, p) -> {
            String id = userId(r, false);
            String q = nz(r.query.get("q")).trim().toLowerCase();
            Set<String> ids = Store.words(r.query.get("artist_id"));
            // q is a case-insensitive substring of the name; artist_id limits the set to the ids
            // listed; is_watched_artist=always keeps only artists this customer watches, so a
            // signed-out caller gets none.
            List<JsonObject> all = list(store.artists.values(), a -> nz(s(a, "name")).toLowerCase().contains(q)
                    && (ids.isEmpty() || ids.contains(s(a, "row_id")))
                    && (!"always".equals(r.query.get("is_watched_artist")) || id != null
                    && store.watchedArtists.getOrDefault(id, Set.of()).contains(s(a, "row_id"))));
            // Sorted by name before paging, so the pages are stable across requests.
            all.sort(Comparator.comparing(a -> nz(s(a, "name"))));
            return page(r, all, intParam(r.query, "o", 0), a -> store.artistView(a, id));
        });
        route("GET", "/{v}/artist/{id}", (r, p) -> wrap(store.artistView(found(store.artists.get(p[0]), "Artist"), userId(r, false))));
        route("POST", "/{v}/artist/{id}/watch", (r, p) -> watch(store.watchedArtists, userId(r, true), found(store.artists.get(p[0]), "Artist"), true));
        route("DELETE", "/{v}/artist/{id}/watch", (r, p) -> watch(store.watchedArtists, userId(r, true), found(store.artists.get(p[0]), "Artist"), false));

        // consignment
        route("POST", "/{v}/image/", (r, p) -> {
            // The call is refused unless signed in, though the images are not tied to the
            // customer.
            userId(r, true);
            JsonArray records = new JsonArray();
            for (JsonElement id : storeUploads(r)) {
                JsonObject rec = new JsonObject();
                rec.addProperty("image_id", id.getAsString());
                records.add(rec);
            }
            return wrap(records);
        });
        route("GET", "/{v}/services/consignment/custom-field-allowed-values/{field}", (r, p) -> {
            JsonArray values = new JsonArray();
            // Only cf_artist and cf_medium have values; any other field answers 404.
            if (p[0].equals("cf_artist")) store.artists.values().forEach(a -> values.add(s(a, "name")));
            else if (p[0].equals("cf_medium")) values.addAll(store.seed.getAsJsonArray("mediums"));
            else throw notFound("Field " + p[0]);
            JsonObject o = new JsonObject();
            o.add("allowed_values", values);
            return wrap(o);
        });
        route("POST", "/{v}/consignment/", (r, p) -> {
            String id = userId(r, true);
            JsonObject c = r.json();
            if (c.has("images") && c.get("images").isJsonArray()) {
                for (JsonElement image : c.getAsJsonArray("images")) {
                    // Every image id must be one storeUploads returned, or the consignment is
                    // refused with 400; the rest of the body is stored as sent.
                    if (!store.images.containsKey(image.getAsString())) throw input("Unknown image " + image.getAsString());
                }
            }
            c.addProperty("row_id", store.id());
            c.addProperty("customer_id", id);
            c.addProperty("created", Store.fmt(Instant.now()));
            c.addProperty("status", "submitted");
            store.consignments.put(s(c, "row_id"), c);
            return wrap(c);
        });
        route("GET", "/{v}/consignment/", (r, p) -> {
            String id = userId(r, true);
            return page(r, list(store.consignments.values(), c -> id.equals(s(c, "customer_id"))), intParam(r.query, "o", 0), c -> c);
        });

        // the live-sale host (realtime_server_url = BASE/rt)
        route("GET", "/rt/v1/timestamp", (r, p) -> {
            JsonObject o = new JsonObject();
            o.addProperty("rxts", Store.fmtMs(Instant.now()));
            return o;
        });
        route("POST", "/rt/v1/auctions/{id}/users", (r, p) -> {
            JsonObject auction = found(store.auctions.get(p[0]), "Auction");
            if (!Store.isLive(auction)) throw input("This auction has no live sale");
            String id;
            try {
                id = userId(r, true);
            } catch (ApiError e) {
                // Refusals of this route answer 200 through joinRefused: a bad token under a
                // Bearer header gives INVALID-ACCESS-TOKEN-ERROR, and no token gives
                // AuthorizationError.
                return nz(r.header("Authorization")).startsWith("Bearer ")
                        ? joinRefused("INVALID-ACCESS-TOKEN-ERROR", e.getMessage()) : joinRefused("AuthorizationError", "Sign in to join the sale");
            }
            JsonObject reg = store.registrationFor(id, p[0]);
            if (reg == null) return joinRefused("REGISTRATION-NOT-FOUND", "Register for this auction to join the sale");
            // Not approved and not reviewed means pending; reviewed but not approved means
            // rejected.
            if (s(reg, "approved_at") == null) {
                return s(reg, "reviewed_at") == null ? joinRefused("RegistrationPending", "Your registration is waiting for approval")
                        : joinRefused("RegistrationRejected", "Your registration was declined");
            }
            Sockets.Room room = sockets.room(p[0]);
            JsonObject meta = new JsonObject();
            meta.add("auction", store.auctionView(auction, false));
            meta.addProperty("auction_id", p[0]);
            // the socket's address names the bidder, so that the host can offer a choice of lots to the winner alone
            meta.addProperty("ws_url", baseUrl.replaceFirst("^http", "ws") + "/rt/v1/auctions/" + p[0] + "/ws?bidder=" + id);
            meta.add("user", store.customerView(store.users.get(id)));
            // lot_row_id is sent only while a lot is on the block.
            if (room.lot != null) meta.addProperty("lot_row_id", s(room.lot, "row_id"));
            meta.addProperty("user_can_bid_off_increment", false);
            return wrap(meta);
        });
        route("POST", "/rt/v1/auctions/{id}/bids", (r, p) -> {
            JsonObject u = user(r);
            JsonObject reg = approvedRegistration(u, p[0]);
            JsonObject body = r.json();
            BigDecimal amount = dec(s(body, "bid"));
            // A group bid names its group in auction_lot_group_id when there is no lot id.
            String lotId = s(body, "auction_lot_id") != null ? s(body, "auction_lot_id") : s(body, "auction_lot_group_id");
            JsonObject liveBid = sockets.liveBid(sockets.room(p[0]), reg, lotId, amount, s(body, "txts"));
            JsonObject o = new JsonObject();
            o.addProperty("row_id", s(liveBid, "row_id"));
            o.addProperty("pending", false);
            o.addProperty("token", s(liveBid, "row_id"));
            o.addProperty("type", "bid");
            return wrap(o);
        });

        // Shop's routes are added last, so a path and method already routed above never reach
        // them.
        Shop.routes(this::route, store, baseUrl);
    }

    // ---- handlers ----

    private Object login(JsonObject form) throws ApiError {
        String email = null;
        // The email comes from the first key present among username, email, email_address and
        // login_email; the password comes from password, else secret.
        for (String key : new String[] {"username", "email", "email_address", "login_email"}) {
            if (email == null) email = s(form, key);
        }
        String password = s(form, "password") != null ? s(form, "password") : s(form, "secret");
        JsonObject u = store.userByEmail(email);
        // An unknown address, a missing password and a wrong one all answer the same 401, so the
        // answer does not tell which was wrong.
        if (u == null || password == null || !password.equals(s(u, "password"))) {
            throw new ApiError(401, "INVALID-CREDENTIALS", "The email address or password is wrong", "PROTOCOL-ERROR", "ERROR");
        }
        if (emailVerification && !b(u, "is_email_verified")) {
            // the refusal carries a token that the app uses to ask for the verification email again
            JsonObject err = new JsonObject();
            err.addProperty("message", "Verify your email address before you sign in");
            err.addProperty("class", "UNVERIFIED-EMAIL-LOGIN-DISABLE-ERROR");
            JsonArray sup = new JsonArray();
            sup.add("PROTOCOL-ERROR");
            sup.add("ERROR");
            err.add("superclasses", sup);
            err.addProperty("access_token", store.issueToken(u));
            // This body carries only the error object, with no top-level message, unlike error();
            // the answer is 403.
            JsonObject body = new JsonObject();
            body.add("error", err);
            return json(403, body);
        }
        return store.authObject(u);
    }

    /** The app's static pages (about us, terms, privacy, how bidding works, buying and selling). */
    private MockResponse staticPage(String name) throws ApiError {
        String tenant = s(store.tenant, "name");
        switch (name) {
            case "about-us":
                return page("About us", "<p>" + tenant + " holds timed and live auctions of art and design.</p>");
            case "terms":
                return page("Terms and conditions", "<p>Every bid placed with " + tenant + " is binding. The buyer's premium is added"
                        + " to the hammer price. Lots are sold as seen.</p>");
            case "privacy":
                return page("Privacy policy", "<p>" + tenant + " keeps your account details to run your bids and registrations,"
                        + " and shares them with no one else.</p>");
            case "how-bidding-works":
                return page("How bidding works", "<p>Register for an auction, then place a maximum bid on a lot: the system bids for"
                        + " you up to that amount, one increment at a time. In a live sale you bid as the auctioneer calls.</p>");
            case "buying-and-selling":
                return page("Buying and selling", "<p>Buy by bidding in our auctions; sell by consigning an item from the app.</p>");
            default:
                // Any page other than the five listed answers 404.
                throw notFound("Page " + name);
        }
    }

    /** A plain HTML page. */
    private static MockResponse page(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1>" + body + "</body></html>");
    }

    private JsonObject registerCustomer(JsonObject body) throws ApiError {
        // The email comes from email_address, then login_email, then email; it must contain '@',
        // and an address already in use answers 400.
        String email = s(body, "email_address") != null ? s(body, "email_address") : s(body, "login_email");
        if (email == null) email = s(body, "email");
        String password = s(body, "password");
        if (email == null || !email.contains("@")) throw input("A valid email address is required");
        if (password == null || password.length() < 6) throw input("The password must have at least 6 characters");
        if (store.userByEmail(email) != null) throw input("An account with this email address already exists");
        // Every field of the body except the password is passed on for the new customer.
        JsonObject fields = body.deepCopy();
        fields.remove("password");
        JsonObject u = store.createUser(email, password, fields);
        for (String kind : new String[] {"shipping_address", "billing_address"}) {
            // shipping_address and billing_address objects become addresses typed "shipping" and
            // "billing"; a credit_card object is added as the first card, so it is preferred.
            if (body.get(kind) instanceof JsonObject) addAddress(u, body.getAsJsonObject(kind), kind.replace("_address", ""));
        }
        if (body.get("credit_card") instanceof JsonObject) addCard(u, body.getAsJsonObject("credit_card"));
        // The answer is the same auth object as a login, so the new customer is signed in at once.
        return store.authObject(u);
    }

    private JsonObject device(JsonObject body, String userId) throws ApiError {
        String installation = s(body, "installation_id");
        if (installation == null || s(body, "token") == null) throw input("token and installation_id are required");
        JsonObject d = new JsonObject();
        d.addProperty("row_id", store.id());
        d.addProperty("token", s(body, "token"));
        d.addProperty("installation_id", installation);
        if (userId != null) d.addProperty("customer_id", userId);
        store.devices.put(installation, d);
        return wrap(d);
    }

    private JsonObject addAddress(JsonObject user, JsonObject body, String type) {
        JsonObject a = body.deepCopy();
        a.addProperty("row_id", store.id());
        // The type argument wins, then the body's own type, then "home"; only a shipping address
        // sets shipping_address_id.
        if (type != null) a.addProperty("type", type);
        else if (s(a, "type") == null) a.addProperty("type", "home");
        a.addProperty("active", true);
        a.addProperty("created_at", Store.fmt(Instant.now()));
        if (!a.has("extended_address")) a.add("extended_address", new JsonArray());
        user.getAsJsonArray("addresses").add(a);
        if ("shipping".equals(type)) user.addProperty("shipping_address_id", s(a, "row_id"));
        return a;
    }

    private JsonObject addCard(JsonObject user, JsonObject token) throws ApiError {
        String cardId = s(token, "card_id");
        if (cardId == null || cardId.isBlank()) throw input("A tokenized card is required");
        JsonObject data = token.get("customer_data") instanceof JsonObject ? token.getAsJsonObject("customer_data") : new JsonObject();
        JsonArray cards = user.getAsJsonArray("credit_cards");
        JsonObject card = new JsonObject();
        card.addProperty("row_id", store.id());
        card.addProperty("card_id", cardId);
        // the payment stand-ins' tokens name the card: prefix_LAST4_MMYY, and the payment SDK's its brand after them
        String[] named = cardId.matches("[a-z]+_\\d{4}_\\d{4}(_[A-Za-z]+)?") ? cardId.split("_") : null;
        String last4 = s(data, "last_four_digits") != null ? s(data, "last_four_digits")
                : named != null ? named[1] : cardId.substring(Math.max(0, cardId.length() - 4));
        card.addProperty("last_four_digits", last4);
        card.addProperty("brand", s(data, "type") != null ? s(data, "type") : named != null && named.length > 3 ? named[3] : "Card");
        card.addProperty("funding", "credit");
        card.addProperty("expiration_month", (int) intOf(s(data, "expiration_month")));
        card.addProperty("expiration_year", (int) intOf(s(data, "expiration_year")));
        for (String key : new String[] {"cardholder_name", "address_line_one", "address_line_two", "address_city",
                "address_state", "address_postal_code", "address_country", "issuer_country"}) {
            if (s(data, key) != null) card.addProperty(key, s(data, key));
        }
        card.addProperty("payment_service", s(token, "payment_service"));
        // The first card a customer adds is preferred, and later ones are not.
        card.addProperty("preferred", cards.size() == 0);
        cards.add(card);
        return card;
    }

    private static long intOf(String v) {
        BigDecimal d = dec(v);
        // The fraction is cut off, e.g. "12.9" gives 12; a value dec answers null for gives 0.
        return d == null ? 0 : d.longValue();
    }

    private static JsonObject card(JsonArray cards, String id) {
        // A card is looked up by its card_id first, then by its row_id.
        JsonObject c = findIn(cards, "card_id", id);
        return c != null ? c : findIn(cards, "row_id", id);
    }

    private static JsonObject findIn(JsonArray array, String key, String value) {
        // Answers the first match; a null array or value answers null.
        if (array == null || value == null) return null;
        for (JsonElement e : array) if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /**
     * All of the customer's saved searches come on one page, with customer_id removed from each
     * copy.
     */
    private JsonObject savedSearches(String userId) {
        JsonArray result = new JsonArray();
        for (JsonObject entry : store.savedSearches.values()) {
            if (!userId.equals(s(entry, "customer_id"))) continue;
            JsonObject v = entry.deepCopy();
            v.remove("customer_id");
            result.add(v);
        }
        JsonObject info = new JsonObject();
        info.addProperty("page_size", result.size());
        info.addProperty("page_start_offset", 0);
        info.addProperty("total_num_results", result.size());
        JsonObject o = new JsonObject();
        o.add("result_page", result);
        o.add("query_info", info);
        return o;
    }

    private JsonObject saveSearch(String userId, String id, JsonObject body) throws ApiError {
        if (nz(s(body, "name")).isBlank()) throw input("A saved search needs a name");
        if (id != null) {
            // Updating someone else's saved search or an unknown id answers 404.
            JsonObject old = store.savedSearches.get(id);
            if (old == null || !userId.equals(s(old, "customer_id"))) throw notFound("Saved search");
        } else {
            id = store.id();
        }
        // The entry is rebuilt from the body, so an update drops fields not sent: a missing period
        // becomes JSON null and query_params becomes empty.
        JsonObject entry = new JsonObject();
        entry.addProperty("row_id", id);
        // self_url always uses v1, whatever version the request named.
        entry.addProperty("self_url", baseUrl + "/v1/me/saved-search/" + id);
        entry.addProperty("name", s(body, "name"));
        entry.add("period", body.has("period") ? body.get("period") : null);
        entry.addProperty("base_url", s(body, "base_url") != null ? s(body, "base_url") : "/auction-lot/upcoming/");
        entry.add("query_params", body.get("query_params") instanceof JsonObject ? body.get("query_params") : new JsonObject());
        entry.addProperty("customer_id", userId);
        store.savedSearches.put(id, entry);
        JsonObject v = entry.deepCopy();
        v.remove("customer_id");
        return v;
    }

    private JsonObject approvedRegistration(JsonObject user, String auctionId) throws ApiError {
        found(store.auctions.get(auctionId), "Auction");
        JsonObject reg = store.registrationFor(s(user, "row_id"), auctionId);
        // No registration and an unapproved one both answer 403
        // AUCTION-REGISTRATION-APPROVAL-REQUIRED, with different messages.
        if (reg == null || s(reg, "approved_at") == null) {
            throw new ApiError(403, "AUCTION-REGISTRATION-APPROVAL-REQUIRED",
                    reg == null ? "Register for this auction to bid" : "Your registration is waiting for approval", "PROTOCOL-ERROR", "ERROR");
        }
        return reg;
    }

    /** Checks and places one absentee or timed bid, then tells the event websocket. */
    private JsonObject bid(JsonObject user, JsonObject reg, String auctionId, String lotId, JsonObject body) throws ApiError {
        JsonObject lot = found(store.lots.get(lotId), "Lot");
        if (!auctionId.equals(s(lot, "auction_id"))) throw notFound("Lot " + lotId + " of auction " + auctionId);
        JsonObject auction = store.auctions.get(auctionId);
        // Bidding is closed when the lot is not active, when bidding_enabled is present and false,
        // or when a timed lot's end is not after now; a lot without bidding_enabled counts as
        // enabled.
        if (!"active".equals(s(lot, "status")) || !b(lot, "bidding_enabled") && lot.has("bidding_enabled")
                || "timed".equals(s(auction, "auction_type")) && !store.lotEnd(lot).isAfter(Instant.now())) {
            throw input("Bidding on this lot is closed");
        }
        BigDecimal max = null;
        // The amount comes from the first of max_bid, bid and amount that parses; a missing, zero
        // or negative amount answers 400.
        for (String key : new String[] {"max_bid", "bid", "amount"}) if (max == null) max = dec(s(body, key));
        if (max == null || max.signum() <= 0) throw input("A bid amount is required");
        String userId = s(user, "row_id");
        BigDecimal minimum = store.minimumBid(lot, userId);
        // The bid must reach store.minimumBid for this lot and customer, and must not exceed the
        // registration's max_spendable when one is set; an equal amount passes both checks.
        if (max.compareTo(minimum) < 0) {
            throw new ApiError(400, "BID_LOW", "The bid must be at least " + minimum.toPlainString(), "INPUT-ERROR", "PROTOCOL-ERROR", "ERROR");
        }
        BigDecimal limit = dec(s(reg, "max_spendable"));
        if (limit != null && max.compareTo(limit) > 0) {
            throw new ApiError(400, "MAX_SPENDABLE", "The bid is over your spending limit of " + limit.toPlainString(), "INPUT-ERROR", "PROTOCOL-ERROR", "ERROR");
        }
        // The leader is read before placeBid, so timedBid gets the previous leader's customer id
        // beside the new bidder's.
        JsonObject leaderBefore = store.bids.get(s(lot, "leader_bid_id"));
        JsonObject bid = store.placeBid(reg, lot, max, body);
        if (Store.isTimed(auction)) sockets.timedBid(lot, leaderBefore == null ? null : s(leaderBefore, "customer_id"), userId);
        return bid;
    }

    private JsonObject auctions(Req r, String mode) throws ApiError {
        String id = userId(r, false);
        Set<String> types = Store.words(r.query.get("auction_type"));
        Set<String> publication = Store.words(r.query.get("publication_status"));
        String q = nz(r.query.get("q")).trim().toLowerCase();
        List<JsonObject> all = list(store.auctions.values(), a -> {
            // upcoming keeps auctions not ended and past keeps ended ones; any other mode counts
            // as upcoming.
            if (store.auctionEnded(a) != mode.equals("past")) return false;
            if (!types.isEmpty() && !types.contains(s(a, "auction_type"))) return false;
            if (!publication.isEmpty() && !publication.contains(s(a, "publication_status"))) return false;
            if (!q.isEmpty() && !nz(s(a, "title")).toLowerCase().contains(q)) return false;
            String registered = r.query.get("is_registered");
            boolean isRegistered = id != null && store.registrationFor(id, s(a, "row_id")) != null;
            // is_registered=always keeps only auctions the caller registered for and never keeps
            // only the others; a signed-out caller counts as registered for none.
            if ("always".equals(registered) && !isRegistered || "never".equals(registered) && isRegistered) return false;
            if ("always".equals(r.query.get("has_bids"))) {
                // has_bids=always needs a signed-in caller with an absentee or timed bid in the
                // auction or a live bid on its registration.
                if (id == null || list(store.bids.values(), b -> id.equals(s(b, "customer_id")) && s(a, "row_id").equals(s(b, "auction_id"))).isEmpty()
                        && !hasLiveBids(id, s(a, "row_id"))) return false;
            }
            return true;
        });
        Comparator<JsonObject> byStart = Comparator.comparing(a -> Store.parse(s(a, "time_start")));
        // Ordered by start time, newest first for past auctions and soonest first otherwise.
        all.sort(mode.equals("past") ? byStart.reversed() : byStart);
        return page(r, all, intParam(r.query, "o", 0), a -> store.auctionView(a, false));
    }

    private boolean hasLiveBids(String userId, String auctionId) {
        JsonObject reg = store.registrationFor(userId, auctionId);
        return reg != null && reg.getAsJsonArray("live_bids").size() > 0;
    }

    private JsonObject lots(Req r, String scope) throws ApiError {
        String id = userId(r, false);
        List<JsonObject> found = store.queryLots(scope, r.query, id);
        int offset = intParam(r.query, "o", 0);
        String goTo = r.query.get("go_to_lot_number");
        // go_to_lot_number chooses the page holding that lot unless o is given, e.g. n=20 and the
        // lot at index 47 give offset 40; when lot numbers repeat, the last match wins.
        if (goTo != null && !r.query.containsKey("o")) {
            int size = Math.max(1, Math.min(200, intParam(r.query, "n", pageSize)));
            for (int i = 0; i < found.size(); i++) {
                if (goTo.equals(s(found.get(i), "lot_number"))) offset = i - i % size;
            }
        }
        return page(r, found, offset, lot -> store.lotView(lot, id, false));
    }

    private JsonObject categories(Req r, JsonObject auction) {
        Set<String> used = new HashSet<>();
        for (JsonObject lot : store.lots.values()) {
            JsonObject a = store.auctions.get(s(lot, "auction_id"));
            // The categories counted are those of this auction's lots, or, with no auction, those
            // of lots in auctions not ended; the list keeps the order of store.categories.
            if (auction != null ? a == auction : !store.auctionEnded(a)) {
                for (JsonElement c : lot.getAsJsonArray("categories")) used.add(c.getAsString());
            }
        }
        List<JsonObject> all = list(store.categories.values(), c -> used.contains(s(c, "row_id")));
        return page(r, all, intParam(r.query, "o", 0), store::categoryView);
    }

    private JsonObject watch(Map<String, Set<String>> watched, String userId, JsonObject item, boolean on) {
        // Watching or unwatching twice changes nothing, and the answer has the same shape either
        // way.
        Set<String> set = watched.computeIfAbsent(userId, k -> new HashSet<>());
        if (on) set.add(s(item, "row_id"));
        else set.remove(s(item, "row_id"));
        JsonObject o = new JsonObject();
        o.addProperty("row_id", s(item, "row_id"));
        o.addProperty("is_watched", on);
        return wrap(o);
    }

    private static JsonObject commentView(JsonObject c, String userId) {
        // is_editable is set on a copy, so the stored comment never carries it and each viewer
        // gets their own value.
        JsonObject v = c.deepCopy();
        v.addProperty("is_editable", userId != null && userId.equals(s(c, "customer_id")));
        return v;
    }

    private MockResponse documentFile(Req r, String[] p) throws ApiError {
        JsonObject lot = found(store.lots.get(p[0]), "Lot");
        JsonObject doc = found(lot.has("documents") ? findIn(lot.getAsJsonArray("documents"), "row_id", p[1]) : null, "Document");
        // A document answers its text as plain text, or an empty body when it has none.
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(nz(s(doc, "text")));
    }

    /** Stores the files of a multipart body; answers their new ids. */
    private JsonArray storeUploads(Req r) throws ApiError {
        String type = nz(r.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) throw input("A multipart body with a file is expected");
        // A quoted boundary has its quotes removed, e.g. boundary="abc" gives the delimiter
        // "--abc"; ISO-8859-1 keeps each byte as one char, so binary file data is not altered.
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray ids = new JsonArray();
        int start = indexOf(r.body, boundary, 0);
        while (start >= 0) {
            // A part's headers start after the delimiter and its CRLF, and its data runs from
            // after the blank line to the two CRLF bytes before the next delimiter.
            int headersStart = start + boundary.length + 2;
            int next = indexOf(r.body, boundary, headersStart);
            // The closing "--abc--" delimiter has no delimiter after it, which ends the loop.
            if (next < 0) break;
            int headersEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(r.body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                // Parts without a filename, such as plain form fields, are skipped.
                if (headers.contains("filename=")) {
                    byte[] data = java.util.Arrays.copyOfRange(r.body, headersEnd + 4, next - 2);
                    String id = "img" + store.id();
                    store.images.put(id, data);
                    ids.add(id);
                }
            }
            start = next;
        }
        if (ids.size() == 0) throw input("No file was sent");
        return ids;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An uploaded image, or a plain one-colour placeholder for the seeded names. */
    private MockResponse image(String name) throws IOException {
        // Headless mode lets AWT draw the placeholder on a machine without a display.
        System.setProperty("java.awt.headless", "true");
        byte[] data = store.images.get(name);
        if (data != null) {
            // Uploaded bytes that start with FF D8 are labelled JPEG, and all others PNG.
            boolean jpeg = data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
            return new MockResponse().setHeader("Content-Type", jpeg ? "image/jpeg" : "image/png").setBody(new okio.Buffer().write(data));
        }
        byte[] png = placeholders.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            // The hue comes from the name's hash, so a name always gets the same colour and
            // different names usually differ; the PNG is cached by name after the first draw.
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.8f));
            g.fillRect(0, 0, 320, 240);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            placeholders.put(name, png);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(png));
    }
}
