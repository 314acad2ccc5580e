// Stand-in for AndEngine's Text (part of the plain engine stand-in in stubs/).
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A string drawn with a font. Its size is measured with the font: the width of its widest line and
 * the line height times the number of lines ('\n' starts a line). It holds at most the characters
 * it was made for (line breaks not counted); without a number, the initial text's length.
 */
public class Text extends RectangularShape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, lengthOf(pText), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum,
			final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The options are not kept, so lines are never aligned; AndEngine's Text aligns them by
		// HorizontalAlign.
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Takes the new string and measures it again; more characters than the maximum throws. */
	public void setText(final CharSequence pText) throws OutOfCharactersException {
		final CharSequence text = pText;
		final String[] lines = text.toString().split("\n", -1);
		int characters = 0;
		for (final String line : lines) {
			characters += line.length();
		}
		if (characters > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '"
					+ characters + "'.");
		}
		this.mText = text;
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, FontUtils.measureText(this.mFont, line));
		}
		this.setSize(width, lines.length * this.mFont.getLineHeight());
	}

	@Override
	public String toString() {
		return "Text[" + this.mText + "]";
	}

	private static int lengthOf(final CharSequence pText) {
		return (pText == null) ? 0 : pText.length();
	}
}
