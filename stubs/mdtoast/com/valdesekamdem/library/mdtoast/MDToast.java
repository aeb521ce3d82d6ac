// Stand-in for the MDToast library (com.valdesekamdem.library.mdtoast), which no registry here serves:
// only the members the app calls, showing a plain Toast with the text.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast extends Toast {
    public static final int TYPE_WARNING = 2;

    public MDToast(Context context) {
        super(context);
    }

    public static MDToast makeText(Context context, String text, int duration, int type) {
        MDToast toast = new MDToast(context);
        toast.setText(text);
        toast.setDuration(duration == LENGTH_SHORT ? LENGTH_SHORT : LENGTH_LONG);
        return toast;
    }
}
