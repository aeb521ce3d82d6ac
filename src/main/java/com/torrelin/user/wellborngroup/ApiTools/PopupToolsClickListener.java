/*
 * Carries a dialog, four strings and a context into a click handler. Each click passes all six
 * stored values, plus the clicked view, to PopupTools.Companion.handlePopupClick, which does the
 * work.
 */
package com.torrelin.user.wellborngroup.ApiTools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class PopupToolsClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final Context context;

    public PopupToolsClickListener(AlertDialog dialog, String firstText, String secondText, String thirdText, String fourthText, Context context) {
        this.dialog = dialog;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.context = context;
    }

    /**
     * The fields are final and set only in the constructor, so every click on one listener
     * forwards the same values and only the view differs.
     */
    @Override
    public final void onClick(View view) {
        PopupTools.Companion.handlePopupClick(this.dialog, this.firstText, this.secondText, this.thirdText, this.fourthText, this.context, view);
    }
}
