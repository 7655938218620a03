/*
 * Factory for the first registration step. It instantiates a branding class by its fully qualified
 * name through reflection. If that class is missing, cannot be instantiated or is not accessible,
 * it logs and returns BidderRegistrationFirstStepFragment. Any other throwable, including a
 * ClassCastException when the loaded class is not this type, is rethrown after logging.
 */
package com.fentazo.auctions;

import android.view.View;

import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

public abstract class RegistrationFirstStepFragment extends BaseFragment implements View.OnClickListener
{
    public static RegistrationFirstStepFragment newInstance()
    {
        // No arguments are set on the returned fragment.
        return createFragmentInstance();
    }

    private static RegistrationFirstStepFragment createFragmentInstance()
    {
        RegistrationFirstStepFragment ret;
        try
        {
            // Class.newInstance calls the no-argument constructor, so a branding class must
            // provide an accessible one to be used.
            ret = (RegistrationFirstStepFragment) Class.forName("com.fentazo.auctions.branding." +
                "RegistrationFirstStepFragmentBrandImpl").newInstance();
        } catch (java.lang.ClassNotFoundException e)
        {
            LogUtil.LOGD("RegistrationFirstStepFragment", "Using standard register first step fragment impl");
            return new BidderRegistrationFirstStepFragment();
        } catch (java.lang.InstantiationException e)
        {
            LogUtil.LOGD("RegistrationFirstStepFragment", "Using standard register first step fragment impl");
            return new BidderRegistrationFirstStepFragment();
        } catch (java.lang.IllegalAccessException e)
        {
            LogUtil.LOGD("RegistrationFirstStepFragment", "Using standard register first step fragment impl");
            return new BidderRegistrationFirstStepFragment();
        } catch (Throwable e)
        {
            // Any other failure is logged and then propagated
            LogUtil.LOGD("RegistrationFirstStepFragment", "Using standard register first step fragment impl");
            new BidderRegistrationFirstStepFragment();
            throw e;
        }
        if (ret == null)
        {
            LogUtil.LOGD("RegistrationFirstStepFragment", "Using standard register first step fragment impl");
            ret = new BidderRegistrationFirstStepFragment();
        }
        return ret;
    }
}
