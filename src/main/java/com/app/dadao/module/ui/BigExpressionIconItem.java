/*
 * Plain holder for one large expression. It stores the cover icon asset path, the bracketed text
 * token for it, its id and the path of its animated image. The fields start as empty strings and
 * change only through the constructor and the setters.
 */
package com.app.dadao.module.ui;

public class BigExpressionIconItem {

	private String IconUrl = "";
	private String Text = "";
	private String bigExpressionId = "";
	private String bigExpressionUrl = "";

	public BigExpressionIconItem(String iconUrl, String text, String bigExpressionId, String bigExpressionUrl) {
		super();
		IconUrl = iconUrl;
		Text = text;
		this.bigExpressionId = bigExpressionId;
		this.bigExpressionUrl = bigExpressionUrl;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getBigExpressionId() {
		return bigExpressionId;
	}

	public void setBigExpressionId(String bigExpressionId) {
		this.bigExpressionId = bigExpressionId;
	}

	public String getBigExpressionUrl() {
		return bigExpressionUrl;
	}

	public void setBigExpressionUrl(String bigExpressionUrl) {
		this.bigExpressionUrl = bigExpressionUrl;
	}

}
