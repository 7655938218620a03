/*
 * Adapter for a list of saved credit cards. Each row has a radio button that marks the preferred
 * card and an area that opens editing. Tapping the radio button clears the preferred flag on every
 * entry, sets it on the tapped one, refreshes the list and reports the card through
 * onPreferredSelected. Tapping the edit area calls onEditCard. The preferred flags are changed in
 * place on the entries passed in, so the caller's list reflects the choice. Rows are inflated
 * through data binding with the app's ColorManager.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.ViewItemCreditcardBinding;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.util.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class CreditCardAdapter extends BaseAdapter
{
    /**
     * A raw list; getView and clearPreferred cast each element to CreditCardEntry.
     */
    private ArrayList entries;
    private Context context;

    private CreditCardListener listener;

    BrandingController brandingController;

    public CreditCardAdapter(Context context, ArrayList entries)
    {
        this.context = context;
        this.entries = entries;
        // The application context must be a BaseApplication, or this cast throws
        // ClassCastException.
        brandingController = ((BaseApplication) context.getApplicationContext()).getBrandingController();
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onEditClicked(final CreditCardEntry entry, View view)
    {
        if(listener != null)
        {
            listener.onEditCard(entry);
        }
    }

    private void onPreferredClicked(final CreditCardEntry entry, View view)
    {
        RadioButton btn = (RadioButton)view;

        // Acts only when the click leaves the button checked.
        if(btn.isChecked())
        {
            // Clearing first and then setting one flag leaves exactly one preferred entry. The
            // refresh rebinds the other rows from their flags so their buttons become unchecked.
            clearPreferred();
            btn.setChecked(true);
            entry.preferred = true;
            this.notifyDataSetChanged();

            if(listener != null)
            {
                listener.onPreferredSelected(entry);
            }
        }
    }

    public void setListener(CreditCardListener listener)
    {
        this.listener = listener;
    }

    private void clearPreferred()
    {
        Iterator<CreditCardEntry> it = entries.iterator();
        while(it.hasNext())
        {
            CreditCardEntry entry = (CreditCardEntry) it.next();
            entry.preferred = false;
        };
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditCardViewHolder holder;

        // A recycled view without a holder tag is replaced by a newly inflated row.
        if (convertView == null || convertView.getTag() == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();

            ViewItemCreditcardBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_item_creditcard, parent, false);
            binding.setColorManager(colorManager);
            convertView= binding.getRoot();

            holder = new CreditCardViewHolder();
            holder.cardInfo = convertView.findViewById(R.id.account_info_c_card);
            holder.radioButton = convertView.findViewById(R.id.account_info_c_card_radiobtn);
            holder.layout = convertView.findViewById(R.id.account_info_edit_c_card_info_layout);
            holder.editInfo = convertView.findViewById(R.id.account_info_edit_c_card_info);
            convertView.setTag(holder);

        }
        else
        {
            holder = (CreditCardViewHolder) convertView.getTag();
        }

        CreditCardEntry entry = (CreditCardEntry)entries.get( position );

        // Listeners are set again on every bind because a recycled row's old lambdas still refer
        // to the entry it showed before.
        holder.radioButton.setOnClickListener((v) -> onPreferredClicked(entry, v));

        holder.radioButton.setChecked(entry.preferred);
        holder.cardInfo.setText(((CreditCardEntry) entries.get(position)).getCardInfo());
        holder.layout.setOnClickListener((v) -> onEditClicked(entry, v));

        return convertView;
    }

    public interface CreditCardListener
    {
        void onEditCard(CreditCardEntry entry);
        void onPreferredSelected(CreditCardEntry entry);
    }

    public class CreditCardViewHolder
    {
        TextView cardInfo;
        RadioButton radioButton;
        RelativeLayout layout;
        TextView editInfo;
    }

}
