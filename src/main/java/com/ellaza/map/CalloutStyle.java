package com.ellaza.map;

/**
 * How an annotation's callout (the bubble above it) looks: where it hangs on the annotation, the
 * icons on its left and right (0 = none) and the size and colour of its title and subtitle.
 * Callers take it from Annotation.getCalloutStyle, change fields and set it back.
 */
public class CalloutStyle {
	public Vector2D anchor = new Vector2D(0.5f, 0.0f);
	public int leftIcon;
	public int rightIcon;
	public int titleSize;
	public int titleColor;
	public int subtitleSize;
	public int subtitleColor;
}
