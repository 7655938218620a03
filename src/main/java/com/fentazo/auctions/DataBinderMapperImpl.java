/*
 * Turns Android layout resource ids and root-view tags into the data binding class built for each
 * layout. A resource id is first translated by INTERNAL_LAYOUT_ID_LOOKUP into a dense local id
 * from 1 to 125. getDataBinder switches on that local id and then compares the root view's tag
 * with the accepted strings, which is how landscape and wide-screen variants of one layout reach
 * different binding classes. getLayoutId runs the reverse way, from tag to resource id, and
 * convertBrIdToString maps a property index to its name. All tables are static, filled once in
 * initialisers and only read afterwards.
 */
package com.fentazo.auctions;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.databinding.ActivityBrandingBindingImpl;
import com.fentazo.auctions.databinding.ActivityItemReviewBindingImpl;
import com.fentazo.auctions.databinding.ActivityLiveSaleBindingImpl;
import com.fentazo.auctions.databinding.ActivityLotResultsBindingImpl;
import com.fentazo.auctions.databinding.ActivityLotsBindingImpl;
import com.fentazo.auctions.databinding.ActivityMenudrawerBindingImpl;
import com.fentazo.auctions.databinding.ActivityMenudrawerDefaultBindingImpl;
import com.fentazo.auctions.databinding.ActivityMenudrawerPremiumBindingImpl;
import com.fentazo.auctions.databinding.ActivityOverlayJumpToLotBindingImpl;
import com.fentazo.auctions.databinding.ActivitySellprocessBindingImpl;
import com.fentazo.auctions.databinding.ActivitySplashscreenBindingImpl;
import com.fentazo.auctions.databinding.ActivityToolbarBindingImpl;
import com.fentazo.auctions.databinding.ActivityUserAuctionBidsBindingImpl;
import com.fentazo.auctions.databinding.ActivityUserAuctionPastBidsBindingImpl;
import com.fentazo.auctions.databinding.ActivityWatchLotListBindingImpl;
import com.fentazo.auctions.databinding.DialogCartBindingImpl;
import com.fentazo.auctions.databinding.DialogEmptyCartBindingImpl;
import com.fentazo.auctions.databinding.FragmentAddSavedSearchBindingImpl;
import com.fentazo.auctions.databinding.FragmentAuctionLotGroupDetailsBindingImpl;
import com.fentazo.auctions.databinding.FragmentBidderRegistrationBindingImpl;
import com.fentazo.auctions.databinding.FragmentChangePasswordBindingImpl;
import com.fentazo.auctions.databinding.FragmentChoiceModeSelectLotsBindingImpl;
import com.fentazo.auctions.databinding.FragmentChoiceModeSelectionConfirmedBindingImpl;
import com.fentazo.auctions.databinding.FragmentClassicAuctionInfoBindingImpl;
import com.fentazo.auctions.databinding.FragmentClassicAuctionInfoPremiumBindingImpl;
import com.fentazo.auctions.databinding.FragmentCommentsBindingImpl;
import com.fentazo.auctions.databinding.FragmentCreditCardRegBindingImpl;
import com.fentazo.auctions.databinding.FragmentDeleteAccountBindingImpl;
import com.fentazo.auctions.databinding.FragmentEditCardBindingImpl;
import com.fentazo.auctions.databinding.FragmentEditShippingAddressBindingImpl;
import com.fentazo.auctions.databinding.FragmentFiltersBindingImpl;
import com.fentazo.auctions.databinding.FragmentGlobalRegistrationBindingImpl;
import com.fentazo.auctions.databinding.FragmentGroupselectBindingImpl;
import com.fentazo.auctions.databinding.FragmentImageChooserBottomSheetDialogBindingImpl;
import com.fentazo.auctions.databinding.FragmentItemReviewBindingImpl;
import com.fentazo.auctions.databinding.FragmentItemReviewHybridBindingImpl;
import com.fentazo.auctions.databinding.FragmentItemReviewPremiumBindingImpl;
import com.fentazo.auctions.databinding.FragmentPlacebidV2BindingImpl;
import com.fentazo.auctions.databinding.FragmentPostCommentBindingImpl;
import com.fentazo.auctions.databinding.FragmentRegisterBindingImpl;
import com.fentazo.auctions.databinding.FragmentRegisterBindingLandImpl;
import com.fentazo.auctions.databinding.FragmentRegisterToBidSecondStepBindingImpl;
import com.fentazo.auctions.databinding.FragmentRegistrationFirstStepBindingImpl;
import com.fentazo.auctions.databinding.FragmentRegistrationSecondStepBindingImpl;
import com.fentazo.auctions.databinding.FragmentRegistrationSuccessBindingImpl;
import com.fentazo.auctions.databinding.FragmentRegistrationSuccessNormalBindingImpl;
import com.fentazo.auctions.databinding.FragmentRegistrationThirdStepBindingImpl;
import com.fentazo.auctions.databinding.FragmentResendVerificationEmailBindingImpl;
import com.fentazo.auctions.databinding.FragmentResetPasswordBindingImpl;
import com.fentazo.auctions.databinding.FragmentRetailFiltersBindingImpl;
import com.fentazo.auctions.databinding.FragmentRetailProductDetailsBindingImpl;
import com.fentazo.auctions.databinding.FragmentRetailProductsBindingImpl;
import com.fentazo.auctions.databinding.FragmentRetailWebviewBindingImpl;
import com.fentazo.auctions.databinding.FragmentSavedSearchesBindingImpl;
import com.fentazo.auctions.databinding.FragmentSelectionInProgressBindingImpl;
import com.fentazo.auctions.databinding.FragmentSellprocessDetailsBindingImpl;
import com.fentazo.auctions.databinding.FragmentSellprocessDetailsBindingSw600dpLandImpl;
import com.fentazo.auctions.databinding.FragmentSellprocessImagesBindingImpl;
import com.fentazo.auctions.databinding.FragmentSellprocessImagesGenericBindingImpl;
import com.fentazo.auctions.databinding.FragmentSellprocessIntroBindingImpl;
import com.fentazo.auctions.databinding.FragmentSellprocessNoaccessBindingImpl;
import com.fentazo.auctions.databinding.FragmentSellprocessResultsBindingImpl;
import com.fentazo.auctions.databinding.FragmentShoppingCartBindingImpl;
import com.fentazo.auctions.databinding.FragmentShoppingCartBindingLandImpl;
import com.fentazo.auctions.databinding.FragmentSigninBindingImpl;
import com.fentazo.auctions.databinding.FragmentSigninV2BindingImpl;
import com.fentazo.auctions.databinding.FragmentUserAccountInfoBindingImpl;
import com.fentazo.auctions.databinding.FragmentUserAuctionBidsBindingImpl;
import com.fentazo.auctions.databinding.FragmentUserprofileBindingImpl;
import com.fentazo.auctions.databinding.LayoutAddCreditCardBindingImpl;
import com.fentazo.auctions.databinding.LayoutBidLotListItemBindingImpl;
import com.fentazo.auctions.databinding.LayoutBuyNowButtonBindingImpl;
import com.fentazo.auctions.databinding.LayoutConsignmentStepHeaderItemBindingImpl;
import com.fentazo.auctions.databinding.LayoutConsignmentStepsHeaderBindingImpl;
import com.fentazo.auctions.databinding.LayoutCreditCardItemBindingImpl;
import com.fentazo.auctions.databinding.LayoutEditShippingAddressBindingImpl;
import com.fentazo.auctions.databinding.LayoutRegistrationStepHeaderItemBindingImpl;
import com.fentazo.auctions.databinding.LayoutRegistrationStepsHeaderBindingImpl;
import com.fentazo.auctions.databinding.LayoutResetPasswordBindingImpl;
import com.fentazo.auctions.databinding.LayoutUserAccountInfoBindingImpl;
import com.fentazo.auctions.databinding.ListItemCartProductBindingImpl;
import com.fentazo.auctions.databinding.ListItemRetailProductBindingImpl;
import com.fentazo.auctions.databinding.MenuDrawerBindingImpl;
import com.fentazo.auctions.databinding.MenuDrawerPremiumBindingImpl;
import com.fentazo.auctions.databinding.RowCalendarEventBindingImpl;
import com.fentazo.auctions.databinding.RowClassicauctionItemBindingImpl;
import com.fentazo.auctions.databinding.RowClassicauctionItemPremiumBindingImpl;
import com.fentazo.auctions.databinding.RowHybridLotItemBindingImpl;
import com.fentazo.auctions.databinding.RowItemShippingPreferenceBindingImpl;
import com.fentazo.auctions.databinding.RowLotItemBindingImpl;
import com.fentazo.auctions.databinding.RowLotItemGroupHeaderBindingImpl;
import com.fentazo.auctions.databinding.RowLotItemHeaderBindingImpl;
import com.fentazo.auctions.databinding.RowLotItemLiveViewBindingImpl;
import com.fentazo.auctions.databinding.RowLotItemPremiumBindingImpl;
import com.fentazo.auctions.databinding.RowPastAuctionItemBindingImpl;
import com.fentazo.auctions.databinding.ViewAddressFieldsBindingImpl;
import com.fentazo.auctions.databinding.ViewAlternativeUpcomingsAndRetailItemsBindingImpl;
import com.fentazo.auctions.databinding.ViewAuctionLiveNowBindingImpl;
import com.fentazo.auctions.databinding.ViewAuctioninfoFooterBindingImpl;
import com.fentazo.auctions.databinding.ViewBidderRegistrationAddcardBindingImpl;
import com.fentazo.auctions.databinding.ViewChoiceModeSelectionBidAndTimerContainerBindingImpl;
import com.fentazo.auctions.databinding.ViewChoiceModeSelectionTotalPriceContainerBindingImpl;
import com.fentazo.auctions.databinding.ViewEmptyLayoutBindingImpl;
import com.fentazo.auctions.databinding.ViewFilterViewmodeBindingImpl;
import com.fentazo.auctions.databinding.ViewGroupdetailsLotlistRowBindingImpl;
import com.fentazo.auctions.databinding.ViewIdentificationReferencesBindingImpl;
import com.fentazo.auctions.databinding.ViewItemArtistBindingImpl;
import com.fentazo.auctions.databinding.ViewItemArtistPremiumBindingImpl;
import com.fentazo.auctions.databinding.ViewItemBidderRegistrationAddcardButtonAddNewBindingImpl;
import com.fentazo.auctions.databinding.ViewItemBidderRegistrationButtonNextBindingImpl;
import com.fentazo.auctions.databinding.ViewItemCreditcardBindingImpl;
import com.fentazo.auctions.databinding.ViewItemPlacebidBindingImpl;
import com.fentazo.auctions.databinding.ViewItemPlacebidPremiumBindingImpl;
import com.fentazo.auctions.databinding.ViewItemShippingAddressBindingImpl;
import com.fentazo.auctions.databinding.ViewItemUserInformationBindingImpl;
import com.fentazo.auctions.databinding.ViewLiveNowBindingImpl;
import com.fentazo.auctions.databinding.ViewMaxSpendableBindingImpl;
import com.fentazo.auctions.databinding.ViewMenuItemAlternativeBindingImpl;
import com.fentazo.auctions.databinding.ViewOverlayJumpToLotBindingImpl;
import com.fentazo.auctions.databinding.ViewPreferredPaymentMethodBindingImpl;
import com.fentazo.auctions.databinding.ViewProfileBindingImpl;
import com.fentazo.auctions.databinding.ViewRegisterBindingImpl;
import com.fentazo.auctions.databinding.ViewSellprocessContactBindingImpl;
import com.fentazo.auctions.databinding.ViewSellprocessDescriptionBindingImpl;
import com.fentazo.auctions.databinding.ViewSellprocessDimensionsBindingImpl;
import com.fentazo.auctions.databinding.ViewSigninBindingImpl;
import com.fentazo.auctions.databinding.ViewSigninV2BindingImpl;
import com.fentazo.auctions.databinding.ViewTimeLeftBindingImpl;
import com.fentazo.auctions.n5museatlas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance fields: every table is static and each method works only from its arguments
 * and those tables, so separate instances of this mapper behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids begin at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads any 0 as "not one of this mapper's layouts". A layout given local id 0
   * would therefore always produce a null binding. Values only need to be distinct and positive
   * for dispatch, and they follow the alphabetical order of the layout file names.
   */
  private static final int LAYOUT_ACTIVITYBRANDING = 1;

  private static final int LAYOUT_ACTIVITYITEMREVIEW = 2;

  private static final int LAYOUT_ACTIVITYLIVESALE = 3;

  private static final int LAYOUT_ACTIVITYLOTRESULTS = 4;

  private static final int LAYOUT_ACTIVITYLOTS = 5;

  private static final int LAYOUT_ACTIVITYMENUDRAWER = 6;

  private static final int LAYOUT_ACTIVITYMENUDRAWERDEFAULT = 7;

  private static final int LAYOUT_ACTIVITYMENUDRAWERPREMIUM = 8;

  private static final int LAYOUT_ACTIVITYOVERLAYJUMPTOLOT = 9;

  private static final int LAYOUT_ACTIVITYSELLPROCESS = 10;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 11;

  private static final int LAYOUT_ACTIVITYTOOLBAR = 12;

  private static final int LAYOUT_ACTIVITYUSERAUCTIONBIDS = 13;

  private static final int LAYOUT_ACTIVITYUSERAUCTIONPASTBIDS = 14;

  private static final int LAYOUT_ACTIVITYWATCHLOTLIST = 15;

  /**
   * Dialog layouts sit at 16 and 17, between the activity block from 1 to 15 and the fragment
   * block that starts right after. These blocks come only from the alphabetical numbering and have
   * no effect on how a case is chosen.
   */
  private static final int LAYOUT_DIALOGCART = 16;

  private static final int LAYOUT_DIALOGEMPTYCART = 17;

  /**
   * Fragment layouts take local ids 18 to 66, the largest block. Three of them accept more than
   * one tag in getDataBinder, and they are the only ids that do: 40 for fragment_register, 55 for
   * fragment_sellprocess_details and 61 for fragment_shopping_cart.
   */
  private static final int LAYOUT_FRAGMENTADDSAVEDSEARCH = 18;

  private static final int LAYOUT_FRAGMENTAUCTIONLOTGROUPDETAILS = 19;

  private static final int LAYOUT_FRAGMENTBIDDERREGISTRATION = 20;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 21;

  private static final int LAYOUT_FRAGMENTCHOICEMODESELECTLOTS = 22;

  private static final int LAYOUT_FRAGMENTCHOICEMODESELECTIONCONFIRMED = 23;

  private static final int LAYOUT_FRAGMENTCLASSICAUCTIONINFO = 24;

  private static final int LAYOUT_FRAGMENTCLASSICAUCTIONINFOPREMIUM = 25;

  private static final int LAYOUT_FRAGMENTCOMMENTS = 26;

  private static final int LAYOUT_FRAGMENTCREDITCARDREG = 27;

  private static final int LAYOUT_FRAGMENTDELETEACCOUNT = 28;

  private static final int LAYOUT_FRAGMENTEDITCARD = 29;

  private static final int LAYOUT_FRAGMENTEDITSHIPPINGADDRESS = 30;

  private static final int LAYOUT_FRAGMENTFILTERS = 31;

  private static final int LAYOUT_FRAGMENTGLOBALREGISTRATION = 32;

  private static final int LAYOUT_FRAGMENTGROUPSELECT = 33;

  private static final int LAYOUT_FRAGMENTIMAGECHOOSERBOTTOMSHEETDIALOG = 34;

  private static final int LAYOUT_FRAGMENTITEMREVIEW = 35;

  private static final int LAYOUT_FRAGMENTITEMREVIEWHYBRID = 36;

  private static final int LAYOUT_FRAGMENTITEMREVIEWPREMIUM = 37;

  private static final int LAYOUT_FRAGMENTPLACEBIDV2 = 38;

  private static final int LAYOUT_FRAGMENTPOSTCOMMENT = 39;

  /**
   * One local id covers both the default and the landscape form of fragment_register, because both
   * forms share the single R.layout id that keys INTERNAL_LAYOUT_ID_LOOKUP. The switch tells them
   * apart by tag, giving FragmentRegisterBindingImpl or FragmentRegisterBindingLandImpl.
   */
  private static final int LAYOUT_FRAGMENTREGISTER = 40;

  private static final int LAYOUT_FRAGMENTREGISTERTOBIDSECONDSTEP = 41;

  private static final int LAYOUT_FRAGMENTREGISTRATIONFIRSTSTEP = 42;

  private static final int LAYOUT_FRAGMENTREGISTRATIONSECONDSTEP = 43;

  private static final int LAYOUT_FRAGMENTREGISTRATIONSUCCESS = 44;

  private static final int LAYOUT_FRAGMENTREGISTRATIONSUCCESSNORMAL = 45;

  private static final int LAYOUT_FRAGMENTREGISTRATIONTHIRDSTEP = 46;

  private static final int LAYOUT_FRAGMENTRESENDVERIFICATIONEMAIL = 47;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 48;

  private static final int LAYOUT_FRAGMENTRETAILFILTERS = 49;

  private static final int LAYOUT_FRAGMENTRETAILPRODUCTDETAILS = 50;

  private static final int LAYOUT_FRAGMENTRETAILPRODUCTS = 51;

  private static final int LAYOUT_FRAGMENTRETAILWEBVIEW = 52;

  private static final int LAYOUT_FRAGMENTSAVEDSEARCHES = 53;

  private static final int LAYOUT_FRAGMENTSELECTIONINPROGRESS = 54;

  /**
   * Shared by the default fragment_sellprocess_details and its layout-sw600dp-land form. After the
   * tag check they get FragmentSellprocessDetailsBindingImpl and
   * FragmentSellprocessDetailsBindingSw600dpLandImpl respectively.
   */
  private static final int LAYOUT_FRAGMENTSELLPROCESSDETAILS = 55;

  private static final int LAYOUT_FRAGMENTSELLPROCESSIMAGES = 56;

  private static final int LAYOUT_FRAGMENTSELLPROCESSIMAGESGENERIC = 57;

  private static final int LAYOUT_FRAGMENTSELLPROCESSINTRO = 58;

  private static final int LAYOUT_FRAGMENTSELLPROCESSNOACCESS = 59;

  private static final int LAYOUT_FRAGMENTSELLPROCESSRESULTS = 60;

  /**
   * Shared by the default and landscape fragment_shopping_cart tags; the case for this id checks
   * both before rejecting a tag.
   */
  private static final int LAYOUT_FRAGMENTSHOPPINGCART = 61;

  private static final int LAYOUT_FRAGMENTSIGNIN = 62;

  private static final int LAYOUT_FRAGMENTSIGNINV2 = 63;

  private static final int LAYOUT_FRAGMENTUSERACCOUNTINFO = 64;

  private static final int LAYOUT_FRAGMENTUSERAUCTIONBIDS = 65;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 66;

  /**
   * Ids 67 to 77 belong to files whose own names begin with layout_, so their tags read
   * "layout/layout_...". The first layout there is the resource folder and the second is part of
   * the file name.
   */
  private static final int LAYOUT_LAYOUTADDCREDITCARD = 67;

  private static final int LAYOUT_LAYOUTBIDLOTLISTITEM = 68;

  private static final int LAYOUT_LAYOUTBUYNOWBUTTON = 69;

  private static final int LAYOUT_LAYOUTCONSIGNMENTSTEPHEADERITEM = 70;

  private static final int LAYOUT_LAYOUTCONSIGNMENTSTEPSHEADER = 71;

  private static final int LAYOUT_LAYOUTCREDITCARDITEM = 72;

  private static final int LAYOUT_LAYOUTEDITSHIPPINGADDRESS = 73;

  private static final int LAYOUT_LAYOUTREGISTRATIONSTEPHEADERITEM = 74;

  private static final int LAYOUT_LAYOUTREGISTRATIONSTEPSHEADER = 75;

  private static final int LAYOUT_LAYOUTRESETPASSWORD = 76;

  private static final int LAYOUT_LAYOUTUSERACCOUNTINFO = 77;

  private static final int LAYOUT_LISTITEMCARTPRODUCT = 78;

  private static final int LAYOUT_LISTITEMRETAILPRODUCT = 79;

  private static final int LAYOUT_MENUDRAWER = 80;

  private static final int LAYOUT_MENUDRAWERPREMIUM = 81;

  /**
   * Row layouts run from 82 to 92 and view layouts from 93 to 125. Each of these has exactly one
   * accepted tag, and only view_item_artist_premium at 105 is also handled by the View[] overload
   * of getDataBinder.
   */
  private static final int LAYOUT_ROWCALENDAREVENT = 82;

  private static final int LAYOUT_ROWCLASSICAUCTIONITEM = 83;

  private static final int LAYOUT_ROWCLASSICAUCTIONITEMPREMIUM = 84;

  private static final int LAYOUT_ROWHYBRIDLOTITEM = 85;

  private static final int LAYOUT_ROWITEMSHIPPINGPREFERENCE = 86;

  private static final int LAYOUT_ROWLOTITEM = 87;

  private static final int LAYOUT_ROWLOTITEMGROUPHEADER = 88;

  private static final int LAYOUT_ROWLOTITEMHEADER = 89;

  private static final int LAYOUT_ROWLOTITEMLIVEVIEW = 90;

  private static final int LAYOUT_ROWLOTITEMPREMIUM = 91;

  private static final int LAYOUT_ROWPASTAUCTIONITEM = 92;

  private static final int LAYOUT_VIEWADDRESSFIELDS = 93;

  private static final int LAYOUT_VIEWALTERNATIVEUPCOMINGSANDRETAILITEMS = 94;

  private static final int LAYOUT_VIEWAUCTIONLIVENOW = 95;

  private static final int LAYOUT_VIEWAUCTIONINFOFOOTER = 96;

  private static final int LAYOUT_VIEWBIDDERREGISTRATIONADDCARD = 97;

  private static final int LAYOUT_VIEWCHOICEMODESELECTIONBIDANDTIMERCONTAINER = 98;

  private static final int LAYOUT_VIEWCHOICEMODESELECTIONTOTALPRICECONTAINER = 99;

  private static final int LAYOUT_VIEWEMPTYLAYOUT = 100;

  private static final int LAYOUT_VIEWFILTERVIEWMODE = 101;

  private static final int LAYOUT_VIEWGROUPDETAILSLOTLISTROW = 102;

  private static final int LAYOUT_VIEWIDENTIFICATIONREFERENCES = 103;

  private static final int LAYOUT_VIEWITEMARTIST = 104;

  /**
   * The one local id that both getDataBinder overloads handle; in either path its binding is
   * constructed from a View array.
   */
  private static final int LAYOUT_VIEWITEMARTISTPREMIUM = 105;

  private static final int LAYOUT_VIEWITEMBIDDERREGISTRATIONADDCARDBUTTONADDNEW = 106;

  private static final int LAYOUT_VIEWITEMBIDDERREGISTRATIONBUTTONNEXT = 107;

  private static final int LAYOUT_VIEWITEMCREDITCARD = 108;

  private static final int LAYOUT_VIEWITEMPLACEBID = 109;

  private static final int LAYOUT_VIEWITEMPLACEBIDPREMIUM = 110;

  private static final int LAYOUT_VIEWITEMSHIPPINGADDRESS = 111;

  private static final int LAYOUT_VIEWITEMUSERINFORMATION = 112;

  private static final int LAYOUT_VIEWLIVENOW = 113;

  private static final int LAYOUT_VIEWMAXSPENDABLE = 114;

  private static final int LAYOUT_VIEWMENUITEMALTERNATIVE = 115;

  private static final int LAYOUT_VIEWOVERLAYJUMPTOLOT = 116;

  private static final int LAYOUT_VIEWPREFERREDPAYMENTMETHOD = 117;

  private static final int LAYOUT_VIEWPROFILE = 118;

  private static final int LAYOUT_VIEWREGISTER = 119;

  private static final int LAYOUT_VIEWSELLPROCESSCONTACT = 120;

  private static final int LAYOUT_VIEWSELLPROCESSDESCRIPTION = 121;

  private static final int LAYOUT_VIEWSELLPROCESSDIMENSIONS = 122;

  private static final int LAYOUT_VIEWSIGNIN = 123;

  private static final int LAYOUT_VIEWSIGNINV2 = 124;

  /**
   * Highest local id. The static block passes it as the initial capacity of the table, which
   * equals the number of layouts only while the numbering runs from 1 with no gaps. Adding a
   * layout means adding a new constant, a table entry, a switch case and a tag key in
   * InnerLayoutIdLookup. A layout left out of the table yields a null binding, and one left out of
   * InnerLayoutIdLookup makes getLayoutId return 0.
   */
  private static final int LAYOUT_VIEWTIMELEFT = 125;

  /**
   * Keys are R.layout resource ids and values are the local ids above. Every getDataBinder call
   * starts with a read of this table. It is assigned exactly once, at the end of the static block,
   * so code reading it after class initialisation sees all 125 entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

  static {
    // Capacity 125 matches the 125 put calls that follow, so the array is sized for the complete
    // table up front.
    SparseIntArray tempLayoutIds = new SparseIntArray(LAYOUT_VIEWTIMELEFT);
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts does not affect lookups. Worked example: whatever int R.layout.activity_branding holds,
    // after this put INTERNAL_LAYOUT_ID_LOOKUP.get of that int returns 1, which getDataBinder
    // matches to the LAYOUT_ACTIVITYBRANDING case.
    tempLayoutIds.put(R.layout.activity_branding, LAYOUT_ACTIVITYBRANDING);
    // A second put with the same resource id would overwrite the first value, so each layout file
    // appears here once, even when it has several tag variants.
    tempLayoutIds.put(R.layout.activity_item_review, LAYOUT_ACTIVITYITEMREVIEW);
    tempLayoutIds.put(R.layout.activity_live_sale, LAYOUT_ACTIVITYLIVESALE);
    tempLayoutIds.put(R.layout.activity_lot_results, LAYOUT_ACTIVITYLOTRESULTS);
    tempLayoutIds.put(R.layout.activity_lots, LAYOUT_ACTIVITYLOTS);
    tempLayoutIds.put(R.layout.activity_menudrawer, LAYOUT_ACTIVITYMENUDRAWER);
    tempLayoutIds.put(R.layout.activity_menudrawer_default, LAYOUT_ACTIVITYMENUDRAWERDEFAULT);
    tempLayoutIds.put(R.layout.activity_menudrawer_premium, LAYOUT_ACTIVITYMENUDRAWERPREMIUM);
    tempLayoutIds.put(R.layout.activity_overlay_jump_to_lot, LAYOUT_ACTIVITYOVERLAYJUMPTOLOT);
    tempLayoutIds.put(R.layout.activity_sellprocess, LAYOUT_ACTIVITYSELLPROCESS);
    tempLayoutIds.put(R.layout.activity_splashscreen, LAYOUT_ACTIVITYSPLASHSCREEN);
    tempLayoutIds.put(R.layout.activity_toolbar, LAYOUT_ACTIVITYTOOLBAR);
    tempLayoutIds.put(R.layout.activity_user_auction_bids, LAYOUT_ACTIVITYUSERAUCTIONBIDS);
    tempLayoutIds.put(R.layout.activity_user_auction_past_bids, LAYOUT_ACTIVITYUSERAUCTIONPASTBIDS);
    tempLayoutIds.put(R.layout.activity_watch_lot_list, LAYOUT_ACTIVITYWATCHLOTLIST);
    tempLayoutIds.put(R.layout.dialog_cart, LAYOUT_DIALOGCART);
    tempLayoutIds.put(R.layout.dialog_empty_cart, LAYOUT_DIALOGEMPTYCART);
    tempLayoutIds.put(R.layout.fragment_add_saved_search, LAYOUT_FRAGMENTADDSAVEDSEARCH);
    tempLayoutIds.put(R.layout.fragment_auction_lot_group_details, LAYOUT_FRAGMENTAUCTIONLOTGROUPDETAILS);
    tempLayoutIds.put(R.layout.fragment_bidder_registration, LAYOUT_FRAGMENTBIDDERREGISTRATION);
    tempLayoutIds.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    tempLayoutIds.put(R.layout.fragment_choice_mode_select_lots, LAYOUT_FRAGMENTCHOICEMODESELECTLOTS);
    tempLayoutIds.put(R.layout.fragment_choice_mode_selection_confirmed, LAYOUT_FRAGMENTCHOICEMODESELECTIONCONFIRMED);
    tempLayoutIds.put(R.layout.fragment_classic_auction_info, LAYOUT_FRAGMENTCLASSICAUCTIONINFO);
    tempLayoutIds.put(R.layout.fragment_classic_auction_info_premium, LAYOUT_FRAGMENTCLASSICAUCTIONINFOPREMIUM);
    tempLayoutIds.put(R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
    tempLayoutIds.put(R.layout.fragment_credit_card_reg, LAYOUT_FRAGMENTCREDITCARDREG);
    tempLayoutIds.put(R.layout.fragment_delete_account, LAYOUT_FRAGMENTDELETEACCOUNT);
    tempLayoutIds.put(R.layout.fragment_edit_card, LAYOUT_FRAGMENTEDITCARD);
    tempLayoutIds.put(R.layout.fragment_edit_shipping_address, LAYOUT_FRAGMENTEDITSHIPPINGADDRESS);
    tempLayoutIds.put(R.layout.fragment_filters, LAYOUT_FRAGMENTFILTERS);
    tempLayoutIds.put(R.layout.fragment_global_registration, LAYOUT_FRAGMENTGLOBALREGISTRATION);
    tempLayoutIds.put(R.layout.fragment_groupselect, LAYOUT_FRAGMENTGROUPSELECT);
    tempLayoutIds.put(R.layout.fragment_image_chooser_bottom_sheet_dialog, LAYOUT_FRAGMENTIMAGECHOOSERBOTTOMSHEETDIALOG);
    tempLayoutIds.put(R.layout.fragment_item_review, LAYOUT_FRAGMENTITEMREVIEW);
    tempLayoutIds.put(R.layout.fragment_item_review_hybrid, LAYOUT_FRAGMENTITEMREVIEWHYBRID);
    tempLayoutIds.put(R.layout.fragment_item_review_premium, LAYOUT_FRAGMENTITEMREVIEWPREMIUM);
    tempLayoutIds.put(R.layout.fragment_placebid_v2, LAYOUT_FRAGMENTPLACEBIDV2);
    tempLayoutIds.put(R.layout.fragment_post_comment, LAYOUT_FRAGMENTPOSTCOMMENT);
    // A single entry for fragment_register although two tags exist for it. Both the layout and
    // layout-land files resolve to this one resource id, and the tag check in getDataBinder picks
    // the binding class.
    tempLayoutIds.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    tempLayoutIds.put(R.layout.fragment_register_to_bid_second_step, LAYOUT_FRAGMENTREGISTERTOBIDSECONDSTEP);
    tempLayoutIds.put(R.layout.fragment_registration_first_step, LAYOUT_FRAGMENTREGISTRATIONFIRSTSTEP);
    tempLayoutIds.put(R.layout.fragment_registration_second_step, LAYOUT_FRAGMENTREGISTRATIONSECONDSTEP);
    tempLayoutIds.put(R.layout.fragment_registration_success, LAYOUT_FRAGMENTREGISTRATIONSUCCESS);
    tempLayoutIds.put(R.layout.fragment_registration_success_normal, LAYOUT_FRAGMENTREGISTRATIONSUCCESSNORMAL);
    tempLayoutIds.put(R.layout.fragment_registration_third_step, LAYOUT_FRAGMENTREGISTRATIONTHIRDSTEP);
    tempLayoutIds.put(R.layout.fragment_resend_verification_email, LAYOUT_FRAGMENTRESENDVERIFICATIONEMAIL);
    tempLayoutIds.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    tempLayoutIds.put(R.layout.fragment_retail_filters, LAYOUT_FRAGMENTRETAILFILTERS);
    tempLayoutIds.put(R.layout.fragment_retail_product_details, LAYOUT_FRAGMENTRETAILPRODUCTDETAILS);
    tempLayoutIds.put(R.layout.fragment_retail_products, LAYOUT_FRAGMENTRETAILPRODUCTS);
    tempLayoutIds.put(R.layout.fragment_retail_webview, LAYOUT_FRAGMENTRETAILWEBVIEW);
    tempLayoutIds.put(R.layout.fragment_saved_searches, LAYOUT_FRAGMENTSAVEDSEARCHES);
    tempLayoutIds.put(R.layout.fragment_selection_in_progress, LAYOUT_FRAGMENTSELECTIONINPROGRESS);
    // Covers both the default and sw600dp-land files of fragment_sellprocess_details under local
    // id 55.
    tempLayoutIds.put(R.layout.fragment_sellprocess_details, LAYOUT_FRAGMENTSELLPROCESSDETAILS);
    tempLayoutIds.put(R.layout.fragment_sellprocess_images, LAYOUT_FRAGMENTSELLPROCESSIMAGES);
    tempLayoutIds.put(R.layout.fragment_sellprocess_images_generic, LAYOUT_FRAGMENTSELLPROCESSIMAGESGENERIC);
    tempLayoutIds.put(R.layout.fragment_sellprocess_intro, LAYOUT_FRAGMENTSELLPROCESSINTRO);
    tempLayoutIds.put(R.layout.fragment_sellprocess_noaccess, LAYOUT_FRAGMENTSELLPROCESSNOACCESS);
    tempLayoutIds.put(R.layout.fragment_sellprocess_results, LAYOUT_FRAGMENTSELLPROCESSRESULTS);
    // Covers both the default and landscape files of fragment_shopping_cart under local id 61.
    tempLayoutIds.put(R.layout.fragment_shopping_cart, LAYOUT_FRAGMENTSHOPPINGCART);
    tempLayoutIds.put(R.layout.fragment_signin, LAYOUT_FRAGMENTSIGNIN);
    tempLayoutIds.put(R.layout.fragment_signin_v2, LAYOUT_FRAGMENTSIGNINV2);
    tempLayoutIds.put(R.layout.fragment_user_account_info, LAYOUT_FRAGMENTUSERACCOUNTINFO);
    tempLayoutIds.put(R.layout.fragment_user_auction_bids, LAYOUT_FRAGMENTUSERAUCTIONBIDS);
    tempLayoutIds.put(R.layout.fragment_userprofile, LAYOUT_FRAGMENTUSERPROFILE);
    tempLayoutIds.put(R.layout.layout_add_credit_card, LAYOUT_LAYOUTADDCREDITCARD);
    tempLayoutIds.put(R.layout.layout_bid_lot_list_item, LAYOUT_LAYOUTBIDLOTLISTITEM);
    tempLayoutIds.put(R.layout.layout_buy_now_button, LAYOUT_LAYOUTBUYNOWBUTTON);
    tempLayoutIds.put(R.layout.layout_consignment_step_header_item, LAYOUT_LAYOUTCONSIGNMENTSTEPHEADERITEM);
    tempLayoutIds.put(R.layout.layout_consignment_steps_header, LAYOUT_LAYOUTCONSIGNMENTSTEPSHEADER);
    tempLayoutIds.put(R.layout.layout_credit_card_item, LAYOUT_LAYOUTCREDITCARDITEM);
    tempLayoutIds.put(R.layout.layout_edit_shipping_address, LAYOUT_LAYOUTEDITSHIPPINGADDRESS);
    tempLayoutIds.put(R.layout.layout_registration_step_header_item, LAYOUT_LAYOUTREGISTRATIONSTEPHEADERITEM);
    tempLayoutIds.put(R.layout.layout_registration_steps_header, LAYOUT_LAYOUTREGISTRATIONSTEPSHEADER);
    tempLayoutIds.put(R.layout.layout_reset_password, LAYOUT_LAYOUTRESETPASSWORD);
    tempLayoutIds.put(R.layout.layout_user_account_info, LAYOUT_LAYOUTUSERACCOUNTINFO);
    tempLayoutIds.put(R.layout.list_item_cart_product, LAYOUT_LISTITEMCARTPRODUCT);
    tempLayoutIds.put(R.layout.list_item_retail_product, LAYOUT_LISTITEMRETAILPRODUCT);
    // menu_drawer here and activity_menudrawer earlier are separate files with separate resource
    // ids, so their entries never collide even though the names overlap.
    tempLayoutIds.put(R.layout.menu_drawer, LAYOUT_MENUDRAWER);
    tempLayoutIds.put(R.layout.menu_drawer_premium, LAYOUT_MENUDRAWERPREMIUM);
    tempLayoutIds.put(R.layout.row_calendar_event, LAYOUT_ROWCALENDAREVENT);
    tempLayoutIds.put(R.layout.row_classicauction_item, LAYOUT_ROWCLASSICAUCTIONITEM);
    tempLayoutIds.put(R.layout.row_classicauction_item_premium, LAYOUT_ROWCLASSICAUCTIONITEMPREMIUM);
    tempLayoutIds.put(R.layout.row_hybrid_lot_item, LAYOUT_ROWHYBRIDLOTITEM);
    tempLayoutIds.put(R.layout.row_item_shipping_preference, LAYOUT_ROWITEMSHIPPINGPREFERENCE);
    tempLayoutIds.put(R.layout.row_lot_item, LAYOUT_ROWLOTITEM);
    tempLayoutIds.put(R.layout.row_lot_item_group_header, LAYOUT_ROWLOTITEMGROUPHEADER);
    tempLayoutIds.put(R.layout.row_lot_item_header, LAYOUT_ROWLOTITEMHEADER);
    tempLayoutIds.put(R.layout.row_lot_item_live_view, LAYOUT_ROWLOTITEMLIVEVIEW);
    tempLayoutIds.put(R.layout.row_lot_item_premium, LAYOUT_ROWLOTITEMPREMIUM);
    tempLayoutIds.put(R.layout.row_past_auction_item, LAYOUT_ROWPASTAUCTIONITEM);
    tempLayoutIds.put(R.layout.view_address_fields, LAYOUT_VIEWADDRESSFIELDS);
    tempLayoutIds.put(R.layout.view_alternative_upcomings_and_retail_items, LAYOUT_VIEWALTERNATIVEUPCOMINGSANDRETAILITEMS);
    tempLayoutIds.put(R.layout.view_auction_live_now, LAYOUT_VIEWAUCTIONLIVENOW);
    tempLayoutIds.put(R.layout.view_auctioninfo_footer, LAYOUT_VIEWAUCTIONINFOFOOTER);
    tempLayoutIds.put(R.layout.view_bidder_registration_addcard, LAYOUT_VIEWBIDDERREGISTRATIONADDCARD);
    tempLayoutIds.put(R.layout.view_choice_mode_selection_bid_and_timer_container, LAYOUT_VIEWCHOICEMODESELECTIONBIDANDTIMERCONTAINER);
    tempLayoutIds.put(R.layout.view_choice_mode_selection_total_price_container, LAYOUT_VIEWCHOICEMODESELECTIONTOTALPRICECONTAINER);
    tempLayoutIds.put(R.layout.view_empty_layout, LAYOUT_VIEWEMPTYLAYOUT);
    tempLayoutIds.put(R.layout.view_filter_viewmode, LAYOUT_VIEWFILTERVIEWMODE);
    tempLayoutIds.put(R.layout.view_groupdetails_lotlist_row, LAYOUT_VIEWGROUPDETAILSLOTLISTROW);
    tempLayoutIds.put(R.layout.view_identification_references, LAYOUT_VIEWIDENTIFICATIONREFERENCES);
    tempLayoutIds.put(R.layout.view_item_artist, LAYOUT_VIEWITEMARTIST);
    // view_item_artist_premium maps to 105 like any other layout; the special handling for it lies
    // in the switch, not in this table.
    tempLayoutIds.put(R.layout.view_item_artist_premium, LAYOUT_VIEWITEMARTISTPREMIUM);
    tempLayoutIds.put(R.layout.view_item_bidder_registration_addcard_button_add_new, LAYOUT_VIEWITEMBIDDERREGISTRATIONADDCARDBUTTONADDNEW);
    tempLayoutIds.put(R.layout.view_item_bidder_registration_button_next, LAYOUT_VIEWITEMBIDDERREGISTRATIONBUTTONNEXT);
    tempLayoutIds.put(R.layout.view_item_creditcard, LAYOUT_VIEWITEMCREDITCARD);
    tempLayoutIds.put(R.layout.view_item_placebid, LAYOUT_VIEWITEMPLACEBID);
    tempLayoutIds.put(R.layout.view_item_placebid_premium, LAYOUT_VIEWITEMPLACEBIDPREMIUM);
    tempLayoutIds.put(R.layout.view_item_shipping_address, LAYOUT_VIEWITEMSHIPPINGADDRESS);
    tempLayoutIds.put(R.layout.view_item_user_information, LAYOUT_VIEWITEMUSERINFORMATION);
    tempLayoutIds.put(R.layout.view_live_now, LAYOUT_VIEWLIVENOW);
    tempLayoutIds.put(R.layout.view_max_spendable, LAYOUT_VIEWMAXSPENDABLE);
    tempLayoutIds.put(R.layout.view_menu_item_alternative, LAYOUT_VIEWMENUITEMALTERNATIVE);
    tempLayoutIds.put(R.layout.view_overlay_jump_to_lot, LAYOUT_VIEWOVERLAYJUMPTOLOT);
    tempLayoutIds.put(R.layout.view_preferred_payment_method, LAYOUT_VIEWPREFERREDPAYMENTMETHOD);
    tempLayoutIds.put(R.layout.view_profile, LAYOUT_VIEWPROFILE);
    tempLayoutIds.put(R.layout.view_register, LAYOUT_VIEWREGISTER);
    tempLayoutIds.put(R.layout.view_sellprocess_contact, LAYOUT_VIEWSELLPROCESSCONTACT);
    tempLayoutIds.put(R.layout.view_sellprocess_description, LAYOUT_VIEWSELLPROCESSDESCRIPTION);
    tempLayoutIds.put(R.layout.view_sellprocess_dimensions, LAYOUT_VIEWSELLPROCESSDIMENSIONS);
    tempLayoutIds.put(R.layout.view_signin, LAYOUT_VIEWSIGNIN);
    tempLayoutIds.put(R.layout.view_signin_v2, LAYOUT_VIEWSIGNINV2);
    // Last of the 125 entries; a layout id not put in this block makes both getDataBinder
    // overloads return null.
    tempLayoutIds.put(R.layout.view_time_left, LAYOUT_VIEWTIMELEFT);
    // Publishing the filled local to the static final field as the last step means the field never
    // refers to a partly built table.
    INTERNAL_LAYOUT_ID_LOOKUP = tempLayoutIds;
  }

  /**
   * Builds the binding for a layout with a single root view. The layout id passes through
   * INTERNAL_LAYOUT_ID_LOOKUP, and an unknown id returns null without looking at the view. For a
   * known id the root must carry a tag equal to one of that layout's accepted strings, or an
   * exception is thrown. Example: layoutId R.layout.fragment_shopping_cart gives local id 61. A
   * root tagged "layout-land/fragment_shopping_cart_0" then fails the first check, passes the
   * second and yields a new FragmentShoppingCartBindingLandImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any resource id that was not put in the static block comes back as 0, whether it belongs to
    // a layout without data binding or is any other int.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids go on to the tag checks. A 0 falls through to the final return null,
    // so for a layout this mapper does not hold the caller gets a null result rather than an
    // exception.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from unknown layouts need no tag.
      // Comparison uses String.equals with the literal as receiver. A tag that is a String with
      // different text, or an object of any other type, therefore simply does not match.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any of its variants, so this is
      // a hard failure rather than a null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default case: each local id from 1 to 125 has a case, and a positive value
      // without one would leave the switch and return null. Inside a case, a tag that belongs to a
      // different layout is rejected with IllegalArgumentException, even if that other layout has
      // its own valid binding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBRANDING: {
          // The literal holds the whole tag, resource folder included.
          // "layout/activity_branding_0" matches, while "layout-land/activity_branding_0" does
          // not, because this case accepts only the one string.
          if ("layout/activity_branding_0".equals(tag)) {
            // Each call constructs a new binding on the given view and component. Nothing is
            // cached here, so two calls for the same view give two distinct binding objects.
            return new ActivityBrandingBindingImpl(component, view);
          }
          // Reached only for a non-null tag that matched no literal. String concatenation calls
          // the tag's toString, so the rejected value appears in the exception message. Every case
          // below ends the same way for its own layout.
          throw new IllegalArgumentException("The tag for activity_branding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITEMREVIEW: {
          if ("layout/activity_item_review_0".equals(tag)) {
            return new ActivityItemReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_item_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVESALE: {
          if ("layout/activity_live_sale_0".equals(tag)) {
            return new ActivityLiveSaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_sale is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOTRESULTS: {
          if ("layout/activity_lot_results_0".equals(tag)) {
            return new ActivityLotResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lot_results is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOTS: {
          if ("layout/activity_lots_0".equals(tag)) {
            return new ActivityLotsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lots is invalid. Received: " + tag);
        }
        // activity_menudrawer, activity_menudrawer_default and activity_menudrawer_premium are
        // three files with local ids 6, 7 and 8 and three binding classes. Unlike the landscape
        // variants further down, they are told apart by resource id before any tag is read.
        case  LAYOUT_ACTIVITYMENUDRAWER: {
          if ("layout/activity_menudrawer_0".equals(tag)) {
            return new ActivityMenudrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menudrawer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENUDRAWERDEFAULT: {
          if ("layout/activity_menudrawer_default_0".equals(tag)) {
            return new ActivityMenudrawerDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menudrawer_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENUDRAWERPREMIUM: {
          if ("layout/activity_menudrawer_premium_0".equals(tag)) {
            return new ActivityMenudrawerPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menudrawer_premium is invalid. Received: " + tag);
        }
        // activity_overlay_jump_to_lot here and view_overlay_jump_to_lot at 116 are distinct
        // layouts with distinct binding classes. A root from the view layout passed with this id
        // fails the tag check and throws.
        case  LAYOUT_ACTIVITYOVERLAYJUMPTOLOT: {
          if ("layout/activity_overlay_jump_to_lot_0".equals(tag)) {
            return new ActivityOverlayJumpToLotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_overlay_jump_to_lot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELLPROCESS: {
          if ("layout/activity_sellprocess_0".equals(tag)) {
            return new ActivitySellprocessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sellprocess is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          if ("layout/activity_splashscreen_0".equals(tag)) {
            return new ActivitySplashscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splashscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLBAR: {
          if ("layout/activity_toolbar_0".equals(tag)) {
            return new ActivityToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_toolbar is invalid. Received: " + tag);
        }
        // activity_user_auction_bids at 13 and fragment_user_auction_bids at 65 share most of
        // their name. Each case demands its exact tag, though, so neither can be bound as the
        // other.
        case  LAYOUT_ACTIVITYUSERAUCTIONBIDS: {
          if ("layout/activity_user_auction_bids_0".equals(tag)) {
            return new ActivityUserAuctionBidsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_auction_bids is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAUCTIONPASTBIDS: {
          if ("layout/activity_user_auction_past_bids_0".equals(tag)) {
            return new ActivityUserAuctionPastBidsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_auction_past_bids is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWATCHLOTLIST: {
          if ("layout/activity_watch_lot_list_0".equals(tag)) {
            return new ActivityWatchLotListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_watch_lot_list is invalid. Received: " + tag);
        }
        // dialog_cart and dialog_empty_cart are distinct files at 16 and 17. The exact comparison
        // keeps "layout/dialog_cart_0" from matching the longer empty-cart tag, and the reverse.
        case  LAYOUT_DIALOGCART: {
          if ("layout/dialog_cart_0".equals(tag)) {
            return new DialogCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMPTYCART: {
          if ("layout/dialog_empty_cart_0".equals(tag)) {
            return new DialogEmptyCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_empty_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSAVEDSEARCH: {
          if ("layout/fragment_add_saved_search_0".equals(tag)) {
            return new FragmentAddSavedSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_saved_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUCTIONLOTGROUPDETAILS: {
          if ("layout/fragment_auction_lot_group_details_0".equals(tag)) {
            return new FragmentAuctionLotGroupDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auction_lot_group_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIDDERREGISTRATION: {
          if ("layout/fragment_bidder_registration_0".equals(tag)) {
            return new FragmentBidderRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bidder_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOICEMODESELECTLOTS: {
          if ("layout/fragment_choice_mode_select_lots_0".equals(tag)) {
            return new FragmentChoiceModeSelectLotsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choice_mode_select_lots is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOICEMODESELECTIONCONFIRMED: {
          if ("layout/fragment_choice_mode_selection_confirmed_0".equals(tag)) {
            return new FragmentChoiceModeSelectionConfirmedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choice_mode_selection_confirmed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSICAUCTIONINFO: {
          if ("layout/fragment_classic_auction_info_0".equals(tag)) {
            return new FragmentClassicAuctionInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classic_auction_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSICAUCTIONINFOPREMIUM: {
          if ("layout/fragment_classic_auction_info_premium_0".equals(tag)) {
            return new FragmentClassicAuctionInfoPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_classic_auction_info_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTS: {
          if ("layout/fragment_comments_0".equals(tag)) {
            return new FragmentCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITCARDREG: {
          if ("layout/fragment_credit_card_reg_0".equals(tag)) {
            return new FragmentCreditCardRegBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_card_reg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELETEACCOUNT: {
          if ("layout/fragment_delete_account_0".equals(tag)) {
            return new FragmentDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITCARD: {
          if ("layout/fragment_edit_card_0".equals(tag)) {
            return new FragmentEditCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITSHIPPINGADDRESS: {
          if ("layout/fragment_edit_shipping_address_0".equals(tag)) {
            return new FragmentEditShippingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERS: {
          if ("layout/fragment_filters_0".equals(tag)) {
            return new FragmentFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGLOBALREGISTRATION: {
          if ("layout/fragment_global_registration_0".equals(tag)) {
            return new FragmentGlobalRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_global_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPSELECT: {
          if ("layout/fragment_groupselect_0".equals(tag)) {
            return new FragmentGroupselectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_groupselect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGECHOOSERBOTTOMSHEETDIALOG: {
          if ("layout/fragment_image_chooser_bottom_sheet_dialog_0".equals(tag)) {
            return new FragmentImageChooserBottomSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_chooser_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        // fragment_item_review and its _hybrid and _premium forms are separate files at 35, 36 and
        // 37. Each accepts only its own tag, so a view inflated from one cannot be bound with
        // another's class.
        case  LAYOUT_FRAGMENTITEMREVIEW: {
          if ("layout/fragment_item_review_0".equals(tag)) {
            return new FragmentItemReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMREVIEWHYBRID: {
          if ("layout/fragment_item_review_hybrid_0".equals(tag)) {
            return new FragmentItemReviewHybridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_review_hybrid is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMREVIEWPREMIUM: {
          if ("layout/fragment_item_review_premium_0".equals(tag)) {
            return new FragmentItemReviewPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_review_premium is invalid. Received: " + tag);
        }
        // The _v2 in the name is part of the file name and thus of the tag; fragment_placebid_v2
        // is dispatched independently of view_item_placebid at 109.
        case  LAYOUT_FRAGMENTPLACEBIDV2: {
          if ("layout/fragment_placebid_v2_0".equals(tag)) {
            return new FragmentPlacebidV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_placebid_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSTCOMMENT: {
          if ("layout/fragment_post_comment_0".equals(tag)) {
            return new FragmentPostCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_post_comment is invalid. Received: " + tag);
        }
        // Two tags share local id 40. The checks run in sequence, but one tag can equal at most
        // one literal, so their order never changes the result. The layout-land tag gives
        // FragmentRegisterBindingLandImpl and the layout tag gives FragmentRegisterBindingImpl,
        // both returned through the same ViewDataBinding type.
        case  LAYOUT_FRAGMENTREGISTER: {
          // Landscape is tested first here, while the shopping cart case tests the default tag
          // first; either order gives the same outcome.
          if ("layout-land/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingLandImpl(component, view);
          }
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(component, view);
          }
          // Thrown only when the tag matches neither variant, for example
          // "layout-sw600dp/fragment_register_0", which neither this case nor InnerLayoutIdLookup
          // knows.
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERTOBIDSECONDSTEP: {
          if ("layout/fragment_register_to_bid_second_step_0".equals(tag)) {
            return new FragmentRegisterToBidSecondStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_to_bid_second_step is invalid. Received: " + tag);
        }
        // The registration layouts take 42 to 46, with the two success layouts between the second
        // and third steps, purely from the alphabetical numbering. Case order in a switch has no
        // effect on which case runs.
        case  LAYOUT_FRAGMENTREGISTRATIONFIRSTSTEP: {
          if ("layout/fragment_registration_first_step_0".equals(tag)) {
            return new FragmentRegistrationFirstStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_first_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTRATIONSECONDSTEP: {
          if ("layout/fragment_registration_second_step_0".equals(tag)) {
            return new FragmentRegistrationSecondStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_second_step is invalid. Received: " + tag);
        }
        // fragment_registration_success at 44 and fragment_registration_success_normal at 45 are
        // separate layouts. The _normal suffix is part of the tag, so each binding class is
        // reached only with its own tag.
        case  LAYOUT_FRAGMENTREGISTRATIONSUCCESS: {
          if ("layout/fragment_registration_success_0".equals(tag)) {
            return new FragmentRegistrationSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTRATIONSUCCESSNORMAL: {
          if ("layout/fragment_registration_success_normal_0".equals(tag)) {
            return new FragmentRegistrationSuccessNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_success_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTRATIONTHIRDSTEP: {
          if ("layout/fragment_registration_third_step_0".equals(tag)) {
            return new FragmentRegistrationThirdStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_third_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESENDVERIFICATIONEMAIL: {
          if ("layout/fragment_resend_verification_email_0".equals(tag)) {
            return new FragmentResendVerificationEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resend_verification_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETAILFILTERS: {
          if ("layout/fragment_retail_filters_0".equals(tag)) {
            return new FragmentRetailFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retail_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETAILPRODUCTDETAILS: {
          if ("layout/fragment_retail_product_details_0".equals(tag)) {
            return new FragmentRetailProductDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retail_product_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETAILPRODUCTS: {
          if ("layout/fragment_retail_products_0".equals(tag)) {
            return new FragmentRetailProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retail_products is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETAILWEBVIEW: {
          if ("layout/fragment_retail_webview_0".equals(tag)) {
            return new FragmentRetailWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retail_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDSEARCHES: {
          if ("layout/fragment_saved_searches_0".equals(tag)) {
            return new FragmentSavedSearchesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved_searches is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTIONINPROGRESS: {
          if ("layout/fragment_selection_in_progress_0".equals(tag)) {
            return new FragmentSelectionInProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selection_in_progress is invalid. Received: " + tag);
        }
        // Local id 55 covers two files. A root inflated from the layout-sw600dp-land resource
        // carries the first tag and gets FragmentSellprocessDetailsBindingSw600dpLandImpl, while a
        // root from the default layout folder gets FragmentSellprocessDetailsBindingImpl. Only the
        // folder recorded in the tag decides the class.
        case  LAYOUT_FRAGMENTSELLPROCESSDETAILS: {
          if ("layout-sw600dp-land/fragment_sellprocess_details_0".equals(tag)) {
            return new FragmentSellprocessDetailsBindingSw600dpLandImpl(component, view);
          }
          if ("layout/fragment_sellprocess_details_0".equals(tag)) {
            return new FragmentSellprocessDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sellprocess_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLPROCESSIMAGES: {
          if ("layout/fragment_sellprocess_images_0".equals(tag)) {
            return new FragmentSellprocessImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sellprocess_images is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLPROCESSIMAGESGENERIC: {
          if ("layout/fragment_sellprocess_images_generic_0".equals(tag)) {
            return new FragmentSellprocessImagesGenericBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sellprocess_images_generic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLPROCESSINTRO: {
          if ("layout/fragment_sellprocess_intro_0".equals(tag)) {
            return new FragmentSellprocessIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sellprocess_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLPROCESSNOACCESS: {
          if ("layout/fragment_sellprocess_noaccess_0".equals(tag)) {
            return new FragmentSellprocessNoaccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sellprocess_noaccess is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLPROCESSRESULTS: {
          if ("layout/fragment_sellprocess_results_0".equals(tag)) {
            return new FragmentSellprocessResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sellprocess_results is invalid. Received: " + tag);
        }
        // Same two-tag pattern as fragment_register, under local id 61, with the default tag
        // tested first. A root tagged "layout/fragment_shopping_cart_0" returns at once with
        // FragmentShoppingCartBindingImpl, and the landscape check is never reached.
        case  LAYOUT_FRAGMENTSHOPPINGCART: {
          if ("layout/fragment_shopping_cart_0".equals(tag)) {
            return new FragmentShoppingCartBindingImpl(component, view);
          }
          if ("layout-land/fragment_shopping_cart_0".equals(tag)) {
            return new FragmentShoppingCartBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if ("layout/fragment_signin_0".equals(tag)) {
            return new FragmentSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
        }
        // fragment_signin at 62 and fragment_signin_v2 at 63 are separate files. The longer tag
        // "layout/fragment_signin_v2_0" is compared in full, so it never matches the shorter case.
        case  LAYOUT_FRAGMENTSIGNINV2: {
          if ("layout/fragment_signin_v2_0".equals(tag)) {
            return new FragmentSigninV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERACCOUNTINFO: {
          if ("layout/fragment_user_account_info_0".equals(tag)) {
            return new FragmentUserAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERAUCTIONBIDS: {
          if ("layout/fragment_user_auction_bids_0".equals(tag)) {
            return new FragmentUserAuctionBidsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_auction_bids is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPROFILE: {
          if ("layout/fragment_userprofile_0".equals(tag)) {
            return new FragmentUserprofileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_userprofile is invalid. Received: " + tag);
        }
        // First of the layout_ files and a plain single-tag case. The literal reads
        // "layout/layout_add_credit_card_0" because the folder name and the file prefix are the
        // same word.
        case  LAYOUT_LAYOUTADDCREDITCARD: {
          if ("layout/layout_add_credit_card_0".equals(tag)) {
            return new LayoutAddCreditCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_credit_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBIDLOTLISTITEM: {
          if ("layout/layout_bid_lot_list_item_0".equals(tag)) {
            return new LayoutBidLotListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bid_lot_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBUYNOWBUTTON: {
          if ("layout/layout_buy_now_button_0".equals(tag)) {
            return new LayoutBuyNowButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_buy_now_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONSIGNMENTSTEPHEADERITEM: {
          if ("layout/layout_consignment_step_header_item_0".equals(tag)) {
            return new LayoutConsignmentStepHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_consignment_step_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONSIGNMENTSTEPSHEADER: {
          if ("layout/layout_consignment_steps_header_0".equals(tag)) {
            return new LayoutConsignmentStepsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_consignment_steps_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREDITCARDITEM: {
          if ("layout/layout_credit_card_item_0".equals(tag)) {
            return new LayoutCreditCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_credit_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITSHIPPINGADDRESS: {
          if ("layout/layout_edit_shipping_address_0".equals(tag)) {
            return new LayoutEditShippingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREGISTRATIONSTEPHEADERITEM: {
          if ("layout/layout_registration_step_header_item_0".equals(tag)) {
            return new LayoutRegistrationStepHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_registration_step_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREGISTRATIONSTEPSHEADER: {
          if ("layout/layout_registration_steps_header_0".equals(tag)) {
            return new LayoutRegistrationStepsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_registration_steps_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRESETPASSWORD: {
          if ("layout/layout_reset_password_0".equals(tag)) {
            return new LayoutResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERACCOUNTINFO: {
          if ("layout/layout_user_account_info_0".equals(tag)) {
            return new LayoutUserAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCARTPRODUCT: {
          if ("layout/list_item_cart_product_0".equals(tag)) {
            return new ListItemCartProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cart_product is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRETAILPRODUCT: {
          if ("layout/list_item_retail_product_0".equals(tag)) {
            return new ListItemRetailProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_retail_product is invalid. Received: " + tag);
        }
        // Counterpart of activity_menudrawer at 6 and menu_drawer_premium at 81. All three are
        // looked up by resource id, so their overlapping names never meet in the same case.
        case  LAYOUT_MENUDRAWER: {
          if ("layout/menu_drawer_0".equals(tag)) {
            return new MenuDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUDRAWERPREMIUM: {
          if ("layout/menu_drawer_premium_0".equals(tag)) {
            return new MenuDrawerPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_drawer_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCALENDAREVENT: {
          if ("layout/row_calendar_event_0".equals(tag)) {
            return new RowCalendarEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_calendar_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCLASSICAUCTIONITEM: {
          if ("layout/row_classicauction_item_0".equals(tag)) {
            return new RowClassicauctionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_classicauction_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCLASSICAUCTIONITEMPREMIUM: {
          if ("layout/row_classicauction_item_premium_0".equals(tag)) {
            return new RowClassicauctionItemPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_classicauction_item_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWHYBRIDLOTITEM: {
          if ("layout/row_hybrid_lot_item_0".equals(tag)) {
            return new RowHybridLotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_hybrid_lot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWITEMSHIPPINGPREFERENCE: {
          if ("layout/row_item_shipping_preference_0".equals(tag)) {
            return new RowItemShippingPreferenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_shipping_preference is invalid. Received: " + tag);
        }
        // row_lot_item and its group header, header, live view and premium forms are five files at
        // 87 to 91, each with its own binding class and one accepted tag. A shared prefix never
        // leads to a partial match, because equals compares whole strings.
        case  LAYOUT_ROWLOTITEM: {
          if ("layout/row_lot_item_0".equals(tag)) {
            return new RowLotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_lot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOTITEMGROUPHEADER: {
          if ("layout/row_lot_item_group_header_0".equals(tag)) {
            return new RowLotItemGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_lot_item_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOTITEMHEADER: {
          if ("layout/row_lot_item_header_0".equals(tag)) {
            return new RowLotItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_lot_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOTITEMLIVEVIEW: {
          if ("layout/row_lot_item_live_view_0".equals(tag)) {
            return new RowLotItemLiveViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_lot_item_live_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWLOTITEMPREMIUM: {
          if ("layout/row_lot_item_premium_0".equals(tag)) {
            return new RowLotItemPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_lot_item_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPASTAUCTIONITEM: {
          if ("layout/row_past_auction_item_0".equals(tag)) {
            return new RowPastAuctionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_past_auction_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDRESSFIELDS: {
          if ("layout/view_address_fields_0".equals(tag)) {
            return new ViewAddressFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_address_fields is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALTERNATIVEUPCOMINGSANDRETAILITEMS: {
          if ("layout/view_alternative_upcomings_and_retail_items_0".equals(tag)) {
            return new ViewAlternativeUpcomingsAndRetailItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_alternative_upcomings_and_retail_items is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUCTIONLIVENOW: {
          if ("layout/view_auction_live_now_0".equals(tag)) {
            return new ViewAuctionLiveNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_auction_live_now is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUCTIONINFOFOOTER: {
          if ("layout/view_auctioninfo_footer_0".equals(tag)) {
            return new ViewAuctioninfoFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_auctioninfo_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBIDDERREGISTRATIONADDCARD: {
          if ("layout/view_bidder_registration_addcard_0".equals(tag)) {
            return new ViewBidderRegistrationAddcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_bidder_registration_addcard is invalid. Received: " + tag);
        }
        // Long tags are compared character for character. The literal, the table entry and the
        // InnerLayoutIdLookup key for this layout must all track the file name exactly, or a view
        // from it throws here or resolves to 0 in getLayoutId.
        case  LAYOUT_VIEWCHOICEMODESELECTIONBIDANDTIMERCONTAINER: {
          if ("layout/view_choice_mode_selection_bid_and_timer_container_0".equals(tag)) {
            return new ViewChoiceModeSelectionBidAndTimerContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_choice_mode_selection_bid_and_timer_container is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHOICEMODESELECTIONTOTALPRICECONTAINER: {
          if ("layout/view_choice_mode_selection_total_price_container_0".equals(tag)) {
            return new ViewChoiceModeSelectionTotalPriceContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_choice_mode_selection_total_price_container is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTYLAYOUT: {
          if ("layout/view_empty_layout_0".equals(tag)) {
            return new ViewEmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERVIEWMODE: {
          if ("layout/view_filter_viewmode_0".equals(tag)) {
            return new ViewFilterViewmodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filter_viewmode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGROUPDETAILSLOTLISTROW: {
          if ("layout/view_groupdetails_lotlist_row_0".equals(tag)) {
            return new ViewGroupdetailsLotlistRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_groupdetails_lotlist_row is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIDENTIFICATIONREFERENCES: {
          if ("layout/view_identification_references_0".equals(tag)) {
            return new ViewIdentificationReferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_identification_references is invalid. Received: " + tag);
        }
        // view_item_artist at 104 uses the plain single-view constructor, while
        // view_item_artist_premium at the next id is built from a View array. The two differ in
        // construction as well as in layout.
        case  LAYOUT_VIEWITEMARTIST: {
          if ("layout/view_item_artist_0".equals(tag)) {
            return new ViewItemArtistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_artist is invalid. Received: " + tag);
        }
        // Unlike every other case in this overload, the root is wrapped in a one-element array, so
        // ViewItemArtistPremiumBindingImpl is built from a View array whichever overload is
        // called. The View[] overload passes its own array straight through.
        case  LAYOUT_VIEWITEMARTISTPREMIUM: {
          if ("layout/view_item_artist_premium_0".equals(tag)) {
            // this binding is built from an array of root views
            return new ViewItemArtistPremiumBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_item_artist_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMBIDDERREGISTRATIONADDCARDBUTTONADDNEW: {
          if ("layout/view_item_bidder_registration_addcard_button_add_new_0".equals(tag)) {
            return new ViewItemBidderRegistrationAddcardButtonAddNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_bidder_registration_addcard_button_add_new is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMBIDDERREGISTRATIONBUTTONNEXT: {
          if ("layout/view_item_bidder_registration_button_next_0".equals(tag)) {
            return new ViewItemBidderRegistrationButtonNextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_bidder_registration_button_next is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCREDITCARD: {
          if ("layout/view_item_creditcard_0".equals(tag)) {
            return new ViewItemCreditcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_creditcard is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMPLACEBID: {
          if ("layout/view_item_placebid_0".equals(tag)) {
            return new ViewItemPlacebidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_placebid is invalid. Received: " + tag);
        }
        // view_item_placebid and view_item_placebid_premium sit at 109 and 110. The premium form
        // is a separate layout with its own single tag, not a variant picked by tag.
        case  LAYOUT_VIEWITEMPLACEBIDPREMIUM: {
          if ("layout/view_item_placebid_premium_0".equals(tag)) {
            return new ViewItemPlacebidPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_placebid_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMSHIPPINGADDRESS: {
          if ("layout/view_item_shipping_address_0".equals(tag)) {
            return new ViewItemShippingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMUSERINFORMATION: {
          if ("layout/view_item_user_information_0".equals(tag)) {
            return new ViewItemUserInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_user_information is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVENOW: {
          if ("layout/view_live_now_0".equals(tag)) {
            return new ViewLiveNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_now is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAXSPENDABLE: {
          if ("layout/view_max_spendable_0".equals(tag)) {
            return new ViewMaxSpendableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_max_spendable is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMENUITEMALTERNATIVE: {
          if ("layout/view_menu_item_alternative_0".equals(tag)) {
            return new ViewMenuItemAlternativeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_menu_item_alternative is invalid. Received: " + tag);
        }
        // Counterpart of activity_overlay_jump_to_lot at 9; only the exact view_ tag is accepted
        // here.
        case  LAYOUT_VIEWOVERLAYJUMPTOLOT: {
          if ("layout/view_overlay_jump_to_lot_0".equals(tag)) {
            return new ViewOverlayJumpToLotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_overlay_jump_to_lot is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPREFERREDPAYMENTMETHOD: {
          if ("layout/view_preferred_payment_method_0".equals(tag)) {
            return new ViewPreferredPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_preferred_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROFILE: {
          if ("layout/view_profile_0".equals(tag)) {
            return new ViewProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREGISTER: {
          if ("layout/view_register_0".equals(tag)) {
            return new ViewRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_register is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSELLPROCESSCONTACT: {
          if ("layout/view_sellprocess_contact_0".equals(tag)) {
            return new ViewSellprocessContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sellprocess_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSELLPROCESSDESCRIPTION: {
          if ("layout/view_sellprocess_description_0".equals(tag)) {
            return new ViewSellprocessDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sellprocess_description is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSELLPROCESSDIMENSIONS: {
          if ("layout/view_sellprocess_dimensions_0".equals(tag)) {
            return new ViewSellprocessDimensionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sellprocess_dimensions is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSIGNIN: {
          if ("layout/view_signin_0".equals(tag)) {
            return new ViewSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSIGNINV2: {
          if ("layout/view_signin_v2_0".equals(tag)) {
            return new ViewSigninV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_signin_v2 is invalid. Received: " + tag);
        }
        // Last case, local id 125. With no default case after it, the switch simply ends for any
        // positive id not listed.
        case  LAYOUT_VIEWTIMELEFT: {
          if ("layout/view_time_left_0".equals(tag)) {
            return new ViewTimeLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_time_left is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a local id of 0, that is an unknown layout, because every case for a
    // positive id either returns or throws.
    return null;
  }

  /**
   * Builds a binding over an array of root views. Only view_item_artist_premium is handled; every
   * other layout, known or not, returns null. Example: take a two-element array whose first view
   * has tag "layout/view_item_artist_premium_0", with layoutId R.layout.view_item_artist_premium.
   * It resolves to local id 105 and yields one ViewItemArtistPremiumBindingImpl over both views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, which also guarantees that reading
    // views[0] below stays in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; a result of 0 skips straight to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag identifies the layout; tags on the remaining views are not read
      // here.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first view has no tag is an error,
      // not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has a single case. A known layout other than 105, such as activity_branding at
      // 1, leaves it without a match and returns null instead of throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWITEMARTISTPREMIUM: {
          if ("layout/view_item_artist_premium_0".equals(tag)) {
            // Receives the caller's whole array, while the single-view overload builds a
            // one-element array of its own.
            return new ViewItemArtistPremiumBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_item_artist_premium is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverses the tag check by mapping a root view's tag string to its R.layout id through
   * InnerLayoutIdLookup. Variant tags collapse: "layout-land/fragment_register_0" and
   * "layout/fragment_register_0" both return R.layout.fragment_register, which
   * INTERNAL_LAYOUT_ID_LOOKUP maps on to local id 40. A null tag or one absent from the map yields
   * 0, the same "unknown" value the local table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Short-circuits null before the map is touched. No null key is ever put in sKeys, so a lookup
    // would find nothing anyway, and the result is 0 in both paths.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a missing tag gives null rather than 0. The conditional
    // below turns that into 0 before unboxing, which avoids a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable property for its index in InnerBrLookup:
   * convertBrIdToString(20) returns "viewModel". Any index outside 0 to 20 returns null, because
   * SparseArray.get returns null for an absent key and no default is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reports the mapper this one depends on, as a list holding one base-adapters
   * DataBinderMapperImpl. Each call builds a fresh list and a fresh mapper instance, so a caller
   * that keeps or alters the returned list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with its full package because that class shares the simple name DataBinderMapperImpl
    // with this one, and an import would clash with the enclosing class name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static holder for the index-to-name table of bindable properties. Being abstract with only a
   * static field, it is never instantiated. Under Java's class initialisation rules its table is
   * filled on first access to sKeys rather than when the outer class loads.
   */
  public abstract static class InnerBrLookup {
    /**
     * Sized for the 21 names put below, indices 0 through 20.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Index 0 is "_all", and the remaining names follow alphabetically with no gaps. The index
      // is what convertBrIdToString receives, so renumbering an entry changes which name that
      // index reports.
      sKeys.put(0, "_all");
      sKeys.put(1, "bankAddress");
      sKeys.put(2, "bankContactName");
      sKeys.put(3, "bankName");
      sKeys.put(4, "bankPhone");
      sKeys.put(5, "brandingViewModel");
      sKeys.put(6, "buttonVisible");
      sKeys.put(7, "colorManager");
      sKeys.put(8, "configurationManager");
      sKeys.put(9, "dealersLicenseState");
      sKeys.put(10, "driversLicenseState");
      sKeys.put(11, "editMode");
      sKeys.put(12, "iconManager");
      sKeys.put(13, "info");
      sKeys.put(14, "onclick");
      sKeys.put(15, "passportCountry");
      sKeys.put(16, "progressVisible");
      sKeys.put(17, "requestedBiddingLimit");
      sKeys.put(18, "resalePermit");
      sKeys.put(19, "tenantBuildRules");
      // Last index, 20; SparseArray reads any larger key as null.
      sKeys.put(20, "viewModel");
    }
  }

  /**
   * Static holder for the tag-to-resource-id map read by getLayoutId. Its static initialiser runs
   * on first access to sKeys, so the map is built only when getLayoutId first looks up a non-null
   * tag, not when the outer class is loaded.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Initial capacity 128 equals the number of keys put below: one per layout, plus one extra
     * each for the landscape fragment_register tag, the sw600dp-land fragment_sellprocess_details
     * tag and the landscape fragment_shopping_cart tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(128);

    static {
      // For each layout the keys are the same literals the switch in getDataBinder compares
      // against, and the values are fully qualified R.layout ids. A tag that getLayoutId resolves
      // is therefore also one that getDataBinder accepts for the resolved layout.
      sKeys.put("layout/activity_branding_0", com.fentazo.auctions.n5museatlas.R.layout.activity_branding);
      sKeys.put("layout/activity_item_review_0", com.fentazo.auctions.n5museatlas.R.layout.activity_item_review);
      sKeys.put("layout/activity_live_sale_0", com.fentazo.auctions.n5museatlas.R.layout.activity_live_sale);
      sKeys.put("layout/activity_lot_results_0", com.fentazo.auctions.n5museatlas.R.layout.activity_lot_results);
      sKeys.put("layout/activity_lots_0", com.fentazo.auctions.n5museatlas.R.layout.activity_lots);
      sKeys.put("layout/activity_menudrawer_0", com.fentazo.auctions.n5museatlas.R.layout.activity_menudrawer);
      sKeys.put("layout/activity_menudrawer_default_0", com.fentazo.auctions.n5museatlas.R.layout.activity_menudrawer_default);
      sKeys.put("layout/activity_menudrawer_premium_0", com.fentazo.auctions.n5museatlas.R.layout.activity_menudrawer_premium);
      sKeys.put("layout/activity_overlay_jump_to_lot_0", com.fentazo.auctions.n5museatlas.R.layout.activity_overlay_jump_to_lot);
      sKeys.put("layout/activity_sellprocess_0", com.fentazo.auctions.n5museatlas.R.layout.activity_sellprocess);
      sKeys.put("layout/activity_splashscreen_0", com.fentazo.auctions.n5museatlas.R.layout.activity_splashscreen);
      sKeys.put("layout/activity_toolbar_0", com.fentazo.auctions.n5museatlas.R.layout.activity_toolbar);
      sKeys.put("layout/activity_user_auction_bids_0", com.fentazo.auctions.n5museatlas.R.layout.activity_user_auction_bids);
      sKeys.put("layout/activity_user_auction_past_bids_0", com.fentazo.auctions.n5museatlas.R.layout.activity_user_auction_past_bids);
      sKeys.put("layout/activity_watch_lot_list_0", com.fentazo.auctions.n5museatlas.R.layout.activity_watch_lot_list);
      sKeys.put("layout/dialog_cart_0", com.fentazo.auctions.n5museatlas.R.layout.dialog_cart);
      sKeys.put("layout/dialog_empty_cart_0", com.fentazo.auctions.n5museatlas.R.layout.dialog_empty_cart);
      sKeys.put("layout/fragment_add_saved_search_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_add_saved_search);
      sKeys.put("layout/fragment_auction_lot_group_details_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_auction_lot_group_details);
      sKeys.put("layout/fragment_bidder_registration_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_bidder_registration);
      sKeys.put("layout/fragment_change_password_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_choice_mode_select_lots_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_choice_mode_select_lots);
      sKeys.put("layout/fragment_choice_mode_selection_confirmed_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_choice_mode_selection_confirmed);
      sKeys.put("layout/fragment_classic_auction_info_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_classic_auction_info);
      sKeys.put("layout/fragment_classic_auction_info_premium_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_classic_auction_info_premium);
      sKeys.put("layout/fragment_comments_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_comments);
      sKeys.put("layout/fragment_credit_card_reg_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_credit_card_reg);
      sKeys.put("layout/fragment_delete_account_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_delete_account);
      sKeys.put("layout/fragment_edit_card_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_edit_card);
      sKeys.put("layout/fragment_edit_shipping_address_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_edit_shipping_address);
      sKeys.put("layout/fragment_filters_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_filters);
      sKeys.put("layout/fragment_global_registration_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_global_registration);
      sKeys.put("layout/fragment_groupselect_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_groupselect);
      sKeys.put("layout/fragment_image_chooser_bottom_sheet_dialog_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_image_chooser_bottom_sheet_dialog);
      sKeys.put("layout/fragment_item_review_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_item_review);
      sKeys.put("layout/fragment_item_review_hybrid_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_item_review_hybrid);
      sKeys.put("layout/fragment_item_review_premium_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_item_review_premium);
      sKeys.put("layout/fragment_placebid_v2_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_placebid_v2);
      sKeys.put("layout/fragment_post_comment_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_post_comment);
      // Two keys, one value: both fragment_register files share one resource id, as alternative
      // resources do on Android, so only the tag keeps the variants apart.
      sKeys.put("layout-land/fragment_register_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_register);
      sKeys.put("layout/fragment_register_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_register);
      sKeys.put("layout/fragment_register_to_bid_second_step_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_register_to_bid_second_step);
      sKeys.put("layout/fragment_registration_first_step_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_registration_first_step);
      sKeys.put("layout/fragment_registration_second_step_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_registration_second_step);
      sKeys.put("layout/fragment_registration_success_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_registration_success);
      sKeys.put("layout/fragment_registration_success_normal_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_registration_success_normal);
      sKeys.put("layout/fragment_registration_third_step_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_registration_third_step);
      sKeys.put("layout/fragment_resend_verification_email_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_resend_verification_email);
      sKeys.put("layout/fragment_reset_password_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_retail_filters_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_retail_filters);
      sKeys.put("layout/fragment_retail_product_details_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_retail_product_details);
      sKeys.put("layout/fragment_retail_products_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_retail_products);
      sKeys.put("layout/fragment_retail_webview_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_retail_webview);
      sKeys.put("layout/fragment_saved_searches_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_saved_searches);
      sKeys.put("layout/fragment_selection_in_progress_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_selection_in_progress);
      // The sw600dp-land and default tags for fragment_sellprocess_details both resolve to the
      // same resource id, and so to local id 55.
      sKeys.put("layout-sw600dp-land/fragment_sellprocess_details_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_sellprocess_details);
      sKeys.put("layout/fragment_sellprocess_details_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_sellprocess_details);
      sKeys.put("layout/fragment_sellprocess_images_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_sellprocess_images);
      sKeys.put("layout/fragment_sellprocess_images_generic_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_sellprocess_images_generic);
      sKeys.put("layout/fragment_sellprocess_intro_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_sellprocess_intro);
      sKeys.put("layout/fragment_sellprocess_noaccess_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_sellprocess_noaccess);
      sKeys.put("layout/fragment_sellprocess_results_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_sellprocess_results);
      sKeys.put("layout/fragment_shopping_cart_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_shopping_cart);
      // Put after the default tag, matching the order of the checks in the shopping cart case;
      // insertion order has no effect on HashMap lookups.
      sKeys.put("layout-land/fragment_shopping_cart_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_shopping_cart);
      sKeys.put("layout/fragment_signin_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_signin);
      sKeys.put("layout/fragment_signin_v2_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_signin_v2);
      sKeys.put("layout/fragment_user_account_info_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_user_account_info);
      sKeys.put("layout/fragment_user_auction_bids_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_user_auction_bids);
      sKeys.put("layout/fragment_userprofile_0", com.fentazo.auctions.n5museatlas.R.layout.fragment_userprofile);
      sKeys.put("layout/layout_add_credit_card_0", com.fentazo.auctions.n5museatlas.R.layout.layout_add_credit_card);
      sKeys.put("layout/layout_bid_lot_list_item_0", com.fentazo.auctions.n5museatlas.R.layout.layout_bid_lot_list_item);
      sKeys.put("layout/layout_buy_now_button_0", com.fentazo.auctions.n5museatlas.R.layout.layout_buy_now_button);
      sKeys.put("layout/layout_consignment_step_header_item_0", com.fentazo.auctions.n5museatlas.R.layout.layout_consignment_step_header_item);
      sKeys.put("layout/layout_consignment_steps_header_0", com.fentazo.auctions.n5museatlas.R.layout.layout_consignment_steps_header);
      sKeys.put("layout/layout_credit_card_item_0", com.fentazo.auctions.n5museatlas.R.layout.layout_credit_card_item);
      sKeys.put("layout/layout_edit_shipping_address_0", com.fentazo.auctions.n5museatlas.R.layout.layout_edit_shipping_address);
      sKeys.put("layout/layout_registration_step_header_item_0", com.fentazo.auctions.n5museatlas.R.layout.layout_registration_step_header_item);
      sKeys.put("layout/layout_registration_steps_header_0", com.fentazo.auctions.n5museatlas.R.layout.layout_registration_steps_header);
      sKeys.put("layout/layout_reset_password_0", com.fentazo.auctions.n5museatlas.R.layout.layout_reset_password);
      sKeys.put("layout/layout_user_account_info_0", com.fentazo.auctions.n5museatlas.R.layout.layout_user_account_info);
      sKeys.put("layout/list_item_cart_product_0", com.fentazo.auctions.n5museatlas.R.layout.list_item_cart_product);
      sKeys.put("layout/list_item_retail_product_0", com.fentazo.auctions.n5museatlas.R.layout.list_item_retail_product);
      sKeys.put("layout/menu_drawer_0", com.fentazo.auctions.n5museatlas.R.layout.menu_drawer);
      sKeys.put("layout/menu_drawer_premium_0", com.fentazo.auctions.n5museatlas.R.layout.menu_drawer_premium);
      sKeys.put("layout/row_calendar_event_0", com.fentazo.auctions.n5museatlas.R.layout.row_calendar_event);
      sKeys.put("layout/row_classicauction_item_0", com.fentazo.auctions.n5museatlas.R.layout.row_classicauction_item);
      sKeys.put("layout/row_classicauction_item_premium_0", com.fentazo.auctions.n5museatlas.R.layout.row_classicauction_item_premium);
      sKeys.put("layout/row_hybrid_lot_item_0", com.fentazo.auctions.n5museatlas.R.layout.row_hybrid_lot_item);
      sKeys.put("layout/row_item_shipping_preference_0", com.fentazo.auctions.n5museatlas.R.layout.row_item_shipping_preference);
      sKeys.put("layout/row_lot_item_0", com.fentazo.auctions.n5museatlas.R.layout.row_lot_item);
      sKeys.put("layout/row_lot_item_group_header_0", com.fentazo.auctions.n5museatlas.R.layout.row_lot_item_group_header);
      sKeys.put("layout/row_lot_item_header_0", com.fentazo.auctions.n5museatlas.R.layout.row_lot_item_header);
      sKeys.put("layout/row_lot_item_live_view_0", com.fentazo.auctions.n5museatlas.R.layout.row_lot_item_live_view);
      sKeys.put("layout/row_lot_item_premium_0", com.fentazo.auctions.n5museatlas.R.layout.row_lot_item_premium);
      sKeys.put("layout/row_past_auction_item_0", com.fentazo.auctions.n5museatlas.R.layout.row_past_auction_item);
      sKeys.put("layout/view_address_fields_0", com.fentazo.auctions.n5museatlas.R.layout.view_address_fields);
      sKeys.put("layout/view_alternative_upcomings_and_retail_items_0", com.fentazo.auctions.n5museatlas.R.layout.view_alternative_upcomings_and_retail_items);
      sKeys.put("layout/view_auction_live_now_0", com.fentazo.auctions.n5museatlas.R.layout.view_auction_live_now);
      sKeys.put("layout/view_auctioninfo_footer_0", com.fentazo.auctions.n5museatlas.R.layout.view_auctioninfo_footer);
      sKeys.put("layout/view_bidder_registration_addcard_0", com.fentazo.auctions.n5museatlas.R.layout.view_bidder_registration_addcard);
      sKeys.put("layout/view_choice_mode_selection_bid_and_timer_container_0", com.fentazo.auctions.n5museatlas.R.layout.view_choice_mode_selection_bid_and_timer_container);
      sKeys.put("layout/view_choice_mode_selection_total_price_container_0", com.fentazo.auctions.n5museatlas.R.layout.view_choice_mode_selection_total_price_container);
      sKeys.put("layout/view_empty_layout_0", com.fentazo.auctions.n5museatlas.R.layout.view_empty_layout);
      sKeys.put("layout/view_filter_viewmode_0", com.fentazo.auctions.n5museatlas.R.layout.view_filter_viewmode);
      sKeys.put("layout/view_groupdetails_lotlist_row_0", com.fentazo.auctions.n5museatlas.R.layout.view_groupdetails_lotlist_row);
      sKeys.put("layout/view_identification_references_0", com.fentazo.auctions.n5museatlas.R.layout.view_identification_references);
      sKeys.put("layout/view_item_artist_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_artist);
      // The same literal is compared in both getDataBinder overloads, so this single key serves
      // the single-view and the View[] path alike.
      sKeys.put("layout/view_item_artist_premium_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_artist_premium);
      sKeys.put("layout/view_item_bidder_registration_addcard_button_add_new_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_bidder_registration_addcard_button_add_new);
      sKeys.put("layout/view_item_bidder_registration_button_next_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_bidder_registration_button_next);
      sKeys.put("layout/view_item_creditcard_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_creditcard);
      sKeys.put("layout/view_item_placebid_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_placebid);
      sKeys.put("layout/view_item_placebid_premium_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_placebid_premium);
      sKeys.put("layout/view_item_shipping_address_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_shipping_address);
      sKeys.put("layout/view_item_user_information_0", com.fentazo.auctions.n5museatlas.R.layout.view_item_user_information);
      sKeys.put("layout/view_live_now_0", com.fentazo.auctions.n5museatlas.R.layout.view_live_now);
      sKeys.put("layout/view_max_spendable_0", com.fentazo.auctions.n5museatlas.R.layout.view_max_spendable);
      sKeys.put("layout/view_menu_item_alternative_0", com.fentazo.auctions.n5museatlas.R.layout.view_menu_item_alternative);
      sKeys.put("layout/view_overlay_jump_to_lot_0", com.fentazo.auctions.n5museatlas.R.layout.view_overlay_jump_to_lot);
      sKeys.put("layout/view_preferred_payment_method_0", com.fentazo.auctions.n5museatlas.R.layout.view_preferred_payment_method);
      sKeys.put("layout/view_profile_0", com.fentazo.auctions.n5museatlas.R.layout.view_profile);
      sKeys.put("layout/view_register_0", com.fentazo.auctions.n5museatlas.R.layout.view_register);
      sKeys.put("layout/view_sellprocess_contact_0", com.fentazo.auctions.n5museatlas.R.layout.view_sellprocess_contact);
      sKeys.put("layout/view_sellprocess_description_0", com.fentazo.auctions.n5museatlas.R.layout.view_sellprocess_description);
      sKeys.put("layout/view_sellprocess_dimensions_0", com.fentazo.auctions.n5museatlas.R.layout.view_sellprocess_dimensions);
      sKeys.put("layout/view_signin_0", com.fentazo.auctions.n5museatlas.R.layout.view_signin);
      sKeys.put("layout/view_signin_v2_0", com.fentazo.auctions.n5museatlas.R.layout.view_signin_v2);
      // Final key. Nothing in this class changes the map after this initialiser, so every
      // getLayoutId result comes from the 128 entries above.
      sKeys.put("layout/view_time_left_0", com.fentazo.auctions.n5museatlas.R.layout.view_time_left);
    }
  }
}
