package unnamed;

import java.util.Calendar;
import java.util.Date;
import javax.microedition.rms.RecordStore;

// String and record helpers shared by the stores and the chat views.
public final class Codec {
	// ids of the selectable items of the last item list (SelectItemAction)
	public static int[] itemIds = new int[0];
	// the index table of packet 124: ids and their stamps
	public static int[] ids;
	public static long[] stamps;

	private Codec() {
	}

	// Splits at every sep; empty fields are kept. Returns null for null text.
	public static String[] split(String text, String sep) {
		return split(text, sep, -1);
	}

	// At most max fields (the last one keeps the rest); max -1 = no limit.
	public static String[] split(String text, String sep, int max) {
		if (text == null) {
			return null;
		}
		if (sep == null || sep.length() == 0) {
			return new String[] { text };
		}
		ObjectList parts = new ObjectList(10);
		int start = 0;
		int at;
		while ((max < 0 || parts.size() < max - 1) && (at = text.indexOf(sep, start)) >= 0) {
			parts.add(text.substring(start, at));
			start = at + sep.length();
		}
		parts.add(text.substring(start));
		String[] result = new String[parts.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) parts.get(i);
		}
		return result;
	}

	// status text "message|extra" -> {message, extra}
	public static String[] split(String text) {
		return split(text, "|", 2);
	}

	// "id|text" as {id, text}; without a "|" {null, text}
	public static String[] splitPair(String text) {
		int bar = text == null ? -1 : text.indexOf('|');
		return bar < 0 ? new String[] {null, text} : new String[] {text.substring(0, bar), text.substring(bar + 1)};
	}

	public static String join(String[] parts, String sep) {
		if (parts == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				buf.append(sep);
			}
			if (parts[i] != null) {
				buf.append(parts[i]);
			}
		}
		return buf.toString();
	}

	// "|"-joined elements of a list; null for an empty list
	public static String join(ObjectList list) {
		if (list == null || list.size() == 0) {
			return null;
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				buf.append("|");
			}
			buf.append(String.valueOf(list.get(i)));
		}
		return buf.toString();
	}

	// In-place stable insertion sort.
	public static void sort(Object[] items, ObjectComparator comparator) {
		if (items == null || comparator == null) {
			return;
		}
		for (int i = 1; i < items.length; i++) {
			Object current = items[i];
			int j = i - 1;
			while (j >= 0 && comparator.compare(items[j], current) > 0) {
				items[j + 1] = items[j];
				j--;
			}
			items[j + 1] = current;
		}
	}

	private static String twoDigits(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	// "HH:mm"
	public static String formatTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		return twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE));
	}

	// "dd/MM/yyyy"
	public static String formatDate(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		return twoDigits(c.get(Calendar.DAY_OF_MONTH)) + "/" + twoDigits(c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
	}

	// MIME type of a media type code; null when unknown
	public static String getMimeType(short type) {
		switch (type) {
		case 1:
			return "image/jpeg";
		case 2:
			return "image/png";
		case 3:
			return "image/gif";
		case 4:
			return "audio/midi";
		case 5:
			return "audio/x-wav";
		case 6:
			return "audio/amr";
		case 7:
			return "audio/mpeg";
		case 8:
			return "audio/x-tone-seq";
		case 9:
			return "application/octet-stream";
		case 10:
			return "video/3gpp";
		case 11:
			return "video/mp4";
		case 12:
			return "video/mpeg";
		case 13:
			return "audio/amr";
		case 14:
			return "text/plain";
		default:
			return null;
		}
	}

	public static String getContentType(short type) {
		return getMimeType(type);
	}

	// Turns the "|0NN" smiley markers back into their typed codes.
	public static String decode(String text) {
		if (text == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		int n = text.length();
		for (int i = 0; i < n; i++) {
			char c = text.charAt(i);
			if (c == '|' && i + 3 < n && text.charAt(i + 1) == '0' && isDigit(text.charAt(i + 2)) && isDigit(text.charAt(i + 3))) {
				int face = (text.charAt(i + 2) - '0') * 10 + (text.charAt(i + 3) - '0');
				if (face < Emoticons.smileyCodes.length) {
					buf.append(Emoticons.smileyCodes[face]);
					i += 3;
					continue;
				}
			}
			buf.append(c);
		}
		return buf.toString();
	}

	// Text fit for a TextBox: markers decoded, control characters other than new lines dropped.
	public static String sanitize(String text) {
		String decoded = decode(text);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < decoded.length(); i++) {
			char c = decoded.charAt(i);
			if (c >= ' ' || c == '\n') {
				buf.append(c);
			}
		}
		return buf.toString();
	}

	// A Yahoo message's plain text: its formatting tags ("<font ...>", "<b>") and colour codes (ESC "[31m") dropped.
	public static String clean(String text) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int end = c == '<' ? text.indexOf('>', i) : c == 27 ? text.indexOf('m', i) : -1;
			if (end > i) {
				i = end;
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}

	private static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	// UTF-8 text of an RMS record
	public static String decodeString(byte[] data) {
		if (data == null) {
			return "";
		}
		try {
			return new String(data, 0, data.length, "UTF-8");
		} catch (Throwable e) {
			return new String(data);
		}
	}

	public static void closeStore(RecordStore store) {
		if (store == null) {
			return;
		}
		try {
			store.closeRecordStore();
		} catch (Throwable e) {
		}
	}

	// Web links in a chat line ("http://", "https://", "www.", "wap.") as "wap" items named by the link,
	// appended to existing; null when there are none.
	public static MediaItem[] extractMedia(String text, MediaItem[] existing, boolean links) {
		ObjectList found = new ObjectList(4);
		if (existing != null) {
			for (int i = 0; i < existing.length; i++) {
				found.add(existing[i]);
			}
		}
		if (links && text != null) {
			String lower = text.toLowerCase();
			int i = 0;
			while (i < text.length()) {
				if (i == 0 || text.charAt(i - 1) == ' ' || text.charAt(i - 1) == '\n') {
					int skip = -1;
					if (lower.startsWith("http://", i)) {
						skip = 7;
					} else if (lower.startsWith("https://", i)) {
						skip = 8;
					} else if (lower.startsWith("www.", i) || lower.startsWith("wap.", i)) {
						skip = 0;
					}
					if (skip >= 0) {
						int end = i;
						while (end < text.length() && text.charAt(end) > ' ') {
							end++;
						}
						String link = text.substring(i, end);
						String rest = link.substring(skip);
						if (rest.length() > 0) {
							MediaItem item = new MediaItem("wap");
							item.setHost(link); // the address as written (openEntry adds "http://" when it has none)
							item.setName(link);
							found.add(item);
						}
						i = end;
						continue;
					}
				}
				i++;
			}
		}
		if (found.size() == 0) {
			return null;
		}
		MediaItem[] items = new MediaItem[found.size()];
		for (int k = 0; k < items.length; k++) {
			items[k] = (MediaItem) found.get(k);
		}
		return items;
	}
}
