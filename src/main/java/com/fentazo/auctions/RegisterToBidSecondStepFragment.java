/*
 * Runs the second step of bidder registration: it shows the customer's saved credit cards, payment
 * method, pickup location, spending-limit choice, identification fields and the terms and age
 * checkboxes, then hands the choices to the hosting activity through SecondStepListener.
 * newInstance stores the arguments, onCreate reads them back, and onViewCreated binds and
 * configures the views from build rules and the customer record. The card list is rebuilt in
 * onResume and whenever EventBus reports a profile refresh or a card that was added, edited or
 * deleted. The chosen card is tracked through selectedCardView, whose tag holds its
 * CreditCardEntry. spendingRange is replaced by the range picker's result and flagged by the limit
 * radio group, and the register button runs the validation chain in onClick before calling
 * onSecondStepComplete.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.FragmentRegisterToBidSecondStepBinding;
import com.fentazo.auctions.databinding.LayoutCreditCardItemBinding;
import com.fentazo.auctions.event.DeleteCreditCardSuccessEvent;
import com.fentazo.auctions.event.EditCardSuccessEvent;
import com.fentazo.auctions.event.RegisterCreditCardSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.SpendingRange;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.ui.BidderRegistrationActivity;
import com.fentazo.auctions.ui.SelectSpendingLimitRangeActivity;
import com.fentazo.auctions.ui.widget.IdentificationReferencesView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CreditCardImageFactory;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.PhoneUtil;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RegisterToBidSecondStepFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    /**
     * Bundle keys are prefixed with the class's simple name so they do not collide with other keys
     * in the same arguments; newInstance writes them and onCreate reads them.
     */
    public static final String addressArgKey = RegisterToBidSecondStepFragment.class.getSimpleName() + ".key_shipping_address";
    public static final String customerRequestArgKey = RegisterToBidSecondStepFragment.class.getSimpleName() + ".upadate_customer_request";
    public static final String summaryArgKey = RegisterToBidSecondStepFragment.class.getSimpleName() + ".auction_summary_entry";
    public static final String shippingMethodArgKey = RegisterToBidSecondStepFragment.class.getSimpleName() + ".key_shipping_method";
    public AddressEntry shippingAddress;
    public Spinner paymentMethodSpinner;
    public UpdateCustomerRequest customerRequest;
    public AuctionSummaryEntry auctionSummary;
    /**
     * Set in onViewCreated from the customer record, false when there is no record. When true, the
     * range picker and radio options are hidden, and phone links are drawn grey with bold leading
     * text.
     */
    public boolean autoApprove;
    public LinearLayout creditCardContainer;
    public SecondStepListener listener;
    public CheckBox ageCheckBox;
    public CheckBox termsCheckBox;
    /**
     * Row view of the currently chosen card. Its tag is the CreditCardEntry, and it is null when
     * no card is chosen. refreshCreditCards clears it and createCreditCardView sets it again.
     */
    public View selectedCardView;
    public TextView biddingLimitText;
    public TextView spendingLimitText;
    public TextView spendingLimitStaticNote;
    public TextView spendingLimitNote;
    public LinearLayout pickRangeContainer;
    public TextView pickRangeText;
    public RadioGroup limitOptionsGroup;
    public RadioButton customLimitRadio;
    public RadioButton skipLimitRadio;
    public TextView skipLimitMoreInfo;
    public TextView skipLimitDesc;
    /**
     * Starts as an empty SpendingRange so setSkipAuthorization can be called before any range is
     * picked; a successful picker result replaces it.
     */
    public SpendingRange spendingRange = new SpendingRange();
    public Spinner pickupLocationSpinner;
    /**
     * Stays null while the placeholder at spinner position 0 is selected, which
     * isPickupLocationValid rejects.
     */
    public String selectedPickupLocation;
    /**
     * Holds the list returned by build rules as is; onViewCreated inserts the placeholder entry at
     * index 0 of this same list.
     */
    public final ArrayList<String> pickupLocations;
    /**
     * Read once in the constructor; decides whether the spending-limit labels, notes and options
     * are shown.
     */
    public boolean spendingLimitByCustomer;

    public TextView identificationDescView;
    public IdentificationReferencesView identificationReferences;
    /**
     * Defaults to an empty string, but onCreate overwrites it with the argument, which is null
     * when the key is absent.
     */
    public String shippingMethod = "";

    // Pick range
    public final ActivityResultLauncher<Intent> pickRangeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Registered as a field initializer because the AndroidX result API requires
                // registration before the fragment is created; results are forwarded to the shared
                // range handler.
                onPickRangeResult(result);
            });

    /**
     * Computed before the placeholder is inserted, so it is true only when build rules supply at
     * least one real location.
     */
    public final boolean hasPickupLocations;

    /**
     * Stores everything in the arguments Bundle so the values survive fragment recreation;
     * shippingMethod may be null or empty, which changes how the add-card button behaves.
     */
    public static RegisterToBidSecondStepFragment newInstance(UpdateCustomerRequest customerRequest, AddressEntry address, AuctionSummaryEntry auctionSummary, final String shippingMethod) {
        RegisterToBidSecondStepFragment fragment = new RegisterToBidSecondStepFragment();

        Bundle args = new Bundle();
        args.putParcelable(RegisterToBidSecondStepFragment.addressArgKey, address);
        args.putParcelable(RegisterToBidSecondStepFragment.customerRequestArgKey, customerRequest);
        args.putParcelable(RegisterToBidSecondStepFragment.summaryArgKey, auctionSummary);
        args.putString(RegisterToBidSecondStepFragment.shippingMethodArgKey, shippingMethod);

        fragment.setArguments(args);
        return fragment;
    }

    private void onPickRangeResult(ActivityResult result) {
        // Passes the constant 1001 that handleRangeResult requires, so any result from this
        // launcher passes its request-code check.
        handleRangeResult(1001, result.getResultCode(), result.getData());
    }

    @Override
    public String getAnalyticsScreenName() {
        return "Register to bid second step";
    }

    /**
     * Implemented by the host activity. The register button calls it with a card and a null
     * address, while goToNextPage passes a null card and the shipping address.
     */
    public interface SecondStepListener {
        void onSecondStepComplete(CreditCardEntry creditCard, AddressEntry shippingAddress, final String paymentMethod, UpdateCustomerRequest customerRequest, final String pickupLocation, SpendingRange spendingRange);
    }

    public RegisterToBidSecondStepFragment() {
        // Build-rule values are captured at construction, before arguments or views exist, and are
        // not re-read later.
        spendingLimitByCustomer = DefaultBuildRules.getInstance().shouldAllowSpendingLimitToBeSetByCustomer();
        pickupLocations = DefaultBuildRules.getInstance().getPickupLocationOptions();
        hasPickupLocations = pickupLocations != null && !pickupLocations.isEmpty();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails fast during attach if the host does not implement the listener, rather than
            // failing later when registration completes.
            this.listener = (SecondStepListener) context;

        } catch (ClassCastException e) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must implement " + SecondStepListener.class.getSimpleName());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            // Bundle.get returns Object, so each entry is cast; a missing key leaves the field
            // null.
            shippingAddress = (AddressEntry) args.get(RegisterToBidSecondStepFragment.addressArgKey);
            customerRequest = (UpdateCustomerRequest) args.get(RegisterToBidSecondStepFragment.customerRequestArgKey);
            auctionSummary = (AuctionSummaryEntry) args.get(RegisterToBidSecondStepFragment.summaryArgKey);
            shippingMethod = args.getString(RegisterToBidSecondStepFragment.shippingMethodArgKey, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // brandingController comes from BaseFragment; its ColorManager is bound into the layout so
        // views take brand colors.
        ColorManager cm = brandingController.getColorManager();

        // Inflate the layout for this fragment
        FragmentRegisterToBidSecondStepBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_to_bid_second_step, container, false);
        binding.setColorManager(cm);
        // Clears the host's pending flag, which the phone link in buildClickablePhoneText sets to
        // true just before dialing.
        if (getActivity() != null && (getActivity() instanceof BidderRegistrationActivity)) {
            ((BidderRegistrationActivity) getActivity()).setRegistrationPending(false);
        }
        return binding.getRoot();
    }

    /**
     * Returns true when neither checkbox is bound. Otherwise terms must be checked, and age must
     * also be checked when build rules require it. For example, terms checked with age unchecked
     * gives false if age confirmation is required and true if it is not.
     */
    private boolean areRequirementsMet() {

        boolean hasAgeConfirmation = DefaultBuildRules.getInstance().hasAuctionRegistrationAgeConfirmation();
        if (termsCheckBox == null && ageCheckBox == null) {
            return true;
        }

        if ((termsCheckBox.isChecked() && !hasAgeConfirmation) || (termsCheckBox.isChecked() && hasAgeConfirmation && ageCheckBox.isChecked())) {
            return true;
        }

        return false;
    }

    /**
     * Makes the first occurrence of the configured client phone number in the text a tappable call
     * link, and bolds the first five characters when autoApprove is set. With no phone configured,
     * only the bold span can be added.
     */
    public final SpannableStringBuilder buildClickablePhoneText(String textWithPlaceholder) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(textWithPlaceholder);
        String phone = "";

        if (!TextUtils.isEmpty(DefaultBuildRules.getInstance().getClientPhoneNumber())) {
            phone = !TextUtils.isEmpty(DefaultBuildRules.getInstance().getClientPhoneNumber()) ? DefaultBuildRules.getInstance().getClientPhoneNumber() : "";
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Marks the registration as pending before handing off to the dialer, so the
                    // host knows the user left mid-flow.
                    if (getActivity() != null && getActivity() instanceof BidderRegistrationActivity) {
                        ((BidderRegistrationActivity) getActivity()).setRegistrationPending(true);
                    }
                    PhoneUtil.callPhone(requireContext(), DefaultBuildRules.getInstance().getClientPhoneNumber(), getString(R.string.call));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    // Removes the link underline and picks grey_66 for auto-approved customers and
                    // text_dark otherwise, so the number blends with the surrounding note.
                    ds.setColor(ContextCompat.getColor(requireContext(), autoApprove ? R.color.grey_66 : R.color.text_dark));
                }
            }, textWithPlaceholder.indexOf(phone), textWithPlaceholder.indexOf(phone) + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (autoApprove) {
            // SPAN_INCLUSIVE_EXCLUSIVE covers characters 0 through 4 and does not extend to text
            // inserted after index 5.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public final Spanned toHtmlText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Binds the age and terms checkboxes that areRequirementsMet reads, fills the age label with
     * the minimum age and sets up the terms message.
     */
    public final void setupAgeCheckbox() {
        ageCheckBox = findViewById(R.id.registration_checkbox_age);

        final Configurations configurations = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getConfigurations();
        // The minimum age comes from the branding configurations when they are loaded; otherwise
        // the string resource supplies it.
        final String minAge = configurations != null ? configurations.auctionRegistrationMinAge : getResources().getString(R.string.min_age_requirement);
        final String ageCheckBoxText = getResources().getString(R.string.age_checkbox, minAge);
        ageCheckBox.setText(ageCheckBoxText);
        termsCheckBox = findViewById(R.id.registration_checkbox_terms);
        TextView registrationTermsMessage = findViewById(R.id.registration_terms_message);
        // LinkMovementMethod lets the links inside the terms text respond to taps.
        registrationTermsMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // Only BidderRegistrationActivity builds terms text; under any other host the message
        // keeps its layout text.
        if (getBaseActivity() instanceof BidderRegistrationActivity) {
            registrationTermsMessage.setText(((BidderRegistrationActivity) getBaseActivity()).buildTermsText());
        }

        if (ageCheckBox != null && termsCheckBox != null) {
            // When age confirmation is not required the box is hidden, and areRequirementsMet
            // ignores its state.
            if (!DefaultBuildRules.getInstance().hasAuctionRegistrationAgeConfirmation()) {
                ageCheckBox.setVisibility(View.GONE);
            }
        }
    }

    public final void setupPaymentSpinner() {
        // The order of entries in R.array.payment_methods must match getPaymentMethod's position
        // mapping: 0 credit card, 1 wire transfer, 2 cheque.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.payment_methods, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentMethodSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Rebuilds one row per saved card from the cached customer record, keeping the previous
     * selection by equality or defaulting to the first card.
     */
    public final void refreshCreditCards() {
        creditCardContainer.removeAllViews();

        CreditCardEntry currentCard = null;

        if (selectedCardView != null) {
            // The previous selection is read from the old row's tag and selectedCardView is
            // cleared, so createCreditCardView can point it at the matching new row.
            final CreditCardEntry cardInfo = (CreditCardEntry) selectedCardView.getTag();
            currentCard = cardInfo;
            selectedCardView = null;
        }

        UserController controller = getUserController();
        if (controller != null) {
            final CustomerDetailRecord customer = controller.getCustomer();

            // Without a customer record the container stays empty and no card is selected.
            if (customer == null) {
                return;
            }

            final ArrayList<CreditCardEntry> creditCards = customer.credit_cards;

            if (creditCards != null) {
                // show the divider between the user's credit cards and the add new button
                View registrationAddNewCardDivider = findViewById(R.id.registration_add_new_card_divider);
                if (registrationAddNewCardDivider != null) {
                    registrationAddNewCardDivider.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < creditCards.size(); i++) {
                    final CreditCardEntry card = creditCards.get(i);

                    // With cards [A, B, C] and B previously chosen, only B's row is selected; with
                    // no previous choice, A at index 0 is. If the previous card is no longer in
                    // the list, no row is selected and selectedCardView stays null.
                    boolean defaultSelect = currentCard != null ? currentCard.equals(card) :
                            currentCard == null && i == 0;

                    View creditCardView = createCreditCardView(card, defaultSelect);
                    creditCardContainer.addView(creditCardView);
                }
            }
        }
    }

    /**
     * Applies one change to the cached customer record, updating or adding the given card or
     * removing the card with the given id, then rebuilds the rows. Both arguments may be set; null
     * or empty values are skipped.
     */
    public final void updateCardList(CreditCardEntry card, String id) {
        UserController controller = getUserController();
        if (controller != null) {
            CustomerDetailRecord customerDetailRecord = controller.getCustomer();

            if (card != null) {
                customerDetailRecord.updateCreditCard(card);
            }

            if (!TextUtils.isEmpty(id)) {
                customerDetailRecord.removeCreditCard(id);
            }
        }

        refreshCreditCards();
    }



    @Override
    public void onResume() {
        super.onResume();

        // onResume runs on every return to the screen, and greenrobot EventBus throws if a
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Rebuilding here shows cards changed in the add or edit fragments pushed from this
        // screen.
        refreshCreditCards();
    }

    @Override
    public void onDestroy() {

        // Unsubscribing only in onDestroy keeps card events arriving while another fragment is on
        // top of this one.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers to methods named onEventMainThread on the main thread, so these
     * handlers can touch views directly.
     */
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        refreshCreditCards();
    }

    public void onEventMainThread(EditCardSuccessEvent event) {
        // An edited card replaces its stored entry; the null id means nothing is removed.
        updateCardList(event.getCard(), null);
    }

    public void onEventMainThread(RegisterCreditCardSuccessEvent event) {
        // A newly registered card goes through the same update path as an edited one.
        updateCardList(event.getCard(), null);
    }

    public void onEventMainThread(DeleteCreditCardSuccessEvent event) {
        // Deletion passes only the id, so the stored card with that id is removed and the list
        // rebuilt.
        updateCardList(null, event.getCardId());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Register button handled by onClick

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // With the pickup feature on and a shipping method chosen, no address is needed to add
            // a card. Otherwise a shipping address is required, and an alert is shown without one.
            case R.id.registration_add_new_card:

                if (DefaultBuildRules.getInstance().isFeatureAuctionRegistrationPickup() &&
                        !TextUtils.isEmpty(shippingMethod)) {

                    final CreditCardRegistrationFragment fragment =
                            CreditCardRegistrationFragment.newInstance(customerRequest, shippingAddress, shippingMethod);

                    addFragment(fragment, true);
                } else if (shippingAddress != null) {
                    final CreditCardRegistrationFragment fragment =
                            CreditCardRegistrationFragment.newInstance(customerRequest, shippingAddress, shippingMethod);

                    addFragment(fragment, true);
                } else {
                    CroutonWrapper.showAlert(getActivity(), getResources().getString(R.string.credit_card_registration_address_required));
                }
                break;
            case R.id.registration_btn_register:
                // Register validates in a fixed order: checkboxes, identification fields, card
                // selection, spending range, then pickup location. The first failure stops the
                // flow.
                if (!areRequirementsMet()) {
                    showToast(getString(R.string.fill_all_fields));
                    return;
                }

                // On a failed validate the click just returns; no toast is shown here.
                if (DefaultBuildRules.getInstance().isUsingIdentificationReferences() && !identificationReferences.validate()) {
                    return;
                }

                if (DefaultBuildRules.getInstance().isUsingIdentificationReferences()) {
                    // The identification data is stored in the request before it is handed on, so
                    // the listener receives it.
                    customerRequest.custom_fields = identificationReferences.getDataAsJson();
                }

                CreditCardEntry cc = null;
                if (selectedCardView != null) {
                    // The card is read back from the tag that createCreditCardView set on its row.
                    cc = (CreditCardEntry) selectedCardView.getTag();
                }

                // A card is mandatory only when adding cards is enabled; otherwise cc may stay
                // null and is passed on as null.
                if (cc == null && DefaultBuildRules.getInstance().isAddingCreditCardEnabled()) {
                    showToast(getString(R.string.credit_card_not_selected));
                    return;
                }

                if (!autoApprove && DefaultBuildRules.getInstance().shouldAllowSpendingLimitToBeSetByCustomer()) {
                    // A missing range is detected by the label still showing the placeholder text,
                    // which only blocks when the custom-range option is checked.
                    if (pickRangeText.getText().toString().equals(getString(R.string.pick_range)) && customLimitRadio.isChecked()) {
                        showToast(getString(R.string.err_spending_limit_range_not_selected));
                        return;
                    }
                }

                if (isPickupLocationValid()) {
                    // The card path passes a null shipping address; goToNextPage is the path that
                    // passes the address instead.
                    listener.onSecondStepComplete(cc, null, getPaymentMethod(), customerRequest, selectedPickupLocation, spendingRange);
                } else {
                    showToast(getString(R.string.err_select_pickup_location));
                }
                break;
            case R.id.txtPickRange:
                // The auction summary goes to the picker under the auction_entry extra, and the
                // chosen range comes back through pickRangeLauncher.
                Intent intent = new Intent(getActivity(), SelectSpendingLimitRangeActivity.class);
                intent.putExtra("auction_entry", auctionSummary);
                pickRangeLauncher.launch(intent);
                break;
        }

    }

    /**
     * Without configured locations there is nothing to choose, so the check passes.
     */
    public final boolean isPickupLocationValid() {
        if (!hasPickupLocations) {
            return true;
        }

        // Rejects both null, which onItemSelected stores for position 0, and the placeholder text
        // itself.
        return !TextUtils.isEmpty(selectedPickupLocation) &&
                !selectedPickupLocation.equals(getString(R.string.txt_enter_pickup_location));
    }


    /**
     * Completes the step without running any of onClick's validation, passing the shipping address
     * and no card; it does nothing before a listener is attached.
     */
    public void goToNextPage() {
        if (listener != null) {
            listener.onSecondStepComplete(null, shippingAddress, getPaymentMethod(), customerRequest, selectedPickupLocation, spendingRange);
        }
    }

    public final String getPaymentMethod() {
        String paymentMethod;

        // For example, position 1 gives wire_transfer; any position without a mapping, including
        // AdapterView.INVALID_POSITION (-1), gives an empty string.
        switch (paymentMethodSpinner.getSelectedItemPosition()) {
            case 0:
                paymentMethod = "credit_card";
                break;
            case 1:
                paymentMethod = "wire_transfer";
                break;
            case 2:
                paymentMethod = "cheque";
                break;
            default:
                paymentMethod = "";
        }

        return paymentMethod;
    }

    /**
     * Acts only on a successful result with code 1001 while customer-set limits are allowed. The
     * range is taken only if the custom option is checked, but the skip flag is cleared on every
     * accepted result.
     */
    public void handleRangeResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && DefaultBuildRules.getInstance().shouldAllowSpendingLimitToBeSetByCustomer()) {
            if (customLimitRadio.isChecked()) {
                // The picker returns the selected range as a Parcelable under spending_limit_code.
                spendingRange = data.getParcelableExtra("spending_limit_code");
                // Replacing the placeholder label is what lets the register check in onClick pass
                // for the custom option.
                pickRangeText.setText(SelectSpendingLimitRangeActivity.buildSpendingRangeText(spendingRange, requireContext(), true), TextView.BufferType.SPANNABLE);
            }
            spendingRange.setSkipAuthorization(false);
        }
    }

    /**
     * Inflates one card row, fills its title and brand image, and wires its radio button for
     * single selection and its edit button.
     */
    public final View createCreditCardView(final CreditCardEntry cardInfo, final boolean isSelected) {
        ColorManager cm = brandingController.getColorManager();

        // attachToRoot is false: the container only supplies layout params, and refreshCreditCards
        // adds the row itself.
        final LayoutCreditCardItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.layout_credit_card_item, creditCardContainer, false);
        binding.setColorManager(cm);
        final View creditCardView = binding.getRoot();

        final RadioButton selectCard = creditCardView.findViewById(R.id.card_selected);

        final TextView cardTitle = creditCardView.findViewById(R.id.card_title);
        final ImageView cardImage = creditCardView.findViewById(R.id.card_image);

        // Title and image are set only when the card has display info; otherwise the row keeps its
        // layout defaults.
        if (cardInfo != null && cardInfo.getCardInfo() != null) {
            cardTitle.setText(cardInfo.getCardInfo());

            CreditCardImageFactory.setCreditCardImage(cardInfo, cardImage);
        }

        // The tag is how onClick and refreshCreditCards read the card back from a row.
        creditCardView.setTag(cardInfo);

        // Building a selected row also updates selectedCardView, which refreshCreditCards relies
        // on to restore the selection.
        if (isSelected) {
            selectedCardView = creditCardView;
            selectCard.setChecked(true);
        }

        selectCard.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View card_checkbox) {
                                              // Each row has its own radio button rather than
                                              // sharing a RadioGroup, so exclusivity is kept by
                                              // hand: the previously chosen row's button is
                                              // unchecked and this row becomes selectedCardView.
                                              if (selectCard.isChecked()) {
                                                  if (! creditCardView.isSelected()) {
                                                      if (selectedCardView != null) {
                                                          RadioButton selectedCard = selectedCardView.findViewById(R.id.card_selected);
                                                          selectedCard.setChecked(false);
                                                      }

                                                      selectCard.setChecked(true);

                                                      selectedCardView = creditCardView;
                                                  }
                                              }
                                          }

                                      });

        View editButton = creditCardView.findViewById(R.id.card_edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing replaces this fragment; on success, EditCardSuccessEvent reaches
                // onEventMainThread and the list is updated.
                EditCardFragment fragment = EditCardFragment.newInstance(
                        cardInfo,
                        shippingAddress
                );

                replaceFragment(fragment, true);
            }
        });

        return creditCardView;
    }

    /**
     * Option 1 enables the range label and clears the skip flag. Option 2 disables the label, sets
     * the skip flag and restores the placeholder text, so a later switch back to option 1 requires
     * picking a range again.
     */
    public final void onLimitOptionChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.radioOption1:
                pickRangeText.setEnabled(true);
                spendingRange.setSkipAuthorization(false);
                break;
            case R.id.radioOption2:
                pickRangeText.setEnabled(false);
                spendingRange.setSkipAuthorization(true);
                pickRangeText.setText(getString(R.string.pick_range));
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserController controller = getUserController();
        if (controller != null) {
            CustomerDetailRecord customerDetailRecord = controller.getCustomer();
            // autoApprove is resolved first because most of the visibility and text choices below
            // depend on it.
            autoApprove = customerDetailRecord != null ? customerDetailRecord.auto_approve_auction_registrations : false;
        }
        creditCardContainer = findViewById(R.id.registration_user_credit_card);
        paymentMethodSpinner = findViewById(R.id.registrationPrefPaymentMethod);
        // When this brand rule is true the pickup spinner is never bound, so pickupLocationSpinner
        // stays null.
        if (!DefaultBuildRules.getInstance().isBonhamsBrand()) {
            pickupLocationSpinner = findViewById(R.id.spinnerPickupLocation);
            pickupLocationSpinner.setOnItemSelectedListener(this);
            LinearLayout linearLocationPickup = findViewById(R.id.linearLocationPickup);

            if (hasPickupLocations) {
                // Add default option.
                if (!pickupLocations.contains(getString(R.string.txt_enter_pickup_location))) {
                    // The placeholder sits at index 0 to match onItemSelected, which maps position
                    // 0 to null; the contains check stops a second insert when the view is created
                    // again.
                    pickupLocations.add(0, getString(R.string.txt_enter_pickup_location));
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, pickupLocations);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                pickupLocationSpinner.setAdapter(spinnerArrayAdapter);
            }
            // The whole pickup section is hidden when build rules supply no locations.
            linearLocationPickup.setVisibility(hasPickupLocations ? View.VISIBLE : View.GONE);
        }

        // Spending limit
        biddingLimitText = findViewById(R.id.lblBiddingLimit);
        spendingLimitText = findViewById(R.id.lblSpendingLimitText);
        spendingLimitNote = findViewById(R.id.lblSpendingLimitNote);
        pickRangeContainer = findViewById(R.id.linearPickRange);
        pickRangeText = findViewById(R.id.txtPickRange);
        pickRangeText.setOnClickListener(this);
        spendingLimitStaticNote = findViewById(R.id.lblSpendingLimitStaticNote);
        spendingLimitStaticNote.setText(toHtmlText(getString(R.string.lab_credit_card_authorized)));
        // The static note gets the darker text color only for customers who are not auto-approved.
        if (!autoApprove) spendingLimitStaticNote.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark));
        limitOptionsGroup = findViewById(R.id.radioGroup);
        // The lambda forwards each radio change to onLimitOptionChanged.
        limitOptionsGroup.setOnCheckedChangeListener((group, checkedId) -> onLimitOptionChanged(group, checkedId));
        customLimitRadio = limitOptionsGroup.findViewById(R.id.radioOption1);
        skipLimitRadio = limitOptionsGroup.findViewById(R.id.radioOption2);
        skipLimitDesc = findViewById(R.id.txtOption2Desc);
        skipLimitMoreInfo = findViewById(R.id.txtOption2MoreInfo);

        if (!DefaultBuildRules.getInstance().isPreferredPaymentMethodEnabled()) {
            findViewById(R.id.layoutPrefPaymentMethod).setVisibility(View.GONE);
        }
        if (!DefaultBuildRules.getInstance().isAddingCreditCardEnabled()) {
            findViewById(R.id.layoutAddCard).setVisibility(View.GONE);
        }

        if (DefaultBuildRules.getInstance().isCreditCardDisclaimerVisible()) {
            findViewById(R.id.lblCreditCardDisclaimer).setVisibility(View.VISIBLE);
        }

        View addNewCardButton = findViewById(R.id.registration_add_new_card);
        addNewCardButton.setOnClickListener(this);

        View registerButton = findViewById(R.id.registration_btn_register);
        registerButton.setOnClickListener(this);

        // The labels and notes follow spendingLimitByCustomer alone, while the picker and radio
        // options also need autoApprove to be false. For example, with customer limits on and
        // autoApprove true, only the texts stay visible and they switch to the pre-authorize
        // versions.
        biddingLimitText.setVisibility(spendingLimitByCustomer ? View.VISIBLE : View.GONE);
        spendingLimitText.setVisibility(spendingLimitByCustomer ? View.VISIBLE : View.GONE);
        // Auto-approved customers get the pre-authorize text even when customer limits are off;
        // otherwise the text is empty unless customer limits are allowed.
        spendingLimitText.setText(
                autoApprove ? toHtmlText(
                        getString(R.string.spending_limit_text_for_pre_authorize)
                ) : (
                        spendingLimitByCustomer ? toHtmlText(getString(R.string.spending_limit_text)) : ""
                )
        );
        spendingLimitNote.setVisibility(spendingLimitByCustomer ? View.VISIBLE : View.GONE);
        spendingLimitNote.setText(toHtmlText(getString(R.string.lab_credit_card_not_authorized)));
        spendingLimitStaticNote.setVisibility(spendingLimitByCustomer ? View.VISIBLE : View.GONE);
        pickRangeContainer.setVisibility(spendingLimitByCustomer && !autoApprove ? View.VISIBLE : View.GONE);
        skipLimitDesc.setVisibility(spendingLimitByCustomer && !autoApprove ? View.VISIBLE : View.GONE);
        skipLimitDesc.setText(toHtmlText(getString(R.string.lab_desc_option_2)));
        customLimitRadio.setVisibility((spendingLimitByCustomer && !autoApprove) ? View.VISIBLE : View.GONE);
        skipLimitRadio.setVisibility((spendingLimitByCustomer && !autoApprove) ? View.VISIBLE : View.GONE);
        skipLimitMoreInfo.setVisibility((spendingLimitByCustomer && !autoApprove) ? View.VISIBLE : View.GONE);
        // With no phone configured, the without_number strings are used and
        // buildClickablePhoneText adds no call link.
        boolean phoneVacant = TextUtils.isEmpty(DefaultBuildRules.getInstance().getClientPhoneNumber());
        String clientEmail = !TextUtils.isEmpty(DefaultBuildRules.getInstance().getClientEmail()) ? DefaultBuildRules.getInstance().getClientEmail() : "";
        String clientPhone = !TextUtils.isEmpty(DefaultBuildRules.getInstance().getClientPhoneNumber()) ? DefaultBuildRules.getInstance().getClientPhoneNumber() : "";

        // LinkMovementMethod is needed for the ClickableSpan from buildClickablePhoneText to
        // receive taps.
        skipLimitMoreInfo.setMovementMethod(LinkMovementMethod.getInstance());
        skipLimitMoreInfo.setText(phoneVacant ? buildClickablePhoneText(getString(
                        R.string.lab_option_2_more_info_without_number,
                        clientEmail
                )) : buildClickablePhoneText(getString(
                        R.string.lab_option_2_more_info,
                        clientEmail, clientPhone
                ))
        );

        // For auto-approved customers the static note is replaced with a version carrying contact
        // details and the not-authorized note is hidden.
        if (autoApprove) {
            if (!phoneVacant) {
                // The movement method is set only when a phone link exists, since the no-number
                // text has no clickable span.
                spendingLimitStaticNote.setMovementMethod(LinkMovementMethod.getInstance());
                spendingLimitStaticNote.setText(buildClickablePhoneText(getString(R.string.spending_limit_text_for_pre_authorize_note, clientPhone, clientEmail)));
            } else {
                spendingLimitStaticNote.setText(buildClickablePhoneText(getString(R.string.spending_limit_text_for_pre_authorize_note_without_number, clientEmail)));
            }
            spendingLimitNote.setVisibility(View.GONE);
        }

        // Bound regardless of the rule, but shown, filled and read in onClick only when
        // identification references are enabled.
        identificationReferences = findViewById(R.id.identificationReferencesView);
        if (DefaultBuildRules.getInstance().isUsingIdentificationReferences()) {
            identificationDescView = findViewById(R.id.identificationReferencesDesc);
            identificationDescView.setMovementMethod(LinkMovementMethod.getInstance());
            identificationDescView.setText(Html.fromHtml(getString(R.string.identification_bidder_reg), Html.FROM_HTML_MODE_LEGACY));
            identificationDescView.setVisibility(View.VISIBLE);
            identificationReferences.setVisibility(View.VISIBLE);
            identificationReferences.setEditMode(true);

            if (controller != null) {
                CustomerDetailRecord customerDetailRecord = controller.getCustomer();
                if (customerDetailRecord != null) {
                    // Pre-fills the fields from the customer's stored custom_fields, which onClick
                    // later overwrites with the edited JSON.
                    identificationReferences.loadJson(customerDetailRecord.custom_fields);
                }
            }
        }

        // setupAgeCheckbox binds the checkboxes here; until it runs, areRequirementsMet treats the
        // requirements as met.
        setupPaymentSpinner();
        setupAgeCheckbox();

        String tcm = DefaultBuildRules.getInstance().getRegistrationCreditCardCustomTextBlock();

        // tcm is shown only when non-empty and the layout contains tvCustomText; otherwise that
        // view keeps its layout visibility.
        if (!TextUtils.isEmpty(tcm)) {
            // the textblock data is available

            final TextView TVCUSTOM_TEXT = findViewById(R.id.tvCustomText);
            if (null != TVCUSTOM_TEXT) {
                // render the html text
                TVCUSTOM_TEXT.setVisibility(View.VISIBLE);
                // Utils renders tcm as HTML into the TextView, including its links.
                Utils.setTextViewHTMLLinks(requireActivity(), TVCUSTOM_TEXT, tcm);
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the placeholder added in onViewCreated, so it stores null; any other
        // position stores the location text.
        if (adapterView.getId() == R.id.spinnerPickupLocation) {
            selectedPickupLocation = i != 0 ? pickupLocationSpinner.getSelectedItem().toString() : null;
        }
    }

    /**
     * Left empty, so the last stored pickup location is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
