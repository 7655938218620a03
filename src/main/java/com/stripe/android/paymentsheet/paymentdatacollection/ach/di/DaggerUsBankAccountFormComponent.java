/*
 * Wires the US bank account form: a builder takes the Application, and the component wraps it in
 * providers for a Context and a PaymentConfiguration. A provider of subcomponent builders lets
 * each caller add view-model arguments and a SavedStateHandle. The subcomponent then constructs
 * USBankAccountFormViewModel from those two values plus the parent's Application and
 * PaymentConfiguration provider. Calls must run in this order: builder, setApplication, build, get
 * a subcomponent builder, set both its values, build, then createViewModel.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DaggerUsBankAccountFormComponent {
    /**
     * Passes a null holder, so the returned builder starts empty, and build fails until
     * setApplication has been called.
     */
    public static UsBankAccountFormComponent.Builder builder() {
        return new UsBankAccountFormComponentBuilder((UsBankAccountFormFactoryHolder) null);
    }

    /**
     * Keeps the Application for its whole lifetime. None of its providers is memoized, so each
     * PaymentConfiguration request works out the Context again first.
     */
    public static final class UsBankAccountFormComponentImpl implements UsBankAccountFormComponent {
        public final Application application;

        /**
         * Handed to child builders through getSelf, so every subcomponent reads this component's
         * Application and providers.
         */
        public final UsBankAccountFormComponentImpl self = this;

        public Provider applicationFactory;

        public Provider contextProvider;

        public Provider paymentConfigurationProvider;

        public Provider viewModelSubcomponentBuilderProvider;

        /**
         * The holder argument is ignored; this overload only forwards to the two-argument
         * constructor.
         */
        public UsBankAccountFormComponentImpl(d usBankAccountFormModuleParam,
                Application applicationParam, UsBankAccountFormFactoryHolder holder) {
            this(usBankAccountFormModuleParam, applicationParam);
        }

        public UsBankAccountFormComponentImpl(d usBankAccountFormModuleParam,
                Application applicationParam) {
            this.application = applicationParam;
            initialize(usBankAccountFormModuleParam, applicationParam);

        }

        /**
         * The order of the last three assignments matters because each create call copies the
         * provider field it is given at that moment. If applicationFactory were assigned after
         * contextProvider, contextProvider would capture null, and the same holds between
         * contextProvider and paymentConfigurationProvider.
         */
        public final void initialize(final d usBankAccountFormModuleParam,
                final Application applicationParam) {
            // Resolved lazily: each get() returns a new, empty builder tied to this component, so
            // separate callers never share viewModelArgs or a SavedStateHandle.
            this.viewModelSubcomponentBuilderProvider = new Provider<UsBankAccountFormViewModelSubcomponent.Builder>() {
                @Override
                public UsBankAccountFormViewModelSubcomponent.Builder get() {
                    return new UsBankAccountFormViewModelSubcomponentBuilder(UsBankAccountFormComponentImpl.getSelf(UsBankAccountFormComponentImpl.this), null);

                }
            }
            ;
            this.applicationFactory = InstanceFactory.create(applicationParam);
            this.contextProvider = UsBankAccountContextFactory.create(usBankAccountFormModuleParam, this.applicationFactory);
            // One get() traced: paymentConfigurationProvider asks contextProvider, which reads the
            // Application from applicationFactory and passes it to b on the d instance. The
            // resulting Context then goes to a on the same d instance.
            this.paymentConfigurationProvider = UsBankAccountPaymentConfigurationFactory.create(usBankAccountFormModuleParam, this.contextProvider);

        }

        @Override
        public javax.inject.Provider getViewModelSubcomponentBuilderProvider() {
            return viewModelSubcomponentBuilderProvider;
        }

        public static Application getApplication(UsBankAccountFormComponentImpl instance) {
            return instance.application;
        }

        public static Provider getPaymentConfigurationProvider(
                UsBankAccountFormComponentImpl instance) {
            return instance.paymentConfigurationProvider;
        }

        public static UsBankAccountFormComponentImpl getSelf(
                UsBankAccountFormComponentImpl instance) {
            return instance.self;
        }
    }

    public static final class UsBankAccountFormViewModelSubcomponentBuilder implements UsBankAccountFormViewModelSubcomponent.Builder {
        public final UsBankAccountFormComponentImpl parentComponent;

        public SavedStateHandle savedStateHandle;

        public USBankAccountFormViewModel.c viewModelArgs;

        public UsBankAccountFormViewModelSubcomponentBuilder(
                UsBankAccountFormComponentImpl parentComponentParam,
                UsBankAccountFormFactoryHolder holder) {
            this(parentComponentParam);
        }

        public UsBankAccountFormViewModelSubcomponentBuilder(
                UsBankAccountFormComponentImpl parentComponentParam) {
            this.parentComponent = parentComponentParam;
        }

        @Override
        public UsBankAccountFormViewModelSubcomponentBuilder setViewModelArgs(
                USBankAccountFormViewModel.c viewModelArgsParam) {
            // checkNotNull throws NullPointerException at once, so a null argument is reported
            // here rather than later at build.
            this.viewModelArgs = (USBankAccountFormViewModel.c) Preconditions.checkNotNull(viewModelArgsParam);
            return this;
        }

        @Override
        public UsBankAccountFormViewModelSubcomponentBuilder setSavedStateHandle(
                SavedStateHandle savedStateHandleParam) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(savedStateHandleParam);
            return this;
        }

        /**
         * Both values are required, and checkBuilderRequirement throws IllegalStateException for
         * the first missing one, checking SavedStateHandle before the arguments. Calling build
         * again on the same builder makes another subcomponent that shares the same values.
         */
        @Override
        public UsBankAccountFormViewModelSubcomponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelArgs, USBankAccountFormViewModel.c.class);
            return new UsBankAccountFormViewModelSubcomponentImpl(parentComponent, savedStateHandle, viewModelArgs, null);

        }
    }

    public static final class UsBankAccountFormViewModelSubcomponentImpl implements UsBankAccountFormViewModelSubcomponent {
        public final UsBankAccountFormComponentImpl parentComponent;

        public final SavedStateHandle savedStateHandle;

        public final USBankAccountFormViewModel.c viewModelArgs;

        public final UsBankAccountFormViewModelSubcomponentImpl self = this;

        public UsBankAccountFormViewModelSubcomponentImpl(
                UsBankAccountFormComponentImpl parentComponentParam,
                SavedStateHandle savedStateHandleParam,
                USBankAccountFormViewModel.c viewModelArgsParam,
                UsBankAccountFormFactoryHolder holder) {
            this(parentComponentParam, savedStateHandleParam, viewModelArgsParam);
        }

        public UsBankAccountFormViewModelSubcomponentImpl(
                UsBankAccountFormComponentImpl parentComponentParam,
                SavedStateHandle savedStateHandleParam,
                USBankAccountFormViewModel.c viewModelArgsParam) {
            this.parentComponent = parentComponentParam;
            this.viewModelArgs = viewModelArgsParam;
            this.savedStateHandle = savedStateHandleParam;

        }

        /**
         * Creates a new view model on every call. The PaymentConfiguration goes in as its provider
         * rather than as a value, so the view model controls when, and how often, it is looked up.
         */
        @Override
        public USBankAccountFormViewModel createViewModel() {
            return new USBankAccountFormViewModel(
                    this.viewModelArgs, UsBankAccountFormComponentImpl.getApplication(this.parentComponent), UsBankAccountFormComponentImpl.getPaymentConfigurationProvider(this.parentComponent), savedStateHandle);

        }
    }

    /**
     * Collects the only required input, the Application. Each build creates a new d instance for
     * the component.
     */
    public static final class UsBankAccountFormComponentBuilder implements UsBankAccountFormComponent.Builder {
        public Application application;

        public UsBankAccountFormComponentBuilder(UsBankAccountFormFactoryHolder holder) {
            this();
        }

        public UsBankAccountFormComponentBuilder() {
        }

        @Override
        public UsBankAccountFormComponentBuilder setApplication(Application applicationParam) {
            this.application = (Application) Preconditions.checkNotNull(applicationParam);
            return this;
        }

        @Override
        public UsBankAccountFormComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new UsBankAccountFormComponentImpl(new d(), application, null);

        }
    }
}
