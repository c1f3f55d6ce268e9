package app.ad.video.provider;

/**
 * Posted after a ByteDance ad closes, it runs the provider's loadAd again with the count from the
 * original load, reusing its existing loader.
 */
final class RetryLoadRunnable implements Runnable {

    private final AdInteractionListener interactionListener;

    RetryLoadRunnable(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.provider.loadAd(interactionListener.loadListener.count);
    }

}
