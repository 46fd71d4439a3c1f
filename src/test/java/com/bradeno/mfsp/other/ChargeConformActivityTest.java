/*
 * Drives the recharge confirmation screen through four stages: the key fetch, sending an SMS code,
 * refusing empty input, and a final confirm. setUp starts the local servers once and points the
 * gateway host setting at the gateway port. It then fills the shared local user info and opens the
 * activity with a charge of 5000.01 to one card. The test finds views by resource name and uses
 * the inherited await to pump the main looper until asynchronous answers land. While the SMS
 * request runs, it captures stdout to read the gateway's log. It ends by checking three things:
 * the gateway's unpaid answer shows in an alert dialog, no progress dialog is left showing, and
 * the screen stays open.
 */
package com.bradeno.mfsp.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.mfsp.other.http.Constants;
import com.bradeno.mfsp.other.view.TimerButton;

import cn.passguard.PassGuardEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import testsupport.LocalServerTest;

/**
 * The recharge confirmation against the payment gateway's stand-in, which the gateway host
 * setting (mfsp.client.url) points at on this machine. TLS runs on the JDK's provider: with
 * Conscrypt installed, the JDK's TLS server part fails to start its key-exchange groups.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChargeConformActivityTest extends LocalServerTest {

    /**
     * A fresh activity is built for each test in setUp.
     */
    private ChargeConformActivity activity;

    @Before
    public void setUp() throws Exception {
        startOnce();
        // Set before the activity is created, so the screen's requests go to the local gateway
        // from the start.
        System.setProperty("mfsp.client.url", "127.0.0.1:" + System.getProperty("mfsp.gateway.port"));
        // Constants.localinfo is static and shared, so these values reach the activity. The
        // account field below expects them shown as phone（name）.
        Constants.localinfo.setCusmobile("13800000001");
        Constants.localinfo.setCusname("张三");
        BankReqVoForCharge vo = new BankReqVoForCharge();
        vo.setAmount("5000.01");
        // The card number also forms the name of the system property that later holds the SMS code
        // issued for this card.
        vo.setAccountNo2("6222020200112233445");
        vo.setAccountName2("张三");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeConformActivity.class)
                .putExtra("bankReqVoForCharge", vo);
        // setup() runs the lifecycle through resume, so the views exist once this returns.
        activity = Robolectric.buildActivity(ChargeConformActivity.class, intent).setup().get();
    }

    /**
     * Resolves the id through MResource from a resource name rather than an R constant. The cast
     * is unchecked, so a wrong view type only fails where the result is used.
     */
    private <T> T view(String name) {
        return (T) activity.findViewById(MResource.getIdByName(activity, "id", name));
    }

    @Test
    public void keyIsFetchedSmsCodeSentAndEmptyFieldsToasted() throws Exception {
        // The phone and name from setUp, joined with full-width parentheses.
        assertEquals("13800000001（张三）", this.<EditText>view("et_chargeaccount").getText().toString());
        final PassGuardEdit password = view("et_tradepwd");
        password.setText("123456");
        // The password is encrypted with the gateway's public key once the key has arrived.
        await(() -> !password.getOutput4().isEmpty());

        // The SMS button is a TimerButton whose label counts down while it is disabled.
        TimerButton getSms = view("btn_getsms");
        // The gateway is sent the entered 5000.01 as 500001 cents (it logs the amount on stdout).
        PrintStream stdout = System.out;
        ByteArrayOutputStream gatewayLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(gatewayLog, true, "UTF-8"));
        // The finally restores stdout even if an assertion fails, then echoes the captured text so
        // it still reaches the test output.
        try {
            getSms.performClick();
            // The click starts the countdown at 60 seconds and disables the button.
            assertEquals("60秒", getSms.getText().toString());
            assertFalse(getSms.isEnabled());
            // The toast appears only after the gateway answers, so await keeps pumping the looper
            // until it does.
            await(() -> "短信验证码已发送，请查收！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(stdout);
            stdout.print(gatewayLog.toString("UTF-8"));
        }
        // "amount " and " cents)" bracket the number, so only exactly 500001 matches, not 5000010
        // or 1500001.
        assertTrue(gatewayLog.toString("UTF-8").contains("amount 500001 cents)"));
        // Advancing the virtual clock by one second makes the timer tick once, from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", getSms.getText().toString());

        EditText amount = view("et_chargeAmount");
        TimerButton charge = view("btn_charge_tobank");
        // A code is entered, so only the empty amount is at fault in this step.
        this.<EditText>view("et_shortmsg").setText("123456");
        amount.setText("");
        // An empty amount is refused with a toast, and the charge button stays enabled.
        charge.performClick();
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(charge.isEnabled());

        amount.setText("100.00");
        // An empty password is refused with an alert dialog instead, which needs a looper pass
        // before it can be read.
        password.setText("");
        charge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入银行卡密码！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Confirmed with the issued code: the gateway's stand-in answers the charge unpaid.
        password.setText("123456");
        this.<EditText>view("et_shortmsg").setText(System.getProperty("mfsp.gateway.sms.6222020200112233445"));
        charge.performClick();
        // The gateway's answer arrives asynchronously, and its message is shown in an alert
        // dialog.
        await(() -> "交易未完成：订单未支付".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Once the answer has arrived, no progress dialog may still be on screen.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        // A charge the gateway leaves unpaid does not close the screen.
        assertFalse(activity.isFinishing());
    }
}
