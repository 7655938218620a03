/*
 * Shows a list of DocumentEntry objects as rows with a name and a description. A view holder is
 * stored in each row's tag so recycled rows skip inflation and view lookups. The layout depends on
 * the build: the hybrid layout when DefaultBuildRules reports a real-estate hybrid build, the
 * standard one otherwise. The constructor flag decides whether descriptions are clipped to one
 * line.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.DocumentEntry;
import com.fentazo.auctions.util.DefaultBuildRules;

import java.util.List;

public class DocumentListAdapter extends BaseAdapter
{
	public static class DocumentViewHolder
	{
		public TextView titleView;
		public TextView descriptionView;
	}

	public List mEntries;
	public Context mContext;
	public boolean showFullDescription;

	public DocumentListAdapter(Context context, List entries, boolean showFullDescription)
	{
		this.mEntries = entries;
		this.mContext = context;
		this.showFullDescription = showFullDescription;
	}

	@Override
	public int getCount()
	{
		return mEntries.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position itself serves as the id, so ids follow list order rather than the
		// documents.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh holder is built on every call, but it is kept only when a new row is inflated;
		// for a recycled row it is replaced by the holder already in the tag.
		DocumentViewHolder holder = new DocumentViewHolder();

		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			int resId = R.layout.row_document_item;

			if (DefaultBuildRules.getInstance().isRealEstateHybrid()) {
				resId = R.layout.row_document_hybrid_item;
			}

			row = inflater.inflate(resId, parent, false);

			holder.titleView = (TextView) row.findViewById(R.id.lblTitle);
			holder.descriptionView = (TextView) row.findViewById(R.id.lblDescription);
			row.setTag(holder);
		} else {
			holder = (DocumentViewHolder) row.getTag();
		}

		final DocumentEntry entry = (DocumentEntry) getItem(position);

		holder.titleView.setText(entry.getName());
		holder.descriptionView.setText(entry.getDescription());
		// Only the clipped case touches the line limit, so with the flag true the description
		// keeps whatever limit the layout sets.
		if (!showFullDescription) {
			holder.descriptionView.setMaxLines(1);
		}

		return row;
	}

}
