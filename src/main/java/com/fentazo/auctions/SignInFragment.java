/*
 * Picks the sign-in screen implementation. When a build flag is enabled it loads a branded
 * subclass by class name through reflection. If the flag is off or loading fails, it falls back to
 * SignInFragmentDefaultImpl. onAttach keeps the host as mCallbacks only when the host implements
 * AuthCallbacks.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.view.View;

import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;

public abstract class SignInFragment extends BaseFragment implements View.OnClickListener
{
   private static final String TAG = "SignInFragment";

   protected AuthCallbacks mCallbacks;

   public static SignInFragment resolveImplementation()
   {
      SignInFragment resolvedFragment = null;
      try
      {
         if (DefaultBuildRules.getInstance().isPhillipsNewAuthEnabled())
         {
            // Loading by name means the branded class only has to exist in builds that include it.
            Class<?> fragmentClazz =
                  Class.forName("com.fentazo.auctions.branding.SignInFragmentBrandImpl");
            resolvedFragment = (SignInFragment)fragmentClazz.newInstance();
         }
      }
      catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException e)
      {
         //we've not found custom implementation - let's use defaults
      }
      finally
      {
         // Handles both the disabled flag and a failed lookup or instantiation, since either
         // leaves resolvedFragment null.
         if (resolvedFragment == null)
         {
            LogUtil.LOGD(TAG, "Using standard sign in fragment impl");
            resolvedFragment = new SignInFragmentDefaultImpl();
         }
      }
      return resolvedFragment;
   }

   public static SignInFragment createInstance()
   {
      return resolveImplementation();
   }

   @Override
   public void onAttach(Context context)
   {
      super.onAttach(context);
      if (context instanceof AuthCallbacks)
      {
         mCallbacks = (AuthCallbacks)context;
      }
   }

   /**
    * Declares no methods; the host context is stored in mCallbacks only when it implements this
    * interface.
    */
   public interface AuthCallbacks
   {
   }
}
