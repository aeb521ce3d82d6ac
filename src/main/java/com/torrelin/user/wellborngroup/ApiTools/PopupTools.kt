/*
 * Builds and shows modal dialogs that report the outcome of an operation, and manages one shared
 * progress dialog. Each message helper inflates a layout, writes the caller's strings into its
 * TextViews and wires the OK button. The dialog is shown before those fields are filled, and the
 * changes still appear because the views are updated in place. RchPopupSuccess, RchPopupFailed,
 * RchPopupPending, StockRequestPopup and StockTransferPopUp also open DashboardActivity and finish
 * the caller when OK is pressed, so they need an Activity as context. The progress pair shares
 * state through ApiInfo.dialog: showProgressDialog replaces whatever is stored there, and
 * hideProgreesDialog dismisses the stored dialog and clears it.
 */
package com.torrelin.user.wellborngroup.ApiTools

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.torrelin.user.wellborngroup.Activities.DashboardActivity
import com.torrelin.user.wellborngroup.R

class PopupTools {
    /**
     * Every helper sits in the companion object, so callers use them without an instance, and the
     * class keeps no state of its own.
     */
    companion object{
        /**
         * Uses a plain Dialog with the title feature removed. requestFeature has to run before
         * setContentView, or the platform throws. The dialog is not cancelable, so back presses
         * and outside taps do not close it and only OK dismisses it. A null context fails at
         * context!! with a NullPointerException. Message is returned unchanged.
         */
        @SuppressLint("MissingInflatedId")
        fun Popup1(context:Context?, Message:String?):String?{
            val dialog = Dialog(context!!)
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.topup)
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            var txt_message = dialog.findViewById<TextView>(R.id.txt_message)
            var btn_ok = dialog.findViewById<Button>(R.id.btn_ok)
            txt_message.text=Message
            btn_ok.setOnClickListener { dialog.dismiss() }
            dialog.show()
            return Message

        }

        /**
         * Builder.show() creates the AlertDialog, displays it and returns it in one step, so the
         * background and the listener are applied to a dialog that is already visible. Unlike
         * Popup1, it keeps the builder's default cancelable behaviour, so back or an outside tap
         * also closes it. Message is returned unchanged.
         */
        @SuppressLint("MissingInflatedId")
        fun Popup(context: Context,Message:String):String{
            // The view is inflated without a parent because setView attaches it to the dialog's
            // own container.
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topup, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            btn_ok.setOnClickListener {
                customDialog.dismiss()
            }
            return Message

        }

        /**
         * Follows the same flow as Popup but uses the topup1 layout and the DialogAnimation1
         * window style. The default dialog background is left in place instead of being made
         * transparent.
         */
        @SuppressLint("MissingInflatedId")
        fun NoRecordPopup(context: Context,Message:String):String{
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topup1, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            customDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation1
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            btn_ok.setOnClickListener {
                customDialog.dismiss()
            }
            return Message

        }

        /**
         * Shows Message and Amount in the topupsuccess layout. When OK is pressed, the dialog is
         * dismissed first, then DashboardActivity is started, then the caller is finished. The
         * dialog is dismissed before the caller finishes so it does not outlive its Activity. If
         * context is not an Activity, the cast throws a ClassCastException inside the click
         * handler, after the new screen has already been started.
         */
        @SuppressLint("MissingInflatedId")
        fun RchPopupSuccess(context: Context,Message:String,Amount:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topupsuccess, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            var txt_amount=dialogView.findViewById<TextView>(R.id.txt_amount)
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            txt_amount.text = Amount
            btn_ok.setOnClickListener {
                customDialog.dismiss()
                val intent = Intent(context, DashboardActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }

        }
        /**
         * Behaves the same as RchPopupSuccess, including the navigation and the Activity cast on
         * OK, but inflates the topupfail layout.
         */
        @SuppressLint("MissingInflatedId")
        fun RchPopupFailed(context: Context,Message:String,Amount:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topupfail, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            var txt_amount=dialogView.findViewById<TextView>(R.id.txt_amount)
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            txt_amount.text = Amount
            btn_ok.setOnClickListener {
                customDialog.dismiss()
                val intent = Intent(context, DashboardActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }

        }

        /**
         * Behaves the same as RchPopupSuccess, but inflates the topuppending layout.
         */
        @SuppressLint("MissingInflatedId")
        fun RchPopupPending(context: Context,Message:String,Amount:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topuppending, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            var txt_amount=dialogView.findViewById<TextView>(R.id.txt_amount)
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            txt_amount.text = Amount
            btn_ok.setOnClickListener {
                customDialog.dismiss()
                val intent = Intent(context, DashboardActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }

        }

        /**
         * Reuses the topupsuccess layout and the success navigation. It adds a transparent window
         * background so only the layout's own drawn shape shows around the content.
         */
        @SuppressLint("MissingInflatedId")
        fun StockRequestPopup(context: Context,Message:String,Amount:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topupsuccess, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var txt_amount=dialogView.findViewById<TextView>(R.id.txt_amount)
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            txt_amount.text = Amount
            btn_ok.setOnClickListener {
                customDialog.dismiss()
                val intent = Intent(context, DashboardActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }

        }

        /**
         * Carries only a message. The amount view is set to GONE, so it takes no space in the
         * layout. OK navigates to DashboardActivity and finishes the caller, as the recharge
         * helpers do.
         */
        @SuppressLint("MissingInflatedId")
        fun StockTransferPopUp(context: Context,Message:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topupsuccess, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            customDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation1
            var txt_amount=dialogView.findViewById<TextView>(R.id.txt_amount)
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            txt_amount.visibility=View.GONE
            btn_ok.setOnClickListener {
                customDialog.dismiss()
                val intent = Intent(context, DashboardActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }

        }

        /**
         * Keeps the caller on screen: OK only dismisses the dialog, with no navigation and no
         * Activity cast, so any Context works.
         */
        @SuppressLint("MissingInflatedId")
        fun StockTransferFailurePopUp(context: Context,Message:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topupfail, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            customDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation1
            var txt_amount=dialogView.findViewById<TextView>(R.id.txt_amount)
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            txt_amount.visibility=View.GONE
            btn_ok.setOnClickListener {
                customDialog.dismiss()
            }

        }
        /**
         * Writes Message into txt_head rather than txt_message, because the add_member_topup
         * layout uses that id for its text. OK only dismisses.
         */
        @SuppressLint("MissingInflatedId")
        fun MemberAddPopup(context: Context,Message:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.add_member_topup, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            var txt_head=dialogView.findViewById<TextView>(R.id.txt_head)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_head.text = Message
            btn_ok.setOnClickListener {
                customDialog.dismiss()
            }

        }

        /**
         * Follows the same flow as MemberAddPopup with the failure layout, again writing into
         * txt_head.
         */
        @SuppressLint("MissingInflatedId")
        fun MemberAddPopupFailure(context: Context,Message:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.add_member_topup_failure, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            var txt_head=dialogView.findViewById<TextView>(R.id.txt_head)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_head.text = Message
            btn_ok.setOnClickListener {
                customDialog.dismiss()
            }

        }


        /**
         * Shows one recharge record. TXNO is shown with a prefix, STATUS appears on its own, and
         * amount and mobile are combined into a single info line. The Lottie view works as a
         * second button that shares the record.
         */
        @SuppressLint("MissingInflatedId", "UseCompatLoadingForColorStateLists")
        fun RechStatusPopup(context: Context,TXNO:String,STATUS:String,AMT:String,MOB:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.rch_info_topup, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var txt_no=dialogView.findViewById<TextView>(R.id.txt_no)
            var txt_status=dialogView.findViewById<TextView>(R.id.txt_status)
            var txt_info=dialogView.findViewById<TextView>(R.id.txt_info)
            var btn_share_link=dialogView.findViewById<LottieAnimationView>(R.id.btn_share_link)
            // The colour is chosen by an exact, case-sensitive match. Any other value, such as
            // "Success" or an empty string, keeps the colour defined in the layout.
            if (STATUS=="FAILED"){
                txt_status.setTextColor(context.resources.getColor(R.color.red_100))
            }else if (STATUS=="PENDING"){
                txt_status.setTextColor(context.resources.getColor(R.color.yellow_color))
            }else if (STATUS=="SUCCESS"){
                txt_status.setTextColor(context.resources.getColor(R.color.green_color))
            }
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_info.text = "Amount : $AMT , Recharge Mobile : $MOB"
            txt_status.text = STATUS
            txt_no.text = "TXNO: $TXNO"
            btn_ok.setOnClickListener {
                customDialog.dismiss()
            }
            btn_share_link.setOnClickListener{
                customDialog.dismiss()
                // Given AMT "50", STATUS "SUCCESS" and TXNO "T1", trimIndent drops the blank first
                // and last lines and the common indent. The result is "Amount : 50\nRecharge
                // Mobile : <MOB>\nRecharge Status: SUCCESS\nTXNO: T1".
                val share = Intent(Intent.ACTION_SEND)
                share.putExtra(Intent.EXTRA_TEXT, """
                 Amount : $AMT
                 Recharge Mobile : $MOB
                 """.trimIndent()+"\nRecharge Status: $STATUS"+"\nTXNO: $TXNO")
                share.type = "text/plain"
                // createChooser makes the system ask the user which app should receive the text,
                // rather than using a default handler.
                context.startActivity(Intent.createChooser(share, "Send Recharge Details"))
            }
        }


        /**
         * Uses the user_verify layout and the DialogAnimation1 style. OK only dismisses.
         */
        @SuppressLint("MissingInflatedId")
        fun DmrBenVerifyPopUp(context: Context,Message:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.user_verify, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            customDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation1
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            btn_ok.setOnClickListener {
                customDialog.dismiss()
            }

        }

        /**
         * Reuses the topupsuccess layout with the amount hidden, but, unlike StockTransferPopUp,
         * OK only dismisses and the caller stays open.
         */
        @SuppressLint("MissingInflatedId")
        fun DmrPayAmountPopUp(context: Context,Message:String){
            val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.topupsuccess, null)
            val customDialog = AlertDialog.Builder(context).setView(dialogView).show()
            customDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation1
            var txt_message=dialogView.findViewById<TextView>(R.id.txt_message)
            var txt_amount=dialogView.findViewById<TextView>(R.id.txt_amount)
            txt_amount.visibility=View.GONE
            var btn_ok=dialogView.findViewById<Button>(R.id.btn_ok)
            txt_message.text = Message
            btn_ok.setOnClickListener {
                customDialog.dismiss()
            }

        }

        /**
         * Dismisses the given dialog, then offers a plain-text share of the four strings joined by
         * newlines. For example, "a", "b", "c", "d" becomes "a\nb\nc\nd". The caller supplies the
         * dialog, so this can serve as the click handler of any AlertDialog it builds.
         */
        fun handlePopupClick(dialog: AlertDialog, firstText: String, secondText: String, thirdText: String, fourthText: String, context: Context, view: View?) {
            dialog.dismiss()
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_TEXT, "$firstText\n$secondText\n$thirdText\n$fourthText")
            share.type = "text/plain"
            context.startActivity(Intent.createChooser(share, "Send Recharge Details"))
        }

         // The progress dialog is kept in ApiInfo so it can be hidden later
         fun showProgressDialog(context: Context?) {
            // Calling hide first dismisses and drops any dialog already stored, so repeated calls
            // leave only the newest one in ApiInfo.dialog. Any exception is printed and swallowed.
            // With a null context, context!! throws after the reference was cleared, so no
            // progress dialog is shown and ApiInfo.dialog stays null.
            try {
                hideProgreesDialog(context)
                ApiInfo.dialog = Dialog(context!!)
                ApiInfo.dialog!!.setContentView(R.layout.progress_dialog)
                ApiInfo.dialog!!.setCanceledOnTouchOutside(false)
                ApiInfo.dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Back presses and outside taps cannot remove it, so it stays until
                // hideProgreesDialog runs.
                ApiInfo.dialog!!.setCancelable(false)
                if (!ApiInfo.dialog!!.isShowing) {
                    ApiInfo.dialog!!.show()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Does not read context. When ApiInfo.dialog is already null, the !! throws and the empty
         * catch absorbs it, so calling hide with nothing stored has no effect. Otherwise the
         * dialog is dismissed if showing and the reference is cleared, so the next show builds a
         * fresh dialog.
         */
        fun hideProgreesDialog(context: Context?) {
            try {
                if (ApiInfo.dialog!!.isShowing) {
                    ApiInfo.dialog!!.dismiss()
                }
                ApiInfo.dialog = null
            } catch (e: Exception) {
            }
        }
    }

}
