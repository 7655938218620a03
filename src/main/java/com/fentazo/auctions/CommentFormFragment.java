/*
 * Lets the user write, reply to or edit a lot comment, with the lot id, the optional comment and
 * the edit flag carried in the fragment arguments. onCreateView reads them back and prefills the
 * text, and the toolbar item calls postComment, which disables that item and hands the text to the
 * lot controller. The outcome comes back as an EventBus event, received only while the fragment is
 * registered between onStart and onStop. Success leaves the form, and an error re-enables the post
 * item and shows an alert.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.comments.Comment;
import com.fentazo.auctions.databinding.FragmentPostCommentBinding;
import com.fentazo.auctions.event.LotCommentResponseEvent;
import com.fentazo.auctions.event.LotCommentsErrorEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CroutonWrapper;

import de.greenrobot.event.EventBus;

/**
 * Form for writing a comment on a lot, replying to one, or editing one of the user's own. The post
 * item in the toolbar sends it; on success the form closes.
 */
public class CommentFormFragment extends BaseFragment {

    public static final String TAG = CommentFormFragment.class.getSimpleName();

    private static final String ARG_LOT_ID = TAG + ".lotId";
    private static final String ARG_COMMENT = TAG + ".comment";
    private static final String ARG_EDIT = TAG + ".edit";

    public String lotId;
    /**
     * The comment edited or replied to; null for a new comment.
     */
    public Comment comment;
    public boolean isEdit;
    public FragmentPostCommentBinding binding;
    public MenuItem postItem;

    public static CommentFormFragment newInstance(String lotId) {
        return create(lotId, null, false);
    }

    public static CommentFormFragment newReplyInstance(String lotId, Comment comment) {
        return create(lotId, comment, false);
    }

    public static CommentFormFragment newInstanceForEdit(String lotId, Comment comment) {
        return create(lotId, comment, true);
    }

    /**
     * The comment is stored as a Serializable and may be null for a new comment; isEdit is true
     * only through newInstanceForEdit.
     */
    private static CommentFormFragment create(String lotId, Comment comment, boolean isEdit) {
        CommentFormFragment fragment = new CommentFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOT_ID, lotId);
        args.putSerializable(ARG_COMMENT, comment);
        args.putBoolean(ARG_EDIT, isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "CommentFormScreen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when the fragment was not built through one of the factories,
        // because only create sets arguments.
        Bundle args = requireArguments();
        lotId = args.getString(ARG_LOT_ID);
        comment = (Comment) args.getSerializable(ARG_COMMENT);
        isEdit = args.getBoolean(ARG_EDIT);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_post_comment, container, false);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());

        // Only a fresh form is prefilled: the edited text, or the name of the one replied to.
        if (savedInstanceState == null && comment != null) {
            if (isEdit) {
                binding.text.setText(comment.getContent());
            } else if (!TextUtils.isEmpty(comment.getDisplay_name())) {
                binding.text.setText("@" + comment.getDisplay_name() + " ");
            }
            // Moves the cursor to the end of the prefill, so a three-letter display name gives
            // "@abc " with the cursor at position 5.
            binding.text.setSelection(binding.text.getText().length());
        }

        requireActivity().setTitle(R.string.write_a_comment);
        return binding.getRoot();
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        // The item is kept so postComment and the error handler can toggle it; it is null until
        // the menu is created, hence their null checks.
        postItem = menu.add(Menu.NONE, R.id.action_post_comment, Menu.NONE, R.string.post_comment);
        postItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_post_comment) {
            postComment();
            return true;
        }
        return false;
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

    /**
     * Sends the text with the signed-in user's name and email. Empty text is not sent.
     */
    public final void postComment() {
        // Trimming makes whitespace-only text count as empty, and the body sent has no leading or
        // trailing spaces.
        String body = binding.text.getText().toString().trim();
        if (body.isEmpty()) {
            return;
        }
        // Without a loaded customer, name and email are passed on as null.
        CustomerDetailRecord customer = getUserController().getCustomer();
        String name = customer != null ? customer.name : null;
        String email = customer != null ? customer.preferred_email : null;
        // Only an edit sends the comment's row id; a reply sends null just like a new comment.
        String commentId = (isEdit && comment != null) ? comment.getRow_id() : null;

        // Disabling blocks a second post while the request runs; only the error event enables it
        // again.
        if (postItem != null) {
            postItem.setEnabled(false);
        }
        hideKeyboard();
        getLotController().postLotComment(lotId, commentId, name, email, body, isEdit);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LotCommentResponseEvent event) {
        // Back to the comment list when the form was opened from it; otherwise the screen closes.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LotCommentsErrorEvent event) {
        // Re-enabled so the user can correct the text and post again; the typed text stays in the
        // field.
        if (postItem != null) {
            postItem.setEnabled(true);
        }
        CroutonWrapper.showAlert(getActivity(), event.getError().getLocalizedMessage());
    }
}
