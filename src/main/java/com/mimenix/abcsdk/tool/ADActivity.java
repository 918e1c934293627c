/*
 * Activity that only runs the base onCreate; it carries a nested AbcView subclass of MyCanvasView
 * that adds nothing to it.
 */
package com.mimenix.abcsdk.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mimenix.yjtool.util.tool.ui.MyCanvasView;

public class ADActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	
	class AbcView extends MyCanvasView {

		public AbcView(Context context) {
			super(context);
		}

	}
}
