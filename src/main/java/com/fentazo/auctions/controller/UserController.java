/*
 * Holds the signed-in user's session state in memory and turns user actions into background jobs
 * queued on a JobManager, while listening on the default EventBus for results that update that
 * state. The customer record is restored from shared preferences at construction when
 * AuthController reports a registered user, replaced by setCustomer or a
 * UserProfileRefreshedEvent, and cleared by logout; the bid lookups fall back to the object cache
 * when it is null. Bid edits change the RegistrationEntry inside the customer record in place and
 * write it back through updateRegistration without queuing a job. The refreshing and
 * timeRequestPending flags hold back repeat profile and server-time requests while one is
 * outstanding, and the matching events lower them. Small settings such as the payment processor
 * type, timed socket URL and per-auction NDA confirmations live in shared preferences.
 */
package com.fentazo.auctions.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentazo.auctions.event.GetCurrencySuccessEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcDismissDialogEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcErrorEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcShowDialogEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.fcm.DeviceDetachJob;
import com.fentazo.auctions.svc.Brightcove;
import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.auctions.svc.job.GetAblyStatusJob;
import com.fentazo.auctions.svc.job.GetCurrencyJob;
import com.fentazo.auctions.svc.job.GetCurrentTimeUtcJob;
import com.fentazo.auctions.svc.job.GetSpicarJob;
import com.fentazo.auctions.svc.job.PaymentProcessorTypeJob;
import com.fentazo.auctions.svc.job.user.AddShippingAddressJob;
import com.fentazo.auctions.svc.job.user.DeleteAccountJob;
import com.fentazo.auctions.svc.job.user.DeleteCreditCardJob;
import com.fentazo.auctions.svc.job.user.GetSetupIntentJob;
import com.fentazo.auctions.svc.job.user.RefreshUserDetailsJob;
import com.fentazo.auctions.svc.job.user.RegisterCreditCardJob;
import com.fentazo.auctions.svc.job.user.ResendEmailJob;
import com.fentazo.auctions.svc.job.user.UpdateCreditCardJob;
import com.fentazo.auctions.svc.job.user.UpdateRegistrationEntryJob;
import com.fentazo.auctions.svc.job.user.UpdateUserJob;
import com.fentazo.auctions.svc.job.user.UserChangePasswordJob;
import com.fentazo.auctions.svc.job.user.UserLoginJob;
import com.fentazo.auctions.svc.job.user.UserRegistrationJob;
import com.fentazo.auctions.svc.job.user.UserResetPasswordJob;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.Auth0Entry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.BrandingEntry;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.CurrencyEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.DeleteAccountRequest;
import com.fentazo.auctions.svc.node.DeviceDetachEntry;
import com.fentazo.auctions.svc.node.EditCreditCardRequest;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.ShopifyEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.ObjectCacheWrapper;
import com.fentazo.auctions.util.Prefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserController {

    /**
     * Preference key for the customer record's JSON: the constructor reads it and logout removes
     * it.
     */
    public static final String PREFS_KEY = "UserController";

    /**
     * Context given to the constructor; only the NDA preference methods use it, since the other
     * preference methods take their own Context argument.
     */
    public final Context context;
    public boolean processing;
    /**
     * Queue used by fetchCurrency, the refresh methods and fetchCurrentTimeUtc; most other methods
     * queue on the application's job manager instead.
     */
    public JobManager jobManager;
    /**
     * Object cache read by findCachedBid and findTimedAuctionBid under
     * CustomerDetailRecord.CACHE_TAG when no customer record is in memory.
     */
    public ObjectCacheWrapper cache;
    public int selectedIndex;
    public String token;
    public Auth0Entry auth0;

    // customer detail
    public CustomerDetailRecord customer;
    /**
     * In-memory copy of the last URL given to saveTimedSocketUrl; getTimedSocket falls back to it
     * when the preference holds no value.
     */
    public String timedSocketUrl;

    /**
     * Null until a GetCurrencySuccessEvent arrives, after which it holds that event's result page.
     */
    public List<CurrencyEntry> currencies;
    public String currentUrl;
    public String sessionKey;
    /**
     * Read by isUseAbly, which returns true only for the ABLY value.
     */
    public TimedAuctionService.SocketType timedAuctionSocket;
    public String userEmail;
    /**
     * Backing field of isManuallyApproveOnlineBids and setManuallyApproveOnlineBids.
     */
    public boolean loaded;
    public Brightcove brightcove;
    public BrandingEntry branding;
    public ArrayList pendingList;
    public boolean verified;
    /**
     * Backing field of isPasswordlessUser; deleteAccount reads it to decide whether the password
     * goes into the request.
     */
    public boolean timedAuctionMode;
    /**
     * Raised by fetchCurrentTimeUtc and lowered by either GetCurrentTimeUtc event, so at most one
     * time request is queued at a time.
     */
    public boolean timeRequestPending;
    public boolean useAbly;

    public ShopifyEntry shopify;
    /**
     * Checked by refreshUserDetailsIfIdle and refreshUserDetailsInBackground, which queue nothing
     * while it is true.
     */
    public boolean refreshing;

    public UserController(Context context, JobManager jobManager, ObjectCacheWrapper cache) {
        this.context = context;
        this.jobManager = jobManager;
        this.cache = cache;
        // Registration comes first, so the onEventMainThread handlers below receive results from
        // the first job queued through this instance.
        EventBus.getDefault().register(this);
        // restore the cached customer record
        if (AuthController.getInstance().isRegistered()) {
            // The record is restored only for a registered user; a missing or empty string leaves
            // customer null, and Gson fills CustomerDetailRecord by matching JSON field names.
            String json = Prefs.get(BaseApplication.getAppInstance()).getString(PREFS_KEY, null);
            if (!TextUtils.isEmpty(json)) {
                // re-hydrate
                customer = new Gson().fromJson(json, CustomerDetailRecord.class);
            }
        }
    }

    /**
     * Derived from the socket type passed to setTimedAuctionSocket, so a null socket type gives
     * false.
     */
    public boolean isUseAbly() {
        return timedAuctionSocket == TimedAuctionService.SocketType.ABLY;
    }

    public CustomerDetailRecord getCustomer() {
        return customer;
    }

    public String getCustomerName() {
        CustomerDetailRecord detail = customer;
        if (detail != null)
            return detail.name;
        return null;
    }

    /**
     * Gives an empty array only when no customer is loaded; a loaded record's
     * auction_registrations is returned as is, which may itself be null.
     */
    public RegistrationEntry[] getRegistrations() {
        CustomerDetailRecord detail = customer;
        if (detail != null)
            return detail.auction_registrations;
        return new RegistrationEntry[0];
    }

    /**
     * Skips queuing only when a type is already saved and the caller says it cannot have changed;
     * for example, a saved "stripe" with mayHaveProcessorType false returns at once, while true
     * queues PaymentProcessorTypeJob again.
     */
    public void fetchProcessorType(Context context, boolean mayHaveProcessorType) {
        if (getProcessorType(context) != null && !mayHaveProcessorType) {
            return;
        }
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new PaymentProcessorTypeJob());
    }

    public void saveProcessorType(Context context, String processorType) {
        // apply updates the in-memory preferences at once and writes to disk later, so
        // getProcessorType sees the new value straight away.
        SharedPreferences.Editor editor = Prefs.get(context).edit();
        editor.putString("processorType", processorType);
        editor.apply();
    }

    public String getProcessorType(Context context) {
        return Prefs.get(context).getString("processorType", null);
    }

    /**
     * Each processor check compares the saved type with a fixed lowercase string, so a null or
     * differently cased value gives false.
     */
    public boolean isBraintree(Context context) {
        return "braintree".equals(getProcessorType(context));
    }

    public boolean isCardConnect(Context context) {
        return "cardconnect".equals(getProcessorType(context));
    }

    public boolean isNmi(Context context) {
        return "nmi".equals(getProcessorType(context));
    }

    public boolean isStripe(Context context) {
        return "stripe".equals(getProcessorType(context));
    }

    public void loginWithAuth0(Context context, String password) {
        // Both login methods queue the same job class, one built from a context and password, the
        // other from email and password; the outcome comes back through the job, not a return
        // value.
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new UserLoginJob(context, password));
    }

    public void loginWithCredentials(String email, String password) {
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new UserLoginJob(email, password));
    }

    /**
     * Drops the in-memory record and its preference copy, then wipes every NDA confirmation; the
     * token, currencies and other fields keep their values.
     */
    public void logout() {
        // clear the cached data
        AuthController.getInstance().clearAuthType();
        customer = null;
        SharedPreferences.Editor editor = Prefs.get(BaseApplication.getAppInstance()).edit();
        editor.remove(PREFS_KEY);
        editor.apply();
        clearNdaData();
    }

    public final void clearNdaData() {
        // clear removes the flag of every auction stored in the PREFS_NDA_DATA file.
        context
                .getSharedPreferences("PREFS_NDA_DATA", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    /**
     * The auction id is the preference key, and only true is ever written under it.
     */
    public final void setNdaConfirmed(String auctionId) {
        context
                .getSharedPreferences("PREFS_NDA_DATA", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(auctionId, true)
                .apply();
    }

    /**
     * Checks whether the key is present, not its value; because setNdaConfirmed writes only true,
     * presence means the NDA was confirmed.
     */
    public final boolean hasNdaData(String auctionId) {
        return context
                .getSharedPreferences("PREFS_NDA_DATA", Context.MODE_PRIVATE)
                .contains(auctionId);
    }

    public List<CurrencyEntry> getCurrencies() {
        return currencies;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshingFlag(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Sets the same flag as setRefreshingFlag.
     */
    public void setRefreshingUserData(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Lowers refreshing even when the record is dropped, so later refreshes are not held back;
     * when no user is registered the current record, possibly null, is kept. Only memory changes
     * here, not preferences.
     */
    public void setCustomer(CustomerDetailRecord customer) {
        refreshing = false;
        // only update cached data when session is valid
        if (AuthController.getInstance().isRegistered()) {
            this.customer = customer;
        }
    }

    public void fetchCurrency() {
        // The result lands in currencies through the GetCurrencySuccessEvent handler.
        jobManager.addJobInBackground(new GetCurrencyJob());
    }

    public void refreshUserDetailsIfIdle() {
        // This method does not set refreshing itself. The flag is raised through setRefreshingFlag or
        // setRefreshingUserData and cleared by setCustomer or the profile event.
        if (refreshing)
            return;
        jobManager.addJobInBackground(new RefreshUserDetailsJob());
    }

    /**
     * With asBackgroundFetch true a job is queued even while refreshing is raised; otherwise the
     * idle check decides.
     */
    public void refreshUserDetails(boolean asBackgroundFetch) {
        if (asBackgroundFetch)
            jobManager.addJobInBackground(new RefreshUserDetailsJob());
        else
            refreshUserDetailsIfIdle();
    }

    public void refreshUserDetailsInBackground() {
        if (refreshing)
            return;
        // Same idle check as refreshUserDetailsIfIdle, but the job is built with true.
        jobManager.addJobInBackground(new RefreshUserDetailsJob(true));
    }

    public void registerCreditCard(TokenizedCreditCard tokenizedCard) {
        // addJob inserts the job on the calling thread, while addJobInBackground hands the
        // insertion to a background thread; the card, user and account methods here use the
        // former.
        BaseApplication.getAppInstance().getJobManager().addJob(new RegisterCreditCardJob(tokenizedCard));
    }

    public void registerCreditCardWithDetails(Card card, String name, String zipCode) {
        BaseApplication.getAppInstance().getJobManager().addJob(new RegisterCreditCardJob(card, name, zipCode));
    }

    public void updateCreditCard(EditCreditCardRequest request, String ccNumber) {
        BaseApplication.getAppInstance().getJobManager().addJob(new UpdateCreditCardJob(request, ccNumber));
    }

    public void updateCreditCardEntry(CreditCardEntry entry) {
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new UpdateCreditCardJob(entry));
    }

    public void updateUser(UpdateCustomerRequest request) {
        BaseApplication.getAppInstance().getJobManager().addJob(new UpdateUserJob(request));
    }

    public void fetchSetupIntent() {
        BaseApplication.getAppInstance().getJobManager().addJob(new GetSetupIntentJob());
    }

    /**
     * @param request to be submitted
     */
    public void registerUser(Context context, UserRegistrationRequest request, String password) {
        // The Braintree check reads the saved processor type now, so with no type saved yet the
        // job is built with false.
        BaseApplication.getAppInstance().getJobManager().addJob(new UserRegistrationJob(request, isBraintree(context), password));
    }

    public void addShippingAddress(AddressEntry address) {
        BaseApplication.getAppInstance().getJobManager().addJob(new AddShippingAddressJob(address));
    }

    public void resendEmail(String email) {
        BaseApplication.getAppInstance().getJobManager().addJob(new ResendEmailJob(email));
    }

    public void changePassword(String oldPass, String newPass, String confirmPass) {
        // The request packs all three strings; nothing here checks that the new and confirmed
        // passwords match.
        UserChangePasswordJob.UserChangePasswordRequest request = new UserChangePasswordJob.UserChangePasswordRequest(oldPass, newPass, confirmPass);
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new UserChangePasswordJob(request));
    }

    public void resetPassword(String email) {
        UserResetPasswordJob.UserResetPasswordRequest request = new UserResetPasswordJob.UserResetPasswordRequest(email);
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new UserResetPasswordJob(request));
    }

    public void deleteAccount(String password) {
        // A passwordless (single sign-on) user's request is built without the password.
        DeleteAccountRequest request = isPasswordlessUser()
                ? new DeleteAccountRequest(true)
                : new DeleteAccountRequest(true, password);
        BaseApplication.getAppInstance().getJobManager().addJob(new DeleteAccountJob(request));
    }

    /**
     * @return the registration for auction_id, or null
     */
    public RegistrationEntry findRegistration(String auctionRowId) {
        // Linear scan that returns the first registration whose auction_id matches; a null id, no
        // customer or a null registration array each give null.
        if (auctionRowId == null)
            return null;
        CustomerDetailRecord detail = customer;
        if (detail == null)
            return null;
        RegistrationEntry[] registrations = detail.auction_registrations;
        if (registrations == null)
            return null;
        for (RegistrationEntry re : registrations)
            if (auctionRowId.equals(re.auction_id))
                return re;
        return null;
    }

    /***
     * Update user's registrations (with added bid)
     *
     * @param bid       null if we should remove the bid
     */
    public void updateBid(String auctionId, String lotId, BidEntry bid) {
        // Works on the registration object held inside the customer record. A null bid removes the
        // lot's bids; otherwise matching entries are replaced or the bid is appended. Example:
        // bids for lot1 and lot2 plus a new bid for lot3 gives a three-element array ending in the
        // new bid.
        RegistrationEntry re = findRegistration(auctionId);
        if (re == null)
            return; // no-op
        BidEntry[] bids = re.bids;
        if (null == bid) {
            ArrayList<BidEntry> newBids = new ArrayList<>();
            // Builds a new array of every bid for other lots, so repeated entries for the lot are
            // all dropped.
            for (int i = 0, c = bids.length; i < c; i++)
                if (!lotId.equals(bids[i].getLotId()))
                    newBids.add(bids[i]);
            bids = newBids.toArray(new BidEntry[newBids.size()]);
        } else if (bids.length > 0) {
            boolean found = false;
            // There is no break, so every entry with the same lot id is replaced by the new bid.
            for (int i = 0, c = bids.length; i < c; i++)
                if (lotId.equals(bids[i].getLotId())) {
                    bids[i] = bid;
                    found = true;
                }
            if (!found) {
                // Arrays.copyOf pads the extra slot with null, which the next statement fills.
                bids = Arrays.copyOf(bids, bids.length + 1);
                bids[bids.length - 1] = bid;
            }
        } else {
            // An empty bid array becomes a one-element array holding the new bid.
            bids = new BidEntry[]{bid};
        }
        re.bids = bids;
        // Writes the edited registration back into its slot in the customer record; no job is
        // queued, so the server is not told from here.
        updateRegistration(re);
    }

    /**
     * Finds a user's max bid for item
     *
     * @return null if there isn't one
     */

    public BidEntry findBid(AuctionLotSummaryEntry item) {
        // Reads the customer through the application's controller rather than this instance's
        // fields, then matches the item's row id against each bid's lot id.
        UserController userController = BaseApplication.getAppInstance().getUserController();
        CustomerDetailRecord customer = userController.getCustomer();
        if (customer == null)
            return null;
        RegistrationEntry re = userController.findRegistration(item.getAuction().getRowId());
        if (re == null)
            return null;
        for (BidEntry bid : re.bids)
            if (bid.getLotId().equals(item.getRowId()))
                return bid;
        return null;
    }


    /***
     * Get the user's bid for the given lot
     *
     * @return null if no bids
     */
    public BidEntry findCachedBid(String auctionId, String lotId) {
        if (customer == null) {
            // The anonymous TypeToken subclass captures the full type for the cache lookup.
            Type customerRecordType = new TypeToken<CustomerDetailRecord>() {}.getType();
            try {
                Object object = cache.get(CustomerDetailRecord.CACHE_TAG,customerRecordType);
                // A record found in the cache is kept in customer, so later lookups skip the
                // cache; any exception from the cache makes the method return null.
                if (object != null) {
                    customer = (CustomerDetailRecord) object;
                }
            } catch (Exception e) { e.printStackTrace(); return null;}
        }

        CustomerDetailRecord detail = customer;
        if (detail == null)
            return null;
        RegistrationEntry registration = findRegistration(auctionId);
        if (registration == null)
            return null;
        BidEntry[] bids = registration.bids;
        // Returns the first bid whose lot id matches, or null once the scan ends.
        for (int i = 0, c = bids.length; i < c; i++)
            if (lotId.equals(bids[i].getLotId()))
                return bids[i];
        return null;
    }

    /***
     * Update user's timed auction bid
     *
     * @param timedBid  null if we should remove the bid
     */
    public void updateTimedAuctionBid(String auctionId, TimedAuctionBidEntry timedBid) {
        RegistrationEntry re = findRegistration(auctionId);
        if (re == null)
            return; // no-op
        // A null bid clears the timed bid; the change stays local like updateBid's.
        re.timedAuctionBid = timedBid;
        updateRegistration(re);
    }

    /***
     * Get the user's timed auction bid
     *
     * @return null if no bids
     */
    public TimedAuctionBidEntry findTimedAuctionBid(String auctionId) {
        if (customer == null) {
            // Same cache fallback as findCachedBid, keeping a found record in customer.
            Type customerRecordType = new TypeToken<CustomerDetailRecord>() {}.getType();
            try {
                Object object = cache.get(CustomerDetailRecord.CACHE_TAG,customerRecordType);
                if (object != null) {
                    customer = (CustomerDetailRecord) object;
                }
            } catch (Exception e) { e.printStackTrace(); return null;}
        }

        CustomerDetailRecord detail = customer;
        if (detail == null)
            return null;
        RegistrationEntry registration = findRegistration(auctionId);
        if (registration == null)
            return null;
        return registration.timedAuctionBid;
    }

    /***
     * Queue a job updating a single registration entry
     */
    public void updateRegistrationEntry(RegistrationEntry re) {
        // The registration's auction id is passed separately as the job's key; the customer record
        // itself is not changed here.
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new UpdateRegistrationEntryJob(re.auction_id, re));
    }

    /***
     * Update our customer record to reflect an updated RegistrationEntry
     */
    public void updateRegistration(RegistrationEntry re) {
        // Replaces the first registration whose non-null auction_id matches; with no match or a
        // null id the array is left as it was, and no new entry is added.
        RegistrationEntry[] registrations = customer.auction_registrations;
        if (registrations == null)
            return;
        int c = registrations.length;
        for (int i = 0; i < c; i++) {
            if ((re.auction_id != null) && re.auction_id.equals(registrations[i].auction_id)) {
                registrations[i] = re;
                // Assigns the same array reference back, since the slot was already changed in
                // place.
                customer.auction_registrations = registrations;
                return;
            }
        }
    }

    public void deleteCreditCard(String creditCardId) {
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new DeleteCreditCardJob(creditCardId));
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Whether the user may pick an absentee bid in a bidders' choice auction: only a signed-in user
     * whose profile is loaded can.
     */
    public boolean isAbsenteeBidChoiceAllowed() {
        return AuthController.getInstance().isRegistered() && customer != null;
    }

    public boolean hasRegistration(String auctionId) {
        return findRegistration(auctionId) != null;
    }

    public void fetchSpicar(String lotId) {
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetSpicarJob(lotId));
    }

    public void setShopify(ShopifyEntry shopify) {
        this.shopify = shopify;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // EventBus calls this on the main thread because of its name; it follows the same rule as
        // setCustomer, lowering refreshing and keeping the new record only for a registered user.
        refreshing = false;

        // only update cached data when session is valid
        if (AuthController.getInstance().isRegistered()) {
            customer = event.getCustomerDetail();
        }
    }

    public void onEventMainThread(GetCurrencySuccessEvent event) {
        // Replaces the whole list with the event's result page rather than merging it.
        currencies = event.getCurrency().getResult_page();
    }

    public void setAuth0(Auth0Entry auth0) {
        this.auth0 = auth0;
    }

    public void fetchAblyStatus(String userId, String spicaHeader, String auctionId, String accessToken) {
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetAblyStatusJob(userId, spicaHeader, auctionId, accessToken));
    }

    public Auth0Entry getAuth0Entry() {
        return auth0;
    }

    public void setTimedAuctionSocket(TimedAuctionService.SocketType socket) {
        timedAuctionSocket = socket;
    }

    public TimedAuctionService.SocketType getTimedAuctionSocket() {
        return timedAuctionSocket;
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void detachDevice(DeviceDetachEntry deviceDetachEntry){
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new DeviceDetachJob(deviceDetachEntry));
    }

    public void setBrightcove(Brightcove brightcove) {
        this.brightcove = brightcove;
    }

    public void setBranding(BrandingEntry branding) {
        this.branding = branding;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public boolean isManuallyApproveOnlineBids() {
        // Returns the loaded field, which setManuallyApproveOnlineBids sets.
        return loaded;
    }

    public void setManuallyApproveOnlineBids(boolean loaded) {
        this.loaded = loaded;
    }

    public void saveBrandingUrl(Context context, String url) {
        SharedPreferences.Editor editor = Prefs.get(context).edit();
        editor.putString("brandingUrl", url);
        editor.apply();
    }

    public void saveTimedSocketUrl(Context context, String url) {
        // Keeps the URL both in memory and in preferences, so getTimedSocket still finds it after
        // preferences are cleared or when the stored value is null.
        this.timedSocketUrl = url;
        SharedPreferences.Editor editor = Prefs.get(context).edit();
        editor.putString("timedSocket", url);
        editor.apply();
    }

    public String getTimedSocket(Context context) {
        // The stored preference wins; the field serves as the default and is used again if a null
        // was stored, so with nothing saved the in-memory URL comes back.
        String url = Prefs.get(context).getString("timedSocket", timedSocketUrl);
        return url == null ? timedSocketUrl : url;
    }

    public void setPendingList(ArrayList pendingList) {
        this.pendingList = pendingList;
    }

    public ArrayList getPendingList() {
        return pendingList;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isPasswordlessUser() {
        // Returns the timedAuctionMode field, which setPasswordlessUser sets.
        return timedAuctionMode;
    }

    public void setPasswordlessUser(boolean timedAuctionMode) {
        this.timedAuctionMode = timedAuctionMode;
    }

    /***
     * Retrieve current time as UTC
     */
    public void fetchCurrentTimeUtc() {
        // Returns without queuing while an earlier request has not answered yet.
        if (timeRequestPending)
            return;
        timeRequestPending = true;
        jobManager.addJobInBackground(new GetCurrentTimeUtcJob());
    }

    public void onEventMainThread(GetCurrentTimeUtcSuccessEvent event) {
        // received the server date/time: anything weird going on?
        timeRequestPending = false;
        // We'll compare device transition date/time with the server's
        // transition date/time and ensure they're synchronized
        long convertedUTCTime = DateUtils.getLocalConvertedUtcTimeMillis(event.date.response.dateTime);
        // The mismatch dialog is shown only for a non-zero converted time that DateUtils rejects;
        // a zero result or a valid one posts the dismiss event instead.
        if (!DateUtils.isServerDateAndDeviceDateValid(convertedUTCTime) && convertedUTCTime != 0) {
            EventBus.getDefault().post(new GetCurrentTimeUtcShowDialogEvent());
        } else {
            EventBus.getDefault().post(new GetCurrentTimeUtcDismissDialogEvent());
        }
    }

    public void onEventMainThread(GetCurrentTimeUtcErrorEvent event) {
        // no response: only log the error
        timeRequestPending = false;
        // The flag is already lowered, so the next fetchCurrentTimeUtc can queue again; no dialog
        // event is posted, so any open dialog stays.
        if (event.getError() != null)
            event.getError().printStackTrace();
    }

}
