package garveRix.aZter5.bhcXJ5.jqP025.links;

/**
 * Parameters of the SDK start: country and region codes, API version, whether to create a
 * profile, banner height, web-consent sync, profile-sync and UX parameters.
 */
public final class SdkConfig {
    private final String otCountryCode;
    private final String otRegionCode;
    private final String otSdkApiVersion;
    private final String createProfile;
    private final String otBannerHeight;
    private final boolean syncWebSdkConsent;
    private final ProfileSyncParams otProfileSyncParams;
    private final UxParams otUxParams;

    private SdkConfig(SdkParamsBuilder builder) {
        this.otCountryCode = builder.otCountryCode;
        this.otRegionCode = builder.otRegionCode;
        this.otSdkApiVersion = builder.otSdkApiVersion;
        this.createProfile = builder.createProfile;
        this.otBannerHeight = builder.otBannerHeight;
        this.syncWebSdkConsent = builder.syncWebSdkConsent;
        this.otProfileSyncParams = builder.otProfileSyncParams;
        this.otUxParams = builder.otUxParams;
    }

    public String getOTCountryCode() {
        return otCountryCode;
    }

    public String getOTRegionCode() {
        return otRegionCode;
    }

    public String getOTSdkAPIVersion() {
        return otSdkApiVersion;
    }

    public String getCreateProfile() {
        return createProfile;
    }

    public String getOtBannerHeight() {
        return otBannerHeight;
    }

    public boolean getSyncWebSDKConsent() {
        return syncWebSdkConsent;
    }

    public ProfileSyncParams getOtProfileSyncParams() {
        return otProfileSyncParams;
    }

    public UxParams getOTUXParams() {
        return otUxParams;
    }

    public static final class SdkParamsBuilder {
        private String otCountryCode;
        private String otRegionCode;
        private String otSdkApiVersion;
        private String createProfile;
        private String otBannerHeight;
        private boolean syncWebSdkConsent;
        private ProfileSyncParams otProfileSyncParams;
        private UxParams otUxParams;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTCountryCode(String otCountryCode) {
            this.otCountryCode = otCountryCode;
            return this;
        }

        public SdkParamsBuilder setOTRegionCode(String otRegionCode) {
            this.otRegionCode = otRegionCode;
            return this;
        }

        public SdkParamsBuilder setAPIVersion(String otSdkApiVersion) {
            this.otSdkApiVersion = otSdkApiVersion;
            return this;
        }

        public SdkParamsBuilder shouldCreateProfile(String createProfile) {
            this.createProfile = createProfile;
            return this;
        }

        public SdkParamsBuilder setProfileSyncParams(ProfileSyncParams otProfileSyncParams) {
            this.otProfileSyncParams = otProfileSyncParams;
            return this;
        }

        public SdkParamsBuilder setOTBannerHeight(String otBannerHeight) {
            this.otBannerHeight = otBannerHeight;
            return this;
        }

        public SdkParamsBuilder setSyncWebSDKConsent(boolean syncWebSdkConsent) {
            this.syncWebSdkConsent = syncWebSdkConsent;
            return this;
        }

        public SdkParamsBuilder setOTUXParams(UxParams otUxParams) {
            this.otUxParams = otUxParams;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
