// Stand-in for PassGuardEdit of the PassGuard secure-keyboard SDK (cn.passguard, not served by any
// registry): an EditText for a payment password. Input is limited by the length and character pattern
// set, shown masked, and handed out only encrypted: getOutput4 is the text encrypted with RSA
// (PKCS#1 v1.5) under the public key set (Base64 X.509), Base64-encoded; "" without a usable key.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class PassGuardEdit extends EditText {

    /** setReorder value: the keyboard's keys are shuffled each time it shows. */
    public static final int KEY_CHAOS_SWITCH_VIEW = 1;

    private int maxLength = -1;
    private String inputRegex;
    private int reorder;
    private String cipherKey;
    private String publicKey;

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassGuardEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyFilters();
    }

    /** Each typed character must match regex; others are dropped. */
    public void setInputRegex(String regex) {
        this.inputRegex = regex;
        applyFilters();
    }

    public void useNumberPad(boolean numberPad) {
        setInputType(numberPad ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }

    public void initPassGuardKeyBoard() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getOutput4() {
        if (publicKey == null) {
            return "";
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(getText().toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private void applyFilters() {
        InputFilter pattern = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (inputRegex == null) {
                    return null;
                }
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    String c = String.valueOf(source.charAt(i));
                    if (c.matches(inputRegex)) {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept;
            }
        };
        setFilters(maxLength >= 0 ? new InputFilter[]{pattern, new InputFilter.LengthFilter(maxLength)}
                : new InputFilter[]{pattern});
    }
}
