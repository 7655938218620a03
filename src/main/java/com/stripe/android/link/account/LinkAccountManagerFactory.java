/*
 * Dagger factory that assembles a DefaultLinkAccountManager from five providers: the account
 * holder, configuration, repository, events reporter and error reporter. get() pulls one value
 * from each provider per call and passes them, in that order, to the static newInstance, so every
 * call yields a new manager. Any single-instance sharing has to come from wrapping this factory in
 * a scoping provider. The constructor and create only store the providers and resolve nothing.
 */
package com.stripe.android.link.account;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.link.repositories.LinkRepository;
import com.stripe.android.payments.core.analytics.ErrorReporter;

public final class LinkAccountManagerFactory implements dagger.internal.Factory<DefaultLinkAccountManager> {
  /**
   * Stored as given and resolved only inside get(), so that provider's own scoping decides whether
   * the holder is shared between managers.
   */
  public final dagger.internal.Provider<LinkAccountHolder> accountHolderProvider;

  public final dagger.internal.Provider<LinkConfiguration> configurationProvider;

  public final dagger.internal.Provider<LinkRepository> repositoryProvider;

  public final dagger.internal.Provider<LinkEventsReporter> linkAnalyticsProvider;

  public final dagger.internal.Provider<ErrorReporter> errorReporterProvider;

  public LinkAccountManagerFactory(dagger.internal.Provider<LinkAccountHolder> accountHolderProvider,
      dagger.internal.Provider<LinkConfiguration> configurationProvider,
      dagger.internal.Provider<LinkRepository> repositoryProvider,
      dagger.internal.Provider<LinkEventsReporter> linkAnalyticsProvider,
      dagger.internal.Provider<ErrorReporter> errorReporterProvider) {
    this.accountHolderProvider = accountHolderProvider;
    this.configurationProvider = configurationProvider;
    this.repositoryProvider = repositoryProvider;
    this.linkAnalyticsProvider = linkAnalyticsProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  public static LinkAccountManagerFactory create(
      dagger.internal.Provider<LinkAccountHolder> accountHolderProvider,
      dagger.internal.Provider<LinkConfiguration> configurationProvider,
      dagger.internal.Provider<LinkRepository> repositoryProvider,
      dagger.internal.Provider<LinkEventsReporter> linkAnalyticsProvider,
      dagger.internal.Provider<ErrorReporter> errorReporterProvider) {
    return new LinkAccountManagerFactory(accountHolderProvider, configurationProvider, repositoryProvider, linkAnalyticsProvider, errorReporterProvider);
  }

  /**
   * Builds the manager directly from resolved values. get() routes through this method, so both
   * paths construct the manager the same way.
   */
  public static DefaultLinkAccountManager newInstance(LinkAccountHolder accountHolder,
      LinkConfiguration configuration, LinkRepository repository,
      LinkEventsReporter linkAnalytics, ErrorReporter errorReporter) {
    return new DefaultLinkAccountManager(accountHolder, configuration, repository, linkAnalytics, errorReporter);
  }

  @Override
  public DefaultLinkAccountManager get() {
    return newInstance(accountHolderProvider.get(), configurationProvider.get(), repositoryProvider.get(), linkAnalyticsProvider.get(), errorReporterProvider.get());
  }
}
