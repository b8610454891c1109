/*
 * Runs an 18-plot farm game on a SurfaceView. It builds tile and crop sprites in a diamond layout,
 * and each tick updateGame grows crops and rolls random hazards onto clear plots. handleTouch
 * turns a touch into harvesting, planting, clearing a hazard or an expansion request. Plot data
 * moves to and from GameSave's string fields through loadState and encodeState, while gold
 * changes, bag requests and expansion requests go to the hosting activity as broadcast intents.
 * surfaceCreated starts a RenderThread with this view and surfaceDestroyed stops it.
 */
package com.brivitra.farm2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivitra.data.GameSave;
import com.brivitra.data.ImageCache;
import com.brivitra.data.ItemConfig;
import com.brivitra.data.SoundManager;
import com.brivitra.sprite.AnimatedSprite;
import com.brivitra.sprite.Backdrop;
import com.brivitra.sprite.EffectLayer;
import com.brivitra.sprite.FadingText;
import com.brivitra.sprite.Icon;
import com.brivitra.sprite.Sprite;
import com.brivitra.util.ScreenSize;

import java.util.Random;

/**
 * Each plot pairs an Icon tile with an AnimatedSprite crop at the same index. The tile's getState()
 * is the plot state: 0 is clear, 1 to 3 are hazards, and 4 is the next plot offered for expansion.
 * The crop sprite's generic fields carry crop data. Speed is the crop type (0 to 4), spacing is
 * the fruit per harvest, offsetX is the harvests left, offsetY is the ticks per growth frame, and
 * delay is the ticks counted. Frames 0 to 4 are growing, 5 is ripe and 6 is withered.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * The constructor casts its Context to this, so the view must be created with an Activity.
	 */
	private Activity mActivity = null;
	
    private SurfaceHolder mSurfaceHolder = null;
    
    /**
     * A new thread is made on every surfaceCreated; surfaceDestroyed sets it not running and drops
     * the reference without joining it.
     */
    private RenderThread mThread = null;
    
	private ImageCache mImageCache = null;
	
    private Backdrop mBackground = null;
    
    private Sprite mCursor = null;
    
    /**
     * Tiles in draw order, row by row from the top. mTileGrid holds the same objects in unlock
     * order, so indexes below m_byLands are the unlocked plots.
     */
    private Icon[] mTileSprites = null;
    
    private Icon[] mTileGrid = null;
    
    private AnimatedSprite[] mCropSprites = null;
    
    private AnimatedSprite[] mCropGrid = null;
    
    private EffectLayer mEffects = null;
    
    private FadingText mMessage = null;
    
    private Random mRand = null;
    
    /**
     * Number of unlocked plots; hazards only roll indexes in [0, m_byLands). With 0 here, nextInt
     * throws, the catch in updateGame takes it and no hazard lands that tick.
     */
    private int m_byLands = 0;
    
    /**
     * Countdown of hazard phases to the next grass roll (state 3); intInsects rolls state 2 and
     * intDry state 1. Phases run on every second updateGame call.
     */
    private int intGrass = 12;
    
    private int intInsects = 15;
    
    private int intDry = 10;
	
	/**
	 * Last touch point, rounded; harvestOrPlant passes it to setSelection so the new cursor stays
	 * under the finger.
	 */
	private int m_iX = 0;
	
	private int m_iY = 0;
	
	/**
	 * Scratch references, set back to null after each use.
	 */
	private Icon TempCicon = null;
	
	private AnimatedSprite TempAsrite = null;
	
	/**
	 * Tool on the cursor: 2, 4 and 3 clear hazard states 1, 2 and 3; 100 means a seed icon is
	 * shown.
	 */
	private int selectedTool = 0;
	
	/**
	 * Index into GameSave.bag and the ItemConfig tables, or -1 for no seed.
	 */
	private int selectedSeed = -1;
	
	/**
	 * Flips on each updateGame call, so hazard counters advance on every other tick.
	 */
	private boolean updateAble = false;
	
    public GameView(Context context)
    {
        super(context);
              
        mActivity = (Activity)context;
        
        mImageCache = new ImageCache(mActivity);
              
        // Runs after the ImageCache exists, since every sprite takes its bitmap from it.
        createSprites();
        
        mSurfaceHolder = getHolder();
        // Registers this view so the surface callbacks start and stop the render thread.
        mSurfaceHolder.addCallback(this);
    }
    
	// Harvests a ripe crop, clears a withered one, or plants the selected seed on an empty plot.
	private boolean harvestOrPlant(AnimatedSprite crop, Icon tile)
	{
		// Only a visible crop that is still growing (frames 0 to 4) returns false; every other
		// path returns true.
		boolean handled = true;
		if (crop.isVisible()) {
			if (crop.getFrameIndex() == 5) {
				// Puts tool 1 on the cursor at the touch point and drops the seed selection.
				setSelection(1, -1, m_iX, m_iY);
				// One harvest is used up. At 0 the crop withers; otherwise it drops back to frame
				// 2 and regrows three frames. For example, offsetX 2 gives frame 2 after the first
				// harvest and frame 6 after the second.
				crop.setOffsetX(crop.getOffsetX() - 1);
				if (crop.getOffsetX() <= 0) {
					crop.setFrameIndex(6);
					crop.updateSourceRect();
				} else {
					crop.setFrameIndex(2);
					crop.updateSourceRect();
				}
				mEffects.addEffect(mImageCache.iconBitmaps[crop.getSpeed()], crop.getPosX(), crop.getPosY());
				// The stock of this crop type grows by the plot's current yield; a spacing of 7
				// adds 7.
				GameSave.stock[crop.getSpeed()] = GameSave.stock[crop.getSpeed()] + crop.getSpacing();
				sendIconUpdate();
				mMessage.showText("+" + crop.getSpacing() + " fruit");
			} else if (crop.getFrameIndex() == 6) {
				// Tool 0 goes on the cursor and the crop is hidden, so the plot is empty again and
				// encodeState writes it as type 5.
				setSelection(0, -1, m_iX, m_iY);
				crop.setVisible(false);
			} else {
				handled = false;
			}
		} else if (selectedSeed != -1) {
			if (GameSave.bag[selectedSeed] > 0) {
				SoundManager.playPlant();
				GameSave.bag[selectedSeed] = GameSave.bag[selectedSeed] - 1;
				crop.setSpeed(selectedSeed);
				crop.setBitmap(mImageCache.cayBitmaps[selectedSeed]);
				crop.setFrameIndex(0);
				crop.setOffsetX(ItemConfig.harvestCounts[selectedSeed]);
				// A clear plot gives the full yield and the base frame interval. A hazard plot
				// gives hazardLosses[type] less fruit and 5 more ticks per frame, and clearing the
				// hazard later leaves that interval unchanged.
				if (tile.getState() == 0) {
					crop.setSpacing(ItemConfig.fruitPerHarvest[selectedSeed]);
					// Each plot gets a random extra 0 to 4 ticks per frame, so crops planted
					// together drift apart.
					crop.setOffsetY(ItemConfig.frameTicks[selectedSeed] + mRand.nextInt(5));
				} else {
					crop.setSpacing(ItemConfig.fruitPerHarvest[selectedSeed] - ItemConfig.hazardLosses[selectedSeed]);
					crop.setOffsetY(ItemConfig.frameTicks[selectedSeed] + mRand.nextInt(5) + 5);
				}
				// Restarts the tick count so the first frame lasts a full interval.
				crop.setDelay(0);
				crop.updateSourceRect();
				crop.setVisible(true);
				// Hides the cursor once this seed's bag count reaches 0; the else branch hides it
				// when the bag was already empty and nothing is planted.
				if (GameSave.bag[selectedSeed] == 0) {
					mCursor.setVisible(false);
				}
			} else {
				mCursor.setVisible(false);
			}
		} else {
			// An empty plot touched with no seed selected asks the activity to open the bag.
			sendBagRequest();
		}
		return handled;
	}
	
	private void sendNotEnoughMoney(String message)
	{
		Intent itSent = new Intent();
		itSent.setAction("up_notmoney_key");
		itSent.putExtra("up_notmoney_value", message);
		mActivity.sendBroadcast(itSent);
	}
	
	/**
	 * Sends only the change (-5 per cleared hazard); this view never writes the gold value it
	 * reads from GameSave.mfRMSValuesString[1].
	 */
	private void sendScoreUpdate(int num)
	{
		Intent itSent = new Intent();
		itSent.putExtra("up_mark_value", num);
		itSent.setAction("up_mark_key");
		mActivity.sendBroadcast(itSent);
	}
	
	private void createSprites()
	{
        
        mBackground = new Backdrop(mImageCache.playerBitmap);
        
        mCursor = new Sprite(mImageCache.cBitmaps[0]);
        
        mEffects = new EffectLayer();
        
        mMessage = new FadingText(mActivity.getApplicationContext());
        
        // Every tile is spaced by the size of datBitmaps[0], though tiles start with datBitmaps[5]
        // until loadState or setUnlockedCount sets them.
        int tileWidth = mImageCache.datBitmaps[0].getWidth();
        int tileHeight = mImageCache.datBitmaps[0].getHeight();
        
        mTileSprites = new Icon[18];
    
        mTileGrid = new Icon[18];
        
        mCropSprites = new AnimatedSprite[18];

        mCropGrid = new AnimatedSprite[18];
        
        Icon initco;

        AnimatedSprite initas;

        // The first tile's top-left sits a third across and a third down the screen, shifted left
        // by half a tile.
        Point xy = new Point(ScreenSize.screenWidth / 3 - tileWidth / 2,
        		ScreenSize.screenHeight / 3 - tileHeight / 3);

        // Plots are drawn row by row in the diamond layout; mTileGrid/mCropGrid hold them in unlock order.
        for(int cnt = 0;cnt < 18; cnt++)
        {

        	initco = new Icon(mImageCache.datBitmaps[5], xy.x, xy.y);
        	// The crop is 5 px right of its tile, with its bottom quarter below the tile's
        	// vertical middle.
        	initas = new AnimatedSprite(mImageCache.cayBitmaps[0], 
        			xy.x + 5, 
        			xy.y - mImageCache.cayBitmaps[0].getHeight()*3/4 + mImageCache.datBitmaps[5].getHeight()/2);
        	
            mTileSprites[cnt] = initco;
            mCropSprites[cnt] = initas;

            // Each case stores the sprite at its unlock index and moves xy to the next tile. Rows
            // hold 1, 2, 3, 3, 3, 3, 2 and 1 tiles, each half a tile lower. Unlock index 0 is draw
            // index 3, the left tile of the third row.
            switch (cnt) {
            case 0:
            	xy.set(xy.x - tileWidth / 2,
            			xy.y + tileHeight / 2);
            	mTileGrid[2] = initco;
            	mCropGrid[2] = initas;
				break;
            case 1:
            	xy.x += tileWidth;
            	mTileGrid[1] = initco;
            	mCropGrid[1] = initas;
            	break;
            case 2:
            	xy.set(xy.x - tileWidth * 3 / 2,
            			xy.y + tileHeight / 2);
            	mTileGrid[5] = initco;
            	mCropGrid[5] = initas;
            	break;
            case 3:
            	xy.x += tileWidth;
            	mTileGrid[0] = initco;
            	mCropGrid[0] = initas;
            	break;
            case 4:
            	xy.x += tileWidth;
            	mTileGrid[4] = initco;
            	mCropGrid[4] = initas;
            	break;
            case 5:
            	xy.set(xy.x - tileWidth * 3 / 2,
            			xy.y + tileHeight / 2);
            	mTileGrid[8] = initco;
            	mCropGrid[8] = initas;
            	break;
            case 6:
            	xy.x += tileWidth;
            	mTileGrid[3] = initco;
            	mCropGrid[3] = initas;
            	break;
            case 7:
            	xy.x += tileWidth;
            	mTileGrid[7] = initco;
            	mCropGrid[7] = initas;
            	break;
            case 8:
            	xy.set(xy.x - tileWidth * 3 / 2,
            			xy.y + tileHeight / 2);
            	mTileGrid[11] = initco;
            	mCropGrid[11] = initas;
            	break;
            case 9:
            	xy.x += tileWidth;
            	mTileGrid[6] = initco;
            	mCropGrid[6] = initas;
            	break;
            case 10:
            	xy.x += tileWidth;
            	mTileGrid[10] = initco;
            	mCropGrid[10] = initas;
            	break;
            case 11:
            	xy.set(xy.x - tileWidth * 3 / 2,
            			xy.y + tileHeight / 2);
            	mTileGrid[14] = initco;
            	mCropGrid[14] = initas;
            	break;
            case 12:
            	xy.x += tileWidth;
            	mTileGrid[9] = initco;
            	mCropGrid[9] = initas;
            	break;
            case 13:
            	xy.x += tileWidth;
            	mTileGrid[13] = initco;
            	mCropGrid[13] = initas;
            	break;
            case 14:
            	xy.set(xy.x - tileWidth * 3 / 2,
            			xy.y + tileHeight / 2);
            	mTileGrid[17] = initco;
            	mCropGrid[17] = initas;
            	break;
            case 15:
            	xy.x += tileWidth;
            	mTileGrid[12] = initco;
            	mCropGrid[12] = initas;
            	break;
            case 16:
            	// The last two rows start only half a tile left of the tile before, because they
            	// are narrower.
            	xy.set(xy.x - tileWidth/2, xy.y + tileHeight / 2);
            	mTileGrid[16] = initco;
            	mCropGrid[16] = initas;
            	break;
            case 17:
            	mTileGrid[15] = initco;
            	mCropGrid[15] = initas;
            	break;
            }
        }

        // Created here because planting, loading and hazard rolls all draw from it.
        mRand=new Random();
	}
    
	private void sendIconUpdate()
	{
		Intent itSent = new Intent();
		itSent.setAction("up_icon_key");
		mActivity.sendBroadcast(itSent);
	}
    
	/**
	 * Sent when the player taps the expansion plot with enough gold; the unlock itself arrives
	 * through setUnlockedCount.
	 */
	private void sendOpenPlace()
	{
		Intent itSent = new Intent();
		itSent.setAction("up_openplace_key");
		mActivity.sendBroadcast(itSent);
	}
    
	/**
	 * Sent on every surfaceCreated.
	 */
	private void sendReset()
	{
		Intent itSent = new Intent();
		itSent.setAction("up_reset_key");
		mActivity.sendBroadcast(itSent);
	}
    
	private void sendBagRequest()
	{
		Intent itSent = new Intent();
		itSent.setAction("up_bag_key");
		mActivity.sendBroadcast(itSent);
	}
    
    public void updateGame()
    {
    	try {
            // A crop before ripe (frame 5) counts ticks, and when delay equals offsetY it moves
            // one frame. With offsetY 12, frames 0 to 5 take 60 ticks and regrowth from frame 2
            // takes 36.
            for (int i = 0;i<18; i++) {
				TempAsrite = mCropGrid[i];
				{
					if (TempAsrite.isVisible()) {
						if (TempAsrite.getFrameIndex() < 5) {
							TempAsrite.setDelay(TempAsrite.getDelay() + 1);
							if(TempAsrite.getDelay() == TempAsrite.getOffsetY())
							{
								TempAsrite.setDelay(0);
								TempAsrite.setFrameIndex(TempAsrite.getFrameIndex() + 1);
								TempAsrite.updateSourceRect();
							}
							
						}
					}
				}
				TempAsrite = null;
			}

    		// Plot hazards only advance on every second tick.
    		if (updateAble) {
    			updateAble = false;
    			
    		if (intDry == 0) {
				// Rerolled to 3..12 phases, which is 6 to 24 updateGame calls; each roll has a 15%
				// chance of placing a hazard.
				intDry = mRand.nextInt(10) + 3;
				double rate = Math.random();

				if(rate < 0.15)
				{
					int m_intI = mRand.nextInt(m_byLands);
					if (m_intI < m_byLands) {
						TempCicon = mTileGrid[m_intI];
						TempAsrite = mCropGrid[m_intI];
						// Only a clear plot takes the hazard, and its crop loses hazardLosses[type] if
						// it holds more than 5 fruit. If the chosen plot has another state, the
						// counter retries after 5 ticks.
						if (TempCicon.getState() == 0) {
							TempCicon.setState(1);
							TempCicon.setBitmap(mImageCache.datBitmaps[1]);
							if (TempAsrite.isVisible()) {
								if (TempAsrite.getSpacing() > 5) {
									TempAsrite.setSpacing(TempAsrite.getSpacing()-ItemConfig.hazardLosses[TempAsrite.getSpeed()]);
								}
							}
						}
						else {
							intDry = 5;
						}
					}
					else {
						for(int i = 0;i<m_byLands;i++)
						{
							TempCicon = mTileGrid[i];
							TempAsrite = mCropGrid[i];
							if (TempCicon.getState() == 0) {
								TempCicon.setState(1);
								TempCicon.setBitmap(mImageCache.datBitmaps[1]);
								if (TempAsrite.isVisible()) {
									if (TempAsrite.getSpacing() > 5) {
										TempAsrite.setSpacing(TempAsrite.getSpacing()-ItemConfig.hazardLosses[TempAsrite.getSpeed()]);
									}
								}
							}
						}
					}
					
				}
			}
			else {
				intDry--;
			}

			if (intInsects == 0) {
				// Insects reroll to 5..17 phases and retry after 7 when the chosen plot is not
				// clear.
				intInsects = mRand.nextInt(13) + 5;
				double rate = Math.random();
				
				if(rate < 0.15)
				{
					int m_intI = mRand.nextInt(m_byLands);
					if (m_intI < m_byLands) {
						TempCicon = mTileGrid[m_intI];
						TempAsrite = mCropGrid[m_intI];
						if (TempCicon.getState() == 0) {
							TempCicon.setState(2);
							TempCicon.setBitmap(mImageCache.datBitmaps[2]);
							if (TempAsrite.isVisible()) {
								if (TempAsrite.getSpacing() > 5) {
									TempAsrite.setSpacing(TempAsrite.getSpacing()-ItemConfig.hazardLosses[TempAsrite.getSpeed()]);
								}
							}
						}
						else {
							intInsects = 7;
						}
					}
					else {
						for(int i = 0;i<m_byLands;i++)
						{
							TempCicon = mTileGrid[i];
							TempAsrite = mCropGrid[i];
							if (TempCicon.getState() == 0) {
								TempCicon.setState(2);
								TempCicon.setBitmap(mImageCache.datBitmaps[2]);
								if (TempAsrite.isVisible()) {
									if (TempAsrite.getSpacing() > 5) {
										TempAsrite.setSpacing(TempAsrite.getSpacing()-ItemConfig.hazardLosses[TempAsrite.getSpeed()]);
									}
								}
							}
						}
					}
				}
			}
			else {
				intInsects--;
			}
			
			if (intGrass == 0) {
				// Grass rerolls to 3..17 phases and retries after 8 when the chosen plot is not
				// clear.
				intGrass = mRand.nextInt(15) + 3;
				double rate = Math.random();

				if(rate < 0.15)
				{
					int m_intI = mRand.nextInt(m_byLands);
					if (m_intI < m_byLands) {
						TempCicon = mTileGrid[m_intI];
						TempAsrite = mCropGrid[m_intI];
						if (TempCicon.getState() == 0) {
							TempCicon.setState(3);
							TempCicon.setBitmap(mImageCache.datBitmaps[3]);
							if (TempAsrite.isVisible()) {
								if (TempAsrite.getSpacing() > 5) {
									TempAsrite.setSpacing(TempAsrite.getSpacing()-ItemConfig.hazardLosses[TempAsrite.getSpeed()]);
								}
							}
						}
						else {
							intGrass = 8;
						}
					}
					else {
						for(int i = 0;i<m_byLands;i++)
						{
							TempCicon = mTileGrid[i];
							TempAsrite = mCropGrid[i];
							if (TempCicon.getState() == 0) {
								TempCicon.setState(3);
								TempCicon.setBitmap(mImageCache.datBitmaps[3]);
								if (TempAsrite.isVisible()) {
									if (TempAsrite.getSpacing() > 5) {
										TempAsrite.setSpacing(TempAsrite.getSpacing()-ItemConfig.hazardLosses[TempAsrite.getSpeed()]);
									}
								}
							}
						}
					}
				}
			}
			else {
				intGrass--;
			}
    		}
    		else {
    			// On the off tick only growth runs.
    			updateAble = true;
    		}
			TempAsrite = null;
			TempCicon = null;
		} catch (Exception err) {
			// An exception ends the tick early; growth already applied this tick stays.
			System.err.println(err.toString());
		}
    }
    
    public void setUnlockedCount(int lands)
    {
    	// The previous expansion offer (the first tile in state 4) becomes a clear, unlocked plot,
    	// and the tile at index lands becomes the new offer. For example, lands 5 clears tile 4
    	// and offers tile 5; at 18 no new offer is made.
    	m_byLands = lands;
		for(int i = 0;i<18;i++)
		{
			TempCicon = mTileGrid[i];
			if (TempCicon.getState() == 4) {
				TempCicon.setState(0);
				TempCicon.setBitmap(mImageCache.datBitmaps[0]);
				break;
			}
			TempCicon = null;
		}
		
    	{
    		if (lands < 18) {
    			TempCicon = mTileGrid[lands];
    			TempCicon.setState(4);
    			TempCicon.setBitmap(mImageCache.datBitmaps[4]);
				TempCicon = null;
			}
		}
    }
    
    /**
     * tool 100 puts the icon of item seed on the cursor, and any other tool indexes cBitmaps.
     * Position (0, 0) centres the cursor.
     */
    public void setSelection(int tool,int seed,int x, int y)
    {
    	// handleTouch and harvestOrPlant read these to decide what a touch does.
    	selectedTool = tool;
    	selectedSeed = seed;

		if (tool == 100) {
			// With tool 100, seed must be a valid iconBitmaps index.
			mCursor.setBitmap(mImageCache.iconBitmaps[seed]);
		}
		else {
			mCursor.setBitmap(mImageCache.cBitmaps[tool]);
		}
		
		
		if (x == 0 && y == 0) {
			mCursor.setPosition(ScreenSize.screenWidth / 2,
					ScreenSize.screenHeight / 2);
		} else{
			mCursor.setPosition(x, y);
		}
		

    }
    
    public void handleTouch(MotionEvent event)
	{
    	m_iX = Math.round(event.getX());
    	m_iY = Math.round(event.getY());

    	// The cursor follows every touch, even one outside all plots.
    	mCursor.setPosition(m_iX, m_iY);
    	
    	// Tiles are checked in unlock order and the break ends at the first hit, so each touch
    	// acts on one plot. Bounds are rectangles, so where neighbouring tiles overlap, the lower
    	// unlock index wins.
    	for (int i = 0; i < 18; i++) {
			TempCicon = mTileGrid[i];
			if (TempCicon.getBounds().contains(m_iX, m_iY)) {
				TempAsrite = mCropGrid[i];

				switch (TempCicon.getState()) {
				case 1:
						// Clearing costs 5 gold and needs at least 5; tools 2, 4 and 3 each clear
						// only their own hazard state.
						if (selectedTool == 2) {
							int gold = Integer.valueOf(GameSave.mfRMSValuesString[1]);
							if (gold >= 5) {
								SoundManager.playWater();
						    	TempCicon.setState(0);
								TempCicon.setBitmap(mImageCache.datBitmaps[0]);
								
						    	sendScoreUpdate(-5);
						    	mMessage.showText("-5 golds");
						    	if (TempAsrite.isVisible()) {
						    		// For example, with fruitPerHarvest 10 and hazardLosses 3, a hazard drops
						    		// spacing to 7 and clearing raises it to 9.
						    		if (TempAsrite.getSpacing() < ItemConfig.fruitPerHarvest[TempAsrite.getSpeed()]) {
										TempAsrite.setSpacing(TempAsrite.getSpacing()
												+ ItemConfig.hazardLosses[TempAsrite.getSpeed()] - 1);
									}
						    	}
							} else {
								sendNotEnoughMoney("Not enough money to water");
							}
						}
						else {
							// Any other tool acts on the crop as usual, so a hazard plot can still
							// be harvested or planted, at reduced yield.
							harvestOrPlant(TempAsrite, TempCicon);
						}
					break;
				
				case 2:
						if (selectedTool == 4) {
							int gold = Integer.valueOf(GameSave.mfRMSValuesString[1]);
							if (gold >= 5) {
								SoundManager.playWater();
						    	TempCicon.setState(0);
								TempCicon.setBitmap(mImageCache.datBitmaps[0]);
								
						    	sendScoreUpdate(-5);
						    	mMessage.showText("-5 golds");
						    	if (TempAsrite.isVisible()) {
						    		if (TempAsrite.getSpacing() < ItemConfig.fruitPerHarvest[TempAsrite.getSpeed()]) {
										TempAsrite.setSpacing(TempAsrite.getSpacing() 
												+ ItemConfig.hazardLosses[TempAsrite.getSpeed()]
														- 1);
									}
						    	}
							} else {
								sendNotEnoughMoney("Not enough to kill insects");
							}
						}
						else {
							harvestOrPlant(TempAsrite, TempCicon);
						}
					
					break;
					
				case 3:
						if (selectedTool == 3) {
							int gold = Integer.valueOf(GameSave.mfRMSValuesString[1]);
							if (gold >= 5) {
								SoundManager.playWater();
						    	TempCicon.setState(0);
								TempCicon.setBitmap(mImageCache.datBitmaps[0]);
								
						    	sendScoreUpdate(-5);
						    	mMessage.showText("-5 golds");
						    	if (TempAsrite.isVisible()) {
						    		if (TempAsrite.getSpacing() < ItemConfig.fruitPerHarvest[TempAsrite.getSpeed()]) {
										TempAsrite.setSpacing(TempAsrite.getSpacing()
												+ ItemConfig.hazardLosses[TempAsrite.getSpeed()]
														- 1);
									}
						    	}
							} else {
								sendNotEnoughMoney("Not enough to kill grass");
							}
						}
						else {
							harvestOrPlant(TempAsrite, TempCicon);
						}
				
					break;
				
				case 4:
						int gold = Integer.valueOf(GameSave.mfRMSValuesString[1]);
						// The price is 300 gold per unlocked plot; with 6 plots, 1800 gold is
						// needed.
						if (gold >= m_byLands*300) {
							sendOpenPlace();
						} else {
							sendNotEnoughMoney("Not enough money to expand arable land");
						}
					
					break;
					
				case 0:
					harvestOrPlant(TempAsrite, TempCicon);
					break;
				}
				TempAsrite = null;
				break;
			}
		}
    	TempCicon = null;
	}
    
    public void recycleBitmaps()
    {
        // Only the player, crop and icon bitmaps are recycled. The loop runs over
        // cayBitmaps.length, so iconBitmaps must be at least as long. After this, mImageCache is
        // null and the view must not update or draw again.
        mImageCache.playerBitmap.recycle();
        for(int n = 0; n < mImageCache.cayBitmaps.length; n++)
        {
        	mImageCache.cayBitmaps[n].recycle();
        	mImageCache.iconBitmaps[n].recycle();
        }
        mImageCache.cayBitmaps = null;
        mImageCache.iconBitmaps = null;
        
        mImageCache = null;
    }
    
    public void loadState(int numberOfLands)
    {
		int mt;
		// Reads the layout encodeState writes. Fields 2 to 19 are tile states, 20 to 37 crop
		// types, 38 to 55 frames and 56 to 73 harvests left; plot 3, for example, uses fields 5,
		// 23, 41 and 59.
		m_byLands = numberOfLands;
		
		for(int count = 0;count< 18;count++)
		{
			mt = Integer.valueOf(GameSave.mfRMSValuesString[2+count]);
			TempCicon = mTileGrid[count];
			// The tile state doubles as the datBitmaps index, so states 0 to 4 match bitmaps 0 to
			// 4.
			TempCicon.setBitmap(mImageCache.datBitmaps[mt]);
			TempCicon.setState(mt);
			
			mt = Integer.valueOf(GameSave.mfRMSValuesString[20+count]);
			TempAsrite = mCropGrid[count];
			TempAsrite.setSpeed(mt);
			// Type 5 marks an empty plot and leaves the crop sprite untouched.
			if(mt < 5)
			{
				TempAsrite.setFrameIndex(Integer.valueOf(GameSave.mfRMSValuesString[38+count]));
				TempAsrite.setOffsetX(Integer.valueOf(GameSave.mfRMSValuesString[56+count]));
				
				// Yield and frame interval are not saved; they are derived again from the loaded
				// tile state, so any hazard losses after planting are reset. Delay is neither
				// saved nor set here.
				if (TempCicon.getState() == 0) {
					TempAsrite.setSpacing(ItemConfig.fruitPerHarvest[mt]);
					TempAsrite.setOffsetY(ItemConfig.frameTicks[mt] + mRand.nextInt(5));
				}
				else {
					TempAsrite.setSpacing(ItemConfig.fruitPerHarvest[mt]-ItemConfig.hazardLosses[mt]);
					TempAsrite.setOffsetY(ItemConfig.frameTicks[mt] + mRand.nextInt(5) + 5);
				}
				
				TempAsrite.updateSourceRect();
				TempAsrite.setBitmap(mImageCache.cayBitmaps[mt]);
				
				TempAsrite.setVisible(true);
			}
		}
		TempCicon = null;
		TempAsrite = null;
    }
    
    public String encodeState()
    {
    	// Fields 0 and 1, the second being the gold value handleTouch reads, are copied through
    	// unchanged.
    	String encodeStr = GameSave.mfRMSValuesString[0] + "," + GameSave.mfRMSValuesString[1];

		for(int count =0;count < 18;count++)
		{
			TempCicon = mTileGrid[count];
			encodeStr += "," + TempCicon.getState();
			TempCicon = null;
		}

		// An empty plot is stored as crop type 5.
		for(int count =0;count < 18;count++)
		{
			TempAsrite = mCropGrid[count];
			if (TempAsrite.isVisible()) {
				encodeStr += "," + TempAsrite.getSpeed();
			}
			else {
				encodeStr += ","+5;
			}

			TempAsrite = null;
		}

		// Frames and harvests left are written for hidden crops too, which keeps every group at 18
		// fields.
		for(int count = 0;count < 18; count++)
		{
			TempAsrite = mCropGrid[count];
			encodeStr += "," +TempAsrite.getFrameIndex();
			TempAsrite = null;
		}
		
		for(int count = 0;count < 18; count++)
		{
			TempAsrite = mCropGrid[count];
			encodeStr += "," +TempAsrite.getOffsetX();
			TempAsrite = null;
		}
		
		// Field 74 is copied through, then stock and bag take fields 75 to 84, for 85 fields in
		// all.
		encodeStr += "," + GameSave.mfRMSValuesString[74];
		for(int count = 0;count < 5;count++)
		{
			encodeStr += "," + GameSave.stock[count];
		}

		for(int count = 0;count < 5;count++)
		{
			encodeStr +=  "," + GameSave.bag[count];
		}
		
		return encodeStr;
    }
	
	@Override
	public void draw(Canvas canvas) {
		Canvas c = null;
        try {
            c = mSurfaceHolder.lockCanvas();
            synchronized (mSurfaceHolder) {
            	mBackground.draw(c);
            	for (int i = 0; i < 18; i++) {
            		mTileSprites[i].draw(c);
            		mCropSprites[i].draw(c);
            	}
            	
            	mCursor.draw(c);
            	mEffects.draw(c);
        		mMessage.draw(c);
            }
        } catch (Exception e) {
        }
        finally {
            // Unlocks only when the lock returned a canvas; any drawing error is swallowed and the
            // frame still posts.
            if (c != null) {
              mSurfaceHolder.unlockCanvasAndPost(c);
            }
        }
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        mThread = new RenderThread(this);
        mThread.setRunning(true);
        mThread.start();
        
        // Broadcast after the thread starts.
        sendReset();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mThread != null) {
			mThread.setRunning(false);
			mThread = null;
		}
	}
}
