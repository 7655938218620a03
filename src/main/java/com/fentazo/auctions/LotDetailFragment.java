/*
 * Shows the detail page for one auction lot and keeps it current while bids, time extensions and
 * lot endings arrive in real time. onCreateView inflates one of two bound layouts and reads the
 * lot summary and mode flags from the arguments or saved state. onViewCreated and onResume load
 * the lot by its detail URL through the lot controller, and the LotDetailsResponseEvent handler
 * stores the result in lotDetail and rebinds through refreshLotDetails. Socket and bid events
 * arrive on three event buses registered across the attach and start lifecycles; they change
 * lotDetail in place, guarded by its state_sequence_number, then rebind through refreshBidState.
 * Shared flags such as refreshPending, ignoreStaleBid and isLotEnded decide which path a later
 * call takes.
 */
package com.fentazo.auctions;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.adapter.comments.Comment;
import com.fentazo.auctions.adapter.comments.CommentActionListener;
import com.fentazo.auctions.adapter.comments.CommentsSectionController;
import com.fentazo.auctions.automation.BrandedString;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.controller.BidController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentItemReviewBinding;
import com.fentazo.auctions.databinding.FragmentItemReviewPremiumBinding;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.event.ConfirmNdaSuccessEvent;
import com.fentazo.auctions.event.GetDocumentUrlErrorEvent;
import com.fentazo.auctions.event.GetDocumentUrlSuccessEvent;
import com.fentazo.auctions.event.LotCommentsErrorEvent;
import com.fentazo.auctions.event.LotCommentsResponseEvent;
import com.fentazo.auctions.event.LotDetailsErrorEvent;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.RefreshPageEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.event.WatchArtistFailedEvent;
import com.fentazo.auctions.event.WatchArtistSuccessEvent;
import com.fentazo.auctions.event.WatchItemFailedEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.lot_group.entities.LotWrapper;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.node.ArtistSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionGroupLotsItem;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.DocumentEntry;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.svc.node.LotTimerUpdateAuctionItems;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.CommentActivity;
import com.fentazo.auctions.ui.DocumentActivity;
import com.fentazo.auctions.ui.ItemReviewBaseActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.ui.NdaActivity;
import com.fentazo.auctions.ui.SpincarWebViewActivity;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;
import com.fentazo.auctions.ui.widget.DocumentView;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.AbsenteeBidViewHelper;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuctionMessagesUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.EmailUtil;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.LotStatusViewHelper;
import com.fentazo.auctions.util.PercentageUtils;
import com.fentazo.auctions.util.PhoneUtil;
import com.fentazo.auctions.util.ShareUtils;
import com.fentazo.auctions.util.TimedResponseCache;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Lot detail screen that is also the single click listener for most of its views, including the
 * pager images, share, feedback, document, jump-bid and buy-now buttons; onClick tells them apart
 * by view id. It also receives the absentee and proxy bid widget callbacks, but
 * updateAbsenteeBidViews attaches it to only one of those two widgets at a time.
 */
@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class LotDetailFragment extends LotItemReviewFragment implements View.OnClickListener, AbsenteeBidView.Callbacks {

    /**
     * Pager adapter that builds each page in code, with no layout inflation: one page per image,
     * or a single placeholder page when there are no images.
     */
    public class LotImagePagerAdapter extends PagerAdapter {

        /**
         * May be null or empty; getCount and instantiateItem both treat that as one placeholder
         * page rather than zero pages.
         */
        public LotImageRecord[] images;

        public LotImagePagerAdapter(LotImageRecord[] images) {
            setImages(images);
        }

        /**
         * The object passed in is the FrameLayout that instantiateItem returned, so removing it
         * from the container detaches the whole page, image and spinner together.
         */
        @Override public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            if (Config.DEBUG) Log.d(TAG, "destroyItem:" + position);
            container.removeView((View) object);
        }

        @Override public int getCount() {
            // Never returns zero, so the pager always has a page to show. Example: null or an
            // empty array gives 1 (the placeholder), and three images give 3.
            return images != null && images.length > 0 ? images.length : 1;
        }

        /**
         * Builds a full-size FrameLayout that holds a NetworkImageView and, on top of it, a
         * centered ProgressBar. It adds the layout to the container before the image request
         * starts and returns the layout itself as the page key.
         */
        @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {

            if (Config.DEBUG) Log.d(TAG, "instantiateItem:" + position);

            final FrameLayout layout = new FrameLayout(container.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);

            NetworkImageView image = new NetworkImageView(container.getContext());
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The imgThumbnail id sends clicks to the imgThumbnail case of the fragment's onClick,
            // and the position stored as the tag is the index that case passes to
            // onItemThumbnailClick.
            image.setId(R.id.imgThumbnail);
            image.setTag(position);
            image.setOnClickListener(LotDetailFragment.this);
            layout.addView(image);

            final ProgressBar progressBar = new ProgressBar(container.getContext());
            progressBar.setId(com.microsoft.identity.common.R.id.progressBar);
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressParams.gravity = Gravity.CENTER;
            layout.addView(progressBar, progressParams);

            container.addView(layout);

            // Placeholder branch. It covers null images and also the empty array, because position
            // 0 >= length 0; the spinner is hidden at once because no request is made.
            if (images == null || position >= images.length) {
                progressBar.setVisibility(View.GONE);
                image.setBackgroundResource(R.color.no_image_background);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageResource(R.drawable.icon_no_pic);
            } else {
                final LotImageRecord imageRecord = images[position];
                image.setBackgroundResource(0);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The spinner stays visible until the listener below reports either success or
                // error; both callbacks hide it, so a failed load does not leave it spinning.
                progressBar.setVisibility(View.VISIBLE);
                image.setListener(new NetworkImageView.Listener() {
                    @Override public void onImageRequestStarted(NetworkImageView networkImageView) {

                    }

                    @Override public void onImageRequestSuccess(NetworkImageView networkImageView, Drawable drawable) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override public void onImageRequestError(NetworkImageView networkImageView) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // Loads the detail-size URL of this record through the shared image loader; the
                // listener above must be set before this call so the first result is not missed.
                image.setImageUrl(imageRecord.detail_url, ImageLoaderWrapper.getImageLoader());

            }
            return layout;
        }

        @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the key
            // object.
            return view == object;
        }

        /**
         * Only replaces the array. showImages then assigns the adapter to the pager again, and
         * that is what makes the pager drop its old pages and build new ones for the new array.
         */
        public void setImages(LotImageRecord[] images) {
            this.images = images;
        }
    }

    /**
     * Created on the first showImages call and reused after that; setLotDetailEntry also treats a
     * non-null adapter as meaning images were already shown when it decides to skip rebinding
     * after a lot end.
     */
    public LotImagePagerAdapter imageAdapter;

    /**
     * Set to true when a LotDetailsErrorEvent arrives.
     */
    public boolean loadFailed;
    /**
     * Detail URL of this lot. It is the key that LotDetailsResponseEvent and LotWrapper messages
     * are matched against. On first creation onViewCreated rewrites it to carry the build's
     * fieldset parameter, and that rewritten value is what gets saved and reloaded.
     */
    public String lotUrl;
    /**
     * Summary from the arguments, saved state or setLotSummary. After a detail response it refers
     * to the same object as lotDetail, so the later summary-based checks read the detail's own
     * fields.
     */
    public AuctionLotSummaryEntry lotSummary;
    /**
     * Latest full lot entry. Realtime handlers change its fields in place instead of replacing it,
     * so the views are rebound from this one object.
     */
    public AuctionLotDetailEntry lotDetail;
    public ViewPager imagePager;

    /**
     * Auction-end message from the response cache whose auction row id matches this lot's auction;
     * handleTimedResponseCache fills it only while it is still null.
     */
    public RTAuctionEnd endedAuction;
    /**
     * Looked up by id in updateAbsenteeBidView; stays null when the inflated layout has no such
     * widget, and every user checks for that.
     */
    public AbsenteeBidView absenteeBidView;
    /**
     * Looked up in updateProxyBidView; like absenteeBidView it may be null, so callers check it
     * before use.
     */
    public AbsenteeBidView proxyBidView;

    /**
     * Starts true and is recomputed from the auction on summary and detail updates. It hides the
     * share section when false, chooses the analytics screen name, and feeds the make-offer
     * visibility rule.
     */
    public boolean isUpcoming = true;
    public boolean isActiveLot = false;
    public boolean isArtistWatched;
    public LotItemReviewFragment.Listener callbacks;
    public TextView refreshView;
    public View contentRoot;
    public ProgressBar loader;

    /**
     * Set by handleTimedResponseCache just before it replays each cached bid or outbid, so those
     * handlers accept a message whose sequence number is not newer than the lot's. The handlers
     * clear it once a message is accepted, and the replay clears it at the end.
     */
    public boolean ignoreStaleBid = false;
    /**
     * Set by lot-end and auction-end events. It hides the jump-bid row, and setLotDetailEntry
     * consumes it once to skip rebinding images and the lower sections.
     */
    public boolean isLotEnded = false;
    /**
     * Binds the comment list into commentsLayout whenever a comments response arrives; its
     * listener is commentListener, set in setupComments.
     */
    public final CommentsSectionController commentsHelper = new CommentsSectionController();
    public ConstraintLayout commentsLayout;
    public TextView biddingRoomFooter;
    public LotStatusViewHelper statusViewHelper;

    /**
     * Read from EXTRA_BIDDING_LIVE in onCreateView. When true it blocks place-bid clicks, comments
     * loading, feedback buttons and the watch menu, and it enables the bidding room footer and the
     * title-strip styling.
     */
    public boolean isBiddingRoom;
    /**
     * Read from EXTRA_USING_INITIAL_LIVE_SALES_SCREEN. When true onResume binds the lot straight
     * from the arguments instead of loading it, and the title, lot number, value, estimate and
     * videos are hidden.
     */
    public boolean isReadOnly;

    /**
     * Total number of comments reported by the last comments response; the view-all action passes
     * it on.
     */
    public int commentsCount;
    public ArrayList comments;

    public LinearLayout jumpBidLayout;
    public ImageView jumpBidInfoIcon;
    public Button jumpBidButton;
    /**
     * Set when a socket connection error banner is shown; isSocketErrorShown reports it. Nothing
     * here resets it.
     */
    public boolean hasSocketError;

    public MenuItem refreshMenuItem;
    public CardView spincarCard;
    public View socketErrorView;
    public boolean profileRefreshing;

    /**
     * Set by setLotSummary from its fromBidding argument and by thumbnail clicks. When true,
     * onResume replays cached socket messages instead of reloading, and checkOutbidDialog may show
     * its dialog. Both of those clear it.
     */
    public boolean refreshPending;
    /**
     * Cleared in onStop and at the end of every checkOutbidDialog call, so an outbid dialog can
     * appear at most once after it is enabled.
     */
    public boolean outbidAlertEnabled;
    /**
     * Read from EXTRA_IS_RELOADING_BLOCKED in onCreateView.
     */
    public boolean isEmbedded;

    /**
     * Offers three choices: read the NDA text in NdaActivity, agree at once, or cancel. Agreeing
     * only starts an asynchronous confirmation; the documents open later, in the
     * ConfirmNdaSuccessEvent handler.
     */
    private void showNdaDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.error_title_unknown)
                .setMessage(R.string.do_you_agree_nda)
                .setNeutralButton(R.string.btn_shownda, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getActivity(), NdaActivity.class);
                        i.putExtra(NdaActivity.EXTRA_NDA_TEXT, lotDetail.nda);
                        LotDetailFragment.this.startActivity(i);

                    }
                })
                .setPositiveButton(R.string.btnYes, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // The controller reports success as a ConfirmNdaSuccessEvent, and that
                        // handler records the confirmation and opens DocumentActivity; until then
                        // only the toast shows.
                        getLotController().confirmNda(lotDetail.getRowId());
                        showToast(getString(R.string.confirming_nda));
                    }
                })
                .setNegativeButton(R.string.btnNo, null)
                .show();
    }

    /**
     * Shows the commodity type label unless one brand rule turns it off. It only ever sets the
     * view to VISIBLE, so with no value the label keeps whatever visibility it already had.
     */
    private void showCommodityType(View root_view) {
        TextView commodityTypeView = root_view.findViewById(R.id.lblCommodityType);

        if ((lotSummary != null || lotDetail != null) && !DefaultBuildRules.getInstance().isPhillipsBrand()) {
            // Prefers the summary's value. After a detail response lotSummary and lotDetail are
            // the same object, so the choice only matters before the first response.
            String value = (lotSummary != null) ? lotSummary.commodity_type : lotDetail.commodity_type;
            if (commodityTypeView != null && !TextUtils.isEmpty(value)) {
                Utils.setCommodityTypeString(getContext(), value, commodityTypeView);
                commodityTypeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides the condition text as HTML with clickable links; the header is optional in
     * the layout, but the text view must exist.
     */
    private void showCondition(View root_view, String text) {
        View label = root_view.findViewById(R.id.lblConditionHeader);
        TextView view = root_view.findViewById(R.id.lblCondition);
        if (!TextUtils.isEmpty(text)) {
            if (label != null) {
                label.setVisibility(View.VISIBLE);
            }
            view.setVisibility(View.VISIBLE);

            Utils.setTextViewHTMLLinks(requireActivity(), view, text);
        } else {
            if (label != null) {
                label.setVisibility(View.GONE);
            }
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Uses url when it is non-empty and falls back to s3_url; if both are empty it shows an alert
     * instead of making a request.
     */
    private void downloadDocument(DocumentEntry doc) {
        String url = doc.url;
        if (url == null || TextUtils.isEmpty(url)) {
            url = doc.s3_url;
        }
        if (url == null || TextUtils.isEmpty(url)) {
            CroutonWrapper.showAlert(getActivity(), getString(R.string.no_url_to_download));
        } else {
            // Passes false for external, which is what makes the GetDocumentUrlSuccessEvent
            // handler show its open-document dialog for this request instead of ignoring it.
            getLotController().requestDocumentUrl(url, false);
        }
    }

    private void openDocumentActivity() {
        Intent intent = new Intent(getActivity(), DocumentActivity.class);
        intent.putExtra(DocumentActivity.EXTRA_LOT_DETAILS, lotDetail);
        startActivity(intent);
    }

    private void notifyGroupDetails() {
        if (callbacks != null) {
            callbacks.onShowGroupDetailsClick(lotDetail);
        }
    }

    /**
     * Login prompt shown when an unregistered user taps Open on documents. When the alternative
     * login feature is on and the user is not registered, it starts that login screen directly;
     * otherwise it asks the host, through callbacks, to start AuthActivity with the
     * return-to-caller flag.
     */
    private void showLoginRequiredDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.error_title_unknown)
                .setMessage(R.string.dialog_login_required_to_watch)
                .setPositiveButton(R.string.btnLogin, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
                            startActivity(BaseApplication.getAppInstance()
                                    .getAuthLogin()
                                    .getLock()
                                    .newIntent(getActivity()));
                        } else {
                            if (callbacks != null) {
                                Intent intent = new Intent(getActivity(), AuthActivity.class);
                                intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                                callbacks.onAuthIntentCall(intent, 123);
                            }
                        }
                    }
                })
                .setNeutralButton(R.string.btnCancel, null)
                .show();
    }

    /**
     * Starts an asynchronous comments load for the current lot; the result arrives as
     * LotCommentsResponseEvent or LotCommentsErrorEvent. Nothing is requested before lotDetail is
     * known.
     */
    public void loadComments() {
        if (lotDetail != null) {
            BaseApplication app = BaseApplication.getAppInstance();
            final LotController lotController = app.getLotController();
            lotController.loadComments(lotDetail.row_id, "30");
        }
    }

    /**
     * Opens CommentActivity in write mode for the current lotDetail; commentListener calls it only
     * after checking the user is registered.
     */
    public final void launchCommentWriter() {
        Intent commentIntent = new Intent(getContext(), CommentActivity.class);
        commentIntent.putExtra("key_comment_mode", CommentActivity.CommentMode.WRITE);
        commentIntent.putExtra("key_comment_lot", lotDetail);
        startActivity(commentIntent);
    }

    /**
     * Opens the 360-view web activity with the lot's web URL; the card that triggers it is shown
     * only when that URL is non-empty.
     */
    public final void openSpincar() {
        Intent spincarIntent = new Intent(getContext(), SpincarWebViewActivity.class);
        spincarIntent.putExtra("spincar_url", lotDetail.spincar_url);
        startActivity(spincarIntent);
    }

    /**
     * The analytics event is tracked even when there is no lot or primary artist. The controller
     * reports the outcome as a WatchArtist success or failure event, which updates isArtistWatched
     * and the button.
     */
    public void unwatchArtist() {
        AnalyticsUtils.getInstance().trackUnwatchArtistEvent("ItemDetails");

        if (lotDetail != null) {
            ArtistSummaryEntry artistSummaryEntry = lotDetail.getPrimaryArtist();
            if (artistSummaryEntry != null) {
                BaseApplication app = BaseApplication.getAppInstance();
                app.getArtistsController().unwatchArtist(artistSummaryEntry);
            }
        }
    }

    /**
     * Builds the buy-now header with only the price part in bold. The bold span starts at the
     * length of the plain prefix string, so the formatted text must begin with that prefix.
     * Example: a 12-character prefix and a 16-character formatted text make characters 12 to 16,
     * the price, bold.
     */
    public final void showBuyNowDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_buy_now_dialog, null);
        AppCompatTextView buyNow = view.findViewById(R.id.textBuyNowHeader);

        final SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.buy_now_price, CurrencyUtils.getValidatedSimpleCurrencyString(
                getContext(), lotDetail.getMinimumAutoSellPrice())));

        final StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        sb.setSpan(boldStyle, getString(R.string.buy_now_price_string).length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        buyNow.setText(sb);

        new AlertDialog.Builder(requireContext()).setView(view)
                .setPositiveButton(getString(R.string.buy_now), this::onBuyNowConfirmed)
                .setNeutralButton(R.string.btnCancel, null)
                .show();
    }

    /**
     * Hands the lot to the host with true as the second argument; it does nothing once callbacks
     * has been cleared in onDetach.
     */
    public final void onBuyNowConfirmed(DialogInterface dialogInterface, int i) {
        if (callbacks == null) return;
        callbacks.onBuyNowClick(lotDetail, true);
    }

    /**
     * Copies the user's cached bid for this auction and lot onto both lotDetail and lotSummary. It
     * does nothing when the fragment is not added, the user is not registered, the lot has no
     * auction, or no bid is cached. lotSummary must be non-null whenever a bid is found.
     */
    public final void refreshUserBid() {
        if (isAdded() && AuthController.getInstance().isRegistered()) {
            ItemEntry auction = lotDetail != null ? lotDetail.auction : null;

            if (auction != null) {
                BidEntry bid = getUserController().findCachedBid(auction.row_id, lotDetail.row_id);
                if (bid != null) {
                    lotDetail._bidEntry = bid;
                    lotSummary._bidEntry = bid;
                }
            }
        }
    }

    public final void callClient() {
        PhoneUtil.callPhone(getActivity(), DefaultBuildRules.getInstance().getClientPhoneNumber(), getString(R.string.call));
    }

    /**
     * Binds the price and status area. The status helper is rebuilt for this auction and writes
     * the value text first, because showStartingPrice then reads that text to decide whether the
     * starting price moves into the value view; doing it in the other order would break that
     * check.
     */
    public void bindAuctionDetails(AuctionLotDetailEntry lot) {
        View root_view = getView();
        if (root_view != null) {
            AuctionSummaryEntry auction = lot.auction;
            TextView valueView = root_view.findViewById(R.id.lblValue);
            TextView estimateView = root_view.findViewById(R.id.lblOriginalEstimate);
            TextView startingPriceView = root_view.findViewById(R.id.lblStartingPrice);

            createStatusHelper(auction);

            setupGroupDetails();
            // The status helper fills valueView with the current state text; isReadOnly then hides
            // it again.
            statusViewHelper.stateBasedStatusText(getActivity(), auction, lot, valueView, null);

            if (isReadOnly) {
                valueView.setVisibility(View.GONE);
            }

            showEstimate(estimateView, lot);
            showStartingPrice(lot, startingPriceView, valueView);

            if (absenteeBidView != null) {
                absenteeBidView.handleAuctionType(lot);
            }

            if (proxyBidView != null) {
                proxyBidView.handleAuctionType(lot);
            }
        }
    }

    /**
     * Subject is an optional auction-code prefix followed by the lot number and title formatted
     * through a string resource and passed through the hybrid text transform; an empty auction
     * code adds nothing.
     */
    public final void emailAboutLot() {
        String subject = "";
        if (!TextUtils.isEmpty(lotDetail.getAuction().getAuction_code())) {
            subject += String.format(getString(R.string.auction_code), lotDetail.getAuction().getAuction_code());
        }

        subject += BrandingController.transformToHybridText(
                String.format(getString(R.string.contact_us_email_subject_format),
                        lotDetail.getLotNumber(),
                        lotDetail.title));
        EmailUtil.sendEmail(getActivity(), DefaultBuildRules.getInstance().getClientEmail(), subject, "", getString(R.string.send_email_title));
    }

    /**
     * Lighter rebind used after bidding changes. It refreshes only status, price, reserve,
     * jump-bid and buy-now, then runs the outbid dialog check and fades the content in. One brand
     * rule skips the jump-bid and buy-now rows.
     */
    public void refreshDetailViews() {
        View root = getView();
        if (root == null || lotDetail == null) {
            return;
        }

        bindAuctionDetails(lotDetail);
        showReserveStatus(lotDetail);

        if (!DefaultBuildRules.getInstance().isBonhamsBrand()) {
            setupJumpTheBid(root);
            setupBuyNow(root, lotDetail);
        }

        checkOutbidDialog(lotDetail);
        showContent();
    }

    /**
     * Opens the mail chooser addressed to the client email with the lot title as subject and an
     * empty body.
     */
    public final void makeOfferByEmail() {
        String emailAddress = DefaultBuildRules.getInstance().getClientEmail();
        String subjectReviewFragment = lotDetail.title;
        EmailUtil.sendEmail(getActivity(), emailAddress, subjectReviewFragment, "", getString(R.string.make_an_offer_chooser_header));
    }

    /**
     * Shows the change log as HTML in the errata view when it has text; otherwise hides the whole
     * errata container.
     */
    public void showErrata(View root, AuctionLotDetailEntry lot) {

        String changeLog = lot.changelog;
        if (changeLog != null && !TextUtils.isEmpty(changeLog)) {
            TextView errataView = root.findViewById(R.id.lblErrata);
            Utils.setTextViewHTMLLinks(requireActivity(), errataView, changeLog);
        } else {
            View containerErrataView = root.findViewById(R.id.containerErrata);
            containerErrataView.setVisibility(View.GONE);
        }
    }

    public final void openGroupDetails2() {
        callbacks.openGroupDetails(lotDetail);
    }

    /**
     * Applies the timing parts of a bid message. The per-lot list can carry a new extended end
     * time for this lot. The auction-level extended end time overrides it only while the lot is
     * active.
     */
    public final void applyTimedBidUpdate(RTTimedBid messageObject) {
        // -- update extended end time on our lot
        final List<LotTimerUpdateAuctionItems> othersExt = messageObject.lotTimerUpdateAuctionItems;
        // The message's list must be non-null. The host is notified whenever the list has entries,
        // even if none of them is this lot.
        final int count = othersExt.size();
        if (count > 0) {
            for (int idx = 0; idx < count; ++idx) {
                final @Nullable LotTimerUpdateAuctionItems o = othersExt.get(idx);

                if (lotDetail != null) {
                    if (o != null && Utils.equals(lotDetail.row_id, o.rowId)) {
                        lotDetail.extended_end_time = o.extendedEndTime;
                        // Stops at the first entry whose rowId equals this lot's row_id.
                        break;
                    }
                }
            }
            if (callbacks != null) {
                callbacks.onLotDetailResponse(lotDetail);
            }
        }

        // -- update extended end time on our auction
        final AuctionSummaryEntry auction = messageObject.auctionSummaryEntry;
        // Example: an auction extended end time arriving while lotDetail.isActive() is true
        // replaces whatever the per-lot loop set just above; for an inactive lot it is ignored.
        if (auction != null && !TextUtils.isEmpty(auction.extended_end_time)) {
            if (lotDetail.isActive()) {
                lotDetail.extended_end_time = auction.extended_end_time;
                if (callbacks != null) {
                    callbacks.onLotDetailResponse(lotDetail);
                }
            }
        }
    }

    public void placeBid(boolean skipLoginCheck) {
        if (callbacks != null) callbacks.onPlaceBidClick(lotDetail, skipLoginCheck);
    }

    /**
     * Tells a single-pane host that this lot's data changed; any other host is left alone.
     * requireActivity throws if the fragment is not attached.
     */
    public final void markLotUpdated() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof ItemReviewSinglePaneActivity) {
            ((ItemReviewSinglePaneActivity) activity).setLotDetailsUpdated(true);
        }
    }

    /**
     * Points the pager at the image array and keeps one indicator dot per image, reusing the dots
     * already in the container. Null images leave the indicator container untouched, and a single
     * image hides it.
     */
    public void showImages(View root_view, LotImageRecord[] images) {
        if (imageAdapter == null) {
            imageAdapter = new LotImagePagerAdapter(images);
        } else {
            imageAdapter.setImages(images);
        }

        imagePager.setAdapter(imageAdapter);

        ViewGroup indicatorContainer = root_view.findViewById(R.id.containerImageIndicators);
        if (images != null) {
            if (images.length <= 1) {
                indicatorContainer.setVisibility(View.GONE);
            } else {
                int diff;
                // Adds dots while there are fewer dots than images. Example: 2 dots and 5 images
                // give diff 3, so three dots are added and diff ends at 0; with 5 dots and 2
                // images diff is -3, this loop is skipped, and the next one removes three.
                for (diff = images.length - indicatorContainer.getChildCount(); diff > 0; diff--) {
                    ImageView dot = new ImageView(getActivity());
                    dot.setImageResource(R.drawable.icon_slider_dots);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int padding = (int) getResources().getDimension(R.dimen.padding_1X);
                    params.setMargins(padding, padding, padding, padding);
                    dot.setLayoutParams(params);
                    indicatorContainer.addView(dot);
                }
                // Removes surplus dots from the front until the dot count matches the image count.
                for (; diff < 0; diff++) {
                    indicatorContainer.removeViewAt(0);
                }
                indicatorContainer.setVisibility(View.VISIBLE);
                // Highlights the first dot to match the first page after the adapter was set.
                selectImageIndicator(0);
            }
        }
    }

    /**
     * Shows an optional header and value pair, with the value rendered as HTML with links. Null or
     * empty text hides both; a layout without the value view is skipped entirely, and a missing
     * header is tolerated.
     */
    public void setOptionalText(View root_view, int headerLabelId, int textViewId, String text) {
        View labelView = root_view.findViewById(headerLabelId);
        TextView textView = root_view.findViewById(textViewId);
        if(textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            if (labelView != null) {
                labelView.setVisibility(View.VISIBLE);
            }
            Utils.setTextViewHTMLLinks(requireActivity(), textView, text);
            textView.setVisibility(View.VISIBLE);
        } else {
            if (labelView != null) {
                labelView.setVisibility(View.GONE);
            }
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads through loadPage using the stored lotUrl.
     */
    public void reloadLot(boolean fromBidding) {
        loadPage(lotUrl);
    }

    /**
     * The watch menu item shows only when the build rules allow it and the screen is not the
     * bidding room.
     */
    public void updateWatchMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_watch);
        if (item != null) {
            boolean show = DefaultBuildRules.getInstance().showWatchMenuOnLotItemReview() && !isBiddingRoom;
            item.setVisible(show);
        }
    }

    /**
     * Gives callbacks to only one bid widget at a time. A proxy bid routes them to the proxy view,
     * which shows the entry; any other bid routes them to the absentee view. With no bid found,
     * the cached bid on the lot is cleared and the absentee view shows its empty state.
     */
    public void updateAbsenteeBidViews() {
        if (absenteeBidView != null && lotDetail != null) {
            // Both widgets read the lot's bids so each refreshes its own data, but only the
            // absentee widget's result decides the branch below.
            BidEntry absentee = absenteeBidView.getInfoFromBids(lotDetail);
            if (proxyBidView != null) {
                proxyBidView.getInfoFromBids(lotDetail);
            }
            if (absentee == null) {
                lotDetail._bidEntry = null;
                absenteeBidView.showBidEntry(lotDetail);
                return;
            }
            if (absentee.isProxyBid()) {
                absenteeBidView.setListener(null);
                if (proxyBidView != null) {
                    proxyBidView.setListener(this);
                    proxyBidView.showBidEntry(lotDetail);
                }
            } else {
                absenteeBidView.setListener(this);
                if (proxyBidView != null) {
                    proxyBidView.setListener(null);
                }
                absenteeBidView.showBidEntry(lotDetail);
            }
        }
    }

    @Override
    public boolean isSocketErrorShown() {
        return hasSocketError;
    }

    /**
     * Timed auctions always show the refresh item; other lots show it only when the build rules
     * ask for it. It does nothing until onPrepareMenu has stored the item.
     */
    public void updateRefreshMenu() {
        if (refreshMenuItem != null && lotSummary != null) {
            boolean showRefresh = DefaultBuildRules.getInstance().showRefreshMenuOnLotItemReview() || lotSummary.isTimedAuction();
            refreshMenuItem.setVisible(showRefresh);
        }
    }

    /**
     * Main rebind after new lot data. It updates the bid widgets, recomputes isUpcoming and
     * isActiveLot from the lot, then updates the absentee widget again. That second pass matters
     * because updateAbsenteeBidView also refreshes the offer button, which reads those two flags.
     */
    public final void refreshLotDetails(boolean fromBidding) {
        updateAbsenteeBidView();
        updateProxyBidView();
        updateAbsenteeBidViews();

        // Comments are reloaded on every rebind unless comments are off or this is the bidding
        // room.
        if (DefaultBuildRules.getInstance().isUsingComments() && !isBiddingRoom) {
            loadComments();
        }

        if (lotDetail != null) {
            AuctionSummaryEntry auction = lotDetail.getAuction();
            if (auction != null) {
                // A lot without an auction counts as not upcoming.
                isUpcoming = auction.isUpcoming();
            } else {
                isUpcoming = false;
            }
            isActiveLot = lotDetail.isActive();
        }

        boolean viewChanged = updateAbsenteeBidView();
        updateProxyBidView();
        if (viewChanged) {
            updateAbsenteeBidViews();
        }

        ArtistSummaryEntry primary = lotDetail != null ? lotDetail.getPrimaryArtist() : null;
        // Must be computed before setLotDetailEntry, which sets the follow button from this flag.
        isArtistWatched = primary != null && primary.is_watched;

        // After bidding, the lighter refreshDetailViews is used; otherwise, or when one brand rule
        // applies, the whole page is rebound.
        if (fromBidding && !DefaultBuildRules.getInstance().isBonhamsBrand()) {
            refreshDetailViews();
        } else {
            setLotDetailEntry(lotDetail);
        }

        if (callbacks != null) {
            callbacks.onLotDetailResponse(lotDetail);
        }
    }

    /**
     * Copies the cached timed-auction bid onto both lotDetail and lotSummary. The cache lookup is
     * by auction row id only, not by lot. It needs the same conditions as refreshUserBid.
     */
    public final void refreshTimedBidEntry() {
        if (isAdded() && AuthController.getInstance().isRegistered()) {
            ItemEntry auction = lotDetail != null ? lotDetail.auction : null;

            if (auction != null) {
                TimedAuctionBidEntry timedBid = lotDetail != null ? getUserController().findTimedAuctionBid(auction.row_id) : null;
                if (timedBid != null) {
                    lotDetail.timed_auction_bid = timedBid;
                    lotSummary.timed_auction_bid = timedBid;
                }
            }
        }
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    /**
     * The selected state carries the following/not-following styling together with the text.
     */
    public void setWatchArtistButton(TextView view, boolean watched) {
        if (watched) {
            view.setText(R.string.btnFollowStateFollowing);
            view.setSelected(true);
        } else {
            view.setText(R.string.btnFollow);
            view.setSelected(false);
        }
    }

    public void setProfileRefreshing(boolean refreshing) {
        this.profileRefreshing = refreshing;
    }

    public void onItemWatchChanged(boolean watchEnabled) {

    }

    /**
     * Before returning, it copies the live bid count, reserve status and highlight header from the
     * summary onto the detail and refreshes the cached user bid. When both fields refer to the
     * same object, as after a detail response, the copies change nothing, but the bid refresh
     * still runs.
     */
    @Override
    public AuctionLotDetailEntry getLotDetailEntry() {
        if (lotDetail != null && lotSummary != null) {
            lotDetail.live_bid_timed_count = lotSummary.getLiveBidTimedCount();
            lotDetail.setReserveMet(lotSummary.isReserveMet());
            lotDetail.highlight_header = lotSummary.highlight_header;
            refreshUserBid();
        }
        return lotDetail;
    }

    /**
     * Sets drawable level 1 on the dot at index and level 0 on every other dot; the dot drawable
     * must react to levels for this to show. Out-of-range indexes simply leave all dots at 0.
     */
    public void selectImageIndicator(int index) {
        View root_view = getView();
        if (root_view == null) {
            return;
        }
        ViewGroup indicatorContainer = root_view.findViewById(R.id.containerImageIndicators);
        if (indicatorContainer == null) {
            return;
        }
        int count = indicatorContainer.getChildCount();
        for (int idx = 0; idx < count; ++idx) {
            ImageView dot = (ImageView) indicatorContainer.getChildAt(idx);
            if (idx == index) {
                dot.setImageLevel(1);
            } else {
                dot.setImageLevel(0);
            }
        }
    }

    /**
     * Tracks analytics, then asks the artists controller to watch the lot's primary artist if
     * there is one; the outcome arrives as a WatchArtist event.
     */
    public void watchArtist() {
        AnalyticsUtils.getInstance().trackWatchArtistEvent();

        if (lotDetail != null) {
            ArtistSummaryEntry artistSummaryEntry = lotDetail.getPrimaryArtist();

            if (artistSummaryEntry != null) {
                BaseApplication app = BaseApplication.getAppInstance();
                app.getArtistsController().watchArtist(artistSummaryEntry);
            }
        }
    }

    //-------------------------------------------------------------------------------

    public void loadLotUrl(String url, boolean forceReload) {
        // Always stores the URL. With forceReload false it clears the title, description and value
        // text and starts a reload. With true it only stores the URL, which is what setLotSummary
        // does when called from bidding.
        lotUrl = url;

        if (!forceReload) {
            View root = getView();

            // -- clear the values
            if (root != null) {
                TextView value;
                // The title and description views must exist in the layout; the value view is
                // optional.
                value = root.findViewById(R.id.lblTitle);
                value.setText("");
                value = root.findViewById(R.id.lblDescription);
                value.setText("");
                value = root.findViewById(R.id.lblValue);
                if (value != null) {
                    value.setText("");
                }
            }

            reloadLot(true);
        }
    }

    /**
     * Checks the network before login, so an offline user sees the network alert even when not
     * logged in. The login prompt switches to its second message when the branded artist title's
     * singular is "make".
     */
    public void toggleArtistWatch() {
        if (lotDetail == null) {
            return;
        }

        boolean loggedIn = AuthController.getInstance().isRegistered();
        boolean connected = Utils.isNetworkAvailable();
        BrandedString ba = brandingController.getConfigurationManager().getTitleForArtist();

        if (!loggedIn || !connected) {
            if (!connected) {
                CroutonWrapper.showAlert(getActivity(), R.string.error_no_network);
            } else {

                String message = getString(R.string.dialog_login_required_to_watch_artist);
                if (ba != null && ba.getSingular().equalsIgnoreCase("make")) {
                    message = getString(R.string.dialog_login_required_to_watch_make);
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.error_title_unknown)
                        .setMessage(message)
                        .setPositiveButton(R.string.btnLogin, this::onLoginDialogClick)
                        .setNeutralButton(R.string.btnCancel, null)
                        .show();
            }
            return;
        }

        TextView btnView = null;
        View root_view = getView();
        if (root_view != null) {
            btnView = root_view.findViewById(R.id.btnWatchArtist);
        }


        // Flips the flag and the button at once, before the controller answers. The WatchArtist
        // success event later sets the flag from the server's answer.
        if (!isArtistWatched) {
            watchArtist();
            isArtistWatched = true;
            if (btnView != null) {
                setWatchArtistButton(btnView, true);
            }

            CroutonWrapper.showAlert(getActivity(),
                    BrandingController.transformArtistText(getString(R.string.details_watch_artist_success, lotDetail.getArtistName()), ba));
        } else {
            unwatchArtist();
            isArtistWatched = false;
            if (btnView != null) {
                setWatchArtistButton(btnView, false);
            }
        }
    }

    @Override
    public boolean isLotWatched() {
        return lotDetail != null && lotDetail.is_watched();
    }

    /**
     * Shows the 360 card one of two ways. When the feature is on and the lot has a web URL, clicks
     * go through onClick to the web view. Otherwise, when the lot has 360 image records and the
     * host is an ItemReviewBaseActivity, clicks go to the host's image display starting at image
     * 0. If neither holds, the card's visibility is left alone.
     */
    public void setupSpincar(View root_view) {
        spincarCard = root_view.findViewById(R.id.cv_360_view);
        if (spincarCard != null && DefaultBuildRules.getInstance().isEnabledSpincar()) {
            if (lotDetail != null && !TextUtils.isEmpty(lotDetail.spincar_url)) {
                spincarCard.setOnClickListener(this);
                spincarCard.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (spincarCard != null && lotDetail != null && lotDetail.get360ImagesRecords() != null
                && getActivity() instanceof ItemReviewBaseActivity) {
            spincarCard.setOnClickListener(v -> ((ItemReviewBaseActivity) getActivity()).on360ImageDisplayClick(lotDetail, 0));
            spincarCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadLotOrProfile() {
        // For a lot in an upcoming auction, the user profile is refreshed first and the lot reload
        // waits for the profile event. The profileRefreshing flag tells the UserProfileRefreshed
        // and error handlers that this fragment asked for the refresh. Any other lot reloads at
        // once.
        if (getLotDetailEntry() != null && getLotDetailEntry().auction != null && getLotDetailEntry()
                .auction
                .isUpcoming()) {
            setProfileRefreshing(true);
            showLoading2();
            UserController controller = getUserController();
            controller.refreshUserDetailsIfIdle();
        } else {
            refresh();
        }
    }

    /**
     * Shows the artist block and chooses the header text. A branded artist title that equals the
     * English default header is replaced by the localized default resource; any other branded
     * title is shown as it is. Example: a branded "Artist" on a device in another language shows
     * the translated header.
     */
    public void showArtist(AuctionLotDetailEntry item, View root_view) {
        View artistContainer = root_view.findViewById(R.id.containerArtist);
        String artistName = item.getArtistName();

        if (!TextUtils.isEmpty(artistName)) {
            artistContainer.setVisibility(View.VISIBLE);
            setOptionalText(root_view, R.id.lblArtistHeader, R.id.lblArtist, artistName);

            TextView artistHeader = root_view.findViewById(R.id.lblArtistHeader);
            BrandedString titleForArtist = brandingController.getConfigurationManager().getTitleForArtist();
            if (titleForArtist != null) {
                // keep the localized default header when the branded title is the English default
                if (titleForArtist.getSingular().equalsIgnoreCase(Utils.getLocaleStringResource(Locale.ENGLISH,
                        R.string.details_artist_header, artistContainer.getContext()))) {
                    artistHeader.setText(getString(R.string.details_artist_header));
                } else {
                    artistHeader.setText(titleForArtist.getSingular());
                }
            }
        } else {
            artistContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLotStateChanged() {

    }

    /**
     * Shows the buy-now row with its price for a live timed lot that has a valid minimum auto-sell
     * price. The row is hidden in every other case, and the layout may omit the row altogether.
     */
    public void setupBuyNow(View rootView, AuctionLotDetailEntry lotDetail) {
        final ConstraintLayout layout = rootView.findViewById(R.id.layout_buy_now);
        final Button button = rootView.findViewById(R.id.btn_buy_now);
        final AppCompatTextView buyNowPrice = rootView.findViewById(R.id.text_buy_now_price);

        CurrencyValue currencyValue = lotDetail.getMinimumAutoSellPrice();

        if (button != null && buyNowPrice != null && layout != null) {
            final AuctionSummaryEntry auction = lotDetail.auction;


            // All must hold: the feature flag is on, the price is valid, the auction has started,
            // the auction is not closed or the lot has extended time, the lot is active, and the
            // lot is timed.
            if (DefaultBuildRules.getInstance().isFeatureEnableBuyNowButton() && !CurrencyUtils.isInvalidCurrencyValue(currencyValue) && auction.isStarted() && (!auction.isAuctionClosed() || lotDetail.hasExtendedTime()) && lotDetail.isActive()
                    && lotDetail.isTimedAuction()) {
                layout.setVisibility(View.VISIBLE);
                button.setOnClickListener(this);
                String newPrice = CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), currencyValue);

                // Sets the text only when it differs from what is shown, so repeated rebinds do
                // not reset it.
                if (!buyNowPrice.getText().equals(newPrice)) {
                    buyNowPrice.setText(newPrice);
                }
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setOutbidAlertEnabled(boolean canShowReloadingDialog) {
        this.outbidAlertEnabled = canShowReloadingDialog;
    }

    /**
     * Joins the non-null category names with ", " and trims the trailing separator. Example:
     * Paintings, null, Prints become "Paintings, Prints, " and then "Paintings, Prints". A list of
     * only nulls yields an empty string, which hides the row.
     */
    public void showCategories(AuctionLotDetailEntry theItem, View root_view) {

        ArrayList<CategorySummaryEntry> categories = theItem.categories;

        if (categories != null && !categories.isEmpty()) {
            StringBuilder categoriesBuilder = new StringBuilder();
            for (CategorySummaryEntry category : categories) {
                if (category != null) {
                    categoriesBuilder.append(category.name).append(", ");
                }
            }

            // Only trims when something was appended; the last append always ends with the
            // two-character separator.
            if (categoriesBuilder.length() > 2) {
                categoriesBuilder.delete(categoriesBuilder.length() - 2, categoriesBuilder.length());
            }

            setOptionalText(root_view, R.id.lblCategoryHeader, R.id.lblCategory, categoriesBuilder.toString());
        } else {
            setOptionalText(root_view, R.id.lblCategoryHeader, R.id.lblCategory, null);
        }
    }

    @Override
    public void setLotSummary(AuctionLotSummaryEntry lotSummaryEntry, boolean fromBidding) {
        // The summary is stored, and refreshPending set, only when it carries an auction. A
        // summary without an auction only forces isUpcoming to false, yet its detail URL is still
        // loaded below.
        AuctionSummaryEntry auction = lotSummaryEntry.auction;
        if (auction != null) {
            setRefreshPending(fromBidding);
            isUpcoming = auction.isUpcoming();
            lotSummary = lotSummaryEntry;
            isActiveLot = lotSummaryEntry.isActive();
        } else {
            isUpcoming = false;
        }
        loadLotUrl(lotSummaryEntry.detail_url, fromBidding);
    }

    /**
     * Formats the coin value into an HTML label and makes its links clickable through
     * LinkMovementMethod; an empty value hides the view.
     */
    public void showCoinPcgs(AuctionLotDetailEntry item, View root_view) {
        TextView pcgsView = root_view.findViewById(R.id.lblCoinPCGS);
        if (pcgsView != null && item != null) {
            String pcgs = item.getCoinPcgs();
            if (!TextUtils.isEmpty(pcgs)) {
                pcgsView.setVisibility(View.VISIBLE);

                String pcgsLabel = String.format(getString(R.string.pcgs_string_format), pcgs);
                CharSequence pcgsSpanned = Utils.convertHtmlString(pcgsLabel);
                pcgsView.setText(pcgsSpanned);
                pcgsView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                pcgsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showTimeLeft(String message) {
        View root = getView();
        if (root == null) {
            return;
        }

        // Called for countdown text; it is ignored until the view exists and when the layout has
        // no time-left view.
        TextView textView = root.findViewById(R.id.lblTimeLeft);
        if (textView == null) {
            return;
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText(message);

    }

    /**
     * With comments enabled, the comments helper's listener is set to commentListener and the
     * block is shown; the data itself arrives later through loadComments.
     */
    public void setupComments(final ConstraintLayout layoutComments) {
        if (layoutComments == null) return;

        if (DefaultBuildRules.getInstance().isUsingComments()) {
            commentsHelper.setListener(commentListener);
            layoutComments.setVisibility(View.VISIBLE);
        } else {
            layoutComments.setVisibility(View.GONE);
        }
    }

    @Override
    public void shareLot() {
        // Without data the alert wording depends on the network: a server IO error when offline,
        // otherwise a data-not-available message.
        if (lotDetail == null || lotDetail.auction == null) {
            FragmentActivity activity = requireActivity();
            CroutonWrapper.showAlert(activity, !Utils.isNetworkAvailable()
                                               ? R.string.error_title_serverIOException
                                               : R.string.error_message_of_data_not_available_for_sharing);
            return;
        }

        // Shares the thumbnail of the image currently shown in the pager. Example: on page 2 of 4
        // images, images[2].thumbnail_url is sent; a lot with no images shares without an image
        // URL.
        if (lotDetail.getImages().length > 0) {
            ShareUtils.launchShare(getResources(), getActivity(), 0, lotDetail.auction, lotDetail,
                    lotDetail.getImages()[imagePager.getCurrentItem()].thumbnail_url);
        } else {
            ShareUtils.launchShare(getResources(), getActivity(), 0, lotDetail.auction, lotDetail, null);
        }
    }

    @Override
    public void unwatchLot() {
        // Sends the request, informs the host, and clears the local flag at once; a later
        // WatchItemSuccessEvent sets the flag from the server's answer.
        if (lotDetail != null) {
            BaseApplication app = BaseApplication.getAppInstance();
            app.getLotController().unwatchLot(lotDetail);
            if (callbacks != null) {
                callbacks.onWatchLot(lotDetail, false);
            }
            lotDetail.is_watched = false;

        }
    }

    @Override
    public void setLotDetailEntry(AuctionLotDetailEntry theItem) {
        View root_view = getView();
        if (root_view == null || theItem == null) {
            return;
        }

        updateRefreshMenu();
        TextView lotNumber = root_view.findViewById(R.id.lblTitle);
        this.showTitle(theItem, lotNumber);
        showDescription(theItem, root_view);
        String location = theItem.lot_location;

        if (!TextUtils.isEmpty(location)) {
            TextView lotNumberView = root_view.findViewById(R.id.lblLotLocationHeader);
            lotNumberView.setText(BrandingController.transformToHybridText(lotNumberView.getText()
                    .toString()));
            setOptionalText(root_view, R.id.lblLotLocationHeader, R.id.lblLotLocation, location);
        } else {
            setOptionalText(root_view, R.id.lblLotLocationHeader, R.id.lblLotLocation, "");
        }

        showCoinPcgs(theItem, root_view);

        TextView watchArtist = root_view.findViewById(R.id.btnWatchArtist);
        setWatchArtistButton(watchArtist, isArtistWatched);

        showArtist(theItem, root_view);
        setOptionalText(root_view, R.id.lblPrinterHeader, R.id.lblPrinter, theItem.printer);
        setOptionalText(root_view, R.id.lblProvenanceHeader, R.id.lblProvenance, theItem.provenance);
        // A quantity of 0 or less becomes null, which hides the quantity row.
        setOptionalText(root_view, R.id.lblQuantityHeader, R.id.lblQuantity, (theItem.getQuantity() > 0 ? String.valueOf(theItem.getQuantity()) : null));
        setOptionalText(root_view, R.id.lblSizeHeader, R.id.lblSize, theItem.dimensions);
        setOptionalText(root_view, R.id.lblExhibitedHeader, R.id.lblExhibited, theItem.exhibited);
        setOptionalText(root_view, R.id.lblLiteratureHeader, R.id.lblLiterature, theItem.literature);

        showCondition(root_view, theItem.condition);
        View conditionReport = root_view.findViewById(R.id.btnConditionReport);
        if (conditionReport != null) {
            // The condition report button shows when a report exists or when requesting one is
            // enabled.
            conditionReport.setVisibility(theItem.condition_report_exists || theItem.enable_condition_report_request
                    ? View.VISIBLE : View.GONE);
            conditionReport.setOnClickListener(this);
        }

        setOptionalText(root_view, R.id.lblSignatureHeader, R.id.lblSignature, theItem.signature);
        showCategories(theItem, root_view);
        bindAuctionDetails(theItem);


        if (!DefaultBuildRules.getInstance().isBonhamsBrand()) {
            setupJumpTheBid(root_view);
            setupBuyNow(root_view, theItem);
        }

        setupArtistWatch(root_view, theItem);

        // After a lot-end event, once images were shown, the rebind stops here and clears the
        // flag. Everything below is skipped for this one call, including showContent and the
        // toolbar title, while the jump-bid row above already saw isLotEnded as true.
        if (isLotEnded && imageAdapter != null) {
            isLotEnded = false;
            return;
        }

        showImages(root_view, theItem.getImages());
        TextView lblLotNumber = root_view.findViewById(R.id.lblLotNumber);
        showLotNumber(theItem, lblLotNumber);
        showMedium(theItem, root_view);
        setupDocuments(theItem, root_view);

        showYoutubeVideos();
        showErrata(root_view, theItem);
        setupDisclaimer(root_view);
        setupSpincar(root_view);
        showCommodityType(root_view);

        // ---- Bidding Room Styling ------------------------
        if (DefaultBuildRules.getInstance().isUsingTitleStripAboveTheVideo() && isBiddingRoom) {
            // In the bidding room with the title strip, the title (held in lotNumber here), the
            // lot number and the estimate are hidden because the strip shows them.
            lotNumber.setVisibility(View.GONE);
            lblLotNumber.setVisibility(View.GONE);

            TextView estimateView = root_view.findViewById(R.id.lblOriginalEstimate);
            estimateView.setVisibility(View.GONE);
        }
        //------------------------------------------------

        setupPreBidding(theItem, root_view);

        showReserveStatus(theItem);

        // The action bar must exist and have a title here; it is compared against known screen
        // titles below.
        final String toolbarTitle = getSupportActionBar().getTitle().toString();

        // The toolbar title is replaced only for premium layouts, when it still shows one of the
        // two generic titles or the host is a swipeable single-pane activity, and never in
        // read-only mode.
        boolean updateToolbar = DefaultBuildRules.getInstance().hasPremiumLayout() &&
                (TextUtils.equals(toolbarTitle, getString(R.string.live_auction)) ||
                        TextUtils.equals(toolbarTitle, getString(R.string.activity_title_auction_lot_review)) ||
                        (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable() && getContext() instanceof ItemReviewSinglePaneActivity)) && !isReadOnly;

        if (updateToolbar) {
            FragmentActivity activity = getActivity();
            activity.setTitle(BrandingController.transformToHybridText(getString(R.string.bid_lots_number, theItem.getLotIdentity())));
        }

        showContent();
    }

    /**
     * An empty description hides the header, the text and the read-more link; a non-empty one
     * shows header and text but leaves the read-more link as it is.
     */
    public void showDescription(AuctionLotDetailEntry theItem, View root_view) {
        String description = theItem.getDetails();
        View label = root_view.findViewById(R.id.lblDescriptionHeader);
        TextView view = root_view.findViewById(R.id.lblDescription);
        View readMore = root_view.findViewById(R.id.lblReadMore);

        if (!TextUtils.isEmpty(description)) {
            if (label != null) {
                label.setVisibility(View.VISIBLE);
            }
            view.setVisibility(View.VISIBLE);
            Utils.setTextViewHTMLLinks(requireActivity(), view, description);
        } else {
            if (label != null) {
                label.setVisibility(View.GONE);
            }
            view.setVisibility(View.GONE);
            readMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void watchLot() {
        // Sends the request, informs the host, and sets the local flag at once; the
        // WatchItemSuccessEvent handler later applies the server's watching state.
        if (lotDetail != null) {
            BaseApplication app = BaseApplication.getAppInstance();
            app.getLotController().watchLot(lotDetail);
            if (callbacks != null) {
                callbacks.onWatchLot(lotDetail, true);
            }
            lotDetail.is_watched = true;
        }
    }

    public final void setupDisclaimer(View root_view) {
        // Shows the image disclaimer when the build rules say so; the layout may omit it.
        View disclaimer = root_view.findViewById(R.id.lblDisclaimer);
        if (disclaimer != null) {
            disclaimer.setVisibility(DefaultBuildRules.getInstance().isImageDisclaimerVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses one of two document layouts. With the repository feature on and the wrapper, list and
     * Open button all present, only the wrapper shows, and Open goes through onClick's login and
     * NDA checks. Otherwise an inline list shows the documents directly.
     */
    public final void setupDocuments(final AuctionLotDetailEntry lotEntry, View root_view) {
        final List<DocumentEntry> documents = lotEntry.document_repository;

        View documentWrapper = root_view.findViewById(R.id.includeDocumentView);
        DocumentView documentView = root_view.findViewById(R.id.documentView);
        TextView documentOpenView = root_view.findViewById(R.id.btnOpen);

        boolean supported = documentOpenView != null && documentWrapper != null && documentView != null &&
                DefaultBuildRules.getInstance().isFeatureDocumentRepository();

        if (supported) {
            // The wrapper stays hidden for an empty or null list and under one brand rule.
            documentWrapper.setVisibility((documents == null || documents.isEmpty() || DefaultBuildRules.getInstance()
                    .isPhillipsBrand()) ? View.GONE : View.VISIBLE);

            documentView.setVisibility(View.GONE);
            documentOpenView.setOnClickListener(this);

        } else {
            if (documentWrapper != null) {
                documentWrapper.setVisibility(View.GONE);
            }

            if (documentView != null) {
                documentView.setVisibility((documents == null || documents.isEmpty()) ? View.GONE : View.VISIBLE);
                documentView.setDocumentList(documents);
                documentView.setOnViewAllClickListener(v -> openDocumentList(lotEntry, v));
                // Selecting a document in the inline list requests its download URL; view-all
                // opens DocumentActivity for the lot.
                documentView.setOnDocumentSelectedListener(doc -> downloadDocument(doc));
            }
        }
    }

    /**
     * Builds the estimate text from the main estimate and then, when both extra lists exist, one
     * line per low and high pair. The view is hidden when the result has nothing to show or the
     * screen is read-only.
     */
    public final void showEstimate(TextView estimateView, AuctionLotDetailEntry item) {
        List<CurrencyValue> estimatesLow = item.getAdditionalEstimateLow();
        List<CurrencyValue> estimatesHigh = item.getAdditionalEstimateHigh();

        StringBuilder builder = new StringBuilder();
        builder.append(Utils.getEstimateValueText(item));
        if (estimatesLow != null && estimatesHigh != null) {
            int lowId = 0, highId = 0;
            // Only complete pairs are used. Example: 3 low values and 2 high values give 2 lines.
            int estimatesCount = estimatesLow.size() <= estimatesHigh.size() ? estimatesLow.size() : estimatesHigh.size();

            builder.append("\n");
            for (int i = 0; i < estimatesCount; i++) {
                // lowId and highId advance in step with i, so pair k is low[k] with high[k]; pairs
                // the build rules turn into empty text add no line.
                String estimateString = DefaultBuildRules.getInstance().getEstimateString(estimatesLow.get(lowId++), estimatesHigh.get(highId++));
                if (!TextUtils.isEmpty(estimateString)) {
                    builder.append(String.format("%1$s\n", estimateString));
                }
            }
        }

        String estimateValueText = builder.toString();
        // Example: an empty main estimate with two empty lists gives just "\n", and with null
        // lists gives "", and both cases hide the view.
        if (!estimateValueText.equals("\n") && !estimateValueText.isEmpty() && !isReadOnly) {
            estimateView.setVisibility(View.VISIBLE);

            int detailsEstimateValue = DefaultBuildRules.getInstance().hasPremiumLayout() ? R.string.details_estimate_value_premium : R.string.details_estimate_value;
            estimateValueText = getString(detailsEstimateValue, estimateValueText);
            estimateView.setText(estimateValueText);
        } else {
            estimateView.setVisibility(View.GONE);
        }
    }

    /**
     * For timed-then-live auctions under one brand rule, shows when pre-bidding starts and when
     * the live auction starts, with "-" removed from both formatted dates. The lot must have an
     * auction.
     */
    public final void setupPreBidding(AuctionLotDetailEntry lot, View root) {
        View container = root.findViewById(R.id.prebiddingDateContainer);
        TextView startsAt = root.findViewById(R.id.lblLiveAuctionDate);
        TextView preBidding = root.findViewById(R.id.lblPreBiddingDate);
        AuctionSummaryEntry auction = lot.getAuction();

        if (auction.isTimedThenLiveAuction() && container != null && DefaultBuildRules.getInstance().isStacksBrand()) {
            container.setVisibility(View.VISIBLE);
            startsAt.setText(String.format(getString(R.string.live_auction_begins_at),
                    DateUtils.convertDateAndTimeToFullString(auction.getLiveAuctionStartTime()).replace("-", "")));

            preBidding.setText(String.format(getString(R.string.prebidding_begins_at),
                    DateUtils.convertDateAndTimeToFullString(auction.getStartTime()).replace("-", "")));
        } else {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    //-------------------------------------------------------------------------------

    public void showHighlight(View root_view) {
        // Reads the header only from lotSummary, so it shows nothing until a summary is known; an
        // empty header hides the label.
        if (lotSummary == null) {
            return;
        }
        TextView label = root_view.findViewById(R.id.lblHighlightHeader);
        String highlightHeader = lotSummary.highlight_header;
        boolean isEmpty = TextUtils.isEmpty(highlightHeader);

        if (label != null) {
            if (!isEmpty) {
                label.setVisibility(View.VISIBLE);
                label.setText(highlightHeader);
            } else {
                label.setVisibility(View.GONE);
            }

        }

    }



    public final void setupPager(View root_view) {
        // Each page change moves the highlighted dot. This must run before setupLayoutTransition,
        // which reads the pager's parent.
        imagePager = root_view.findViewById(R.id.viewPager);
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                selectImageIndicator(position);
            }
        });
    }

    //-------------------------------------------------------------------------------



    @Override
    public String getAnalyticsScreenName() {
        // The screen name depends only on isUpcoming, so it follows the value the flag had at the
        // time of the call.
        return isUpcoming ? "AuctionLotDetailsScreen" : "PastAuctionLotDetailsScreen";
    }

    //-------------------------------------------------------------------------------



    public void setupJumpTheBid(View root_view) {
        // The listeners are attached every time, but the row shows only when both checks below
        // pass.
        jumpBidInfoIcon = root_view.findViewById(R.id.imgInfoJumpTheBid);
        jumpBidInfoIcon.setOnClickListener(this);

        jumpBidLayout = root_view.findViewById(R.id.llJumpTheBid);
        boolean isPercentageBased = lotDetail.getAuction().isPercentageBidding();

        // True when the current timed high bid is below the user's maximum bid, both read as
        // decimal strings in the auction's percentage or currency mode. Example: a high bid of
        // "1200" against a max of "1500" compares to -1, which passes.
        boolean showJumpTheBid = lotDetail.timed_auction_bid != null && lotDetail.timed_auction_bid.getAmount(isPercentageBased) != null
                && lotDetail.getBidEntry() != null
                && lotDetail.getBidEntry().getMaxBid(isPercentageBased) != null
                && new BigDecimal(
                lotDetail.timed_auction_bid.getAmount(isPercentageBased)).compareTo(new BigDecimal(lotDetail.getBidEntry().getMaxBid(isPercentageBased))) < 0;

        // The user must be winning on a lot with bidding enabled that is active, in progress and
        // in a started timed auction; the build rules must allow jump bidding, and the lot must
        // not have ended.
        boolean showJumpTheBid2 = lotDetail.isUserWinning() && lotDetail.isBiddingEnabled() && lotDetail
                .isActive() && lotDetail.isAuctionLotInProgress() && lotDetail.getAuction()
                .isStarted() && lotDetail.getAuction().isTimedAuction() && DefaultBuildRules
                .getInstance()
                .allowJumpIncrementBidding() && !isLotEnded;

        jumpBidLayout.setVisibility(showJumpTheBid2 && showJumpTheBid ? View.VISIBLE : View.GONE);

        jumpBidButton = root_view.findViewById(R.id.view_item_jump_bid_button);
        jumpBidButton.setOnClickListener(this);
    }

    public final void openJumpBid() {
        if (callbacks == null) {
            return;
        }
        callbacks.onJumpTheBidClick(lotDetail, false);
    }

    /**
     * Replays socket messages held in TimedResponseCache through the same handlers that live
     * events use. Timed-then-live lots replay only bids. Timed lots replay outbids, bids, group
     * extensions, lot ends and group ends, and then this auction's end. When nothing is replayed,
     * the cached bids are pulled and the page is rebound.
     */
    public synchronized void handleTimedResponseCache() {

        boolean handled = false;

        if (lotSummary != null && lotSummary.isTimedThenLiveAuction()) {

            List<RTTimedBid> bids = TimedResponseCache.getInstance().getRTTimedBidList();
            // Locks the shared list and iterates over a copy, so a handler that changes the cache
            // while running cannot break this loop.
            synchronized (bids) {
                for (RTTimedBid bid : new ArrayList<>(bids)) {
                    // Set before every message because the bid handler clears it whenever it
                    // accepts one.
                    ignoreStaleBid = true;
                    onEventMainThread(new TimedAuctionEvent.Bid(bid));
                    handled = true;
                }
            }
        }

        if (lotSummary != null && lotSummary.isTimedAuction()) {

            List<RTOutbid> outbids = TimedResponseCache.getInstance().getRTOutbidList();

            synchronized (outbids) {
                for (RTOutbid outbid : new ArrayList<>(outbids)) {
                    ignoreStaleBid = true;
                    onEventMainThread(new TimedAuctionEvent.Outbid(outbid));
                    handled = true;
                }
            }

            List<RTTimedBid> bids = TimedResponseCache.getInstance().getRTTimedBidList();
            synchronized (bids) {
                for (RTTimedBid bid : new ArrayList<>(bids)) {
                    ignoreStaleBid = true;
                    onEventMainThread(new TimedAuctionEvent.Bid(bid));
                    handled = true;
                }
            }

            List<RTAuctionLotGroupExtendedEndTime> extendedEndTimes = TimedResponseCache.getInstance()
                    .getRTAuctionLotGroupExtendedEndTimeList();

            synchronized (extendedEndTimes) {
                for (RTAuctionLotGroupExtendedEndTime rtAuctionEndTime : new ArrayList<>(
                        extendedEndTimes)) {
                    onEventMainThread(new TimedAuctionEvent.AuctionLotGroupExtendedEndTime(rtAuctionEndTime));
                    handled = true;
                }
            }

            List<RTAuctionLotEnd> lotEnds = TimedResponseCache.getInstance().getRTAuctionLotEndList();
            synchronized (lotEnds) {
                for (RTAuctionLotEnd end : new ArrayList<>(lotEnds)) {
                    if (end != null) {
                        onEventMainThread(new TimedAuctionEvent.AuctionLotEnd(end));
                        handled = true;
                    }
                }
            }

            List<RTAuctionLotGroupEndMessage> groupLotEnds = TimedResponseCache.getInstance()
                    .getRtAuctionLotGroupEndMessages();

            synchronized (groupLotEnds) {
                for (RTAuctionLotGroupEndMessage groupEnd : new ArrayList<>(groupLotEnds)) {
                    onEventMainThread(new TimedAuctionEvent.AuctionLotGroupEndMessage(groupEnd));
                    handled = true;
                }
            }

            List<RTAuctionEnd> auctionEnds = TimedResponseCache.getInstance().getRTAuctionEndList();
            synchronized (auctionEnds) {
                for (RTAuctionEnd end : new ArrayList<>(auctionEnds)) {
                    // Keeps only the first cached end message for this lot's auction; once
                    // endedAuction is set it is not replaced, so a later replay sends the same end
                    // again.
                    if (end != null && endedAuction == null && lotSummary != null && end.row_id
                            .equals(lotSummary.auction.row_id)) {
                        endedAuction = end;
                    }
                }
            }

            if (endedAuction != null) {
                onEventMainThread(new TimedAuctionEvent.AuctionEnd(endedAuction));
                handled = true;
            }
        }

        // Cleared so live socket messages after the replay face the normal sequence-number check
        // again.
        ignoreStaleBid = false;

        // Fallback when the cache had nothing for this lot type: copy the cached user bid and
        // timed bid onto the lot, then rebind the bid state.
        if (!handled) {
            refreshUserBid();
            refreshTimedBidEntry();
            refreshBidState();
        }
    }

    //-------------------------------------------------------------------------------

    public void showLotNumber(AuctionLotDetailEntry item, TextView lotNumberView) {
        // Hides the lot number when the build rules tie it to bidding and bidding is off. When the
        // layout has no lot number view, the number goes into the toolbar subtitle instead;
        // read-only mode hides it.
        if (DefaultBuildRules.getInstance().hideLotNumberAndBidButtonsWhenBiddingIsDisabled() && !item.isBiddingEnabled()) {
            if (lotNumberView != null) {
                lotNumberView.setVisibility(View.GONE);
            }
            return;
        }

        String lotNumber = item.getLotIdentity();

        if (lotNumber != null) {

            String lotNumberString = getString(R.string.lot_number, lotNumber);
            lotNumberString = BrandingController.transformToHybridText(lotNumberString);

            if (lotNumberView != null) {
                if (isReadOnly) {
                    lotNumberView.setVisibility(View.GONE);
                    return;
                }
                lotNumberView.setText(lotNumberString);
            } else {
                Toolbar toolbar = getSupportActionBar();
                toolbar.setSubtitle(lotNumberString);
            }
        }
    }

    public void showMedium(AuctionLotDetailEntry item, View root_view) {
        TextView mediumLabel = root_view.findViewById(R.id.lblMediumHeader);
        TextView mediumView = root_view.findViewById(R.id.lblMedium);
        String medium = item.medium;
        // The medium is rendered as HTML with links; the header is optional in the layout and
        // follows the value's visibility.
        if (medium == null || TextUtils.isEmpty(medium)) {
            mediumView.setVisibility(View.GONE);
            if (mediumLabel != null) {
                mediumLabel.setVisibility(View.GONE);
            }
        } else {
            mediumView.setVisibility(View.VISIBLE);
            Utils.setTextViewHTMLLinks(requireActivity(), mediumView, medium);
            if (mediumLabel != null) {
                mediumLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    //-------------------------------------------------------------------------------

    public void setupReadMore(View root_view) {
        // Clicks on read-more share the onClick case used by the description itself.
        View readMore = root_view.findViewById(R.id.lblReadMore);
        if (readMore != null) {
            readMore.setOnClickListener(this);
        }
    }

    //-------------------------------------------------------------------------------

    public void checkOutbidDialog(AuctionLotDetailEntry item) {
        // The outbid dialog needs a pending refresh, an enabled alert, a summary that marks the
        // user outbid, and a timed bid whose registered customer row id differs from the logged-in
        // customer's. Example: a bid held by customer "A" while "B" is logged in shows it; two
        // empty ids do not.
        if (this.refreshPending && item != null && lotSummary.isUserOutbid() && this.outbidAlertEnabled) {
            TimedAuctionBidEntry timedAuctionBidEntry = item.timed_auction_bid;
            if (timedAuctionBidEntry != null) {
                RegistrationEntry registration = timedAuctionBidEntry.getRegistration();
                if (registration != null) {
                    ItemEntry currentEntry = registration.getCustomer();
                    UserController userController = getUserController();
                    if (currentEntry != null && userController != null) {
                        ItemEntry prevEntry = userController.getCustomer();
                        if (prevEntry != null) {
                            String prevUserId = prevEntry.getRowId();
                            String currentUserId = currentEntry.getRowId();
                            if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(prevUserId)) {
                                if (!currentUserId.equals(prevUserId)) {
                                    new AlertDialog.Builder(getContext()).setTitle(getString(R.string.title_of_outbid_dialog))
                                            .setMessage(getString(R.string.message_of_outbid_dialog))
                                            .setPositiveButton(R.string.btnOK, null)
                                            .show();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both flags are cleared whatever happened above, so a dialog gets one chance per pending
        // refresh.
        this.setOutbidAlertEnabled(false);
        this.setRefreshPending(false);
    }

    public void showReserveStatus(AuctionLotDetailEntry item) {
        if(getView() == null) {
            return;
        }
        TextView reserveStatus = getView().findViewById(R.id.lblReserveMet);


        if (reserveStatus != null) {

            final AuctionSummaryEntry summary = item.getAuction();
            // Reserve status shows for timed auctions, or for timed-then-live auctions while the
            // lot is active, when the build rules allow it and the reserve state is known.
            final boolean showStatus = (summary.isTimedAuction()
                    || (summary.isTimedThenLiveAuction() && item.isActive()))
                    && DefaultBuildRules.getInstance()
                    .showReserveMetStatus()
                    && item.isReserveMet() != null;

            if (showStatus) {
                final ColorManager colorManager = BaseApplication.getAppInstance()
                        .getBrandingController()
                        .getColorManager();

                String statusText = (item.isReserveMet() != null && item.isReserveMet())
                        ? getString(R.string.item_review_details_reserve_met)
                        : getString(R.string.item_review_details_reserve_not_met);

                if (!reserveStatus.getText().equals(statusText)) {
                    reserveStatus.setText(statusText);
                }

                // The reserve value is non-null here because showStatus required it; met and not
                // met use the two label colors from the color manager.
                int statusColor = item.isReserveMet() ? colorManager.getReservePriceLabelTextColor() :
                                  colorManager.getReserveNotMetLabelTextColor();

                reserveStatus.setTextColor(statusColor);
                reserveStatus.setVisibility(View.VISIBLE);
            } else {
                reserveStatus.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Skips the call while a load for url is already pending; otherwise it shows the loader and
     * requests lotUrl. The result comes back as LotDetailsResponseEvent or LotDetailsErrorEvent.
     */
    public void loadPage(String url) {
        LotController controller = getLotController();

        if (controller.isLotDetailsPending(url)) {
            return;
        }

        showLoading2();
        controller.loadLotDetails2(lotUrl);
    }

    @Override public void onAttach(@NonNull Context activity) {
        // Takes the host as callbacks only when it implements the listener, so every callbacks use
        // is null-checked. Registers on the timed socket bus and the default bus here, paired with
        // onDetach; the live-sales bus is tied to onStart and onStop.
        super.onAttach(activity);

        if (activity instanceof LotItemReviewFragment.Listener) {
            callbacks = (LotItemReviewFragment.Listener) activity;
        }

        BaseApplication.get(requireActivity()).getTimedAuctionSocketEventBus().register(this);
        EventBus.getDefault().register(this);
    }

    @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no summary from the arguments, the load starts right away with the bundle URL,
        // before the fieldset parameter is added below; the bundle must be non-null in this case.
        if (lotSummary == null) {

            Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
            String lotId = bundle.getString(EXTRA_URL);

            if (lotId != null && !lotId.trim().isEmpty()) {
                loadLotUrl(lotId, false);
            }
        }

        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        if (bundle != null) {
            lotUrl = bundle.getString(EXTRA_URL);
        }

        // Only on first creation: a saved lotUrl already carries the fieldsets, and
        // onSaveInstanceState stores this built value.
        if (lotUrl != null && savedInstanceState == null) {
            AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(lotUrl);
            final Fieldset[] fieldsets = DefaultBuildRules.getInstance().getItemReviewFieldsets();

            // Adds the build's fieldsets only when the URL does not already contain "fieldset", so
            // the parameter is not added twice.
            if (fieldsets != null && !lotUrl.contains("fieldset")) {
                builder.setFieldset(Arrays.asList(fieldsets));
            }

            lotUrl = builder.build();
        }
    }

    @Override public void onDetach() {
        // callbacks is cleared first, so nothing reaches the host during the rest of detach; both
        // bus registrations made in onAttach are undone before super.
        callbacks = null;
        BaseApplication.get(requireActivity()).getTimedAuctionSocketEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        // The URL saved here is the one built with fieldsets; the summary is saved only when
        // known.
        outState.putString(EXTRA_URL, lotUrl);
        outState.putBoolean(EXTRA_IS_UPCOMING, isUpcoming);
        if (lotSummary != null) {
            outState.putParcelable(EXTRA_AUCTION_LOT_SUMMARY_ENTRY, lotSummary);
        }
        super.onSaveInstanceState(outState);
    }

    public void showTitle(AuctionLotDetailEntry item, TextView view) {
        // Read-only mode hides the title. A null title leaves the previous text; otherwise the
        // title is parsed as HTML.
        if (isReadOnly) {
            view.setVisibility(View.GONE);
            return;
        }
        String lotTitle = item.title;
        SpannableStringBuilder sb = new SpannableStringBuilder();

        if (lotTitle != null) {
            sb.append(lotTitle);
            view.setText(Utils.getStringFromHtml(sb.toString()));
        }
    }

    public void createStatusHelper(AuctionSummaryEntry theAuction) {
        // A new helper per bind, because its behaviour depends on the auction passed in.
        statusViewHelper = LotStatusViewHelper.instantiate(theAuction, true);
    }

    public void setupArtistWatch(View root_view, AuctionLotDetailEntry item) {
        TextView v = root_view.findViewById(R.id.btnWatchArtist);

        v.setOnClickListener(this);

        ImageView imgFollow = root_view.findViewById(R.id.imgFollow);

        // The follow button hides only when artist records exist and either the artists feature is
        // off or the list is empty; null records leave the button as it is.
        final boolean hideArtists = item.artist_records != null
                && (!DefaultBuildRules.getInstance().isArtistsEnabled()
                || item.artist_records.isEmpty());

        if (hideArtists) {
            if (imgFollow != null) {
                imgFollow.setVisibility(View.GONE);
            }
            v.setVisibility(View.GONE);
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Live-sales events are received only while started, unlike the two buses registered in
        // onAttach.
        BaseApplication.get(getActivity()).getLiveSalesEventBus().register(this);
    }

    @Override public void onStop() {
        super.onStop();

        // Disables the outbid dialog while stopped, so a refresh after returning shows it only if
        // it is enabled again.
        this.setOutbidAlertEnabled(false);
        BaseApplication.get(getActivity()).getLiveSalesEventBus().unregister(this);
    }

    public void showLoading2() {
        // Pairs with showContent, which shows the content again and hides the loader.
        if (contentRoot != null) {
            contentRoot.setVisibility(View.GONE);
        }
        if (loader != null) {
            loader.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onSubmitBidButtonClick(BidEntry bidEntry) {
        // Sends the widget's bid for this auction and lot; the answer arrives as
        // BidSubmitResponseEvent. Without a lot and auction nothing is sent.
        BaseApplication app = BaseApplication.getAppInstance();
        BidController controller = app.getBidController();
        if (lotDetail != null && lotDetail.auction != null) {
            controller.submitBid(lotDetail.auction.getRowId(), lotDetail.getRowId(),
                    bidEntry);
        }
    }

    public void showYoutubeVideos() {
        // Shows the lot's videos in a child pager fragment. An empty list removes any child
        // fragment and hides the container. A container holding some other fragment, or a pager
        // that already shows the same videos, is left in place. Otherwise a new pager replaces it,
        // committed allowing state loss so this also works after state was saved.
        final View layout = findViewById(R.id.youtubePlayerContainer);

        if (lotDetail != null && lotDetail.getYoutube_videos() != null && !isReadOnly) {
            // A copy of the lot's list, passed to the comparison and to the new fragment.
            ArrayList videos = new ArrayList<>(lotDetail.getYoutube_videos());
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.youtubePlayerContainer);
            FragmentTransaction ft = fm.beginTransaction();

            if (videos.isEmpty()) {
                if (!fm.getFragments().isEmpty() && fragment != null) {
                    ft.remove(fragment).commit();
                }
                layout.setVisibility(View.GONE);
                return;
            }

            layout.setVisibility(View.VISIBLE);

            // Leave a foreign fragment or the same set of videos in place
            if (fragment != null && (!(fragment instanceof YoutubeVideoPagerFragment)
                    || ((YoutubeVideoPagerFragment) fragment).sameVideos(videos))) {
                return;
            }

            YoutubeVideoPagerFragment newFragment = YoutubeVideoPagerFragment.newInstance(videos);
            ft.replace(R.id.youtubePlayerContainer, newFragment);
            ft.commitAllowingStateLoss();

        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override public void refresh() {
        // Reloads the lot from the network with the current lotUrl.
        reloadLot(false);
    }

    public final void setupGroupDetails() {
        // Reads lotDetail, not the lot passed to bindAuctionDetails, so both must refer to the
        // same lot.
        View view = getView();
        if (view == null) {
            return;
        }
        final TextView txtGroupDetails = view.findViewById(R.id.lblGroupDetails);

        if (txtGroupDetails != null) {
            if (lotDetail.isInGroup()) {
                txtGroupDetails.setVisibility(View.VISIBLE);
                txtGroupDetails.setOnClickListener(this::onGroupDetailsClick);
            } else {
                txtGroupDetails.setVisibility(View.GONE);
            }
        }
    }

    public final void onGroupDetailsClick(View v) {
        openGroupDetails2();
    }

    @Override public void onAddToGroupButtonClick() {
        // A bid already in a group shows the group details; otherwise a bid is placed with the
        // login check skipped.
        BidEntry bid = lotDetail.getBidEntry();

        if (bid != null && !TextUtils.isEmpty(bid.group_id)) {
            notifyGroupDetails();
        } else {
            placeBid(true);
        }
    }

    @Override public void onPlaceBidButtonClick() {
        // Place-bid clicks are ignored in the bidding room.
        if(isBiddingRoom) {
            return;
        }
        placeBid(false);
    }

    @Override public void onProxyBidButtonClick() {
        placeProxyBid(false);
    }

    @Override public void onEditButtonClick(boolean isProxy) {

        if (isProxy) {
            placeProxyBid(false);
        } else {
            placeBid(false);
        }

    }

    public void placeProxyBid(boolean skipLoginCheck) {
        if (callbacks != null) callbacks.onPlaceProxyBidClick(lotDetail, skipLoginCheck);
    }

    public final void refreshBidState() {
        // Under one brand rule the whole page is rebound; otherwise only the bid widgets and the
        // price and status area are.
        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
            setLotDetailEntry(lotDetail);
        } else {
            updateAbsenteeBidViews();
            refreshDetailViews();
        }
    }

    public void onEventMainThread(GetDocumentUrlSuccessEvent event) {
        // Answers to requests marked external are ignored here. downloadDocument sends false, so
        // its answers reach the dialog below.
        final boolean external = Boolean.TRUE.equals(event.getExternal());

        if (external) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.alert_download_documents))
                .setPositiveButton(getString(R.string.btnOK), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the returned URL with ACTION_VIEW, leaving the choice of app to
                        // the system.
                        intent.setData(Uri.parse(event.getDocumentUrl().response.url));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog ndaDialog = builder.create();
        ndaDialog.show();
    }

    public void onEventMainThread(GetDocumentUrlErrorEvent event) {

    }

    public void onEventMainThread(ConfirmNdaSuccessEvent event) {
        // Records the confirmation for this lot with the user controller, then opens the documents
        // that the confirmation unlocked.
        BaseApplication.getAppInstance().getUserController().setNdaConfirmed(lotDetail.getRowId());
        openDocumentActivity();
    }

    @Override public void onResume() {
        super.onResume();
        // Outside two brand rules: read-only mode binds the lot taken from the arguments, a
        // pending refresh replays cached socket messages instead of reloading, and anything else
        // reloads. One of the two brands always reloads.
        if (!DefaultBuildRules.getInstance().isStacksBrand() && !DefaultBuildRules.getInstance().isBonhamsBrand()) {
            if (isReadOnly) {
                // The parcel under the summary key is used directly as the detail entry.
                lotDetail = getArguments().getParcelable(EXTRA_AUCTION_LOT_SUMMARY_ENTRY);
                setLotDetailEntry(lotDetail);
            } else if (refreshPending) {
                handleTimedResponseCache();
            } else {
                loadPage(lotUrl);
            }
        }

        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
            loadPage(lotUrl);
        }

        updateAbsenteeBidViews();

        if (DefaultBuildRules.getInstance().isUsingComments() && !isBiddingRoom) {
            loadComments();
        }

        // Cleared so the next resume reloads normally unless something sets it again.
        refreshPending = false;
    }

    @Override public void onPause() {
        super.onPause();
    }

    public void onLoginDialogClick(DialogInterface dialog, int which) {
        // Same login routing as showLoginRequiredDialog: the alternative login screen when that
        // feature is on and the user is not registered, otherwise an AuthActivity intent through
        // the host.
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
            startActivity(BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(getActivity()));
        } else {
            if (callbacks != null) {
                Intent intent = new Intent(getActivity(), AuthActivity.class);
                intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                callbacks.onAuthIntentCall(intent, 123);
            }
        }

    }

    @Override public void onClick(View view) {
        // One dispatcher for every view that uses this fragment as its listener; ids that no case
        // handles do nothing.
        switch (view.getId()) {
            case R.id.view_item_jump_bid_button:
                openJumpBid();
                break;
            case R.id.imgInfoJumpTheBid:
                // Shows the jump-bid explanation as an HTML tooltip above the info icon, using the
                // tooltip style resource.
                new Tooltip.Builder(getBaseActivity()).anchor(jumpBidInfoIcon, 0, 0, true)
                        .text(Html.fromHtml(String.format(getString(R.string.jump_the_bid_info),
                                getString(R.string.txt_jump_the_bid_info)), Html.FROM_HTML_MODE_COMPACT))
                        .styleId(R.style.ToolTipStyle)
                        .maxWidth(900)
                        .floatingAnimation(null)
                        .closePolicy(new ClosePolicy(4))
                        .create()
                        .show(jumpBidInfoIcon, Tooltip.Gravity.TOP, true);

                break;
            case R.id.btnOpen:
                // Opening documents needs a registered user. When the lot has NDA text that the
                // user controller has no record of for this lot, the NDA dialog comes first.
                String nda = lotDetail.nda;

                if (!AuthController.getInstance().isRegistered()) {
                    showLoginRequiredDialog();
                    break;
                }

                //Verify if the item has a NDA, if so, verify if it was already confirmed.
                if (!TextUtils.isEmpty(nda) && !BaseApplication.getAppInstance()
                        .getUserController()
                        .hasNdaData(lotDetail.getRowId())) {
                    showNdaDialog();
                } else {
                    openDocumentActivity();
                }
                break;
            case R.id.btnFeedbackCall:
                callClient();
                break;
            case R.id.btnFeedbackMail:
                emailAboutLot();
                break;
            case R.id.btnOffer:
                makeOfferByEmail();
                break;
            case R.id.imgThumbnail:
                ImageView imageView = (ImageView) view;
                // The index is the page position stored as the tag in instantiateItem.
                Integer index = (Integer) imageView.getTag();

                // Acts only once the image has a drawable, so a tap on a page still loading or
                // failed opens nothing.
                if (callbacks != null && imageView.getDrawable() != null) {

                    // Marks a refresh as pending when the lot has no realtime server URL, so
                    // coming back from the full-screen view replays the cached messages instead of
                    // reloading.
                    setRefreshPending(
                            lotDetail == null || lotDetail.getAuction() == null || lotDetail
                                    .getAuction()
                                    .getRealtimeServerUrl() == null);
                    callbacks.onItemThumbnailClick(lotDetail.getImages(), imageView, index);
                }
                AnalyticsUtils.getInstance()
                        .trackEvent("UI", "ButtonClick", "ViewImageFullscreen", null);
                break;
            case R.id.lblDescription:
            case R.id.lblReadMore:
                //Detail Description read more button clicked
                if (callbacks != null) {
                    callbacks.onDescriptionClick(view, lotDetail);
                }

                AnalyticsUtils.getInstance()
                        .trackEvent("UI", "ButtonClick", "ViewFullDescription", null);
                break;
            case R.id.btnShare:
                shareLot();
                AnalyticsUtils.getInstance()
                        .trackEvent("UI", "ShareClick", "ShareViaGeneric", null);
                break;
            case R.id.btnShareViaEmail:
                ShareUtils.launchShare(getResources(), getActivity(), 1,
                        lotDetail.getAuction(), lotDetail, null);
                AnalyticsUtils.getInstance()
                        .trackEvent("UI", "ShareClick", "ShareViaEmail", null);
                break;
            case R.id.btnShareViaFacebook:
                ShareUtils.launchShare(getResources(), getActivity(), 4,
                        lotDetail.getAuction(), lotDetail, null);
                AnalyticsUtils.getInstance()
                        .trackEvent("UI", "ShareClick", "ShareViaFacebook", null);
                break;
            case R.id.btnShareViaGooglePlus:
                ShareUtils.launchShare(getResources(), getActivity(), 3,
                        lotDetail.getAuction(), lotDetail, null);
                AnalyticsUtils.getInstance()
                        .trackEvent("UI", "ShareClick", "ShareViaGooglePlus", null);
                break;
            case R.id.btnShareViaTwitter:
                ShareUtils.launchShare(getResources(), getActivity(), 2,
                        lotDetail.getAuction(), lotDetail, null);
                AnalyticsUtils.getInstance()
                        .trackEvent("UI", "ShareClick", "ShareViaTwitter", null);
                break;
            case R.id.tvRefresh:
                // Reloads and restarts the timed socket service only when there is internet
                // access; otherwise it shows the server IO error.
                if (Utils.hasInternetAccess(getBaseActivity())) {
                    loadPage(lotUrl);
                    BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
                } else {
                    CroutonWrapper
                            .showAlert(getBaseActivity(), getString(R.string.error_title_serverIOException));
                }
                break;
            case R.id.btnWatchArtist:
                toggleArtistWatch();
                break;
            case R.id.btn_buy_now:
                showBuyNowDialog();
                break;
            case R.id.cv_360_view:
                openSpincar();
                break;
            case R.id.btnConditionReport:
                // Only a single-pane host can open the condition report; other hosts ignore the
                // tap.
                if (getActivity() instanceof ItemReviewSinglePaneActivity) {
                    ((ItemReviewSinglePaneActivity) getActivity()).openConditionReport(lotDetail);
                }
                break;
            default:
                break;
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Chooses the premium or standard bound layout and gives both the same color and
        // configuration managers.
        ColorManager colorManager = brandingController.getColorManager();
        ConfigurationManager configurationManager = brandingController.getConfigurationManager();
        View view;
        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
            FragmentItemReviewPremiumBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_review_premium, container, false);
            binding.setColorManager(colorManager);
            binding.setConfigurationManager(configurationManager);
            view = binding.getRoot();
        } else {
            FragmentItemReviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_review, container, false);
            binding.setColorManager(colorManager);
            binding.setConfigurationManager(configurationManager);
            view = binding.getRoot();
        }

        // Saved state takes priority over arguments. The summary and flags must be read before the
        // setup calls below, which use isUpcoming, isBiddingRoom, isReadOnly and lotSummary.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            lotSummary = bundle.getParcelable(EXTRA_AUCTION_LOT_SUMMARY_ENTRY);
            // isActiveLot and isUpcoming are taken only when a summary exists; otherwise they keep
            // their defaults.
            if(lotSummary != null) {
                isActiveLot = lotSummary.isActive();
                isUpcoming = bundle.getBoolean(EXTRA_IS_UPCOMING);
            }
            isEmbedded = bundle.getBoolean(EXTRA_IS_RELOADING_BLOCKED);
            isBiddingRoom = bundle.getBoolean(EXTRA_BIDDING_LIVE, false);
            isReadOnly = bundle.getBoolean(EXTRA_USING_INITIAL_LIVE_SALES_SCREEN);
        }

        // The content root is found by its root id, the same id showContent looks up to fade the
        // content in.
        contentRoot = view.findViewById(com.stripe.android.R.id.root);
        loader = view.findViewById(R.id.loader);
        setupToolbarTitle();
        setupPager(view);
        setupShareButtons(view);
        setupReadMore(view);
        showCommodityType(view);

        updateAbsenteeBidView();
        updateProxyBidView();
        // Invisible rather than gone, so the layout keeps its size until showContent fades it in.
        contentRoot.setVisibility(View.INVISIBLE);
        setupLayoutTransition();
        setupOfferButton(view);
        setupFeedback(view);
        socketErrorView = view.findViewById(R.id.includeSocketError);

        if(lotSummary != null && socketErrorView != null)
        {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Side margins of 8dp; the top margin is 38dp for timed auctions and 10dp for all
            // others.
            layoutParams.setMargins(Utils.convertDpToPx(8), lotSummary.isTimedAuction() ? Utils.convertDpToPx(38) : Utils.convertDpToPx(10), Utils.convertDpToPx(8), 0);
            socketErrorView.setLayoutParams(layoutParams);
        }

        refreshView = view.findViewById(R.id.tvRefresh);
        if (refreshView != null) {
            refreshView.setOnClickListener(this);
        }

        biddingRoomFooter = view.findViewById(R.id.biddingRoomFooterText);
        updateBiddingRoomFooter();

        commentsLayout = view.findViewById(R.id.layoutComments);
        setupComments(commentsLayout);

        showHighlight(view);
        updateRefreshMenu();

        if (isReadOnly && DefaultBuildRules.getInstance().isEnabledSpincar()) {
            View rlHeaderNormal = view.findViewById(R.id.rl_lot_number_header);
            if (rlHeaderNormal != null) {
                rlHeaderNormal.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public void updateBiddingRoomFooter() {
        // The footer applies only in the bidding room; it shows the configured text, or hides when
        // there is none.
        if (biddingRoomFooter != null && isBiddingRoom) {
            BrandingController controller = this.brandingController;
            ConfigurationManager configurationManager = controller.getConfigurationManager();

            if (configurationManager.hasBiddingRoomFooterText()) {
                String footerText = configurationManager.getBiddingRoomFooterText();
                biddingRoomFooter.setVisibility(View.VISIBLE);
                biddingRoomFooter.setText(footerText);

            } else {
                biddingRoomFooter.setVisibility(View.GONE);
            }
        }
    }

    public final void setupShareButtons(View root_view) {
        // Each share button is optional in the layout. For past auctions the share label and
        // container are hidden, although their listeners are still attached.
        View button = root_view.findViewById(R.id.btnShare);
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = root_view.findViewById(R.id.btnShareViaEmail);
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = root_view.findViewById(R.id.btnShareViaGooglePlus);
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = root_view.findViewById(R.id.btnShareViaTwitter);
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = root_view.findViewById(R.id.btnShareViaFacebook);
        if (button != null) {
            button.setOnClickListener(this);
        }
        View shareLabel = root_view.findViewById(R.id.lblShare);
        if (shareLabel != null && !isUpcoming) {
            shareLabel.setVisibility(View.GONE);
        }
        View layout = root_view.findViewById(R.id.containerSharing);
        if (layout != null && !isUpcoming) {
            layout.setVisibility(View.GONE);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    public boolean updateAbsenteeBidView() {
        // Returns whether the helper changed the absentee widget's visibility, which
        // refreshLotDetails uses to decide whether a second updateAbsenteeBidViews call is needed.
        boolean viewChanged = false;
        if (lotDetail != null && getView() != null) {
            absenteeBidView = getView().findViewById(R.id.absenteeBidView);

            if (absenteeBidView != null) {
                // Absentee bidding is disabled when the auction uses bidder's choice and either
                // the build does not allow choice absentee bids or the user controller does not
                // allow it for this user.
                boolean disableAbsenteeBid = lotDetail.auction.bidders_choice_enabled
                        && (!DefaultBuildRules.getInstance().isEnableChoiceAbsenteeBid()
                        || !getUserController().isAbsenteeBidChoiceAllowed());

                absenteeBidView.setMode(disableAbsenteeBid ? AbsenteeBidView.Mode.DISABLE_ABSENTEE_BID : DefaultBuildRules
                        .getInstance()
                        .hasPremiumLayout() ? AbsenteeBidView.Mode.PREMIUM_ABSENTEE_BID : AbsenteeBidView.Mode.ABSENTEE_BID);
            }
            // The helper is called even when the widget is missing. A change reattaches this
            // fragment as the listener, and the offer button is refreshed because it depends on
            // the same lot state.
            viewChanged = new AbsenteeBidViewHelper().changeVisibility(lotDetail, absenteeBidView);
            if (viewChanged) {
                absenteeBidView.setListener(this);
            }
            setupOfferButton(getView());
        }
        return viewChanged;
    }

    public void showStartingPrice(AuctionLotDetailEntry lot, TextView startingPriceView, TextView valueView) {
        CurrencyValue currentStartingPrice = lot.getStartingPrice();
        AuctionSummaryEntry auctionLot = lot.auction;

        // Handles the starting price only when the build rules show it or the auction is timed or
        // timed-then-live; otherwise the view is left as it is.
        if (startingPriceView != null && (DefaultBuildRules.getInstance()
                .shouldDisplayStartingPrice() || auctionLot
                .isTimedAuction() || auctionLot.isTimedThenLiveAuction())) {
            int resId = R.string.item_review_starting_price;
            String viewTextBuilder;
            // Live auctions and premium layouts use the normal starting price wording.
            if (lot.auction.isLiveAuction() || DefaultBuildRules.getInstance().hasPremiumLayout()) {
                resId = R.string.item_review_starting_price_normal;
            }
            String priceViewText = CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), currentStartingPrice);
            viewTextBuilder = getString(resId, priceViewText);

            startingPriceView.setText(Utils.convertHtmlString(viewTextBuilder));

            // Live auction: shown only when the lot is not live, bidding is available and a price
            // exists.
            if (lot.auction.isLiveAuction()) {
                if (!lot.isLive() && lot.isBiddingAvailable()) {
                    if (currentStartingPrice != null) {
                        startingPriceView.setVisibility(View.VISIBLE);
                    } else {
                        startingPriceView.setVisibility(View.GONE);
                    }

                } else {
                    startingPriceView.setVisibility(View.GONE);
                }
            } else if (lot.auction.isTimedAuction() || lot.auction.isTimedThenLiveAuction()) {
                // Timed case with no timed bid and no user bid; once any bid exists the starting
                // price view is hidden.
                if (lot.timed_auction_bid == null && lot.getBidEntry() == null) {
                    // When the status helper already wrote the starting-bid wording into the value
                    // view, the starting price moves into the value view and its own view hides,
                    // so the price is not shown twice.
                    if (valueView != null && valueView.getText()
                            .toString()
                            .contains(Utils.convertHtmlString(getString(R.string.lot_review_startingbid)))) {
                        resId = R.string.lot_review_starting_bid_without_colon;

                        boolean percentage = auctionLot.isPercentageBidding();
                        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
                            resId = R.string.item_review_starting_price_normal;
                        }

                        // The percentage string is used only with percentage bidding and a user
                        // bid entry; otherwise it is the currency starting price.
                        priceViewText = percentage && lot.getBidEntry() != null ? PercentageUtils.getPercentageString(lot.getBidEntry().getMaxBid(true)) :
                                        CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), lot.getStartingPrice());

                        priceViewText = getString(resId, priceViewText);

                        valueView.setText(Utils.convertHtmlString(priceViewText));
                        valueView.setVisibility(View.VISIBLE);
                        startingPriceView.setVisibility(View.GONE);
                    } else if (lot.isActive()) {
                        // Active timed-then-live lot in a non-premium layout: the value view shows
                        // the starting bid in the sold text color and the separate view hides.
                        // Other active lots show the separate view when a price exists and the
                        // screen is not read-only.
                        if (valueView != null && currentStartingPrice != null && lot.auction.isTimedThenLiveAuction() && !DefaultBuildRules.getInstance()
                                .hasPremiumLayout()) {
                            boolean percentage = auctionLot.isPercentageBidding();
                            resId = R.string.lot_review_starting_bid_without_colon;

                            BaseApplication app = BaseApplication.getAppInstance();
                            BrandingController brandingController = app.getBrandingController();
                            ColorManager colorManager = brandingController.getColorManager();
                            BidEntry bid = lot.getBidEntry();
                            priceViewText = percentage && bid != null ? PercentageUtils.getPercentageString(
                                    bid.getMaxBid(true)) : CurrencyUtils.getValidatedSimpleCurrencyString(getContext(), lot.getStartingPrice());

                            priceViewText = getString(resId, priceViewText);

                            valueView.setText(Utils.convertHtmlString(priceViewText));
                            valueView.setVisibility(View.VISIBLE);
                            valueView.setTextColor(colorManager.getTextColorSold());
                            startingPriceView.setVisibility(View.GONE);
                        } else {
                            startingPriceView.setVisibility(currentStartingPrice != null && !isReadOnly ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        // Inactive lot: with bidding closed and a timed bid present, the price
                        // shows only when bidding is unavailable.
                        if (!lot.isBiddingOpen() && lot.timed_auction_bid != null) {
                            startingPriceView.setVisibility((!lot.isBiddingAvailable() && currentStartingPrice != null) ? View.VISIBLE : View.GONE);
                        } else {
                            if (currentStartingPrice == null) {
                                startingPriceView.setVisibility(View.GONE);
                            } else {
                                // Shown only when there is no timed bid and the user is winning;
                                // any timed bid hides it.
                                startingPriceView.setVisibility(((lot.timed_auction_bid != null || !lot.isUserWinning())) ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                } else {
                    startingPriceView.setVisibility(View.GONE);
                }
            }

        }
    }

    public boolean updateProxyBidView() {
        boolean viewChanged = false;

        if (lotDetail != null && getView() != null) {
            // Always in proxy mode. Like the absentee version it returns whether the helper
            // changed visibility and reattaches this fragment when it did.
            proxyBidView = getView().findViewById(R.id.proxyBidView);
            if (proxyBidView != null) {
                proxyBidView.setMode(AbsenteeBidView.Mode.PROXY_BID);
            }
            viewChanged = new AbsenteeBidViewHelper().changeVisibility(lotDetail, proxyBidView);
            if (viewChanged) {
                proxyBidView.setListener(this);
            }
        }
        return viewChanged;
    }

    public void setupToolbarTitle() {
        // Sets the generic lot-review title only outside the bidding room, for non-premium layouts
        // that are not swipeable.
        if (!isBiddingRoom && !DefaultBuildRules.getInstance().hasPremiumLayout()) {
            Toolbar supportActionBar = getSupportActionBar();
            if (!DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()) {
                supportActionBar.setTitle(
                        BrandingController.transformToHybridText(getString(R.string.activity_title_auction_lot_review)));
            }
        }
    }

    /**
     * Bid submit answer. The cached timed bid is refreshed first. The returned lot's fields are
     * applied only when its id matches this lot and its sequence number is newer or 0. Example:
     * with the current sequence at 7, an answer with 7 is ignored, 8 is applied and stored, and 0
     * is applied without changing the sequence.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BidSubmitResponseEvent bse) {
        if (lotDetail != null) {
            TimedAuctionBidEntry timedBid = bse.getTimedBidEntry();

            refreshTimedBidEntry();

            if (timedBid == null) {
                return;
            }

            AuctionLotSummaryEntry updatedLot = timedBid.auction_lot;

            if (updatedLot != null && Utils.equals(lotDetail.row_id, timedBid.auction_lot_id)) {
                int newSeq = updatedLot.state_sequence_number;

                if (newSeq != 0 && newSeq <= lotDetail.state_sequence_number) {
                    return;
                }

                String ext = updatedLot.extended_end_time;
                if (!TextUtils.isEmpty(ext)) {
                    lotDetail.extended_end_time = ext;
                }

                lotDetail.live_bid_timed_count = updatedLot.getLiveBidTimedCount();
                lotDetail.setReserveMet(updatedLot.isReserveMet());

                if (newSeq != 0) {
                    lotDetail.state_sequence_number = updatedLot.state_sequence_number;
                }
            }

            // The host is notified and the bid state rebound even when the answer was for another
            // lot or older, as long as it carried a timed bid.
            if (callbacks != null) {
                callbacks.onLotDetailResponse(lotDetail);
            }

            refreshBidState();
        }
    }

    /**
     * Applies the timer parts of every bid message first, even for other lots, because those can
     * carry this lot's extended end time. The rest applies only to this lot and only when the
     * sequence number is newer, 0, or replayed with ignoreStaleBid set.
     */
    @SuppressWarnings("unused")
    public final synchronized void onEventMainThread(TimedAuctionEvent.Bid messageObject) {
        if (lotDetail == null) {
            return;
        }
        RTTimedBid msg = messageObject.getBid();

        applyTimedBidUpdate(msg);

        // -- is the bid for our lot?
        if (!Utils.equals(lotDetail.row_id, AuctionMessagesUtils.getAuctionLotId(msg))) {
            return;
        }

        AuctionLotSummaryEntry updatedLot = msg.auction_lot;
        // The message's lot must be present once the id matched.
        int newSeq = updatedLot.state_sequence_number;
        if (newSeq != 0 && newSeq <= lotDetail.state_sequence_number && !ignoreStaleBid) {
            return;
        }

        ignoreStaleBid = false;

        lotDetail.timed_auction_bid = msg.bid;
        refreshUserBid();
        // An empty extended end time in the message keeps the lot's current one.
        String ext = updatedLot.extended_end_time;
        if (!TextUtils.isEmpty(ext)) {
            lotDetail.extended_end_time = ext;
        }

        lotDetail.live_bid_timed_count = updatedLot.getLiveBidTimedCount();
        lotDetail.setReserveMet(updatedLot.isReserveMet());

        if (newSeq != 0) {
            lotDetail.state_sequence_number = updatedLot.state_sequence_number;
        }

        if (callbacks != null) {
            callbacks.onLotDetailResponse(lotDetail);
        }
        refreshBidState();
    }

    /**
     * Outbid messages are filtered the same way as bids, except that a message without a lot
     * passes the id check and counts as sequence 0. Its extended end time is copied as it is, even
     * when empty.
     */
    @SuppressWarnings("unused")
    public final void onEventMainThread(TimedAuctionEvent.Outbid messageObject) {

        if (lotDetail == null) {
            return;
        }

        RTTimedBid msg = messageObject.getOutbid();
        ItemEntry lot = msg.auction_lot;

        if (lot != null && !Utils.equals(lotDetail.row_id, lot.row_id)) {
            return;
        }

        AuctionLotSummaryEntry updatedLot = msg.auction_lot;
        int newSeq = updatedLot != null ? updatedLot.state_sequence_number : 0;

        if (newSeq != 0 && newSeq <= lotDetail.state_sequence_number && !ignoreStaleBid) {
            return;
        }

        ignoreStaleBid = false;

        lotDetail.timed_auction_bid = msg.bid;
        refreshUserBid();

        if (msg.auction_lot != null) {
            lotDetail.extended_end_time = msg.auction_lot.extended_end_time;
            lotDetail.live_bid_timed_count = msg.auction_lot.getLiveBidTimedCount();
            lotDetail.setReserveMet(msg.auction_lot.isReserveMet());
        }

        if (newSeq != 0) {
            lotDetail.state_sequence_number = newSeq;
        }

        if (callbacks != null) {
            callbacks.onLotDetailResponse(lotDetail);
        }

        refreshBidState();
    }

    // ============================= Comments Related Methods =============================

    @SuppressWarnings("unused")
    public void onEventMainThread(LotCommentsResponseEvent responseEvent) {
        // Stores the comment list and total; the helper binds them only once the lot is known.
        LogUtil.LOGD(TAG, "LotCommentsResponse()");

        this.comments = responseEvent.comments;
        this.commentsCount = responseEvent.queryInfo.total_num_results;

        if (lotDetail != null) {
            this.commentsHelper.bind(commentsLayout, comments, commentsCount, lotDetail);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LotCommentsErrorEvent errorEvent) {
        // Shows the error's localized message as an alert.
        LogUtil.LOGD(TAG, "LotCommentsResponse error");
        Throwable paramObject = errorEvent.getError();
        //noinspection ConstantConditions
        CroutonWrapper.showAlert(getActivity(), paramObject.getLocalizedMessage());
    }

    @SuppressWarnings("unused")
    @Override public void onPrepareMenu(@SuppressWarnings("NullableProblems") Menu menu) {
        super.onPrepareMenu(menu);
        refreshMenuItem = menu.findItem(R.id.menu_refresh);
        updateRefreshMenu();
        updateWatchMenu(menu);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LotDetailsResponseEvent responseEvent) {
        if (Config.DEBUG) Log.d(TAG, "updating UI");
        // --- is this the lot returned for this fragment
        if (lotUrl != null && !lotUrl.equals(responseEvent.getLotId())) {
            return;
        }

        lotDetail = responseEvent.getLotDetail();
        // The detail's URL is set to the event's lot id, and lotSummary becomes the same object,
        // so later matching and summary checks use this detail.
        lotDetail.detail_url = responseEvent.getLotId();
        lotSummary = lotDetail;
        refreshLotDetails(false);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LotDetailsErrorEvent errorEvent) {
        // Fades the content back in so the loader does not stay on screen after a failed load.
        showContent();
        final Exception e = (Exception) errorEvent.getError();

        loadFailed = true;

        if (getActivity() != null) {
            CroutonWrapper.showAlert(getActivity(), getString(R.string.load_lot_details_unknown_error));
        }
        if (callbacks != null) {
            callbacks.onLotDetailErrorResponse(e);
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // When this fragment requested the profile refresh in reloadLotOrProfile, it now reloads
        // the lot. Otherwise it picks up the user's cached bid and does a light bidding rebind.
        if (isProfileRefreshing()) {
            setProfileRefreshing(false);
            refresh();
        } else {

            if (AuthController.getInstance().isRegistered() && lotDetail != null) {
                String auctionId = lotDetail.auction.row_id;
                String itemId = lotDetail.row_id;
                UserController userController = BaseApplication.getAppInstance().getUserController();
                BidEntry bid = userController.findCachedBid(auctionId, itemId);
                if (bid != null) {
                    lotDetail._bidEntry = bid;
                }
            }

            if (lotDetail != null) {
                refreshLotDetails(true);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserProfileRefreshErrorEvent event) {
        // A failed profile refresh still reloads the lot if this fragment was waiting for it.
        if (isProfileRefreshing()) {
            setProfileRefreshing(false);
            refresh();
        }
    }

    public final void onCommentLoginClick(DialogInterface dialog, int which) {
        // Same login routing as the other login prompts, used by the comment login dialog.
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
            startActivity(BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(getActivity()));
        } else {
            LotItemReviewFragment.Listener cb = callbacks;
            if (cb != null) {
                Intent intent = new Intent(getActivity(), AuthActivity.class);
                intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                callbacks.onAuthIntentCall(intent, 123);
            }
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final LotWrapper result) {
        // Ignores a lot message for this lot whose sequence number is not newer, unless it is 0.
        if (lotDetail != null && result.getLot().row_id.equals(lotDetail.row_id) && result.getLot().state_sequence_number <= lotDetail.state_sequence_number
                && result.getLot().state_sequence_number != 0) {
            return;
        }

        // With no URL yet, the wrapper's URL is adopted, and messages for other URLs are ignored.
        // The whole page is rebound without recomputing isUpcoming or isActiveLot and without
        // notifying the host.
        if (lotUrl == null) {
            lotUrl = result.getLot().detail_url;
        }

        if (lotUrl != null && !lotUrl.equals(result.getLot().detail_url)) {
            return;
        }

        lotDetail = result.getLot();
        setLotDetailEntry(lotDetail);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WatchItemSuccessEvent event) {
        LogUtil.LOGD(TAG, "(%s) WatchItemSuccessResponse", event.getItemId());
        // Only answers for this lot are applied; the server's watching state replaces the value
        // set optimistically in watchLot or unwatchLot.
        if (lotDetail == null || !Utils.equals(lotDetail.row_id, event.getLot().row_id)) {
            return;
        }
        markLotUpdated();
        boolean isWatching = event.isWatching();
        lotDetail.is_watched = isWatching;
        onItemWatchChanged(isWatching);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WatchItemFailedEvent errorEvent) {
        LogUtil.LOGD(TAG, "(%s) WatchItemErrorResponse", errorEvent.getItemId());
        // Reports the failure to the host with the summary's title; lotSummary must be set when a
        // host is attached.
        if (callbacks != null) {
            callbacks.onWatchLotError((Exception) errorEvent.getError(), lotSummary.title);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WatchArtistSuccessEvent event) {
        // Stores the server's watching state, then updates the button when the view exists; the
        // host is told the lot changed.
        LogUtil.LOGD(TAG, "(%s) WatchArtistSuccessResponse", event.getArtistName());
        markLotUpdated();
        boolean isWatching = event.isWatching();
        isArtistWatched = isWatching;

        View root_view = getView();
        if (root_view == null) {
            return;
        }
        setWatchArtistButton((TextView) root_view.findViewById(R.id.btnWatchArtist), isArtistWatched);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WatchArtistFailedEvent errorEvent) {
        // Resets the button to the stored flag and picks the error text from whether the failed
        // request was a watch or an unwatch.
        LogUtil.LOGD(TAG, "(%s) WatchArtistErrorResponse", errorEvent.getArtistName());

        View root_view = getView();
        if (root_view == null) {
            return;
        }

        setWatchArtistButton((TextView) root_view.findViewById(R.id.btnWatchArtist), isArtistWatched);
        if (callbacks != null) {
            callbacks.onWatchArtistError((Exception) errorEvent.getError());
        }
        CroutonWrapper.showAlert(getActivity(), getString(
                errorEvent.isWatching() ? R.string.details_watch_artist_error : R.string.details_unwatch_artist_error,
                lotDetail.getArtistName()));
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(TimedAuctionEvent.AuctionEnd messageObject) {
        // An auction end for this lot's auction triggers a reload only when the summary has no
        // extended end time; isLotEnded is set so the rebind keeps the images.
        if (lotSummary != null && AuctionMessagesUtils.isMessageForAuction(messageObject, lotSummary.auction) && lotSummary.getExtendedEndTime() == null) {
            isLotEnded = true;
            refresh();
        }
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(TimedAuctionEvent.AuctionLotGroupExtendedEndTime messageObject) {

        // Any group extension for this auction triggers a full reload.
        if (lotSummary != null && AuctionMessagesUtils.isMessageForAuction(messageObject, lotSummary.auction)) {
                refresh();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TimedAuctionEvent.AuctionLotEnd messageObject) {

        // A lot end applies only to this lot and only when its sequence number is newer or 0. It
        // copies status, winner, timed bid, sold price, end time and premium, then refreshes the
        // cached user bid and rebinds.
        final int newSeq = messageObject.getAuctionLotEnd().state_sequence_number;

        if (lotDetail != null && Utils.equals(messageObject.getAuctionLotEnd().getRowId(), lotDetail.row_id)) {

            if (newSeq <= lotDetail.state_sequence_number && newSeq != 0) {
                return;
            }

            isLotEnded = true;
            RTAuctionLotEnd rt = messageObject.getAuctionLotEnd();

            lotDetail.status = rt.status;
            lotDetail.winning_bid_id = rt.winning_bid_id;
            lotDetail.timed_auction_bid = rt.winning_bid;
            lotDetail.sold_price = rt.sold_price;
            lotDetail.extended_end_time = rt.extended_end_time;
            lotDetail.buyers_premium_amount = rt.buyers_premium_amount;

            if (newSeq != 0) {
                lotDetail.state_sequence_number = rt.state_sequence_number;
            }

            refreshUserBid();
            refreshLotDetails(true);
        }
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(final TimedAuctionEvent.AuctionLotGroupEndMessage event) {
        Timber.d("Event: " + event);
        // Handles only the first entry for this lot, with the same sequence rule as a single lot
        // end; an empty list does nothing.
        final List<AuctionGroupLotsItem> lots = event.getAuctionLotGroupEndMessage().auctionLots;
        if (lots.isEmpty()) {
            return;
        }
        for (AuctionGroupLotsItem auctionGroupLotsItem: lots) {
            if (lotDetail != null && Utils.equals(auctionGroupLotsItem.getId(), lotDetail.row_id)) {
                if (auctionGroupLotsItem.getSequenceNumber() <= lotDetail.state_sequence_number
                        && auctionGroupLotsItem.getSequenceNumber() != 0) {
                    return;
                }

                isLotEnded = true;

                lotDetail.sold_price = auctionGroupLotsItem.soldPrice;
                lotDetail.winning_bid_id = auctionGroupLotsItem.winningBidId;
                lotDetail.timed_auction_bid = auctionGroupLotsItem.timedAuctionBidEntry;
                lotDetail.status = auctionGroupLotsItem.status;
                lotDetail.extended_end_time = auctionGroupLotsItem.extendedEndTime;

                if (auctionGroupLotsItem.getSequenceNumber() != 0) {
                    lotDetail.state_sequence_number = auctionGroupLotsItem.getSequenceNumber();
                }

                refreshUserBid();
                refreshLotDetails(true);
                return;
            }
        }
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(final TimedAuctionEvent.AuctionParticularLotExtendedEndTime event) {

        // Needs a single-pane host, whose countdown is restarted after this lot's extended end
        // time is updated, under the same newer-or-0 sequence rule.
        if (event.getAuctionParticularLotExtendedEndTime() != null &&
                getBaseActivity() instanceof ItemReviewSinglePaneActivity) {

            ItemReviewSinglePaneActivity itemReviewBaseActivity = ((ItemReviewSinglePaneActivity) getBaseActivity());

            for (RTAuctionParticularLotExtendedEndTime.AuctionLot lot : event.getAuctionParticularLotExtendedEndTime().auctionLots) {
                int newSeq = lot.sequenceNumber;

                if (lotDetail != null && Utils.equals(lotDetail.row_id, lot.rowId)) {
                    if (newSeq > lotDetail.state_sequence_number || newSeq == 0) {
                        if (newSeq != 0) {
                            lotDetail.state_sequence_number = lot.sequenceNumber;
                        }
                        lotDetail.extended_end_time = lot.extendedEndTime;
                        break;
                    }
                }
            }

            if (lotDetail != null && lotDetail.auction.isTimedAuction()) {
                // An extended, in-progress lot with time left counts down its extended time; any
                // other timed lot counts down the auction's remaining time.
                if (lotDetail.hasExtendedTime() && lotDetail.isAuctionLotInProgress() && lotDetail.getTimeLeftInMillis() > 0) {
                    itemReviewBaseActivity.startCountdown(lotDetail.getExtendedTimeLeftInMillis());
                } else {
                    itemReviewBaseActivity.startCountdown(lotDetail.getAuctionTimeLeftInMillis());
                }
            }
        }
    }

    public void onEventMainThread(TimedAuctionEvent.ConnectionError event) {
        // Shows the socket error banner once for timed or timed-then-live lots, except inside a
        // LiveSalesActivity host; hasSocketError records that it is shown.
        if (lotDetail != null && (lotDetail.auction.isTimedAuction() || lotDetail.isTimedThenLiveAuction())) {
            if (socketErrorView != null && socketErrorView.getVisibility() != View.VISIBLE) {
                FragmentActivity activity = requireActivity();
                if (!(activity instanceof LiveSalesActivity)) {
                    socketErrorView.setVisibility(View.VISIBLE);
                    hasSocketError = true;
                }
            }
        }
    }

    public void onEventMainThread(final RefreshPageEvent event) {
        // Any page refresh event reloads the lot.
        refresh();
    }

    public final void openDocumentList(AuctionLotDetailEntry lotEntry, View v) {
        // Opens the full document list for the given lot.
        Intent intent = new Intent(getActivity(), DocumentActivity.class);
        intent.putExtra(DocumentActivity.EXTRA_LOT_DETAILS, lotEntry);
        startActivity(intent);
    }

    public final void showCommentLoginPrompt() {
        // Asks an unregistered user to log in before writing a comment; login goes through
        // onCommentLoginClick.
        String message = getActivity().getResources().getString(R.string.comments_login_required);

        new AlertDialog.Builder(getActivity()).setTitle(R.string.write_a_comment)
                .setMessage(message)
                .setPositiveButton(R.string.btnLogin, this::onCommentLoginClick)
                .setNeutralButton(R.string.btnCancel, null)
                .show();
    }

    /**
     * Comment actions from the comments helper. Edit passes lotSummary, while write and view-all
     * use lotDetail, and view-all also passes commentsCount.
     */
    public final CommentActionListener commentListener = new CommentActionListener() {

        @Override public void onEditComment(Comment comment) {

            Intent intent = new Intent(getContext(), CommentActivity.class);
            intent.putExtra("key_comment_mode", CommentActivity.CommentMode.EDIT);
            intent.putExtra("key_comment", comment);
            intent.putExtra("key_comment_lot", lotSummary);
            startActivity(intent);
        }

        @Override public void onWriteCommentClicked() {

            AuthController auth = AuthController.getInstance();

            if (auth.isRegistered()) {

                launchCommentWriter();
            } else {

                showCommentLoginPrompt();
            }
        }

        @Override public void onViewAllClicked() {

            Intent intent = new Intent(getContext(), CommentActivity.class);
            intent.putExtra("key_comment_mode", CommentActivity.CommentMode.SHOW_ALL);
            intent.putExtra("key_comments_count", commentsCount);
            intent.putExtra("key_comment_lot", lotDetail);
            startActivity(intent);
        }
    };

    public void setupLayoutTransition() {
        // Animates children appearing in the pager's parent for 500ms; imagePager must already be
        // set by setupPager.
        ViewGroup layout = ((ViewGroup) imagePager.getParent());
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(500);
        layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
        layout.setLayoutTransition(layoutTransition);
    }

    public void setupFeedback(View rootView) {
        View layoutFeedback = rootView.findViewById(R.id.layoutFeedback);
        if (layoutFeedback == null) return;

        // Feedback buttons show when the build rules allow them, outside the bidding room.
        boolean showFeedback = setupFeedbackEnabled() && !isBiddingRoom;

        if (showFeedback) {
            layoutFeedback.setVisibility(View.VISIBLE);

            View button = rootView.findViewById(R.id.btnFeedbackMail);
            if (button != null) {
                button.setOnClickListener(this);
            }
            button = rootView.findViewById(R.id.btnFeedbackCall);
            if (button != null) {
                button.setOnClickListener(this);
            }
        } else {
            layoutFeedback.setVisibility(View.GONE);
        }
    }

    public final boolean setupFeedbackEnabled() {
        return DefaultBuildRules.getInstance().showContactUsButtonsOnLotReview();
    }

    public boolean isProfileRefreshing() {
        return profileRefreshing;
    }

    public void showContent() {
        View rootView = getView();

        if (rootView != null) {
            // Fades the content root from alpha 0 to 1 over 400ms and hides the loader; every
            // rebind that calls it repeats the fade.
            View root = rootView.findViewById(com.stripe.android.R.id.root);
            root.setAlpha(0f);
            root.setVisibility(View.VISIBLE);
            root.animate()
                    .setDuration(400)
                    .alpha(1f)
                    .start();
        }

        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
    }

    public void setupOfferButton(View view) {
        if (lotDetail != null) {
            String clientEmail = DefaultBuildRules.getInstance().getClientEmail();
            boolean isLiveSalesEnabled = isLiveSalesEnabled();

            // The offer button and its separator show only when live sales are enabled, the lot is
            // upcoming or active, in progress and open for bidding, and not live, with a client
            // email configured and make-offer enabled. Nothing changes before lotDetail is known.
            boolean isLiveEnable = isLiveSalesEnabled && (isUpcoming || isActiveLot) && lotDetail.isAuctionLotInProgress() && lotDetail
                    .isBiddingAvailable();

            boolean showOffer = !lotDetail.isLive() && isLiveEnable && clientEmail != null && DefaultBuildRules
                    .getInstance()
                    .isMakeAnOfferButtonEnabled();
            View button = view.findViewById(R.id.btnOffer);

            if (button != null) {
                button.setOnClickListener(this);
                button.setVisibility(showOffer ? View.VISIBLE : View.GONE);
            }

            button = view.findViewById(R.id.layoutOrSeparator);
            if (button != null) {
                button.setVisibility(showOffer ? View.VISIBLE : View.GONE);
            }
        }
    }

}
