package app.externallink;

import com.dallavex.injection.base.InjectableProvider;
import com.dallavex.factory.internal.Factory;

/**
 * Despite its name, this produces an ExternalLinkViewModel. The fetcher taken from the provider
 * becomes that view model's constructor argument.
 */
public final class RepositoryFactory implements Factory<ExternalLinkViewModel> {

    private final InjectableProvider<ExternalLinkFetcher> repositoryProvider;

    public RepositoryFactory(InjectableProvider<ExternalLinkFetcher> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static RepositoryFactory create(InjectableProvider<ExternalLinkFetcher> repositoryProvider) {
        return new RepositoryFactory(repositoryProvider);
    }

    public static ExternalLinkViewModel newInstance(ExternalLinkFetcher repository) {
        return new ExternalLinkViewModel(repository);
    }

    @Override
    public ExternalLinkViewModel get() {
        // Builds a new view model on every call.
        return newInstance(repositoryProvider.get());
    }
}
