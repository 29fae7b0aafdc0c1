// Plain stand-in for the camera text-capture screen (no camera or text recognizer here): an edit
// field stands for the text the camera sees.
package com.jalnotia.translate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * "Capture" returns the field's text under the "String" extra with CommonStatusCodes.SUCCESS.
 * Leaving without a capture returns the default result and no data.
 */
public class OcrCaptureActivity extends Activity {
    private static final String TEXT_BLOCK_OBJECT = "String";

    private EditText seenText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        seenText = new EditText(this);
        seenText.setHint("Text the camera sees");
        root.addView(seenText);
        Button capture = new Button(this);
        capture.setText("Capture");
        capture.setOnClickListener(v -> capture());
        root.addView(capture);
        setContentView(root);
    }

    private void capture() {
        setResult(CommonStatusCodes.SUCCESS,
                new Intent().putExtra(TEXT_BLOCK_OBJECT, seenText.getText().toString()));
        finish();
    }
}
