/*
 * Runs sign-in, multi-step registration, profile and account-deletion screens inside one fragment
 * container. It switches between a progress overlay and that container while user-controller
 * requests run, and reacts to their results in the onEventMainThread handlers. Registration data
 * builds up in registrationRequest across three step callbacks and then goes to
 * registerUser(UserController, UserRegistrationRequest). That method either registers directly,
 * obtains a CardConnect token first, or confirms a Stripe setup intent through paymentLauncher and
 * handlePaymentResult. After registration, proceedWithCard may tokenize the card through
 * Braintree; onPaymentMethodNonceCreated registers the card, and the card-success event calls
 * finishRegistration.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.AuthFragment;
import com.fentazo.auctions.AzureSignInFragment;
import com.fentazo.auctions.BidderRegistrationCallbacks;
import com.fentazo.auctions.BuyerSelectFragment;
import com.fentazo.auctions.ChangePasswordDialogFragment;
import com.fentazo.auctions.RegistrationThirdStepFragment;
import com.fentazo.auctions.CustomerRequestCallbacks;
import com.fentazo.auctions.DeleteAccountFragment;
import com.fentazo.auctions.RegistrationSecondStepFragment;
import com.fentazo.auctions.RegistrationSuccessFragment;
import com.fentazo.auctions.ResendVerificationEmailFragment;
import com.fentazo.auctions.SignInFragment;
import com.fentazo.auctions.SignInFragmentDefaultImpl;
import com.fentazo.auctions.TextCallback;
import com.fentazo.auctions.UserAccountInfoFragment;
import com.fentazo.auctions.UserProfileFragment;
import com.fentazo.auctions.UserProfileFragmentDefaultImpl;
import com.fentazo.auctions.UserStateFragment;
import com.fentazo.auctions.controller.FcmController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.AddAddressFailedEvent;
import com.fentazo.auctions.event.AddAddressSuccessEvent;
import com.fentazo.auctions.event.DeleteAccountErrorEvent;
import com.fentazo.auctions.event.DeleteAccountSuccessEvent;
import com.fentazo.auctions.event.EditCardFailedEvent;
import com.fentazo.auctions.event.EditCardSuccessEvent;
import com.fentazo.auctions.event.LoginEmailVerificationFailureEvent;
import com.fentazo.auctions.event.LoginErrorEvent;
import com.fentazo.auctions.event.LoginSuccessEvent;
import com.fentazo.auctions.event.RegisterCreditCardFailedEvent;
import com.fentazo.auctions.event.RegisterCreditCardSuccessEvent;
import com.fentazo.auctions.event.ResendEmailFailureEvent;
import com.fentazo.auctions.event.ResendEmailSuccessEvent;
import com.fentazo.auctions.event.SetupIntentSuccessEvent;
import com.fentazo.auctions.event.UpdateUserFailedEvent;
import com.fentazo.auctions.event.UpdateUserSuccessEvent;
import com.fentazo.auctions.event.UserChangePasswordErrorEvent;
import com.fentazo.auctions.event.UserChangePasswordSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.event.UserRegistrationFailedEvent;
import com.fentazo.auctions.event.UserRegistrationSuccessEvent;
import com.fentazo.auctions.event.UserResetPasswordErrorEvent;
import com.fentazo.auctions.event.UserResetPasswordSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.err.InputException;
import com.fentazo.auctions.svc.err.ProcotolException;
import com.fentazo.auctions.svc.job.user.AzureUserLogoutJob;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.AuthObject;
import com.fentazo.auctions.svc.node.BuyerNumbersEntry;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.ProcessedAppImageCache;
import com.fentazo.auctions.util.RegistrationRequestHelper;
import com.fentazo.auctions.util.StripeTextUtils;
import com.fentazo.auctions.util.Utils;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.core.exception.APIConnectionException;
import com.stripe.android.core.exception.APIException;
import com.stripe.android.core.exception.AuthenticationException;
import com.stripe.android.core.exception.InvalidRequestException;
import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;

import java.io.File;

import javax.net.ssl.SSLHandshakeException;

import timber.log.Timber;

public class AuthActivity extends MenuDrawerActivity
        implements CustomerRequestCallbacks, AuthFragment.Listener, UserProfileFragmentDefaultImpl.Listener,
        UserStateFragment.Listener, BidderRegistrationCallbacks, SignInFragment.AuthCallbacks,
        UserAccountInfoFragment.UserAccountInfoCallbacks, AzureSignInFragment.SignInListener,
        PaymentMethodNonceCreatedListener, BraintreeErrorListener, TextCallback {

    /**
     * Log tag used by onRefreshError and onProfileRefreshed.
     */
    public static final String TAG = AuthActivity.class.getSimpleName();

    /**
     * Intent extra read in onCreate. When true, exitAuthFlow finishes with RESULT_OK instead of
     * opening HomeActivity, and isTopLevel reports false so the up button behaves like back.
     */
    public static final String ARG_RETURN_TO_CALLER = AuthActivity.class.getSimpleName() + ".argReturnToCaller";
    /**
     * Intent extra read in onCreate. When true, stored tokens are cleared and the sign-in fragment
     * is pushed over whatever initial fragment was chosen.
     */
    public static final String ARG_REFRESH_TOKEN = AuthActivity.class.getSimpleName() + ".argRefreshToken";
    /**
     * Saved-state key for isBlurred, written in onSaveInstanceState and read back in onCreate.
     */
    public static final String ARG_IS_BLURRED = AuthActivity.class.getSimpleName() + ".isBlurred";

    /**
     * Copied from ARG_RETURN_TO_CALLER in onCreate; false when the extra or the extras bundle is
     * absent.
     */
    public boolean returnToCaller;
    /**
     * Headless AuthFragment found by AuthFragment.TAG. onCreate adds it only if the fragment
     * manager does not already hold one, so recreation reuses the existing instance.
     */
    public AuthFragment retainedFragment;
    public View fragmentContainer;
    public View loginStatusContainer;
    public TextView progressLabel;
    public boolean isBlurred;
    /**
     * Holds the registration fields as the user moves through the step fragments. It is saved and
     * restored under "arg_user_registration_request", so a recreated activity continues with the
     * same data.
     */
    public UserRegistrationRequest registrationRequest;
    /**
     * Request last passed to registerUser(UserController, UserRegistrationRequest).
     * proceedWithCard and the card-success handler read its card to decide whether the Braintree
     * card step applies.
     */
    public UserRegistrationRequest pendingRequest;
    /**
     * Created in onCreate only when the processor is Braintree and the token is accepted;
     * otherwise it stays null.
     */
    public BraintreeFragment braintreeClient;
    /**
     * Card copied from pendingRequest just before Braintree tokenization and used again when the
     * nonce arrives in onPaymentMethodNonceCreated.
     */
    public Card selectedCard;
    /**
     * Setup-intent secret from SetupIntentSuccessEvent. It is used first to confirm the intent and
     * then to retrieve it in handlePaymentResult.
     */
    public String clientSecret;
    /**
     * Built in onCreate only for Stripe with SCA and unified registration; handlePaymentResult
     * uses it to retrieve the confirmed setup intent.
     */
    public Stripe stripe;
    /**
     * Registration held while a Stripe setup intent is fetched and confirmed. handlePaymentResult
     * fills in its credit_card before sending it.
     */
    public UserRegistrationRequest scaPendingRequest;
    /**
     * Buyer number chosen through the buyer-selection flow; LoginSuccessEvent stores it in
     * AuthController when it is non-null.
     */
    public BuyerNumbersEntry buyerNumber;
    /**
     * Stays null unless onCreate sets up Stripe SCA. SetupIntentSuccessEvent treats null as a
     * reason to stop and show the content again.
     */
    public PaymentLauncher paymentLauncher = null;

    /**
     * Receives the outcome of the setup-intent confirmation started by
     * Utils.callPaymentLauncherConfirmation. On Completed it retrieves the intent by clientSecret
     * and registers scaPendingRequest with a TokenizedCreditCard built from the intent's payment
     * method id. On Canceled or Failed it hides the progress overlay, and Failed also shows the
     * error message. Any other result type is ignored.
     */
    private void handlePaymentResult(PaymentResult paymentResultResult) {
        if (paymentResultResult instanceof PaymentResult.Completed) {
            try {
                // The declared Stripe exceptions are caught below so a failure to start retrieval
                // still hides the overlay.
                stripe.retrieveSetupIntent(clientSecret, new ApiResultCallback() {
                    @Override
                    public void onError(@NonNull Exception e) {
                        e.printStackTrace();
                        // Without this, the registering overlay shown by registerUser would stay
                        // up after a retrieval error.
                        showContent();
                    }

                    @Override
                    public void onSuccess(@NonNull StripeModel stripeModel) {
                        onSetupIntentRetrieved((SetupIntent) stripeModel);
                    }

                    public void onSetupIntentRetrieved(@NonNull SetupIntent setupIntent) {
                        UserController userController = getUserController();
                        // Nothing is sent unless a pending SCA request exists and a user
                        // controller is available.
                        if (scaPendingRequest != null && userController != null) {
                            // The card is sent as the processor type plus the Stripe payment
                            // method id, never as raw card numbers.
                            TokenizedCreditCard tokenizedCreditCard = new TokenizedCreditCard(userController.getProcessorType(getApplicationContext()), setupIntent.getPaymentMethodId());
                            scaPendingRequest.credit_card = tokenizedCreditCard;
                            // The token argument is empty here because the card already travels in
                            // credit_card.
                            userController.registerUser(AuthActivity.this, scaPendingRequest, "");
                        }
                    }
                });
            } catch (APIException | AuthenticationException | InvalidRequestException | APIConnectionException e) {
                e.printStackTrace();
                showContent();
            }

        } else if (paymentResultResult instanceof PaymentResult.Canceled || paymentResultResult instanceof PaymentResult.Failed) {
            showContent();
            if (paymentResultResult instanceof PaymentResult.Failed) {
                Throwable throwable = ((PaymentResult.Failed) paymentResultResult).getThrowable();
                // Shows the message of the throwable that caused the confirmation failure.
                CroutonWrapper.showAlert(this, throwable.getMessage());
            }
        }
    }

    /**
     * Opens HomeActivity with CLEAR_TOP so activities above an existing home instance are closed.
     * Unlike goHome, it does not call finish on this activity itself.
     */
    private void closeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Static accessor for the SCA request held by the given activity.
     */
    public static UserRegistrationRequest getScaPendingRequest(AuthActivity activity) {
        return activity.scaPendingRequest;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_auth;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.LOGIN;
    }

    /**
     * While the buyer-selection fragment is shown, logging out replaces it with the Azure sign-in
     * fragment so the user stays on this screen; every other case uses the inherited navigation.
     */
    @Override
    public void handleNavigationAfterLogout() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment);
        if (fragment instanceof BuyerSelectFragment) {
            fm.beginTransaction().
                    replace(R.id.fragment, AzureSignInFragment.newInstance())
                    .commit();
        } else {
            super.handleNavigationAfterLogout();
        }
    }

    @Override
    public boolean isAuthActivity() {
        return true;
    }

    /**
     * A caller that expects a result makes this screen non-top-level, so onOptionsItemSelected
     * turns the up button into a back press.
     */
    @Override
    public boolean isTopLevel() {
        if (returnToCaller) return false;
        return super.isTopLevel();
    }

    /**
     * Runs after a successful login. It optionally logs a Facebook event with the customer's email
     * and row id, records the analytics login and sets up push: anonymous push registers the
     * current token, otherwise FCM is initialized only for registered users. Then it leaves
     * through exitAuthFlow.
     */
    @Override
    public void onEventMainThread(LoginSuccessEvent event) {

        if (FacebookSdk.isInitialized()) {
            if (DefaultBuildRules.getInstance().isFacebookEventLogEnable()) {
                UserController userController = getUserController();
                AppEventsLogger logger = AppEventsLogger.newLogger(this);

                Bundle parameters = new Bundle();
                parameters.putString("login_email", userController.getCustomer().preferred_email);
                parameters.putString("user_id", userController.getCustomer().getRowId());
                logger.logEvent("USER_LOGIN", parameters);
            }
        }

        trackLoginEvent("LoginViaEmail");
        if (DefaultBuildRules.getInstance().isUsingAnonymousPushNotifications()) {
            FcmController fcmController = ((BaseApplication) getApplication()).getFcmController();
            fcmController.registerDevice(fcmController.getToken());
        } else if (AuthController.getInstance().isRegistered()) {
            ((BaseApplication) getApplication()).getFcmController().initialize();
        }

        // The buyer number is stored before exitAuthFlow, because exitAuthFlow may finish this
        // activity.
        if(buyerNumber != null){
            AuthController.getInstance().setUserBuyerNumber(buyerNumber);
        }
        exitAuthFlow();
    }

    /**
     * Logs out with false and marks that home must be opened. Phillips builds start HomeActivity
     * with the Phillips config extra. When Azure login is disabled, closeActivity also runs, so
     * both intents can be started in one call.
     */
    @Override
    public void onLogoutRequested() {
        setRequiredToOpenHomeActivity(true);
        logout(false);
        if(DefaultBuildRules.getInstance().isPhillipsBrand()) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("is_phillips_config_not_required", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (!DefaultBuildRules.getInstance().isAzureLoginEnabled()) {
            closeActivity();
        }
    }

    /**
     * Replaces the current fragment with buyer selection, passing the entry, access token and
     * email as arguments. The transaction is not put on the back stack, so back does not return to
     * the replaced fragment.
     */
    public final void showBuyerNumbersFragment(BuyerNumbersEntry buyerNumber, String accessToken, String userEmail) {
        Fragment fragment = BuyerSelectFragment.newInstance();
        Bundle args = new Bundle();
        args.putParcelable("entry", buyerNumber);
        args.putString("access_token", accessToken);
        args.putString("user_email", userEmail);
        fragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public void onShippingPreferencesOpened() {
        Intent intent = new Intent(this, ShippingPreferencesActivity.class);
        startActivity(intent);
    }

    /**
     * Single exit point for successful auth: it returns RESULT_OK to a waiting caller, otherwise
     * goHome.
     */
    public final void exitAuthFlow() {
        if (returnToCaller) {
            setResult(RESULT_OK);
            finish();
        } else {
            goHome();
        }
    }

    /**
     * Opens HomeActivity with CLEAR_TOP, adding the Phillips config extra on that brand, and
     * finishes this activity.
     */
    public void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            intent.putExtra("is_phillips_config_not_required", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Hides the overlay and picks one of three error displays. An Azure protocol error gets a
     * non-cancelable dialog whose OK queues an Azure logout job. A Phillips new-auth input error
     * under Ably goes to handleLoginInputError. Everything else gets an error crouton.
     */
    @Override
    public void onEventMainThread(LoginErrorEvent event) {
        showContent();

        if (DefaultBuildRules.getInstance().isAzureLoginEnabled() && event.getError() instanceof ProcotolException) {
            new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                    .setCancelable(false)
                    .setTitle(R.string.title_login_error_dialog)
                    .setMessage(event.getError().getLocalizedMessage())
                    .setNeutralButton(R.string.btnOK, (dialog, which) -> {
                        // The logout runs as a background job on the application's job manager.
                        AzureUserLogoutJob logoutJob = new AzureUserLogoutJob(true);
                        BaseApplication.getAppInstance().getJobManager().addJob(logoutJob);
                    }).show();
        } else if (DefaultBuildRules.getInstance().isPhillipsNewAuthEnabled() &&
                getUserController().isUseAbly() && event.getError() instanceof InputException) {
            handleLoginInputError(event);
        } else {
            ClientErrorWrapper.showErrorCrouton(this, event.getError());
        }
    }

    public final void handleLoginInputError(LoginErrorEvent event) {
    }

    /**
     * In the Braintree flow, a card held in pendingRequest means this card was the last
     * registration step, so registration is finished. Otherwise the card came from profile editing
     * and the profile fragment is updated.
     */
    public void onEventMainThread(RegisterCreditCardSuccessEvent event) {

        if (getUserController().isBraintree(this) && pendingRequest.card != null) {
            finishRegistration();
        } else {
            getUserProfile().updateCreditCard(event.getCard());
        }
    }

    /**
     * Hides the overlay before showing the error dialog so the form behind it stays usable.
     */
    public void onEventMainThread(RegisterCreditCardFailedEvent event) {
        showContent();
        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    /**
     * Updates the profile's card display, then hides the overlay.
     */
    public void onEventMainThread(EditCardSuccessEvent event) {
        getUserProfile().updateCreditCard(event.getCard());
        showContent();
    }


    public void onEventMainThread(EditCardFailedEvent event) {
        showContent();
        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    /**
     * Only the overlay is cleared here; the screen keeps its current fragment.
     */
    public void onEventMainThread(AddAddressSuccessEvent event) {
        showContent();

    }

    public void onEventMainThread(AddAddressFailedEvent event) {
        showContent();
        ClientErrorWrapper.showErrorDialog(this, event.getError());

    }

    /**
     * After an update, the profile is refreshed only if the controller is idle. The
     * refreshed-profile handler keeps this screen open while an account fragment is shown.
     */
    public void onEventMainThread(UpdateUserSuccessEvent event) {
        showContent();
        getUserController().refreshUserDetailsIfIdle();
    }

    public void onEventMainThread(UpdateUserFailedEvent event) {
        showContent();
        ClientErrorWrapper.showErrorDialog(this, event.error);

    }

    /**
     * Hides the overlay and reports the refresh error in a crouton instead of a dialog.
     */
    @Override
    public void onEventMainThread(UserProfileRefreshErrorEvent event) {
        showContent();
        ClientErrorWrapper.showErrorCrouton(this, event.getError());
    }

    /**
     * Acts only for registered users. It opens bidder registration with registrationType 3,
     * records the RegisterToBid analytics event and finishes this activity so back does not return
     * here.
     */
    public void openBidderRegistration() {
        if (AuthController.getInstance().isRegistered()) {
            Intent intent = new Intent(this, BidderRegistrationActivity.class);
            intent.putExtra("registrationType", 3);
            startActivity(intent);
            AnalyticsUtils.getInstance().trackEvent(
                    "App",
                    "ItemDetails",
                    "RegisterToBid",
                    null);
            finish();
        }
    }

    /**
     * Optionally logs a Facebook registration event. With email verification enabled, a dialog is
     * shown first, and handleRegistrationSuccess runs only after the user taps OK.
     */
    public void onEventMainThread(UserRegistrationSuccessEvent event) {

        if (FacebookSdk.isInitialized()) {
            if (DefaultBuildRules.getInstance().isFacebookEventLogEnable()) {
                UserController userController = getUserController();
                AppEventsLogger logger = AppEventsLogger.newLogger(this);

                Bundle parameters = new Bundle();
                parameters.putString("register_email", userController.getCustomer().preferred_email);
                parameters.putString("user_id", userController.getCustomer().getRowId());
                logger.logEvent("USER_REGISTRATION", parameters);
            }
        }

        if (DefaultBuildRules.getInstance().isFeatureCustomerEmailVerificationEnabled()) {
            showEmailVerificationDialog(event);
        } else {
            handleRegistrationSuccess(event);
        }
    }

    /**
     * Its OK button leads to onVerificationAcknowledged, which continues with
     * handleRegistrationSuccess.
     */
    public final void showEmailVerificationDialog(final UserRegistrationSuccessEvent event) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.email_verification_dialog_title)
                .setMessage(R.string.email_verification_dialog_message)
                .setNeutralButton(R.string.btnOK, (dialog, which) -> {
                    onVerificationAcknowledged(event, dialog, which);
                }).show();
    }

    /**
     * Hides the overlay and initializes FCM, then picks the next step from the build rules. When
     * the auto-login rule is off, an AuthObject that is non-null and allows auto login leads to
     * proceedWithCard, through a blocking message dialog if it carries a message. A null or
     * disallowing AuthObject stops here. When the rule is on, either the bidder-details popup is
     * shown or proceedWithCard runs.
     */
    public final void handleRegistrationSuccess(UserRegistrationSuccessEvent event) {
        showContent();
        BaseApplication.getAppInstance().getFcmController().initialize();
        if (!DefaultBuildRules.getInstance().isUsingAutoLoginAfterRegistration()) {
            AuthObject authObject = event.authObject;

            if (authObject != null && !authObject.disallow_auto_login) {
                if (authObject.hasMessage()) {
                    new AlertDialog.Builder(this)
                            .setMessage(authObject.message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.btnOK, (dialog, id) -> {
                                onAutoLoginConfirmed(dialog, id);
                            })
                            .show();
                } else {
                    proceedWithCard();
                }
            }
        } else {
            if (DefaultBuildRules.getInstance().showConfirmBiddersDetailDialog()) {
                showRegistrationPopup();
            } else {
                proceedWithCard();
            }
        }
    }

    /**
     * Braintree with a card in pendingRequest: the card fields go into a CardBuilder and are
     * tokenized, and the nonce returns through onPaymentMethodNonceCreated, which registers the
     * card. The card-success event then calls finishRegistration. In every other case
     * finishRegistration runs immediately.
     */
    public final void proceedWithCard() {
        if (getUserController().isBraintree(this) && pendingRequest.card != null) {
            this.selectedCard = pendingRequest.card;
            CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(selectedCard.number)
                    .cvv(selectedCard.getCvc())
                    .expirationMonth(selectedCard.expMonth.toString())
                    .expirationYear(selectedCard.expYear.toString())
                    .cardholderName(selectedCard.name)
                    .streetAddress(selectedCard.addressLine1)
                    .locality(selectedCard.addressLine2)
                    .extendedAddress(selectedCard.addressCity)
                    .postalCode(selectedCard.addressZip)
                    .validate(false);

            // Tokenization runs asynchronously through braintreeClient; results come back through
            // this activity's nonce and error listener methods.
            com.fentazo.auctions.util.Card.tokenize(braintreeClient, cardBuilder);
        } else {
            finishRegistration();
        }
    }

    /**
     * Hides the overlay and registers push the same way as a login does. Without unified
     * registration, it shows a success fragment if an account-creation message is configured,
     * otherwise it logs in by email. With unified registration, it records login and registration
     * analytics and shows the success fragment.
     */
    public final void finishRegistration() {
        showContent();
        if (DefaultBuildRules.getInstance().isUsingAnonymousPushNotifications()) {
            FcmController fcmController = ((BaseApplication) getApplication()).getFcmController();
            fcmController.registerDevice(fcmController.getToken());
        } else if (AuthController.getInstance().isRegistered()) {
            BaseApplication.getAppInstance().getFcmController().initialize();
        }
        if (!DefaultBuildRules.getInstance().useUnifiedRegistration() &&
                DefaultBuildRules.getInstance().isUsingAccountCreationMessage()) {
            // Clearing the whole back stack removes the registration step fragments, so back from
            // the success screen cannot reopen the forms.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setResult(RESULT_OK);
            onReplaceFragment(RegistrationSuccessFragment.newInstance(1), false);
        } else if (!DefaultBuildRules.getInstance().useUnifiedRegistration()) {
            loginViaEmail();
        } else {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setResult(RESULT_OK);
            trackLoginEvent("LoginViaEmail");
            trackRegistrationEvent();
            onReplaceFragment(RegistrationSuccessFragment.newInstance(0), false);
        }
    }

    /**
     * Records category "App", action "UserEvent" and the given method as label.
     */
    public final void trackLoginEvent(String method) {
        AnalyticsUtils.getInstance().trackEvent(
                "App",
                "UserEvent",
                method,
                null);
    }

    public final void trackRegistrationEvent() {
        AnalyticsUtils.getInstance().trackRegistration("email");
    }

    /**
     * The dialog is not cancelable, so OK is the only way out; OK leads to
     * onVerificationDismissed, which leaves the auth flow.
     */
    public final void showVerificationMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.email_verification_dialog_title))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, which) -> onVerificationDismissed(dialog, which))
                .show();
    }

    /**
     * Leaves the auth flow after a profile refresh, for example the one started by completeLogin.
     * It stays put when the current fragment is one of the five account-management fragments
     * checked here, where a refresh only updates data.
     */
    @Override
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
        if ((fragment instanceof UserAccountInfoFragment) || (fragment instanceof UserProfileFragmentDefaultImpl) ||
                (fragment instanceof ChangePasswordDialogFragment) ||
                (fragment instanceof RegistrationThirdStepFragment) ||
                (fragment instanceof DeleteAccountFragment)) {
            return;
        }
        exitAuthFlow();
    }

    public void onEventMainThread(UserRegistrationFailedEvent event) {
        showContent();
        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    /**
     * An empty secret or a missing launcher ends the SCA attempt by showing the content again.
     * Otherwise the card of scaPendingRequest is confirmed against the secret, and the outcome
     * arrives in handlePaymentResult.
     */
    public void onEventMainThread(SetupIntentSuccessEvent event) {
        clientSecret = event.clientSecret;
        if (TextUtils.isEmpty(clientSecret) || paymentLauncher == null) {
            showContent();
        } else {
            Utils.callPaymentLauncherConfirmation(clientSecret, paymentLauncher, scaPendingRequest.card);
        }
    }

    /**
     * Confirms deletion in a non-cancelable dialog; OK runs onAccountDeleted, which logs out and
     * opens home.
     */
    public void onEventMainThread(DeleteAccountSuccessEvent event) {
        showContent();
        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog).
                setTitle(R.string.account_deleted).setCancelable(false)
                .setMessage(R.string.account_deleted_success_message)
                .setPositiveButton(R.string.btnOK,
                        (dialogInterface, which) -> {
                            onAccountDeleted(dialogInterface, which);
                        }).show();
    }

    /**
     * Shows the deletion error's message; OK only closes the dialog.
     */
    public void onEventMainThread(DeleteAccountErrorEvent event) {
        showContent();
        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle(R.string.error_dialog_title)
                .setMessage(event.getError().getMessage())
                .setPositiveButton(R.string.btnOK, null)
                .show();
    }

    /**
     * Puts the sign-in fragment in the container and switches to the blurred background.
     */
    public void showSignIn() {
        onReplaceFragment(SignInFragment.createInstance(), true);
        setBackgroundBlurred(true);
    }

    /**
     * Builds a fresh request from the entered fields. The title is copied only when not blank, and
     * the addresses only under unified registration, so no other field of the incoming request is
     * carried over. It then goes through the shared registration routing.
     */
    @Override
    public void registerUser(UserRegistrationRequest request) {
        showProgress(R.string.progress_registering);
        UserController userController = BaseApplication.getAppInstance().getUserController();
        UserRegistrationRequest registrationRequest = new UserRegistrationRequest();
        if (!StripeTextUtils.isBlank(request.title)) {
            registrationRequest.title = request.title;
        }
        registrationRequest.given_name = request.given_name;
        registrationRequest.family_name = request.family_name;
        registrationRequest.password = request.password;
        registrationRequest.email_address = request.email_address;
        registrationRequest.phone_number = request.phone_number;

        if (DefaultBuildRules.getInstance().useUnifiedRegistration()) {
            registrationRequest.shipping_address = request.shipping_address;
            registrationRequest.billing_address = request.billing_address;
        }

        registrationRequest.opt_in_marketing = request.opt_in_marketing;
        registerUser(userController, registrationRequest);
    }

    /**
     * Records registration analytics, then completes the login, which refreshes the profile.
     */
    public void loginViaEmail() {
        trackRegistrationEvent();
        completeLogin(AuthController.getInstance());
    }

    /**
     * Shows the overlay before the controller call; the overlay stays until a result handler calls
     * showContent.
     */
    @Override
    public void signIn(String email, String password) {
        showProgress(R.string.progress_signingin);
        getUserController().loginWithCredentials(email, password);
    }

    @Override
    public void requestPasswordReset(String email) {
        showProgress(R.string.reset_password_progress);
        getUserController().resetPassword(email);
    }

    /**
     * No overlay here; success and failure both end in the verification message dialog.
     */
    @Override
    public void onResendVerificationEmail(String accessToken) {
        getUserController().resendEmail(accessToken);
    }

    @Override
    public void changePassword(String email, String oldPassword, String newPassword) {
        showProgress(R.string.changing_password);
        getUserController().changePassword(email, oldPassword, newPassword);
    }

    @Override
    public void updateAddress(AddressEntry entry) {
        showProgress(R.string.updating_address);
        getUserController().addShippingAddress(entry);

    }

    @Override
    public void updateCustomer(UpdateCustomerRequest request) {
        showProgress(R.string.updating_user_information);

        getUserController().updateUser(request);
    }

    @Override
    public void onExitRequested() {
        exitAuthFlow();
    }

    /**
     * Pops back first. For the Stacks brand, the in-layout message waits 500 ms so the previous
     * fragment is back in the container before showResetPasswordToast looks it up; other brands
     * use a system toast.
     */
    public void onPasswordResetSuccess() {
        getOnBackPressedDispatcher().onBackPressed();
        if (DefaultBuildRules.getInstance().isStacksBrand()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showResetPasswordToast();
                }
            }, 500L);
        } else {
            Toast.makeText(this, R.string.reset_password_success, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works only when the current fragment is SignInFragmentDefaultImpl and its layout has
     * txt_toast; otherwise nothing is shown. The text fades in over 500 ms and, 3000 ms later,
     * fades out over 500 ms, leaving the view visible at zero alpha.
     */
    public void showResetPasswordToast() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
        if (fragment instanceof SignInFragmentDefaultImpl) {
            final TextView toast = (TextView) fragment.getView().findViewById(R.id.txt_toast);
            if (toast != null) {
                toast.setText(getString(R.string.reset_password_success));
                toast.setAlpha(0.f);
                toast.setVisibility(View.VISIBLE);

                toast.animate()
                        .alpha(1.f)
                        .setDuration(500L);

                // Fade the message out again after a few seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.animate()
                                .alpha(0.f)
                                .setDuration(500L);
                    }
                }, 3000L);
            }
        }
    }

    /**
     * Confirms the change, then pops back off the change-password screen.
     */
    public void onPasswordChanged() {
        Toast.makeText(this, R.string.change_password_success, Toast.LENGTH_LONG).show();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onRefreshError(Throwable throwable) {
        // Only logs the error; no overlay or message is changed.
        Log.e(TAG, "Failed to get user record info : " + throwable);
    }

    /**
     * Each of these profile callbacks opens the account editor with its own fixed fragmentType
     * code; only onEmailUpdate passes an extra value.
     */
    @Override
    public void onPersonalInfoEdit(CustomerDetailRecord customerDetailRecord) {
        openAccountEdit(customerDetailRecord, 4, null);
    }

    @Override
    public void onDetailsSave(CustomerDetailRecord atSellerCustomerRecord) {
        openAccountEdit(atSellerCustomerRecord, 5, null);
    }

    @Override
    public void onDetailsRefresh(CustomerDetailRecord atSellerCustomerRecord) {
        openAccountEdit(atSellerCustomerRecord, 6, null);
    }

    @Override
    public void onEmailUpdate(CustomerDetailRecord customerDetailRecord, String email) {
        openAccountEdit(customerDetailRecord, 1, email);
    }

    @Override
    public void onAddCreditCard(CustomerDetailRecord customerDetailRecord) {
        openAccountEdit(customerDetailRecord, 3, null);
    }

    @Override
    public void onSavedSearchesRequested() {
        Intent intent = new Intent(this, SavedSearchesActivity.class);
        startActivity(intent);
    }

    /**
     * Pushes the new record into the profile fragment only when that fragment is the current one.
     */
    @Override
    public void onProfileRefreshed(CustomerDetailRecord customerDetailRecord) {
        Log.i(TAG, "Received new user record info");
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
        if (fragment instanceof UserProfileFragmentDefaultImpl) {
            ((UserProfileFragmentDefaultImpl) fragment).setCustomerDetail(customerDetailRecord);
        }
    }

    @Override
    public void onCreditCardAdd(CustomerDetailRecord customerDetailRecord, CreditCardEntry creditCardEntry) {
        // Sends the card entry to the controller without showing the progress overlay.
        getUserController().updateCreditCardEntry(creditCardEntry);
    }


    /**
     * Despite its name, this asks for account-deletion confirmation. Yes passes the given feedback
     * on as the deletion reason, and No only dismisses.
     */
    @Override
    public void verifyEmail(final String feedback) {
        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle(R.string.delete_account)
                .setMessage(R.string.delete_account_confirmation_message)
                .setPositiveButton(R.string.btnYes,
                        (dialog, which) -> {
                            onDeleteAccountConfirmed(feedback, dialog, which);
                        })
                .setNegativeButton(R.string.btnNo,
                        (dialog, which) -> {
                            dialog.dismiss();
                        })
                .show();
    }

    /**
     * Shows the overlay and starts deletion; a DeleteAccount success or error event follows.
     */
    public final void onDeleteAccountConfirmed(String reason, DialogInterface dialog, int which) {
        showProgress(R.string.deleting_account);
        getUserController().deleteAccount(reason);
    }

    /**
     * Marks home as required, clears the token and opens home, then logs out with true.
     */
    public final void onAccountDeleted(DialogInterface dialog, int which) {
        setRequiredToOpenHomeActivity(true);
        clearTokenAndOpenHomeActivity();
        logout(true);
    }

    /**
     * The email value is added to the intent only when non-empty, so every caller but
     * onEmailUpdate sends just fragmentType.
     */
    public final void openAccountEdit(CustomerDetailRecord customerDetailRecord, int fragmentType, String email) {
        Intent intent = new Intent(this, UserAccountEditActivity.class);
        intent.putExtra("fragmentType", fragmentType);
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra("cardId", email);
        }
        startActivity(intent);
    }

    /**
     * Reads the intent flags and restored state, binds the overlay views and adds the retained
     * AuthFragment once. When the container is empty, it picks the first fragment: the profile
     * plus a UserStateFragment for registered users, otherwise Azure or standard sign-in. It then
     * prepares the Braintree or Stripe payment clients as the build rules require.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean requestNewTokens = false;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            returnToCaller = bundle.getBoolean(ARG_RETURN_TO_CALLER);
            requestNewTokens = bundle.getBoolean(ARG_REFRESH_TOKEN);
        }

        // Restores the blur flag and the partly filled registration request after recreation.
        if (savedInstanceState != null) {
            isBlurred = savedInstanceState.getBoolean(ARG_IS_BLURRED);
            registrationRequest = savedInstanceState.getParcelable("arg_user_registration_request");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        fragmentContainer = findViewById(R.id.fragment);
        loginStatusContainer = findViewById(R.id.containerLoginStatus);
        progressLabel = findViewById(R.id.lblProgress);
        // Starts with the fragment container visible and the progress overlay hidden.
        showContent();

        FragmentManager fragmentManager = getSupportFragmentManager();

        retainedFragment = (AuthFragment)
                fragmentManager.findFragmentByTag(AuthFragment.TAG);
        if (retainedFragment == null) {
            retainedFragment = new AuthFragment();
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.add(retainedFragment, AuthFragment.TAG);
            fragmentTransaction.commit();
        }

        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
        // The initial fragment is added only when none exists, so after recreation the fragment
        // manager's restored fragment is kept.
        if (fragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (AuthController.getInstance().isRegistered()) {
                // The headless state fragment is added only once, looked up by its tag.
                if (fragmentManager.findFragmentByTag(UserStateFragment.TAG) == null) {
                    Timber.d("Instantiating User state fragment");
                    ft.add(new UserStateFragment(), UserStateFragment.TAG);
                }

                fragment = UserProfileFragment.createInstance();

                setBackgroundBlurred(true);
            } else {
                if (DefaultBuildRules.getInstance().isAzureLoginEnabled()) {
                    fragment = AzureSignInFragment.newInstance();
                    isBlurred = true;
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else {
                    // Both branches create the same sign-in fragment; only the non-Facebook branch
                    // forces the blurred background and hides the soft keyboard.
                    if (DefaultBuildRules.getInstance().isFacebookLoginEnabled()) {
                        fragment = SignInFragment.createInstance();
                    } else {

                        fragment = SignInFragment.createInstance();

                        isBlurred = true;
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                }
            }
            ft.add(R.id.fragment, fragment);
            ft.commit();
        }

        // Runs after the initial fragment, so sign-in is shown on top of it once the tokens are
        // cleared.
        if (requestNewTokens) {
            AuthController.getInstance().clearTokens();
            showSignIn();
        }

        // Applies the blur chosen above or restored from saved state.
        if (isBlurred) {
            setBackgroundBlurred(true);
        }

        showMenuDrawerIndicator();

        // An invalid Braintree token is only printed, which leaves braintreeClient null.
        try {
            if (getUserController().isBraintree(this)) {
                braintreeClient = BraintreeFragment.newInstance(
                        this, DefaultBuildRules.getInstance().getBraintreeToken());
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        if (getUserController().isStripe(this)) {
            if (DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA()
                    &&
                    DefaultBuildRules.getInstance().useUnifiedRegistration()) {

                // PaymentConfiguration must be initialized before getInstance is read on the next
                // line.
                PaymentConfiguration.init(
                        getApplicationContext(),
                        DefaultBuildRules.getInstance().getStripeToken()
                );
                PaymentConfiguration config = PaymentConfiguration.getInstance(getApplicationContext());

                this.stripe = new Stripe(
                        BaseApplication.getAppInstance().getApplicationContext(),
                        DefaultBuildRules.getInstance().getStripeToken()
                );
                // The launcher delivers every confirmation result to handlePaymentResult.
                paymentLauncher = PaymentLauncher.Companion.create(
                        this,
                        config.getPublishableKey(),
                        config.getStripeAccountId(),
                        this::handlePaymentResult
                );
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle out) {
        // Stores the blur flag and the in-progress registration so onCreate can restore them.
        out.putBoolean(ARG_IS_BLURRED, isBlurred);
        out.putParcelable("arg_user_registration_request", registrationRequest);
        super.onSaveInstanceState(out);
    }

    /**
     * Up pops a fragment first. If the back stack is empty, a top-level screen uses the inherited
     * handling, otherwise up acts as back. Up always reports that it was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager fm = getSupportFragmentManager();
                if (!fm.popBackStackImmediate()) {
                    if (isTopLevel()) {
                        super.onOptionsItemSelected(item);
                    } else {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes an open "dialogs" fragment first, else pops the back stack, else uses the inherited
     * back handling. In all three cases it then hides the overlay and reapplies the current blur
     * setting.
     */
    @Override
    public void onBackButtonPressed() {
        Fragment errorDialog = getSupportFragmentManager().findFragmentByTag("dialogs");
        if (errorDialog != null && errorDialog instanceof DialogFragment) {
            ((DialogFragment) errorDialog).dismiss();
        } else if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackButtonPressed();
        }

        showContent();
        setBackgroundBlurred(isBlurred);
    }

    /**
     * Hides the overlay before popping back in onPasswordResetSuccess.
     */
    public void onEventMainThread(UserResetPasswordSuccessEvent event) {
        showContent();
        onPasswordResetSuccess();
    }

    public void onEventMainThread(UserResetPasswordErrorEvent event) {
        showContent();

        ClientErrorWrapper.showErrorDialog(this, event.getError());
    }

    public void onEventMainThread(UserChangePasswordSuccessEvent event) {
        showContent();
        onPasswordChanged();
    }

    /**
     * The error dialog gets the change-password title only when Auth0 login is enabled; otherwise
     * an empty title is passed.
     */
    public void onEventMainThread(UserChangePasswordErrorEvent event) {
        showContent();
        ClientErrorWrapper.showErrorDialog(this, event.getError(),
                DefaultBuildRules.getInstance().isFeatureAuth0Login() ? getString(R.string.change_password) : "");
    }

    /**
     * Shows the server's response message in the verification dialog, whose OK leaves the auth
     * flow.
     */
    public void onEventMainThread(ResendEmailSuccessEvent event) {
        showVerificationMessage(event.response.message);
    }

    /**
     * Replaces the current screen with the resend-verification fragment, passing the access token
     * from the failed login.
     */
    public void onEventMainThread(LoginEmailVerificationFailureEvent event) {
        showContent();
        onReplaceFragment(
                ResendVerificationEmailFragment.newInstance(event.authObject.access_token), true);
    }

    /**
     * Failure also goes through the verification dialog, so OK still leaves the auth flow.
     */
    public void onEventMainThread(ResendEmailFailureEvent event) {
        showVerificationMessage(event.getError().getMessage());
    }

    /**
     * Counterpart of showProgress: hides the overlay and shows the fragment container.
     */
    public void showContent() {
        loginStatusContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Blurred loads the processed background image file only if it exists, otherwise the current
     * image stays. Unblurred restores bg_login. The flag is recorded in both cases so saved state
     * and back handling reapply the same choice.
     */
    public void setBackgroundBlurred(boolean blurred) {
        ImageView view = findViewById(R.id.imgBackground);
        if (blurred) {
            File file = ProcessedAppImageCache.getProcessedImageFile(this, 1);
            if (file != null && file.exists()) {
                ImageLoaderWrapper.getImageLoader().displayImage(file, view, false);
            }
        } else {
            view.setImageResource(R.drawable.bg_login);
        }
        isBlurred = blurred;
    }

    /**
     * Swaps the fragment container for the overlay and sets its label.
     */
    public void showProgress(int resId) {
        FragmentManager fragmentManager = getSupportFragmentManager();


        // No progress overlay while a dialog fragment is shown
        Fragment fragment = fragmentManager.findFragmentByTag("dialogs");
        if (fragment == null) {
            fragmentContainer.setVisibility(View.GONE);
            loginStatusContainer.setVisibility(View.VISIBLE);
            progressLabel.setText(resId);
        }
    }

    /**
     * Hides the overlay, records the login and forces a profile refresh; the refreshed-profile
     * handler then decides whether to leave.
     */
    public void completeLogin(AuthController authController) {
        showContent();
        trackLoginEvent("LoginViaEmail");
        getUserController().refreshUserDetails(true);
    }

    /**
     * Hides the overlay and offers retry or cancel. The fragment shown at failure time is
     * captured, so a retry rebuilds that same fragment.
     */
    @Override
    public void onAzureLoginFailed(String error) {
        loginStatusContainer.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle(R.string.error_title_unknown)
                .setMessage(R.string.azure_login_error)
                .setPositiveButton(R.string.btnRetry, (dialogInterface, which) -> onAzureRetry(fragment, fm, dialogInterface, which))
                .setNegativeButton(R.string.btnCancel, (dialogInterface, which) -> onAzureCancel(dialogInterface, which))
                .show();
        // The buttons are only available after show, so their colors are set here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.darker_red));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.grey_99));
    }

    /**
     * Registers the selected card with the Braintree nonce and an empty extra argument;
     * RegisterCreditCardSuccessEvent or the failure event follows.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        getUserController().registerCreditCardWithDetails(selectedCard, paymentMethodNonce.getNonce(), "");
    }

    /**
     * Hides the overlay and shows the error. A TLS handshake failure is often caused by a wrong
     * device clock, so when automatic time (Settings.Global.AUTO_TIME) is off the user is asked to
     * enable network time; otherwise a generic message is shown.
     */
    @Override
    public void onError(Exception error) {
        showContent();
        if (error instanceof SSLHandshakeException) {
            if (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1) {
                CroutonWrapper.showAlert(this, getString(R.string.empty_error_unknown_more));
            } else {
                CroutonWrapper.showAlert(this, getString(R.string.enable_network_provided_time));
            }
        } else {
            CroutonWrapper.showAlert(this, error.getMessage());
        }
    }

    /**
     * Final registration step: it stores the nonce, billing address and card, then shows the
     * overlay. CardConnect obtains a token first and continues in onCardConnectTokenReady; other
     * processors go straight to the shared routing.
     */
    @Override
    public void onPaymentDetailsEntered(AddressEntry billingInfo, Card card, String paymentNonce) {
        registrationRequest.preferred_payment_method = paymentNonce;
        registrationRequest.billing_address = billingInfo;
        registrationRequest.card = card;
        showProgress(R.string.progress_registering);
        if (getUserController().isCardConnect(this)) {
            Utils.generateCardConnectToken(registrationRequest.card, this::onCardConnectTokenReady);
        } else {
            registerUser(getUserController(), registrationRequest);
        }
    }

    /**
     * Registers with the CardConnect token, or hides the overlay and shows a generic error when
     * tokenizing failed.
     */
    public final void onCardConnectTokenReady(String token, boolean failed) {
        if (!failed) {
            getUserController().registerUser(this, registrationRequest, token);
        } else {
            showContent();
            CroutonWrapper.showAlert(this, R.string.empty_error_unknown_more);
        }
    }

    /**
     * Records the request in pendingRequest. A user who is already registered only needs the card
     * step. Otherwise Stripe SCA with unified registration keeps the request in scaPendingRequest
     * and fetches a setup intent, which leads to SetupIntentSuccessEvent; other setups register
     * directly with an empty token.
     */
    public final void registerUser(UserController userController, UserRegistrationRequest scaPendingRequest) {
        this.pendingRequest = scaPendingRequest;
        if (AuthController.getInstance().isRegistered()) {
            proceedWithCard();
        } else {

            // With Stripe SCA the card is confirmed through a setup intent before registering
            if (userController.isStripe(this)
                    && DefaultBuildRules.getInstance().isFeatureEnableCreditCardSCA()
                    && DefaultBuildRules.getInstance().useUnifiedRegistration()) {
                this.scaPendingRequest = scaPendingRequest;
                userController.fetchSetupIntent();
            } else {
                userController.registerUser(this, scaPendingRequest, "");
            }
        }
    }

    /**
     * Shows a full-width, centered, non-cancelable popup. Register closes it and opens bidder
     * registration; dismiss closes it and goes home.
     */
    public void showRegistrationPopup() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.view_registration_popup);
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current window attributes keeps every other setting and changes only the
        // size and gravity.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        Button btnRegister = dialog.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openBidderRegistration();
            }
        });

        TextView btnDismiss = dialog.findViewById(R.id.btnDismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goHome();
            }
        });

        dialog.show();
    }

    /**
     * First registration step. It creates the request if none is held, merges in the customer
     * details through RegistrationRequestHelper and sets the credentials. The next step receives
     * the stored shipping address so any earlier entry is shown again.
     */
    @Override
    public void onAccountDetailsEntered(String emailAddress, String password, UpdateCustomerRequest customerRequest) {
        if (registrationRequest == null) {
            registrationRequest = new UserRegistrationRequest();
        }

        registrationRequest = RegistrationRequestHelper.adaptRegistrationRequest(registrationRequest, customerRequest);
        registrationRequest.password = password;
        registrationRequest.email_address = emailAddress;
        onReplaceFragment(RegistrationSecondStepFragment.newInstance(registrationRequest.shipping_address), true);
    }

    @Override
    public void onNameAndShippingEntered(String firstName, String lastName, AddressEntry address) {
        // The shipping address is always replaced, but the names change only when both are
        // non-null.
        registrationRequest.shipping_address = address;
        if (firstName != null && lastName != null) {
            registrationRequest.given_name = firstName;
            registrationRequest.family_name = lastName;
        }

        onReplaceFragment(RegistrationThirdStepFragment.newInstance(address), true);
    }

    /**
     * Shows buyer selection and keeps the entry so LoginSuccessEvent can store it once login
     * succeeds.
     */
    @Override
    public void onBuyerNumbersLoaded(BuyerNumbersEntry entry, String accessToken, String email) {
        showBuyerNumbersFragment(entry, accessToken, email);
        buyerNumber = entry;
    }

    /**
     * When the captured fragment is not Azure sign-in, retry falls back to a back press.
     */
    public final void onAzureRetry(Fragment fragment, FragmentManager fm, DialogInterface dialog, int which) {
        if (fragment instanceof AzureSignInFragment) {
            // Detach and re-attach to rebuild the sign-in fragment
            fm.beginTransaction().detach(fragment).commit();
            fm.beginTransaction().attach(fragment).commit();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Cancel after an Azure failure closes this activity.
     */
    public final void onAzureCancel(DialogInterface dialog, int which) {
        finish();
    }

    public final void onAutoLoginConfirmed(DialogInterface dialog, int which) {
        proceedWithCard();
    }

    /**
     * Ignored while the activity is finishing, so exitAuthFlow is not run a second time on a
     * closing screen.
     */
    public final void onVerificationDismissed(DialogInterface dialog, int which) {
        if (!isFinishing()) {
            dialog.dismiss();
            exitAuthFlow();

        }
    }

    public final void onVerificationAcknowledged(UserRegistrationSuccessEvent event, DialogInterface dialogInterface, int i) {
        handleRegistrationSuccess(event);
    }
}
