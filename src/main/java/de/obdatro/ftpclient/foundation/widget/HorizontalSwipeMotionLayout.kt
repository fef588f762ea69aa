package de.obdatro.ftpclient.foundation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlin.math.abs

/**
 * A [MotionLayout] that takes over horizontal swipes from its children (e.g. a vertically
 * scrolling text), so that its swipe transitions also start on top of them. Vertical moves stay
 * with the children.
 */
class HorizontalSwipeMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // The swipe handling needs the down position, even when a child then takes the
                // gesture.
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - downX)
                if (dx > touchSlop && dx > abs(event.y - downY)) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
