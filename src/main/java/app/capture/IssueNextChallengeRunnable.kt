/*
 * Runnable that asks the fragment's presenter to issue the next challenge.
 */
package app.capture

class IssueNextChallengeRunnable(
    private val fragment: DocumentCaptureFragment
) : Runnable {
    override fun run() {
        fragment.presenter.issueNextChallenge()
    }
}
