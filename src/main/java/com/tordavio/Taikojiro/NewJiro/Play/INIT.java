/*
 * Runs one play session of a chart. The constructor parses the chart text through JUNBI into a
 * note list and Load settings. It then prepares the font, backgrounds, the Count score keeper,
 * effects, sounds, the note mover and a touch handler. StartGAME waits, and init02 then uses the
 * offset and the first note's distance to choose one of three starts: play music and notes
 * together, delay the music, or shift the notes forward. thr polls dkMove.comeTHR on every 1/60 s
 * tick from a fixed start time while THR is set, and keys and touches go to the handler t. MENU
 * toggles pause, and BACK or song end passes Count to RezultScene.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;

import com.tordavio.Taikojiro.NewJiro.RezultScene;
import com.tordavio.Taikojiro.Setting;
import com.tordavio.Taikojiro.framework.KeyListenScene;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;
import com.tordavio.Taikojiro.wwaa.DKdate;
import com.tordavio.Taikojiro.wwaa.JUNBI;
import com.tordavio.Taikojiro.wwaa.Load;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSCounter;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class INIT extends KeyListenScene implements IOnSceneTouchListener {

    /**
     * Width in pixels of one full measure; Move spaces notes across it and derives each note's
     * speed from it.
     */
    public static final float DEFO_SHO_L = 650;
    /**
     * READY, ON and DEAD are the values Move stores in each DKdate tag: waiting to launch, moving,
     * and removed.
     */
    public static final int READY = 0;
    public static final int ON = 1;
    public static final int DEAD = 9;
    public static final int GOOD = 55;
    public static final int OK = 56;
    public static final int MISS = 57;
    /**
     * Y coordinate on which note sprites are centred.
     */
    public static final float DEFO_MAIN_NOTEs_AND_etc_Y = 150;

    /**
     * Rate of the thr polling timer; the start-time and shift calculations also scale by it.
     */
    public final float FPS = 60;
    public final String name;
    public Load load;
    public Font font30;
    public ArrayList<DKdate> dKdateArrayList;
    public boolean GOGO = false;
    /**
     * Starts true, so polling runs as soon as thr() registers its timer.
     */
    public boolean THR = true;
    public FPSCounter fpsCounter = new FPSCounter();
    public Sprite taiko;
    public Music bgm;
    public Sound dong;
    public Sound ka;
    public float Offset;
    public ArrayList<Sprite> DKs;
    public DkMove dkMove;
    public Count count;
    public Text txFps;
    String dvTag = "lloogg : INIT.java";
    Effect effect;
    boolean pausenow = false;
    Rectangle bgR;
    /**
     * Static, so each new INIT replaces the handler that every instance forwards input to.
     */
    static touch t;
    ArrayList<Integer> avel = new ArrayList<>();
    ArrayList<Integer> co = new ArrayList<>();

    public INIT(MultiSceneActivity baseActivity, String TJA, Music bgm, String name) {
        super(baseActivity);
        Log.d(dvTag, "INIT Start [" + name + "]");
        // JUNBI parses the TJA text, and its note list and Load settings feed everything below.
        JUNBI junbi = new JUNBI(TJA);
        this.name = name;
        dKdateArrayList = junbi.getDKarray();
        load = junbi.getLoad();
        // Float.parseFloat throws on a non-numeric OFFSET; the start logic treats the value as
        // seconds.
        Offset = Float.parseFloat(load.getOFFSET());
        font30 = FontFactory.create(getBaseActivity().getFontManager(), getBaseActivity().getTextureManager(), 256, 256
                , Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30f, -1);
        font30.load();
        new BGsSet(this);

        count = new Count(this, junbi.getLoad().getSCOREINIT(), junbi.getLoad().getSCOREDIFF(), junbi.getNumberOfHumen());
        effect = new Effect(this);
        // With isScroll true, the scrolling mover and the scrolling touch handlers are chosen.
        boolean isScroll = true;
        boolean isSe = Setting.isSE;

        if (isScroll) {

            if (isSe) {
                Junbimusic(bgm, isSe);
                t = new touchOnScrollAndSound(this);
            } else {
                Junbimusic(bgm, isSe);
                t = new touchOnScroll(this);
            }

            // Built after Junbimusic has set bgm, because Move's constructor registers an
            // end-of-song listener on bgm's MediaPlayer.
            dkMove = new Move(this, dKdateArrayList);
            DKs = dkMove.getDKs();
        } else {
            dkMove = new DkMoveNoScroll(this, dKdateArrayList);
            DKs = dkMove.getDKs();
            if (isSe) {
                Junbimusic(bgm, isSe);
                t = new touchOnSound(this);
            } else {
                Junbimusic(bgm, isSe);
                t = new touch(this);
            }
        }
        this.setOnSceneTouchListener(this);
        this.sortChildren();
        // Registered as an update handler so it counts the frames this scene renders.
        this.registerUpdateHandler(fpsCounter);
        Log.d(dvTag, "INIT() END");
    }

    /**
     * Arms a one-shot timer of time seconds that then runs init02; the log reports how late the
     * timer fired.
     */
    public void StartGAME(float time) {
        Log.d(dvTag, "StartGAME: will start after " + time + " second");
        this.getBaseActivity().setHideNavigation();
        final long start = System.currentTimeMillis();
        this.registerUpdateHandler(new TimerHandler(time, false,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {

                        long stop = System.currentTimeMillis();
                        Log.d(dvTag, "StartGAME Run：指定の待機時間 " + time + ",実際の待機時間 " + (stop - start) / 1000f + " 誤差 " + ((stop - start) / 1000f - time));
                        init02();
                    }

                }));
    }

    /**
     * Alternative start that computes the lead before applying devOffset. Zero or negative leads
     * play music at once and delay polling by StartThr. Positive leads start polling now and delay
     * the music by the lead minus devOffset.
     */
    @Override
    public void init() {
        Log.d(dvTag, "INIT init() start");
        float devOffset = 0;
        try {
            devOffset = Setting.devOffset;
        } catch (Exception ignored) {
        }
        // Example: Offset 0, first note at x 900 with speed 325 gives ((900 − 200) / 325) / 60 ≈
        // 0.036 s.
        float tititime = Offset + ((dKdateArrayList.get(0).getPositionX() - 200) / dKdateArrayList.get(0).getSpeed()) / FPS;
        if (tititime == 0) {
            tititime -= devOffset;
            if (tititime == 0) {
                bgm.play();
                thr();
            } else {
                StartThr(-tititime);
                bgm.play();
            }
        } else if (tititime < 0) {
            StartThr(-(tititime - devOffset));
            bgm.play();
        } else {
            tititime -= devOffset;
            thr();
            StartMusic(tititime);
        }

        Log.d(dvTag, "INIT init() end");
    }

    private void init02() {
        Log.d(dvTag, "INIT init02() start");
        float devOffset = 0;
        try {
            devOffset = Setting.devOffset;
        } catch (Exception ignored) {
        }
        // Same lead as in init(), but devOffset is subtracted before the sign is tested.
        float tititime = Offset - devOffset + ((dKdateArrayList.get(0).getPositionX() - 200) / dKdateArrayList.get(0).getSpeed()) / FPS;
        if (tititime == 0) {
            bgm.play();
            thr();
        } else if (tititime < 0) {
            // A negative lead does not wait. The notes are shifted by speed × FPS × |lead| pixels
            // instead, e.g. −0.5 s at speed 325 gives 9750 px.
            SumIntervalStartTHR(tititime);
        } else {
            // Positive lead: the music waits tititime seconds while note polling starts at once.
            StartMusic(tititime);
            thr();
        }
        Log.d(dvTag, "INIT init02() end");
    }

    /**
     * Math.abs makes the shift positive whatever the sign of scec. Music and polling then start
     * together on the shifted notes.
     */
    private void SumIntervalStartTHR(float scec) {
        Log.d("lloogg:INIT.SumIntervalStartTHR()", "kidou");
        float zurasuKyori = (dKdateArrayList.get(0).getSpeed() * FPS) * scec;
        Log.d("lloogg:INIT.SumIntervalStartTHR()", "ずらす距離" + zurasuKyori);
        dkMove.positionSetting(Math.abs(zurasuKyori));
        bgm.play();
        thr();
    }

    /**
     * Same as SumIntervalStartTHR, but the shift distance is passed negated.
     */
    private void DiffIntervalStartTHR(float scec) {
        Log.d("lloogg:INIT.DiffIntervalStartTHR()", "kidou");
        float zurasuKyori = (dKdateArrayList.get(0).getSpeed() * FPS) * scec;
        Log.d("lloogg:INIT.DiffIntervalStartTHR()", "ずらす距離" + zurasuKyori);
        dkMove.positionSetting(Math.abs(zurasuKyori) * -1);
        bgm.play();
        thr();
    }

    /**
     * One-shot timer of time seconds that then starts note polling, logging the requested and
     * measured wait.
     */
    public void StartThr(float time) {
        Log.d(dvTag, "StartThr will 指定待機時間" + time);
        final long start = System.currentTimeMillis();
        this.registerUpdateHandler(new TimerHandler(time, false,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        long stop = System.currentTimeMillis();
                        Log.d(dvTag, "StartThr Run：指定の待機時間 " + time + ",実際の待機時間 " + (stop - start) / 1000f + " 誤差 " + ((stop - start) / 1000f - time));
                        thr();
                    }

                }));
    }

    /**
     * One-shot timer that only starts the music, with no timing log.
     */
    public void StartMusic(float time) {
        this.registerUpdateHandler(new TimerHandler(time, false,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        bgm.play();
                    }

                }));
    }

    /**
     * start must be a System.nanoTime value taken by the caller. After play, any overshoot beyond
     * time seconds is made up by seeking forward, e.g. time 1 s and 1.012e9 ns elapsed give a 12
     * ms seek.
     */
    public void StartMusic02(final float time, final long start) {
        this.registerUpdateHandler(new TimerHandler(time, false,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        bgm.play();
                        long stop = System.nanoTime();
                        float diffNanos = (stop - start) - time * 1000000000;
                        // The music is advanced only for overshoots above 9000 ns (9 µs); the seek
                        // amount is truncated to whole milliseconds.
                        if (diffNanos > 9_000) {
                            bgm.seekTo(bgm.getMediaPlayer().getCurrentPosition() + (int) (diffNanos / (1000000f)));
                            Log.d("lloogg.StartMusic02", "seek To BGM 起動" + (int) (diffNanos / (1000000f)) + "ms");
                        }
                        Log.d(dvTag, "StartMusic02 Run：指定の待機時間 " + time + ",実際の待機時間 " + (stop - start) / 1000_000_000f + " 誤差 :" + (diffNanos) / 1000_000_000f + " s");
                    }

                }));
    }

    /**
     * Seeks to −time seconds in milliseconds before playing, e.g. time −1.5 seeks to 1500 ms.
     */
    public void StartMusic03(float time) {
        bgm.seekTo(-(int) (time * 1000));
        Log.d("lloogg", "CurrentPosition" + bgm.getMediaPlayer().getCurrentPosition());
        Log.d("lloogg", "CurrentPosition" + bgm.getMediaPlayer().getDuration());
        bgm.play();
    }

    /**
     * Each call adds its own repeating 1/60 s timer with its own start time, so comeTHR measures
     * elapsed time from this call.
     */
    public void thr() {
        // This is nanoTime in milliseconds, the unit comeTHR compares it against.
        final long time = System.nanoTime() / 1000_000;
        this.registerUpdateHandler(new TimerHandler(1f / FPS, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        // THR is cleared by showPauseMenu() and set again when MENU resumes.
                        if (THR)
                            dkMove.comeTHR(time);
                    }
                }));
    }

    /**
     * Load volumes are percentages scaled to 0–1, e.g. SEVOL 80 gives 0.8. Without SE, dong and ka
     * stay null and only the song volume is set.
     */
    private void Junbimusic(final Music BGM, boolean isSE) {
        if (isSE) {
            try {
                dong = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "dong2.wav");
                ka = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "ka.wav");
                bgm = BGM;
                float seVol = load.getSEVOL();
                float songVol = load.getSONGVOL();

                dong.setVolume(seVol / 100f);
                ka.setVolume(seVol / 100f);
                bgm.setVolume(songVol / 100f);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            dong = null;
            ka = null;
            bgm = BGM;
            load.getSEVOL();
            bgm.setVolume(load.getSONGVOL() / 100f);
        }
    }

    /**
     * Adds a right-aligned label at (440, 230) with room for 1000 characters.
     */
    public void testTxt() {
        //画面上にfps表示を作成
        txFps = new Text(440, 230, font30, "fps", 1000, new TextOptions(HorizontalAlign.RIGHT)
                , this.getBaseActivity().getVertexBufferObjectManager());
        this.attachChild(txFps);
    }

    /**
     * Returns true for BACK and MENU and false for every other key. Other keys reach t only on
     * ACTION_DOWN, so releases never count as hits.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        boolean flg = true;
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isEnd stops a later BACK from building a second result scene after endPlay.
            if (!isEnd) {
                //***play Back event***//
                bgm.stop();
                endPlay();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // MENU toggles pause: resuming restarts music, re-enables note updates and removes the
            // overlay built by showPauseMenu().
            if (pausenow) {
                pausenow = false;
                bgm.play();
                THR = true;
                detachChild(bgR);
            } else {
                pausenow = true;
                showPauseMenu();
            }
        } else {

            if (e.getAction() == KeyEvent.ACTION_DOWN) {
                t.key_COME_ON(keyCode);
            }
            flg = false;
        }
        return flg;
    }

    /**
     * Only the music pauses here; THR and the pause overlay are left unchanged.
     */
    @Override
    public boolean pause() {
        bgm.pause();
        return false;
    }

    /**
     * Stops note polling and music, then shows a dark text box centred on (425, 250) at z-index
     * 300. sortChildren applies that z-index so the box draws above lower children. MENU in
     * dispatchKeyEvent removes it again.
     */
    public boolean showPauseMenu() {
        THR = false;
        bgm.pause();
        bgR = getBaseActivity().getResourceUtil().makeTextRextangle(this
                , 600, 530, new Color(0.18f, 0.18f, 0.18f), font30
                , "プレイにモドル→MENUボタン"
                        + "\n曲選択にモドル→BACKボタン"
                        + "\nMENU button to return to play"
                        + "\nBACK button to return to selection"
        );
        bgR.setPosition(425 - bgR.getWidth() / 2, 250 - bgR.getHeight() / 2);
        bgR.setZIndex(300);
        this.attachChild(bgR);
        this.sortChildren();

        return false;
    }

    /**
     * Only new presses with one or two pointers reach the handler, and the event is never
     * consumed.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {

        if (touchEvent.getAction() == TouchEvent.ACTION_DOWN
                && touchEvent.getMotionEvent().getPointerCount() < 3) {
            float touchX = touchEvent.getX();
            float touchY = touchEvent.getY();
            t.touch_COME_ON(touchX, touchY);
        }
        return false;
    }


    //TODO WARNING testMETHOD
    private void test() {
        long start = System.currentTimeMillis();
        long stop = System.currentTimeMillis();
        System.out.println("Count time : " + (stop - start) + " ms");
    }

    private boolean isEnd = false;

    /**
     * Also called by Move when the song finishes; Count is handed to RezultScene before all
     * textures are reset.
     */
    public void endPlay() {
        isEnd = true;
        getBaseActivity().getEngine().setScene(new RezultScene(getBaseActivity(), count, name));
        getBaseActivity().getResourceUtil().resetAllTexture();
    }
}
