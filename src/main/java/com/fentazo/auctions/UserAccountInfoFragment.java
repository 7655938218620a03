/*
 * Base fragment for the user account screen, with a factory that swaps in a brand-specific
 * subclass when one is present. newInstance only delegates to createBrandedFragment, which falls
 * back to DefaultUserAccountInfoFragment. The host receives edit, email-change, card, save and
 * refresh requests through UserAccountInfoCallbacks, and the analytics screen name is a fixed
 * string.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

public class UserAccountInfoFragment extends BaseFragment {

    /**
     * Implemented by the host so the account screen can hand off personal-info edits, email
     * changes with the current password, card additions, saves and refreshes.
     */
    public interface UserAccountInfoCallbacks {
        void onPersonalInfoEdit(CustomerDetailRecord customer);
        void onEmailUpdate(CustomerDetailRecord customer, String currentPassword);
        void onAddCreditCard(CustomerDetailRecord customer);
        void onDetailsSave(CustomerDetailRecord customer);
        void onDetailsRefresh(CustomerDetailRecord customerDetailRecord);
        void onCreditCardAdd(CustomerDetailRecord customerDetailRecord, CreditCardEntry card);
    }

    /**
     * Loads the brand implementation by name through reflection, which needs a public no-argument
     * constructor. If the class is missing, cannot be instantiated or is not accessible,
     * DefaultUserAccountInfoFragment is used instead.
     */
    public static UserAccountInfoFragment createBrandedFragment() {
        String fragmentIml = "com.fentazo.auctions.branding.UserAccountInfoFragmentBrandImpl";
        UserAccountInfoFragment fragment = null;
        try {
            fragment = (UserAccountInfoFragment) Class.forName(fragmentIml).newInstance();
        } catch (ClassNotFoundException e) {
            LogUtil.LOGD("UserAccountInfoFragment", "Using standard sign in fragment impl");
            fragment = new DefaultUserAccountInfoFragment();
        } catch (java.lang.InstantiationException e) {
            LogUtil.LOGD("UserAccountInfoFragment", "Using standard sign in fragment impl");
            fragment = new DefaultUserAccountInfoFragment();
        } catch (IllegalAccessException e) {
            LogUtil.LOGD("UserAccountInfoFragment", "Using standard sign in fragment impl");
            fragment = new DefaultUserAccountInfoFragment();
        } finally {
            // Last guard so that a normal return never hands back null.
            if (fragment == null) {
                LogUtil.LOGD("UserAccountInfoFragment", "Using standard sign in fragment impl");
                fragment = new DefaultUserAccountInfoFragment();
            }
        }
        return fragment;
    }

    /**
     * Sets no arguments; it returns whatever the branded factory builds.
     */
    public static UserAccountInfoFragment newInstance() {
        return createBrandedFragment();
    }

    @Override
    public String getAnalyticsScreenName() {
        return "UserAccountInfoFragment";
    }
}
