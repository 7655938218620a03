/*
 * Shows the information panel for one auction: title, event dates, feature image, expandable
 * description and viewing information, registration status and the buttons that go with it. The
 * auction comes from the fragment arguments or saved state, and the fragment listens on the
 * default EventBus between onStart and onStop. Each AuctionResponseEvent replaces the stored
 * auction, may start a details request, and re-renders through bindAuction, which calls the
 * smaller bind methods in turn. The root view is hidden after the first bind and shows again when
 * an event rebinds it. Button and terms clicks are passed to the host listener when the host
 * implements it.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.controller.AuctionController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentClassicAuctionInfoBinding;
import com.fentazo.auctions.event.AuctionRequestErrorEvent;
import com.fentazo.auctions.event.AuctionResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionImageRecord;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CalendarUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.Utils;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as click listener for its own buttons and as the NetworkImageView listener whose success
 * callback resizes the image to the view width.
 */
public class ClassicAuctionInfoContentFragment extends ClassicAuctionInfoFragment implements View.OnClickListener, NetworkImageView.Listener {

    /**
     * The auction being shown; read from arguments or saved state in onCreateView and replaced by
     * each AuctionResponseEvent. Several bind methods read this field directly instead of their
     * parameter.
     */
    public AuctionSummaryEntry auctionEntry;
    /**
     * Whether the expandable section is open; flipped at the end of each toggleExpandableInfo
     * call.
     */
    public boolean expanded;
    /**
     * Header of the expandable section, looked up in bindDescriptions; toggleExpandableInfo
     * rewrites its text, so bindDescriptions must have found text to show first.
     */
    public TextView expandableHeader;
    public ClassicAuctionInfoFragmentListener listener;
    public LinearLayout expandableInfoLayout;
    /**
     * Set by bindDescriptions when the description is blank, so that expanding does not reveal an
     * empty description and its header.
     */
    public boolean descriptionHidden = false;
    public boolean viewingInfoHidden = false;

    /**
     * Glide target for the feature image that chooses by bitmap height how the image is finally
     * shown; the URL is kept so a tall image can be requested again with a Glide transform.
     */
    public static class NetworkImageTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
        public final NetworkImageView imageView;
        public final String imageUrl;

        public NetworkImageTarget(NetworkImageView imageView, String imageUrl) {
            this.imageView = imageView;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onDestroy() {
            // No need implementation
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // No need implementation
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // No need  implementation
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // Shows a fixed placeholder drawable while the bitmap loads.
            imageView.setImageResource(2131231554);
        }

        @Override
        public void onStart() {
            // No need implementation
        }

        @Override
        public void onStop() {
            // No need implementation
        }


        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            // Example: if the conversion gives 1,500 px, a 2,000 px tall bitmap takes the reload
            // path and a 1,200 px one is shown as delivered.
            if (bitmap.getHeight() > Utils.convertDpToPx(500)) {
                if (DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled()) {
                    // The URL is loaded a second time straight into the view, centred inside its
                    // bounds without cropping and without the fade animation; the bitmap decoded
                    // here is not used.
                    ImageLoaderWrapper.getImageLoader().getGlideInstance()
                            .load(imageUrl)
                            .centerInside()
                            .dontAnimate()
                            .into(imageView);
                } else {
                    // Otherwise the reload is centre-cropped to fill the view.
                    ImageLoaderWrapper.getImageLoader().getGlideInstance()
                            .load(imageUrl)
                            .centerCrop()
                            .into(imageView);
                }
            } else {
                // Short images use the bitmap already delivered, with the scale type from the same
                // cropping rule applied when the load started.
                imageView.setScaleType(Utils.getThumbnailScaleType(DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled(), ImageView.ScaleType.CENTER_CROP));
                imageView.setImageBitmap(bitmap);
            }
        }

    }

    @Override
    public String getAnalyticsScreenName() {
        // No screen name is reported for this fragment.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Callbacks only work when the hosting activity implements the listener interface;
        // otherwise listener stays null and every listener call in this class is skipped.
        if (context instanceof ClassicAuctionInfoFragmentListener) {
            listener = (ClassicAuctionInfoFragmentListener) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The host opens registration in onAddToCalendarClicked, the email app in
            // onRegisterToBidClicked and the dialer in onContactEmailClicked.
            case R.id.btnRegisterToBid:
                if (listener != null) {
                    listener.onAddToCalendarClicked();
                }
                break;
            case R.id.btnContactUs:
                if (listener != null) {
                    listener.onContactEmailClicked();
                }
                break;
            case R.id.btnContactUsEmail:
                if (listener != null) {
                    listener.onRegisterToBidClicked();
                }
                break;
            case R.id.btnAddToCalendar:
                // Builds a calendar event from the auction start time, duration, title and
                // truncated description, then records the click for analytics with the auction row
                // id.
                CalendarUtils.launchCalendarEvent(getActivity(), auctionEntry.getStartTime(),
                        auctionEntry.getDurationInMillis(), auctionEntry.title, auctionEntry.truncated_description);
                AnalyticsUtils.getInstance().trackAddToCalendarClickEvent(auctionEntry.getRowId());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with data binding so the layout can read colours from the branding colour
        // manager.
        FragmentClassicAuctionInfoBinding fragmentClassicAuctionInfoBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_classic_auction_info, container, false);
        fragmentClassicAuctionInfoBinding.setColorManager(brandingController.getColorManager());

        // On first creation there is no saved state, so the fragment arguments are read instead;
        // both bundles hold the auction under the key that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            auctionEntry = savedInstanceState.getParcelable(AUCTION_SUMMARY_ARG);
        }

        return fragmentClassicAuctionInfoBinding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so no callback reaches a host the fragment has left.
        listener = null;
    }

    public void onEventMainThread(AuctionResponseEvent event) {
        // Kept because the replacement auction may lack a detail URL; a non-empty old one is
        // written back onto the new object below.
        String oldDetailUrl = auctionEntry.detail_url;

        // The application's auction controller gets the event first, so its own state is updated
        // before this fragment rebinds.
        BaseApplication application = BaseApplication.getAppInstance();
        if (application != null) {
            AuctionController auctionController = application.getAuctionController();
            if (auctionController != null) {
                auctionController.onEventMainThread(event);
            }
        }

        auctionEntry = event.getAuction();

        if (!TextUtils.isEmpty(oldDetailUrl)) {
            auctionEntry.detail_url = oldDetailUrl;
        }

        // A summary response leads to a details request with the detail URL; a details response
        // does not, which ends the chain after one round. The activity check skips the request
        // once the fragment is detached.
        if (!event.isDetails && getActivity() != null) {
            getBaseApplication().getAuctionController().getAuctionDetails(auctionEntry.detail_url);
        }

        // Rebinding through getView also makes the root visible again after onViewCreated hid it;
        // bindAuction returns early if the view is gone.
        bindAuction(getView(), auctionEntry);
    }

    /**
     * Errors are only forwarded to the application's auction controller; nothing on screen changes
     * here.
     */
    public void onEventMainThread(AuctionRequestErrorEvent event) {
        BaseApplication application = BaseApplication.getAppInstance();

        if (application != null) {
            AuctionController auctionController = application.getAuctionController();

            if (auctionController != null) {
                auctionController.onEventMainThread(event);
            }
        }
    }

    /**
     * Sizes the image to the view's current width while keeping the drawable's aspect ratio,
     * capped at the screen height. The matrix maps the whole drawable into that box, centred, and
     * the computed height is written into the layout params.
     */
    public void scaleImageToAspect(
            final NetworkImageView imageView,
            final Drawable drawable) {
        // scale image to fit the screen width
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxHeight = metrics.heightPixels;
        int width = imageView.getWidth();
        float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        // Example: an 800 by 600 drawable in a 1,080 px wide view gives ratio 0.75 and height 810;
        // a 400 by 2,000 drawable gives 5,400, which the next line cuts to the screen height, such
        // as 1,920.
        int height = (int) (width * ratio);
        height = Math.min(maxHeight, height);
        Matrix matrix = imageView.getImageMatrix();
        final RectF fromRect = new RectF(0, 0,
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        final RectF toRect = new RectF(0, 0, width, height);
        matrix.setRectToRect(fromRect, toRect, Matrix.ScaleToFit.CENTER);
        imageView.setImageMatrix(matrix);
        imageView.getLayoutParams().height = height;
    }

    @Override
    public void onImageRequestError(NetworkImageView imageView) {
    }

    @Override
    public void onImageRequestStarted(NetworkImageView imageView) {

    }

    @Override
    public void onImageRequestSuccess(final NetworkImageView imageView, final Drawable drawable) {
        // scale image to fit the screen width, waiting for layout if the width is not known yet
        if (imageView.getWidth() > 0) {
            scaleImageToAspect(imageView, drawable);
        } else {
            final ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // The listener removes itself on its first call, so scaling runs once, after the
                // first layout pass gives the view a width.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final ViewTreeObserver obs = imageView.getViewTreeObserver();
                        if (obs != null) {
                            obs.removeOnGlobalLayoutListener(this);
                        }
                        scaleImageToAspect(imageView, drawable);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A plain summary triggers a URL fetch each time the fragment resumes; once the stored
        // auction is a detail entry, resuming does not fetch again.
        if (auctionEntry != null && !(auctionEntry instanceof AuctionDetailEntry)) {
            fetchAuctionUrl();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current auction, including one received from an event, is saved under the key
        // onCreateView reads back.
        outState.putParcelable(AUCTION_SUMMARY_ARG, auctionEntry);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The event handlers receive events only between onStart and onStop; EventBus delivers the
        // onEventMainThread methods on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindAuction makes the root visible when there is an auction, but it is hidden straight
        // after, so the panel only shows once an AuctionResponseEvent rebinds it.
        bindAuction(view, auctionEntry);
        view.setVisibility(View.GONE);

    }

    @Override
    public void refresh() {
        // Refreshing requests the auction URL again, the same call onResume makes for summary
        // entries.
        fetchAuctionUrl();
    }

    /**
     * Fills the day-of-week, day-of-month and month labels inside rootView for the start time
     * shifted by timeOffset milliseconds, using the default calendar and locale with short
     * upper-case names. Example: an auction starting at 23:00 with an offset of 7,200,000 ms, two
     * hours, shows the following day.
     */
    public void setDateLabels(AuctionSummaryEntry auctionEntry, View rootView, long timeOffset) {
        TextView lblDateDayOfWeek = (TextView) rootView.findViewById(R.id.lblDateDayOfWeek);
        TextView lblDateDayOfMonth = (TextView) rootView.findViewById(R.id.lblDateDayOfMonth);
        TextView lblMonth = (TextView) rootView.findViewById(R.id.lblMonth);

        Date date = auctionEntry.getStartTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime() + timeOffset);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase();
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase();

        lblDateDayOfWeek.setText(dayOfWeek);
        lblMonth.setText(month);
        lblDateDayOfMonth.setText(String.valueOf(day));
    }

    /**
     * Asks the application's auction controller for the auction by row id and detail URL, so
     * auctionEntry must be set; nothing happens when the application is not available.
     */
    public void fetchAuctionUrl() {
        BaseApplication application = getBaseApplication();

        if (application != null) {
            application.getAuctionController().getAuctionUrl(auctionEntry.getRowId(), auctionEntry.detail_url);
        }
    }

    /**
     * Starts a bitmap load of the URL through Glide, tied to this fragment's lifecycle, with
     * NetworkImageTarget deciding how the result is shown.
     */
    public void loadAuctionImage(String url, final NetworkImageView imageView) {
        LogUtil.LOGD("LOAD IMAGE", "LOAD IMAGE");
        NetworkImageTarget target = new NetworkImageTarget(imageView, url);
        Configurations configurations = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getConfigurations();
        // The branding background colour fills around the image only when the crop configuration
        // and the brand rule both hold.
        if (configurations != null && configurations.isCropAuctionImages() && DefaultBuildRules.getInstance().isNucoBrand()) {
            int auctionImageBackgroundColor = BaseApplication.getAppInstance().getBrandingController().getColorManager().getAuctionImageBackgroundColor();
            imageView.setBackgroundColor(auctionImageBackgroundColor);
        }
        // The scale type is set before the load so the placeholder and a short bitmap use it; tall
        // bitmaps get their own transform in the target.
        imageView.setScaleType(Utils.getThumbnailScaleType(DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled(), ImageView.ScaleType.CENTER_CROP));
        Glide.with(this).asBitmap().load(url).into(target);
    }

    /**
     * Writes one line combining lot count and dates, chosen by auction type: timed-then-live
     * auctions show the lot count only, timed auctions not yet started show start and end, started
     * timed auctions show only the end, and all others use the general format with start and end.
     */
    public void bindEventDate(View rootView, AuctionSummaryEntry auction) {
        TextView lblEventDate = (TextView) rootView.findViewById(R.id.lblEventDate);
        Date eventLiveAuctionDate = auction.getStartTime();
        // For this brand the start shown is the live auction start when one is set; otherwise it
        // is the auction start time.
        if (DefaultBuildRules.getInstance().isStacksBrand()) {
            if (auction.getLiveAuctionStartTime() != null) {
                eventLiveAuctionDate = auction.getLiveAuctionStartTime();
            }
        }
        String eventDate = DateUtils.convertDateToString(eventLiveAuctionDate);
        String eventTime = DateUtils.convertDateToTimeString(eventLiveAuctionDate);
        String endDate = DateUtils.convertDateToString(auction.getEndTime());
        String endTime = DateUtils.convertDateToTimeString(auction.getEndTime());
        if (auction.isTimedThenLiveAuction()) {
            lblEventDate.setText(BrandingController.transformToHybridText(this.getString(R.string.classic_auction_info_lot_count, auction.lot_count)));
        } else if (auction.isTimedAuction()) {
            if (!auction.isStarted()) {
                lblEventDate.setText(BrandingController.transformToHybridText(String.format(getString(R.string.classic_auction_info_lot_count_and_date_timed),
                        String.valueOf(auction.getLotCount()), eventDate, eventTime, endDate, endTime)));
            } else {
                lblEventDate.setText(BrandingController.transformToHybridText(String.format(getString(R.string.classic_auction_info_lot_count_and_end_date),
                        String.valueOf(auction.getLotCount()), endDate, endTime)));
            }
        } else {
            lblEventDate.setText(BrandingController.transformToHybridText(String.format(getString(R.string.classic_auction_info_lot_count_and_date),
                    String.valueOf(auction.getLotCount()), eventDate, eventTime, endDate, endTime)));
        }
    }

    public void bindTitle(View rootView, AuctionSummaryEntry auction) {
        final TextView lblTitle = (TextView) rootView.findViewById(R.id.lblTitle);
        lblTitle.setText(auction.title);
    }

    /**
     * Each half of the badge text is hidden when its string resource is empty in the current
     * build, and the whole badge shows only when useU3AlertAuctions is true.
     */
    public void bindLiveNowBadge(View rootView, boolean useU3AlertAuctions) {
        final View liveNowView = rootView.findViewById(R.id.live_now_badge);
        if (liveNowView != null) {
            if (TextUtils.isEmpty(getResources().getString(R.string.label_live))) {
                final TextView txtLiveNow = (TextView) liveNowView.findViewById(R.id.tv_live_now_top);
                txtLiveNow.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(getResources().getString(R.string.label_now))) {
                final TextView txtNow = (TextView) liveNowView.findViewById(R.id.tv_live_now_bottom);
                txtNow.setVisibility(View.GONE);
            }
            liveNowView.setVisibility(useU3AlertAuctions ? View.VISIBLE : View.GONE);
            liveNowView.setOnClickListener(this);
        }
    }

    /**
     * The register button shows only when registration is not unified, the user has no
     * registration for this auction and register-to-bid is enabled. It runs last in
     * bindPendingRegistration and again in bindAuction, so it sets the button's final visibility
     * over the earlier settings.
     */
    public void bindRegisterButton(View rootView) {
        Button btnRegisterToBid = (Button) rootView.findViewById(R.id.btnRegisterToBid);
        boolean unifiedRegistration = DefaultBuildRules.getInstance().useUnifiedRegistration();
        boolean hasRegistration = getUserController().hasRegistration(auctionEntry.getRowId());
        btnRegisterToBid.setVisibility(!unifiedRegistration && !hasRegistration && DefaultBuildRules.getInstance().isRegisterToBidEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the first image record is used; when the list is null or empty nothing is loaded and
     * the view is left as it was.
     */
    public void bindImage(View rootView, AuctionDetailEntry auctionDetailEntry) {
        final NetworkImageView imgFeature = (NetworkImageView) rootView.findViewById(R.id.imgFeature);

        if (auctionDetailEntry.images != null && !auctionDetailEntry.images.isEmpty()) {
            AuctionImageRecord rec = auctionDetailEntry.images.get(0);

            String url = rec.detail_url;
            loadAuctionImage(url, imgFeature);
        }
    }

    /**
     * When getCustomer returns null, or no registration exists for this auction, the state is
     * NONE; otherwise the registration's pending state is passed on along with the registration
     * itself.
     */
    public void bindRegistrationState(View rootView) {
        UserController userController = BaseApplication.getAppInstance().getUserController();

        if (userController.getCustomer() != null) {
            RegistrationEntry registrationEntry = userController.findRegistration(auctionEntry.getRowId());
            RegistrationEntry.PendingRegistrationState pendingRegistrationState = registrationEntry != null ?
                    registrationEntry.getPendingRegistrationState() : RegistrationEntry.PendingRegistrationState.NONE;
            bindPendingRegistration(rootView, pendingRegistrationState, registrationEntry);
        } else {
            bindPendingRegistration(rootView, RegistrationEntry.PendingRegistrationState.NONE, null);
        }
    }

    /**
     * Resets the status views to hidden, then for each state sets message, details, icon and
     * colour and reveals the matching controls. NONE and the default case leave message and
     * details empty. APPROVED reads the paddle from registrationEntry; bindRegistrationState only
     * passes APPROVED together with a non-null registration.
     */
    public void bindPendingRegistration(
            View rootView,
            RegistrationEntry.PendingRegistrationState pendingRegistrationState,
            RegistrationEntry registrationEntry) {
        String message = "";
        String details = "";
        String contactEmailAddress;
        View pendingRegistrationView = rootView.findViewById(R.id.pendingRegistrationView);
        boolean unifiedRegistration = DefaultBuildRules.getInstance().useUnifiedRegistration();
        // The pending section shows by default only when registration is not unified; NONE hides
        // it again below.
        pendingRegistrationView.setVisibility(unifiedRegistration ? View.GONE : View.VISIBLE);
        Button btnRegisterToBid = (Button) rootView.findViewById(R.id.btnRegisterToBid);
        btnRegisterToBid.setVisibility(View.GONE);
        View btnContactUs = rootView.findViewById(R.id.btnContactUs);
        btnContactUs.setVisibility(View.GONE);
        View btnContactUsEmail = rootView.findViewById(R.id.btnContactUsEmail);
        btnContactUsEmail.setVisibility(View.GONE);
        View layoutTermsApproved = rootView.findViewById(R.id.layoutTermsApprovedState);
        layoutTermsApproved.setVisibility(View.GONE);
        TextView lblTermsApprovedStatus = (TextView) rootView.findViewById(R.id.lblTermsApprovedState);
        final ImageView imgStatusMessage = (ImageView) rootView.findViewById(R.id.imgStatusMessage);
        String contactPhoneNumber;
        @ColorRes
        int messageColor;
        switch (pendingRegistrationState) {
            case APPROVED:
                String approvedMessage = getString(R.string.registration_approved_msg);
                String registrationDetailsFormat = getString(R.string.registration_approved_details);
                // The paddle is placed into the details format and appended to the approved
                // message after a space, while details stays empty so the details label is hidden.
                String registrationDetails = String.format(registrationDetailsFormat, registrationEntry.paddle);
                message = String.format("%s %s", approvedMessage, registrationDetails);
                // setup custom string span for registration approved
                layoutTermsApproved.setVisibility(View.VISIBLE);
                String registrationApprovedInformation = getString(R.string.registration_approved_information);
                String registrationTermsAndConditions = getString(R.string.terms_and_conditions);
                String registrationTermsAndConditionsFormat = String.format("%s %s", registrationApprovedInformation,
                        registrationTermsAndConditions);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(registrationTermsAndConditionsFormat);
                // The span starts one past the information text to skip the joining space and ends
                // after the terms text. Example: information of 10 characters and terms of 20 give
                // a span from 11 to 31, the end of the 31-character string.
                int highlightRegistrationTermsStartIndex =
                        registrationApprovedInformation.length() + 1;
                int highlightRegistrationTermsEndIndex =
                        highlightRegistrationTermsStartIndex + registrationTermsAndConditions.length();
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTermsClicked();
                        }
                    }
                }, highlightRegistrationTermsStartIndex, highlightRegistrationTermsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lblTermsApprovedStatus.setText(spannableStringBuilder);
                // Clicks anywhere on the label also report the terms click, not only clicks on the
                // spanned part.
                lblTermsApprovedStatus.setOnClickListener(view -> onTermsTextClicked(view));
                imgStatusMessage.setImageResource(2131230974);
                messageColor = R.color.green_dark;
                details = "";
                break;

            case PENDING:
                message = getString(R.string.registration_pending_msg);
                details = getString(R.string.registration_pending_details);
                imgStatusMessage.setImageResource(2131231871);
                messageColor = com.brightcove.player.R.color.white;
                break;

            case DECLINED:
                message = getString(R.string.registration_declined_msg);
                details = getString(R.string.registration_declined_details);
                imgStatusMessage.setImageResource(2131231059);
                contactEmailAddress = DefaultBuildRules.getInstance().getContactEmailAddress();
                contactPhoneNumber = DefaultBuildRules.getInstance().getContactPhoneNumber();
                // Each contact button appears only when its number or address is configured as
                // non-null, and its clicks go through onClick.
                if (contactPhoneNumber != null) {
                    btnContactUs.setVisibility(View.VISIBLE);
                    btnContactUs.setOnClickListener(this);
                }
                if (contactEmailAddress != null) {
                    btnContactUsEmail.setVisibility(View.VISIBLE);
                    btnContactUsEmail.setOnClickListener(this);
                }
                messageColor = R.color.red;
                break;

            case NONE:
                messageColor = com.brightcove.player.R.color.white;
                pendingRegistrationView.setVisibility(View.GONE);
                // Shown here, but bindRegisterButton right after may hide it again.
                btnRegisterToBid.setVisibility(View.VISIBLE);
                btnRegisterToBid.setOnClickListener(this);
                break;

            default:
                messageColor = com.brightcove.player.R.color.white;
                break;
        }

        bindRegisterButton(rootView);

        TextView lblStatusMessage = (TextView) rootView.findViewById(R.id.lblStatusMessage);
        // Message and details are rendered as HTML with links, and the colour resource chosen
        // above is resolved against the current context.
        Utils.setTextViewHTMLLinks(requireActivity(), lblStatusMessage, message);
        lblStatusMessage.setTextColor(ContextCompat.getColor(requireContext(), messageColor));

        TextView lblDetailsMessage = (TextView) rootView.findViewById(R.id.lblDetailsMessage);
        Utils.setTextViewHTMLLinks(requireActivity(), lblDetailsMessage, details);
        // Empty details, as in APPROVED and NONE, hide the details label.
        lblDetailsMessage.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns without change for a null auction or view; otherwise makes the root visible and
     * fills every section, binding the image only for detail entries. With live sales enabled, the
     * registration block replaces the calendar button; without it, the calendar button shows and
     * the register button is hidden, before bindRegisterButton has the final word. The badge and
     * pre-bidding parts read the auctionEntry field, which callers here pass in as auction.
     */
    public void bindAuction(View rootView, AuctionSummaryEntry auction) {
        if (auction == null || rootView == null) {
            return;
        }

        rootView.setVisibility(View.VISIBLE);

        // check if auction is a detail item
        AuctionDetailEntry auctionDetailEntry = null;
        if (auction instanceof AuctionDetailEntry) {
            auctionDetailEntry = (AuctionDetailEntry) auction;
        }

        this.bindTitle(rootView, auction);
        this.bindEventDate(rootView, auction);
        if (auctionDetailEntry != null) {
            this.bindImage(rootView, auctionDetailEntry);
        }
        this.bindDescriptions(rootView, auction, auctionDetailEntry);

        // add to calendar
        boolean isLiveAuction = DefaultBuildRules.getInstance().isLiveSalesEnabled();
        Button btnAddToCalendar = (Button) rootView.findViewById(R.id.btnAddToCalendar);
        Button btnRegisterToBid = (Button) rootView.findViewById(R.id.btnRegisterToBid);

        if (isLiveAuction) {
            btnAddToCalendar.setVisibility(View.GONE);
            bindRegistrationState(rootView);
        } else {
            btnRegisterToBid.setVisibility(View.GONE);
            btnAddToCalendar.setVisibility(View.VISIBLE);
            btnAddToCalendar.setOnClickListener(this);
        }
        bindRegisterButton(rootView);

        TextView lblAuctionType = (TextView) rootView.findViewById(R.id.lblAuctionType);
        ImageView imgAuctionType = (ImageView) rootView.findViewById(R.id.imgAuctionType);

        // Timed auctions get the timed label and icon; everything else is labelled live.
        lblAuctionType.setText(getString(auction.isTimedAuction() ? R.string.auction_type_timed : R.string.auction_type_live));
        imgAuctionType.setImageResource(auction.isTimedAuction() ? 2131232121 : 2131231676);

        View timedAuctionBadge = rootView.findViewById(R.id.timed_auction_badge);
        // The live-now badge is used for non-timed auctions that have a realtime server URL; in
        // that case the timed badge is hidden.
        boolean useU3AlertAuctions = auctionEntry.getRealtimeServerUrl() != null && !auctionEntry.isTimedAuction();
        bindLiveNowBadge(rootView, useU3AlertAuctions);
        if (timedAuctionBadge != null) {
            final View badgeDateFrom = timedAuctionBadge.findViewById(R.id.badgeDateFrom);
            final View badgeDateTo = timedAuctionBadge.findViewById(R.id.badgeDateTo);
            final View badgeDivider = timedAuctionBadge.findViewById(R.id.badgeDivider);

            // Both end-date parts are shown again first, since an earlier bind of a same-day
            // auction may have hidden them.
            badgeDateTo.setVisibility(View.VISIBLE);
            badgeDivider.setVisibility(View.VISIBLE);

            if (auctionEntry.isTimedAuction()) {
                timedAuctionBadge.setVisibility(View.VISIBLE);
            } else {
                timedAuctionBadge.setVisibility(useU3AlertAuctions ? View.GONE : View.VISIBLE);
            }
            // The from-labels use the start time and the to-labels the start plus the duration.
            setDateLabels(auctionEntry, badgeDateFrom, 0);
            setDateLabels(auctionEntry, badgeDateTo, auctionEntry.getDurationInMillis());

            final boolean sameDay = auctionEntry.isTheSameDay();
            if (sameDay) {
                badgeDateTo.setVisibility(View.GONE);
                badgeDivider.setVisibility(View.GONE);
            }
        }
        // The brand rule overrides the choice above and hides the badge entirely.
        if (timedAuctionBadge != null && !DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible()) {
            timedAuctionBadge.setVisibility(View.GONE);
        }

        View prebiddingDateContainer = rootView.findViewById(R.id.prebiddingDateContainer);
        TextView lblLiveAuctionDate = (TextView) rootView.findViewById(R.id.lblLiveAuctionDate);
        TextView lblPreBiddingDate = (TextView) rootView.findViewById(R.id.lblPreBiddingDate);
        AuctionSummaryEntry currentAuction = auctionEntry;

        // Pre-bidding and live start dates appear only for timed-then-live auctions, with every
        // hyphen removed from the formatted date strings.
        if (currentAuction.isTimedThenLiveAuction() && prebiddingDateContainer != null) {
            prebiddingDateContainer.setVisibility(View.VISIBLE);
            lblLiveAuctionDate.setText(String.format(getString(R.string.live_auction_begins_at), DateUtils.convertDateAndTimeToFullString(currentAuction.getLiveAuctionStartTime()).replace("-", "")));
            lblPreBiddingDate.setText(String.format(getString(R.string.prebidding_begins_at), DateUtils.convertDateAndTimeToFullString(currentAuction.getStartTime()).replace("-", "")));
        } else if (prebiddingDateContainer != null) {
            prebiddingDateContainer.setVisibility(View.GONE);
        }
    }

    public final void onTermsTextClicked(View view) {
        if (listener != null) {
            listener.onTermsClicked();
        }
    }

    /**
     * Uses the full description of a detail entry, otherwise the truncated one from the summary.
     * When both it and the viewing information are empty, the section and its divider are hidden
     * and the hidden flags keep their previous values. Otherwise the section is shown with a plus
     * in its header, clicks toggle it, and each blank part is hidden and flagged for
     * toggleExpandableInfo.
     */
    public final void bindDescriptions(View rootView, AuctionSummaryEntry auctionEntry, AuctionDetailEntry auctionDetailEntry) {
        expandableInfoLayout = (LinearLayout) rootView.findViewById(R.id.layoutExpandableAuctionInfo);
        View dividerView = rootView.findViewById(R.id.dividerBelowBtnRegisterToBid);
        String description = auctionDetailEntry != null ? auctionDetailEntry.description : auctionEntry.truncated_description;
        String viewingInfo = auctionEntry.viewing_information;

        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(viewingInfo)) {
            expandableInfoLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            return;
        }

        // For this brand the divider keeps whatever visibility it already has.
        if (!DefaultBuildRules.getInstance().isPhillipsBrand()) {
            dividerView.setVisibility(View.VISIBLE);
        }
        expandableInfoLayout.setVisibility(View.VISIBLE);
        expandableInfoLayout.setOnClickListener(view -> onExpandableClick(view));
        expandableHeader = rootView.findViewById(R.id.lblExpandableTextViewHeader);
        expandableHeader.setText(String.format(getString(R.string.classicauctioninfo_viewinginfo_header), "+"));

        TextView lblDescriptionHeader = (TextView) rootView.findViewById(R.id.lblDescriptionHeader);
        TextView txtDescription = (TextView) rootView.findViewById(R.id.lblDescription);
        if (lblDescriptionHeader != null && txtDescription != null) {
            // A description of only whitespace counts as empty too, since trimming leaves length
            // zero.
            if (TextUtils.isEmpty(description) || description.trim().length() <= 0) {
                lblDescriptionHeader.setVisibility(View.GONE);
                txtDescription.setVisibility(View.GONE);
                descriptionHidden = true;
            } else {
                Utils.setTextViewHTMLLinks(requireActivity(), txtDescription, description);
                descriptionHidden = false;
            }
        }
        TextView lblViewingInfoHeader = (TextView) rootView.findViewById(R.id.lblViewingInfoHeader);
        TextView lblViewingInfo = (TextView) rootView.findViewById(R.id.lblViewingInfo);
        if (TextUtils.isEmpty(viewingInfo) || viewingInfo.trim().length() <= 0) {
            lblViewingInfoHeader.setVisibility(View.GONE);
            lblViewingInfo.setVisibility(View.GONE);
            viewingInfoHidden = true;
        } else {
            Utils.setTextViewHTMLLinks(requireActivity(), lblViewingInfo, viewingInfo);
            viewingInfoHidden = false;
        }
    }

    public final void onExpandableClick(View view) {
        toggleExpandableInfo();
    }

    /**
     * Collapsing hides both parts and their headers and puts a plus in the header; expanding shows
     * each part unless bindDescriptions flagged it hidden and puts a minus. The state flips only
     * after the views change, so with expanded still false the first click expands.
     */
    public final void toggleExpandableInfo() {
        TextView lblViewingInfo = (TextView) findViewById(R.id.lblViewingInfo);
        TextView lblViewingInfoHeader = (TextView) findViewById(R.id.lblViewingInfoHeader);
        TextView txtDescription = (TextView) findViewById(R.id.lblDescription);
        TextView lblDescriptionHeader = (TextView) findViewById(R.id.lblDescriptionHeader);

        if (expanded) {
            lblViewingInfo.setVisibility(View.GONE);
            lblViewingInfoHeader.setVisibility(View.GONE);
            txtDescription.setVisibility(View.GONE);
            lblDescriptionHeader.setVisibility(View.GONE);
            expandableHeader.setText(String.format(getString(R.string.classicauctioninfo_viewinginfo_header), "+"));
        } else {
            lblViewingInfo.setVisibility(viewingInfoHidden ? View.GONE : View.VISIBLE);
            lblViewingInfoHeader.setVisibility(viewingInfoHidden ? View.GONE : View.VISIBLE);
            txtDescription.setVisibility(descriptionHidden ? View.GONE : View.VISIBLE);
            lblDescriptionHeader.setVisibility(descriptionHidden ? View.GONE : View.VISIBLE);
            expandableHeader.setText(String.format(getString(R.string.classicauctioninfo_viewinginfo_header), "-"));
        }
        expanded = !expanded;
    }
}
