/*
 * Decodes the game's drawable bitmaps once per construction and keeps them in public fields for
 * drawing code. The player image is stretched to fill the screen. The dat and cay sets are scaled
 * by the same width and height factors, so they stay in proportion with it, while the icon and c
 * sets keep their decoded size. ScreenSize must already hold the screen dimensions, because the
 * constructor reads them directly.
 */
package com.brivitra.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivitra.farm.R;
import com.brivitra.util.ScreenSize;

public class ImageCache {
    // 캐시된 비트맵들 - 자주 사용하는 이미지들
    public Bitmap playerBitmap;
    public Bitmap datBitmaps[];
    public Bitmap cayBitmaps[];
    public Bitmap iconBitmaps[];
    public Bitmap cBitmaps[];

    // 생성자에서 모든 비트맵 로드
    public ImageCache(Activity activity) {
        playerBitmap = null;
        datBitmaps = null;
        cayBitmaps = null;
        iconBitmaps = null;
        cBitmaps = null;

        playerBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bplayg);

        // Array indices follow the resource numbering, with dat0 to dat5 at 0 to 5; the c set is
        // offset by one, with c1 at index 0.
        datBitmaps = new Bitmap[6];
        datBitmaps[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dat0);
        datBitmaps[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dat1);
        datBitmaps[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dat2);
        datBitmaps[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dat3);
        datBitmaps[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dat4);
        datBitmaps[5] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dat5);

        cayBitmaps = new Bitmap[5];
        cayBitmaps[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cay0);
        cayBitmaps[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cay1);
        cayBitmaps[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cay2);
        cayBitmaps[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cay3);
        cayBitmaps[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cay4);

        iconBitmaps = new Bitmap[5];
        iconBitmaps[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon0);
        iconBitmaps[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon1);
        iconBitmaps[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon2);
        iconBitmaps[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon3);
        iconBitmaps[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon4);

        cBitmaps = new Bitmap[5];
        cBitmaps[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.c1);
        cBitmaps[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.c2);
        cBitmaps[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.c3);
        cBitmaps[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.c4);
        cBitmaps[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.c5);

        // 비트맵 크기 조정
        float widthRatio = ((float) ScreenSize.screenWidth) / playerBitmap.getWidth();
        float heightRatio = ((float) ScreenSize.screenHeight)
                / playerBitmap.getHeight();
        // The ratios above come from the decoded player size before this line replaces
        // playerBitmap; computed afterwards, both would be 1.0. Example: a 480x800 player on a
        // 1080x1920 screen gives ratios 2.25 and 2.4.
        playerBitmap = Bitmap.createScaledBitmap(playerBitmap, ScreenSize.screenWidth, ScreenSize.screenHeight, false);

        // datBitmaps와 cayBitmaps 크기 조정
        for(int i=0;i<6;i++){
            // Each dat image is resized by those factors and rounded to whole pixels, so a 100x50
            // image with ratios 2.25 and 2.4 becomes 225x120. With filter set to false, resizing
            // uses nearest-neighbour sampling, which keeps hard pixel edges.
            datBitmaps[i] = Bitmap.createScaledBitmap(datBitmaps[i],Math.round(widthRatio*datBitmaps[i].getWidth()),Math.round(heightRatio*datBitmaps[i].getHeight()),false);
        }
        for(int i=0;i<5;i++){
            cayBitmaps[i] = Bitmap.createScaledBitmap(cayBitmaps[i],Math.round(widthRatio*cayBitmaps[i].getWidth()),Math.round(heightRatio*cayBitmaps[i].getHeight()),false);
        }


    }

}
