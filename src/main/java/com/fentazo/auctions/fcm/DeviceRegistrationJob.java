/*
 * Background job that sends a DeviceEntry to the auctions API and reports the result on the
 * default EventBus. A ServerException is caught inside onRun, while other throwables go to
 * shouldReRunOnThrowable for up to five retries.
 */
package com.fentazo.auctions.fcm;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.DeviceEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public final class DeviceRegistrationJob extends BaseJob {

  public final DeviceEntry device;
  /**
   * Transient, so it is left out of serialization; onRun falls back to the application's service
   * when this is null and caches what it gets.
   */
  public transient AuctionsApiServiceAdapter apiService;

  public DeviceRegistrationJob(final DeviceEntry device) {
    // Priority 1000; jobs sharing the gcm-post-registration-job group run one at a time.
    super(new Params(1000).groupBy("gcm-post-registration-job"));
    this.device = device;
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() throws IOException {
    try {
      AuctionsApiServiceAdapter service = this.apiService == null ?
              BaseApplication.getAppInstance().getApiService() : this.apiService;
      this.apiService = service;
      if(service != null)
        service.registerDevice(device);
      EventBus.getDefault().post(new DeviceRegistered());
    } catch (final ServerException e) {
      EventBus.getDefault().post(new DeviceRegistrationFailed(e));
    }
  }

  @Override
  public void onCancel() {

  }

  @Override
  public int getRetryLimit() {
    return 5;
  }

  /**
   * Posts a failure event on every failed attempt, not only the last one, and returning true lets
   * the queue retry within getRetryLimit.
   */
  @Override
  public boolean shouldReRunOnThrowable(final Throwable throwable) {
    EventBus.getDefault().post(new DeviceRegistrationFailed(throwable));
    return true;
  }
}
