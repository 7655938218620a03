/*
 * Starts a consent SDK and shows its banner over an activity. initOTSDK records its caller in a
 * static instance, so later calls do nothing until clearOTSDKInstance resets it. It registers a
 * lifecycle observer that drops the activity reference on destroy, then starts the SDK with the
 * production or test domain ID. On success the banner is shown with a configuration carrying the
 * app's font, unless the activity is already gone.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.n5museatlas.R;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.DataModel.OTProfileSyncParams;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.OTCallback;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public class OTSDKUtils {

  private AppCompatActivity appCompatActivity;
  /**
   * Shared across instances; non-null means the SDK was already started.
   */
  private static OTSDKUtils sInstance;

  public OTSDKUtils(AppCompatActivity appCompatActivity) {
    this.appCompatActivity = appCompatActivity;
  }

  public static AppCompatActivity getAppCompatActivity(OTSDKUtils utils) {
    return utils.appCompatActivity;
  }

  /**
   * An instance method, but it clears the static field, which lets the next initOTSDK call on any
   * instance start the SDK again.
   */
  public void clearOTSDKInstance() {
    sInstance = null;
  }

  /**
   * If the font resource can't be loaded, the configuration is built without a typeface.
   */
  public OTConfiguration getOTConfiguration(@NonNull Context context) {
    Typeface typeface = ResourcesCompat.getFont(context, R.font.aguafina_script);
    OTConfiguration.OTConfigurationBuilder builder = OTConfiguration.OTConfigurationBuilder.newInstance();

    if (typeface != null) {
      builder = builder.addOTTypeFace(OTTypeFaceKeys.OT_GENERIC_FONT, typeface);
    }

    return builder.build();
  }

  public void initOTSDK() {
    if(sInstance == null) {
      sInstance = this;
      // Nulls the activity on destroy so the asynchronous callback below can detect this and skip
      // the banner.
      appCompatActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
          appCompatActivity = null;
        }
      });
      OTPublishersHeadlessSDK otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(appCompatActivity);

      OTProfileSyncParams otProfileSyncParams = OTProfileSyncParams.OTProfileSyncParamsBuilder.newInstance().build();

      OTSdkParams otSdkParams = OTSdkParams.SdkParamsBuilder.newInstance()
          .setProfileSyncParams(otProfileSyncParams)
          .shouldCreateProfile("true")
          .build();

      String domainUrl = OTTypeFaceKeys.DOMAIN_URL;
      String domainId;
      if(DefaultBuildRules.getInstance().isProd())
        domainId = OTTypeFaceKeys.PROD_DOMAIN_ID;
      else
        domainId = OTTypeFaceKeys.DOMAIN_ID;

      String language = OTTypeFaceKeys.LANGUAGE;
      otPublishersHeadlessSDK.startSDK(domainUrl, domainId, language, otSdkParams, new OTCallback() {
        @Override
        public void onSuccess(@NonNull OTResponse successResponse) {
          // The callback may arrive after the activity is destroyed; reading the field through the
          // instance sees that null.
          AppCompatActivity activity = getAppCompatActivity(OTSDKUtils.this);
          if (activity == null) {
            return;
          }
          otPublishersHeadlessSDK.showBannerUI(activity, getOTConfiguration(activity));
        }

        @Override
        public void onFailure(@NonNull OTResponse failureResponse) {
          Log.e("OneTrust otError:::::", failureResponse.getResponseCode() + " : " + failureResponse.getResponseMessage());
        }
      });
    }
  }
}
