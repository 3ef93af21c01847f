/*
 * Settings screen for the lock: a switch whose state is stored as "Check" in the "ONOFF"
 * preferences, and a link to change the password. Turning the switch on saves the state and opens
 * FirstActivity; the link opens ChangePassword only while the stored state is on and otherwise
 * shows a toast. The host activity must implement OnFragmentInteractionListener or attaching
 * fails.
 */
package com.brarezo.videoplayerkc.lock;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.brarezo.videoplayerkc.R;

public class LockSettingFragment extends Fragment {
    /**
     * Throws RuntimeException when the host does not implement the listener, so this fragment can
     * only be added to such an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    TextView changeText;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    SwitchCompat onOffSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_setting, container, false);
        changeText = (TextView) view.findViewById(R.id.change);
        onOffSwitch = (SwitchCompat) view.findViewById(R.id.onoff);
        final SharedPreferences prefs = getActivity().getSharedPreferences("ONOFF",
                Context.MODE_PRIVATE);
        // Shows off when nothing has been stored yet.
        onOffSwitch.setChecked(prefs.getBoolean("Check", false));
        // on Off button clickListner
        onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                SharedPreferences.Editor editor = getActivity().getSharedPreferences("ONOFF",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean("Check", isChecked);
                // commit() writes synchronously before FirstActivity starts; switching off only
                // stores false and opens nothing.
                editor.commit();
                if (isChecked) {
                    Intent intent = new Intent(getActivity(),
                            FirstActivity.class);
                    // The "screen" extra carries an empty string.
                    intent.putExtra("screen", "");
                    startActivity(intent);
                }
            }
        });
        changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same preferences file the switch writes to, so it sees the latest
                // toggle.
                if (prefs.getBoolean("Check", false)) {
                    startActivity(new Intent(getActivity(), ChangePassword.class));
                } else {
                    Toast.makeText(getActivity(), "Please Switch On", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Set in onAttach; the interface declares no methods.
     */
    private OnFragmentInteractionListener listener;
    public interface OnFragmentInteractionListener {
    }
}
