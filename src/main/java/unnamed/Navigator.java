/*
 * Keeps a persistent cache of downloaded byte blobs and a list of server hosts in one MIDP record
 * store, shared through the single instance from getInstance. The constructor picks or creates the
 * store, and load reads record 1 as the host list and record 2 as a pipe-separated index of up to
 * 30 entries into the in-memory history, most recent first. put, readBytes and remove reopen the
 * store when the field is null, work on history, rewrite the index through saveIndex where needed
 * and close the store again, so store is null between calls. A failure to open or write sets
 * failed, after which put, markCached, readBytes and remove return without touching storage.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class Navigator {
   /**
    * Null whenever the store is closed; methods open it on demand by testing for null, so each
    * close must be followed by setting the field to null.
    */
   private RecordStore store;
   private static Navigator instance;
   /**
    * In-memory mirror of the index record, most recently used entry at position 0, capped at 30 by
    * put and load; null until load finds a valid index or put creates it.
    */
   private ObjectList history;
   /**
    * Default hosts joined with "|", written to record 1 only when a new, empty store is filled.
    */
   private String joined = "";
   /**
    * Never cleared in this class, so one failure disables caching for the rest of the run.
    */
   private boolean failed = false;
   /**
    * Null when the saved list is empty or rejected by validate, in which case getAddresses falls
    * back to the built-in hosts.
    */
   private String[] addresses;

   /**
    * Builds the default host string first so load can write it into a fresh store; hosts A and B
    * give "A|B".
    */
   private Navigator() {
      this.addresses = ServerConfig.primaryHosts;
      this.joined = this.addresses[0];

      for(int i = 1; i < this.addresses.length; ++i) {
         this.joined = String.valueOf(this.joined) + "|" + this.addresses[i];
      }

      String[] list = null;
      // listRecordStores gives null when no stores exist yet, so the cache store is created
      // straight away.
      if ((list = RecordStore.listRecordStores()) == null) {
         try {
            this.store = RecordStore.openRecordStore("cached_media_314", true);
            this.load();
            return;
         } catch (Throwable e) {
            this.failed = true;
            return;
         }
      }

      try {
         for(int i = 0; i < list.length; ++i) {
            if (list[i] != null) {
               // A store under the older name is deleted as it is met; a failed delete is ignored
               // and the scan goes on.
               if (list[i].equals("cached_media")) {
                  try {
                     RecordStore.deleteRecordStore("cached_media");
                  } catch (Throwable e) {
                  }
               } else if (list[i].equals("cached_media_314")) {
                  this.store = RecordStore.openRecordStore("cached_media_314", false);
                  this.load();
                  return;
               }
            }
         }

         // No cache store was listed, so it is created empty and load fills records 1 and 2.
         this.store = RecordStore.openRecordStore("cached_media_314", true);
         this.load();
         return;
      } catch (Throwable e) {
         // A failure while opening or loading marks the cache unusable and deletes the store so
         // the next start builds it anew.
         this.failed = true;

         try {
            RecordStore.deleteRecordStore("cached_media_314");
            return;
         } catch (Throwable e1) {
         }
      }

   }

   // Record 1 holds the host list, record 2 the cache index; a new store gets both written empty-ish.
   private void load() {
      try {
         // An empty, just-created store gets its two fixed records added, which the record store
         // numbers 1 and 2, so every blob added later gets a higher id.
         int saved = this.store.getNumRecords();
         if (saved > 0) {
            try {
               byte[] record = this.store.getRecord(1);

               try {
                  // Each fixed record starts with a 4-byte length from Command2 followed by that
                  // many UTF-8 bytes; the rest is zero padding.
                  int len = Command2.toInt(record[0], record[1], record[2], record[3]);
                  if (len > 0) {
                     byte[] dataBuffer = new byte[len];
                     System.arraycopy(record, 4, dataBuffer, 0, dataBuffer.length);
                     String[] temp;
                     // A zero length or a list validate rejects leaves addresses null; an
                     // exception while parsing keeps the built-in hosts the constructor set.
                     if ((temp = Codec.split(new String(dataBuffer, 0, dataBuffer.length, "UTF-8"), "|")) != null && temp.length > 0) {
                        this.addresses = temp;
                        if (!validate(this.addresses)) {
                           this.addresses = null;
                        }
                     }
                  } else {
                     this.addresses = null;
                  }
               } catch (Throwable e) {
               }

               byte[] index;
               int length;
               if ((index = this.store.getRecord(2)) != null && (length = Command2.toInt(index[0], index[1], index[2], index[3])) > 0) {
                  byte[] indexBuffer = new byte[length];
                  System.arraycopy(index, 4, indexBuffer, 0, indexBuffer.length);
                  String[] elements;
                  // Five fields per entry: key, value, pinned flag, length and record id. Example:
                  // 10 fields give 2 entries, while 12 fail the multiple-of-5 test and the whole
                  // index is skipped, leaving history null.
                  if ((elements = Codec.split(new String(indexBuffer, 0, indexBuffer.length, "UTF-8"), "|")) != null && elements.length >= 5 && elements.length % 5 == 0) {
                     int records = elements.length / 5;
                     this.history = new ObjectList(30);
                     int j = 0;

                     // At most 30 entries are taken, matching the cap in put.
                     while(j < records && j < 30) {
                        CacheEntry entry = new CacheEntry();
                        String key = elements[j * 5];
                        String value = elements[j * 5 + 1];
                        String pinned = elements[j * 5 + 2];
                        String length2 = elements[j * 5 + 3];
                        String recId = elements[j * 5 + 4];
                        entry.key = key;
                        entry.value = value;
                        // Only "1" means pinned, as written by saveIndex.
                        if (pinned.equals("1")) {
                           entry.pinned = true;
                        } else {
                           entry.pinned = false;
                        }

                        // A non-number here throws to the outer catch, which keeps the entries
                        // already added.
                        entry.length = Integer.parseInt(length2);
                        entry.recordId = Integer.parseInt(recId);
                        this.history.add(entry);
                        ++j;
                     }
                  }
               }
            } catch (Exception e) {
            }

            return;
         } else {
            byte[] dataToSave;
            try {
               // Falls back to the platform encoding when UTF-8 gives no bytes.
               if ((dataToSave = this.joined.getBytes("UTF-8")) == null || dataToSave.length == 0) {
                  dataToSave = this.joined.getBytes();
               }

               // 500 bytes hold the 4-byte length plus up to 496 bytes of hosts; saveAddresses
               // writes the same size.
               byte[] recordData1 = new byte[500];
               byte[] lenBytes1 = Command2.toBytes(dataToSave.length);
               recordData1[0] = lenBytes1[0];
               recordData1[1] = lenBytes1[1];
               recordData1[2] = lenBytes1[2];
               recordData1[3] = lenBytes1[3];
               System.arraycopy(dataToSave, 0, recordData1, 4, dataToSave.length);
               this.store.addRecord(recordData1, 0, recordData1.length);
               byte[] recordData2;
               (recordData2 = new byte[1504])[0] = 0;
               recordData2[1] = 0;
               recordData2[2] = 0;
               recordData2[3] = 0;
               this.store.addRecord(recordData2, 0, recordData2.length);
            } catch (Throwable e) {
               // If the UTF-8 path threw, both records are written again with the platform
               // encoding; a second failure reaches the outer catch.
               dataToSave = this.joined.getBytes();
               byte[] recordData = new byte[500];
               byte[] lenBytes = Command2.toBytes(dataToSave.length);
               recordData[0] = lenBytes[0];
               recordData[1] = lenBytes[1];
               recordData[2] = lenBytes[2];
               recordData[3] = lenBytes[3];
               System.arraycopy(dataToSave, 0, recordData, 4, dataToSave.length);
               this.store.addRecord(recordData, 0, recordData.length);
               byte[] recordData1;
               (recordData1 = new byte[1504])[0] = 0;
               recordData1[1] = 0;
               recordData1[2] = 0;
               recordData1[3] = 0;
               this.store.addRecord(recordData1, 0, recordData1.length);
            }

            return;
         }
      } catch (Throwable e) {
         this.failed = true;
      } finally {
         try {
            // Closed even after a successful load, so store is null when the constructor returns.
            this.store.closeRecordStore();
            this.store = null;
         } catch (Throwable e) {
         }

      }

   }

   /**
    * A known key reuses its record, a new key gets a new record while fewer than 30 entries exist,
    * and a full cache overwrites the record of the last unpinned entry. Data over 30720 bytes is
    * not written, yet its entry still goes into history.
    */
   public final void put(CacheEntry entry) {
      try {
         if (entry.key == null) {
            return;
         }

         if (this.failed) {
            return;
         }

         int recordId = -1;

         try {
            // An earlier call may have closed the store, so it is reopened without create.
            if (this.store == null) {
               this.store = RecordStore.openRecordStore("cached_media_314", false);
            }
         } catch (Throwable e) {
            this.failed = true;
            return;
         }

         if (this.history == null) {
            this.history = new ObjectList(30);
         }

         for(int i = 0; i < this.history.size(); ++i) {
            CacheEntry existing;
            // Same key already cached: the data replaces the old record, or gets a record if it
            // had none.
            if (entry.key.equals((existing = (CacheEntry)this.history.get(i)).key)) {
               if (existing.recordId <= 0) {
                  try {
                     if (entry.data.length <= 30720) {
                        byte[] data = pad(entry.data);
                        // addRecord returns the new id, which the entry keeps so readBytes can
                        // find the bytes.
                        entry.recordId = this.store.addRecord(data, 0, data.length);
                     }
                  } catch (Throwable e) {
                     this.failed = true;
                  } finally {
                     try {
                        // Closed here; saveIndex below reopens the store because the field is
                        // null.
                        this.store.closeRecordStore();
                        this.store = null;
                     } catch (Throwable e) {
                     }

                  }
               } else {
                  try {
                     if (entry.data.length <= 30720) {
                        byte[] data = pad(entry.data);
                        // Reusing the old id keeps the store from growing when a key is refreshed.
                        this.store.setRecord(existing.recordId, data, 0, data.length);
                        entry.recordId = existing.recordId;
                     }
                  } catch (Throwable e) {
                     Codec.closeStore(this.store);
                     this.store = null;
                     return;
                  }
               }

               // The caller's entry takes the old one's place at position 0, keeping history
               // ordered by most recent use.
               this.history.removeAt(i);
               this.history.insert(entry, 0);
               // Only a pinned insert can push the pinned count past what trim allows.
               if (entry.pinned) {
                  this.trim();
               }

               try {
                  this.saveIndex();
               } catch (Throwable e) {
               }

               Codec.closeStore(this.store);
               this.store = null;
               return;
            }
         }

         int slot = -1;
         // Full cache: the victim's record is overwritten rather than deleted, so the store gains
         // no record.
         if (this.history.size() >= 30) {
            // reuse the slot of the last unpinned entry
            for(int i = this.history.size() - 1; i >= 0; --i) {
               CacheEntry e;
               if (!(e = (CacheEntry)this.history.get(i)).pinned) {
                  slot = i;
                  break;
               }
            }

            if (!this.failed) {
               // With every entry pinned nothing is stored.
               if (slot < 0) {
                  return;
               }

               CacheEntry old = (CacheEntry)this.history.get(slot);
               // A victim without a record (id 0 or less) gets a fresh record instead.
               if (old.recordId > 0) {
                  try {
                     if (entry.data.length <= 30720) {
                        byte[] data = pad(entry.data);
                        this.store.setRecord(old.recordId, data, 0, data.length);
                        recordId = old.recordId;
                     }
                  } catch (Throwable e) {
                     Codec.closeStore(this.store);
                     this.store = null;
                     return;
                  }
               } else {
                  try {
                     if (entry.data.length <= 30720) {
                        byte[] data = pad(entry.data);
                        recordId = this.store.addRecord(data, 0, data.length);
                     }
                  } catch (Throwable e) {
                     Codec.closeStore(this.store);
                     this.store = null;
                     return;
                  }
               }
            }

            // The victim leaves history before the new entry goes to the front, so the size stays
            // at 30.
            this.history.removeAt(slot);
         } else if (!this.failed) {
            try {
               if (entry.data.length <= 30720) {
                  byte[] data = pad(entry.data);
                  recordId = this.store.addRecord(data, 0, data.length);
               }
            } catch (Throwable e) {
               // The entry still goes into history with id -1, which readBytes treats as having no
               // data.
               recordId = -1;
               this.failed = true;
            }
         }

         // Only the fields the index saves are copied; the data itself stays with the caller.
         CacheEntry copy;
         (copy = new CacheEntry()).key = entry.key;
         copy.value = entry.value;
         copy.length = entry.length;
         copy.pinned = entry.pinned;
         copy.recordId = recordId;
         this.history.insert(copy, 0);
         if (copy.pinned) {
            this.trim();
         }

         try {
            this.saveIndex();
         } catch (Throwable e) {
         }

         try {
            this.store.closeRecordStore();
            this.store = null;
         } catch (Throwable e) {
            this.store = null;
         }
      } catch (Throwable e) {
         // Any error not caught above marks the cache unusable.
         this.failed = true;
         return;
      }

   }

   // Keeps at most two pinned entries besides the first one.
   private void trim() {
      if (this.history == null) {
         return;
      }

      int total = 0;
      int firstPos = -1;

      // Scans from the end down to position 1, so the entry at 0 is never counted; firstPos ends
      // at the pinned entry nearest the end, the oldest.
      for(int i = this.history.size() - 1; i > 0; --i) {
         CacheEntry e;
         if ((e = (CacheEntry)this.history.get(i)).pinned) {
            ++total;
            if (firstPos < 0) {
               firstPos = i;
            }
         }
      }

      // Example: pinned at 0, 3, 7 and 12 counts 3, so the entry at 12 is dropped; one entry at
      // most per call.
      if (total > 2) {
         this.history.removeAt(firstPos);
      }

   }

   /**
    * Writes history into record 2 in its current order, in the layout load reads. Callers must
    * have made history non-null; the store is reopened if closed and left open for the caller to
    * close.
    */
   private void saveIndex() throws Exception {
      if (this.history.size() > 0) {
         CacheEntry entry = (CacheEntry)this.history.get(0);
         // Example: key "a", value "b", pinned, length 1000 and record 3 give "a|b|1|1000|3".
         String indexData = String.valueOf(entry.key) + "|" + entry.value + "|" + (entry.pinned ? "1" : "0") + "|" + String.valueOf(entry.length) + "|" + String.valueOf(entry.recordId);
         int size = this.history.size();

         for(int i = 1; i < size; ++i) {
            CacheEntry entry2 = (CacheEntry)this.history.get(i);
            indexData = String.valueOf(indexData) + "|" + entry2.key + "|" + entry2.value + "|" + (entry2.pinned ? "1" : "0") + "|" + String.valueOf(entry2.length) + "|" + String.valueOf(entry2.recordId);
         }

         byte[] dataToSave;
         try {
            dataToSave = indexData.getBytes("UTF-8");
         } catch (Throwable e) {
            dataToSave = indexData.getBytes();
         }

         if (dataToSave != null) {
            if (this.store == null) {
               this.store = RecordStore.openRecordStore("cached_media_314", false);
            }

            // at least the 1504 bytes the record was made with, more for a longer index
            byte[] recordData = new byte[Math.max(1504, dataToSave.length + 4)];
            // Example: a 2000-byte index gives a 2004-byte record; a short one still fills 1504
            // bytes, zero after the text.
            byte[] lenBytes = Command2.toBytes(dataToSave.length);
            recordData[0] = lenBytes[0];
            recordData[1] = lenBytes[1];
            recordData[2] = lenBytes[2];
            recordData[3] = lenBytes[3];
            System.arraycopy(dataToSave, 0, recordData, 4, dataToSave.length);
            // Record 2 must already exist; load adds it when the store is first filled.
            this.store.setRecord(2, recordData, 0, recordData.length);
         }
      }
   }

   /**
    * Linear scan by key; does not reorder history, and reports false on any error or before an
    * index exists.
    */
   public final boolean contains(String key) {
      try {
         if (this.history == null) {
            return false;
         }

         for(int i = 0; i < this.history.size(); ++i) {
            if (((CacheEntry)this.history.get(i)).key.equals(key)) {
               return true;
            }
         }
      } catch (Throwable e) {
      }

      return false;
   }

   /**
    * Reads only the in-memory history, without opening the store, checking failed or changing the
    * order.
    */
   public final String lookup(String key) {
      try {
         if (this.history == null) {
            return null;
         }

         for(int i = 0; i < this.history.size(); ++i) {
            CacheEntry entry;
            if ((entry = (CacheEntry)this.history.get(i)).key.equals(key)) {
               return entry.value;
            }
         }
      } catch (Throwable e) {
      }

      return null;
   }

   // cached value stored under name (e.g. a display name), else the name itself
   public final String resolveName(String name) {
      if (name == null) {
         return null;
      }
      String value = this.lookup(name);
      return value != null ? value : name;
   }

   /**
    * Entries whose key is not in history keep their old cached flag. Example: two inputs against
    * 30 history entries take 60 key comparisons.
    */
   public final void markCached(CacheEntry[] entries) {
      if (this.failed) {
         return;
      }

      try {
         if (entries != null && this.history != null) {
            for(int i = 0; i < entries.length; ++i) {
               for(int j = 0; j < this.history.size(); ++j) {
                  if (entries[i].key.equals(((CacheEntry)this.history.get(j)).key)) {
                     entries[i].cached = true;
                  }
               }
            }

            return;
         }
      } catch (Throwable e) {
         return;
      }

   }

   // a downloaded picture or file, cached under its title (an own avatar is titled with the user's name)
   public final void saveEntry(AnsiCode entry) {
      // The title serves as both key and value; entries missing a title or data are skipped
      // silently.
      if (entry != null && entry.title != null && entry.data != null) {
         CacheEntry c = new CacheEntry();
         c.key = entry.title;
         c.value = entry.title;
         c.setData(entry.data);
         this.put(c);
      }
   }

   /**
    * A null array stores nothing; the check sits in the loop condition.
    */
   public final void saveEntries(AnsiCode[] entries) {
      for(int i = 0; entries != null && i < entries.length; ++i) {
         this.saveEntry(entries[i]);
      }
   }

   // the cached picture of a user (the avatar saved under the name)
   public final byte[] getMedia(String name) {
      return name == null ? null : this.readBytes(name);
   }

   /**
    * Finds the key, moves its entry to the front as most recently used, then reads its record;
    * only ids above 1 are read, and 0 or -1 mean no record was stored.
    */
   public final byte[] readBytes(String key) {
      if (this.failed) {
         return null;
      }

      if (this.history == null) {
         return null;
      }

      try {
         for(int i = 0; i < this.history.size(); ++i) {
            CacheEntry entry;
            if ((entry = (CacheEntry)this.history.get(i)).key.equals(key)) {
               // The move is in memory only; the index record is rewritten with the new order by
               // the next put or remove.
               this.history.removeAt(i);
               this.history.insert(entry, 0);
               int id;
               if ((id = entry.recordId) > 1) {
                  byte[] bytes;

                  try {
                     if (this.store == null) {
                        this.store = RecordStore.openRecordStore("cached_media_314", false);
                     }

                     byte[] original;
                     // A blob of exactly 30720 bytes was stored unpadded and comes back as is.
                     if ((original = this.store.getRecord(id)).length == entry.length) {
                        bytes = original;
                        return bytes;
                     }

                     // records are padded; cut back to the stored length
                     byte[] data = new byte[entry.length];
                     System.arraycopy(original, 0, data, 0, data.length);
                     bytes = data;
                  } catch (Throwable e) {
                     // A read failure returns null; the finally below still closes the store.
                     return null;
                  } finally {
                     try {
                        this.store.closeRecordStore();
                        this.store = null;
                     } catch (Throwable e) {
                     }

                  }

                  return bytes;
               }

               // Key found but its id is not above 1.
               return null;
            }
         }
      } catch (Throwable e) {
         // Other errors mark the cache unusable.
         this.failed = true;
      }

      return null;
   }

   /**
    * The record is not deleted: the entry keeps its place and record id, but key and value become
    * "nil" and pinning is dropped, so a later put into a full cache can overwrite its record. Only
    * the first match is changed.
    */
   public final void remove(String key) {
      if (this.history == null) {
         return;
      } else if (this.failed) {
         return;
      } else {
         try {
            if (this.store == null) {
               this.store = RecordStore.openRecordStore("cached_media_314", false);
            }
         } catch (Throwable e) {
            this.failed = true;
            return;
         }

         try {
            for(int i = 0; i < this.history.size(); ++i) {
               CacheEntry entryObj;
               if (key.equals((entryObj = (CacheEntry)this.history.get(i)).key)) {
                  entryObj.key = "nil";
                  entryObj.value = "nil";
                  entryObj.pinned = false;
                  break;
               }
            }

            // The index is rewritten even when no entry matched.
            this.saveIndex();
         } catch (Throwable e) {
         }

         try {
            this.store.closeRecordStore();
            this.store = null;
         } catch (Throwable e) {
            this.store = null;
         }

      }
   }

   /**
    * Created on first call; the constructor does all store setup, so that call pays for it.
    */
   public static Navigator getInstance() {
      if (instance == null) {
         instance = new Navigator();
      }

      return instance;
   }

   /**
    * Falls back to the built-in hosts when the saved list was empty or rejected.
    */
   public final String[] getAddresses() {
      if (this.addresses != null && this.addresses.length != 0) {
         return this.addresses;
      } else {
         return ServerConfig.primaryHosts;
      }
   }

   private static boolean validate(String[] cands) {
      try {
         for(int i = 0; i < cands.length; ++i) {
            String ip = cands[i];
            String[] parts;
            if ((parts = Codec.split(ip, ".", -1)) != null && parts.length == 4) {
               for(int j = 0; j < parts.length; ++j) {
                  Integer.parseInt(parts[j]);
               }
            }
         }

         return true;
      } catch (Throwable e) {
         return false;
      }
   }

   public final void addAddress(String ip) {
      if (ip == null) {
         return;
      } else {
         String[] newAddrs;
         if (this.addresses != null && this.addresses.length > 0) {
            for(int i = 0; i < this.addresses.length; ++i) {
               if (ip.equals(this.addresses[i])) {
                  // already known: move it to the front
                  String found = this.addresses[i];
                  // A swap, not a shift: [A, B, C] with C added becomes [C, B, A].
                  this.addresses[i] = this.addresses[0];
                  this.addresses[0] = found;
                  this.saveAddresses(this.addresses);
                  return;
               }
            }

            // A new ip goes in front of all others, so [A, B] becomes [ip, A, B]; the list is not
            // trimmed here.
            newAddrs = new String[this.addresses.length + 1];
            newAddrs[0] = ip;

            for(int i = 0; i < this.addresses.length; ++i) {
               newAddrs[i + 1] = this.addresses[i];
            }

            // Assigned before saving, so the in-memory list changes even if the write below fails.
            this.addresses = newAddrs;
         } else {
            newAddrs = new String[1];
            newAddrs[0] = ip;
            this.addresses = newAddrs;
         }

         this.saveAddresses(this.addresses);
      }
   }

   /**
    * Writes the list to record 1 in the same length-plus-UTF-8 layout load reads; a list holding
    * any null is not saved.
    */
   private void saveAddresses(String[] newAddrs) {
      if (newAddrs != null && newAddrs.length != 0) {
         for(int i = 0; i < newAddrs.length; ++i) {
            if (newAddrs[i] == null) {
               return;
            }
         }

         try {
            if (this.store == null) {
               this.store = RecordStore.openRecordStore("cached_media_314", false);
            }

            String addrString = newAddrs[0];

            for(int i = 1; i < newAddrs.length; ++i) {
               addrString = String.valueOf(addrString) + "|" + newAddrs[i];
            }

            byte[] dataToSave;
            try {
               dataToSave = addrString.getBytes("UTF-8");
            } catch (Throwable e) {
               dataToSave = addrString.getBytes();
            }

            // The joined list fits only if it is at most 496 bytes; a longer one throws in the
            // copy below, the catch ignores it and record 1 is left as it was.
            byte[] recordData = new byte[500];
            byte[] lenBytes = Command2.toBytes(dataToSave.length);
            recordData[0] = lenBytes[0];
            recordData[1] = lenBytes[1];
            recordData[2] = lenBytes[2];
            recordData[3] = lenBytes[3];
            System.arraycopy(dataToSave, 0, recordData, 4, dataToSave.length);
            this.store.setRecord(1, recordData, 0, recordData.length);
            this.addresses = newAddrs;
         } catch (Throwable e) {
         } finally {
            try {
               // Closed on every path, so store is null afterwards.
               this.store.closeRecordStore();
               this.store = null;
            } catch (Throwable e) {
            }

         }

      }
   }

   /**
    * Makes every data record exactly 30720 bytes, so setRecord can overwrite any cached record
    * with any new blob, while the real size lives in the entry's length. Example: 1000 bytes
    * become 30720 with the last 29720 zero; over 30720 gives null, but callers check the size
    * first.
    */
   private static byte[] pad(byte[] data) {
      if (data.length > 30720) {
         return null;
      } else {
         if (data.length == 30720) {
            return data;
         } else {
            byte[] temp = new byte[30720];
            System.arraycopy(data, 0, temp, 0, data.length);
            return temp;
         }
      }
   }
}
