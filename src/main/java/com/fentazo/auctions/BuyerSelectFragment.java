/*
 * Shows the buyer numbers passed in the fragment arguments as a list and lets the user log in with
 * the selected number or switch account. The confirm button queues a login job with the argument
 * access token, and the switch-account button queues a logout job; both run on the application's
 * job manager. The login progress bar is shown when the job is queued and hidden by the success or
 * error event that comes back over EventBus. Events are received only between onStart and onStop.
 */
package com.fentazo.auctions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.BuyerNumbersAdapter;
import com.fentazo.auctions.event.LoginErrorEvent;
import com.fentazo.auctions.event.LoginSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.job.user.AzureUserLoginJob;
import com.fentazo.auctions.svc.job.user.AzureUserLogoutJob;
import com.fentazo.auctions.svc.node.BuyerNumbersEntry;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;

import de.greenrobot.event.EventBus;

public class BuyerSelectFragment extends BaseFragment {

    public BrandedProgressBar progressBar;
    public TextView confirmButton;
    public TextView switchAccountButton;
    public BuyerNumbersAdapter buyerAdapter;
    /**
     * Read from the "access_token" argument in onCreateView and handed unchanged to each login
     * job.
     */
    public String accessToken;
    public RecyclerView buyerList;
    public BrandedProgressBar switchAccountProgressBar;

    @Override
    public String getAnalyticsScreenName() {
        return "BuyerSelectFragment";
    }

    /**
     * Needs showBuyerNumbers to have run first so buyerAdapter is set. The progress bar shown here
     * is hidden by the LoginSuccessEvent and LoginErrorEvent handlers.
     */
    private void loginUser(@SuppressWarnings("unused") View view) {

        progressBar.setVisibility(View.VISIBLE);

        String buyerNumber = buyerAdapter.getSelectedNumber();

        AzureUserLoginJob job = new AzureUserLoginJob(accessToken, buyerNumber);
        BaseApplication.getAppInstance().getJobManager().addJob(job);
    }

    public final void logoutUser(@SuppressWarnings("unused") View view) {
        switchAccountProgressBar.setVisibility(View.VISIBLE);
        // The flag passed to the logout job is not interpreted here.
        AzureUserLogoutJob job = new AzureUserLogoutJob(true);
        BaseApplication.getAppInstance().getJobManager().addJob(job);
    }

    public static BuyerSelectFragment newInstance() {
        return new BuyerSelectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated with no parent, so the root view's layout attributes from the XML
        // are not applied against a container.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_buyer_select, null);
        buyerList = v.findViewById(R.id.recyclerView);
        confirmButton = v.findViewById(R.id.tv_confirm);
        switchAccountButton = v.findViewById(R.id.tvSwitchAccount);
        progressBar = v.findViewById(R.id.progressBar);
        switchAccountProgressBar = v.findViewById(R.id.progressbarSwitchAccount);

        confirmButton.setOnClickListener(this::loginUser);
        switchAccountButton.setOnClickListener(this::logoutUser);

        // Assumes the arguments are present: newInstance sets none, so the caller must supply
        // "entry", "access_token" and "user_email" before the view is created.
        BuyerNumbersEntry entry = getArguments().getParcelable("entry");
        accessToken = getArguments().getString("access_token");

        TextView tvCurrentUser = (TextView) v.findViewById(R.id.tv_current_user);
        String email = getArguments().getString("user_email");
        String currentUserString = getString(R.string.currently_logged_in_user, email);
        SpannableString spannableString = new SpannableString(currentUserString);
        // Bolds only the trailing email, so this assumes the formatted string ends with the email.
        // For example, a 20-character string with a 6-character email gets the span from index 14
        // to 20.
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                currentUserString.length() - email.length(),
                currentUserString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvCurrentUser.setText(spannableString);

        showBuyerNumbers(entry);

        return v;
    }

    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so login results that arrive while the
        // fragment is stopped are not delivered.
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The onEventMainThread name makes EventBus deliver the event on the UI thread, which the view
     * change requires.
     */
    public void onEventMainThread(LoginSuccessEvent e) {
        progressBar.setVisibility(View.GONE);
    }

    public void onEventMainThread(LoginErrorEvent e) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Replaces any existing adapter, so a previous selection is lost. loginUser reads the chosen
     * number from this adapter.
     */
    public final void showBuyerNumbers(BuyerNumbersEntry buyerNumbersEntry) {
        buyerAdapter = new BuyerNumbersAdapter(buyerNumbersEntry, getContext());
        buyerList.setAdapter(buyerAdapter);
        buyerList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

}
