/*
 * Int codes for the four home-list row types that HomeListAdapter switches on.
 */
package com.mx.jaltalia.business.main.main.view.homelist;

public @interface HomeListItemType {

	static final int TOP = 1;
	static final int ACTIVITY = 2;
	static final int BOTTOM = 3;
	static final int EMPTY = 4;
}
