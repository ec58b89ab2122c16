/*
 * Checks ProductAdaptor's quantity field. Typed text is copied into a product when focus leaves,
 * or when the view is rebound while focused. It goes only to the product the view was showing at
 * focus time, and a recycled view shows its new product's quantity.
 */
package com.mivelor.workforceplanner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelor.setter.Product;
import com.mivelor.setter.ProductAdaptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProductAdaptorTest {

	@Test
	public void typedQuantityStaysOnTheFocusedProductOnly() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Product> products = new ArrayList<Product>();
		for (String name : new String[] { "Alpha X1", "Beta Z2" }) {
			Product product = new Product();
			product.setModelName(name);
			product.setModelColor("Black");
			products.add(product);
		}
		ProductAdaptor adaptor = new ProductAdaptor(screen, R.layout.mobile_list_view_adapter, products);
		ListView list = new ListView(screen);
		// The view is bound to the second product, Beta Z2.
		View second = adaptor.getView(1, null, list);
		assertEquals("Beta Z2", ((TextView) second.findViewById(R.id.modelName)).getText().toString());
		EditText qty = (EditText) second.findViewById(R.id.modelQty);

		qty.getOnFocusChangeListener().onFocusChange(qty, true);
		qty.setText("12");
		qty.getOnFocusChangeListener().onFocusChange(qty, false);
		// Text typed after focus is lost is not saved, so the product keeps 12.
		qty.setText("5");
		assertEquals(12, products.get(1).getModelQty());
		assertEquals(0, products.get(0).getModelQty());
		// Reusing the same view for row 0 shows an empty field for that product's quantity of 0.
		View first = adaptor.getView(0, second, list);
		assertEquals("", ((EditText) first.findViewById(R.id.modelQty)).getText().toString());

		qty.getOnFocusChangeListener().onFocusChange(qty, true);
		qty.setText("4");
		// Rebinding while focused first saves "4" to product 0, which the view was showing, then
		// shows product 1's saved 12.
		adaptor.getView(1, first, list);
		assertEquals("12", qty.getText().toString());
		assertEquals(4, products.get(0).getModelQty());
	}
}
