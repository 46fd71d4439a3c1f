// Stand-in for a screen of the gripay payment SDK that CallingActivity starts: withdrawal to a bank card (extras uid, signture, merchantorderno, channel).
// The SDK is not served by any registry; this billing stand-in takes no payment and answers RESULT_CANCELED
// (nothing paid) at once.
package com.bradeno.mfsp.other;

import android.app.Activity;
import android.os.Bundle;

public class TransfertoBankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
