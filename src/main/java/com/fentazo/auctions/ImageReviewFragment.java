/*
 * Full-screen dialog that shows one local image file with close and delete buttons, growing it out
 * of the thumbnail rectangle it was opened from. newInstance packs the path and the thumbnail's
 * screen rectangle into arguments. onCreate reads the rectangle and applies a frameless style,
 * onCreateView builds the view over a black background drawable, and onViewCreated loads the image
 * and, on first creation only, schedules the enter animation. Delete passes the path to
 * ImageReviewCallbacks, which the host must implement, and then dismisses.
 */
package com.fentazo.auctions;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.Utils;

import java.io.File;

/**
 * ImageReviewFragment
 */
public class ImageReviewFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The keys are prefixed with the class name so they cannot collide with other entries in the
     * bundle.
     */
    public final static String IMAGE_PATH_KEY = ImageReviewFragment.class.getSimpleName() + ".imagePath";
    public final static String LEFT_POS_KEY = ImageReviewFragment.class.getSimpleName() + ".leftPos";
    public final static String TOP_POS_KEY = ImageReviewFragment.class.getSimpleName() + ".topPos";
    public final static String WIDTH_KEY = ImageReviewFragment.class.getSimpleName() + ".width";
    public final static String HEIGHT_KEY = ImageReviewFragment.class.getSimpleName() + ".height";

    /**
     * The thumbnail's screen rectangle in pixels, read from the arguments only on first creation;
     * after a restore they stay 0, but the animation is not scheduled then.
     */
    public int leftPos;
    public int topPos;
    public int width;
    public int height;


    /**
     * callbacks
     */
    public ImageReviewCallbacks callbacks;

    public ImageView imageView;
    /**
     * Shared between the container background and the fade-in animator, so changing its alpha
     * fades the backdrop.
     */
    public ColorDrawable backgroundDrawable;
    public String imagePath;

    /**
     * newInstance
     *
     * @param path path
     *
     * @return a new instance
     */
    public static ImageReviewFragment newInstance( String path,
                                                   int leftPos,
                                                   int topPos,
                                                   int width,
                                                   int height)
    {
        ImageReviewFragment fragment = new ImageReviewFragment();
        Bundle bundle = new Bundle();

        bundle.putString(IMAGE_PATH_KEY, path);
        bundle.putInt(LEFT_POS_KEY, leftPos);
        bundle.putInt(TOP_POS_KEY, topPos);
        bundle.putInt(WIDTH_KEY, width);
        bundle.putInt(HEIGHT_KEY, height);
        fragment.setArguments(bundle);

        return fragment;
    }

    public final void runEnterAnimation( int fromLeftDelta,
                                    int fromTopDelta,
                                    float fromScaleX,
                                    float fromScaleY )
    {
        View view = this.imageView;
        // The pivot is the top-left corner, so scaling anchors where the translation deltas are
        // measured from.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(fromScaleX);
        view.setScaleY(fromScaleY);
        view.setTranslationX(fromLeftDelta);
        view.setTranslationY(fromTopDelta);
        // Starts shrunk and offset over the thumbnail and eases to full size at its laid-out place
        // over 600 ms.
        view.animate()
                .setDuration(600)
                .scaleX(1)
                .scaleY(1)
                .translationX(0)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator());
        // The black backdrop fades from transparent to opaque over the same 600 ms as the image
        // movement.
        ObjectAnimator anim = ObjectAnimator.ofInt(backgroundDrawable,"alpha", 0, 255);
        anim.setDuration(600);
        anim.start();
    }

    /**
     * Waits for the first pre-draw pass, when the image view has a measured position and size,
     * then removes the listener so the animation runs only once.
     */
    public void scheduleEnterAnimation(final View view)
    {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                final int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);

                // For example, a 200x200 thumbnail at (100, 400) and an image view at (0, 150)
                // measuring 1080x1080 give deltas of 100 and 250 and a starting scale of 200/1080,
                // about 0.185, on both axes.
                int fromLeftDelta = getLeftPos(ImageReviewFragment.this) - screenLocation[0];
                int fromTopDelta = getTopPos(ImageReviewFragment.this) - screenLocation[1];

                float fromScaleX = (float) getWidth(ImageReviewFragment.this) / view.getWidth();
                float fromScaleY = (float) getHeight(ImageReviewFragment.this) / view.getHeight();

                animateFromRect(ImageReviewFragment.this, fromLeftDelta, fromTopDelta, fromScaleX, fromScaleY);

                return true;
            }
        });
    }

    /**
     * onAttach
     *
     * @param context context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement ImageReviewCallbacks, or attaching throws
        // UnsupportedOperationException.
        if (context instanceof ImageReviewCallbacks) {
            callbacks = (ImageReviewCallbacks) context;
        } else
            throw new UnsupportedOperationException("Activity must implement SellProcessImageReviewFragment Callbacks");
    }


    @Override
    public String getAnalyticsScreenName()
    {
        return "ConsignmentImageReview";
    }

    /**
     * onDetach
     */
    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, a delete tap still dismisses but skips the callback.
        callbacks = null;
    }

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        EdgeToEdge.enable(requireActivity());
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        // The rectangle is read only on first creation, matching the check in onViewCreated that
        // skips the animation on restore.
        if( savedInstanceState == null && null != arguments )
        {
          this.leftPos = arguments.getInt(LEFT_POS_KEY);
          this.topPos = arguments.getInt(TOP_POS_KEY);
          this.width = arguments.getInt(WIDTH_KEY);
          this.height = arguments.getInt(HEIGHT_KEY);
        }
        // setStyle takes effect only before the dialog is created, so it belongs in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, androidx.appcompat.R.style.Theme_AppCompat);
    }

    /**
     * onCreateView
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     *
     * @return the view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View displayedView = inflater.inflate(R.layout.fragment_consignment_image_review, container, false);
        this.imageView = displayedView.findViewById(R.id.imageView);
        this.backgroundDrawable = new ColorDrawable(Color.BLACK);
        View viewToEnableEdgeToEdge = displayedView.findViewById(com.mirivo.consumersdk.R.id.container);
        Utils.enableEdgeToEdge(requireActivity(), viewToEnableEdgeToEdge, false, false, false);
        // The container carries the animated black drawable, and the window below is made
        // transparent, so the backdrop's fade is what shows.
        viewToEnableEdgeToEdge.setBackground(this.backgroundDrawable);
        displayedView.findViewById(R.id.btnClose).setOnClickListener(this);
        displayedView.findViewById(R.id.btnDelete).setOnClickListener(this);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return displayedView;
    }

    /**
     * onViewCreated
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onViewCreated( final View view, final Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();

        if( null != arguments )
        {
            // The path is kept in a field because the delete button reports it to the callbacks.
            this.imagePath = arguments.getString(IMAGE_PATH_KEY);
            File imageFile = new File(this.imagePath);
            ImageLoaderWrapper.getImageLoader().displayImage(imageFile, this.imageView);
        }

        // Only a fresh dialog animates, so recreation does not replay the zoom.
        if( savedInstanceState == null )
        {
          scheduleEnterAnimation(this.imageView);
        }
    }

    /**
     * onClick
     *
     * @param view view
     */
    @Override
    public void onClick( View view)
    {
        int id = view.getId();
        if (id == R.id.btnDelete)
        {
            // The host is told of the deletion before the dialog closes.
            if( null != this.callbacks )
            {
              this.callbacks.onDeleteImage(this.imagePath);
            }
            dismiss();
        }
        else if (id == R.id.btnClose)
        {
            dismiss();
        }
    }

    /**
     * ImageReviewCallbacks
     */
    public interface ImageReviewCallbacks
    {
        /**
         * onDeleteImage
         *
         * @param imagePath path to deleting image
         */
        void onDeleteImage(String imagePath);
    }

    /**
     * Static accessors used from the pre-draw listener in scheduleEnterAnimation.
     */
    public static int getHeight(ImageReviewFragment instance) {
        return instance.height;
    }

    public static int getLeftPos(ImageReviewFragment instance) {
        return instance.leftPos;
    }

    public static int getTopPos(ImageReviewFragment instance) {
        return instance.topPos;
    }

    public static int getWidth(ImageReviewFragment instance) {
        return instance.width;
    }

    public static void animateFromRect(ImageReviewFragment instance, int fromLeftDelta,
                                        int fromTopDelta, float fromScaleX, float fromScaleY) {
        instance.runEnterAnimation(fromLeftDelta, fromTopDelta, fromScaleX, fromScaleY);
    }
}
