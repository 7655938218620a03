/*
 * Creates an ImageView for each page on demand, adds it to the pager container at full size and
 * lets Glide load that page's URL, with icon_no_pic as both placeholder and error image;
 * destroyItem removes the view again. The view itself is the page key, which isViewFromObject
 * checks by identity.
 */
package com.fentazo.auctions.retail.ui.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fentazo.auctions.n5museatlas.R;

import java.util.List;

/**
 * One page a product image.
 */
public class ImagesPagerAdapter extends PagerAdapter {
    private final List<String> imageUrls;

    public ImagesPagerAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // Reads the list's size each time, so the page count follows the list passed in.
        return imageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(image)
                .load(imageUrls.get(position))
                .placeholder(R.drawable.icon_no_pic)
                .error(R.drawable.icon_no_pic)
                .into(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
