package com.sysafen.thirdparty.common;

/**
 * The common Heyzap connector of the mediation connectors. The first mediation instance
 * constructed is the one getInstance returns; it is null before any is constructed.
 */
public class CommonHeyZapMediation extends CommonHeyzap
{
    static CommonHeyZapMediation m_mediationInstance;

    public static CommonHeyZapMediation getInstance()
    {
        return m_mediationInstance;
    }

    public CommonHeyZapMediation()
    {
        if(m_mediationInstance == null)
        {
            m_mediationInstance = this;
        }
    }
}
