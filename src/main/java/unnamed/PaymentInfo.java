/*
 * Serializable payment data whose setters normalize input: the currency is upper-cased, spaces are
 * stripped from the account number and the amount is rounded to two decimals.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;

public final class PaymentInfo implements Serializable {

	private String currencyCode = null;

	private String accountNumber = null;

	private BigDecimal amount = null;

	/**
	 * This field and maxLength have no setters, so they always stay at 3 and 22.
	 */
	private int securityCodeLength = 3;

	private int maxLength = 22;

	private String firstName = null;

	private String lastName = null;

	private String phone = null;
	
	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		// Uses the default locale, so "usd" becomes "USD"; null throws NullPointerException.
		this.currencyCode = currencyCode.toUpperCase();
	}

	public void setAmount(BigDecimal totalAmountOfAllPayments) {
		// Rounds half up to scale 2, so 2.345 becomes 2.35; null throws NullPointerException.
		amount = totalAmountOfAllPayments.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber.replace(" ", "");
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public int getSecurityCodeLength() {
		return securityCodeLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPhone() {
		return phone;
	}

	@Deprecated
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
