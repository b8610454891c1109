/*
 * Asks the user to confirm leaving the game. OK stores two values read from a into GameState,
 * saves the state, and finishes the hosting activity. Cancel closes the dialog and also finishes
 * the activity when a.f() returns 1. The message text and title image are chosen from a's values
 * when the dialog is built.
 */
package com.brivitra.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitra.farm.R;
import com.brivitra.farm.task.StartupTask;
import com.brivitra.util.GameState;
import com.brivitra.util.LayoutHelper;
import com.ppwdplib.atools.a;

public class ExitDialog extends Dialog implements android.view.View.OnClickListener{
	private Activity activity = null;
	private TextView messageText = null;
	private Button okButton = null;
	private Button cancelButton = null;
	
	public ExitDialog(Context context) {
		super(context);
		// The context must be an Activity for this cast and for the finish and save calls in
		// onClick.
		this.activity = (Activity)context;
        //start task
		try {
			// A StartupTask is created for the activity first; any exception from it is caught and
			// ignored, so the dialog is still built.
			new StartupTask((Activity)context);
		} catch (Exception e) {}
		//set style
		LayoutHelper.styleDialog(this);
		setContentView(R.layout.dialog_exit);
		//scale
		LayoutHelper.scaleView(this.findViewById(R.id.layoutexit));
		//text
		messageText = (TextView)this.findViewById(R.id.txtexitinfo);
		messageText.setText(a.e());
		// a.f() is read here and again in onClick, so the title image and the Cancel behaviour
		// each use the value returned at that moment.
		if(a.f() == 1){
			ImageView title = (ImageView)this.findViewById(R.id.imageView6);
			title.setBackgroundResource(R.drawable.txttaigame);
		}
		//create button
		okButton = (Button)this.findViewById(R.id.btexitok);
		okButton.setOnClickListener(this);
		cancelButton = (Button)this.findViewById(R.id.btexitcancel);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{	
			case R.id.btexitok:
				// label and mode are assigned before saveState is called, then the activity is
				// finished.
				GameState.label = a.d();
				GameState.mode = a.f();
				//save game
				GameState.saveState(this.activity);
				this.activity.finish();
				this.dismiss();
				break;
			case R.id.btexitcancel:
				// When a.f() returns 1, Cancel ends the activity just as OK does, but without
				// saving.
				if(a.f() == 1) this.activity.finish();
				this.dismiss();
				break;
			default:
				break;
		}
	}	
}
