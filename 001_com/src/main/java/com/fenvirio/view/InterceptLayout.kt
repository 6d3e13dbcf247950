/*
 * Lets a parent force-intercept its children's touch events. While requestIntercept is true, every
 * event goes to this layout's own handling; otherwise LinearLayout's default interception applies.
 */
package com.fenvirio.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import java.util.concurrent.atomic.AtomicBoolean

class InterceptLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs,defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context,attrs,defStyleAttr,defStyleRes)

    /**
     * An AtomicBoolean lets other threads change the flag and have the touch thread see the new
     * value.
     */
    private val requestInterceptAto = AtomicBoolean(false)

    var requestIntercept: Boolean
        get() = requestInterceptAto.get()
        set(value) {
            requestInterceptAto.set(value)
        }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (requestIntercept) {
            return true
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }
}
