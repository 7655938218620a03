/*
 * Shows a fixed list of four sample items in a list or grid and tells the host activity when any
 * row is tapped. onAttach requires the host to implement Callbacks, and onCreateView inflates the
 * layout and finds the list. onViewCreated then sets the columns, wraps the item adapter in a
 * StickyGridEndlessAdapter and adds the sample items.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.fentazo.auctions.adapter.MockupItemAdapter;
import com.fentazo.auctions.adapter.StickyGridEndlessAdapter;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.MockupItem;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class MockupItemListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so a tap after detach is ignored.
     */
    public Callbacks callbacks;

    public AbsListView listView;

    public MockupItemAdapter dataSource;

    public StickyGridEndlessAdapter adapter;

    public interface Callbacks {
        void onItemChosen();
    }

    @Override
    public String getAnalyticsScreenName() {
        return "ITEM QUERY";
    }

    @Override
    public void onAttach(@NonNull final Context activity) {
        super.onAttach(activity);

        // Attaching to a host without Callbacks fails with IllegalArgumentException.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalArgumentException("Activity must implement this fragment's callbacks");
        }

        this.callbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View result = inflater.inflate(
                R.layout.fragment_item_list,
                container,
                false
        );

        this.listView = (AbsListView) result.findViewById(R.id.list);

        return result;
    }

    @Override
    public void onDetach() {
        this.callbacks = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {

        // The position is not passed on, so the host learns only that some item was chosen.
        if (this.callbacks != null) {
            this.callbacks.onItemChosen();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.listView.setSelector(R.drawable.list_selector_holo_light);
        this.listView.setOnItemClickListener(this);

        // The multi-column layout applies only when the resource flag is set and the list is a
        // GridView. Columns then fit as many lot_min_width columns as the width allows, and
        // stretching fills the leftover space.
        if (getResources().getBoolean(R.bool.flashauction_multi_column)) {

            if (this.listView instanceof GridView) {

                final GridView gridView = (GridView) this.listView;

                gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.lot_min_width));
                gridView.setNumColumns(GridView.AUTO_FIT);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            }
        }

        final MenuDrawerActivity activity = getMenuDrawerActivity();

        if (activity != null) {
            activity.setTitle(R.string.menudrawer_flash_auctions);
        }

        this.dataSource = new MockupItemAdapter(getActivity());
        // The list shows the wrapping adapter, while the items go into the inner one; initialize
        // runs before the wrapper is attached to the list.
        this.adapter = new StickyGridEndlessAdapter(getActivity(), this.dataSource);
        this.adapter.initialize();

        this.listView.setAdapter(this.adapter);

        this.dataSource.addItem(new MockupItem("Chateau Lafite Rothschild 2000", 1));
        this.dataSource.addItem(new MockupItem("Scrader Cabernet Sauvignon 2008", 2));
        this.dataSource.addItem(new MockupItem("Chateau Haut Brion 1989", 0));
        this.dataSource.addItem(new MockupItem("Chateau La Conseillante 1990", 0));

        // Called once, after all four items have been added to the inner adapter.
        this.dataSource.notifyDataSetChanged();
    }
}
