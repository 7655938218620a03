/*
 * Shows a placeholder for screens with nothing to list: an indicator icon, a headline, an
 * explanation, an optional action button and a background image, all inflated through data binding
 * in the constructor. The Helper methods each fill one preset by calling the icon, message,
 * explanation and button-text setters, then make the view visible and record an EmptyViewType.
 * Texts pass through the branding controller, which substitutes the configured artist title and
 * applies the hybrid-text transform. A click on the button reaches this view's onClick, which
 * either opens the home screen or forwards to the listener given to setOnClickListener, and then
 * logs an analytics event chosen by the stored type.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandedString;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.databinding.ViewEmptyLayoutBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.ProcessedAppImageCache;

import java.io.File;

/*
 * Standard layout for "no rows in result set" messages.
 */
public class EmptyViewLayout extends LinearLayout implements View.OnClickListener {
  /**
   * Root of the layout inflated in the constructor; every child view field below is looked up from
   * it there, and the setters rely on those lookups having run.
   */
  protected View root;
  private TextView mMessageText;
  private TextView mExplanationText;
  private ImageView mIndicatorImage;
  private Button mActionBtn;
  private ImageView mBackgroundImage;

  /**
   * Records the preset applied last; each Helper display method sets it as its final step and
   * trackButtonAction reads it. It stays Unknown until a preset is applied.
   */
  private EmptyViewType emptyViewType = EmptyViewType.Unknown;

  public EmptyViewLayout(Context context) {
    // Delegates to the two-argument constructor, so inflation and the child lookups happen for
    // code-created instances too.
    this(context, null);
  }

  /*
   * Uses either a solid color background, a processed version of the app
   * image, or the default background image for the "empty screen".
   */
  private void setBackgroundImageBlur(boolean doUseBlurredImage) {
    // When this resource flag is true it wins over a blurred request: the solid-color drawable is
    // used whatever doUseBlurredImage says.
    boolean doUseSolidColor = getResources().getBoolean(R.bool.solid_empty_background_color);

    if (doUseBlurredImage && ! doUseSolidColor) {
      File imageBg = null;

      // The processed file returned for argument 2 is displayed only if it exists; otherwise the
      // image view keeps whatever the inflated layout gave it.
      imageBg = ProcessedAppImageCache.getProcessedImageFile(getContext(), 2);

      if (imageBg != null && imageBg.exists()) {
        ImageLoaderWrapper.getImageLoader().displayImage(imageBg, mBackgroundImage, true);
      }
    } else if (doUseSolidColor) {
      mBackgroundImage.setImageResource(R.drawable.empty_background);
    } else {
      mBackgroundImage.setImageResource(2131230868);
    }
  }

  public EmptyViewType getEmptyViewType() {
    return emptyViewType;
  }

  public void setEmptyViewType(EmptyViewType emptyViewType) {
    this.emptyViewType = emptyViewType;
  }

  public EmptyViewLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Vertical and centered, so the inflated content sits in the middle of whatever area this view
    // fills.
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER);

    ColorManager colorManager = BaseApplication.getAppInstance()
            .getBrandingController().getColorManager();

    IconManager iconManager = BaseApplication.getAppInstance()
            .getBrandingController().getIconManager();

    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout; the color
    // and icon managers are then handed to the binding so the layout can bind against them.
    ViewEmptyLayoutBinding viewEmptyLayoutBinding = DataBindingUtil.inflate(inflater,
            R.layout.view_empty_layout, this, true);

    viewEmptyLayoutBinding.setColorManager(colorManager);
    viewEmptyLayoutBinding.setIconManager(iconManager);

    root = viewEmptyLayoutBinding.getRoot();

    mMessageText = root.findViewById(R.id.lblAction);
    mExplanationText = root.findViewById(R.id.lblExplanation);
    mIndicatorImage = root.findViewById(R.id.imgIndicator);
    mActionBtn = root.findViewById(R.id.btnAction);
    mBackgroundImage = root.findViewById(R.id.imgBackground);

    if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
      mBackgroundImage.setVisibility(View.GONE);
      mMessageText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_88));
      mExplanationText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_88));
    }

    // Both build rules are checked independently; if both are on, this block runs second, so its
    // black and grey colors replace the grey ones set above.
    if (DefaultBuildRules.getInstance().isUsingCustomTextColorForEmptyScreen()) {
      mBackgroundImage.setVisibility(View.GONE);
      mMessageText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
      mExplanationText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_99));
    }

    // Runs after the build-rule checks. Setting the image does not change visibility, so an image
    // view hidden with GONE above stays hidden.
    setBackgroundImageBlur(true);
  }

  public void resetView () {
    // Clears only the two texts; the icon, the button and the stored type keep their previous
    // values.
    this.mExplanationText.setText("");
    this.mMessageText.setText("");
  }

  /**
   * setOnClickListener calls this so that the button is shown exactly when a listener is set;
   * Helper presets may override it afterwards.
   */
  public void setActionable(boolean bActionable) {
    if (bActionable) {
      mActionBtn.setVisibility(View.VISIBLE);
    } else {
      mActionBtn.setVisibility(View.GONE);
    }
  }

  public void setButtonText(int resId) {
    String text = getResources().getString(resId);
    // The string resource is resolved first and then run through the hybrid-text transform, so
    // button labels follow the same branding as the other texts.
    mActionBtn.setText(BrandingController.transformToHybridText(text));
  }

  public void setButtonVisible(boolean isVisible) {
    mActionBtn.setVisibility(isVisible ? VISIBLE : GONE);
  }

  public void setExplanationText(int resId) {
    // Resolves the resource and delegates, so both variants get the same artist-title
    // substitution.
    setExplanationText(getResources().getString(resId));
  }

  public void setExplanationText(String explanationText) {
    BrandedString titleForArtist = BaseApplication.getAppInstance()
            .getBrandingController()
            .getConfigurationManager()
            .getTitleForArtist();

    String messageString;
    // Artist-title substitution happens only when a title is configured; the hybrid-text transform
    // is applied in both cases.
    if (titleForArtist != null) {
      messageString = BrandingController.transformArtistText(explanationText, titleForArtist);
    } else {
      messageString = explanationText;
    }
    mExplanationText.setText(BrandingController.transformToHybridText(messageString));
  }

  public void setIconBitmap(Bitmap bitmap) {
    // Sets the bitmap directly, with none of the artist-title icon swap that setIconResource
    // performs.
    mIndicatorImage.setImageBitmap(bitmap);
  }

  public void setIconFile(File iconFile) {
    // Loads through the shared image loader into the indicator; displayZeroAuctions uses this when
    // the branded logo is a file.
    ImageLoaderWrapper.getImageLoader().load(iconFile).into(mIndicatorImage);
  }

  public void setIconResource(int resId) {

    // Only this one id is swapped: if the configured artist title's singular form is "make" in any
    // letter case, the make icon replaces it. displayZeroFavArtists passes this id in
    // blank-background mode. Every other id, 0 included, goes straight to the image view.
    if (resId == 2131231593) {

      // get name
      BrandedString artistVariations = BaseApplication.getAppInstance()
              .getBrandingController()
              .getConfigurationManager()
              .getTitleForArtist();

      // show the make icon when the artist title is configured as "make"
      if (artistVariations != null
              && artistVariations.getSingular().equalsIgnoreCase("make")) {

        resId = R.drawable.ico_nodata_make;
      }
    }

    // An id of 0, as the no-registration presets pass, leaves the indicator with no image.
    mIndicatorImage.setImageResource(resId);
  }

  public void setInfo(EmptyResultsInfo info) {
    // Applies the three ids from the info object in the order icon, message, explanation. Button
    // text, visibility and the stored type are left unchanged.
    setIconResource(info.getIndicatorImageResId());
    setMessageText(info.getMessageTextResId());
    setExplanationText(info.getExplanationTextResId());
  }

  public void setMessageText(int resId) {
    // Each link of the application, branding and configuration chain is null-checked. If any link
    // is missing, the text is shown without artist substitution but still goes through the hybrid
    // transform.
    BaseApplication baseApplication = BaseApplication.getAppInstance();
    BrandingController brandingController = null;
    ConfigurationManager configurationManager = null;
    BrandedString titleForArtist = null;
    if(baseApplication != null) {
      brandingController = baseApplication.getBrandingController();
    }
    if(brandingController != null) {
      configurationManager = brandingController.getConfigurationManager();
    }
    if(configurationManager != null) {
      titleForArtist = configurationManager.getTitleForArtist();
    }

    String unformattedText = getResources().getString(resId);
    if(titleForArtist != null) {
      unformattedText = BrandingController.transformArtistText(unformattedText, titleForArtist);
    }
    mMessageText.setText(BrandingController.transformToHybridText(unformattedText));
  }

  @Override public void onClick(View view) {
    // With no listener set, clicks are ignored completely and no analytics event is sent.
    if (mClickListener != null) {

      // With the browse-lots rule on and the button showing the zero-watched-lots label, the click
      // opens the home screen instead of reaching the listener. In every other case the listener
      // receives this layout, not the button.
      if(DefaultBuildRules.getInstance().isBrowseLotsButtonEnabled() &&
          mActionBtn.getText().equals(getContext().getString(R.string.empty_zero_watched_lots_button))){

        Intent intent = new Intent(getContext(),HomeActivity.class);
        // CLEAR_TOP makes an existing home activity in the back stack come forward, finishing the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        getContext().startActivity(intent);
      }else{
        mClickListener.onClick(EmptyViewLayout.this);
      }

      // Runs after either branch, so tracking does not depend on how the click was handled.
      trackButtonAction();
    }
  }

  private void trackButtonAction(){

    // Only ZeroAuctions produces an event; NoPastAuctions and every other type leave the switch
    // without tracking anything.
    switch (emptyViewType){

      case NoPastAuctions: break;

      case ZeroAuctions: {

        AnalyticsUtils
                .getInstance()
                .trackViewPastSaleEvent("UserEvent");

      } break;
    }
  }

  /**
   * The button's real handler is this view itself (see setOnClickListener), so onClick can choose
   * between navigation and this stored listener.
   */
  private View.OnClickListener mClickListener;

  /**
   * Replaces the view-level click listener: the listener is stored and only the button becomes
   * clickable. Passing null hides the button, while this view stays registered on it and onClick
   * then does nothing.
   */
  @Override public void setOnClickListener(View.OnClickListener listener) {
    mClickListener = listener;
    mActionBtn.setOnClickListener(this);
    setActionable(listener != null);
  }

  /**
   * Tags the preset applied last; Unknown is the value at construction, and ZeroAuctions is the
   * only value that tracking acts on.
   */
  public enum EmptyViewType {
    Connectivity,
    Unknown,
    EmptySearch,
    ZeroLot,
    ZeroWonLots,
    ZeroLostLots,
    ZeroAuctions,
    NoPlacedBids,
    ZeroFavArtists,
    NoPastAuctions,
    NoPastBids,
    NoCalendarEvents,
    NoCategories;
  }

  /*
   * =============================================== All the Helper Methods
   * ===============================================
   */
  public static class Helper {
    /**
     * Each display method picks the icon from the build rules, with blank-background mode using a
     * separate icon id. It then sets the texts and usually the button label, shows the view and
     * stores the type last. The button's visibility stays as setOnClickListener left it unless the
     * method sets it.
     */
    public static void displayConnectivityError(EmptyViewLayout emptyView) {

      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231599);
      } else {
        emptyView.setIconResource(2131231598);
      }

      emptyView.setMessageText(R.string.empty_error_connection);
      emptyView.setExplanationText(R.string.empty_error_connection_issue);
      emptyView.setButtonText(R.string.empty_error_connection_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.Connectivity);
    }

    /**
     * No button label is set here, so the button keeps the text from an earlier preset or caller.
     */
    public static void displayEmptySearchResults(EmptyViewLayout emptyView) {

      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(R.drawable.ico_nodata_search_grey);
      } else {
        emptyView.setIconResource(2131231609);
      }

      emptyView.setMessageText(R.string.empty_zero_search_results);
      emptyView.setExplanationText(R.string.empty_zero_search_results_more);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.EmptySearch);
    }

    public static void displayNoCalendarEvents(EmptyViewLayout emptyView) {

      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231597);
      } else {
        emptyView.setIconResource(2131231596);
      }

      emptyView.setMessageText(R.string.empty_no_calendar_events);
      emptyView.setExplanationText(R.string.empty_no_calendar_events_more);
      emptyView.setButtonText(R.string.empty_no_calendar_events_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.NoCalendarEvents);
    }

    /**
     * Sets no button text and hides the button even if a click listener has been attached.
     */
    public static void displayNoCategories(EmptyViewLayout emptyView) {
      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231601);
      } else {
        emptyView.setIconResource(2131231600);
      }

      emptyView.setMessageText(R.string.empty_no_categories);
      emptyView.setExplanationText(R.string.empty_no_categories_more);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setActionable(false); // no button in this view
      emptyView.setEmptyViewType(EmptyViewType.NoCategories);
    }

    public static void displayNoPastAuctions(EmptyViewLayout emptyView) {
      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231606);
      } else {
        emptyView.setIconResource(2131231605);
      }

      emptyView.setMessageText(R.string.empty_no_past_auctions);
      emptyView.setExplanationText(R.string.empty_no_past_auctions_more);
      emptyView.setButtonText(R.string.empty_no_past_auctions_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.NoPastAuctions);
    }

    /**
     * No-registration builds take priority over blank-background mode and show no icon at all.
     */
    public static void displayNoPastBids(EmptyViewLayout emptyView) {
      if (DefaultBuildRules.getInstance().shouldShowEmptyViewWithoutRegistration()) {
        emptyView.setIconResource(0);
      } else if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231608);
      } else {
        emptyView.setIconResource(2131231607);
      }

      emptyView.setMessageText(R.string.empty_no_past_bids);
      emptyView.setExplanationText(R.string.empty_no_past_bids_more);
      emptyView.setButtonText(R.string.empty_no_past_bids_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.NoPastBids);
    }

    /**
     * Uses the same three-way icon choice as displayNoPastBids.
     */
    public static void displayNoPlacedBids(EmptyViewLayout emptyView) {
      if (DefaultBuildRules.getInstance().shouldShowEmptyViewWithoutRegistration()) {
        emptyView.setIconResource(0);
      } else if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231595);
      } else {
        emptyView.setIconResource(2131231594);
      }

      emptyView.setMessageText(R.string.empty_no_placed_bids);
      emptyView.setExplanationText(R.string.empty_no_placed_bids_more);
      emptyView.setButtonText(R.string.empty_no_placed_bids_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.NoPlacedBids);
    }

    /**
     * Stores Unknown, the same type a freshly built view starts with, so the stored type does not
     * distinguish this preset from an untouched view.
     */
    public static void displayUnknownError(EmptyViewLayout emptyView) {
      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231604);
      } else {
        emptyView.setIconResource(2131231603);
      }

      emptyView.setMessageText(R.string.empty_error_unknown);
      emptyView.setExplanationText(R.string.empty_error_unknown_more);
      emptyView.setButtonText(R.string.empty_error_unknown_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.Unknown);
    }

    /**
     * The branded logo file is used only when the icon manager exists, is not in resource mode and
     * has a logo file. Any other case falls back to the bundled logo. This preset ignores the
     * blank-background rule.
     */
    public static void displayZeroAuctions(EmptyViewLayout emptyView) {
      IconManager iconManager =
          BaseApplication.getAppInstance()
              .getBrandingController()
              .getIconManager();

      if (iconManager != null && !iconManager.isUsingResources()
          && iconManager.getLogoFile() != null) {
        emptyView.setIconFile(iconManager.getLogoFile());
      } else {
        emptyView.setIconResource(R.drawable.logo_empty);
      }

      emptyView.setMessageText(R.string.empty_zero_auctions);
      emptyView.setExplanationText(R.string.empty_zero_auctions_more);
      emptyView.setButtonText(R.string.empty_zero_auctions_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.ZeroAuctions);
    }

    public static void displayZeroFavArtists(EmptyViewLayout emptyView) {
      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231593);
      } else {
        emptyView.setIconResource(2131231592);
      }

      emptyView.setMessageText(R.string.empty_zero_fav_artists);
      // unlike the others, the explanation depends on the configured artist title
      ConfigurationManager configurationManager =
          BaseApplication.getAppInstance()
              .getBrandingController()
              .getConfigurationManager();

      // Applies the same "make" test as setIconResource: a singular title of "make" in any case
      // selects the makes-specific explanation.
      BrandedString artistVariations = configurationManager.getTitleForArtist();

      if (artistVariations != null
          && artistVariations.getSingular().equalsIgnoreCase("make")) {
        emptyView.setExplanationText(R.string.empty_zero_fav_makes_more);
      } else {
        emptyView.setExplanationText(R.string.empty_zero_fav_artists_more);
      }

      emptyView.setButtonText(R.string.empty_zero_fav_artists_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.ZeroFavArtists);
    }

    /**
     * Ends by forcing the button visible, whether or not a click listener was set, undoing any
     * earlier hide.
     */
    public static void displayZeroLostLotItems(EmptyViewLayout emptyView) {

      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231601);
      } else {
        emptyView.setIconResource(2131231600);
      }

      emptyView.setMessageText(R.string.empty_zero_lost_lots);
      emptyView.setExplanationText(R.string.empty_zero_lost_lots_more);
      emptyView.setButtonText(R.string.empty_zero_lost_lots_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.ZeroLostLots);
      emptyView.setActionable(true);
    }

    /**
     * No-registration builds clear the icon and use the watched-lots texts. The button label is
     * the zero-lots one in both branches.
     */
    public static void displayZeroLotItems(EmptyViewLayout emptyView) {
      if (DefaultBuildRules.getInstance().shouldShowEmptyViewWithoutRegistration()) {
        emptyView.setIconResource(0);
        emptyView.setMessageText(R.string.empty_zero_watched_lots);
        emptyView.setExplanationText(R.string.empty_zero_watched_lots_more);
      } else {
        if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
          emptyView.setIconResource(2131231601);
        } else {
          emptyView.setIconResource(2131231600);
        }
        emptyView.setMessageText(R.string.empty_zero_lots);
        emptyView.setExplanationText(R.string.empty_zero_lots_more);
      }
      emptyView.setButtonText(R.string.empty_zero_lots_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.ZeroLot);
    }

    /**
     * Like displayZeroLostLotItems, this forces the button visible at the end.
     */
    public static void displayZeroWonLotItems(EmptyViewLayout emptyView) {
      if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
        emptyView.setIconResource(2131231601);
      } else {
        emptyView.setIconResource(2131231600);
      }

      emptyView.setMessageText(R.string.empty_zero_won_lots);
      emptyView.setExplanationText(R.string.empty_zero_won_lots_more);
      emptyView.setButtonText(R.string.empty_zero_won_lots_button);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setEmptyViewType(EmptyViewType.ZeroWonLots);
      emptyView.setActionable(true);
    }

    public static void hide(EmptyViewLayout emptyView) {
      // Accepts a null view and does nothing in that case.
      if (emptyView != null) {
        emptyView.setVisibility(View.GONE);
      }
    }
  }

}
