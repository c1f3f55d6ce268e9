package app.ad.nativead.model;

/**
 * The type NativeAdFactory builds for each platform.
 */
public interface NativeAd {
}
