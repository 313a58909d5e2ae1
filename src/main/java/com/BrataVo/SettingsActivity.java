/*
 * Settings screen with a push switch and two rows that open the equalizer and timer screens.
 * MyPreference stores the switch state as a count, 1 for on and 0 for off. In onCreate, init finds
 * the views and sets the switch from the stored count before SetListners attaches the handlers.
 * That order keeps the initial setChecked from writing back to the preference.
 */
package com.BrataVo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.preference.MyPreference;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_equalizer, tv_sleep_timer;
    FragmentActivity mactivity;
    ImageView iv_back;
    Switch switch_push;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);
        // Set before init, which reads the preference through it.
        mactivity = this;
        init();
        LoadAd();
        SetListners();
    }

    public void init() {
        iv_back= findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        switch_push = findViewById(R.id.switch_push);

        // Only a stored 1 shows as on; any other value shows off.
        if (MyPreference.getInstance(mactivity).getCount() == 1) {
            switch_push.setChecked(true);
        } else {

            switch_push.setChecked(false);
        }


        tv_equalizer = findViewById(R.id.tv_equalizer);
        tv_sleep_timer = findViewById(R.id.tv_sleep_timer);

    }

    public void LoadAd() {
    }

    public void SetListners() {

        switch_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyPreference.getInstance(mactivity).setCount(1);
                } else {

                    MyPreference.getInstance(mactivity).setCount(0);
                }
            }
        });
        tv_equalizer.setOnClickListener(this);
        tv_sleep_timer.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the fields, and a click that matches neither
        // does nothing.
        if (v == tv_equalizer) {
            Intent equalizerintent = new Intent(this, EqualizerActivity.class);
            startActivity(equalizerintent);
        }
        if (v == tv_sleep_timer) {
            Intent equalizerintent = new Intent(this, TimerActivity.class);
            startActivity(equalizerintent);
        }

    }

}
