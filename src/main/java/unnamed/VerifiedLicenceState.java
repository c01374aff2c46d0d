package unnamed;

final class VerifiedLicenceState extends LicenceState
{

	VerifiedLicenceState()
	{
		super(5);
	}

	@Override
	public final LicenceState applyResponse(LicenceInfo info, LicenceResponse response)
	{
		if (response.disabled)
		{
			info.state = DISABLED;
		}
		return super.applyResponse(info, response);
	}

	@Override
	public final boolean isLicensed()
	{
		return true;
	}
}
