/*
 * Binds row i to the cart's entry i, reading the cart's list on every bind and every count. The
 * spinner and the remove button write back through Cart.setQuantity and Cart.remove, using the
 * holder's position at the moment of the event rather than the position it was bound at. Each
 * holder owns its own QuantityAdapter, attached once when the holder is built and given a new
 * count on every bind.
 */
package com.fentazo.auctions.retail.ui.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentazo.auctions.databinding.ListItemCartProductBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.ui.retail_products.ProductsAdapter;
import com.fentazo.auctions.retail.shop.cart.Cart;
import com.fentazo.auctions.retail.ui.utils.QuantityAdapter;

/**
 * Rows of the cart: image, title, price of the row's quantity, a quantity spinner and a remove
 * button. Changes go to the cart, which reports them back through CartUpdatedMessage.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    /**
     * The spinner offers at most this many, as the details screen does.
     */
    private static final int MAX_QUANTITY = 50;

    private final Cart cart;

    public CartAdapter(Cart cart) {
        this.cart = cart;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemCartProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_cart_product, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Looks the entry up by index in the cart's live list.
        final RetailProductDetails item = cart.getItems().get(position);
        final ListItemCartProductBinding b = holder.binding;
        b.cartProductTitle.setText(item.getTitle());
        // Shows the price of the whole row, through the entry's getTotalPrice, in the shop's
        // currency format.
        b.cartProductPrice.setText(ProductsAdapter.formatPrice(item.getTotalPrice()));
        Glide.with(b.cartProductImage)
                .load(item.getImageUrl())
                .placeholder(R.drawable.icon_no_pic)
                .error(R.drawable.icon_no_pic)
                .into(b.cartProductImage);

        // The count given to the spinner's adapter is the stock capped at MAX_QUANTITY: 8 in store
        // gives 8, and 120 gives 50.
        holder.quantities.setCount(Math.min(item.getQuantityInStore(), MAX_QUANTITY));
        holder.quantities.notifyDataSetChanged();
        // The previous listener is removed first, so setting this entry's quantity cannot fire a
        // listener still tied to the row's earlier entry.
        b.cartProductQuantity.setOnItemSelectedListener(null);
        b.cartProductQuantity.setSelection(holder.quantities.toPosition(item.getQuantity()), false);
        b.cartProductQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                int quantity = holder.quantities.toQuantity(index);
                // The position is read now because removals shift rows after binding; NO_POSITION
                // during a pending layout is ignored.
                int at = holder.getBindingAdapterPosition();
                // The spinner reports its first selection too; only a real change reaches the cart.
                if (at != RecyclerView.NO_POSITION && cart.getItems().get(at).getQuantity() != quantity) {
                    cart.setQuantity(at, quantity);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The same lookup of the current position keeps a stale index from removing a neighbouring
        // entry.
        b.cartProductRemove.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                cart.remove(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cart.getItemCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ListItemCartProductBinding binding;
        final QuantityAdapter quantities;

        ViewHolder(ListItemCartProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Each holder gets its own adapter, since each row's count differs.
            quantities = new QuantityAdapter(binding.getRoot().getContext());
            binding.cartProductQuantity.setAdapter(quantities);
        }
    }
}
