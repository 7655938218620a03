/*
 * Exposes a LinkAnalyticsHelper, with a nested Builder whose build() produces the component.
 */
package com.stripe.android.link.injection;

import com.stripe.android.link.analytics.LinkAnalyticsHelper;

public interface LinkAnalyticsComponent {
  LinkAnalyticsHelper linkAnalyticsEvents();

  public interface Builder {
    LinkAnalyticsComponent build();
  }
}
