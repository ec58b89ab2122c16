/*
 * Checks the send button of the sales-issue screen. It refuses an empty message, then a missing
 * party, writing nothing either time. Once both are given, it stores one pending issue for the
 * chosen party and opens MainActivity.
 */
package com.mivelor.workforceplanner;

import static com.mivelor.workforceplanner.AppHost.count;
import static com.mivelor.workforceplanner.AppHost.select;
import static com.mivelor.workforceplanner.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesIssueActivityTest {

	@Test
	public void issueIsSavedForTheChosenPartyAndNeedsPartyAndMessage() throws Exception {
		AppHost.phone();
		AppHost.downloaded();
		SalesIssueActivity screen = Robolectric.buildActivity(SalesIssueActivity.class).setup().get();
		EditText message = (EditText) screen.findViewById(R.id.TextAreaEdt);

		screen.findViewById(R.id.SendButton).performClick();
		assertEquals("Text area left empty! Please enter a valid message!", ShadowToast.getTextOfLatestToast());
		message.setText("Screen flickers on Beta Z2");
		screen.findViewById(R.id.SendButton).performClick();
		// The message check comes first; once text is present, the unselected party spinner is
		// what blocks the save.
		assertEquals("Please select a valid party !", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("select count(*) from SalesIssue"));

		select((Spinner) screen.findViewById(R.id.spinnerSales), "Om Telecom");
		screen.findViewById(R.id.SendButton).performClick();
		assertEquals("Your message has been sent !", ShadowToast.getTextOfLatestToast());
		// IssueType 1 with ExportStatus 0, the state in which issues wait for the next upload.
		assertEquals("Screen flickers on Beta Z2|1|0", text("select Message || '|' || IssueType || '|' || ExportStatus"
				+ " from SalesIssue where PartyId = " + DatabaseHelperLookup.localId(504)));
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
