/*
 * Factory for the second registration step, the same reflective pattern as the first step. It
 * tries a branding class by name and falls back to BidderRegistrationSecondStepFragment when that
 * class is missing, cannot be instantiated or is not accessible. newInstance then attaches the
 * given shipping address to whichever fragment was chosen. Any other throwable, including a cast
 * failure, is rethrown after logging.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.View;

import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

public abstract class RegistrationSecondStepFragment extends BaseFragment implements View.OnClickListener
{
    public static RegistrationSecondStepFragment newInstance(AddressEntry address)
    {
        RegistrationSecondStepFragment ret = createFragmentInstance();
        Bundle bundle = new Bundle();
        // The address is stored in the arguments bundle, which the fragment manager keeps across
        // recreation; subclasses read it back under this same key.
        bundle.putParcelable("arg_shipping_address", address);
        ret.setArguments(bundle);
        return ret;
    }

    private static RegistrationSecondStepFragment createFragmentInstance()
    {
        RegistrationSecondStepFragment ret;
        try
        {
            // Uses the brand class's no-argument constructor; arguments are set by newInstance
            // only after construction.
            ret = (RegistrationSecondStepFragment) Class.forName("com.fentazo.auctions.branding." +
                "RegistrationSecondStepFragmentBrandImpl").newInstance();
        } catch (java.lang.ClassNotFoundException e)
        {
            LogUtil.LOGD("RegistrationSecondStepFragment", "Using standard register first step fragment impl");
            return new BidderRegistrationSecondStepFragment();
        } catch (java.lang.InstantiationException e)
        {
            LogUtil.LOGD("RegistrationSecondStepFragment", "Using standard register first step fragment impl");
            return new BidderRegistrationSecondStepFragment();
        } catch (java.lang.IllegalAccessException e)
        {
            LogUtil.LOGD("RegistrationSecondStepFragment", "Using standard register first step fragment impl");
            return new BidderRegistrationSecondStepFragment();
        } catch (Throwable e)
        {
            // Any other failure is logged and then propagated
            LogUtil.LOGD("RegistrationSecondStepFragment", "Using standard register first step fragment impl");
            new BidderRegistrationSecondStepFragment();
            throw e;
        }
        if (ret == null)
        {
            LogUtil.LOGD("RegistrationSecondStepFragment", "Using standard register first step fragment impl");
            ret = new BidderRegistrationSecondStepFragment();
        }
        return ret;
    }
}
