package flow.ui.core

import android.os.Parcelable

/** Why a flow's step failed, carried in its failed result. */
interface FailureReason : Parcelable
