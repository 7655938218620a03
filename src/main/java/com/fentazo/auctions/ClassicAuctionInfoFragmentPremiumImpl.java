/*
 * Fills the premium layout of the auction information screen from an auction summary and keeps it
 * in step with the user's registration and profile. onCreateView inflates the data-bound layout
 * and restores auctionEntry from saved state or the fragment arguments. bindAuction then writes
 * dates, location, detail sections, buttons and badges, and calls the inherited registration
 * binders. Profile refresh events and onResume call bindAuction again, so it must stay correct
 * when repeated on the same view. Clicks on the lots and live-bid buttons go to the listener, and
 * auction request errors go to the AuctionController and may open a retry dialog.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.controller.AuctionController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentClassicAuctionInfoPremiumBinding;
import com.fentazo.auctions.event.AuctionRequestErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;
import com.bumptech.glide.Glide;

import java.util.Date;

public class ClassicAuctionInfoFragmentPremiumImpl extends ClassicAuctionInfoContentFragment {
    /**
     * Rewrites the view on each call, but a value skipped in a branch keeps whatever the view
     * already showed. A null view, for example from getView after the view is destroyed, makes
     * this a no-op.
     */
    @Override
    public void bindAuction(final View view, final AuctionSummaryEntry entry) {
        if (entry == null || view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        // Only a full AuctionDetailEntry carries the image, description and location description;
        // a plain summary leaves detailEntry null, and the detail sections below are skipped.
        boolean hasDetail = entry instanceof AuctionDetailEntry;
        final AuctionDetailEntry detailEntry;


        if (hasDetail) {
            detailEntry = (AuctionDetailEntry) entry;
        } else {
            detailEntry = null;
        }

        ((TextView) view.findViewById(R.id.lblTitle)).setText(entry.title);

        final TextView eventDateLabel  = (TextView) view.findViewById(R.id.lblEventDate);
        final TextView eventEndDateLabel = (TextView) view.findViewById(R.id.lblEventEndDate);

        String eventDate = null;
        // This brand shows the live start time when one exists and falls back to the start time;
        // other brands always show the start time.
        if(DefaultBuildRules.getInstance().isStacksBrand()) {
            eventDate = DateUtils
                    .convertDateToString(entry.getLiveAuctionStartTime() != null ? entry.getLiveAuctionStartTime() : entry.getStartTime());
        } else {
            eventDate = DateUtils.convertDateToString(entry.getStartTime());
        }

        String endDate = DateUtils.convertDateToString(entry.getEndTime());
        // For timed-then-live auctions the label reads "begins" while the live start is still in
        // the future and "began" once it has passed. If bidding itself has not started yet, the
        // pre-bidding start and the live start share one HTML string; otherwise only the live part
        // is shown.
        if (entry.isTimedThenLiveAuction()) {
            Date liveDate = entry.getLiveAuctionStartTime();
            String liveDateString = DateUtils.convertDateToString(liveDate);
            Date todaysDate = new Date();

            int liveAuctionLabelId = 0;

            if (liveDate.after(todaysDate)) {
                liveAuctionLabelId = R.string.live_auction_begins;

            } else {
                liveAuctionLabelId = R.string.live_auction_began;

            }

            if (entry.getStartTime().after(todaysDate)) {
                eventDateLabel.setText(Utils.convertHtmlString(getString(R.string.text_event_date_with_pre_bidding,
                        getString(R.string.pre_bidding_begins),
                        eventDate,
                        getString(liveAuctionLabelId),
                        liveDateString
                )));
            } else {
                eventDateLabel.setText(Utils.makeBoldTextUpToColon(getString(R.string.text_event_date,
                        getString(liveAuctionLabelId),
                        liveDateString
                )));
            }
        } else if (entry.isTimedAuction()) {
            // Before a timed auction starts its begin date is shown; after that the label is
            // hidden and only the closing date remains.
            if (!entry.isStarted()) {
                eventDateLabel.setText(Utils.makeBoldTextUpToColon(getContext().getString(R.string.text_event_date
                        , getString(R.string.begins), eventDate)));
            } else {
                eventDateLabel.setVisibility(View.GONE);
            }
            eventEndDateLabel.setText(Utils.makeBoldTextUpToColon(getContext().getString(R.string.text_event_date
                       ,getString(R.string.closing), endDate)));
        } else {
            // Any other auction shows only its begin date, and eventEndDateLabel is left as it
            // was.
            eventDateLabel.setText(Utils.makeBoldTextUpToColon(getContext().getString(R.string.text_event_date, getString(R.string.begins), eventDate)));
        }

        TextView lblLocation = (TextView) view.findViewById(R.id.lblLocation);
        // A null location name leaves the label's previous text in place.
        if (entry.location_name != null) {
            lblLocation.setText(entry.location_name);
        }

        // description fallback
        String description = (detailEntry != null ? detailEntry.description : entry.truncated_description);
        // Viewing information comes from the detail when there is one, else from the summary; a
        // location description exists only on the detail.
        String viewingInformation = detailEntry != null ? detailEntry.viewing_information : entry.viewing_information;
        String locationDescription = detailEntry != null ? detailEntry.location_description : null;

        // detail sections, only available for a full auction detail
        if (null != detailEntry) {
            NetworkImageView image = (NetworkImageView) view.findViewById(R.id.imgFeature);
            if ((detailEntry.images != null) && (!detailEntry.images.isEmpty())) {
                    Configurations configurations = BaseApplication.getAppInstance().getBrandingController()
                            .getConfigurationManager().getConfigurations();
                    // The background colour is applied only when the configuration asks for
                    // cropped auction images and the build is this brand; the scale type is set
                    // for every detail image.
                    if (null != configurations && configurations.isCropAuctionImages()
                            && DefaultBuildRules.getInstance().isNucoBrand())
                    {
                        image.setBackgroundColor(BaseApplication.getAppInstance().getBrandingController()
                                .getColorManager().getAuctionImageBackgroundColor());
                    }
                    image.setScaleType(Utils.getThumbnailScaleType(DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled(), ImageView.ScaleType.CENTER_CROP));
                // Only the first image is loaded, using its detail-size URL.
                String url = detailEntry.images.get(0).detail_url;
                Glide.with(requireContext()).load(url).into(image);
            }

            // location description subsection
            TextView lblLocationDescHeader = (TextView)view.findViewById(R.id.lblLocationDescriptionHeader);
            TextView lblLocationDesc = (TextView)view.findViewById(R.id.lblLocationDescription);

            // Each subsection may be absent from the layout, so the null checks skip it there.
            // TextUtils.isEmpty treats null and an empty string alike, so header and body are
            // hidden together, and text is set only when there is some.
            if (lblLocationDescHeader != null && lblLocationDesc != null) {
                lblLocationDescHeader.setVisibility(TextUtils.isEmpty(locationDescription)?View.GONE:View.VISIBLE);
                lblLocationDesc.setVisibility(TextUtils.isEmpty(locationDescription)?View.GONE:View.VISIBLE);
                if (!TextUtils.isEmpty(locationDescription)) {
                    Utils.setTextViewHTMLLinks(requireActivity(), lblLocationDesc, locationDescription);
                }
            }

            // viewing information subsection
            TextView lblViewingInfoHeader = (TextView)view.findViewById(R.id.lblViewingInfoHeader);
            TextView lblViewingInfo = (TextView)view.findViewById(R.id.lblViewingInfo);
            if (lblViewingInfoHeader != null && lblViewingInfo != null) {
                // Same rule as the location subsection: both views are hidden when the text is
                // null or empty.
                lblViewingInfoHeader.setVisibility(TextUtils.isEmpty(viewingInformation)?View.GONE:View.VISIBLE);
                lblViewingInfo.setVisibility(TextUtils.isEmpty(viewingInformation)?View.GONE:View.VISIBLE);
                if (!TextUtils.isEmpty(viewingInformation)) {
                    Utils.setTextViewHTMLLinks(requireActivity(), lblViewingInfo, viewingInformation);
                }
            }

            // description subsection
            TextView lblDescriptionHeader = (TextView)view.findViewById(R.id.lblDescriptionHeader);
            TextView lblDescription = (TextView)view.findViewById(R.id.lblDescription);
            if (lblDescriptionHeader != null && lblDescription != null) {
                // Same rule again; with a plain summary the description is the truncated one
                // chosen above.
                lblDescriptionHeader.setVisibility(TextUtils.isEmpty(description)?View.GONE:View.VISIBLE);
                lblDescription.setVisibility(TextUtils.isEmpty(description)?View.GONE:View.VISIBLE);
                if (!TextUtils.isEmpty(description)) {
                    Utils.setTextViewHTMLLinks(requireActivity(), lblDescription, description);
                }
            }
        }

        // With live sales enabled, the registration controls replace the calendar button;
        // otherwise the register button is hidden and the calendar button is wired to onClick.
        boolean liveSalesEnabled = DefaultBuildRules.getInstance().isLiveSalesEnabled();
        Button btnAddToCalendar = (Button) view.findViewById(R.id.btnAddToCalendar);
        Button btnRegisterToBid = (Button) view.findViewById(R.id.btnRegisterToBid);
        Button btnViewLots = (Button) view.findViewById(R.id.btnViewLots);

        btnViewLots.setOnClickListener(this);
        if (liveSalesEnabled) {
            btnAddToCalendar.setVisibility(View.GONE);
            bindRegistrationState(view);
        } else {
            btnRegisterToBid.setVisibility(View.GONE);
            btnAddToCalendar.setVisibility(View.VISIBLE);
            btnAddToCalendar.setOnClickListener(this);
        }

        // Called in both branches, after each has set the visibility of the calendar and register
        // buttons.
        bindRegisterButton(view);
        TextView lblAuctionType = (TextView) view.findViewById(R.id.lblAuctionType);
        ImageView imgStatusCircle = (ImageView) view.findViewById(R.id.imgAuctionType);


        // Any auction that is not timed is labelled and shown with the live icon.
        lblAuctionType.setText(Utils.toSentenceCase(entry.isTimedAuction() == true
                ? getString(R.string.auction_type_timed)
                : getString(R.string.auction_type_live)));
        imgStatusCircle.setImageResource(entry.isTimedAuction() == true
                ? R.drawable.timed_auction_icon
                : R.drawable.live_auction_icon);
        final View timedAuctionBadge = view.findViewById(R.id.timed_auction_badge);
        // The badge steps read the stored auctionEntry field, not the entry parameter, so they
        // rely on onCreateView having set it. A realtime server URL counts only for auctions that
        // are not timed.
        final boolean hasRealtimeServer = (auctionEntry.getRealtimeServerUrl() !=null) && !auctionEntry.isTimedAuction();
        bindLiveNowBadge(view, hasRealtimeServer);
        if (null != timedAuctionBadge) {
            final View badgeFrom = timedAuctionBadge.findViewById(R.id.badgeDateFrom);
            final View badgeTo = timedAuctionBadge.findViewById(R.id.badgeDateTo);
            final View badgeDivider = timedAuctionBadge.findViewById(R.id.badgeDivider);
            badgeTo.setVisibility(View.VISIBLE);
            badgeDivider.setVisibility(View.VISIBLE);
            // Timed auctions always show the badge here; other auctions show it only when they
            // have no realtime server URL.
            if (auctionEntry.isTimedAuction()) {
                timedAuctionBadge.setVisibility(View.VISIBLE);
            } else {
                timedAuctionBadge.setVisibility(hasRealtimeServer ? View.GONE : View.VISIBLE);
            }
            // The from label gets offset 0 and the to label the auction's duration in
            // milliseconds; on a same-day auction the to label and divider are hidden again.
            setDateLabels(auctionEntry, badgeFrom, 0);
            setDateLabels(auctionEntry, badgeTo, auctionEntry.getDurationInMillis());
            if (auctionEntry.isTheSameDay()) {
                badgeTo.setVisibility(View.GONE);
                badgeDivider.setVisibility(View.GONE);
            }
        }
        // This check runs last so the build rule can hide the badge whatever the steps above
        // chose.
        if (null != timedAuctionBadge) {
            if (!DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible()) {
                timedAuctionBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides every state-dependent control first, then the switch shows only those that belong to
     * the given state, so a repeated call leaves nothing visible from an earlier state. The
     * pending view is shown unless unified registration is used, except that NONE hides it again.
     */
    @Override
    public void bindPendingRegistration(final View parent, final RegistrationEntry.PendingRegistrationState registrationState, final RegistrationEntry registrationEntry) {
        final View pendingRegistrationView = parent.findViewById(R.id.pendingRegistrationView);
        pendingRegistrationView.setVisibility(!DefaultBuildRules.getInstance().useUnifiedRegistration() ? View.VISIBLE : View.GONE);

        // set the label content based on the current state
        final Button btnRegisterToBid = (Button) parent.findViewById(R.id.btnRegisterToBid);
        btnRegisterToBid.setVisibility(View.GONE);

        final View btnContactUs = parent.findViewById(R.id.btnContactUs);
        btnContactUs.setVisibility(View.GONE);

        final View btnContactUsEmail = parent.findViewById(R.id.btnContactUsEmail);
        btnContactUsEmail.setVisibility(View.GONE);

        final View termsApprovedState = parent.findViewById(R.id.layoutTermsApprovedState);
        termsApprovedState.setVisibility(View.GONE);

        final TextView lblTermsApprovedState = (TextView) parent.findViewById(R.id.lblTermsApprovedState);
        final ImageView imgStatusMessage = (ImageView) parent.findViewById(R.id.imgStatusMessage);

        String statusMessage = "";
        String detailMessage = "";

        switch (registrationState) {
            case PENDING: {
                statusMessage = getString(R.string.pending);
                detailMessage = getString(R.string.registration_pending_details);
                imgStatusMessage.setImageResource(R.drawable.registration_pending_icon);
            }
            break;

            case APPROVED: {
                // With an empty second argument, the result is the registered string followed by
                // one trailing space.
                statusMessage = String.format("%s %s",
                        getString(R.string.registered),
                        "");
                // the approved details are formatted but not shown
                String.format(getString(R.string.registration_approved_details),
                        registrationEntry.paddle);

                termsApprovedState.setVisibility(View.GONE);

                String approvedInfo = getString(R.string.registration_approved_information);
                String terms = getString(R.string.terms_and_conditions);

                SpannableStringBuilder style = new SpannableStringBuilder(String.format("%s %s", approvedInfo, terms));

                // make the Terms & Conditions part clickable
                int termsStart = approvedInfo.length() + 1;
                // termsStart skips the approved text and the one space the format adds; for
                // example, a 20-character approvedInfo and a 5-character terms string give 26
                // characters, with the span covering indices 21 to 26.
                int termsEnd = termsStart + terms.length();

                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        if (ClassicAuctionInfoFragmentPremiumImpl.this.listener != null) {
                            ClassicAuctionInfoFragmentPremiumImpl.this.listener.onTermsClicked();
                        }
                    }
                };
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span outside it.
                style.setSpan(clickSpan, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lblTermsApprovedState.setText(style);
                // The whole label is clickable as well, so a tap outside the span also reaches
                // onTermsClicked; both paths skip the call when no listener is set.
                lblTermsApprovedState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClassicAuctionInfoFragmentPremiumImpl.this.listener != null) {
                            ClassicAuctionInfoFragmentPremiumImpl.this.listener.onTermsClicked();
                        }
                    }
                });
            }
            break;

            case DECLINED: {
                statusMessage = getString(R.string.declined);
                detailMessage = getString(R.string.registration_declined_details);

                // display the contact us email and/or contact us phone buttons
                String contactEmail = DefaultBuildRules.getInstance().getContactEmailAddress();
                String contactPhone = DefaultBuildRules.getInstance().getContactPhoneNumber();
                if (contactPhone != null) {
                    btnContactUs.setVisibility(View.VISIBLE);
                    btnContactUs.setOnClickListener(this);
                }
                if (contactEmail != null) {
                    btnContactUsEmail.setVisibility(View.VISIBLE);
                    btnContactUsEmail.setOnClickListener(this);
                }
            }
            break;

            // Not registered: the pending view is hidden again and the register button is shown
            // and wired to onClick; the empty detail message hides the details label further down.
            case NONE:
                //Hide pending registration view
                pendingRegistrationView.setVisibility(View.GONE);

                //Show the register to bid button
                statusMessage = getString(R.string.not_registered);
                detailMessage = "";
                btnRegisterToBid.setVisibility(View.VISIBLE);
                btnRegisterToBid.setOnClickListener(this);
                break;
        }

        // refresh the register button
        bindRegisterButton(parent);

        // set status message
        TextView lblStatusMessage = (TextView) parent.findViewById(R.id.lblStatusMessage);
        // The status text is parsed as HTML and always drawn in black.
        lblStatusMessage.setText(Utils.getStringFromHtml(statusMessage));
        lblStatusMessage.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.black));

        // set detail message
        TextView lblDetailsMessage = (TextView) parent.findViewById(R.id.lblDetailsMessage);
        Utils.setTextViewHTMLLinks(requireActivity(), lblDetailsMessage, detailMessage);
        // An empty detail message, as left by NONE and APPROVED, hides the details label.
        lblDetailsMessage.setVisibility(detailMessage.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes the error on to the AuctionController and, when the build rules ask for it,
     * offers to retry or to close the screen.
     *
     * @param event The AuctionRequestErrorEvent fired by the service
     */
    @Override
    public void onEventMainThread(AuctionRequestErrorEvent event) {

        // Both the application and its controller are checked for null before the event is
        // forwarded.
        BaseApplication application = BaseApplication.getAppInstance();
        if (application != null) {
            AuctionController controller = application.getAuctionController();
            if (controller != null) {
                controller.onEventMainThread(event);
            }
        }

        // The dialog can't be dismissed with back or an outside touch, so the user must choose
        // retry, which fetches again through the inherited fetchAuctionUrl, or cancel, which
        // finishes the host activity.
        if (DefaultBuildRules.getInstance().shouldHandleLotDuplicatesSortingRetryDialog()) {

            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(event.getError().getMessage())
                    .setCancelable(false)
                    .setPositiveButton(R.string.retry, (dialog, which) -> {
                        onRetryDialogClicked(dialog, which);
                    })
                    .setNeutralButton(R.string.btnCancel, (dialog, which) -> {
                        onCancelDialogClicked(dialog, which);
                    })
                    .show();
        }
    }

    public final void onRetryDialogClicked(DialogInterface dialog, int which) {
        fetchAuctionUrl();
    }

    public final void onCancelDialogClicked(DialogInterface dialog, int which) {
        requireActivity().finish();
    }

    /**
     * Sends the lots and live-bid buttons to the listener, then passes every click to the
     * superclass handler too. Clicks on the other buttons wired to this fragment, such as
     * calendar, register and contact, are therefore left to the superclass.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btnViewLots:
                if (this.listener != null) {
                    this.listener.onViewLotsClicked();
                }
                break;
            case R.id.btnBidLive:
                if (this.listener != null) {
                    this.listener.onBidLiveClicked();
                }
            default:
                break;
        }

        super.onClick(v);
    }

    /**
     * Creates the view hierarchy of the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching to the parent, because the fragment manager attaches the
        // returned root; the colour manager feeds the layout's binding expressions.
        FragmentClassicAuctionInfoPremiumBinding viewBinder = (FragmentClassicAuctionInfoPremiumBinding)
                DataBindingUtil.inflate(inflater, R.layout.fragment_classic_auction_info_premium, parent, false);
        viewBinder.setColorManager(brandingController.getColorManager());

        // With no saved state, the arguments set by ClassicAuctionInfoFragment.createInstance are
        // used, so auctionEntry is available before bindAuction reads it.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            auctionEntry = (AuctionSummaryEntry) savedInstanceState.getParcelable
                    (ClassicAuctionInfoFragment.AUCTION_SUMMARY_ARG);
        }

        return viewBinder.getRoot();
    }

    /**
     * Rebinds the auction once the user profile has been refreshed.
     *
     * @param event The UserProfileRefreshedEvent fired by the service
     */
    public void onEventMainThread(UserProfileRefreshedEvent event) {

        // Rebinding makes the registration-dependent controls match the refreshed profile; if the
        // view is already gone, getView returns null and bindAuction returns early.
        if (this.auctionEntry != null) {
            bindAuction(this.getView(), this.auctionEntry);
        }
    }

    /**
     * Rebinds the auction when refreshing the user profile failed.
     *
     * @param event The UserProfileRefreshErrorEvent fired by the service
     */
    public void onEventMainThread(UserProfileRefreshErrorEvent event) {

        // A failed refresh rebinds too, so the screen still reflects the profile data that is
        // already held.
        if (this.auctionEntry != null) {
            bindAuction(this.getView(), this.auctionEntry);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        UserController controller = getUserController();
        // Rebinds on every resume once a customer is known, so returning to the screen shows any
        // change in registration.
        if (auctionEntry != null && controller != null &&
                controller.getCustomer() != null) {
            bindAuction(this.getView(), this.auctionEntry);
        }
    }
}
