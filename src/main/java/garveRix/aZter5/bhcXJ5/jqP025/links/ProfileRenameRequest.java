package garveRix.aZter5.bhcXJ5.jqP025.links;

/**
 * Request to rename a profile: its old id, its new id and the identifier type.
 */
public final class ProfileRenameRequest {
    private final String oldProfileID;
    private final String newProfileID;
    private final String identifierType;

    private ProfileRenameRequest(Builder builder) {
        this.oldProfileID = builder.oldProfileID;
        this.newProfileID = builder.newProfileID;
        this.identifierType = builder.identifierType;
    }

    public String getOldProfileID() {
        return oldProfileID;
    }

    public String getNewProfileID() {
        return newProfileID;
    }

    public String getIdentifierType() {
        return identifierType;
    }

    public static final class Builder {
        private String oldProfileID;
        private String newProfileID;
        private String identifierType;

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder setOldProfileID(String oldProfileID) {
            this.oldProfileID = oldProfileID;
            return this;
        }

        public Builder setNewProfileID(String newProfileID) {
            this.newProfileID = newProfileID;
            return this;
        }

        public Builder setIdentifierType(String identifierType) {
            this.identifierType = identifierType;
            return this;
        }

        public ProfileRenameRequest build() {
            return new ProfileRenameRequest(this);
        }
    }
}
