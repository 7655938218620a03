/*
 * Binds each element of a Parcelable list as a RetailProduct row with image, title and unit price,
 * and hands the bound product to the listener when a row is tapped. The two static formatPrice
 * overloads are also used by the cart rows. Both end in one formatter built from the device
 * locale, with the currency switched to the shop's code when the shop reports one.
 */
package com.fentazo.auctions.retail.ui.retail_products;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentazo.auctions.databinding.ListItemRetailProductBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.entities.RetailProduct;
import com.fentazo.auctions.retail.shop.RetailShop;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;

/**
 * Rows of the product list: image, title and price. A tap hands the product to the listener.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {

    public interface OnProductClickListener {
        void onProductClick(RetailProduct product);
    }

    private final List<Parcelable> products;
    private final OnProductClickListener listener;

    public ProductsAdapter(List<Parcelable> products, OnProductClickListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemRetailProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_retail_product, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every element is cast, so the list must hold only RetailProduct objects or binding
        // throws ClassCastException.
        final RetailProduct product = (RetailProduct) products.get(position);
        holder.binding.retailProductTitle.setText(product.getTitle());
        holder.binding.retailProductPrice.setText(formatPrice(product));
        Glide.with(holder.binding.retailProductImage)
                .load(product.getImageUrl())
                .placeholder(R.drawable.icon_no_pic)
                .error(R.drawable.icon_no_pic)
                .into(holder.binding.retailProductImage);
        // The lambda captures this bind's product, so a recycled row reports its newest product.
        holder.itemView.setOnClickListener(v -> listener.onProductClick(product));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static String formatPrice(RetailProduct product) {
        return formatPrice(product.getUnitPrice());
    }

    /**
     * A shop price as the shop gives it, cents kept (the auctions' prices drop them), in the shop's currency.
     */
    public static String formatPrice(BigDecimal price) {
        // A new formatter is built on each call. The device locale sets symbol placement and
        // separators, and setCurrency below also sets the fraction digits, e.g. 12.5 in a
        // two-digit currency prints with .50.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        if (RetailShop.getInstance().getCurrencyCode() != null) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 code.
            format.setCurrency(Currency.getInstance(RetailShop.getInstance().getCurrencyCode()));
        }
        // A missing price is shown as zero.
        return format.format(price == null ? BigDecimal.ZERO : price);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ListItemRetailProductBinding binding;

        ViewHolder(ListItemRetailProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
