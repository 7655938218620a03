/*
 * Hosts one account-editing screen picked by an integer extra, swaps in the matching fragment, and
 * serves as the listener those fragments call to save an address, register, edit or delete a card,
 * or update the customer. Each action shows a progress panel and hands the work to the user
 * controller. Results come back through the onEventMainThread handlers, which hide progress,
 * update the cached profile and leave the screen. Card registration branches by processor
 * (Braintree nonce, CardConnect token, Stripe setup intent confirmed with PaymentLauncher), and
 * the card and setupIntentId fields carry state between those asynchronous steps.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.CreditCardRegistrationFragment;
import com.fentazo.auctions.CustomerRequestCallbacks;
import com.fentazo.auctions.EditCardFragment;
import com.fentazo.auctions.EditShippingAddressFragment;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.AddAddressFailedEvent;
import com.fentazo.auctions.event.AddAddressSuccessEvent;
import com.fentazo.auctions.event.DeleteCreditCardErrorEvent;
import com.fentazo.auctions.event.DeleteCreditCardSuccessEvent;
import com.fentazo.auctions.event.EditCardFailedEvent;
import com.fentazo.auctions.event.EditCardSuccessEvent;
import com.fentazo.auctions.event.RegisterCreditCardFailedEvent;
import com.fentazo.auctions.event.RegisterCreditCardSuccessEvent;
import com.fentazo.auctions.event.SetupIntentSuccessEvent;
import com.fentazo.auctions.event.UpdateUserFailedEvent;
import com.fentazo.auctions.event.UpdateUserSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.EditCreditCardRequest;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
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

public class UserAccountEditActivity extends ToolbarActivity implements CreditCardRegistrationFragment.CardRegistrationListener, EditCardFragment.EditCardListener, CustomerRequestCallbacks, PaymentMethodNonceCreatedListener, BraintreeErrorListener {

    /**
     * Snapshot of the customer taken in onCreate before any fragment is built. It stays null when
     * there is no user controller; case 3 of loadFragmentForType allows for that.
     */
    public CustomerDetailRecord customerRecord;
    /**
     * Read from the "fragmentType" extra. Bundle.getInt yields 0 when the extra is absent, which
     * falls to the default branch, so no fragment is placed.
     */
    public int fragmentType;
    /**
     * Id of the card to edit, read from the "cardId" extra; only case 1 of loadFragmentForType
     * uses it.
     */
    public String cardId;
    public TextView progressLabel;
    public LinearLayout loginStatusContainer;
    public FrameLayout fragmentContainer;

    /**
     * When non-null, a successful address save is followed by updateUser with this request instead
     * of a plain profile refresh; it is also handed to the card registration fragment.
     */
    public UpdateCustomerRequest pendingCustomerUpdate;

    /**
     * Set just before a profile refresh is requested, so the next UserProfileRefreshedEvent
     * finishes the activity. Every refresh event clears it, so a later refresh does not close the
     * screen.
     */
    public boolean finishOnProfileRefresh;

    /**
     * Card from the latest saveCard call, kept for the asynchronous steps that finish
     * registration: the Braintree nonce callback and the Stripe setup intent confirmation.
     */
    public Card card;

    /**
     * Holds the setup intent's client secret, not a bare id; the same value drives both the
     * PaymentLauncher confirmation and retrieveSetupIntent.
     */
    public String setupIntentId;
    /**
     * Built only when the processor is Stripe and the SCA feature is on. While it is null, a
     * SetupIntentSuccessEvent just hides progress.
     */
    public PaymentLauncher paymentLauncher = null;
    public CardScanSheet cardScanSheet = null;

    /**
     * The sign-in, email verification, password reset and registration callbacks are no-ops on
     * this screen.
     */
    @Override
    public void signIn(String username, String password) {
        // do nothing
    }

    @Override
    public void verifyEmail(String emial) {
        // do nothing
    }

    @Override
    public void requestPasswordReset(String email) {
        // do nothing
    }

    @Override
    public void registerUser(UserRegistrationRequest request) {
        // do nothing
    }

    @Override
    public int getContentView() {
        return R.layout.activity_account_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The customer is read before loadFragmentForType because the card and address fragments
        // are built from it.
        Bundle bundle = getIntent().getExtras();

        UserController userController = getUserController();
        if (userController != null) {
            customerRecord = userController.getCustomer();
        }

        if(bundle != null) {
            fragmentType = bundle.getInt("fragmentType");
            cardId = bundle.getString("cardId");
        }

        loadFragmentForType();

        setToolbarVisible(true);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        try {
            // If the Braintree token is rejected, the exception is printed and braintreeFragment
            // is left as it was.
            if (getUserController().isBraintree(this)) {
                braintreeFragment = BraintreeFragment.newInstance(this, DefaultBuildRules.getInstance().getBraintreeToken());
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        // The views are looked up after the fragment transaction is committed, which is harmless
        // because commit only schedules the change.
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment);
        progressLabel = (TextView) findViewById(R.id.lblProgress);
        loginStatusContainer = (LinearLayout) findViewById(R.id.containerLoginStatus);

        colorizeToolbar();

        cardScanSheet = CardScanSheet.create(this, this::onCardScanResult, getActivityResultRegistry());

        // PaymentConfiguration is initialised first, so the instance read back supplies the
        // publishable key and account id for the launcher; every launcher result goes to
        // onPaymentLauncherResult.
        if (getUserController().isStripe(this) && DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA()) {
            PaymentConfiguration.init(getApplicationContext(), DefaultBuildRules.getInstance().getStripeToken());

            final PaymentConfiguration config = PaymentConfiguration.getInstance(getApplicationContext());
            paymentLauncher = PaymentLauncher.Companion.create(this, config.getPublishableKey(), config.getStripeAccountId(), this::onPaymentLauncherResult);
        }
    }

    /**
     * Maps fragmentType to a fragment: 1 edits the card cardId, 3 registers a new card, and 2, 4,
     * 5 and 6 open the address fragment in modes 1 to 4. Any other value commits an empty
     * transaction.
     */
    public final void loadFragmentForType() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (fragmentType) {
            case 1:
                transaction.replace(R.id.fragment, EditCardFragment.newInstance(customerRecord.getCreditCard(cardId), customerRecord.getShippingAddress()));
                break;
            case 2:
                transaction.replace(R.id.fragment, EditShippingAddressFragment.newInstance(1));
                break;
            case 3:
                AddressEntry address = null;
                if (customerRecord != null) {
                    // The shipping address is preferred and the home address is the fallback; for
                    // example, a customer with no shipping address but a home address gets the
                    // home address prefilled.
                    address = customerRecord.getShippingAddress() == null ? customerRecord.getHomeAddress() : customerRecord.getShippingAddress();
                }
                transaction.replace(R.id.fragment, CreditCardRegistrationFragment.newInstance(pendingCustomerUpdate, address, null));
                break;
            case 4:
                transaction.replace(R.id.fragment, EditShippingAddressFragment.newInstance(2));
                break;
            case 5:
                transaction.replace(R.id.fragment, EditShippingAddressFragment.newInstance(3));
                break;
            case 6:
                transaction.replace(R.id.fragment, EditShippingAddressFragment.newInstance(4));
                break;
            default:
                break;
        }

        transaction.commit();
    }

    @Override
    public void changePassword(String email, String oldPassword, String newPassword) {
        // do nothing
    }

    @Override
    public void updateAddress(AddressEntry address) {
        // The result arrives as AddAddressSuccessEvent or AddAddressFailedEvent.
        showProgress(R.string.updating_address);
        getUserController().addShippingAddress(address);
    }

    @Override
    public void saveCard(AddressEntry shippingAddress, Card newCard) {
        // The card is stored before branching because the nonce and setup intent callbacks read
        // this.card rather than the parameter.
        this.card = newCard;
        showProgress(R.string.progress_registering);
        if (getUserController().isBraintree(this)) {
            // validate(false) leaves field checking to the gateway. The resulting nonce arrives in
            // onPaymentMethodNonceCreated, and errors arrive in onError.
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
            // The token helper reports back through onCardConnectTokenReady with the token or an
            // error flag.
            Utils.generateCardConnectToken(
                    newCard,
                    (token, error) -> {
                        onCardConnectTokenReady(newCard, token, error);
                    });
        } else {
            this.card = newCard;
            UserController userController = getUserController();
            if (userController.isStripe(this) && DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA()) {
                // The shipping country is copied onto the card before the setup intent is fetched,
                // because this card is later passed to the PaymentLauncher confirmation.
                // shippingAddress must be non-null on this path.
                this.card.addressCountry = shippingAddress.getCountry();
                // Make server call to fetch the setup intent
                userController.fetchSetupIntent();
            } else {
                // Without a nonce or token, both extra arguments are empty strings. The
                // CardConnect path fills the third one and the Braintree path fills the second.
                getUserController().registerCreditCardWithDetails(newCard, "", "");
            }
        }
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // The card saved by saveCard is paired with the Braintree nonce; success or failure comes
        // back as a RegisterCreditCard event.
        getUserController().registerCreditCardWithDetails(card, paymentMethodNonce.getNonce(), "");
    }


    @Override
    public void saveCard(EditCreditCardRequest editCard, String cardId) {
        showProgress(R.string.progress_registering);
        getUserController().updateCreditCard(editCard, cardId);
    }

    @Override
    public void deleteCard(final String cardId) {
        // Nothing is deleted until the user confirms; Cancel only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.credit_card_delete_confirmation))
                .setPositiveButton(getString(R.string.btnYes), (dialog, which) -> onDeleteCardConfirmed(cardId, dialog, which))
                .setNegativeButton(getString(R.string.btnCancel), (dialog, which) -> {
                    dialog.dismiss();
                });


        builder.create().show();
    }

    private void onDeleteCardConfirmed(String cardId, DialogInterface dialog, int which) {
        // The outcome arrives as DeleteCreditCardSuccessEvent or DeleteCreditCardErrorEvent.
        showProgress(R.string.progress_updating_user_data);
        getUserController().deleteCreditCard(cardId);
    }

    @Override
    public void onError(Exception exception) {
        // Braintree errors land here.
        hideProgress();
        // On a TLS handshake failure, an AUTO_TIME setting of 1 means the device clock is
        // network-set, so the raw message is shown. Otherwise (0, also the default when the
        // setting can't be read) the user is asked to enable network time, since a wrong clock can
        // make certificate checks fail.
        if (exception instanceof javax.net.ssl.SSLHandshakeException) {
            int connectionTimeSetting = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
            if (connectionTimeSetting == 1) {
                CroutonWrapper.showAlert(this, exception.getMessage());
            } else {
                CroutonWrapper.showAlert(this, getString(R.string.enable_network_provided_time));
            }
        } else {
            CroutonWrapper.showAlert(this, exception.getMessage());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RegisterCreditCardSuccessEvent event) {
        // The cached profile is updated before leaving, so the previous screen sees the new card.
        getUserProfile().updateCreditCard(event.getCard());
        hideProgress();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SetupIntentSuccessEvent event) {
        // An empty secret or a missing launcher (the non-SCA setup) ends the flow by hiding
        // progress. Otherwise the confirmation result comes back in onPaymentLauncherResult.
        setupIntentId = event.clientSecret;
        if (!TextUtils.isEmpty(setupIntentId) && paymentLauncher != null) {
            Utils.callPaymentLauncherConfirmation(setupIntentId, paymentLauncher, card);
        } else {
            hideProgress();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RegisterCreditCardFailedEvent event) {
        hideProgress();
        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EditCardSuccessEvent event) {
        getUserProfile().updateCreditCard(event.getCard());
        hideProgress();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EditCardFailedEvent event) {
        hideProgress();
        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DeleteCreditCardSuccessEvent event) {
        // The deleted card is dropped from the cached profile by id before navigating back.
        getUserProfile().removeCreditCard(event.getCardId());
        hideProgress();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DeleteCreditCardErrorEvent event) {
        hideProgress();
        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AddAddressSuccessEvent event) {
        // Progress is hidden and then shown again when a pending customer update follows. That
        // update's success then triggers the refresh that closes the screen.
        hideProgress();
        if(pendingCustomerUpdate != null) {
            showProgress(R.string.progress_updating_user_data);
            getUserController().updateUser(pendingCustomerUpdate);
        } else {
            // With nothing pending, the screen closes once the profile refresh completes.
            finishOnProfileRefresh = true;
            getUserController().refreshUserDetailsIfIdle();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AddAddressFailedEvent event) {
        hideProgress();
        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateUserSuccessEvent event) {
        hideProgress();
        // The flag is set before the refresh request, so the activity finishes when
        // UserProfileRefreshedEvent arrives.
        finishOnProfileRefresh = true;
        getUserController().refreshUserDetailsIfIdle();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateUserFailedEvent event) {
        hideProgress();
        ClientErrorWrapper.showErrorDialog(this, event.error);
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // Only a refresh this screen asked for finishes it. The flag is reset either way.
        if(finishOnProfileRefresh) {
            finish();
        }

        finishOnProfileRefresh = false;
    }

    public void showProgress(int progressResource) {
        // While a fragment tagged "dialogs" is present, the progress panel is not shown and the
        // form stays visible. hideProgress restores the form unconditionally.
        Fragment ignore = getSupportFragmentManager().findFragmentByTag("dialogs");
        if (ignore == null) {
            fragmentContainer.setVisibility(View.GONE);
            loginStatusContainer.setVisibility(View.VISIBLE);
            progressLabel.setText(progressResource);
        }
    }

    public void hideProgress() {
        loginStatusContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The toolbar up arrow closes the activity directly instead of going through back
            // navigation.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void updateCustomer(UpdateCustomerRequest customerUpdate) {
        // The outcome arrives as UpdateUserSuccessEvent or UpdateUserFailedEvent.
        showProgress(R.string.updating_user_information);
        getUserController().updateUser(customerUpdate);
    }

    /**
     * Receives the CardScanSheet result; on failure, the scanner's error message is shown as an
     * alert.
     */
    private void onCardScanResult(@NonNull CardScanSheetResult result) {
        if (result instanceof CardScanSheetResult.Completed) {
            CardScanSheetResult.Completed completed = (CardScanSheetResult.Completed) result;
            ScanCreditCardUtils.getRedactedCardNumber(completed.getScannedCard().getPan());
        } else if (result instanceof CardScanSheetResult.Failed) {
            CardScanSheetResult.Failed failed = (CardScanSheetResult.Failed) result;
            String message = failed.getError().getMessage();
            CroutonWrapper.showAlert(UserAccountEditActivity.this.getActivity(), message);
        }
    }

    private void onCardConnectTokenReady(Card card, String token, boolean error) {
        // The CardConnect token goes in the third argument with an empty nonce. A failed
        // tokenization shows a generic error and sends nothing to the server.
        if (!error) {
            getUserController().registerCreditCardWithDetails(card, "", token);
        } else {
            hideProgress();
            CroutonWrapper.showAlert(this, R.string.empty_error_unknown_more);
        }
    }

    private void onPaymentLauncherResult(PaymentResult paymentResult) {
        // After a successful confirmation, the setup intent is fetched again by its client secret
        // to obtain the payment method id. That id is registered with the current processor type,
        // and the outcome arrives as a RegisterCreditCard event.
        if (paymentResult instanceof PaymentResult.Completed) {
            final Stripe stripe = new Stripe(BaseApplication.getAppInstance().getApplicationContext(), DefaultBuildRules.getInstance().getStripeToken());
            try {
                stripe.retrieveSetupIntent(setupIntentId, new ApiResultCallback<SetupIntent>() {
                    @Override
                    public void onSuccess(@NonNull SetupIntent setupIntent) {
                        final TokenizedCreditCard tokenizedCreditCard = new TokenizedCreditCard(getUserController().getProcessorType(getApplicationContext()), setupIntent.getPaymentMethodId());
                        getUserController().registerCreditCard(tokenizedCreditCard);
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        // A retrieval error is only printed and progress hidden, so the user sees
                        // the form again with no alert.
                        e.printStackTrace();
                        hideProgress();
                    }
                });
            } catch (APIException | AuthenticationException | InvalidRequestException | APIConnectionException e) {
                e.printStackTrace();
                hideProgress();
            }
        } else if (paymentResult instanceof PaymentResult.Canceled || paymentResult instanceof PaymentResult.Failed) {
            hideProgress();
            if (paymentResult instanceof PaymentResult.Failed) {
                CroutonWrapper.showAlert(this, ((PaymentResult.Failed) paymentResult).getThrowable().getMessage());
            }
        }
    }
}
