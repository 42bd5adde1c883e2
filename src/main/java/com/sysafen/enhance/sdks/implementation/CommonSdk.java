package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

/**
 * Base of the connectors that start a third party SDK shared by its ad connectors.
 */
public abstract class CommonSdk extends Sdk
{
    @Override
    public String getSdkType(){ return "common"; }

    @Override
    public boolean autoEnable(){ return false; }
}
