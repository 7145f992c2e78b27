/*
 * Keeps a copy of the buddy groups in the RMS record store "olabuddylist314" and rebuilds
 * ContactGroups from it or from a server packet. The constructor opens the store once and reads
 * the owner and version header. saveBuddies writes all four records, and loadBuddies reads the
 * field count and the encoded list back into a Packet that decodeBuddies turns into groups. The
 * owner key is compared with Client's user name, and a cache saved by another user is treated as
 * absent. Each store-touching method ends by passing the store to Codec.closeStore.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class BuddyListStore {
	private static BuddyListStore instance;
	private RecordStore recordStore;
	/**
	 * User name the cache belongs to: "nil" when the store has no full header or a save failed,
	 * null when no store with this name was found.
	 */
	private String ownerKey;
	private int cachedVersion;

	private BuddyListStore() {
		try {
			String[] names = RecordStore.listRecordStores();
			// No stores exist yet, so ours is created empty, and loadHeader then sets version 0
			// and owner "nil".
			if (names == null || names.length == 0) {
				this.recordStore = RecordStore.openRecordStore("olabuddylist314", true);
				this.loadHeader();
			} else {
				// An existing store is opened only if its name matches; if none does, recordStore
				// and ownerKey stay null and loadBuddies returns its input.
				for (int idx = 0; idx < names.length; idx++) {
					if (!names[idx].equals("olabuddylist314")) {
						continue;
					}
					this.recordStore = RecordStore.openRecordStore("olabuddylist314", false);
					this.loadHeader();
					break;
				}
			}
		} catch (Throwable throwable) {
		} finally {
			Codec.closeStore(this.recordStore);
		}
	}

	// Record layout: 1 owner, 2 version, 3 field count, 4 encoded buddy list.
	private void loadHeader() throws Exception {
		if (this.recordStore == null) {
			return;
		}
		// A usable header needs all four records; a store with fewer counts as empty.
		if (this.recordStore.getNumRecords() >= 4) {
			this.ownerKey = Codec.decodeString(this.recordStore.getRecord(1));
			this.cachedVersion = Command2.toInt(this.recordStore.getRecord(2));
		} else {
			this.cachedVersion = 0;
			this.ownerKey = "nil";
		}
	}

	public static BuddyListStore getInstance() {
		if (instance == null) {
			instance = new BuddyListStore();
		}
		return instance;
	}

	public final int getCachedVersion() {
		// The version counts only for the user who saved it; 0 is returned when another user, or
		// no user, owns the cache.
		if (Client.getInstance().userName.equals(this.ownerKey)) {
			return this.cachedVersion;
		}
		return 0;
	}

	public final void saveBuddies(ContactGroup[] groups, int version) {
		if (groups == null || groups.length == 0) {
			return;
		}
		this.cachedVersion = version;
		this.ownerKey = Client.getInstance().userName;
		FieldWriter writer = new FieldWriter();
		int total = 0;
		for (int ia = 0; ia < groups.length; ++ia) {
			ContactGroup group = groups[ia];
			// Only groups of type 0 are cached: each adds a tag-21 name field and each non-null
			// member adds tag-7 id and tag-22 name fields, so a group with 3 members adds 7 to
			// total.
			if (group.getGroupType() != 0) continue;
			writer.addString((short) 21, group.getName());
			++total;
			MenuNode[] members = group.getMembers();
			if (members == null) continue;
			for (int ib = 0; ib < members.length; ++ib) {
				if (members[ib] == null) continue;
				UserRecord user = (UserRecord) members[ib];
				writer.addString((short) 7, user.id);
				writer.addString((short) 22, user.getDisplayName());
				total += 2;
			}
		}
		// With no fields the store is left untouched, though cachedVersion and ownerKey already
		// hold the new values.
		if (total == 0) {
			return;
		}
		try {
			this.recordStore = RecordStore.openRecordStore("olabuddylist314", true);
			// A store with records is overwritten by id 1 to 4; an empty one gets records added in
			// layout order owner, version, count, list.
			if (this.recordStore.getNumRecords() > 0) {
				byte[] completeStore = writer.toByteArray();
				if (completeStore == null) {
					// A null encoding is stored as a single zero byte.
					completeStore = new byte[1];
				}
				this.recordStore.setRecord(4, completeStore, 0, completeStore.length);
				// The owner is written as UTF-8, falling back to the platform encoding if that
				// yields no bytes.
				byte[] ownerBytes = this.ownerKey.getBytes("UTF-8");
				if (ownerBytes == null || ownerBytes.length == 0) {
					ownerBytes = this.ownerKey.getBytes();
				}
				this.recordStore.setRecord(1, ownerBytes, 0, ownerBytes.length);
				byte[] versionBytes = Command2.toBytes(this.cachedVersion);
				this.recordStore.setRecord(2, versionBytes, 0, versionBytes.length);
				byte[] totalBytes = Command2.toBytes(total);
				this.recordStore.setRecord(3, totalBytes, 0, totalBytes.length);
			} else {
				byte[] ownerBytes = this.ownerKey.getBytes("UTF-8");
				if (ownerBytes == null || ownerBytes.length == 0) {
					ownerBytes = this.ownerKey.getBytes();
				}
				this.recordStore.addRecord(ownerBytes, 0, ownerBytes.length);
				byte[] versionBytes = Command2.toBytes(this.cachedVersion);
				this.recordStore.addRecord(versionBytes, 0, versionBytes.length);
				byte[] totalBytes = Command2.toBytes(total);
				this.recordStore.addRecord(totalBytes, 0, totalBytes.length);
				byte[] completeStore = writer.toByteArray();
				if (completeStore == null) {
					completeStore = new byte[1];
				}
				this.recordStore.addRecord(completeStore, 0, completeStore.length);
			}
		} catch (Throwable throwable) {
			this.cachedVersion = 0; // not written: no cached list to rest on
			this.ownerKey = "nil";
		} finally {
			Codec.closeStore(this.recordStore);
		}
	}

	public final ContactGroup[] loadBuddies(ContactGroup[] groups) {
		// The given groups come back unchanged unless the cache belongs to the current user.
		if (this.ownerKey == null || this.ownerKey.equals("nil")) {
			return groups;
		}
		if (!Client.getInstance().userName.equals(this.ownerKey)) {
			return groups;
		}
		ContactGroup[] decoded;
		try {
			int fieldCount;
			byte[] buf;
			this.recordStore = RecordStore.openRecordStore("olabuddylist314", false);
			if (this.recordStore.getNumRecords() <= 0) {
				return groups;
			}
			byte[] countBytes = this.recordStore.getRecord(3);
			// A count record under two bytes, or a count of zero, means there is no usable list.
			if (countBytes == null || countBytes.length < 2) {
				return groups;
			}
			if ((fieldCount = Command2.toInt(countBytes)) == 0) {
				return groups;
			}
			buf = this.recordStore.getRecord(4);
			ByteArrayInputStream cacheStream = new ByteArrayInputStream(buf);
			Packet packet = new Packet();
			// Exactly fieldCount entries are read from record 4; if the stream ends early, the
			// cache is abandoned and the input is returned.
			RawEntry[] fields = new RawEntry[fieldCount];
			int idx = 0;
			while (idx < fields.length) {
				// Each entry: one tag byte, four length bytes, then the payload.
				byte[] header = new byte[5];
				if (BuddyListStore.readFully(cacheStream, header) < 0) {
					return groups;
				}
				short code = (short) (header[0] & 0xFF);
				// The payload length comes from the four header bytes after the tag, via
				// Command2.toInt.
				byte[] data = new byte[Command2.toInt(header[1], header[2], header[3], header[4])];
				if (BuddyListStore.readFully(cacheStream, data) < 0) {
					return groups;
				}
				fields[idx] = new RawEntry();
				fields[idx].tag = code;
				fields[idx].payload = data;
				++idx;
			}
			packet.fields = fields;
			// Cached groups are appended after the given ones and decoded outside presence mode,
			// so status, permission, icon and device type stay 0.
			decoded = BuddyListStore.decodeBuddies(packet, groups, false);
		} catch (Throwable throwable) {
			// Any error, such as a missing store or record, falls back to the given groups.
			return groups;
		} finally {
			Codec.closeStore(this.recordStore);
		}
		return decoded;
	}

	/**
	 * Fills the whole buffer, looping over short reads; returns the buffer length, or -1 if the
	 * stream ends first.
	 */
	private static int readFully(InputStream in, byte[] buffer) throws IOException {
		int read;
		int total = 0;
		while (total < buffer.length) {
			read = in.read(buffer, total, buffer.length - total);
			if (read < 0) {
				return -1;
			}
			total += read;
		}
		return total;
	}

	/**
	 * Existing groups are copied first, then one ContactGroup is added per tag-21 field: with 2
	 * existing and 3 names, result has 5 slots and the new groups fill slots 2 to 4. Returns null
	 * when both are empty.
	 */
	public static ContactGroup[] decodeBuddies(Packet parser, ContactGroup[] existing, boolean presenceMode) {
		int groupCount = parser.countOf((short) 21);
		int existingCount = 0;
		if (existing != null) {
			existingCount = existing.length;
		}
		int totalCount = groupCount + existingCount;
		ContactGroup[] result = null;
		if (totalCount > 0) {
			result = new ContactGroup[totalCount];
			if (existingCount > 0) {
				for (int idx = 0; idx < existingCount; idx++) {
					result[idx] = existing[idx];
				}
			}
			// Each group spans from its tag-21 field to the next one, and its type (tag 20,
			// default 0) and users are read only within that span.
			int groupEnd = parser.findFirst((short) 21, 0);
			for (int ia = existingCount; ia < totalCount; ia++) {
				int groupStart = groupEnd;
				groupEnd = parser.findNext((short) 21, groupStart);
				String groupName = parser.getString(groupStart);
				result[ia] = new ContactGroup(groupName);
				byte groupType = parser.getByteIn((short) 20, groupStart, groupEnd, (short) 0);
				result[ia].setType(groupType);
				int userCount;
				if ((userCount = parser.countOf((short) 7, groupStart, groupEnd)) > 0) {
					UserRecord[] users = new UserRecord[userCount];
					// Users are split the same way at tag-7 fields; each id is lowercased and its
					// alias defaults to the id when no tag-22 field is present.
					int userEnd = parser.findNext((short) 7, groupStart);
					for (int ib = 0; ib < userCount; ib++) {
						int userStart = userEnd;
						userEnd = parser.findNext((short) 7, userStart);
						String userId = parser.getString(userStart).toLowerCase();
						users[ib] = new UserRecord();
						users[ib].id = userId;
						String alias;
						if ((alias = parser.getStringIn((short) 22, userStart, userEnd)) == null) {
							alias = userId;
						}
						users[ib].alias = alias;
						byte vipIcon = 0;
						byte deviceType = 0;
						byte status = 0;
						byte permission = 0;
						String statusMsg = null;
						long timestamp = parser.getLongIn((short) 58, userStart, userEnd, 0L);
						// Presence fields are read only in presence mode, and vip icon and device
						// type only when a tag-12 status field exists.
						if (presenceMode) {
							permission = parser.getByteIn((short) 62, userStart, userEnd, (short) 0);
							int statusIndex;
							if ((statusIndex = parser.findIn((short) 12, userStart, userEnd)) >= 0) {
								status = parser.getByte(statusIndex, (short) 0);
								vipIcon = parser.getByteIn((short) 45, userStart, userEnd, (short) 0);
								deviceType = parser.getByteIn((short) 38, userStart, userEnd, (short) 0);
							}
							statusMsg = parser.getStringIn((short) 13, userStart, userEnd);
						}
						users[ib].setVipIcon(vipIcon);
						users[ib].setDeviceType(deviceType);
						users[ib].setStatus(status);
						users[ib].setPermission(permission);
						users[ib].statusMsg = statusMsg;
						users[ib].timestamp = timestamp;
						users[ib].setProvider((short) 0);
					}
					result[ia].setMembers(users);
				}
			}
			// Insertion sort by name; groups of type 1 stay in front.
			int pinnedCount = 0;
			// pinnedCount grows each time the group at ia-1 has type 1; any other group at ia
			// moves left past larger names but never into the first pinnedCount slots. Example
			// with types 1,0,0 and names b,z,a: ia 1 sets pinnedCount to 1, then at ia 2 "a" swaps
			// with "z" and stops at slot 1, giving b,a,z.
			for (int ia = 1; ia < result.length; ia++) {
				if (result[ia - 1].getGroupType() == 1) {
					++pinnedCount;
				} else {
					for (int pos = ia; pos > pinnedCount && result[pos].getName().compareTo(result[pos - 1].getName()) < 0; pos--) {
						ContactGroup tmp = result[pos - 1];
						result[pos - 1] = result[pos];
						result[pos] = tmp;
					}
				}
			}
			return result;
		}
		return result;
	}
}
