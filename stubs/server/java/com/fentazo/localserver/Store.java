// Replacement for the app's auction server (not served) for running here: the in-memory state, seeded from localserver/seed.json.
package com.fentazo.localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

/** All state of the local server. Callers hold the store's monitor while they use it. */
final class Store {

    static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter TIME_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final String base;
    final JsonObject seed;
    final JsonObject tenant;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Instant> tokenExpiry = new HashMap<>();
    final Map<String, JsonObject> auctions = new LinkedHashMap<>();
    final Map<String, JsonObject> lots = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> artists = new LinkedHashMap<>();
    final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    /** The payment intents issued to authenticate a registration's card, by "customer/auction". */
    final Map<String, Set<String>> paymentIntents = new HashMap<>();
    /** Every absentee or timed bid, one per customer and lot, in the order they were first placed. */
    final Map<String, JsonObject> bids = new LinkedHashMap<>();
    final Map<String, Set<String>> watchedLots = new HashMap<>();
    final Map<String, Set<String>> watchedArtists = new HashMap<>();
    final Map<String, JsonObject> savedSearches = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> comments = new HashMap<>();
    final List<JsonObject> conditionReportRequests = new ArrayList<>();
    final Set<String> ndaSigned = new HashSet<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, JsonObject> consignments = new LinkedHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final List<String> passwordResets = new ArrayList<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, JsonObject> checkouts = new LinkedHashMap<>();
    private int nextId = 5000;
    static final long TOKEN_SECONDS = 86400;
    private int nextPaddle = 700;

    Store(String base) {
        this.base = base;
        seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/localserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        tenant = seed.getAsJsonObject("tenant").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("categories")) put(categories, e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("artists")) put(artists, e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("users")) put(users, e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("products")) products.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        for (JsonElement e : seed.getAsJsonArray("auctions")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            Instant start = now.plusSeconds((long) (a.remove("starts_in_hours").getAsDouble() * 3600));
            Duration duration = Duration.ofSeconds((long) (a.remove("duration_hours").getAsDouble() * 3600));
            a.addProperty("time_start", fmt(start));
            a.addProperty("duration", duration.toString());
            if (isLive(a)) a.addProperty("time_start_live_auction", fmt("live".equals(s(a, "auction_type")) ? start : start.plus(duration)));
            a.addProperty("time_start_proxy_bidding", fmt(start.minus(Duration.ofDays(7))));
            a.addProperty("currency_code", "USD");
            a.addProperty("publication_status", "full");
            a.addProperty("timezone", "UTC");
            a.add("bid_table", tenant.get("bid_table"));
            a.addProperty("minimum_buyers_premium", "0");
            JsonObject premium = new JsonObject();
            premium.addProperty("0", "0.25");
            a.add("default_buyers_premium", premium);
            a.addProperty("cover_thumbnail", base + "/files/images/auction-" + s(a, "row_id"));
            JsonArray seededLots = a.remove("lots").getAsJsonArray();
            long interval = a.has("lot_close_interval_seconds") ? a.remove("lot_close_interval_seconds").getAsLong() : 0;
            Instant end = start.plus(duration);
            int index = 0;
            for (JsonElement le : seededLots) {
                JsonObject lot = le.getAsJsonObject();
                lot.addProperty("auction_id", s(a, "row_id"));
                lot.addProperty("lot_number", String.valueOf(index + 1));
                lot.addProperty("custom_order", index);
                lot.addProperty("currency_code", "USD");
                if (!lot.has("status")) lot.addProperty("status", end.isAfter(now) ? "active" : "expired");
                if (isTimed(a)) lot.addProperty("extended_end_time", fmt(end.plusSeconds(interval * index)));
                lot.addProperty("state_sequence_number", 0);
                lot.addProperty("has_reserve_price", lot.has("reserve_price"));
                lot.addProperty("condition_report_exists", lot.has("condition_report"));
                lot.addProperty("enable_condition_report_request", true);
                lot.addProperty("created", fmt(now));
                lots.put(s(lot, "row_id"), lot);
                index++;
            }
            // A timed-then-live sale goes on to its live part, which the live room closes.
            Instant effectiveEnd = "timed_then_live".equals(s(a, "auction_type")) ? end.plus(Duration.ofHours(3))
                    : end.plusSeconds(interval * Math.max(0, index - 1));
            a.addProperty("effective_end_time", fmt(effectiveEnd));
            auctions.put(s(a, "row_id"), a);
        }
    }

    // ---- small helpers ----

    String id() {
        return String.valueOf(nextId++);
    }

    static String fmt(Instant t) {
        return TIME.format(t);
    }

    static String fmtMs(Instant t) {
        return TIME_MS.format(t);
    }

    static Instant parse(String t) {
        return t == null ? null : Instant.parse(t);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static BigDecimal dec(String v) {
        try {
            return v == null || v.isBlank() ? null : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void put(Map<String, JsonObject> map, JsonObject o) {
        map.put(s(o, "row_id"), o);
    }

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static boolean isTimed(JsonObject auction) {
        String t = s(auction, "auction_type");
        return "timed".equals(t) || "timed_then_live".equals(t);
    }

    static boolean isLive(JsonObject auction) {
        String t = s(auction, "auction_type");
        return "live".equals(t) || "timed_then_live".equals(t);
    }

    Instant auctionEnd(JsonObject auction) {
        return parse(s(auction, "effective_end_time"));
    }

    boolean auctionEnded(JsonObject auction) {
        return !auctionEnd(auction).isAfter(Instant.now());
    }

    Instant lotEnd(JsonObject lot) {
        String ext = s(lot, "extended_end_time");
        return ext != null ? parse(ext) : auctionEnd(auctions.get(s(lot, "auction_id")));
    }

    /** The brand config's switches and texts (its "configuration"), as the app reads them. */
    JsonObject brandConfiguration() {
        return seed.getAsJsonObject("brand_config").getAsJsonObject("configuration");
    }

    // ---- accounts ----

    JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : users.values()) if (email.trim().equalsIgnoreCase(s(u, "login_email"))) return u;
        return null;
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(user, "row_id"));
        tokenExpiry.put(token, Instant.now().plusSeconds(TOKEN_SECONDS));
        return token;
    }

    JsonObject authObject(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", issueToken(user));
        o.addProperty("expires_in", String.valueOf(TOKEN_SECONDS));
        o.addProperty("disallow_auto_login", false);
        return o;
    }

    JsonObject createUser(String email, String password, JsonObject fields) {
        JsonObject u = new JsonObject();
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            if (f.getValue().isJsonPrimitive()) u.add(f.getKey(), f.getValue());
        }
        String rowId = id();
        u.addProperty("row_id", rowId);
        u.addProperty("login_email", email.trim());
        u.addProperty("preferred_email", email.trim());
        u.addProperty("password", password);
        u.remove("email_address");
        u.addProperty("name", (nz(s(u, "given_name")) + " " + nz(s(u, "family_name"))).trim());
        u.addProperty("paddle", String.valueOf(nextPaddle++));
        u.addProperty("is_email_verified", false);
        u.addProperty("auto_approve_auction_registrations", true);
        u.add("addresses", new JsonArray());
        u.add("credit_cards", new JsonArray());
        users.put(rowId, u);
        return u;
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    void deleteUser(String userId) {
        users.remove(userId);
        tokens.values().removeIf(userId::equals);
        registrations.values().removeIf(r -> userId.equals(s(r, "customer_id")));
        for (JsonObject bid : new ArrayList<>(bids.values())) if (userId.equals(s(bid, "customer_id"))) deleteBid(bid);
        watchedLots.remove(userId);
        watchedArtists.remove(userId);
        savedSearches.values().removeIf(x -> userId.equals(s(x, "customer_id")));
    }

    /** The customer record as /me answers it. */
    JsonObject customerView(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.addProperty("self_url", base + "/v1/me");
        JsonArray regs = new JsonArray();
        for (JsonObject r : registrations.values()) {
            if (s(user, "row_id").equals(s(r, "customer_id"))) regs.add(registrationView(r));
        }
        v.add("auction_registrations", regs);
        v.add("tenant", tenantView());
        return v;
    }

    JsonObject registrationFor(String userId, String auctionId) {
        for (JsonObject r : registrations.values()) {
            if (userId.equals(s(r, "customer_id")) && auctionId.equals(s(r, "auction_id"))) return r;
        }
        return null;
    }

    JsonObject registrationView(JsonObject r) {
        JsonObject v = r.deepCopy();
        JsonArray absentee = new JsonArray();
        for (JsonObject bid : bids.values()) {
            if (s(r, "row_id").equals(s(bid, "registration_id"))) absentee.add(bidView(bid));
        }
        v.add("bids", absentee);
        if (!v.has("either_or")) {
            // every registration has its either-or entry, with no groups until a quantity is set
            JsonObject eitherOr = new JsonObject();
            eitherOr.add("groups", new JsonArray());
            v.add("either_or", eitherOr);
        }
        v.addProperty("self_url", base + "/v1/me/registrations/" + s(r, "auction_id"));
        return v;
    }

    JsonObject register(JsonObject user, JsonObject auction, JsonObject body) {
        String userId = s(user, "row_id");
        JsonObject r = registrationFor(userId, s(auction, "row_id"));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("row_id", id());
            r.addProperty("customer_id", userId);
            r.addProperty("auction_id", s(auction, "row_id"));
            r.addProperty("paddle", s(user, "paddle"));
            r.addProperty("account_uuid", UUID.nameUUIDFromBytes(userId.getBytes(StandardCharsets.UTF_8)).toString());
            String now = fmt(Instant.now());
            boolean approve = !b(tenant, "manually_approve_online_bids");
            r.addProperty("approved", approve);
            if (approve) {
                // a pending registration has neither timestamp; reviewed_at alone reads as declined
                r.addProperty("reviewed_at", now);
                r.addProperty("approved_at", now);
            }
            r.add("live_bids", new JsonArray());
            registrations.put(s(r, "row_id"), r);
        }
        for (String key : new String[] {"max_spendable", "shipping_method", "pickup_location", "request_shipping_quote",
                "credit_card_id", "card_id", "card_service", "payment_intent_id", "requested_max_spendable"}) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) r.add(key, value);
            // a null shipping method is the plain shipping that the app picks back
            else if (value != null && key.equals("shipping_method")) r.remove(key);
        }
        return r;
    }

    // ---- catalogue views ----

    JsonObject tenantView() {
        JsonObject t = tenant.deepCopy();
        t.addProperty("brand_config_url", base + "/files/brand-config.json");
        t.addProperty("event_websocket_url", base.replaceFirst("^http", "ws") + "/events");
        JsonObject shop = seed.getAsJsonObject("shop");
        JsonObject shopify = new JsonObject();
        shopify.addProperty("shop_domain", base + "/shop");
        shopify.addProperty("storefront_api_key", s(shop, "storefront_api_key"));
        shopify.addProperty("merchant_id", s(shop, "merchant_id"));
        t.add("shopifyEntry", shopify);
        return t;
    }

    JsonObject auctionView(JsonObject a, boolean detail) {
        JsonObject v = a.deepCopy();
        String id = s(a, "row_id");
        if (!detail) {
            v.remove("description");
        }
        v.remove("live_lot_seconds");
        v.remove("choice_group");
        v.addProperty("self_url", base + "/v1/auction/" + id + "/");
        v.addProperty("detail_url", base + "/v1/auction/" + id + "/");
        v.addProperty("summary_url", base + "/v1/auction/" + id + "/summary-counts");
        v.addProperty("lot_url", base + "/v1/auction/" + id + "/lots");
        if (isLive(a)) v.addProperty("realtime_server_url", base + "/rt");
        int count = 0, sold = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject lot : lots.values()) {
            if (!id.equals(s(lot, "auction_id"))) continue;
            count++;
            if ("sold".equals(s(lot, "status"))) {
                sold++;
                total = total.add(dec(s(lot, "sold_price")) == null ? BigDecimal.ZERO : dec(s(lot, "sold_price")));
            }
        }
        // a timed sale is ongoing while its lots close one by one, after its own end and before its last lot's
        Instant end = parse(s(a, "time_start")).plus(Duration.parse(s(a, "duration")));
        v.addProperty("is_ongoing", "timed".equals(s(a, "auction_type")) && !end.isAfter(Instant.now()) && !auctionEnded(a));
        v.addProperty("lot_count", count);
        v.addProperty("sold_lot_count", sold);
        v.addProperty("total_sold_value", total.toPlainString());
        if (detail) {
            JsonArray images = new JsonArray();
            images.add(image(0, "auction-" + id));
            v.add("images", images);
        }
        return v;
    }

    private JsonObject image(int index, String name) {
        JsonObject i = new JsonObject();
        i.addProperty("index", index);
        i.addProperty("caption", "");
        i.addProperty("thumbnail_url", base + "/files/images/" + name);
        i.addProperty("detail_url", base + "/files/images/" + name);
        return i;
    }

    JsonObject categoryView(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("isActive", true);
        v.addProperty("self_url", base + "/v1/categories/" + s(c, "row_id"));
        return v;
    }

    JsonObject artistView(JsonObject a, String userId) {
        JsonObject v = a.deepCopy();
        v.addProperty("self_url", base + "/v1/artist/" + s(a, "row_id"));
        v.addProperty("watch_url", base + "/v1/artist/" + s(a, "row_id") + "/watch");
        v.addProperty("cover_thumbnail", base + "/files/images/artist-" + s(a, "row_id"));
        v.addProperty("is_watched", userId != null && watchedArtists.getOrDefault(userId, Set.of()).contains(s(a, "row_id")));
        return v;
    }

    /** A lot as the lot lists and the lot details answer it, seen by userId (may be null). */
    JsonObject lotView(JsonObject lot, String userId, boolean detail) {
        JsonObject v = lot.deepCopy();
        String id = s(lot, "row_id");
        JsonObject auction = auctions.get(s(lot, "auction_id"));
        for (String internal : new String[] {"categories", "artists", "documents", "condition_report", "custom_order",
                "leader_bid_id", "current_amount", "created", "reserve_price", "auction_id"}) {
            v.remove(internal);
        }
        BigDecimal reserve = dec(s(lot, "reserve_price"));
        if (reserve != null && s(lot, "current_amount") != null) {
            v.addProperty("reserve_met", String.valueOf(amount(s(lot, "current_amount")).compareTo(reserve) >= 0));
        }
        v.addProperty("self_url", base + "/v1/auction-lot/" + id + "/");
        v.addProperty("detail_url", base + "/v1/auction-lot/" + id + "/");
        v.addProperty("watch_url", base + "/v1/auction-lot/" + id + "/watch");
        v.addProperty("cover_thumbnail", base + "/files/images/lot-" + id);
        JsonArray images = new JsonArray();
        images.add(image(0, "lot-" + id));
        images.add(image(1, "lot-" + id + "-b"));
        v.add("images", images);
        v.add("auction", auctionView(auction, false));
        v.add("bid_table", auction.get("bid_table"));
        v.addProperty("is_watched", userId != null && watchedLots.getOrDefault(userId, Set.of()).contains(id));
        JsonArray artistRecords = new JsonArray();
        for (JsonElement a : lot.getAsJsonArray("artists")) {
            JsonObject artist = artists.get(a.getAsString());
            if (artist != null) artistRecords.add(artistView(artist, userId));
        }
        v.add("artist_records", artistRecords);
        JsonArray docs = new JsonArray();
        if (lot.has("documents")) {
            for (JsonElement d : lot.getAsJsonArray("documents")) {
                JsonObject doc = d.getAsJsonObject();
                JsonObject dv = new JsonObject();
                dv.addProperty("row_id", s(doc, "row_id"));
                dv.addProperty("name", s(doc, "name"));
                dv.addProperty("description", s(doc, "description"));
                dv.addProperty("auction_lot_id", id);
                dv.addProperty("url", base + "/v1/auction-lot/" + id + "/documents/" + s(doc, "row_id"));
                docs.add(dv);
            }
        }
        v.add("document_repository", docs);
        if (isTimed(auction) && lot.has("leader_bid_id")) v.add("timed_auction_bid", timedBid(lot));
        if (userId != null) {
            JsonObject mine = bidOf(userId, id);
            if (mine != null) v.add("absentee_bid", bidView(mine));
        }
        if (detail) {
            JsonArray cats = new JsonArray();
            for (JsonElement c : lot.getAsJsonArray("categories")) {
                JsonObject category = categories.get(c.getAsString());
                if (category != null) cats.add(categoryView(category));
            }
            v.add("categories", cats);
            if (v.has("360_images")) {
                for (JsonElement record : v.getAsJsonArray("360_images")) {
                    JsonArray frames = new JsonArray();
                    for (JsonElement f : record.getAsJsonObject().getAsJsonArray("frames")) frames.add(base + "/files/images/" + f.getAsString());
                    record.getAsJsonObject().add("frames", frames);
                }
            } else {
                v.addProperty("spincar_url", base + "/v1/auction-lot/" + id + "/spincar");
            }
        } else {
            v.remove("nda");
            v.remove("360_images");
        }
        return v;
    }

    // ---- lot queries ----

    /** Lots of one scope ("upcoming", "past", "all" or an auction id) filtered and ordered by the query. */
    List<JsonObject> queryLots(String scope, Map<String, String> q, String userId) {
        List<JsonObject> result = new ArrayList<>();
        Set<String> statuses = words(q.get("status"));
        Set<String> cats = words(q.get("categories"));
        String text = q.get("q") == null ? null : q.get("q").trim().toLowerCase();
        for (JsonObject lot : lots.values()) {
            JsonObject auction = auctions.get(s(lot, "auction_id"));
            boolean ended = auctionEnded(auction);
            if ("upcoming".equals(scope) && ended || "past".equals(scope) && !ended) continue;
            if (!"upcoming".equals(scope) && !"past".equals(scope) && !"all".equals(scope) && !scope.equals(s(auction, "row_id"))) continue;
            if (q.containsKey("auction_id") && !q.get("auction_id").equals(s(auction, "row_id"))) continue;
            if (!statuses.isEmpty() && !statuses.contains(s(lot, "status"))) continue;
            if (!cats.isEmpty() && !containsAny(lot.getAsJsonArray("categories"), cats)) continue;
            if (q.containsKey("artist_id") && !containsAny(lot.getAsJsonArray("artists"), words(q.get("artist_id")))) continue;
            if (text != null && !text.isEmpty() && !searchText(lot).contains(text)) continue;
            if (!matches(q.get("is_watched_lot"), userId, u -> watchedLots.getOrDefault(u, Set.of()).contains(s(lot, "row_id")))) continue;
            if (!matches(q.get("is_watched_artist"), userId, u -> containsAny(lot.getAsJsonArray("artists"), watchedArtists.getOrDefault(u, Set.of())))) continue;
            if (!matchesBidStatus(q.get("bid_status"), userId, lot)) continue;
            if (!matchesAbsentee(q.get("has_absentee_bid"), userId, lot)) continue;
            result.add(lot);
        }
        result.sort(order(q.get("order_by"), q.get("order"), "past".equals(scope)));
        return result;
    }

    private String searchText(JsonObject lot) {
        StringBuilder sb = new StringBuilder();
        sb.append(nz(s(lot, "title"))).append(' ').append(nz(s(lot, "description"))).append(' ').append(nz(s(lot, "lot_number")));
        for (JsonElement a : lot.getAsJsonArray("artists")) {
            JsonObject artist = artists.get(a.getAsString());
            if (artist != null) sb.append(' ').append(s(artist, "name"));
        }
        return sb.toString().toLowerCase();
    }

    static Set<String> words(String value) {
        Set<String> set = new HashSet<>();
        if (value != null) for (String w : value.split("[ +,]+")) if (!w.isEmpty()) set.add(w);
        return set;
    }

    private static boolean containsAny(JsonArray ids, Set<String> wanted) {
        for (JsonElement e : ids) if (wanted.contains(e.getAsString())) return true;
        return false;
    }

    /** always/true keeps the lots that satisfy the test, never/false those that don't; anything else keeps all. */
    private static boolean matches(String value, String userId, Predicate<String> test) {
        if (value == null) return true;
        boolean holds = userId != null && test.test(userId);
        if (value.equals("always") || value.equals("true")) return holds;
        if (value.equals("never") || value.equals("false")) return !holds;
        return true;
    }

    private boolean matchesBidStatus(String value, String userId, JsonObject lot) {
        if (value == null) return true;
        if (userId == null) return false;
        boolean hasBid = bidOf(userId, s(lot, "row_id")) != null || hasLiveBid(userId, s(lot, "row_id"));
        boolean won = "sold".equals(s(lot, "status")) && userId.equals(winnerOf(lot));
        switch (value) {
            case "all": return hasBid;
            case "won_only": return won;
            case "not_won": return hasBid && !"active".equals(s(lot, "status")) && !won;
            default: return true;
        }
    }

    private boolean matchesAbsentee(String value, String userId, JsonObject lot) {
        if (value == null) return true;
        JsonObject bid = userId == null ? null : bidOf(userId, s(lot, "row_id"));
        switch (value) {
            case "always": return bid != null;
            case "confirmed_only": return bid != null && b(bid, "confirmed");
            case "draft_only": return bid != null && !b(bid, "confirmed");
            default: return true;
        }
    }

    private Comparator<JsonObject> order(String orderBy, String order, boolean past) {
        List<String> fields = new ArrayList<>(words(orderBy).isEmpty() ? List.of() : List.of(orderBy.split("[ +,]+")));
        List<String> directions = order == null ? List.of() : List.of(order.split("[ +,]+"));
        Comparator<JsonObject> byAuction = Comparator.comparing(l -> parse(s(auctions.get(s(l, "auction_id")), "time_start")));
        Comparator<JsonObject> result = past ? byAuction.reversed() : byAuction;
        if (fields.isEmpty()) return result.thenComparing(this::lotNumber);
        Comparator<JsonObject> chain = null;
        for (int i = 0; i < fields.size(); i++) {
            Comparator<JsonObject> c = field(fields.get(i));
            if (c == null) continue;
            if (i < directions.size() && directions.get(i).equalsIgnoreCase("desc")) c = c.reversed();
            chain = chain == null ? c : chain.thenComparing(c);
        }
        return chain == null ? result.thenComparing(this::lotNumber) : chain.thenComparing(this::lotNumber);
    }

    private Comparator<JsonObject> field(String name) {
        switch (name) {
            case "lot_number": return Comparator.comparing(this::lotNumber);
            case "auction_date": return Comparator.comparing(l -> parse(s(auctions.get(s(l, "auction_id")), "time_start")));
            case "estimate_low": return Comparator.comparing(l -> amount(s(l, "estimate_low")));
            case "estimate_high": return Comparator.comparing(l -> amount(s(l, "estimate_high")));
            case "current_bid": case "current_price": return Comparator.comparing(this::currentPrice);
            case "time_left_active": case "time_left": return Comparator.comparing(this::lotEnd);
            case "artist_name": return Comparator.comparing(l -> {
                JsonArray a = l.getAsJsonArray("artists");
                return a.size() == 0 ? "~" : nz(s(artists.get(a.get(0).getAsString()), "name"));
            });
            case "title": case "name": return Comparator.comparing(l -> nz(s(l, "title")));
            case "created": return Comparator.comparing(l -> nz(s(l, "created")));
            case "custom_order": case "preferred_order": return Comparator.comparing(l -> l.get("custom_order").getAsInt());
            default: return null;
        }
    }

    private BigDecimal lotNumber(JsonObject lot) {
        return amount(s(lot, "lot_number").replaceAll("[^0-9.].*$", ""));
    }

    private static BigDecimal amount(String v) {
        BigDecimal d = dec(v);
        return d == null ? BigDecimal.ZERO : d;
    }

    BigDecimal currentPrice(JsonObject lot) {
        if ("sold".equals(s(lot, "status"))) return amount(s(lot, "sold_price"));
        String current = s(lot, "current_amount");
        return current != null ? amount(current) : amount(s(lot, "starting_price"));
    }

    // ---- bids ----

    JsonObject bidOf(String userId, String lotId) {
        for (JsonObject bid : bids.values()) {
            if (userId.equals(s(bid, "customer_id")) && lotId.equals(s(bid, "auction_lot_id"))) return bid;
        }
        return null;
    }

    private boolean hasLiveBid(String userId, String lotId) {
        for (JsonObject r : registrations.values()) {
            if (!userId.equals(s(r, "customer_id"))) continue;
            for (JsonElement e : r.getAsJsonArray("live_bids")) {
                if (lotId.equals(s(e.getAsJsonObject(), "auction_lot_id"))) return true;
            }
        }
        return false;
    }

    /** The customer who holds the lot's winning bid, or null. */
    String winnerOf(JsonObject lot) {
        String winning = s(lot, "winning_bid_id");
        if (winning == null) return null;
        JsonObject bid = bids.get(winning);
        if (bid != null) return s(bid, "customer_id");
        for (JsonObject r : registrations.values()) {
            for (JsonElement e : r.getAsJsonArray("live_bids")) {
                if (winning.equals(s(e.getAsJsonObject(), "row_id"))) return s(r, "customer_id");
            }
        }
        return null;
    }

    JsonObject bidView(JsonObject bid) {
        JsonObject v = bid.deepCopy();
        v.remove("customer_id");
        v.remove("seq");
        // The leader's bid stands at the lot's current amount, any other at its own maximum.
        JsonObject lot = lots.get(s(bid, "auction_lot_id"));
        boolean leads = lot != null && s(bid, "row_id").equals(s(lot, "leader_bid_id"));
        v.addProperty("amount", leads ? s(lot, "current_amount") : s(bid, "max_bid"));
        v.addProperty("self_url", base + "/v1/me/registrations/" + s(bid, "auction_id") + "/bids/" + s(bid, "auction_lot_id"));
        return v;
    }

    /** The bid increment that applies at the given amount, from the auction's bid table. */
    BigDecimal increment(JsonObject auction, BigDecimal at) {
        TreeMap<BigDecimal, BigDecimal> table = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : auction.getAsJsonObject("bid_table").entrySet()) {
            table.put(new BigDecimal(e.getKey()), new BigDecimal(e.getValue().getAsJsonArray().get(0).getAsString()));
        }
        Map.Entry<BigDecimal, BigDecimal> step = table.floorEntry(at);
        return step == null ? table.firstEntry().getValue() : step.getValue();
    }

    /** The smallest maximum that the user may bid on the lot now. */
    BigDecimal minimumBid(JsonObject lot, String userId) {
        JsonObject auction = auctions.get(s(lot, "auction_id"));
        BigDecimal start = amount(s(lot, "starting_price"));
        if (start.signum() == 0) start = increment(auction, BigDecimal.ZERO);
        String current = s(lot, "current_amount");
        if (current == null) return start;
        JsonObject leader = bids.get(s(lot, "leader_bid_id"));
        if (leader != null && userId.equals(s(leader, "customer_id"))) return amount(s(leader, "max_bid"));
        BigDecimal now = amount(current);
        return now.add(increment(auction, now));
    }

    /** Stores or raises the user's maximum bid on the lot and works out the lot's current bid again. */
    JsonObject placeBid(JsonObject registration, JsonObject lot, BigDecimal max, JsonObject body) {
        String userId = s(registration, "customer_id");
        JsonObject auction = auctions.get(s(lot, "auction_id"));
        JsonObject bid = bidOf(userId, s(lot, "row_id"));
        if (bid == null) {
            bid = new JsonObject();
            bid.addProperty("row_id", id());
            bid.addProperty("seq", nextId);
            bid.addProperty("customer_id", userId);
            bid.addProperty("auction_id", s(auction, "row_id"));
            bid.addProperty("lot_id", s(lot, "row_id"));
            bid.addProperty("auction_lot_id", s(lot, "row_id"));
            bid.addProperty("registration_id", s(registration, "row_id"));
            bid.addProperty("created_at", fmt(Instant.now()));
            bids.put(s(bid, "row_id"), bid);
        }
        bid.addProperty("max_bid", max.toPlainString());
        bid.addProperty("type", isTimed(auction) && !auctionEndedOrLive(auction) ? "timed" : "absentee");
        bid.addProperty("confirmed", !body.has("confirmed") || b(body, "confirmed"));
        bid.addProperty("plus_one", b(body, "plus_one"));
        bid.addProperty("currency_code", s(auction, "currency_code"));
        if (body.has("group_id") && !body.get("group_id").isJsonNull()) bid.addProperty("group_id", s(body, "group_id"));
        bid.addProperty("updated_at", fmt(Instant.now()));
        recompute(lot);
        return bid;
    }

    private boolean auctionEndedOrLive(JsonObject auction) {
        String live = s(auction, "time_start_live_auction");
        return "timed_then_live".equals(s(auction, "auction_type")) && live != null && !parse(live).isAfter(Instant.now());
    }

    void deleteBid(JsonObject bid) {
        bids.remove(s(bid, "row_id"));
        recompute(lots.get(s(bid, "auction_lot_id")));
    }

    /**
     * Replays the lot's bids in the order they came in: the highest maximum leads (the earlier one on a tie),
     * at one increment over the runner-up's maximum, never over its own maximum.
     */
    void recompute(JsonObject lot) {
        JsonObject auction = auctions.get(s(lot, "auction_id"));
        BigDecimal start = amount(s(lot, "starting_price"));
        if (start.signum() == 0) start = increment(auction, BigDecimal.ZERO);
        JsonObject leader = null;
        BigDecimal current = null;
        List<JsonObject> lotBids = new ArrayList<>();
        for (JsonObject bid : bids.values()) if (s(lot, "row_id").equals(s(bid, "auction_lot_id")) && b(bid, "confirmed")) lotBids.add(bid);
        lotBids.sort(Comparator.comparingInt(x -> x.get("seq").getAsInt()));
        for (JsonObject bid : lotBids) {
            BigDecimal max = amount(s(bid, "max_bid"));
            if (leader == null) {
                if (max.compareTo(start) >= 0) {
                    leader = bid;
                    current = start;
                }
                continue;
            }
            BigDecimal leaderMax = amount(s(leader, "max_bid"));
            if (max.compareTo(leaderMax) > 0) {
                current = max.min(leaderMax.add(increment(auction, leaderMax)));
                leader = bid;
            } else {
                current = leaderMax.min(max.add(increment(auction, max))).max(current);
            }
        }
        if (leader == null) {
            lot.remove("leader_bid_id");
            lot.remove("current_amount");
        } else {
            lot.addProperty("leader_bid_id", s(leader, "row_id"));
            lot.addProperty("current_amount", current.toPlainString());
        }
        lot.addProperty("state_sequence_number", lot.get("state_sequence_number").getAsInt() + 1);
    }

    /** The lot's current timed bid in the shape of TimedAuctionBidEntry. */
    JsonObject timedBid(JsonObject lot) {
        JsonObject leader = bids.get(s(lot, "leader_bid_id"));
        if (leader == null) return null;
        JsonObject t = new JsonObject();
        t.addProperty("row_id", s(leader, "row_id"));
        t.addProperty("absentee_bid_id", s(leader, "row_id"));
        t.addProperty("amount", s(lot, "current_amount"));
        t.addProperty("auction_lot_id", s(lot, "row_id"));
        t.addProperty("created_at", s(leader, "created_at"));
        t.addProperty("updated_at", s(leader, "updated_at"));
        JsonObject reg = new JsonObject();
        JsonObject r = registrations.get(s(leader, "registration_id"));
        reg.addProperty("row_id", s(leader, "registration_id"));
        reg.addProperty("customer_id", s(leader, "customer_id"));
        reg.addProperty("auction_id", s(leader, "auction_id"));
        reg.addProperty("paddle", s(r, "paddle"));
        JsonObject customer = new JsonObject();
        customer.addProperty("row_id", s(leader, "customer_id"));
        customer.addProperty("username_alias", s(users.get(s(leader, "customer_id")), "username_alias"));
        reg.add("customer", customer);
        t.add("registration", reg);
        return t;
    }

    /** Closes each timed lot whose end has passed; returns the lots closed now. */
    List<JsonObject> closeEndedTimedLots() {
        List<JsonObject> closed = new ArrayList<>();
        Instant now = Instant.now();
        for (JsonObject lot : lots.values()) {
            JsonObject auction = auctions.get(s(lot, "auction_id"));
            if (!"active".equals(s(lot, "status"))) continue;
            if ("timed".equals(s(auction, "auction_type")) ? lotEnd(lot).isAfter(now) : !auctionEnded(auction)) continue;
            closeLot(lot, s(lot, "leader_bid_id"), s(lot, "current_amount"));
            closed.add(lot);
        }
        return closed;
    }

    /** Ends a lot: sold to the winning bid when it reaches the reserve, else passed. */
    void closeLot(JsonObject lot, String winningBidId, String price) {
        BigDecimal reserve = dec(s(lot, "reserve_price"));
        if (winningBidId == null) {
            lot.addProperty("status", "expired");
        } else if (reserve != null && amount(price).compareTo(reserve) < 0) {
            lot.addProperty("status", "reserve_not_met");
        } else {
            lot.addProperty("status", "sold");
            lot.addProperty("sold_price", price);
            lot.addProperty("winning_bid_id", winningBidId);
            JsonObject auction = auctions.get(s(lot, "auction_id"));
            BigDecimal premium = amount(price).multiply(new BigDecimal("0.25"));
            lot.addProperty("buyers_premium_amount", premium.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            lot.addProperty("currency_code", s(auction, "currency_code"));
        }
        lot.addProperty("state_sequence_number", lot.get("state_sequence_number").getAsInt() + 1);
    }

    boolean allLotsClosed(String auctionId) {
        for (JsonObject lot : lots.values()) {
            if (auctionId.equals(s(lot, "auction_id")) && "active".equals(s(lot, "status"))) return false;
        }
        return true;
    }

    List<JsonObject> lotsOf(String auctionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject lot : lots.values()) if (auctionId.equals(s(lot, "auction_id"))) list.add(lot);
        list.sort(Comparator.comparing(this::lotNumber));
        return list;
    }
}
