/*
 * Robolectric tests of Validation, which checks an EditText's text and, on failure, writes a
 * message to the given TextView. The message view is shared, so each assertion on it reads the
 * latest failure.
 */
package com.mivelor.validations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

	Application app = RuntimeEnvironment.getApplication();
	Validation valid = new Validation();
	TextView message = new TextView(app);

	EditText field(String text) {
		EditText field = new EditText(app);
		field.setText(text);
		return field;
	}

	@Test
	public void emailIsOptionalButMustMatchWhenGiven() {
		// An empty email passes, and only a non-empty one must match the pattern.
		assertTrue(valid.isValidEmail(field(""), message));
		assertTrue(valid.isValidEmail(field("ravi@example.com"), message));
		assertFalse(valid.isValidEmail(field("ravi@"), message));
		assertEquals("Invalid", message.getText().toString());
	}

	@Test
	public void namesAllowLettersAndSpacesOnly() {
		assertTrue(valid.isValidName(field("Ann Lee"), message));
		assertFalse(valid.isValidName(field("Ann1"), message));
		assertEquals("Invalid", message.getText().toString());
		// A leading space is reported as "Required!" rather than "Invalid". isValidName1 also
		// accepts digits, which isValidName rejects.
		assertFalse(valid.isValidName(field(" Ann"), message));
		assertEquals("Required!", message.getText().toString());
		assertTrue(valid.isValidName1(field("Shop 7"), message));
	}

	@Test
	public void numbersNeedTheirExactLength() {
		// A mobile number needs 10 digits and a pin code 6. An empty alternate number passes.
		assertTrue(valid.isValidMobileNo(field("9876543210"), message));
		assertFalse(valid.isValidMobileNo(field("98765"), message));
		assertTrue(valid.isValidAlternateNo(field(""), message));
		assertTrue(valid.isValidPinCode(field("411001"), message));
		assertFalse(valid.isValidPinCode(field("4110"), message));
	}

	@Test
	public void confirmationMustMatchExactly() {
		assertTrue(valid.isMatch(field("Secret1"), field("Secret1")));
		// The comparison is case-sensitive.
		assertFalse(valid.isMatch(field("Secret1"), field("secret1")));
	}
}
