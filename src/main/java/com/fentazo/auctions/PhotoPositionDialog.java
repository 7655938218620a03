/*
 * Lets the user pick a photo source from a bottom sheet and reports the choice to the host through
 * PhotoPositionListener. newInstance stores the PDF flag in the arguments, and onCreateView reads
 * it back to show or hide tvPdf. onClick closes the sheet before calling the listener. The
 * listener is taken from the context on attach and dropped on detach, so without a listening host
 * a click only closes the sheet.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fentazo.auctions.databinding.FragmentImageChooserBottomSheetDialogBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that asks where the photo for the chosen position comes from: the camera or the
 * gallery. The PDF option is shown only when newInstance asks for it.
 */
public class PhotoPositionDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String ARG_SHOW_PDF = PhotoPositionDialog.class.getSimpleName() + ".showPdf";

    public PhotoPositionListener listener;
    public FragmentImageChooserBottomSheetDialogBinding binding;

    /**
     * Implemented by the host activity.
     */
    public interface PhotoPositionListener {
        void onTakePhotoRequested();

        void openImagePicker();

        void onCancelled();
    }

    public static PhotoPositionDialog newInstance(boolean showPdf) {
        PhotoPositionDialog dialog = new PhotoPositionDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_PDF, showPdf);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null instead of failing.
        listener = (context instanceof PhotoPositionListener) ? (PhotoPositionListener) context : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentImageChooserBottomSheetDialogBinding.inflate(inflater, container, false);
        binding.setOnclick(this);
        // Missing arguments, as when built without newInstance, hide the PDF option.
        boolean showPdf = getArguments() != null && getArguments().getBoolean(ARG_SHOW_PDF, false);
        binding.tvPdf.setVisibility(showPdf ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the sheet closes even with no listener. Only the camera and
        // gallery views reach the listener.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == binding.tvCamera) {
            listener.onTakePhotoRequested();
        } else if (v == binding.tvGallery) {
            listener.openImagePicker();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissing through a click does not call onCancel, so onCancelled is not sent after a
        // choice.
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
