/*
 * Fills the shared item-review layout with a fixed sample item: a title, a one-image pager, a
 * value range and a description. The artist, provenance, size, exhibited, literature and condition
 * sections are hidden. The action button is relabelled to join the flash auction and opens a
 * dialog listing three test account names. All content is hard-coded; nothing is read from
 * arguments or a service.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseFragment;

public class FlashAuctionItemReviewFragment extends BaseFragment {
    public static final String TAG = "w0";

    @Override
    public String getAnalyticsScreenName() {
        return "FlashAuctionItemReview";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_review, container, false);

        // btnAction and lblReadMore are null-checked, so the layout may omit them; every other
        // view here is dereferenced directly and must exist in fragment_item_review.
        Button btnAction = (Button) view.findViewById(R.id.btnAction);
        if (btnAction != null) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText("Join the Flash Auction");
            btnAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final String[] dummyAccounts = { "dummy1", "dummy2", "dummy3" };

                    // The dialog is built on the hosting activity, so the button only works while
                    // the fragment is attached.
                    AlertDialog alertDialog =
                            new AlertDialog.Builder(FlashAuctionItemReviewFragment.this.getActivity())
                                    .setTitle("Choose Test Account")
                                    .setItems(dummyAccounts, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }

                                    }).show();
                }
            });
        }

        TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        lblTitle.setText("6 Bottles of Dominus 1983");

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The pager always holds exactly one page, showing the wine drawable.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough to match a page to its view.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, once the pager drops the page.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // CENTER_CROP fills the page and crops any overflow instead of leaving empty
                // bands.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.drawable.wine);
                container.addView(imageView);
                return imageView;
            }
        });

        TextView lblValue = (TextView) view.findViewById(R.id.lblValue);
        lblValue.setText("$2000 - $3000");

        View lblDescriptionHeader = view.findViewById(R.id.lblDescriptionHeader);
        TextView lblDescription = (TextView) view.findViewById(R.id.lblDescription);
        View lblReadMore = view.findViewById(R.id.lblReadMore);
        // The description header and text are shown, and the read-more link too when the layout
        // has one.
        lblDescriptionHeader.setVisibility(View.VISIBLE);
        lblDescription.setText("6 Bottles of Dominus in excellent condition");
        lblDescription.setVisibility(View.VISIBLE);
        if (lblReadMore != null) {
            lblReadMore.setVisibility(View.VISIBLE);
        }

        // From here each section is hidden together with its header, so no empty heading is left;
        // containerArtist is hidden along with the artist title.
        TextView lblTitleArtist = (TextView) view.findViewById(R.id.lblTitleArtist);
        lblTitleArtist.setVisibility(View.GONE);
        view.findViewById(R.id.containerArtist).setVisibility(View.GONE);

        View lblProvenanceHeader = view.findViewById(R.id.lblProvenanceHeader);
        TextView lblProvenance = (TextView) view.findViewById(R.id.lblProvenance);
        lblProvenanceHeader.setVisibility(View.GONE);
        lblProvenance.setVisibility(View.GONE);

        View lblSizeHeader = view.findViewById(R.id.lblSizeHeader);
        TextView lblSize = (TextView) view.findViewById(R.id.lblSize);
        lblSizeHeader.setVisibility(View.GONE);
        lblSize.setVisibility(View.GONE);

        View lblExhibitedHeader = view.findViewById(R.id.lblExhibitedHeader);
        TextView lblExhibited = (TextView) view.findViewById(R.id.lblExhibited);
        lblExhibitedHeader.setVisibility(View.GONE);
        lblExhibited.setVisibility(View.GONE);

        View lblLiteratureHeader = view.findViewById(R.id.lblLiteratureHeader);
        TextView lblLiterature = (TextView) view.findViewById(R.id.lblLiterature);
        lblLiteratureHeader.setVisibility(View.GONE);
        lblLiterature.setVisibility(View.GONE);

        View lblConditionHeader = view.findViewById(R.id.lblConditionHeader);
        TextView lblCondition  = (TextView) view.findViewById(R.id.lblCondition);
        lblConditionHeader.setVisibility(View.GONE);
        lblCondition.setVisibility(View.GONE);

        return view;
    }
}
