/*
 * Drives the new-retailer form end to end. It picks a distributor, a location and two products
 * from the spinners, saves one stock line and one order line, fills the text fields and submits,
 * reading each outcome from the latest toast. After a successful submit the local database must
 * hold the party, its visit with stock and order lines, and a sales issue carrying the feedback,
 * and the form must hand over to MainActivity and finish. A second test shows that a retailer
 * without a name is refused and nothing is written.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static com.mivelor.workforceplanner.AppHost.select;
import static com.mivelor.workforceplanner.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivelor.stubs.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetailerAppointmentFormTest {

	/**
	 * The activity under test; type and submit act on it, so each test assigns it before calling
	 * them.
	 */
	RetailerAppointmentForm form;

	void type(int id, String value) {
		((EditText) form.findViewById(id)).setText(value);
	}

	/**
	 * Returns the most recent toast of the whole test, so a click that shows no toast would return
	 * the previous message, not an empty value.
	 */
	String submit() {
		form.findViewById(R.id.submit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void newRetailerIsStoredWithItsLocationVisitAndLines() throws Exception {
		Application app = AppHost.phone(18.5250, 73.8600);
		AppHost.downloaded();
		form = Robolectric.buildActivity(RetailerAppointmentForm.class).setup().get();
		// Runs the tasks the activity queued on the main looper during setup, before any spinner
		// is touched.
		ShadowLooper.idleMainLooper();

		select((Spinner) form.findViewById(R.id.distributorSpinner), "Metro Distributors");
		select((Spinner) form.findViewById(R.id.spinnerState), "Maharashtra");
		select((Spinner) form.findViewById(R.id.spinnerDistric), "Pune");
		select((Spinner) form.findViewById(R.id.spinnerTehsil), "Haveli");
		select((Spinner) form.findViewById(R.id.spinnerCity), "Pune City");
		// The stock spinner's pick and the quantity 5 become the stock line, traced later as
		// ProductId 205 with Quantity 5. The order spinner's pick becomes ProductId 101 with
		// OrderQuantity 1.
		select((Spinner) form.findViewById(R.id.prodSpinRetAppo), "Beta Z2");
		select((Spinner) form.findViewById(R.id.prodSpinRetAppoOrder), "Alpha X1");
		type(R.id.productQtyEdt, "5");
		form.findViewById(R.id.saveProductBtn).performClick();
		// After the selected-items button, the first row of stockList must show the product just
		// saved.
		form.findViewById(R.id.selctedItemBtnRetAppo).performClick();
		assertEquals("Beta Z2", ((TextView) form.stockList.getAdapter().getView(0, null, form.stockList)
				.findViewById(R.id.productAdap)).getText().toString().trim());
		type(R.id.productQtyRetAppoEdtOrder, "1");
		form.findViewById(R.id.saveProductBtnOrder).performClick();
		type(R.id.partyNameEdittext, "New Shop");
		type(R.id.otherFeedbackEditRetAppo, "Wants a demo unit");

		// A five-digit mobile is refused while the address is still empty, so the mobile is
		// checked before the address. A two-letter address is refused next.
		type(R.id.retMobileNoEdit, "98765");
		assertEquals("Please enter a valid mobile number !", submit());
		type(R.id.retMobileNoEdit, "9123456789");
		type(R.id.retailerAddressEdit, "MG");
		assertEquals("Please enter a valid address !", submit());
		type(R.id.retailerAddressEdit, "12 MG Road");
		// Moves the phone's last GPS fix just before submitting, so the saved rows show which fix
		// each value used.
		AppLauncher.playPhone(app, 18.5210, 73.8570); // the user has moved on since the last fetch
		assertEquals("Retailer Created Successfully !", submit());

		int partyId = count("select Id from Party where PartyName = 'New Shop'");
		// Worked trace: PartyTypeId 3, LocationId 40, the parent as the local id mapped from
		// server party 501, ExportStatus 0, Active 1, the mobile number, and Latitude 18.525 from
		// the first fix rather than the moved one.
		assertEquals("3|40|" + DatabaseHelperLookup.localId(501) + "|0|1|9123456789|18.525",
				text("select PartyTypeId || '|' || LocationId || '|' || PartyParentId || '|' || ExportStatus"
						+ " || '|' || Active || '|' || MobileNo || '|' || Latitude from Party where Id = " + partyId));
		int visitId = count("select Id from PartyVisit where ExportStatus = 0 and PartyId = " + partyId);
		// Check-in keeps the earlier 18.525, while check-out takes the moved fix, 18.521.
		assertEquals("18.525|18.521", text("select CheckIn_Lat || '|' || CheckOut_Lat from PartyVisit where Id = "
				+ visitId));
		assertEquals("205|5", text("select ProductId || '|' || Quantity from PartyVisitDetails where PartyVisitId = "
				+ visitId));
		assertEquals("101|1", text("select ProductId || '|' || OrderQuantity from PartyVisitOrder where PartyVisitId = "
				+ visitId));
		assertEquals("Wants a demo unit", text("select Message from SalesIssue where PartyId = " + partyId));
		assertEquals(MainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void aRetailerNeedsAName() throws Exception {
		AppHost.phone();
		AppHost.downloaded();
		form = Robolectric.buildActivity(RetailerAppointmentForm.class).setup().get();
		type(R.id.retMobileNoEdit, "9123456789");
		type(R.id.retailerAddressEdit, "12 MG Road");
		assertEquals("Please enter a valid retailer name !", submit());
		// Mobile and address are valid here, so the empty name alone blocks the save and no
		// pending type-3 party exists.
		assertEquals(0, count("select count(*) from Party where PartyTypeId = 3 and ExportStatus = 0"));
	}
}
