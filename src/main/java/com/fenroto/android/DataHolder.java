/*
 * Holds one slot of state whose meaning depends on the constructor that built it: a reader for a
 * square BitMatrix symbol, a string kept in SharedPreferences, the Firebase messaging auto-init
 * flag, an editor for a disk cache entry, or a ring buffer for an HTTP request. The four generic
 * fields are reused per role; for example, key is the BitMatrix, the preference name, a Subscriber
 * or a CacheEntry. Each method casts these fields to its own role's types, so it works only on an
 * instance built by the matching constructor and fails with ClassCastException otherwise. Lazy
 * reads cache their results in owner, value or initialized, so repeated calls skip the work.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.events.Subscriber;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class DataHolder {
   public final Object key;
   /**
    * Means mirrored for the matrix reader, loaded for the preference string, done for auto-init,
    * and the large-buffer choice for the HTTP role.
    */
   public boolean initialized;
   public Object value;
   public Object owner;

   public DataHolder(HostPreferences owner, String key) {
		this.owner = owner;
		FileUtils.checkNotEmpty(key);
		this.key = key;
   }
   
   /**
    * Appends one module to the bit accumulator: shifts left and sets the low bit if the module is
    * set. When initialized is true the two coordinates are swapped before BitMatrix.get. Example:
    * bits 0b101 with a set module gives 0b1011.
    */
   public int readModuleBit(final int r, final int c, int bits) {
		boolean mirrored = this.initialized;
		BitMatrix bitMatrix = (BitMatrix) this.key;
		boolean b = mirrored ? bitMatrix.get(c, r) : bitMatrix.get(r, c);
		return b ? (bits << 1) | 1 : bits << 1;
   }

   /**
    * Reads two 15-bit copies of the format information, caches the decoded result in owner and
    * returns it, so later calls return the cache. Throws SharedInstance.INSTANCE when neither the
    * plain attempt nor the masked attempt decodes.
    */
   public FormatInfo readFormatInfo() {
	  try {
		Object obj = this.owner;
		FormatInfo formatInfo = (FormatInfo) obj;
		if (formatInfo != null) {
			return formatInfo;
		} else {
			int bits = 0;
			int i = 0;
			// Six modules at (0..5, 8) start the first copy; the three single reads and the six
			// below bring it to 15 bits.
			while (i < 6) {
				bits = readModuleBit(i, 8, bits);
				i++;
			}
			int withCorner = readModuleBit(7, 8, bits);
			int withCenter = readModuleBit(8, 8, withCorner);
			int topLeft = readModuleBit(8, 7, withCenter);
			int row = 5;
			// Row runs from 5 down to 0, so the last six bits of the first copy are read in
			// reverse order.
			while (row >= 0) {
				topLeft = readModuleBit(8, row, topLeft);
				row--;
			}
			BitMatrix bitMatrix = (BitMatrix) this.key;
			int dimension = bitMatrix.getHeight();
			// Second copy: seven modules from (8, dimension-1) down to (8, dimension-7), then
			// eight from (dimension-8, 8) to (dimension-1, 8); for dimension 21 that is 20..14,
			// then 13..20.
			int stop = dimension - 7;
			int start = dimension - 1;
			int other = 0;
			for (int j = start; j >= stop; j--) {
				other = readModuleBit(8, j, other);
			}
			for (int j = dimension - 8; j < dimension; j++) {
				other = readModuleBit(j, 8, other);
			}
			FormatInfo decoded = FormatInfo.decode(topLeft, other);
			if (decoded == null) {
				// retry with the format mask removed
				decoded = FormatInfo.decode(topLeft ^ 0x5412, other ^ 0x5412);
			}
			this.owner = decoded;
			if (decoded != null) {
				return decoded;
			} else {
				throw SharedInstance.INSTANCE;
			}
		}
	  } catch (final Throwable th) {
		 throw sneakyThrow(th);
	  }
   }

   /**
    * Returns the cached version, otherwise derives it from the size. Dimension 25 gives (25-17)>>2
    * = 2, and any provisional value up to 6 is returned from the size alone, without reading
    * modules or caching.
    */
   public VersionInfo readVersion() {
	   try {
		   Object obj = this.value;
		   VersionInfo versionInfo = (VersionInfo) obj;
		   if (versionInfo != null) {
			   return versionInfo;
		   }
		   BitMatrix bitMatrix = (BitMatrix) this.key;
		   int dimension = bitMatrix.getHeight();
		   int provisional = (dimension - 17) >> 2;
		   if (provisional <= 6) {
			   return VersionInfo.forNumber(provisional);
		   }
		   // Larger symbols are read from an 18-bit block (column 5 down to 0, three rows from
		   // dimension-9 down to dimension-11) first; the transposed block below is the fallback.
		   int min = dimension - 11;
		   int topRight = 0;
		   for (int col = 5; col >= 0; col--) {
			   for (int row = dimension - 9; row >= min; row--) {
				   topRight = readModuleBit(row, col, topRight);
			   }
		   }
		   VersionInfo first = VersionInfo.decode(topRight);
		   // A block is accepted only if its number maps back to this size as n*4+17; dimension
		   // 45, for instance, needs version 7.
		   if (first != null && first.number * 4 + 17 == dimension) {
			   this.value = first;
			   return first;
		   }
		   int bottomLeft = 0;
		   for (int row = 5; row >= 0; row--) {
			   for (int col = dimension - 9; col >= min; col--) {
				   bottomLeft = readModuleBit(row, col, bottomLeft);
			   }
		   }
		   VersionInfo second = VersionInfo.decode(bottomLeft);
		   // Both blocks failing throws SharedInstance.INSTANCE, and nothing is cached.
		   if (second == null || second.number * 4 + 17 != dimension) {
			   throw SharedInstance.INSTANCE;
		   }
		   this.value = second;
		   return second;
	   } catch (final Throwable th) {
		   throw sneakyThrow(th);
	   }
   }

  /**
   * Accepts only heights of at least 21 that leave remainder 1 mod 4, such as 21, 25 or 29; 17 or
   * 22 throws SharedInstance.INSTANCE. owner and value start null, so the first reads decode, and
   * initialized starts false, so reads are unmirrored.
   */
  public DataHolder(final BitMatrix bMatrix) {
	boolean bool = false;
	try {
	  int k = bMatrix.getHeight();
	  if (k >= 21 && (k & 3) == 1) {
		bool = true;
	  }
	  if (!bool) {
		throw SharedInstance.INSTANCE;
	  } else {
		this.key = bMatrix;
	  }
	} catch (final Throwable th) {
	  throw sneakyThrow(th);
	}
  }
	
	/**
	 * Cache-editor role: only the entry's current editor may get the file, otherwise
	 * IllegalStateException is thrown. For an entry not yet readable it marks slot 0 as written.
	 * It then returns files[0] after creating the cache directory, all under the store's lock.
	 */
	public File getCacheFile() {
	   File file;
	   FileCacheStore diskCache = (FileCacheStore) owner;
	   synchronized (diskCache) {
		   CacheEntry entry = (CacheEntry) this.key;
		   if (entry.currentEditor != this) {
			   throw new IllegalStateException();
		   } else {
			   if (!entry.readable) {
				  Object obj = this.value;
				  boolean[] written = (boolean[]) obj;
				  written[0] = true;
			   }
			   file = entry.files[0];
			   ((FileCacheStore) this.owner).directory.mkdirs();
		   }
		}
	   return file;
   }

	/**
	 * Runs once per instance. It loads the explicit flag and, when neither preferences nor
	 * manifest set one, subscribes so that a later default change can trigger getToken.
	 */
	public synchronized void initAutoInit() {
		if (initialized) {
			return;
		}
		value = readAutoInitFlag();
		if (value == null) {
			Subscriber subscriber = (Subscriber) this.key;
			// When the data collection default changes, an enabled auto-init fetches the token.
			subscriber.subscribe(DataCollectionDefaultChange.class, event -> { if (isAutoInitEnabled()) ((FirebaseMessaging) this.owner).getToken(); });
		}
		this.initialized = true;
	}

	/**
	 * Both methods synchronize on this, and Java monitors are reentrant, so the nested
	 * initAutoInit call does not block.
	 */
	public synchronized boolean isAutoInitEnabled() {
		initAutoInit();

		// An explicit flag wins; otherwise the app's default applies.
		Boolean value = (Boolean) this.value;
		if (value != null) {
			return value.booleanValue();
		}
		return AppState.getInstance().isEnabledByDefault();
	}

	/**
	 * Looks up the flag in order: first the auto_init key in the private messaging preferences,
	 * then the manifest meta-data. A missing package also yields null.
	 */
	public Boolean readAutoInitFlag() {
		AppState app = AppState.getInstance();
		app.ensureActive();
		Context context = app.context;
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
		if (sharedPreferences.contains("auto_init")) {
			return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
		}

		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					BaseBundle metaData = applicationInfo.metaData;
					// Return null if the manifest flag was not set.
					if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
						return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return null;
	}
	
	/**
	 * Reads the preference once. A missing key caches null, and later calls return the cache
	 * without rereading.
	 */
	public String getStoredString() {
		if (!initialized) {
			initialized = true;
			value = ((HostPreferences) owner).getPreferences().getString((String) key, null);
		}
		return (String) value;
	}

	/**
	 * apply writes to disk asynchronously; the cached value is updated at once so getStoredString
	 * returns the new string.
	 */
	public void setStoredString(String value) {
		SharedPreferences.Editor editor = ((HostPreferences) owner).getPreferences().edit();
		editor.putString((String) key, value);
		editor.apply();
		this.value = value;
	}

	public void commit() throws IOException {
		FileCacheStore.completeEdit((FileCacheStore) owner, this, false);
	}
	
	/**
	 * HTTP role: the ring buffer holds 8192 when bigBuffer is true and 1024 otherwise, wrapped
	 * unmarked in an AtomicMarkableReference; value starts as an empty AtomicReference.
	 */
	public DataHolder(HttpRequest request, boolean bigBuffer) {
		super();
		this.owner = request;
		this.value = new AtomicReference<>(null);
		this.initialized = bigBuffer;
		RingBuffer ringBuffer = new RingBuffer(bigBuffer ? 8192 : 1024);
		this.key = new AtomicMarkableReference<>(ringBuffer, false);
	}
	
	public DataHolder(FirebaseMessaging firebaseMessaging, Subscriber key) {
		this.owner = firebaseMessaging;
		this.key = key;
	}
	
	/**
	 * Readable entries need no written flags; other entries get one boolean per cache value, set
	 * through getCacheFile.
	 */
	public DataHolder(FileCacheStore diskCache, CacheEntry entry) {
		this.owner = diskCache;
		this.key = entry;
		this.value = entry.readable ? null : new boolean[diskCache.valueCount];
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
