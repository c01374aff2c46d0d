/*
 * The four steps or outcomes of a preapproval flow.
 */
package unnamed;

public enum PreapprovalState {
	STATE_PIN, STATE_REVIEW, STATE_CONFIRM_PREAPPROVAL, STATE_ERROR
}
