package unnamed;

import javax.microedition.rms.RecordStore;

// Downloaded resource payloads (reassembled from chunk packets), kept in RMS store "olachunk314":
// the payload for index i is record i + 1.
public final class ChunkStore {
	private static final String STORE_NAME = "olachunk314";

	private ChunkStore() {
	}

	public static void store(int index, byte[] data) {
		if (index < 0 || data == null) {
			return;
		}
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(STORE_NAME, true);
			while (rs.getNumRecords() < index + 1) {
				rs.addRecord(new byte[0], 0, 0);
			}
			rs.setRecord(index + 1, data, 0, data.length);
		} catch (Throwable e) {
		} finally {
			Codec.closeStore(rs);
		}
	}

	// null when nothing was stored for index
	public static byte[] load(int index) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(STORE_NAME, false);
			if (index + 1 > rs.getNumRecords()) {
				return null;
			}
			byte[] data = rs.getRecord(index + 1);
			return data == null || data.length == 0 ? null : data;
		} catch (Throwable e) {
			return null;
		} finally {
			Codec.closeStore(rs);
		}
	}
}
