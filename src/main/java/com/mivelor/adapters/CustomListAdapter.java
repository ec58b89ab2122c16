/*
 * Backs a suggestion list with retailers and narrows it as text is typed. The constructor points
 * the full list and the shown list at the same list object. The filter builds a new list of
 * matches from the full list, and publishResults swaps it in as the shown list before notifying
 * observers. getCount, getItem, getItemId and getView all read the shown list, so they follow the
 * latest published result.
 */
package com.mivelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mivelor.setter.KeyValueData;
import com.mivelor.workforceplanner.R;

import java.util.ArrayList;

/**
 * Retailer suggestions of RetailerVisitForm's AutoCompleteTextView. Typing part of a name narrows
 * the rows; picking a row puts its name in the field.
 */
public class CustomListAdapter extends BaseAdapter implements Filterable {
	Context context;
	/**
	 * The list every filter pass searches; it is assigned only in the constructor.
	 */
	ArrayList<KeyValueData> retailers;
	/**
	 * The rows on screen; it starts as the same object as retailers and is replaced by each
	 * published result.
	 */
	ArrayList<KeyValueData> shownRetailers;

	public CustomListAdapter(Context context, ArrayList<KeyValueData> list) {
		this.context = context;
		this.retailers = list;
		this.shownRetailers = list;
	}

	@Override
	public int getCount() {
		return shownRetailers.size();
	}

	@Override
	public Object getItem(int position) {
		return shownRetailers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the retailer's int key, widened to long.
		return shownRetailers.get(position).getKey();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row view when one is passed and inflates a new one only otherwise.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.custom_list_adapter, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.customTextView);
		name.setText(shownRetailers.get(position).getValue());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence typed) {
				ArrayList<KeyValueData> matches = new ArrayList<KeyValueData>();
				// A null constraint becomes the empty string, which every name contains, so
				// clearing the text brings back every retailer.
				String part = typed == null ? "" : typed.toString().toLowerCase();
				for (KeyValueData retailer : retailers) {
					// Both sides are lowercased and the match may sit anywhere in the name, so
					// "street" matches "Main Street Store".
					if (retailer.getValue().toLowerCase().contains(part)) {
						matches.add(retailer);
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				results.count = matches.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence typed, FilterResults results) {
				// Replacing the shown list, rather than changing it, keeps retailers whole for the
				// next pass.
				shownRetailers = (ArrayList<KeyValueData>) results.values;
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object result) {
				// Gives the picked row's name, so the text field gets the name and not the
				// object's toString.
				return ((KeyValueData) result).getValue();
			}
		};
	}
}
