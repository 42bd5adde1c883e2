/*
 * Provides the base for third-party SDK connectors: a subclass supplies identity strings, and the
 * base keeps its enabled and initialized flags, a string configuration map and its data-consent
 * state. enable and disable register the SDK with Enhance and then call overridable hooks, while
 * initializeSdk runs initializeSdkImpl at most once. setDataConsentStatus records the new status
 * and how it was given, stores it through Enhance, notifies the subclass and may release the
 * opt-in listener. Lifecycle callbacks are empty defaults, and the log and event helpers tag
 * output with the SDK id and version.
 */
package com.sysafen.enhance.sdks.implementation.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import co.enhance.core.DataConsent;
import co.enhance.core.EnhanceHelper;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.Log;

import fgl.android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the abstract class that all third party SDKs should extend.
 */
public abstract class Sdk
{
    public abstract boolean autoEnable();
    public abstract String getSdkId();
    public abstract String getSdkName();
    public abstract String getSdkType();
    public abstract String getSdkVersion();

    /**
     * Per-SDK string settings written by setSdkConfiguration, with one value per key.
     */
    private Map<String, String> sdkConfigurationMap = new HashMap<>();

    private boolean enabled = false;
    private boolean sdkInitialized = false;
    private DataConsent.Status dataConsentStatus = DataConsent.Status.UNKNOWN;
    /**
     * Stays null until the first real status change or an explicit setDataConsentGivenType call.
     */
    private DataConsent.Type dataConsentGivenType = null;

    /**
     * Held until onSdkDialogDataConsentClose calls it once and clears it.
     */
    protected EnhanceHelper.OnDataConsentOptInComplete dataConsentOptInCompleteListener;

    public final boolean isEnabled(){ return enabled; }
    /**
     * Only the first call after a disable takes effect, so repeated calls never register the SDK
     * twice; registration happens before sdkOnEnable runs.
     */
    public final void enable()
    {
        if(!enabled)
        {
            enabled = true;
            Enhance.registerSdk(this);
            sdkOnEnable();
        }
    }
    protected void sdkOnEnable(){}

    /**
     * Mirrors enable: it unregisters and calls sdkOnDisable only when currently enabled.
     */
    public final void disable()
    {
        if(enabled)
        {
            enabled = false;
            Enhance.unregisterSdk(this);
            sdkOnDisable();
        }
    }

    protected void sdkOnDisable(){}

    /**
     * The flag is set before initializeSdkImpl runs and is never reset, so a re-entrant call or a
     * second call does nothing, even if the implementation threw.
     */
    public final void initializeSdk()
    {
        if(!sdkInitialized)
        {
            sdkInitialized = true;
            logDebug("[Sdk " + getClass().getSimpleName()+"] Initialize");
            initializeSdkImpl();
        }
    }

    public boolean isSdkInitialized(){
        return sdkInitialized;
    }

    /**
     * Because && binds tighter than ||, this is true whenever consent is not required, even after
     * initialization. Otherwise it needs a known status and no prior initialization: with consent
     * required, UNKNOWN gives false and OPTED_OUT on a fresh SDK gives true.
     */
    public boolean canInitializeSdk()
    {
        if(getDataConsentStatus() != DataConsent.Status.UNKNOWN && !sdkInitialized ||
                !requiresDataConsent())
        {
            return true;
        }
        return false;
    }

    protected void initializeSdkImpl(){}

    public boolean requiresDataConsent(){
        return false;
    }

    /**
     * True by default, because the default recommended type is API.
     */
    public boolean enhanceDialogCanHandleDataConsent()
    {
        return getRecommendedDataConsentType() == DataConsent.Type.API;
    }

    /**
     * True when the app's manifest meta-data holds true under the key.
     */
    public static boolean getBooleanMetadata(String key)
    {
        // parseBoolean is true only for "true" in any letter case; a null or other string gives
        // false.
        return Boolean.parseBoolean(Enhance.getStringMetadata(key));
    }

    public final String toString()
    {
        return getSdkName()+" ("+getSdkType()+") v"+getSdkVersion()+ " (id="+getSdkId()+")";
    }
    /**
     * Each log helper uses the tag "enhance.sdk.<id>" and prefixes the message with "@<version>:
     * ".
     */
    protected void logDebug(String message)
    {
        Log.d("enhance.sdk." + getSdkId(), "@"+getSdkVersion()+ ": " +message);
    }
    protected void logError(String message)
    {
        Log.e("enhance.sdk."+getSdkId(),"@"+getSdkVersion()+": "+message);
    }
    protected void logError(String message, Exception ex)
    {
        Log.e("enhance.sdk."+getSdkId(),"@"+getSdkVersion()+": "+message, ex);
    }
    protected void logError(String message, Error er) {
        Log.e("enhance.sdk."+getSdkId(),"@"+getSdkVersion()+": "+message, er);
    }
    protected void logError(String message, Throwable th)
    {
        Log.e("enhance.sdk."+getSdkId(),"@"+getSdkVersion()+": "+message, th);
    }
    protected void logInfo(String message){
        Log.i("enhance.sdk." + getSdkId(), "@"+getSdkVersion()+": "+message);
    }
    protected void logWarning(String message){
        Log.w("enhance.sdk." + getSdkId(), "@"+getSdkVersion()+": "+message);
    }
    protected void logVerbose(String message){
        Log.v("enhance.sdk." + getSdkId(), "@"+getSdkVersion()+": "+message);
    }
    protected void logWtf(String message){
        Log.wtf("enhance.sdk." + getSdkId(), "@"+getSdkVersion()+": "+message);
    }
    /**
     * Unlike the other helpers, this one adds no version prefix to the message.
     */
    protected void logVersionError(String message, Throwable th)
    {
        Log.e("enhance.sdk."+ getSdkId(), message, th);
    }

    public void activityOnCreate(Activity activity, @Nullable Bundle savedInstanceState){}
    public void activityOnStart(Activity activity){}
    public void activityOnResume(Activity activity){}
    public void activityOnPause(Activity activity){}
    public void activityOnStop(Activity activity){}
    public void activityOnRestart(Activity activity){}
    public void activityOnDestroy(Activity activity){}
    public void activityOnNewIntent(Activity activity, Intent intent){}
    /**
     * The default returns false.
     */
    public boolean activityOnBackPressed(Activity activity){return false;}
    public void activityOnSaveInstanceState(Activity activity, Bundle outState){}
    public void activityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState){}
    public void activityOnResult(Activity activity, int requestCode, int resultCode, Intent data){}

    public void applicationOnStart(Application application){}
    public void advertisingIdObtained(String id){}
    public void networkIsConnected(){}

    /**
     * Builds a new Bundle on each call, so callers may add keys without affecting other events.
     */
    public final Bundle getSdkEventBasicExtras()
    {
        Bundle extras = new Bundle();
        extras.putString("sdkId", getSdkId());
        extras.putString("sdkType", getSdkType());
        extras.putString("sdkVersion", getSdkVersion());
        return extras;
    }
    /**
     * Each on… helper below sends one fixed event name through here with the basic extras.
     */
    private final void dispatchSdkEvent(String event)
    {
        Enhance.dispatchEventToApp(event, getSdkEventBasicExtras());
    }
    protected final void onSdkLoading()
    {
        dispatchSdkEvent("sdkOnLoading");
    }
    protected final void onSdkReady()
    {
        dispatchSdkEvent("sdkOnReady");
    }
    protected final void onSdkUnavailable()
    {
        dispatchSdkEvent("sdkOnUnavailable");
    }
    protected final void onSdkShowing()
    {
        dispatchSdkEvent("sdkOnShowing");
    }
    protected final void onSdkClicked()
    {
        dispatchSdkEvent("sdkOnClicked");
    }
    protected final void onSdkCompleted()
    {
        dispatchSdkEvent("sdkOnCompleted");
    }
    protected final void onSdkFailedToShow()
    {
        dispatchSdkEvent("sdkOnFailedToShow");
    }
    public void refreshConnectorState(){}

    protected void onSdkConfigurationChanged(String key, String value){}

    /**
     * The hook fires on every call, even when the value is unchanged; removing first has no effect
     * beyond what put already does.
     */
    public final void setSdkConfiguration(String key, String value)
    {
        logDebug("setSdkConfiguration -> " + key + "=" + value);
        if(sdkConfigurationMap.containsKey(key))
        {
            sdkConfigurationMap.remove(key);
        }
        sdkConfigurationMap.put(key, value);
        onSdkConfigurationChanged(key, value);
    }

    /**
     * Returns null for an absent key, which cannot be told apart from a stored null value.
     */
    public final String getSdkConfiguration(String key)
    {
        if(sdkConfigurationMap.containsKey(key))
        {
            return sdkConfigurationMap.get(key);
        }
        return null;
    }

    public DataConsent.Status getDataConsentStatus(){return dataConsentStatus;}
    public final boolean isDataConsentOptedIn() {
        return getDataConsentStatus() == DataConsent.Status.OPTED_IN;
    }
    public DataConsent.Type getRecommendedDataConsentType(){ return DataConsent.Type.API;}
    /**
     * A status equal to the current one only logs: nothing is stored, and neither the hook nor the
     * listener fires.
     */
    public final void setDataConsentStatus(DataConsent.Status status)
    {
        if(status == this.dataConsentStatus)
        {
            logDebug("Already applied data consent status: "+status);
        }
        else
        {
            DataConsent.Status oldStatus = this.dataConsentStatus;
            this.dataConsentStatus = status;
            // Any move into or out of SDK_DIALOG_WAITING counts as given through the SDK dialog;
            // for example, SDK_DIALOG_WAITING to OPTED_IN yields SDK_DIALOG, while UNKNOWN to
            // OPTED_IN yields API.
            if(oldStatus == DataConsent.Status.SDK_DIALOG_WAITING || status == DataConsent.Status.SDK_DIALOG_WAITING)
                dataConsentGivenType = DataConsent.Type.SDK_DIALOG;
            else
                dataConsentGivenType = DataConsent.Type.API;
            logDebug("[DataConsent] setDataConsentStatus [oldStatus: " +oldStatus+", newStatus: " +status+"]");
            // The result is stored before the subclass hook runs, so the hook sees a state that
            // has already been persisted.
            Enhance.storeSdkDataConsentResult(this);
            onDataConsentStatusChange(oldStatus, status);
            // With auto-confirm on, a status given through the API completes the opt-in here; an
            // SDK that recommends its own dialog releases the listener when that dialog closes.
            if(autoConfirmDataConsentOptIn() && getRecommendedDataConsentType() == DataConsent.Type.API)
                onSdkDialogDataConsentClose();
        }
    }
    protected void onDataConsentStatusChange(DataConsent.Status oldConsentStatus,  DataConsent.Status newConsentStatus){}
    protected final void onSdkDialogDataConsentClose()
    {
        // Calling then clearing makes the listener fire at most once per
        // setDataConsentOptInCompleteListener call.
        if(dataConsentOptInCompleteListener != null)
        {
            dataConsentOptInCompleteListener.onDialogComplete();
            dataConsentOptInCompleteListener = null;
        }
    }
    /**
     * When true, the default, a status change on an SDK that recommends API consent completes the
     * opt-in at once.
     */
    public boolean autoConfirmDataConsentOptIn(){ return true;}
    public void setDataConsentOptInCompleteListener(EnhanceHelper.OnDataConsentOptInComplete listener){
        this.dataConsentOptInCompleteListener = listener;
    }

    public DataConsent.Type getDataConsentGivenType() {
        return dataConsentGivenType;
    }

    /**
     * The value set here holds only until the next status change, which derives it again.
     */
    public void setDataConsentGivenType(DataConsent.Type dataConsentGivenType) {
        this.dataConsentGivenType = dataConsentGivenType;
    }
}
