// A stand-in for AndEngine's FileBitmapTextureAtlasSource, part of the plain stand-ins in stubs/.
// create(File) reads the size of the image file; a missing or unreadable file throws
// IllegalArgumentException naming the path.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final int mWidth;
	private final int mHeight;

	private FileBitmapTextureAtlasSource(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public static FileBitmapTextureAtlasSource create(final File pFile) {
		if (pFile == null || !pFile.isFile()) {
			throw new IllegalArgumentException("No image file: " + pFile);
		}
		// Read through a stream rather than BitmapFactory.decodeFile, which Robolectric's native
		// graphics cannot close without extra JVM flags.
		final Bitmap bitmap;
		try (InputStream in = new FileInputStream(pFile)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Unreadable image file: " + pFile, e);
		}
		if (bitmap == null) {
			throw new IllegalArgumentException("Not an image: " + pFile);
		}
		final FileBitmapTextureAtlasSource source = new FileBitmapTextureAtlasSource(bitmap.getWidth(), bitmap.getHeight());
		bitmap.recycle();
		return source;
	}

	@Override
	public int getTextureWidth() {
		return this.mWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mHeight;
	}
}
