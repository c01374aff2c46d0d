package unnamed;

final class UnverifiedLicenceState extends LicenceState
{

	UnverifiedLicenceState()
	{
		super(4);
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
