// Stand-in for AndEngine's SmartList (part of the plain engine stand-in in stubs/).
package org.andengine.util.adt.list;

import java.util.ArrayList;

/** The game uses it as a plain ArrayList. */
public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public SmartList() {
		super();
	}

}
