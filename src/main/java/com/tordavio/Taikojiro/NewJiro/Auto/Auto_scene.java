/*
 * Runs the INIT play scene in an automatic mode. It labels the screen AUTO and ignores touches. It
 * advances notes from a frame timer through dkMove.comeTHR_AUTO, and when play ends it hands count
 * and name to RezultScene.
 */
package com.tordavio.Taikojiro.NewJiro.Auto;

import android.util.Log;

import com.tordavio.Taikojiro.NewJiro.Play.INIT;
import com.tordavio.Taikojiro.NewJiro.RezultScene;
import com.tordavio.Taikojiro.framework.MultiSceneActivity;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class Auto_scene extends INIT {

    public Auto_scene(MultiSceneActivity baseActivity, String TJA,
                      Music bgm, String name) {
        super(baseActivity, TJA, bgm, name);
        Text autoText = new Text(400, 200, font30, "AUTO", getBaseActivity().getVertexBufferObjectManager());
        // Centers the label on x=425; the x of 400 given to the constructor is overwritten here.
        autoText.setPosition(425 - autoText.getWidth() / 2, 200);
        attachChild(autoText);

    }

    @Override
    public void thr() {
        Log.d("lloogg", "Thr");
        // Fires every 1/60 s, but nothing happens until THR is true; after that each tick moves
        // notes and shows the FPS truncated to an int.
        registerUpdateHandler(new TimerHandler(1f / 60, true, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler timerHandler) {
                if (THR) {
                    dkMove.comeTHR_AUTO();
                    txFps.setText("" + (int) fpsCounter.getFPS());
                }
            }
        }));
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, TouchEvent pSceneTouchEvent) {
        // Leaves every touch unhandled by this scene.
        return false;
    }

    @Override
    public void endPlay() {

        // 結果画面
        getBaseActivity().getEngine().setScene(
                new RezultScene(getBaseActivity(), count, name, true));
        getBaseActivity().getResourceUtil().resetAllTexture();
    }

}
