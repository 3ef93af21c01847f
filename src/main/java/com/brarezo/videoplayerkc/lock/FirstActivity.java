/*
 * Shows a calculator keypad that doubles as the lock screen: keys append text to inputField, and a
 * text watcher on that field drives both the arithmetic and the password check. Operator keys, the
 * '=' key and the watcher all call applyOperation, which either captures firstOperand from the
 * field or folds the field into it with the pending operator. The password is kept under
 * "password" through PrefsUtils, and a four-digit entry made while none is stored becomes the
 * password. The activity finishes when the formatted firstOperand equals the stored password,
 * guarded by unlockHandled, which onResume clears.
 */
package com.brarezo.videoplayerkc.lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.activities.MainActivity;

import com.orhanobut.dialogplus.ViewHolder;

import java.text.DecimalFormat;

public class FirstActivity extends AppCompatActivity {

    private ImageView addView, minusView, multiplyView, divideView, dotView, clearIcon;
    private TextView zeroView, eightView, sixView, fiveView, fourView, nineView, sevenView, threeView, twoView, oneView, doubleZeroView;
    private TextView equalsView, clearView;
    public EditText inputField;

    public TextView titleView;
    public TextView infoText;

    /**
     * When MainActivity.hiddenMode is set, Back opens MainActivity instead of leaving this screen;
     * an exception from either path is only printed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (MainActivity.hiddenMode) {
                startActivity(new Intent(this, MainActivity.class));
            } else
                super.onBackPressed();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NaN means no first number yet; applyOperation and the watcher test it with Double.isNaN to
     * tell whether an operation is waiting for its second number.
     */
    public double firstOperand = Double.NaN;
    public double secondOperand;
    /**
     * The pattern "#.##########" prints at most ten fraction digits and no grouping, so 1234.0
     * formats as "1234" and can be compared with a four-digit password string.
     */
    public DecimalFormat formatter;
    /**
     * Holds '+', '-', '*' or '/' while an operation is pending; any other value, such as the
     * default zero char or the reset value '0', makes applyOperation leave firstOperand unchanged.
     */
    public char operator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formatter = new DecimalFormat("#.##########");
        setContentView(R.layout.first_activity);
        PrefsUtils.getPreference(FirstActivity.this, "password").equals("");
        inputField = (EditText) findViewById(R.id.editText);
        infoText = (TextView) findViewById(R.id.infoTextView);
        dotView = (ImageView) findViewById(R.id.tv_Dot);
        zeroView = (TextView) findViewById(R.id.tv_Zero);
        doubleZeroView = (TextView) findViewById(R.id.tv_Doublezero);
        oneView = (TextView) findViewById(R.id.tv_One);
        twoView = (TextView) findViewById(R.id.tv_Two);
        threeView = (TextView) findViewById(R.id.tv_Three);
        fourView = (TextView) findViewById(R.id.tv_Foure);
        fiveView = (TextView) findViewById(R.id.tv_Five);
        sixView = (TextView) findViewById(R.id.tv_Six);
        sevenView = (TextView) findViewById(R.id.tv_Seven);
        eightView = (TextView) findViewById(R.id.tv_Eight);
        nineView = (TextView) findViewById(R.id.tv_Nine);

        addView = (ImageView) findViewById(R.id.iv_Add);
        minusView = (ImageView) findViewById(R.id.iv_Minuse);
        multiplyView = (ImageView) findViewById(R.id.iv_Multiplication);
        divideView = (ImageView) findViewById(R.id.iv_Division);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);


        equalsView = (TextView) findViewById(R.id.iv_Equal);
        clearView = (TextView) findViewById(R.id.tv_Clear);
        titleView = (TextView) findViewById(R.id.title);
        getIntent().getStringExtra("screen");


        // Each key appends its text with setText, which fires the text watcher set up at the end
        // of onCreate; that watcher, not the empty onInputUpdated, does the checking.
        dotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + ".");
            }
        });
        zeroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "0");
                onInputUpdated();
            }
        });
        doubleZeroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "00");
            }
        });
        oneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "1");
                onInputUpdated();
            }
        });
        twoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "2");
                onInputUpdated();
            }
        });
        threeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "3");
                onInputUpdated();
            }
        });
        fourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "4");
                onInputUpdated();
            }
        });
        fiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "5");
                onInputUpdated();
            }
        });
        sixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "6");
                onInputUpdated();
            }
        });
        sevenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "7");
                onInputUpdated();
            }
        });
        eightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "8");
                onInputUpdated();
            }
        });
        nineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "9");
                onInputUpdated();
            }
        });

//======================================    Operation keys   ============================
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // applyOperation either stores the field as firstOperand or, when an operation is
                // already pending, folds the field into it, so typing 2 + 3 + shows "5+".
                applyOperation();
                operator = '+';
                infoText.setText(formatter.format(firstOperand) + "+");

                // Clearing the field re-enters the watcher; with firstOperand set it returns
                // early, so the pending operation survives until the second number is typed.
                inputField.setText(null);
            }
        });
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyOperation();
                operator = '-';
                infoText.setText(formatter.format(firstOperand) + "-");
                inputField.setText(null);
            }
        });
        multiplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyOperation();
                operator = '*';
                infoText.setText(formatter.format(firstOperand) + "*");
                inputField.setText(null);
            }
        });
        divideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyOperation();
                operator = '/';
                infoText.setText(formatter.format(firstOperand) + "/");
                inputField.setText(null);
            }
        });
//======================================    equals key   ============================


        equalsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field without exactly four characters shows a dialog and is cleared; the steps
                // after this if-chain still run, so applyOperation then sees an empty field.
                if (inputField.length() != 4) {
                    showMessageDialog("Password length must be 4");
                    inputField.setText("");
                } else if (PrefsUtils.getPreference(FirstActivity.this, "password").equals("")) {
                    com.orhanobut.dialogplus.DialogPlusBuilder dialog = com.orhanobut.dialogplus.DialogPlus.newDialog(FirstActivity.this);
                    dialog.setContentHolder(new ViewHolder(R.layout.password_set_alert_layout));
                    dialog.setCancelable(false);
                    com.orhanobut.dialogplus.DialogPlus alertDialog = dialog.create();
                    alertDialog.show();
                    Button button = (Button) alertDialog.findViewById(R.id.btnOkay);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsUtils.savePreference(FirstActivity.this, "password", inputField.getText().toString());
                            inputField.setText("");
                            infoText.setText("");
                            alertDialog.dismiss();
                        }
                    });
                    TextView textView = (TextView) alertDialog.findViewById(R.id.tvMsg);
                    textView.setText("Enter your password again and press '=' to confirm and Enter into Locker.");
                } else {
                    // A mismatch is reported only when neither the raw entry nor the formatted
                    // result of applyOperation equals the stored password.
                    applyOperation();
                    if (!PrefsUtils.getPreference(FirstActivity.this, "password").equals(inputField.getText().toString())) {
                        if (!PrefsUtils.getPreference(FirstActivity.this, "password").equals(formatter.format((firstOperand)))) {
                            showMessageDialog("Password does not match try again!");
                        }
                    }
                }
                // Runs on every press of '=': a further applyOperation, then the same compare as
                // the watcher; on mismatch the result moves to infoText and the operation state
                // resets, and a match here does not itself finish the activity.
                applyOperation();
                if (!PrefsUtils.getPreference(FirstActivity.this, "password").equals(formatter.format((firstOperand)))) {
                    infoText.setText(formatter.format((firstOperand)));
                    firstOperand = Double.NaN;
                    operator = '0';
                } else {
                    PrefsUtils.getPreference(FirstActivity.this, "SecurityAnswer").equals("");
                }
                onInputUpdated();
            }
        });
        //======================================    Clear key   ============================


        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clear deletes one character; only on an already empty field does it reset both
                // operands and infoText.
                if (inputField.getText().length() > 0) {
                    Editable text = inputField.getText();
                    inputField.setText(text.subSequence(0, text.length() - 1));
                } else {
                    firstOperand = Double.NaN;
                    secondOperand = Double.NaN;
                    inputField.setText("");
                    infoText.setText("");
                    onInputUpdated();
                }
            }
        });
        //=================================================          Back Key   ====================
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the last character; on an empty field it only calls the empty
                // onInputUpdated.
                if (inputField.getText().length() > 0) {
                    Editable text = inputField.getText();
                    inputField.setText(text.subSequence(0, text.length() - 1));

                }
                onInputUpdated();
            }
        });


        // Stores the first 4-digit entry as the password, otherwise unlocks when the entry matches it
        ((EditText) findViewById(R.id.editText)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after) {
            }

            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count) {
            }

            public void afterTextChanged(Editable s) {
                // An operation that waits for its second number keeps its first one
                boolean operationPending = !Double.isNaN(firstOperand);
                // More than four characters: dialog and clear; the clear re-enters this watcher
                // with an empty field before this call goes on.
                if (inputField.length() > 4) {
                    FirstActivity.this.showMessageDialog("Password length must be 4");
                    inputField.setText("");
                } else if (inputField.length() == 4) {
                    if (PrefsUtils.getPreference(FirstActivity.this, "password").equals("")) {
                        PrefsUtils.savePreference(FirstActivity.this, "password", inputField.getText().toString());
                        inputField.setText("");
                        infoText.setText("");
                        titleView.setText("Confirm Password");
                    } else {
                        // This call may fold a pending operation: with "617*" pending, typing
                        // "0002" makes firstOperand 1234, so a stored "1234" raises no dialog even
                        // though the field is now empty.
                        applyOperation();
                        if (!PrefsUtils.getPreference(FirstActivity.this, "password").equals(inputField.getText().toString())) {
                            if (!PrefsUtils.getPreference(FirstActivity.this, "password").equals(formatter.format((firstOperand)))) {
                                FirstActivity.this.showMessageDialog("Password does not match try again!");
                            }
                        }
                    }
                }
                // Returns when an operation was pending as this change began, so digits of a
                // second operand are not parsed as a new first number.
                if (operationPending) {
                    return;
                }
                // With "1234" stored and nothing pending, "1", "12" and "123" are each parsed,
                // shown in infoText and reset; on "1234" the call above already set firstOperand
                // to 1234, so this call reads the field as secondOperand, clears it, finds no
                // operator and keeps 1234, which formats as "1234" and matches.
                applyOperation();
                if (!PrefsUtils.getPreference(FirstActivity.this, "password").equals(formatter.format((firstOperand)))) {
                    infoText.setText(formatter.format((firstOperand)));
                    firstOperand = Double.NaN;
                    operator = '0';
                } else {
                    // finish() runs once until onResume clears the flag, even if later changes
                    // match again.
                    if (!unlockHandled) {
                        unlockHandled = true;
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Static, so every instance of this activity shares it; it is set on the first match and
     * cleared in onResume.
     */
    public static boolean unlockHandled;
    /**
     * firstOperand picks the mode: NaN means parse the field into firstOperand, which stays NaN if
     * the text is not a number (for example empty); otherwise the field is parsed as
     * secondOperand, cleared, and folded in with operator.
     */
    public void applyOperation() {

        if (Double.isNaN(firstOperand)) {
            try {
                firstOperand = Double.parseDouble(inputField.getText().toString());
            } catch (Exception n) {

            }
        } else {
            if (secondOperand == 0.0) {
                secondOperand = Double.parseDouble("0.0");
            }
            try {
                // Unparsable or empty text counts as 0, so an empty field turns 617 into 0 with
                // '*' pending and into Infinity with '/' pending.
                secondOperand = Double.parseDouble(inputField.getText().toString());
                // setText(null) re-enters the watcher before the arithmetic below; firstOperand is
                // still set then, so the watcher returns early.
                inputField.setText(null);
            } catch (NumberFormatException nfe) {
                secondOperand = 0.0;
            }
            if (operator == '+') {
                firstOperand = firstOperand + secondOperand;
            } else if (operator == '-') {
                firstOperand = firstOperand - secondOperand;
            } else if (operator == '*') {
                firstOperand = firstOperand * secondOperand;
            } else if (operator == '/') {
                // Division by zero on doubles does not throw: 5/0 gives Infinity and 0/0 gives
                // NaN.
                firstOperand = firstOperand / secondOperand;
            } else {
                // An unknown operator leaves firstOperand as it was, which is how a lone
                // four-digit entry survives a second call.
                return;
            }
        }
    }

    /**
     * Builds a non-cancelable dialog from password_set_alert_layout that shows message and closes
     * only through its OK button.
     */
    public void showMessageDialog(String message) {
        com.orhanobut.dialogplus.DialogPlusBuilder dialog = com.orhanobut.dialogplus.DialogPlus.newDialog(this);
        dialog.setContentHolder(new ViewHolder(R.layout.password_set_alert_layout));
        dialog.setCancelable(false);
        com.orhanobut.dialogplus.DialogPlus alertDialog = dialog.create();
        alertDialog.show();
        Button button = (Button) alertDialog.findViewById(R.id.btnOkay);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        TextView textView = (TextView) alertDialog.findViewById(R.id.tvMsg);
        textView.setText(message);
    }

    /**
     * Empty hook; digit keys call it, but all checking happens in the text watcher.
     */
    public void onInputUpdated() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears unlockHandled so that a match made after coming back to this screen can finish it
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        unlockHandled = false;
    }
}
