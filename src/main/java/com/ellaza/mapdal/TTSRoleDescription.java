package com.ellaza.mapdal;

/**
 * A voice the speech engine can speak with: an id, a display name, the voice file it is loaded
 * from (null for the built-in default voice) and its type.
 */
public class TTSRoleDescription {
	public int id;
	public String name;
	public String fileName;
	public int type;

	public TTSRoleDescription(int id, String name, String fileName, int type) {
		this.id = id;
		this.name = name;
		this.fileName = fileName;
		this.type = type;
	}
}
