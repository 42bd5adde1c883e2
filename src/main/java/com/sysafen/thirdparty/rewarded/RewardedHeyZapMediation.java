/*
 * Reuses the Heyzap rewarded adapter, changing only getCommonInstance so that it returns the
 * CommonHeyZapMediation singleton; initialization checks and consent answers then come from that
 * instance. The name, id and version match the parent's.
 */
package com.sysafen.thirdparty.rewarded;

import com.sysafen.thirdparty.common.CommonHeyZapMediation;
import com.sysafen.thirdparty.common.CommonHeyzap;
import com.heyzap.sdk.ads.HeyzapAds;

public class RewardedHeyZapMediation extends RewardedHeyZap
{
	@Override
	protected void initializeSdkImpl()
	{
		super.initializeSdkImpl();
	}

	@Override
	protected CommonHeyzap getCommonInstance()
	{
		// The inherited initializeSdkImpl checks and every consent getter read this instance.
		return CommonHeyZapMediation.getInstance();
	}

	@Override
	public void forceHide()
	{

	}

	@Override
	public String getSdkName()
	{
		return "HeyZap";
	}

	@Override
	public String getSdkVersion()
	{
		String version;

		try
		{
			version = HeyzapAds.getVersion();
		}
		catch (Exception ex)
		{
			logVersionError("exception in HeyzapAds.getVersion: " + ex.toString(), ex);
			version = "0.0.0";
		}
		catch (Error er)
		{
			logVersionError("error in HeyzapAds.getVersion: " + er.toString(), er);
			version = "0.0.0";
		}

		return version;
	}

	@Override
	public String getSdkId()
	{
		return "heyzap";
	}
}
