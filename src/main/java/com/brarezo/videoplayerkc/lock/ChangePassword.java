/*
 * A four-digit password screen disguised as a calculator keypad, which also works as a plain
 * calculator. Digit keys append to passwordField. The text watcher checks each change: on the
 * first four-digit entry it holds the code in memory, and on a matching second entry it writes it
 * to the "password" preference. The operator keys and '=' drive calculate(), which keeps a running
 * result in firstOperand. When the formatted result equals the stored preference, the activity
 * finishes, and it first opens MainActivity if no "SecurityAnswer" preference is set.
 */
package com.brarezo.videoplayerkc.lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.activities.MainActivity;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.DecimalFormat;

/**
 * Its state is shared by every click handler and the text watcher: passwordField holds the typed
 * digits, and firstOperand with operator holds any arithmetic still pending.
 */
public class ChangePassword extends AppCompatActivity {
    public String logTag = "ChangePassword";
    /**
     * Holds the first four-digit entry while it waits for confirmation; null means no first entry
     * has been taken yet.
     */
    private String savedPassword;
    public EditText passwordField;
    public TextView titleView;
    public TextView infoText;

    private ImageView dotButton;
    private TextView zeroButton;
    private TextView doubleZeroButton;
    private TextView oneButton;
    private TextView twoButton;
    private TextView threeButton;
    private TextView fourButton;
    private TextView fiveButton;
    private TextView sixButton;
    private TextView sevenButton;
    private TextView eightButton;
    private TextView nineButton;
    private ImageView addButton;
    private ImageView minusButton;
    private ImageView multiplyButton;
    private ImageView divisionButton;
    private TextView equalsButton;
    private TextView clearButton;
    private ImageView backspaceButton;

    /**
     * NaN means no operation is pending; calculate() then parses the field into this field instead
     * of applying operator to it.
     */
    public double firstOperand = Double.NaN;
    public double secondOperand;
    public char operator;
    /**
     * Shows up to ten decimals and drops trailing zeros, so a result of 15.0 becomes "15" and can
     * be compared with a stored digit string.
     */
    public DecimalFormat decimalFormat;

   /**
    * Shows msg in a dialog that cannot be cancelled; the Okay button only dismisses it.
    */
   public void showAlert(String msg) {
        DialogPlusBuilder builder = DialogPlus.newDialog(ChangePassword.this);
        builder.setContentHolder(new ViewHolder(R.layout.password_set_alert_layout));
        builder.setCancelable(false);

        final DialogPlus dialog = builder.create();
        dialog.show();
        Button okayBtn = (Button) dialog.findViewById(R.id.btnOkay);
        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog views are looked up only after show(), from the dialog's own content.
        TextView textView = (TextView) dialog.findViewById(R.id.tvMsg);
        textView.setText(msg);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any handler runs, because the operator keys, '=' and the text watcher all
        // format firstOperand with it.
        decimalFormat = new DecimalFormat("#.##########");
        setContentView(R.layout.first_activity);
        PrefsUtils.getPreference(ChangePassword.this, "password");
        // An empty stored password means this is a first setup rather than a change, so the prompt
        // wording differs.
        if (PrefsUtils.getPreference(ChangePassword.this,"password").equals("")){
            showAlert("Please set password");

        }else {
            showAlert("Setup New password");

        }
        passwordField = (EditText) findViewById(R.id.editText);
        infoText = (TextView) findViewById(R.id.infoTextView);

        dotButton = (ImageView) findViewById(R.id.tv_Dot);

        zeroButton = (TextView) findViewById(R.id.tv_Zero);
        doubleZeroButton = (TextView) findViewById(R.id.tv_Doublezero);
        oneButton = (TextView) findViewById(R.id.tv_One);
        twoButton = (TextView) findViewById(R.id.tv_Two);
        threeButton = (TextView) findViewById(R.id.tv_Three);
        fourButton = (TextView) findViewById(R.id.tv_Foure);
        fiveButton = (TextView) findViewById(R.id.tv_Five);
        sixButton = (TextView) findViewById(R.id.tv_Six);
        sevenButton = (TextView) findViewById(R.id.tv_Seven);
        eightButton = (TextView) findViewById(R.id.tv_Eight);
        nineButton = (TextView) findViewById(R.id.tv_Nine);
        addButton = (ImageView) findViewById(R.id.iv_Add);
        minusButton = (ImageView) findViewById(R.id.iv_Minuse);
        multiplyButton = (ImageView) findViewById(R.id.iv_Multiplication);
        divisionButton = (ImageView) findViewById(R.id.iv_Division);
        backspaceButton = (ImageView) findViewById(R.id.iv_clear);
        equalsButton = (TextView) findViewById(R.id.iv_Equal);
        clearButton = (TextView) findViewById(R.id.tv_Clear);
        titleView = (TextView) findViewById(R.id.title);

        // The dot and double-zero keys append text without calling onDigitPressed, unlike the
        // single digits.
        dotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordField.setText(passwordField.getText()  + ".");
            }
        });


        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordField.setText(passwordField.getText() + "0");
                onDigitPressed();
            }
        });

        doubleZeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "00");

            }
        });

        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "1");
                onDigitPressed();

            }
        });

        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "2");
                onDigitPressed();

            }
        });

        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "3");
                onDigitPressed();

            }
        });

        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "4");
                onDigitPressed();

            }
        });

        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "5");
                onDigitPressed();

            }
        });

        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "6");
                onDigitPressed();

            }
        });

        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "7");
                onDigitPressed();

            }
        });

        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "8");
                onDigitPressed();

            }
        });

        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordField.setText(passwordField.getText() + "9");
                onDigitPressed();

            }
        });

        // Each operator key folds any pending operation into firstOperand and then records the new
        // operator. It shows the running value, such as "12+", and clears the field for the next
        // number. The clear also fires the text watcher, which returns early because an operation
        // is now pending.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calculate();
                operator = '+';
                infoText.setText(decimalFormat.format(firstOperand) + "+");
                passwordField.setText(null);

            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calculate();
                operator = '-';
                infoText.setText(decimalFormat.format(firstOperand) + "-");
                passwordField.setText(null);

            }
        });

        multiplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calculate();
                operator = '*';
                infoText.setText(decimalFormat.format(firstOperand) + "*");
                passwordField.setText(null);
            }
        });

        divisionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calculate();
                operator = '/';
                infoText.setText(decimalFormat.format(firstOperand) + "/");
                passwordField.setText(null);

            }
        });


        // Checks the entry against the password rules, then always evaluates the pending
        // arithmetic and compares the result with the stored password, even after a length alert.
        equalsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any entry that is not exactly four characters long is rejected here, but the
                // result check below still runs.
                if (passwordField.length() != 4) {
                    showAlert("Password length must be 4");
                } else if (getSavedPassword() == null) {

                    // With no first entry held, the code is kept only when the user presses Okay,
                    // and the message asks for it to be typed again.
                    DialogPlusBuilder builder = DialogPlus.newDialog(ChangePassword.this);
                    builder.setContentHolder(new ViewHolder(R.layout.password_set_alert_layout));
                    builder.setCancelable(false);

                    final DialogPlus dialog = builder.create();
                    dialog.show();
                    Button okayBtn = (Button) dialog.findViewById(R.id.btnOkay);
                    okayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setSavedPassword(passwordField.getText().toString());
                            passwordField.setText("");
                            infoText.setText("");
                            dialog.dismiss();
                        }
                    });
                    TextView textView = (TextView) dialog.findViewById(R.id.tvMsg);
                    textView.setText(" Enter your password again and press '=' to confirm and Enter into Locker.");



                } else {
                    // With an operation pending, calculate() applies it and clears the field;
                    // otherwise it only parses the field into firstOperand.
                    calculate();
                    // Confirmation passes if either the typed text or the computed result equals
                    // the held first entry.
                    if (!getSavedPassword().equals(passwordField.getText().toString())
                            && !getSavedPassword().equals(decimalFormat.format(firstOperand))) {
                        showAlert("Password does not match try again!");
                    } else {
                        // The typed text is stored as it stands, not the formatted result.
                        PrefsUtils.savePreference(ChangePassword.this, "password", passwordField.getText().toString());

                        showAlert("Password change");

                    }


                }

                Log.d(logTag, "new pass");


                // For example, after "12", "+", "3" and '=', calculate() yields 15. If the stored
                // password is not "15", infoText shows 15 and the state is reset for a new
                // calculation.
                calculate();
                String resultString = decimalFormat.format(firstOperand);
                // If the stored password is missing or does not match, the result is only shown,
                // and firstOperand and operator are reset.
                if (!PrefsUtils.getPreference(ChangePassword.this, "password").equals(resultString)) {
                    infoText.setText(decimalFormat.format(firstOperand));
                    firstOperand = Double.NaN;
                    operator = '0';
                } else{
                    // MainActivity is opened only when no security answer is stored; in either
                    // case this screen closes.
                    if (PrefsUtils.getPreference(ChangePassword.this,"SecurityAnswer").equals("")){
                        startActivity(new Intent(ChangePassword.this, MainActivity.class));
                    }
                  ChangePassword.this.finish();
                }


            }
        });

        // When the field has text, this key works like backspace. When the field is empty, it
        // drops the pending operation and clears the running display.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordField.getText().length() > 0) {
                    CharSequence text = passwordField.getText();
                    passwordField.setText(text.subSequence(0, text.length() - 1));
                } else {
                    // Resetting firstOperand to NaN makes the next calculate() start a new
                    // calculation.
                    firstOperand = Double.NaN;
                    secondOperand = Double.NaN;
                    passwordField.setText("");
                    infoText.setText("");
                    onDigitPressed();
                }

            }
        });

        // Removing a character fires the text watcher, so the shortened entry is checked again.
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (passwordField.getText().length() > 0) {
                    CharSequence text = passwordField.getText();
                    passwordField.setText(text.subSequence(0, text.length() - 1));
                }
                onDigitPressed();

            }
        });


        EditText editText = (EditText) this.findViewById(R.id.editText);
        // Runs after every change to the field, including the programmatic setText calls in the
        // handlers and in calculate(). Calls made from inside it re-enter it before it returns.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // An operation that waits for its second number keeps its first one
                boolean operationPending = !Double.isNaN(firstOperand);

                // Anything longer than four characters, for example from the double-zero key, is
                // rejected and the field is emptied.
                if (passwordField.length() > 4) {
                    showAlert("Password length must be 4");
                    passwordField.setText("");
                } else if (passwordField.length() == 4) {

                    // The first four-digit entry is held in memory, and the field is cleared so
                    // the user can enter it again to confirm.
                    if (getSavedPassword() == null) {
                        setSavedPassword(passwordField.getText().toString());
                        passwordField.setText("");
                        infoText.setText("");
                        titleView.setText("Confirm Password");

                    } else {

                        // A match against either the typed text or firstOperand counts. A mismatch
                        // drops the held entry, so the user must enter both codes again.
                        if (!getSavedPassword().equals(passwordField.getText().toString())
                                && !getSavedPassword().equals(decimalFormat.format(firstOperand))) {
                            showAlert("Password does not match try again!");
                            setSavedPassword(null);
                            passwordField.setText("");
                            titleView.setText("Enter Password");
                        } else {
                            // Writes the confirmed code to the preferences as soon as the fourth
                            // matching digit arrives, without waiting for '='.
                            PrefsUtils.savePreference(ChangePassword.this, "password", passwordField.getText().toString());

                            Toast.makeText(ChangePassword.this, "Change Password Sucessfully", Toast.LENGTH_SHORT).show();

                        }

                    }

                }





                Log.d(logTag, "new pass");

                // While an operation waits for its second number, the partial entry must not be
                // parsed into firstOperand, or the pending value would be lost.
                if (operationPending) {
                    return;
                }
                // With nothing pending, the whole field is parsed as a number. An entry equal to
                // the stored password closes the screen; any other entry is shown and then
                // discarded.
                calculate();
                String resultString = decimalFormat.format(firstOperand);
                if (!PrefsUtils.getPreference(ChangePassword.this, "password").equals(resultString)) {
                    infoText.setText(decimalFormat.format(firstOperand));
                    firstOperand = Double.NaN;
                    operator = '0';
                } else{
                    if (PrefsUtils.getPreference(ChangePassword.this,"SecurityAnswer").equals("")){
                        startActivity(new Intent(ChangePassword.this, MainActivity.class));
                    }
                    ChangePassword.this.finish();
                }



            }
        });


    }


    public void onDigitPressed() {
    }


    /**
     * Works in two modes chosen by firstOperand. When it is NaN, the field text becomes the first
     * operand. Otherwise the field text is the second operand: the field is cleared and operator
     * is applied.
     */
    public void calculate() {
        // before first operand is selected
        if (Double.isNaN(firstOperand)) {
            try {
                // An empty or unparseable field leaves firstOperand as NaN, so there is still no
                // pending operation.
                firstOperand = Double.parseDouble(passwordField.getText().toString());

            } catch (Exception e) {

            }
        } else {
            if (secondOperand == 0)
                secondOperand = Double.parseDouble("0.0");

            // The field is cleared only when parsing succeeds. That setText re-enters the text
            // watcher, which returns early because firstOperand is set.
            try {
                secondOperand = Double.parseDouble(passwordField.getText().toString());
                passwordField.setText(null);
            } catch (NumberFormatException e) {
                // A missing second number counts as zero, so "12+=" gives 12 and "12/=" gives
                // Infinity.
                secondOperand = 0.0;
            }

            // The result replaces firstOperand, so chained keys such as "2+3*4" evaluate left to
            // right as (2+3)*4 = 20.
            if (operator == '+')
                firstOperand = firstOperand + secondOperand;

            else if (operator == '-')
                firstOperand = firstOperand - secondOperand;

            else if (operator == '*')
                firstOperand = firstOperand * secondOperand;

            else if (operator == '/')
                firstOperand = firstOperand / secondOperand;
        }

    }

    public String getSavedPassword() {
        return savedPassword;
    }

    /**
     * Passing null returns the screen to taking a first entry.
     */
    public void setSavedPassword(String SavedPassword) {
        savedPassword = SavedPassword;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTrimMemory (int level){
        super.onTrimMemory(level);
        // The screen closes when its UI is hidden, so leaving the app means entering the code
        // again next time.
        if (level ==TRIM_MEMORY_UI_HIDDEN){
            finish();
        }

    }
}
