/*
 * Runs a multi-step bidder registration for an auction. A first fragment collects customer and
 * shipping details. An optional second step collects billing, card and spending-limit choices.
 * Everything is then sent as one AuctionRegistrationRequest through the bid controller. Saving a
 * card takes one of several processor paths: Braintree tokenization with a nonce callback, a token
 * generator callback, Stripe SetupIntent confirmation through a PaymentLauncher when SCA is
 * enabled, or direct registration. Results of network calls arrive as onEventMainThread events,
 * most of which swap the progress view back for content and then alert, pop the back stack or
 * finish. The request accumulates across steps and survives recreation, while the pending, KYC and
 * success flags decide whether a profile refresh closes the screen.
 */
package com.fentazo.auctions.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.BidderRegistrationFragment;
import com.fentazo.auctions.CreditCardRegistrationFragment;
import com.fentazo.auctions.EditCardFragment;
import com.fentazo.auctions.RegisterToBidSecondStepFragment;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.AuctionRegistrationFailedEvent;
import com.fentazo.auctions.event.AuctionRegistrationSuccessEvent;
import com.fentazo.auctions.event.DeleteCreditCardErrorEvent;
import com.fentazo.auctions.event.DeleteCreditCardSuccessEvent;
import com.fentazo.auctions.event.EditCardFailedEvent;
import com.fentazo.auctions.event.EditCardSuccessEvent;
import com.fentazo.auctions.event.ErrorEvent;
import com.fentazo.auctions.event.RegisterCreditCardFailedEvent;
import com.fentazo.auctions.event.RegisterCreditCardSuccessEvent;
import com.fentazo.auctions.event.SetupIntentSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.SpendingRange;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.err.StripeExtraAuthorizationException;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.AuctionRegistrationRequest;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.EditCreditCardRequest;
import com.fentazo.auctions.svc.node.ErrorMessage;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.ui.widget.KycModeChangeListener;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageProvider;
import com.fentazo.auctions.util.ScanCreditCardUtils;
import com.fentazo.auctions.util.Utils;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.core.exception.APIConnectionException;
import com.stripe.android.core.exception.APIException;
import com.stripe.android.core.exception.AuthenticationException;
import com.stripe.android.core.exception.InvalidRequestException;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.stripecardscan.cardscan.CardScanSheet;
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult;

import javax.net.ssl.SSLHandshakeException;

/**
 * Acts as the listener for every registration fragment and for Braintree callbacks, so all step
 * transitions and card operations are routed through this one activity.
 */
@SuppressWarnings("ALL")
public class BidderRegistrationActivity extends ToolbarActivity
        implements BidderRegistrationFragment.Callbacks,
        CreditCardRegistrationFragment.CardRegistrationListener,
        RegisterToBidSecondStepFragment.SecondStepListener,
        EditCardFragment.EditCardListener,
        KycModeChangeListener,
        PaymentMethodNonceCreatedListener, BraintreeErrorListener
{
    /**
     * Card being saved, kept so the Braintree nonce callback and the SetupIntent confirmation can
     * reach it after tokenization completes asynchronously.
     */
    public Card card;
    /**
     * Fragment last placed in the container; scan results and 3D-secure outcomes are forwarded to
     * it only when it has the matching fragment type.
     */
    public Fragment currentFragment;

    /**
     * These three views are toggled as a pair by showProgress and showContent, so only one of
     * content or progress is visible at a time.
     */
    public View fragmentContainer;
    public View progressContainer;
    public TextView progressMessage;

    public AuctionSummaryEntry auctionSummary;
    public AuctionRegistrationRequest registrationRequest;
    /**
     * Set to this activity in onCreate, so calling it from onRegistrationSubmitted re-enters
     * onSecondStepComplete directly.
     */
    public RegisterToBidSecondStepFragment.SecondStepListener parentListener;

    /**
     * When true, a profile refresh event does not finish the activity; onSecondStepComplete resets
     * it to false before submitting.
     */
    public boolean registrationPending;
    /**
     * Set through setKycMode; while true, a profile refresh does not finish the activity, and a
     * successful registration deletes temporary image files.
     */
    public boolean kycEnabled = false;
    /**
     * Read from the launching intent with default 1. Value 3 allows running without auction data
     * and sends back navigation home. Value 2 together with a realtime server URL opens the live
     * sale after success.
     */
    public int registrationType = 1;
    /**
     * Stays null unless Stripe with SCA is active, and SetupIntentSuccessEvent checks for null
     * before confirming.
     */
    public PaymentLauncher paymentLauncher = null;
    /**
     * Client secret from SetupIntentSuccessEvent, reused in onPaymentLauncherResult to retrieve
     * the confirmed SetupIntent.
     */
    public String setupIntentSecret;
    public CardScanSheet cardScanSheet = null;
    public Stripe stripe;
    /**
     * Filled by a successful 3D-secure result, copied into the request on the next submit, and
     * cleared on registration failure so a stale id is not resent.
     */
    public String paymentIntentId = null;
    /**
     * Only becomes true on AuctionRegistrationSuccessEvent, and a later profile refresh finishes
     * the activity only then.
     */
    public boolean registrationSucceeded = false;

    //region Lifecycle

    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true)
    {
        @Override
        public void handleOnBackPressed()
        {
            // Delegates to the shared back logic so system back and the toolbar home button follow
            // the same rules.
            BidderRegistrationActivity.this.onBackButtonPressed();
        }
    };

    @Override
    public int getContentView()
    {
        return R.layout.activity_bidder_registration;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(!(DefaultBuildRules.getInstance().isBonhamsBrand()))
        {
            // The callback is registered only when the brand check is false; otherwise system back
            // uses the default dispatcher behaviour, which onOptionsItemSelected also calls.
            getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // first check if we have savedInstance can return last running state, otherwise use default values
        if (savedInstanceState != null)
        {
            // Restoring the parcelled request keeps data entered in earlier steps after
            // recreation; a fresh launch starts with an empty request.
            registrationRequest =
                    savedInstanceState.getParcelable("registration_request");
        }
        else
        {
            registrationRequest = new AuctionRegistrationRequest();
        }

        try {
            // The Braintree fragment is created only for that processor, and an invalid token is
            // just logged, leaving saveCard to tokenize with whatever the field holds.
            if (getUserController().isBraintree(this)) {
                braintreeFragment = BraintreeFragment.newInstance(this, DefaultBuildRules.
                        getInstance().getBraintreeToken());
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        fragmentContainer = findViewById(R.id.fragment);
        progressContainer = findViewById(R.id.registration_progress_container);
        progressMessage = (TextView) findViewById(R.id.registration_progress_message);

        registrationType = getIntent().getIntExtra("registrationType", 1);
        // Auction data comes from a static holder rather than the intent; without it, only type 3
        // may continue, and every other type finishes immediately and skips the rest of setup.
        if(AuctionSummaryEntryDataHolder.hasData())
        {
            auctionSummary = AuctionSummaryEntryDataHolder.getData();
        } else if (registrationType != 3)
        {
            finish();
            return;
        }

        parentListener = this;

        // With no profile yet, only the progress view is shown, and onUserProfileAvailable later
        // adds the first fragment.
        if (getUserProfile() == null)
        {
            showProgress(R.string.registration_progress_hint);
        } else
        {
            showRegistrationFragment();
        }

        setTitle(DefaultBuildRules.getInstance().bidderRegistrationActivityToolbarTitle(registrationType));
        Utils.setToolbarTitleTextSize(getToolbar());
        this.colorizeToolbar();

        if (getUserController().isStripe(this) && DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA())
        {
            // init must run before getInstance, which reads back the publishable key and account
            // id passed to the launcher.
            PaymentConfiguration.init(getApplicationContext(),
                    DefaultBuildRules.getInstance().getStripeToken());

            PaymentConfiguration configuration = PaymentConfiguration
                    .getInstance(getApplicationContext());
            stripe = new Stripe(BaseApplication.getAppInstance().getApplicationContext(),
                    DefaultBuildRules.getInstance().getStripeToken());
            // The launcher routes confirmation results to onPaymentLauncherResult, and creating it
            // here in onCreate registers its result handling before the activity starts.
            paymentLauncher = PaymentLauncher.Companion.create(
                    this,
                    configuration.getPublishableKey(),
                    configuration.getStripeAccountId(),
                    this::onPaymentLauncherResult
            );
        }

        // Created on every launch, regardless of processor, because the activity result registry
        // only accepts registrations before the activity is started.
        cardScanSheet = CardScanSheet.create(this, this::onCardScanResult, getActivityResultRegistry());
    }

    private void returnToHome()
    {
        // CLEAR_TOP reuses an existing home activity and drops the screens above it, and finish
        // removes this one as well.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same key.
        outState.putParcelable("registration_request", registrationRequest);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Also fetches customer details when the controller has none, so the events below can
        // restore the screen after a process restart.
        setRefreshUserProfileFromTheBackground(false);
        if (getUserController().getCustomer() == null)
        {
            getUserController().refreshUserDetails(true);
        }
    }

    //endregion

    //region BidderRegistrationFragment.Callbacks

    @Override
    public void onRegistrationSubmitted(UpdateCustomerRequest updateCustomerRequest,
                                        AddressEntry shippingAddress, String shipping_method)
    {
        // Stores the first-step data in the shared request so it is still present when
        // onSecondStepComplete builds the final submission.
        registrationRequest.updateCustomerRequest = updateCustomerRequest;
        registrationRequest.shippingAddress = shippingAddress;
        registrationRequest.shipping_method = shipping_method;
        // When cards cannot be added, the second step is skipped and the request is submitted at
        // once with no card, billing address or spending limit.
        if (!DefaultBuildRules.getInstance().isAddingCreditCardEnabled())
        {
            parentListener.onSecondStepComplete(null, null, null,
                    updateCustomerRequest, null, null);
        } else
        {
            currentFragment = RegisterToBidSecondStepFragment.newInstance(updateCustomerRequest,
                    shippingAddress, auctionSummary, shipping_method);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment, currentFragment);
            // Adding to the back stack lets onBackButtonPressed pop back to the first step instead
            // of finishing.
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    //endregion

    //region RegisterToBidSecondStepFragment

    @Override
    public void onSecondStepComplete(CreditCardEntry doNotUse, AddressEntry billingAddress, String preferred_payment_method,
                                     UpdateCustomerRequest updateCustomerRequest, String pickup_location, SpendingRange spendingLimit)
    {
        // Completes the request from the second step and submits it; the outcome arrives as
        // AuctionRegistrationSuccessEvent or AuctionRegistrationFailedEvent.
        showProgress(R.string.registration_progress_hint);

        registrationPending = false;

        registrationRequest.creditCardId = doNotUse != null ? doNotUse.row_id : null;
        registrationRequest.billingAddress = billingAddress;
        if (this.auctionSummary != null)
        {
            registrationRequest.setAuctionId(this.auctionSummary.row_id);
        }

        registrationRequest.updateCustomerRequest = updateCustomerRequest;
        // updateCustomerRequest is dereferenced here, so callers must pass a non-null value, as
        // onRegistrationSubmitted does.
        updateCustomerRequest.preferred_payment_method = preferred_payment_method;
        registrationRequest.pickup_location = pickup_location;
        // Carries any payment intent confirmed through 3D-secure in handleActivityIntentResult;
        // otherwise null.
        registrationRequest.payment_intent_id = paymentIntentId;

        // getCustomer must be non-null when this rule is enabled, and the limit fields are left
        // untouched for auto-approved customers or when no range is given.
        if (DefaultBuildRules.getInstance().shouldAllowSpendingLimitToBeSetByCustomer() &&
            !getUserController().getCustomer().auto_approve_auction_registrations && spendingLimit != null)
        {
            registrationRequest.requested_max_spendable = true;
            // The skip flag yields null, a max spendable of 0 yields "max", and 2500 yields
            // "2500". The skip flag is also copied into is_pre_auth_skipped_by_user.
            registrationRequest.max_spendable = spendingLimit.isSkipAuthorization() ? null : (String.valueOf(spendingLimit.getMaxSpendable()).equals("0") ? "max" : String.valueOf(spendingLimit.getMaxSpendable()));
            registrationRequest.is_pre_auth_skipped_by_user = spendingLimit.isSkipAuthorization();
        }

        getBidController().registerToBid(registrationRequest);
    }

    //endregion

    //region CreditCardRegistrationFragment.CardRegistrationListener

    @Override
    public void saveCard(AddressEntry billingAddress, final Card newCard)
    {
        // Picks a processor from the user controller. Braintree tokenizes and answers in
        // onPaymentMethodNonceCreated, and the token generator answers in onCardTokenResult.
        // Stripe with SCA fetches a SetupIntent, answered by SetupIntentSuccessEvent, and any
        // other case registers the raw card details directly.
        this.card = newCard;
        hideKeyboard();

        showProgress(R.string.registration_progress_hint);
        if (getUserController().isBraintree(this)) {
            CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(newCard.number)
                    .cvv(newCard.getCvc())
                    .expirationMonth(newCard.expMonth.toString())
                    .expirationYear(newCard.expYear.toString())
                    .cardholderName(newCard.name)
                    .streetAddress(newCard.addressLine1)
                    .locality(newCard.addressLine2)
                    .extendedAddress(newCard.addressCity)
                    .postalCode(newCard.addressZip)
                    .validate(false);

            com.fentazo.auctions.util.Card.tokenize(braintreeFragment, cardBuilder);
        } else if (getUserController().isCardConnect(this)) {
            Utils.generateCardConnectToken(newCard,
                    (token, error) -> BidderRegistrationActivity.this.onCardTokenResult(newCard, token, error));
        } else {
            this.card = newCard;
            UserController uc = getUserController();
            if (uc.isStripe(this)
                    && DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA()) {
                // The billing country is copied onto the card before the SetupIntent is fetched
                // because the stored card is what the later confirmation uses.
                this.card.addressCountry = billingAddress.getCountry();
                uc.fetchSetupIntent();
            } else
                uc.registerCreditCardWithDetails(newCard, "", "");

        }
    }

    public int getRegistrationType() {
        return registrationType;
    }

    /**
     * Registers the card with the generated token as the third argument, whereas the Braintree
     * path passes its nonce as the second argument.
     */
    public final void onCardTokenResult(Card newCard, String token, boolean error)
    {
        if (!error)
        {
            getUserController().registerCreditCardWithDetails(newCard, "", token);
        } else
        {
            // some unexpected error occurred now
            showContent();

            CroutonWrapper.showAlert(this, R.string.empty_error_unknown_more);
        }
    }

    @Override
    public void deleteCard(final String cardId)
    {
        // confirm with user before proceed with delete card operation.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Deletion runs only after the positive button, and the negative button just dismisses
        // without touching the progress view.
        builder.setMessage(getString(R.string.credit_card_delete_confirmation))
                .setPositiveButton(getString(R.string.btnYes), (dialog, which) -> BidderRegistrationActivity.this.onDeleteCardConfirmed(cardId, dialog, which))
                .setNegativeButton(getString(R.string.btnNo), (dialog, which) -> dialog.dismiss());

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void onDeleteCardConfirmed(final String cardId, DialogInterface dialog, int which)
    {
        // The result arrives as DeleteCreditCardSuccessEvent or DeleteCreditCardErrorEvent, both
        // of which restore the content view.
        showProgress(R.string.progress_updating_user_data);
        getUserController().deleteCreditCard(cardId);
    }

    @Override
    public void saveCard(@NonNull EditCreditCardRequest editRequest, @NonNull String cardId)
    {
        // Edits an existing card by id; the result arrives as EditCardSuccessEvent or
        // EditCardFailedEvent.
        showProgress(R.string.registration_progress_hint);
        getUserController().updateCreditCard(editRequest, cardId);
    }

    //endregion

    //region CardScanSheet.OnCardScanSheetResult

    public final void onCardScanResult(CardScanSheetResult result)
    {
        // A completed scan passes a redacted number only to a card registration fragment, a
        // failure shows the error message, and any other result such as cancellation is ignored.
        if (result instanceof CardScanSheetResult.Completed)
        {
            CardScanSheetResult.Completed completedResult = (CardScanSheetResult.Completed)result;
            String cardNumber = ScanCreditCardUtils.getRedactedCardNumber(completedResult.getScannedCard().getPan());
            if (currentFragment instanceof CreditCardRegistrationFragment)
            {
               ((CreditCardRegistrationFragment)currentFragment).setCardNumber(cardNumber);
            }
        } else if (result instanceof CardScanSheetResult.Failed)
        {
            CardScanSheetResult.Failed failedResult = (CardScanSheetResult.Failed)result;
            CroutonWrapper.showAlert(getActivity(), failedResult.getError().getMessage());
        }
    }

    public final void onPaymentLauncherResult(PaymentResult paymentResult)
    {
        // A completed confirmation does not carry the payment method, so the SetupIntent is
        // retrieved again with the saved secret and its payment method id is registered as a
        // tokenized card.
        if (paymentResult instanceof PaymentResult.Completed)
        {
            try
            {
                stripe.retrieveSetupIntent(setupIntentSecret, new ApiResultCallback<SetupIntent>() {
                    @Override
                    public void onSuccess(@NonNull SetupIntent o) {
                        handleSetupIntent(o);
                    }

                    @Override
                    public void onError(@NonNull Exception e)
                    {
                        e.printStackTrace();
                        showContent();
                    }

                    // Registration outcome arrives as RegisterCreditCardSuccessEvent or
                    // RegisterCreditCardFailedEvent.
                    private void handleSetupIntent(SetupIntent setupIntent) {

                        TokenizedCreditCard tokenizedCard =
                                new TokenizedCreditCard(getUserController().
                                        getProcessorType(getApplicationContext()),
                                        setupIntent.getPaymentMethodId());
                        getUserController().registerCreditCard(tokenizedCard);
                    }
                });
            } catch (APIException | AuthenticationException | InvalidRequestException | APIConnectionException e)
            {
                // If retrieval cannot be started, the screen returns to content without any alert.
                e.printStackTrace();
                showContent();
            }
        }
        else if (paymentResult instanceof PaymentResult.Canceled || paymentResult instanceof PaymentResult.Failed)
        {
            // Canceled and Failed both restore the content view, but only Failed shows its error
            // message.
            showContent();
            if (paymentResult instanceof PaymentResult.Failed)
            {
                CroutonWrapper.showAlert(this, ((PaymentResult.Failed) paymentResult).getThrowable().getMessage());
            }
        }
    }

    //endregion

    //region Keyboard

    public void hideKeyboard()
    {
        // Any exception is only logged, so a failure to hide the keyboard never interrupts the
        // caller.
        try
        {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null)
            {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //endregion

    //region Navigation

    public void onBackButtonPressed()
    {
        // Type 3 always goes home rather than stepping back through fragments.
        if (registrationType == 3)
        {
            returnToHome();
            return;
        }

        // The title is reset because earlier steps may change it.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setTitle(DefaultBuildRules.getInstance().bidderRegistrationActivityToolbarTitle(registrationType));
            Utils.setToolbarTitleTextSize(getToolbar());
        }
        // Pops one step while a back stack entry exists, e.g. from the second step to the first;
        // on the first step it finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1)
        {
            getSupportFragmentManager().popBackStack();
        }
        else
        {
            finish();
        }
    }

    /**
     * The home button hides the keyboard first. On the brand path it goes through the dispatcher;
     * otherwise it calls the shared back logic directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                hideKeyboard();
                if(DefaultBuildRules.getInstance().isBonhamsBrand())
                {
                    getOnBackPressedDispatcher().onBackPressed();
                }
                else {
                    onBackButtonPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //endregion

    public void showProgress(@StringRes int textId)
    {
        FragmentManager manager = getSupportFragmentManager();
        // When a fragment tagged "dialogs" is present, nothing changes: content stays visible and
        // the message is not updated.
        if (manager.findFragmentByTag("dialogs") == null)
        {
            fragmentContainer.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);

            progressMessage.setText(textId);
        }
    }

    public void showContent()
    {
        progressContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    //region Events

    @Override
    public void setKycMode(boolean enable)
    {
        // Read by the registration success and profile refresh handlers.
        kycEnabled = enable;
    }

    /**
     * Restores content before alerting; SSL handshake failures get a message chosen by the
     * automatic network time setting, and any other error shows its own message.
     */
    @Override
    public void onError(Exception error)
    {
        showContent();

        if (error instanceof SSLHandshakeException)
        {
            // this error is commonly caused as an artifact of system time being different than that reported by server
            // we can verify this by checking settings
            if (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1)
            {
                // device is currently set to receive network time updates so this is very likely
                // a caused by something else
                CroutonWrapper.showAlert(BidderRegistrationActivity.this, getString(R.string.empty_error_unknown_more));
            }
            else
            {
                CroutonWrapper.showAlert(BidderRegistrationActivity.this, getString(R.string.enable_network_provided_time));
            }
        }
        else
        {
            CroutonWrapper.showAlert(BidderRegistrationActivity.this, error.getMessage());
        }
    }

    /**
     * Registration succeeded; the profile is refreshed, and the resulting
     * UserProfileRefreshedEvent decides whether to finish.
     */
    public void onEventMainThread(AuctionRegistrationSuccessEvent event)
    {
        // This branch finishes the activity but does not return, so the cleanup and refresh below
        // still run.
        if (auctionSummary.getRealtimeServerUrl() != null && registrationType == 2) {
            Intent intent = new Intent(this, LiveSalesActivity.class);
            AuctionSummaryEntryDataHolder.setData(auctionSummary);
            this.startActivity(intent);
            setResult(Activity.RESULT_OK);
            this.finish();
        }

        // Temporary image files are removed only after a KYC flow, then the flag is reset so the
        // refresh handler may finish the activity.
        if (kycEnabled)
        {
            ImageProvider.deleteTempImageFiles(BidderRegistrationActivity.this);
        }

        kycEnabled = false;
        getUserController().setRefreshingFlag(false);
        registrationSucceeded = true;
        // The refresh style depends on the login feature flag; either way, completion is expected
        // as a profile refresh event.
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login())
        {
            getUserController().refreshUserDetailsInBackground();
        }
        else
        {
            getUserController().refreshUserDetailsIfIdle();
        }
    }

    public void onEventMainThread(AuctionRegistrationFailedEvent error)
    {
        showContent();

        // Clears the confirmed intent id so a retry does not send it again; showRegistrationError
        // may start a new 3D-secure step.
        paymentIntentId = null;

        showRegistrationError(error);
    }

    /**
     * Finishes only when all hold: nothing pending, not in KYC, type other than 3, refresh not
     * marked as background, and registration succeeded. Otherwise it just restores the content and
     * sets RESULT_OK.
     */
    @Override
    public void onEventMainThread(UserProfileRefreshedEvent error)
    {
        showContent();
        setResult(Activity.RESULT_OK);

        if (!registrationPending && !kycEnabled && registrationType != 3)
        {
            if (!isRefreshUserProfileFromTheBackground())
            {
                if (registrationSucceeded)
                {
                    finish();
                }
            }
        }
    }

    /**
     * Uses the same error display as a failed registration.
     */
    @Override
    public void onEventMainThread(UserProfileRefreshErrorEvent error)
    {
        showContent();
        showRegistrationError(error);

    }

    /**
     * Updates the cached profile before navigating back so the previous screen shows the edited
     * card.
     */
    public void onEventMainThread(EditCardSuccessEvent event) {
        getUserProfile().updateCreditCard(event.getCard());

        showContent();

        // Back through the dispatcher runs the registered callback when present, returning from
        // the card screen to the prior step.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onEventMainThread(EditCardFailedEvent event) {
        showContent();

        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    /**
     * Same pattern as the edit success: the cached profile is updated first, then one step back.
     */
    public void onEventMainThread(RegisterCreditCardSuccessEvent event) {
        getUserProfile().updateCreditCard(event.getCard());

        showContent();

        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onEventMainThread(RegisterCreditCardFailedEvent error) {
        showContent();

        ClientErrorWrapper.showErrorDialog(this, error.getError());
    }

    /**
     * Removes the card from the cached profile by id and then steps back.
     */
    public void onEventMainThread(DeleteCreditCardSuccessEvent event)
    {
        getUserProfile().removeCreditCard(event.getCardId());

        showContent();

        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onEventMainThread(DeleteCreditCardErrorEvent error)
    {
        showContent();

        ClientErrorWrapper.showErrorDialog(this, error.getError());
    }

    /**
     * Missing secret or launcher skips confirmation and only restores the content; otherwise the
     * launcher result later arrives in onPaymentLauncherResult.
     */
    public void onEventMainThread(SetupIntentSuccessEvent event) {
        setupIntentSecret = event.clientSecret;

        // Confirm the SetupIntent
        if (!TextUtils.isEmpty(setupIntentSecret) && paymentLauncher != null)
            Utils.callPaymentLauncherConfirmation(setupIntentSecret, paymentLauncher, card);
        else
            showContent();

    }

    // for cards which require 3D-secure authentication
    public  void handleActivityIntentResult(int requestCode, int resultCode, Intent data)
    {
       // Results without data, or with either the "key_country_name" or "spending_limit_code"
       // extra, are ignored here and not passed to Stripe.
       if(data != null && !data.hasExtra("key_country_name") && !data.hasExtra("spending_limit_code"))
       {
           // Requires both the SCA feature and the Stripe instance created in onCreate; the result
           // callback always restores the content view first.
           if (DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA() && this.stripe != null) {
               this.stripe.onPaymentResult(requestCode, data,
                       new ApiResultCallback<PaymentIntentResult>() {
                           @Override
                           public void onSuccess(@NonNull PaymentIntentResult paymentIntentResult) {
                               showContent();
                               final int outcome = paymentIntentResult.getOutcome();
                               // outcomes 2 and 4 report a failure message, 1 and 3 continue with the payment intent
                               switch (outcome) {
                                   case 2:
                                   case 4:
                                       if (!(TextUtils.isEmpty(paymentIntentResult.getFailureMessage()))) {
                                           CroutonWrapper.showAlert(BidderRegistrationActivity.this,
                                                   paymentIntentResult.getFailureMessage());
                                       }
                                       break;
                                   case 1:
                                   case 3: {
                                       // Only an intent with a payment method stores its id; the
                                       // id is later copied into the request by
                                       // onSecondStepComplete.
                                       if (paymentIntentResult.getIntent().getPaymentMethod() != null) {
                                           paymentIntentId = paymentIntentResult.
                                                   getIntent().getId();
                                           if (!TextUtils.isEmpty(paymentIntentId)) {
                                               try {
                                                   // Advances only if the current fragment is the
                                                   // second step, and any exception from that call is
                                                   // logged without aborting.
                                                   if (currentFragment instanceof RegisterToBidSecondStepFragment) {
                                                       ((RegisterToBidSecondStepFragment) currentFragment).
                                                               goToNextPage();
                                                   }
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                           }
                                       }
                                       break;
                                   }
                                   default:
                                       break;
                               }
                           }

                           @Override
                           public void onError(@NonNull Exception e) {
                               showContent();

                           }
                       });
           }
       }
    }

    /**
     * Routes every activity result, including 3D-secure returns started by showRegistrationError,
     * into handleActivityIntentResult after the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        handleActivityIntentResult(requestCode, resultCode, data);
    }

    //endregion

    //region Helpers

    public void setRegistrationPending(boolean registrationPending)
    {
        // Setting this true keeps the next profile refresh from finishing the activity.
        this.registrationPending = registrationPending;
    }

    /**
     * Called once the profile is loaded, completing the deferred path from onCreate when the
     * profile was still null.
     */
    @Override
    public void onUserProfileAvailable(CustomerDetailRecord customerDetailRecord)
    {
        super.onUserProfileAvailable(customerDetailRecord);
        showRegistrationFragment();
    }

    public final void showRegistrationFragment()
    {
        showContent();

        FragmentManager fm = getSupportFragmentManager();

        // Reuses a fragment already in the container, e.g. one restored after recreation, so
        // repeated calls never add a second first-step fragment.
        currentFragment = fm.findFragmentById(R.id.fragment);
        if (currentFragment == null)
        {
            currentFragment = BidderRegistrationFragment.createWithAuction(auctionSummary);

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment, currentFragment);
            ft.commit();
        }
    }

    /**
     * Braintree's tokenization result: the nonce is passed as the second argument with an empty
     * token, using the card stored by saveCard.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce)
    {
        getUserController().registerCreditCardWithDetails(card,
                paymentMethodNonce.getNonce(), "");

    }

    /**
     * Null events or events without an error show nothing; only a Stripe extra-authorization error
     * with the matching error class, SCA on and a Stripe instance starts a next action, and every
     * other error shows its message.
     */
    public final void showRegistrationError(ErrorEvent errorEvent)
    {
        if (errorEvent != null && errorEvent.getError() != null)
        {
            if (errorEvent.getError() instanceof StripeExtraAuthorizationException)
            {
                StripeExtraAuthorizationException stripeError = (StripeExtraAuthorizationException) errorEvent.getError();
                ErrorMessage errorMsg = stripeError.getErrorMsg();
                if (ServerException.ERROR_STRIPE_EXTRA_AUTHORIZATION.equals(errorMsg.errorClass) && DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA() && stripe != null)
                {
                    showProgress(R.string.registration_progress_hint);
                    // Keeps the progress view up while the next action runs; its outcome returns
                    // through onActivityResult.
                    stripe.handleNextActionForPayment(this, errorMsg.payment_intent_client_secret);
                }
                else
                {
                    CroutonWrapper.showAlert(BidderRegistrationActivity.this, errorEvent.getError().getMessage());
                }
            }
            else
            {
                CroutonWrapper.showAlert(BidderRegistrationActivity.this, errorEvent.getError().getMessage());
            }
        }
    }

    public SpannableStringBuilder buildTermsText()
    {
        String checkbox = getString(R.string.terms_and_conditions_checkbox);
        // Type 3 uses the general terms text, and other types use the auction-registration
        // wording.
        String terms = getString(getRegistrationType() == 3 ? R.string.terms_and_conditions : R.string.terms_and_conditions_for_auction_registration);
        String template = "%s %s";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                String.format(template, checkbox, terms));


        if (DefaultBuildRules.getInstance().isTermsAvailable())
        {
            // The span skips the checkbox text plus the single space from the template; with a
            // 10-character checkbox and 20-character terms, the text is 31 characters and the span
            // covers 11 to 31, exactly the terms part.
            int beginSpan = checkbox.length() + 1;
            int endSpan = beginSpan + terms.length();

            ClickableSpan clickableSpan = new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    Intent intent = new Intent(BidderRegistrationActivity.this, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_MENU_DRAWER_ENABLED, false);
                    intent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
                    startActivity(intent);
                }
            };

            // Without available terms, the same text is returned with no clickable part.
            spannableStringBuilder.setSpan(clickableSpan, beginSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    //endregion
}
