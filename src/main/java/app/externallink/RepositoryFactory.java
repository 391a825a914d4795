/*
 * Dagger factory that creates a fresh ExternalLinkViewModel on each get call, passing it whatever
 * ExternalLinkFetcher its provider returns at that moment.
 */
package app.externallink;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<ExternalLinkViewModel> {

    /**
     * The constructor only stores this provider; it is queried inside get and nowhere else.
     */
    private final Provider<ExternalLinkFetcher> repositoryProvider;

    public RepositoryFactory(Provider<ExternalLinkFetcher> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static RepositoryFactory create(Provider<ExternalLinkFetcher> repositoryProvider) {
        return new RepositoryFactory(repositoryProvider);
    }

    public static ExternalLinkViewModel newInstance(ExternalLinkFetcher repository) {
        return new ExternalLinkViewModel(repository);
    }

    @Override
    public ExternalLinkViewModel get() {
        return newInstance(repositoryProvider.get());
    }
}
