package widget

import android.content.Context
import android.widget.TextView

/** 悬浮歌词的单行歌词文字。 */
class LyricsTextView(context: Context) : TextView(context) {
    fun setLyricsColor(color: Int) {
        setTextColor(color)
    }
}
