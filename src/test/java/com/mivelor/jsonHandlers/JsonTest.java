/*
 * Robolectric tests for JsonParser, which turns server replies into pojos, and
 * JsonObjectGenerator, which builds request bodies from pojos. Replies are objects with Succeeded
 * and Result. The tests check that a false Succeeded, a missing key or text that is not JSON
 * yields null, an empty list, 0 or "" instead of throwing. They also check that optional server
 * fields fall back to defaults. The request tests check key names, how int flags become booleans,
 * and which keys are left out.
 */
package com.mivelor.jsonHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivelor.setter.EmpTrackingPojo;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitOrderPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.UserDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonTest {

	@Test
	public void userDataNeedsSucceededAndIsStoredActive() {
		UserDetails user = JsonParser.ParseUserData("{\"Succeeded\":true,\"Result\":{\"Id\":7,\"UserName\":\"Ravi\","
				+ "\"MobileNumber\":\"98\",\"CreatedAt\":\"2024-01-01T09:00:00\",\"OfficeId\":3}}");
		// The last-sync time is taken from CreatedAt, and Active is set to 1 although the reply
		// carries no Active key.
		assertEquals(7, user.getUserId());
		assertEquals("2024-01-01T09:00:00", user.getLastSyncDateTime());
		assertEquals(1, user.getActive());
		// A failed reply and a string that is not JSON both give null.
		assertNull(JsonParser.ParseUserData("{\"Succeeded\":false,\"Result\":null}"));
		assertNull(JsonParser.ParseUserData("not json"));
	}

	@Test
	public void partiesDefaultTheirOptionalFieldsAndArriveExported() {
		// Both rows share these fields. They differ only in Id, Active, PartyParentId and whether
		// coordinates are present.
		String row = "\"PartyTypeId\":3,\"PartyName\":\"P\",\"City\":\"c\",\"District\":\"d\",\"PhoneNo\":\"1\","
				+ "\"MobileNo\":\"2\",\"Email\":\"e\",\"Pincode\":\"4\",\"Landmark\":\"l\",\"Address\":\"a\","
				+ "\"CreatedAt\":\"t\",\"PartyCode\":\"pc\",\"Active\":";
		List<PartyPojo> parties = JsonParser.ParseParties("{\"Succeeded\":true,\"Result\":[{\"Id\":503," + row
				+ "true,\"PartyParentId\":501,\"Latitude\":18.5,\"Longitude\":73.8},{\"Id\":9," + row
				+ "false,\"PartyParentId\":null}]}");
		assertEquals(2, parties.size());
		// Parsed parties arrive with Estatus 1. For the second row, a null PartyParentId becomes
		// 0, a missing Longitude becomes 0.0, and Active false becomes 0.
		assertEquals(501, parties.get(0).getPartyParentId());
		assertEquals(18.5, parties.get(0).getLatitude(), 0);
		assertEquals(1, parties.get(0).getEstatus());
		assertEquals(0, parties.get(1).getPartyParentId());
		assertEquals(0.0, parties.get(1).getLongitude(), 0);
		assertEquals(0, parties.get(1).getActive());
		// A failed reply with no Result gives an empty list, not null.
		assertTrue(JsonParser.ParseParties("{\"Succeeded\":false}").isEmpty());
	}

	@Test
	public void listRowsAfterABadRowAreDropped() {
		// The second row has no TypeName or Active, and parsing stops there: the valid third row
		// is lost too, so only 1 comes back.
		assertEquals(1, JsonParser.ParseLocationTypes("{\"Succeeded\":true,\"Result\":[{\"Id\":1,\"TypeName\":\"A\","
				+ "\"Active\":true},{\"Id\":2},{\"Id\":3,\"TypeName\":\"C\",\"Active\":true}]}").size());
		// A location with no ParentId key gets parent 0.
		assertEquals(0, JsonParser.ParseLocations("{\"Succeeded\":true,\"Result\":[{\"Id\":1,\"LocationTypeId\":2,"
				+ "\"Name\":\"N\",\"ShortName\":\"S\",\"Active\":true}]}").get(0).getParentId());
	}

	@Test
	public void saveResponsesAndDataGiveZeroOrEmptyOnFailure() {
		// The Result int is returned only when Succeeded is true. A false flag, or a top-level
		// array, gives 0.
		assertEquals(42, JsonParser.ParseSaveResponse("{\"Succeeded\":true,\"Result\":42}", "Party"));
		assertEquals(0, JsonParser.ParseSaveResponse("{\"Succeeded\":false,\"Result\":42}", "Party"));
		assertEquals(0, JsonParser.ParseSaveResponse("[]", "Party"));
		assertEquals("2026-12-17T10:00:00", JsonParser.ParseData("{\"Succeeded\":true,\"Result\":\"2026-12-17T10:00:00\"}"));
		// ParseData gives "" on failure, and IsSucceed is false when the key is absent.
		assertEquals("", JsonParser.ParseData("{\"Succeeded\":false,\"Result\":\"x\"}"));
		assertFalse(JsonParser.IsSucceed("{}"));
	}

	@Test
	public void partyObjectSendsAParentOnlyWhenThereIsOne() throws Exception {
		PartyPojo party = new PartyPojo();
		party.setPartyName("Shop");
		party.setUserId(7);
		// With no parent set, the key is left out. Once 501 is set it is sent, CreatedBy carries
		// the user id, and Active is sent as true although the test never set it.
		assertFalse(JsonObjectGenerator.GetPartyObject(party).has("PartyParentId"));
		party.setPartyParentId(501);
		JSONObject body = JsonObjectGenerator.GetPartyObject(party);
		assertEquals(501, body.getInt("PartyParentId"));
		assertEquals(7, body.getInt("CreatedBy"));
		assertTrue(body.getBoolean("Active"));
	}

	@Test
	public void visitBodyCarriesFlagsLinesAndOrders() throws Exception {
		PartyVisitPojo visit = new PartyVisitPojo();
		visit.setWebpartyId(501);
		// Poster 1 maps to true but Banner 2 maps to false, so a flag is not simply "non-zero".
		visit.setPoster(1);
		visit.setBanner(2);
		PartyVisitDetailsPojo line = new PartyVisitDetailsPojo();
		line.setProductId(205);
		line.setQuantity("4");
		PartyVisitOrderPojo order = new PartyVisitOrderPojo();
		order.setProductOrderId(101);
		order.setOrderQuantity("2");
		JSONObject body = JsonObjectGenerator.GetPartyVisit(visit, Arrays.asList(line), Arrays.asList(order));
		// PartyId in the body is the party's web id, and line fields keep their types: the order
		// quantity stays the string "2".
		assertEquals(501, body.getInt("PartyId"));
		assertTrue(body.getBoolean("IsPoster"));
		assertFalse(body.getBoolean("IsBanner"));
		assertEquals(205, body.getJSONArray("PartyVisitDetails").getJSONObject(0).getInt("ProductId"));
		assertEquals("2", body.getJSONArray("PartyVisitOrderDetails").getJSONObject(0).getString("Quantity"));
		// The two-argument overload leaves the order-lines key out entirely.
		assertFalse(JsonObjectGenerator.GetPartyVisit(visit, Collections.<PartyVisitDetailsPojo>emptyList())
				.has("PartyVisitOrderDetails"));
	}

	@Test
	public void trackingListKeepsOrderWithDateAndTimeApart() throws Exception {
		EmpTrackingPojo first = new EmpTrackingPojo();
		first.setEmpId(7);
		first.setDate("2026-12-17");
		// The trailing space is kept as given. Date and time go to separate keys, and the array
		// keeps the list's order.
		first.setTime("10:00 AM ");
		EmpTrackingPojo second = new EmpTrackingPojo();
		second.setDistance(120);
		JSONArray list = JsonObjectGenerator.GetEmpTrackingList(Arrays.asList(first, second));
		assertEquals(2, list.length());
		assertEquals("2026-12-17", list.getJSONObject(0).getString("CreatedAt"));
		assertEquals("10:00 AM ", list.getJSONObject(0).getString("CreatedTime"));
		assertEquals(120, list.getJSONObject(1).getInt("Distance"));
	}
}
