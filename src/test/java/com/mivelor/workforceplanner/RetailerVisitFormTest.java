/*
 * Walks through a visit to an existing retailer. Choosing a distributor narrows the retailer
 * autocomplete, and picking a retailer sets the form's partyId and enables the product spinner.
 * The test then enters stock and order lines, merchandising checkboxes and feedback before
 * checking out. Submitting writes one PartyVisit with its detail, order and SalesIssue rows, opens
 * MainActivity and finishes the form.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static com.mivelor.workforceplanner.AppHost.select;
import static com.mivelor.workforceplanner.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivelor.stubs.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RetailerVisitFormTest {

	@Test
	public void distributorNarrowsRetailersAndCheckOutWritesTheWholeVisit() throws Exception {
		Application app = AppHost.phone(18.5250, 73.8600);
		AppHost.downloaded();
		RetailerVisitForm form = Robolectric.buildActivity(RetailerVisitForm.class).setup().get();
		ShadowLooper.idleMainLooper();
		// The stock product spinner starts disabled and becomes usable only once a retailer is
		// chosen, as checked further down.
		assertFalse(form.findViewById(R.id.spinnerRetailVisModel).isEnabled());

		select((Spinner) form.findViewById(R.id.distributorSpinner), "Metro Distributors");
		AutoCompleteTextView retailer = (AutoCompleteTextView) form.findViewById(R.id.autoCompleteTextView1);
		ListAdapter retailers = retailer.getAdapter();
		// Two retailers remain under the chosen distributor.
		assertEquals(2, retailers.getCount());

		retailer.setText("sai");
		// Filtering finishes asynchronously, so the test polls until the typed text narrows the
		// list to one match.
		AppHost.waitFor(() -> retailers.getCount() == 1);
		retailer.showDropDown();
		ShadowLooper.idleMainLooper();
		// AutoCompleteTextView keeps its dropdown in the private mPopup field. Clicking through it
		// takes the same item-click path as a tap, which fills in the text and partyId.
		// performItemClick returns true only when an item-click listener handled the click.
		Field dropDown = AutoCompleteTextView.class.getDeclaredField("mPopup");
		dropDown.setAccessible(true);
		assertTrue(((ListPopupWindow) dropDown.get(retailer)).performItemClick(0));
		assertEquals("Sai Mobiles", retailer.getText().toString());
		// The chosen retailer maps to the local id of server party 503.
		assertEquals(DatabaseHelperLookup.localId(503), form.partyId);
		assertTrue(form.findViewById(R.id.spinnerRetailVisModel).isEnabled());

		select((Spinner) form.findViewById(R.id.spinnerRetailVisModel), "Beta Z2");
		select((Spinner) form.findViewById(R.id.spinnerRetailVisModelOrder), "Alpha X1");
		((EditText) form.findViewById(R.id.qtyRetVisEdt)).setText("4");
		form.findViewById(R.id.saveBtnRetVis).performClick();
		form.findViewById(R.id.selctedItemBtnRetVis).performClick();
		assertEquals("Beta Z2", ((TextView) form.stockList.getAdapter().getView(0, null, form.stockList)
				.findViewById(R.id.productAdap)).getText().toString().trim());
		((EditText) form.findViewById(R.id.qtyRetVisEdtOrder)).setText("2");
		form.findViewById(R.id.saveBtnRetVisOrder).performClick();
		((CheckBox) form.findViewById(R.id.PosterCheckBoxRetVis)).setChecked(true);
		((CheckBox) form.findViewById(R.id.InShopBrandingCheckBoxRetVis)).setChecked(true);
		((EditText) form.findViewById(R.id.competitionFeedbackEdit)).setText("Rival offers discounts");
		((EditText) form.findViewById(R.id.otherFeedbackEdit)).setText("Posters ran out");

		// A new last-known fix just before check-out, so the check-in and check-out latitudes
		// differ.
		AppLauncher.playPhone(app, 18.5210, 73.8570); // the user walks up to the retailer
		form.findViewById(R.id.submit).performClick();
		int retailerId = DatabaseHelperLookup.localId(503);
		// Banner and GlowSignBoard were left unchecked and may be stored as null, so ifnull turns
		// them into 0. The two ticked boxes read 1, giving 1|0|0|1 followed by the competition
		// text.
		assertEquals("1|0|0|1|Rival offers discounts", text("select Poster || '|' || ifnull(Banner, 0) || '|'"
				+ " || ifnull(GlowSignBoard, 0) || '|' || InShopBranding || '|' || Competition_Feedback"
				+ " from PartyVisit where PartyId = " + retailerId));
		// This query needs no filter because the final assertion proves exactly one visit exists.
		assertEquals("18.525|18.521", text("select CheckIn_Lat || '|' || CheckOut_Lat from PartyVisit"));
		assertEquals("205|4", text("select ProductId || '|' || Quantity from PartyVisitDetails"));
		assertEquals("101|2", text("select ProductId || '|' || OrderQuantity from PartyVisitOrder"));
		// The other-feedback text becomes a SalesIssue of IssueType 1 on the retailer.
		assertEquals("Posters ran out|1", text("select Message || '|' || IssueType from SalesIssue where PartyId = "
				+ retailerId));
		assertEquals(MainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
		assertEquals(1, count("select count(*) from PartyVisit"));
	}
}
