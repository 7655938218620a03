/*
 * Dagger factory that builds a LinkAttestation from a gate, an account manager, an integrity
 * request manager, an error reporter and a String. get() resolves each provider once per call and
 * forwards the values through newInstance, so each call makes a new LinkAttestation. In
 * LinkComponent the gate, account manager and integrity manager providers are single-instance per
 * component, so every attestation built there shares them.
 */
package com.stripe.android.link.account;

import com.stripe.android.link.gate.LinkGate;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.attestation.IntegrityRequestManager;

public final class LinkAttestationFactory implements dagger.internal.Factory<LinkAttestation> {
  public final dagger.internal.Provider<LinkGate> gateProvider;

  /**
   * Supplies the LinkAccountManager that becomes the attestation's second constructor argument.
   */
  public final dagger.internal.Provider<LinkAccountManager> gateArgsProvider;

  public final dagger.internal.Provider<IntegrityRequestManager> integrityRequestManagerProvider;

  public final dagger.internal.Provider<ErrorReporter> errorReporterProvider;

  /**
   * Accepts any String provider. LinkComponent passes one built by ApplicationIdFactory from the
   * Application, not the builder's publishable key.
   */
  public final dagger.internal.Provider<String> publishableKeyProvider;

  public LinkAttestationFactory(dagger.internal.Provider<LinkGate> gateProvider,
      dagger.internal.Provider<LinkAccountManager> gateArgsProvider,
      dagger.internal.Provider<IntegrityRequestManager> integrityRequestManagerProvider,
      dagger.internal.Provider<ErrorReporter> errorReporterProvider,
      dagger.internal.Provider<String> publishableKeyProvider) {
    this.gateProvider = gateProvider;
    this.gateArgsProvider = gateArgsProvider;
    this.integrityRequestManagerProvider = integrityRequestManagerProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.publishableKeyProvider = publishableKeyProvider;
  }

  public static LinkAttestationFactory create(
      dagger.internal.Provider<LinkGate> gateProvider,
      dagger.internal.Provider<LinkAccountManager> gateArgsProvider,
      dagger.internal.Provider<IntegrityRequestManager> integrityRequestManagerProvider,
      dagger.internal.Provider<ErrorReporter> errorReporterProvider,
      dagger.internal.Provider<String> publishableKeyProvider) {
    return new LinkAttestationFactory(gateProvider, gateArgsProvider, integrityRequestManagerProvider, errorReporterProvider, publishableKeyProvider);
  }

  public static LinkAttestation newInstance(LinkGate gate,
      LinkAccountManager gateArgs, IntegrityRequestManager integrityRequestManager,
      ErrorReporter errorReporter, String publishableKey) {
    return new LinkAttestation(gate, gateArgs, integrityRequestManager, errorReporter, publishableKey);
  }

  @Override
  public LinkAttestation get() {
    return newInstance(gateProvider.get(), gateArgsProvider.get(),
        integrityRequestManagerProvider.get(), errorReporterProvider.get(), publishableKeyProvider.get());
  }
}
