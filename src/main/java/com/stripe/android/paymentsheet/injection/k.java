/*
 * Builds the object graph that produces a payment sheet view model from three inputs: an
 * Application, a SavedStateHandle and a String. Builder a collects the inputs and checks them,
 * then creates component d. The d constructor stores the inputs and wires its providers in two
 * passes, N then O; O reads providers that N assigned, so that order is required. Nested classes
 * reach d's providers through its static accessors. Builder e creates subcomponent f, which
 * assembles the view model and a registry of seven confirmation definitions. Builders b, i and g
 * create link subcomponents c, j and h on demand.
 */
package com.stripe.android.paymentsheet.injection;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory;
import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.utils.RealUserFacingLogger;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule;
import com.stripe.android.googlepaylauncher.injection.GooglePayPaymentMethodLauncherFactory;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.account.LinkStore;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.u0;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.ConfirmationRegistry;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.payments.core.analytics.RealErrorReporter;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.m1;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;
import com.stripe.android.ui.core.elements.k1;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

// Generated Dagger component implementation.
public abstract class k {
  /**
   * Returns a new empty builder. Each of the three setters must be called before build, or build
   * throws.
   */
  public static h0.a a() {
    return new a(null);
  }

  public static final class a implements h0.a {
    /**
     * The three input fields stay null until their setters run, and build checks each one.
     */
    public Application a;

    public SavedStateHandle b;

    public String c;

    // The marker argument is always null.
    public a(l marker) {
      this();
    }

    @Override
    public h0 build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type. For example,
      // if only the Application was set, the SavedStateHandle check on the next line throws.
      Preconditions.checkBuilderRequirement(a, Application.class);
      Preconditions.checkBuilderRequirement(b, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(c, String.class);
      // Every build creates fresh module instances and a new d, so two builds share no memoized
      // objects.
      return new d(new GooglePayLauncherModule(), new CoroutineContextModule(), new CoreCommonModule(),
          new com.stripe.android.common.di.c(), new n(), a, b, c, null);
    }

    @Override
    public a a(Application application) {
      // checkNotNull throws NullPointerException when the setter is called, so a null never
      // reaches build. Calling a setter twice keeps the last value.
      a = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public a f(String stringValue) {
      c = Preconditions.checkNotNull(stringValue);
      return this;
    }

    @Override
    public a b(SavedStateHandle savedStateHandle) {
      b = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    public a() {
    }
  }

  /**
   * Root component. It holds the three inputs and every provider the nested subcomponents read
   * through its static accessors.
   */
  public static final class d implements h0 {
    /**
     * Each provider field is assigned once during construction. Those wrapped in DoubleCheck
     * return one memoized instance per component; the rest call their factory again on every get.
     */
    public Provider A;

    public Provider B;

    public Provider C;

    public Provider D;

    public Provider E;

    public Provider F;

    public Provider G;

    public Provider H;

    public Provider I;

    public Provider J;

    public Provider K;

    public Provider L;

    public Provider M;

    public Provider N;

    public Provider O;

    public Provider P;

    public Provider Q;

    public Provider R;

    public Provider S;

    public Provider T;

    public Provider U;

    public Provider V;

    public Provider W;

    public Provider X;

    public Provider Y;

    public Provider e_3;

    public Provider f_3;

    public Provider g;

    public Provider h;

    public Provider i_3;

    public Provider j;

    public Provider k_2;

    public Provider l;

    public Provider m;

    public Provider n_3;

    public Provider o_3;

    public Provider p_3;

    public Provider q;

    public Provider r;

    public Provider s;

    public Provider t_2;

    public Provider u;

    public Provider v;

    public Provider w;

    public Provider x_2;

    public Provider y_2;

    public Provider z_2;

    /**
     * Self-reference that the anonymous providers read through the static n accessor, so the
     * builders they create are bound to this same component.
     */
    public final d d_3 = this;

    public final Application a_4;

    public final SavedStateHandle b_4;

    public final String c_3;

    public d(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule,
        CoreCommonModule coreCommonModule, com.stripe.android.common.di.c commonModule, n paymentSheetModule,
        Application application, SavedStateHandle savedStateHandle, String stringValue, l marker) {
      this(googlePayLauncherModule, coroutineContextModule, coreCommonModule, commonModule, paymentSheetModule,
          application, savedStateHandle, stringValue);
    }

    /**
     * The static accessors let the nested classes read this component's state. Those returning
     * Provider hand out the shared provider itself. F through K instead build a new object on
     * every call.
     */
    public static Provider A(d component) {
      return component.Y;
    }

    public static Provider B(d component) {
      return component.w;
    }

    public static Provider C(d component) {
      return component.F;
    }

    public static SavedStateHandle D(d component) {
      return component.b_4;
    }

    public static Provider E(d component) {
      return component.y_2;
    }

    public static DefaultCardAccountRangeRepositoryFactory F(d component) {
      return component.M();
    }

    public static Function0 G(d component) {
      return component.P();
    }

    public static Function0 H(d component) {
      return component.Q();
    }

    public static RealErrorReporter I(d component) {
      return component.S();
    }

    public static RealUserFacingLogger J(d component) {
      return component.T();
    }

    public static StripeApiRepository K(d component) {
      return component.U();
    }

    public static Application b(d component) {
      return component.a_4;
    }

    public static Provider c(d component) {
      return component.e_3;
    }

    public static Provider d(d component) {
      return component.u;
    }

    public static Provider e(d component) {
      return component.C;
    }

    public static Provider f(d component) {
      return component.j;
    }

    public static Provider g(d component) {
      return component.P;
    }

    public static Provider h(d component) {
      return component.Q;
    }

    public static Provider i(d component) {
      return component.W;
    }

    public static Provider j(d component) {
      return component.M;
    }

    public static Provider k(d component) {
      return component.o_3;
    }

    public static String l(d component) {
      return component.c_3;
    }

    public static Provider m(d component) {
      return component.q;
    }

    public static d n(d component) {
      return component.d_3;
    }

    public static Provider o(d component) {
      return component.R;
    }

    public static Provider p(d component) {
      return component.O;
    }

    public static Provider q(d component) {
      return component.p_3;
    }

    public static Provider r(d component) {
      return component.g;
    }

    public static Provider s(d component) {
      return component.x_2;
    }

    public static Provider t(d component) {
      return component.I;
    }

    public static Provider u(d component) {
      return component.h;
    }

    public static Provider v(d component) {
      return component.l;
    }

    public static Provider w(d component) {
      return component.n_3;
    }

    public static Provider x(d component) {
      return component.m;
    }

    public static Provider y(d component) {
      return component.H;
    }

    public static Provider z(d component) {
      return component.i_3;
    }

    /**
     * Builds a new executor on each call. The logger from h and the context from i_3 are memoized,
     * so every executor shares them.
     */
    public final DefaultAnalyticsRequestExecutor L() {
      return new DefaultAnalyticsRequestExecutor((Logger) h.get(), (CoroutineContext) i_3.get());
    }

    /**
     * Each call builds a new factory, and with it a new analytics executor from L.
     */
    public final DefaultCardAccountRangeRepositoryFactory M() {
      return new DefaultCardAccountRangeRepositoryFactory(a_4, (Set) n_3.get(), L());
    }

    // Sets up the first part of the component's providers.
    public final void N(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule,
        CoreCommonModule coreCommonModule, com.stripe.android.common.di.c commonModule, n paymentSheetModule,
        Application application, SavedStateHandle savedStateHandle, String stringValue) {
      // Wraps the Application as a Provider so the factories below can take it. Most later wiring
      // depends on e_3.
      e_3 = InstanceFactory.create(application);
      f_3 = DoubleCheck.provider(l0.a());
      // g is assigned inside the argument and memoized before h is built from it. h is later cast
      // to Logger, so it must exist before j on the next lines.
      h = DoubleCheck.provider(com.stripe.android.core.injection.b.a(coreCommonModule, g = DoubleCheck.provider(z.a())));
      // i_3 supplies the CoroutineContext. It is assigned here because j, k_2 and many later
      // factories take it.
      Provider contextProvider = i_3 = DoubleCheck.provider(com.stripe.android.core.injection.d.a(coroutineContextModule));
      j = com.stripe.android.core.networking.f.a(h, contextProvider);
      k_2 = com.stripe.android.payments.core.injection.d0.a(e_3, i_3, h);
      // l is assigned inside the argument. P() and Q() read l directly, and O reuses it at several
      // points.
      m = c0.a(l = a0.a(e_3));
      // n_3 is memoized, so the Set passed to M, R and U is the same object every time.
      Provider setProvider = n_3 = DoubleCheck.provider(m0.a());
      o_3 = com.stripe.android.networking.f.a(e_3, m, setProvider);
      p_3 = DoubleCheck.provider(y.a());
      // q wraps the String input; r and, later, the link and confirmation wiring read it.
      r = e0.a(q = InstanceFactory.create(stringValue));
      this.s = com.stripe.android.core.utils.b.a(e_3);
      // u is the memoized form of t. Every consumer therefore shares one instance, including the
      // EventReporter cast in the view model.
      u = DoubleCheck.provider(t_2 = com.stripe.android.paymentsheet.analytics.b.a(e_3, f_3, j, k_2, o_3, p_3, r,
          i_3, com.stripe.android.ui.core.di.a.a(), this.s));
      v = DoubleCheck.provider(b0.a(e_3, i_3));
      // The same factory object is stored in w and kept in a local only to type it for the Google
      // Pay factory below.
      com.stripe.android.payments.core.analytics.i errorReporterFactory = (com.stripe.android.payments.core.analytics.i) (w = com.stripe.android.payments.core.analytics.i.a(j,
          o_3));
      x_2 = com.stripe.android.googlepaylauncher.injection.d.a(googlePayLauncherModule, e_3, h, errorReporterFactory);
      y_2 = u0.a(e_3, m, i_3, n_3, o_3, j, h);
      z_2 = com.stripe.android.common.di.d.a(commonModule);
      com.stripe.android.common.di.b commonFactory = (com.stripe.android.common.di.b) (A = com.stripe.android.common.di.b.a(e_3));
      B = com.stripe.android.paymentsheet.repositories.d.a(y_2, l, i_3, z_2, commonFactory);
      // C is memoized and read by O at its first step. This is one reason N must complete before O
      // runs.
      C = DoubleCheck.provider(com.stripe.android.paymentsheet.repositories.a.a(y_2, l, h, w, i_3, n_3));
    }

    // Sets up the second part of the component's providers.
    public final void O(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule,
        CoreCommonModule coreCommonModule, com.stripe.android.common.di.c commonModule, n paymentSheetModule,
        Application application, SavedStateHandle savedStateHandle, String stringValue) {
      // D is built from C, which N assigned.
      D = com.stripe.android.paymentsheet.state.d.a(C);
      // E is an anonymous Provider that returns a new b builder on each get. F is the memoized
      // result built over E, and G is built from F.
      G = com.stripe.android.paymentsheet.state.b.a(F = DoubleCheck.provider(com.stripe.android.link.x.a(E = new Provider() {
        @Override
        public com.stripe.android.link.injection.f.a get() {
          // d.n returns this component, so each link builder is bound to it.
          return new k.b(d.n(d.this), null);
        }
      })));
      H = d0.a(l);
      Provider ioProvider = I = DoubleCheck.provider(com.stripe.android.core.injection.a.a(coreCommonModule));
      // I, assigned on the previous line, is passed in as ioProvider, so the two lines cannot
      // swap.
      o moduleFactory = (o) (J = o.a(paymentSheetModule, e_3, m, H, y_2, i_3, h, ioProvider, w));
      // K depends on F from the link wiring above, and L is built from K, so these lines keep this
      // order.
      L = p.a(paymentSheetModule, K = com.stripe.android.common.analytics.experiment.a.a(u, moduleFactory, i_3, D, F, f_3, h));
      M = DoubleCheck.provider(com.stripe.android.link.account.i.a(e_3));
      N = k1.a(w);
      O = DoubleCheck.provider(k0.a());
      // P, later cast to PaymentElementLoader, takes providers from both passes. Every argument is
      // already assigned at this point, which is why this line comes late in O.
      P = DoubleCheck.provider(com.stripe.android.paymentsheet.state.c.a(v, x_2, B, C,
          com.stripe.android.lpmfoundations.luxe.c.a(), h, u, w, i_3, D, G, L, M,
          com.stripe.android.link.gate.c.a(), N, this.s, O));
      Q = DoubleCheck.provider(com.stripe.android.paymentsheet.b0.a(F));
      R = DoubleCheck.provider(j0.a());
      // S returns a new i builder on each get and is only handed to W below.
      S = new Provider() {
        @Override
        public com.stripe.android.link.injection.e.a get() {
          return new i(d.n(d.this), null);
        }
      };
      T = com.stripe.android.link.t.a(q);
      // The casts only type the factories, so they can be passed on as V's inputs and then into W.
      com.stripe.android.link.b0 linkFactory = (com.stripe.android.link.b0) (U = com.stripe.android.link.b0.a(y_2, w));
      com.stripe.android.link.e linkConfigFactory = (com.stripe.android.link.e) (V = com.stripe.android.link.e.a(T, linkFactory,
          com.stripe.android.link.gate.c.a()));
      W = DoubleCheck.provider(com.stripe.android.link.n.a(S, q, linkConfigFactory, M));
      // X wraps the SavedStateHandle. Y is memoized, and link subcomponent c reads it through the
      // A accessor.
      Y = DoubleCheck.provider(g0.a(X = InstanceFactory.create(savedStateHandle)));
    }

    /**
     * Each call derives a new Function0 from l. P() feeds R() and U().
     */
    public final Function0 P() {
      return c0.c(l);
    }

    public final Function0 Q() {
      return d0.c(l);
    }

    /**
     * Each call builds a new analytics request factory with a fresh P() result. The Set comes from
     * the memoized n_3.
     */
    public final PaymentAnalyticsRequestFactory R() {
      return new PaymentAnalyticsRequestFactory(a_4, P(), (Set) n_3.get());
    }

    /**
     * Pairs a new executor with a new request factory, so every call returns an independent
     * reporter.
     */
    public final RealErrorReporter S() {
      return new RealErrorReporter(L(), R());
    }

    public final RealUserFacingLogger T() {
      return new RealUserFacingLogger(a_4);
    }

    /**
     * Each call builds a new repository. Only the context, Set and logger inside it are shared,
     * because those providers are memoized.
     */
    public final StripeApiRepository U() {
      return new StripeApiRepository(a_4, P(), (CoroutineContext) i_3.get(), (Set) n_3.get(), R(), L(),
          (Logger) h.get());
    }

    /**
     * Returns a new builder bound to this component. Subcomponents from separate calls share this
     * component's memoized objects but not each other's.
     */
    @Override
    public q0.a a() {
      return new e(d_3, null);
    }

    /**
     * The inputs are stored before wiring so the accessors can return them. N must run before O
     * because O reads C, l, h, i_3, w and other providers set in N. Reversing them would pass null
     * providers to the factories.
     */
    public d(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule,
        CoreCommonModule coreCommonModule, com.stripe.android.common.di.c commonModule, n paymentSheetModule,
        Application application, SavedStateHandle savedStateHandle, String stringValue) {
      this.a_4 = application;
      this.b_4 = savedStateHandle;
      this.c_3 = stringValue;
      N(googlePayLauncherModule, coroutineContextModule, coreCommonModule, commonModule, paymentSheetModule,
          application, savedStateHandle, stringValue);
      O(googlePayLauncherModule, coroutineContextModule, coreCommonModule, commonModule, paymentSheetModule,
          application, savedStateHandle, stringValue);
    }
  }

  /**
   * Link analytics subcomponent bound only to the root component.
   */
  public static final class j implements com.stripe.android.link.injection.e {
    public Provider c;

    public Provider d_3;

    public Provider e;

    public Provider f;

    public final j b_4 = this;

    public final d a;

    public j(d component, l marker) {
      this(component);
    }

    /**
     * Builds a factory from the parent's j, o_3, w, i_3, h and p_3 providers and memoizes it as
     * d_3. The wrapping factory e is memoized again as f, so a() returns one object per j
     * instance.
     */
    private void b() {
      f = DoubleCheck.provider(e = com.stripe.android.link.analytics.b.a(d_3 = DoubleCheck.provider(c = com.stripe.android.link.analytics.d.a(d.f(a),
          d.k(a), d.B(a), d.z(a), d.u(a), d.q(a)))));
    }

    @Override
    public com.stripe.android.link.analytics.e a() {
      return (com.stripe.android.link.analytics.e) f.get();
    }

    public j(d component) {
      // a must be set before b() runs, because b() reads the parent through the accessors.
      a = component;
      b();
    }
  }

  /**
   * Link subcomponent for one LinkConfiguration. Its accessors return memoized objects, so
   * repeated calls on one instance return the same object.
   */
  public static final class c extends com.stripe.android.link.injection.f {
    public Provider d_3;

    public Provider e;

    public Provider f_3;

    public Provider g;

    public Provider h_3;

    public Provider i;

    public Provider j_3;

    public Provider k_2;

    public Provider l;

    public Provider m;

    public Provider n;

    public Provider o;

    public Provider p;

    public Provider q;

    public Provider r;

    public Provider s;

    public com.stripe.android.link.ui.inline.h t;

    public Provider u;

    public final c c_3 = this;

    public final d b_4;

    public final LinkConfiguration a_4;

    public c(d component, LinkConfiguration configuration, l marker) {
      this(component, configuration);
    }

    /**
     * Wiring order matters here: k_2 needs g and i, q needs m, k_2 and n, and s needs q. Each of
     * these is assigned before it is read.
     */
    private void f(LinkConfiguration configuration) {
      d_3 = InstanceFactory.create(configuration);
      e = DoubleCheck.provider(com.stripe.android.link.injection.j.a(d.u(b_4), d.z(b_4)));
      g = DoubleCheck.provider(f_3 = com.stripe.android.link.repositories.a.a(d.c(b_4), d.x(b_4), d.y(b_4),
          d.E(b_4), e, d.z(b_4), d.t(b_4), d.B(b_4)));
      i = DoubleCheck.provider(h_3 = com.stripe.android.link.analytics.d.a(d.f(b_4), d.k(b_4), d.B(b_4), d.z(b_4),
          d.u(b_4), d.q(b_4)));
      // k_2 reads Y from the parent through A, which is the provider built over the
      // SavedStateHandle.
      k_2 = DoubleCheck.provider(j_3 = com.stripe.android.link.account.a.a(d.A(b_4), d_3, g, i, d.B(b_4)));
      m = DoubleCheck.provider(l = com.stripe.android.link.gate.b.a(d_3));
      n = DoubleCheck.provider(com.stripe.android.link.injection.k.a(d.c(b_4)));
      o = com.stripe.android.common.di.b.a(d.c(b_4));
      // q is kept in a local and passed to s on the next line.
      Provider accountProvider = q = DoubleCheck.provider(p = com.stripe.android.link.account.c.a(m, k_2, n, d.B(b_4),
          o));
      s = DoubleCheck.provider(r = com.stripe.android.link.attestation.b.a(m, accountProvider, n, k_2, d_3, d.B(b_4), d.z(b_4)));
      // t is a factory object rather than a Provider field. u is built from it and cast in b().
      u = com.stripe.android.link.injection.h.b(t = com.stripe.android.link.ui.inline.h.a(d_3, k_2, i, d.u(b_4)));
    }

    @Override
    public LinkConfiguration a() {
      return a_4;
    }

    @Override
    public com.stripe.android.link.injection.g b() {
      return (com.stripe.android.link.injection.g) u.get();
    }

    @Override
    public com.stripe.android.link.account.e c() {
      return (com.stripe.android.link.account.e) k_2.get();
    }

    @Override
    public com.stripe.android.link.attestation.c d() {
      return (com.stripe.android.link.attestation.c) s.get();
    }

    @Override
    public com.stripe.android.link.gate.d e() {
      return (com.stripe.android.link.gate.d) m.get();
    }

    public c(d component, LinkConfiguration configuration) {
      // b_4 must be assigned before f() runs, because f() reads the parent's providers through the
      // accessors.
      this.b_4 = component;
      this.a_4 = configuration;
      f(configuration);
    }
  }

  /**
   * Subcomponent built with n0 params. It assembles the view model and its confirmation handler
   * from the root component's providers.
   */
  public static final class f implements q0 {
    public Provider d_3;

    public com.stripe.android.payments.paymentlauncher.m e_3;

    public Provider f;

    public Provider g;

    public Provider h;

    public com.stripe.android.googlepaylauncher.z i;

    public Provider j_3;

    public final f c = this;

    public final d b_4;

    public final n0 a;

    public f(d component, n0 params, l marker) {
      this(component, params);
    }

    @Override
    public PaymentSheetViewModel a() {
      // Each call builds a new view model. Memoized parent objects are shared across calls, while
      // k(), e(), d.F and d.I supply new objects every time.
      return new PaymentSheetViewModel(o0.a(a), (EventReporter) d.d(b_4).get(),
          (PaymentElementLoader) d.g(b_4).get(),
          (com.stripe.android.paymentsheet.repositories.b) d.e(b_4).get(), k(), (Logger) d.u(b_4).get(),
          (CoroutineContext) d.z(b_4).get(), d.D(b_4), (com.stripe.android.paymentsheet.a0) d.h(b_4).get(),
          e(), d.F(b_4), d.I(b_4), (com.stripe.android.paymentsheet.cvcrecollection.a) d.p(b_4).get(), f0.a());
    }

    public final com.stripe.android.paymentelement.confirmation.bacs.a b() {
      return new com.stripe.android.paymentelement.confirmation.bacs.a(com.stripe.android.paymentelement.confirmation.bacs.d.c());
    }

    public final ConfirmationRegistry c() {
      // The registry is rebuilt from a fresh set of definitions on every call. e() calls this
      // method each time it runs.
      return com.stripe.android.paymentelement.confirmation.injection.b.c(n());
    }

    public final com.stripe.android.paymentelement.confirmation.cpms.a d() {
      return new com.stripe.android.paymentelement.confirmation.cpms.a(d.l(b_4), h, d.I(b_4));
    }

    public final DefaultConfirmationHandler.c e() {
      return new DefaultConfirmationHandler.c(c(), d.D(b_4), d.I(b_4), (CoroutineContext) d.z(b_4).get());
    }

    public final com.stripe.android.paymentelement.confirmation.intent.a f() {
      return new com.stripe.android.paymentelement.confirmation.intent.a(d.K(b_4), d.I(b_4), d_3,
          (Boolean) d.o(b_4).get(), d.G(b_4), d.H(b_4));
    }

    public final com.stripe.android.paymentelement.confirmation.epms.a g() {
      return new com.stripe.android.paymentelement.confirmation.epms.a(d.l(b_4), g, d.I(b_4));
    }

    public final com.stripe.android.paymentelement.confirmation.gpay.b h() {
      return new com.stripe.android.paymentelement.confirmation.gpay.b((GooglePayPaymentMethodLauncherFactory) j_3.get(),
          d.J(b_4));
    }

    /**
     * Assigns the provider fields read by the definition builders. The params argument is not read
     * here.
     */
    public final void i(n0 params) {
      d_3 = com.stripe.android.paymentelement.confirmation.intent.j.a(d.m(b_4));
      // e_3 is assigned inside the argument, and f is built from it. l() later casts f to
      // StripePaymentLauncherAssistedFactory.
      f = com.stripe.android.payments.paymentlauncher.l.a(e_3 = com.stripe.android.payments.paymentlauncher.m.a(d.r(b_4),
          d.w(b_4)));
      g = com.stripe.android.paymentelement.confirmation.epms.d.a(d.m(b_4));
      h = com.stripe.android.paymentelement.confirmation.cpms.d.a(d.m(b_4));
      // i is assigned inside the argument, and j_3 is built from it. h() casts j_3 to
      // GooglePayPaymentMethodLauncherFactory.
      j_3 = com.stripe.android.googlepaylauncher.injection.e.a(i = com.stripe.android.googlepaylauncher.z.a(d.c(b_4),
          d.s(b_4), d.k(b_4), d.f(b_4)));
    }

    public final com.stripe.android.paymentelement.confirmation.link.a j() {
      return new com.stripe.android.paymentelement.confirmation.link.a((com.stripe.android.link.m) d.i(b_4).get(),
          (LinkStore) d.j(b_4).get(), (com.stripe.android.link.account.d) d.A(b_4).get());
    }

    public final m1 k() {
      return p0.a(a, d.b(b_4), (CoroutineContext) d.z(b_4).get());
    }

    public final ConfirmationDefinition l() {
      // a.c() is read from the n0 params held by this subcomponent.
      return com.stripe.android.paymentelement.confirmation.intent.k.c(f(),
          (StripePaymentLauncherAssistedFactory) f.get(), a.c(), d.v(b_4));
    }

    public final ConfirmationDefinition m() {
      // g is given the root component and this subcomponent, and its build produces an h.
      return com.stripe.android.paymentelement.confirmation.linkinline.b.c((LinkStore) d.j(b_4).get(),
          (com.stripe.android.link.i) d.C(b_4).get(), new g(b_4, c, null));
    }

    public final Set n() {
      // Adds seven definitions in this order: intent, link inline, Bacs, epms, cpms, Google Pay,
      // link. The size hint of 7 matches the number of adds.
      return SetBuilder.newSetBuilder(7).add(l()).add(m()).add(b()).add(g()).add(d()).add(h()).add(j()).build();
    }

    public f(d component, n0 params) {
      // b_4 must be assigned before i() runs, because i() reads the parent through the accessors.
      this.b_4 = component;
      a = params;
      i(params);
    }
  }

  /**
   * Link analytics subcomponent like j, but it is also constructed with the f subcomponent.
   */
  public static final class h implements com.stripe.android.link.injection.e {
    public Provider d_3;

    public Provider e;

    public Provider f;

    public Provider g;

    public final h c = this;

    public final d a;

    public final f b_4;

    public h(d component, f subcomponent, l marker) {
      this(component, subcomponent);
    }

    /**
     * Uses the same parent providers and the same double memoization as j. a() therefore returns
     * one object per h instance.
     */
    private void b() {
      g = DoubleCheck.provider(f = com.stripe.android.link.analytics.b.a(e = DoubleCheck.provider(d_3 = com.stripe.android.link.analytics.d.a(d.f(a),
          d.k(a), d.B(a), d.z(a), d.u(a), d.q(a)))));
    }

    @Override
    public com.stripe.android.link.analytics.e a() {
      return (com.stripe.android.link.analytics.e) g.get();
    }

    public h(d component, f subcomponent) {
      a = component;
      this.b_4 = subcomponent;
      b();
    }
  }

  public static final class i implements com.stripe.android.link.injection.e.a {
    public final d a;

    public i(d component, l marker) {
      this(component);
    }

    @Override
    public com.stripe.android.link.injection.e build() {
      // Each build returns a new j, so analytics objects are not shared between builds.
      return new j(a, null);
    }

    public i(d component) {
      a = component;
    }
  }

  public static final class b implements com.stripe.android.link.injection.f.a {
    public LinkConfiguration b;

    public final d a;

    public b(d component, l marker) {
      this(component);
    }

    @Override
    public b d(LinkConfiguration configuration) {
      // A null configuration throws NullPointerException here, and a later call replaces the
      // earlier value.
      b = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public com.stripe.android.link.injection.f build() {
      // Throws IllegalStateException if d was never called before build.
      Preconditions.checkBuilderRequirement(b, LinkConfiguration.class);
      return new c(a, b, null);
    }

    public b(d component) {
      a = component;
    }
  }

  public static final class g implements com.stripe.android.link.injection.e.a {
    public final d a;

    public final f b;

    public g(d component, f subcomponent, l marker) {
      this(component, subcomponent);
    }

    @Override
    public com.stripe.android.link.injection.e build() {
      // Each build returns a new h tied to both the root component and the f subcomponent.
      return new h(a, b, null);
    }

    public g(d component, f subcomponent) {
      a = component;
      b = subcomponent;
    }
  }

  public static final class e implements q0.a {
    public n0 b;

    public final d a;

    public e(d component, l marker) {
      this(component);
    }

    @Override
    public e a(n0 params) {
      // A null params value throws NullPointerException when this method is called.
      b = Preconditions.checkNotNull(params);
      return this;
    }

    @Override
    public q0 build() {
      // Throws IllegalStateException unless a was called first. Each successful build returns a
      // new f.
      Preconditions.checkBuilderRequirement(b, n0.class);
      return new f(a, b, null);
    }

    public e(d component) {
      a = component;
    }
  }
}
