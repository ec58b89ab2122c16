/*
 * Shows visit detail items as rows with product name, quantity and a delete button, backed by the
 * list passed in. getView builds each row once, caches its views in a ViewHolder and binds the
 * item at the row's position; delete removes that item and refreshes the list.
 */
package com.mivelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.workforceplanner.R;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
	Context context;
	List<PartyVisitDetailsPojo> visitList;

	public ProductListAdapter(Context context, List<PartyVisitDetailsPojo> list) {

		this.context = context;
		// Keeps a reference to the caller's list, so deletions here change that list too.
		this.visitList = list; 

	}

	@Override
	public int getCount() {
		return visitList.size();
	}

	@Override
	public Object getItem(int position) {
		return visitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView mProductName, mColor,mQuantity;
		Button mDelButton;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a row is
		// first inflated.
		if(convertView==null) 
		{
			convertView = inflater.inflate(R.layout.product_list_adapter, null);
		holder = new ViewHolder();			
			holder.mProductName = (TextView) convertView.findViewById(R.id.productAdap);
			holder.mQuantity = (TextView) convertView.findViewById(R.id.qtyAdap);
			holder.mDelButton = (Button) convertView.findViewById(R.id.delBtAdap);
			
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		
		PartyVisitDetailsPojo p = visitList.get(position);
		holder.mProductName.setText(p.getProductName());
		holder.mQuantity.setText(String.valueOf(p.getQuantity()));
		// The listener is replaced on every bind because a recycled row may show a different
		// position; after a removal, notifyDataSetChanged rebinds all rows with their new
		// positions.
		holder.mDelButton.setOnClickListener( new View.OnClickListener()
        {
		@Override
		public void onClick(View v)
		{
		   visitList.remove(position);
		   notifyDataSetChanged();
		}
		});

		return convertView;
	}
}
