/*
 * The three states of PIN entry: normal, error and success.
 */
package unnamed;

public enum PinState {

	STATE_NORMAL, STATE_ERROR, STATE_PIN_SUCCESS
}
