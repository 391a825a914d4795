package ui.injection

import javax.inject.Inject

/** An injectable that takes no arguments, made by [NoArgsProvider]. */
class NoArgsHolder @Inject constructor()
