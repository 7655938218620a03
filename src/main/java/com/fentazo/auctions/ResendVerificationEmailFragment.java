/*
 * Asks the user to verify their email and turns part of the message into a link. Tapping it asks
 * the host to resend the verification email with the stored access token. newInstance puts the
 * token in the arguments, and onCreateView reads it back and shows the client phone and email rows
 * only when the build rules supply them. onViewCreated builds the clickable span, which reaches
 * the host only if the host implements TextCallback.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.databinding.FragmentResendVerificationEmailBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;

public class ResendVerificationEmailFragment extends BaseFragment {
    /**
     * Read from the arguments in onCreateView; it stays null when there are no arguments or no
     * token under the key.
     */
    public String accessToken;
    public TextCallback activityListener;

    public static ResendVerificationEmailFragment newInstance(String accessToken) {

        Bundle args = new Bundle();
        // The key must match the one read back in onCreateView.
        args.putString(".access_token", accessToken);
        ResendVerificationEmailFragment fragment = new ResendVerificationEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ResendVerificationEmailFragment() {
        // Required empty public constructor
    }

    @Override
    public String getAnalyticsScreenName() {
        return ResendVerificationEmailFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Optional: without TextCallback the link can still be tapped but does nothing.
        if (context instanceof TextCallback) {
            activityListener = (TextCallback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        IconManager iconManager = BaseApplication.getAppInstance().getBrandingController().getIconManager();
        FragmentResendVerificationEmailBinding fragmentResendVerificationEmailBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_resend_verification_email,
                container,
                false
        );

        fragmentResendVerificationEmailBinding.setIconManager(iconManager);

        View rootView = fragmentResendVerificationEmailBinding.getRoot();

        Bundle args = getArguments();

        if (args != null) {
            accessToken = args.getString(".access_token");
        }

        TextView tvClientContactNumber = fragmentResendVerificationEmailBinding.tvClientContactNumber;
        TextView tvClientEmailAddress = fragmentResendVerificationEmailBinding.tvClientEmailAddress;
        View tvTenantContactHeader = fragmentResendVerificationEmailBinding.tvTenantContactHeader;
        String tenantPhone = DefaultBuildRules.getInstance().getClientPhoneNumber();
        String tenantEmail = DefaultBuildRules.getInstance().getClientEmail();

        // Each contact row is hidden when its value is empty and shown with the value otherwise.
        if (TextUtils.isEmpty(tenantPhone)) {
            tvClientContactNumber.setVisibility(View.GONE);
        } else {
            tvClientContactNumber.setVisibility(View.VISIBLE);
            tvClientContactNumber.setText(tenantPhone);
        }

        if (TextUtils.isEmpty(tenantEmail)) {
            tvClientEmailAddress.setVisibility(View.GONE);
        } else {
            tvClientEmailAddress.setVisibility(View.VISIBLE);
            tvClientEmailAddress.setText(tenantEmail);
        }

        // The header is hidden only when both values are empty; a phone number alone keeps both
        // the header and the phone row.
        if (TextUtils.isEmpty(tenantPhone) && TextUtils.isEmpty(tenantEmail)) {
            tvTenantContactHeader.setVisibility(View.GONE);
        } else {
            tvTenantContactHeader.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.email_verification_dialog_title));
        TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
        // The message comes from the layout text, so the span positions are measured on that
        // string.
        String message = tvMessage.getText().toString();
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(message);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (activityListener != null) {
                    activityListener.onResendVerificationEmail(accessToken);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the paint's link colour without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // The span runs from the first occurrence of the click_here string to the end of the
        // message, so the message must contain that string. For example, if the phrase starts at
        // index 15 of a 25-character message, characters 15 to 24 become clickable.
        spanText.setSpan(
                clickSpan,
                message.indexOf(getString(R.string.click_here)),
                message.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvMessage.setText(spanText);
        // Taps reach the span's onClick only while LinkMovementMethod is set.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
