/*
 * Holds one loading dialog in a static field shared by all callers. Showing first dismisses any
 * current dialog and then builds a new one, and hiding dismisses the dialog and clears the field.
 */
package com.torrelin.user.wellborngroup.Loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.torrelin.user.wellborngroup.R;

public class ProgreesLoader {
    private static Dialog dialog;



    public static void hideProgreesDialog(Context context)
    {
        // If no dialog exists yet, dialog.isShowing throws and the empty catch swallows it, so
        // hiding does nothing.
        try {
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
            dialog = null;
        }
        catch (Exception e)
        {

            }
        }


    public static void showProgressDialog(Context context) {
        try {
            hideProgreesDialog(context);
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.progress_dialog_login);
            // The dialog cannot be closed by touching outside it or by the back key, so only
            // hideProgreesDialog removes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            if(!dialog.isShowing()){
                dialog.show();
            }

        }
        catch (Exception e)
        {e.printStackTrace();}
    }

}
