/*
 * Runs the radio player screen: a tabbed pager of station lists, a navigation drawer, and a
 * sliding-up player panel whose buttons drive BassService. The activity does not call the player
 * directly. It sends intentForService as a broadcast carrying an "activityMessage" code plus
 * extras such as progress or recStatus, and it receives replies through RefreshDataBroadCast on
 * the local "senddata" action, keyed by "serviceMessage". SetList has to run before the panel
 * buttons work, because it stores list and position, sets url, and through StartService builds
 * intentForService and registers the receiver. Play state is shared through view tags
 * ("play"/"pause", "start_rec"/"stop_rec"), the static TAG and SLIDER_VALUE fields, and
 * preferences holding the last station's URL, title and image.
 */
package com.BrataVo;

import Adapters.SectionsPagerAdapter;

import Fragments.Fragment_Favourite;
import Fragments.Fragment_Popular;
import Fragments.Fragment_Recording;
import Fragments.Fragment_Webview;
import Fragments.country_fragment;

import Preferences.FavouritePreference;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.bean.CurrentPlayListBean;
import app.constant.Constant;
import app.database.DatabaseHelper;
import app.imageloader.ImageLoader;
import app.preference.MyPreference;
import app.radioservice.BassService;
import app.util.Logger;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mdqmwzdtkqvlsfrfgrle.AdController;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.onesignal.OneSignal;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.un4seen.bass.BASS;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity itself is the listener for drawer rows, every panel button, the seek bar and
 * EasyPermissions results. onClick and onItemClick therefore dispatch on the view id and the row
 * position.
 */
public class HomeActivityNew extends AppCompatActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * These fields are static, so every instance shares them and each init call reassigns them.
     * They hold the views of the most recently created activity.
     */
    public static ImageView iv_record;
    public static ImageView iv_playpause;
    public static Chronometer chronometer;
    /**
     * This field is both the log tag in the permission and ad callbacks and a play-state string
     * that the play handlers overwrite with "play" or "pause". Log lines are tagged with whichever
     * value was set last.
     */
    public static String TAG = "pause";
    /**
     * Set to 1 when the panel slide offset reaches exactly 1.0 and back to 0 at exactly 0.0.
     * onBackPressed checks it first, so an open panel collapses before any fragment is popped.
     */
    public static int SLIDER_VALUE = 0;
    private static final int RECORD_AUDIO_PERM=123;
    private static final int WRITE_EXT_STORAGE_PERM=124;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private InlineAd inlineAd;
    MyTimerTask myTimerTask;
    Handler myHandler;
    Timer timer;
    ImageView iv_background, iv_share, iv_sleep;
    Animation anim;
    Toolbar toolbar;
    ViewPager pager;
    TabLayout tabLayout;
    ListView lv_drawer;
    DrawerAdapter drawerAdapter;
    ImageView btnBackward, btnForward;
    public ImageView iv_fav;
    private DatabaseHelper mDBHelper;
    private ImageLoader mImageLoader;
    private RefreshDataBroadCast refreshBroadCast;
    SeekBar seekBar;
    FrameLayout relative,fragment_container;
    RelativeLayout relative_chronometer, relative_duration;
    TextView tv_start_time, tv_finish_time;
    TextView tv_title, tv_radio_station_name;
    private TextView tvBufferStatus;
    SlidingUpPanelLayout slidingUpPanelLayout;
    ImageView iv_playpause_small, iv_uparrow, iv_station;
    TextView tv_title_small;
    LinearLayout linearLayout;
    /**
     * Updated by every service message 15. The display methods receive them multiplied by 1000, so
     * they are treated as seconds there. MyTimerTask compares the two for equality when it fires.
     */
    long total_duration = 0, current_duration = 0;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    private Intent intentForService;
    /**
     * Holds the list and index passed to SetList. PlayNext, PlayPrevious, the favourite toggle,
     * checkStationIsFav and the album-art lookup all read list.get(position), so position must
     * stay within 0..size-1.
     */
    private ArrayList<CurrentPlayListBean> list;
    CurrentPlayListBean currentPlayListBean;
    public int position;
    private String url;
    TextView tv;
    SectionsPagerAdapter pagerAdapter;
    SleeperTimeBroadcast mSTimeBroadcast;
    private AdController adLeadboltFullScreen;
    /**
     * True from the first tap on the record button until the second. Both play handlers refuse to
     * start playback while it is true.
     */
    private boolean isRec;
    private boolean permissionToRecordAccepted = false;
    private boolean permissionToWriteAccepted = false;
    /**
     * onCreate requests both entries together on API 23 and later.
     */
    private String [] permissions = {"android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"};



    /**
     * Only drags by the user are forwarded. The setProgress calls in case 15 arrive with fromUser
     * false, so service updates are not sent back as seek commands. The progress value uses the
     * scale of the bar's max, which case 15 sets from total_duration.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            intentForService.putExtra("progress", progress);
            intentForService.putExtra("activityMessage", 32);
            sendBroadcast(intentForService);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }



    /**
     * Starts BassService if it is not already running, creates the command intent and registers
     * the update receiver in place of the previous one. Then it resets both play buttons to "play"
     * and the record button to "start_rec". Runs on every SetList call.
     */
    public void StartService() {

        // Starts the service only when the running-service scan does not find it.
        isAudioPlayService();
        intentForService = new Intent("send_to_service_data");
        mDBHelper = new DatabaseHelper(getApplicationContext());
        mImageLoader = ImageLoader.getInstance(this);
        // Removing the previous receiver first means repeated SetList calls never leave two
        // receivers that would both handle each "senddata" broadcast. On the first call the field
        // is still null.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(refreshBroadCast);
        refreshBroadCast = new RefreshDataBroadCast();
        LocalBroadcastManager.getInstance(this.getApplicationContext())
                .registerReceiver(refreshBroadCast, new IntentFilter("senddata"));
        // The click handlers read the tags, while setSelected only picks the drawable. Both are
        // reset together so they agree: "play" with not selected. The record button goes back to
        // "start_rec", which is the tag onClick checks before it starts a recording.
        iv_playpause.setTag("play");
        iv_playpause_small.setTag("play");
        iv_playpause.setSelected(false);
        iv_playpause_small.setSelected(false);
        iv_record.setSelected(true);
        iv_record.setTag("start_rec");


    }

    private Handler handler=new Handler();

    InputStream is = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);

        // Creates DOWNLOAD_PATH up front. setAudioName later renames and deletes recording files
        // inside this folder.
        File file = new File(Constant.DOWNLOAD_PATH);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        // init has to run first, because the setup calls that follow use the views it finds.
        init();
        myHandler = new Handler();
        // The panel stays hidden until SetList expands it or onResume collapses it.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        SetupToolbar();
        SetupPager();
        SetupDrawer();
        mSTimeBroadcast = new SleeperTimeBroadcast();
        // Closes the activity whenever TimerActivity broadcasts SLEEP_ACTION. onDestroy
        // unregisters this receiver.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(mSTimeBroadcast, new IntentFilter(TimerActivity.SLEEP_ACTION));
        // Until SetList resets this tag to "play", onDestroy sees "pause" and frees BASS and stops
        // the service.
        iv_playpause.setTag("pause");
        // Configures OneSignal to show pushes as system notifications even while the app is in
        // front, and to unsubscribe when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        adLeadboltFullScreen = new AdController(this, "YOUR_AD_APP_ID");

        adLeadboltFullScreen.loadAd();

        // The answer arrives in onRequestPermissionsResult, which hands it to EasyPermissions. Its
        // callbacks only log, unless a permission was permanently denied.
        int PERMISSION_ALL = 200;
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissions, PERMISSION_ALL);
        }

    }


    // Checks whether the Service If it is running or not ...
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("app.radioservice.BassService".equals(service.service.getClassName())) {
                Logger.error("  MusicPlayer Service Is running...");
                return true;
            }
        }
        Logger.error("  MusicPlayer Service Is not running...");
        return false;
    }

    /**
     * Called from StartService and again each time MyTimerTask fires. In both cases it starts
     * BassService only when the scan does not find it.
     */
    private void isAudioPlayService() {
        if (!isMyServiceRunning()) {
            Logger.error("  MusicPlayer Service Start ...");
            startService(new Intent(this, BassService.class));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // A permanently denied permission can only be granted from system settings, so the dialog
        // sends the user there. The return is handled in onActivityResult under
        // DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            new AppSettingsDialog.Builder(this).build().show();
        }

    }

    /**
     * EasyPermissions calls this method again after RECORD_AUDIO_PERM is granted through the
     * request below. When the permission is already held, it only shows a toast.
     */
    @AfterPermissionGranted(RECORD_AUDIO_PERM)
    public void recordAudioTask()
    {
        String perm = android.Manifest.permission.RECORD_AUDIO;

        if(EasyPermissions.hasPermissions(this,perm))
        {
            Toast.makeText(this,"TODO: Camera things",Toast.LENGTH_LONG).show();
        }
        else
        {
            EasyPermissions.requestPermissions(this, "Radio Nepali App requires permission to RECORD AUDIO to run correctly. Please provide the Record Audio permission.",RECORD_AUDIO_PERM,perm);
        }
    }

    /**
     * Follows the same pattern as recordAudioTask, keyed to WRITE_EXT_STORAGE_PERM.
     */
    @AfterPermissionGranted(WRITE_EXT_STORAGE_PERM)
    public void writeStorageTask()
    {
        String perm =android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(this,perm))
        {
            Toast.makeText(this,"TODO: Location and Contacts things",Toast.LENGTH_LONG).show();
        }else
        {
            EasyPermissions.requestPermissions(this,"Radio Nepali App requires permission Write To External Storage Permission to run correctly. Please provide the WRITE permission.",WRITE_EXT_STORAGE_PERM, perm);
        }
    }

    /**
     * Passing the result to EasyPermissions is what triggers onPermissionsGranted/Denied and the
     * annotated methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // Only the return from the settings dialog opened in onPermissionsDenied is handled. Every
        // other request code is ignored.
        if (requestCode==AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            Toast.makeText(this,"Permisson requested.",Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Toggles only the seek bar. ShowSeekBar further down toggles the time row around it.
     */
    public void ShowSeek(boolean show) {
        if (show) {
            seekBar.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    /**
     * The order of the checks matters. First an expanded panel is collapsed. Otherwise, if exactly
     * one CreateFragment entry is on the back stack, the overlay container is hidden and that
     * entry is popped. Only in the remaining cases does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        if (SLIDER_VALUE ==1) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            SLIDER_VALUE=0;
        } else if(getSupportFragmentManager().getBackStackEntryCount()==1) {
            SetFrameVisible(false);
            getSupportFragmentManager().popBackStack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer icon in step with orientation and size changes.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The player controls are looked up inside relative, the panel content, while the small bar,
     * chronometer and status text come from the whole layout. A missing id makes the later setup
     * calls fail on null.
     */
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        pager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);
        lv_drawer = findViewById(R.id.lv_drawer);
        drawerLayout = findViewById(R.id.drawerlayout);
        relative = findViewById(R.id.relative);
        tv_radio_station_name = relative.findViewById(R.id.tv_radiostationname);
        tv_title = relative.findViewById(R.id.tv_title);
        // A TextView ellipsized as a marquee only scrolls while it is selected.
        tv_title.setSelected(true);
        iv_playpause = relative.findViewById(R.id.iv_playpause);
        iv_playpause_small = findViewById(R.id.iv_playpause_small);
        tv_title_small = findViewById(R.id.tv_title_small);
        btnForward = relative.findViewById(R.id.btnForward);
        btnBackward = relative.findViewById(R.id.btnBackward);
        iv_fav = relative.findViewById(R.id.iv_fav);
        relative_chronometer = findViewById(R.id.relative_chronometer);

        relative_duration = findViewById(R.id.relative_duration);
        linearLayout = findViewById(R.id.linear);
        fragment_container = findViewById(R.id.fragment_container);
        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        iv_uparrow = findViewById(R.id.iv_up_arrow);
        iv_share = findViewById(R.id.iv_share);
        iv_sleep = findViewById(R.id.iv_sleep);
        tvBufferStatus = findViewById(R.id.txtStreamStatus);

        iv_record = findViewById(R.id.iv_record);
        chronometer = findViewById(R.id.chronometer);

        iv_background = findViewById(R.id.iv_background);
        iv_station = findViewById(R.id.iv_station);
        tv_start_time = relative.findViewById(R.id.tv_current_time);
        tv_finish_time = relative.findViewById(R.id.tv_total_time);
        seekBar = relative.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void SetupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }
        // getActionBarTextView returns null when the Toolbar has no mTitleTextView field, so the
        // styling calls below depend on that private field name.
        tv = getActionBarTextView();
        tv.setTextColor(getResources().getColor(R.color.my_app_color));
        tv.setTextSize(25);
        tv.setPadding(15, 0, 0, 5);
    }

    /**
     * Tabs appear in the order they are added: four fixed pages, plus Recordings unless the
     * Rec_Status string resource equals "false" in any case. The record button in onClick checks
     * the same resource.
     */
    public void SetupPager() {
        pagerAdapter = new SectionsPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        pagerAdapter.AddFragment(new Fragment_Webview(),  "Dainiki");
        pagerAdapter.AddFragment(new Fragment_Popular(), "Live Stations");
        pagerAdapter.AddFragment(new country_fragment(), "District");
        pagerAdapter.AddFragment(new Fragment_Favourite(), "Favourites");
     if(!getResources().getString(R.string.Rec_Status).equalsIgnoreCase("false")){
         pagerAdapter.AddFragment(new Fragment_Recording(), "Recordings");
     }

        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
         pager.setCurrentItem(Constant.DEFAULT_POSITION);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.my_app_color));
        // Unselected tab text is grey and the selected tab's text is orange.
        tabLayout.setTabTextColors(Color.parseColor("#b0b5ba"),
                Color.parseColor("#e7511d"));
        pagerAdapter.notifyDataSetChanged();

    }

    /**
     * Hiding also hides the chronometer. Showing does not reveal it; only the record button does
     * that, when recording starts.
     */
    public void SetRecordVisible(boolean status) {
        if (status) {
            iv_record.setVisibility(View.VISIBLE);
            iv_fav.setVisibility(View.VISIBLE);
        } else {
            iv_record.setVisibility(View.GONE);
            iv_fav.setVisibility(View.GONE);
            chronometer.setVisibility(View.GONE);
        }
    }

    public void SetupDrawer() {
        // The toggle has to exist before AddListener registers it as the drawer listener.
        drawerToggle = setupDrawerToggle();
        AddListener();
        drawerAdapter = new DrawerAdapter(HomeActivityNew.this);
        lv_drawer.setAdapter(drawerAdapter);
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * Connects the drawer to the toolbar's navigation icon. The two strings are the accessibility
     * descriptions for opening and closing.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close);
    }

    private void AddListener() {
        drawerLayout.addDrawerListener(drawerToggle);
        lv_drawer.setOnItemClickListener(this);
        iv_playpause.setOnClickListener(this);
        iv_fav.setOnClickListener(this);
        iv_playpause_small.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_sleep.setOnClickListener(this);
        iv_record.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnBackward.setOnClickListener(this);
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("offset", "onPanelSlide, offset " + slideOffset);
                // These are exact comparisons, so the arrow and SLIDER_VALUE change only when the
                // slide reaches an end. Offsets in between keep the last values.
                if (slideOffset==1.0) {
                    iv_uparrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
                SLIDER_VALUE = 1;
                }
                if (slideOffset==0.0) {
                    iv_uparrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_arrow));
                    SLIDER_VALUE=0;
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

    }

    /**
     * Shows the overlay container before replacing its content and adds one unnamed back stack
     * entry per call. onBackPressed hides the container again when it pops the last entry. The
     * same animation is used for enter and exit.
     */
    public void CreateFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SetFrameVisible(true);
        ft.setCustomAnimations(R.anim.enter_transition,R.anim.enter_transition);
        ft.replace(R.id.fragment_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void SetFrameVisible(boolean is_visible) {
        if (is_visible) {
            fragment_container.setVisibility(View.VISIBLE);
        } else {
            fragment_container.setVisibility(View.GONE);
        }
    }

    /**
     * Labels, icons and onItemClick cases run in parallel: entry i of list goes with images[i] and
     * with case i of the switch. Changing one means changing all three.
     */
    public class DrawerAdapter extends BaseAdapter {
        List<String> list;
        int[] images = {R.drawable.home,R.drawable.chat,R.drawable.game,
                R.drawable.stars,R.drawable.settings,R.drawable.contact};

        LayoutInflater inflater;
        Context context;

        public DrawerAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            Populate_List();
        }

        public void Populate_List() {
            list = new ArrayList<>();
            list.add("Home");
            list.add("Rate App");
            list.add("Games");
            list.add("More Apps");
            list.add("Settings");
            list.add("Contact");
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row is its own view type. ListView only passes back a recycled view of the same
         * type, so a row always gets its own earlier view back, and the holder lookup never mixes
         * rows.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.drawer_list_item, parent, false);
                holder = new ViewHolder();
                holder.tv_item = view.findViewById(R.id.tv_item);
                holder.iv_item = view.findViewById(R.id.iv_item);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_item.setText(list.get(position));
            holder.iv_item.setImageDrawable(getResources().getDrawable(images[position]));


            return view;

        }

        public class ViewHolder {
            TextView tv_item;
            ImageView iv_item;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cases follow the order of Populate_List: Home only closes the drawer, 1 and 3 open
        // store pages, 2 and 5 open WebviewPopupActivity with a URL extra, and 4 opens settings.
        switch (position) {
            case 0: {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            break;
            case 1: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                drawerLayout.closeDrawer(Gravity.LEFT);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.BrataVo");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If nothing handles the flagged intent, it is retried as a plain ACTION_VIEW
                    // of the same URI without the flags.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }

            }
            break;

            case 2: {

                drawerLayout.closeDrawer(Gravity.LEFT);
                String url = "http://www.app.example/blog/freegames/";
                Intent intent = new Intent(getApplicationContext(), WebviewPopupActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);

            }
            break;



         case 3: {

                drawerLayout.closeDrawer(Gravity.LEFT);
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // This is the same fallback as in case 1, for the developer page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }

            }
         break;
            case 4: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(this, SettingsActivity.class));
            }
            break;
            case 5: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                String url = "http://www.app.example/blog/contact/";
                Intent intent = new Intent(getApplicationContext(), WebviewPopupActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so BassService.isMusicPlaying decides the panel
        // state, not the HIDDEN set there. Returning to a playing screen leaves the panel
        // collapsed even if it was expanded before.
        if (BassService.isMusicPlaying) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }


    /**
     * Refused while a recording runs. Otherwise it advances position, rebuilds url, resets both
     * buttons and TAG to play, refreshes the favourite icon, titles and the stored last station,
     * then sends code 21. The caller must keep position below the last index; the disabled forward
     * button and the check in case 13 do this. With 3 stations, moving from 1 to 2 disables
     * forward.
     */
    public void PlayNext() {
        if (iv_record.getTag().toString().equalsIgnoreCase("stop_rec")){
            Toast.makeText(getApplicationContext(), "Please stop recording first", Toast.LENGTH_SHORT).show();
        }else {
            position = position + 1;
            url = list.get(position).getLink().replace("url=", "");
            iv_playpause.setSelected(false);
            iv_playpause_small.setSelected(false);
            iv_playpause_small.setTag("play");
            iv_playpause.setTag("play");
            TAG = "play";
            checkStationIsFav();
            tv_title.setText(list.get(position).getTitle());
            tv_radio_station_name.setText(list.get(position).getTitle());
            tv_title_small.setText(list.get(position).getTitle());
            MyPreference.getInstance(this.getApplicationContext()).setLastAlbumURLTitle(list.get(position).getTitle());
            MyPreference.getInstance(this.getApplicationContext()).setLastAlbumURL(url);
            MyPreference.getInstance(this.getApplicationContext()).setLastAlbumURLImage(list.get(position).getImage());
            startMusicPlayer();
            if (position == list.size() - 1) {
                btnForward.setEnabled(false);
                intentForService.putExtra("activityMessage", 27);

            }
            LoadSquareAd();

            btnBackward.setEnabled(true);
        }
    }

    public static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";
    /**
     * Creates a new InlineAd for the adSquareBanner container on each call from SetList, PlayNext
     * and PlayPrevious, and replaces the field. The container becomes visible only after a request
     * succeeds, and the success callback posts that change to the UI thread. A creation error is
     * caught and logged, and no request is made.
     */
    private void LoadSquareAd() {
        View adContainer = findViewById(R.id.adSquareBanner);
        try {
            inlineAd = InlineAd.createInstance(PLACEMENT_ID, (ViewGroup) adContainer);
            inlineAd.setListener(new InlineAd.InlineListener() {

                @Override

                public void onRequestSucceeded(InlineAd inlineAd) {
                    Log.i(TAG, "Inline Rectangle Ad loaded.");

                    MMediaUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onRequestFailed(InlineAd inlineAd, InlineAd.InlineErrorStatus inlineErrorStatus) {
                    Log.i(TAG, inlineErrorStatus.toString());
                }

                @Override
                public void onClicked(InlineAd inlineAd) {
                    Log.i(TAG, "Inline Rectangle Ad clicked.");
                }

                @Override
                public void onResize(InlineAd inlineAd, int i, int i1) {
                    Log.i(TAG, "Inline Rectangle Ad starting resize.");
                }

                @Override
                public void onResized(InlineAd inlineAd, int i, int i1, boolean b) {
                    Log.i(TAG, "Inline Rectangle Ad resized.");
                }

                @Override
                public void onExpanded(InlineAd inlineAd) {
                    Log.i(TAG, "Inline Rectangle Ad expanded.");
                }

                @Override
                public void onCollapsed(InlineAd inlineAd) {
                    Log.i(TAG, "Inline Rectangle Ad collapsed.");
                }

                @Override
                public void onAdLeftApplication(InlineAd inlineAd) {
                    Log.i(TAG, "Inline Rectangle Ad left application.");

                }

            });

            requestAd();

        }

        catch (MMException e) { Log.e(TAG, "Error creating inline rectangle ad",
            e);

        }
    }

    private void requestAd() {
        // The metadata carries a size of 0 by 0, named SMART_BANNER here.
        if (inlineAd != null){
            InlineAd.AdSize SMART_BANNER = new InlineAd.AdSize(0,0);
            InlineAd.InlineAdMetadata inlineAdMetadata = new InlineAd.InlineAdMetadata().setAdSize(SMART_BANNER);
            //automatically refresh the ad every 30s

            inlineAd.setRefreshInterval(30000);

            inlineAd.request(inlineAdMetadata);
        }
    }

    /**
     * Mirrors PlayNext and is refused while recording. The caller must keep position above 0; the
     * disabled backward button and the check in case 14 do this. Moving from 1 to 0 disables
     * backward and always re-enables forward.
     */
    public void PlayPrevious() {
        if (iv_record.getTag().toString().equalsIgnoreCase("stop_rec")){
            Toast.makeText(getApplicationContext(), "Please stop recording first", Toast.LENGTH_SHORT).show();
        }else {
            position = position - 1;
            url = list.get(position).getLink().replace("url=", "");
            iv_playpause.setSelected(false);
            iv_playpause.setTag("play");
            iv_playpause_small.setSelected(false);
            iv_playpause_small.setTag("play");
            TAG = "play";
            tv_radio_station_name.setText(list.get(position).getTitle());
            tv_title_small.setText(list.get(position).getTitle());
            checkStationIsFav();
            tv_title.setText(list.get(position).getTitle());
            MyPreference.getInstance(this.getApplicationContext()).setLastAlbumURLTitle(list.get(position).getTitle());
            MyPreference.getInstance(this.getApplicationContext()).setLastAlbumURL(url);
            MyPreference.getInstance(this.getApplicationContext()).setLastAlbumURLImage(list.get(position).getImage());
            startMusicPlayer();

            if (position == 0) {
                btnBackward.setEnabled(false);
                intentForService.putExtra("activityMessage", 28);

            }
            LoadSquareAd();

            btnForward.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_playpause_small:
                if (iv_playpause_small.getTag().toString().equalsIgnoreCase("play")) {
                    if (isRec){
                        Toast.makeText(getApplicationContext(), "Please stop recording first", Toast.LENGTH_SHORT).show();
                    }else {
                        intentForService.putExtra("activityMessage", 24);
                        if (url.startsWith("http://")) {

                            sendBroadcast(intentForService);
                            iv_playpause.setTag("pause");
                            iv_playpause_small.setTag("pause");
                            iv_playpause.setSelected(true);
                            iv_playpause_small.setSelected(true);

                        } else {
                            timer = new Timer();
                            myTimerTask = new MyTimerTask();
                            timer.schedule(myTimerTask, total_duration);
                        }
                    }
                } else {
                    // A "pause" tag sends code 25 for either kind of link and sets both buttons to
                    // "play". A non-http link also schedules MyTimerTask as above.
                    intentForService.putExtra("activityMessage", 25);
                    if (url.startsWith("http://")) {
                        sendBroadcast(intentForService);
                        iv_playpause.setSelected(false);
                        iv_playpause_small.setSelected(false);
                        iv_playpause.setTag("play");
                        iv_playpause_small.setTag("play");

                    } else {
                        sendBroadcast(intentForService);
                        iv_playpause.setSelected(false);
                        iv_playpause_small.setSelected(false);
                        iv_playpause.setTag("play");
                        iv_playpause_small.setTag("play");
                        timer = new Timer();
                        myTimerTask = new MyTimerTask();
                        timer.schedule(myTimerTask, total_duration);

                    }
                }
                break;
            case R.id.iv_playpause:
                // Unlike the small button, this one also updates TAG. For a non-http link it first
                // sends code 21 through startMusicPlayer and then code 24 as a second broadcast,
                // because putExtra replaces the earlier value on the shared intent.
                if (iv_playpause.getTag().toString().equalsIgnoreCase("play")) {
                    if (isRec){
                        Toast.makeText(getApplicationContext(), "Please stop recording first", Toast.LENGTH_SHORT).show();
                    }else {
                        if (url.startsWith("http://")) {
                            intentForService.putExtra("activityMessage", 24);
                            sendBroadcast(intentForService);
                            iv_playpause.setTag("pause");
                            iv_playpause_small.setTag("pause");
                            TAG = "pause";
                            iv_playpause.setSelected(true);
                            iv_playpause_small.setSelected(true);
                        } else {
                            startMusicPlayer();
                            intentForService.putExtra("activityMessage", 24);
                            sendBroadcast(intentForService);
                            iv_playpause.setTag("pause");
                            iv_playpause_small.setTag("pause");
                            TAG = "pause";
                            iv_playpause.setSelected(true);
                            iv_playpause_small.setSelected(true);
                        }
                    }
                } else {
                    if (url.startsWith("http://")) {
                        intentForService.putExtra("activityMessage", 25);
                        sendBroadcast(intentForService);
                        iv_playpause.setSelected(false);
                        iv_playpause_small.setSelected(false);
                        iv_playpause.setTag("play");
                        iv_playpause_small.setTag("play");
                        TAG = "play";
                    } else {
                        startMusicPlayer();
                        sendBroadcast(intentForService);
                        iv_playpause.setSelected(false);
                        iv_playpause_small.setSelected(false);
                        iv_playpause.setTag("play");
                        iv_playpause_small.setTag("play");
                        TAG = "play";
                    }
                }
                break;
            case R.id.btnBackward:
                PlayPrevious();
                break;
            case R.id.btnForward:
                PlayNext();
                break;


            case R.id.iv_fav:
                // Toggles membership of the current station in FavouritePreference and shows the
                // result as the selected state of iv_fav. checkStationIsFav applies the same rule
                // when the station changes.
                if (FavouritePreference.getInstance(this).isFavorite(list.get(position))) {
                    FavouritePreference.getInstance(this).removeFavourite(this, list.get(position));
                    iv_fav.setSelected(false);
                } else {
                    FavouritePreference.getInstance(this).addToFavourite(this, list.get(position));
                    iv_fav.setSelected(true);
                }
                break;
            case R.id.iv_share:
                String station_name = tv_radio_station_name.getText().toString();
                String song_title = tv_title.getText().toString();
                // Only the package name is shared as the app reference, not a full store link.
                String link = getPackageName();
                String messageListening = " I am Listening to " + song_title + " on " + station_name;
                String message = ".You too can listen by using this app: " + link;
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, messageListening + message);
                startActivity(Intent.createChooser(share, "Share via"));
                break;
            case R.id.iv_sleep:
                startActivity(new Intent(this, TimerActivity.class));
                break;
            case R.id.iv_record:
                // When the Rec_Status resource equals "false", nothing is sent to the service.
                // Otherwise the tag flips between start_rec and stop_rec. Starting resets the
                // chronometer base to now so it counts from 00:00. Stopping opens the naming
                // dialog, which returns at once; the user answers after the stop command below has
                // gone out.
                if (getResources().getString(R.string.Rec_Status).equalsIgnoreCase("false")) {
                    Toast.makeText(this, "Recording Not Available in Current Version", Toast.LENGTH_LONG).show();
                } else {
                    if (iv_record.getTag().toString().equalsIgnoreCase("start_rec")) {
                        iv_record.setSelected(false);
                        chronometer.setVisibility(View.VISIBLE);
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        iv_record.setTag("stop_rec");
                        isRec = true;
                    } else {
                        iv_record.setSelected(true);
                        isRec = false;
                        chronometer.setVisibility(View.GONE);
                        setAudioName();
                        chronometer.stop();
                        iv_record.setTag("start_rec");
                    }
                    // Both directions send code 22 with recStatus equal to the new isRec.
                    intentForService.putExtra("activityMessage", 22);
                    intentForService.putExtra("recStatus", isRec);
                    sendBroadcast(intentForService);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Tag "pause" is what the handlers set after sending code 24. In that state BASS is freed
        // and the service stopped; otherwise both are left as they are. The receivers are
        // unregistered in either case.
        if(iv_playpause.getTag().toString().equalsIgnoreCase("pause")) {
            BASS.BASS_Free();
            stopService(new Intent(this.getApplicationContext(), BassService.class));
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshBroadCast);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(mSTimeBroadcast);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Prepares anim as an endless rotation of 6000 ms per turn that keeps its final frame. This
     * method does not start it on any view.
     */
    public void StartAnimation() {
        anim = AnimationUtils.loadAnimation(this, R.anim.rotate_arround_center_point);
        anim.setDuration(6000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
    }

    private TextView getActionBarTextView() {
        TextView titleTextView = null;
        try {
            // Reads Toolbar's private title view through reflection. If the field is missing or
            // inaccessible, the exceptions are swallowed and null is returned.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleTextView = (TextView) f.get(toolbar);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return titleTextView;
    }

    /**
     * Toggles the row holding the current and total time, not the seek bar itself.
     */
    public void ShowSeekBar(boolean action) {
        if (action) {
            relative_duration.setVisibility(View.VISIBLE);
        } else {
            relative_duration.setVisibility(View.GONE);
        }

    }

    /**
     * Read and written only inside the UI-thread runnable in Error and in the dialog's dismiss
     * listener, so the check and set in Error never race.
     */
    private boolean isErrorDialogShow;

    /**
     * Shows one dialog at a time; errors arriving while isErrorDialogShow is true are dropped.
     * Closing the dialog, with OK or by cancelling it, clears the flag. Posted with runOnUiThread
     * so it can be called from any thread.
     */
    void Error(String es) {
        runOnUiThread(new RunnableParam(es) {
            @Override
            public void run() {
                if (!isErrorDialogShow) {
                    isErrorDialogShow = true;
                    new AlertDialog.Builder(HomeActivityNew.this)
                            .setMessage((String) param)
                            .setPositiveButton("OK", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    isErrorDialogShow = false;
                                }
                            })
                            .show();
                }
            }
        });
    }

    private void onBassServiceConnected() {
        // Compares the saved last URL with url, the chosen station's link without "url=" as it is
        // saved. If they match and BASS_ChannelIsActive returns BASS_ACTIVE_PLAYING, code 23 is
        // sent and the stream is not restarted. In every other case the stream is started.
        if (MyPreference.getInstance(getApplicationContext()).getLastAlbumURL().equalsIgnoreCase(url)) {
            Logger.error("Enter in the first condition");
            if (BASS.BASS_ChannelIsActive(BassService.chan) == BASS.BASS_ACTIVE_PLAYING) {
                Logger.error("Enter in the first condition  MusicService.isMediaPlayerRunning()==1");
                tvBufferStatus.setVisibility(View.GONE);
                intentForService.putExtra("activityMessage", 23);
                sendBroadcast(intentForService);
                iv_playpause.setSelected(false);
                iv_playpause_small.setSelected(false);
            } else {
                startMusicPlayer();
            }
        } else {
            Logger.error("Enter in the else condition");
            // A new station becomes the remembered one before playback starts, so a later SetList
            // with the same url takes the first branch.
            MyPreference.getInstance(getApplicationContext()).setLastAlbumURL(url);
            MyPreference.getInstance(getApplicationContext()).setLastAlbumURLImage(list.get(position).getImage());
            MyPreference.getInstance(getApplicationContext()).setLastAlbumURLTitle(list.get(position).getTitle());
            startMusicPlayer();
        }
    }

    /**
     * Every path that starts a stream ends here. The shared intent still carries any extras set
     * earlier, such as progress or recStatus, alongside code 21.
     */
    private void startMusicPlayer() {
        Log.e("player", "inside player");
        intentForService.putExtra("activityMessage", 21);
        sendBroadcast(intentForService);
        Logger.error("Play Stream");
    }

    /**
     * Keeps the favourite icon in step with the station at position. PlayNext, PlayPrevious and
     * SetList call it after each station change.
     */
    private void checkStationIsFav() {
        if (FavouritePreference.getInstance(this).isFavorite(list.get(position))) {
            iv_fav.setSelected(true);
        } else {
            iv_fav.setSelected(false);
        }
    }

    /**
     * OK renames DOWNLOAD_PATH/temp_radio plus BassService.fileformat to the typed name with the
     * same extension; for example "news" with ".mp3" becomes news.mp3. Only when that file exists
     * does it rename it and then set fileformat to ".mp3". Cancel deletes the temp file if one is
     * there. Dismissing the dialog without a button keeps the temp file.
     */
    private void setAudioName() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Save Recording");
        alert.setMessage("Enter the recording name");
// Set an EditText view to get user input
        final EditText input = new EditText(this);
        alert.setView(input);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();

                File dir = new File(Constant.DOWNLOAD_PATH);
                File from=new File(dir,"temp_radio" +BassService.fileformat);
                File to=new File(dir,value+BassService.fileformat);

                if(from.exists()) {
                    from.renameTo(to);
                    BassService.fileformat = ".mp3";
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String filename = Constant.DOWNLOAD_PATH + "/temp_radio" + BassService.fileformat;

                if (new File(filename).isFile())
                    new File(filename).delete();
            }
        });

        alert.show();
    }


    /**
     * A null list makes this a no-op. StartService comes first, because it creates
     * intentForService and the receiver that onBassServiceConnected and later buttons rely on. url
     * is set before the comparison in onBassServiceConnected, and position must be a valid index
     * into list.
     */
    public void SetList(ArrayList<CurrentPlayListBean> list, int position) {
        if (list != null) {
            this.list = list;
            this.position = position;
            StartService();
            url = list.get(position).getLink().replace("url=", "");
            Log.e("url==", url);
            LoadSquareAd();
            // Loads the station image blurred with radius 1 as the panel background, showing the
            // grey app icon until it arrives. Constant.IMAGE keeps the same URL.
            Glide.with(HomeActivityNew.this).load(Constant.Radio_Image_URL+list.get(position).getImage()).
                    placeholder(R.drawable.app_icon_grey).
                    bitmapTransform(new BlurTransformation(this, 1)).
                    into(iv_background);
            Constant.IMAGE = Constant.Radio_Image_URL+list.get(position).getImage();
            // Size 1 disables both buttons, index 0 disables only backward, and the last index
            // disables only forward; each of these leaves the other button as it was. Any middle
            // index enables both. With 5 stations, position 4 disables forward and does not touch
            // backward.
            if (list.size() == 1) {
                btnForward.setEnabled(false);
                btnBackward.setEnabled(false);
            } else if (position == 0) {
                btnBackward.setEnabled(false);
            } else if (position == list.size() - 1) {
                btnForward.setEnabled(false);
            } else {
                btnBackward.setEnabled(true);
                btnForward.setEnabled(true);
            }
            onBassServiceConnected();
            checkStationIsFav();
            tv_title.setText(list.get(position).getTitle());
            tv_radio_station_name.setText(list.get(position).getTitle());
            tv_title_small.setText(list.get(position).getTitle());
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }
    /**
     * Trims and URL-encodes both parts, then POSTs a track.getinfo query that asks for JSON. On
     * success it takes track.album.image[2]["#text"], the third image entry. A non-empty URL
     * replaces the current station's image in list, is loaded into iv_station, is stored in
     * Constant.IMAGE, and code 20 is sent. Network failures are ignored.
     */
    private void AlbumArtParsing(String artistName,String albumName) throws UnsupportedEncodingException {
        artistName = artistName.trim();
        albumName = albumName.trim();
        artistName = URLEncoder.encode(artistName, "UTF-8");
        albumName = URLEncoder.encode(albumName, "UTF-8");

        final String apiUrl = "http://ws.audioscrobbler.com/2.0/?method=track.getinfo&api_key=" + Constant.LAST_FM_KEY_NEW + "&"+"artist=" + artistName + "&" + "track="+albumName + "&"+"format=json";
        // The request URL carries the API key, so only the query values are logged
        String logParams = "artist=" + artistName + "&" + "track=" + albumName;
        System.out.println("---apiUrl----" +logParams);
        Log.d("apiUrl",logParams);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(apiUrl,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                System.out.println("----response album art----"+responseString);

                try {
                    JSONObject jsonObject =new JSONObject(responseString);
                    String track_json = jsonObject.getString("track");
                    JSONObject track_object=new JSONObject(track_json);
                    // This substring test runs on the raw track JSON text, so any "album" in it
                    // passes. If the album key itself is missing, getString throws a
                    // JSONException, which the catch below prints.
                    if(track_json.contains("album")){
                        String album_json = track_object.getString("album");
                        String image_url = new JSONObject(album_json).getJSONArray("image").getJSONObject(2).getString("#text");
                        if(!image_url.isEmpty()) {
                            list.get(position).setImage(image_url);
                            Glide.with(HomeActivityNew.this).load(image_url).placeholder(R.drawable.app_icon_grey).into(iv_station);
                          Constant.IMAGE=image_url;
                            intentForService.putExtra("activityMessage", 20);
                            sendBroadcast(intentForService);
                        }
                        System.out.println("----response album art----"+image_url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Turns milliseconds into mm:ss as whole minutes plus the remaining seconds. For example,
     * 125000 ms gives 02:05. Minutes never wrap into hours, so 3725000 ms gives 62:05.
     */
    public void SetTotalDuration(long current_duration) {
        tv_finish_time.setText(String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(current_duration),
                TimeUnit.MILLISECONDS.toSeconds(current_duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(current_duration))
        ));
    }

    /**
     * Uses the same mm:ss arithmetic as SetTotalDuration, applied to the elapsed-time label.
     */
    public void SetCurrentDuration(long current_duration) {
        tv_start_time.setText(String.format("%02d:%02d",

                TimeUnit.MILLISECONDS.toMinutes(current_duration),
                TimeUnit.MILLISECONDS.toSeconds(current_duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(current_duration))
        ));
    }

    /**
     * Carries one object into run(). Error overrides run and casts param back to the String it
     * passed in.
     */
    class RunnableParam implements Runnable {
        Object param;

        RunnableParam(Object param) {
            this.param = param;
        }

        /**
         * This body is empty; each subclass supplies the work.
         */
        @Override
        public void run() {

        }
    }

    /**
     * Runs on the Timer's background thread and switches to the UI thread before touching views or
     * sending. Playback restarts only when current_duration equals total_duration. Afterwards the
     * service is started if it is not running.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (current_duration == total_duration) {
                        startMusicPlayer();

                        // Codes 21 and 24 go out as two separate broadcasts, because each putExtra
                        // replaces the previous value on the shared intent.
                        intentForService.putExtra("activityMessage", 24);
                        sendBroadcast(intentForService);

                        iv_playpause.setTag("pause");
                        iv_playpause_small.setTag("pause");
                        TAG = "pause";
                        iv_playpause.setSelected(true);
                        iv_playpause_small.setSelected(true);
                    }
                    isAudioPlayService();


                }
            });


        }

    }


    public class RefreshDataBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing "serviceMessage" extra reads as 0 and falls to default, which ignores it.
            // The string payloads arrive in the "message" extra.
            int index = intent.getIntExtra("serviceMessage", 0);
            //Update the data on the top of view
            switch (index) {
                // Shows the service's status text unchanged.
                case 1:
                    ((TextView) findViewById(R.id.txtStreamStatus))
                            .setText(intent.getExtras().getString("message"));
                    break;
                // Sets the status to "Not Playing" and opens the error dialog. While a dialog is
                // already open, further errors are dropped.
                case 2:
                    ((TextView) findViewById(R.id.txtStreamStatus)).setText("Not Playing");
                    Error("Station Offline");
                    break;
                case 3:
                    tv_title.setText(intent.getExtras().getString("message"));
                    String title=intent.getExtras().getString("message");
                    String album ="";
                    String artist ="";

                    // Splits at the first dash. The artist ends one character before it, dropping
                    // the space, and the album is everything after it. For example, "Band - Song"
                    // gives artist "Band" and album " Song", which AlbumArtParsing trims. A dash
                    // at index 0 makes substring throw, and artist stays empty.
                    if(title.contains("-")){
                        try{
                            artist = title.substring(0,title.indexOf("-") - 1);
                            album = title.substring(title.indexOf("-") + 1,title.length());
                        }catch (StringIndexOutOfBoundsException e){
                            Log.d("title",title);
                            Log.d("artist",artist);
                        }
                        Log.d("title",title);
                        Log.d("artist",artist);
                        Constant.ARTIST =artist;
                        Constant.ALBUM =album;
                        // Code 20 goes out before the lookup. AlbumArtParsing sends it again once
                        // it finds an image.
                        intentForService.putExtra("activityMessage", 20);
                        sendBroadcast(intentForService);
                        Log.d("album",album);
                        try {
                            AlbumArtParsing(artist,  album);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // A title without a dash is treated as the album alone, with "NA" as the
                        // artist, and no lookup is made.
                        Constant.ARTIST ="NA";
                        Constant.ALBUM =title;
                        intentForService.putExtra("activityMessage", 20);
                        sendBroadcast(intentForService);
                    }
                break;
                case 4:
                    ((TextView) findViewById(R.id.txtStreamStatus))
                            .setText(intent.getExtras().getString("message"));
                    // Shows the same message in both the status line and the title.
                    tv_title.setText(intent.getExtras().getString("message"));
                    break;
                case 5:
                    iv_playpause.setSelected(false);
                    iv_playpause_small.setSelected(false);
                    break;
                // Hides the buffering status and enables the record button again.
                case 9:
                    tvBufferStatus.setVisibility(View.GONE);
                    iv_record.setEnabled(true);
                    iv_playpause.setSelected(false);
                    iv_playpause_small.setSelected(false);
                    break;
                case 12:
                    // "play" clears the selected state and collapses the panel. Any other message
                    // selects both buttons.
                    if (intent.getExtras().getString("message").equalsIgnoreCase("play")) {
                        iv_playpause.setSelected(false);
                        iv_playpause_small.setSelected(false);
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    } else {
                        iv_playpause.setSelected(true);
                        iv_playpause_small.setSelected(true);
                    }
                    break;
                case 13:
                    if (intent.getExtras().getString("message").equalsIgnoreCase("next")) {
                        // The index check keeps PlayNext from stepping past the last station.
                        if (position != list.size() - 1) {
                            iv_playpause.setSelected(false);
                            iv_playpause_small.setSelected(false);
                            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            PlayNext();
                        }
                    } else {
                        iv_playpause.setSelected(true);
                        iv_playpause_small.setSelected(true);
                    }
                    break;
                case 14:
                    if (intent.getExtras().getString("message").equalsIgnoreCase("prev")) {
                        Log.d("index", position + "");
                        // The check for index 0 keeps PlayPrevious from stepping below the first
                        // station.
                        if (position != 0) {
                            iv_playpause.setSelected(false);
                            iv_playpause_small.setSelected(false);
                            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            PlayPrevious();
                        }
                    } else {
                        iv_playpause.setSelected(true);
                        iv_playpause_small.setSelected(true);
                    }
                    break;

                case 15:
                    // Both extras must be numeric strings, or parsing throws. The seek bar range
                    // is cast to int, so the seek bar takes the same seconds scale that
                    // onProgressChanged sends back.
                    current_duration = Long.parseLong(intent.getExtras().getString("message"));
                    total_duration = Long.parseLong(intent.getExtras().getString("message_total"));
                    seekBar.setMax((int) total_duration);
                    seekBar.setProgress((int) current_duration);
                    SetTotalDuration(total_duration * 1000);
                    SetCurrentDuration(current_duration * 1000);

                    // The http branch sets the same values again. The other branch also re-arms
                    // MyTimerTask with a delay of current_duration milliseconds. When it fires,
                    // playback restarts only if the latest update left current equal to total.
                    if (url.startsWith("http://")) {
                        current_duration = Long.parseLong(intent.getExtras().getString("message"));
                        total_duration = Long.parseLong(intent.getExtras().getString("message_total"));
                        seekBar.setMax((int) total_duration);
                        seekBar.setProgress((int) current_duration);
                        SetTotalDuration(total_duration * 1000);
                        SetCurrentDuration(current_duration * 1000);
                    } else {
                        current_duration = Long.parseLong(intent.getExtras().getString("message"));
                        total_duration = Long.parseLong(intent.getExtras().getString("message_total"));
                        seekBar.setMax((int) total_duration);
                        seekBar.setProgress((int) current_duration);
                        SetTotalDuration(total_duration * 1000);
                        SetCurrentDuration(current_duration * 1000);
                        // Each update replaces the timer of the one before.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        myTimerTask = new MyTimerTask();
                        timer.schedule(myTimerTask, current_duration);
                    }
                    break;
                case 20:
                    Logger.error("Songs Playing...");
                    break;
                // Closes the activity. onDestroy then applies its tag-based stop rule.
                case 16:
                    Log.d("finish", "Done");
                    finish();
                    break;
                default:


            }
        }

    }
        /**
         * Any SLEEP_ACTION broadcast closes the activity, whatever its extras. onDestroy then
         * decides, from the play button tag, whether the service is stopped.
         */
        private class SleeperTimeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent timeIntent) {

            Log.d("broadcast", "broadcast");
            finish();
        }
    }


}
