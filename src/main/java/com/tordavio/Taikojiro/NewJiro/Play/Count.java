/*
 * Keeps the tally during play and draws it: the score, the combo counter and a 50-step soul gauge.
 * The constructor builds the on-screen parts. After that, OK and GOOD are called for judged hits,
 * MISS with a note, and R for flat 100-point hits. Each OK or GOOD first runs plasCombo, which
 * sets NowKasan for the new combo tier; it then adds points from NowKasan and recounts the gauge
 * from soulInt. The getters expose the final counts and the clear state.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.util.Log;

import com.tordavio.Taikojiro.wwaa.DKdate;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class Count {

    private INIT init;
    private int NowCombo = 0;
    private int NowScore = 0;
    /**
     * Running count from R, passed to the effect. plasCombo, delCombo and a type 8 MISS reset it
     * to 0.
     */
    int nowRenda = 0;
    private int OK = 0;
    private int GOOD = 0;
    private int MISS = 0;
    private int MaxCombo = 0;
    private boolean CLEAR = false;
    private Rectangle RecSoul;
    private Text TxCombo;
    private Text TxScore;
    private final float SoulHWidth = 500;
    private final float SoulHight = 30;
    /**
     * Soul needed per gauge step: the 50 steps fill at 0.7 times NumberOfHumen. For example, 500
     * gives 7 per step, so soulInt must exceed 350 to fill the gauge.
     */
    private final float OneMemori_Need_DaNumbet;
    /**
     * Points per hit for the current combo tier; set by plasCombo and reset to SCOREINIT by
     * delCombo.
     */
    private int NowKasan;
    private final int SCOREINIT;
    private final int SCOREDIFF;
    private final int NumberOfHumen;
    private int NowSoul;
    /**
     * Raw soul value: OK adds 0.5, GOOD adds 1 and a counted MISS takes 2; soulGauge clamps it at
     * 0.
     */
    float soulInt;

    public Count(INIT scene, int Scoreinit, int Scoredif, int NumberOfHumen) {
        Log.d("lloogg:Count:", "start");
        init = scene;
        SCOREINIT = Scoreinit;
        SCOREDIFF = Scoredif;
        this.NumberOfHumen = NumberOfHumen;
        // 一目盛りあたりに必要な魂ゲージの値
        OneMemori_Need_DaNumbet = (NumberOfHumen * 0.7f / 50);
        junbi();
        Log.d("lloogg:Count:", "end");
    }

    private void junbi() {
        // SCORE用font 1
        BitmapFont bitmapFont = new BitmapFont(init.getBaseActivity().getTextureManager(), init
                .getBaseActivity().getAssets(), "font/qazw_l.fnt");
        bitmapFont.load();
        // COMBO用font 1
        BitmapFont fontCombo = new BitmapFont(init.getBaseActivity().getTextureManager(), init
                .getBaseActivity().getAssets(), "font/qqaz.fnt");
        fontCombo.load();
        // 魂の外枠
        Rectangle RecSouls = new Rectangle(300, 8, SoulHWidth, SoulHight, init
                .getBaseActivity().getVertexBufferObjectManager());
        RecSouls.setColor(0.2f, 0, 0);
        init.attachChild(RecSouls);
        // 魂のクリアライン仕切り
        Rectangle RecSouls02 = new Rectangle(RecSouls.getX() + 400, RecSouls.getY(),
                4, 30, init.getBaseActivity().getVertexBufferObjectManager());
        RecSouls02.setColor(1, 0.3f, 0.5f);
        init.attachChild(RecSouls02);
        // 魂本体
        RecSoul = new Rectangle(RecSouls.getX(), RecSouls.getY(),
                0, SoulHight, init.getBaseActivity().getVertexBufferObjectManager());
        // The bar starts 0 wide and grows 10 px per step, so 50 steps fill the 500-wide frame. The
        // divider 400 px in marks step 40, past which soulGauge sets CLEAR.
        RecSoul.setColor(1f, 0.2f, 0.2f);
        init.attachChild(RecSoul);

        // コンボ表示
        TxCombo = new Text(132, 308, fontCombo,
                "   ", 1000, new TextOptions(HorizontalAlign.RIGHT),
                init.getBaseActivity().getVertexBufferObjectManager());
        // Centered on y=150 and raised 3 px. Its z-index is 10 above the left cap that BGsSet
        // places on the same base.
        TxCombo.setPosition(26, 150 - (TxCombo.getHeight() / 2) - 3);
        TxCombo.setZIndex(init.dKdateArrayList.size() + 60);
        init.attachChild(TxCombo);

        // スコア表示用Text
        TxScore = new Text(0, 0, bitmapFont, setScore(NowScore), 1000,
                new TextOptions(HorizontalAlign.RIGHT), init.getBaseActivity().getVertexBufferObjectManager());
        // The text starts as setScore(0), six spaces then 0, with room for 1000 characters.
        TxScore.setPosition(500, 44);
        init.attachChild(TxScore);

    }

    private boolean plasCombo() {
        boolean ok = true;
        // The hit is counted before the tier is chosen, so the new combo decides this hit's
        // points.
        NowCombo++;
        nowRenda = 0;
        if (NowCombo > MaxCombo) {
            MaxCombo = NowCombo;
        }
        // 表示コンボリセット
        TxCombo.clearEntityModifiers();
        // 加算点数
        if (NowCombo < 10) {
            // Tiers by combo: under 10 gives SCOREINIT; 10 to 29 adds SCOREDIFF, 30 to 49 adds 2x,
            // 50 to 99 adds 4x, and 100 and up adds 8x. GOGO multiplies by 1.2 and truncates. For
            // example, SCOREINIT 300 and SCOREDIFF 80 at combo 55 give 620, or 744 under GOGO.
            NowKasan = SCOREINIT;
            if (init.GOGO) NowKasan = (int) (NowKasan * 1.2d);
            // コンボの点灯小
            TxCombo.setAlpha(0.35f);
            TxCombo.setColor(1f, 1f, 1f);
            TxCombo.setText("  " + NowCombo);
        } else if (NowCombo >= 10 && NowCombo < 30) {
            NowKasan = SCOREINIT + SCOREDIFF * 1;
            if (init.GOGO) NowKasan = (int) (NowKasan * 1.2d);
            // コンボの点灯大
            TxCombo.setAlpha(1f);
            TxCombo.setColor(1f, 1f, 1f);
            TxCombo.setText(" " + NowCombo);
            // The earlier pulse was cleared above, so rapid hits restart the 0.05 s
            // grow-and-shrink instead of stacking.
            TxCombo.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.05f, 1.0f, 1.08f), new ScaleModifier(0.05f,
                    1.08f, 1.0f)));
        } else if (NowCombo >= 30 && NowCombo < 50) {
            NowKasan = SCOREINIT + SCOREDIFF * 2;
            if (init.GOGO) NowKasan = (int) (NowKasan * 1.2d);
            TxCombo.setAlpha(1f);
            TxCombo.setColor(1f, 1f, 1f);
            TxCombo.setText(" " + NowCombo);
            TxCombo.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.05f, 1.0f, 1.1f), new ScaleModifier(0.05f,
                    1.1f, 1.0f)));
        } else if (NowCombo >= 50 && NowCombo < 100) {
            NowKasan = SCOREINIT + SCOREDIFF * 4;
            if (init.GOGO) NowKasan = (int) (NowKasan * 1.2d);

            TxCombo.setAlpha(1f);
            TxCombo.setColor(1f, 1f, 1f);
            TxCombo.setText(" " + NowCombo);
            TxCombo.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.05f, 1.0f, 1.1f), new ScaleModifier(0.05f,
                    1.1f, 1.0f)));
        } else if (NowCombo >= 100) {
            NowKasan = SCOREINIT + SCOREDIFF * 8;
            if (init.GOGO) NowKasan = (int) (NowKasan * 1.2d);
            // コンボの点灯大
            TxCombo.setAlpha(1f);
            // From 100 on, the count turns yellow and drops its leading space.
            TxCombo.setColor(1f, 0.89f, 0.08f);
            TxCombo.setText("" + NowCombo);
            TxCombo.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.05f, 1.0f, 1.2f), new ScaleModifier(0.05f,
                    1.2f, 1.0f)));
        } else {
            ok = false;
        }
        return ok;
    }

    private boolean delCombo() {
        boolean ok = false;
        // Always returns true, since the combo was just set to 0. The text is emptied and dimmed,
        // and the points per hit drop back to SCOREINIT.
        NowCombo = 0;
        nowRenda = 0;
        TxCombo.setText("");
        if (NowCombo < 10) {
            NowKasan = SCOREINIT;
            // コンボの点灯小
            TxCombo.setAlpha(0.35f);
            ok = true;
        }
        return ok;
    }

    private boolean soulGauge() {
        // Clamping keeps misses from pushing the value below 0, so later hits refill from empty.
        if (soulInt < 0) {
            soulInt = 0;
        }
        // 目盛りを現在の値から数え直す
        NowSoul = 0;
        // NowSoul becomes the highest step i from 1 to 50 that soulInt strictly exceeds. For
        // example, 7 per step and soulInt 20 give 2 steps, a 20 px bar.
        for (int i = 1; i < 51; i++) {
            if (soulInt > OneMemori_Need_DaNumbet * i) {
                NowSoul = i;
            }
        }
        // 魂ゲージ更新
        RecSoul.setSize(10 * NowSoul, 30);
        // ゲージ
        if (NowSoul > 40) {
            RecSoul.setColor(1.0f, 0.5f, 0.25f);
            CLEAR = true;
            // Only a full gauge of 50 starts the soul effect and 41 to 49 stop it; at 40 or below,
            // neither is called.
            if (NowSoul == 50) {
                init.effect.startSoul();
            } else {
                init.effect.stopSoul();
            }
        } else {
            CLEAR = false;
            RecSoul.setColor(1f, 0.2f, 0.2f);
        }
        return false;
    }

    public boolean OK(String DorDD) {
        OK++;
        soulInt += 0.5f;
        plasCombo();
        soulGauge();
        // タグやらがD系のものか
        if (DorDD.equals("D")) {
            // D adds half of NowKasan and DD the full NowKasan, both truncated; NowKasan 620 gives
            // 310 or 620. Any other tag still counts the hit and soul but adds no points. DorDD
            // must not be null, since equals is called on it.
            NowScore += (int) (NowKasan * 0.5d);
        }
        if (DorDD.equals("DD")) {
            NowScore += (int) (NowKasan * 2d * 0.5d);
        }
        TxScore.clearEntityModifiers();
        TxScore.setText(setScore(NowScore));
        TxScore.registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.05f, 1.0f, 1.07f), new ScaleModifier(0.05f,
                1.07f, 1.0f)));

        return true;
    }

    public boolean GOOD(String DorDD) {
        GOOD++;
        soulInt += 1;
        plasCombo();
        soulGauge();
        // GOOD pays twice what OK pays: D adds NowKasan and DD adds twice it, so 620 gives 620 or
        // 1240.
        if (DorDD.equals("D")) {
            NowScore += NowKasan;
        }
        if (DorDD.equals("DD")) {
            NowScore += NowKasan * 2;
        }
        TxScore.clearEntityModifiers();
        TxScore.setText(setScore(NowScore));
        TxScore.registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.05f, 1.0f, 1.07f), new ScaleModifier(0.05f,
                1.07f, 1.0f)));
        return true;
    }

    public boolean MISS(DKdate dKdate) {
        // Types 5 to 9 are not counted as misses and leave combo and soul as they are; type 8 only
        // resets nowRenda.
        if (dKdate.getType() == 5 || dKdate.getType() == 6
                || dKdate.getType() == 7 || dKdate.getType() == 8
                || dKdate.getType() == 9) {
            if (dKdate.getType() == 8) {
                nowRenda = 0;
            }

        } else if (dKdate.getType() != 5 && dKdate.getType() != 6
                && dKdate.getType() != 7 && dKdate.getType() != 8
                && dKdate.getType() != 9) {
            // Every other type counts a miss, costs 2 soul, tags the note with INIT.MISS and
            // breaks the combo before the gauge is recounted.
            MISS++;
            soulInt -= 2;
            dKdate.setTag(INIT.MISS);
            delCombo();
            soulGauge();
        }
        return false;
    }

    public void R() {
        // Adds a flat 100 whatever the combo or GOGO, with no score pulse and no change to the
        // combo.
        nowRenda++;
        init.effect.setNumberEffect(nowRenda);
        NowScore += 100;
        TxScore.setText(setScore(NowScore));
    }

    public int getNowScore() {
        return NowScore;
    }

    public int getMaxCombo() {
        return MaxCombo;
    }

    public int getGOOD() {
        return GOOD;
    }

    public int getOK() {
        return OK;
    }

    public int getMISS() {
        return MISS;
    }

    public int getNumberOfHumen() {
        return NumberOfHumen;
    }

    public boolean getCLEAR() {
        return CLEAR;
    }

    private String setScore(int nowscore) {
        // Pads with spaces to seven characters for scores up to 999999; for example, 4520 becomes
        // three spaces then 4520. A million or more gets no padding.
        if (nowscore < 10) {
            return "      " + nowscore;
        } else if (nowscore < 100) {
            return "     " + nowscore;
        } else if (nowscore < 1000) {
            return "    " + nowscore;
        } else if (nowscore < 10000) {
            return "   " + nowscore;
        } else if (nowscore < 100000) {
            return "  " + nowscore;
        } else if (nowscore < 1000000) {
            return " " + nowscore;
        } else if (nowscore >= 1000000) {
            return "" + nowscore;
        }
        return "" + nowscore;
    }
}
