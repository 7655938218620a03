/*
 * Lists a lot's attached documents and, when one is picked, asks the lot controller to resolve a
 * download URL, then offers to open it in an external viewer. The lot summary arrives in the
 * arguments under lotDetailsKey; onCreateView reads it and fills a DocumentView whose selection
 * listener calls downloadDocument. The resolved URL comes back asynchronously as a
 * GetDocumentUrlSuccessEvent on the default EventBus. The fragment is registered only between
 * onStart and onStop, so results that arrive outside that window are not delivered to it.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentazo.auctions.event.GetDocumentUrlErrorEvent;
import com.fentazo.auctions.event.GetDocumentUrlSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.DocumentEntry;
import com.fentazo.auctions.ui.widget.DocumentView;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CroutonWrapper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LotDocumentsFragment extends BaseFragment {

    /**
     * Prefixing the key with the class name keeps it distinct from other entries in the same
     * bundle.
     */
    public static final String lotDetailsKey = LotDocumentsFragment.class.getName() + ".lotDetails";

    /**
     * Stays null when the fragment has no arguments, in which case the document view is never set
     * up.
     */
    public AuctionLotSummaryEntry lotSummary;

    public LotDocumentsFragment() {
    }

    public static LotDocumentsFragment newInstance(AuctionLotSummaryEntry lotSummary) {

        LotDocumentsFragment ldf = new LotDocumentsFragment();
        Bundle args = new Bundle();
        args.putParcelable(lotDetailsKey, lotSummary);
        ldf.setArguments(args);
        return ldf;

    }

    /**
     * The url field is preferred and s3_url is the fallback. For example, url "" with s3_url set
     * requests s3_url. When both are null or empty, an alert is shown and nothing is requested.
     */
    public final void downloadDocument(DocumentEntry document) {
        String url = document.url;
        if (url == null || TextUtils.isEmpty(url)) {
            url = document.s3_url;
        }

        if (url == null || TextUtils.isEmpty(url)) {
            CroutonWrapper.showAlert(getActivity(), getString(R.string.no_url_to_download));
        } else {
            getLotController().requestDocumentUrl(url, true);
        }

    }

    public void setupDocumentView(View v) {

        DocumentView docViewer = v.findViewById(R.id.documentView);
        List<DocumentEntry> list = lotSummary.document_repository;
        // The view is hidden for a null or empty list, but the list is still handed to it below.
        docViewer.setVisibility(list != null && !list.isEmpty() ? View.VISIBLE : View.GONE);

        docViewer.setDocumentList(list);
        docViewer.setOnDocumentSelectedListener(new DocumentView.OnDocumentSelectedListener() {
            @Override
            public void onDocumentSelected(DocumentEntry po) {
                downloadDocument(po);
            }
        });
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_document, container, false); // a documents view
        Bundle args = getArguments();
        if (args != null) {
            lotSummary = (AuctionLotSummaryEntry) args.getParcelable(lotDetailsKey);
            setupDocumentView(v);
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop pairs the EventBus subscription with the
        // started state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // event handlers
    public void onEventMainThread(final GetDocumentUrlErrorEvent ge) {
    }

    /**
     * Only events whose external flag is Boolean.TRUE open the dialog; a null flag counts as
     * false.
     */
    public void onEventMainThread(final GetDocumentUrlSuccessEvent ge) {
        // show a dialog to the user
        if (!Boolean.TRUE.equals(ge.getExternal())) {
            return;
        }
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
        dlgBuilder.setMessage(getString(com.fentazo.auctions.n5museatlas.R.string.alert_download_documents))
            .setPositiveButton(getString(com.fentazo.auctions.n5museatlas.R.string.btnOK), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The URL comes from the event's response; when no installed app can view
                        // it, the exception message is shown as an alert.
                        i.setData(Uri.parse(ge.getDocumentUrl().response.url));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        CroutonWrapper.showAlert(getActivity(), e.getMessage());
                    }
                }

            })
            .setNegativeButton(getString(com.fentazo.auctions.n5museatlas.R.string.btnCancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Cancel only closes the dialog and starts nothing.
                        dialog.dismiss();
                    }

                });
        AlertDialog dlg = dlgBuilder.create();
        dlg.show();
    }


}
