/*
 * Clears the stored context's private data: the contents of the cache and files directories, every
 * database, and the entries of each preferences file.
 */
package com.mimenix.yjtool.util.tool;

import android.content.Context;

import java.io.File;

/**
 * Wipes the app's own data: cache, files, databases and shared preferences.
 */
public class ClearData {
	Context context;

	public ClearData(Context context) {
		this.context = context;
	}

	public void clearAllDataOfApplication(String[] filepath) {
		deleteIn(context.getCacheDir());
		deleteIn(context.getFilesDir());
		for (String db : context.databaseList()) {
			context.deleteDatabase(db);
		}
		File[] prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
		if (prefs != null) {
			for (File f : prefs) {
				// Stripping .xml gives the name getSharedPreferences expects; the file remains but
				// its entries are removed.
				String name = f.getName().replace(".xml", "");
				context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
			}
		}
	}

	private static void deleteIn(File dir) {
		// listFiles gives null for a plain file or a missing directory, which ends the recursion
		// there.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteIn(f);
			f.delete();
		}
	}
}
