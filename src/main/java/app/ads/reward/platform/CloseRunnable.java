/*
 * Posted after a close to make the owning TouTiaoRewardAd request another ad for the same
 * position.
 */
package app.ads.reward.platform;

class CloseRunnable implements Runnable {

    private final VideoAdCallback videoCallback;

    CloseRunnable(VideoAdCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    @Override
    public void run() {
        videoCallback.loadCallback.owner.requestAd(videoCallback.loadCallback.adModel);
    }
}
