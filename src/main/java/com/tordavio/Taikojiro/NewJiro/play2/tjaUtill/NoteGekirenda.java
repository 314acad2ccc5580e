/*
 * A balloon note that travels like a normal note until it reaches MATO_X, then stays there and
 * counts down hits. setBalloon gives it its sprite and hit count, and touch decrements the count
 * only while the balloon is stopped. The last hit plays a sound, disposes the sprite and tells the
 * scene's counter that the balloon ended.
 */
package com.tordavio.Taikojiro.NewJiro.play2.tjaUtill;

import com.tordavio.Taikojiro.NewJiro.play2.DKSound;
import com.tordavio.Taikojiro.NewJiro.play2.NewPlayScene;
import com.tordavio.Taikojiro.NewJiro.play2.TaikoWorld;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class NoteGekirenda extends Note {

    /**
     * Hits left before the balloon pops.
     */
    private int no;
    public Note end;
    /**
     * True while stopped at the judge position; only then do touches count.
     */
    private boolean now = false;
    private int balloonNo;

    public NoteGekirenda(int type, int syosetu, int nunberOfSyo, float bpm,
                         float scroll, float parendMeasure, float childMeasure, int HowMachDksInSyo, boolean isGogo, int balloonNo) {
        super(type, syosetu, nunberOfSyo, bpm, scroll, parendMeasure, childMeasure, HowMachDksInSyo, isGogo);
        this.balloonNo = balloonNo;
    }

    public void setBalloon(int count, Sprite sp) {
        this.sprite = sp;
        this.no = count;
    }

    public int getBalloonNo() {
        return balloonNo;
    }

    public void endBalloonTime() {
        now = false;
        disposeAndSetDeadState();
    }

    public void touch(NewPlayScene playScene) {
        if (now) {
            no--;
            // With a count of 5, the touches show 4, 3, 2 and 1, and the fifth touch pops the
            // balloon.
            if (no > 0) {
                //残り回数を表示
                playScene.effect.setBalloonNumberEffect(no, sprite.getX() + sprite.getWidth() / 2);
            } else {
                DKSound.pan.play();

                endBalloonTime();
                playScene.count.balloonEnd();
            }
        }
    }

    @Override
    public int advanceByCurrentTime(float currentTime) {

        if (!now) {
            this.x = startX - this.speed * currentTime;
            if (this.x <= TaikoWorld.ON_LINE) {
                // The dead check comes first, so a balloon already past DEAD_LINE is never
                // stopped.
                if (this.x + sprite.getWidth() <= TaikoWorld.DEAD_LINE) {
                    return STATE_DEAD;
                } else if (this.x <= TaikoWorld.MATO_X) {
                    //判定位置に来たら止める
                    now = true;
                }
                return STATE_ON;
            }
            return STATE_READY;
        }
        return STATE_ON;
    }

    @Override
    public void drawSprite(Scene scene) {
        if (!isAttach) {
            this.state = Note.STATE_ON;
            scene.attachChild(sprite);

            sprite.setY(TaikoWorld.MATO_Y - sprite.getHeight() / 2);
            isAttach = true;
        }

        // Unlike in Note, x is the sprite's left edge here for the balloon.
        sprite.setX(x);

    }

    //バルーン連打を破棄するメソッド
    @Override
    public void disposeAndSetDeadState() {
        if (!sprite.isDisposed()) {
            sprite.setX(-10);
            this.state = Note.STATE_DEAD;

            // The state left after disposal is STATE_HITED.
            this.state = Note.STATE_HITED;

            sprite.detachSelf();
            sprite.dispose();
            isAttach = false;
        }
    }

}
