/*
 * Builds and drives a floating lyrics window drawn over other apps through WindowManager. show()
 * assembles a rounded panel with a title row (lock and close), two lyric lines and a media control
 * row, adds it as an application overlay, and keeps the parts in nullable fields that
 * hideOverlay() clears again. update() pushes the current line, next line, play state and
 * favourite state into those views. Button taps and drags on the lyric band all lead to
 * scheduleAutoHide(), which fades the chrome in and posts a 4-second main-thread timer that fades
 * it out again. Button actions are reported as strings to a single listener, and one shared
 * instance comes from get().
 */
package com.example.nmm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yezi.musccc.R
import widget.LyricsTextView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 自行绘制的悬浮歌词窗口。
 *
 * 歌词面板布局：上下两行歌词，上行为当前句、下行为下一句（弱化）。
 */
class LyricsOverlay private constructor(context: Context) {
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val context: Context = context.applicationContext
    private val tag = "LyricsOverlay"
    /**
     * Bound to the main looper, so the auto-hide runnable and the view changes it makes run on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one fixed instance so that removeCallbacks can cancel exactly the pending hide
     * posted by scheduleAutoHide.
     */
    private val hideRunnable = Runnable { runHide() }

    /**
     * These are the base flags that are restored on unlock. The window never takes key focus, and
     * LAYOUT_NO_LIMITS lets it extend past the screen edges.
     */
    private val windowFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

    // 悬浮窗相关
    private var overlayLayout: FrameLayout? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    // 视图
    private var lyricsView: LyricsTextView? = null
    private var nextLyricsView: LyricsTextView? = null
    private var playPauseButton: ImageButton? = null

    /** 所有需要随显隐动画一起 fade 的子视图（背景/标题行/控制行） */
    private val views = mutableListOf<View>()
    /**
     * Starts as true, so the first scheduleAutoHide after show() finds every view already at alpha
     * 1 and does not animate.
     */
    private var visible = true
    /**
     * While this is true, button clicks return early and the touch listener declines every event.
     */
    private var locked = false
    /**
     * Colour of the current lyric line. update() stores it so that a later show() can start the
     * new view with it.
     */
    private var textColor = 0xFF4CAF50.toInt()
    private var actionListener: ((String) -> Unit)? = null
    private var favoriteButton: ImageButton? = null

    /**
     * Handles every button made by createControlButton. "lock" toggles the lock, swaps its icon
     * and reapplies the window flags without reaching the listener. "close" tears the window down
     * first, then still reports to the listener, but does not restart the timer because the views
     * are gone. Any other action is reported and restarts auto-hide.
     */
    private fun onControlClick(action: String, button: ImageButton, it: View?) {
        if (locked) return
        if (action == "lock") {
            locked = !locked
            button.setImageResource(if (locked) R.drawable.ic_lock else R.drawable.ic_lock_open)
            updateLockState()
            scheduleAutoHide()
            return
        }
        if (action == "close") hideOverlay()
        actionListener?.invoke(action)
        if (action != "close") scheduleAutoHide()
    }

    private fun onFavoriteClick(it: View?) {
        if (locked) return
        actionListener?.invoke("favorite")
        scheduleAutoHide()
    }

    private fun runHide() {
        setVisibleAnimated(false)
    }

    /**
     * 创建扁平化的控制按钮：透明背景，图标统一着色为白色。
     */
    private fun createControlButton(action: String): ImageButton {
        val button = ImageButton(context)
        button.setBackgroundColor(0)
        button.setColorFilter(Color.WHITE)
        button.scaleType = ImageView.ScaleType.CENTER_INSIDE
        button.contentDescription = action
        when (action) {
            "playPause" -> button.setImageResource(R.drawable.ic_play)
            "previous" -> button.setImageResource(R.drawable.ic_previous)
            "lock" -> button.setImageResource(R.drawable.ic_lock_open)
            "next" -> button.setImageResource(R.drawable.ic_next)
            "close" -> button.setImageResource(R.drawable.ic_close)
        }
        button.setOnClickListener { view -> onControlClick(action, button, view) }
        // Larger padding shrinks the icon drawn with CENTER_INSIDE. At a density of 2.0, previous
        // and next get 24 px, playPause gets 20 px, and lock and close get 18 px.
        val pad = when (action) {
            "previous", "next" -> toPx(12)
            "playPause" -> toPx(10)
            else -> toPx(9)
        }
        button.setPadding(pad, pad, pad, pad)
        // Lock and close sit in the compact title row, so they get a narrower minimum width (34 dp
        // instead of 46 dp).
        val minWidth = if (action == "lock" || action == "close") 34 else 46
        button.setMinimumWidth(toPx(minWidth))
        button.setMinimumHeight(toPx(36))
        return button
    }

    private fun createFavoriteButton(): ImageButton {
        return ImageButton(context).apply {
            setImageResource(R.drawable.ic_favorite_border)
            setColorFilter(Color.WHITE)
            setBackgroundColor(0)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(toPx(11), toPx(11), toPx(11), toPx(11))
            contentDescription = "favorite"
            setMinimumWidth(toPx(46))
            setMinimumHeight(toPx(36))
            setOnClickListener { view -> onFavoriteClick(view) }
        }
    }

    /**
     * 将 dp 值转换为像素（密度无关像素 → 物理像素）。
     */
    private fun toPx(i: Int): Int {
        // For example, 14 dp at density 2.75 gives 38.5, which rounds to 39 px.
        return (i * context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * 隐藏悬浮窗并重置所有视图引用。
     */
    fun hideOverlay() {
        // The pending hide is cancelled first so it cannot fire after the window has been removed,
        // and running fades are cancelled before removal.
        handler.removeCallbacks(hideRunnable)
        overlayLayout?.let { vw ->
            vw.animate().cancel()
            // removeViewImmediate can throw when the view is no longer attached. That failure is
            // only logged, so the reset below always runs.
            runCatching { windowManager.removeViewImmediate(vw) }
                .onFailure { Log.w(tag, "overlay was already detached", it) }
        }
        overlayLayout = null
        layoutParams = null
        lyricsView = null
        nextLyricsView = null
        playPauseButton = null
        favoriteButton = null
        views.clear()
        // The lock is cleared so the next show() starts unlocked. That show() also builds fresh
        // params that carry only the base flags.
        locked = false
        Log.d(tag, "hide overlay")
    }

    /**
     * 设置拖动手势：在歌词区域按下后可上下拖动，单击可显示/隐藏控制面板，
     * 锁定时忽略所有触摸。
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDrag(vw: View) {
        // Gesture state lives in locals captured by the listener, so each call gets its own set,
        // which is reset on every ACTION_DOWN.
        var dragStartX = 0f
        var dragStartRawY = 0f
        var dragStartWinY = 0
        var dragging = false
        var armed = false
        vw.setOnTouchListener { _, ev ->
            val lp = layoutParams ?: return@setOnTouchListener false
            if (locked) return@setOnTouchListener false
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragStartX = ev.x
                    dragStartRawY = ev.rawY
                    dragStartWinY = lp.y
                    dragging = false
                    // Only a press inside the lyric band arms the gesture. Returning false for
                    // presses outside it leaves them unconsumed, and no later events of that
                    // gesture arrive here.
                    armed = isInDragZone(dragStartX, ev.y)
                    if (armed) {
                        // 真正被按住后才暂停自动隐藏。
                        handler.removeCallbacks(hideRunnable)
                    }
                    armed
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!armed) return@setOnTouchListener false
                    val dy = ev.rawY - dragStartRawY
                    // 超过 4dp 才算拖动，防止细微抖动误判
                    if (abs(dy) > toPx(4)) dragging = true
                    if (dragging) {
                        // The new position is the window's y at press time plus the raw finger
                        // travel, clamped at 0. For example, a window at 440 px dragged up by 500
                        // px stays at 0. Raw screen Y is used because the view's own coordinates
                        // shift as the window moves.
                        lp.y = (dragStartWinY + dy.roundToInt()).coerceAtLeast(0)
                        overlayLayout?.let { windowManager.updateViewLayout(it, lp) }
                    }
                    true
                }

                MotionEvent.ACTION_UP -> {
                    if (!armed) return@setOnTouchListener false
                    // A press without more than 4 dp of movement counts as a tap: it fades the
                    // chrome out if it is shown, or shows it and restarts the timer. After a real
                    // drag, the timer restarts only if the chrome is visible.
                    if (!dragging) {
                        if (visible) setVisibleAnimated(false) else scheduleAutoHide()
                    } else if (visible) {
                        scheduleAutoHide()
                    }
                    true
                }

                MotionEvent.ACTION_CANCEL -> {
                    if (!armed) return@setOnTouchListener false
                    // A cancelled gesture restarts the timer that ACTION_DOWN had paused.
                    if (visible) scheduleAutoHide()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * 判断触摸点是否落在两行歌词所在的拖动区。
     * 标题行与控制按钮行落在区间外，由其各自的 OnClickListener 直接处理。
     */
    private fun isInDragZone(rawX: Float, rawY: Float): Boolean {
        // The coordinates are the touch point inside the overlay. The band spans the 350 dp window
        // width minus 14 dp on each side. Vertically it runs from 38 to 100 dp, which matches 8 dp
        // of panel padding plus the 30 dp title row, then the 35 dp and 27 dp lyric rows.
        val density = context.resources.displayMetrics.density
        val horizontalPadding = toPx(14).toFloat()
        val overlayWidth = (350 * density).roundToInt().toFloat()
        val xOk = rawX >= horizontalPadding && rawX <= overlayWidth - horizontalPadding
        // 纵向只包含两行歌词，排除标题行和底部控制按钮区
        val panelTop = toPx(38)
        val panelBottom = toPx(100)
        val yOk = rawY >= panelTop && rawY <= panelBottom
        return xOk && yOk
    }

    /**
     * True from a successful addView until hideOverlay(). It does not check whether the view is
     * still attached.
     */
    val isShowing: Boolean get() = overlayLayout != null

    /**
     * 创建圆角背景。锁定时用更透明的背景色，解锁时用深灰半透明。
     */
    private fun createBackground(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = toPx(14).toFloat()
            setColor(color)
            setStroke(toPx(1), 0x33FFFFFF)
        }
    }

    /**
     * 显示/隐藏控制面板，带 280ms 淡入淡出动画。
     * 隐藏时对所有子 View 执行 alpha 动画，显示时恢复交互。
     */
    private fun setVisibleAnimated(value: Boolean) {
        val target = if (value) 1f else 0f
        // Returns early only when the flag already matches and every view has reached the target
        // alpha, so a fade interrupted midway is started again.
        if (visible == value && views.all { it.alpha == target }) return
        visible = value
        // 隐藏时先移除所有 View 的交互能力，防止动画过程中误触发点击事件
        views.drop(1).forEach { setEnabledRecursive(it, value) }
        for (child in views) {
            // Cancelling first stops an opposite fade that is still running, so the new 280 ms
            // fade starts from the current alpha.
            child.animate().cancel()
            child.animate().alpha(target).setDuration(280).start()
        }
    }

    /**
     * 递归设置 ViewGroup 及其所有子 View 的 isEnabled 状态。
     */
    private fun setEnabledRecursive(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setEnabledRecursive(view.getChildAt(i), enabled)
            }
        }
    }

    /**
     * Only one listener is held. A new one replaces it, and null removes it.
     */
    fun setActionListener(listener: ((String) -> Unit)?) {
        actionListener = listener
    }

    /**
     * Writes into whichever views exist. Before show() or after hideOverlay(), the view calls are
     * skipped, but textColor is still stored for the next show().
     */
    fun update(current: String, next: String, playing: Boolean, favorite: Boolean, color: Int) {
        textColor = color
        // A blank current line shows the placeholder. The next line is shown as given, even when
        // it is empty.
        lyricsView?.text = if (current.isBlank()) "暂无歌词" else current
        lyricsView?.setLyricsColor(color)
        nextLyricsView?.text = next
        nextLyricsView?.setLyricsColor(0xB3FFFFFF.toInt()) // 弱化，保持视觉层次
        playPauseButton?.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        // 收藏时图标着色为歌词颜色
        favoriteButton?.setImageResource(if (favorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border)
        favoriteButton?.setColorFilter(if (favorite) color else Color.WHITE)
    }

    fun show(): Boolean {
        // Without overlay permission, nothing is built and false is returned.
        if (!Settings.canDrawOverlays(context)) return false
        // A window that is already attached is reused: the chrome is shown again and the timer
        // restarts.
        overlayLayout?.let { vw ->
            if (vw.isAttachedToWindow) {
                scheduleAutoHide()
                return true
            }
        }
        // A window object that exists but is detached is torn down first, so its views list and
        // params do not mix with the new ones.
        if (overlayLayout != null) {
            hideOverlay()
        }
        val density = context.resources.displayMetrics.density

        // ── 窗口根布局 ──
        val overlay = FrameLayout(context)
        // 背景层（圆角）
        val background = View(context).apply {
            background = createBackground(0xCC171A1F.toInt())
            tag = "shade"
        }
        overlay.addView(background, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The order of views matters. The shade comes first, so setVisibleAnimated skips it when
        // disabling and updateLockState finds it by tag; the title row and control row follow.
        views.add(background)

        // ── 内容面板（标题、歌词、按钮） ──
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(
                toPx(14),
                toPx(8),
                toPx(14),
                toPx(8))
        }
        // ── 标题行（标题 / 锁定+关闭按钮） ──
        val topRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        topRow.addView(
            TextView(context).apply {
                text = "柠檬音乐"
                textSize = 11f
                setTextColor(0xB3FFFFFF.toInt())
            },
        )
        // This zero-width spacer with weight 1 takes the free space and pushes lock and close to
        // the right edge.
        topRow.addView(
            View(context),
            LinearLayout.LayoutParams(0, toPx(28), 1f),
        )
        topRow.addView(createControlButton("lock"))
        topRow.addView(createControlButton("close"))
        views.add(topRow)

        // ── 歌词双行（上：当前句，下：下一句） ──
        val current = LyricsTextView(context).apply {
            text = "暂无歌词"
            textSize = 19f
            gravity = Gravity.CENTER
            setLyricsColor(textColor)
            maxLines = 1
        }
        lyricsView = current
        val next = LyricsTextView(context).apply {
            text = ""
            textSize = 14f
            gravity = Gravity.CENTER
            setLyricsColor(0xB3FFFFFF.toInt())
            maxLines = 1
        }
        nextLyricsView = next

        // ── 媒体控制图标行 ──
        val controlRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(createControlButton("previous"))
            // Kept in fields so that update() can switch the icons later.
            playPauseButton = createControlButton("playPause")
            addView(playPauseButton)
            addView(createControlButton("next"))
            favoriteButton = createFavoriteButton()
            addView(favoriteButton)
        }
        views.add(controlRow)
        panel.addView(topRow, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(30)))
        panel.addView(current, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(35)))
        panel.addView(next, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(27)))
        panel.addView(controlRow, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(40)))
        overlay.addView(panel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        // ── 窗口参数 ──
        val width = (350 * density).roundToInt()
        // The window is 350 dp by 140 dp, centred horizontally and placed 160 dp below the top.
        // isInDragZone assumes the same 350 dp width.
        val params = WindowManager.LayoutParams(
            width,
            toPx(140),
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            windowFlags,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            x = 0
            y = toPx(160)
        }
        layoutParams = params
        // The touch listener reads layoutParams on each event, so it sees the params assigned just
        // above.
        setupDrag(overlay)
        // If addView throws, state is reset and the views collected so far are cleared, so a retry
        // starts from an empty list.
        try {
            windowManager.addView(overlay, params)
            overlayLayout = overlay
        } catch (error: Exception) {
            overlayLayout = null
            layoutParams = null
            views.clear()
            Log.e(tag, "unable to add overlay", error)
            return false
        }
        scheduleAutoHide()
        Log.d(tag, "show window, flags=${params.flags}")
        return true
    }

    /**
     * Makes sure the chrome is visible and replaces any pending hide with a fresh 4000 ms one.
     * Each interaction leads here, so the chrome stays up until 4 s after the last one.
     */
    private fun scheduleAutoHide() {
        setVisibleAnimated(true)
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 4000L)
    }

    /**
     * 更新悬浮窗的锁定状态。
     * 锁定时：背景变淡 + WindowManager 添加 FLAG_NOT_TOUCHABLE（触摸完全穿透）。
     * 解锁时：背景变深 + 移除 FLAG_NOT_TOUCHABLE（恢复触摸事件）。
     */
    private fun updateLockState() {
        // Does nothing when no window exists.
        val params = layoutParams ?: return
        val overlay = overlayLayout ?: return
        // The shade is looked up by its tag rather than by its position in the list.
        val background = views.firstOrNull { it.tag == "shade" }
        if (locked) {
            // 在基础 flag 之上叠加 NOT_TOUCHABLE，使锁定的悬浮窗对触摸事件透明
            params.flags = windowFlags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            background?.background = createBackground(0x44171A1F)
            Log.d(tag, "locked, add FLAG_NOT_TOUCHABLE flags=${params.flags}")
        } else {
            params.flags = windowFlags
            background?.background =
                createBackground(0xCC171A1F.toInt())
            Log.d(tag, "unlocked, clear FLAG_NOT_TOUCHABLE flags=${params.flags}")
        }
        // A failed layout update is logged, and the new flags remain stored in params.
        runCatching { windowManager.updateViewLayout(overlay, params) }
            .onFailure { Log.e(tag, "updateViewLayout fail", it) }
    }

    companion object {
        @Volatile
        private var instance: LyricsOverlay? = null

        /**
         * Double-checked locking: the volatile read returns an existing instance without taking
         * the lock, and only the first creation synchronises. The context passed on later calls is
         * ignored.
         */
        fun get(context: Context): LyricsOverlay {
            instance?.let { return it }
            return synchronized(this) {
                instance ?: LyricsOverlay(context.applicationContext).also { instance = it }
            }
        }
    }
}
