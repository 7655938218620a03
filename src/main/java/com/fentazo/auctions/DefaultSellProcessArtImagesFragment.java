/*
 * Default images step of the sell process with three photo slots: front, back and signature. Each
 * slot's container is its own click target, and the thumbnail inside it is kept in thumbnails at
 * index 0, 1 or 2. A tap maps the container back to that index and passes it to takePhoto, and
 * setPhotos fills the thumbnails from the delegate by the same indices.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.databinding.FragmentSellprocessImagesBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;

public final class DefaultSellProcessArtImagesFragment extends SellProcessArtImagesFragment {

    public ImageView[] thumbnails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final FragmentSellprocessImagesBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_sellprocess_images, container, false);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());

        View rootView = binding.getRoot();
        // This order fixes the slot indices used by setPhotos and onClick: 0 front, 1 back, 2
        // signature.
        thumbnails = new ImageView[3];

        ViewGroup front = rootView.findViewById(R.id.containerImageFront);
        thumbnails[0] = front.findViewById(R.id.imgThumbnail);
        front.setOnClickListener(this);

        ViewGroup back = rootView.findViewById(R.id.containerImageBack);
        thumbnails[1] = back.findViewById(R.id.imgThumbnail);
        back.setOnClickListener(this);

        ViewGroup signature = rootView.findViewById(R.id.containerImageSignature);
        thumbnails[2] = signature.findViewById(R.id.imgThumbnail);
        signature.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void setPhotos(LocalConsignmentImagesDelegate images) {

        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = thumbnails[i];
            // Photo i goes into thumbnail i; a null photo leaves that thumbnail as it was.
            LocalConsignmentImagesDelegate.LocalConsignmentImageRecord photo = images.get(i);

            if (thumbnail != null && photo != null) {
                ImageLoaderWrapper.getImageLoader().displayImage(photo.file, thumbnail);
            }
        }

        // The delegate is kept in the inherited images field after the thumbnails are updated.
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.containerImageFront:
            case R.id.containerImageBack:
            case R.id.containerImageSignature:
                View imgThumbnail = v.findViewById(R.id.imgThumbnail);

                // The index stays -1 if the tapped container's thumbnail is not one of the three
                // stored views.
                int index = -1;
                for (int i = 0; i < thumbnails.length; i++) {
                    if (imgThumbnail == thumbnails[i]) {
                        index = i;
                        break;
                    }
                }

                takePhoto(index);
                break;
            default:
                // Any other id is passed on to the base class handler.
                super.onClick(v);
                break;
        }
    }
}
