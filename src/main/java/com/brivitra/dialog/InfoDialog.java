/*
 * Shows a message with a single OK button. Pressing it sends a broadcast for the action name
 * passed to the constructor, if there is one, and then closes the dialog. Setup follows the same
 * order as the sibling dialogs: style, inflate, scale, then wire the button.
 */
package com.brivitra.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivitra.farm.R;
import com.brivitra.util.LayoutHelper;

public class InfoDialog extends Dialog implements android.view.View.OnClickListener{
	private Activity activity = null;
	private String actionName = null;
	private TextView messageText = null;
	private Button okButton = null;	
	public InfoDialog(Context context, String message, String action_name) {
		super(context);
		// The context must be an Activity for this cast to succeed; the activity is used later to
		// send the broadcast.
		this.activity = (Activity)context;
		this.actionName = action_name;
        //set style
		LayoutHelper.styleDialog(this);
		setContentView(R.layout.dialog_info);
		//scale
		LayoutHelper.scaleView(this.findViewById(R.id.layoutinfo));
		//text
		messageText = (TextView)this.findViewById(R.id.txtinfoinfo);
		messageText.setText(message);
		//create button
		okButton = (Button)this.findViewById(R.id.btinfook);
		okButton.setOnClickListener(this);
	}
	
	//broadcast the action name, if any
	private void broadcastAction(){
		// With a null action name, OK only closes the dialog, so the dialog can simply inform the
		// user with no follow-up action.
		if(this.actionName != null){
			Intent intent = new Intent();
			intent.setAction(this.actionName);
			//send
			this.activity.sendBroadcast(intent);				
		}
	}	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{	
			case R.id.btinfook:
				broadcastAction();
				this.dismiss();
				break;
			default:
				break;
		}
	}
}
