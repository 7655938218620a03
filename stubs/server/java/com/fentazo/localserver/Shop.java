// Replacement for the tenant's retail shop (not served) for running here: products, checkouts and the checkout pages under BASE/shop.
package com.fentazo.localserver;

import static com.fentazo.localserver.Store.nz;
import static com.fentazo.localserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Serves a storefront JSON API and checkout web pages from the in-memory Store, registered on the
 * route table by routes. The API routes under /shop/api answer 401 unless the storefront access
 * token header equals the seeded key. Products are filtered by a case-insensitive match on title
 * and description, sorted by lowercased title or by price, and paged with a "cursor-N" that holds
 * the index after the last item returned, 20 per page by default. Creating a checkout matches each
 * line by variant, requires a quantity of at least 1 and an available product, totals price times
 * quantity, and stores the order as not completed in store.checkouts. The HTML pages read that
 * same map without the key check: posting the Pay form marks the order completed and redirects
 * with 303 to a thank-you page, which answers 404 until the order is completed.
 */
final class Shop {

    private Shop() {
    }

    private static LocalServer.ApiError unprocessable(String message) {
        return new LocalServer.ApiError(422, "INPUT-ERROR", message, "PROTOCOL-ERROR", "ERROR");
    }

    private static void checkKey(LocalServer.Req r, Store store) throws LocalServer.ApiError {
        String key = s(store.seed.getAsJsonObject("shop"), "storefront_api_key");
        if (!key.equals(r.header("X-Shopify-Storefront-Access-Token"))) {
            throw new LocalServer.ApiError(401, "ACCESS-TOKEN-REQUIRED", "The storefront access token is missing or wrong", "SESSION-ERROR", "ERROR");
        }
    }

    private static JsonObject product(Store store, JsonObject p, boolean detail) {
        JsonObject v = new JsonObject();
        String image = store.base + "/files/images/product-" + s(p, "id");
        v.addProperty("id", s(p, "id"));
        v.addProperty("title", s(p, "title"));
        v.addProperty("description", s(p, "description"));
        v.addProperty("image_url", image);
        v.addProperty("price", s(p, "price"));
        v.add("compare_at_price", p.get("compare_at_price"));
        if (detail) {
            v.addProperty("description_html", "<p>" + s(p, "description") + "</p>");
            JsonArray images = new JsonArray();
            images.add(image);
            images.add(image + "-b");
            v.add("image_urls", images);
            v.addProperty("variant_id", s(p, "variant_id"));
            v.addProperty("available", Store.b(p, "available"));
        }
        return v;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }

    static void routes(LocalServer.RouteTable table, Store store, String base) {
        table.route("GET", "/shop/api/shop", (r, p) -> {
            checkKey(r, store);
            JsonObject shop = new JsonObject();
            shop.addProperty("name", s(store.seed.getAsJsonObject("shop"), "name"));
            shop.addProperty("currency_code", s(store.seed.getAsJsonObject("shop"), "currency_code"));
            JsonObject o = new JsonObject();
            o.add("shop", shop);
            return o;
        });
        table.route("GET", "/shop/api/products", (r, p) -> {
            checkKey(r, store);
            String query = nz(r.query.get("query")).trim().toLowerCase();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject product : store.products.values()) {
                if ((nz(s(product, "title")) + " " + nz(s(product, "description"))).toLowerCase().contains(query)) all.add(product);
            }
            Comparator<JsonObject> order = "PRICE".equals(r.query.get("sort_key"))
                    ? Comparator.comparing(x -> new BigDecimal(s(x, "price")))
                    : Comparator.comparing(x -> nz(s(x, "title")).toLowerCase());
            all.sort("true".equals(r.query.get("reverse")) ? order.reversed() : order);
            int first = 20;
            try {
                first = Math.max(1, Integer.parseInt(nz(r.query.get("first")).trim()));
            } catch (NumberFormatException ignored) {
                // the default page size
            }
            int from = 0;
            String after = r.query.get("after");
            if (after != null) {
                try {
                    from = Integer.parseInt(after.replaceFirst("^cursor-", ""));
                } catch (NumberFormatException e) {
                    throw unprocessable("Unknown cursor " + after);
                }
            }
            JsonArray page = new JsonArray();
            int to = Math.min(all.size(), from + first);
            for (int i = from; i < to; i++) page.add(product(store, all.get(i), false));
            JsonObject info = new JsonObject();
            info.addProperty("has_next_page", to < all.size());
            info.addProperty("end_cursor", page.size() == 0 ? null : "cursor-" + to);
            JsonObject o = new JsonObject();
            o.add("products", page);
            o.add("page_info", info);
            return o;
        });
        table.route("GET", "/shop/api/products/{id}", (r, p) -> {
            checkKey(r, store);
            JsonObject product = store.products.get(p[0]);
            if (product == null) throw LocalServer.notFound("Product " + p[0]);
            JsonObject o = new JsonObject();
            o.add("product", product(store, product, true));
            return o;
        });
        table.route("POST", "/shop/api/checkouts", (r, p) -> {
            checkKey(r, store);
            JsonElement items = r.json().get("line_items");
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) throw unprocessable("The cart is empty");
            BigDecimal total = BigDecimal.ZERO;
            JsonArray lines = new JsonArray();
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = null;
                for (JsonObject candidate : store.products.values()) {
                    if (s(candidate, "variant_id").equals(s(item, "variant_id"))) product = candidate;
                }
                if (product == null) throw unprocessable("Unknown variant " + s(item, "variant_id"));
                int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 0;
                if (quantity < 1) throw unprocessable("The quantity of " + s(product, "title") + " must be at least 1");
                if (!Store.b(product, "available")) throw unprocessable(s(product, "title") + " is not available");
                BigDecimal line = new BigDecimal(s(product, "price")).multiply(BigDecimal.valueOf(quantity));
                total = total.add(line);
                JsonObject l = new JsonObject();
                l.addProperty("title", s(product, "title"));
                l.addProperty("quantity", quantity);
                l.addProperty("price", line.toPlainString());
                lines.add(l);
            }
            String id = "c" + store.id();
            JsonObject checkout = new JsonObject();
            checkout.addProperty("id", id);
            checkout.addProperty("web_url", base + "/shop/checkouts/" + id);
            checkout.addProperty("total_price", total.setScale(2).toPlainString());
            JsonObject stored = checkout.deepCopy();
            stored.add("line_items", lines);
            stored.addProperty("completed", false);
            store.checkouts.put(id, stored);
            JsonObject o = new JsonObject();
            o.add("checkout", checkout);
            return o;
        });
        table.route("GET", "/shop/checkouts/{id}", (r, p) -> {
            JsonObject c = store.checkouts.get(p[0]);
            if (c == null) throw LocalServer.notFound("Checkout " + p[0]);
            StringBuilder rows = new StringBuilder("<ul>");
            for (JsonElement e : c.getAsJsonArray("line_items")) {
                JsonObject l = e.getAsJsonObject();
                rows.append("<li>").append(s(l, "quantity")).append(" x ").append(s(l, "title")).append(": ").append(s(l, "price")).append("</li>");
            }
            rows.append("</ul><p>Total: ").append(s(c, "total_price")).append("</p>");
            if (Store.b(c, "completed")) rows.append("<p>This checkout is paid.</p>");
            else rows.append("<form method=\"post\" action=\"/shop/checkouts/").append(p[0]).append("\"><button type=\"submit\">Pay</button></form>");
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html("Checkout", rows.toString()));
        });
        table.route("POST", "/shop/checkouts/{id}", (r, p) -> {
            JsonObject c = store.checkouts.get(p[0]);
            if (c == null) throw LocalServer.notFound("Checkout " + p[0]);
            c.addProperty("completed", true);
            return new MockResponse().setResponseCode(303).setHeader("Location", base + "/shop/checkouts/" + p[0] + "/thank_you");
        });
        table.route("GET", "/shop/checkouts/{id}/thank_you", (r, p) -> {
            JsonObject c = store.checkouts.get(p[0]);
            if (c == null || !Store.b(c, "completed")) throw LocalServer.notFound("Paid checkout " + p[0]);
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(html("Thank you", "<p>Your order " + p[0] + " of " + s(c, "total_price") + " is paid.</p>"));
        });
    }
}
