/*
 * Lets the user ask for a condition report on a lot by entering a name and email, with the email
 * prefilled from the current customer when one is known. Tapping the request button checks that
 * both fields are non-empty, then queues a SendRequestConditionReportJob for the lot's row id and
 * hides the keyboard. Results are handled over EventBus while the fragment is started: success
 * shows a confirmation whose OK button pops the back stack, and an error shows its message. The
 * refresh, share and rate-us menu items are hidden.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.ConditionReportRequestErrorEvent;
import com.fentazo.auctions.event.ConditionReportRequestSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.job.lot.SendRequestConditionReportJob;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

public class ConditionReportRequestFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Lot read from arguments under LotDescriptionDialogFragment.LOT_DETAIL_KEY; its row id names
     * the lot in the request job.
     */
    public AuctionLotDetailEntry lot;

    public ConditionReportRequestFragment() {
        // Required empty public constructor
    }

    public TextView header;
    public EditText emailField;
    public EditText nameField;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, so the fragment must be created with
        // a Bundle holding the lot.
        Bundle extras = requireArguments();
        lot = extras.getParcelable(LotDescriptionDialogFragment.LOT_DETAIL_KEY);
    }

    @Override
    public String getAnalyticsScreenName() {
        return "ConditionReportRequestScreen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_condition_report_request, container, false);
        header = v.findViewById(R.id.lblHeader);
        header.setText(getString(R.string.phillips_details_condition_header));

        // The header is displayed upper-case while the string resource itself is left unchanged.
        header.setAllCaps(true);
        emailField = v.findViewById(R.id.etEmail);
        nameField = v.findViewById(R.id.etName);
        Button but = v.findViewById(R.id.btnRequestConditionReport);
        but.setOnClickListener(this);

        // Must run after emailField is bound above, since it writes into that field.
        prefillEmail();

        return v;
    }

    public final void prefillEmail() {
        // fill email field if customer is set
        UserController controller = BaseApplication.getAppInstance().getUserController();
        // When either the controller or its customer is null, the email field keeps whatever it
        // had.
        if (controller != null) {
            CustomerDetailRecord user = controller.getCustomer();
            if (user != null) {
                emailField.setText(user.preferred_email);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    public final void submitRequest() {
        String name = nameField.getText().toString();
        String email = emailField.getText().toString();

        // An empty name or email only shows an alert and queues nothing; whitespace-only text is
        // not empty to TextUtils.isEmpty, so it passes this check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.condition_report_missing_data)
                    .setPositiveButton(android.R.string.ok, null)
                    .setMessage(R.string.condition_report_missing_name_and_email)
                    .show();
            return;
        }

        SendRequestConditionReportJob.RequestConditionReportRequest request =
                new SendRequestConditionReportJob.RequestConditionReportRequest(name, email);
        SendRequestConditionReportJob reportJob =
                new SendRequestConditionReportJob(request, lot.getRowId());
        // Queued in the background; this method does not wait for the job.
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(reportJob);

        // Placed after the early return, so the keyboard closes only on a submit that passed the
        // check.
        Utils.hideSoftKeyboard(getActivity(), getActivity().getCurrentFocus());
    }

    private void onDialogDismissed(DialogInterface dialog, int which) {
        // Pops the top entry of the manager holding this fragment, taking the user back once the
        // request is confirmed.
        FragmentManager manager = getParentFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }

    public void onEventMainThread(ConditionReportRequestSuccessEvent event) {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.condition_request_sent)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onDialogDismissed(dialog, which))
                .show();
    }

    public void onEventMainThread(ConditionReportRequestErrorEvent event) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.condition_request_sent_error)
                .setPositiveButton(android.R.string.ok, null)
                .setMessage(event.getError().getMessage())
                .show();
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        super.onPrepareMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_refresh);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.menu_share);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.menu_rateus);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the request button is handled.
        switch (v.getId()) {
            case R.id.btnRequestConditionReport:
                submitRequest();
                break;
        }
    }
}
