/*
 * Singleton gateway to the tenant's shop, reached through its own OkHttp client. init turns the
 * shop entry's domain into baseUrl, stores the access token, and learns the currency from
 * api/shop; get and post build every later request on that state. Each request passes through
 * call, which adds the token header and enqueues it; the OkHttp callback reads the body as text,
 * closes the response and hands off to answer on the main thread. answer parses the text and ends
 * in onSuccess or onFailure, and an exception thrown from onSuccess also leads to onFailure.
 */
package com.fentazo.auctions.retail.shop;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.entities.RetailProduct;
import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.shop.cart.Cart;
import com.fentazo.auctions.retail.shop.load_product_details.LoadRetailProductDetailsFailedMessage;
import com.fentazo.auctions.retail.shop.load_product_details.LoadRetailProductDetailsSuccessfulMessage;
import com.fentazo.auctions.retail.shop.product_pager.ProductPager;
import com.fentazo.auctions.svc.node.ShopifyEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The tenant's retail shop: products paged and searched, product details, the cart and its
 * checkout. The shop's address and access token come from the tenant's shop entry. Requests run on
 * OkHttp's threads and every result is posted on the default EventBus from the main thread.
 */
public final class RetailShop {
    private static final String TAG = "RetailShop";
    private static final String HEADER_ACCESS_TOKEN = "X-Shopify-Storefront-Access-Token";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one object.
     */
    private static RetailShop instance;

    /**
     * A client of its own, so the auction API's interceptors (auth header, error parsing) stay off
     * the shop's calls.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Answers are handed on on the main thread, so a screen that registers in onStart, after
     * asking in onCreate, still receives them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProductPager productPager = new ProductPager(this);
    private final Cart cart = new Cart(this);

    /**
     * Set by init from the shop entry and used by get, post and call on every request;
     * currencyCode stays null until the api/shop answer arrives.
     */
    private String baseUrl;
    private String accessToken;
    private String currencyCode;

    public static synchronized RetailShop getInstance() {
        if (instance == null) {
            instance = new RetailShop();
        }
        return instance;
    }

    public ProductPager getProductPager() {
        return productPager;
    }

    public Cart getCart() {
        return cart;
    }

    /**
     * The shop's currency, or null (the locale's) until init has succeeded.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Reads the tenant's shop entry and asks the shop for itself. Posts InitShopSuccessfulMessage
     * or InitShopFailedMessage.
     */
    public void init() {
        ShopifyEntry entry = BaseApplication.getAppInstance().getUserController().shopify;
        if (entry == null || TextUtils.isEmpty(entry.shopDomain)) {
            InitShopFailedMessage failed = new InitShopFailedMessage();
            failed.error = getString(R.string.retail_shop_unavailable);
            // Posted through mainHandler even though no request is made, so this failure arrives
            // later on the main thread like network answers. baseUrl and accessToken keep whatever
            // an earlier init stored.
            mainHandler.post(() -> EventBus.getDefault().post(failed));
            return;
        }
        String domain = entry.shopDomain;
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
            domain = "https://" + domain;
        }
        while (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        baseUrl = domain;
        accessToken = entry.storefrontApiKey;

        get("api/shop", null, new Reply() {
            @Override
            public void onSuccess(JsonObject body) {
                JsonObject shop = body.getAsJsonObject("shop");
                // Stored before the message goes out so subscribers can already read
                // getCurrencyCode. A missing shop object gives null here and a null shopName; a
                // shop that is not an object throws inside onSuccess, which answer turns into a
                // failure.
                currencyCode = getString(shop, "currency_code");
                InitShopSuccessfulMessage message = new InitShopSuccessfulMessage();
                message.shopName = getString(shop, "name");
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFailure(String error) {
                InitShopFailedMessage failed = new InitShopFailedMessage();
                failed.error = error;
                EventBus.getDefault().post(failed);
            }
        });
    }

    /**
     * Posts LoadRetailProductDetailsSuccessfulMessage or LoadRetailProductDetailsFailedMessage.
     */
    public void loadProductDetails(String productId) {
        get("api/products/" + productId, null, new Reply() {
            @Override
            public void onSuccess(JsonObject body) {
                // A missing product makes toProduct yield empty fields, but product.has below then
                // throws, and answer reports a network error instead.
                JsonObject product = body.getAsJsonObject("product");
                RetailProductDetails details = RetailProductDetails.from(toProduct(product));
                details.setVariantId(getString(product, "variant_id"));
                details.setDescriptionHtml(getString(product, "description_html"));
                // Absent means false; a JSON null or an object here throws, which answer turns
                // into a failure.
                details.setAvailable(product.has("available") && product.get("available").getAsBoolean());
                List<String> imageUrls = new ArrayList<>();
                if (product.has("image_urls") && product.get("image_urls").isJsonArray()) {
                    for (JsonElement url : product.getAsJsonArray("image_urls")) {
                        imageUrls.add(url.getAsString());
                    }
                }
                details.setImageUrls(imageUrls);
                LoadRetailProductDetailsSuccessfulMessage message = new LoadRetailProductDetailsSuccessfulMessage();
                message.details = details;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFailure(String error) {
                LoadRetailProductDetailsFailedMessage failed = new LoadRetailProductDetailsFailedMessage();
                failed.error = error;
                EventBus.getDefault().post(failed);
            }
        });
    }

    /**
     * Every field goes through getString, so missing or JSON-null values become null; the two
     * prices go through getDecimal.
     */
    public static RetailProduct toProduct(JsonObject o) {
        RetailProduct product = new RetailProduct();
        product.setItemId(getString(o, "id"));
        product.setTitle(getString(o, "title"));
        product.setDescription(getString(o, "description"));
        product.setImageUrl(getString(o, "image_url"));
        product.setUnitPrice(getDecimal(o, "price"));
        product.setCompareAtPrice(getDecimal(o, "compare_at_price"));
        return product;
    }

    /**
     * Each element must be a JSON object; any other element makes getAsJsonObject throw.
     */
    public static List<RetailProduct> toProducts(JsonArray array) {
        List<RetailProduct> products = new ArrayList<>();
        for (JsonElement element : array) {
            products.add(toProduct(element.getAsJsonObject()));
        }
        return products;
    }

    public static String getString(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        // A null object, an absent member and JSON null all give null; a number such as 12 gives
        // "12", while a nested object makes getAsString throw.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static BigDecimal getDecimal(JsonObject o, String name) {
        String value = getString(o, name);
        // Missing or empty text gives null; "19.90" keeps its two decimals, and text that is not a
        // number throws NumberFormatException.
        return TextUtils.isEmpty(value) ? null : new BigDecimal(value);
    }

    public static String getString(int resId) {
        return BaseApplication.getAppInstance().getString(resId);
    }

    /**
     * Answer of one shop call, given on the main thread.
     */
    public interface Reply {
        void onSuccess(JsonObject body);

        /**
         * Also called after onSuccess has thrown, so one request can reach both methods.
         */
        void onFailure(String error);
    }

    public void get(String path, Map<String, String> query, Reply reply) {
        // Query values go through HttpUrl.Builder, which percent-encodes them; a null query adds
        // nothing.
        HttpUrl.Builder url = HttpUrl.get(baseUrl + "/" + path).newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> parameter : query.entrySet()) {
                url.addQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        call(new Request.Builder().url(url.build()).get(), reply);
    }

    public void post(String path, JsonObject body, Reply reply) {
        // The body is serialized with toString and sent as UTF-8 JSON.
        call(new Request.Builder().url(baseUrl + "/" + path)
                .post(RequestBody.create(body.toString(), JSON)), reply);
    }

    private void call(Request.Builder request, final Reply reply) {
        if (baseUrl == null) {
            mainHandler.post(() -> reply.onFailure(getString(R.string.retail_shop_unavailable)));
            return;
        }
        if (accessToken != null) {
            request.header(HEADER_ACCESS_TOKEN, accessToken);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.LOGE(TAG, e, "Shop call failed: " + call.request().url());
                // The IOException is only logged; the Reply gets a fixed network error message.
                mainHandler.post(() -> reply.onFailure(getString(R.string.retail_network_error)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    // The body is read here on the OkHttp thread, keeping I/O off the main thread;
                    // a missing body counts as empty text.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    LogUtil.LOGE(TAG, e, "Unreadable shop answer: " + call.request().url());
                    text = null;
                } finally {
                    response.close();
                }
                final String answer = text;
                // The status is kept as a flag, so answer needs nothing from the closed response;
                // any 2xx code counts as success.
                final boolean successful = response.isSuccessful();
                mainHandler.post(() -> answer(call, successful, answer, reply));
            }
        });
    }

    private void answer(Call call, boolean successful, String text, Reply reply) {
        JsonObject body;
        try {
            // Empty text, as from a body-less 2xx, becomes an empty object, so onSuccess still
            // runs; valid JSON that is not an object, such as [], throws and is treated like
            // malformed text.
            body = TextUtils.isEmpty(text) ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            LogUtil.LOGE(TAG, e, "Unreadable shop answer: " + call.request().url());
            body = null;
        }
        // text is null when reading the body failed in onResponse.
        if (text == null || body == null) {
            reply.onFailure(getString(R.string.retail_network_error));
            return;
        }
        if (!successful) {
            // For a failed answer such as 404 with {"error":{"message":"Sold out"}} the Reply gets
            // "Sold out"; an error that is a plain string or absent falls back to the generic
            // message.
            String message = getString(body.has("error") && body.get("error").isJsonObject()
                    ? body.getAsJsonObject("error") : null, "message");
            reply.onFailure(TextUtils.isEmpty(message) ? getString(R.string.retail_network_error) : message);
            return;
        }
        try {
            // Exceptions from the Reply's own parsing, like a missing field or a bad number, are
            // caught so they become a failure instead of escaping on the main thread.
            reply.onSuccess(body);
        } catch (RuntimeException e) {
            LogUtil.LOGE(TAG, e, "Unexpected shop answer: " + call.request().url());
            reply.onFailure(getString(R.string.retail_network_error));
        }
    }
}
