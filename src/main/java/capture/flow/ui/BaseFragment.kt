package capture.flow.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the capture flow's fragments; a layout given here is inflated by Fragment itself.
 */
abstract class BaseFragment : Fragment {

    constructor() : super()
    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)
}
