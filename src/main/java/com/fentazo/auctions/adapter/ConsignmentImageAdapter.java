/*
 * Fills a grid of consignment image slots from a LocalConsignmentImagesDelegate. getCount always
 * leaves one empty slot after the highest filled position and never drops below minCount. getView
 * shows a filled slot's file through ImageLoaderWrapper and an add-image message for an empty
 * slot. setImageSize affects only cells inflated after it is called.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;

public class ConsignmentImageAdapter extends BaseAdapter {

    private int minCount;
    private LayoutInflater inflater;
    private LocalConsignmentImagesDelegate imagesDelegate;
    private int imageSize;

    ImageLoaderWrapper imageLoader;

    public ConsignmentImageAdapter(Context c,
                                   int minCount,
                                   LocalConsignmentImagesDelegate imagesDelegate) {
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imagesDelegate = imagesDelegate;
        this.imageLoader = ImageLoaderWrapper.getImageLoader();
        this.minCount = minCount;
    }

    @Override
    public int getCount() {
        // For example, a highestPosition of 2 gives 4 cells, with slot 3 empty, and a minCount of
        // 6 raises that to 6. A highestPosition of -1 gives max(1, minCount).
        return Math.max(imagesDelegate.highestPosition() + 2, minCount);
    }

    @Override
    public LocalConsignmentImagesDelegate.LocalConsignmentImageRecord getItem(int position) {
        return imagesDelegate.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every cell reports ID 0, so item IDs cannot tell cells apart.
        return 0;
    }

    /**
     * Checks the range before calling get, so slots past highestPosition are never looked up.
     */
    public boolean hasImageAt(int position) {
        return position <= imagesDelegate.highestPosition() && imagesDelegate.get(position) != null;
    }


    void bindImage(ConsignmentImageViewHolder holder, ImageLoaderWrapper imageLoader,
                   LocalConsignmentImagesDelegate.LocalConsignmentImageRecord imageRecord) {
        if (imageRecord != null) {
            // The previous picture is cleared from a recycled cell before the new file is
            // displayed into it.
            holder.thumbnail.setImageDrawable(null);
            imageLoader.displayImage(imageRecord.file, holder.thumbnail);
            holder.progressBar.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.addImageMessage.setVisibility(View.GONE);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.addImageMessage.setVisibility(View.VISIBLE);
        }
    }

    public void setImagesDelegate(LocalConsignmentImagesDelegate imagesDelegate) {
        this.imagesDelegate = imagesDelegate;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ConsignmentImageViewHolder holder;
        if (convertView == null) {
            row = inflater.inflate(R.layout.row_consignment_image, parent, false);
            holder = new ConsignmentImageViewHolder();
            holder.progressBar = (ProgressBar) row.findViewById(com.microsoft.identity.common.R.id.progressBar);
            holder.thumbnail = (ImageView) row.findViewById(R.id.imgThumbnail);
            holder.addImageMessage = row.findViewById(R.id.addImgMsg);
            ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
            // Width and height are both set to imageSize, so the thumbnail is square. This happens
            // only when a cell is inflated, so recycled cells keep the size they were built with.
            layoutParams.width = layoutParams.height = imageSize;
            row.setTag(holder);
        } else {
            holder = (ConsignmentImageViewHolder) convertView.getTag();
        }
        // Slots past highestPosition are bound as empty without asking the delegate.
        LocalConsignmentImagesDelegate.LocalConsignmentImageRecord image = position <= imagesDelegate.highestPosition() ? getItem(position) : null;
        bindImage(holder, imageLoader, image);
        return row;
    }

    public static
    class ConsignmentImageViewHolder {
        ProgressBar progressBar;
        ImageView thumbnail;
        View addImageMessage;
    }
}
