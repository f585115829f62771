/*
 * Builds a dialog that sits at the bottom of the screen and spans its full width, from one
 * inflated layout whose optional sections are shown only when their Builder value was set. Callers
 * chain Builder setters, which only store values, then call create(). create() fills or hides the
 * title, check box, buttons, tips, message or custom content and scrolling text, and wires click
 * handlers. Each button click runs the caller's listener first and then closeDialogIfNeeded, so
 * dismissal depends on the shared shouldCloseWhenClick flag and on the host Activity not
 * finishing.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

class CommonDialog : Dialog {
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    /**
     * Runs from the constructor, so every instance gets this window setup before any content is
     * added. It pins the window to the bottom edge, makes it full width and sizes its height to
     * the content. Clearing the decor padding removes the theme's inset so the layout can reach
     * the screen edges. Each step is null-guarded because window is typed as nullable here.
     */
    private fun init() {
        val dialogWindow: Window? = window
        dialogWindow?.setGravity(Gravity.BOTTOM)

        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes // 获取对话框当前的参数值
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The edited attributes are written back so the window applies the new width and height.
        dialogWindow?.attributes = lp
    }

    /**
     * Values for setLeadState. POSITIVE or NEGATIVE restyles the positive button, only NEGATIVE
     * also restyles the negative one, and NONE leaves both as laid out.
     */
    companion object{
        const val LEAD_STATE_POSITIVE = 0
        const val LEAD_STATE_NEGATIVE = 1
        const val LEAD_STATE_NONE = 2
    }


    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var scrollMessage: String? = null
        private var tips: String? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        private var exitButtonText: String? = null
        private var contentView: View? = null
        private var negativeButtonClickListener: DialogInterface.OnClickListener? = null
        private var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        private var exitButtonClickListener: View.OnClickListener? = null
        /**
         * Defaults to false, so button clicks do not dismiss the dialog unless
         * setShouldCloseWhenClick(true) is called.
         */
        private var shouldCloseWhenClick = false
        private var shouldShowCheckBox = false
        private var shouldShowNumberPicker = false
        private var leadState = LEAD_STATE_NONE
        private var pickerValues: Array<String>? = null
        private var tipsColor: Int ? = null
        private var checkBoxTips: String? = null
        /**
         * Starts false and is updated from the check box inside create().
         */
        private var selectCheckBox = false

        /**
         * Can be called more than once, and each call inflates a new layout and builds a new
         * dialog from the Builder's current values. Click handlers read the listeners and
         * shouldCloseWhenClick from this Builder at click time, so later setter calls also affect
         * dialogs already built.
         */
        fun create(): CommonDialog {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = CommonDialog(context, R.style.casual_widgets_common_dialog)
            val dimAmount = 0.8f
            // 0.8 darkens the content behind the dialog to 80 percent of full dim.
            dialog.window?.setDimAmount(dimAmount)
            // Inflated with a null parent, so the layout params passed to addContentView below are
            // the ones applied.
            val layout = inflater.inflate(
                R.layout.casual_widgets_common_dialog,
                null
            )
            dialog.addContentView(
                layout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            val title = layout.findViewById<TextView>(R.id.title)
            if (this.title != null) {
                title.text = this.title
            } else {
                title.visibility = View.GONE
            }

            val rlCheckBox = layout.findViewById<RelativeLayout>(R.id.rl_check_box)
            val cbCheckBox = layout.findViewById<CheckBox>(R.id.cb_check_box)
            val tvCheckBox = layout.findViewById<TextView>(R.id.tv_check_box_tips)
            if (shouldShowCheckBox) {
                rlCheckBox.visibility = View.VISIBLE
                // Records each check change into selectCheckBox.
                cbCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    selectCheckBox = isChecked
                }
                // Without check box tips, the tips text keeps whatever the layout defines.
                checkBoxTips?.let {
                    tvCheckBox.text = this.checkBoxTips
                }

            } else {
                rlCheckBox.visibility = View.GONE
            }

            val positiveButton = layout.findViewById<TextView>(R.id.positiveButton)
            positiveButtonText?.let {
                positiveButton.text = positiveButtonText
                positiveButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The caller's listener gets this dialog and BUTTON_POSITIVE before any
                        // dismiss happens.
                        positiveButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                        closeDialogIfNeeded(dialog)
                    }
                })
                // Example: LEAD_STATE_NEGATIVE restyles this button here and the negative button
                // below, while LEAD_STATE_POSITIVE restyles only this one.
                if (leadState != LEAD_STATE_NONE) {
                    positiveButton.setBackgroundResource(R.drawable.casual_widgets_dialog_button_middle_bg)
                    positiveButton.setTextColor(context.resources.getColor(R.color.casual_widgets_color_FFDF57))
                }
            } ?: run {
                // Reached only when no positive text was set, so a listener given with null text
                // is never attached.
                positiveButton.visibility = View.GONE
            }

            val negativeButton = layout.findViewById<TextView>(R.id.negativeButton)
            negativeButtonText?.let {
                negativeButton.text = negativeButtonText
                negativeButton.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View) {
                        negativeButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                        closeDialogIfNeeded(dialog)
                    }
                })
                if (leadState == LEAD_STATE_NEGATIVE) {
                    negativeButton.setBackgroundResource(R.drawable.casual_widgets_dialog_button_soft_bg)
                    negativeButton.setTextColor(context.resources.getColor(R.color.casual_widgets_color_666666))
                }
            } ?: run {
                negativeButton.visibility = View.GONE
             }

            // Only when exit text is set are the exit-game and exit-app areas swapped; otherwise
            // both keep their layout visibility. The exit listener receives the clicked view, not
            // the dialog.
            exitButtonText?.let {
                // 关闭游戏的按钮
                val exitGame = layout.findViewById<View>(R.id.l1_exit_game)
                exitGame.visibility = View.GONE
                // 退出应用的按钮
                val exitApp = layout.findViewById<View>(R.id.l1_exit_app)
                exitApp.visibility = View.VISIBLE
                val quitApp = layout.findViewById<TextView>(R.id.quitApp)
                quitApp.text = exitButtonText
                quitApp.setOnClickListener {
                    exitButtonClickListener?.onClick(it)
                    closeDialogIfNeeded(dialog)
                }
            }

            val tvTips = layout.findViewById<TextView>(R.id.tips)
            tips?.let {
                tvTips.text = tips
            } ?: run {
                tvTips.visibility = View.GONE
            }

            // Applied even when the tips view is hidden, where it has no visible effect.
            tipsColor?.let {
                tvTips.setTextColor(it)
            }

            // set the content message
            message?.let {
                (layout.findViewById<View>(R.id.message) as TextView).text = message
            } ?: run {
                // Reached only when message is null, so a message always wins over contentView. A
                // custom view replaces all children of the content container, and only when
                // neither is set is the message view hidden.
                contentView?.let {
                    (layout.findViewById<View>(R.id.content) as RelativeLayout).removeAllViews()
                    (layout.findViewById<View>(R.id.content) as RelativeLayout).addView(
                        contentView,
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                } ?: run {
                    layout.findViewById<View>(R.id.message).visibility = View.GONE
                }
             }

            // 滚动的文案
            val tvScrollMessage = layout.findViewById<TextView>(R.id.tv_scroll_message)
            this.scrollMessage?.let {
                tvScrollMessage.visibility = View.VISIBLE
                tvScrollMessage.text = this.scrollMessage
                // Lets the text view scroll its own text when it is taller than the view.
                tvScrollMessage.movementMethod = ScrollingMovementMethod.getInstance()
            } ?: run {
                tvScrollMessage.visibility = View.GONE
            }

            dialog.setContentView(layout)
            // Returned without being shown; the caller must call show().
            return dialog
        }

        /**
         * Called after every button listener. It does nothing when the host Activity is finishing.
         * Otherwise it dismisses only if shouldCloseWhenClick is true and the dialog is still
         * showing, so a listener that already dismissed it causes no second dismiss.
         */
        private fun closeDialogIfNeeded(dialog: Dialog?) {
            if (dialog == null) {
                return
            }
            if (context is Activity) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            if (shouldCloseWhenClick && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /**
         * Like the other Int overloads, it resolves the resource through context.getText and casts
         * the result to String.
         */
        fun setTitle(title: Int): Builder {
            this.title = context.getText(title) as String
            return this
        }

        /**
         * Takes a color value, not a resource id; create() passes it straight to setTextColor.
         */
        fun setTipsColor(color: Int): Builder {
            this.tipsColor = color
            return this
        }

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setMessage(message: Int): Builder {
            this.message = context.getText(message) as String
            return this
        }

        fun setScrollMessage(scrollMessage: String?): Builder {
            this.scrollMessage = scrollMessage
            return this
        }

        fun setScrollMessage(scrollMessage: Int): Builder {
            this.scrollMessage = context.getText(scrollMessage) as String
            return this
        }

        fun setTips(tips: String?): Builder {
            this.tips  = tips
            return this
        }

         fun setTips(tips: Int): Builder {
            this.tips  = context.getText(tips) as String
            return this
        }

        /**
         * Expects a LEAD_STATE constant; any other value behaves like LEAD_STATE_POSITIVE in
         * create().
         */
        fun setLeadState(leadState: Int): Builder {
            this.leadState = leadState
            return this
        }

        fun setShouldShowCheckBox(isShow: Boolean): Builder{
            this.shouldShowCheckBox = isShow
            return this
        }

        fun setShouldShowNumberPicker(isShow: Boolean): Builder{
            this.shouldShowNumberPicker = isShow
            return this
        }

        fun setShouldCloseWhenClick(shouldClose: Boolean): Builder{
            shouldCloseWhenClick = shouldClose
            return this
        }

        /**
         * Has effect only together with setShouldShowCheckBox(true).
         */
        fun setCheckBoxTips(checkBoxTips: String): Builder{
            this.checkBoxTips = checkBoxTips
            return this
        }

        fun setCheckBoxTips(checkBoxTips: Int): Builder{
            this.checkBoxTips = context.getText(checkBoxTips) as String
            return this
        }

        /**
         * Null text leaves the exit areas untouched in create(), even when a listener is given.
         */
        fun setExitButton(exitButtonText: String?, listener: View.OnClickListener?): Builder {
            this.exitButtonText = exitButtonText
            exitButtonClickListener = listener
            return this
        }

        /**
         * Null text hides the negative button and drops its listener.
         */
        fun setNegativeButton(
            negativeButtonText: String?,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            this.negativeButtonText = negativeButtonText
            this.negativeButtonClickListener = listener
            return this
        }

        fun setNegativeButton(
            negativeButtonText: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            this.negativeButtonText = context.getText(negativeButtonText) as String
            this.negativeButtonClickListener = listener
            return this
        }

        /**
         * Null text hides the positive button and drops its listener.
         */
        fun setPositiveButton(
            positiveButtonText: String?,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            this.positiveButtonText = positiveButtonText
            this.positiveButtonClickListener = listener
            return this
        }

        fun setPositiveButton(
            positiveButtonText: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            this.positiveButtonText = context.getText(positiveButtonText) as String
            this.positiveButtonClickListener = listener
            return this
        }

        /**
         * Shown only when no message is set.
         */
        fun setContentView(v: View?): Builder {
            this.contentView = v
            return this
        }

        fun setPickerValues(array: Array<String>): Builder {
            pickerValues = array
            return this
        }
    }

}
