package co.enhance.core;

/**
 * The data consent an SDK holds, and the way it was given.
 */
public final class DataConsent
{
    private DataConsent(){}

    public enum Status
    {
        UNKNOWN,
        OPTED_IN,
        OPTED_OUT,
        SDK_DIALOG_WAITING
    }

    public enum Type
    {
        API,
        SDK_DIALOG
    }
}
