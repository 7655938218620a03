/*
 * Shows the comments of one auction lot passed in through arguments, loading them over an EventBus
 * round trip. onResume asks the lot controller to load comments for the stored count, and the
 * response event either asks again with a larger total or hands the list to a CommentsAdapter.
 * Registration lasts from onStart to onStop, so events posted while stopped are not handled here.
 * The write button and the adapter share commentActionListener, which sends unregistered users to
 * a login dialog and registered ones to a CommentFormFragment that replaces R.id.fragment on the
 * back stack.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.comments.Comment;
import com.fentazo.auctions.adapter.comments.CommentActionListener;
import com.fentazo.auctions.adapter.comments.CommentsAdapter;
import com.fentazo.auctions.databinding.FragmentCommentsBinding;
import com.fentazo.auctions.event.LotCommentsErrorEvent;
import com.fentazo.auctions.event.LotCommentsResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.QueryInfo;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.TextViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class CommentsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "d0";

    private static final String ARG_COMMENTS_COUNT = "key_comments_count";
    private static final String ARG_LOT = "key_comment_lot";

    public AuctionLotSummaryEntry lot;
    public RecyclerView commentsList;
    /**
     * Number of comments to request; starts from the ARG_COMMENTS_COUNT argument and is raised to
     * the server's total_num_results when a response reports more.
     */
    public int commentsCount;
    /**
     * Raw list from the latest response whose count did not grow; null until such a response
     * arrives.
     */
    public ArrayList comments;
    /**
     * Used by the write button through onWriteCommentClicked and handed to every CommentsAdapter
     * built in showComments, so header and list actions share the same login check.
     */
    public final CommentActionListener commentActionListener = new CommentActionListener() {
        @Override
        public void onWriteCommentClicked() {
            // Only registered users reach the form; everyone else gets the login dialog.
            if (AuthController.getInstance().isRegistered()) {
                openCommentWriter();
            } else {
                showLoginDialog();
            }
        }

        @Override
        public void onEditComment(Comment comment) {
            // Opens the form the same way as openCommentWriter, but to edit the given comment
            // on this lot.
            AuctionLotSummaryEntry lot = getLot();
            CommentFormFragment commentFormFragment =
                    CommentFormFragment.newInstanceForEdit(lot.getRowId(), comment);

            // Replacing R.id.fragment and adding the transaction to the back stack lets Back
            // return to this comments list.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, commentFormFragment)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void onViewAllClicked() {
        }

        private void showLoginDialog() {
            String message = getActivity().getResources().getString(R.string.comments_login_required);
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.write_a_comment)
                    .setMessage(message)
                    .setPositiveButton(R.string.btnLogin, (dialog, which) -> {
                        // With the Auth0 login feature on and the user still unregistered, the
                        // Lock login intent is started and AuthActivity is skipped.
                        if (DefaultBuildRules.getInstance().isFeatureAuth0Login()
                                && !AuthController.getInstance().isRegistered()) {
                            startActivity(BaseApplication.getAppInstance().getAuthLogin().getLock()
                                    .newIntent(getActivity()));
                            return;
                        }

                        Intent intent = new Intent(getActivity(), AuthActivity.class);
                        intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                        startActivity(intent);
                    })
                    .setNeutralButton(R.string.btnCancel, null)
                    .show();
        }

        private void openCommentWriter() {
            AuctionLotSummaryEntry lot = getLot();
            CommentFormFragment commentFormFragment = CommentFormFragment.newInstance(lot.getRowId());

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, commentFormFragment)
                    .addToBackStack(null)
                    .commit();
        }
    };

    //region Static Methods

    @NonNull
    public static CommentsFragment newInstance(AuctionLotSummaryEntry lot, int commentsCount) {

        // The lot and the starting count travel as arguments so they survive fragment recreation;
        // onCreateView reads both back.
        Bundle args = new Bundle();
        args.putInt(ARG_COMMENTS_COUNT, commentsCount);
        args.putParcelable(ARG_LOT, lot);

        CommentsFragment fragment = new CommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //endregion

    //region Public Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCommentsBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_comments, container, false);
        View rootView = binding.getRoot();

        commentsList = binding.commentsList;
        AppCompatTextView writeCommentBtn = binding.writeComment;

        // Assumes the arguments came from newInstance; without a lot, lot.isActive() below fails.
        AuctionLotSummaryEntry lot = getArguments().getParcelable(ARG_LOT);
        this.lot = lot;

        // Writing a comment is offered only for active lots; for inactive ones the button is
        // removed from layout.
        writeCommentBtn.setVisibility(lot.isActive() ? View.VISIBLE : View.GONE);
        TextViewUtils.setTextViewDrawableColor(writeCommentBtn, writeCommentBtn.getCurrentTextColor());
        writeCommentBtn.setOnClickListener(this);

        getActivity().setTitle(R.string.details_comments_header);

        // Stored here so onResume can issue the first load with it.
        commentsCount = getArguments().getInt(ARG_COMMENTS_COUNT);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with unregister in onStop, so both onEventMainThread handlers run only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the comment form reloads comments with the
        // current count.
        updateCommentsCount(commentsCount);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    //endregion

    //region View.OnClickListener

    @Override
    public void onClick(View v) {

        // Only the write button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.writeComment:
                onWriteCommentClicked();
                break;
            default:
                break;
        }
    }

    //endregion

    //region Subscribed Events

    @SuppressWarnings("unused")
    public void onEventMainThread(LotCommentsResponseEvent event) {
        LogUtil.LOGD(TAG, "LotCommentsResponse()");
        // Example: opened with a count of 5, a response reporting 8 total raises commentsCount to
        // 8 and requests 8; the next response reports 8 again, which is not greater than 8, so its
        // list is shown.
        int commentsCountPrev = commentsCount;

        QueryInfo queryInfo = event.queryInfo;
        // Without query info the count stays as it was, so the list is shown directly.
        if (queryInfo != null) {
            commentsCount = queryInfo.total_num_results;
        }

        // A higher total means more comments have to be requested first
        if (commentsCount > commentsCountPrev) {
            updateCommentsCount(commentsCount);
        } else {
            comments = event.comments;
            showComments();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LotCommentsErrorEvent event) {
        LogUtil.LOGD(TAG, "LotCommentsResponse error");

        Throwable error = event.getError();

        // Shows the error's localized message as an alert banner over the host activity.
        CroutonWrapper.showAlert(getActivity(), error.getLocalizedMessage());
    }

    //endregion

    //region Private Methods

    private AuctionLotSummaryEntry getLot() {
        return lot;
    }

    /**
     * The count is passed as its decimal string, so 12 is sent as "12".
     */
    public final void updateCommentsCount(int count) {
        BaseApplication.getAppInstance().getLotController()
                .loadComments(getLot().getRowId(), String.valueOf(count));
    }

    public final void onWriteCommentClicked() {
        commentActionListener.onWriteCommentClicked();
    }

    public final void showComments() {
        // A null or empty list leaves any adapter set earlier in place.
        if(comments == null || comments.isEmpty())
             return;
        // A new adapter and layout manager are built on each call instead of updating the existing
        // adapter.
        CommentsAdapter commentsAdapter = new CommentsAdapter(comments, commentActionListener);

        commentsList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentsList.setAdapter(commentsAdapter);
    }

    //endregion
}
