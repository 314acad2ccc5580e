/*
 * Builds the fixed layers of the play screen on the INIT scene: the band centered on y=150, the
 * background, the target, the drum and the title bar. Band and background images are looked up
 * under the folder in Setting.loadFile, png before jpg. The constructor sorts the children only
 * after every piece is attached, so all z-indexes take effect together.
 */
package com.tordavio.Taikojiro.NewJiro.Play;

import android.util.Log;

import com.tordavio.Taikojiro.Setting;

import java.io.File;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class BGsSet {
    private INIT init;
    private final File file;

    public BGsSet(INIT scene) {
        Log.d("lloogg:BGsSet:", "start");
        init = scene;
        file = Setting.loadFile;
        obi();
        back();
        Mato();
        taiko();
        setText();
        scene.sortChildren();
        Log.d("lloogg:BGsSet:", "end");
    }


    private void obi() {
        Sprite mTaiko = init.getBaseActivity().getResourceUtil().getSprite("Play/cbg.png");
        mTaiko.setPosition(0, 150 - mTaiko.getHeight() / 2);
        // The left cap sits 50 above a base equal to the size of dKdateArrayList; Count puts its
        // combo text on the same base plus 60, so the text draws over the cap.
        mTaiko.setZIndex(init.dKdateArrayList.size() + 50);
        init.attachChild(mTaiko);

        // A 1x1 load tests whether the file can be read. Only on a non-null result is the image
        // loaded again, stretched over the rest of the 850-wide band; for example, a 200-wide cap
        // leaves 650 x 100 starting at x=200.
        if (init.getBaseActivity().getResourceUtil().getSpriteFromSD(file.getPath()
                + "/img/obi.png", 1, 1) != null) {
            Sprite obi = init.getBaseActivity().getResourceUtil().getSpriteFromSD(file.getPath()
                    + "/img/obi.png", 850 - mTaiko.getWidth(), 100);
            obi.setPosition(mTaiko.getWidth(), 150 - obi.getHeight() / 2);
            obi.setZIndex(0);
            init.attachChild(obi);

        } else if (init.getBaseActivity().getResourceUtil().getSpriteFromSD(file.getPath()
                + "/img/obi.jpg", 1, 1) != null) {
            Sprite obi = init.getBaseActivity().getResourceUtil().getSpriteFromSD(file.getPath()
                    + "/img/obi.jpg", 850 - mTaiko.getWidth(), 100);
            obi.setPosition(mTaiko.getWidth(), 150 - obi.getHeight() / 2);
            obi.setZIndex(0);
            init.attachChild(obi);
        } else {
            // With neither image, a dark gray 850 x 100 bar spans the full width instead.
            Rectangle obi01 = new Rectangle(0, 0, 850, 100, init.getBaseActivity().getVertexBufferObjectManager());
            obi01.setColor(0.1f, 0.1f, 0.1f);
            obi01.setPosition(0, 150 - obi01.getHeight() / 2);
            obi01.setZIndex(0);
            init.attachChild(obi01);
        }
    }

    private void Mato() {
        // 的
        Sprite mato = init.getBaseActivity().getResourceUtil().getSprite("Play/mato.png");
        mato.setAlpha(0.7f);
        mato.setZIndex(5);
        mato.setPosition(200 - mato.getWidth() / 2,
                150 - mato.getHeight() / 2);
        init.attachChild(mato);
    }

    private void back() {

        // Stretched to 850 x 500 at z -100, below the other layers; if neither file loads, no
        // background is attached.
        if (init.getBaseActivity().getResourceUtil().getSpriteFromSD(file.getPath()
                + "/img/bg.png", 1, 1) != null) {
            Sprite bg = init.getBaseActivity().getResourceUtil().getSpriteFromSD(file.getPath()
                    + "/img/bg.png", 850, 500);
            bg.setPosition(0, 0);
            bg.setZIndex(-100);
            init.attachChild(bg);

        } else if (init.getBaseActivity().getResourceUtil().getSpriteFromSD(file.getPath()
                + "/img/bg.jpg", 1, 1) != null) {
            Sprite bg = init.getBaseActivity().getResourceUtil().getSpriteFromSD(file.getPath()
                    + "/img/bg.jpg", 850, 500);
            bg.setPosition(0, 0);
            bg.setZIndex(-100);
            init.attachChild(bg);
        }
    }

    public void taiko() {
        init.taiko = init.getBaseActivity().getResourceUtil().getSprite("Play/taiko.png");
        init.taiko.setWidth(Setting.taikoWidth);
        // Setting.taikoAlpha is a percentage; for example, 70 becomes an alpha of 0.7.
        float alphaRatio = Setting.taikoAlpha / 100.0f;
        init.taiko.setAlpha(alphaRatio);
        init.taiko.setHeight(500);
        // Centered on (425, 500); with a height of 500, its top edge is at y=250.
        init.taiko.setPosition(425 - init.taiko.getWidth() / 2, 500 - init.taiko.getHeight() / 2);

        init.attachChild(init.taiko);
    }


    private void setText() {
        try {
            // Right-aligned to x=850 at y=200, so the 170 here is overwritten; it holds up to 100
            // characters. A black full-width bar of the same height sits under it at z 0.
            Text title = new Text(0, 170, init.font30, init.name, 100,
                    init.getBaseActivity().getVertexBufferObjectManager());
            title.setPosition(850 - title.getWidth(), 200);
            title.setZIndex(1);
            init.attachChild(title);
            Rectangle rect = new Rectangle(0, 0, 850, title.getHeight(), init.getBaseActivity().getVertexBufferObjectManager());
            rect.setColor(0, 0, 0);
            rect.setPosition(0, title.getY());
            rect.setZIndex(0);
            init.attachChild(rect);
        } catch (Exception e) {
            // Any exception is only printed, so setup goes on, possibly without the title or the
            // bar.
            e.printStackTrace();
        }
    }

}
