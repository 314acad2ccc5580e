/*
 * Builds AndEngine sprites, buttons and rectangles from images, and keeps the game's saved data.
 * Images under assets gfx/ are loaded once into a texture atlas of their exact size and cached by
 * name, so repeated requests share one texture while each call returns a new sprite. Images from a
 * file path are loaded fresh on each call. getInstance must run before any image method, since
 * those use the activity it last received. Saved data goes to the SharedPreferences file
 * "SongDate" of a scene's activity, and text files are written in UTF-8.
 */
package com.tordavio.Taikojiro.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;

/* ResourceUtil.java
 * 画像(assets の gfx/ と SD)、図形、保存データをまとめて扱う
 */
public class ResourceUtil {
	private static ResourceUtil self;
	/**
	 * Replaced on every getInstance call, so images load through the activity passed most
	 * recently.
	 */
	private static MultiSceneActivity gameActivity;
	// 読み込んだ画像(名前 → テクスチャ)
	private static HashMap<String, ITextureRegion> textureRegionPool;

	// 保存データ(ハイスコア、クリア)のファイル
	private static final String SAVE_FILE = "SongDate";

	private ResourceUtil() {
	}

	/**
	 * The first call creates the instance and the cache and points asset loading at gfx/; later
	 * calls only swap the activity.
	 */
	public static ResourceUtil getInstance(MultiSceneActivity game) {
		if (self == null) {
			self = new ResourceUtil();
			textureRegionPool = new HashMap<String, ITextureRegion>();
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		}
		gameActivity = game;
		return self;
	}

	// 画像と同じ大きさのテクスチャを作る
	private BitmapTextureAtlas makeAtlas(String fileName) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the size is decoded, no pixels, so the atlas can be made exactly as large as the
		// image, e.g. a 120x60 PNG gives a 120x60 atlas.
		o.inJustDecodeBounds = true;
		try {
			InputStream in = gameActivity.getAssets().open("gfx/" + fileName);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
		} catch (IOException e) {
			// A missing or unreadable asset ends in an IllegalArgumentException naming its gfx/
			// path.
			throw new IllegalArgumentException("gfx/" + fileName, e);
		}
		return new BitmapTextureAtlas(gameActivity.getTextureManager(), o.outWidth, o.outHeight,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	}

	private ITextureRegion getRegion(String fileName) {
		if (!textureRegionPool.containsKey(fileName)) {
			BitmapTextureAtlas atlas = makeAtlas(fileName);
			ITextureRegion r = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, gameActivity, fileName, 0, 0);
			atlas.load();
			textureRegionPool.put(fileName, r);
		}
		return textureRegionPool.get(fileName);
	}

	// スプライト(呼ぶたびに新しく作る)
	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getRegion(fileName), gameActivity.getVertexBufferObjectManager());
	}

	// タイル分割したアニメーションスプライト
	public AnimatedSprite getAnimatedSprite(String fileName, int column, int row) {
		// Tiled regions use a key such as "note.png#4x1", so the same image cut another way, or
		// asked for whole through getRegion, gets its own atlas and region.
		String key = fileName + "#" + column + "x" + row;
		if (!textureRegionPool.containsKey(key)) {
			BitmapTextureAtlas atlas = makeAtlas(fileName);
			TiledTextureRegion r = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, gameActivity,
					fileName, 0, 0, column, row);
			atlas.load();
			textureRegionPool.put(key, r);
		}
		return new AnimatedSprite(0, 0, (TiledTextureRegion) textureRegionPool.get(key),
				gameActivity.getVertexBufferObjectManager());
	}

	// 通常時と押した時の画像を持つボタン
	public ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getRegion(normal), getRegion(pressed), gameActivity.getVertexBufferObjectManager());
	}

	// 音符の画像 (d:ドン k:カッ r1,r2,r3:連打)
	public Sprite getDK_sprite(String dk) {
		if (dk.equals("d")) {
			return getSprite("Play/d_small.png");
		} else if (dk.equals("k")) {
			return getSprite("Play/k_small.png");
		}
		return getSprite("Play/" + dk + ".png");
	}

	// SDカードの画像から指定の大きさのスプライトを作る(ファイルがなければnull)
	public Sprite getSpriteFromSD(String path, float width, float height) {
		File file = new File(path);
		// Anything that is not an existing regular file, a folder included, gives null instead of
		// an exception.
		if (!file.isFile()) {
			return null;
		}
		FileBitmapTextureAtlasSource source = FileBitmapTextureAtlasSource.create(file);
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), source.getTextureWidth(),
				source.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ITextureRegion r = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, source, 0, 0);
		atlas.load();
		// The sprite is stretched to the given width and height whatever the image size; nothing
		// here is cached, so each call makes a new atlas.
		return new Sprite(0, 0, width, height, r, gameActivity.getVertexBufferObjectManager());
	}

	public Rectangle makeRectangle(KeyListenScene scene, float width, float height, Color color) {
		Rectangle r = new Rectangle(0, 0, width, height, scene.getBaseActivity().getVertexBufferObjectManager());
		r.setColor(color);
		return r;
	}

	// 文字を中央に乗せた四角形
	public Rectangle makeTextRextangle(KeyListenScene scene, float width, float height, Color color, Font font,
			String string) {
		Rectangle r = makeRectangle(scene, width, height, color);
		Text t = new Text(0, 0, font, string, scene.getBaseActivity().getVertexBufferObjectManager());
		// Centering: for a width of 200 and a text 80 wide, the text sits at x = 100 - 40 = 60.
		t.setPosition(width / 2 - t.getWidth() / 2, height / 2 - t.getHeight() / 2);
		t.setZIndex(1);
		r.attachChild(t);
		return r;
	}

	// 点(x, y)が図形の中にあるか
	public boolean spriteTouch(RectangularShape shape, float x, float y) {
		// Edges count as inside, e.g. a shape at (100, 50) sized 200x80 takes x from 100 to 300
		// and y from 50 to 130.
		return x >= shape.getX() && x <= shape.getX() + shape.getWidth()
				&& y >= shape.getY() && y <= shape.getY() + shape.getHeight();
	}

	// 保存データの読み込み(なければnull)
	public String loadString(KeyListenScene scene, String key) {
		// Returns null when the key was never saved.
		return prefs(scene).getString(key, null);
	}

	public void saveString(KeyListenScene scene, String key, String value) {
		// commit writes synchronously, so the value is on disk when this returns.
		prefs(scene).edit().putString(key, value).commit();
	}

	private SharedPreferences prefs(KeyListenScene scene) {
		return scene.getBaseActivity().getSharedPreferences(SAVE_FILE, Context.MODE_PRIVATE);
	}

	// テキストファイルの書き込み
	public void saveSDstring(File file, String string) {
		try {
			// Any existing file is replaced; an IOException comes back as an IllegalStateException
			// naming the path.
			Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			w.write(string);
			w.close();
		} catch (IOException e) {
			throw new IllegalStateException(file.getPath(), e);
		}
	}

	// 覚えている画像を捨てる(次に使う時に読み直す)
	public void resetAllTexture() {
		// Only the cache is emptied; the next request for a name builds a new atlas.
		textureRegionPool.clear();
	}
}
