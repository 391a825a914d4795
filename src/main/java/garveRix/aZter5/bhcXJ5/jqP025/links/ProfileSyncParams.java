package garveRix.aZter5.bhcXJ5.jqP025.links;

/**
 * Profile-sync parameters of the SDK start: whether to sync the profile, its auth token, the
 * data-subject identifier and its type, the tenant and the sync group.
 */
public final class ProfileSyncParams {
    private final String syncProfile;
    private final String syncProfileAuth;
    private final String identifier;
    private final String identifierType;
    private final String tenantId;
    private final String syncGroupId;

    private ProfileSyncParams(ProfileSyncParamsBuilder builder) {
        this.syncProfile = builder.syncProfile;
        this.syncProfileAuth = builder.syncProfileAuth;
        this.identifier = builder.identifier;
        this.identifierType = builder.identifierType;
        this.tenantId = builder.tenantId;
        this.syncGroupId = builder.syncGroupId;
    }

    public String getSyncProfile() {
        return syncProfile;
    }

    public String getSyncProfileAuth() {
        return syncProfileAuth;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIdentifierType() {
        return identifierType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSyncGroupId() {
        return syncGroupId;
    }

    @Override
    public String toString() {
        return "ProfileSyncParams{syncProfile=" + syncProfile + ", identifier=" + identifier
                + ", identifierType=" + identifierType + ", tenantId=" + tenantId
                + ", syncGroupId=" + syncGroupId + "}";
    }

    public static final class ProfileSyncParamsBuilder {
        private String syncProfile;
        private String syncProfileAuth;
        private String identifier;
        private String identifierType;
        private String tenantId;
        private String syncGroupId;

        public static ProfileSyncParamsBuilder newInstance() {
            return new ProfileSyncParamsBuilder();
        }

        public ProfileSyncParamsBuilder setSyncProfile(String syncProfile) {
            this.syncProfile = syncProfile;
            return this;
        }

        public ProfileSyncParamsBuilder setSyncProfileAuth(String syncProfileAuth) {
            this.syncProfileAuth = syncProfileAuth;
            return this;
        }

        public ProfileSyncParamsBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public ProfileSyncParamsBuilder setIdentifierType(String identifierType) {
            this.identifierType = identifierType;
            return this;
        }

        public ProfileSyncParamsBuilder setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public ProfileSyncParamsBuilder setSyncGroupId(String syncGroupId) {
            this.syncGroupId = syncGroupId;
            return this;
        }

        public ProfileSyncParams build() {
            return new ProfileSyncParams(this);
        }
    }
}
