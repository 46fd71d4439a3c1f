package com.branedor.lib.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存: one file per key under the given directory. A value may carry a lifetime in seconds;
 * once it has passed, the value reads as null and its file is deleted.
 */
public class ACache {

	private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

	private final File dir;

	public static synchronized ACache get(File cacheDir) {
		File dir = new File(cacheDir, "ACache");
		ACache cache = INSTANCES.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			INSTANCES.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public void put(String key, String value) {
		write(key, value, -1);
	}

	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	/** @param saveTime lifetime in seconds */
	public void put(String key, Serializable value, int saveTime) {
		write(key, value, saveTime);
	}

	public String getAsString(String key) {
		Object value = read(key);
		return value instanceof String ? (String) value : null;
	}

	public Object getAsObject(String key) {
		return read(key);
	}

	public boolean remove(String key) {
		return file(key).delete();
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
	}

	private synchronized void write(String key, Serializable value, int saveTime) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeLong(saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : -1L);
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(value);
			oos.flush();
			dir.mkdirs();
			FileOutputStream fos = new FileOutputStream(file(key));
			try {
				fos.write(bytes.toByteArray());
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private synchronized Object read(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			byte[] data = new byte[(int) f.length()];
			FileInputStream fis = new FileInputStream(f);
			try {
				new DataInputStream(fis).readFully(data);
			} finally {
				fis.close();
			}
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			long deadline = in.readLong();
			if (deadline > 0 && System.currentTimeMillis() > deadline) {
				f.delete();
				return null;
			}
			return new ObjectInputStream(in).readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
