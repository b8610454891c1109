/*
 * A dialog that lets the player choose one of five bag slots. The constructor shows each
 * GameSave.bag count and marks a slot button usable only when its count is above zero, storing
 * that state as a Boolean tag. onClick checks the tag, then sends an "up_select_key" broadcast
 * with the slot index in "up_select_value" and closes. GameSave.start must have run so bag is
 * filled.
 */
package com.brivitra.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivitra.data.GameSave;
import com.brivitra.farm.R;
import com.brivitra.util.LayoutHelper;

public class BagDialog extends Dialog implements View.OnClickListener {
    private Activity activity = null;

    private Button bt0 = null;
    private Button bt1 = null;
    private Button bt2 = null;
    private Button bt3 = null;
    private Button bt4 = null;

    private Button cancel = null;

    private TextView tv0 = null;
    private TextView tv1 = null;
    private TextView tv2 = null;
    private TextView tv3 = null;
    private TextView tv4 = null;


    public BagDialog(Context context) {
        super(context);
        // The cast throws ClassCastException if the dialog is built from a context that is not an
        // Activity, and the Activity is needed to send the broadcast.
        activity = (Activity) context;

        LayoutHelper.styleDialog(this);
        setContentView(R.layout.dialog_bag);
        LayoutHelper.scaleView(findViewById(R.id.layoutbag));
        LayoutHelper.resetView(findViewById(R.id.imageView616));

        tv0 = (TextView) findViewById(R.id.txtbagselect0);
        tv1 = (TextView) findViewById(R.id.txtbagselect1);
        tv2 = (TextView) findViewById(R.id.txtbagselect2);
        tv3 = (TextView) findViewById(R.id.txtbagselect3);
        tv4 = (TextView) findViewById(R.id.txtbagselect4);

        // Counts are read once here, so changes to GameSave.bag while the dialog is open do not
        // update the labels or button states.
        tv0.setText("x" + GameSave.bag[0]);
        tv1.setText("x" + GameSave.bag[1]);
        tv2.setText("x" + GameSave.bag[2]);
        tv3.setText("x" + GameSave.bag[3]);
        tv4.setText("x" + GameSave.bag[4]);

        cancel = (Button) findViewById(R.id.btbagcancel);
        cancel.setOnClickListener(this);

        bt0 = (Button) findViewById(R.id.btbagselect0);
        bt1 = (Button) findViewById(R.id.btbagselect1);
        bt2 = (Button) findViewById(R.id.btbagselect2);
        bt3 = (Button) findViewById(R.id.btbagselect3);
        bt4 = (Button) findViewById(R.id.btbagselect4);

        updateButton(bt0,GameSave.bag[0],R.drawable.bttrong,R.drawable.bttrong2);
        updateButton(bt1,GameSave.bag[1],R.drawable.bttrong,R.drawable.bttrong2);
        updateButton(bt2,GameSave.bag[2],R.drawable.bttrong,R.drawable.bttrong2);
        updateButton(bt3,GameSave.bag[3],R.drawable.bttrong,R.drawable.bttrong2);
        updateButton(bt4,GameSave.bag[4],R.drawable.bttrong,R.drawable.bttrong2);

        bt0.setOnClickListener(this);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
    }

    private void sendLockBroadcast(int select) {
        Intent intent = new Intent();
        intent.setAction("up_select_key");
        intent.putExtra("up_select_value", select);
        activity.sendBroadcast(intent);
    }

    /**
     * The tag carries the enabled state for onClick, and the button stays clickable either way.
     * For example, with bag[0] at 0, bt0 gets bttrong2 and tag false, so tapping it does nothing
     * and the dialog stays open.
     */
    private void updateButton(Button button, int count, int enabledRes, int disabledRes) {
        if (count > 0) {
            button.setBackgroundResource(enabledRes);
            button.setTag(true);
        } else {
            button.setBackgroundResource(disabledRes);
            button.setTag(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btbagselect0:
                // The tag is converted through its string form, so only a tag of true lets the
                // selection through.
                if (Boolean.valueOf(bt0.getTag().toString())) {
                    sendLockBroadcast(0);
                    dismiss();
                }
                break;
            case R.id.btbagselect1:
                if (Boolean.valueOf(bt1.getTag().toString())) {
                    sendLockBroadcast(1);
                    dismiss();
                }
                break;
            case R.id.btbagselect2:
                if (Boolean.valueOf(bt2.getTag().toString())) {
                    sendLockBroadcast(2);
                    dismiss();
                }
                break;
            case R.id.btbagselect3:
                if (Boolean.valueOf(bt3.getTag().toString())) {
                    sendLockBroadcast(3);
                    dismiss();
                }
                break;
            case R.id.btbagselect4:
                if (Boolean.valueOf(bt4.getTag().toString())) {
                    sendLockBroadcast(4);
                    dismiss();
                }
                break;
            // Cancel closes without a broadcast, so receivers see no selection.
            case R.id.btbagcancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
