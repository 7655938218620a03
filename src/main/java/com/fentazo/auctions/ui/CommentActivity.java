/*
 * Opens the comments of a lot in one of three modes taken from the intent: WRITE and EDIT show the
 * comment form fragment, and SHOW_ALL shows the comment list with the passed count. The fragment
 * is added only on first creation, because after recreation the fragment manager restores the one
 * already there.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.CommentFormFragment;
import com.fentazo.auctions.CommentsFragment;
import com.fentazo.auctions.adapter.comments.Comment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

final public class CommentActivity extends ToolbarActivity {

	private CommentMode mode;
	private Comment comment;
	private int commentsCount;
	private AuctionLotSummaryEntry lot;

	@Override
	public int getContentView() { return R.layout.activity_default; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.mode = (CommentMode) getIntent().getSerializableExtra("key_comment_mode");
		this.comment = (Comment) getIntent().getSerializableExtra("key_comment");
		// Defaults to 0 when the extra is absent.
		this.commentsCount = getIntent().getIntExtra("key_comments_count", 0);
		this.lot = getIntent().getParcelableExtra("key_comment_lot");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Skipped on recreation so the restored fragment is not joined by a duplicate.
		if (savedInstanceState == null) {
			showForMode();
		}
		colorizeToolbar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				getOnBackPressedDispatcher().onBackPressed();
				return true;
			default:
				// Other items return false without reaching the superclass.
				return false;
		}
	}

	private void showForMode() {
		switch (mode) {
			case WRITE:
			case EDIT:
				showCommentEditor();
				break;
			case SHOW_ALL:
				showCommentsList();
				break;
		}
	}

	private void showCommentsList() {
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, CommentsFragment.newInstance(lot, commentsCount))
				.commit();
	}

	private void showCommentEditor() {
		// EDIT also passes the existing comment; WRITE needs only the lot row id.
		Fragment fr = (CommentMode.EDIT == mode)
				? CommentFormFragment.newInstanceForEdit(lot.row_id, comment)
				: CommentFormFragment.newInstance(lot.row_id);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, fr)
				.commit();
	}

	public enum CommentMode {
		WRITE,
		EDIT,
		SHOW_ALL;

		public static CommentMode[] allValues() {
			return new CommentMode[]{WRITE, EDIT, SHOW_ALL};
		}
	}
}
