/*
 * Launches the activity whose class name is held in LogoAcitvity.loginActCla, resolving it by
 * reflection, then finishes itself so it is not left in the back stack.
 */
package com.mimenix.yjtool.util.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mimenix.yjtool.util.tool.LogoAcitvity;

public class SplashActivity1 extends Activity {

    private Class actClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            actClass = Class.forName(LogoAcitvity.loginActCla);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this,"检查AndroidManifest里是否有配置MAIN_ACTIVITY",Toast.LENGTH_LONG).show();
            // On lookup failure it returns without finishing, so this screen stays open while the
            // toast shows.
            return;
        }
        Log.d("SplashActivity", "onCreate");
        Intent intent = new Intent(this, actClass);
        startActivity(intent);
        finish();
    }

}
