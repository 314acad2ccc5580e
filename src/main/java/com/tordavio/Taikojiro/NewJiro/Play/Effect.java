/*
 * Shows visual hit feedback on a play scene. The constructor loads every sprite and the number
 * text from the scene's resource utility, centres most of them on the point (200,150), hides them
 * with alpha 0 and attaches them. The public methods later run short entity-modifier animations on
 * these objects. Each trigger clears the target's current modifiers first, so a repeated hit
 * restarts the animation instead of stacking it. The fire and splash sprites are attached only
 * while active, and the soulRun flag keeps the looping soul animation registered at most once.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.util.Log;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class Effect {
    private Sprite dongRing;
    private Sprite ddRing;
    private Sprite innerRing;
    private AnimatedSprite mFire;
    private Sprite soul;
    private Sprite OK;
    private Sprite GOOD;
    private Sprite obi01;
    private Sprite obi02;
    private Text text = null;        //画面中央Number表示
    private INIT scene;
    /**
     * True while the looping soul modifier is registered; startSoul and stopSoul check it so the
     * loop is never added twice or cleared when absent.
     */
    private boolean soulRun;
    /**
     * Index 0 sits at the left edge and index 1 at the right edge; both are attached only while a
     * splash plays.
     */
    private AnimatedSprite[] goSplash = new AnimatedSprite[2];


    public Effect(INIT scene) {
        Log.d("lloogg:Effect:", "start");
        this.scene = scene;
        //全体エフェクト
        dongRing = scene.getBaseActivity().getResourceUtil().getSprite("fgfx/dongRing.png");//Sprite
        dongRing.setAlpha(0);
        // ddRing and innerRing are sized from dongRing's already enlarged size, so this resize
        // must come first.
        dongRing.setSize(dongRing.getWidth() + 20, dongRing.getHeight() + 20);
        dongRing.setZIndex(5);
        // Subtracting half the size puts the sprite's centre at (200,150); with a width of 120 the
        // x is 200 - 60 = 140.
        dongRing.setPosition(200 - dongRing.getWidth() / 2, 150 - dongRing.getHeight() / 2);
        scene.attachChild(dongRing);
        ddRing = scene.getBaseActivity().getResourceUtil().getSprite("fgfx/ddRing.png");//Sprite
        ddRing.setAlpha(0);
        ddRing.setZIndex(5);
        // This works out to 9 larger than the enlarged dongRing, which is 29 larger than
        // dongRing's original texture size.
        ddRing.setSize(dongRing.getWidth() + 9, dongRing.getHeight() + 9);
        ddRing.setPosition(200 - ddRing.getWidth() / 2, 150 - ddRing.getHeight() / 2);
        scene.attachChild(ddRing);
        innerRing = scene.getBaseActivity().getResourceUtil().getSprite("fgfx/eO.png");  //Sprite
        innerRing.setAlpha(0);
        // This works out to 26 smaller than the enlarged dongRing, which is 6 smaller than
        // dongRing's original texture size.
        innerRing.setSize(dongRing.getWidth() - 26, dongRing.getHeight() - 26);
        innerRing.setZIndex(5);
        innerRing.setPosition(200 - innerRing.getWidth() / 2, 150 - innerRing.getHeight() / 2);
        scene.attachChild(innerRing);
        // Eight frames in one row; the sprite is not attached here, only in startMatoFire.
        mFire = scene.getBaseActivity().getResourceUtil().getAnimatedSprite("fgfx/fire.png", 8, 1);
        mFire.setSize(mFire.getWidth() + 18, mFire.getHeight() + 18);
        mFire.setPosition(200 - mFire.getWidth() / 2, 150 - mFire.getHeight() / 2);
        mFire.setZIndex(4);
        //soul
        soul = scene.getBaseActivity().getResourceUtil().getSprite("fgfx/soul_ic.png");  //Sprite
        // Unlike the other effects, the soul sprite stays visible from the start.
        soul.setPosition(760, -2);
        scene.attachChild(soul);//sceneに追加
        soul.setZIndex(4);
        //判定
        OK = scene.getBaseActivity().getResourceUtil().getSprite("fgfx/GOOD(OK).png");  //Sprite
        OK.setAlpha(0);
        OK.setZIndex(31);
        OK.setSize(OK.getWidth() + 20, OK.getHeight() + 10);
        OK.setPosition(200 - OK.getWidth() / 2, 90 - OK.getHeight() / 2);
        scene.attachChild(OK);
        GOOD = scene.getBaseActivity().getResourceUtil().getSprite("fgfx/GREAT.png");  //Sprite
        GOOD.setAlpha(0);
        GOOD.setZIndex(31);
        GOOD.setSize(GOOD.getWidth() + 20, GOOD.getHeight() + 20);
        GOOD.setPosition(200 - GOOD.getWidth() / 2, 90 - GOOD.getHeight() / 2);
        scene.attachChild(GOOD);
        //背景フラッシュ
        obi01 = scene.getBaseActivity().getResourceUtil().getSprite("fgfx/sfieldflash_red.png");//Sprite
        obi01.setAlpha(0);
        obi01.setZIndex(2);
        obi01.setSize(680, 100);
        obi01.setPosition(130, 150 - obi01.getHeight() / 2);
        scene.attachChild(obi01);
        obi02 = scene.getBaseActivity().getResourceUtil().getSprite("fgfx/sfieldflash_blue.png");//Sprite
        obi02.setAlpha(0);
        obi02.setZIndex(2);
        obi02.setSize(680, 100);
        obi02.setPosition(130, 150 - obi02.getHeight() / 2);
        scene.attachChild(obi02);
        //画面中央数字
        BitmapFont font = new BitmapFont(scene.getBaseActivity().getTextureManager(), scene.getBaseActivity().getAssets(), "font/qqaz.fnt");
        font.load();
        // The text starts empty with room for 1000 characters, so its width is that of an empty
        // string. setNumberEffect recentres x once real digits are set.
        text = new Text(0, 0, font, "", 1000, new TextOptions(HorizontalAlign.RIGHT), scene.getBaseActivity().getVertexBufferObjectManager());
        scene.attachChild(text);
        text.setPosition(200 - text.getWidth() / 2, 150 - text.getHeight() / 2 - 2);
        // The z-index depends on the size of dKdateArrayList when the constructor runs and does
        // not change later.
        text.setZIndex(scene.dKdateArrayList.size() + 50);
        text.setColor(1, 0.5f, 0.25f);
        // Applies all the z-indices set above; attachChild alone does not reorder children.
        scene.sortChildren();
        for (int i = 0; i < 2; i++) {
            // Thirty frames in one row, with the height forced to 250 while the texture width is
            // kept.
            goSplash[i] = scene.getBaseActivity().getResourceUtil().getAnimatedSprite("fgfx/gogosplash.png", 30, 1);
            goSplash[i].setSize(goSplash[i].getWidth(), 250);
        }
        // Both splashes end at y = 500; the second is right-aligned so its right edge is at x =
        // 800.
        goSplash[0].setPosition(50, 500 - goSplash[0].getHeight());
        goSplash[1].setPosition(800 - goSplash[1].getWidth(), 500 - goSplash[1].getHeight());
        Log.d("lloogg:Effect:", "end");
    }

    /**
     * 1 fades dongRing out over 0.25 s, and 0 does the same for innerRing. 2 ramps ddRing up to
     * full alpha by 0.12 s and back to 0 by 0.31 s. Any other value does nothing.
     */
    public void setBongffct(int DorDD) {//ドンエフェクト
        if (DorDD == 1) {//ドン
            dongRing.clearEntityModifiers();
            dongRing.registerEntityModifier(new AlphaModifier(0.25f, 1, 0));
        } else if (DorDD == 2) {
            ddRing.clearEntityModifiers();
            ddRing.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.03f, 0, 0.2f), new AlphaModifier(0.03f, 0.2f, 0.4f), new AlphaModifier(0.06f, 0.4f, 1), new AlphaModifier(0.06f, 1, 0.6f), new AlphaModifier(0.06f, 0.6f, 0.3f), new AlphaModifier(0.07f, 0.3f, 0)));
        } else if (DorDD == 0) {
            innerRing.clearEntityModifiers();
            innerRing.registerEntityModifier(new AlphaModifier(0.25f, 1, 0));
        }
    }

    /**
     * Both judgement sprites are cleared and hidden first, so at most one shows. Any string other
     * than "OK" or "GOOD" just hides both. A null argument throws at equals.
     */
    public void setOKGOODeffect(String OKorGOOD) {//判定
        GOOD.clearEntityModifiers();
        GOOD.setAlpha(0);
        OK.clearEntityModifiers();
        OK.setAlpha(0);
        if (OKorGOOD.equals("OK")) {
            // Alpha holds at 1 for 0.22 s and then drops to 0 in 0.001 s. In parallel, a 0.06 s
            // move and a 0.16 s hold fill the same 0.22 s, so the sprite vanishes when the motion
            // ends.
            OK.registerEntityModifier(new ParallelEntityModifier(
                    new SequenceEntityModifier(new AlphaModifier(0.22f, 1, 1), new AlphaModifier(0.001f, 1, 0)),
                    new SequenceEntityModifier(new MoveModifier(0.06f, 152, 152, 72, 59), new MoveModifier(0.16f, 152, 152, 59, 59))));
        }
        if (OKorGOOD.equals("GOOD")) {
            GOOD.registerEntityModifier(new ParallelEntityModifier(
                    new SequenceEntityModifier(new AlphaModifier(0.22f, 1, 1), new AlphaModifier(0.001f, 1, 0)),
                    new SequenceEntityModifier(new MoveModifier(0.06f, 140, 140, 63, 50), new MoveModifier(0.16f, 140, 140, 50, 50))));
        }
    }

    /**
     * The text appears at once, stays for about 0.23 s and vanishes. A 0.1 s pop from scale 1 to
     * 1.3 and back runs at the start. The call ends by firing the dongRing fade.
     */
    public void setNumberEffect(int Moji) {
        text.clearEntityModifiers();
        // Centred using the new string's width, so setText comes first.
        text.setText(Moji + "");
        // For example, digits 60 wide give x = 170.
        text.setX(200 - text.getWidth() / 2);
        text.registerEntityModifier(new ParallelEntityModifier(
                new SequenceEntityModifier(new AlphaModifier(0.001f, 0, 1), new AlphaModifier(0.23f, 1, 1), new AlphaModifier(0.001f, 1, 0)),
                new SequenceEntityModifier(new ScaleModifier(0.05f, 1f, 1.3f), new ScaleModifier(0.05f, 1.3f, 1f))));
        setBongffct(1);
    }

    /**
     * Loops at 100 ms per frame; sortChildren re-applies z-index 4 now that the sprite is attached
     * again.
     */
    private void startMatoFire() {
        scene.attachChild(mFire);
        mFire.setAlpha(0.8f);
        mFire.animate(100, true);
        scene.sortChildren();
    }

    private void stopMatoFire() {
        mFire.stopAnimation();
        scene.detachChild(mFire);
    }

    /**
     * A retrigger is ignored while the left splash is still animating. Thirty frames at 40 ms take
     * 1.2 s, so the 1.24 s timer detaches both sprites just after the last frame.
     */
    private void gogoSplash() {
        if (!goSplash[0].isAnimationRunning()) {
            scene.attachChild(goSplash[0]);
            scene.attachChild(goSplash[1]);
            goSplash[0].animate(40, false);
            goSplash[1].animate(40, false);
            scene.registerUpdateHandler(new TimerHandler(1.24f, false, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    goSplash[0].stopAnimation();
                    goSplash[1].stopAnimation();
                    scene.detachChild(goSplash[0]);
                    scene.detachChild(goSplash[1]);
                }
            }));
        }
    }

    private void startGOGO() {
        gogoSplash();
        startMatoFire();
    }

    private void endGOGO() {
        stopMatoFire();
    }

    /**
     * true starts the splash and fire; false stops only the fire, because each splash removes
     * itself on its timer.
     */
    public void changeGOGO(boolean isGOGO) {
        if (isGOGO) {
            startGOGO();
        } else {
            endGOGO();
        }
    }

    public void startSoul() {
        if (!soulRun) {
            // One cycle is a 3.8 s full turn, while the scale goes from 1 to 1.5 and back over two
            // 1.9 s halves, so each loop ends where it began.
            soul.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(new RotationModifier(3.8f, 0, 360), new SequenceEntityModifier(new ScaleModifier(1.9f, 1f, 1.5f), new ScaleModifier(1.9f, 1.5f, 1f)))));
            soulRun = true;
        }
    }

    public void stopSoul() {
        if (soulRun) {
            // Clearing stops the loop; the sprite keeps whatever rotation and scale it had at that
            // moment.
            soul.clearEntityModifiers();
            soulRun = false;
        }
    }

    /**
     * 1 and 3 flash the red strip and 2 the blue one; any other value only hides both. The flash
     * fades from 0.7 to 0.3 over 0.1 s and then drops to 0.
     */
    public void obiEffect(int DorK) {
        obi01.clearEntityModifiers();
        obi01.setAlpha(0);
        obi02.clearEntityModifiers();
        obi02.setAlpha(0);
        if (DorK == 1) {//ドン
            obi01.setAlpha(0.3f);
            obi01.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.1f, 0.7f, 0.3f), new AlphaModifier(0.001f, 0.3f, 0)));
        } else if (DorK == 2) {//カツ
            obi02.setAlpha(0.3f);
            obi02.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.1f, 0.7f, 0.3f), new AlphaModifier(0.001f, 0.3f, 0)));
        } else if (DorK == 3) {//ドン
            obi01.setAlpha(0.3f);
            obi01.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.1f, 0.7f, 0.3f), new AlphaModifier(0.001f, 0.3f, 0)));
        }
    }

}
