/*
 * Offers a choice between two places plus a close button. Either place button sends one
 * "up_map_key" broadcast whose boolean extra tells the two choices apart, then dismisses the
 * dialog. Close only dismisses. The constructor builds and scales the layout and routes all three
 * buttons to onClick, which dispatches by view id.
 */
package com.brivitra.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brivitra.farm.R;
import com.brivitra.util.LayoutHelper;

public class MapDialog extends Dialog implements android.view.View.OnClickListener{
	private Activity activity = null;
	private Button warehouseButton = null;
	private Button shopButton = null;
	private Button closeButton = null;
	
	public MapDialog(Context context) {
		super(context);
		// The context must be an Activity; it is kept so it can send the broadcast.
		this.activity = (Activity)context;
        //set style
		LayoutHelper.styleDialog(this);
		setContentView(R.layout.dialog_map);
		//scale
		LayoutHelper.scaleView(this.findViewById(R.id.layoutmap));
		//create button
		warehouseButton = (Button)this.findViewById(R.id.btnhakhogo);
		warehouseButton.setOnClickListener(this);
		shopButton = (Button)this.findViewById(R.id.btcuahanggo);
		shopButton.setOnClickListener(this);
		closeButton = (Button)this.findViewById(R.id.btnmapclose);
		closeButton.setOnClickListener(this);
	}
	
	//broadcast the chosen place
	private void broadcastMapChoice(boolean chose_shop){
		// A fresh Intent is built on each press, and both places use the same action, so receivers
		// can tell them apart only by the up_map_value extra.
		Intent intent = new Intent();
		intent.setAction("up_map_key");
		// True means the shop button was pressed, false the warehouse button.
		intent.putExtra("up_map_value", chose_shop);
		//send
		this.activity.sendBroadcast(intent);				
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{	
			case R.id.btnhakhogo:
				broadcastMapChoice(false);
				this.dismiss();
				break;
			case R.id.btcuahanggo:
				broadcastMapChoice(true);
				this.dismiss();
				break;
			case R.id.btnmapclose:
				// Close sends no broadcast, so nothing downstream learns that the map was
				// dismissed.
				this.dismiss();
				break;
			default:
				break;
		}
	}	
}
