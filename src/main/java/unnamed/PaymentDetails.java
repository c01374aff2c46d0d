/*
 * Serializable record of a card payment, with validation delegated to CardValidator. The setters
 * normalize input: spaces are stripped from the account number and the amount is rounded to two
 * decimals.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;

public final class PaymentDetails implements Serializable {

	private String accountNumber = null;

	private BigDecimal amount = null;

	/**
	 * Stays at 3 until setSecurityCodeLength overrides it.
	 */
	private int securityCodeLength = 3;

	/**
	 * Stays at 22 until setMaxLength overrides it.
	 */
	private int maxLength = 22;

	private String currencyCode = null;

	private String firstName = null;

	private String lastName = null;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setSecurityCodeLength(int securityCodeLength) {
		this.securityCodeLength = securityCodeLength;

	}

	public void setAccountNumber(String accountNumber) {
		// Removes every space, so "4111 1111" is stored as "41111111"; a null argument throws
		// NullPointerException.
		this.accountNumber = accountNumber.replace(" ", "");

	}

	public void setAmount(BigDecimal totalAmountOfAllPayments) {
		// Rounds half up to two places, so 10.005 becomes 10.01 and 10.004 becomes 10.00; null
		// throws NullPointerException.
		amount = totalAmountOfAllPayments.setScale(2, BigDecimal.ROUND_HALF_UP);

	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;

	}

	public int getSecurityCodeLength() {
		return securityCodeLength;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public boolean isAccountNumberValid() {
		return CardValidator.isValid(this.accountNumber);
	}

	public boolean isAccountNumberFormatValid() {
		return CardValidator.isFormatValid(this.accountNumber);
	}

	public BigDecimal getTotalAmount() {
		// Returns a new BigDecimal equal to amount, still at scale 2; throws NullPointerException
		// if setAmount was never called.
		return BigDecimal.ZERO.add(this.amount);
	}
}
