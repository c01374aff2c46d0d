/*
 * The four states a login flow can be in, including logging out.
 */
package unnamed;

public enum LoginState {
	STATE_NORMAL, STATE_LOGGING_IN, STATE_ERROR, STATE_LOGGING_OUT
}
