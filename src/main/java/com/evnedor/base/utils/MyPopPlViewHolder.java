package com.evnedor.base.utils;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the comment pop-up: reply area, cancel and submit buttons, the commenter label and
 * the text box.
 */
public class MyPopPlViewHolder {
    public LinearLayout huifu_ll;
    public Button plpop_btn_cancel;
    public Button plpop_btn_submit;
    public TextView ews_luntan_pinglun_shenfen;
    public EditText plpop_edit_content;
}
