/*
 * State for no licence, code 0. A response with a non-empty licence code moves it to DISABLED if
 * flagged, to UNREGISTERED without a verification date, and otherwise to REGISTERED.
 */
package unnamed;

import android.text.TextUtils;

final class UnlicensedState extends LicenceState {

	UnlicensedState() {
		super(0);
	}

	@Override
	public boolean isLicensed() {
		return false;
	}

	@Override
	public LicenceState applyResponse(LicenceInfo storageInfo, LicenceResponse info) {
		if (!TextUtils.isEmpty(info.licenceCode)) {
			if (info.disabled) {
				storageInfo.state = DISABLED;
			}
			else if (info.verificationDate == null) {
				storageInfo.state = UNREGISTERED;
			}
			else {
				storageInfo.state = REGISTERED;
			}				
		}
		
		return super.applyResponse(storageInfo, info);
	}
	
}
