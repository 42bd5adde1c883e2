/*
 * Stand-in for the Heyzap ads SDK, which no package registry serves: one kind of ad, fetched and
 * shown at once through its status listener.
 */
package com.heyzap.sdk.ads;

final class AdUnit
{
    static final String TAG = "default";

    private HeyzapAds.OnStatusListener listener;
    private boolean fetched;

    void setListener(HeyzapAds.OnStatusListener statusListener)
    {
        listener = statusListener;
    }

    void fetch()
    {
        fetched = HeyzapAds.canFetch();
        if(fetched)
            listener.onAvailable(TAG);
        else
            listener.onFailedToFetch(TAG);
    }

    boolean isAvailable()
    {
        return fetched;
    }

    /**
     * Shows the fetched ad, runs whileShown, then hides it; reports failed to show when none is
     * fetched.
     */
    void display(Runnable whileShown)
    {
        if(!fetched)
        {
            listener.onFailedToShow(TAG);
            return;
        }
        fetched = false;
        listener.onShow(TAG);
        whileShown.run();
        listener.onHide(TAG);
    }
}
