/*
 * Keeps the signed-in user's customer record for the host activity and forwards profile refresh
 * results to it. The host must implement Listener, which is checked in onAttach and cleared in
 * onDetach. While the fragment is started it is registered on the EventBus. When it has no record
 * and the user is registered, onStart and onViewCreated ask the user controller for a refresh, and
 * the outcome comes back as a UserProfileRefreshedEvent or a UserProfileRefreshErrorEvent.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;

import de.greenrobot.event.EventBus;

public class UserStateFragment extends Fragment {

    public final static String TAG = "b4";
    /**
     * Null until the first UserProfileRefreshedEvent; while it is null, onStart and onViewCreated
     * request a refresh for registered users.
     */
    public CustomerDetailRecord customerDetailRecord;
    public int refreshCount = 0;
    public Handler handler = new Handler();

    public Listener listener;

    public interface Listener {
        void onProfileRefreshed(CustomerDetailRecord cdr);
        void onRefreshError(Throwable throwable);
    }

    public CustomerDetailRecord getCustomerDetailRecord() {
        return customerDetailRecord;
    }

    public final void refreshUserProfile() {
        // Results arrive as EventBus events, handled by the onEventMainThread methods below.
        BaseApplication.getAppInstance().getUserController().refreshUserDetailsIfIdle();
    }

    public void requestRefresh(boolean force) {
        // Both refresh and this method end in refreshUserProfile whatever the flag is.
        refreshUserProfile();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UserStateFragment.Listener) {
            listener = (UserStateFragment.Listener) context;
        } else {
            throw new IllegalStateException("Owner Activity must implement UserStateFragment Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (customerDetailRecord == null && AuthController.getInstance().isRegistered()) {
            refreshUserProfile();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that events arriving after detach are not forwarded to an activity that is
        // gone.
        listener = null;
    }

    public void onEventMainThread(UserProfileRefreshedEvent e) {
        // A successful refresh resets refreshCount and replaces the cached record before the
        // listener is notified.
        refreshCount = 0;
        customerDetailRecord = e.getCustomerDetail();

        if (listener != null) {
            listener.onProfileRefreshed(customerDetailRecord);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (customerDetailRecord == null && AuthController.getInstance().isRegistered()) {
            refreshUserProfile();
        }
    }

    public void refresh() {
        requestRefresh(false);
    }

    public void onEventMainThread(UserProfileRefreshErrorEvent responseEvent) {
        if (listener != null) {
            listener.onRefreshError(responseEvent.getError());
        }
    }
}
