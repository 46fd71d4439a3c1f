// Stand-in for a screen of the gripay payment SDK that CallingActivity starts: real-name check and signing (extras telephone, name, cardID, signture, channel).
// The SDK is not served by any registry; this billing stand-in takes no payment and answers RESULT_CANCELED
// (nothing paid) at once.
package com.bradeno.mfsp.other;

import android.app.Activity;
import android.os.Bundle;

public class SignedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
