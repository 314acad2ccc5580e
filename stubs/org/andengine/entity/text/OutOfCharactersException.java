// Stand-in for AndEngine's Text.OutOfCharactersException (part of the plain engine stand-in in stubs/).
package org.andengine.entity.text;

/** Thrown when a Text is given more characters than it was made to hold. */
public class OutOfCharactersException extends IllegalArgumentException {
	private static final long serialVersionUID = 1L;

	public OutOfCharactersException(final String pMessage) {
		super(pMessage);
	}
}
