/*
 * Keeps decoded asset images by id, with a count of loads per id. loadImage and disImage are
 * synchronized, so the counts in the plain HashMap change under one lock, while imageSrcs reads
 * the concurrent image map without that lock. A png and a jpg with the same id share one entry and
 * one count.
 */
package com.allinone.bftool.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bf.aabc_dglmywzn_ps.BFFAActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Numbered images from the app's assets (img/&lt;id&gt;.png or img/&lt;id&gt;.jpg). Screens share ids, so
 * each load is counted and an image is freed only when every screen that loaded it has freed it.
 */
public class Pic {

	private static final Map<Integer, Bitmap> images = new ConcurrentHashMap<Integer, Bitmap>();
	private static final Map<Integer, Integer> loads = new HashMap<Integer, Integer>();

	public static synchronized void loadImage(List<Integer> png, List<Integer> jpg) {
		for (Integer id : png) {
			load(id, ".png");
		}
		for (Integer id : jpg) {
			load(id, ".jpg");
		}
	}

	public static synchronized void disImage(List<Integer> png, List<Integer> jpg) {
		for (Integer id : png) {
			free(id);
		}
		for (Integer id : jpg) {
			free(id);
		}
	}

	public static Bitmap imageSrcs(int id) {
		return images.get(id);
	}

	private static void load(Integer id, String type) {
		Integer count = loads.get(id);
		// The count rises before the image check, so a second load of id 5 makes the count 2 and
		// decodes nothing; it then takes two frees to drop the image.
		loads.put(id, count == null ? 1 : count + 1);
		if (!images.containsKey(id)) {
			try (InputStream in = BFFAActivity.bffa.getAssets().open("img/" + id + type)) {
				images.put(id, BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				throw new IllegalStateException("image " + id + type + " is missing", e);
			}
		}
	}

	private static void free(Integer id) {
		Integer count = loads.get(id);
		// Freeing an id that was never loaded, or was already freed to zero, does nothing.
		if (count == null) {
			return;
		}
		// A count of 2 becomes 1 and the image stays; at 1 both entries go, and imageSrcs then
		// answers null for that id.
		if (count > 1) {
			loads.put(id, count - 1);
		} else {
			loads.remove(id);
			images.remove(id);
		}
	}
}
