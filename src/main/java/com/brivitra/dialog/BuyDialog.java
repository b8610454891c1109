/*
 * A dialog for buying or selling one of five item kinds in fixed amounts. The constructor enables
 * each amount button and stores the result as a Boolean tag. When buying, it compares the gold at
 * GameSave.mfRMSValuesString[1] with the ItemConfig price times the amount. When selling, it
 * compares the GameSave.stock count with the amount. onClick checks the tag, updates gold and bag
 * or stock, plays the coin sound, sends "up_buy_key" and closes. ItemConfig.start and
 * GameSave.start must have run before construction.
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
import com.brivitra.data.SoundManager;
import com.brivitra.farm.R;
import com.brivitra.util.LayoutHelper;

public class BuyDialog extends Dialog implements View.OnClickListener {
    // 필드 선언
    private Activity activity = null;
    /**
     * Picks the icon and also indexes the GameSave and ItemConfig arrays, so it must be 0–4.
     */
    private int itemIndex = 0;               // 작물 종류 인덱스
    private boolean buying = false;          // true: 구매 모드, false: 판매 모드
    private ImageView itemImage = null;      // 작물 아이콘
    private TextView messageText = null;     // 메시지 텍스트
    private Button cancelButton = null;      // 취소 버튼
    private Button amount1Button = null;     // 1개 구매/판매 버튼
    private Button amount5Button = null;     // 5개 구매/판매 버튼
    private Button amount10Button = null;    // 10개 구매/판매 버튼
    private Button amountAllButton = null;   // 20개 구매 또는 전량 판매 버튼

    public BuyDialog(Context context, int id, boolean buying) {
        super(context);
        this.activity = (Activity) context;
        this.buying = buying;
        this.itemIndex = id;

        LayoutHelper.styleDialog(this);
        setContentView(R.layout.dialog_buy);
        LayoutHelper.scaleView(findViewById(R.id.layoutbuy));

        // 작물 아이콘 설정
        itemImage = (ImageView)  findViewById(R.id.imgbuy);
        // An id outside 0–4 leaves the image without a background.
        switch (id) {
            case 0:
                itemImage.setBackgroundResource(R.drawable.icon0);
                break;
            case 1:
                itemImage.setBackgroundResource(R.drawable.icon1);
                break;
            case 2:
                itemImage.setBackgroundResource(R.drawable.icon2);
                break;
            case 3:
                itemImage.setBackgroundResource(R.drawable.icon3);
                break;
            case 4:
                itemImage.setBackgroundResource(R.drawable.icon4);
                break;
            default:
                break;
        }

        messageText = (TextView)  findViewById(R.id.txtbuy);
        cancelButton = (Button)  findViewById(R.id.btbuycancel);
        cancelButton.setOnClickListener(this);
        amount1Button = (Button)  findViewById(R.id.btbuyselect0);
        amount5Button = (Button)  findViewById(R.id.btbuyselect1);
        amount10Button = (Button)  findViewById(R.id.btbuyselect2);
        amountAllButton = (Button)  findViewById(R.id.btbuyselect3);

        // Sell mode compares stock held with the amount; the last button needs only one item
        // because it sells all of them.
        if (!buying) {
            //Amount of sell
            updateOptionButton(amount1Button, GameSave.stock[id],1,R.drawable.btempty,R.drawable.btempty2);
            updateOptionButton(amount5Button, GameSave.stock[id],5,R.drawable.btempty,R.drawable.btempty2);
            updateOptionButton(amount10Button, GameSave.stock[id], 10,R.drawable.btempty,R.drawable.btempty2);
            updateOptionButton(amountAllButton, GameSave.stock[id],1,R.drawable.btempty,R.drawable.btempty2);
        }
        else {
            // Buy mode compares current gold with price times amount. Example: item 2 costs 62, so
            // with 100 gold Buy 1 is enabled (100 >= 62) and Buy 5 (310) is disabled.
            updateOptionButton(amount1Button, Integer.valueOf(GameSave.mfRMSValuesString[1]),ItemConfig.buyPrices[id],R.drawable.btempty,R.drawable.btempty2);
            updateOptionButton(amount5Button, Integer.valueOf(GameSave.mfRMSValuesString[1]),(ItemConfig.buyPrices[id] * 5),R.drawable.btempty,R.drawable.btempty2);
            updateOptionButton(amount10Button, Integer.valueOf(GameSave.mfRMSValuesString[1]), (ItemConfig.buyPrices[id] * 10),R.drawable.btempty,R.drawable.btempty2);
            updateOptionButton(amountAllButton, Integer.valueOf(GameSave.mfRMSValuesString[1]), (ItemConfig.buyPrices[id] * 20),R.drawable.btempty,R.drawable.btempty2);
        }



        amount1Button.setOnClickListener(this);
        amount5Button.setOnClickListener(this);
        amount10Button.setOnClickListener(this);
        amountAllButton.setOnClickListener(this);

        if (buying) {
            messageText.setText("Select the number to buy. Unit price " + ItemConfig.buyPrices[id] + " golds");
            amount1Button.setText("Buy 1");
            amount5Button.setText("Buy 5");
            amount10Button.setText("Buy 10");
            amountAllButton.setText("Buy 20");
        } else {
            messageText.setText("Select the number to sell. Unit price " + ItemConfig.sellPrices[id] + " golds");
            amount1Button.setText("Sell 1");
            amount5Button.setText("Sell 5");
            amount10Button.setText("Sell 10");
            amountAllButton.setText("Sell all");
        }
    }

    // 버튼 활성화/비활성화
    private void updateOptionButton(Button button, int count, int needed, int enabledRes, int disabledRes) {
        // The rule is count >= needed, so exact funds or exact stock qualify. The state is fixed
        // here and is not checked again in onClick.
        if (count >= needed) {
            button.setBackgroundResource(enabledRes);
            button.setTag(true);
        } else {
            button.setBackgroundResource(disabledRes);
            button.setTag(false);
        }
    }

    // 판매 처리 (골드 증가)
    private void sellItems(int id, int quantity) {
        // Selling removes items from stock and adds sellPrices[id] per item to gold; selling 5 of
        // item 1 at 8 each adds 40.
        GameSave.stock[id] = GameSave.stock[id] - quantity;
        GameSave.mfRMSValuesString[1] = String.valueOf(Integer.valueOf(GameSave.mfRMSValuesString[1]) + ItemConfig.sellPrices[id] * quantity);
    }

    // 구매 처리 (골드 차감)
    private void buyItems(int id, int quantity) {
        // Buying adds to bag, not stock, and subtracts the full cost; buying 1 of item 2 at 62
        // with 100 gold leaves 38.
        GameSave.bag[id] = GameSave.bag[id] + quantity;
        GameSave.mfRMSValuesString[1] = String.valueOf(Integer.valueOf(GameSave.mfRMSValuesString[1]) - ItemConfig.buyPrices[id] * quantity);
    }

    // 구매/판매 브로드캐스트 전송
    private void sendLockBroadcast() {
        // Neither buyItems nor sellItems calls GameSave.saveData; this broadcast only signals that
        // the in-memory values changed.
        SoundManager.playMoney();
        Intent intent = new Intent();
        intent.setAction("up_buy_key");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btbuyselect0:  // 1개 구매/판매
                if(Boolean.valueOf(amount1Button.getTag().toString())){
                    // The GameSave fields change before the broadcast, so a receiver that reads
                    // them sees the new totals.
                    if (buying) {
                        buyItems(itemIndex, 1);
                    } else {
                        sellItems(itemIndex, 1);
                    }
                    sendLockBroadcast();
                    dismiss();
                }
                break;
            case R.id.btbuyselect1:  // 5개 구매/판매
                if(Boolean.valueOf(amount5Button.getTag().toString())){
                    if (buying) {
                        buyItems(itemIndex, 5);
                    } else {
                        sellItems(itemIndex, 5);
                    }
                    sendLockBroadcast();
                    dismiss();
                }
                break;
            case R.id.btbuyselect2:  // 10개 구매/판매
                if(Boolean.valueOf(amount10Button.getTag().toString())){
                    if (buying) {
                        buyItems(itemIndex, 10);
                    } else {
                        sellItems(itemIndex, 10);
                    }
                    sendLockBroadcast();
                    dismiss();
                }
                break;
            case R.id.btbuyselect3:  // 20개 구매 또는 전량 판매
                if(Boolean.valueOf(amountAllButton.getTag().toString())){
                    if (buying) {
                        buyItems(itemIndex, 20);
                    } else {
                        // The quantity is the stock at click time, so this sells everything and
                        // leaves stock[itemIndex] at 0.
                        sellItems(itemIndex, GameSave.stock[itemIndex]);
                    }
                    sendLockBroadcast();
                    dismiss();
                }
                break;

            // Cancel closes without changing gold, stock or bag and sends no broadcast.
            case R.id.btbuycancel:
                dismiss();
                break;
            default:
                break;
        }
    }

}
