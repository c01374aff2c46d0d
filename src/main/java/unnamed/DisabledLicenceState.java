/*
 * Licence state that never reports licensed; it moves to REGISTERED only when a response is not
 * disabled and carries a verification date.
 */
package unnamed;

final class DisabledLicenceState extends LicenceState
{

	DisabledLicenceState()
	{
		super(6);
	}

	@Override
	public final LicenceState applyResponse(LicenceInfo info, LicenceResponse response)
	{
		if (!response.disabled && response.verificationDate != null)
		{
			info.state = REGISTERED;
		}
		return super.applyResponse(info, response);
	}

	@Override
	public final boolean isLicensed()
	{
		return false;
	}
}
