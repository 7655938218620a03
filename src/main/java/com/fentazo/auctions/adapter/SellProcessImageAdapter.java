/*
 * Shows a list of local image files as thumbnails, one File per row. getView reuses rows through
 * the ImageHolder tag and passes each file's absolute path to NetworkImageView.setImageUrl with
 * thumbnailSize as both width and height and with CENTER_CROP.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.ImageLoaderWrapper;

import java.io.File;
import java.util.List;

public class SellProcessImageAdapter extends ArrayAdapter {
    public LayoutInflater inflater;
    /**
     * Passed as both width and height of every thumbnail, so the requested size is always square.
     */
    public int thumbnailSize;

    public SellProcessImageAdapter(Context context, List items, int thumbnailSize) {
        // The resource id is 0 because getView is overridden and inflates its own layout for rows.
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        View found_view = view;

        ImageHolder holder = null;
        if (found_view == null) {
            view = inflater.inflate(R.layout.row_sell_process_result_image, parent, false);
            holder = new ImageHolder(view);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        File file = (File) getItem(position);
        // A null item skips the image call and still returns the row.
        if (file != null) {
            holder.thumbnail.setImageUrl(file.getAbsolutePath(),
                    ImageLoaderWrapper.getImageLoader(), thumbnailSize, thumbnailSize,
                    ImageView.ScaleType.CENTER_CROP);
        }
        return view;
    }

    /**
     * Caches the row's thumbnail view for reuse through the tag.
     */
    public static class ImageHolder {
        public NetworkImageView thumbnail;

        public ImageHolder(View root) {
            this.thumbnail = root.findViewById(R.id.imgThumbnail);
        }
    }
}
