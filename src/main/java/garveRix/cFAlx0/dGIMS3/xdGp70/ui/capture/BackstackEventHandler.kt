/*
 * Turns a stream of capture flow states into BackstackState values for the UI. process subscribes
 * to the upstream once and splits it by subtype. Restore snapshots are mapped into a
 * BackstackState. Plain snapshots only call the navigator and emit nothing. On an empty restore
 * snapshot, the callback runs first and a default BackstackState follows.
 */
package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.HomeScreen
import com.sdk.workflow.core.ui.ModalScreen
import app.sdk.document.workflow.ui.state.BackstackState
import app.sdk.document.workflow.ui.state.CaptureFlowState
import javax.inject.Inject
import app.config2.flow.navigation.Navigator
import app.config2.flow.navigation.Screen
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig

class BackstackEventHandler @Inject constructor(
  private val remoteConfig: RemoteConfig,
  private val navigator: Navigator
) {

  /**
   * Drops every HomeScreen, so the size checks below count only screens above it.
   */
  private fun filterOutRootScreens(backstack: List<Screen>) = backstack.filter { it !is HomeScreen }

  private fun emptyBackStackTransformer(onEmptyBackStack: () -> Unit) =
    ObservableTransformer<CaptureFlowState.BackstackRestoreState, BackstackState> { upstream ->
      upstream
        .map { it.backstackSnapshot }
        .map { backstack ->
          if (backstack.isEmpty()) {
            // The empty list still continues past this call: filtering leaves it empty, lastOrNull
            // gives null, and a default BackstackState is emitted.
            onEmptyBackStack()
          }

          // Root screens are filtered out of the backstack.
          val filteredBackstack = filterOutRootScreens(backstack)

          // Nothing left after filtering: default state.
          val currentScreen = filteredBackstack.lastOrNull() ?: return@map BackstackState()

          // [HomeScreen, A, B] filters to [A, B], so canBackToPreviousPage is true; [HomeScreen, A] gives
          // false.
          BackstackState(
            canBackToPreviousPage = filteredBackstack.size > 1,
            isFlowExitable = remoteConfig.isStudioUserFlowExitEnabled && currentScreen !in listOf(
              HomeScreen
            ),
            shouldHideToolbar = currentScreen is ModalScreen
          )
        }
    }

  /**
   * Runs for side effects only: ignoreElements discards each snapshot, so this branch completes
   * with its upstream but never emits a BackstackState.
   */
  private fun exitTransformer() =
    ObservableTransformer<CaptureFlowState.BackstackSnapshotState, BackstackState> { upstream ->
      upstream
        .map { it.backstackSnapshot }
        .doOnNext { backstack ->
          // Root screens are filtered out of the backstack.
          val filteredBackstack = filterOutRootScreens(backstack)

          // Exit only when more than one non-root screen is on the backstack.
          if (filteredBackstack.size > 1) {
            // [HomeScreen, A, B] filters to size 2 and calls this; [HomeScreen, A] filters to size
            // 1 and does nothing.
            navigator.exitCurrentScreen()
          }
        }
        .ignoreElements()
        .toObservable()
    }

  /**
   * publish shares one subscription to uiEvents between both branches. A CaptureFlowState of any
   * other subtype passes neither filter and is dropped.
   */
  fun process(
    uiEvents: Observable<CaptureFlowState>,
    onEmptyBackStack: () -> Unit
  ): Observable<BackstackState> =
    uiEvents.publish { events ->
      Observable.merge(
        events.filter { it is CaptureFlowState.BackstackRestoreState }
          .cast(CaptureFlowState.BackstackRestoreState::class.java)
          .compose(emptyBackStackTransformer(onEmptyBackStack)),
        events.filter { it is CaptureFlowState.BackstackSnapshotState }
          .cast(CaptureFlowState.BackstackSnapshotState::class.java)
          .compose(exitTransformer())
      )
    }
}
