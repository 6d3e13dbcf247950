/*
 * Shows a dialog the width of the screen and the height of its parent that explains a permission.
 * The caller sets its text through setContent after building it.
 */
package com.lorvedex.base

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

class PermissionDesDialog(context: Context) :
        AppCompatDialog(context, R.style.BaseDialog) {


    init {
        setContentView(R.layout.dialog_permission_des)
        initLayoutParam()
    }

    private fun initLayoutParam() {
        val dialogWindow = this.window
        // The window is assumed present; the call fails if the dialog has none.
        val lp = dialogWindow!!.attributes
        val aty: Context = context
        lp.width = DensityUtils.getScreenW(aty)
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
    }


    fun setContent(text:String) {
        val tvContent = findViewById<TextView>(R.id.tvContent)
        // If the layout has no view with this id, the text is skipped without an error.
        tvContent?.let { it.text = text }
    }

}
