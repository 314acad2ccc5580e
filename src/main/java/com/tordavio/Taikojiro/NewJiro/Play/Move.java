/*
 * Scrolling note mover: lays the chart's notes out in pixels, gives each a speed from BPM and
 * SCROLL, and derives from these the second at which each note launches. computeTimesAndPositions
 * works from the positions and speeds that setPosiAndSpeed assigns and fills times. INIT's
 * repeating timer calls comeTHR with a fixed start time. comeTHR launches each note whose time has
 * passed through go(), which hands its motion to a MoveXModifier, and later marks it missed or
 * removes it as it passes the left side. Song completion ends play, and positionSetting lets INIT
 * shift notes and rebuild the schedule.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.media.MediaPlayer;

import com.tordavio.Taikojiro.wwaa.DKdate;

import java.util.ArrayList;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;

public class Move extends DkMove {

    /**
     * Seconds after comeTHR's start time at which each note launches, indexed like DkArray and
     * DKs.
     */
    protected float[] times;
    MoveXModifier[] moveXModifiers;

    public Move(INIT scene, ArrayList<DKdate> dKdateArrayList) {
        super(scene, dKdateArrayList);
        // times is allocated after super(), so computeTimesAndPositions can only run from this
        // point on.
        this.times = new float[dKdateArrayList.size()];
        moveXModifiers = new MoveXModifier[dKdateArrayList.size()];
        computeTimesAndPositions();
        // Song end ends play, so scene.bgm must already be set when Move is built.
        scene.bgm.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                scene.endPlay();
            }
        });
    }

    /**
     * Chooses one sprite per entry: 1 and 2 at SpriteWidth, 3 and 4 enlarged 1.25× their own size,
     * roll starts 5, 6, 7 and 9 with an r1 cap half a width to the left, 8 as r3, and anything
     * else a placeholder.
     */
    @Override
    protected void setPosiAndSpeed() {

        DKs = new ArrayList<Sprite>();
        for (int i = 0; i < DkArray.size(); i++) {

            if (DkArray.get(i).getType() == 1) {
                DKs.add(i, scene.getBaseActivity().getResourceUtil().getDK_sprite("d"));
                DKs.get(i).setSize(SpriteWidth, SpriteWidth);
                DkArray.get(i).setTag(INIT.READY);

            } else if (DkArray.get(i).getType() == 2) {
                DKs.add(i, scene.getBaseActivity().getResourceUtil().getDK_sprite("k"));
                DKs.get(i).setSize(SpriteWidth, SpriteWidth);
                DkArray.get(i).setTag(INIT.READY);

            } else if (DkArray.get(i).getType() == 3) {
                DKs.add(i, scene.getBaseActivity().getResourceUtil().getDK_sprite("d"));
                DkArray.get(i).setTag(INIT.READY);
                DKs.get(i).setSize(DKs.get(i).getWidth() * 1.25f, DKs.get(i).getHeight() * 1.25f);

            } else if (DkArray.get(i).getType() == 4) {
                DKs.add(i, scene.getBaseActivity().getResourceUtil().getDK_sprite("k"));
                DkArray.get(i).setTag(INIT.READY);
                DKs.get(i).setSize(DKs.get(i).getWidth() * 1.25f, DKs.get(i).getHeight() * 1.25f);

            } else if (DkArray.get(i).getType() == 5
                    || DkArray.get(i).getType() == 6
                    || DkArray.get(i).getType() == 7
                    || DkArray.get(i).getType() == 9) {
                DKs.add(i, scene.getBaseActivity().getResourceUtil().getDK_sprite("r2"));
                DKs.get(i).setSize(SpriteWidth, SpriteWidth);
                DkArray.get(i).setTag(INIT.READY);

                Sprite r1 = scene.getBaseActivity().getResourceUtil().getDK_sprite("r1");
                r1.setSize(SpriteWidth, SpriteWidth);
                r1.setPosition(-SpriteWidth / 2, 0);
                DKs.get(i).attachChild(r1);

            } else if (DkArray.get(i).getType() == 8) {
                DKs.add(i, scene.getBaseActivity().getResourceUtil().getDK_sprite("r3"));
                DKs.get(i).setSize(SpriteWidth, SpriteWidth);
                DkArray.get(i).setTag(INIT.READY);
            } else {
                // Tag 444 is neither READY nor ON, so comeTHR never launches this entry or counts
                // a miss for it.
                DKs.add(i, scene.getBaseActivity().getResourceUtil().getSprite("Play/holo.png"));
                DkArray.get(i).setTag(444);
            }

            // Earlier notes get higher z-index and draw over later ones, e.g. with 100 notes note
            // 0 gets 130 and note 99 gets 31.
            DKs.get(i).setZIndex(DkArray.size() + 30 - i);
        }

        //dkdateArrayの小節をを小節数と累積スクロールを使って位置を求める
        for (int i = 0; i < DkArray.size(); i++) {
            // The first note is anchored at x = 900, and each later note is placed from its
            // predecessor.
            if (i == 0) {
                DkArray.get(0).setPositionX(900);
                continue;
            }
            DKdate kdate = DkArray.get(i);
            float positionX = DkArray.get(i - 1).getPositionX();
            // Gap = measure width × getChildMeasure/getParentMeasure ÷ getHowMachDksInSyo,
            // stretched by the previous SCROLL. For example, a fraction of 1 with 4 notes and
            // SCROLL 1 gives 162.5 px.
            float sectionWidth = (INIT.DEFO_SHO_L
                    * ((float) DkArray.get(i - 1).getChildMeasure() / DkArray.get(i - 1).getParentMeasure())
                    / DkArray.get(i - 1).getHowMachDksInSyo());

            kdate.setPositionX(positionX + sectionWidth * DkArray.get(i - 1).getSCROLL());
        }
        //ポジション反映
        for (int i = 0; i < DkArray.size(); i++) {
            // Each sprite is centred on its computed x and on DEFO_MAIN_NOTEs_AND_etc_Y.
            DKs.get(i).setPosition(DkArray.get(i).getPositionX()
                    - DKs.get(i).getWidth() / 2, INIT.DEFO_MAIN_NOTEs_AND_etc_Y - (DKs.get(i).getHeight() / 2));
        }

        //SCROLL 変数 1moduleの音符がうごく距離の設定
        for (int i = 0; i < DkArray.size(); i++) {
            float byosihensuu = 4f;
            DKdate kdate = DkArray.get(i);
            // This gives px per second. For example, BPM 120 gives 650 / 2 = 325, times
            // SCROLL.
            float baseSpeed = INIT.DEFO_SHO_L / ((60f / DkArray.get(i).getBPM()) * byosihensuu);
            // SCROLL scales the base speed, e.g. BPM 120 with SCROLL 2 gives 650 px/s.
            kdate.setSpeed(DkArray.get(i).getSCROLL() * baseSpeed);
        }
        //速度設定
        NowScroolSpeed = DkArray.get(0).getSpeed();

        DKdate reSdate = null;
        int reSno = 0;
        // Each type 8 entry stretches the latest roll-start sprite to reach it, e.g. a start at
        // 1000 and an end at 1300 give width 300. An 8 with no earlier start is ignored.
        for (int i = 0; i < DkArray.size(); i++) {

            if (DkArray.get(i).getType() == 5
                    || DkArray.get(i).getType() == 6
                    || DkArray.get(i).getType() == 7
                    || DkArray.get(i).getType() == 9) {
                reSdate = DkArray.get(i);
                reSno = i;
            }
            if (DkArray.get(i).getType() == 8) {
                DKdate reEdate = DkArray.get(i);
                if (reSdate != null) {
                    DKs.get(reSno)
                            .setSize(reEdate.getPositionX() - reSdate.getPositionX(), DKs.get(reSno).getHeight());
                }
            }
        }
    }

    /**
     * Times add up gap by gap at the earlier note's speed, then each note is re-placed at 200 +
     * its own speed × its own time. Example: notes at 900 and 1062.5 at 325 px/s get 2.154 s and
     * 2.654 s; if the second has 650 px/s it moves to about 1925.
     */
    protected void computeTimesAndPositions() {
        for (int i = 0; i < DkArray.size(); i++) {
            if (i == 0) {
                // Time is the first note's distance from the hit mark at x = 200 divided by
                // px/s. For example, (900 - 200)/325 ≈ 2.15 s.
                times[0] = (((DkArray.get(i).getPositionX() - 200)) / DkArray.get(i).getSpeed());
            } else {
                DKdate PreDK = DkArray.get(i - 1);
                DKdate nowDK = DkArray.get(i);
                float diffKyo = nowDK.getPositionX() - PreDK.getPositionX();
                times[i] = times[i - 1] + diffKyo / PreDK.getSpeed();
            }
        }
        for (int i = 0; i < DkArray.size(); i++) {
            float sf = DkArray.get(i).getSpeed();
            float goTime = times[i];
            float matoX = 200f;
            DkArray.get(i).setPositionX(matoX + sf * goTime);
        }
    }

    /**
     * firstTime is the nanoTime in ms taken when thr() ran, and the elapsed ms are compared with
     * times[i] × 1000 truncated. Always returns false.
     */
    @Override
    public boolean comeTHR(long firstTime) {

        //四角が作られる時間と終わる時間
        //count.MISS 判定の判定時間および四角落下時間

        for (int i = 0; i < DkArray.size(); i++) {

            DKdate nowDKdate = DkArray.get(i);
            if (nowDKdate.getTag() == INIT.DEAD)
                continue;
            //四角の1ミリ秒あたりの動く距離(px)
            float jt = nowDKdate.getSpeed() / 1000;
            // The reference x is the sprite centre, or the right edge for roll starts, so a roll
            // is tested by its tail.
            float position = DKs.get(i).getX() + DKs.get(i).getWidth() / 2;
            int type = nowDKdate.getType();
            if (type == 5 || type == 6 || type == 7 || type == 9)
                position = DKs.get(i).getX() + DKs.get(i).getWidth();

            // 現在の実行開始からの時間が実行予定時間より大きくなったら実行
            if (System.nanoTime() / 1000_000 - firstTime >= (long) (times[i] * 1000)) {
                // READY notes launch exactly once; on later ticks the ON notes are checked against
                // the left-side lines.
                if (nowDKdate.getTag() == INIT.READY) {
                    nowDKdate.setTag(INIT.ON);
                    go(nowDKdate, i, firstTime);
                } else {
                    // At x ≤ 80 the note becomes DEAD, its sprite is disposed and detached, and it
                    // is skipped from then on.
                    if (position <= 80 && nowDKdate.getTag() != INIT.DEAD) {
                        nowDKdate.setTag(INIT.DEAD);
                        DKs.get(i).dispose();
                        scene.detachChild(DKs.get(i));
                        DKs.get(i).detachSelf();
                    }
                    // The miss line sits 100 ms of travel left of x = 200, e.g. 325 px/s gives jt
                    // 0.325 and a line at 167.5. The DEAD check runs first, so a note already at
                    // 80 is not counted here.
                    if (position < 200 - 100 * jt && nowDKdate.getTag() == INIT.ON) {
                        scene.count.MISS(nowDKdate);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Attaches the sprite and lets a MoveXModifier carry it left at sf px/s. zure is how many ms
     * late the launch is, and both ends of the path move left by that lateness, e.g. 20 ms at 325
     * px/s shifts them 6.5 px.
     */
    private void go(DKdate nowDKdate, int i, long firstTime) {
        scene.attachChild(DKs.get(i));
        scene.sortChildren();
        float sf = nowDKdate.getSpeed();
        int type = nowDKdate.getType();
        MoveXModifier e;
        // 風船連打系
        if (type == 5 || type == 6 || type == 7 || type == 9) {
            float zure = System.nanoTime() / 1000_000
                    - firstTime - (long) (times[i] * 1000);
            // Rolls travel 850 + width px in (850 + width)/sf s, so the whole body passes from x =
            // 850 to fully past the left edge.
            e = new MoveXModifier((850 + DKs.get(i).getWidth()) / sf
                    , 850 - (zure / 1000) * sf
                    , -DKs.get(i).getWidth() - (zure / 1000) * sf);
            DKs.get(i).registerEntityModifier(e);

        } else {
            float zure = System.nanoTime() / 1000_000
                    - firstTime - (long) (times[i] * 1000);

            // Other notes move their centre from 850 to 0 in 850/sf s, e.g. about 2.6 s at 325
            // px/s.
            e = new MoveXModifier(850 / sf
                    , 850 - DKs.get(i).getWidth() / 2 - (zure / 1000) * sf
                    , -DKs.get(i).getWidth() / 2 - (zure / 1000) * sf);
            DKs.get(i).registerEntityModifier(e);
        }
    }


    /**
     * Moves note i left by kyori px at getSpeed() × FPS, so the duration is kyori divided by that
     * product, with the same lateness shift as go.
     */
    private MoveXModifier getMoveModiX(int i, float kyori, float zure) {
        float sf = DkArray.get(i).getSpeed() * scene.FPS;
        return new MoveXModifier(kyori / sf
                , 850 - DKs.get(i).getWidth() / 2 - (zure / 1000) * sf
                , 850 - kyori - DKs.get(i).getWidth() / 2 - (zure / 1000) * sf);
    }

    /**
     * Rebuilds times and positions after DkMove's adjustment so comeTHR's schedule follows it.
     * INIT's SumIntervalStartTHR calls this with its shift distance.
     */
    @Override
    public void positionSetting(float idouKyori) {
        super.positionSetting(idouKyori);
        computeTimesAndPositions();
    }

}
