/*
 * Renders order items as rows with product name, order quantity and a delete button, using the
 * same row layout and view ids as ProductListAdapter. getView inflates a row only when none is
 * recycled, caches its views in a ViewHolder kept as the view tag, and binds the item at the given
 * position. Pressing delete removes that item from the list and asks the list view to redraw.
 */
package com.mivelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivelor.setter.PartyVisitOrderPojo;
import com.mivelor.workforceplanner.R;

import java.util.List;

public class ProductOrderListAdapter extends BaseAdapter {
	Context context;
	List<PartyVisitOrderPojo> visitOrderList;

	public ProductOrderListAdapter(Context context, List<PartyVisitOrderPojo> list) {

		this.context = context;
		// Stores the caller's list itself, so a delete also removes the item from the caller's
		// data.
		this.visitOrderList = list;

	}

	@Override
	public int getCount() {
		return visitOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return visitOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView mProductName, mColor,mOrderQuantity;
		Button mDelButton;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.product_list_adapter, null);
			holder = new ViewHolder();
			holder.mProductName = (TextView) convertView
					.findViewById(R.id.productAdap);
			holder.mOrderQuantity = (TextView) convertView
					.findViewById(R.id.qtyAdap);

			holder.mDelButton = (Button) convertView.findViewById(R.id.delBtAdap);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PartyVisitOrderPojo p = visitOrderList.get(position);
		holder.mProductName.setText(p.getProductName());
		// the row layout has no colour view, so mColor is never bound
		if (holder.mColor != null) {
			holder.mColor.setText(p.getProductColor());
		}
		holder.mOrderQuantity.setText(String.valueOf(p.getOrderQuantity()));
		// Set anew on each bind so a recycled row never deletes the item it showed before;
		// notifyDataSetChanged then rebinds the remaining rows with shifted positions.
		holder.mDelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				visitOrderList.remove(position);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
