/*
 * Polls the shared upload queue from a background service and starts one UploadBitmap task at a
 * time. A Handler first runs the Runnable after 2 s and reposts it every 1.5 s; onDestroy removes
 * it to end the loop.
 */
package com.example.laipai.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.example.laipai.upload.UploadBitmap;
import com.example.laipai.utils.Debug;
import com.example.laipai.utils.LPShootLib;

public class UploadImageService extends Service {

	private Handler objHandler = new Handler();
	private int intCounter = 1;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
    	objHandler.postDelayed(mcheck, 2000);
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
    	objHandler.removeCallbacks(mcheck);
        super.onDestroy();
    }

    private Runnable mcheck = new Runnable() {
        @SuppressWarnings("unchecked")
        public void run() {
        	// intCounter cycles 1, 2, 3, so only every third tick does work. Ticks at 2 s and 3.5
        	// s just count, the tick at 5 s checks the queue, and the next check comes 4.5 s
        	// later.
        	if (intCounter==3) {
        		intCounter = 0;
        		
            	try {
            		//执行相关的功能操作：如有图片上传就调上传的类接口
                	if (LPShootLib.uploadImageDataList.size()!=0&&!LPShootLib.uploadImageDataList.containsKey(LPShootLib.currentTaskId)) {
                		LPShootLib.currentTaskId = (Integer) LPShootLib.uploadImageDataList.keySet().iterator().next();
                		Debug.log("imageservice",LPShootLib.currentTaskId);
                		LPShootLib.uploadImageDataList.get(LPShootLib.currentTaskId).setUploadState(1);
                		new UploadBitmap(LPShootLib.currentActivity).execute();
                	}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
            	
        	}
        	intCounter++;
        	// Reposted after the try block, so an exception in one tick does not stop polling.
        	objHandler.postDelayed(mcheck, 1500);
    	}
        };
    
}
