/*
 * Immutable pairing of an emoji asset path with the bracketed text token that it replaces.
 */
package com.app.dadao.module.ui;

public class EmojiIconItem {

	private String IconUrl = "";
	private String Text = "";

	public EmojiIconItem(String iconUrl, String text) {
		super();
		IconUrl = iconUrl;
		Text = text;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public String getText() {
		return Text;
	}

}
