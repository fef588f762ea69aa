/*
 * Navigates only when the action resolves and does not lead to the current destination, returning
 * the outcome as a Result instead of throwing.
 */
package de.obdatro.ftpclient.foundation.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

fun NavController.navigateSafely(
    directions: NavDirections,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null,
): Result<Unit> = navigateSafely(
    resId = directions.actionId,
    args = directions.arguments,
    navOptions = navOptions,
    navExtras = navExtras,
)

fun NavController.navigateSafely(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null,
): Result<Unit> {
    // The current destination's actions are checked first, then the graph's global actions.
    val action = currentDestination?.getAction(resId) ?: graph.getAction(resId)
    if (action == null) {
        return Result.failure(IllegalArgumentException("Navigation action ID $resId not found in graph or current destination."))
    }

    // An action that targets the destination already shown, such as a repeated tap, fails here
    // without navigating.
    if (currentDestination?.id == action.destinationId) {
        return Result.failure(IllegalArgumentException("Ignored redundant navigation to destination ${currentDestination?.label} via action $resId."))
    }

    // Exceptions thrown by navigate are returned as a failure rather than propagated.
    return runCatching {
        navigate(resId, args, navOptions, navExtras)
    }
}
