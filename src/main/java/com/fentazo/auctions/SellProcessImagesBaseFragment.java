/*
 * Base class for the consignment step where the seller adds photos. createInstance uses a build
 * rule to choose between the generic and art subclasses and stores the consignment record in the
 * arguments. When the UI updates, the record's images are passed to the subclass through
 * setPhotos, and the images delegate is saved with the instance state.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;

public abstract class SellProcessImagesBaseFragment extends ConsignmentStepFragment implements View.OnClickListener
{

   public static final String TAG = SellProcessImagesBaseFragment.class.getSimpleName();
   /**
    * Bundle key under which onSaveInstanceState stores the images delegate.
    */
   private static final String EXTRA_IMAGES = TAG + ".images";

   // We need to use a delegate object to keep track of some state,
   // and it must implement Parcelable.
   protected LocalConsignmentImagesDelegate images;

   public static SellProcessImagesBaseFragment createInstance(final ConsignmentRecordWrapper consignmentRecord)
   {

      SellProcessImagesBaseFragment fragment;
      // The build rule decides which subclass is returned; both receive the record under the same
      // ARG_CONSIGNMENT_RECORD key.
      if (DefaultBuildRules.getInstance().isGenericConsignmentImages())
      {
         fragment = SellProcessGenericImagesFragment.createFragment();
      }
      else
      {
         fragment = SellProcessArtImagesFragment.createInstance2();
      }
      final Bundle args = new Bundle();
      args.putParcelable(ARG_CONSIGNMENT_RECORD, consignmentRecord);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public final String getAnalyticsScreenName()
   {
      return "ConsignmentImagesScreen";
   }

   @Override
   public void onClick(final View view)
   {
      switch (view.getId())
      {
         case R.id.btnNext:
         {
            goToNextPage();
            break;
         }
      }
   }

   @Override
   public final void onSaveInstanceState(final Bundle outState)
   {
      // The delegate must be Parcelable to go into the bundle.
      outState.putParcelable(EXTRA_IMAGES, images);
      super.onSaveInstanceState(outState);
   }

   public abstract void setPhotos(LocalConsignmentImagesDelegate images);

   /**
    * Intentionally empty, so this step writes nothing back to the record.
    */
   @Override
   public final void updateRecord()
   {
   }

   @Override
   public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);
      view.findViewById(R.id.btnNext).setOnClickListener(this);
   }

   @Override
   public final void updateUI(@NonNull final View root, final ConsignmentRecordWrapper consignmentRecord)
   {
      // Each UI refresh hands the record's current images to the subclass.
      setPhotos(consignmentRecord.getImages());
   }
}
