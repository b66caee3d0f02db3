/*
 * Plays bundled music videos in one VideoView, picked from a list whose first row starts a Play
 * All mode that chains all eight tracks, and shows three banner ads plus an interstitial. List
 * taps and the back key both show the interstitial when one is loaded. The gridClick flag records
 * which of the two caused it, so closing the ad opens the exit-or-share dialog only after a back
 * press. Two main-thread handlers keep feeding colors from ColorGenerator through the shared
 * colors list and repaint the share button about every two seconds until onDestroy removes them.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity_Saxindo4 extends Activity implements AdapterView.OnItemClickListener {
    private AdView mAdView;
    private AdView mAdView2;
    private AdView mAdView3;
    private InterstitialAd mInterstitialAd;
    /**
     * Set true by a list tap and false by the back key. onAdClosed reads it to decide whether the
     * exit dialog follows the interstitial.
     */
    private boolean gridClick;
    private LinearLayout layoutInduk;
    private VideoView myVideoView1;
    private MediaController mediaControls1;
    /**
     * Read by both onPrepared callbacks. Playback starts only while this is 0; any other value
     * seeks there and stays paused.
     */
    private int positionVideo = 0;
    private Handler handler = new Handler();
    private TextView tvCLicked;
    private TextView tv_message;
    private Button tv_share;

    float posisiX = 0;

    private Drawable[] backgrounds = new Drawable[3];
    private String judulSaxo;
    /**
     * List position of the current choice. Position 0 is Play All, and positions 1 to 8 match the
     * track cases in playSaxo and playAll.
     */
    private int nomorJudul;
    /**
     * Next track for Play All, set by playAll before the video loads and read when it completes.
     */
    private int nomorJudul2;
    private String judulSaxo2;
    private int widthLayar;
    ListView lv;
    /**
     * Each index equals the switch case number used by playSaxo and playAll, so row 3 loads the
     * electric guitar track.
     */
    String[] values = new String[]{"Play All", "1. Saxophone", "2. Violin ", "3. Electric guitar",
            "4. Beat instrumental", "5. Acoustic guitar", "6. Piano", "7. Trumpet", "8. Flute"};

    private Animation animSlide;
    private static int previousSelectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_saxindo4);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        nomorJudul = 0;
        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Starts loading the first interstitial so one may be ready by the first list tap or back
        // press.
        if (!mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }

        // An interstitial can be shown only once, so each close requests a new one. gridClick
        // false means the back key showed it, so the exit dialog follows.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                if (!gridClick) {
                    showDialogFinish();
                }
            }
        });

        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        mAdView2 = findViewById(R.id.ad_view2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView2.loadAd(adRequest2);

        mAdView3 = findViewById(R.id.ad_view3);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        mAdView3.loadAd(adRequest3);

        tv_message = findViewById(R.id.tv_message);

        myVideoView1 = findViewById(R.id.video_view1);

        // Launches in Play All mode from track 1, and row 0 is checked further down to match.
        nomorJudul = 1;
        playAll(nomorJudul);

        tv_message.setText("Title : Dark horse - Saxophone");

        lv = findViewById(R.id.listView1);
        // Each row inflates list_row and puts the string into its textView1.
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_row, R.id.textView1, values));
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setItemChecked(0, true);
        lv.setOnItemClickListener(this);

        tv_share = findViewById(R.id.tv_share);

        // Fills the shared colors list and takes one color at once, so the button has a color
        // before the handlers first run. popColor's first three entries are used as red, green and
        // blue.
        ColorGenerator.pushColor(colors);
        color = ColorGenerator.popColor(colors);
        tv_share.setBackgroundColor(Color.rgb(color.get(0),color.get(1),color.get(2)));

        // Zero delay still runs both runnables on the main looper after onCreate returns. After
        // that, each reposts itself every timeInterval ms.
        pushColorHandler.postDelayed(pushColorRunnable, 0);
        popColorAndUpdateHandler.postDelayed(popColorAndUpdateRunnable, 0);

    }

    /**
     * Milliseconds between color pushes and between repaints. At 2000 the share button changes
     * color every 2 s.
     */
    int timeInterval = 2000;
    /**
     * Shared between the push and pop runnables, which both run on the main thread, so they never
     * touch it at the same time.
     */
    ArrayList<ArrayList<Integer>> colors = new ArrayList<ArrayList<Integer>>();
    ArrayList<Integer> color = new ArrayList<Integer>();

    Handler pushColorHandler = new Handler();
    Runnable pushColorRunnable = new Runnable() {
        @Override
        public void run() {
            // Refills the shared list each interval so the pop runnable has a color to take.
            ColorGenerator.pushColor(colors);
            pushColorHandler.postDelayed(this, timeInterval);
        }
    };

    Handler popColorAndUpdateHandler = new Handler();
    Runnable popColorAndUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            color = ColorGenerator.popColor(colors);
            tv_share.setBackgroundColor(Color.rgb(color.get(0),color.get(1),color.get(2)));
            // This reposts through pushColorHandler. Both handlers were created on the main
            // thread, so the repaint still runs on the UI thread every timeInterval ms until
            // onDestroy removes it.
            pushColorHandler.postDelayed(this, timeInterval);
        }
    };

    /**
     * Position 0 sends playSaxo back into Play All from track 1. Any other row plays that single
     * track on loop. gridClick is set before the interstitial shows so its close skips the exit
     * dialog.
     */
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        lv.setItemChecked(position, true);
        nomorJudul = position;
        playSaxo(nomorJudul);
        gridClick = true;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    // converts dp to pixels
    public static int getPixelsFromDPs(Activity activity, int dps) {
        Resources r = activity.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
    }

    /**
     * Takes a View so it fits the onClick handler signature. It offers the store link as plain
     * text through a chooser.
     */
    public void share(View view){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.musicapp");
        startActivity(Intent.createChooser(share, "Share DARK HORSE"));
    }

    /**
     * Opens a store search for the developer's other apps.
     */
    public void otherApps(View view){
        final Intent i = new Intent(Intent.ACTION_VIEW);
        // The market scheme needs an app that handles it. Without one, the tap does nothing.
        i.setData(Uri.parse("market://search?q=exampledev"));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Each call builds a fresh request and starts loading into the same interstitial object.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Plays one track chosen by number, or restarts Play All for 0. A number above 8 matches no
     * case, so no new video or title is set.
     */
    public void playSaxo(int judul) {
        if (judul == 0) {
            nomorJudul = 1;
            playAll(nomorJudul);
        } else {
            // Created once and shared with playAll, then re-anchored to the video view on each
            // call.
            if (mediaControls1 == null) {
                mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
            }

            // Any exception from setting the video is swallowed, and focus and the prepared
            // listener are still set up.
            try {
                mediaControls1.setAnchorView(myVideoView1);
                myVideoView1.setMediaController(mediaControls1);
                switch (judul) {
                    case 1:
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saksofon));

                        tv_message.setText("Title : Dark horse - Saxophone");
                        break;
                    case 2:
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violin1));

                        tv_message.setText("Title : Dark horse - Violin 1");
                        break;
                    case 3:
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gitarlistrik1));

                        tv_message.setText("Title : Dark horse - Electric guitar");
                        break;
                    case 4:
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.instrumental));

                        tv_message.setText("Title : Dark horse - Beat instrumental");
                        break;
                    case 5:
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gitarakustik1));

                        tv_message.setText("Title : Dark horse - Acoustic guitar");
                        break;
                    case 6:
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.piano1));

                        tv_message.setText("Title : Dark horse - Piano");
                        break;
                    case 7:
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.trumpet));

                        tv_message.setText("Title : Dark horse - Trumpet");
                        break;
                    case 8:
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.seruling));

                        tv_message.setText("Title : Dark horse - Flute");
                        break;

                }
            } catch (Exception e) {

            }
            myVideoView1.requestFocus();
            // Looping makes the chosen track repeat instead of advancing. No completion listener
            // is set here, which is what sets single-track mode apart from Play All.
            myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    myVideoView1.seekTo(positionVideo);
                    if (positionVideo == 0) {
                        myVideoView1.start();
                    } else {
                        myVideoView1.pause();
                    }
                }
            });

        }

    }

    /**
     * Loads track judul and records its successor in nomorJudul2. When the track ends, the
     * completion listener calls playAll again with that successor. Tracing from 7: nomorJudul2
     * becomes 8, trumpet plays, and completion loads 8, which sets nomorJudul2 to 1.
     */
    public void playAll(int judul) {
        if (mediaControls1 == null) {
            mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
        }

        try {
            mediaControls1.setAnchorView(myVideoView1);
            myVideoView1.setMediaController(mediaControls1);
            switch (judul) {
                case 1:
                    nomorJudul2 = 2;
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saksofon));

                    tv_message.setText("Title : Dark horse - Saxophone");
                    break;
                case 2:
                    nomorJudul2 = 3;
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violin1));

                    tv_message.setText("Title : Dark horse - Violin 1");
                    break;
                case 3:
                    nomorJudul2 = 4;
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gitarlistrik1));

                    tv_message.setText("Title : Dark horse - Electric guitar");
                    break;
                case 4:
                    nomorJudul2 = 5;
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.instrumental));

                    tv_message.setText("Title : Dark horse - Beat instrumental");
                    break;
                case 5:
                    nomorJudul2 = 6;
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gitarakustik1));

                    tv_message.setText("Title : Dark horse - Acoustic guitar");
                    break;
                case 6:
                    nomorJudul2 = 7;
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.piano1));

                    tv_message.setText("Title : Dark horse - Piano");
                    break;
                case 7:
                    nomorJudul2 = 8;
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.trumpet));

                    tv_message.setText("Title : Dark horse - Trumpet");
                    break;
                case 8:
                    // Wraps the chain, so after the flute the cycle starts again at the saxophone.
                    nomorJudul2 = 1;
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.seruling));

                    tv_message.setText("Title : Dark horse - Flute");
                    break;

            }
        } catch (Exception e) {

        }
        myVideoView1.requestFocus();
        myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Unlike playSaxo, looping is not turned on, so the player reaches completion and
                // the chain can advance.
                myVideoView1.seekTo(positionVideo);
                if (positionVideo == 0) {
                    myVideoView1.start();
                } else {
                    myVideoView1.pause();
                }
                // Set on the prepared player, so it serves only the track just loaded. Each
                // playAll call attaches a new one for the next track.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        playAll(nomorJudul2);
                    }
                });
            }
        });

    }

    @Override
    public void onPause() {
        // Banners are paused before super.onPause(), and in onResume they resume only after
        // super.onResume().
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdView2 != null) {
            mAdView2.pause();
        }
        if (mAdView3 != null) {
            mAdView3.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdView2 != null) {
            mAdView2.resume();
        }
        if (mAdView3 != null) {
            mAdView3.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Stop the color runnables, which would otherwise repost themselves forever.
        pushColorHandler.removeCallbacksAndMessages(null);
        popColorAndUpdateHandler.removeCallbacksAndMessages(null);
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView2 != null) {
            mAdView2.destroy();
        }
        if (mAdView3 != null) {
            mAdView3.destroy();
        }
        // The ads and handlers are released before the superclass tears the activity down.
        super.onDestroy();
    }

    /**
     * Back never finishes the activity directly. It shows the interstitial, whose close opens the
     * dialog, or the dialog itself when no ad is loaded. Other keys keep the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gridClick = false;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                showDialogFinish();
            }
            // Handled here, so the default back handling doesn't finish the activity under the
            // dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is cancelable, so back or an outside tap dismisses it and leaves the activity
     * running. SHARE closes the dialog and opens the share chooser, and EXIT finishes the
     * activity.
     */
    private void showDialogFinish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_Saxindo4.this, R.style.AlertDialogStyle);
        builder.setTitle("DARK HORSE");
        builder.setMessage("Do you want to EXIT or SHARE ?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "SHARE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        share2();
                    }
                });

        builder.setNegativeButton(
                "EXIT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same share intent as share(View), for callers that have no view, such as the dialog's SHARE
     * button.
     */
    private void share2() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.musicapp");
        startActivity(Intent.createChooser(share, "Share DARK HORSE"));
    }
}
