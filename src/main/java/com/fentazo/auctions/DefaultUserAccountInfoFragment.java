/*
 * Shows the signed-in customer's name, home address, identification references and credit cards,
 * and passes edit and add-card actions to the host activity. refreshUserAccount pulls the record
 * from the user controller, then refills the text rows and rebuilds the card adapter. It runs on
 * resume, on each UserProfileRefreshedEvent received while the fragment is started, and before
 * each edit, shipping-address or add-card action. onAttach takes the listeners from the host, and
 * views are looked up in onViewCreated, so populateUserInfo and setupCreditCards need that step to
 * have run first.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.CreditCardAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.databinding.FragmentUserAccountInfoBinding;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.ui.widget.ExpandedGridView;
import com.fentazo.auctions.ui.widget.IdentificationReferencesView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class DefaultUserAccountInfoFragment extends UserAccountInfoFragment
        implements AdapterView.OnItemClickListener,
                   View.OnClickListener, CreditCardAdapter.CreditCardListener {

    // Fields ..

    public CustomerDetailRecord customerRecord;
    /**
     * Set in onAttach only when the host implements UserAccountInfoCallbacks, so it may stay null;
     * every use in this class checks it before calling.
     */
    public UserAccountInfoCallbacks accountListener;
    /**
     * Required of the host: onAttach throws when the cast fails, and onDetach sets it back to
     * null.
     */
    public CustomerRequestCallbacks editCallbacks;
    /**
     * Found in onViewCreated; setupCreditCards gives it a new adapter each time it runs with a
     * record.
     */
    public ExpandedGridView creditCardGrid;
    public CreditCardAdapter creditCardAdapter;
    public IdentificationReferencesView identificationView;

    // Methods ..

    public void setTextOrHide(int id, String text) {
        // Null or empty text sets the view to GONE so it takes no space, and any other text makes
        // it VISIBLE again. The same views are refilled on every refresh, so a row hidden earlier
        // can reappear.
        TextView view = (TextView) findViewById(id);
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Wired as the identification view's edit callback in onViewCreated; it hands the current
     * record to the listener's onDetailsRefresh.
     */
    private void onIdentityEditClicked() {
        if (this.accountListener != null) {
            this.accountListener.onDetailsRefresh(this.customerRecord);
        }
    }

    public final void populateUserInfo() {
        // Until a record has been loaded, nothing changes and the layout keeps its default
        // content.
        if (this.customerRecord != null) {

            // The identification references are shown only when the build rules enable them;
            // otherwise the view keeps the visibility it has in the layout.
            if (DefaultBuildRules.getInstance().isUsingIdentificationReferences()) {
                identificationView.setVisibility(View.VISIBLE);
                identificationView.loadJson(this.customerRecord.custom_fields);
            }


            setTextOrHide(R.id.account_info_user_name, this.customerRecord.name);

            final AddressEntry address = customerRecord.getHomeAddress();

            // Without a home address, the address rows are left as they were rather than hidden.
            if (address != null) {

                setTextOrHide(R.id.account_info_city_and_street,
                        address.getStreet_address());

                String country = address.getCountry();
                // When the record has no country name, the name is derived from the country code
                // in the device language; for example, code "FR" gives "France" on an English
                // device.
                if (country == null || TextUtils.isEmpty(country)) {
                    country = new Locale("", address.getCountry_code()).getDisplayCountry();
                    // On an English-language device the code "TR" is shown as "Türkiye" in place
                    // of the locale's display name.
                    if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                        if (address.getCountry_code().equals("TR")) {
                            country = "Türkiye";
                        }
                    }
                }
                setTextOrHide(R.id.account_info_country, country);

                setTextOrHide(R.id.account_info_zip,
                        address.getPostal_code());

                setTextOrHide(R.id.account_info_state,
                        address.getRegion());
            }
        }
    }

    public void onEditShippingAddress() {
        // Reloads first so that the listener receives the latest record.
        refreshUserAccount();

        if (this.accountListener != null) {
            this.accountListener.onPersonalInfoEdit(this.customerRecord);
        }
    }

    public void onAddCreditCardClicked() {
        refreshUserAccount();

        // A card can be added only when a listener is attached and the record has a home or
        // shipping address; if either check fails, an alert asks for an address.
        if (this.accountListener != null
                && (this.customerRecord.getHomeAddress() != null
                || this.customerRecord.getShippingAddress() != null)) {
            this.accountListener.onAddCreditCard(this.customerRecord);
        } else {
            CroutonWrapper.showAlert(getActivity(),
                    getResources().getString(R.string.credit_card_registration_address_required));
        }
    }

    public final void setupCreditCards() {
        if (this.customerRecord != null) {

            // A new adapter is built over the record's card list on each call, so the grid follows
            // the most recently loaded record.
            this.creditCardAdapter = new CreditCardAdapter(requireActivity(), this.customerRecord.credit_cards);
            this.creditCardAdapter.setListener(this);

            this.creditCardGrid.setAdapter(this.creditCardAdapter);
        }
    }

    public void refreshUserAccount() {
        // A null customer from the controller keeps the previous record, so the screen still shows
        // the last known data.
        final CustomerDetailRecord customer = getUserController().getCustomer();
        if (customer != null) {
            this.customerRecord = customer;
        }

        populateUserInfo();
        setupCreditCards();
    }

    @Override
    public String getAnalyticsScreenName() {
        return "UserAccountInfoScreen";
    }

    @Override
    public void onEditCard(CreditCardEntry card) {
        // Stores the edited card in the record. Then, if the record reports a card, it passes the
        // record and the edited card's id to the listener's onEmailUpdate.
        this.customerRecord.updateCreditCard(card);

        if (this.accountListener != null) {

            if (this.customerRecord.getCreditCard() != null) {
                this.accountListener.onEmailUpdate(
                        this.customerRecord,
                        card.card_id);
            }
        }
    }

    @Override
    public void onPreferredSelected(CreditCardEntry card) {
        // Updates the record with the chosen card before it passes both to the listener.
        this.customerRecord.updateCreditCard(card);

        if (this.accountListener != null) {
            this.accountListener.onCreditCardAdd(this.customerRecord, card);
        }
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);

        if (activity instanceof UserAccountInfoCallbacks) {
            this.accountListener = (UserAccountInfoCallbacks) activity;
        }

        // The cast happens at attach time, so a host without CustomerRequestCallbacks fails at
        // once with a RuntimeException that names the host class.
        try {
            editCallbacks = (CustomerRequestCallbacks) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException(activity.getClass().getSimpleName()
                    + " must implement "
                    + CustomerRequestCallbacks.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_info_edit_user_information: {
                // Reloads before handing the record to onDetailsSave, so the listener gets the
                // controller's latest copy.
                refreshUserAccount();

                if (this.accountListener != null) {
                    this.accountListener.onDetailsSave(this.customerRecord);
                }
            }
            break;
            case R.id.account_info_edit_shipping_address_layout:
                onEditShippingAddress();
                break;
            case R.id.account_info_add_c_card:
                onAddCreditCardClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateMenu(final Menu menu, final MenuInflater menuInflater) {
        getSupportActionBar().setTitle(R.string.my_account_info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The colour and configuration managers are handed to the data-binding layout, which takes
        // its branding from them.
        ColorManager colorManager =
            BaseApplication.getAppInstance().getBrandingController().getColorManager();

        ConfigurationManager configurationManager =
            BaseApplication.getAppInstance().getBrandingController().getConfigurationManager();

        FragmentUserAccountInfoBinding fragmentUserAccountInfoBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_user_account_info,
            container,
            false
        );
        fragmentUserAccountInfoBinding.setColorManager(colorManager);
        fragmentUserAccountInfoBinding.setConfigurationManager(configurationManager);

        return fragmentUserAccountInfoBinding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.editCallbacks = null;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final UserProfileRefreshedEvent customerDetailRecord) {
        // greenrobot EventBus delivers this handler on the main thread, so it can update the views
        // directly.
        refreshUserAccount();
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Stub ..
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here shows changes made while the fragment was paused.
        refreshUserAccount();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fragment is registered only between onStart and onStop, so refresh events posted
        // while it is stopped are not received; onResume reloads instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View addCardLayout = findViewById(R.id.account_info_add_c_card_layout);
        View addCardHeader = findViewById(R.id.account_info_add_c_card_header);
        View addCardButton = findViewById(R.id.account_info_add_c_card);
        TextView editUserInfoView = (TextView) findViewById(R.id.account_info_edit_user_information);
        this.creditCardGrid = (ExpandedGridView) findViewById(R.id.account_info_card_list);

        // When the build rules disable adding cards, the add-card section and the card grid are
        // hidden, although their listeners are still attached below.
        if (!DefaultBuildRules.getInstance().isAddingCreditCardEnabled()) {
            addCardLayout.setVisibility(View.GONE);
            addCardHeader.setVisibility(View.GONE);
            this.creditCardGrid.setVisibility(View.GONE);
        }

        // The add-card button and the edit link are null-checked because the layout may lack them;
        // the shipping-address layout is looked up without a check.
        if (addCardButton != null) {
            addCardButton.setOnClickListener(this);
        }

        findViewById(R.id.account_info_edit_shipping_address_layout).setOnClickListener(this);

        if (editUserInfoView != null) {
            editUserInfoView.setOnClickListener(this);
        }

        this.identificationView = (IdentificationReferencesView) findViewById(R.id.identificationReferencesView);
        this.identificationView.setEditClickCallback(() -> onIdentityEditClicked());

        this.creditCardGrid.setOnItemClickListener(this);
        // Cards and user info are filled here once the views exist, and onResume fills them again.
        setupCreditCards();

        populateUserInfo();
    }
}
