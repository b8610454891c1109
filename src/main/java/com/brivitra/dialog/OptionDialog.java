/*
 * Lets the user switch music and sound effects on or off with two checkboxes backed by
 * SoundManager's static volumes. The constructor sets each box from the current volume. Each click
 * writes back either full volume or silence, so changes take effect as soon as a box is toggled,
 * not when the dialog is closed. The close button only dismisses.
 */
package com.brivitra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.brivitra.data.SoundManager;
import com.brivitra.farm.R;
import com.brivitra.util.LayoutHelper;

public class OptionDialog extends Dialog implements android.view.View.OnClickListener{
	private CheckBox musicCheckBox = null;
	private CheckBox music2CheckBox = null;
	private Button closeButton = null;
	
	public OptionDialog(Context context) {
		super(context);
        //set style
		LayoutHelper.styleDialog(this);
		setContentView(R.layout.dialog_option);
		//scale
		LayoutHelper.scaleView(this.findViewById(R.id.layoutoption));
		//init music
		musicCheckBox = (CheckBox)this.findViewById(R.id.checkBox_music);
		musicCheckBox.setOnClickListener(this);
		// Any volume above zero counts as on: for example, 0.5 shows the box checked and 0.0 shows
		// it unchecked.
		if(SoundManager.musicVolume > 0.0f){
			musicCheckBox.setChecked(true);
		} else {
			musicCheckBox.setChecked(false);
		}
		//init effect
		music2CheckBox = (CheckBox)this.findViewById(R.id.checkBox_music2);
		music2CheckBox.setOnClickListener(this);
		if(SoundManager.effectVolume > 0.0f){
			music2CheckBox.setChecked(true);
		} else {
			music2CheckBox.setChecked(false);
		}
		//create button
		closeButton = (Button)this.findViewById(R.id.btoptionclose);
		closeButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{	
			case R.id.checkBox_music:
				//change music
				if(musicCheckBox.isChecked()){
					// Volume is all or nothing here: a partial level such as 0.5 becomes 1.0 after
					// the box is unchecked and checked again.
					SoundManager.setMusicVolume(1.0f);
				} else {
					SoundManager.setMusicVolume(0.0f);					
				}
				break;
			case R.id.checkBox_music2:
				//change effect
				if(music2CheckBox.isChecked()){
					SoundManager.setEffectVolume(1.0f);
				} else {
					SoundManager.setEffectVolume(0.0f);					
				}
				break;
			case R.id.btoptionclose:
				// Closing needs no extra saving step, because each toggle has already updated
				// SoundManager.
				this.dismiss();
				break;
			default:
				break;
		}
	}	
}
