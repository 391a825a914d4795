/*
 * Gathers app and device details, four AdSetting entries, an AdColors bid configuration, two
 * AdSlot entries and three further holders into one configuration object.
 * ConfigLoader.applyOverrides writes JSON values into its configLoader and into
 * bidConfig.queryHint. toString renders all twenty fields in a fixed order.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

public final class SdkConfig {
    public String appName;
    public String bundleId;
    public String packageName;
    public String versionName;
    public String sdkVersion;
    public String osVersion;
    public String deviceModel;
    public String language;
    public String country;
    public String timezone;
    public AdSetting bannerAd;
    public AdSetting interstitialAd;
    public AdSetting rewardedAd;
    public AdSetting nativeAd;
    public AdColors bidConfig;
    public AdSlot bannerSlot;
    public AdSlot interstitialSlot;
    public Holder videoConfig;
    /**
     * logger and configLoader are final, so their objects stay fixed for the config's lifetime
     * while their contents can still change, as applyOverrides does to configLoader.
     */
    public final SingleValue logger;
    public final StringTriple configLoader;

    /**
     * Every nested object is created here so toString can render each one without a null check;
     * the plain string fields stay null until assigned.
     */
    public SdkConfig() {
        this.bannerAd = new AdSetting();
        this.interstitialAd = new AdSetting();
        this.rewardedAd = new AdSetting();
        this.nativeAd = new AdSetting();
        this.bidConfig = new AdColors();
        this.bannerSlot = new AdSlot();
        this.interstitialSlot = new AdSlot();
        this.videoConfig = new Holder();
        this.logger = new SingleValue();
        this.configLoader = new StringTriple();
    }

    @Override
    public final String toString() {
        // String fields are appended directly, so a null one appears as the text null; country
        // comes before language here, unlike the field order.
        final StringBuilder builder = new StringBuilder(StringDecoder.decode("5UB"));
        builder.append(appName);
        builder.append(StringDecoder.decode("5Us"));
        builder.append(bundleId);
        builder.append(StringDecoder.decode("5Ul"));
        builder.append(packageName);
        builder.append(StringDecoder.decode("5UN"));
        builder.append(versionName);
        builder.append(StringDecoder.decode("5U6"));
        builder.append(sdkVersion);
        builder.append(StringDecoder.decode("5US"));
        builder.append(osVersion);
        builder.append(StringDecoder.decode("5UP"));
        builder.append(deviceModel);
        builder.append(StringDecoder.decode("5U54"));
        builder.append(country);
        builder.append(StringDecoder.decode("5U55"));
        builder.append(language);
        builder.append(StringDecoder.decode("5U5R"));
        // Each BuilderUtil.appendTo call gets the builder returned by the previous one, and the
        // later parts go onto the last returned builder, so these calls must stay chained in this
        // order.
        final StringBuilder withBanner = BuilderUtil.appendTo(bannerAd, builder,
                StringDecoder.decode("5U5f"));
        final StringBuilder withInterstitial = BuilderUtil.appendTo(interstitialAd, withBanner,
                StringDecoder.decode("5U5G"));
        final StringBuilder withRewarded = BuilderUtil.appendTo(rewardedAd, withInterstitial,
                StringDecoder.decode("5U5C"));
        final StringBuilder result = BuilderUtil.appendTo(nativeAd, withRewarded,
                StringDecoder.decode("5U5v"));
        // The remaining nested objects are rendered with explicit toString calls, which throw
        // NullPointerException if one of the non-final fields has been set to null.
        result.append(bidConfig.toString());
        result.append(StringDecoder.decode("5U5F"));
        result.append(bannerSlot.toString());
        result.append(StringDecoder.decode("5U5M"));
        result.append(interstitialSlot.toString());
        result.append(StringDecoder.decode("5U5p"));
        result.append(timezone);
        result.append(StringDecoder.decode("5U5x"));
        result.append(videoConfig.toString());
        result.append(StringDecoder.decode("5U5Z"));
        result.append(logger.toString());
        result.append(StringDecoder.decode("5U5y"));
        result.append(configLoader.toString());
        result.append('}');
        return result.toString();
    }
}
