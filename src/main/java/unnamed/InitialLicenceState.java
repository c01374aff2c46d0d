/*
 * Starting licence state that counts as licensed. A disabled response moves it to DISABLED;
 * otherwise a verification date moves it to REGISTERED, or else a licence code moves it to
 * UNREGISTERED; a response with none of these leaves it unchanged.
 */
package unnamed;

final class InitialLicenceState extends LicenceState
{

	InitialLicenceState()
	{
		super(2);
	}

	@Override
	public final LicenceState applyResponse(LicenceInfo info, LicenceResponse response)
	{
		if (response.disabled)
		{
			info.state = DISABLED;
		} else
		{
			if (response.verificationDate != null)
			{
				info.state = REGISTERED;
			} else
			{
				if (response.licenceCode != null)
				{
					info.state = UNREGISTERED;
				}
			}
		}
		return super.applyResponse(info, response);
	}

	@Override
	public final boolean isLicensed()
	{
		return true;
	}
}
