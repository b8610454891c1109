/*
 * Shows a message with OK and Cancel buttons and sends a broadcast only when OK is pressed. The
 * broadcast's action is the name passed to the constructor, and the dialog closes after it is
 * sent. The constructor styles, inflates and scales the layout, then routes both buttons to
 * onClick, which picks the case by view id.
 */
package com.brivitra.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitra.farm.R;
import com.brivitra.util.LayoutHelper;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener{
	private Activity activity = null;
	private String actionName = null;
	private TextView messageText = null;
	private Button okButton = null;
	private Button cancelButton = null;	
	public ConfirmDialog(Context context, String message, String action_name) {
		super(context);
		// The context must be an Activity, or this cast throws ClassCastException; the activity is
		// kept so it can send the broadcast later.
		this.activity = (Activity)context;
		this.actionName = action_name;
        //set style
		LayoutHelper.styleDialog(this);
		setContentView(R.layout.dialog_exit);
		//scale
		LayoutHelper.scaleView(this.findViewById(R.id.layoutexit));
		ImageView title = (ImageView)this.findViewById(R.id.imageView6);
		// Only the action name "up_openplace_ok" swaps the title image; any other name, including
		// null, keeps the layout's default title.
		if("up_openplace_ok".equals(action_name)) title.setBackgroundResource(R.drawable.txtluachon);
		//text
		messageText = (TextView)this.findViewById(R.id.txtexitinfo);
		messageText.setText(message);
		//create button
		okButton = (Button)this.findViewById(R.id.btexitok);
		okButton.setOnClickListener(this);
		cancelButton = (Button)this.findViewById(R.id.btexitcancel);
		cancelButton.setOnClickListener(this);
	}
	
	//broadcast the action name
	private void broadcastAction(){
		Intent intent = new Intent();
		// The intent carries no extras, so a receiver learns only that this action was confirmed.
		intent.setAction(this.actionName);
		//send
		this.activity.sendBroadcast(intent);				
	}	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{	
			case R.id.btexitok:
				broadcastAction();
				this.dismiss();
				break;
			case R.id.btexitcancel:
				// Cancel closes the dialog without broadcasting anything.
				this.dismiss();
				break;
			default:
				break;
		}
	}
}
