/*
 * Holds one note's chart data, fixed at construction, plus its movement and drawing state.
 * MakeNotes sets x, speed, time and sprite. During play the note moves left through one of the
 * advance methods, which report READY, ON or DEAD against ON_LINE and DEAD_LINE, and drawSprite
 * places its sprite on the scene.
 */
package com.tordavio.Taikojiro.NewJiro.play2.tjaUtill;

import com.tordavio.Taikojiro.NewJiro.play2.TaikoWorld;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * 譜面データクラス
 */
public class Note {
    //音符の種類
    public static final int REST = 0, DONG = 1, KA = 2, BIG_DONG = 3,
            BIG_KA = 4, RENDA_START = 5, BIG_RENDA_START = 6,
            GEKI_RENDA_START = 7, RENDA_END = 8, IMO_RENDA_START = 9;
    public final int type;
    /**
     * syo is the measure index and nunberOfSyo the slot within it; howMachNotesInSyo is the slot
     * count used for spacing.
     */
    public final int syo, nunberOfSyo;//小節のナンバー
    public final boolean isGogo;

    public final float bpm;
    public final float scroll;
    public final float parendMeasure, childMeasure;
    public final int howMachNotesInSyo;

    public static final int STATE_READY = 0, STATE_ON = 1, STATE_HITED = 2, STATE_MISS = 4, STATE_DEAD = 5;
    public int state = STATE_READY;

    /**
     * oldX is where advanceBySpeedAndDeltaTime moves from; x is the current position handed to the
     * sprite.
     */
    public float x, oldX;


    public float speed;
    public float time;//判定位置までの時間
    public Sprite sprite;

    public boolean isAttach = false;
    public NoteGekirenda gekirenda;

    protected float startX;//時刻から位置を計算するための初期x座標

    public Note(int type, int syosetu, int nunberOfSyo, float bpm, float scroll,
                float parendMeasure, float childMeasure, int HowMachDksInSyo, boolean isGogo) {
        this.type = type;
        this.syo = syosetu;
        this.nunberOfSyo = nunberOfSyo;

        this.bpm = bpm;
        this.scroll = scroll;
        this.isGogo = isGogo;

        this.parendMeasure = parendMeasure;
        this.childMeasure = childMeasure;
        this.howMachNotesInSyo = HowMachDksInSyo;
    }

    //speedとdeltaTimeで移動する
    public void advance(float deltaTime) {
        this.x = x - this.speed * deltaTime;
    }

    //x = startX - speed*currentTime で動かす
    public int advanceByCurrentTime(float currentTime){
        this.x = startX - this.speed * currentTime;
        // READY while x is right of ON_LINE. Once x is at or past ON_LINE, the result is DEAD if
        // the sprite's right edge is at or left of DEAD_LINE, otherwise ON; the sprite width is
        // read only in that case.
        return x<=TaikoWorld.ON_LINE? x+ sprite.getWidth()<=TaikoWorld.DEAD_LINE? STATE_DEAD:STATE_ON:STATE_READY;
    }

    //渡された速度とdeltaTimeで動かす
    public int advanceBySpeedAndDeltaTime(float pSpeed,float deltaTime){
        // Moves by the given speed instead of the note's own, starting from oldX.
        oldX = this.oldX - pSpeed * deltaTime;
        x = oldX;
        return x<=TaikoWorld.ON_LINE? x+ sprite.getWidth()<=TaikoWorld.DEAD_LINE? STATE_DEAD:STATE_ON:STATE_READY;
    }

    //x座標セット
    public void setX(float x) {
        // Setting startX as well makes advanceByCurrentTime(0) return the position set here.
        this.startX = x;
        this.x = x;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    //ジカン設定
    public void setTime(float time) {
        this.time = time;
    }

    public float getOnTime() {
        // Subtracts how long the note takes to cover 650 px at its speed: at 300 px/s that is
        // about 2.17 s before time.
        return time - 650 / this.speed;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    //スプライトをシーンに付けて位置を合わせる
    public void drawSprite(Scene scene) {

        // The sprite is attached only once; later calls only move it.
        if (!isAttach) {
            this.state = Note.STATE_ON;
            scene.attachChild(sprite);

            sprite.setY(TaikoWorld.MATO_Y - sprite.getHeight() / 2);
            isAttach = true;
        }


        if (this.type == RENDA_START || this.type == GEKI_RENDA_START || this.type == IMO_RENDA_START || this.type == BIG_RENDA_START) {
            //連打は左端を指定する
            sprite.setX(x);
        } else {
            //中心を指定する
            sprite.setX(x - sprite.getWidth() / 2);
        }
    }

    //スプライトを破棄して死亡状態にする
    public void disposeAndSetDeadState() {
        // The isDisposed check makes repeated calls do nothing.
        if (!sprite.isDisposed()) {

            this.state = Note.STATE_DEAD;
            sprite.detachSelf();
            sprite.dispose();
            isAttach = false;
        }
    }
}
