/*
 * Lists fixed durations. A tap schedules a single static runnable on the main looper and closes
 * the screen, and Cancel removes the runnable. The handler and runnable are static, and the
 * runnable holds only the application context, so finishing the activity leaves the timer running.
 * Constant.time is set on start and cleared on cancel or when the runnable fires; ShowStatus reads
 * it to pick the text and to show or hide Cancel.
 */
package com.BrataVo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.constant.Constant;

/**
 * Sleep timer: the chosen number of minutes later, SLEEP_ACTION goes out on the application's
 * LocalBroadcastManager and HomeActivityNew ends playback. The timer outlives this screen;
 * Constant.time tells whether one runs.
 */
public class TimerActivity extends AppCompatActivity {

    public static final String SLEEP_ACTION = "sleep_timer_finished";
    private static final int[] MINUTES = {15, 30, 45, 60, 90};
    /**
     * Bound to the main looper, so the runnable and its change to Constant.time run on the UI
     * thread.
     */
    private static final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending runnable, kept so that a new timer or Cancel can remove it.
     */
    private static Runnable sleeper;

    TextView tv_timer_status;
    Button btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sleep timer");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_timer_status = findViewById(R.id.tv_timer_status);
        btn_cancel = findViewById(R.id.btn_cancel_timer);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerHandler.removeCallbacks(sleeper);
                Constant.time = false;
                ShowStatus();
            }
        });

        // The labels are built from MINUTES, so list position n maps to MINUTES[n]; position 2,
        // for example, is 45 minutes.
        String[] choices = new String[MINUTES.length];
        for (int i = 0; i < MINUTES.length; i++) {
            choices[i] = MINUTES[i] + " minutes";
        }
        ListView lv_timer = findViewById(R.id.lv_timer);
        lv_timer.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, choices));
        lv_timer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the application context, so the pending runnable keeps no reference to this
                // activity.
                StartTimer(getApplicationContext(), MINUTES[position]);
                Toast.makeText(TimerActivity.this, "Playback stops in " + MINUTES[position] + " minutes", Toast.LENGTH_LONG).show();
                finish();
            }
        });
        ShowStatus();
    }

    private void ShowStatus() {
        tv_timer_status.setText(Constant.time ? "A sleep timer is running." : "Stop playback after:");
        btn_cancel.setVisibility(Constant.time ? View.VISIBLE : View.GONE);
    }

    private static void StartTimer(final Context appContext, int minutes) {
        // A new choice replaces any running timer rather than adding a second one.
        timerHandler.removeCallbacks(sleeper);
        sleeper = new Runnable() {
            @Override
            public void run() {
                Constant.time = false;
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(SLEEP_ACTION));
            }
        };
        Constant.time = true;
        // Computed as long milliseconds: 90 minutes is 5,400,000 ms.
        timerHandler.postDelayed(sleeper, minutes * 60000L);
    }
}
