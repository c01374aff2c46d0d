/*
 * Defines the shared singleton licence states and maps each to an integer code for storage. Server
 * responses are applied through the current state's applyResponse, which copies the response
 * fields into the stored info.
 */
package unnamed;

import java.util.Date;

/** licence in some state. State pattern.
 * can be changed by applying server info and may result in another state. 
 */
public abstract class LicenceState {

	public final static LicenceState UNLICENSED;
	public final static LicenceState PENDING;
	public final static LicenceState UNREGISTERED;
	public final static LicenceState REGISTERED;
	public final static LicenceState DISABLED;
	
	private final static LicenceState[] STATES;	
	
	static {
		UNLICENSED = new UnlicensedState();
		PENDING = new InitialLicenceState();
		UNREGISTERED = new UnverifiedLicenceState();
		REGISTERED = new VerifiedLicenceState();
		DISABLED = new DisabledLicenceState();
		
		// Indexed by code, so several codes map to UNLICENSED; fromCode throws
		// ArrayIndexOutOfBoundsException for codes outside 0 to 6.
		STATES = new LicenceState[] { UNLICENSED, UNLICENSED, PENDING, UNLICENSED, UNREGISTERED, REGISTERED, DISABLED };
	}
	
	private int code;
	public static int getCode(LicenceState state) {
		return state.code;
	}
	
	public static LicenceState fromCode(final int code) {
		return STATES[code];
	}
	
	protected LicenceState(final int code) {
		this.code = code;
	}
	
	public abstract boolean isLicensed();

	/**
	 * Copies every response field and stamps the sync time, then returns whatever state
	 * storageInfo already holds, so subclasses must set storageInfo.state before calling this.
	 */
	public LicenceState applyResponse(LicenceInfo storageInfo, final LicenceResponse info) {
		storageInfo.licenceCode = info.licenceCode;
		storageInfo.lastSynced = new Date();
		storageInfo.ownerName = info.ownerName;
		storageInfo.transactionId = info.transactionId;
		storageInfo.createDate = info.createDate;		
		storageInfo.verificationDate = info.verificationDate;
		storageInfo.message = info.message;

		// should be overriden
		return storageInfo.state;
	}

	public static LicenceState getStateOf(LicenceInfo info) {
		return info.state;
	}
}
