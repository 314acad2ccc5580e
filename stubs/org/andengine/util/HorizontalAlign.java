// Stand-in for AndEngine's HorizontalAlign (part of the plain engine stand-in in stubs/).
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
