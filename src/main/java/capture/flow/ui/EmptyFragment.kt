/*
 * Fragment that adds nothing beyond passing its layout resource to BaseFragment.
 */
package capture.flow.ui

import app.config2.R

class EmptyFragment : BaseFragment(R.layout.ixsafen_fragment_empty)
