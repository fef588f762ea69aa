/*
 * Collects a flow in the owner's lifecycle scope, only while the lifecycle is at least STARTED. An
 * optional builder transforms the flow first and by default drops repeated equal values.
 */
package de.obdatro.ftpclient.foundation.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    builder: (Flow<T>.() -> Flow<T>) = { distinctUntilChanged() },
    collector: FlowCollector<T>,
) {
    owner.lifecycleScope.launch {
        // The builder is applied after lifecycle gating, so distinctUntilChanged keeps its state
        // across stop and start. A value re-emitted on restart that equals the last one is not
        // delivered again.
        flowWithLifecycle(owner.lifecycle)
            .builder()
            .collect(collector)
    }
}
