/*
 * Hosts a SchedulePickupFragment and passes its requests to the bid controller. When the fragment
 * asks for a pickup, the activity sends the address, customer update and notes to schedulePickup
 * and switches the fragment to its progress state. The outcome arrives as a
 * ConsignItemSuccessEvent or ConsignItemErrorEvent on the main thread: success shows the
 * fragment's info state, and an error shows an alert and returns to the form. The pickupFragment
 * field is the handle shared by all of these steps, and each one hides the keyboard.
 */
package com.fentazo.auctions.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.SchedulePickupFragment;
import com.fentazo.auctions.event.ConsignItemErrorEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.MenuDrawerActivity;

public class SchedulePickupActivity extends MenuDrawerActivity implements SchedulePickupFragment.Callbacks {

    //region children---------------------------------------------
    public SchedulePickupFragment pickupFragment;

    private void hideKeyboard() {
        // Only a focused view has the window token the input manager needs; with no focus there is
        // nothing to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    //endregion---------------------------------------------

    //region base and final overrides-------------------------------------------------
    @Override
    public int getContentView() {
        return R.layout.activity_schedule_pickup;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.SCHEDULEPICKUP;
    }

    @Override
    public void onBrowseClicked() {
        finish();
    }

    @Override
    public void onScheduleRequested(AddressEntry address, UpdateCustomerRequest customer, String notes) {
        // The request runs asynchronously; the fragment stays in progress until one of the event
        // handlers below switches it.
        getBidController().schedulePickup(address, customer, notes);
        pickupFragment.showProgress();
        hideKeyboard();
    }
    //endregion-------------------------------------------------

    //region lifecycle-------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.menudrawer_schedulepickup));
        // A new fragment is created on every onCreate and replaces whatever the container holds,
        // so after recreation the field still points at the fragment actually shown.
        pickupFragment = SchedulePickupFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = pickupFragment;
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();

    }
    //endregion-------------------------------------------------

    //region async controller-------------------------------------------------
    public void onEventMainThread(final ConsignItemSuccessEvent event) {
        pickupFragment.showInfo();
        hideKeyboard();
    }

    public void onEventMainThread(final ConsignItemErrorEvent event) {
        // The error's message is shown as is, and the form comes back so the user can retry.
        CroutonWrapper.showAlert(this, event.getError().getMessage());
        pickupFragment.showContent();
        hideKeyboard();
    }
    //endregion-------------------------------------------------

}
