/*
 * Restyles a lot detail screen's watch and follow controls and requires registration before a lot
 * can be watched or unwatched. setLotDetailEntry sets this fragment as the click listener for the
 * watch and follow buttons and paints their first state. onClick then sends the watch button to
 * watchLot or unwatchLot, and the follow button to toggleArtistWatch. watchLot and unwatchLot
 * first call checkRegisteredOrPrompt, which may show a login dialog whose button is handled by
 * onLoginDialogClick. The styling methods read views through getView() without a null check, so
 * they must only run once the fragment's view exists.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.BrandedString;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

public class LotItemReviewFragmentPremiumImpl extends LotDetailFragment {

    @Override
    public void setWatchArtistButton(final TextView v, final boolean isWatched) {
        // The base method runs first, so the label text, icon and colours set below replace
        // whatever it applied.
        super.setWatchArtistButton(v, isWatched);

        final ColorManager colorManager = brandingController.getColorManager();

        TextView lblFollow = (TextView) getView().findViewById(R.id.lblFollow);

        lblFollow.setText(isWatched ? getString(R.string.btnFollowStateFollowing) : getString(R.string.btnFollow));

        ImageView imgFollow = (ImageView) getView().findViewById(R.id.imgFollowArtist);
        BrandedString followString = brandingController.getConfigurationManager().getTitleForArtist();

        // Both states load the same drawable, so watched and not watched differ only in the tint
        // and the label colour.
        Drawable imgWatchedSaleA = ContextCompat.getDrawable(getContext(), R.drawable.ic_artist_active);
        Drawable imgWatchedSaleI = ContextCompat.getDrawable(getContext(), R.drawable.ic_artist_active);

        // When the configured artist title's singular form is "make" (any case), both states
        // switch to the make icon instead of the artist icon.
        if (followString != null && followString.getSingular().equalsIgnoreCase("make")) {
            imgWatchedSaleA = ContextCompat.getDrawable(getContext(), R.drawable.ic_make_follow);
            imgWatchedSaleI = ContextCompat.getDrawable(getContext(), R.drawable.ic_make_follow);
        }

        // Multiply tinting: a watched artist takes the brand's watch star colour, otherwise
        // grey_f6; the label below uses grey_55 for the not-watched state.
        if (isWatched) {
            imgFollow.setColorFilter(colorManager.getWatchStarColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            imgFollow.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_f6), PorterDuff.Mode.MULTIPLY);
        }
        imgFollow.setImageDrawable(isWatched ? imgWatchedSaleA : imgWatchedSaleI);

        lblFollow.setTextColor(isWatched ? colorManager.getWatchStarColor() : ContextCompat.getColor(getContext(), R.color.grey_55));
    }

    @Override
    public void onItemWatchChanged(boolean watched) {
        super.onItemWatchChanged(watched);

        final ColorManager colorManager = brandingController.getColorManager();

        // getView() must be non-null here; callers reach this only after the view is built.
        TextView lblWatch = (TextView) getView().findViewById(R.id.lblWatch);
        lblWatch.setText(watched ? getString(R.string.btnWatchStateWatching) : getString(R.string.btnWatch));

        lblWatch.setTextColor(watched ? colorManager.getWatchStarColor() : ContextCompat.getColor(getContext(), R.color.grey_55));

        ImageView imgWatch = (ImageView) getView().findViewById(R.id.imgWatch);

        // The watched icon is a white drawable tinted with the watch star colour, so it takes
        // exactly the brand colour; the unwatched icon is used untinted.
        Drawable imgWatchedSaleA = ContextCompat.getDrawable(getContext(), R.drawable.ic_watched_white);
        imgWatchedSaleA.setColorFilter(colorManager.getWatchStarColor(), PorterDuff.Mode.MULTIPLY);
        Drawable imgWatchedSaleI = ContextCompat.getDrawable(getContext(), R.drawable.ic_watch);

        imgWatch.setImageDrawable(watched ? imgWatchedSaleA : imgWatchedSaleI);
    }

    /**
     * For this impl we need to prompt for registration
     *
     * @return true folk to continue, else exit now
     */
    public final boolean checkRegisteredOrPrompt() {

        //if we are not connected to the internet just move on
        boolean isOnline = Utils.isNetworkAvailable();

        // The dialog appears only for an unregistered user who is online; offline, the method
        // returns false without any prompt. The dialog does not block, so the return value is
        // still false while it is showing, and the user has to tap again after logging in.
        if (!AuthController.getInstance().isRegistered() && isOnline) {
            //ask the user to log in
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(getString(R.string.dialog_login_required_to_watch))
                    .setPositiveButton(R.string.btnLogin, (dialog, which) -> onLoginDialogClick(dialog, which))
                    .setNeutralButton(R.string.btnCancel, null)
                    .show();
        }
        return AuthController.getInstance().isRegistered();
    }

    public final void onLoginDialogClick(DialogInterface dialog, int which) {
        // With the Auth0 feature on and no registration, the login intent is started directly.
        // Otherwise AuthActivity is handed to the host through callbacks with request code 123 and
        // asked to return to the caller; if callbacks is null, nothing happens.
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
            startActivity(BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(getActivity()));
        } else {
            if (callbacks != null) {
                Intent i = new Intent(getActivity(), AuthActivity.class);
                i.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);

                callbacks.onAuthIntentCall(i, 123);
            }
        }
    }

    @Override
    public void unwatchLot() {

        // The local flag and the label are set to unwatched right after super.unwatchLot, without
        // waiting for any result from it.
        if (checkRegisteredOrPrompt()) {
            //ok we is a registered person
            super.unwatchLot();

            //now lets do our watch updates here
            lotSummary.is_watched = false;
            onItemWatchChanged(false);
        }
    }

    @Override
    public void setLotDetailEntry(AuctionLotDetailEntry lotSummary) {
        super.setLotDetailEntry(lotSummary);

        View rootView = getView();
        // With no view or no summary, only the base method's work is done.
        if (rootView != null && lotSummary != null) {
            //setup the watch buttons
            rootView.findViewById(R.id.btnWatch).setOnClickListener(this);
            // This call is overridden by the one after the follow setup, which uses is_watched();
            // for example, with isActive() true and is_watched() false, the button ends up showing
            // "Watch".
            onItemWatchChanged(lotSummary.isActive());

            // The follow button is hidden when lotDetail has no primary artist or when artists are
            // disabled in the build rules.
            View btnFollow = rootView.findViewById(R.id.btnFollow);
            btnFollow.setOnClickListener(this);
            // The summary is stored before any click can arrive, because onClick reads
            // lotSummary.is_watched().
            this.lotSummary = lotSummary;
            //if there is no artist, don't show the follow button by default
            btnFollow.setVisibility(
                this.lotDetail.getPrimaryArtist() == null
                || !DefaultBuildRules.getInstance().isArtistsEnabled() ? View.GONE : View.VISIBLE
            );
            // The follow state comes from the isArtistWatched field, not from the lot summary.
            setWatchArtistButton(
                (TextView) rootView.findViewById(R.id.lblFollow),
                this.isArtistWatched
            );
            onItemWatchChanged(lotSummary.is_watched());
            showReserveStatus(lotSummary);

            // Read-only mode hides the whole social button row after the listeners have been
            // wired.
            if (isReadOnly) {
                rootView.findViewById(R.id.layoutSocialButtons).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void watchLot() {

        // Mirrors unwatchLot: super.watchLot runs only for registered users, and then the flag and
        // the label flip to watched.
        if (checkRegisteredOrPrompt()) {
            super.watchLot();

            //now lets do our watch updates here
            lotSummary.is_watched = true;
            onItemWatchChanged(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The watch button toggles: a watched lot goes to unwatchLot, an unwatched one to
        // watchLot. Unknown ids go to the base class.
        switch (id) {
            case R.id.btnWatch:
                if (lotSummary.is_watched()) {
                    unwatchLot();
                } else {
                    watchLot();
                }
                break;
            case R.id.btnFollow:
                toggleArtistWatch();
                break;
            default:
                super.onClick(v);
        }
    }
}
