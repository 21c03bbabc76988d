/*
 * Builds a title-less exit dialog on the given activity: its Yes button closes the dialog and then
 * finishes that activity, while No only closes the dialog and leaves the activity running.
 */
package app.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralviMex.getHighBitVideoMusic.R;

/**
 * Asks whether to leave the app: Yes finishes the activity, No only closes the dialog.
 */
public class ExitDialog extends Dialog {
    private Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pativratayai_layout_exit);
        findViewById(R.id.buttonExitYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the dialog is no longer showing when the activity that owns
                // it finishes.
                dismiss();
                activity.finish();
            }
        });
        findViewById(R.id.buttonExitNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
