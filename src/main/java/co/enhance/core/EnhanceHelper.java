package co.enhance.core;

/**
 * Holds the callbacks that an app hands in to the SDKs.
 */
public final class EnhanceHelper
{
    private EnhanceHelper(){}

    /**
     * Told once when the data consent opt-in of an SDK is complete.
     */
    public interface OnDataConsentOptInComplete
    {
        void onDialogComplete();
    }
}
