/*
 * Drives ChannelPartnerVisitForm on the data downloaded from the test server. The steps are
 * picking a distributor, adding visit and order lines, reviewing and deleting lines in a popup,
 * and checking out. The outcome is then read from the PartyVisit tables with SQL. Each test sets
 * the phone's position, so the check-out location rule is seen on both sides.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static com.mivelor.workforceplanner.AppHost.select;
import static com.mivelor.workforceplanner.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
public class ChannelPartnerVisitFormTest {

	/**
	 * phone must come first. It clears the DatabaseHelper and APICommunicator singletons, which
	 * downloaded then rebuilds for this application and fills.
	 */
	ChannelPartnerVisitForm open(double lat, double lng) throws Exception {
		AppHost.phone(lat, lng);
		AppHost.downloaded();
		ChannelPartnerVisitForm form = Robolectric.buildActivity(ChannelPartnerVisitForm.class).setup().get();
		ShadowLooper.idleMainLooper();
		return form;
	}

	/**
	 * select fires the selection listener as a tap would, and the quantity has to be typed before
	 * the save click reads it.
	 */
	void addLine(ChannelPartnerVisitForm form, int spinner, String product, int qty, int button, String amount) {
		select((Spinner) form.findViewById(spinner), product);
		((EditText) form.findViewById(qty)).setText(amount);
		form.findViewById(button).performClick();
	}

	@Test
	public void linesAreListedDeletedAndCheckedOutWithTheVisit() throws Exception {
		ChannelPartnerVisitForm form = open(AppHost.MD_LAT, AppHost.MD_LNG);
		// The fields show the phone's position, which is the distributor's stored position.
		assertEquals("18.5204", ((TextView) form.findViewById(R.id.latitudeEdt)).getText().toString());
		assertEquals("73.8567", ((TextView) form.findViewById(R.id.longitudeEdt)).getText().toString());

		select((Spinner) form.findViewById(R.id.spinnerMD), "Metro Distributors");
		// The visit lines end up as Beta Z2 × 7 and Alpha X1 × 2, and the order line as Alpha X1 ×
		// 3. Deleting row 1 in the popup removes Alpha X1 × 2, so the stored detail is 205|7 (Beta
		// Z2) and the stored order is 101|3 (Alpha X1).
		select((Spinner) form.findViewById(R.id.spinnerChanPartModel), "Beta Z2");
		addLine(form, R.id.spinnerChanPartModelOrder, "Alpha X1", R.id.edittext_partyOrder, R.id.saveButtonCpOrder, "3");
		((EditText) form.findViewById(R.id.edittext_party)).setText("7");
		form.findViewById(R.id.saveButton).performClick();
		addLine(form, R.id.spinnerChanPartModel, "Alpha X1", R.id.edittext_party, R.id.saveButton, "2");

		form.findViewById(R.id.selctedItemBtnChanPart).performClick();
		PopupWindow popup = shadowOf((Application) form.getApplicationContext()).getLatestPopupWindow();
		ListView lines = (ListView) popup.getContentView().findViewById(R.id.ListView);
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("Beta Z2", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.productAdap))
				.getText().toString().trim());
		// The delete button shrinks the adapter at once. The popup is then closed before
		// check-out.
		lines.getAdapter().getView(1, null, lines).findViewById(R.id.delBtAdap).performClick();
		assertEquals(1, lines.getAdapter().getCount());
		((Button) popup.getContentView().findViewById(R.id.CloseButton)).performClick();

		form.findViewById(R.id.checkOutBt).performClick();
		assertEquals("Checked Out Successfully !", ShadowToast.getTextOfLatestToast());
		// The visit is stored under Metro's local id, not its server id 501, with ExportStatus 0
		// until it is uploaded.
		int mdId = DatabaseHelperLookup.localId(501);
		assertEquals(1, count("select count(*) from PartyVisit where ExportStatus = 0 and PartyId = " + mdId));
		// Both check-in and check-out record the phone's cell id, and the time spent is stored as
		// hh:mm:ss.
		assertEquals(AppLauncher.CELL_ID + "|" + AppLauncher.CELL_ID,
				text("select CheckIn_CellId || '|' || CheckOut_CellId from PartyVisit"));
		assertTrue(text("select TimeSpend from PartyVisit").matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("205|7", text("select ProductId || '|' || Quantity from PartyVisitDetails"));
		assertEquals("101|3", text("select ProductId || '|' || OrderQuantity from PartyVisitOrder"));
		// The join shows the detail row points at the stored visit's Id.
		assertEquals(1, count("select count(*) from PartyVisitDetails d join PartyVisit v on d.PartyVisitId = v.Id"));
		// A successful check-out returns to MainActivity and finishes the form.
		assertEquals(MainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void checkOutIsRefusedFarAwayWithoutPositionOrWithoutParty() throws Exception {
		// 0.002° of latitude is about 220 m north of the distributor. The first click, with no
		// party chosen, is refused for that reason before any position check.
		ChannelPartnerVisitForm form = open(AppHost.MD_LAT + 0.002, AppHost.MD_LNG);
		form.findViewById(R.id.checkOutBt).performClick();
		assertEquals("Please select MD/SSTK to check out !", ShadowToast.getTextOfLatestToast());

		select((Spinner) form.findViewById(R.id.spinnerMD), "Metro Distributors");
		form.findViewById(R.id.checkOutBt).performClick();
		assertEquals("Checkout not Allowed, Your location does not match with channel partner !",
				ShadowToast.getTextOfLatestToast());

		// Zeroed coordinates give the missing-GPS message although they are far from the phone, so
		// that check comes before the distance check.
		DatabaseHelperLookup.clearPosition(502);
		select((Spinner) form.findViewById(R.id.spinnerMD), "City Stockists");
		form.findViewById(R.id.checkOutBt).performClick();
		assertEquals("Retailer GPS Entry Missing, Please Contact Admin !", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts stored a visit.
		assertEquals(0, count("select count(*) from PartyVisit"));
	}
}
