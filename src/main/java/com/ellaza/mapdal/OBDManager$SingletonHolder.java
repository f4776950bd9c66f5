/*
 * Lazily creates the single OBDManager. The JVM initialises this class the first time getInstance
 * reads instance, which makes creation thread-safe without locking.
 */
package com.ellaza.mapdal;

class OBDManager$SingletonHolder {
	public static final OBDManager instance = new OBDManager();

	private OBDManager$SingletonHolder() {}
}
