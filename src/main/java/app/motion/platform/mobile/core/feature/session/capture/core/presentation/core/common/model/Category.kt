/*
 * Closed set of category values in two sealed groups: three in FirstGroup and four in SecondGroup.
 * A when over Category or either group can be exhaustive without an else branch.
 */
package app.motion.platform.mobile.core.feature.session.capture.core.presentation.core.common.model

sealed interface Category {
    sealed interface FirstGroup : Category {
        object FirstGroupAlpha : FirstGroup
        object FirstGroupBeta : FirstGroup
        object FirstGroupGamma : FirstGroup
    }

    sealed interface SecondGroup : Category {
        object SecondGroupAlpha : SecondGroup
        object SecondGroupBeta : SecondGroup
        object SecondGroupGamma : SecondGroup
        object SecondGroupDelta : SecondGroup
    }
}
