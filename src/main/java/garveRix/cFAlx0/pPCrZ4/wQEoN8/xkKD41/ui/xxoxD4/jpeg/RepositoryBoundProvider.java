/*
 * Produces a ProofOfAddressUseCase bound to a ProofOfAddressRepository. The repository is
 * requested from its provider on each get, so the use case receives whatever instance that
 * provider supplies at that moment.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.jpeg;

import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.poa.ProofOfAddressRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryBoundProvider implements Factory<ProofOfAddressUseCase> {
  private final Provider<ProofOfAddressRepository> repositoryProvider;

  @Override
  public ProofOfAddressUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public RepositoryBoundProvider(Provider<ProofOfAddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryBoundProvider create(
      Provider<ProofOfAddressRepository> repositoryProvider) {
    return new RepositoryBoundProvider(repositoryProvider);
  }

  /**
   * Static entry point for building the use case from an already resolved repository, bypassing
   * the provider.
   */
  public static ProofOfAddressUseCase newInstance(ProofOfAddressRepository repository) {
    return new ProofOfAddressUseCase(repository);
  }
}
