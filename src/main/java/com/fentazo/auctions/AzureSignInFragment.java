/*
 * Signs a user in through MSAL, then loads their buyer numbers and reports the outcome to a
 * SignInListener host. Building the view creates a multiple-account MSAL application. When it is
 * ready, a user id saved under "user_id" in the default shared preferences selects an account for
 * a silent token request on a one-off background thread; with no saved id, an interactive login
 * with a forced login prompt starts. A successful token is kept in authenticationResult, its
 * username is saved back under "user_id", and a GetBuyerNumbersJob is queued. Success or error
 * events for the buyer numbers arrive through the EventBus, to which the fragment is registered
 * only between onStart and onStop, and are forwarded to the listener.
 */
package com.fentazo.auctions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.fentazo.auctions.event.GetBuyerNumbersErrorEvent;
import com.fentazo.auctions.event.GetBuyerNumbersSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.job.user.GetBuyerNumbersJob;
import com.fentazo.auctions.svc.node.BuyerNumbersEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.Prompt;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A simple {@link Fragment} subclass.
 */
public class AzureSignInFragment extends BaseFragment {

    /**
     * Properties
     */
    public IMultipleAccountPublicClientApplication msalApplication = null;
    /**
     * Set by the silent or the interactive token path before the buyer-number job is queued; the
     * success event handler reads its access token and account username.
     */
    public IAuthenticationResult authenticationResult;
    /**
     * Assigned in onAttach only when the host implements SignInListener; every success and failure
     * report of the sign-in flow goes through it.
     */
    public SignInListener listener;

    /**
     * Handles the result of the buyer numbers request.
     * @param event - the event posted when the buyer numbers were loaded
     */
    public void onEventMainThread(GetBuyerNumbersSuccessEvent event) {
        SignInListener listener = (SignInListener) AzureSignInFragment.this.listener;
        // Passes the loaded numbers together with the token and username from whichever token path
        // queued the job.
        listener.onBuyerNumbersLoaded(event.getBuyerNumbers(), authenticationResult.getAccessToken(), authenticationResult.getAccount().getUsername());
    }
    public void onEventMainThread(GetBuyerNumbersErrorEvent event) {
        // Only the error's message text reaches the host.
        AzureSignInFragment.this.listener.onAzureLoginFailed(event.getError().getMessage());
    }
    
    /**
     * Empty constructor
     */
    public AzureSignInFragment() {

    }

    /**
     * Create a new instance for the fragment.
     * @return a new AzureSignInFragment instance.
     */
    public static AzureSignInFragment newInstance() {
        return new AzureSignInFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SignInListener) {
            listener = (SignInListener) context;
        }
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        getSupportActionBar().setTitle(R.string.screen_signin_title);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated without a parent, so no layout parameters from the container are
        // applied.
        View rootView = LayoutInflater.from(getContext()).
                inflate(R.layout.fragment_azure_signin, null);

        // Each new view starts the sign-in flow again; nothing further happens until MSAL calls
        // the listener from createAppCreatedListener.
        createMultipleAccountApp();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering lets the onEventMainThread handlers receive the buyer-number events; events
        // posted while the fragment is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        
    }

    @Override
    public String getAnalyticsScreenName() {
        return "AzureLoginScreen";
    }

    /**
     * Creates the MSAL multiple-account application from the raw configuration.
     */
    public final void createMultipleAccountApp() {
        // The MSAL configuration comes from a raw resource; creation is asynchronous, and the
        // listener receives either the application or an error.
        PublicClientApplication.createMultipleAccountPublicClientApplication(
                requireContext(),
                R.raw.redirect_uri,
                createAppCreatedListener());
    }

    public final IPublicClientApplication.IMultipleAccountApplicationCreatedListener createAppCreatedListener() {
        return new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {

            @Override
            public void onCreated(IMultipleAccountPublicClientApplication application) {
                // Every later account lookup and token request goes through this field, so it must
                // be set before those calls.
                msalApplication = application;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity().getApplicationContext());
                // The empty default means no earlier sign-in was saved, as on a first launch,
                // which leads straight to the interactive login.
                String currentUserId = sharedPreferences.getString("user_id", "");
                if (!TextUtils.isEmpty(currentUserId)) {
                    // The saved value is the username stored after a previous successful sign-in,
                    // used here as the account identifier.
                    msalApplication.getAccount(currentUserId, createAccountCallback());
                } else {
                    msalApplication.acquireToken(buildTokenParameters());
                }
            }

            @Override
            public void onError(MsalException e) {
                listener.onAzureLoginFailed(e.getMessage());
            }
        };
    }

    /**
     * Looks up the stored account and acquires its token silently, falling back
     * to an interactive login when no account is found or the silent request needs the user.
     */
    public final IMultipleAccountPublicClientApplication.GetAccountCallback createAccountCallback() {
        // Read once on the calling thread and passed into the background work.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity().getApplicationContext());
        return new IMultipleAccountPublicClientApplication.GetAccountCallback() {

            // acquireTokenSilent blocks, so this runs on the executor thread and not on the main
            // thread.
            public final void acquireTokenSilentlyFor(IAccount account, String authority, SharedPreferences sharedPreferences, ExecutorService service) {
                try {
                    AcquireTokenSilentParameters silentParams = new AcquireTokenSilentParameters.Builder()
                            .forAccount(account)
                            .fromAuthority(authority)
                            .withScopes(Collections.singletonList("User.Read"))
                            .build();

                    // The result is stored in the field before it is checked, so it is kept even
                    // when the checks below end the flow.
                    authenticationResult = msalApplication.acquireTokenSilent(silentParams);

                    // A missing result or empty token ends the flow quietly: no job is queued and
                    // the listener is not told.
                    if (authenticationResult == null || TextUtils.isEmpty(authenticationResult.getAccessToken())) {
                        return;
                    }

                    final String accessToken = authenticationResult.getAccessToken();
                    Log.d("MSAL", "Token acquired silently");

                    // Saving the username lets the next launch look up the same account silently.
                    sharedPreferences.edit().putString("user_id", authenticationResult.getAccount().getUsername()).apply();

                    // The job is queued from the background thread; its events still arrive in the
                    // main-thread handlers.
                    requestBuyerNumbers(accessToken);
                } catch (MsalUiRequiredException e) {
                    // A UI-required error (an expired session or changed credentials) starts the
                    // interactive login, as when no account is found.
                    msalApplication.acquireToken(buildTokenParameters());
                } catch (InterruptedException | MsalException e) {
                    // This runs on the executor thread; the host shows the failure in a dialog, so
                    // it is handed to the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> listener.onAzureLoginFailed(e.getMessage()));
                } finally {
                    // Runs on every path, so the single-use executor's thread ends after its only
                    // task.
                    service.shutdown();
                }
            }

            @Override
            public void onTaskCompleted(IAccount account) {
                if (account != null) {
                    // The authority from the MSAL configuration is read here, so the silent
                    // request uses the same authority the application was created with.
                    final String authorityUrl = msalApplication.getConfiguration().getDefaultAuthority().
                            getAuthorityURL().toString();
                    // A new single-thread executor is made for each lookup;
                    // acquireTokenSilentlyFor shuts it down when it finishes.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    service.execute(() -> {
                        acquireTokenSilentlyFor(account, authorityUrl, sharedPreferences, service);
                    });
                } else {
                    // No account matches the saved id, so the user signs in interactively.
                    msalApplication.acquireToken(buildTokenParameters());
                }
            }

            @Override
            public void onError(MsalException e) {
                listener.onAzureLoginFailed(e.getMessage());
            }
        };
    }


    public final AuthenticationCallback createAuthCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult result) {
                // An empty token is only logged; the user sees no error and no job is queued.
                if (TextUtils.isEmpty(result.getAccessToken())) {
                    Log.e("AzureSignInFragment", "Authentication Result is invalid");
                } else {
                    Log.d("AzureSignInFragment", "Successfully authenticated");
                    authenticationResult = result;

                    // The activity may be gone when the callback arrives; the username is then not
                    // saved, but the job is still queued.
                    if (getActivity() != null) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                        sharedPreferences.edit().putString("user_id", result.getAccount().getUsername()).apply();
                    }

                    requestBuyerNumbers(result.getAccessToken());
                }
            }

            @Override
            public void onError(MsalException exception) {
                listener.onAzureLoginFailed(exception.getMessage());
            }

            @Override
            public void onCancel() {
                // Cancelling the interactive login closes the host activity instead of reporting a
                // failure.
                requireActivity().finish();
            }
        };
    }

    /**
     * Send the API request when we have azure token
     *
     * @param token the azure authentication token
     */
    public final void requestBuyerNumbers(String token) {
        GetBuyerNumbersJob job = new GetBuyerNumbersJob(token);
        // The token is handed to a job on the application's job manager instead of calling the
        // service from the fragment.
        BaseApplication.getAppInstance().getJobManager().addJob(job);
    }

    public final AcquireTokenParameters buildTokenParameters() {
        AcquireTokenParameters.Builder builder = new AcquireTokenParameters.Builder();
        // Prompt.LOGIN makes the user enter credentials even if a session exists. requireActivity
        // needs the fragment to be attached. The callback handles success, error and cancel.
        builder.startAuthorizationFromActivity(requireActivity())
                .withScopes(Arrays.asList("User.Read"))
                .withPrompt(Prompt.LOGIN)
                .withCallback(createAuthCallback());
        return builder.build();
    }

    /**
     * Callback defining AzureSignInFragment's interactions with its host Activity
     */
    public interface SignInListener {
        /**
         * Called when buyer numbers do load
         *
         * @param buyerNumbersEntry buyer numbers to populate UI with
         * @param accessToken user's access token
         * @param userEmail user's email
         */
        void onBuyerNumbersLoaded(BuyerNumbersEntry buyerNumbersEntry, final String accessToken, final String userEmail);
        /**
         * Called when an error occurs attempting to login
         *
         * @param error the error that occurred
         */
        void onAzureLoginFailed(String error);
    }

}
