/* Stand-in for the cocos2d engine: a text node. It keeps its text; nothing is drawn. */
package org.cocos2d.nodes;

import org.cocos2d.types.CCColor3B;

public class Label extends Node {
	private String text;

	private Label(String text) { this.text = text; }

	public static Label label(String text, String fontName, float fontSize) { return new Label(text); }

	public void setString(String text) { this.text = text; }
	public String getString() { return text; }
	public void setColor(CCColor3B color) { }
}
