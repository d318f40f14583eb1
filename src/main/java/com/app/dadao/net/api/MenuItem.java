/*
 * Holds one toolbar entry: its label, an image resource id for the normal state and for the
 * selected state, and whether it is currently selected. The constructor sets all four, and each
 * has a plain getter and setter.
 */
package com.app.dadao.net.api;

/**
 * 文件描述：工具栏功能对象
 */
public class MenuItem {

    private String text="";
    /**
     * The defaults of "", -1 and false are always overwritten, because the only constructor
     * assigns every field.
     */
    private int normalImgResId=-1;
    private int selImgResId=-1;
    private boolean selected=false;
    public MenuItem(String text,int normalImgResId,int selImgResId,boolean selected){
        this.text=text;
        this.normalImgResId=normalImgResId;
        this.selImgResId=selImgResId;
        this.selected=selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getNormalImgResId() {
        return normalImgResId;
    }

    public void setNormalImgResId(int normalImgResId) {
        this.normalImgResId = normalImgResId;
    }

    public int getSelImgResId() {
        return selImgResId;
    }

    public void setSelImgResId(int selImgResId) {
        this.selImgResId = selImgResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
