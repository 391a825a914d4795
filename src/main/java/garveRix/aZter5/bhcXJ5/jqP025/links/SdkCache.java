package garveRix.aZter5.bhcXJ5.jqP025.links;

/**
 * Cached SDK values the host reads and sets: the data-subject identifier.
 */
public final class SdkCache {
    private final String dataSubjectIdentifier;

    private SdkCache(Builder builder) {
        this.dataSubjectIdentifier = builder.dataSubjectIdentifier;
    }

    public String getDataSubjectIdentifier() {
        return dataSubjectIdentifier;
    }

    public static final class Builder {
        private String dataSubjectIdentifier;

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder setDataSubjectIdentifier(String dataSubjectIdentifier) {
            this.dataSubjectIdentifier = dataSubjectIdentifier;
            return this;
        }

        public SdkCache build() {
            return new SdkCache(this);
        }
    }
}
