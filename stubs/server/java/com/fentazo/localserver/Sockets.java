// Replacement for the app's timed-auction event websocket and live-sale host (not served) for running here: sessions, messages and sale rooms.
package com.fentazo.localserver;

import static com.fentazo.localserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Serves two kinds of websocket clients, with all shared state guarded by synchronizing on the
 * store. Timed-auction event sessions send a register envelope naming auction ids, lot ids or an
 * auction-to-lots map. They get back the state of the lots it covers, and later receive "bid",
 * "outbid", "auction-lot-end" and "auction-end" envelopes filtered through that register message.
 * Live sale rooms, one per auction id and created on first use by room(), put the auction's active
 * lots on the block one after another. They accept bids through liveBid, issue a fair warning and
 * then hammer the lot after the quiet period, and let a choice group's winner pick lots over the
 * socket. The per-second tick closes ended timed lots, moves rooms on, and sends heartbeats to
 * room sockets when the second is a multiple of 3 and to event sessions when it is a multiple of
 * 10.
 */
final class Sockets {

    private static final long FAIR_WARNING_SECONDS = 10;

    private final Store store;
    /** The event websocket's sessions, each with the last register message it sent (RTRegister). */
    private final Map<WebSocket, JsonObject> eventSessions = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();

    Sockets(Store store) {
        this.store = store;
    }

    // ---- timed-auction event websocket ----

    WebSocketListener eventListener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (store) {
                    eventSessions.put(ws, new JsonObject());
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (store) {
                    onProtocolMessage(text, "register", message -> {
                        eventSessions.put(ws, message);
                        ws.send(registered(message).toString());
                    });
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                synchronized (store) {
                    eventSessions.remove(ws);
                }
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                synchronized (store) {
                    eventSessions.remove(ws);
                }
            }
        };
    }

    /** Hands the message of a socket's text to the handler when the text is the protocol's envelope of that type. */
    private static void onProtocolMessage(String text, String type, Consumer<JsonObject> handler) {
        try {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            if (type.equals(s(msg, "type")) && msg.get("message") instanceof JsonObject) {
                handler.accept(msg.getAsJsonObject("message"));
            }
        } catch (RuntimeException ignored) {
            // not a message of the protocol
        }
    }

    int eventSessions() {
        return eventSessions.size();
    }

    /** The answer to a register message: the current end time, bid and status of each lot it covers. */
    private JsonObject registered(JsonObject register) {
        JsonArray states = new JsonArray();
        for (JsonObject lot : store.lots.values()) {
            if (!listens(register, s(lot, "auction_id"), s(lot, "row_id"))) continue;
            JsonObject state = lotTimer(lot);
            JsonObject bid = store.timedBid(lot);
            if (bid != null) state.add("timed_auction_bid", bid);
            state.addProperty("status", s(lot, "status"));
            if (lot.has("sold_price")) state.addProperty("sold_price", s(lot, "sold_price"));
            states.add(state);
        }
        JsonObject message = new JsonObject();
        message.add("auction_lots", states);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", "register");
        envelope.add("message", message);
        return envelope;
    }

    private void sendEvents(String type, JsonObject message, Predicate<JsonObject> to) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", type);
        envelope.add("message", message);
        String text = envelope.toString();
        for (Map.Entry<WebSocket, JsonObject> e : eventSessions.entrySet()) {
            if (to.test(e.getValue())) e.getKey().send(text);
        }
    }

    /** Whether a session's register message covers the auction's lot. */
    private static boolean listens(JsonObject register, String auctionId, String lotId) {
        if (contains(register.getAsJsonArray("auction_ids"), auctionId)) return true;
        if (lotId != null && contains(register.getAsJsonArray("auction_lot_ids"), lotId)) return true;
        JsonArray map = register.getAsJsonArray("listen_auction_lots_map");
        if (map != null) {
            for (JsonElement e : map) {
                JsonObject entry = e.getAsJsonObject();
                if (!auctionId.equals(s(entry, "auction_id"))) continue;
                JsonArray lotIds = entry.getAsJsonArray("lot_ids");
                if (lotId == null || lotIds == null || lotIds.size() == 0 || contains(lotIds, lotId)) return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonArray array, String value) {
        if (array == null) return false;
        for (JsonElement e : array) if (value.equals(e.getAsString())) return true;
        return false;
    }

    private JsonObject lotTimer(JsonObject lot) {
        JsonObject t = new JsonObject();
        t.addProperty("row_id", s(lot, "row_id"));
        t.addProperty("extended_end_time", s(lot, "extended_end_time"));
        t.addProperty("state_sequence_number", lot.get("state_sequence_number").getAsInt());
        return t;
    }

    /** After a timed bid: "bid" to everyone watching the lot, "outbid" to the customer who lost the lead. */
    void timedBid(JsonObject lot, String leaderBefore, String bidder) {
        JsonObject auction = store.auctions.get(s(lot, "auction_id"));
        JsonObject message = new JsonObject();
        JsonArray timers = new JsonArray();
        timers.add(lotTimer(lot));
        message.add("auction_lots", timers);
        message.add("bid", store.timedBid(lot));
        message.add("auction_lot", store.lotView(lot, null, false));
        message.add("auction", store.auctionView(auction, false));
        String auctionId = s(auction, "row_id");
        String lotId = s(lot, "row_id");
        sendEvents("bid", message, r -> listens(r, auctionId, lotId));
        JsonObject leader = store.bids.get(s(lot, "leader_bid_id"));
        String leaderNow = leader == null ? null : s(leader, "customer_id");
        for (String loser : new String[] {leaderBefore, bidder}) {
            if (loser != null && !loser.equals(leaderNow)) {
                sendEvents("outbid", message, r -> loser.equals(s(r, "customer_id")));
            }
        }
    }

    void lotEnded(JsonObject lot) {
        JsonObject m = new JsonObject();
        for (String key : new String[] {"row_id", "lot_number", "lot_number_extension", "extended_end_time", "winning_bid_id",
                "sold_price", "status", "buyers_premium_amount"}) {
            if (lot.has(key)) m.add(key, lot.get(key));
        }
        m.addProperty("state_sequence_number", lot.get("state_sequence_number").getAsInt());
        JsonObject bid = store.timedBid(lot);
        if (bid != null && lot.has("winning_bid_id")) m.add("winning_bid", bid);
        String auctionId = s(lot, "auction_id");
        sendEvents("auction-lot-end", m, r -> listens(r, auctionId, s(lot, "row_id")));
    }

    void auctionEnded(String auctionId) {
        JsonObject a = store.auctionView(store.auctions.get(auctionId), false);
        JsonObject end = new JsonObject();
        end.addProperty("row_id", auctionId);
        end.addProperty("total_sold_value", new BigDecimal(s(a, "total_sold_value")).intValue());
        end.addProperty("active_lot_count", 0);
        end.addProperty("sold_lot_count", a.get("sold_lot_count").getAsInt());
        sendEvents("auction-end", end, r -> listens(r, auctionId, null));
    }

    // ---- live sale rooms ----

    /** One auction's sale room: the lot on the block, its session state (RTState) and its bids. */
    final class Room {
        final String auctionId;
        final List<WebSocket> sockets = new ArrayList<>();
        /** The customer that each socket's join was for. */
        final Map<WebSocket, String> bidders = new HashMap<>();
        JsonObject lot;
        /** The auction's choice group when its lots are on the block together: the winner then chooses among them. */
        JsonObject group;
        /** While the winner chooses: the winner, the hammer's bid and when the choice times out. */
        String chooser;
        JsonObject hammerBid;
        Instant chooseBy;
        JsonObject state;
        JsonArray lotBids = new JsonArray();
        Instant lastActivity;
        boolean warned;
        boolean finished;

        Room(String auctionId) {
            this.auctionId = auctionId;
            state = new JsonObject();
            state.addProperty("active", false);
            state.addProperty("timer", 0);
        }

        JsonObject auction() {
            return store.auctions.get(auctionId);
        }

        long lotSeconds() {
            JsonObject a = auction();
            return a.has("live_lot_seconds") ? a.get("live_lot_seconds").getAsLong() : 45;
        }

        void send(String type, JsonObject message) {
            for (WebSocket ws : sockets) sendTo(ws, type, message);
        }

        void sendTo(WebSocket ws, String type, JsonObject message) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("type", type);
            envelope.add("message", message);
            ws.send(envelope.toString());
        }

        List<JsonObject> groupLots() {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement id : group.getAsJsonArray("lots")) l.add(store.lots.get(id.getAsString()));
            return l;
        }

        JsonArray groupLotViews(List<JsonObject> lots) {
            JsonArray views = new JsonArray();
            for (JsonObject l : lots) views.add(store.lotView(l, null, true));
            return views;
        }

        long selectionMillis() {
            return group.get("selection_seconds").getAsLong() * 1000;
        }

        JsonObject lotMessage() {
            JsonObject m = new JsonObject();
            m.add("item", store.lotView(lot, null, true));
            m.add("state", state);
            m.add("bids", lotBids);
            m.addProperty("mode", group == null ? "normal" : s(group, "mode"));
            m.add("auction", store.auctionView(auction(), true));
            m.addProperty("end_time", group == null ? 0 : selectionMillis());
            if (group != null) {
                // each chosen lot is sold at the hammer's price
                m.add("lots", groupLotViews(groupLots()));
                JsonObject item = new JsonObject();
                item.addProperty("row_id", s(group, "row_id"));
                m.add("group_item", item);
                m.addProperty("times_the_money", true);
            }
            return m;
        }

        /** Puts the next lot on the block, opening at the best absentee bid, or ends the sale. */
        void openNext() {
            lot = null;
            for (JsonObject l : store.lotsOf(auctionId)) {
                if ("active".equals(s(l, "status"))) {
                    lot = l;
                    break;
                }
            }
            if (lot == null) {
                finished = true;
                state = new JsonObject();
                state.addProperty("active", false);
                state.addProperty("ended_at", Store.fmtMs(Instant.now()));
                state.addProperty("message", "The sale has ended");
                send("state", state);
                store.auctions.get(auctionId).addProperty("effective_end_time", Store.fmt(Instant.now()));
                return;
            }
            store.recompute(lot);
            JsonObject a = auction();
            group = a.get("choice_group") instanceof JsonObject && contains(a.getAsJsonObject("choice_group").getAsJsonArray("lots"),
                    s(lot, "row_id")) ? a.getAsJsonObject("choice_group") : null;
            Instant now = Instant.now();
            lotBids = new JsonArray();
            JsonObject high = new JsonObject();
            BigDecimal asking = Store.dec(s(lot, "starting_price"));
            JsonObject absentee = store.bids.get(s(lot, "leader_bid_id"));
            if (absentee != null) {
                BigDecimal amount = new BigDecimal(s(lot, "current_amount"));
                high = rtBid(s(absentee, "row_id"), amount, s(absentee, "customer_id"), "absentee", null);
                lotBids.add(high);
                asking = amount.add(store.increment(a, amount));
            } else {
                high.addProperty("bid", 0);
                high.addProperty("active", false);
            }
            state = new JsonObject();
            state.addProperty("lot_id", s(lot, "row_id"));
            state.addProperty("active", true);
            state.addProperty("timer", 0);
            state.addProperty("multiple", 1);
            state.addProperty("started_at", Store.fmtMs(now));
            state.addProperty("starting_price", s(lot, "starting_price"));
            state.addProperty("asking_price", asking.toPlainString());
            state.addProperty("increment", store.increment(a, asking).toPlainString());
            state.add("highbid", high);
            state.addProperty("state_sequence_number", lot.get("state_sequence_number").getAsInt());
            lastActivity = now;
            warned = false;
            send("lot", lotMessage());
        }

        JsonObject rtBid(String rowId, BigDecimal amount, String userId, String type, String txts) {
            JsonObject b = new JsonObject();
            b.addProperty("id", rowId);
            b.addProperty("bid", amount);
            b.addProperty("user_id", userId);
            JsonObject reg = store.registrationFor(userId, auctionId);
            b.addProperty("paddle", reg == null ? null : s(reg, "paddle"));
            b.addProperty("active", true);
            b.addProperty("type", type);
            b.addProperty("rxts", Store.fmtMs(Instant.now()));
            if (txts != null) b.addProperty("txts", txts);
            return b;
        }

        void tick(Instant now) {
            if (finished) return;
            if (chooser != null) {
                if (!now.isBefore(chooseBy)) choose(null, "lotSelectionFinishedByTimeout");
                return;
            }
            if (lot == null) {
                String liveStart = s(auction(), "time_start_live_auction");
                if (liveStart != null && !Store.parse(liveStart).isAfter(now)) openNext();
                return;
            }
            // the auctioneer holds the lot on the block while no one is in the room
            if (sockets.isEmpty()) lastActivity = now;
            Instant closeAt = lastActivity.plusSeconds(lotSeconds());
            if (!warned && !now.isBefore(closeAt.minusSeconds(FAIR_WARNING_SECONDS))) {
                warned = true;
                state.addProperty("message", "Fair Warning");
                state.addProperty("expires_at", Store.fmtMs(closeAt));
                state.addProperty("ending_at", Store.fmtMs(closeAt));
                send("state", state);
            }
            if (now.isBefore(closeAt)) return;
            hammer(now);
        }

        /** Ends the lot on the block: sold to the high bid, or passed; a choice group's winner then chooses its lots. */
        void hammer(Instant now) {
            JsonObject high = state.getAsJsonObject("highbid");
            boolean hasBid = high.has("user_id");
            if (group != null && hasBid) {
                chooser = s(high, "user_id");
                hammerBid = high;
                chooseBy = now.plusMillis(selectionMillis());
            }
            if (chooser == null) {
                for (JsonObject l : group == null ? List.of(lot) : groupLots()) {
                    store.closeLot(l, hasBid ? s(high, "id") : null, hasBid ? s(high, "bid") : null);
                }
            }
            state.addProperty("active", false);
            state.addProperty("ended_at", Store.fmtMs(now));
            state.remove("ending_at");
            state.addProperty("message", chooser != null || "sold".equals(s(lot, "status")) ? "Sold" : "Passed");
            state.addProperty("state", chooser != null || "sold".equals(s(lot, "status")) ? RT_OFFERED_TO_WINNER : "passed");
            state.addProperty("state_sequence_number", lot.get("state_sequence_number").getAsInt());
            send("state", state);
            if (chooser == null) {
                openNext();
                return;
            }
            // the group's lots are offered to the winner to choose from (lot-group-start-selecting-lots)
            JsonObject start = new JsonObject();
            start.add("lots", groupLotViews(groupLots()));
            start.addProperty("end_time", selectionMillis());
            start.addProperty("is_offer", false);
            start.add("bid", hammerBid);
            start.addProperty("subject_to", false);
            for (WebSocket ws : sockets) {
                start.addProperty("is_winner", chooser.equals(bidders.get(ws)));
                sendTo(ws, "lot-group-start-selecting-lots", start);
            }
        }

        /** The winner's answer (lot-group-select-lots): the chosen lots' ids, or not interested; answered on that socket. */
        void select(WebSocket ws, JsonObject m) {
            String token = s(m, "access_token");
            JsonArray chosen = m.get("lots") instanceof JsonArray ? m.getAsJsonArray("lots") : new JsonArray();
            boolean offered = chosen.size() > 0;
            for (JsonElement id : chosen) offered &= group != null && contains(group.getAsJsonArray("lots"), id.getAsString());
            String error = chooser == null ? "No lots are offered to choose from"
                    : token == null || !chooser.equals(store.tokens.get(token)) ? "The lots are offered to the winning bidder"
                    : !Store.b(m, "not_interested") && !offered ? "Choose one or more of the offered lots" : null;
            JsonObject data = new JsonObject();
            data.addProperty("success", error == null);
            if (error != null) {
                JsonObject e = new JsonObject();
                e.addProperty("message", error);
                data.add("error", e);
            }
            JsonObject response = new JsonObject();
            response.add("data", data);
            sendTo(ws, "lot-group-select-lots-response", response);
            if (error == null) {
                choose(Store.b(m, "not_interested") ? null : chosen,
                        Store.b(m, "not_interested") ? "lotSelectionFinishedNotInterested" : "lotSelectionFinished");
            }
        }

        /** Sells the chosen lots of the group to the winner at the hammer's price, passes the others, and goes on. */
        void choose(JsonArray chosen, String outcome) {
            List<JsonObject> sold = new ArrayList<>();
            for (JsonObject l : groupLots()) {
                boolean taken = chosen != null && contains(chosen, s(l, "row_id"));
                store.closeLot(l, taken ? s(hammerBid, "id") : null, taken ? s(hammerBid, "bid") : null);
                if (taken) sold.add(l);
            }
            JsonObject finishedMessage = new JsonObject();
            finishedMessage.add("lots", groupLotViews(sold));
            finishedMessage.addProperty("is_offer", false);
            finishedMessage.addProperty("not_interested", chosen == null && outcome.endsWith("NotInterested"));
            finishedMessage.addProperty("state", outcome);
            finishedMessage.addProperty("subject_to", false);
            send("lot-group-selecting-lots-finished", finishedMessage);
            chooser = null;
            openNext();
        }
    }

    private static final String RT_OFFERED_TO_WINNER = "offeredToWinner";

    Room room(String auctionId) {
        Room room = rooms.computeIfAbsent(auctionId, Room::new);
        room.tick(Instant.now());
        return room;
    }

    /** A live bid from a registered bidder: must be on the lot on the block, at least the asking price, not against oneself. */
    JsonObject liveBid(Room room, JsonObject registration, String lotId, BigDecimal amount, String txts) throws LocalServer.ApiError {
        if (room.lot == null || !s(room.lot, "row_id").equals(lotId) && (room.group == null || !s(room.group, "row_id").equals(lotId))
                || !room.state.get("active").getAsBoolean()) {
            throw new LocalServer.ApiError(400, "RT-ERROR", "This lot is not open for bidding", "ERROR");
        }
        lotId = s(room.lot, "row_id");
        String userId = s(registration, "customer_id");
        JsonObject high = room.state.getAsJsonObject("highbid");
        if (userId.equals(s(high, "user_id"))) {
            throw new LocalServer.ApiError(400, "BID_SELF", "You are already the highest bidder", "RT-ERROR", "ERROR");
        }
        BigDecimal asking = new BigDecimal(s(room.state, "asking_price"));
        if (amount == null || amount.compareTo(asking) < 0) {
            throw new LocalServer.ApiError(400, "lowbid", "The bid is lower than the asking price " + asking.toPlainString(), "RT-ERROR", "ERROR");
        }
        JsonObject liveBid = new JsonObject();
        liveBid.addProperty("row_id", store.id());
        liveBid.addProperty("auction_id", room.auctionId);
        liveBid.addProperty("auction_lot_id", lotId);
        liveBid.addProperty("lot_id", lotId);
        liveBid.addProperty("amount", amount.toPlainString());
        liveBid.addProperty("type", "live");
        liveBid.addProperty("created_at", Store.fmt(Instant.now()));
        registration.getAsJsonArray("live_bids").add(liveBid);
        JsonObject bid = room.rtBid(s(liveBid, "row_id"), amount, userId, "internet", txts);
        room.lotBids.add(bid);
        JsonObject a = room.auction();
        BigDecimal next = amount.add(store.increment(a, amount));
        room.state.add("highbid", bid);
        room.state.addProperty("asking_price", next.toPlainString());
        room.state.addProperty("increment", store.increment(a, next).toPlainString());
        room.state.remove("message");
        room.state.remove("expires_at");
        room.state.remove("ending_at");
        room.lot.addProperty("state_sequence_number", room.lot.get("state_sequence_number").getAsInt() + 1);
        room.state.addProperty("state_sequence_number", room.lot.get("state_sequence_number").getAsInt());
        room.lastActivity = Instant.now();
        room.warned = false;
        JsonObject sent = bid.deepCopy();
        sent.add("state", room.state);
        room.send("bid", sent);
        room.send("state", room.state);
        return liveBid;
    }

    WebSocketListener roomListener(String auctionId, String userId) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (store) {
                    Room room = room(auctionId);
                    room.sockets.add(ws);
                    if (userId != null) room.bidders.put(ws, userId);
                    room.sendTo(ws, room.lot != null ? "lot" : "state", room.lot != null ? room.lotMessage() : room.state);
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (store) {
                    onProtocolMessage(text, "lot-group-select-lots", message -> room(auctionId).select(ws, message));
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                synchronized (store) {
                    room(auctionId).sockets.remove(ws);
                }
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                synchronized (store) {
                    room(auctionId).sockets.remove(ws);
                }
            }
        };
    }

    /** Runs once a second under the store's monitor: ends timed lots, moves the sale rooms on, sends heartbeats. */
    void tick(long second) {
        java.util.Set<String> ended = new java.util.LinkedHashSet<>();
        for (JsonObject lot : store.closeEndedTimedLots()) {
            lotEnded(lot);
            ended.add(s(lot, "auction_id"));
        }
        for (String auctionId : ended) if (store.allLotsClosed(auctionId)) auctionEnded(auctionId);
        Instant now = Instant.now();
        for (Room room : rooms.values()) room.tick(now);
        if (second % 3 == 0) {
            String beat = "{\"type\":\"heartbeat\",\"message\":{}}";
            for (Room room : rooms.values()) for (WebSocket ws : room.sockets) ws.send(beat);
        }
        if (second % 10 == 0) {
            String beat = "{\"type\":\"heartbeat\",\"message\":{}}";
            for (WebSocket ws : eventSessions.keySet()) ws.send(beat);
        }
    }
}
