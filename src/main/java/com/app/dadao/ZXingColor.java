/*
 * Packed ARGB color ints for the scan, status, result, help and share views, kept as plain
 * constants instead of color resources. In each value the top byte is alpha, followed by the red,
 * green and blue bytes.
 */
package com.app.dadao;

/**
 * Configuration and color constants for the client.
 * 
 */
public class ZXingColor {
	//外围的背景颜色
	public static final int viewfinder_mask  	= 0x60000000;
	//四周每一根线的颜色
	public static final int viewfinder_frame 	= 0xff000000;
	//移动的小点的颜色
	public static final int viewfinder_laser 	= 0xffff0000;
	/**
	 * Semi-transparent yellow: alpha 0xc0 (192 of 255, about 75% opaque), red ff, green ff, blue
	 * 00.
	 */
	public static final int possible_result_points 	= 0xc0ffff00;
	public static final int encode_view 		= 0xffffffff;
	public static final int status_view 		= 0x50000000;
	public static final int status_text 		= 0xffffffff;
	public static final int result_view 		= 0xb0000000;
	public static final int result_image_border = 0xffffffff;
	public static final int result_text 		= 0xffffffff;
	public static final int result_minor_text 	= 0xffc0c0c0;
	public static final int result_points 		= 0xc000ff00;
	public static final int sbc_header_view 	= 0xffffffff;
	public static final int sbc_header_text 	= 0xff808080;
	public static final int sbc_snippet_text 	= 0xff4b4b4b;
	public static final int sbc_page_number_text = 0xff000000;
	public static final int sbc_list_item 		= 0xfffff0e0;
	public static final int help_view 			= 0xff404040;
	public static final int help_button_view	= 0xffcccccc;
	public static final int contents_text 		= 0xff000000;
	public static final int share_view 			= 0xffffffff; // Same as encode_view
	public static final int share_text 			= 0xff000000;
	public static final int sbc_layout_view 	= 0xffffffff; // Same as encode_view
	/**
	 * Alpha is 0, so anything drawn with this color is fully invisible whatever the RGB bytes are.
	 */
	public static final int transparent 		= 0x00000000;
}
