/*
 * A Dialog subclass that only hands its context to the platform Dialog constructor.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Dialog;
import android.content.Context;

public class AgreementDialog extends Dialog {
    public AgreementDialog(Context context) {
        super(context);
    }
}
