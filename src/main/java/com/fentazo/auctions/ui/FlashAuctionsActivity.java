/*
 * Shows the flash auction mockup list and, when the list reports a chosen item, opens the
 * single-pane item review screen set to the flash-auction item type.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.MockupItemListFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class FlashAuctionsActivity extends MenuDrawerActivity implements MockupItemListFragment.Callbacks {

    @Override
    public int getContentView() {
        return R.layout.activity_flash_auctions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFlashAuctionsFragment();
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        // Tells the drawer which option to mark as current.
        return MenuDrawerOption.FLASH_AUCTIONS;
    }
    
    @Override
    public void onBackButtonPressed() {
        // Adds nothing to the superclass behavior.
        super.onBackButtonPressed();
    }

    private void addFlashAuctionsFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment restored after recreation instead of adding a second one.
        Fragment fragment = fm.findFragmentById(R.id.fragment);
        if (fragment == null) {
            fragment = new MockupItemListFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment, fragment);
            ft.commit();
        }
    }

    @Override
    public void onItemChosen() {
        Intent intent = new Intent(this, ItemReviewSinglePaneActivity.class);
        // Only the item type is sent; no item data goes with it.
        intent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_FLASH_AUCTION);
        startActivity(intent);
    }

}
