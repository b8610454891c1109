/*
 * Builds the bag screen once in the constructor and then only reacts to taps. In stock mode the
 * labels come from GameSave.stock, and styleButton stores in each button's tag whether that slot
 * may be picked. In shop mode the labels come from ItemConfig.buyPrices. onClick checks the tag
 * only in stock mode, then calls broadcastSelection and closes the dialog. The broadcast is
 * "up_mapopen_key", carrying the slot index and shopMode, and FarmActivity turns it into a
 * BuyDialog. refreshCounts lets the owner redraw the stock labels while the dialog is open.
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

import com.brivitra.data.GameSave;
import com.brivitra.data.ItemConfig;
import com.brivitra.farm.R;
import com.brivitra.util.LayoutHelper;

/**
 * Shows five bag slots (indices 0 to 4) in one of two modes fixed at construction, and broadcasts
 * the slot the player taps.
 */
public class MarketDialog extends Dialog implements android.view.View.OnClickListener{
	/**
	 * Taken from the constructor's context; it is used only to send the selection broadcast.
	 */
	private Activity activity = null;
	private Button cancelButton = null;
	private ImageView bagImage = null;
	/**
	 * The digit in each name is the slot index that onClick passes to broadcastSelection, so
	 * buttonN always reports N.
	 */
	private Button selectButton0,selectButton1,selectButton2,selectButton3,selectButton4;
	private TextView countText0,countText1,countText2,countText3,countText4;
	/**
	 * Fixed at construction. It decides whether onClick checks tags and whether refreshCounts does
	 * anything, and it is sent as the second extra of every selection.
	 */
	private boolean shopMode = false;
	/**
	 * shop_mode: false shows the stock counts, true shows the shop prices
	 */
	public MarketDialog(Context context, boolean shop_mode) {
		super(context);
		// The context must be an Activity, otherwise this cast throws ClassCastException; the
		// broadcasts are later sent through it.
		this.activity = (Activity)context;
		this.shopMode = shop_mode;
        //set style
		LayoutHelper.styleDialog(this);
		// Must come before every findViewById below, which would return null without a content
		// view.
		setContentView(R.layout.dialog_bag);
		//scale
		LayoutHelper.scaleView(this.findViewById(R.id.layoutbag));
		//ajust size
		bagImage = (ImageView)this.findViewById(R.id.imageView616);
		LayoutHelper.resetView(bagImage);
		//text
		countText0 = (TextView)this.findViewById(R.id.txtbagselect0);
		countText1 = (TextView)this.findViewById(R.id.txtbagselect1);
		countText2 = (TextView)this.findViewById(R.id.txtbagselect2);
		countText3 = (TextView)this.findViewById(R.id.txtbagselect3);
		countText4 = (TextView)this.findViewById(R.id.txtbagselect4);
		//cancel
		cancelButton = (Button)this.findViewById(R.id.btbagcancel);
		// Cancel only dismisses and never broadcasts, so no BuyDialog follows.
		cancelButton.setOnClickListener(this);		
		//init button
		selectButton0 = (Button)this.findViewById(R.id.btbagselect0);
		selectButton1 = (Button)this.findViewById(R.id.btbagselect1);
		selectButton2 = (Button)this.findViewById(R.id.btbagselect2);
		selectButton3 = (Button)this.findViewById(R.id.btbagselect3);
		selectButton4 = (Button)this.findViewById(R.id.btbagselect4);
		// Stock mode: a slot with stock[2] = 3 shows "x3", gets btbann and tag true; a slot with 0
		// shows "x0", gets btban2 and tag false.
		if(!shop_mode){//select mode in map			
			// GameSave.stock needs at least five entries here and in refreshCounts, or an
			// ArrayIndexOutOfBoundsException ends construction.
			countText0.setText("x" + GameSave.stock[0]);
			countText1.setText("x" + GameSave.stock[1]);
			countText2.setText("x" + GameSave.stock[2]);
			countText3.setText("x" + GameSave.stock[3]);
			countText4.setText("x" + GameSave.stock[4]);
			// The tag set here is what onClick reads back later; the background only shows the
			// same state.
			this.styleButton(selectButton0, GameSave.stock[0], R.drawable.btbann, R.drawable.btban2);
			this.styleButton(selectButton1, GameSave.stock[1], R.drawable.btbann, R.drawable.btban2);
			this.styleButton(selectButton2, GameSave.stock[2], R.drawable.btbann, R.drawable.btban2);
			this.styleButton(selectButton3, GameSave.stock[3], R.drawable.btbann, R.drawable.btban2);
			this.styleButton(selectButton4, GameSave.stock[4], R.drawable.btbann, R.drawable.btban2);
			bagImage.setBackgroundResource(R.drawable.bnhakho);
		} else {//shop map			
			// Shop mode: a price of 50 shows "50 golds". Tags are never set here, so every slot
			// stays clickable.
			countText0.setText(ItemConfig.buyPrices[0] + " golds");
			countText1.setText(ItemConfig.buyPrices[1] + " golds");
			countText2.setText(ItemConfig.buyPrices[2] + " golds");
			countText3.setText(ItemConfig.buyPrices[3] + " golds");
			countText4.setText(ItemConfig.buyPrices[4] + " golds");
			selectButton0.setBackgroundResource(R.drawable.btmua);
			selectButton1.setBackgroundResource(R.drawable.btmua);
			selectButton2.setBackgroundResource(R.drawable.btmua);
			selectButton3.setBackgroundResource(R.drawable.btmua);
			selectButton4.setBackgroundResource(R.drawable.btmua);
			bagImage.setBackgroundResource(R.drawable.bcuahang);
		}
		// Listeners are attached after the mode branch, so both modes share one onClick.
		selectButton0.setOnClickListener(this);
		selectButton1.setOnClickListener(this);
		selectButton2.setOnClickListener(this);
		selectButton3.setOnClickListener(this);
		selectButton4.setOnClickListener(this);
	}

	//broadcast the chosen slot
	private void broadcastSelection(int seed_type){
		// The action and the two extra keys must match what FarmActivity registers and reads, or
		// the tap is lost silently. seed_type is the slot index 0 to 4.
		Intent intent = new Intent();
		intent.setAction("up_mapopen_key");
		intent.putExtra("up_mapopen_value1", seed_type);
		intent.putExtra("up_mapopen_value2", shopMode);
		//send
		this.activity.sendBroadcast(intent);				
	}
	//style: the tag marks whether the slot can be selected
	private void styleButton(Button button, int count, int enabledRes, int disabledRes){
		// The test is strict: a count of 0, or a negative count, gives the disabled background and
		// tag false.
		if(count > 0){
			button.setBackgroundResource(enabledRes);
			// The Boolean tag is read back as getTag().toString() through Boolean.valueOf, so true
			// becomes "true" and then true.
			button.setTag(true);
		}
		else{
			button.setBackgroundResource(disabledRes);
			button.setTag(false);
		}
	}
	
	/**
	 * Only the count labels are updated; button backgrounds and tags keep their construction-time
	 * state. In shop mode nothing changes.
	 */
	public void refreshCounts(){
		// FarmActivity calls this on "up_icon_key" for the last dialog it opened from the map.
		if(!shopMode){
			countText0.setText("x" + GameSave.stock[0]);
			countText1.setText("x" + GameSave.stock[1]);
			countText2.setText("x" + GameSave.stock[2]);
			countText3.setText("x" + GameSave.stock[3]);
			countText4.setText("x" + GameSave.stock[4]);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{	
			case R.id.btbagselect0:
				// The mode must be checked before the tag: shop buttons never get a tag, so
				// getTag().toString() on one would throw NullPointerException.
				if(!shopMode){
					// The tag is read only in stock mode, the only mode where styleButton has set
					// it; an empty slot is ignored and the dialog stays open.
					if(Boolean.valueOf(this.selectButton0.getTag().toString()))
					{
						broadcastSelection(0);
						// The broadcast is sent before dismiss, while the activity reference is
						// still in use.
						this.dismiss();
					}
				} else {
					// A shop slot is accepted with no stock or price check; anything like that is
					// left to the BuyDialog that the broadcast opens.
					broadcastSelection(0);
					this.dismiss();
				}
				break;
			case R.id.btbagselect1:
				if(!shopMode){
					if(Boolean.valueOf(this.selectButton1.getTag().toString()))
					{
						broadcastSelection(1);
						this.dismiss();
					}
				} else {
					broadcastSelection(1);
					this.dismiss();
				}
				break;
			case R.id.btbagselect2:
				if(!shopMode){
					if(Boolean.valueOf(this.selectButton2.getTag().toString()))
					{
						broadcastSelection(2);
						this.dismiss();
					}
				} else {
					broadcastSelection(2);
					this.dismiss();
				}
				break;
			case R.id.btbagselect3:
				if(!shopMode){
					if(Boolean.valueOf(this.selectButton3.getTag().toString()))
					{
						broadcastSelection(3);
						this.dismiss();
					}
				} else {
					broadcastSelection(3);
					this.dismiss();
				}
				break;
			case R.id.btbagselect4:
				if(!shopMode){
					if(Boolean.valueOf(this.selectButton4.getTag().toString()))
					{
						broadcastSelection(4);
						this.dismiss();
					}
				} else {
					broadcastSelection(4);
					this.dismiss();
				}
				break;
			case R.id.btbagcancel:
				this.dismiss();
				break;
			default:
				break;
		}
	}
}
