/*
 * Shows a list of products as rows with a name, a colour and an editable quantity, and writes
 * typed quantities back into that same list object. getView inflates a new row or reuses a
 * recycled one through a holder kept as the row's tag, then fills the three views. Focus on a
 * quantity field records that row's list position in editingPosition. One shared TextWatcher reads
 * that position on each edit, so a quantity is stored only while its field has focus. The list
 * passed in must be an ArrayList, because the constructor casts it.
 */
package com.mivelor.setter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mivelor.workforceplanner.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAdaptor extends ArrayAdapter<Product> {


    int prId;
    Product prod;
    ProductHolder holder = null;
    private Context mContext;
    private ArrayList<Product> productList;
    /**
     * -1 means no quantity field has focus; any other value is the list index that the watcher
     * writes to.
     */
    private int editingPosition = -1;
    int colId = 0;

    public ProductAdaptor(Context context, int resource, List<Product> products) {
        super(context, resource, products);
        mContext = context;
        productList = (ArrayList<Product>) products;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final Product product = productList.get(position);

        if (row == null) {

            // New rows use the Activity's inflater, so the context given to the constructor must
            // be an Activity.
            row = ((Activity)mContext).getLayoutInflater().inflate(R.layout.mobile_list_view_adapter, parent, false);
            holder = new ProductHolder();
            holder.mName = (TextView) row.findViewById(R.id.modelName);
            holder.mColor = (TextView) row.findViewById(R.id.modelColor);
            holder.mQty = (EditText) row.findViewById(R.id.modelQty);
            holder.mName.setText(product.getModelName());
            holder.mColor.setText(product.getModelColor());
            // A quantity of 0 is shown as an empty field. Because the watcher skips empty text,
            // clearing a field never writes 0 back.
            if(product.getModelQty()!=0)
                holder.mQty.setText(String.valueOf(product.getModelQty()));
            else
                holder.mQty.setText("");


            row.setTag(holder);

        } else {

                holder = (ProductHolder) row.getTag();
                // Detach the watcher while the recycled row is rebound, so the rebound text is not
                // written to the product still being edited.
                holder.mQty.removeTextChangedListener(watcher);
                holder.mName.setText(product.getModelName());
                holder.mColor.setText(product.getModelColor());
                if(product.getModelQty()!=0)
                    holder.mQty.setText(String.valueOf(product.getModelQty()));
                else
                    holder.mQty.setText("");

        }

        // Setting the listener again on every bind ties focus to the row's current position, not
        // to the position the row was created for.
        holder.mQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    editingPosition = position;
                else if (!hasFocus)
                    editingPosition = -1;


            }
        });
        // Removing before rebinding and adding here keeps one watcher per EditText across row
        // recycling.
        holder.mQty.addTextChangedListener(watcher);
        return row;
    }


    static class ProductHolder
    {
        TextView mName;
        TextView mColor;
        EditText mQty;

    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Example: focus row 3 and type 12; the product at index 3 gets 1, then 12.
            if (editingPosition == -1 || s.toString().isEmpty())
                return;
            else {
                Product product= productList.get(editingPosition);
                // Text that is not an integer, or is out of int range, throws
                // NumberFormatException here.
                product.setModelQty(Integer.valueOf(s.toString()));
            }
        }
    };

}
