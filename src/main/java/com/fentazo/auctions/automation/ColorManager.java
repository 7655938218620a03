/*
 * Turns the hex color strings of a branding response into Android color ints and tinted button
 * backgrounds, and falls back to app color resources when no branding is present. The constructor
 * fixes mColors once, and many getters branch on whether it is null. Hex strings go through the
 * parseColor overloads, which build "#" plus an optional alpha byte plus the value and fall back
 * when parsing fails. ColorValidator screens some values before they are parsed. DefaultBuildRules
 * flags and inherited theme checks choose between branded and resource colors, and the drawable
 * builders combine the button getters into StateListDrawables.
 */
package com.fentazo.auctions.automation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.DefaultBuildRules;

public class ColorManager extends Manager {

    /**
     * Keys accepted as btnType by getThemedButtonBackground and getThemedSelectableBackground; any
     * other value keeps the default button colors.
     */
    public static final String TYPE_COLOR_LIVE_AUCTION = "TYPE_COLOR_LIVE_AUCTION";
    public static final String TYPE_COLOR_LOGIN_REGISTER_BUTTON = "TYPE_COLOR_LOGIN_REGISTER_BUTTON";

    private final Context mContext;
    /**
     * Null when built with the context-only constructor; getters then return color resources
     * instead of branded values.
     */
    private final Colors mColors;

    public ColorManager(Context context) {
        super(context, null);
        this.mContext = context;
        mColors = null;
    }

    /**
     * info must be non-null, because getColors is called on it directly.
     */
    public ColorManager(Context context, BrandingResponse info) {
        super(context, info);
        this.mContext = context;
        mColors = info.getColors();
    }

    /**
     * Returns a string, not a parsed int: the branded value gets a "#" prefix with no validation,
     * and without branding the result is a fixed dark grey hex string.
     */
    public String getLoginBGColor() {
        if (mColors != null) {
            return String.format("#%s", mColors.loginBackgroundColor);
        }
        return "#333333";
    }

    public Colors getColors() {
        return mColors;
    }

    /**
     * An empty branded value falls back to the white resource, the same as having no branding at
     * all.
     */
    public int getAuctionImageBackgroundColor() {
        if (mColors != null) {
            if (TextUtils.isEmpty(mColors.auctionImageBackgroundColor)) {
                return getResourceColor(com.brightcove.player.R.color.white);
            }
            return parseColor(mColors.auctionImageBackgroundColor);
        }
        return getResourceColor(com.brightcove.player.R.color.white);
    }

    /**
     * Branded label colors get alpha D9, e.g. "1A2B3C" becomes "#D91A2B3C", which is 217 of 255
     * opacity. An empty value defers to getOverlayWon, which may itself return a resource when the
     * customized overlay flag is set.
     */
    public int getBiddingLabelTextColor() {
        if (mColors != null) {
            String colorValue = mColors.biddingLabelTextColor;
            if (!TextUtils.isEmpty(colorValue)) {
                return parseColor("D9", colorValue);
            }
            return getOverlayWon();
        }

        return getResourceColor(R.color.overlay_won);
    }

    public int getCurrentBidLabelColor() {
        if (mColors != null) {
            String colorValue = mColors.currentBidLabelColor;
            if (!TextUtils.isEmpty(colorValue)) {
                return parseColor("D9", colorValue);
            }
            // getOverlayCurrentBid parses liveNowColor without an alpha prefix, so this fallback
            // is fully opaque, unlike the D9 branded value above.
            return getOverlayCurrentBid();
        }

        return getResourceColor(R.color.overlay_current_bid);
    }

    public int getLabelInfoBiddingRoomTextColor() {

        // This flag is checked before the theme, so with it set the text stays white even in the
        // white theme.
        if (DefaultBuildRules.getInstance().isFeatureBidStatusCustomColorOverlay()) {
            return getResourceColor(com.brightcove.player.R.color.white); // BLACK MENU also need a white text
        }

        if (isUsingWhiteTheme()) {
            return getBrandDarkColor();
        }

        return getResourceColor(com.brightcove.player.R.color.white); // BLACK MENU also need a white text
    }

    /**
     * Without branding this returns black, where getBiddingLabelTextColor returns overlay_won.
     */
    public int getMaxBidLabelTextColor() {

        if (mColors != null) {
            String colorValue = mColors.maxBidLabelTextColor;
            if (!TextUtils.isEmpty(colorValue)) {
                return parseColor("D9", colorValue);
            }
            return getOverlayWon();
        }

        return getResourceColor(R.color.black);
    }

    /**
     * The branded value is parsed without an alpha prefix, so it is opaque. An empty value and
     * missing branding both lead to getOverlayOutbid.
     */
    public int getOutBidLabelColor() {
        if (mColors != null) {
            if (TextUtils.isEmpty(mColors.outbidLabelColor)) {
                return getOverlayOutbid();
            }
            return parseColor(mColors.outbidLabelColor);
        }

        return getOverlayOutbid();
    }

    public int getOutBidMaxLabelColor() {
        if (mColors == null) {
            return getOverlayOutbid();
        }

        // An empty max-bid color chains to getOutBidLabelColor, so the result may be the opaque
        // outbid label color; a non-empty value gets alpha D9.
        return TextUtils.isEmpty(mColors.outBidMaxLabelTextColor) ? getOutBidLabelColor() : parseColor("D9", mColors.outBidMaxLabelTextColor);
    }

    public int getReservePriceLabelTextColor() {

        if (mColors != null) {
            String colorValue = mColors.reservePriceLabelTextColor;
            if (!TextUtils.isEmpty(colorValue)) {
                return parseColor("D9", colorValue);
            }
            return getOverlayWon();
        }

        return getResourceColor(R.color.black);
    }

    public int getReserveNotMetLabelTextColor() {

        if (mColors != null) {
            String colorValue = mColors.reservePriceLabelTextColor;
            if (!TextUtils.isEmpty(colorValue)) {
                return parseColor("D9", colorValue);
            }
            return getOverlayWon();
        }

        return getResourceColor(R.color.black);
    }

    public int getTextColorSold() {
        // Under this brand check with the flag off, a branded instance gets "#d9000000" (black at
        // alpha 217) and an unbranded one gets grey_99. Outside the check every instance gets that
        // translucent black.
        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
            if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
                return getResourceColor(R.color.grey_99);
            }

            return mColors != null ? parseColor("d9", "000000") : getResourceColor(R.color.grey_99);
        }

        return parseColor("d9", "000000");
    }

    public int getWinningLabelTextColor() {
        if (mColors != null) {
            String colorValue = mColors.winningLabelTextColor;
            if (!TextUtils.isEmpty(colorValue)) {
                return parseColor("D9", colorValue);
            }
            return getOverlayWinning();
        }

        return getResourceColor(R.color.overlay_won);
    }

    public int getNavigationBarColor() {
        if (mColors != null) {
            // parseColor(String) replaces an empty navigationBarColor with brandColor.
            return parseColor(mColors.navigationBarColor);
        }
        return getResourceColor(R.color.toolbar_color);
    }

    public int getNavigationBarTextColor() {

        // Computed first so the same default serves both the no-branding and the empty-value
        // cases.
        int defaultColor = getResourceColor(isUsingWhiteTheme() ? R.color.black : com.brightcove.player.R.color.white);

        if (mColors == null || TextUtils.isEmpty(mColors.navigationBarTextColor)) {
            return defaultColor;
        } else {
            return parseColor(mColors.navigationBarTextColor);
        }
    }

    public int getToolbarColor() {
        if (isUsingWhiteTheme()) {
            // The white theme ignores branding and always uses opaque white.
            return parseColor("FFFFFF");
        }
        return getNavigationBarColor();
    }

    public int getToolbarTextColor() {
        return isUsingWhiteTheme() ? parseColor("000000") : parseColor("FFFFFF");
    }

    /**
     * WinningOverlayBackgroundColor
     */
    public int getWinningOverlayBackgroundColor() {
        // An empty branded value defers to getOverlayWinning, which reads biddingColor rather than
        // a winning-specific value.
        if (mColors != null) {
            String colorValue = mColors.winningOverlayBackgroundColor;
            if (!TextUtils.isEmpty(colorValue)) {
                return parseColor("D9", colorValue);
            }
            return getOverlayWinning();
        }

        return getResourceColor(R.color.overlay_winning);
    }

    /**
     * SliderThemeColor
     */
    public int getSliderThemeColor() {

        // slider color.
        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.background_slider);
        }

        if (isBrandAutomated() && ColorValidator.isValidColor(mColors.getLiveBiddingStripSliderForegroundColor())) {
            return parseColor(mColors.getLiveBiddingStripSliderForegroundColor());
        }

        if (isBrandAutomated()) {
            return getBtnThemeColor();
        }

        return getResourceColor(R.color.background_slider);
    }

    public int getBrandDarkColor() {
        if (mColors != null) {
            if (isUsingWhiteTheme()) {
                // The three-argument parse gives a per-call fallback. A null brandDarkColor
                // formats as "#null", which fails to parse and yields grey_33. Outside the white
                // theme, brandColor is used at alpha D9.
                return parseColor(null, mColors.brandDarkColor, getResourceColor(R.color.grey_33));
            }
            return parseColor("D9", mColors.brandColor);
        }
        return getResourceColor(R.color.black);
    }

    /**
     * Validation runs before parsing, so an invalid or empty button color becomes opaque black
     * "#000000" and never reaches parseColor's brandColor substitution.
     */
    public int getBtnEmptyColor() {
        String colorValue = mColors.buttonBackgroundColor;
        return parseColor(ColorValidator.isValidColor(colorValue) ? colorValue : "000000");
    }

    /**
     * Same source as getBtnEmptyColor with alpha D9, for a pressed look.
     */
    public int getBtnEmptyPressedColor() {
        String colorValue = mColors.buttonBackgroundColor;
        return parseColor("d9", ColorValidator.isValidColor(colorValue) ? colorValue : "000000");
    }

    public int getBtnTextColor() {
        // Falls back to text_inv_color both without branding and when the branded value fails
        // validation.
        if (mColors != null && ColorValidator.isValidColor(mColors.buttonTextColor)) {
            return parseColor(mColors.buttonTextColor);
        }
        return getResourceColor(R.color.text_inv_color);
    }

    public int getBtnThemeColor() {

        // Unlike getBtnEmptyColor, this checks mColors first and uses a resource when there is no
        // branding.
        if (mColors == null) {
            return getResourceColor(R.color.btn_theme_color);
        }

        String colorValue = mColors.buttonBackgroundColor;
        return parseColor(ColorValidator.isValidColor(colorValue) ? colorValue : "000000");
    }

    public int getBtnThemePressedColor() {

        if (mColors == null) {
            return getResourceColor(R.color.btn_theme_pressed_color);
        }

        String colorValue = mColors.buttonBackgroundColor;
        return parseColor("d9", ColorValidator.isValidColor(colorValue) ? colorValue : "000000");
    }

    public int getBtnWhiteColor() {
        return parseColor("FFFFFF");
    }

    public int getCheckboxTintColor() {

        if (mColors != null) {
            // An empty checkboxTintColor is replaced with brandColor inside parseColor(String).
            return parseColor(mColors.checkboxTintColor);
        }

        return getResourceColor(R.color.black);
    }

    /**
     * Calls the library directly: nothing is caught, so a malformed code throws
     * IllegalArgumentException, and the caller must include the leading "#".
     */
    public int getColor(String colorCode) {
        return Color.parseColor(colorCode);
    }

    public int getJoinAuctionColor() {
        if (mColors != null) {
            return parseColor(mColors.liveNowColor);
        }
        return getResourceColor(R.color.auction_live_now);
    }

    /**
     * Login background color
     */
    public int getLoginBackgroundColor() {
        // An empty branded value gives transparent, the same as no branding.
        if (mColors != null) {
            if (TextUtils.isEmpty(mColors.loginBackgroundColor)) {
                return getResourceColor(R.color.transparent);
            }
            return parseColor(mColors.loginBackgroundColor);
        }

        return getResourceColor(R.color.transparent);
    }

    /**
     * Ignores branding: only the inherited white-menu check picks the fixed light or dark hex
     * value.
     */
    public int getMenuDrawerBackgroundColor() {

        // white or black depends on config ...
        return parseColor(isUsingWhiteMenu() ? "FFFFFF" : "363636");
    }

    public int getMenuDrawerItemTintColor() {

        // item icon color...
        return isUsingWhiteMenu() ? Color.BLACK : Color.WHITE;
    }

    public int getMessagePopupViewTextColor() {

        // Precedence: the overlay flag forces white; next, the white theme together with the
        // white-theme slider rule gives grey_33; otherwise the result matches the button text
        // color.
        if (DefaultBuildRules.getInstance().isFeatureBidStatusCustomColorOverlay()) {
            return getResourceColor(com.brightcove.player.R.color.white);
        }

        if (isUsingWhiteTheme() && DefaultBuildRules.getInstance().isUsingWhiteThemeSlider()) {
            return getResourceColor(R.color.grey_33);
        }

        return getBtnTextColor();
    }

    public int getOverlayBid() {
        // Alias of getThemeColor90, which is brandColor at alpha D9.
        return getThemeColor90();
    }

    public int getOverlayBidding() {

        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.overlay_bidding);
        }

        // An unparseable biddingColor ends in black through the catch block in parseColor.
        return mColors != null ? parseColor("D9", mColors.biddingColor) : getResourceColor(R.color.overlay_bidding);
    }

    public int getOverlayCurrentBid() {
        return mColors != null ? parseColor(mColors.liveNowColor) : getResourceColor(R.color.overlay_current_bid);
    }

    /**
     * When branded and the flag is off, getOverlayWinning, getOverlayWon and getOverlayBidding all
     * return biddingColor at alpha D9.
     */
    public int getOverlayWinning() {

        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.overlay_winning);
        }

        return mColors != null ? parseColor("D9", mColors.biddingColor) : getResourceColor(R.color.overlay_winning);
    }

    public int getPaddleColor() {

        // The white theme ignores brandColor and uses grey_33 even when branded.
        if (mColors == null || isUsingWhiteTheme()) {
            return getResourceColor(R.color.grey_33);
        }

        return parseColor(mColors.brandColor);
    }

    /**
     * brandDarkColor is used only in the white theme with branding; an invalid value there becomes
     * "#333333".
     */
    public int getSliderArrowColor() {

        if (mColors == null) {
            return getResourceColor(R.color.black);
        }

        String colorValue = mColors.brandDarkColor;

        if (isUsingWhiteTheme()) {
            return ColorValidator.isValidColor(colorValue) ? parseColor(colorValue) : parseColor("333333");
        }

        return getResourceColor(R.color.black);
    }

    /**
     * Builds a three-state button background from one drawable resource: pressed, disabled in
     * grey_cc, and the normal color. btnType can swap in the live-auction or login color pair.
     */
    public StateListDrawable getThemedButtonBackground(@DrawableRes int ref, final String btnType) {


        // color normal  (not selected state)
        int color_btnColor = getBtnThemeColor();
        int color_btnColorPrsd = getBtnThemePressedColor();

        // switch on a null String throws NullPointerException; TextUtils.isEmpty is true for null,
        // so a null btnType skips the switch and keeps the default pair.
        if (!TextUtils.isEmpty(btnType)) {
            switch (btnType) {
                case TYPE_COLOR_LIVE_AUCTION:
                    color_btnColor = getJoinLiveAuctionBtnThemeColor();
                    color_btnColorPrsd = getJoinLiveAuctionBtnThemePressedColor();
                    break;
                case TYPE_COLOR_LOGIN_REGISTER_BUTTON:
                    color_btnColor = getLoginButtonThemeColor();
                    color_btnColorPrsd = getLoginButtonThemePressedColor();
                    break;
            }
        }

        StateListDrawable btnBG = new StateListDrawable();
        Drawable normal;
        Drawable pressed;

        // border
        int borderSpaceTBp = 10;

        // pressed case...
        pressed = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(pressed, color_btnColorPrsd);
        pressed = new InsetDrawable(pressed, 0, borderSpaceTBp, 0, borderSpaceTBp);
        // StateListDrawable uses the first entry whose state set matches, so the order in which
        // states are added decides which one wins.
        btnBG.addState(new int[]{android.R.attr.state_pressed}, pressed);

        // disabled
        normal = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(normal, getResourceColor(R.color.grey_cc));
        normal = new InsetDrawable(normal, 0, borderSpaceTBp, 0, borderSpaceTBp);
        // A negated attribute matches when the view is not enabled.
        btnBG.addState(new int[]{-android.R.attr.state_enabled}, normal);

        // normal case...
        normal = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(normal, color_btnColor);
        normal = new InsetDrawable(normal, 0, borderSpaceTBp, 0, borderSpaceTBp);
        // The empty state set matches every state, so it must stay last or it would shadow the
        // pressed and disabled entries.
        btnBG.addState(new int[]{}, normal);

        return btnBG;
    }

    public int getThemeColor() {

        // With this flag set, branding is ignored even when mColors is present.
        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.theme_color);
        }

        return mColors != null ? parseColor(mColors.brandColor) : getResourceColor(R.color.theme_color);
    }

    public int getThemeColor50() {
        // Alpha 7F is 127 of 255, about half opacity.
        return mColors != null ? parseColor("7F", mColors.brandColor) : getResourceColor(R.color.theme_color50);
    }

    public int getThemeColor90() {
        return mColors != null ? parseColor("D9", mColors.brandColor) : getResourceColor(R.color.theme_color90);
    }

    public int getThemeColorSecondary() {
        return parseColor(mColors.brandColor);
    }

    public int getThemeColorSecondary90() {
        return parseColor("d9", mColors.brandColor);
    }

    public int getUpcomingItemListColor() {

        // Branded instances get a fixed dark grey that is not taken from the branding values.
        if (mColors != null) {
            return parseColor("333333");
        }

        return getResourceColor(R.color.upcoming_item_list_color);
    }

    /**
     * Fixed value: returns "#d9333333" with or without branding.
     */
    public int getUpcomingItemListColor90() {
        return parseColor("d9", "333333");
    }

    public int getUpcomingItemListSecondaryColor() {
        if (mColors != null) {
            return parseColor(mColors.liveNowColor);
        }
        return getResourceColor(R.color.upcoming_item_list_secondary_color);
    }

    public int getUpcomingItemListSecondaryColor90() {
        return parseColor("d9", mColors.liveNowColor);
    }

    public int getWatchStarColor() {
        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.watch_star_color);
        }

        return mColors != null ? parseColor(mColors.watchedStarColor) : getResourceColor(R.color.watch_star_color);
    }

    public int getStatusBarColor() {
        // The white theme uses a fixed light grey; otherwise the result matches the navigation
        // bar.
        return isUsingWhiteTheme() ? parseColor("CCCCCC") : getNavigationBarColor();
    }

    public int getSplashscreenBackgroundColor() {
        if (mColors != null) {
            if (TextUtils.isEmpty(mColors.splashBackgroundColor)) {
                return getResourceColor(com.brightcove.player.R.color.white);
            }
            return parseColor(mColors.splashBackgroundColor);
        }

        return getResourceColor(com.brightcove.player.R.color.white);
    }

    public int getOverlayNow() {
        return mColors != null ? parseColor("D9", mColors.liveNowColor) : getResourceColor(R.color.overlay_now);
    }

    public int getOverlayWon() {

        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.overlay_won);
        }

        return mColors != null ? parseColor("D9", mColors.biddingColor) : getResourceColor(R.color.overlay_won);
    }

    public int getOverlayOutbid() {

        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.overlay_outbid);
        }

        // With branding, the outbid overlay is a fixed translucent black, not a branded value.
        return mColors != null ? parseColor("d9", "000000") : getResourceColor(R.color.overlay_outbid);
    }

    public int getOverlayOutbidBackgroundColor() {
        if (mColors != null) {
            String colorValue = mColors.overlayOutbidBackgroundColor;
            if (!TextUtils.isEmpty(colorValue)) {
                return parseColor("D9", colorValue);
            }
            return getOverlayOutbid();
        }

        return getResourceColor(R.color.overlay_outbid);
    }

    public int getOverlaySold() {

        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.overlay_sold);
        }

        // Fixed translucent white "#d9ffffff" when branded.
        return mColors != null ? parseColor("d9", "ffffff") : getResourceColor(R.color.overlay_sold);
    }

    public int getOverlayLost() {

        if (DefaultBuildRules.getInstance().isUsingCustomizedOverlayColor()) {
            return getResourceColor(R.color.overlay_lost);
        }

        return mColors != null ? parseColor("d9", "000000") : getResourceColor(R.color.overlay_lost);
    }

    public int getWhiteSliderBackgroundColor() {
        if (mColors != null) {

            // Outside the white theme this is getBrandDarkColor, which there means brandColor at
            // alpha D9.
            if (isUsingWhiteTheme()) {
                return parseColor("FFFFFF");
            }

            return getBrandDarkColor();
        }
        return getResourceColor(R.color.black);
    }

    /**
     * Takes its colors only from resources and ignores branding and btnType. The pressed state
     * uses the half-opacity theme color.
     */
    public StateListDrawable getThemedButtonBackgroundJoinLive(@DrawableRes int ref) {

        // color normal  (not selected state)
        int color_btnColor = getResourceColor(R.color.theme_color);
        int color_btnColorPrsd = getResourceColor(R.color.theme_color50);

        StateListDrawable btnBG = new StateListDrawable();
        Drawable normal;
        Drawable pressed;

        // border
        int borderSpaceTBp = 10;

        // pressed case...
        pressed = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(pressed, color_btnColorPrsd);
        pressed = new InsetDrawable(pressed, 0, borderSpaceTBp,
                0, borderSpaceTBp);
        btnBG.addState(new int[]{android.R.attr.state_pressed}, pressed);

        // disabled
        normal = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(normal, getResourceColor(R.color.grey_cc));
        normal = new InsetDrawable(normal, 0, borderSpaceTBp,
                0, borderSpaceTBp);
        btnBG.addState(new int[]{-android.R.attr.state_enabled}, normal);

        // normal case...
        normal = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(normal, color_btnColor);
        normal = new InsetDrawable(normal, 0,
                borderSpaceTBp,
                0, borderSpaceTBp);
        btnBG.addState(new int[]{}, normal);

        return btnBG;
    }

    /**
     * Unlike the other builders, this adds no inset and no disabled entry. Selected comes before
     * pressed, so a selected button that is pressed keeps the normal color.
     */
    public Drawable getThemedSelectableBackground(@DrawableRes int ref, final String btnType) {

        // color normal  (not selected state)
        int color_btnColor = getBtnThemeColor();
        int color_btnColorPrsd = getBtnThemePressedColor();

        if (!TextUtils.isEmpty(btnType)) {
            switch (btnType) {
                case TYPE_COLOR_LIVE_AUCTION:
                    color_btnColor = getJoinLiveAuctionBtnThemeColor();
                    color_btnColorPrsd = getJoinLiveAuctionBtnThemePressedColor();
                    break;
                case TYPE_COLOR_LOGIN_REGISTER_BUTTON:
                    color_btnColor = getLoginButtonThemeColor();
                    color_btnColorPrsd = getLoginButtonThemePressedColor();
                    break;
            }
        }

        // color selected state.
        int color_btnColorSlctd = color_btnColor;

        StateListDrawable btnBG = new StateListDrawable();
        Drawable normal;
        Drawable slctd;
        Drawable pressed;

        // selected case...
        slctd = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(slctd, color_btnColorSlctd);
        btnBG.addState(new int[]{android.R.attr.state_selected}, slctd);

        // pressed case...
        pressed = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(pressed, color_btnColorPrsd);
        btnBG.addState(new int[]{android.R.attr.state_pressed}, pressed);

        // normal case...
        normal = newShapeDrawable(ref); // logic to change painting color...
        // The fallback entry is grey_cc, so a button that is neither selected nor pressed shows
        // grey, not the theme color.
        DrawableCompat.setTint(normal, getResourceColor(R.color.grey_cc));
        btnBG.addState(new int[]{}, normal);

        return btnBG;
    }

    /**
     * The normal state is opaque white, while pressed uses the branded pressed button color.
     */
    public StateListDrawable getThemedWhiteButtonBackground(@DrawableRes int ref) {

        // color normal  (not selected state)
        int color_btnColor = getBtnWhiteColor();
        int color_btnColorPrsd = getBtnThemePressedColor();

        StateListDrawable btnBG = new StateListDrawable();
        Drawable normal;
        Drawable pressed;

        // border
        int borderSpaceTBp = 10;

        // pressed case...
        pressed = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(pressed, color_btnColorPrsd);
        pressed = new InsetDrawable(pressed, 0, borderSpaceTBp,
                0, borderSpaceTBp);
        btnBG.addState(new int[]{android.R.attr.state_pressed}, pressed);

        // disabled
        normal = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(normal, getResourceColor(R.color.grey_cc));
        normal = new InsetDrawable(normal, 0, borderSpaceTBp,
                0, borderSpaceTBp);
        btnBG.addState(new int[]{-android.R.attr.state_enabled}, normal);

        // normal case...
        normal = newShapeDrawable(ref); // logic to change painting color...
        DrawableCompat.setTint(normal, color_btnColor);
        normal = new InsetDrawable(normal, 0,
                borderSpaceTBp,
                0, borderSpaceTBp);
        btnBG.addState(new int[]{}, normal);

        return btnBG;
    }

    // Helpers
    private int getJoinLiveAuctionBtnThemeColor() {

        if (mColors == null) {
            return getResourceColor(R.color.btn_theme_color);
        }

        String liveNowColor = mColors.liveNowColor;
        String brandColor = mColors.brandColor;

        // if not valid live now color...
        if (!ColorValidator.isValidColor(liveNowColor)) {
            // choose brand color or default black color;
            if (isUsingWhiteTheme()) {
                liveNowColor = "333333";
            } else {
                liveNowColor = ColorValidator.isValidColor(brandColor) ? brandColor : "000000";
            }
        }

        return parseColor(liveNowColor);
    }

    private int getJoinLiveAuctionBtnThemePressedColor() {

        if (mColors == null) {
            return getResourceColor(R.color.btn_theme_pressed_color);
        }

        String liveNowColor = mColors.liveNowColor;
        String brandColor = mColors.brandColor;

        // if not valid live now color...
        if (!ColorValidator.isValidColor(liveNowColor)) {
            // choose brand color or default black color;
            if (isUsingWhiteTheme()) {
                liveNowColor = "333333";
            } else {
                liveNowColor = ColorValidator.isValidColor(brandColor) ? brandColor : "000000";
            }
        }

        // Same chain as getJoinLiveAuctionBtnThemeColor, with alpha D9 for the pressed state.
        return parseColor("d9", liveNowColor);
    }

    private int getLoginButtonThemeColor() {

        if (mColors == null) {
            return getResourceColor(R.color.btn_theme_color_login_signup);
        }

        String loginButtonBackgroundColor = mColors.getLoginButtonBackgroundColor();
        // An invalid login button color becomes dark grey "333333" rather than black.
        loginButtonBackgroundColor = ColorValidator.isValidColor(loginButtonBackgroundColor) ? loginButtonBackgroundColor : "333333";
        return parseColor(loginButtonBackgroundColor);
    }

    private int getLoginButtonThemePressedColor() {

        if (mColors == null) {
            return getResourceColor(R.color.btn_pressed_theme_color_login_signup);
        }

        String loginButtonBackgroundColor = mColors.getLoginButtonBackgroundColor();
        loginButtonBackgroundColor = ColorValidator.isValidColor(loginButtonBackgroundColor) ? loginButtonBackgroundColor : "333333";
        return parseColor("d9", loginButtonBackgroundColor);
    }

    public abstract static class ColorValidator {

        /**
         * Adds a "#" when missing and then tries a library parse. Only six- or eight-digit hex
         * values pass, with or without their own "#"; color names fail because they get the
         * prefix.
         */
        public static boolean isValidColor(String color) {
            if (color == null || color.length() < 1) {
                return false;
            }

            String hashColor = color.startsWith("#") ? color : String.format("#%1$s", color);
            try {
                Color.parseColor(hashColor);
                return true;
            } catch (IllegalArgumentException iArgEx) {
                return false;
            }
        }
    }

    /* Private Helpers */
    private int getResourceColor(@ColorRes int ref) {
        return ContextCompat.getColor(mContext, ref);
    }

    /**
     * Copies the resource through its ConstantState and mutates the wrapper, so tinting one copy
     * does not change other users of the same drawable. Without a ConstantState, the loaded
     * instance is returned unmutated.
     */
    private Drawable newShapeDrawable(@DrawableRes int id) {
        Drawable drawable = ContextCompat.getDrawable(mContext, id);
        Drawable.ConstantState constantState = drawable != null ? drawable.getConstantState() : null;

        drawable = constantState != null ? constantState.newDrawable() : drawable;

        return constantState != null ? DrawableCompat.wrap(drawable).mutate() : drawable;
    }

    // color parser helper.
    // it adds 'alpha' as param. and when it is null then we ignore
    public int parseColor(String alpha, String htmlColor) {
        int parsedColor;
        try {

            String defData = alpha == null ? "" : alpha;
            // htmlColor is used without a leading "#": "#FF0000" with alpha D9 becomes
            // "#D9#FF0000", which fails. An eight-digit value with an alpha gives ten digits,
            // which also fails.
            String colorValue = String.format("#%1$s%2$s", defData, htmlColor);

            // Any parse failure, including a null htmlColor formatted as "null", ends in the black
            // resource through the catch below.
            parsedColor = Color.parseColor(colorValue);

        } catch (Exception e) {
            // default black color.
            parsedColor = getResourceColor(R.color.black);
        }

        return parsedColor;
    }

    /**
     * Same formatting as the two-argument overload, but the caller chooses the value returned on
     * failure.
     */
    public int parseColor(String alpha, String htmlColor, int defColor) {
        int parsedColor;
        try {

            String defData = alpha == null ? "" : alpha;
            String colorValue = String.format("#%1$s%2$s", defData, htmlColor);
            parsedColor = Color.parseColor(colorValue);

        } catch (Exception e) {
            parsedColor = defColor;
        }

        return parsedColor;
    }

    public int parseColor(String htmlColor) {

        // An empty or null value is replaced with brandColor before parsing, so an unset field
        // takes the brand color.
        if (htmlColor == null || htmlColor.isEmpty()) {
            htmlColor = mColors.brandColor;
        }

        if (htmlColor.isEmpty()) {
            return getResourceColor(R.color.black);
        }

        // No alpha prefix is added, so a six-digit value parses as fully opaque.
        return parseColor(null, htmlColor);
    }
}
