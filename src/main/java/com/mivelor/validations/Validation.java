/*
 * Validators for Android form fields. Each method reads an EditText's text, decides whether it is
 * valid and returns true if so. It reports the outcome either by setting a red message on a
 * companion TextView or by setting the EditText's own error. Several methods also move focus to a
 * field that fails. Email, alternate number and pin code are optional and accept blank input. The
 * only state is the prebuilt messages, so methods can be called in any order.
 */
package com.mivelor.validations;

import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

public class Validation {
	
	/**
	 * Each message is built once per instance as red text through Html.fromHtml.
	 */
	Spanned invalidMessage = Html.fromHtml("<font color='red'>Invalid</font>");
	Spanned check = Html.fromHtml("<font color='red'>check</font>");
	Spanned nullMessage = Html.fromHtml("<font color='red'>Required!</font>");
	Spanned spaceMessage = Html.fromHtml("<font color='red'>Cannot starts with space</font>");
	Spanned numericMessage = Html.fromHtml("<font color='red'>Cannot be numeric</font>");
	Spanned notMatchMessage = Html.fromHtml("<font color='red'>Not Match</font>");
	Spanned noExceeed = Html.fromHtml("<font color='red'>Digit must be equal to 10.</font>");
	Spanned onlyNo = Html.fromHtml("<font color='red'>Only Number is allowed</font>");
	Spanned pincodeExceeed = Html.fromHtml("<font color='red'>Digit must be equal to 6.</font>");
	Spanned selectState = Html.fromHtml("<font color='red'>Select State.</font>");
	
	
	//Email ID......
	public boolean isValidEmail(EditText edt,TextView txt) {
		// Blank or whitespace-only input clears the message and returns true. Any other text must
		// match Patterns.EMAIL_ADDRESS, or focus moves to the field and Invalid is shown.
		boolean flag = true;
		String value = edt.getText().toString();
		if (value.trim().length() != 0 && value != null && value.trim() != "") {
			flag = true;
			if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
				flag = false;
				edt.requestFocus();
				txt.setText(invalidMessage);
			}
			else
			{
				txt.setText(null);
			}
		}
		else
		{
			txt.setText(null);
		}
		return flag;
	}
	
	//Name is Validate or not
	public boolean isValidName(EditText edt,TextView txt) {
		// Empty input or a leading space shows Required! and moves focus. Otherwise the text must
		// be only letters and spaces, or Invalid is shown without moving focus; e.g. "Ann Lee"
		// passes and "Ann2" fails.
		boolean flag = false;
		String value = edt.getText().toString();
		if (value != null && value != "") {
			
				if (value.startsWith(" ")) {
					edt.requestFocus();
					txt.setText(nullMessage);
				} else {
					if (value.length() <= 0) {
						edt.requestFocus();
						txt.setText(nullMessage);
					} else {
						if (!edt.getText().toString().matches("[a-zA-Z ]+")) {
							txt.setText(invalidMessage);
						} else {
							txt.setText(null);
							flag = true;
						}
					}
				}

			} else {
				edt.requestFocus();
				txt.setText(nullMessage);
			}
		return flag;
	}

	//Name is Validate or not
		public boolean isValidName1(EditText edt,TextView txt) {
			// Accepts any non-empty text that does not start with a space. Empty input or a
			// leading space shows Required! and moves focus.
			boolean flag = false;
			String value = edt.getText().toString();
			if (value != null && value != "") {
					if (value.startsWith(" ")) {
						edt.requestFocus();
						txt.setText(nullMessage);
					} else {
						if (value.length() <= 0) {
							edt.requestFocus();
							txt.setText(nullMessage);
						} else {
								if (value.length() >=  1) {
									txt.setText(null);
									flag = true;
								} else {
									txt.setText(null);
									flag = true;
								}
						}
					}

				} else {
					edt.requestFocus();
					txt.setText(nullMessage);
				}
			return flag;
		}
		
		
	//Vtop......
	public boolean isValidVtop(EditText edt,TextView txt) {
		// Passes only text of exactly 10 characters that does not start with a space. Every
		// failure, a wrong length included, shows Required! and moves focus, so 9 or 11 characters
		// fail.
		boolean flag = false;
		String value = edt.getText().toString();
		if (value != null && value != "") {
			
				if (value.startsWith(" ")) {
					edt.requestFocus();
					txt.setText(nullMessage);
				} else {
					if (value.length() < 10) {
						edt.requestFocus();
						txt.setText(nullMessage);
					} else if (value.length() > 10) {
						edt.requestFocus();
						txt.setText(nullMessage);
					} else {
						if (value.length() >=  1) {
							txt.setText(null);
							flag = true;
						} else {
							txt.setText(null);
							flag = true;
						}
					}
				}

			} else {
				edt.requestFocus();
				txt.setText(nullMessage);
			}
		return flag;
	}

	
	
	
	//Address is Validate or not
	public boolean isValidAddress(EditText edt) {
		// Reports through the field's own error and never moves focus. A leading space gives the
		// space message, empty input gives Required!, and anything else passes.
		boolean flag = false;
		String value = edt.getText().toString();
		if (value != null && value != "")

		{
			if (value.startsWith(" ")) {
				edt.setError(spaceMessage);
			} else {
				if (value.length() <= 0) {
					edt.setError(nullMessage);
				} else {
						flag = true;
					
				}
			}

		} else {
			edt.setError(nullMessage);
		}
		return flag;
	}
	
	//Mobile number
	public boolean isValidMobileNo(EditText edt,TextView txt) {
		// Required and exactly 10 characters; only the length is tested. Empty input or a leading
		// space shows Required!, any other length shows Invalid, and focus never moves.
		boolean flag = false;
		String value = edt.getText().toString();
		if (value != null && value != "") {
			if (value.startsWith(" ")) {
				txt.setText(nullMessage);
			} else {
				if (value.length() <= 0) {
					txt.setText(nullMessage);
				} else {
					if(value.length() <= 10 && value.length() >= 10)
					{	
						if (value.length() ==  10) {
							txt.setText(null);
							flag = true;
						} else {
							txt.setText(null);
							flag = true;
						}
					}else{
						txt.setText(invalidMessage);
					}
				}
			}

		} else {
			txt.setText(nullMessage);
		}
		return flag;
	}
	
	
	// Alternate number.....
		public boolean isValidAlternateNo(EditText edt,TextView txt) {
			// Blank or whitespace-only input clears the message and returns true. Otherwise the
			// mobile-number rules apply, but failures also move focus to the field.
			boolean flag = false;
			String value = edt.getText().toString();
			if (value.trim().length() != 0 && value != null && value.trim() != "") {
					if (value.startsWith(" ")) {
						edt.requestFocus();
						txt.setText(nullMessage);
					} else {
						if (value.length() <= 0) {
							edt.requestFocus();
							txt.setText(nullMessage);
						}  else {
							if(value.length() <= 10 && value.length() >= 10)
							{	
								if (value.length() ==  10) {
									txt.setText(null);
									flag = true;
								} else {
									txt.setText(null);
									flag = true;
								}
							}else{
								edt.requestFocus();
								txt.setText(invalidMessage);
							}
						}
					}

				}
			 else {
				txt.setText(null);
				flag = true;
			}
			return flag;
	}
		
	
	//PinCode
	public boolean isValidPinCode(EditText edt,TextView txt) {
		// Blank input passes and clears the message. Otherwise the text must be exactly 6
		// characters and must not start with a space. Every failure shows Invalid and moves focus,
		// so a 5-digit code fails.
		boolean flag = false;
		String value = edt.getText().toString();
		if (value.trim().length() != 0 && value != null && value.trim() != "") {
			
			if (value.startsWith(" ")) {
				txt.setText(invalidMessage);
				edt.requestFocus();
			} else {
				if (value.length() <= 0) {
					txt.setText(invalidMessage);
					edt.requestFocus();
				}
				else {
					if(value.length() <= 6 && value.length() >= 6)
					{
						if (value.length() ==  6) {
							txt.setText(null);
							flag = true;
						} else {
							txt.setText(null);
							flag = true;
						}
					}else{
						txt.setText(invalidMessage);
						edt.requestFocus();
					}
					
				}
			}

		}
		else
		{
			txt.setText(null);
			flag = true;
		}
		return flag;
	}
	
		// Password.....
		public boolean isValidPassword(EditText edt) {
			// The only rules are non-empty and no leading space; there is no length or character
			// rule. Errors go to the field itself: the space message or Required!.
			boolean flag = false;
			String value = edt.getText().toString();
			if (value != null && value != "") {
				if (value.startsWith(" ")) {
					edt.setError(spaceMessage);
				} else {
					if (value.length() <= 0) {
						edt.setError(nullMessage);
					}  else 
					{
							flag = true;
					}
				}
			}else {
				edt.setError(nullMessage);
			}
			return flag;
		}
		public boolean isValidState(EditText edt) {
			// Same checks as the password, but every failure sets Select State. as the field's
			// error.
			boolean flag = false;
			String value = edt.getText().toString();
			if (value != null && value != "") {
				if (value.startsWith(" ")) {
					edt.setError(selectState);
				} else {
					if (value.length() <= 0) {
						edt.setError(selectState);
					} else {flag = true;}
				}
			}else {
				edt.setError(selectState);
			}
			return flag;
		}

		// Cpassword.....
		public boolean isMatch(EditText edt1, EditText edt2) {
			// Compares the texts exactly with equals, so case and trailing spaces matter. On a
			// mismatch only the second field gets the Not Match error.
			boolean flag = false;
			String value = edt1.getText().toString();
			String value1 = edt2.getText().toString();
			if (!value.equals(value1)) {
				edt2.setError(notMatchMessage);
			} else {
				flag = true;

			}

			return flag;
		}
}
