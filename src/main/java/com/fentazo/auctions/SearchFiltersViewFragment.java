/*
 * Shows and edits the search filters for auction lots, covering sort order, view type, view mode,
 * vintage range, bottle size, categories and other lot options. onCreate takes a
 * SearchFilterParameters object from the fragment arguments. onCreateView runs initializeViews,
 * which finds the views, builds the option lists from build rules and branding, and wires the
 * listeners. It then calls bindFilterViews to copy the parameters into the controls, so the views
 * must be found before that call. getFilterParameters writes the control state back into the same
 * object, and some click and range-bar listeners also write into it directly.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.adapter.SelectableAdapter;
import com.fentazo.auctions.automation.BrandedString;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.databinding.FragmentFiltersBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.ui.widget.BottleSizeView;
import com.fentazo.auctions.ui.widget.SearchHeaderView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.FragmentLifecycleListener;
import com.fentazo.auctions.util.SearchFilterParameters;
import com.fentazo.auctions.util.SearchFiltersHelper;
import com.fentazo.auctions.util.Utils;
import com.edmodo.rangebar.RangeBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Clicks from the checkboxes, view-mode buttons and categories row arrive in onClick, and the
 * clear buttons on the section headers arrive in onClearClick; both dispatch on the view id.
 */
public class SearchFiltersViewFragment extends SearchFiltersFragment implements View.OnClickListener, SearchHeaderView.OnClearClickListener {

    /**
     * RangeBar min label string
     */
    public String minVintageLabel;
    /**
     * RangeBar max label string
     */
    public String maxVintageLabel;
    /**
     * VINTAGE index for minimum on RangeBar
     */
    public final int minVintageIndex = 0;
    /**
     * VINTAGE index for maximum on RangeBar
     */
    public final int maxVintageIndex = 5;

    /**
     * Section headers whose clear buttons reset their group in onClearClick. vintageHeader is only
     * looked up when vintage sorting is enabled.
     */
    public SearchHeaderView vintageHeader;
    public SearchHeaderView bottleSizeHeader;
    public SearchHeaderView otherFiltersHeader;

    /**
     * The mixed-lot switch and the single-bottle checkbox exclude each other when the user changes
     * them: ticking single bottle turns the switch off, and pressing the switch on unticks single
     * bottle.
     */
    public Switch includeMixedSwitch;
    public CheckedTextView singleBottleCheckbox;
    public CheckedTextView cardboardOnlyCheckbox;
    public CheckedTextView noConditionOnlyCheckbox;
    public CheckedTextView newLotsCheckbox;
    public CheckedTextView zeroNonCancellableBidsCheckbox;
    /**
     * winesWithNoWintageCheckbox and noVintageCheckbox are both looked up from the same view id,
     * so when that id resolves they refer to one view; onClick toggles it through
     * noVintageCheckbox.
     */
    public CheckedTextView winesWithNoWintageCheckbox;
    public CheckedTextView noVintageCheckbox;
    /**
     * The view-mode fields and the two layouts below stay null when the build uses a premium
     * layout, which is why setVintageLayoutVisible and updateLiveViewVisibility check them for
     * null.
     */
    public ImageButton listViewButton;
    public ImageButton gridViewButton;
    public Button liveViewButton;
    public View liveViewDivider;
    public RecyclerView sortByRecycler;
    public RecyclerView viewTypeRecycler;
    /**
     * sortByAdapter is assigned in setSortByAdapter and viewTypeAdapter in initViewTypeRecycler.
     * Saving and restoring the sort order and view type work on each adapter's selected text, not
     * on its position.
     */
    public SelectableAdapter sortByAdapter;
    public SelectableAdapter viewTypeAdapter;
    public LinearLayout vintageLayout;
    public LinearLayout sortByCategoriesLayout;
    public BottleSizeView bottleSizeView;
    public RangeBar vintageRangeBar;
    /**
     * Optional host callback, set in onAttach only when the host implements
     * FragmentLifecycleListener and cleared in onDetach; it is told about pause and resume.
     */
    public FragmentLifecycleListener lifecycleListener;

    @Override
    public SearchFilterParameters getFilterParameters() {
        if (viewTypeAdapter != null && viewTypeAdapter.getItemCount() > 0) {
            saveViewType();
            saveSortBy();
        }
        saveCheckboxStates();
        saveBottleTypes();
        saveVintageRange();
        return filterParameters;
    }

    @Override
    public void bindFilterViews(View view) {
        if (view == null) return;
        restoreViewMode(view);
        restoreViewType();
        restoreSortBy();
        restoreVintage();
        updateCategoriesText(view);
        restoreBottleTypes();
        restoreCheckboxes();
    }

    /**
     * Gets the specified vintage String, will return null if the String is equal to the pre-1970 or present boundary.
     */
    public final String nullIfVintageBoundary(String vintage) {
        // A boundary label means the range is open on that side, so it is stored as no year.
        // Because equals is called on the argument, a null vintage throws NullPointerException.
        if (vintage.equals(getString(R.string.vintage_pre1970))
                || vintage.equals(getString(R.string.vintage_present))) {
            return null;
        }
        return vintage;
    }

    /**
     * Sets categories visible/invisible based on preference from buildRules for current brand.
     */
    public void setupCategoriesFilter(View root) {
        boolean categoryFilterEnabled = DefaultBuildRules.getInstance().isCategoryFilterEnabled();
        int categoryVisibility;
        if (categoryFilterEnabled) {
            categoryVisibility = View.VISIBLE;
        } else {
            categoryVisibility = View.GONE;
        }
        root.findViewById(R.id.textCategoriesTitle).setVisibility(categoryVisibility);
        View layoutCategories = root.findViewById(R.id.categoriesLayout);
        layoutCategories.setVisibility(categoryVisibility);
        // A click on the row reaches onClick, which hands filterParameters to the listener as it
        // stands.
        layoutCategories.setOnClickListener(this);
        if (categoryFilterEnabled) {
            BrandedString brandedString = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getTitleForCategories();
            String title = null;
            if (brandedString != null && !TextUtils.isEmpty(brandedString.getPlural())) {
                // If the branded plural matches the English categories text, ignoring case, the
                // localized resource text is shown instead. Any other branded plural is shown as
                // given. Both are upper-cased with the default locale.
                title = brandedString.getPlural().equalsIgnoreCase(Utils.getLocaleStringResource(Locale.ENGLISH,
                        R.string.searchfilters_categories, BaseApplication.getAppInstance().getApplicationContext())) ?
                        getString(R.string.searchfilters_categories).toUpperCase() : brandedString.getPlural().toUpperCase();
            } else { //you do not have plural.
                title = getString(R.string.searchfilters_categories).toUpperCase();
            }
            ((TextView) root.findViewById(R.id.textCategoriesTitle)).setText(title);
        }
    }

    /**
     * Determines the minVintageLabel and maxVintageLabel for the RangeBar. The Actual min/max vintage label texts are applied in onVintageRangeChanged()
     */
    public final void applyVintageRange(int minVintage, int maxVintage) {
        // Maps each range-bar index from 0 to 5 to a label and a stored year. Indices 1 to 4 store
        // their label text as the year, while 0 and 5 are open ends and store null. For example,
        // indices (2, 5) set minVintageYear to the 1980 label text and maxVintageYear to null. An
        // index outside 0..5 matches no case and leaves that side unchanged.
        switch (minVintage) {
            case 0:
                minVintageLabel = getString(R.string.pre_1970);
                filterParameters.minVintageYear = null;
                break;

            case 1:
                minVintageLabel = getString(R.string._1970);
                filterParameters.minVintageYear = minVintageLabel;
                break;

            case 2:
                minVintageLabel = getString(R.string._1980);
                filterParameters.minVintageYear = minVintageLabel;
                break;

            case 3:
                minVintageLabel = getString(R.string._1990);
                filterParameters.minVintageYear = minVintageLabel;
                break;

            case 4:
                minVintageLabel = getString(R.string._2000);
                filterParameters.minVintageYear = minVintageLabel;
                break;

            case 5:
                minVintageLabel = getString(R.string.present);
                filterParameters.minVintageYear = null;
                break;
        }

        switch (maxVintage) {
            case 0:
                maxVintageLabel = getString(R.string.pre_1970);
                filterParameters.maxVintageYear = null;
                break;

            case 1:
                maxVintageLabel = getString(R.string._1970);
                filterParameters.maxVintageYear = maxVintageLabel;
                break;

            case 2:
                maxVintageLabel = getString(R.string._1980);
                filterParameters.maxVintageYear = maxVintageLabel;
                break;

            case 3:
                maxVintageLabel = getString(R.string._1990);
                filterParameters.maxVintageYear = maxVintageLabel;
                break;

            case 4:
                maxVintageLabel = getString(R.string._2000);
                filterParameters.maxVintageYear = maxVintageLabel;
                break;

            case 5:
                maxVintageLabel = getString(R.string.present);
                filterParameters.maxVintageYear = null;
                break;
        }

    }

    /**
     * Must run before bindFilterViews, because restoreBottleTypes clears and refills
     * bottleSizeView.
     */
    public final void initBottleSizeFilter(View view) {
        /*
         * bottle sizes
         */
        bottleSizeView = (BottleSizeView) view.findViewById(R.id.bottleSizeView);
        bottleSizeHeader = (SearchHeaderView) view.findViewById(R.id.headerBottleSize);
        bottleSizeHeader.setClearClickListener(this);
    }

    /**
     * Finds the other-filter controls and wires their listeners. It must run before
     * bindFilterViews, whose restoreCheckboxes sets their states.
     */
    public final void initOtherFilters(View view) {
        includeMixedSwitch = (Switch) view.findViewById(R.id.switchInclude);
        singleBottleCheckbox = (CheckedTextView) view.findViewById(R.id.checkboxSingleBottle);
        cardboardOnlyCheckbox = (CheckedTextView) view.findViewById(R.id.checkboxCardboardOnly);
        noConditionOnlyCheckbox = (CheckedTextView) view.findViewById(R.id.checkboxNoConditionOnly);
        newLotsCheckbox = (CheckedTextView) view.findViewById(R.id.checkboxNewLots);
        zeroNonCancellableBidsCheckbox = (CheckedTextView) view.findViewById(R.id.checkboxZeroNonCancellableBidsOnly);
        winesWithNoWintageCheckbox = (CheckedTextView) view.findViewById(R.id.checkboxWinesWithNoWintage);
        otherFiltersHeader = (SearchHeaderView) view.findViewById(R.id.headerOtherFilters);

        includeMixedSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onIncludeMixedChanged(buttonView, isChecked));
        singleBottleCheckbox.setOnClickListener(this);
        cardboardOnlyCheckbox.setOnClickListener(this);
        noConditionOnlyCheckbox.setOnClickListener(this);
        newLotsCheckbox.setOnClickListener(this);
        winesWithNoWintageCheckbox.setOnClickListener(this);
        otherFiltersHeader.setClearClickListener(this);
        // This is only a default before restoring, and restoreCheckboxes overwrites it. The switch
        // is not pressed here, so onIncludeMixedChanged leaves single bottle alone.
        includeMixedSwitch.setChecked(true);
        // The zero non-cancellable bids option is shown and clickable only for timed auctions, or
        // timed-in-TTL auctions, with the feature flag on. When it is hidden, its checked state is
        // still saved and restored like the others.
        if (DefaultBuildRules.getInstance().isFeatureFilterZeroBidTimedAuctionLots()
                && (filterParameters.isTimedAuction || filterParameters.isTimedInTTLAuction)) {
            zeroNonCancellableBidsCheckbox.setVisibility(View.VISIBLE);
            zeroNonCancellableBidsCheckbox.setOnClickListener(this);
        } else {
            zeroNonCancellableBidsCheckbox.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every change of the switch, including setChecked calls from code.
     */
    public final void onIncludeMixedChanged(CompoundButton buttonView, boolean isChecked) {
        //we only need to change single bottle checkbox when the user changed this, not when loading from restore
        if (buttonView.isPressed() && isChecked) {
            singleBottleCheckbox.setChecked(false);
        }
    }

    /**
     * Range-bar listener that updates the labels and stored years through applyVintageRange, then
     * formats both labels into the range text.
     */
    public final void onVintageRangeChanged(TextView rangeLabel, RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {
        applyVintageRange(leftPinIndex, rightPinIndex);
        rangeLabel.setText(getString(R.string.searchfilters_vintage_range, minVintageLabel, maxVintageLabel));
    }

    /**
     * Called with the position clicked in the view-type list. Position 0, the first entry added in
     * initViewTypeRecycler, enables the sort list and the categories row and colours the label
     * black. Any other position disables them and greys the label.
     */
    public final void setSortRowState(View category, TextView selectlbl, int position) {
        if (position == 0) {
            sortByAdapter.enable();
            category.setEnabled(true);
            selectlbl.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
        } else {
            sortByAdapter.disable();
            category.setEnabled(false);
            selectlbl.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_99));
        }
    }

    /**
     * Matches the view against the three view-mode controls by identity. The chosen one is tinted
     * with the theme colour and the others with the alt text colour. viewMode is stored as 0 for
     * list, 1 for grid and 2 for live. A view that is none of the three changes nothing. List and
     * grid show the sort and vintage sections, and live hides them.
     */
    public void onViewModeSelected(View view) {
        int iconColor = ContextCompat.getColor(requireContext(), R.color.text_alt_color);
        int selectedColor = ContextCompat.getColor(requireContext(), R.color.theme_color);
        if (view == listViewButton) {
            listViewButton.setSelected(true);
            listViewButton.getDrawable().setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
            gridViewButton.setSelected(false);
            gridViewButton.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            liveViewButton.setSelected(false);
            liveViewButton.setBackgroundColor(iconColor);
            filterParameters.viewMode = 0;
            setVintageLayoutVisible(true);
        } else if (view == gridViewButton) {
            gridViewButton.setSelected(true);
            gridViewButton.getDrawable().setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
            listViewButton.setSelected(false);
            listViewButton.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            liveViewButton.setSelected(false);
            liveViewButton.setBackgroundColor(iconColor);
            filterParameters.viewMode = 1;
            setVintageLayoutVisible(true);
        } else if (view == liveViewButton) {
            liveViewButton.setSelected(true);
            liveViewButton.setBackgroundColor(selectedColor);
            gridViewButton.setSelected(false);
            gridViewButton.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            listViewButton.setSelected(false);
            listViewButton.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
            filterParameters.viewMode = 2;
            // Live mode hides vintageLayout. Choosing list or grid afterwards shows the sort
            // layout and vintageLayout again.
            setVintageLayoutVisible(false);
            if (vintageLayout != null) {
                vintageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the selected bottle types with '+' and drops the trailing separator. For selections A
     * and B the builder holds A+B+ and the stored value is A+B. With nothing selected the stored
     * value is an empty string, which restoreBottleTypes treats as no selection.
     */
    public final void saveBottleTypes() {
        String type;
        StringBuilder builder = new StringBuilder();
        List<BottleSizeView.BottleType> bottles = bottleSizeView.getSelectedBottles();
        for (BottleSizeView.BottleType bt : bottles) {
            type = bt.toString();
            builder.append(type).append("+");
        }
        String btypes = builder.toString();
        if (btypes.length() > 0) {
            btypes = btypes.substring(0, btypes.length() - 1); //remove the last +
        }
        filterParameters.bottleType = btypes;
    }

    /**
     * Shows or hides the sort/categories block and the vintage block together. Either may be null
     * when the premium layout skipped looking it up.
     */
    public final void setVintageLayoutVisible(boolean flag) {
        if (sortByCategoriesLayout != null) {
            sortByCategoriesLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if (vintageLayout != null) {
            vintageLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads each control into its flag. The zero-bids value is read even while that checkbox is
     * hidden.
     */
    public final void saveCheckboxStates() {
        filterParameters.isCardboardOnlyLots = cardboardOnlyCheckbox.isChecked();
        filterParameters.isNewLotsOnly = newLotsCheckbox.isChecked();
        filterParameters.isIncludeMixedLots = includeMixedSwitch.isChecked();
        filterParameters.isSingleBottleLots = singleBottleCheckbox.isChecked();
        filterParameters.isWinesWithNoVintage = winesWithNoWintageCheckbox.isChecked();
        filterParameters.isLotsWithNoCondition = noConditionOnlyCheckbox.isChecked();
        filterParameters.isLotsWithZeroNonCancellableBidsOnly = zeroNonCancellableBidsCheckbox.isChecked();
    }

    /**
     * Compares the selected text with each sort label, built the same way as in initializeViews,
     * and stores a numeric code. The codes do not follow list order: bids high-to-low is 9 and
     * low-to-high 8, vintage youngest-first 6 and oldest-first 5, current price high-to-low 12 and
     * low-to-high 11. Non-empty text that matches no label leaves sortBy unchanged. restoreSortBy
     * must map the same codes back.
     */
    public final void saveSortBy() {
        String selection = sortByAdapter.getSelectedItem();
        ConfigurationManager configurationManager = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager();
        // The configuration manager may be null here, in which case transformArtistText receives a
        // null title.
        BrandedString artistOption =  configurationManager != null ? configurationManager.getTitleForArtist() : null;

        if (!TextUtils.isEmpty(selection)) {
            if (selection.equals(BrandingController.transformToHybridText(getString(R.string.searchfilters_sortby_lotnum)))) {
                filterParameters.sortBy = 0;
            } else if (selection.equals(BrandingController.transformArtistText(
                    getString(R.string.searchfilters_sortby_artist), artistOption))) {
                filterParameters.sortBy = 1;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_lowestimate))) {
                filterParameters.sortBy = 2;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_highestimate))) {
                filterParameters.sortBy = 3;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_timeleft))) {
                filterParameters.sortBy = 4;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_bids_highToLow))) {
                filterParameters.sortBy = 9;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_bids_lowToHigh))) {
                filterParameters.sortBy = 8;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_most_recently_listed))) {
                filterParameters.sortBy = 7;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_vintage_youngestToOldest))) {
                filterParameters.sortBy = 6;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_vintage_oldestToYoungest))) {
                filterParameters.sortBy = 5;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_numismatic_order))) {
                filterParameters.sortBy = 10;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_currentprice_highToLow))) {
                filterParameters.sortBy = 12;
            } else if (selection.equals(getString(R.string.searchfilters_sortby_currentprice_lowToHigh))) {
                filterParameters.sortBy = 11;
            }
        } else {
            // Lot number is always the default
            filterParameters.sortBy = 0;
        }
    }

    public final void updateLiveViewVisibility() {
        // Leaves the live-view button untouched unless every condition holds: a timed auction
        // extended by auction, already started, both live-mode build flags on, and the button and
        // divider found.
        if (filterParameters == null || !filterParameters.isTimedAuction || !filterParameters.isExtendByAuction
                || !filterParameters.isAuctionStarted
                || !DefaultBuildRules.getInstance().isFeatureWebSocketListenAuctionLotsMap()
                || !DefaultBuildRules.getInstance().isCoreLotListLiveModeView()
                || liveViewButton == null || liveViewDivider == null) {
            return;
        }
        long auctionTimeLeftMillis = filterParameters.auctionTimeLeftInMillis;
        // toMinutes truncates, so 1,799,999 ms gives 29 and shows the button, while 1,800,000 ms
        // gives 30 and hides it.
        long auctionTimeLeftMinutes = TimeUnit.MILLISECONDS.toMinutes(auctionTimeLeftMillis);
        if (auctionTimeLeftMinutes < 30) {
            liveViewDivider.setVisibility(View.VISIBLE);
            liveViewButton.setVisibility(View.VISIBLE);
        } else {
            liveViewDivider.setVisibility(View.GONE);
            liveViewButton.setVisibility(View.GONE);
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return "SearchFilters";
    }

    /**
     * Stores 0 for all lots, 1 for user bids and 2 for watched lots, matched by displayed text. An
     * empty selection falls back to 0, and text that matches none of them leaves viewType
     * unchanged.
     */
    public final void saveViewType() {
        String selection = viewTypeAdapter.getSelectedItem();
        if (!TextUtils.isEmpty(selection)) {
            if (selection.equals(BrandingController.transformToHybridText(getResources().getString(R.string.all_lots)))) {
                filterParameters.viewType = 0;
            } else if (selection.equals(getResources().getString(R.string.activity_user_bids_title))) {
                filterParameters.viewType = 1;
            } else if (selection.equals(BrandingController.transformToHybridText(getResources().getString(R.string.timeline_view_watched_lots)))) {
                filterParameters.viewType = 2;
            }
        } else {
            filterParameters.viewType = 0;
        }
    }

    /**
     * Six ticks give indices 0 to 5, matching minVintageIndex and maxVintageIndex. When the
     * no-vintage box is ticked, the thumbs are forced to the full range and the bar is disabled
     * and greyed. When it is unticked, the bar is re-enabled without moving the thumbs.
     */
    public void updateVintageSlider() {
        vintageRangeBar.setTickCount(6);
        if (noVintageCheckbox.isChecked()) {
            vintageRangeBar.setThumbIndices(0, 5);
            vintageRangeBar.setEnabled(false);
            vintageRangeBar.setConnectingLineColor(ContextCompat.getColor(requireContext(), R.color.grey_99));
            vintageRangeBar.setThumbColorNormal(ContextCompat.getColor(requireContext(), R.color.grey_99));
        } else {
            vintageRangeBar.setEnabled(true);
            vintageRangeBar.setConnectingLineColor(ContextCompat.getColor(requireContext(), R.color.black));
            vintageRangeBar.setThumbColorNormal(ContextCompat.getColor(requireContext(), R.color.black));
        }
    }

    /**
     * Turns a year label back into a range-bar index, the reverse of applyVintageRange for the
     * year labels. Only these literal texts match, and any other text returns 0, the leftmost
     * tick. A null label would throw, because switching on a null String does.
     */
    public final int vintageToIndex(String label) {
        switch (label) {
            case "1970": return 1;
            case "1980": return 2;
            case "1990": return 3;
            case "2000": return 4;
            case "Present": return 5;
            default: return 0;
        }
    }

    /**
     * Reads the thumb positions rather than the labels. SearchFiltersHelper turns each index into
     * a string resource, and boundary texts then become null. This overwrites whatever
     * applyVintageRange stored.
     */
    public final void saveVintageRange() {
        String maxVintage = nullIfVintageBoundary(getString(SearchFiltersHelper.getVintageTitleText(vintageRangeBar.getRightIndex())));
        String minVintage = nullIfVintageBoundary(getString(SearchFiltersHelper.getVintageTitleText(vintageRangeBar.getLeftIndex())));
        filterParameters.minVintageYear = minVintage;
        filterParameters.maxVintageYear = maxVintage;
    }

    /**
     * Creates a new sort adapter with a no-op click callback; the choice is read later through
     * getSelectedItem. Restoring the selection must come after this call, as it does in
     * initializeViews.
     */
    public final void setSortByAdapter(ArrayList<String> adapter) {
        sortByAdapter = new SelectableAdapter(adapter, getContext(), position -> {});
        sortByRecycler.setAdapter(sortByAdapter);
        sortByRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Builds the screen in the order that the restore step depends on. The view-mode buttons and
     * view-type list come first, then the sort options assembled from build rules. Bottle size,
     * the sort adapter, categories and other filters follow, and bindFilterViews comes last. List
     * order is display order only, because saveSortBy and restoreSortBy match by text.
     */
    public final void initializeViews(View root) {
        initViewModeButtons(root);
        initViewRecycler(root);

        vintageRangeBar = (RangeBar) root.findViewById(R.id.rangebar_vintage);
        LinearLayout layoutRanbeBar = (LinearLayout) root.findViewById(R.id.layout_rangebar_vintage);
        TextView rangeLabel = (TextView) root.findViewById(R.id.textview_vintage_range);
        // Uses the same id as winesWithNoWintageCheckbox in initOtherFilters.
        noVintageCheckbox = (CheckedTextView) root.findViewById(R.id.checkboxWinesWithNoWintage);
        if (noVintageCheckbox != null) {
            noVintageCheckbox.setOnClickListener(this);
        }
        sortByRecycler = (RecyclerView) root.findViewById(R.id.sortByRecyclerView);
        ArrayList<String> sortBy = new ArrayList<>();
        // Lot number is always the first sort option, whatever the build rules say.
        sortBy.add(BrandingController.transformToHybridText(getString(R.string.searchfilters_sortby_lotnum)));
        if (DefaultBuildRules.getInstance().isSortByArtistEnabled()) {
            BrandedString artistTitle = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getTitleForArtist();
            sortBy.add(BrandingController.transformArtistText(getString(R.string.searchfilters_sortby_artist), artistTitle));
        }
        if (DefaultBuildRules.getInstance().isSortByCurrentPriceEnabled()) {
            sortBy.add(getString(R.string.searchfilters_sortby_currentprice_highToLow));
            sortBy.add(getString(R.string.searchfilters_sortby_currentprice_lowToHigh));
        }
        if (DefaultBuildRules.getInstance().isSortByEstimateEnabled()) {
            sortBy.add(getString(R.string.searchfilters_sortby_lowestimate));
            sortBy.add(getString(R.string.searchfilters_sortby_highestimate));
        }
        if (DefaultBuildRules.getInstance().isSortByVintageEnabled()) {
            sortBy.add(getString(R.string.searchfilters_sortby_vintage_oldestToYoungest));
            sortBy.add(getString(R.string.searchfilters_sortby_vintage_youngestToOldest));
            layoutRanbeBar.setVisibility(View.VISIBLE);
            noVintageCheckbox.setVisibility(View.VISIBLE);
            // sortByAdapter is only assigned further down, in setSortByAdapter. On a fresh
            // fragment it is still null here, so the labels start from the pre-1970 and present
            // resources. Stored years are used only when an adapter from an earlier call already
            // exists.
            if (sortByAdapter != null && filterParameters.minVintageYear != null) {
                minVintageLabel = filterParameters.minVintageYear;
            } else {
                minVintageLabel = getString(R.string.pre_1970);
            }
            if (sortByAdapter != null && filterParameters.maxVintageYear != null) {
                maxVintageLabel = filterParameters.maxVintageYear;
            } else {
                maxVintageLabel = getString(R.string.present);
            }
            // Sets the tick count and enabled state before the thumbs are placed. The no-vintage
            // box is restored later in bindFilterViews, which runs this again.
            updateVintageSlider();
            // A stored year of 1980 gives index 2. Labels outside the literal cases in
            // vintageToIndex give 0.
            int min = vintageToIndex(minVintageLabel);
            int max = vintageToIndex(maxVintageLabel);
            vintageRangeBar.setThumbIndices(min, max);
            rangeLabel.setText(getString(R.string.searchfilters_vintage_range, minVintageLabel, maxVintageLabel));
            vintageRangeBar.setOnRangeBarChangeListener((rangeBar, leftPinIndex, rightPinIndex) -> onVintageRangeChanged(rangeLabel, rangeBar, leftPinIndex, rightPinIndex));

            vintageHeader = (SearchHeaderView) root.findViewById(R.id.headerVintage);
            vintageHeader.setClearClickListener(this);
        } else {
            layoutRanbeBar.setVisibility(View.GONE);
        }
        if (DefaultBuildRules.getInstance().isNumismaticSortEnabled()) {
            sortBy.add(getString(R.string.searchfilters_sortby_numismatic_order));
        }
        if (filterParameters.isTimedAuction) {
            // The time-left option is listed only for timed auctions.
            sortBy.add(getString(R.string.searchfilters_sortby_timeleft));
        }
        if (DefaultBuildRules.getInstance().isSortByMostRecentlyListedEnabled()) {
            sortBy.add(getString(R.string.searchfilters_sortby_most_recently_listed));
        }
        if (DefaultBuildRules.getInstance().isSortByBidsEnabled()) {
            sortBy.add(getString(R.string.searchfilters_sortby_bids_lowToHigh));
            sortBy.add(getString(R.string.searchfilters_sortby_bids_highToLow));
        }
        // These calls must stay ahead of bindFilterViews, which restores into the bottle view, the
        // sort adapter and the other-filter controls.
        initBottleSizeFilter(root);
        setSortByAdapter(sortBy);
        setupCategoriesFilter(root);
        initOtherFilters(root);
        bindFilterViews(root);

        // These sections are only made visible here. When a rule is off, the layout keeps its
        // visibility from the XML, while its controls are still wired, saved and restored.
        if (DefaultBuildRules.getInstance().filterByBottleSize()) {
            LinearLayout layout = (LinearLayout) root.findViewById(R.id.layoutBottleSize);
            layout.setVisibility(View.VISIBLE);
        }
        if (DefaultBuildRules.getInstance().filterByOtherOptions()) {
            LinearLayout layout = (LinearLayout) root.findViewById(R.id.layoutOtherFilters);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a premium layout the whole view-mode block is hidden, and none of the button or layout
     * fields are assigned, so they stay null.
     */
    public final void initViewModeButtons(View root) {
        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
            View filterViewMode = root.findViewById(R.id.filter_view_mode);
            if (filterViewMode != null) {
                filterViewMode.setVisibility(View.GONE);
            }
        } else {
            listViewButton = (ImageButton) root.findViewById(R.id.btnViewModeList);
            if (listViewButton != null) {
                listViewButton.setOnClickListener(this);
            }
            gridViewButton = (ImageButton) root.findViewById(R.id.btnViewModeGrid);
            if (gridViewButton != null) {
                gridViewButton.setOnClickListener(this);
            }
            liveViewButton = (Button) root.findViewById(R.id.btnViewModeLiveView);
            liveViewDivider = root.findViewById(R.id.dividerViewLiveMode);
            sortByCategoriesLayout = (LinearLayout) root.findViewById(R.id.layoutSortByCategories);
            vintageLayout = (LinearLayout) root.findViewById(R.id.layoutVintage);
            if (liveViewButton != null) {
                liveViewButton.setOnClickListener(this);
            }
        }
    }

    public final void initViewRecycler(View root) {
        // The recycler must be found before initViewTypeRecycler attaches the adapter to it.
        viewTypeRecycler = (RecyclerView) root.findViewById(R.id.viewRecyclerView);
        initViewTypeRecycler(root);
    }

    public final void initViewTypeRecycler(View root) {
        // Entry order fixes the positions passed to setSortRowState: 0 for all lots, 1 for user
        // bids, 2 for watched lots. The categories row and select label are captured once here and
        // reused by that callback on every click.
        ArrayList<String> viewType = new ArrayList<>();
        View categories = root.findViewById(R.id.categoriesLayout);
        TextView selectlbl = root.findViewById(R.id.lblSelect);
        viewType.add(BrandingController.transformToHybridText(getString(R.string.all_lots)));
        viewType.add(getString(R.string.activity_user_bids_title));
        viewType.add(BrandingController.transformToHybridText(getString(R.string.timeline_view_watched_lots)));
        viewTypeAdapter = new SelectableAdapter(viewType, getContext(), position -> setSortRowState(categories, selectlbl, position));
        viewTypeRecycler.setAdapter(viewTypeAdapter);
        viewTypeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FilterListener, or attaching fails with
        // IllegalStateException. The lifecycle listener is optional.
        if (context instanceof FilterListener) {
            this.listener = (FilterListener) context;
        } else {
            throw new IllegalStateException("Owner activity must implement SearchFiltersFragment.FilterListener");
        }
        if (context instanceof FragmentLifecycleListener) {
            lifecycleListener = (FragmentLifecycleListener) context;
        }
    }

    @Override
    public void onClearClick(View view) {
        switch (view.getId()) {
            case R.id.headerVintage:
                vintageRangeBar.setThumbIndices(minVintageIndex, maxVintageIndex);
                winesWithNoWintageCheckbox.setChecked(false);
                updateVintageSlider();
                break;

            case R.id.headerBottleSize:
                bottleSizeView.clear();
                break;

            case R.id.headerOtherFilters:
                includeMixedSwitch.setChecked(true);
                singleBottleCheckbox.setChecked(false);
                cardboardOnlyCheckbox.setChecked(false);
                noConditionOnlyCheckbox.setChecked(false);
                newLotsCheckbox.setChecked(false);
                zeroNonCancellableBidsCheckbox.setChecked(false);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkboxSingleBottle:
                singleBottleCheckbox.setChecked(!singleBottleCheckbox.isChecked());
                if (singleBottleCheckbox.isChecked()) {
                    includeMixedSwitch.setChecked(false);
                }
                break;

            case R.id.checkboxCardboardOnly:
                cardboardOnlyCheckbox.setChecked(!cardboardOnlyCheckbox.isChecked());
                break;

            case R.id.checkboxNoConditionOnly:
                noConditionOnlyCheckbox.setChecked(!noConditionOnlyCheckbox.isChecked());
                break;

            case R.id.checkboxNewLots:
                newLotsCheckbox.setChecked(!newLotsCheckbox.isChecked());
                break;

            case R.id.checkboxWinesWithNoWintage:
                // The flag gets the negation of the old state before the view is flipped, so it
                // ends equal to the new state; saveCheckboxStates later reads the same view.
                filterParameters.isWinesWithNoVintage = !noVintageCheckbox.isChecked();
                noVintageCheckbox.setChecked(!noVintageCheckbox.isChecked());
                updateVintageSlider();
                break;

            case R.id.btnViewModeGrid:
            case R.id.btnViewModeList:
            case R.id.btnViewModeLiveView:
                onViewModeSelected(view);
                break;

            case R.id.categoriesLayout:
                // Passes filterParameters without calling getFilterParameters first, so only
                // values already written into it reach the listener.
                if (listener != null) {
                    listener.onFiltersApplied(filterParameters);
                }
                break;

            case R.id.checkboxZeroNonCancellableBidsOnly:
                zeroNonCancellableBidsCheckbox.setChecked(!zeroNonCancellableBidsCheckbox.isChecked());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            SearchFilterParameters params = args.getParcelable(PARAMS_KEY);
            filterParameters = params;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // updateLiveViewVisibility runs after initializeViews because it needs the live button and
        // divider found there.
        FragmentFiltersBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filters, container, false);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());
        View returnedView = binding.getRoot();
        initializeViews(returnedView);
        updateLiveViewVisibility();
        return returnedView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        lifecycleListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleListener != null) {
            lifecycleListener.onPauseFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleListener != null) {
            lifecycleListener.onResumeFragment(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.activity_title_filters);
    }

    /**
     * Reverses saveBottleTypes. It clears the view, splits the stored string on '+' (escaped,
     * because split takes a regex) and selects each named type, so A+B selects A and B. A null or
     * empty value selects nothing.
     */
    public final void restoreBottleTypes() {
        String tmp;
        String[] localBottleTypes;
        bottleSizeView.clear();
        String bt = filterParameters.bottleType;
        if (bt != null && !"".equals(bt)) {
            localBottleTypes = bt.split("\\+");
        } else {
            localBottleTypes = null;
        }
        if (localBottleTypes != null && localBottleTypes.length > 0) {
            int length = localBottleTypes.length;
            for (int i = 0; i < length; i++) {
                tmp = localBottleTypes[i];
                bottleSizeView.selectBottle(BottleSizeView.BottleType.getValue(tmp));
            }
        }
    }

    /**
     * With no categories it shows the empty prompt in light grey along with the select label.
     * Otherwise it hides the select label and lists the category names, separated by commas, in
     * black.
     */
    public final void updateCategoriesText(View root) {
        TextView label = (TextView) root.findViewById(R.id.lblCategories);
        TextView selectlbl = (TextView) root.findViewById(R.id.lblSelect);
        List<CategorySummaryEntry> categories = filterParameters.categories;
        if (categories == null || categories.isEmpty()) {
            label.setText(R.string.searchfilters_categories_empty);

            label.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_b2));
            selectlbl.setVisibility(View.VISIBLE);
        } else {
            selectlbl.setVisibility(View.GONE);
            StringBuilder names = new StringBuilder();
            for (CategorySummaryEntry c : categories) {
                names.append(c.name);
                names.append(",");
            }
            // The list is non-empty in this branch, so there is always a trailing comma to remove;
            // names X and Y end up as X,Y.
            names.deleteCharAt(names.length()-1);
            label.setText(names.toString());
            label.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
        }
    }

    /**
     * The no-vintage box is not set here, because restoreVintage handles it. setChecked on the
     * switch is not a press, so onIncludeMixedChanged does not clear single bottle.
     */
    public final void restoreCheckboxes() {
        includeMixedSwitch.setChecked(filterParameters.isIncludeMixedLots);
        cardboardOnlyCheckbox.setChecked(filterParameters.isCardboardOnlyLots);
        noConditionOnlyCheckbox.setChecked(filterParameters.isLotsWithNoCondition);
        singleBottleCheckbox.setChecked(filterParameters.isSingleBottleLots);
        newLotsCheckbox.setChecked(filterParameters.isNewLotsOnly);
        zeroNonCancellableBidsCheckbox.setChecked(filterParameters.isLotsWithZeroNonCancellableBidsOnly);
    }

    /**
     * Selects the label for the stored code, mirroring saveSortBy. A code with no branch selects
     * nothing new. The artist label falls back to the plain resource text when no branded title
     * exists. notifyDataSetChanged redraws the list so the selection shows.
     */
    public void restoreSortBy() {
        if (filterParameters.sortBy == 0) {
            sortByAdapter.selectItem(BrandingController.transformToHybridText(getString(R.string.searchfilters_sortby_lotnum)));
        } else if (filterParameters.sortBy == 1) {
            String baseString = getString(R.string.searchfilters_sortby_artist);
            BrandedString artistTitle = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getTitleForArtist();
            String sortByArtist = artistTitle != null ? BrandingController.transformArtistText(baseString, artistTitle) : baseString;
            sortByAdapter.selectItem(sortByArtist);
        } else if (filterParameters.sortBy == 2) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_lowestimate));
        } else if (filterParameters.sortBy == 3) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_highestimate));
        } else if (filterParameters.sortBy == 4) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_timeleft));
        } else if (filterParameters.sortBy == 7) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_most_recently_listed));
        } else if (filterParameters.sortBy == 9) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_bids_highToLow));
        } else if (filterParameters.sortBy == 8) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_bids_lowToHigh));
        } else if (filterParameters.sortBy == 5) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_vintage_oldestToYoungest));
        } else if (filterParameters.sortBy == 6) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_vintage_youngestToOldest));
        } else if (filterParameters.sortBy == 10) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_numismatic_order));
        } else if (filterParameters.sortBy == 12) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_currentprice_highToLow));
        } else if (filterParameters.sortBy == 11) {
            sortByAdapter.selectItem(getString(R.string.searchfilters_sortby_currentprice_lowToHigh));
        }
        sortByAdapter.notifyDataSetChanged();
    }

    /**
     * Any code other than list or grid is treated as live. The buttons are looked up from the root
     * again and compared by identity in onViewModeSelected, so with a premium layout, where the
     * fields stay null, a found button matches nothing.
     */
    public final void restoreViewMode(View view) {
        if (filterParameters.isViewModeList()) {
            onViewModeSelected(view.findViewById(R.id.btnViewModeList));
        } else if (filterParameters.isViewModeGrid()) {
            onViewModeSelected(view.findViewById(R.id.btnViewModeGrid));
        } else {
            onViewModeSelected(view.findViewById(R.id.btnViewModeLiveView));
        }
    }

    /**
     * Codes outside 0..2 leave the adapter's selection as it was; notifyDataSetChanged redraws in
     * every case.
     */
    public final void restoreViewType() {
        switch (filterParameters.viewType) {
            case 0:
                viewTypeAdapter.selectItem(BrandingController.transformToHybridText(getResources().getString(R.string.all_lots)));
                break;

            case 1:
                viewTypeAdapter.selectItem(getResources().getString(R.string.activity_user_bids_title));
                break;

            case 2:
                viewTypeAdapter.selectItem(BrandingController.transformToHybridText(getResources().getString(R.string.timeline_view_watched_lots)));
                break;
        }
        viewTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the no-vintage box first, so that updateVintageSlider sets the bar's enabled state
     * and colours from it. When vintage sorting is enabled, the thumbs are then placed from the
     * stored years through SearchFiltersHelper, with the boolean selecting the maximum side. This
     * placement comes after the full-range reset that a ticked box triggers.
     */
    public final void restoreVintage() {
        noVintageCheckbox.setChecked(filterParameters.isWinesWithNoVintage);
        updateVintageSlider();
        if (DefaultBuildRules.getInstance().isSortByVintageEnabled()) {
            int leftProgress = SearchFiltersHelper.getVintageProgress(getActivity(), false, filterParameters.minVintageYear);
            int rightProgress = SearchFiltersHelper.getVintageProgress(getActivity(), true, filterParameters.maxVintageYear);
            vintageRangeBar.setThumbIndices(leftProgress, rightProgress);
        }
    }
}
