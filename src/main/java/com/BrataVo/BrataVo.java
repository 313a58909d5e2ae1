/*
 * Initializes the Millennial Media SDK once per process when the application starts and logs
 * whether it reports itself initialized. Any exception is logged and swallowed, so a failed setup
 * does not stop launch.
 */
package com.BrataVo;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.millennialmedia.MMSDK;

public class BrataVo extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try{


            MMSDK.initialize(this);
            Log.i("***MMInit****","****************Initialze: "+ MMSDK.isInitialized());
        }
        catch(Exception e){

            Log.e("ERR: ","************Error initializing the MM SDK****************",e);
        }
    }

}
