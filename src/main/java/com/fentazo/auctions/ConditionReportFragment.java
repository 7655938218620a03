/*
 * Shows the condition report text for a lot read from arguments under
 * LotDescriptionDialogFragment.LOT_DETAIL_KEY. Creating the view queues a ConditionReportJob on
 * the app's job manager, and results are handled over EventBus while the fragment is started:
 * success fills the text view, an error shows an alert with the error message. While shown it
 * hides the refresh, share and rate-us menu items.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fentazo.auctions.event.ConditionReportErrorEvent;
import com.fentazo.auctions.event.ConditionReportSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.job.lot.ConditionReportJob;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;

import de.greenrobot.event.EventBus;

public class ConditionReportFragment extends BaseFragment {

    public TextView conditionReportView;

    public AuctionLotDetailEntry lot;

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
        return "ConditionReportViewScreen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_condition_report, container, false);

        conditionReportView = v.findViewById(R.id.tvConditionReport);

        // Requested on every view creation, so returning to this fragment from the back stack
        // fetches the report again.
        requestConditionReport();

        return v;
    }

    public final void requestConditionReport() {
        ConditionReportJob conditionReportJob = new ConditionReportJob(lot.getRowId());
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(conditionReportJob);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are only received between onStart and onStop; a job result posted while the
        // fragment is stopped is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ConditionReportSuccessEvent event) {
        conditionReportView.setText(event.report.conditionReport);
    }

    public void onEventMainThread(ConditionReportErrorEvent event) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.condition_report_error)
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
}
