/*
 * Holds the picture, title and read-count views of one search result row.
 */
package com.evnedor.jinrichenzhou.tool;

import android.widget.ImageView;
import android.widget.TextView;

public class SearchViewHolder {
	public ImageView img_newspic;
	public TextView tv_newstitle;
	public TextView tv_readnum;
}
