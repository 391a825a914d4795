/*
 * Shows a retry dialog for a RetryTask, then turns each RetryState arriving on the UI stream into
 * a completion of that task. The dialog is pushed through the navigator when the returned stream
 * is subscribed. uiEvents is subscribed only after that dialog action finishes. Each RetryState
 * shows loading and runs the completion use case, emitting Unit once it completes, and flatMap
 * lets several runs overlap.
 */
package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import app.sdk.workflow.core.utils.showLoading
import com.app.domain.driver.domain.CompletionUseCase
import com.sdk.workflow.core.workflow.DocumentTask
import com.sdk.workflow.core.workflow.DocumentTask.RetryTask
import com.dallavex.workflow.internal.ui.DialogScreen
import app.sdk.document.workflow.ui.state.CaptureFlowState
import app.sdk.document.workflow.ui.state.CaptureFlowState.HostResultState.RetryState
import app.sdk.document.workflow.ui.dialog.DialogContent
import javax.inject.Inject
import com.dallavex.android.sdk.core.R
import app.config2.flow.navigation.Navigator

class RetryFeedbackPresenter @Inject constructor(
  private val navigator: Navigator,
  private val completionUseCase: CompletionUseCase
) {

  private fun showFeedback(task: DocumentTask.RetryTask): Completable {
    return Completable.fromAction {
      // A null reason falls back to the generic ID texts, the same as GENERIC_DOCUMENT and
      // DEFAULT; because the when is used as a value, every Reason must be covered here.
      val titleResId = when (task.reason) {
        RetryTask.Reason.GENERIC_DOCUMENT,
        RetryTask.Reason.DEFAULT,
        null -> R.string.ixsafen_retry_feedback_id_generic_title
        RetryTask.Reason.EXPIRED_DOCUMENT -> R.string.ixsafen_retry_feedback_id_expired_title
        RetryTask.Reason.UNACCEPTED_DOCUMENT -> R.string.ixsafen_retry_feedback_id_unaccepted_title
        RetryTask.Reason.GENERIC_SELFIE -> R.string.ixsafen_retry_feedback_selfie_generic_title
        RetryTask.Reason.CUSTOM -> R.string.ixsafen_retry_feedback_custom_title
      }
      // Uses the same reason mapping as the title to pick the subtitle, so keep both when blocks
      // in step when a reason is added.
      val descriptionResId = when (task.reason) {
        RetryTask.Reason.GENERIC_DOCUMENT,
        RetryTask.Reason.DEFAULT,
        null -> R.string.ixsafen_retry_feedback_id_generic_subtitle
        RetryTask.Reason.EXPIRED_DOCUMENT -> R.string.ixsafen_retry_feedback_id_expired_subtitle
        RetryTask.Reason.UNACCEPTED_DOCUMENT ->
          R.string.ixsafen_retry_feedback_id_unaccepted_subtitle
        RetryTask.Reason.GENERIC_SELFIE -> R.string.ixsafen_retry_feedback_selfie_generic_subtitle
        RetryTask.Reason.CUSTOM -> R.string.ixsafen_retry_feedback_custom_subtitle
      }
      val buttonResId = R.string.ixsafen_retry_feedback_button_primary
      // When customTexts is present, its texts travel alongside the resource IDs; when it is null,
      // the dialog gets only the string resources.
      val dialogContent = DialogContent(
        DialogContent.StringResIds(titleResId, descriptionResId, buttonResId),
        task.customTexts?.let { texts ->
          DialogContent.Texts(texts.title, texts.description, texts.buttonText)
        }
      )
      navigator.navigate(DialogScreen(dialogContent))
    }
  }

  // Shows the retry feedback, then completes the task each time the user chooses to retry.
  fun process(
    retryTask: RetryTask,
    uiEvents: Observable<CaptureFlowState>
  ): Observable<Unit> = showFeedback(retryTask)
    .andThen(
      uiEvents
        .filter(RetryEventFilter)
        .cast(RetryState::class.java)
    )
    .flatMap {
      // doOnSubscribe shows loading just before each completion starts, and a failing completion
      // errors the whole returned stream.
      completionUseCase.execute(retryTask)
        .doOnSubscribe { navigator.showLoading() }
        .andThen(Observable.just(Unit))
    }
}
