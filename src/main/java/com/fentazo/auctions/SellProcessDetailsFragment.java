/*
 * Base for the sell process details step, whose subclasses bind customer details and report
 * whether the entered details are valid. newInstance9 gets the concrete fragment from
 * createInstance, which loads a branded subclass by reflection and falls back to
 * ConsignmentDetailsFragment, then stores the consignment and the optional user in its arguments.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.LogUtil;

public abstract class SellProcessDetailsFragment extends ConsignmentStepFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "g3";

    /**
     * Argument key for the customer; present only when newInstance9 received a non-null user.
     */
    public static final String USER_DETAILS_KEY = SellProcessDetailsFragment.class.getSimpleName() + ".userDetails";

    public static SellProcessDetailsFragment newInstance9(ConsignmentRecordWrapper consignment,
                                                         CustomerDetailRecord user) {
        SellProcessDetailsFragment fragment = createInstance();

        Bundle args = new Bundle();
        args.putParcelable(ARG_CONSIGNMENT_RECORD, consignment);
        // A null user is left out of the arguments, so code reading USER_DETAILS_KEY must handle
        // its absence.
        if (user != null) {
            args.putParcelable(USER_DETAILS_KEY, user);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static SellProcessDetailsFragment createInstance() {
        SellProcessDetailsFragment fragment;
        try {
            // The branded class needs an accessible no-argument constructor; if the class is
            // missing, abstract or inaccessible, the default ConsignmentDetailsFragment is
            // returned instead.
            fragment = (SellProcessDetailsFragment)Class.forName
                    ("com.fentazo.auctions.branding.SellProcessDetailsFragmentBrandImpl")
                    .newInstance();
        } catch (ClassNotFoundException | java.lang.InstantiationException |
                IllegalAccessException ex) {
            LogUtil.LOGD(TAG, "Using default sell process fragment impl");
            return new ConsignmentDetailsFragment();
        } catch (Throwable ex) {
            LogUtil.LOGD(TAG, "Using default sell process fragment impl");
            new ConsignmentDetailsFragment();
            throw ex;
        }
        if (fragment == null) {
            LogUtil.LOGD(TAG, "Using default sell process fragment impl");
            return new ConsignmentDetailsFragment();
        }
        return fragment;
    }

    /**
     * Binds the given user details to this fragment.
     *
     * @param user the customer whose details are bound
     */
    public abstract void bindUserDetails(CustomerDetailRecord user);

    /**
     * Checks whether the entered details are valid.
     *
     * @return true if the details are valid
     */
    public abstract boolean hasValidDetails();

}
