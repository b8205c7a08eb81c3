/*
 * Copies the bundled game.db asset into an upd/data folder under the app's data directory, then
 * starts Hero and finishes itself. The copy result is ignored, so Hero starts whether or not the
 * copy succeeded.
 */
package com.fenlaria.hero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MainActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		String oldFileName = "res/data/game.db";
		// The folder path is built from the package name; fileCopy creates it and writes game.db
		// inside it.
		String newPath = "/data/data/" + getPackageName() + "/upd/data";
		
		fileCopy(oldFileName, newPath);

		startActivity(new Intent(this, Hero.class));
		// Finishing keeps Back from Hero from returning to this activity.
		finish();
    }
	
    private boolean fileCopy(String oldFileName, String des) {

        boolean result = false;
        InputStream inStream = null;
        FileOutputStream fs = null;

        try {

			Log.e("5555", "oldFileName=" + oldFileName);
			Log.e("5555", "des=" + des);

            int byteread = 0;

			inStream = getResources().getAssets().open(oldFileName);

            if (inStream != null) {

                // If the folder cannot be created, the FileOutputStream constructor throws and the
                // catch leaves the result false.
                new File(des).mkdirs();
                fs = new FileOutputStream(des + "/" + "game.db");

                // The copy buffer holds 7168 bytes.
                byte[] buffer = new byte[1024 * 7];

                while ((byteread = inStream.read(buffer)) > 0) {

                    fs.write(buffer, 0, byteread);

                }
                fs.close();

                result = true;
            } else {
				Log.e("5555", "找不到文件-------");
			}

        }
		catch (Exception e) {

            e.printStackTrace();
        } finally {
            // Closes both streams also when the copy stops partway.
            try {
                if (fs != null) fs.close();
                if (inStream != null) inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // True only when the whole asset was written; any exception leaves it false.
        return result;
    }
}
