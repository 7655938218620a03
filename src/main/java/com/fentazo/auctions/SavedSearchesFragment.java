/*
 * Lists the user's saved searches and passes each action to the host through Callbacks: a left
 * swipe deletes an entry, a tap edits it and a button starts a new search. On each resume the
 * content is hidden and the search controller is asked to load the saved searches. A
 * GetSavedSearchSuccessEvent, received only while the fragment is started, fills the adapter and
 * shows the content again. The adapter starts empty, so the list stays blank until that event
 * arrives.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.SavedSearchAdapter;
import com.fentazo.auctions.event.GetSavedSearchSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.SwipeItemTouchCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class SavedSearchesFragment extends BaseFragment implements View.OnClickListener, SavedSearchAdapter.SavedSearchListener {


    public Button newSearchButton;
    public ViewGroup contentContainer;

    public SavedSearchAdapter searchAdapter;
    /**
     * Set only when the host implements Callbacks and never cleared; each use checks it for null.
     */
    public Callbacks callbacks;

    public interface Callbacks {

        void onSearchDeleted(SavedSearchEntry entry);

        void onSearchEdit(SavedSearchEntry el);

        void onNewSearch();

    }

    public static SavedSearchesFragment newInstance() {
        return new SavedSearchesFragment();
    }

    public SavedSearchesFragment() {

    }

    @Override
    public String getAnalyticsScreenName() {
        return "SavedSearchesFragment";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getContext();
        // Inflate the layout for this fragment
        final View result = inflater.inflate(R.layout.fragment_saved_searches, container, false);
        final RecyclerView recyclerView = (RecyclerView) result.findViewById(R.id.list);
        // Starts with an empty list, and the success event supplies the items later.
        searchAdapter = new SavedSearchAdapter(Collections.emptyList());
        searchAdapter.setListener(this);
        recyclerView.setAdapter(searchAdapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The divider follows the layout manager's orientation, which is vertical by default.
        final DividerItemDecoration divider = new DividerItemDecoration(context, layoutManager.getOrientation());
        divider.setDrawable(
                ContextCompat.getDrawable(context,
                                          R.drawable.divider_start_padding)
        );
        recyclerView.addItemDecoration(divider);

        // Only left swipes are enabled, and onSwiped checks the direction again before it deletes
        // the row at the holder's adapter position.
        final SwipeItemTouchCallback callback = new SwipeItemTouchCallback(ItemTouchHelper.LEFT) {
            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
                if (direction == ItemTouchHelper.LEFT) {
                    final int adapterPosition = viewHolder.getBindingAdapterPosition();
                    deleteEntryAt(adapterPosition);
                }
            }
        };

        callback.setColor(ContextCompat.getColor(context, R.color.orange));
        callback.setIcon(ContextCompat.getDrawable(context, 2131231474));

        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        contentContainer = (ViewGroup) result.findViewById(R.id.viewContent);

        newSearchButton = (Button) result.findViewById(R.id.btnNewSearchEntry);
        newSearchButton.setOnClickListener(this);

        return result;
    }

    public final void deleteEntryAt(final int adapterPosition) {

        // The row leaves the adapter at once, and the removed entry goes to the host to finish the
        // delete; without a host the entry only disappears from the list.
        final SavedSearchEntry entry = this.searchAdapter.removeAt(adapterPosition);

        if (this.callbacks != null) {
            this.callbacks.onSearchDeleted(entry);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        hideContentAndReset();
    }

    public final void hideContentAndReset() {
        // The content stays hidden while the request runs, so old results are not shown; the
        // success event makes it visible again.
        contentContainer.setVisibility(View.GONE);

        BaseApplication.getAppInstance().getSearchController().loadSavedSearches();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only between onStart and onStop, so a result posted while stopped is missed;
        // the load on the next resume covers that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNewSearchEntry: {
                if (this.callbacks != null) {
                    this.callbacks.onNewSearch();
                }
            }
            break;
            default:
                break;
        }
    }

    public void onEventMainThread(final GetSavedSearchSuccessEvent event) {
        contentContainer.setVisibility(View.VISIBLE);
        final ArrayList<SavedSearchEntry> result_page = event.response.result_page;
        // The adapter receives a copy of the result page rather than the event's own list.
        searchAdapter.setItems(new ArrayList<>(result_page));
    }

    @Override
    public void onSearchSelected(final SavedSearchEntry entry) {
        // A tap on an entry goes to the host as an edit request.
        if (this.callbacks != null) {
            this.callbacks.onSearchEdit(entry);
        }
    }
}
