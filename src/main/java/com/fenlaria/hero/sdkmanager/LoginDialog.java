/*
 * Shows the dlg_login layout as a full-screen dialog with no title bar. The btn_qq and btn_wx
 * buttons share one listener, which dismisses the dialog and then passes the clicked view to the
 * listener given to setClickListener. The caller tells the two buttons apart by that view.
 */
package com.fenlaria.hero.sdkmanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.tencent.tmgp.wsyxjr.R;

public class LoginDialog extends Dialog {
	
	View.OnClickListener mListener = null;

	public LoginDialog(Context context) {
		super(context, android.R.style.Theme);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
		setContentView(R.layout.dlg_login);
		
		View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();

                // With no listener set, a click only dismisses the dialog.
                if(mListener != null)
                    mListener.onClick(view);
            }
        };
		
		Button btnQQ = this.findViewById(R.id.btn_qq);
		btnQQ.setOnClickListener(listener);
		
		Button btnWX = this.findViewById(R.id.btn_wx);
		btnWX.setOnClickListener(listener);
	}

	/**
	 * Can be called any time before a click, because the shared listener reads mListener when the
	 * click happens.
	 */
	public void setClickListener(View.OnClickListener listener){
		mListener = listener;
	}

}
